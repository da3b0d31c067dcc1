/*
 * Stand-in for the vendor's RFC 3161 TSA client (com.steria.tsa.cliente.RFCGeneradorTS, not on
 * Maven Central), built on BouncyCastle's bctsp. generarTS hashes the data (SHA-256), sends a
 * TimeStampReq (with nonce, asking for the TSA certificate) to the TSA address of the request kind
 * and returns the checked token, or null when the TSA refuses.
 * The address is a setting: system property, else /tsa.properties on the class path, keys
 * tsa.rfc3161.url, tsa.rfc3161_ssl.url, tsa.rfc3161_https.url. Its scheme picks the transport:
 * tcp://host[:318] and ssl://host[:10318] use RFC 3161's socket protocol (section 3.3: length,
 * flag, DER message), http(s)://... posts application/timestamp-query.
 */
package com.steria.tsa.cliente;

import com.steria.tsa.cliente.tipos.TiposRFC;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Properties;

import javax.net.ssl.SSLSocketFactory;

import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TSPException;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampToken;

public class RFCGeneradorTS {

	private static final SecureRandom ALEATORIO = new SecureRandom();

	public TimeStampToken generarTS(TiposRFC tipo, byte[] datos)
			throws IOException, TSPException, NoSuchAlgorithmException {
		TimeStampRequestGenerator generador = new TimeStampRequestGenerator();
		generador.setCertReq(true);
		TimeStampRequest peticion = generador.generate(TSPAlgorithms.SHA256,
				MessageDigest.getInstance("SHA-256").digest(datos), new BigInteger(64, ALEATORIO));

		URI tsa = URI.create(direccion(tipo));
		byte[] respuesta;
		if ("tcp".equalsIgnoreCase(tsa.getScheme())) {
			respuesta = porSocket(new Socket(tsa.getHost(), puerto(tsa, 318)), peticion.getEncoded());
		} else if ("ssl".equalsIgnoreCase(tsa.getScheme()) || "tls".equalsIgnoreCase(tsa.getScheme())) {
			respuesta = porSocket(SSLSocketFactory.getDefault().createSocket(tsa.getHost(), puerto(tsa, 10318)),
					peticion.getEncoded());
		} else {
			respuesta = porHttp(tsa.toURL(), peticion.getEncoded());
		}

		TimeStampResponse resp = new TimeStampResponse(respuesta);
		// Same nonce and imprint as asked, and a token when the status says granted
		resp.validate(peticion);
		return resp.getTimeStampToken();
	}

	/** RFC 3161 section 3.3: length (4 bytes, flag + value), flag (1 byte), DER value. */
	private static byte[] porSocket(Socket socket, byte[] peticion) throws IOException {
		try (Socket s = socket) {
			s.setSoTimeout(60000);
			DataOutputStream salida = new DataOutputStream(s.getOutputStream());
			salida.writeInt(peticion.length + 1);
			salida.writeByte(0x00); // tsaMsg
			salida.write(peticion);
			salida.flush();
			DataInputStream entrada = new DataInputStream(s.getInputStream());
			int longitud = entrada.readInt();
			int flag = entrada.readUnsignedByte();
			byte[] valor = new byte[longitud - 1];
			entrada.readFully(valor);
			if (flag != 0x00 && flag != 0x05) { // tsaMsg, finalMsgRep
				throw new IOException("La TSA responde con el mensaje de tipo " + flag);
			}
			return valor;
		}
	}

	private static byte[] porHttp(URL url, byte[] peticion) throws IOException {
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/timestamp-query");
		try (OutputStream salida = con.getOutputStream()) {
			salida.write(peticion);
		}
		if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("La TSA responde HTTP " + con.getResponseCode());
		}
		try (InputStream entrada = con.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			entrada.transferTo(bytes);
			return bytes.toByteArray();
		} finally {
			con.disconnect();
		}
	}

	private static int puerto(URI uri, int porDefecto) {
		return (uri.getPort() < 0) ? porDefecto : uri.getPort();
	}

	private static String direccion(TiposRFC tipo) throws IOException {
		String valor = System.getProperty(tipo.getAjuste());
		if (valor == null) {
			try (InputStream in = RFCGeneradorTS.class.getResourceAsStream("/tsa.properties")) {
				if (in != null) {
					Properties ajustes = new Properties();
					ajustes.load(in);
					valor = ajustes.getProperty(tipo.getAjuste());
				}
			}
		}
		if (valor == null || valor.trim().isEmpty()) {
			throw new IOException("Falta la direccion de la TSA: " + tipo.getAjuste());
		}
		return valor.trim();
	}
}
