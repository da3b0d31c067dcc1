/*
 * Extends a generic aid request with the translation-specific data (support and binding types,
 * translated title, publication date, counts, prices, earlier billing and titles, format, imprint,
 * founding year, nationality) kept in one SOLICITATRADUCCION row keyed by id_Solicita. Two
 * constructors load the parent data and then that row, while the constructor taking an internet
 * flag loads only the parent. actualizaBdD and inserta write the parent first and then the
 * translation row on one connection with autocommit off, so both writes share a transaction, and
 * they roll back on SQLException. Numeric fields use -1 for unset, and both writers send SQL NULL
 * for any value that is not positive.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

import javax.naming.NamingException;

public class SolicitudTraduccion extends SolicitudAyuda {

	/**
	 * Null when the column is NULL. The writers also send NULL when the object's id is -1.
	 */
	private TipoSoporte tipoSoporte = null;

	private TipoEncuadernacion tipoEncuadernacion = null;

	/**
	 * The loader can replace this with null when the column is NULL. The writers then send NULL
	 * instead of an empty string.
	 */
	private String tituloTraduccion = "";

	/**
	 * Null when no date is known, which the writers store as a NULL DATE.
	 */
	private Calendar fechaPublicacion = null;

	/**
	 * Stored as integer 1 or 0 and never as NULL.
	 */
	private boolean dominioPublico = false;

	/**
	 * -1 marks an unset count. Because the writers only send positive values, both -1 and 0 end up
	 * as NULL in the database.
	 */
	private long numPaginas = -1;

	private long numPalabras = -1;

	private long numEdicion = -1;

	private long tirada = -1;

	/**
	 * Prices use the same sentinel: a price of 0.0 or -1 is written as NULL, and 12.5 is written
	 * as 12.5.
	 */
	private double pvp = -1;

	private double pvAdmon = -1;

	private double costeTraduccion = -1;

	private double facturacionAnterior = -1;

	/**
	 * An int like its sibling below, and written with Types.NUMERIC rather than DOUBLE when null.
	 */
	private int numTitulosAnterior = -1;

	private int numTitulosDosAnterior = -1;

	private long distribucionLibrerias = -1;

	private String tradAnteriores = "";

	private String formato = "";

	private double pvpVolumen = -1;
	
	private String marcaEditorial = "";
	
	/**
	 * Written as NULL unless positive, for example -1 or 0 gives NULL and 1990 gives 1990.
	 */
	private int anyoConstitucion = -1;
	
	/**
	 * This is the only string field for which an empty value is also written as NULL instead of
	 * "".
	 */
	private String idPaisNacionalidad = "";

	/**
	 * The parent constructor must set id_Solicita before the translation row is read, because
	 * recuperaDatosTraduccion filters on it.
	 */
	public SolicitudTraduccion(int idSolicita, String centroDirectivo) throws SQLException, NamingException {
		super(idSolicita, centroDirectivo);
		recuperaDatosTraduccion();
	}

	/**
	 * Permite cargar la información de la base de datos con los parametros
	 * especificados
	 */
	public SolicitudTraduccion(int idA, int year, String centro) throws SQLException, NamingException {
		super(idA, year, centro);
		recuperaDatosTraduccion();
	}

	/**
	 * Does not call recuperaDatosTraduccion, so every translation field keeps its default (-1, "",
	 * null or false) until set or loaded.
	 */
	public SolicitudTraduccion(int idSolicitante, boolean internet) throws SQLException, NamingException {
		super(idSolicitante, internet);
	}


	/**
	 * Permite cargar los datos de la solicitud de Traducción recuperando los
	 * datos de la base de datos
	 */
	private void recuperaDatosTraduccion() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			// Opens a connection through the no-argument conectar, while the two writers pass
			// dataSource.
			conexion = Conexiones.conectar();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT s.idtiposoporte, s.idtipoencuadernacion, s.titulotraduccion, ");
			sql.append("       s.fechapublicacion,  ");
			sql.append("\t\ts.dominiopublico, s.numpalabras, s.numpaginas, s.numedicion, s.tirada, s.pvp, ");
			sql.append("       s.pvadmon, s.costetraduccion, s.facturacionanterior, s.numtitulosanterior, ");
			sql.append("       s.numtitulosdosanterior, s.distribucionLibrerias, s.tradanteriores,  ");
			sql.append("       s.formato, s.pvpvolumen, s.anyoconstitucion, s.idpaisnacionalidad, s.marcaeditorial");			
			sql.append("  FROM SOLICITATRADUCCION s ");
			// At most the first matching row is used.
			sql.append(" WHERE s.id_solicita = ? ");

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, id_Solicita);
			rs = p.executeQuery();

			// When no row exists, no error is raised and every field keeps its current value.
			if (rs.next()) {

				// getInt returns 0 for SQL NULL, so wasNull is what tells a missing type apart
				// from id 0. For a present id, the object is filled in by its own buscar lookup.
				int idtiposoporte = rs.getInt("idtiposoporte");
				if (rs.wasNull()) {
					tipoSoporte = null;
				} else {
					TipoSoporte ts = new TipoSoporte();
					ts.setIdTipoSoporte(idtiposoporte);
					ts.buscar();
					tipoSoporte = ts;
				}
				
				int idtipoencuadernacion = rs.getInt("idtipoencuadernacion");
				if (rs.wasNull()) {
					tipoEncuadernacion = null;
				} else {
					TipoEncuadernacion te = new TipoEncuadernacion();
					te.setIdTipoEncuadernacion(idtipoencuadernacion);
					te.buscar();
					tipoEncuadernacion = te;
				}
				

				// JDBC matches column labels without regard to case, so this mixed-case name finds
				// the lowercase column in the SELECT.
				Date fp = rs.getDate("fechaPublicacion");
				if (rs.wasNull())
					fechaPublicacion = null;
				else
					fechaPublicacion = ControlFecha.toCalendar(fp);

				// Any nonzero value counts as true, and NULL reads as 0, so it gives false.
				if (rs.getInt("dominioPublico") != 0)
					dominioPublico = true;
				else
					dominioPublico = false;

				// getLong and getDouble return 0 for SQL NULL, so a NULL column reloads as 0
				// rather than -1. Either value is still written back as NULL, because only
				// positive values are sent.
				numPalabras = rs.getLong("numPalabras");
				numPaginas = rs.getLong("numPaginas");
				numEdicion = rs.getLong("numEdicion");
				distribucionLibrerias = rs.getLong("distribucionlibrerias");
				tirada = rs.getLong("tirada");
				pvp = rs.getDouble("pvp");
				pvAdmon = rs.getDouble("pvAdmon");
				costeTraduccion = rs.getDouble("costeTraduccion");
				facturacionAnterior = rs.getDouble("facturacionAnterior");
				numTitulosAnterior = rs.getInt("numTitulosAnterior");
				numTitulosDosAnterior = rs.getInt("numTitulosDosAnterior");
				// getString returns null for NULL columns, so these string fields can become null
				// here.
				tituloTraduccion = rs.getString("tituloTraduccion");
				tradAnteriores = rs.getString("tradAnteriores");
				pvpVolumen = rs.getDouble("pvpVolumen");
				formato = rs.getString("formato");
				marcaEditorial = rs.getString("marcaEditorial");
				anyoConstitucion = rs.getInt("anyoConstitucion");
				idPaisNacionalidad = rs.getString("idPaisNacionalidad");
			}

		} finally {
			// Runs even when the query or a type lookup throws, closing the connection, statement
			// and result set.
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * Actualiza la bdd con los datos contenidos en los atributos de la
	 * soliciutd
	 */
	public void actualizaBdD() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;

		// The connection, autocommit change and parent update all happen inside this try, so a
		// failing parent update is also caught and rolled back below. The value returned by
		// setAutoCommit is passed back at the end to restore the earlier mode.
		try {
			// obtención de la conexión
			conexion = Conexiones.conectar(dataSource);
			// deshabilitamiento del autocommit por defecto
			boolean autoCommitAnterior = Conexiones.setAutoCommit(conexion, false);
			// actualizacion de los datos de la clase padre
			super.actualizaBdD(conexion);

			StringBuffer sql = new StringBuffer();
			// The 23 placeholders are bound by position. Indexes 1 to 22 follow this SET order and
			// 23 is the WHERE id, so adding a column means renumbering the bindings after it.
			sql.append("UPDATE solicitatraduccion ");
			sql.append("   SET idtipoencuadernacion = ?,");
			sql.append("       idtiposoporte = ?,");
			sql.append("       titulotraduccion = ?,");
			sql.append("       fechapublicacion = ?,");
			sql.append("       dominiopublico = ?, ");
			sql.append("       numpalabras = ?, ");
			sql.append("       numpaginas = ?, ");
			sql.append("       numedicion = ?, ");
			sql.append("       pvp = ?, ");
			sql.append("       pvadmon = ?, ");
			sql.append("       costetraduccion = ?, ");
			sql.append("       facturacionanterior = ?, ");
			sql.append("       numtitulosanterior = ?, ");
			sql.append("       numtitulosdosanterior = ?, ");
			sql.append("       tirada = ?, ");
			sql.append("       tradanteriores = ?, ");
			sql.append("       distribucionlibrerias = ?, ");
			sql.append("       formato = ?, ");
			sql.append("       pvpVolumen = ?, ");
			sql.append("       anyoConstitucion = ?, ");
			sql.append("       idpaisnacionalidad = ?, ");
			sql.append("       marcaeditorial = ? ");
			
			sql.append(" WHERE id_solicita = ?");

			p = conexion.prepareStatement(sql.toString());

			// Ids are bound as doubles. A null object or an id of -1 counts as no selection.
			if (tipoEncuadernacion != null
					&& tipoEncuadernacion.getIdTipoEncuadernacion() != -1)
				p.setDouble(1, tipoEncuadernacion.getIdTipoEncuadernacion());
			else
				p.setNull(1, Types.DOUBLE);

			if (tipoSoporte != null
					&& tipoSoporte.getIdTipoSoporte() != -1)
				p.setDouble(2, tipoSoporte.getIdTipoSoporte());
			else
				p.setNull(2, Types.DOUBLE);

			// Only null becomes NULL here, and an empty title is stored as an empty string.
			if (tituloTraduccion != null)
				p.setString(3, tituloTraduccion);
			else
				p.setNull(3, Types.VARCHAR);

			if (fechaPublicacion == null)
				p.setNull(4, Types.DATE);
			else
				p.setDate(4, ControlFecha.toSQLDate(fechaPublicacion));

			// true maps to 1 and false to 0.
			if (dominioPublico == true)
				p.setInt(5, 1);
			else
				p.setInt(5, 0);

			// Example: numPalabras -1 or 0 gives NULL, and 12000 gives 12000.0. The same
			// positive-only rule applies to the counts and prices that follow.
			if (numPalabras > 0)
				p.setDouble(6, numPalabras);
			else
				p.setNull(6, Types.DOUBLE);

			if (numPaginas > 0)
				p.setDouble(7, numPaginas);
			else
				p.setNull(7, Types.DOUBLE);

			if (numEdicion > 0)
				p.setDouble(8, numEdicion);
			else
				p.setNull(8, Types.DOUBLE);

			if (pvp > 0)
				p.setDouble(9, pvp);
			else
				p.setNull(9, Types.DOUBLE);

			if (pvAdmon > 0)
				p.setDouble(10, pvAdmon);
			else
				p.setNull(10, Types.DOUBLE);

			if (costeTraduccion > 0)
				p.setDouble(11, costeTraduccion);
			else
				p.setNull(11, Types.DOUBLE);

			if (facturacionAnterior > 0)
				p.setDouble(12, facturacionAnterior);
			else
				p.setNull(12, Types.DOUBLE);

			// int fields use Types.NUMERIC for their NULL, unlike the long and double fields.
			if (numTitulosAnterior > 0)
				p.setInt(13, numTitulosAnterior);
			else
				p.setNull(13, Types.NUMERIC);

			if (numTitulosDosAnterior > 0)
				p.setInt(14, numTitulosDosAnterior);
			else
				p.setNull(14, Types.NUMERIC);

			if (tirada > 0)
				p.setDouble(15, tirada);
			else
				p.setNull(15, Types.DOUBLE);

			if (tradAnteriores != null)
				p.setString(16, tradAnteriores);
			else
				p.setNull(16, Types.VARCHAR);

			if (distribucionLibrerias > 0)
				p.setDouble(17, distribucionLibrerias);
			else
				p.setNull(17, Types.DOUBLE);

			if (formato != null)
				p.setString(18, formato);
			else
				p.setNull(18, Types.VARCHAR);

			if (pvpVolumen > 0)
				p.setDouble(19, pvpVolumen);
			else
				p.setNull(19, Types.DOUBLE);

			if (anyoConstitucion > 0)
				p.setInt(20, anyoConstitucion);
			else 
				p.setNull(20, Types.NUMERIC);
			
			// Example: null or "" gives NULL, and "ES" is stored as given.
			if(idPaisNacionalidad!=null && !idPaisNacionalidad.equals(""))
				p.setString(21,idPaisNacionalidad);
			else
				p.setNull(21, Types.VARCHAR);

			if (marcaEditorial != null)
				p.setString(22, marcaEditorial);
			else
				p.setNull(22, Types.VARCHAR);

			// The WHERE key is the only binding not guarded by a null or sign check.
			p.setInt(23, id_Solicita);
			
			// Zero rows means no translation row exists for this id, so the parent update made on
			// the same connection is rolled back before throwing.
			int filasActualizadas = p.executeUpdate();
			if (filasActualizadas == 0) {
				// This SQLException is caught by the handler below, which calls rollback again
				// before rethrowing it.
				Conexiones.rollback(conexion);
				throw new SQLException("La solicitud contiene errores."
						+ "Contacte con informática.");
			}
			// commit de todas las operaciones y vuelta al estado autocommit
			// inicial
			Conexiones.setAutoCommit(conexion, autoCommitAnterior); 
			
		}  catch (SQLException sqle) {
			// Only SQLException triggers this rollback. A NamingException skips it and goes
			// straight to the finally block.
			Conexiones.rollback(conexion);
			throw sqle;
		} finally {
			// Closes the connection and statement on both success and failure.
			Conexiones.desconectar(conexion, p);
		}
	}


	/**
	 * Permite introducir en la base de datos la solicitud, nos permite hacer las
	 * operaciones necesarias para asignarle a un usuario y centro directivo la
	 * solicitud actual
	 */
	public void inserta() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;

		// The column order differs from the UPDATE: id_solicita is the 20th value here, before
		// anyoconstitucion, idpaisnacionalidad and marcaeditorial. That is why indexes 20 to 23
		// below do not match actualizaBdD.
		String sql = " INSERT INTO SOLICITATRADUCCION "
				+ " (idtipoencuadernacion, idtiposoporte, titulotraduccion, "
				+ " fechapublicacion,  dominiopublico, numpalabras, numpaginas, numedicion, pvp, pvadmon, costetraduccion, "
				+ " facturacionanterior,numtitulosanterior, " + " numtitulosdosanterior, tirada, tradAnteriores, distribucionlibrerias,"
				+ " formato, pvpvolumen, id_solicita, anyoconstitucion, idpaisnacionalidad, marcaeditorial )" + "  VALUES(?, ?, ?, ?, ?, ?, ?, ?, ? "
				+ ",?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

		// The parent row is inserted first on the same connection, so a failure in either insert
		// can be undone by the rollback below.
		try {
			// obtención de la conexión
			conexion = Conexiones.conectar(dataSource);
			// deshabilitamiento del autocommit por defecto
			boolean autoCommitAnterior = Conexiones.setAutoCommit(conexion, false);
			// actualizacion de los datos de la clase padre
			super.inserta(conexion);

			// Indexes 1 to 19 are bound exactly as in actualizaBdD.
			p = conexion.prepareStatement(sql);

			if (tipoEncuadernacion != null
					&& tipoEncuadernacion.getIdTipoEncuadernacion() != -1)
				p.setDouble(1, tipoEncuadernacion.getIdTipoEncuadernacion());
			else
				p.setNull(1, Types.DOUBLE);

			if (tipoSoporte != null
					&& tipoSoporte.getIdTipoSoporte() != -1)
				p.setDouble(2, tipoSoporte.getIdTipoSoporte());
			else
				p.setNull(2, Types.DOUBLE);

			if (tituloTraduccion != null)
				p.setString(3, tituloTraduccion);
			else
				p.setNull(3, Types.VARCHAR);

			if (fechaPublicacion == null)
				p.setNull(4, Types.DATE);
			else
				p.setDate(4, ControlFecha.toSQLDate(fechaPublicacion));

			if (dominioPublico == true)
				p.setInt(5, 1);
			else
				p.setInt(5, 0);

			if (numPalabras > 0)
				p.setDouble(6, numPalabras);
			else
				p.setNull(6, Types.DOUBLE);

			if (numPaginas > 0)
				p.setDouble(7, numPaginas);
			else
				p.setNull(7, Types.DOUBLE);

			if (numEdicion > 0)
				p.setDouble(8, numEdicion);
			else
				p.setNull(8, Types.DOUBLE);

			if (pvp > 0)
				p.setDouble(9, pvp);
			else
				p.setNull(9, Types.DOUBLE);

			if (pvAdmon > 0)
				p.setDouble(10, pvAdmon);
			else
				p.setNull(10, Types.DOUBLE);

			if (costeTraduccion > 0)
				p.setDouble(11, costeTraduccion);
			else
				p.setNull(11, Types.DOUBLE);

			if (facturacionAnterior > 0)
				p.setDouble(12, facturacionAnterior);
			else
				p.setNull(12, Types.DOUBLE);

			if (numTitulosAnterior > 0)
				p.setInt(13, numTitulosAnterior);
			else
				p.setNull(13, Types.NUMERIC);

			if (numTitulosDosAnterior > 0)
				p.setInt(14, numTitulosDosAnterior);
			else
				p.setNull(14, Types.NUMERIC);

			if (tirada > 0)
				p.setDouble(15, tirada);
			else
				p.setNull(15, Types.DOUBLE);

			if (tradAnteriores != null)
				p.setString(16, tradAnteriores);
			else
				p.setNull(16, Types.VARCHAR);

			if (distribucionLibrerias > 0)
				p.setDouble(17, distribucionLibrerias);
			else
				p.setNull(17, Types.DOUBLE);

			if (formato != null)
				p.setString(18, formato);
			else
				p.setNull(18, Types.VARCHAR);

			if (pvpVolumen > 0)
				p.setDouble(19, pvpVolumen);
			else
				p.setNull(19, Types.DOUBLE);

			// The id is read after super.inserta has run on this connection, so it holds whatever
			// value the parent left in id_Solicita.
			p.setInt(20, id_Solicita);
			
			// Shifted to index 21 because id_solicita takes 20 in this column list.
			if (anyoConstitucion > 0)
				p.setInt(21, anyoConstitucion);
			else 
				p.setNull(21, Types.NUMERIC);
			
			if(idPaisNacionalidad!=null && !idPaisNacionalidad.equals(""))
				p.setString(22,idPaisNacionalidad);
			else
				p.setNull(22, Types.VARCHAR);
			
			if (marcaEditorial != null)
				p.setString(23, marcaEditorial);
			else
				p.setNull(23, Types.VARCHAR);

			// Unlike the update, the affected row count is not checked.
			p.executeUpdate();

			// commit de todas las operaciones y vuelta al estado de autocommit
			// inicial
			Conexiones.setAutoCommit(conexion, autoCommitAnterior);
		} catch (SQLException sqle) {
			// Logs the message and any cause to standard output before rolling back.
			System.out.println("El error es: " + sqle.getMessage());
			if (sqle.getCause() != null)
				System.out.println(sqle.getCause().getLocalizedMessage());
			// Rolls back directly on the connection. A failure here is only logged, so the
			// original exception is the one rethrown.
			try {
				if (conexion != null)
					conexion.rollback();
			} catch (SQLException e) {
				System.out.println("El error es: " + e.getMessage());
				if (e.getCause() != null)
					System.out.println(e.getCause().getLocalizedMessage());
			}
			throw sqle;
		} finally {
			// Closes the connection and statement whether the insert succeeded or failed.
			Conexiones.desconectar(conexion, p);
		}

	}


	/**
	 * Devuelve la selección de la solicitud al estado inicial
	 * 
	 * @param sel
	 * @throws SQLException
	 */

	public void setSeleccion(Seleccion sel) throws SQLException, NamingException {

		// The parent resets the selection first. Of the translation fields, only dominioPublico is
		// then cleared, and the rest keep their values.
		super.setSeleccion(sel);
		// ahora hay que adaptar la solicitud
		dominioPublico = false;

	}

	/**
	 * Returns -1 when never set or loaded, and 0 after loading a NULL column.
	 */
	public double getCosteTraduccion() {
		return costeTraduccion;
	}

	public void setCosteTraduccion(double costeTraduccion) {
		this.costeTraduccion = costeTraduccion;
	}

	/**
	 * Same sentinel as the other counts: -1 unset, 0 after a NULL load.
	 */
	public long getDistribucionLibrerias() {
		return distribucionLibrerias;
	}

	public void setDistribucionLibrerias(long distribucionLibrerias) {
		this.distribucionLibrerias = distribucionLibrerias;
	}

	public boolean isDominioPublico() {
		return dominioPublico;
	}

	public void setDominioPublico(boolean dominioPublico) {
		this.dominioPublico = dominioPublico;
	}

	public double getFacturacionAnterior() {
		return facturacionAnterior;
	}

	public void setFacturacionAnterior(double facturacionAnterior) {
		this.facturacionAnterior = facturacionAnterior;
	}

	/**
	 * Returns the stored Calendar itself, so changes made by the caller alter this request's date.
	 */
	public Calendar getFechaPublicacion() {
		return fechaPublicacion;
	}

	/**
	 * Keeps the caller's Calendar reference, and null means no date.
	 */
	public void setFechaPublicacion(Calendar fechaPublicacion) {
		this.fechaPublicacion = fechaPublicacion;
	}

	/**
	 * Written as NULL unless positive.
	 */
	public long getNumEdicion() {
		return numEdicion;
	}

	public void setNumEdicion(long numEdicion) {
		this.numEdicion = numEdicion;
	}

	public long getNumPaginas() {
		return numPaginas;
	}

	public void setNumPaginas(long numPaginas) {
		this.numPaginas = numPaginas;
	}

	public long getNumPalabras() {
		return numPalabras;
	}

	public void setNumPalabras(long numPalabras) {
		this.numPalabras = numPalabras;
	}

	/**
	 * Read with getInt, so a NULL column comes back as 0.
	 */
	public int getNumTitulosAnterior() {
		return numTitulosAnterior;
	}

	public void setNumTitulosAnterior(int numTitulosAnterior) {
		this.numTitulosAnterior = numTitulosAnterior;
	}

	public int getNumTitulosDosAnterior() {
		return numTitulosDosAnterior;
	}

	public void setNumTitulosDosAnterior(int numTitulosDosAnterior) {
		this.numTitulosDosAnterior = numTitulosDosAnterior;
	}

	/**
	 * Written as NULL unless greater than zero.
	 */
	public double getPvAdmon() {
		return pvAdmon;
	}

	public void setPvAdmon(double pvAdmon) {
		this.pvAdmon = pvAdmon;
	}

	public double getPvp() {
		return pvp;
	}

	public void setPvp(double pvp) {
		this.pvp = pvp;
	}

	/**
	 * May be null when the column was NULL or nothing was set.
	 */
	public TipoEncuadernacion getTipoEncuadernacion() {
		return tipoEncuadernacion;
	}

	public void setTipoEncuadernacion(TipoEncuadernacion tipoEncuadernacion) {
		this.tipoEncuadernacion = tipoEncuadernacion;
	}

	/**
	 * May be null. An object whose id is -1 is also written as NULL.
	 */
	public TipoSoporte getTipoSoporte() {
		return tipoSoporte;
	}

	public void setTipoSoporte(TipoSoporte tipoSoporte) {
		this.tipoSoporte = tipoSoporte;
	}

	public long getTirada() {
		return tirada;
	}

	public void setTirada(long tirada) {
		this.tirada = tirada;
	}

	/**
	 * Can be null after loading a NULL column.
	 */
	public String getTituloTraduccion() {
		return tituloTraduccion;
	}

	public void setTituloTraduccion(String tituloTraduccion) {
		this.tituloTraduccion = tituloTraduccion;
	}

	/**
	 * Can be null after loading, and is stored as NULL when null.
	 */
	public String getTradAnteriores() {
		return tradAnteriores;
	}

	public void setTradAnteriores(String tradAnteriores) {
		this.tradAnteriores = tradAnteriores;
	}

	public String getFormato() {
		return formato;
	}

	public void setFormato(String formato) {
		this.formato = formato;
	}

	/**
	 * Written as NULL unless positive.
	 */
	public double getPvpVolumen() {
		return pvpVolumen;
	}

	public void setPvpVolumen(double pvpVolumen) {
		this.pvpVolumen = pvpVolumen;
	}

	/**
	 * -1 unset, 0 after a NULL load. Both are written as NULL.
	 */
	public int getAnyoConstitucion() {
		return anyoConstitucion;
	}

	public void setAnyoConstitucion(int anyoConstitucion) {
		this.anyoConstitucion = anyoConstitucion;
	}

	/**
	 * May be "", null or a value. Both "" and null are written as NULL.
	 */
	public String getIdPaisNacionalidad() {
		return idPaisNacionalidad;
	}

	public void setIdPaisNacionalidad(String idPaisNacionalidad) {
		this.idPaisNacionalidad = idPaisNacionalidad;
	}

	/**
	 * Can be null after loading a NULL column.
	 */
	public String getMarcaEditorial() {
		return marcaEditorial;
	}

	public void setMarcaEditorial(String marcaEditorial) {
		this.marcaEditorial = marcaEditorial;
	}

}
