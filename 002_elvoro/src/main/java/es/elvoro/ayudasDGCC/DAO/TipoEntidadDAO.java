package es.elvoro.ayudasDGCC.DAO;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.ayudasDGCC.POJO.TipoEntidad;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

/**
 * Static lookups over the tipoentidad table. Each call opens its own connection and releases it
 * before returning.
 */
public class TipoEntidadDAO {

	/**
	 * Recupera los tipos de entidad a los que puede pertenecer el solicitante de la beca
	 * 
	 * @param idAnimoLucro
	 * @return
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static ArrayList<TipoEntidad> getTiposEntidad(int idAnimoLucro)
			throws SQLException, NamingException {

		// These start as null so the finally block can receive whatever was opened before a
		// failure.
		Connection conexion = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		ArrayList<TipoEntidad> tiposEntidad=new ArrayList<TipoEntidad>();
		TipoEntidad tipoEntidad=null;

		try {

			// Obtenemos conexion
			conexion = Conexiones.conectar();

			// Preparamos la sentencia que vamos a ejecutar
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT idtipoentidad, desctipoentidad, animolucro ");
			sql.append("FROM tipoentidad ");
			// The value is bound as a parameter and is not concatenated into the SQL text.
			sql.append("where animolucro = ?");

			ps = conexion.prepareStatement(sql.toString());
			ps.setInt(1, idAnimoLucro);

			// Ejecutamos la consulta y devolvemos los tipos de entidad
			rs = ps.executeQuery();

			while (rs.next()) {
				tipoEntidad=new TipoEntidad();
				tipoEntidad.setIdTipoEntidad(rs.getInt("idtipoentidad"));
				tipoEntidad.setDescTipoEntidad(rs.getString("desctipoentidad"));
				tipoEntidad.setAnimoLucro(rs.getInt("animolucro"));
				tiposEntidad.add(tipoEntidad);
			}
			
			// An idAnimoLucro with no matching rows returns an empty list, never null.
			return tiposEntidad;

		} finally {

			// Runs after the return and on an exception, so connection, statement and result set
			// are released on every path.
			Conexiones.desconectar(conexion, ps, rs);

		}
	}


	/**
	 * Recupera el identificador de animo de lucro asociado a un tipo de entidad
	 * 
	 * @param idTipoEntidad
	 * @return el identificador de animo de lucro, o 0 si no existe
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static int obtenerIDAnimoLucro(int idTipoEntidad)
			throws SQLException, NamingException {

		Connection conexion = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int idAnimoLucro=0;

		try {

			// Obtenemos conexion
			conexion = Conexiones.conectar();

			// Preparamos la sentencia que vamos a ejecutar
			StringBuffer sql = new StringBuffer();
			sql.append("select animolucro.idanimolucro ");
			sql.append("from animolucro, tipoentidad ");
			sql.append("where animolucro.IDANIMOLUCRO = tipoentidad.ANIMOLUCRO ");
			sql.append("and tipoentidad.IDTIPOENTIDAD = ?");

			ps = conexion.prepareStatement(sql.toString());
			ps.setInt(1, idTipoEntidad);

			// Ejecutamos la consulta y devolvemos el identificador de animo de lucro
			rs = ps.executeQuery();

			// Only the first row is read. With no row the result stays 0, and a SQL NULL also
			// reads as 0 through getInt.
			if (rs.next()) {
				idAnimoLucro=rs.getInt("idanimolucro");
			}
			
			return idAnimoLucro;

		} finally {

			Conexiones.desconectar(conexion, ps, rs);

		}
	}

}
