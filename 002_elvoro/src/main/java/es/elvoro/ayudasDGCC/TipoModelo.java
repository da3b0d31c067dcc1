/*
 * Base for type catalogues kept per directive centre, whose table each subclass names through
 * getTabla. Building an instance stores the centre and id, then load reads the denomination,
 * description and letter for that id. getListaTipos first collects the ids of one centre's rows
 * that have a given obsolete flag and closes that connection. It then builds each object through
 * its two-argument constructor, which runs its own query per id, and returns them all in a
 * single-class Lista enumeration.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.naming.NamingException;

public abstract class TipoModelo {
	private CentroDirectivo centroDirectivo;
	private int id;
	private String denominacion;
	private String descripcion;
	private String letra;
	private boolean obsoleto;
	private static final String AYUDA = "ayuda";
	private static final String BECA = "beca";
	
	/**
	 * Checked exceptions from load are rethrown wrapped in RuntimeException, so the constructor
	 * declares none; runtime exceptions pass through unchanged. The id must be stored before load
	 * because its query binds getId.
	 */
	public TipoModelo(CentroDirectivo cd, int id) {
		try {
			this.centroDirectivo = cd;
			this.id = id;
			this.load();
		}catch(Throwable t) {
			throw t instanceof RuntimeException?(RuntimeException)t:new RuntimeException(t);
		}
	}

	public CentroDirectivo getCentroDirectivo() {
		return centroDirectivo;
	}

	protected void setCentroDirectivo(CentroDirectivo centroDirectivo) {
		this.centroDirectivo = centroDirectivo;
	}

	public int getId() {
		return id;
	}

	@SuppressWarnings("unused")
	private void setId(int id) {
		this.id = id;
	}

	public String getDenominacion() {
		return denominacion;
	}

	protected void setDenominacion(String denominacion) {
		this.denominacion = denominacion;
	}

	public String getDescripcion() {
		return descripcion;
	}

	protected void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getLetra() {
		return letra;
	}

	protected void setLetra(String letra) {
		this.letra = letra;
	}

	public boolean isObsoleto() {
		return obsoleto;
	}

	protected void setObsoleto(boolean obsoleto) {
		this.obsoleto = obsoleto;
	}
	
	/**
	 * tipo is matched ignoring case, so "Beca" or "AYUDA" are accepted; any other value throws
	 * before any database access. Only the two fixed table names are concatenated into the SQL,
	 * while the centre id and the obsolete flag are bound as parameters.
	 */
	public static Enumeration getListaTipos(String tipo, CentroDirectivo cd, boolean obsoletos) 
															throws SQLException, NamingException {
		String tabla = null;
		Lista res = null;
		boolean esBeca = false;
		if(tipo.equalsIgnoreCase(AYUDA)) {
			tabla = " TipoAyuda ";
			res = new Lista(TipoAyuda.class);
			esBeca = false;
		}else if(tipo.equalsIgnoreCase(BECA)) {
			tabla = " TipoBeca ";
			res = new Lista(TipoBeca.class);
			esBeca = true;
		}else {
			throw new RuntimeException("\"" + tipo + "\"" + " no soportado: Debe ser \"" +
										AYUDA + "\" o \"" + BECA + "\"");
		}
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String consulta = "SELECT id_tipo FROM " + tabla + " WHERE id_Centro=? AND obsoleta=?";
		ArrayList<Integer> listaIDs = new ArrayList<>();
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, cd.getId());
			p.setBoolean(2, obsoletos);
			rs = p.executeQuery();
			while(rs.next()) {
				listaIDs.add(Integer.valueOf(rs.getInt(1)));
			}
		}finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		// Objects are built only after the id query's connection has been released, because each
		// constructor opens its own connection in load. With three ids this means one list query
		// plus three detail queries. Reflection and SQL failures are rethrown as RuntimeException.
		try {
			for(int i=0;i<listaIDs.size();i++) {
				int id = listaIDs.get(i).intValue();
				Class[] cl = {CentroDirectivo.class, int.class};
				Object[] params = {cd, new Integer(id)};
				Object obj = esBeca?
							 (TipoModelo)TipoBeca.class.getConstructor(cl).newInstance(params)
							 :(TipoModelo)TipoAyuda.class.getConstructor(cl).newInstance(params);
				res.add(obj);
			}
		}catch(Throwable t) {
			throw t instanceof RuntimeException?(RuntimeException)t:new RuntimeException(t);
		}
		return res;
	}
	
	
	// Protected Methods 
	
	protected void load() throws SQLException, NamingException {
		String tabla = this.getTabla();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String consulta = "SELECT denominacion, descripcion, letra, obsoleta FROM " + tabla + 
						  " WHERE id_tipo=?";
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, this.getId());
			rs = p.executeQuery();
			if(rs.next()) {
				this.setDenominacion(rs.getString(1));
				this.setDescripcion(rs.getString(2));
				this.setLetra(rs.getString(3));
				// Por el momento no necesitamos la información del campo obsoleta
			}
		}finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	protected abstract String getTabla() throws SQLException, NamingException;

	/**
	 * Forward-only enumeration over objects of exactly one class. pointer is the index of the next
	 * element to return, so after n adds and n nextElement calls, hasMoreElements is false.
	 */
	private static class Lista implements Enumeration{
		private Class clase=null;
		private ArrayList<Object> listado=null;
		private int pointer=-1;
		
		private Lista(Class clase){
			this.clase=clase;
			this.listado=new ArrayList<Object>();
			this.pointer=0;
		}
		
		/**
		 * Classes are compared with equals, so an instance of a subclass of the expected class is
		 * rejected too.
		 */
		private void add(Object o) {
			if(!this.clase.equals(o.getClass())) {
				throw new RuntimeException("Clases no compatibles");
			}
			this.listado.add(o);
		}
		
		@Override
		public boolean hasMoreElements() {
			if(this.pointer<this.listado.size()){
				return true;
			}else{
				return false;
			}
		}
		
		@Override
		public Object nextElement() {
			// Calling this past the end makes ArrayList.get throw IndexOutOfBoundsException; the
			// cast also requires every stored element to be a TipoModelo.
			return (TipoModelo)this.listado.get(this.pointer++);
		}
	}
}
