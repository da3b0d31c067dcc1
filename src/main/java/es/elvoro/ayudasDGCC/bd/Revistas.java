package es.elvoro.ayudasDGCC.bd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Funciones almacenadas de las ayudas a revistas. Devuelven el texto del error, o null si todo fue bien.
 */
public class Revistas {

	/**
	 * actualiza_datos_revista(accion, id_revista, id_ambito, anyo_inicio, nombre_actual, revista_antigua,
	 * id_solicita) (Revista.actualizar): con la acci&oacute;n "A" (alta) da de alta la revista con esos datos y
	 * se la asigna a la solicitud; con "M" (modificaci&oacute;n) cambia los datos de la revista id_revista y se
	 * la asigna a la solicitud.
	 */
	public static String actualizaDatosRevista(Connection conn, String accion, Long idRevista, Long idAmbito,
			Integer anyoInicio, String nombreActual, Long revistaAntigua, long idSolicita) throws SQLException {
		PreparedStatement p = conn.prepareStatement("SELECT ID_SOLICITA FROM SOLICITAREVISTAS WHERE ID_SOLICITA = ?");
		try {
			p.setLong(1, idSolicita);
			if (!p.executeQuery().next()) {
				return "La solicitud " + idSolicita + " no es de ayuda a revistas";
			}
		} finally {
			p.close();
		}
		if ("A".equals(accion)) {
			p = conn.prepareStatement("SELECT ID_REVISTA FROM FINAL TABLE (INSERT INTO REVISTAS (NOMBRE_ACTUAL, "
					+ "REVISTA_ANTIGUA, ID_AMBITO, ANYO_INICIO) VALUES (?, ?, ?, ?))");
			try {
				p.setString(1, nombreActual);
				p.setObject(2, revistaAntigua);
				p.setObject(3, idAmbito);
				p.setObject(4, anyoInicio);
				ResultSet rs = p.executeQuery();
				rs.next();
				idRevista = rs.getLong(1);
			} finally {
				p.close();
			}
		} else if ("M".equals(accion)) {
			p = conn.prepareStatement("UPDATE REVISTAS SET NOMBRE_ACTUAL = ?, REVISTA_ANTIGUA = ?, ID_AMBITO = ?, "
					+ "ANYO_INICIO = ? WHERE ID_REVISTA = ?");
			try {
				p.setString(1, nombreActual);
				p.setObject(2, revistaAntigua);
				p.setObject(3, idAmbito);
				p.setObject(4, anyoInicio);
				p.setObject(5, idRevista);
				if (p.executeUpdate() == 0) {
					return "No existe la revista " + idRevista;
				}
			} finally {
				p.close();
			}
		} else {
			return "Acción no válida: " + accion;
		}
		p = conn.prepareStatement("UPDATE SOLICITAREVISTAS SET ID_REVISTA = ? WHERE ID_SOLICITA = ?");
		try {
			p.setLong(1, idRevista);
			p.setLong(2, idSolicita);
			p.executeUpdate();
		} finally {
			p.close();
		}
		return null;
	}

	/**
	 * ELIMINA_JUSTIFICACION_REVISTA(id_solicita) (EnviosRevistas.elimina): borra lo que la solicitud lleva
	 * justificado de sus env&iacute;os de la revista: los env&iacute;os mensuales y el registro de env&iacute;os.
	 */
	public static String eliminaJustificacionRevista(Connection conn, int idSolicita) throws SQLException {
		PreparedStatement p = conn.prepareStatement("DELETE FROM ENVIOS_MENSUAL_REVISTA WHERE ID_SOLICITA = ?");
		try {
			p.setInt(1, idSolicita);
			p.executeUpdate();
		} finally {
			p.close();
		}
		p = conn.prepareStatement("DELETE FROM ENVIOS_REVISTA WHERE ID_SOLICITA = ?");
		try {
			p.setInt(1, idSolicita);
			if (p.executeUpdate() == 0) {
				return "La solicitud " + idSolicita + " no tiene envíos de la revista";
			}
		} finally {
			p.close();
		}
		return null;
	}
}
