/*
 * Holds one extra data value of an application, keyed by the application id and a data id, with an
 * optional nrtelematico, and keeps it in step with the MetaDatos table. Objects come from the
 * loading constructor, from getInstance for all of an application's rows, or from the
 * four-argument constructor for a new value. actualizaBdD picks the write from the value and
 * esNuevo: a non-empty value is inserted when new and updated otherwise, an empty value on an
 * existing row deletes it, and an empty new value throws.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.naming.NamingException;

public class MetaDato {
	private String valor;
	private int id_Solicita = -1;
	private int id_Dato = -1;
	/**
	 * True while no row for the key pair is known to exist; set false after a load or insert and
	 * back to true by borra.
	 */
	private boolean esNuevo = true;
	private String nrtelematico;
	private static final String findBySolicitud="SELECT id_Dato, valor,nrtelematico "+
													 "FROM  MetaDatos  "+
												     "WHERE id_Solicita = ?";

	/**
	 * If no row exists, the ids are still set, so a later setValor plus actualizaBdD can insert it.
	 */
	public MetaDato(int idSol, int idDato) throws SQLException, NamingException {
		final String from = " MetaDatos ";
		final String consulta = "SELECT valor, nrtelematico " + "FROM " + from
				+ " WHERE id_Solicita = ? AND id_Dato=?";
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, idSol);
			p.setInt(2, idDato);

			rs = p.executeQuery();
			if (rs.next()) {
				valor = rs.getString("valor");
				nrtelematico = rs.getString("nrtelematico");
				id_Solicita = idSol;
				id_Dato = idDato;
				esNuevo = false;
			} else {
				// No hay ningun registro asociado
				id_Solicita = idSol;
				id_Dato = idDato;
				esNuevo = true;
				valor = null;
			}

		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

	}

	/**
	 * Marks the value as new even though it may already be stored; getInstance clears the flag
	 * after building from a row.
	 */
	public MetaDato(int idSol, int idDato, String val,String nrtelematico) {
		id_Solicita = idSol;
		id_Dato = idDato;
		valor = val;
		this.nrtelematico=nrtelematico;
		esNuevo = true;
	}
	
	public static ArrayList<MetaDato> getInstance(Solicitud sol) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<MetaDato> lista = new ArrayList<MetaDato>();
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(findBySolicitud);
			p.setInt(1, sol.getId());
			rs = p.executeQuery();
			while (rs.next()) {
				int idDato = rs.getInt(1);
				String valor = rs.getString(2);
				MetaDato metadato = new MetaDato(sol.getId(), idDato, valor,rs.getString(3));
				metadato.esNuevo = false;
				lista.add(metadato);
			}
			lista.trimToSize();
			// Returns null when the application has no rows, so callers must check for null rather
			// than for an empty list.
			return lista.size() > 0? lista : null;
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		
	}

	/**
	 * Returns null when the value is null.
	 */
	public String getValor() {
		return valor == null ? null : valor.trim();
	}

	public void setValor(String val) {
		try {
			// A null argument makes trim throw, which is caught to store null; other values are
			// stored trimmed, so "  " becomes the empty string.
			valor = val.trim();
		} catch (NullPointerException npe) {
			valor = null;
		}
	}

	public boolean esNuevo() {
		return esNuevo;
	}

	private void inserta(Connection conexion) throws SQLException,
			NamingException {
		// Both ids must be positive or an SQLException is raised; a blank value passes silently
		// without writing and leaves esNuevo true.
		if (id_Solicita > 0 && id_Dato > 0) {
			if (valor != null && !valor.trim().equals("")) {// si el valor es
															// nulo no se inserta

				PreparedStatement p = null;
				
				final String tMetaDatos = " MetaDatos ";
				final String insert = "INSERT INTO "
						+ tMetaDatos
						+ " (id_Solicita, id_Dato, valor,nrtelematico) VALUES (?, ?, ?,?)";

				try {

					p = conexion.prepareStatement(insert);
					p.setInt(1, id_Solicita);
					p.setInt(2, id_Dato);
					p.setString(3, valor);
					if (nrtelematico==null) {
						p.setNull(4, Types.VARCHAR);
					} else {
						p.setString(4, nrtelematico);
					}
					p.executeUpdate();
					esNuevo = false;
				} finally {
					Conexiones.desconectar(p);
				}

			}
		} else
			throw new SQLException(
					"Error al insertar el MetaDato, claves incorrectas");
	}

	private void borra(Connection conexion) throws SQLException,
			NamingException {
		PreparedStatement p = null;
		final String tMetaDatos = " MetaDatos ";
		// Deletes by the key pair and marks the object new, so a following actualizaBdD with a
		// value inserts it again.
		final String delete = "DELETE " + tMetaDatos
				+ " WHERE id_Solicita=? AND id_Dato=?";
		try {
			p = conexion.prepareStatement(delete);
			p.setInt(1, id_Solicita);
			p.setInt(2, id_Dato);
			p.executeUpdate();
			esNuevo = true;
		} finally {
			Conexiones.desconectar(p);
		}
	}

	private void actualiza(Connection conexion) throws SQLException,
			NamingException {
		// An empty or null value turns the update into a delete of the row.
		if (valor != null && !valor.equals("")) {
			if (id_Solicita > 0 && id_Dato > 0) {

				PreparedStatement p = null;
				final String tMetaDatos = " MetaDatos ";

				final String update = "UPDATE " + tMetaDatos
						+ " SET valor = ?,nrtelematico=? WHERE id_Solicita = ? AND id_Dato = ?";
				try {
					p = conexion.prepareStatement(update);
					p.setString(1, valor);
					if (nrtelematico==null) {
						p.setNull(2, Types.VARCHAR);
					} else {
						p.setString(2, nrtelematico);
					}
					p.setInt(3, id_Solicita);
					p.setInt(4, id_Dato);
					p.executeUpdate();

				} finally {
					Conexiones.desconectar(p);
				}
			} else
				throw new SQLException(
						"Error al actualizar el MetaDato, claves incorrectas");

		} else
			borra(conexion);// borra en caso de que el valor sea nulo
	}

	public void actualizaBdD(Connection conexion) throws SQLException,
			NamingException {
		// Example: value "abc" on a loaded row goes to actualiza; value null on a loaded row goes
		// to borra; value null on a new object throws RuntimeException.
		if (valor != null && !valor.equals("")) {
			if (esNuevo())
				inserta(conexion);
			else
				actualiza(conexion);
		} else
		{
			if (esNuevo())
				throw new RuntimeException("Imposible guardar un dato extra cuyo valor es nulo");
			else
				// si el valor es nulo
				borra(conexion); // lo borra
		}
	}

	/**
	 * Compares only the key pair, not the value or nrtelematico; a null argument gives false.
	 */
	public boolean iguales(MetaDato md) {
		boolean res = false;
		if (md != null)
			res = md.id_Dato == this.id_Dato
					&& md.id_Solicita == this.id_Solicita;
		return res;

	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof MetaDato))
			return false;
		return iguales((MetaDato) obj);
	}

	public int getIdDato() {
		return id_Dato;
	}

	public int getIdSolicita() {
		return id_Solicita;
	}
	
	public void elimina(Connection conexion) throws SQLException, NamingException {
		// Unlike actualizaBdD, refuses an object not known to be stored before deleting.
		if(esNuevo) throw new SQLException("No se puede eliminar un meta dato que no existe");
		borra(conexion);
	}

	public String getNrtelematico() {
		return nrtelematico;
	}

	public void setNrtelematico(String nrtelematico) {
		this.nrtelematico =  nrtelematico;
	}

}
