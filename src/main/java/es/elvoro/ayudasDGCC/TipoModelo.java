package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.naming.NamingException;

/**
 * Mapeados los registros en la base de datos 
 */
public abstract class TipoModelo {
	
	
	private CentroDirectivo centroDirectivo;
	
	private int id;

	
	private String denominacion;

	
	private String descripcion;

	
	private String letra;

	
	private boolean obsoleto;

	
	private boolean nominativa;

	
	// Constructor
	/**
	 * Construimos el objeto a partir
	 * del parametro y el id
	 * @param cd
	 * @param id
	 */
	public TipoModelo(CentroDirectivo cd, int id){
		// Cargar los datos de la BDD
		try{
			this.centroDirectivo=cd;
			this.id=id; 
			this.load();
		} catch(Throwable t){
			if (t instanceof RuntimeException)
				throw (RuntimeException)t;
			throw new RuntimeException(t);
		}
	}
		
	/**
	 * Devuelve el centro directivo al que pertenece
	 * este tipo de beca
	 * @return
	 */
	public CentroDirectivo getCentroDirectivo() {
		return this.centroDirectivo;
	}
	
	/**
	 * Cambia el centro directivo al que pertenece
	 * esta tipologia
	 * @param centroDirectivo
	 */
	protected void setCentroDirectivo(
			CentroDirectivo centroDirectivo
		) {
		this.centroDirectivo = centroDirectivo;
	}
	
	/**
	 * Identificador del objeto
	 * @return
	 */
	public int getId() {
		return this.id;
	}
	
	/**
	 * Metodo para cambiarla
	 * @param id
	 */
	private void setId(int id) {
		this.id = id;
	}
		
	/**
	 * Descripcion del tipo de 
	 * del objeto
	 * @return
	 */
	public String getDenominacion() {
		return this.denominacion;
	}
	
	/**
	 * Metodo protegido
	 * @param denominacion
	 */
	protected void setDenominacion(
		String denominacion
	) {
		this.denominacion = denominacion;
	}
	
	/**
	 * Descripcion del propio registro
	 * @return
	 */
	public String getDescripcion() {
		return this.descripcion;
	}
	
	/**
	 * Metodo protegido para su actualizacion
	 * @param descripcion
	 */
	protected void setDescripcion(
		String descripcion
	) {
		this.descripcion = descripcion;
	}
	
	/**
	 * Letra identificativa del modelo
	 * @return
	 */
	public  String getLetra() {
		return this.letra;
	}
	
	
	/**
	 * Metodo protegido
	 * @param letra
	 */
	protected void setLetra(String letra) {
		this.letra = letra;
	}
	
	/**
	 * Devuelve un valor que indica 
	 * si esta obsoleta
	 * @return
	 */
	public boolean isObsoleto() {
		return this.obsoleto;
	}
	
	/**
	 * Metodo protegido para 
	 * establecer su valor
	 * @param obsoleto
	 */
	protected void setObsoleto(
		boolean obsoleto
	) {
		this.obsoleto = obsoleto;
	}
			
