package es.elvoro.sab.notificaciones.bd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Procedimientos de resultados de las cartas (FUNCIONESCARTAS.NOMBREPL) y GET_CATEGORIA_CARTA, como funciones
 * H2 (sql/cartas.sql). Un procedimiento de resultados recibe (estado inicial, carta, modelo de solicitud,
 * centro, identificador de generacion o NULL) y devuelve el identificador del resultado: deja en
 * LISTARESULTADOS las variables de cada destinatario (NUMSOLICITANTE 1, 2, ...), las de tipo lista con sus
 * valores en SUBLISTARESULTADOS, y la fila de la carta generada que luego guarda su PDF.
 */
public class ListaResultados {

	/**
	 * Una carta por solicitud del modelo en el estado inicial, o por expediente (de las solicitudes que lo tienen) si
	 * la funcion de la carta es de expediente; con idGeneracion, solo la de esa solicitud (o expediente). La variable de lista SOLICITUDES
	 * tiene los numeros de referencia de las solicitudes de cada carta.
	 */
	public static Long solicitudes(Connection con, Long idEstado, Long idCarta, Long idModelo, Long idCentro,
			Long idGeneracion) throws SQLException {
		boolean expediente = valor(con, "SELECT fun.EXPEDIENTE FROM CARTA car, PLANTILLACARTA pla, FUNCIONESCARTAS fun"
				+ " WHERE car.IDCARTA = ? AND pla.IDPLANTILLA = car.IDPLANTILLA AND fun.IDFUNCION = pla.IDFUNCION",
				idCarta) == 1;
		String clave = expediente ? "sa.IDEXPEDIENTE" : "sol.ID_SOLICITA";
		PreparedStatement p = con.prepareStatement("SELECT sol.ID_SOLICITA, sol.IDANUAL, stt.DOCUMENTO, stt.E_MAIL,"
				+ " stt.ESPERSONA, per.NOMBRE, per.APELLIDO1, per.APELLIDO2, ent.NOMBRE, sa.IDEXPEDIENTE, ex.NUMEXPEDIENTE"
				+ " FROM SOLICITA sol JOIN SOLICITANTE stt ON stt.ID_SOLICITANTE = sol.ID_SOLICITANTE"
				+ " LEFT JOIN PERSONA per ON per.ID_SOLICITANTE = stt.ID_SOLICITANTE"
				+ " LEFT JOIN ENTIDAD ent ON ent.ID_SOLICITANTE = stt.ID_SOLICITANTE"
				+ " LEFT JOIN SOLICITAAYUDA sa ON sa.ID_SOLICITA = sol.ID_SOLICITA"
				+ " LEFT JOIN EXPEDIENTES ex ON ex.IDEXPEDIENTE = sa.IDEXPEDIENTE"
				+ " LEFT JOIN SOLICITABECA sb ON sb.ID_SOLICITA = sol.ID_SOLICITA"
				+ " LEFT JOIN SUBTIPOBECA sub ON sub.ID_SUBTIPO = sb.ID_SUBTIPO"
				+ " WHERE sol.IDESTADO = ? AND ? IN (sa.ID_MODELOSOLICITUD, sub.ID_MODELOSOLICITUD)"
				+ " AND " + clave + " IS NOT NULL AND (CAST(? AS BIGINT) IS NULL OR " + clave + " = ?)"
				+ " ORDER BY " + (expediente ? "sa.IDEXPEDIENTE, " : "") + "sol.IDANUAL");
		try {
			p.setObject(1, idEstado);
			p.setObject(2, idModelo);
			p.setObject(3, idGeneracion);
			p.setObject(4, idGeneracion);
			ResultSet rs = p.executeQuery();
			long resultado = valor(con, "SELECT SRESULTADOS.NEXTVAL FROM DUAL");
			int numSolicitante = 0;
			Object anterior = null;
			long lista = 0;
			long idAlmacen = 0;
			while (rs.next()) {
				long idSolicita = rs.getLong(1);
				Object actual = expediente ? rs.getObject(10) : idSolicita;
				if (numSolicitante == 0 || !actual.equals(anterior)) {
					numSolicitante++;
					anterior = actual;
					String nombre = rs.getBoolean(5) ? nombre(rs.getString(6), rs.getString(7), rs.getString(8))
							: rs.getString(9);
					idAlmacen = valor(con, "SELECT SALMACENCARTAS.NEXTVAL FROM DUAL");
					actualizar(con, "INSERT INTO ALMACENCARTAS (ID_CARTAALMACEN, IDCARTA, ID_SOLICITA, IDEXPEDIENTE,"
							+ " NUMEXPEDIENTE, NOMBRESOLICITANTE, FECHAGENERACION, CARTAPDF)"
							+ " VALUES (?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP, X'')", idAlmacen, idCarta, idSolicita,
							rs.getObject(10), rs.getObject(11), nombre);
					variable(con, resultado, numSolicitante, "ID_CARTAALMACEN", idAlmacen);
					variable(con, resultado, numSolicitante, "ID_SOLICITA", idSolicita);
					variable(con, resultado, numSolicitante, "IDANUAL", rs.getObject(2));
					variable(con, resultado, numSolicitante, "NOMBRE", nombre);
					variable(con, resultado, numSolicitante, "DOCUMENTO", rs.getString(3));
					variable(con, resultado, numSolicitante, "E_MAIL", rs.getString(4));
					variable(con, resultado, numSolicitante, "NUMEXPEDIENTE", rs.getObject(11));
					variable(con, resultado, numSolicitante, "FECHA", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
					lista = variable(con, resultado, numSolicitante, "SOLICITUDES", null);
				}
				actualizar(con, "INSERT INTO SUBLISTARESULTADOS (IDLISTARESULTADOS, VALORVARIABLE) VALUES (?, ?)", lista,
						rs.getString(2));
				if (expediente) {
					actualizar(con, "INSERT INTO SOLICITUDESEXPEDIENTESCARTAS (IDCARTA, ID_CARTAALMACEN, IDEXPEDIENTE,"
							+ " ID_SOLICITA) VALUES (?, ?, ?, ?)", idCarta, idAlmacen, rs.getObject(10), idSolicita);
				}
			}
			return resultado;
		} finally {
			p.close();
		}
	}

	/**
	 * Una comunicacion por biblioteca (o solo a la biblioteca idGeneracion), en orden de nombre: su fila en
	 * ALMACENCOMUNICABIBLIO y las variables ID_COMUNICA_BIBLIO, BIBLIOTECA, E_MAIL y FECHA.
	 */
	public static Long bibliotecas(Connection con, Long idEstado, Long idCarta, Long idModelo, Long idCentro,
			Long idGeneracion) throws SQLException {
		PreparedStatement p = con.prepareStatement("SELECT ID_BIBLIOTECA, BIBLIOTECA, EMAIL FROM BIBLIOTECAS"
				+ " WHERE CAST(? AS BIGINT) IS NULL OR ID_BIBLIOTECA = ? ORDER BY BIBLIOTECA");
		try {
			p.setObject(1, idGeneracion);
			p.setObject(2, idGeneracion);
			ResultSet rs = p.executeQuery();
			long resultado = valor(con, "SELECT SRESULTADOS.NEXTVAL FROM DUAL");
			int numSolicitante = 0;
			while (rs.next()) {
				numSolicitante++;
				long idComunicacion = valor(con, "SELECT SCOMUNICABIBLIO.NEXTVAL FROM DUAL");
				actualizar(con, "INSERT INTO ALMACENCOMUNICABIBLIO (ID_COMUNICA_BIBLIO, IDCARTA, ID_BIBLIOTECA,"
						+ " FECHAGENERACION, COMUNICACIONPDF) VALUES (?, ?, ?, CURRENT_TIMESTAMP, X'')", idComunicacion,
						idCarta, rs.getLong(1));
				variable(con, resultado, numSolicitante, "ID_COMUNICA_BIBLIO", idComunicacion);
				variable(con, resultado, numSolicitante, "BIBLIOTECA", rs.getString(2));
				variable(con, resultado, numSolicitante, "E_MAIL", rs.getString(3));
				variable(con, resultado, numSolicitante, "FECHA", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
			}
			return resultado;
		} finally {
			p.close();
		}
	}

	/**
	 * GET_CATEGORIA_CARTA: la categoria de una carta es el tipo de carta de la funcion de su plantilla.
	 */
	public static Long categoriaCarta(Connection con, Long idCarta) throws SQLException {
		PreparedStatement p = con.prepareStatement("SELECT fun.IDTIPOCARTA FROM CARTA car, PLANTILLACARTA pla,"
				+ " FUNCIONESCARTAS fun WHERE car.IDCARTA = ? AND pla.IDPLANTILLA = car.IDPLANTILLA"
				+ " AND fun.IDFUNCION = pla.IDFUNCION");
		try {
			p.setObject(1, idCarta);
			ResultSet rs = p.executeQuery();
			return rs.next() ? rs.getObject(1, Long.class) : null;
		} finally {
			p.close();
		}
	}

	/** Nombre y apellidos de una persona, sin los que faltan. */
	private static String nombre(String... partes) {
		StringBuilder nombre = new StringBuilder();
		for (String parte : partes) {
			if (parte != null) {
				nombre.append(nombre.length() > 0 ? " " : "").append(parte);
			}
		}
		return nombre.toString();
	}

	/** Guarda una variable del destinatario; devuelve el identificador de su fila. */
	private static long variable(Connection con, long resultado, int numSolicitante, String nombre, Object valor)
			throws SQLException {
		long id = valor(con, "SELECT SLISTARESULTADOS.NEXTVAL FROM DUAL");
		actualizar(con, "INSERT INTO LISTARESULTADOS (IDLISTARESULTADOS, RESULTADO, NOMBREVARIABLE, VALORVARIABLE,"
				+ " NUMSOLICITANTE) VALUES (?, ?, ?, ?, ?)", id, resultado, nombre, valor == null ? null : valor.toString(),
				numSolicitante);
		return id;
	}

	private static long valor(Connection con, String consulta, Object... parametros) throws SQLException {
		PreparedStatement p = con.prepareStatement(consulta);
		try {
			for (int i = 0; i < parametros.length; i++) {
				p.setObject(i + 1, parametros[i]);
			}
			ResultSet rs = p.executeQuery();
			return rs.next() ? rs.getLong(1) : 0;
		} finally {
			p.close();
		}
	}

	static void actualizar(Connection con, String sentencia, Object... parametros) throws SQLException {
		PreparedStatement p = con.prepareStatement(sentencia);
		try {
			for (int i = 0; i < parametros.length; i++) {
				p.setObject(i + 1, parametros[i]);
			}
			p.executeUpdate();
		} finally {
			p.close();
		}
	}
}
