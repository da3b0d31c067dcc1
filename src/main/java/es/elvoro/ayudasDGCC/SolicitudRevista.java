/*
 * Models an aid application for a magazine: the common application data is handled by the parent
 * class, and the magazine-specific figures live in one row of the solicitarevistas table keyed by
 * id_solicita. The first two constructors let the parent load the common data, then read this row
 * into the fields. The third leaves every field at its default. inserta and actualizaBdD write the
 * parent data first and this row second, on the same connection with auto-commit off, so a failure
 * rolls back both. In both writers, a numeric field that is not greater than zero is stored as SQL
 * NULL.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.NamingException;

/**
 * Clase que representa una solicitud de ayuda referida a una revista.
 * 
 */
public class SolicitudRevista extends SolicitudAyuda {

	/**
	 * A null periodicity, or one whose id is -1, is written as NULL by both writers.
	 */
	private Periodicidad periodicidad = null;
	private Revista revista = null;

	/**
	 * A value of -1 means the applicant has not given the figure. Since the writers test for
	 * values greater than zero, both -1 and 0 end up as NULL in the database.
	 */
	private long num_anuales = -1;
	private long num_CCAA = -1;
	private String materia_especifica = "";
	private double pvp_suscripcion = -1.0;
	private double pvp_ejemplar = -1.0;
	private boolean institucion_publica = false;
	private long ejemplares_anio_anterior = -1;
	/**
	 * Distribution figures default to 0.0, and because the writers only keep values greater than
	 * zero, an untouched figure is stored as NULL rather than as zero.
	 */
	private double dist_ca_propia = 0.0;
	private double dist_ca_otra = 0.0;
	private double dist_internacional = 0.0;
	private double dist_librerias = 0.0;
	private double dist_gratuita = 0.0;
	private double dist_suscripcion = 0.0;
	private double dist_quioscos = 0.0;
	private double dist_superficies = 0.0;
	private double dist_otros = 0.0;
	private float publicidad = 0.0F;
	private float num_paginas = -1.0F;
	private long tirada = -1;

	/**
	 * Constructor
	 * 
	 * @param idSolicita
	 *            identificación de la solicitud
	 * @param centroDirectivo
	 *            centro directivo de la solicitud
	 * @throws SQLException
	 * @throws NamingException
	 */
	public SolicitudRevista(int idSolicita, String centroDirectivo) throws SQLException, NamingException {
		// recuperaDatosRevista queries by the inherited id_Solicita, so it must run after the
		// parent constructor has set up the common data.
		super(idSolicita, centroDirectivo);
		recuperaDatosRevista();
	}

	/**
	 * Constructor
	 * 
	 * @param idA
	 *            identificación de la ayuda
	 * @param year
	 *            año de convocatoria
	 * @param centro
	 *            centro directivo
	 * @throws SQLException
	 * @throws NamingException
	 */
	public SolicitudRevista(int idA, int year, String centro) throws SQLException, NamingException {
		// The row loaded is the one for whatever id_Solicita the parent constructor leaves after
		// resolving aid, year and centre.
		super(idA, year, centro);
		recuperaDatosRevista();
	}

	/**
	 * Constructor
	 * 
	 * @param idSolicitante
	 *            identificación del solicitante
	 * @param internet
	 *            modalidad presencial/internet
	 * @throws SQLException
	 * @throws NamingException
	 */
	public SolicitudRevista(int idSolicitante, boolean internet) throws SQLException, NamingException {
		// No row is read here, so all magazine fields keep their defaults (-1, 0.0, empty string,
		// null) until set and stored with inserta.
		super(idSolicitante, internet);
	}

