package es.elvoro.ayudasDGCC.bd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Funci&oacute;n almacenada insertarColaboradorLibro(nombre, apellidos, seudonimo, documento, id_solicita,
 * id_rollibro, cualificacion) (ColaboradorLibro.insertNew): da de alta un colaborador nuevo del libro
 * (autor, traductor, ilustrador...) y lo asocia a la solicitud con su rol. Devuelve el IDCOLABORADORLIBRO
 * nuevo, o -1 si la solicitud no existe.
 */
public class Colaboradores {

	public static int insertarColaboradorLibro(Connection conn, String nombre, String apellidos, String seudonimo,
			String documento, int idSolicita, Integer idRolLibro, String cualificacion) throws SQLException {
		PreparedStatement p = conn.prepareStatement("SELECT 1 FROM SOLICITA WHERE ID_SOLICITA = ?");
		try {
			p.setInt(1, idSolicita);
			if (!p.executeQuery().next()) {
				return -1;
			}
		} finally {
			p.close();
		}
		int id;
		p = conn.prepareStatement("SELECT IDCOLABORADORLIBRO FROM FINAL TABLE (INSERT INTO COLABORADORLIBRO "
				+ "(NOMBRE, APELLIDOS, SEUDONIMO, DOCUMENTO) VALUES (?, ?, ?, ?))");
		try {
			p.setString(1, nombre);
			p.setString(2, apellidos);
			p.setString(3, seudonimo);
			p.setString(4, documento);
			ResultSet rs = p.executeQuery();
			rs.next();
			id = rs.getInt(1);
		} finally {
			p.close();
		}
		p = conn.prepareStatement("INSERT INTO COLABORADORLIBROSOLICITA (ID_SOLICITA, IDROLLIBRO, IDCOLABORADORLIBRO, "
				+ "CUALIFICACION) VALUES (?, ?, ?, ?)");
		try {
			p.setInt(1, idSolicita);
			p.setObject(2, idRolLibro);
			p.setInt(3, id);
			p.setString(4, cualificacion);
			p.executeUpdate();
		} finally {
			p.close();
		}
		return id;
	}
}
