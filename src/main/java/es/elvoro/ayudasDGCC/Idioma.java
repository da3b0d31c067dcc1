/*
 * Holds one language and level row of table IdiomaCurriculum, keyed by id_Idioma. An object is
 * either built in memory with id -1 and later stored by agregaBdD, which keeps the generated key,
 * or loaded from an existing row by id. The static elimina deletes a row by id without an
 * instance. Each database method opens its own connection through Conexiones and releases it in a
 * finally block.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.NamingException;

public class Idioma{

	private String nombre;
	private String nivel;
	private int id_Idioma;

	public Idioma(String nombreIdioma, String level){
		// -1 marks an unsaved entry; ListaIdiomas.actualizaBdD looks for it to pick which entry to
		// insert.
		id_Idioma = -1; //esto lo actualizará la BdD
		nombre = nombreIdioma;
		nivel = level;
	}

	public Idioma(int id) throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try{
			id_Idioma = id;
			String from = "IdiomaCurriculum";
			String consulta = "SELECT idioma, nivel FROM " + from + " WHERE id_Idioma = ?";

			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1,id_Idioma);
			rs = p.executeQuery();
			// Only the first matching row is read; when there is no row it throws, so no object
			// with null name and level is returned.
			if(rs.next()){
				nombre = rs.getString("idioma");
				nivel = rs.getString("nivel");
			}else{
				throw new SQLException("No existe la entrada solicitada en la tabla IdiomaCurriculum");
			}

		}finally {
            Conexiones.desconectar(conexion,p,rs);
         }
	}

	public String getNombre(){
		return nombre;
	}

	public String getNivel(){
		return nivel;
	}

	public int getId(){
		return id_Idioma;
	}

	/**
	 * Metodo que actualiza la identificacion al agregarla a la bdD.
	 */
	protected void agregaBdD(int id_Curriculum) throws SQLException, NamingException{
		Connection conexion = Conexiones.conectar();
		java.sql.CallableStatement p = null;

		try{
			String tabla = "IdiomaCurriculum";
			String insert = "INSERT INTO " + tabla + "(idioma, nivel, id_Solicitante) VALUES (?,?,?)";
			// The text from Conexiones.prepareCall carries a fourth, output parameter, registered
			// below, whose value becomes id_Idioma.
			p = conexion.prepareCall(Conexiones.prepareCall(insert, "id_Idioma"));
			p.setString(1,nombre);
			p.setString(2,nivel);
			p.setInt(3, id_Curriculum);
			p.registerOutParameter(4, Types.NUMERIC, 20);
			p.executeUpdate();
			id_Idioma = p.getInt(4);
		}finally{
			if(p!=null){
				p.close();
			}
			// The connection opened before the try is released here even when the insert fails.
			Conexiones.desconectar(conexion);
		}
	} //metodo

	/**
	 * Metodo que borra un idioma dado el id indicado.
	 * @param id -> int con la identificacion a eliminar.
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static void elimina(int id) throws SQLException, NamingException{
		String tabla = "IdiomaCurriculum";
		String delete = "DELETE FROM " + tabla + " WHERE id_Idioma = ?";

		Connection conexion = null;
		PreparedStatement p = null;

		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(delete);
			p.setInt(1, id);
			// A missing id deletes nothing and raises no error, since the returned row count is
			// ignored.
			p.executeUpdate();
		}finally{
			Conexiones.desconectar(conexion, p);
		}
	}//metodo

}//class