	/**
	 * Recupera los datos propios de una revista. Serán los almacenados en la
	 * base de datos y asignados por el solicitante al rellenar la solicitud de
	 * ayuda
	 * 
	 * @throws SQLException
	 * @throws NamingException
	 */
	private void recuperaDatosRevista() throws SQLException, NamingException {

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {

			// This reader connects with the no-argument conectar(), whereas both writers pass
			// dataSource.
			conexion = Conexiones.conectar();

			StringBuffer sql = new StringBuffer();

			sql.append("SELECT s.id_revista, s.id_periodicidad, s.num_anuales, s.num_CCA, ");
			sql.append("\t\ts.materia_especifica, s.precio_suscripcion,");
			sql.append("       s.precio_ejemplar, s.institucion_publica, s.ejem_anyo_anterior, ");
			sql.append("\t\ts.dist_ca_propia, s.dist_ca_otra, s.dist_internacional, s.dist_librerias, ");
			sql.append("       s.dist_gratuita, s.dist_suscripcion, s.dist_quioscos, s.dist_superficies, ");
			sql.append("       s.dist_otros, s.publicidad, s.num_paginas,  ");
			sql.append("       s.tirada  ");
			sql.append("  FROM solicitarevistas s ");
			sql.append(" WHERE s.id_solicita = ? ");

			p = conexion.prepareStatement(sql.toString());

			// Only the first row of the result is used. If there is no row, every field keeps its
			// current value and no error is raised.
			p.setInt(1, this.id_Solicita);

			rs = p.executeQuery();

			Periodicidad periodiciadad;
			// The local revista shadows the field, which is why the field is always written
			// through this.revista.
			Revista revista;
			if (rs.next()) {
				// getInt returns 0 for a NULL column, so wasNull is what tells a missing
				// periodicity apart from id 0.
				int id_periodicidad = rs.getInt("id_periodicidad");
				if (rs.wasNull())
					periodicidad = null;
				else {
					periodiciadad = new Periodicidad();
					periodiciadad.setId_periodicidad(id_periodicidad);
					// The object is looked up with buscar only after its id is set, because the id
					// is the only thing known at this point.
					periodiciadad.buscar();
					periodicidad = periodiciadad;
				}

				// Same NULL check as for the periodicity: a NULL id_revista leaves this.revista
				// null instead of looking up magazine 0.
				int id_revista = rs.getInt("id_revista");
				if (rs.wasNull())
					this.revista = null;
				else {
					revista = new Revista();
					revista.setId_revista(id_revista);
					revista.buscar();
					// Se carga completa la revista antigua asociada, si la hay
					if (revista.getRevista_antigua() != null && revista.getRevista_antigua().getId_revista() > 0) {
						Revista revistaAntigua = new Revista();
						revistaAntigua.setId_revista(revista.getRevista_antigua().getId_revista());
						revistaAntigua.buscar();
						revista.setRevista_antigua(revistaAntigua);
					}
					this.revista = revista;
				}

				// For NULL columns the JDBC getters return 0 rather than the -1 defaults. So a
				// figure stored as NULL comes back as 0, and the writers turn it into NULL again
				// on the next save.
				this.num_anuales = rs.getLong("num_anuales");
				this.num_CCAA = rs.getLong("num_CCA");
				this.materia_especifica = rs.getString("materia_especifica");
				this.pvp_suscripcion = rs.getDouble("precio_suscripcion");
				this.pvp_ejemplar = rs.getDouble("precio_ejemplar");
				// Any non-zero integer counts as public institution, while the writers always
				// store exactly 1 or 0.
				if (rs.getInt("institucion_publica") != 0)
					this.institucion_publica = true;
				else
					this.institucion_publica = false;
				this.ejemplares_anio_anterior = rs.getLong("ejem_anyo_anterior");
				this.dist_ca_propia = rs.getDouble("dist_ca_propia");
				this.dist_ca_otra = rs.getDouble("dist_ca_otra");
				this.dist_internacional = rs.getDouble("dist_internacional");
				this.dist_librerias = rs.getDouble("dist_librerias");
				this.dist_gratuita = rs.getDouble("dist_gratuita");
				this.dist_suscripcion = rs.getDouble("dist_suscripcion");
				this.dist_quioscos = rs.getDouble("dist_quioscos");
				this.dist_superficies = rs.getDouble("dist_superficies");
				this.dist_otros = rs.getDouble("dist_otros");
				this.publicidad = rs.getFloat("publicidad");
				this.num_paginas = rs.getFloat("num_paginas");
				this.tirada = rs.getLong("tirada");
			}
		} finally {
			// Runs even when the query or a buscar call throws, so the connection, statement and
			// result set are released on every path.
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * Updates the common data and then the solicitarevistas row as one transaction on a single
	 * connection.
	 */
	public void actualizaBdD() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;

		try {

			// The connection comes from dataSource, and the parent update must use this same
			// connection so both updates share the transaction.
			conexion = Conexiones.conectar(dataSource);

			// Se desactiva el autocommit de la conexión para poder
			// hacer operaciones que afecten a varias tablas que deben
			// garantizar su consistencia.
			boolean autoCommitAnterior = Conexiones.setAutoCommit(conexion, false);

			// Actualiza los datos comunes de la solicitud
			super.actualizaBdD(conexion);

			StringBuffer sql = new StringBuffer();

			sql.append("UPDATE solicitaRevistas");
			sql.append("   SET id_periodicidad = ?,");
			sql.append("       num_anuales = ?,");
			sql.append("       num_CCA = ?,");
			sql.append("       materia_especifica = ?,");
			sql.append("       precio_suscripcion = ?,");
			sql.append("       precio_ejemplar = ?,");
			sql.append("       institucion_publica = ?,");
			sql.append("       ejem_anyo_anterior = ?,");
			sql.append("       dist_ca_propia = ?,");
			sql.append("       dist_ca_otra = ?, ");
			sql.append("       dist_internacional = ?, ");
			sql.append("       dist_librerias = ?, ");
			sql.append("       dist_gratuita = ?, ");
			sql.append("       dist_suscripcion = ?, ");
			sql.append("       dist_quioscos = ?, ");
			sql.append("       dist_superficies = ?, ");
			sql.append("       dist_otros = ?, ");
			sql.append("       publicidad = ?, ");
			sql.append("       num_paginas = ?, ");
			sql.append("       tirada = ? ");
			sql.append(" WHERE id_solicita = ?");

			p = conexion.prepareStatement(sql.toString());

			// The periodicity id is bound as a double, and the NULL case uses Types.DOUBLE to
			// match.
			if (this.periodicidad != null && this.periodicidad.getId_periodicidad() != -1)
				p.setDouble(1, this.periodicidad.getId_periodicidad());
			else
				p.setNull(1, Types.DOUBLE);
			// Sentinel rule used for every number below. For example, num_anuales of 12 is stored
			// as 12, while -1 or 0 becomes NULL.
			if (this.num_anuales > 0)
				p.setLong(2, this.num_anuales);
			else
				p.setNull(2, Types.NUMERIC);

			if (this.num_CCAA > 0)
				p.setLong(3, this.num_CCAA);
			else
				p.setNull(3, Types.NUMERIC);

			// Only null becomes NULL. The empty-string default is stored as an empty string.
			if (this.materia_especifica != null)
				p.setString(4, this.materia_especifica);
			else
				p.setNull(4, Types.VARCHAR);

			if (this.pvp_suscripcion > 0)
				p.setDouble(5, this.pvp_suscripcion);
			else
				p.setNull(5, Types.DOUBLE);

			if (this.pvp_ejemplar > 0)
				p.setDouble(6, this.pvp_ejemplar);
			else
				p.setNull(6, Types.DOUBLE);

			// The boolean is always written as 1 or 0, so this column never receives NULL from
			// this class.
			if (this.institucion_publica)
				p.setInt(7, 1);
			else
				p.setInt(7, 0);

			if (this.ejemplares_anio_anterior > 0)
				p.setLong(8, this.ejemplares_anio_anterior);
			else
				p.setNull(8, Types.NUMERIC);

			if (this.dist_ca_propia > 0)
				p.setDouble(9, this.dist_ca_propia);
			else
				p.setNull(9, Types.DOUBLE);

			if (this.dist_ca_otra > 0)
				p.setDouble(10, this.dist_ca_otra);
			else
				p.setNull(10, Types.DOUBLE);

			if (this.dist_internacional > 0)
				p.setDouble(11, this.dist_internacional);
			else
				p.setNull(11, Types.DOUBLE);

			if (this.dist_librerias > 0)
				p.setDouble(12, this.dist_librerias);
			else
				p.setNull(12, Types.DOUBLE);

			if (this.dist_gratuita > 0)
				p.setDouble(13, this.dist_gratuita);
			else
				p.setNull(13, Types.DOUBLE);

			if (this.dist_suscripcion > 0)
				p.setDouble(14, this.dist_suscripcion);
			else
				p.setNull(14, Types.DOUBLE);

			if (this.dist_quioscos > 0)
				p.setDouble(15, this.dist_quioscos);
			else
				p.setNull(15, Types.DOUBLE);

			if (this.dist_superficies > 0)
				p.setDouble(16, this.dist_superficies);
			else
				p.setNull(16, Types.DOUBLE);

			if (this.dist_otros > 0)
				p.setDouble(17, this.dist_otros);
			else
				p.setNull(17, Types.DOUBLE);

			if (this.publicidad > 0)
				p.setFloat(18, this.publicidad);
			else
				p.setNull(18, Types.FLOAT);

			// The float page count is bound with setDouble, but its NULL case is typed as FLOAT.
			if (this.num_paginas > 0)
				p.setDouble(19, this.num_paginas);
			else
				p.setNull(19, Types.FLOAT);

			// The long print run is bound with setDouble, so it travels as a floating-point value.
			if (this.tirada > 0)
				p.setDouble(20, this.tirada);
			else
				p.setNull(20, Types.DOUBLE);

			// The key is the 21st parameter, matching the WHERE placeholder after the twenty SET
			// columns.
			p.setInt(21, this.id_Solicita);

			int filasActualizadas = p.executeUpdate();

			// Zero updated rows means there is no solicitarevistas row for this id. The rollback
			// also undoes the parent update made on this connection, and the exception then passes
			// through the catch below, which rolls back again.
			if (filasActualizadas == 0) {
				Conexiones.rollback(conexion);
				throw new SQLException("La solicitud contiene errores.Contacte con informática.");
			}

			// Restoring the previous auto-commit mode is the last step. No explicit commit is
			// issued in this method.
			Conexiones.setAutoCommit(conexion, autoCommitAnterior);
		} catch (SQLException sqle) {
			// Any SQLException from the parent update or this one undoes both before being
			// rethrown to the caller.
			Conexiones.rollback(conexion);
			throw sqle;
		} finally {
			// Closes the connection and statement on every path, including after a rollback.
			Conexiones.desconectar(conexion, p);
		}
	}

	/**
	 * Inserta la solicitud en la base de datos
	 * 
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void inserta() throws SQLException, NamingException {
		// Inserts the common data and then the magazine row in one transaction, using the same
		// NULL rules as actualizaBdD.
		Connection conexion = null;
		PreparedStatement p = null;

		// The column list must stay in the same order as the parameter indexes bound below, with
		// id_solicita last at index 21.
		StringBuffer sql = new StringBuffer();
		sql.append(" INSERT INTO SOLICITAREVISTAS ");
		sql.append(" (id_periodicidad,  num_anuales, num_CCA, ");
		sql.append("\t\tmateria_especifica, precio_suscripcion,");
		sql.append("       precio_ejemplar, institucion_publica, ejem_anyo_anterior, ");
		sql.append("\t\tdist_ca_propia, dist_ca_otra, dist_internacional, dist_librerias, ");
		sql.append("       dist_gratuita, dist_suscripcion, dist_quioscos, dist_superficies, ");
		sql.append("       dist_otros, publicidad, num_paginas,  ");
		sql.append("       tirada,   id_solicita ) ");
		sql.append(" VALUES(?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)  ");

		try {
			// The same dataSource connection is passed to the parent insert so both inserts commit
			// or roll back together.
			conexion = Conexiones.conectar(dataSource);

			// Se desactiva el autocommit de la conexión para poder
			// hacer operaciones que afecten a varias tablas que deben
			// garantizar su consistencia.
			boolean autoCommitAnterior = Conexiones.setAutoCommit(conexion, false);

			// Inserta los datos comunes de la solicitud
			super.inserta(conexion);

			// Prepared only after super.inserta, so if the parent insert fails no magazine row is
			// attempted.
			p = conexion.prepareStatement(sql.toString());

			if (this.periodicidad != null && this.periodicidad.getId_periodicidad() != -1)
				p.setDouble(1, this.periodicidad.getId_periodicidad());
			else
				p.setNull(1, Types.DOUBLE);
			if (this.num_anuales > 0)
				p.setLong(2, this.num_anuales);
			else
				p.setNull(2, Types.NUMERIC);

			if (this.num_CCAA > 0)
				p.setLong(3, this.num_CCAA);
			else
				p.setNull(3, Types.NUMERIC);

			if (this.materia_especifica != null)
				p.setString(4, this.materia_especifica);
			else
				p.setNull(4, Types.VARCHAR);

			if (this.pvp_suscripcion > 0)
				p.setDouble(5, this.pvp_suscripcion);
			else
				p.setNull(5, Types.DOUBLE);

			if (this.pvp_ejemplar > 0)
				p.setDouble(6, this.pvp_ejemplar);
			else
				p.setNull(6, Types.DOUBLE);

			if (this.institucion_publica)
				p.setInt(7, 1);
			else
				p.setInt(7, 0);

			if (this.ejemplares_anio_anterior > 0)
				p.setLong(8, this.ejemplares_anio_anterior);
			else
				p.setNull(8, Types.NUMERIC);

			if (this.dist_ca_propia > 0)
				p.setDouble(9, this.dist_ca_propia);
			else
				p.setNull(9, Types.DOUBLE);

			if (this.dist_ca_otra > 0)
				p.setDouble(10, this.dist_ca_otra);
			else
				p.setNull(10, Types.DOUBLE);

			if (this.dist_internacional > 0)
				p.setDouble(11, this.dist_internacional);
			else
				p.setNull(11, Types.DOUBLE);

			if (this.dist_librerias > 0)
				p.setDouble(12, this.dist_librerias);
			else
				p.setNull(12, Types.DOUBLE);

			if (this.dist_gratuita > 0)
				p.setDouble(13, this.dist_gratuita);
			else
				p.setNull(13, Types.DOUBLE);

			if (this.dist_suscripcion > 0)
				p.setDouble(14, this.dist_suscripcion);
			else
				p.setNull(14, Types.DOUBLE);

			if (this.dist_quioscos > 0)
				p.setDouble(15, this.dist_quioscos);
			else
				p.setNull(15, Types.DOUBLE);

			if (this.dist_superficies > 0)
				p.setDouble(16, this.dist_superficies);
			else
				p.setNull(16, Types.DOUBLE);

			if (this.dist_otros > 0)
				p.setDouble(17, this.dist_otros);
			else
				p.setNull(17, Types.DOUBLE);

			if (this.publicidad > 0)
				p.setFloat(18, this.publicidad);
			else
				p.setNull(18, Types.FLOAT);

			if (this.num_paginas > 0)
				p.setDouble(19, this.num_paginas);
			else
				p.setNull(19, Types.FLOAT);

			if (this.tirada > 0)
				p.setDouble(20, this.tirada);
			else
				p.setNull(20, Types.DOUBLE);

			// id_Solicita is bound after super.inserta has run on this connection, so whatever
			// value it holds then is what links the new row to the common application.
			p.setInt(21, this.id_Solicita);
			// Unlike actualizaBdD, the affected-row count is not checked here.
			p.executeUpdate();
			// As in actualizaBdD, the last step is restoring the auto-commit mode, and no explicit
			// commit appears.
			Conexiones.setAutoCommit(conexion, autoCommitAnterior);
		} catch (SQLException sqle) {
			// Errors are printed to standard output, together with the cause's message when one
			// exists, before rolling back.
			System.out.println("El error es: " + sqle.getMessage());
			if (sqle.getCause() != null)
				System.out.println(sqle.getCause().getLocalizedMessage());
			// rollback is called directly on the connection here rather than through Conexiones. A
			// failure during rollback is only printed, so the original exception is still the one
			// thrown.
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
			Conexiones.desconectar(conexion, p);
		}
	}

	/**
	 * After the parent handles the selection, only the public-institution flag and the advertising
	 * value are reset. All other magazine data is kept.
	 */
	public void setSeleccion(Seleccion sel) throws SQLException, NamingException {
		super.setSeleccion(sel);

		// Se reinician los indicadores de institución pública y publicidad
		// a sus valores por defecto.
		this.institucion_publica = false;
		this.publicidad = (float) 0.0;
	}

	/**
	 * Accessors perform no validation. Any value not greater than zero set here is stored as NULL
	 * by inserta or actualizaBdD.
	 */
	public double getDist_ca_otra() {
		return this.dist_ca_otra;
	}

	public void setDist_ca_otra(double dist_ca_otra) {
		this.dist_ca_otra = dist_ca_otra;
	}

	public double getDist_ca_propia() {
		return this.dist_ca_propia;
	}

	public void setDist_ca_propia(double dist_ca_propia) {
		this.dist_ca_propia = dist_ca_propia;
	}

	public double getDist_gratuita() {
		return this.dist_gratuita;
	}

	public void setDist_gratuita(double dist_gratuita) {
		this.dist_gratuita = dist_gratuita;
	}

	public double getDist_internacional() {
		return this.dist_internacional;
	}

	public void setDist_internacional(double dist_internacional) {
		this.dist_internacional = dist_internacional;
	}

	public double getDist_librerias() {
		return this.dist_librerias;
	}

	public void setDist_librerias(double dist_librerias) {
		this.dist_librerias = dist_librerias;
	}

	public double getDist_otros() {
		return this.dist_otros;
	}

	public void setDist_otros(double dist_otros) {
		this.dist_otros = dist_otros;
	}

	public double getDist_quioscos() {
		return this.dist_quioscos;
	}

	public void setDist_quioscos(double dist_quioscos) {
		this.dist_quioscos = dist_quioscos;
	}

	public double getDist_superficies() {
		return this.dist_superficies;
	}

	public void setDist_superficies(double dist_superficies) {
		this.dist_superficies = dist_superficies;
	}

	public double getDist_suscripcion() {
		return this.dist_suscripcion;
	}

	public void setDist_suscripcion(double dist_suscripcion) {
		this.dist_suscripcion = dist_suscripcion;
	}

	/**
	 * Page count is a float. The writers bind it as a double and store NULL unless it is greater
	 * than zero.
	 */
	public float getNum_paginas() {
		return this.num_paginas;
	}

	public void setNum_paginas(float num_paginas) {
		this.num_paginas = num_paginas;
	}

	public Periodicidad getPeriodicidad() {
		return periodicidad;
	}

	/**
	 * Only the periodicity's id is saved by the writers, and an id of -1 is saved as NULL.
	 */
	public void setPeriodicidad(Periodicidad periodicidad) {
		this.periodicidad = periodicidad;
	}

	public float getPublicidad() {
		return this.publicidad;
	}

	public void setPublicidad(float publicidad) {
		this.publicidad = publicidad;
	}

	public long getTirada() {
		return this.tirada;
	}

	/**
	 * A print run of 0 or less is stored as NULL. When it is saved, the value is bound as a
	 * double.
	 */
	public void setTirada(long tirada) {
		this.tirada = tirada;
	}

	public long getEjemplares_anio_anterior() {
		return this.ejemplares_anio_anterior;
	}

	public void setEjemplares_anio_anterior(long ejemplares_anio_anterior) {
		this.ejemplares_anio_anterior = ejemplares_anio_anterior;
	}

	/**
	 * Loaded as true for any non-zero column value, and reset to false by setSeleccion.
	 */
	public boolean isInstitucion_publica() {
		return this.institucion_publica;
	}

	public void setInstitucion_publica(boolean institucion_publica) {
		this.institucion_publica = institucion_publica;
	}

	public String getMateria_especifica() {
		return this.materia_especifica;
	}

	/**
	 * Passing null stores NULL, while an empty string is stored as it is.
	 */
	public void setMateria_especifica(String materia_especifica) {
		this.materia_especifica = materia_especifica;
	}

	public long getNum_anuales() {
		return this.num_anuales;
	}

	public void setNum_anuales(long num_anuales) {
		this.num_anuales = num_anuales;
	}

	public long getNum_CCAA() {
		return this.num_CCAA;
	}

	public void setNum_CCAA(long num_CCAA) {
		this.num_CCAA = num_CCAA;
	}

	public double getPvp_ejemplar() {
		return this.pvp_ejemplar;
	}

	public void setPvp_ejemplar(double pvp_ejemplar) {
		this.pvp_ejemplar = pvp_ejemplar;
	}

	public double getPvp_suscripcion() {
		return this.pvp_suscripcion;
	}

	public void setPvp_suscripcion(double pvp_suscripcion) {
		this.pvp_suscripcion = pvp_suscripcion;
	}

	public Revista getRevista() {
		return revista;
	}

	/**
	 * Neither inserta nor actualizaBdD writes an id_revista column, so a magazine set here is not
	 * persisted by this class.
	 */
	public void setRevista(Revista revista) {
		this.revista = revista;
	}

}
