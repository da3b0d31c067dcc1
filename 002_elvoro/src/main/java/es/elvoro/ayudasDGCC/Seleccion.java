/*
 * Holds a step-by-step choice of a grant model for one centro directivo: ayuda or beca, then a
 * year, then a type (an id_modelosolicitud) and a subtype. The convocatoria years are read once
 * into static fields when the class loads. setTipoSubvencion and setAñoSeleccionado refill the
 * per-instance type tables through recuperaModelos, and setTipo fills the subtype tables for one
 * of those types. Each refill clears the selections below it, so calls go ayuda/beca, then
 * setTipo, then setSubTipo. The lookups for the selected type read these tables by id, and -1
 * means nothing is chosen.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;
import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingException;

public class Seleccion {
		/**
		 * Null until setTipoSubvencion receives "ayuda" (true) or "beca" (false); recuperaModelos
		 * and setTipo unbox it, so they need it set.
		 */
		private Boolean esAyuda;
		
		/**
		 * Keyed by id_modelosolicitud, not by a type-table id; its keys decide which ids setTipo
		 * accepts.
		 */
		private Hashtable <Integer, String> tipos;
		private Hashtable <Integer, String> tiposCortos;
		private Hashtable <Integer, String> subtipos;
		
		/**
		 * Ids in query order; the hashtables lose the ORDER BY, so getListTipos and
		 * getListSubTipos read these vectors to keep it.
		 */
		private Vector<Integer> eSubtipos, eTipos;
		
		private Hashtable <Integer, String> descripTipos;
		private Hashtable <Integer, String> descripSubTipos;
		
		/**
		 * A model whose date was null gets no entry here, because Hashtable rejects null values.
		 */
		private Hashtable <Integer, Calendar> fechaMaxTipos;
		private Hashtable <Integer, Calendar> fechaMinTipos;
		
		/**
		 * -1 means no selection; a subtype can only be set while a type is selected.
		 */
		private int tipoSeleccionado = -1;
		private int subTipoSeleccionado = -1;
		
		/**
		 * Shared by all instances and filled once when the class loads; años lists the newest year
		 * first.
		 */
		private static int maxaño=-1;
		private static Integer[] años = null;

		private Calendar fechaSolicitud = null;
		
		protected int añoSeleccionado=-1;
		
		private CentroDirectivo centroDirectivo=null;
		
		private enum AoB {
			ayuda,
			beca,
		}
	
		
		static{
			// Wraps checked SQL or naming failures in RuntimeException, so the class fails to
			// initialize rather than keep maxaño at -1.
			try{
				Seleccion.inicializa();
			}catch(Throwable t){
				if(t instanceof RuntimeException  )
					throw (RuntimeException)t;
				throw new RuntimeException("Error inicializando años en la clase Seleccion",t);
			}
		}

	private static synchronized void inicializa() throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String tConvocatoria = "Convocatoria";
		
		// The self cross join grouped by c2.año yields one row per distinct year, each with the
		// overall maximum in column 1; years 2019 and 2020 give (2020, 2020) then (2020, 2019).
		String consulta= "SELECT MAX(c1.año), c2.año FROM "+tConvocatoria+" c1, "+tConvocatoria+" c2 GROUP BY c2.año ORDER BY c2.año DESC";
		
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			rs = p.executeQuery();		
			// An empty table throws here; otherwise the cursor already sits on the first row,
			// which the do-while reads before advancing.
			if(rs.next()){
				maxaño =rs.getInt(1);
			}else throw new SQLException("Error al inicializar la convocotaria");				
		
			ArrayList<Integer> v =new ArrayList<Integer>();
			
			do{
				v.add(rs.getInt(2));
			}while(rs.next());
			
			v.trimToSize();
			Integer[] temp= new Integer[v.size()];
			años = v.toArray(temp);
		}finally{
			Conexiones.desconectar(conexion,p,rs);
		}
	}	
		
	/**
	 * Clears all type and subtype tables, the ayuda/beca flag and both selections; the year,
	 * centro directivo and request date are kept.
	 */
	private void resetSeleccion (){
		tipos = new Hashtable<Integer, String> ();
		eTipos = new Vector <Integer> ();
		
		tiposCortos = new Hashtable<Integer, String> ();
		
		subtipos = new Hashtable<Integer, String> ();
		eSubtipos = new Vector <Integer> ();
		
		descripTipos = new Hashtable <Integer, String>  ();
		descripSubTipos = new Hashtable <Integer, String> ();
		
		fechaMaxTipos = new Hashtable <Integer, Calendar>  ();
		fechaMinTipos = new Hashtable <Integer, Calendar>  ();
		
		esAyuda=null;
		
		tipoSeleccionado = -1;
		subTipoSeleccionado = -1;
	}
	
	public Seleccion (CentroDirectivo cd) throws SQLException, NamingException{
		centroDirectivo=cd;
		añoSeleccionado = getMaxAño();
		resetSeleccion();
	}
	
	public Seleccion(String tipoModelo,CentroDirectivo centroDirectivo) throws SQLException, NamingException{
		this(tipoModelo, Seleccion.getMaxAño(),centroDirectivo);
	}
	
	/**
	 * The year is set before setTipoSubvencion because the model query it triggers filters by
	 * añoSeleccionado.
	 */
	public Seleccion(String tipoModelo, int año,CentroDirectivo centroDirectivo) throws SQLException, NamingException{
		this (centroDirectivo);
		añoSeleccionado = año;
		setTipoSubvencion (tipoModelo);
	}

	/**
	 * Clears the subtype tables and both selections, then reloads the types for the current flag,
	 * year and centro.
	 */
	private void recuperaModelos () throws SQLException, NamingException{
		
		String modelo = null;
		
		subtipos = new Hashtable<Integer, String> ();
		eSubtipos  = new Vector<Integer> (); 
		
		eTipos = new Vector <Integer> ();
		descripSubTipos = new Hashtable<Integer, String> ();
		
		tipoSeleccionado = -1;
		subTipoSeleccionado = -1;

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try{
			// Throws NullPointerException if the flag is unset; the shown callers invoke this only
			// after setting it.
			boolean esAyuda = this.esAyuda;
			String tipo;
			// Only the table names vary between ayuda and beca and come from fixed literals; year
			// and centro are bound parameters.
			tipo = esAyuda?" TipoAyuda ":" TipoBeca ";
			
			modelo = esAyuda?" Ayuda ":" Beca ";
			
			String tConvocatoria = " Convocatoria ";
			String tModeloSolicitud = " ModeloSolicitud ";
			
			String consulta= "SELECT modelo.id_modelosolicitud, ms.fechamaxpresentacion, con.fechaboeconvocatoria," +
					" tipo.denominacion,tipo.denominacioncorta as denominacioncorta, tipo.letra, tipo.descripcion " +
					"FROM "+tipo+" tipo, "+modelo+" modelo, "+tModeloSolicitud+" ms, "+tConvocatoria+" con " +
					"WHERE (    (tipo.id_tipo = modelo.id_tipo) "+
					"AND (ms.id_modelosolicitud = modelo.id_modelosolicitud) "+
					"AND (con.id_convocatoria = ms.id_convocatoria) "+
					"AND (con.aÑo = ?) "+
					"AND (tipo.id_centro = ?)  ) order by  tipo.denominacioncorta, tipo.denominacion";
			
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, this.añoSeleccionado);
			p.setInt(2, this.centroDirectivo.getId());
			rs = p.executeQuery();	
			
			// The type tables are replaced only after the query has run, so a failing query leaves
			// the previous ones in place.
			eTipos = new Vector <Integer> ();
			tipos = new Hashtable<Integer,String>();
			
			tiposCortos = new Hashtable<Integer, String> ();
			
			descripTipos = new Hashtable <Integer, String>  ();
			fechaMaxTipos = new Hashtable <Integer, Calendar>  ();
			fechaMinTipos = new Hashtable <Integer, Calendar>  ();

			
			while(rs.next()){
				Integer id = new Integer (rs.getInt("id_ModeloSolicitud"));
				
				Calendar fmP = null;
				Calendar fMinP = null;
				// A null date leaves null here; the following put then throws on the null value,
				// which is caught, so that model gets no date entry.
				try{
					fmP=ControlFecha.toCalendar(rs.getDate("fechamaxpresentacion"));
				}catch (NullPointerException npe) {}

				try{
					fechaMaxTipos.put(id, fmP);
				}catch (NullPointerException npe) {}

				try{
					fMinP=ControlFecha.toCalendar(rs.getDate("fechaBOEConvocatoria"));
				}catch (NullPointerException npe) {}

				try{
					fechaMinTipos.put(id, fMinP);
				}catch (NullPointerException npe) {}
				
				
				String deno = rs.getString("denominacion");
				String denoCorta = rs.getString("denominacioncorta");
				String letter = rs.getString("letra");
				
				// wasNull refers to the last column read, letra; "Congresos" with letra "A"
				// becomes "Congresos (A)" in both names, and a null letra leaves them unchanged.
				if(!rs.wasNull()) deno += " ("+letter+")"; 
				if(!rs.wasNull()) denoCorta += " ("+letter+")"; 

				eTipos.add (id);
				tipos.put(id, deno);
				tiposCortos.put(id,denoCorta);
				try{
					descripTipos.put(id,rs.getString("descripcion"));
				}catch (NullPointerException npe) {};
			}


		}finally{
			Conexiones.desconectar(conexion,p,rs);
		}
	}
	

	
	
	public boolean esAyuda(){
		if (esAyuda!=null&&esAyuda)
			return true;
		else
			return false;
	}
	
	public boolean esBeca(){
		if (esAyuda!=null&&!esAyuda)
			return true;
		else
			return false;
	}

	/**
	 * Returns the form id linked to the selected model, or -1 when no row matches
	 * tipoSeleccionado, when the column is 0 or NULL (getLong gives 0), or when the query fails;
	 * failures are only printed.
	 */
	public long recuperaFormulario(){
		long idFormulario = -1;
	
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try{
		conexion = Conexiones.conectar();
		StringBuffer sql =new StringBuffer();
		sql.append("SELECT ms.idformulario  ");
		sql.append("  FROM modelosolicitud ms");
		sql.append(" WHERE  ms.id_modelosolicitud =?");

		p = conexion.prepareStatement(sql.toString());
		p.setInt(1, tipoSeleccionado);
		
		rs = p.executeQuery();
	
		if(rs.next())
		{
			idFormulario = rs.getLong("idformulario");
			if(idFormulario == 0) idFormulario =-1;
		}
		}catch(SQLException s){s.printStackTrace();
		// The finally block still releases the connection after these early returns.
		return idFormulario;
		} 
		catch (NamingException e) {
			e.printStackTrace();
			return idFormulario;
		}
		finally{
			Conexiones.desconectar(conexion,p,rs);
		}
		return idFormulario;
	}
	
	/**
	 * Selects model n and loads its subtypes; an id not among the loaded types clears the type
	 * tables and both selections, leaving the subtype tables as they were.
	 */
	public void setTipo(int n) throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String consulta= null;
		
		final String TAyuda = "Ayuda";
		final String TSubTipoAyuda = "SubTipoAyuda";
		final String TSubTipoBeca = "SubTipoBeca";
		final String TTipoSubTipoBeca = "V_TIPO_SUBTIPO_BECA";
		final String tTipoSubTipoAyuda = "TipoSubTipoAyuda";

		if(tipos.containsKey(new Integer (n))){
			
			try{
				// Has a value here: tipos only holds keys after recuperaModelos ran, and that
				// needs the flag set.
				boolean esAyuda = this.esAyuda;
				tipoSeleccionado = n;
				subTipoSeleccionado = -1;
				
				if (esAyuda){
					consulta ="SELECT "+TSubTipoAyuda+".id_subtipo, "+
					  tTipoSubTipoAyuda+".denominacion, "+tTipoSubTipoAyuda+".descripcion "+
						"FROM "+TAyuda+", "+TSubTipoAyuda+", "+tTipoSubTipoAyuda+" "+
						"WHERE "+TAyuda+".id_ModeloSolicitud=? AND "+TAyuda+".id_ModeloSolicitud="+TSubTipoAyuda+".id_ModeloSolicitud AND "+				
								tTipoSubTipoAyuda+".id_tipoSubTipoAyuda="+TSubTipoAyuda+".id_TipoSubTipoAyuda " +
										"order by "+tTipoSubTipoAyuda+".denominacion";
				}else{
					consulta = "SELECT "+TSubTipoBeca+".id_subtipo, "+TTipoSubTipoBeca+".denominacion, "+
					TTipoSubTipoBeca+".descripcion "+
					"FROM "+TTipoSubTipoBeca+", "+TSubTipoBeca+" "+
					"WHERE "+TSubTipoBeca+".id_ModeloSolicitud = ? AND "+
						TSubTipoBeca+".id_tipo="+TTipoSubTipoBeca+".id_subTipo " +
								"order by ORDEN_CURSOS_ESTANCIAS, "+TTipoSubTipoBeca+".ordenOficina ,"+TTipoSubTipoBeca+".denominacion ";
				}
				conexion = Conexiones.conectar();
				p = conexion.prepareStatement(consulta);
				p.setInt(1, n);
				rs = p.executeQuery();

				// Rebuilt only for a known type; keys are id_subtipo, with the query order kept by
				// eSubtipos.
				subtipos = new Hashtable<Integer,String>();
								
				eSubtipos=new Vector<Integer>();
				descripSubTipos = new Hashtable <Integer, String>  ();
				int ultimo=-1;
				while(rs.next()){
					ultimo=rs.getInt ("id_subtipo");
					Integer id = new Integer(ultimo);
					eSubtipos.add(id);
					subtipos.put(id, rs.getString("denominacion"));
					try{
						descripSubTipos.put(id, rs.getString("descripcion"));
					}catch (NullPointerException npe) {};					
					
				}
				// a single subtype is selected automatically
				if(subtipos.size()==1)setSubTipo(ultimo);
			}finally{
				Conexiones.desconectar(conexion,p,rs);
			}
		}else{
			tipos=new Hashtable<Integer,String>();
			eTipos = new Vector <Integer> ();
			tiposCortos = new Hashtable<Integer, String> ();
			descripTipos = new Hashtable <Integer, String>  ();
			fechaMaxTipos = new Hashtable <Integer, Calendar>  ();
			fechaMinTipos = new Hashtable <Integer, Calendar>  ();
			tipoSeleccionado = -1;
			subTipoSeleccionado = -1;
		}
	}
	
	/**
	 * Ignored while no type is selected; n is not checked against the loaded subtypes.
	 */
	public void setSubTipo(int n){
		if(tipoSeleccionado != -1){
			subTipoSeleccionado=n;
		}
	}

	/**
	 * These getters return the live tables; a reload assigns new ones, so a reference taken
	 * earlier keeps the old contents.
	 */
	public Hashtable getDenominacionesTipos(){
		return tipos;
	}
	
	public void setFecha(Calendar f){
		// Stores a copy, so later changes to the caller's Calendar do not alter the request date;
		// a null argument throws NullPointerException.
		this.fechaSolicitud = (Calendar)f.clone();
	}
	public Calendar getFecha(){
		return this.fechaSolicitud;
	}
	
	public Hashtable getDescripcionesTipos() {
		return descripTipos;
	}
	
	public Enumeration getTipos (){
		return tipos.keys();
	}

	public Enumeration getListTipos (){
		return eTipos.elements();
	}
	
	public Hashtable getDenominacionesTiposCortos(){
		return tiposCortos;
	}
	
	
	public int getNumTipos (){
		return tipos.size();
	}
	public Enumeration getSubTipos (){
		return subtipos.keys();
	}
	public Enumeration getListSubTipos (){
		return eSubtipos.elements();
	}
	
	
	
	public int getNumSubTipos (){
		return subtipos.size();
	}
	
	public Hashtable getDenominacionesSubTipos(){
		return subtipos;
	}
	public Hashtable getDescripcionesSubTipos() {
		return descripSubTipos;
	}	
	
	public boolean tieneAB(){
		if(esAyuda!=null)
			return true;
		else
			return false;
	}
	
	public boolean tieneTipo(){
		if(tipoSeleccionado!=-1)
			return true;
		else
			return false;
	}
	
	public boolean tieneSubTipo(){
		if(subTipoSeleccionado!=-1)
			return true;
		else
			return false;
	}
	
	public String getTipoModelo(){
		if(esAyuda==null)
			return null;
		else if (esAyuda)
			return "ayuda";
		else return "beca";
	}
	
	public int getTipoSeleccionado(){
		return this.tipoSeleccionado;
	}
	
	public int getSubTipoSeleccionado(){
		return this.subTipoSeleccionado;
	}
	
	public static int getMaxAño(){
		return maxaño;
	}
	
	/**
	 * Position 0 is the newest year; a position outside 0 to getNumAños()-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getNumAños(){
		return años.length;
	}
	public static Integer getAño(int pos) throws SQLException, NamingException{
		return años[pos];
	}	
	
	/**
	 * With no selection the key -1 is absent, so null is returned.
	 */
	public String getDenominacionTipoSeleccionado (){
		return (String)tipos.get(new Integer(tipoSeleccionado));
	}
	
	/**
	 * Null when no type is selected or the model had no maximum presentation date.
	 */
	public Calendar getFechaMaximaPresentacionTipoSeleccionado (){
		try{
			return (Calendar)fechaMaxTipos.get(new Integer(tipoSeleccionado));
		}catch (NullPointerException npe) {
			return null;
		}
	}
	public Calendar getFechaMinimaPresentacionTipoSeleccionado (){
		try{
			return (Calendar)fechaMinTipos.get(new Integer(tipoSeleccionado));
		}catch (NullPointerException npe) {
			return null;
		}
	}
	
	public String getDenominacionSubTipoSeleccionado (){
		return (String)subtipos.get(new Integer(subTipoSeleccionado));
	}

	public static Enumeration<Integer> getListaAños(){
		return new EnumerationArray(años);
	}
	
	public int getAñoSeleccionado(){
		return añoSeleccionado;
	}
	
	/**
	 * A non-positive year means the latest one: 0 with latest 2020 sets 2020, and since the raw 0
	 * is compared, this reloads even if 2020 was already selected. Models reload only once ayuda
	 * or beca is chosen, which drops the type and subtype choice.
	 */
	public void setAñoSeleccionado(int year) throws SQLException, NamingException{
		if(year!=this.añoSeleccionado){
			this.añoSeleccionado =year>0?year:getMaxAño();
			if(esAyuda!=null) recuperaModelos();
	}
	}
	
	/**
	 * Case-insensitive: "BECA" sets the flag false and loads the models; any other text clears the
	 * flag and all tables, and null throws NullPointerException from toLowerCase.
	 */
	public void setTipoSubvencion(String tipo) throws SQLException, NamingException{
		AoB ayudaObeca = null;
		try{
			ayudaObeca = AoB.valueOf(tipo.toLowerCase());
		}catch (IllegalArgumentException iae) {
			ayudaObeca=null;
		}
		if(ayudaObeca != null){
			switch (ayudaObeca){
				case ayuda:
					esAyuda=true;
					recuperaModelos();
				break;
				case beca:
					esAyuda=false;
					recuperaModelos();
				break;
			default:
				esAyuda=null;
				resetSeleccion();
				break;
			}	
		}else{
			esAyuda=null;
			resetSeleccion();
		}
	}

	public CentroDirectivo getCentroDirectivo() {
		return centroDirectivo;
	}
	
}
