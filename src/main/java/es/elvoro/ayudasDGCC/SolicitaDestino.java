/*
 * Represents one destination chosen in a request, stored as a SOLICITADESTINO row with its request
 * id, subtype, destination id and position. findByIDSolicita loads all rows of one request into
 * objects, and inserta writes the current object as a new row. Each database call opens its own
 * connection and releases it in a finally block.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

public class SolicitaDestino {

	private int id_Solicita = -1;
	private int id_subtipo = -1;
	private int id_destino = -1;
	private int orden = -1; // Orden de seleccion

	private boolean completo = true;

	/**
	 * Without ORDER BY the rows come back in whatever order the database gives; the orden field
	 * holds the chosen position.
	 */
	private static final String findByIDSolicita = "SELECT ID_SOLICITA,ID_SUBTIPO, IDDESTINO, ORDEN FROM  SOLICITADESTINO  WHERE id_Solicita = ?";

	public SolicitaDestino(int id_Solicita, int id_subtipo, int id_destino,
			int orden) {
		this.id_Solicita = id_Solicita;
		this.id_subtipo = id_subtipo;
		this.id_destino = id_destino;
		this.orden = orden;
	}

	/**
	 * 
	 * @param id_Solicita
	 *            int
	 * @return lista de destinos de la solicitud, o null si no tiene ninguno
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static ArrayList<SolicitaDestino> findByIDSolicita(int id_Solicita)
			throws SQLException, NamingException {
		ArrayList<SolicitaDestino> lista = new ArrayList<SolicitaDestino>();

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(findByIDSolicita);
			p.setInt(1, id_Solicita);
			rs = p.executeQuery();

			while (rs.next()) {
				int idSolicita = rs.getInt(1);
				int id_subtipo = rs.getInt(2);
				int id_destino = rs.getInt(3);
				int orden = rs.getInt(4);

				lista.add(new SolicitaDestino(idSolicita, id_subtipo,
						id_destino, orden));
			}
			lista.trimToSize();
			// An empty result gives null rather than an empty list, so callers must test for null
			// before iterating.
			if (lista.size() > 0)
				return lista;
			return null;
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	} // findByIDSolicita(int)

	/**
	 * Returns true only when exactly one row was inserted; a database error throws instead of
	 * returning false.
	 */
	public boolean inserta() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;

		String insert = "INSERT INTO  SOLICITADESTINO  (ID_SOLICITA,ID_SUBTIPO, IDDESTINO, ORDEN)  VALUES (?, ?, ?, ?)";

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(insert);
			p.setInt(1, this.getId_Solicita());
			p.setInt(2, this.getId_subtipo());
			p.setInt(3, this.getId_destino());
			p.setInt(4, this.getOrden());
			int n = p.executeUpdate();
			if (n == 1)
				return true;
			return false;
		} finally {
			Conexiones.desconectar(conexion, p);
		}
	}

	/**
	 * Equality ignores orden, so the same destination at a different position counts as equal.
	 * hashCode uses the same three fields, so equal objects share a bucket in hash-based
	 * collections.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof SolicitaDestino))
			return false;
		boolean sonIguales = false;

		SolicitaDestino solTemp = (SolicitaDestino) obj;
		sonIguales = (solTemp.getId_destino() == this.getId_destino()
				&& solTemp.getId_Solicita() == this.getId_Solicita() && solTemp
				.getId_subtipo() == this.getId_subtipo());
		return sonIguales;
	}

	public int hashCode() {
		// Combines the same three fields as equals; for destino 5, solicitud 2 and subtipo 3, h is
		// 31*5+2 = 157 and the result is 31*157+3 = 4870.
		int h = 31 * this.getId_destino() + this.getId_Solicita();
		return 31 * h + this.getId_subtipo();
	}

	public int getId_destino() {
		return id_destino;
	}

	public void setId_destino(int id_destino) {
		this.id_destino = id_destino;
	}

	public int getId_Solicita() {
		return id_Solicita;
	}

	public void setId_Solicita(int id_Solicita) {
		this.id_Solicita = id_Solicita;
	}

	public int getId_subtipo() {
		return id_subtipo;
	}

	public void setId_subtipo(int id_subtipo) {
		this.id_subtipo = id_subtipo;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

}
