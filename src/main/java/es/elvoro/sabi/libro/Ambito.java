package es.elvoro.sabi.libro;

import es.elvoro.sabi.db.util.Conexiones;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * Clase que considera un modelo de entidad relacional del ámbito.
 */
public class Ambito {

	private Integer idambito;
	private String ambito;

	private static volatile Hashtable<Integer,Ambito> ambitos=new Hashtable<Integer,Ambito> ();
	/**
	 * Método que carga los datos de los ámbitos.
	 * @return hashtable con el identificador y datos de cada ámbito. 
	 */
		public static synchronized Hashtable<Integer,Ambito> getAmbitos() {
		// The table is built apart and replaced only after a full load, so a failed load keeps the
		// previous table and, if that is empty, the next getAmbito call queries again.
		Hashtable<Integer,Ambito> nuevos=new Hashtable<Integer,Ambito> ();
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;
		try 
		{
			conexion = Conexiones.conectar();
		    st = conexion.createStatement();
		    rs = st.executeQuery("select * from ambito order by id_ambito");
		    while(rs.next())
		    {
		    	Ambito amb = new Ambito(rs);
		    	nuevos.put(amb.getIdambito(), amb);
		    }
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			// Any failure, including a failed connection, yields null rather than a partial table,
			// so callers must check for null.
			return null;
		}
		finally
		{
		  // Connection, statement and result set are released on both the success and the failure
		  // path.
		  Conexiones.desconectar(conexion, st, rs); 		  
		}
		ambitos=nuevos;
		return nuevos;
		}

		/**
		 * 
		 * @param idambito:identificador del ámbito.
		 * @return datos del ámbito.
		 */
		public static Ambito getAmbito(Integer idambito){
			// The table is loaded on the first lookup. An id missing from the table returns null.
			Hashtable<Integer,Ambito> tabla = ambitos;
			if(tabla.size()==0){
				synchronized (Ambito.class) {
					if(ambitos.size()==0){
						getAmbitos();
					}
					tabla = ambitos;
				}
			}
			return tabla.get(idambito);
		}

		/***************************************************************************
		 * Constructor a partir de un conjunto de resultados de un objeto en una 
		 * base de datos (ResultSet).
		 * @param rs objeto de datos devuelto desde una BBDD con la información para
		 *           constuir la instancia del ámbito.
		 * @throws SQLException si existe algún error cuando se accede al conjunto de 
		 *         resultados.
		 ***************************************************************************/
		public Ambito (ResultSet rs)
		throws SQLException
		{
			this.setIdambito(rs.getInt("id_ambito"));
			this.setAmbito(rs.getString("ambito"));
		}

	/**
	 * 
	 * @return identificador del ámbito.
	 */
	public Integer getIdambito() {
		return idambito;
	}

	/**
	 * 
	 * @param idambito identificador del ámbito.
	 */
	public void setIdambito(Integer idambito) {
		this.idambito = idambito;
	}

	/**
	 * 
	 * @return ámbito.
	 */
	public String getAmbito() {
		return ambito;
	}

	/**
	 * 
	 * @param ambito ámbito.
	 */
	public void setAmbito(String ambito) {
		this.ambito = ambito;
	}
}
