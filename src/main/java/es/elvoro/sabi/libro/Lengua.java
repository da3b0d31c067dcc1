package es.elvoro.sabi.libro;

import es.elvoro.sab.XML.LenguaXML;
import es.elvoro.sabi.db.util.Conexiones;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * Clase que considera un modelo de entidad relacional de las lenguas.
 */
public class Lengua {
	
	private LenguaXML lenguaxml=new LenguaXML();
	
	private int traduccion=0;
	
	/**
	 * hashtable con las entidades que cargan los datos de las lenguas.
	 */
	private static Hashtable<Integer,LenguaXML> lenguas=new Hashtable<Integer,LenguaXML> ();
	
	/**
	 * 
	 * @return identificador de la lengua.
	 */
	public int getIdlengua() {
		return lenguaxml.getIdlengua();
		}

	/**
	 * 
	 * @param idlengua identificador de la lengua.
	 */
	public void setIdlengua(int idlengua) {
		lenguaxml.setIdlengua(idlengua);
		}

	/**
	 * 
	 * @return nombre de la lengua.
	 */
	public String getLengua() {
		return lenguaxml.getLengua();
		}

	/**
	 * 
	 * @param lengua nombre de la lengua.
	 */
	public void setLengua(String lengua) {
		lenguaxml.setLengua(lengua);
		}

	/**
	 * Método que carga los datos de las lenguas existentes en SAB-I.
	 * @return hashtable con los datos de las lenguas en SAB-I. 
	 */
	public static Hashtable<Integer,LenguaXML> getLenguas() {
		// The table is replaced only after a complete load, so a failed load leaves the previous
		// table and a later lookup retries while it is empty.
		Hashtable<Integer,LenguaXML> cargadas=new Hashtable<Integer,LenguaXML> ();
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;
		try 
		{
		    conexion = Conexiones.conectar();
		    st = conexion.createStatement();
		    rs = st.executeQuery("select * from lenguas");
		    while(rs.next())
		    {
		    	Lengua lengua = new Lengua(rs);
		    	// Only the LenguaXML holder is cached. The Lengua wrapper built from the row is
		    	// discarded.
		    	cargadas.put(lengua.getIdlengua(), lengua.lenguaxml);
		    }
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			// Any failure returns null instead of a partial table.
			return null;
		}
		finally
		{
		  Conexiones.desconectar(conexion, st, rs); 
		}
		lenguas=cargadas;
		return cargadas;
		}
	
	/***************************************************************************
	 * Constructor a partir de un conjunto de resultados de un objeto en una
	 * base de datos (ResultSet).
	 * 
	 * @param rs
	 *            objeto de datos devuelto desde una BBDD con la información
	 *            para constuir la entidad de las lenguas.
	 * @throws SQLException
	 *             si existe algún error cuando se accede al conjunto de
	 *             resultados.
	 ***************************************************************************/
	public Lengua(ResultSet rs) throws SQLException {
		lenguaxml.setIdlengua(rs.getInt("idlengua"));
		lenguaxml.setLengua(rs.getString("lengua"));
	}

	/***************************************************************************
	 * Método que recupera la lengua a partir de un identificador de la misma.
	 * @param idlengua identificador de la lengua.
	 * @return entidad con los datos de la lengua.
	 ***************************************************************************/
		public static LenguaXML getLenguaXML(int idlengua) {
			// The table is loaded on first use. An unknown id returns null.
			if(lenguas.size()==0){
				getLenguas();
			}
			return lenguas.get(idlengua);
			
		}

	/***************************************************************************
	 * Constructor de la entidad lengua a partir de su identificador.
	 * @param idlengua identificador de la lengua.
	 ***************************************************************************/
	public Lengua(int idlengua) {
		// An unknown id leaves lenguaxml null, and the getters then throw NullPointerException.
		if(lenguas.size()==0){
			getLenguas();
		}
		// This instance shares the cached LenguaXML object, so its setters change the cached entry
		// for every caller.
		this.lenguaxml=lenguas.get(idlengua);
	}

	/***************************************************************************
	 * Constructor de la entidad lengua a partir de un XML de las lenguas.
	 * @param lenguaxml XML con los datos de la lengua.
	 ***************************************************************************/
	public Lengua(LenguaXML lenguaxml) {
		this.lenguaxml = lenguaxml;
	}
	
	/***************************************************************************
	 * Método para la inserción de una lengua en BD.
	 * @param conexion Conexión con la base de datos.
	 * @param idsolicita Clave primaria de la solicitud para ubicar en la tabla
	 * 					 	Lenguassolicita. 
	 * @param idlengua identificador de la lengua.
	 * @throws SQLException si se produce un error al intentar insertar en la 
     *         BD.
	 ***************************************************************************/
	public static void insert(Connection conexion,int idsolicita,int idlengua) throws SQLException
	{
		// Plain language row, stored with TRADUCCION 0.
		insert(conexion, idsolicita, idlengua, 0);
	}
	
	/***************************************************************************
	 * Método para la inserción de una lengua traducida en BD.
	 * @param conexion Conexión con la base de datos.
	 * @param idsolicita Clave primaria de la solicitud para ubicar en la tabla
	 * 					 	Lenguassolicita. 
	 * @param idlengua identificador de la lengua.
	 * @throws SQLException si se produce un error al intentar insertar en la 
     *         BD.
	 ***************************************************************************/
	public static void insertLenguaTraducida(Connection conexion,int idsolicita,int idlengua) throws SQLException
	{
		// Translation language row, stored with TRADUCCION 1.
		insert(conexion, idsolicita, idlengua, 1);
	}

	/***************************************************************************
	 * Método para la inserción de una lengua en BD.
	 * @param conexion Conexión con la base de datos.
	 * @param idsolicita Clave primaria de la solicitud para ubicar en la tabla
	 * 					 	Lenguassolicita. 
	 * @param idlengua identificador de la lengua.
	 * @param traduccion 1 si la lengua es de traducción, 0 en caso contrario.
	 * @throws SQLException si se produce un error al intentar insertar en la 
     *         BD.
	 ***************************************************************************/
	private static void insert(Connection conexion,int idsolicita,int idlengua,int traduccion) throws SQLException
	{
		Statement stmt=null;
		try
		{
			// All values are ints. For example, request 15, language 3 and translation give
			// "values (15,3,1)".
			String sql= "insert into lenguassolicita (ID_SOLICITA,IDLENGUA,TRADUCCION) values (" 
						+ idsolicita + ","
						+ idlengua + ","
						+ traduccion + ")";	
			stmt=conexion.createStatement(); 
			stmt.execute(sql);
		}
		finally 
		{	
			// The caller owns the connection. Only the statement is closed here.
			if (stmt != null)
				stmt.close(); 
		}
	}

	public int getTraduccion() {
		return traduccion;
	}

	public void setTraduccion(int traduccion) {
		this.traduccion = traduccion;
	}

}
