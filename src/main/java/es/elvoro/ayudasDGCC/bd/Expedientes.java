package es.elvoro.ayudasDGCC.bd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Funci&oacute;n almacenada OBTENEREXPEDIENTE(id_solicitante, id_modelosolicitud): el expediente re&uacute;ne
 * todas las solicitudes de un solicitante a un mismo modelo de solicitud. Devuelve el IDEXPEDIENTE que ya
 * tiene el solicitante para ese modelo o, si no tiene ninguno, abre uno nuevo (secuencia SEXPEDIENTES) con
 * el siguiente n&uacute;mero de expediente del modelo (1, 2, ... por ID_MODELOSOLICITUD).
 */
public class Expedientes {

	public static int obtenerExpediente(Connection conn, int idSolicitante, int idModeloSolicitud) throws SQLException {
		PreparedStatement p = conn.prepareStatement(
				"SELECT IDEXPEDIENTE FROM EXPEDIENTES WHERE ID_SOLICITANTE = ? AND ID_MODELOSOLICITUD = ?");
		try {
			p.setInt(1, idSolicitante);
			p.setInt(2, idModeloSolicitud);
			ResultSet rs = p.executeQuery();
			if (rs.next()) {
				return rs.getInt(1);
			}
		} finally {
			p.close();
		}
		p = conn.prepareStatement("INSERT INTO EXPEDIENTES (IDEXPEDIENTE, NUMEXPEDIENTE, ID_SOLICITANTE, ID_MODELOSOLICITUD) "
				+ "SELECT SEXPEDIENTES.NEXTVAL, COALESCE(MAX(NUMEXPEDIENTE), 0) + 1, ?, ? FROM EXPEDIENTES "
				+ "WHERE ID_MODELOSOLICITUD = ?");
		try {
			p.setInt(1, idSolicitante);
			p.setInt(2, idModeloSolicitud);
			p.setInt(3, idModeloSolicitud);
			p.executeUpdate();
		} finally {
			p.close();
		}
		return obtenerExpediente(conn, idSolicitante, idModeloSolicitud);
	}
}
