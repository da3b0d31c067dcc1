package es.elvoro.sab.notificaciones.bd;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

/**
 * P_AUX_COMUNICACIONES.FN_ENVIA_EMAIL_COMUNICA_BIBLIO (funcion H2, sql/cartas.sql): envia por correo electronico
 * las comunicaciones a bibliotecas indicadas (identificadores de ALMACENCOMUNICABIBLIO separados por comas),
 * cada una a la direccion de su biblioteca, con el asunto y el cuerpo de su carta y el PDF adjunto, y les pone
 * la fecha de envio. El servidor de correo es el de /correo.properties (smtp.host, smtp.port).
 */
public class EnvioComunicaciones {

	/** Devuelve "OK", o el error que impidio enviar una comunicacion (las anteriores quedan enviadas). */
	public static String enviar(Connection con, String idAlmacen, String remitente) throws Exception {
		Properties ajustes = new Properties();
		InputStream in = EnvioComunicaciones.class.getResourceAsStream("/correo.properties");
		try {
			ajustes.load(in);
		} finally {
			in.close();
		}
		Properties propiedades = new Properties();
		propiedades.put("mail.smtp.host", ajustes.getProperty("smtp.host"));
		propiedades.put("mail.smtp.port", ajustes.getProperty("smtp.port"));
		Session sesion = Session.getInstance(propiedades);
		for (String id : idAlmacen.split(",")) {
			PreparedStatement p = con.prepareStatement("SELECT alm.COMUNICACIONPDF, bib.EMAIL, car.ASUNTO_EMAIL,"
					+ " car.CUERPO_EMAIL FROM ALMACENCOMUNICABIBLIO alm, BIBLIOTECAS bib, CARTA car"
					+ " WHERE alm.ID_COMUNICA_BIBLIO = ? AND bib.ID_BIBLIOTECA = alm.ID_BIBLIOTECA"
					+ " AND car.IDCARTA = alm.IDCARTA");
			try {
				p.setLong(1, Long.parseLong(id.trim()));
				ResultSet rs = p.executeQuery();
				if (!rs.next()) {
					return "ERROR: no existe la comunicacion " + id.trim();
				}
				MimeMessage mensaje = new MimeMessage(sesion);
				mensaje.setFrom(new InternetAddress(remitente));
				mensaje.setRecipients(Message.RecipientType.TO, InternetAddress.parse(rs.getString(2)));
				mensaje.setSubject(rs.getString(3), "UTF-8");
				MimeBodyPart cuerpo = new MimeBodyPart();
				cuerpo.setText(rs.getString(4) == null ? "" : rs.getString(4), "UTF-8");
				MimeBodyPart adjunto = new MimeBodyPart();
				adjunto.setDataHandler(new DataHandler(new ByteArrayDataSource(rs.getBytes(1), "application/pdf")));
				adjunto.setFileName("comunicacion" + id.trim() + ".pdf");
				mensaje.setContent(new MimeMultipart(cuerpo, adjunto));
				Transport.send(mensaje);
			} catch (Exception e) {
				return "ERROR: " + e.getMessage();
			} finally {
				p.close();
			}
			ListaResultados.actualizar(con, "UPDATE ALMACENCOMUNICABIBLIO SET FECHAENVIO = CURRENT_TIMESTAMP"
					+ " WHERE ID_COMUNICA_BIBLIO = ?", Long.parseLong(id.trim()));
		}
		return "OK";
	}
}
