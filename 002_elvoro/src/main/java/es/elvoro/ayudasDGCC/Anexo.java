/*
 * Maps the annex rows of an aid request to objects and writes them back. The static factories read
 * `anexos`, then one `ANEXOSENADMINISTRACION` row per annex for the delivery date and organism,
 * and finally each annex's URL set through `URLAnexo`. Rows are keyed in one of two ways: by
 * request (`id_solicita` plus `id_requiereanexo`) or by expediente (`idexpediente` plus
 * `id_requiereanexo`), and each write method has a variant for each key. The update methods first
 * write the state, then upsert or delete the administration row, and last, after their connection
 * is released, compare the stored URLs with the in-memory set. Write methods connect through the
 * `dataSource` field, which `setDataSource` sets; read methods use the default connection.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**
 * @descripcion Contiene la informacion basica del anexo de una solicitud. Se
 *              encarga de cargar, actualizar y borrar un anexo la BD. Desde
 *              este metodo se gestionan las URL de los anexos.
 * 
 */
public class Anexo {

	/**
	 * Request id, -1 until set. Annexes built by `getInstanceExpediente` keep -1 here, so their
	 * request-keyed methods match no row.
	 */
	private int id_Solicita = -1;
	/**
	 * Required-annex id. Together with `id_Solicita` it is the identity that `iguales` and
	 * `equals` compare.
	 */
	private int id_RequiereAnexo = -1;
	/**
	 * Null means no URLs. The URL sync in the update methods treats null as an empty set, so every
	 * stored URL is deleted.
	 */
	private Set<URLAnexo> urls = null;
	/**
	 * A value of 0 makes both update methods delete the matching `ANEXOSENADMINISTRACION` rows.
	 */
	private int idEstadoAnexo = -1;
	/**
	 * `insertaExpediente` writes nothing to `anexos` while this is -1 or 0.
	 */
	private int idExpediente = -1;
	private String organismo = "";
	/**
	 * While null, the update and insert methods skip `ANEXOSENADMINISTRACION` entirely.
	 */
	private Calendar fechaEntrega = null;
	private long id_permisosSolicita = -1;
	/**
	 * Used only by the write methods, which pass it to `Conexiones.conectar(dataSource)`. The
	 * empty default is passed as is.
	 */
	private String dataSource = "";

	/**
	 * @param sol
	 *            La solicitud
	 * @param ra
	 *            El anexo que queremos obtener
	 */
	protected Anexo(Solicitud sol, RequiereAnexo ra) {
		// Copies only the two ids; the state stays -1 until `load()` reads it.
		this.id_Solicita = sol.getId();
		this.id_RequiereAnexo = ra.getId();
	}

	/**
	 * @param idRA
	 *            El identificador del anexo
	 * @param idSolicitud
	 *            El identificador de la solicitud
	 */
	protected Anexo(Integer idRA, Integer idSolicitud) {
		// Both arguments are auto-unboxed, so a null `Integer` throws `NullPointerException` here.
		this.id_RequiereAnexo = idRA;
		this.id_Solicita = idSolicitud;
	}

