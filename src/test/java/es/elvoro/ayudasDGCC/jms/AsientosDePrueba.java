package es.elvoro.ayudasDGCC.jms;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import es.elvoro.registro.electronico.impl.MCURegistroElectonico;
import es.elvoro.util.registro.Propiedades;
import es.elvoro.util.registro.jms.MSGProducer;
import host.Aplicacion;

/**
 * The grants tests' input: the data of src/test/resources/sql/ayudas-prueba.sql, and registry entries whose
 * signed XML is one of src/test/resources/solicitudes/*.xml, made as the registry stores them (the rows of
 * Asiento, Solicitud, Justificante and Fichero, and the files under configSSL's almacen/asiento_id/), and
 * sent to the SABI queue as UploadSignedObject does (MSGProducer).
 */
public final class AsientosDePrueba {

	private static final Pattern PROCEDIMIENTO = Pattern.compile("<idprocedimiento>(\\d+)</idprocedimiento>");

	private static PublicKey clave;
	private static Map<String, Integer> ejemplos;

	private AsientosDePrueba() {
	}

	/** The applications of the five kinds (ayuda, beca, edicion, traduccion, revista), consolidated once: their id_solicita. */
	public static synchronized Map<String, Integer> consolidarEjemplos() throws Exception {
		if (ejemplos == null) {
			Aplicacion.enLaAplicacion(() -> {
				try (Connection c = grants()) {
					c.createStatement().execute("RUNSCRIPT FROM 'classpath:sql/ayudas-prueba.sql'");
				}
				return null;
			});
			Map<String, String> numeros = new LinkedHashMap<String, String>();
			numeros.put("ayuda", enviar(registrar(leer("ayuda.xml"), null, "A1_memoria=memoria.txt")));
			for (String tipo : new String[] { "beca", "edicion", "traduccion", "revista" }) {
				numeros.put(tipo, enviar(registrar(leer(tipo + ".xml"), null)));
			}
			Map<String, Integer> res = new LinkedHashMap<String, Integer>();
			for (Map.Entry<String, String> e : numeros.entrySet()) {
				res.put(e.getKey(), esperar("SELECT ID_SOLICITA FROM SOLICITA WHERE NRTELEMATICO = ?", e.getValue()));
			}
			ejemplos = res;
		}
		return ejemplos;
	}

	/** The text of src/test/resources/solicitudes/nombre. */
	public static String leer(String nombre) throws Exception {
		try (InputStream in = AsientosDePrueba.class.getResourceAsStream("/solicitudes/" + nombre)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Makes a registry entry of the signed XML (child of the entry padre, when given) with the attached
	 * files "concepto=resource"; returns its number.
	 */
	public static String registrar(String xml, Integer padre, String... ficheros) throws Exception {
		return Aplicacion.enLaAplicacion(() -> {
			DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/registro");
			try (Connection c = ds.getConnection()) {
				int solicitante = valor(c, "SELECT solicitante_id FROM FINAL TABLE (INSERT INTO Solicitante "
						+ "(documento, nombre, apellido1, apellido2) VALUES ('12345678Z', 'MARIA', 'GARCIA', 'LOPEZ'))");
				Matcher m = PROCEDIMIENTO.matcher(xml);
				m.find();
				PreparedStatement p = c.prepareStatement("SELECT asiento_id, year, anualID FROM FINAL TABLE (INSERT INTO Asiento "
						+ "(solicitante_id, id_procedimiento, estado_id, subjectSNCertificate, subjectPublicKey, year, "
						+ "asiento_id_padre) VALUES (?, ?, (SELECT estado_id FROM Estado WHERE nombre = 'Recibido'), '1', ?, "
						+ "EXTRACT(YEAR FROM CURRENT_DATE), ?))");
				p.setInt(1, solicitante);
				p.setInt(2, Integer.parseInt(m.group(1)));
				p.setBytes(3, clave().getEncoded());
				p.setObject(4, padre);
				ResultSet rs = p.executeQuery();
				rs.next();
				int id = rs.getInt(1);
				String numero = String.format("T%1$06dN%2$010d", rs.getInt(2), rs.getInt(3));
				if (padre == null) {
					c.createStatement().executeUpdate("UPDATE Asiento SET asiento_id_padre = asiento_id WHERE asiento_id = " + id);
				}
				File dir = new File(Propiedades.ALMACEN, String.valueOf(id));
				dir.mkdirs();
				File firmada = new File(dir, "solicitudFirmada.xml");
				Files.write(firmada.toPath(), xml.getBytes("ISO-8859-1"));
				insertar(c, "INSERT INTO Solicitud (asiento_id, fichero) VALUES (?, ?)", id, firmada.getAbsolutePath());
				insertar(c, "INSERT INTO Justificante (asiento_id, fichero) VALUES (?, ?)", id,
						new File(dir, "justificante.pdf").getAbsolutePath());
				int i = 0;
				for (String f : ficheros) {
					String[] cf = f.split("=");
					File copia = new File(dir, Propiedades.NOMBREFICHERO + id + "_00" + i++ + ".txt");
					try (InputStream in = AsientosDePrueba.class.getResourceAsStream("/solicitudes/" + cf[1])) {
						Files.copy(in, copia.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
					insertar(c, "INSERT INTO Fichero (asiento_id, fichero, concepto) VALUES (?, ?, ?)", id,
							copia.getAbsolutePath(), cf[0]);
				}
				return numero;
			}
		});
	}

	/** Sends the entry to the SABI queue as the registry does once it is stored. */
	public static String enviar(String numero) throws Exception {
		return Aplicacion.enLaAplicacion(() -> {
			MSGProducer.sendMessage(new MCURegistroElectonico().getAsiento(numero));
			return numero;
		});
	}

	/** The registry entry's id. */
	public static int asientoId(String numero) throws Exception {
		return Aplicacion.enLaAplicacion(() -> new MCURegistroElectonico().getAsiento(numero).getAsientoId());
	}

	/** Waits (at most 30 s) until the grants query with that parameter gives a row; returns its first column. */
	public static int esperar(String sql, Object parametro) throws Exception {
		for (int i = 0; i < 300; i++) {
			Integer res = Aplicacion.enLaAplicacion(() -> {
				try (Connection c = grants()) {
					PreparedStatement p = c.prepareStatement(sql);
					p.setObject(1, parametro);
					ResultSet rs = p.executeQuery();
					return rs.next() ? rs.getInt(1) : null;
				}
			});
			if (res != null) {
				return res;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Nada para " + sql + " con " + parametro);
	}

	/** A connection to the grants database, as the program's code gets it (in the web app). */
	public static Connection grants() throws Exception {
		return ((DataSource) new InitialContext().lookup("java:comp/env/jdbc/Datasourcesabgestion")).getConnection();
	}

	private static synchronized PublicKey clave() throws Exception {
		if (clave == null) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			clave = g.generateKeyPair().getPublic();
		}
		return clave;
	}

	private static int valor(Connection c, String sql) throws Exception {
		ResultSet rs = c.createStatement().executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}

	private static void insertar(Connection c, String sql, Object... valores) throws Exception {
		PreparedStatement p = c.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			p.setObject(i + 1, valores[i]);
		}
		p.executeUpdate();
	}
}
