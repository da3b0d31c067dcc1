package es.elvoro.sabi.libro;

import es.elvoro.sab.XML.MateriaXML;
import es.elvoro.sabi.db.util.Conexiones;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * Clase modelo entidad relación de los géneros/temáticas del libro.
 */
public class Materia {

	/**
	 * Estructura formada por los tags de XML.
	 */
	private MateriaXML materiaxml = new MateriaXML();
	/**
	 * hashtable con las entidades que cargan los datos de las materias o
	 * géneros/temáticas.
	 */
	private static Hashtable<Integer, MateriaXML> materias = new Hashtable<Integer, MateriaXML>();

	/**
	 * 
	 * @return identificador de la materia.
	 */
	public int getIdmateria() {
		return materiaxml.getIdmateria();
	}

	/**
	 * 
	 * @param idmateria identificador de la materia.
	 */
	public void setIdmateria(int idmateria) {
		materiaxml.setIdmateria(idmateria);
	}

	/**
	 * 
	 * @return nombre de la materia.
	 */
	public String getMateria() {
		return materiaxml.getMateria();
	}

	/**
	 * 
	 * @param materia nombre de la materia.
	 */
	public void setMateria(String materia) {
		 materiaxml.setMateria(materia);
	}

	/**
	 * Método para cargar el contenido de la entidad materiaxml.
	 * @return hastable con los datos cargados.
	 */
	public static Hashtable<Integer, MateriaXML> getMaterias() {
		// The cache is replaced only after a complete load, so no reader sees a partial table; a
		// failed load leaves the previous one.
		Hashtable<Integer, MateriaXML> cargadas = new Hashtable<Integer, MateriaXML>();
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;
		try {
			conexion = Conexiones.conectar();
			st = conexion.createStatement();
			rs = st.executeQuery("select * from materias");
			while (rs.next()) {
				Materia materia = new Materia(rs);
				// Only the MateriaXML holder is cached. The Materia wrapper is discarded.
				cargadas.put(materia.getIdmateria(), materia.materiaxml);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// Any failure returns null instead of a partial table.
			return null;
		} finally {
			Conexiones.desconectar(conexion, st, rs);
		}
		materias = cargadas;
		return cargadas;
	}

	/***************************************************************************
	 * Constructor a partir de un conjunto de resultados de un objeto en una
	 * base de datos (ResultSet).
	 * 
	 * @param rs
	 *            objeto de datos devuelto desde una BBDD con la información
	 *            para constuir la entidad de las materias.
	 * @throws SQLException
	 *             si existe algún error cuando se accede al conjunto de
	 *             resultados.
	 ***************************************************************************/
	public Materia(ResultSet rs) throws SQLException {
		this.setIdmateria(rs.getInt("idmateria"));
		this.setMateria(rs.getString("materia"));
	}

	/***************************************************************************
	 * Método que obtiene los datos de una materia a partir de su identificador. 
	 * @param idMateria identificador de la materia. 
	 * @return entidad con los datos de la materia.
	 ***************************************************************************/
	public static MateriaXML getMateria(int idMateria) {
		// The table is loaded on first use. An unknown id returns null.
		if (materias.size() == 0) {
			getMaterias();
		}
		return materias.get(idMateria);
	}

	/***************************************************************************
	 * Constructor de la entidad materia a partir de su XML.
	 * @param materiaxml XML con los datos de la materia.
	 ***************************************************************************/
	public Materia(MateriaXML materiaxml) {
		// The given object is kept without copying, so the setters of this instance modify it.
		this.materiaxml = materiaxml;
	}

	/***************************************************************************
	 * Método para la inserción de una materia en BD.
	 * @param conexion Conexión con la base de datos.
	 * @param idsolicita Clave primaria de la solicitud para ubicar en la tabla
	 * 					 	Materiassolicita. 
	 * @throws SQLException si se produce un error al intentar insertar en la 
     *         BD.
	 ***************************************************************************/
	public void insert(Connection conexion,int idsolicita) throws SQLException{
		Statement stmt = null;
		try
		{
			// Both values are ints. For example, request 42 and subject 7 give "values (42,7)".
			String sql = "insert into materiassolicita " +
						 "(ID_SOLICITA," +
						 "IDMATERIA) values (" + idsolicita + "," + materiaxml.getIdmateria() + ")";
			stmt = conexion.createStatement();
			stmt.execute(sql);
		}
		finally 
		{
			// The caller owns the connection and its transaction. Only the statement is closed
			// here.
			if (stmt != null)
				stmt.close();
		}
	}

}