	/**
	 * Busca todos los anexos de una solicitud
	 * 
	 * @param sol
	 * 
	 * @return Una lista de anexos de la solicitud
	 * @throws NamingException
	 * @throws SQLException
	 */
	public static ArrayList<Anexo> getInstance(Solicitud sol)
			throws SQLException, NamingException {
		// Returns the annexes of one request, each with its administration data and URLs, or null
		// when the request has none.
		ArrayList<Anexo> lista = new ArrayList<Anexo>();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		Connection conexion2 = null;
		PreparedStatement p2 = null;
		ResultSet rs2 = null;

		int idSolicita = sol.getId();

		try {
			// The outer connection stays open for the whole loop while a second connection is
			// opened per row.
			conexion = Conexiones.conectar();

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT id_requiereanexo, idestadoanexo, idexpediente, id_permisossolicita ");
			sql.append("  FROM anexos  ");
			sql.append(" WHERE id_solicita = ? ");

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, idSolicita);

			rs = p.executeQuery();

			int idRA = -1;
			int idexpediente = -1;
			int idEstadoAnexo = -1;
			long id_permisosSolicita = -1;
			String organismo = "";
			Calendar fechaEntrega = null;
			Date fij = null;

			// Each `anexos` row costs one extra query: for N annexes that is 1 + N queries here,
			// plus the URL loads afterwards.
			while (rs.next()) {
				idRA = rs.getInt("id_requiereanexo");
				idexpediente = rs.getInt("idexpediente");
				idEstadoAnexo = rs.getInt("idestadoanexo");
				id_permisosSolicita = rs.getLong("id_permisossolicita");

				conexion2 = null;
				conexion2 = Conexiones.conectar();

				p2 = null;
				rs2 = null;
				fij = null;
				// The per-row values are reset so that a row with no administration data does not
				// inherit them. Example: row 1 has a date, row 2 has none; without this reset row
				// 2 would carry row 1's date and organism.
				fechaEntrega = null;
				organismo = "";

				sql = new StringBuffer();
				sql.append("SELECT FECHAENTREGA, ORGANISMO ");
				sql.append("  FROM ANEXOSENADMINISTRACION  ");
				sql.append(" WHERE ID_SOLICITA = ? and ID_REQUIEREANEXO=?");

				p2 = conexion2.prepareStatement(sql.toString());
				p2.setInt(1, idSolicita);
				p2.setInt(2, idRA);

				rs2 = p2.executeQuery();

				// Only the first matching administration row is read. With none, the date stays
				// null and the organism stays "". If the column is SQL NULL, `getString` yields
				// null.
				if (rs2.next()) {
					fij = rs2.getDate("FECHAENTREGA");

					if (fij != null) {
						fechaEntrega = ControlFecha.toCalendar(fij);
					}

					organismo = rs2.getString("ORGANISMO");
				}

				// Released each iteration. The `finally` block releases the last inner set again,
				// including when an exception interrupts the loop.
				Conexiones.desconectar(conexion2, p2, rs2);

				// The URLs are not set yet; they are loaded once every row has been read.
				lista.add(new Anexo(idSolicita, idRA, idEstadoAnexo,
						idexpediente, fechaEntrega, organismo,
						id_permisosSolicita));
			}
			lista.trimToSize();

			// An empty result yields null, not an empty list, so callers must check for null.
			if (lista.size() > 0) {
				// URLs
				for (Anexo a : lista) {
					// Loading the URLs needs `id_Solicita` and `id_RequiereAnexo`, which the
					// constructor above has already set.
					a.loadURLs();
				}
				return lista;
			} else {
				return null;
			}

		} finally {
			// Releases the last per-row resources and the outer ones on both normal return and
			// exception.
			Conexiones.desconectar(conexion2, p2, rs2);
			Conexiones.desconectar(conexion, p, rs);
		}

	}

	/**
	 * Busca todos los anexos de una solicitud y las de su expediente.
	 * 
	 * @param sol
	 * @return Una lista de anexos de la solicitud
	 */
	public static ArrayList<Anexo> getInstanceExpediente(Solicitud sol)
			throws SQLException, NamingException {
		// Uses `solicitaayuda` to find the request's expediente and returns every annex of that
		// expediente, including annexes stored under other requests. Returns null when there are
		// none.
		ArrayList<Anexo> lista = new ArrayList<Anexo>();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		Connection conexion2 = null;
		PreparedStatement p2 = null;
		ResultSet rs2 = null;

		int idSolicita = sol.getId();

		try {
			conexion = Conexiones.conectar();

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT a.id_requiereanexo, a.idestadoanexo, a.idexpediente, a.id_solicita, a.id_permisossolicita ");
			sql.append("  FROM anexos a, solicitaayuda sa ");
			// The join means a request with no `solicitaayuda` row, or one whose expediente has no
			// annexes, gives an empty result.
			sql.append(" WHERE sa.id_solicita=? and sa.idexpediente = a.idexpediente ");

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, idSolicita);

			rs = p.executeQuery();

			int idRA = -1;
			int idExpediente = -1;
			int idEstadoAnexo = -1;
			long id_permisosSolicita = -1;
			String organismo = "";
			Calendar fechaEntrega = null;
			Date fij = null;

			while (rs.next()) {
				idRA = rs.getInt("id_requiereanexo");
				idExpediente = rs.getInt("idexpediente");
				idEstadoAnexo = rs.getInt("idestadoanexo");
				id_permisosSolicita = rs.getLong("id_permisossolicita");

				conexion2 = null;
				conexion2 = Conexiones.conectar();

				p2 = null;
				rs2 = null;
				fij = null;
				// Reset per row, for the same reason as in `getInstance`.
				fechaEntrega = null;
				organismo = "";

				sql = new StringBuffer();
				sql.append("SELECT FECHAENTREGA, ORGANISMO ");
				sql.append("  FROM ANEXOSENADMINISTRACION  ");
				sql.append(" WHERE ID_SOLICITA = ? and ID_REQUIEREANEXO=?");

				p2 = conexion2.prepareStatement(sql.toString());
				// Each annex's administration row is looked up by the request that owns that
				// `anexos` row, not by `sol`.
				p2.setInt(1, rs.getInt("id_solicita"));
				p2.setInt(2, idRA);

				rs2 = p2.executeQuery();

				if (rs2.next()) {
					fij = rs2.getDate("FECHAENTREGA");

					if (fij != null) {
						fechaEntrega = ControlFecha.toCalendar(fij);
					}

					organismo = rs2.getString("ORGANISMO");
				}

				Conexiones.desconectar(conexion2, p2, rs2);

				// The request id is set to -1, so these objects are keyed by expediente. As a
				// result, `iguales` treats two of them with the same required-annex id as equal,
				// whichever request they came from.
				lista.add(new Anexo(-1, idRA, idEstadoAnexo, idExpediente,
						fechaEntrega, organismo, id_permisosSolicita));
			}

			lista.trimToSize();

			if (lista.size() > 0) {
				// URLs
				for (Anexo a : lista) {
					// Loads URLs by expediente, since the request id is -1 here.
					a.loadURLsPorExpediente();
				}

				return lista;
			} else {
				return null;
			}

		} finally {
			Conexiones.desconectar(conexion2, p2, rs2);
			Conexiones.desconectar(conexion, p, rs);
		}

	}

	/**
	 * @return El identificador de la solicitud al que pertenece el anexo
	 */
	public int getIdSolicita() {
		return id_Solicita;
	}

	/**
	 * @return El identificador del anexo
	 */
	public int getIdRequiereAnexo() {
		return id_RequiereAnexo;
	}

	/**
	 * @param i
	 *            El nuevo estado del anexo
	 */
	public void setIdEstadoAnexo(int i) {
		idEstadoAnexo = i;
	}

	/**
	 * Actualiza el estado y las URLs del anexo en la BD
	 * @throws NamingException
	 * 
	 */
	public void actualizaBdD() throws SQLException, NamingException {

		// Order of steps: update the state, upsert the administration row, delete it when the
		// state is 0, then, after the connection is released, reconcile URLs.
		Connection conexion = null;
		PreparedStatement p = null;
		try {
			conexion = Conexiones.conectar(dataSource);

			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE anexos");
			sql.append("   SET idestadoanexo = ?");
			sql.append(" WHERE id_solicita = ? AND id_requiereanexo = ?");

			p = conexion.prepareStatement(sql.toString());

			// If no `anexos` row matches, zero rows change and no row is created.
			p.setInt(1, idEstadoAnexo);
			p.setInt(2, id_Solicita);
			p.setInt(3, id_RequiereAnexo);
			p.executeUpdate();

			// Upsert: update first, and insert only when the update touched zero rows. Example:
			// the first time a date is set, the update returns 0 and the insert creates the row;
			// later calls just update it.
			if (fechaEntrega != null) {
				int registrosAfectados = 0;
				sql = null;
				// The previous statement is closed before `p` is reused, so only one statement is
				// open at a time.
				p.close();
				p = null;
				sql = new StringBuffer();
				sql.append("UPDATE ANEXOSENADMINISTRACION");
				sql.append(" SET FECHAENTREGA=?, ORGANISMO=?  WHERE id_requiereanexo = ? AND ");
				sql.append(" id_solicita =? ");

				p = conexion.prepareStatement(sql.toString());
				p.setDate(1, ControlFecha.toSQLDate(fechaEntrega));

				p.setString(2, organismo);
				p.setInt(3, id_RequiereAnexo);
				p.setInt(4, id_Solicita);

				registrosAfectados = p.executeUpdate();

				if (registrosAfectados == 0) {
					sql = null;
					p.close();
					p = null;
					sql = new StringBuffer();
					sql.append("INSERT INTO ANEXOSENADMINISTRACION");
					sql.append(" (FECHAENTREGA, ORGANISMO,id_requiereanexo,id_solicita)");
					sql.append(" values(?,?,?,?)  ");

					p = conexion.prepareStatement(sql.toString());
					p.setDate(1, ControlFecha.toSQLDate(fechaEntrega));
					p.setString(2, organismo);
					p.setInt(3, id_RequiereAnexo);
					p.setInt(4, id_Solicita);

					p.executeUpdate();
				}

			}
			
			// State 0 removes the administration row. If a date was also set, the row written just
			// above is deleted again in this same call.
			if (idEstadoAnexo == 0) {
				sql = null;
				// `p` is never null here, because the state update always assigns it.
				p.close();
				p = null;
				
				sql = new StringBuffer();
				sql.append("DELETE FROM ANEXOSENADMINISTRACION");
				sql.append("      WHERE id_solicita = ? AND id_requiereanexo = ?");
				p = conexion.prepareStatement(sql.toString());
				p.setInt(1, id_Solicita);
				p.setInt(2, id_RequiereAnexo);
				p.executeUpdate();
				
				sql = null;
				p.close();
				// Left null so that the release call in `finally` gets no statement to close
				// twice.
				p = null;
			}

		} catch (Exception e) {
			// Resources are released here and again in `finally`, and the exception is rethrown
			// unchanged.
			System.out.println(e);
			Conexiones.desconectar(conexion, p);
			throw e;
		} finally {
			Conexiones.desconectar(conexion, p);
		}

		// Gestionado de URLs
		Set<URLAnexo> urlAnt = URLAnexo.getInstance(this);
		if (urlAnt != null) {
			for (URLAnexo u : urlAnt) {
				if (urls != null && urls.contains(u)) {
					continue;
				} else {
					u.delete();
				}
			}
		}

		// Inserts only the URLs that are not already stored. When nothing is stored, every
		// in-memory URL is inserted.
		if (urls != null) {
			for (URLAnexo u : urls) {
				if (urlAnt != null && urlAnt.contains(u)) {
					continue;
				} else {
					u.insert();
				}
			}
		}

	}

	/**
	 * Inserta el anexo (con sus urls) en la BD
	 * @throws NamingException
	 * 
	 */
	public void inserta() throws SQLException, NamingException {
		// Inserts the annex only when its required annex has no expediente. Otherwise only the
		// URLs are inserted.
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		// Stays -1 when `REQUIEREANEXO` has no row for this id, so neither branch writes to
		// `anexos`.
		int expediente = -1;
		try {
			conexion = Conexiones.conectar(dataSource);

			// Miramos si tiene expediente asociado para insertar en la tabla
			// manejando este atributo o no
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT EXPEDIENTE FROM  REQUIEREANEXO");
			sql.append("  WHERE ID_REQUIEREANEXO=?");
			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, id_RequiereAnexo);
			rs = p.executeQuery();
			if (rs.next()) {
				// JDBC's `getInt` returns 0 for SQL NULL, so a NULL `EXPEDIENTE` column counts as
				// "no expediente".
				expediente = rs.getInt("expediente");
			}
			rs.close();
			rs = null;

			// Any nonzero value, including -1, skips both inserts below.
			if (expediente == 0) {// No tiene expediente asociado, por lo que no
									// habra idexpediente y lo pondremos a null
				sql = null;
				sql = new StringBuffer();
				sql.append("INSERT INTO anexos");
				sql.append("            (id_solicita, id_requiereanexo, idestadoanexo, idexpediente)");
				sql.append("     VALUES (?, ?, ?, ?)");

				p = conexion.prepareStatement(sql.toString());
				p.setInt(1, id_Solicita);
				p.setInt(2, id_RequiereAnexo);
				p.setInt(3, idEstadoAnexo);

				// An annex without expediente stores idexpediente as NULL.
				p.setNull(4, Types.NUMERIC);

				p.executeUpdate();

				// The administration row is created only when a delivery date is present. The
				// organism is written along with the date.
				if (fechaEntrega != null) {
					sql = null;
					p.close();
					p = null;
					sql = new StringBuffer();
					sql.append("INSERT INTO ANEXOSENADMINISTRACION");
					sql.append(" (FECHAENTREGA, ORGANISMO,id_requiereanexo,id_solicita)");
					sql.append(" values(?,?,?,?)  ");

					p = conexion.prepareStatement(sql.toString());
					p.setDate(1, ControlFecha.toSQLDate(fechaEntrega));
					p.setString(2, organismo);
					p.setInt(3, id_RequiereAnexo);
					p.setInt(4, id_Solicita);

					p.executeUpdate();
				}
			}
		} catch (Exception e) {
			System.out.println(e);
			Conexiones.desconectar(conexion, p);
			throw e;
		} finally {
			Conexiones.desconectar(conexion, p);
		}

		// Insertamos URLs
		if (urls != null) {
			for (URLAnexo u : urls) {
				u.insert();
			}
		}

	}

	/**
	 * Inserta el anexo (con sus urls) en la BD con el expediente al que
	 * pertenece la solicitud del anexo.
	 * @throws NamingException 
	 * 
	 */
	public void insertaExpediente() throws SQLException, NamingException {
		// Like `inserta`, but it stores `idExpediente` instead of NULL, and it takes no decision
		// from `REQUIEREANEXO`.
		Connection conexion = null;
		PreparedStatement p = null;
		try {
			// With -1 or 0, no connection is opened and nothing is written, although the URL
			// inserts below still run.
			if (idExpediente != -1 && idExpediente != 0) {
				conexion = Conexiones.conectar(dataSource);

				StringBuffer sql = new StringBuffer();
				sql.append("INSERT INTO anexos");
				sql.append("            (id_solicita, id_requiereanexo, idestadoanexo, idexpediente)");
				sql.append("     VALUES (?, ?, ?, ?)");

				p = conexion.prepareStatement(sql.toString());
				p.setInt(1, id_Solicita);
				p.setInt(2, id_RequiereAnexo);
				p.setInt(3, idEstadoAnexo);
				p.setInt(4, idExpediente);
				p.executeUpdate();

				// The administration row is keyed by request, not by expediente.
				if (fechaEntrega != null) {
					sql = null;
					p.close();
					p = null;
					sql = new StringBuffer();
					sql.append("INSERT INTO ANEXOSENADMINISTRACION");
					sql.append(" (FECHAENTREGA, ORGANISMO,id_requiereanexo,id_solicita)");
					sql.append(" values(?,?,?,?)  ");

					p = conexion.prepareStatement(sql.toString());
					p.setDate(1, ControlFecha.toSQLDate(fechaEntrega));
					p.setString(2, organismo);
					p.setInt(3, id_RequiereAnexo);
					p.setInt(4, id_Solicita);

					p.executeUpdate();
				}
			}
		} catch (Exception e) {
			System.out.println(e);
			Conexiones.desconectar(conexion, p);
			throw e;
		} finally {
			Conexiones.desconectar(conexion, p);
		}

		// Insertamos URLs
		if (urls != null) {
			for (URLAnexo u : urls) {
				u.insert();
			}
		}

	}

	/**
	 * Borra el anexo en BD
	 * @throws NamingException 
	 * 
	 */
	public void elimina() throws SQLException, NamingException {
		// Deletes the request-keyed rows but leaves the stored URLs untouched.
		Connection conexion = null;
		PreparedStatement p = null;
		try {
			conexion = Conexiones.conectar(dataSource);

			// `ANEXOSOBSERVACIONES` and `ANEXOSENADMINISTRACION` are cleared before the `anexos`
			// row itself.
			StringBuffer sql = new StringBuffer();
			sql.append("DELETE FROM ANEXOSOBSERVACIONES");
			sql.append("      WHERE id_solicita = ? AND id_requiereanexo = ?");

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, id_Solicita);
			p.setInt(2, id_RequiereAnexo);
			p.executeUpdate();

			sql = null;
			p.close();
			p = null;

			sql = new StringBuffer();
			sql.append("DELETE FROM ANEXOSENADMINISTRACION");
			sql.append("      WHERE id_solicita = ? AND id_requiereanexo = ?");

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, id_Solicita);
			p.setInt(2, id_RequiereAnexo);
			p.executeUpdate();

			sql = null;
			p.close();
			p = null;

			sql = new StringBuffer();
			sql.append("DELETE FROM anexos");
			sql.append("      WHERE id_solicita = ? AND id_requiereanexo = ?");

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, id_Solicita);
			p.setInt(2, id_RequiereAnexo);
			p.executeUpdate();
		} finally {
			// Runs on both normal return and exception.
			Conexiones.desconectar(conexion, p);
		}
	}

	/**
	 * Actualiza el estado y las URLs del anexo en la BD por Expediente
	 * 
	 * @param idExpediente
	 * @throws NamingException 
	 */
	public void actualizaBdDPorExpediente(int idExpediente)
			throws SQLException, NamingException {

		// Expediente-keyed counterpart of `actualizaBdD`. It touches every request of the
		// expediente that holds this annex.
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		int solicita_asociado = -1;
		// The argument is stored in the field, so later calls such as `eliminaPorExpediente` use
		// the same expediente.
		this.idExpediente = idExpediente;

		try {
			conexion = Conexiones.conectar(dataSource);

			StringBuffer sql = new StringBuffer();
			sql.append("UPDATE anexos");
			sql.append("   SET idestadoanexo = ?");
			// Updates the state on every `anexos` row of the expediente with this required annex,
			// which can be several requests.
			sql.append(" WHERE idexpediente = ? AND id_requiereanexo = ?");

			p = conexion.prepareStatement(sql.toString());

			p.setInt(1, idEstadoAnexo);
			p.setInt(2, this.idExpediente);
			p.setInt(3, id_RequiereAnexo);
			p.executeUpdate();

			if (fechaEntrega != null) {
				int registrosAfectados = 0;

				sql = null;
				p.close();
				p = null;
				sql = new StringBuffer();
				// Picks the request whose administration row is upserted. With several matches
				// only the first returned row is used. With none, `solicita_asociado` stays -1:
				// the update then matches nothing and the insert writes a row with request id -1.
				sql.append("SELECT id_solicita FROM ANEXOS WHERE idexpediente=? and id_requiereanexo=?");
				p = conexion.prepareStatement(sql.toString());
				p.setInt(1, this.idExpediente);
				p.setInt(2, id_RequiereAnexo);
				rs = p.executeQuery();
				if (rs.next()) {
					solicita_asociado = rs.getInt("ID_SOLICITA");
				}
				sql = null;
				rs.close();
				rs = null;
				p.close();
				p = null;

				sql = new StringBuffer();
				sql.append("UPDATE ANEXOSENADMINISTRACION");
				sql.append(" SET FECHAENTREGA=?, ORGANISMO=?  WHERE id_requiereanexo = ? AND ");
				sql.append(" id_solicita = ?");

				p = conexion.prepareStatement(sql.toString());
				p.setDate(1, ControlFecha.toSQLDate(fechaEntrega));
				p.setString(2, organismo);
				p.setInt(3, id_RequiereAnexo);
				p.setInt(4, solicita_asociado);

				registrosAfectados = p.executeUpdate();

				// Same update-then-insert upsert as in `actualizaBdD`.
				if (registrosAfectados == 0) {
					sql = null;
					p.close();
					p = null;
					sql = new StringBuffer();
					sql.append("INSERT INTO ANEXOSENADMINISTRACION");
					sql.append(" (FECHAENTREGA, ORGANISMO,id_requiereanexo,id_solicita)");
					sql.append(" values(?,?,?,?)  ");

					p = conexion.prepareStatement(sql.toString());
					p.setDate(1, ControlFecha.toSQLDate(fechaEntrega));
					p.setString(2, organismo);
					p.setInt(3, id_RequiereAnexo);
					p.setInt(4, solicita_asociado);

					p.executeUpdate();
				}

			}

			if (idEstadoAnexo == 0) {
				sql = null;
				// `p` is still the state-update statement when no date was set, so the close is
				// always on a live statement.
				p.close();
				p = null;

				// borro
				sql = new StringBuffer();
				// The subquery matches every id_solicita in the expediente that holds this annex. If it
				// returns no row, nothing is deleted.
				sql.append("DELETE FROM ANEXOSENADMINISTRACION ");
				sql.append("     WHERE id_requiereanexo = ? ");
				sql.append("  AND id_solicita IN ");
				sql.append(" (SELECT id_solicita FROM anexos WHERE idexpediente = ? AND id_requiereanexo = ?) ");
				// Parameters 1 and 3 are both the required-annex id: one for the outer filter, one
				// for the subquery.
				p = conexion.prepareStatement(sql.toString());
				p.setInt(1, id_RequiereAnexo);
				p.setInt(2, this.idExpediente);
				p.setInt(3, id_RequiereAnexo);
				p.executeUpdate();
				sql = null;
				p.close();
				p = null;
			}

		} finally {
			Conexiones.desconectar(conexion, p);
		}

		// Gestionado de URLs
		Set<URLAnexo> urlAnt = URLAnexo.getInstancePorExpediente(this);

		if (urlAnt != null) {
			for (URLAnexo u : urlAnt) {
				if (urls != null && urls.contains(u)) {
					continue;
				} else {
					u.delete();
				}
			}
		}

		// Inserts only the URLs missing from storage, or every URL when nothing is stored.
		if (urls != null) {
			for (URLAnexo u : urls) {
				if (urlAnt != null && urlAnt.contains(u)) {
					continue;
				} else {
					u.insert();
				}
			}
		}

	}

	/**
	 * Borra el anexo en la BD, por expediente
	 * @throws NamingException 
	 * 
	 */
	public void eliminaPorExpediente() throws SQLException, NamingException {
		// Removes this annex from every request of the expediente, keyed by the `idExpediente`
		// field. With -1, no row matches.
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		int id_solicita = -1;

		try {
			conexion = Conexiones.conectar(dataSource);

			StringBuffer sql = new StringBuffer();
			
			sql.append("select id_solicita FROM ANEXOS");
			sql.append("      WHERE idexpediente = ? AND id_requiereanexo = ?");
					
			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, idExpediente);
			p.setInt(2, id_RequiereAnexo);
			rs = p.executeQuery();
			// If several requests in the expediente hold the annex, the last id_solicita read is
			// kept. The two deletes below cover every request of the expediente holding the annex.
			while (rs.next()) { 
				id_solicita = rs.getInt("id_solicita");
			}
			
			rs.close();
			sql = null;
			p.close();
			p = null;
			
			sql = new StringBuffer();
			// Both subquery-based deletes must run before `anexos` is cleared: once those rows are
			// gone, the subqueries return nothing and these deletes would match no rows.
			sql.append("DELETE FROM ANEXOSOBSERVACIONES");
			sql.append("      WHERE id_requiereanexo = ? AND id_solicita IN ");
			sql.append(" (SELECT id_solicita FROM anexos WHERE idexpediente = ? AND id_requiereanexo = ?)");

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, id_RequiereAnexo);
			p.setInt(2, idExpediente);
			p.setInt(3, id_RequiereAnexo);
			p.executeUpdate();

			sql = null;
			p.close();
			p = null;

			sql = new StringBuffer();
			sql.append("DELETE FROM ANEXOSENADMINISTRACION");
			sql.append("      WHERE id_requiereanexo = ? AND id_solicita IN ");
			sql.append(" (SELECT id_solicita FROM anexos WHERE idexpediente = ? AND id_requiereanexo = ?)");

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, id_RequiereAnexo);
			p.setInt(2, idExpediente);
			p.setInt(3, id_RequiereAnexo);
			p.executeUpdate();

			sql = null;
			p.close();
			p = null;

			sql = new StringBuffer();
			
			
			// Deletes the `anexos` rows last, for all requests of the expediente at once.
			sql.append("DELETE FROM anexos");
			sql.append("      WHERE idexpediente = ? AND id_requiereanexo = ?");
	

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, idExpediente);
			p.setInt(2, id_RequiereAnexo);
			p.executeUpdate();
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

	}

	/**
	 * Comprueba la igualdad de los anexos (mismo id_RequiereAnexo y mismo id
	 * de la solicitud)
	 * 
	 * @param a
	 *            El anexo con el que comparar
	 * @return true si son el mismo anexo de la misma solicitud
	 */
	public boolean iguales(Anexo a) {
		// A null argument gives false. Only the two ids are compared; the state, dates and URLs
		// are ignored.
		boolean res = false;

		if (a != null) {
			res = (a.id_RequiereAnexo == this.id_RequiereAnexo && a.id_Solicita == this.id_Solicita);
		}

		return res;
	}

	/**
	 * @return El identificador de estado del anexo
	 */
	public int verIdEstadoAnexo() {
		return idEstadoAnexo;
	}

	/**
	 * Delegates to `iguales` for any `Anexo`, so equality means the same required-annex id and the
	 * same request id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof Anexo))
			return false;
		return this.iguales((Anexo) obj);
	}

	/**
	 * Constructor para solicitudes nuevas
	 * 
	 * @param idSolicita
	 *            El identificador de la solicitud a la que pertenece el anexo
	 * @param idRequiereAnexo
	 *            El identificador del anexo
	 * @param idEstadoAnexo
	 *            El identificador del estado del anexo
	 * @param urls
	 *            Las direcciones de archivo del anexo
	 * @throws NamingException 
	 */
	private Anexo(int idSolicita, int idRequiereAnexo, int idEstadoAnexo,
			String... urls) throws SQLException, NamingException {
		id_Solicita = idSolicita;
		id_RequiereAnexo = idRequiereAnexo;
		// An empty varargs array still creates an empty set, unlike `setURLs(String...)`, which
		// stores null.
		if (urls != null) {
			if (this.urls == null) {
				this.urls = new TreeSet<URLAnexo>();
			}
			for (String u : urls) {
				this.urls.add(URLAnexo.newInstance(u, this));
			}
		}
		this.idEstadoAnexo = idEstadoAnexo;
	}

	/**
	 * Constructor para solicitudes existentes
	 * 
	 * @param idSolicita
	 *            El identificador de la solicitud a la que pertenece el anexo
	 * @param idRequiereAnexo
	 *            El identificador del anexo
	 * @param idEstadoAnexo
	 *            El identificador del estado del anexo
	 */
	private Anexo(int idSolicita, int idRequiereAnexo, int idEstadoAnexo) {
		// Sets only the ids and state. The expediente, date, organism and URLs keep their field
		// defaults.
		id_Solicita = idSolicita;
		id_RequiereAnexo = idRequiereAnexo;
		this.idEstadoAnexo = idEstadoAnexo;
	}

	/**
	 * Carga el anexo desde la BD
	 * 
	 * @throws NamingException
	 * @throws SQLException
	 */
	protected void load() throws SQLException, NamingException {
		// Refreshes only the state. If no `anexos` row matches, the current value is kept.
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			c = Conexiones.conectar();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT idestadoanexo");
			sql.append("  FROM anexos");
			sql.append(" WHERE id_solicita = ? AND id_requiereanexo = ?");

			p = c.prepareStatement(sql.toString());
			p.setInt(1, id_Solicita);
			p.setInt(2, id_RequiereAnexo);

			rs = p.executeQuery();

			if (rs.next()) {
				idEstadoAnexo = rs.getInt("idestadoanexo");
			}
		} finally {
			Conexiones.desconectar(c, p, rs);
		}
	}

	/**
	 * @return La lista de direcciones de archivo para el anexo
	 */
	public Set<URLAnexo> getURLs() {
		return urls;
	}

	/**
	 * Replaces the whole in-memory set with the stored one, keyed by request.
	 */
	private void loadURLs() throws SQLException, NamingException {
		this.urls = URLAnexo.getInstance(this);

	}

	/**
	 * Keyed by expediente. `getInstanceExpediente` uses this because its annexes have request id
	 * -1.
	 */
	private void loadURLsPorExpediente() throws SQLException, NamingException {
		this.urls = URLAnexo.getInstancePorExpediente(this);

	}

	/**
	 * Modifica la lista de direcciones del anexo
	 * 
	 * @param u
	 *            la nueva lista de direcciones del anexo
	 */
	public void setURLs(Set<URLAnexo> u) {
		// The reference is stored as given, so later changes to the caller's set are seen by this
		// annex.
		this.urls = u;
	}

	/**
	 * Asigna las URLs pasadas como parametros sustituyendo a las anteriores.
	 */
	public void setURLs(String... urls) throws SQLException, NamingException {
		// Null or no arguments stores null, which makes the next update delete every stored URL.
		// Example: `setURLs()` then `actualizaBdD()` leaves the annex with no URLs.
		if (urls != null && urls.length > 0) {
			Set<URLAnexo> res = new TreeSet<URLAnexo>();
			for (String url : urls) {
				res.add(URLAnexo.newInstance(url, this));
			}
			this.setURLs(res);
		} else {
			this.urls = null;
		}
	}

	/**
	 * The constructor used by both factories. `urls` stays null until the factory loads it.
	 */
	private Anexo(int idSolicita, int idRequiereAnexo, int idEstadoAnexo,
			int idExpediente, Calendar fechaEntrega, String organismo,
			long id_permisosSolicita) {
		this.id_Solicita = idSolicita;
		this.idExpediente = idExpediente;
		this.id_RequiereAnexo = idRequiereAnexo;
		this.idEstadoAnexo = idEstadoAnexo;
		this.fechaEntrega = fechaEntrega;
		this.organismo = organismo;
		this.id_permisosSolicita = id_permisosSolicita;
	}

	public int getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(int idExpediente) {
		this.idExpediente = idExpediente;
	}

	public String getOrganismo() {
		return organismo;
	}

	public void setOrganismo(String organismo) {
		this.organismo = organismo;
	}

	public Calendar getFechaEntrega() {
		return fechaEntrega;
	}

	public void setFechaEntrega(Calendar fechaEntrega) {
		this.fechaEntrega = fechaEntrega;
	}

	public long getId_permisosSolicita() {
		return id_permisosSolicita;
	}

	public void setId_permisosSolicita(long id_permisosSolicita) {
		this.id_permisosSolicita = id_permisosSolicita;
	}

	/**
	 * Turns the permission value into text. Example: `valor_permiso` 2 gives "Permite". A missing
	 * row or a SQL NULL leaves `valor` at 0, which gives "No permite".
	 */
	public String getPermisoSolicita() throws SQLException, NamingException {
		String textoValor = "";
		int valor = 0;
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			c = Conexiones.conectar();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT valor_permiso FROM PERMISOSSOLICITA WHERE id_permisossolicita=?");
			p = c.prepareStatement(sql.toString());
			// The id defaults to -1 when it was never loaded or set.
			p.setLong(1, id_permisosSolicita);
			rs = p.executeQuery();

			if (rs.next()) {
				valor = rs.getInt("valor_permiso");
			}

			if (valor == 0) {
				textoValor = "No permite";
			} else {
				textoValor = "Permite";
			}

			return textoValor;
		} finally {
			Conexiones.desconectar(c, p, rs);
		}
	}

	/**
	 * Must be called before any write method that should use a specific data source.
	 */
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
}
