/*
 * Entidad is the organisation kind of Solicitante and adds a name, acronym, web address and entity
 * type stored in the Entidad table under id_Solicitante. The id and document constructors let the
 * parent load first, then recuperaDatos reads the row and sets entidadNueva when none exists. crea
 * and actualiza each run the parent write and the Entidad write on one connection with autocommit
 * off, so both commit together or both roll back. Autocommit is restored before the connection is
 * released.
 */
package es.elvoro.ayudasDGCC;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.NamingException;

public class Entidad extends Solicitante implements Serializable {

	private String nombre;
	private String siglas;
	private int idTipoEntidad;
	private String urlWeb;
	private boolean entidadNueva = false;

	public Entidad() {
		esPersona = false;
	}

	/**
	 * The parent constructor resolves the document, and getId then supplies the id used to read
	 * the Entidad row.
	 */
	public Entidad(String doc) throws SQLException, NamingException {
		super(doc, false);
		recuperaDatos(getId());
	}

	public Entidad(int id) throws SQLException, NamingException {
		super(id);
		recuperaDatos(id);
		esPersona = false;
	}

	/**
	 * When no row exists, the fields keep their current values and only entidadNueva is set.
	 */
	private void recuperaDatos(int id) throws javax.naming.NamingException,
			java.sql.SQLException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			String from = "Entidad";
			String consulta = "SELECT nombre, siglas,URLWEB,IDTIPOENTIDAD FROM "
					+ from + " WHERE id_Solicitante = ?";
			conexion = es.elvoro.ayudasDGCC.Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, id);
			rs = p.executeQuery();
			if (rs.next()) {
				nombre = rs.getString("nombre");
				siglas = rs.getString("siglas");
				urlWeb = rs.getString("URLWEB");
				idTipoEntidad = rs.getInt("IDTIPOENTIDAD");
				entidadNueva = false;
			} else {
				entidadNueva = true;
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	public String getNombre() {
		return nombre;
	}

	public String getSiglas() {
		return siglas;
	}

	public boolean esPersona() {
		return false;
	}

	public boolean esEntidad() {
		return true;
	}

	public void actualiza() throws SQLException, NamingException {
		String tabla = "Entidad";
		String update = "UPDATE " + tabla + " " + " SET nombre=?, siglas=?, "
				+ " URLWEB=? ,IDTIPOENTIDAD=? " + " WHERE id_Solicitante=?";

		Connection conexion = null;
		PreparedStatement p = null;

		try {
			conexion = es.elvoro.ayudasDGCC.Conexiones.conectar();
			conexion.setAutoCommit(false);

			// The parent update must share this connection so that its change commits or rolls
			// back together with the Entidad row.
			super.actualiza(conexion);

			p = conexion.prepareStatement(update);
			p.setString(1, nombre);
			p.setString(2, siglas);
			p.setString(3, urlWeb);
			// Here zero and negative types are written as NULL, as in crea.
			if (idTipoEntidad <= 0) {
				p.setNull(4, Types.INTEGER);
			} else {
				p.setInt(4, idTipoEntidad);
			}
			p.setInt(5, id_Solicitante);
			p.executeUpdate();
			conexion.commit();

		} catch (SQLException sqle) {
			if (conexion != null)
				conexion.rollback();
			throw sqle;
		} finally {
			// Autocommit is reset before release, and errors from that reset are ignored so
			// desconectar still runs.
			try {
				if (conexion != null && !conexion.getAutoCommit()) {
					conexion.setAutoCommit(true);
				}
			} catch (Throwable t) {
			}
			Conexiones.desconectar(conexion, p);
		}
	}

	/**
	 * entidadNueva is cleared before the insert and stays false even when the insert fails. The
	 * parent row is only inserted while esNuevo is true.
	 */
	public void crea() throws SQLException, NamingException {
		entidadNueva = false;
		boolean eraNuevo = esNuevo;
		Connection conexion = null;
		PreparedStatement p = null;
		try {
			String into = "Entidad";
			String insert = "INSERT INTO " + into
					+ " (id_Solicitante, nombre, siglas,URLWEB,IDTIPOENTIDAD) "
					+ " VALUES(?, ?, ?, ?, ?)";
			conexion = es.elvoro.ayudasDGCC.Conexiones.conectar();
			conexion.setAutoCommit(false);

			if (esNuevo) {
				super.inserta(conexion);
			}

			p = conexion.prepareStatement(insert);
			p.setInt(1, id_Solicitante);
			p.setString(2, nombre);
			p.setString(3, siglas);
			p.setString(4, urlWeb);
			// Example: the no-argument constructor leaves idTipoEntidad at 0, which is stored as
			// NULL.
			if (idTipoEntidad <= 0) {
				p.setNull(5, Types.INTEGER);
			} else {
				p.setInt(5, idTipoEntidad);
			}
			p.executeUpdate();
			conexion.commit();

		} catch (SQLException e) {
			// The rollback undoes any Solicitante row written here, so the applicant keeps the new
			// state it had before.
			esNuevo = eraNuevo;
			if (conexion != null)
				conexion.rollback();
			throw e;
		} finally {
			try {
				if (conexion != null && !conexion.getAutoCommit()) {
					conexion.setAutoCommit(true);
				}
			} catch (Throwable t) {
			}
			Conexiones.desconectar(conexion, p);
		}
	}

	public void setNombre(String nom) {
		nombre = nom;
	}

	public void setSiglas(String s) {
		siglas = s;
	}

	public String getNombreCompleto() {
		return nombre;
	}

	public int getIdTipoEntidad() {
		return idTipoEntidad;
	}

	public void setIdTipoEntidad(int idTipoEntidad) {
		this.idTipoEntidad = idTipoEntidad;
	}

	public String getUrlWeb() {
		return urlWeb;
	}

	public void setUrlWeb(String urlWeb) {
		this.urlWeb = urlWeb;
	}

	/**
	 * True when the constructor found no Entidad row and crea has not been called since.
	 */
	public boolean esEntidadNueva() {
		return entidadNueva;
	}

}
