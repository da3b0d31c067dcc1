package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Esta clase guarda la información de la tabla Ambito en la base de datos
 * 
 */
public class Ambito {

	/** Identificador del ámbito*/
	private long id_ambito = -1L;

	/** Ámbito en el que puede desarrollarse una actividad **/
	private String ambito = null;

	public Ambito() {
		super();
	}

	public String getAmbito() {
		return this.ambito;
	}

	public void setAmbito(String ambito) {
		this.ambito = ambito;
	}

	/**
	 * @return the {@link id_ambito}
	 */
	public long getId_ambito() {
		return id_ambito;
	}

	/**
	 * @param id_ambito
	 *            the {@link id_ambito} to set
	 */
	public void setId_ambito(long id_ambito) {
		this.id_ambito = id_ambito;
	}

	/**
	 * Genera una query para buscar un objeto ámbito con cierto identificador.
	 * Si el id no es positivo no se buscará nada.
	 * Si no se encuentra ninguna coincidencia el ambito permanece sin
	 * modificar.
	 */
	public void buscar() {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		// With an id of zero or less no query runs and both fields keep their values.
		if (this.id_ambito > 0L) {
			try {

				conexion = Conexiones.conectar();

				StringBuffer sql = new StringBuffer();
				sql.append("SELECT a.id_ambito, a.ambito from ambito a where ");
				if (this.id_ambito > 0L) {
					sql.append(" id_ambito =? ");
				}

				p = conexion.prepareStatement(sql.toString());

				if (this.id_ambito > 0L) {
					p.setLong(1, this.id_ambito);
				}

				rs = p.executeQuery();

				// Only the first row is read. The id is overwritten with the value stored in the
				// table.
				if (rs.next()) {
					this.ambito = rs.getString("ambito");
					this.id_ambito = rs.getLong("id_ambito");
				}
			} catch (SQLException e) {
				// Errors are printed and raised as unchecked exceptions, so callers can tell
				// a failure from no match.
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (NamingException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				Conexiones.desconectar(conexion, p, rs);
			}
		}
	}

	/**
	 * Genera una query para buscar todos los ambitos disponibles.
	 * Si no se encuentra ninguna coincidencia el vector queda vacío;
	 * si falla la conexión o la consulta se devuelve null.
	 */
	public Vector<Ambito> listado() {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		Vector<Ambito> ambitosDisponibles = null;
		Ambito ambitoActual = null;
		try {

			conexion = Conexiones.conectar();

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT a.id_ambito, a.ambito from ambito a  ");

			p = conexion.prepareStatement(sql.toString());

			rs = p.executeQuery();

			// The vector is created only after the query runs. A failure while connecting,
			// querying or iterating returns null.
			ambitosDisponibles = new Vector<Ambito>();
			while (rs.next()) {
				ambitoActual = new Ambito();
				ambitoActual.setAmbito(rs.getString("ambito"));
				ambitoActual.setId_ambito(rs.getLong("id_ambito"));
				ambitosDisponibles.add(ambitoActual);
				ambitoActual = null;
			}

			return ambitosDisponibles;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} catch (NamingException e) {
			e.printStackTrace();
			return ambitosDisponibles;
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}
}
