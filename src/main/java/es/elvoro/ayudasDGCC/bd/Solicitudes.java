package es.elvoro.ayudasDGCC.bd;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Procedimiento almacenado insertaSolicitud (Solicitud.insertaSolicita): da de alta la fila de SOLICITA con
 * el siguiente valor de la secuencia SSOLICITA y el siguiente n&uacute;mero anual del centro directivo en el
 * a&ntilde;o de la solicitud (1, 2, ... por ID_CENTRO y YEAR), y devuelve ambos (par&aacute;metros de salida
 * 27 y 28 de la llamada).
 */
public class Solicitudes {

	public static ResultSet insertaSolicitud(Connection conn, Integer idSolicitante, Date fechaSolicitud,
			Boolean esInternet, String tipo, Integer idMotivo, Integer idValoracion, String nrTelematico,
			Integer idEstado, Double puntuacion, Integer idEstadoDocumentacion, Integer year, Integer idCentro,
			String calle, String localidad, String cp, Integer provincia, String idPais, String nombreContacto,
			String telefonoContacto, String emailContacto, Integer idRepresentante, String comentarioOficina,
			String cargoRepresentante, Boolean noTieneOtrasAyudas, String observacionSolicitante, String fax)
			throws SQLException {
		SimpleResultSet res = new SimpleResultSet();
		res.addColumn("ID_SOLICITA", Types.NUMERIC, 15, 0);
		res.addColumn("IDANUAL", Types.NUMERIC, 5, 0);
		// H2 llama una vez a la funci&oacute;n solo para conocer sus columnas
		if (conn.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
			return res;
		}
		int id;
		int idAnual;
		PreparedStatement p = conn.prepareStatement("SELECT SSOLICITA.NEXTVAL FROM DUAL");
		try {
			ResultSet rs = p.executeQuery();
			rs.next();
			id = rs.getInt(1);
		} finally {
			p.close();
		}
		p = conn.prepareStatement("SELECT COALESCE(MAX(IDANUAL), 0) + 1 FROM SOLICITA WHERE ID_CENTRO = ? AND YEAR = ?");
		try {
			p.setObject(1, idCentro);
			p.setObject(2, year);
			ResultSet rs = p.executeQuery();
			rs.next();
			idAnual = rs.getInt(1);
		} finally {
			p.close();
		}
		p = conn.prepareStatement("INSERT INTO SOLICITA (ID_SOLICITA, IDANUAL, ID_SOLICITANTE, FECHASOLICITUD, ESINTERNET, "
				+ "TIPO, IDMOTIVO, IDVALORACION, NRTELEMATICO, IDESTADO, PUNTUACION, IDESTADODOCUMENTACION, YEAR, ID_CENTRO, "
				+ "CALLE, LOCALIDAD, CP, PROVINCIA, IDPAIS, NOMBRECONTACTO, TELEFONOCONTACTO, E_MAILCONTACTO, "
				+ "ID_REPRESENTANTE, COMENTARIOOFICINA, CARGOREPRESENTANTE, NOTIENEOTRASAYUDAS, OBSERVACIONSOLICITANTE, FAX) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		try {
			Object[] valores = { id, idAnual, idSolicitante, fechaSolicitud, esInternet, tipo, idMotivo, idValoracion,
					nrTelematico, idEstado, puntuacion, idEstadoDocumentacion, year, idCentro, calle, localidad, cp,
					provincia, idPais, nombreContacto, telefonoContacto, emailContacto, idRepresentante,
					comentarioOficina, cargoRepresentante, noTieneOtrasAyudas, observacionSolicitante, fax };
			for (int i = 0; i < valores.length; i++) {
				p.setObject(i + 1, valores[i]);
			}
			p.executeUpdate();
		} finally {
			p.close();
		}
		res.addRow(id, idAnual);
		return res;
	}
}
