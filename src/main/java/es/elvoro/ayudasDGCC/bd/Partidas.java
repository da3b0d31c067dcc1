package es.elvoro.ayudasDGCC.bd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Funci&oacute;n almacenada INSERTARPARTIDAS(id_solicita, cantidad_concedida, cantidad_solicitada,
 * nombre_partida, id_conceptossolicitados) (PartidasSolicitadas.insert): a&ntilde;ade una partida de gasto a
 * la solicitud, dentro del concepto solicitado si se indica. Devuelve 0 si la inserta y 1 si no puede: la
 * solicitud no existe o el concepto no es uno de los que pide la solicitud.
 */
public class Partidas {

	public static int insertarPartidas(Connection conn, int idSolicita, Double cantidadConcedida,
			Double cantidadSolicitada, String nombrePartida, Integer idConceptoSolicitado) throws SQLException {
		PreparedStatement p = conn.prepareStatement(idConceptoSolicitado == null
				? "SELECT 1 FROM SOLICITA WHERE ID_SOLICITA = ?"
				: "SELECT 1 FROM CONCEPTOSSOLICITADOS WHERE ID_SOLICITA = ? AND ID_CONCEPTOSSOLICITADOS = ?");
		try {
			p.setInt(1, idSolicita);
			if (idConceptoSolicitado != null) {
				p.setInt(2, idConceptoSolicitado);
			}
			ResultSet rs = p.executeQuery();
			if (!rs.next()) {
				return 1;
			}
		} finally {
			p.close();
		}
		p = conn.prepareStatement("INSERT INTO PARTIDASSOLICITADAS (ID_SOLICITA, CANTIDADCONCEDIDA, CANTIDADSOLICITADA, "
				+ "NOMBREPARTIDA, ID_CONCEPTOSSOLICITADOS) VALUES (?, ?, ?, ?, ?)");
		try {
			p.setInt(1, idSolicita);
			p.setObject(2, cantidadConcedida);
			p.setObject(3, cantidadSolicitada);
			p.setString(4, nombrePartida);
			p.setObject(5, idConceptoSolicitado);
			p.executeUpdate();
		} finally {
			p.close();
		}
		return 0;
	}
}