	/**
	 * Método estático que devuelve todos 
	 *  los tipos modelos de un centro directivo. 
	 * @param tipo
	 * @param cd
	 * @param obsoletos
	 * @return
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static Enumeration getListaTipos(
		String tipo, 
		CentroDirectivo cd,
		boolean obsoletos
	) throws SQLException,NamingException{
		String tabla=null;
		Lista res=null; 
		boolean esBeca=false;
		
		// 1) Preparamos la metainformación para la
		//    salida
		if (tipo.equalsIgnoreCase("ayuda")) {
			tabla=" TipoAyuda ";
			res=new Lista(TipoAyuda.class);
			esBeca=false;
		} else if (tipo.equalsIgnoreCase("beca")) {
			tabla=" TipoBeca ";
			res=new Lista(TipoBeca.class);
			esBeca=true;
		} else
			throw new RuntimeException(
				"\""+tipo+"\""+
				" no soportado: Debe ser \"ayuda\" o \"beca\""
			);
		// 2) Recuperar los identificadores y
		//    luego para cada identificador
		//    crear la instancia correspondiente
		//    y agregarlo a res
		Connection conexion	= null;
		PreparedStatement p = null;
		ResultSet         rs= null;
		
		// The spaces around the table name keep the concatenated SQL valid. With obsoletos true,
		// only obsolete types come back, not all of them.
		String consulta			 = "SELECT id_tipo " +
		 						   "FROM "+tabla+
		 						   " WHERE id_Centro=? AND obsoleta=?";
		
		// All ids are read and the connection is released before any instance is built, because
		// each constructor opens its own connection through load().
		ArrayList<Integer> listaIDs=new ArrayList<Integer>();			

		try {
			conexion=Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, cd.getId());
			p.setBoolean(2, obsoletos);
			rs = p.executeQuery();
			while (rs.next()) {
				listaIDs.add(rs.getInt(1));
			}
		} finally {
			Conexiones.desconectar(conexion,p,rs);
		}
		int i=0;
		
		try {
			while (i<listaIDs.size()) {
				// 1) Recuperar el id del tipo
				int id=listaIDs.get(i).intValue();
				// 2) Crear el objeto del tipo adecuado con este id
				//    y agregarlo a "res"
				@SuppressWarnings("unchecked")
                Class[] cl={CentroDirectivo.class,int.class};
				Object[] params={cd,new Integer(id)};
				TipoModelo obj=(esBeca)?
					(TipoModelo)TipoBeca.class.
						getConstructor(cl).
							newInstance(params):
					(TipoModelo)TipoAyuda.class.
						getConstructor(cl).
							newInstance(params);
				res.add(obj);
				// 3) Siguiente identificador
				i++;
			}
		} catch (Throwable t) {
			if (t instanceof RuntimeException)
				throw (RuntimeException)t;
			throw new RuntimeException(t);
		}
		
		// With no matching rows, an empty enumeration is returned, not null.
		return res;
	}
	
	
	/**
	 * Metood para rellenar el objeto
	 * @throws SQLException
	 * @throws NamingException
	 */
	protected void load(
			) throws SQLException, NamingException{
		String tabla=getTabla();
		
		Connection conexion     = null;
		PreparedStatement p     = null;
		ResultSet         rs	= null;
		String consulta= "SELECT denominacion, descripcion, letra, obsoleta,nominativa " +
						 "FROM "+tabla+
						 " WHERE id_tipo=?";
		
		try {
			conexion = Conexiones.conectar();
			p=conexion.prepareStatement(consulta);
			p.setInt(1, this.getId());
			
			rs=p.executeQuery();
			// If no row matches id_tipo, the fields keep their null or false defaults and no error
			// is raised.
			if(rs.next()){
				// Asignar las respuestas en cada atributo
				setDenominacion(rs.getString(1));
				setDescripcion(rs.getString(2));
				setLetra(rs.getString(3));
				setObsoleto(rs.getBoolean(4));
				setNominativa(rs.getBoolean(5));
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	/**
	 * Metodo que devuelve el nombre de la tabla
	 * donde se guardan los datos del modelo
	 * @return
	 * @throws SQLException
	 * @throws NamingException
	 */
	protected abstract String getTabla() throws SQLException, NamingException;


	/**
	 * Auxiliar para elementos de tipo
	 * TipoModelo
	 */
	private static class Lista implements Enumeration{
		private Class clase=null;
		private ArrayList<Object> listado=null;
		private int pointer=-1;
		
		
		@SuppressWarnings("unchecked")private Lista(Class clase){
			this.clase=clase;
			this.listado=new ArrayList();
			pointer=0;
		}
		@SuppressWarnings("unchecked")private void add(Object o){
			// The class must match exactly, so an instance of a further subclass is rejected.
			if(!clase.equals(o.getClass())){
				throw new RuntimeException("Clases no compatibles");
			}
			listado.add(o);
		}
		public boolean hasMoreElements() {
			return pointer<listado.size();
		}
		public Object nextElement() {
			return(TipoModelo)listado.get(pointer++);
		}
	}
	
	private ArrayList<TipoActividad> tiposactividad=new ArrayList<TipoActividad>();
	
	/**
	 * Loaded lazily on first call. When the query returns no rows, the list stays empty and every
	 * later call queries again.
	 */
	public ArrayList<TipoActividad> getTiposactividad(){
		if (tiposactividad.size()==0){
			// tipoactividad no esta inicializado
			// Recuperarlos de la bdd
			
			String tabla="REQUIERETIPOACTIVIDAD";
		
			Connection conexion     = null;
			PreparedStatement p     = null;
			ResultSet         rs	= null;
			String consulta= "SELECT idactividad " +
							 "FROM "+tabla+
							 " WHERE id_tipo=?";
			
			try {
				conexion = Conexiones.conectar();
				p=conexion.prepareStatement(consulta);
				p.setInt(1, this.getId());
				
				rs=p.executeQuery();
				while(rs.next()){
					tiposactividad.add(TipoActividad.getInstance(rs.getString(1)));
				}
			} catch(Throwable t){
				if (t instanceof RuntimeException)
					throw (RuntimeException)t;
				throw new RuntimeException(t);
			} finally {
				Conexiones.desconectar(conexion, p, rs);
			}
		}
		return tiposactividad;
	}
	
	/**
	 * Metodo que devuelve un array con todos los
	 * hijos de idactividad
	 * @param idactividad
	 * @return
	 */
	public  ArrayList<TipoActividad> getTiposactividadChildren(String idactividad){
		// este método devuelve un array con todos los
		// hijos de idactividad
		ArrayList<TipoActividad> children=new ArrayList<TipoActividad>();
		ArrayList<TipoActividad> tipos=getTiposactividad();
		for(int i=0;i<tipos.size();i++){
			if(idactividad==null){
				if(tipos.get(i).getId_superior()==null)
					children.add(tipos.get(i));
				
			} else {
				if(tipos.get(i).getId_superior()!=null){
					if(tipos.get(i).getId_superior().equals(idactividad))
					children.add(tipos.get(i));
				}
			}
				
		}
		return children;
	}
	
	
	/**
	 * Devuelve un booleano si es nominativa segun el tipo de ayuda/beca
	 * @return
	 */
	public boolean isNominativa() {
		return this.nominativa;
	}
	
	/**
	 * Metodo para
	 * establecer su valor
	 * @param n
	 */
	public void setNominativa(
		boolean n
	) {
		this.nominativa = n;
	}

}
