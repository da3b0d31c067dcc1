/*
 * Loads, creates and updates applications stored in the Solicita table, each of type ayuda or
 * beca, with their state, score, date, address and contact data, plus cached lists of required
 * annexes, extra data and metadata. Existing applications come from the static getInstance
 * factories, which read the stored tipo and let IDSolicitud.getSolicitud build the subclass, or
 * from constructors that load a row by id, by id and centre, or by annual id and year. Every load
 * runs one SELECT built on the shared column list, then recuperaRS copies the columns and turns
 * ids into Motivo, Valoracion, Estado, EstadoDocumentacion and CentroDirectivo objects. A new
 * application is written once with insertaSolicita, which takes its id and annual id from the
 * procedure's outputs; after that, actualizaBdD(Connection) rewrites only the state-related
 * columns. An id_Solicita of -1 marks an unsaved object and decides which of the two writes is
 * allowed and whether getAnualId answers.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.util.ControlFecha;
import es.elvoro.util.EnumerationArray;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Esta clase representará una solicitud de un Solicitante.<br>
 * Contiene toda la infomación relativa a una solicitud. Su estado, la puntuación, además de una enumeración con la lista de los anexos y sus respectivas
 * informaciones<br>
 * Recordar que actualmente solicitante y Solicitud están independientes porque la información de un solicitante puede ser obtenida de cualquier
 * solicitud del mismo, pero
 * en un futuro se podría valorar como importante el histórico de datos de un solicitante (si ha cambiado la información, etc), por lo que quizás por
 * esas fechas habría
 * que volver a integrar solicitante en solicitud.
 */
abstract public class Solicitud {

	/**
	 * Ids of applications with a given internet flag, state and centre; getNuevasInternet binds
	 * true, the id of the sin-tratar state and the centre id.
	 */
	private static String findNuevasInternet = "SELECT " + "id_solicita " + "FROM  Solicita " + "WHERE esInternet = ? " + "AND " + "idestado = ? " + "AND "
			+ "id_centro = ?";

	/**
	 * Id and tipo of an application with a given internet flag and telematic registration number;
	 * getInstance(AsientoType) binds true and the entry's number and reads only the first row.
	 */
	private static String findByNumRT = "SELECT " + "id_solicita, tipo " + "FROM  Solicita " + "WHERE esInternet = ? " + "AND nRTelematico = ?";

	/**
	 * id de la solicitud.
	 */
	protected int id_Solicita = -1;

	/**
	 * id del solicitante.
	 */
	protected int id_Solicitante;
	/**
	 * Estado de la solicitud.
	 */
	protected Estado estado = null;
	/**
	 * Fecha de la solicitud
	 */
	protected Calendar fechaSolicitud = null;
	/**
	 * true si se ha presentado a través de internet, false si se ha presentado en el centro
	 */
	protected boolean esInternet = false;
	/**
	 * Indica si la solicitud versa sobre una ayuda o una beca
	 * @see Beca
	 * @see Ayuda
	 */
	public String tipo = null;
	/**
	 * Sent as input 24 of the insert procedure but not read back by recuperaRS, so an application
	 * loaded from the database keeps false here.
	 */
	protected boolean noTieneOtrasAyudas = false;
	/**
	 * Left null when the column is NULL or not positive; actualizaBdD then writes NULL.
	 */
	protected EstadoDocumentacion estadoDocumentacion = null;
	/**
	 * Set only for positive ids on load; setEstado clears it when the application leaves the
	 * excluded state.
	 */
	protected Motivo motivo = null;
	/**
	 * Puntuación obtenida por la solicitud.
	 */
	protected double puntuacion = -1;
	/**
	 * Resolved from idValoracion only when that id is positive.
	 */
	protected Valoracion valoracion = null;
	/**
	 * Número de registro telemático asignado a la solicitud
	 */
	protected String nRTelematico = null;
	/**
	 * identificador anual de la solicitud.
	 */
	protected int idAnual = -1;
	/**
	 * Año de presentación de la solicitud.
	 */
	protected int año = -1;
	/**
	 * Resolved on load from id_centro with no NULL check; insertaSolicita calls getId on it
	 * without a null branch, so it must be set before inserting.
	 */
	protected CentroDirectivo centroDirectivo = null;
	/**
	 * Nombre del DataSource de las conexiones propias de la solicitud; vacío para el de por defecto.
	 */
	protected String dataSource = "";

	/**
	 * The loaded flags are kept apart from the lists because a loader may leave a list null; once
	 * a flag is true, the list is not fetched again for this object, even after removeMetaDato
	 * sets it back to null.
	 */
	private boolean isListaAnexosRequeridosLoaded = false;
	private boolean isListaAnexosLoaded = false;
	private ArrayList<RequiereAnexo> listaAnexosRequeridos = null;
	private ArrayList<Anexo> listaAnexos = null;
	private boolean isListaDatosExtraLoaded = false;
	private boolean isListaMetaDatosLoaded = false;
	private ArrayList<DatoExtra> listaDatosExtra = null;
	private ArrayList<MetaDato> listaMetaDatos = null;
	/**
	 * Assigned only in recuperaDatos(int), which only the Solicitud(int) constructor calls;
	 * objects built any other way return null from getCurriculum.
	 */
	private CurriculumSolicitud curriculum = null;

	/////////////////////////////////////////////////////
	// Nuevos campos de domicilio, requirente etc.
	/////////////////////////////////////////////////////

	private String calle = null;

	private String localidad = null;

	/**
	 * The string "-1" means no postal code: insertaSolicita sends NULL for it and calls equals on
	 * the value, so it must not be null.
	 */
	private String codPostal = "-1";

	/**
	 * Values of zero or below are sent to the insert procedure as NULL.
	 */
	private int provincia = -1;

	private String idPais = null;

	private String nombreContacto = null;

	private String telefonoContacto = null;

	private String emailContacto = null;

	/**
	 * Values not above zero mean no representative; recuperaRS stores -1 for a NULL column and
	 * insertaSolicita sends NULL for any value of zero or below.
	 */
	private int idRepresentante = -1;

	private String cargoRepresentante;
    
    private String observacionesSolicitud;
    
    protected String fax = null;
    
    private String ruta_resguardo;
    private String ruta_solicitud;

	// FIN Campos nuevos
	/////////////////////////////////////////////////////

	/**
	 * Método privado que rellena los campos de la clase con los datos del resultset de la Base de datos
	 * @param rs result set con el que rellenará los campos de la clase
	 */
	private void recuperaRS(ResultSet rs) throws SQLException, NamingException {
		// The related ids are kept in locals and turned into objects only after the finally block
		// has closed the result set.
		int idMotivo = -1;
		int idValoracion = -1;
		int idEstado = -1;
		int idED = -1;
		int idCD = -1;
		try {
			id_Solicita = rs.getInt("id_Solicita");
			id_Solicitante = rs.getInt("id_Solicitante");
			fechaSolicitud = ControlFecha.toCalendar(rs.getDate("fechaSolicitud"));
			esInternet = rs.getBoolean("esInternet");
			tipo = rs.getString("tipo");

			// getInt returns 0 for SQL NULL, so wasNull is checked right after each nullable read
			// and -1 is stored instead; for example a NULL idMotivo becomes -1 and leaves motivo
			// unset below.
			idMotivo = rs.getInt("idMotivo");
			if (rs.wasNull())
				idMotivo = -1;
			idValoracion = rs.getInt("idValoracion");
			if (rs.wasNull())
				idValoracion = -1;
			nRTelematico = rs.getString("nRTelematico");
			idEstado = rs.getInt("idEstado");
			if (rs.wasNull())
				idEstado = -1;
			// A NULL score becomes -1, the same marker both writers turn back into NULL; a stored
			// 0 stays 0 and counts as a real score.
			puntuacion = rs.getDouble("puntuacion");
			if (rs.wasNull())
				puntuacion = -1;
			idED = rs.getInt("idEstadoDocumentacion");
			if (rs.wasNull())
				idED = -1;

			// idAnual and year are read without a NULL check, so NULL columns come back as 0.
			idAnual = rs.getInt("idAnual");
			año = rs.getInt("year");

			idCD = rs.getInt("id_centro");

			idRepresentante = rs.getInt("id_representante");
			if (rs.wasNull())
				idRepresentante = -1;

		} finally {
			// The result set is always closed here, so callers pass only the connection and
			// statement to desconectar.
			try {
				rs.close();
			} catch (Throwable t) {
			}
		}

		// Only positive ids are looked up; 0 or -1 leave the field as it was, which is null for a
		// newly built object.
		if (idMotivo > 0)
			motivo = Motivo.getInstance(idMotivo);
		if (idValoracion > 0)
			valoracion = Valoracion.getInstance(idValoracion);
		// The state is looked up with no guard, including -1 for a NULL column; what
		// Estado.getInstance gives for that is decided there.
		estado = Estado.getInstance(idEstado);
		
		if (idED > 0)
			estadoDocumentacion = EstadoDocumentacion.getInstance(idED);

		centroDirectivo = CentroDirectivo.getInstance(idCD);
	}

	private static String tSolicita = "Solicita";
	private String tCentroDirectivo = "CentroDirectivo";
	private String from = tSolicita + " ," + tCentroDirectivo;
	/**
	 * Column list shared by every loader, whose names must match those recuperaRS reads by label;
	 * Solicita.id_centro is qualified because CentroDirectivo, listed with it in FROM, also has
	 * that column.
	 */
	private String SQL = "SELECT " + "id_Solicita, id_Solicitante, fechaSolicitud, esInternet, tipo, idMotivo, idValoracion, nRTelematico, idEstado, puntuacion, idEstadoDocumentacion, year, idAnual, id_Representante, "
			+ tSolicita + ".id_centro " + "FROM " + from;

	/**
	 * Método privado que rellena los campos de la clase con los datos de la Solicitud encontrada en la conexion a la base de datos
	 * @param id identificador de la solicitud
	 * @param centroDirectivo identificador del centro directivo al que pertenece la Solicitud
	 * @exception SQLException
	 */
	private void recuperaDatos(int id, String centroDirectivo) throws SQLException, NamingException {

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			// centro is compared with LIKE, so the caller may pass a pattern; the id_centro
			// equality pairs each application with its own centre row and the id picks the
			// application.
			String consulta = SQL + " " + "WHERE centro LIKE ? " + "AND " + tSolicita + ".id_centro = " + tCentroDirectivo + ".id_centro AND " + tSolicita + ".id_Solicita = ?";
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setString(1, centroDirectivo);
			p.setInt(2, id);

			rs = p.executeQuery();
			// With no row, id_Solicita is reset to -1 so the object still reads as unsaved, and
			// the SQLException makes the calling constructor fail.
			if (!rs.next()) {
				try {
					rs.close();
				} catch (Throwable t) {
				}
				id_Solicita = -1;
				throw new SQLException("Solicitud " + id + " no encontrada en la base de datos");
			}
			// recuperaRS closes rs itself, which is why desconectar below is given only the
			// connection and statement.
			recuperaRS(rs);
		} finally {
			Conexiones.desconectar(conexion, p);
		}

	}

	/**
	 * Constructor que genera un objeto Solicitud a partir de la información que aparece en la base de datos filtrado por centro
	 * @param id identificador de la solicitud
	 * @param centro centro al que pertenece la solicitud. La solicitud sólo será recuperada si pertenece a este centro
	 * @exception SQLException
	 */
	protected Solicitud(int id, String centro) throws SQLException, NamingException {
		recuperaDatos(id, centro);
	}

	/**
	 * Constructor de la clase. Inicializa el solicitante, el tipo, si es por internet y el estado a sin tratar.
	 * @param idSolicitante identificador del solicitante
	 * @param tipoSol tipo de la solicitud
	 * @param internet true si la solicitud se presenta a través de internet
	 * @exception NoSuchElementException indica que el tipo de solicitud no es válido (sólo se aceptan ayuda y beca)
	 */
	public Solicitud(int idSolicitante, String tipoSol, boolean internet) throws SQLException, NamingException, NoSuchElementException {
		// The type is checked ignoring case, but the text is stored as given: "AYUDA" passes and
		// is kept as "AYUDA".
		if (!tipoSol.equalsIgnoreCase("Ayuda") && !tipoSol.equalsIgnoreCase("Beca"))
			throw new NoSuchElementException("El tipo de solicitud elegido no es valido");

		id_Solicitante = idSolicitante;
		tipo = tipoSol;
		esInternet = internet;
		id_Solicita = -1;
		// A new object starts unsaved with id -1 in the sin-tratar state; date, centre and year
		// still have to be set, for example through setSeleccion, before insertaSolicita accepts
		// it.
		estado = Estado.getEstadoSinTratar();
	}

	/**
	 * Loads the application with the given annual id and year within the centres matching the LIKE
	 * pattern; when none matches it throws an SQLException naming both numbers.
	 */
	public Solicitud(int idA, int año, String centro) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		// This local has the same value as the static tSolicita it hides.
		String tSolicita = "Solicita";
		String sql = SQL + " WHERE centro LIKE ? AND " + tSolicita + ".id_centro = " + tCentroDirectivo + ".id_centro AND " + tSolicita + ".idAnual = ? AND " + tSolicita + ".year = ?";
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setString(1, centro);
			p.setInt(2, idA);
			p.setInt(3, año);

			rs = p.executeQuery();
			if (!rs.next()) {
				try {
					rs.close();
				} catch (Throwable t) {
				}
				id_Solicita = -1;
				throw new SQLException("Solicitud " + idA + " (" + año + ") no encontrada en la base de datos");
			}
			recuperaRS(rs);
		} finally {
			Conexiones.desconectar(conexion, p);
		}
	}

	/**
	 * Loads by id alone with no centre filter; it is also the only path that builds the
	 * curriculum.
	 */
	public Solicitud(int id) throws SQLException, NamingException {
		recuperaDatos(id);
	}

	/**
	 * If the selection is neither ayuda nor beca, the type set by the constructor is kept. Here
	 * the type is stored in lower case; getListadoAutorizadas compares it with "Ayuda" ignoring
	 * case.
	 */
	protected void setSeleccion(Seleccion sel) throws SQLException, NamingException {
		if (sel.esAyuda()) {
			tipo = "ayuda";
		} else if (sel.esBeca()) {
			tipo = "beca";
		}

		// Date, centre and year are copied from the selection, the year from its añoSeleccionado
		// field.
		fechaSolicitud = sel.getFecha();
		centroDirectivo = sel.getCentroDirectivo();
		año = sel.añoSeleccionado;
	}

	public void setFechaSolicitud(Calendar fecha) {
		fechaSolicitud = fecha;
	}

	/**
	 * -1 clears the motive; any other id, 0 included, is passed to Motivo.getInstance.
	 */
	public void setMotivo(int id) throws SQLException, NamingException {
		if (id != -1)
			motivo = Motivo.getInstance(id);
		else
			motivo = null;
	}

	abstract public void setValoracion(int id) throws SQLException, NamingException;

	public void setNRTelematico(String nrt) {
		nRTelematico = nrt;
	}

	/**
	 * Changes the state in memory only; actualizaBdD must follow to store it. Leaving the excluded
	 * state for a different one clears the motive, and when the old and new groups differ accionar
	 * runs before estado is replaced, so subclass code still sees the old state during that call.
	 */
	public void setEstado(int id) throws SQLException, NamingException {
		Estado ant = estado;
		Estado sig = Estado.getInstance(id);
		Estado excluido = Estado.getEstadoExcluido();

		if (ant.equals(excluido) && !excluido.equals(sig))
			setMotivo(-1);

		// A NullPointerException raised anywhere in this block, from the group comparison or from
		// accionar itself, is handled by the two-state accionar overload instead.
		try {
			if (ant.getGrupo() != sig.getGrupo())
				accionar(sig.getGrupo());
		} catch (NullPointerException npe) {
			accionar(ant, sig);
		}
		estado = sig;
	}

	public void setEstado(Estado e) throws SQLException, NamingException {
		setEstado(e.getId());
	}

	abstract public void setPuntuacion(double puntuacion) throws SQLException, NamingException;

	/**
	 * Runs the insertaSolicitud procedure on the caller's connection, which stays open, and closes
	 * only its statement; saved objects and objects without a date are refused before any call is
	 * made.
	 */
	protected void insertaSolicita(Connection conexion) throws SQLException, NamingException {

		if (id_Solicita != -1)
			throw new SQLException("La solicitud ya existe");
		if (fechaSolicitud == null)
			throw new SQLException("La solicitud debe tener una fecha antes de insertarse");

		CallableStatement p = null;
		try {
			String insert = "{call insertaSolicitud(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
			p = conexion.prepareCall(insert);
			p.setInt(1, id_Solicitante);
			p.setDate(2, ControlFecha.toSQLDate(fechaSolicitud));
			p.setBoolean(3, esInternet);
			p.setString(4, tipo);
			if (motivo != null)
				p.setInt(5, motivo.getId());
			else
				p.setNull(5, Types.NUMERIC);

			if (valoracion != null)
				p.setInt(6, valoracion.getId());
			else
				p.setNull(6, Types.NUMERIC);

			if (nRTelematico != null)
				p.setString(7, nRTelematico);
			else
				p.setNull(7, Types.VARCHAR);

			if (estado != null)
				p.setInt(8, estado.getId());
			else
				p.setInt(8, Types.VARCHAR);

			// A score of -1 means none and is sent as NULL.
			if (puntuacion != -1)
				p.setDouble(9, puntuacion);
			else
				p.setNull(9, Types.FLOAT);

			if (estadoDocumentacion != null)
				p.setInt(10, estadoDocumentacion.getId());
			else
				p.setInt(10, 9);

			p.setInt(11, año);
			// centroDirectivo must be set here because its id is read with no null check.
			p.setInt(12, centroDirectivo.getId());

			// Campos de domicilio y contacto - - - - - - - - - - - - - - - - - -
			if (getCalle() != null) {
				p.setString(13, getCalle());
			} else {
				p.setNull(13, Types.VARCHAR);
			}

			if (getLocalidad() != null) {
				p.setString(14, getLocalidad());
			} else {
				p.setNull(14, Types.VARCHAR);
			}

			// Only the "-1" marker is turned into NULL; any other text, an empty string included,
			// is sent as it is.
			if (!getCodPostal().equals("-1")) {
				p.setString(15, getCodPostal());
			} else {
				p.setNull(15, Types.VARCHAR);
			}

			if (getProvincia() > 0) {
				p.setInt(16, getProvincia());
			} else {
				p.setNull(16, Types.NUMERIC);
			}

			if (getIdPais() != null) {
				p.setString(17, getIdPais());
			} else {
				p.setNull(17, Types.VARCHAR);
			}

			if (getNombreContacto() != null) {
				p.setString(18, getNombreContacto());
			} else {
				p.setNull(18, Types.VARCHAR);
			}

			if (getTelefonoContacto() != null) {
				p.setString(19, getTelefonoContacto());
			} else {
				p.setNull(19, Types.VARCHAR);
			}

			if (getEmailContacto() != null) {
				p.setString(20, getEmailContacto());
			} else {
				p.setNull(20, Types.VARCHAR);
			}

			if (getIdRepresentante() > 0) {
				p.setInt(21, getIdRepresentante());
			} else {
				p.setNull(21, Types.NUMERIC);
			}

			p.setNull(22, Types.VARCHAR);

			if (getCargoRepresentante() != null) {
				p.setString(23, getCargoRepresentante());
			} else {
				p.setNull(23, Types.VARCHAR);
			}
			
            // Campo booleano no tiene otras ayudas
            p.setBoolean(24, noTieneOtrasAyudas);
            
            if(observacionesSolicitud != null){
                p.setString(25, observacionesSolicitud);
            }else{
                p.setNull(25, Types.VARCHAR);
            }
            
            if(fax != null)
            {
                p.setString(26, fax);
            }
            else
            {
                p.setNull(26, Types.VARCHAR);
            }
            

			// Parameters 27 and 28 are outputs, the new id with precision 15 and the annual id
			// with precision 5; reading them after executeUpdate gives the object its id, so it no
			// longer counts as unsaved.
			p.registerOutParameter(27, Types.NUMERIC, 15);
			p.registerOutParameter(28, Types.NUMERIC, 5);

			p.executeUpdate();

			id_Solicita = p.getInt(27);
			idAnual = p.getInt(28);

		} finally {
			if (p != null)
				p.close();
		}
	}

	/**
	 * Actualiza la Base de Datos con los datos de la solicitud.
	 * @exception SQLException
	 */
	protected void actualizaBdD(Connection conexion) throws SQLException, NamingException {

		// Only saved objects can be updated. The statement rewrites motive, valuation, state,
		// score and documentation state, and leaves date, type, address and contact columns as
		// inserted; the caller's connection is not closed here.
		if (id_Solicita == -1)
			throw new SQLException("La solicitud todavía no esta creada");

		PreparedStatement p = null;
		String update = "UPDATE " + tSolicita + " SET  idMotivo=?, idValoracion=?, idEstado=?, puntuacion=?, idEstadoDocumentacion=? " + " WHERE id_Solicita=?";
		try {
			p = conexion.prepareStatement(update);
			if (motivo != null)
				p.setInt(1, motivo.getId());
			else
				p.setNull(1, Types.NUMERIC);
			if (valoracion != null)
				p.setInt(2, valoracion.getId());
			else
				p.setNull(2, Types.NUMERIC);
			if (estado != null)
				p.setInt(3, estado.getId());
			else
				p.setNull(3, Types.NUMERIC);
			// A score of -1 is written back as NULL, matching how recuperaRS reads NULL.
			if (puntuacion != -1) {
				p.setDouble(4, puntuacion);
			} else {
				p.setNull(4, Types.FLOAT);
			}
			if (estadoDocumentacion != null) {
				p.setInt(5, estadoDocumentacion.getId());
			} else {
				p.setNull(5, Types.FLOAT);
			}

			p.setInt(6, id_Solicita);
			p.executeUpdate();
		} finally {
			if (p != null)
				p.close();
		}
	}

	/**
	 * Actualiza la Base de Datos con los datos de la solicitud.
	 * @exception SQLException
	 */
	abstract public void actualizaBdD() throws SQLException, NamingException;

	public int getId() {
		return id_Solicita;
	}

	/**
	 * Fetched on the first call and cached for this object, so later calls do not query again.
	 */
	public Solicitante getSolicitante() throws SQLException, NamingException {
		if (solicitante == null)
			solicitante = Solicitante.getInstance(id_Solicitante);
		return solicitante;
	}

	private Solicitante solicitante = null;

	public int getIdSolicitante() {
		return id_Solicitante;
	}

	/**
	 * Answers only once a load or insert has set id_Solicita; an unsaved object throws rather than
	 * returning the -1 default.
	 */
	public int getAnualId() throws SQLException {
		if (id_Solicita != -1)
			return idAnual;
		else
			throw new SQLException("Esta solicitud todavia no ha sido guardada, y por tanto no tiene aún un identificador anual");
	}

	public CentroDirectivo getCentroDirectivo() {
		return centroDirectivo;
	}

	public void setCentroDirectivo(CentroDirectivo cd) {
		centroDirectivo = cd;
	}

	public Calendar getFechaSolicitud() {
		return fechaSolicitud;
	}

	abstract public int getIdModelo() throws SQLException, NamingException;

	public int getYear() {
		return año;
	}

	public void setYear(int year) {
		año = year;
	}

	public Estado getEstado() {
		return estado;
	}

	public EstadoDocumentacion getEstadoDocumentacion() {
		return estadoDocumentacion;
	}

	public Motivo getMotivo() {
		return motivo;
	}

	abstract public double getPuntuacion();

	abstract public Valoracion getValoracion() throws SQLException, NamingException;

	abstract public SolicitudPropuesta getSolicitudPropuesta() throws SQLException, NamingException;

	abstract protected void accionar(boolean grupo) throws SQLException, NamingException;

	/**
	 * Fires only when the two references differ. Entering a grouped state from no state calls
	 * accionar with the new group; otherwise, leaving a state whose group is true calls
	 * accionar(false).
	 */
	protected void accionar(Estado e1, Estado e2) throws SQLException, NamingException {
		if (e1 != e2) {
			if (e1 == null && e2.getGrupo()) {
				accionar(e2.getGrupo());
			} else if (e1.getGrupo()) {
				accionar(!e1.getGrupo());
			}
		}
	}

	/**
	 * Same steps as the centre-filtered loader but selects by id only; the curriculum is built
	 * after recuperaRS, so it sees the loaded fields of this object.
	 */
	private void recuperaDatos(int id) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(SQL + " WHERE " + tSolicita + ".id_Solicita = ?");
			p.setInt(1, id);

			rs = p.executeQuery();
			if (!rs.next()) {
				try {
					rs.close();
				} catch (Throwable t) {
				}
				id_Solicita = -1;
				throw new SQLException("Solicitud " + id + " no encontrada en la base de datos");
			}
			recuperaRS(rs);
		} finally {
			Conexiones.desconectar(conexion, p);
		}

		curriculum = CurriculumSolicitud.getInstance(this);
	}

	/**
	 * Lists the applications a scoring centre may score in the latest year by running three
	 * queries, ayudas by tipo, ayudas by subtipo and becas, and appending their results in that
	 * order. Nothing is removed when a row shows up in more than one query, and when all three are
	 * empty the method returns null, not an empty array.
	 */
	public static IDSolicitud[] getListadoAutorizadas(CentroDirectivo puntuador) throws SQLException, NamingException {
		ArrayList<IDSolicitud> listado = null;
		IDSolicitud[] res = null;

		String tSolicitaAyuda = "SolicitaAyuda";
		String tAyuda = "Ayuda";
		String tTipoAyuda = "TipoAyuda";
		String tPuntuaAyuda = "PuntuaAyuda";
		String tSubTipoAyuda = "SubTipoAyuda";
		String tTipoSubTipoAyuda = "TipoSubTipoAyuda";
		String tPuntuaSubAyuda = "PuntuaSubAyuda";
		String tSolicitaBeca = "SolicitaBeca";
		String tSubTipoBeca = "SubTipoBeca";
		String tTipoSubTipoBeca = "TipoSubTipoBeca";
		String tPuntuaSubBeca = "PuntuaSubBeca";
		String subSELECTTipoAyuda = 
"SELECT s.id_solicita, s.tipo " +
" FROM " + tSolicita + " s, " + tSolicitaAyuda + " sa, " + tAyuda + " ayuda, " + tTipoAyuda + " ta, " + tPuntuaAyuda + " pa " +
"WHERE (" +
"  (sa.id_solicita=s.id_solicita) AND " +
" (ayuda.id_modelosolicitud = sa.id_modelosolicitud)" +
"        AND (ta.id_tipo = ayuda.id_tipo)" +
"        AND (ta.id_tipo = pa.id_tipo)" +
"        AND (pa.id_centro = ?)" +
"   AND (pa.activo = ?) AND year = ?" +
"  ) ORDER BY sa.id_Solicita";

		String subSELECTSubTipoAyuda = 
"SELECT s.id_solicita, s.tipo " +
" FROM " + tSolicita + " s, " + tSolicitaAyuda + " sa, " + tSubTipoAyuda + " sta, " + tTipoSubTipoAyuda + " tsta, " +
"      " + tPuntuaSubAyuda + " psa " +
"WHERE (" +
"   (sa.id_solicita=s.id_solicita) AND " +
"(sta.id_subtipo = sa.id_subtipo)" +
"        AND (tsta.id_tiposubtipoayuda = sta.id_tiposubtipoayuda)" +
"        AND (tsta.id_tiposubtipoayuda = psa.id_tiposubtipoayuda)" +
"        AND (psa.id_centro = ?) " +
" AND (psa.activo = ?) AND year = ?" +
"    ) ORDER BY sa.id_Solicita";

		String subSELECTBeca = 
"SELECT s.id_solicita, s.tipo" +
" FROM " + tSolicita + " s, " + tSolicitaBeca + " sb, " + tSubTipoBeca + " stb, " + tTipoSubTipoBeca + " tstb, " + tPuntuaSubBeca + " psb " +
"WHERE (" +
"  (sb.id_solicita=s.id_solicita) AND " +
" (stb.id_subtipo = sb.id_subtipo)" +
"        AND (tstb.id_subtipo = stb.id_tipo)" +
"        AND (tstb.id_subtipo = psb.id_subtipo)" +
"        AND (psb.id_centro = ?)" +
"        AND (psb.activo = ?) AND year = ?" +
"  ) ORDER BY sb.id_Solicita";

		int idPuntuador = puntuador.getId();

		listado = new ArrayList<IDSolicitud>();
		ArrayList<IDSolicitud> tmp = null;

		tmp = getListadoAutorizadas(subSELECTTipoAyuda, idPuntuador);
		if (tmp != null)
			listado.addAll(tmp);
		tmp = getListadoAutorizadas(subSELECTSubTipoAyuda, idPuntuador);
		if (tmp != null)
			listado.addAll(tmp);
		tmp = getListadoAutorizadas(subSELECTBeca, idPuntuador);
		if (tmp != null)
			listado.addAll(tmp);
		if (listado != null && listado.size() > 0) {
			listado.trimToSize();
			res = new IDSolicitud[listado.size()];
			listado.toArray(res);
			return res;
		} else {
			return null;
		}
	}

	/**
	 * Runs one query on its own connection, binding the centre id, true for activo and
	 * Seleccion.getMaxAño() for year; it returns null, not an empty list, when no row matches.
	 */
	private static ArrayList<IDSolicitud> getListadoAutorizadas(String sql, int idPuntuador) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<IDSolicitud> listado = null;
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setInt(1, idPuntuador);
			p.setBoolean(2, true);
			p.setInt(3, Seleccion.getMaxAño());

			rs = p.executeQuery();
			if (rs.next()) {
				listado = new ArrayList<IDSolicitud>();
				// Each row is loaded as a full application by id, one extra query per row, and
				// only its IDSolicitud with the stored tipo is kept.
				do {
					Solicitud sol = null;

					int id = rs.getInt(1);
					String tipo = rs.getString(2);
					// Any type other than "Ayuda", in any letter case, is treated as beca.
					if (tipo.equalsIgnoreCase("Ayuda"))
						sol = new SolicitudAyuda(id);
					else
						sol = new SolicitudBeca(id);
					IDSolicitud idSol = sol.getIDSolicitud();

					listado.add(idSol);
				} while (rs.next());
				listado.trimToSize();
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		return listado;
	}

	private IDSolicitud getIDSolicitud() {
		return new IDSolicitud(id_Solicita, tipo);
	}

	/**
	 * Reads only the stored tipo, then lets IDSolicitud build the matching subclass; a missing id
	 * throws a RuntimeException rather than an SQLException.
	 */
	public static Solicitud getInstance(int id, String cd) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String sql = "SELECT tipo FROM Solicita WHERE id_Solicita=?";
		String tipo = null;

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setInt(1, id);

			rs = p.executeQuery();
			if (!rs.next())
				throw new RuntimeException("No existe la solicitud solicitada");
			tipo = rs.getString(1);
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		return new IDSolicitud(id, tipo).getSolicitud();
	}

	/**
	 * Same tipo lookup and subclass dispatch as the two-argument overload above.
	 */
	public static Solicitud getInstance(int id) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String sql = "SELECT tipo FROM Solicita WHERE id_Solicita=?";
		String tipo = null;

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setInt(1, id);

			rs = p.executeQuery();
			if (!rs.next())
				throw new RuntimeException("No existe la solicitud solicitada");
			tipo = rs.getString(1);
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		return new IDSolicitud(id, tipo).getSolicitud();
	}

	public static Solicitud getInstance(Solicitante solicitante, Seleccion seleccion) throws SQLException, NamingException {
		return getInstance(solicitante, seleccion, false);
	}

	/**
	 * Builds a new, unsaved application for the applicant, ayuda when the selection says so and
	 * beca otherwise; setSeleccion then fills date, centre and year, and nothing reaches the
	 * database until inserta runs.
	 */
	public static Solicitud getInstance(Solicitante solicitante, Seleccion seleccion, boolean internet) throws SQLException, NamingException {
		Solicitud res = null;

		if (seleccion.esAyuda()) {
			res = new SolicitudAyuda(solicitante.getId(), internet);
		} else {
			res = new SolicitudBeca(solicitante.getId(), internet);
		}

		res.setSeleccion(seleccion);
		return res;
	}

	/**
	 * Marks a name that has not been computed yet; the checks use equals, so a real value equal to
	 * this text would be treated as not computed.
	 */
	protected final static String SINCOMPROBAR = "#SinComprobar#";
	protected String denominacion = SINCOMPROBAR;
	protected String subDenominacion = SINCOMPROBAR;

	public String getDenominacion() throws SQLException, NamingException {
		return getModeloSolicitud().getDenominacion();
	}

	/**
	 * Computed on first use through setSubDenominacion; when it equals the main name it becomes
	 * null. For example, if both are the same text the first call returns null, and later calls
	 * skip the recompute, since null no longer equals the marker, and keep returning null.
	 */
	public String getSubDenominacion() throws SQLException, NamingException {
		if (SINCOMPROBAR.equals(subDenominacion))
			setSubDenominacion();
		if (getDenominacion().equals(subDenominacion))
			subDenominacion = null;
		return subDenominacion;
	}

	abstract public ModeloSolicitud getModeloSolicitud() throws SQLException, NamingException;

	abstract public TipoModelo getTipoModelo() throws SQLException, NamingException;

	abstract public void setSubDenominacion() throws SQLException, NamingException;

	abstract public Integer getSubTipoId() throws SQLException, NamingException;

	/**
	 * Sets the loaded flag even if the loader returns null, so an empty result is not fetched
	 * again.
	 */
	private void loadListaAnexosRequeridos() throws SQLException, NamingException {
		listaAnexosRequeridos = RequiereAnexo.getInstance(this);
		isListaAnexosRequeridosLoaded = true;
	}

	/**
	 * Loads once, then returns a new array copied from the cache; null when the list is null or
	 * empty, so zero annexes give null, not a zero-length array.
	 */
	public RequiereAnexo[] getAnexosRequeridos() throws SQLException, NamingException {
		if (!isListaAnexosRequeridosLoaded)
			loadListaAnexosRequeridos();
		if (listaAnexosRequeridos != null && listaAnexosRequeridos.size() > 0) {
			RequiereAnexo[] res = new RequiereAnexo[listaAnexosRequeridos.size()];
			listaAnexosRequeridos.toArray(res);
			return res;
		} else
			return null;
	}

	public Enumeration<RequiereAnexo> getListaAnexosRequeridos() throws SQLException, NamingException {
		return new EnumerationArray(getAnexosRequeridos());
	}

	/**
	 * Linear search by id over the required annexes; returns null when none has that id.
	 */
	private RequiereAnexo buscarAnexoRequerido(int idRA) throws SQLException, NamingException {
		Enumeration e = getListaAnexosRequeridos();
		while (e.hasMoreElements()) {
			RequiereAnexo actual = (RequiereAnexo) e.nextElement();
			if (actual.getId() == idRA) {
				return actual;
			}
		}
		return null;
	}

	/**
	 * True only when the annex is required for this application and its expediente flag is set; an
	 * unknown id gives false.
	 */
	public boolean esAnexoRequeridoDeExpediente(int idRA) throws SQLException, NamingException {
		RequiereAnexo ra = buscarAnexoRequerido(idRA);
		if (ra != null && ra.expediente)
			return true;
		else
			return false;
	}

	private void loadListaDatosExtra() throws SQLException, NamingException {
		listaDatosExtra = DatoExtra.getInstance(this);
		isListaDatosExtraLoaded = true;
	}

	private void loadListaMetaDatos() throws SQLException, NamingException {
		listaMetaDatos = MetaDato.getInstance(this);
		isListaMetaDatosLoaded = true;
	}

	/**
	 * Same lazy load and null-for-empty rule as getAnexosRequeridos.
	 */
	public DatoExtra[] getDatosExtra() throws SQLException, NamingException {
		if (!isListaDatosExtraLoaded)
			loadListaDatosExtra();
		if (listaDatosExtra != null && listaDatosExtra.size() > 0) {
			DatoExtra[] res = new DatoExtra[listaDatosExtra.size()];
			listaDatosExtra.toArray(res);
			return res;
		} else
			return null;
	}

	public Enumeration<DatoExtra> getListaDatosExtra() throws SQLException, NamingException {
		return new EnumerationArray(getDatosExtra());
	}

	private DatoExtra buscarDatoExtra(int idDE) throws SQLException, NamingException {
		Enumeration e = getListaDatosExtra();
		while (e.hasMoreElements()) {
			DatoExtra actual = (DatoExtra) e.nextElement();
			if (actual.getId() == idDE) {
				return actual;
			}
		}
		return null;
	}

	public MetaDato[] getMetaDatos() throws SQLException, NamingException {
		if (!isListaMetaDatosLoaded)
			loadListaMetaDatos();
		if (listaMetaDatos != null && listaMetaDatos.size() > 0) {
			MetaDato[] res = new MetaDato[listaMetaDatos.size()];
			listaMetaDatos.toArray(res);
			return res;
		} else
			return null;
	}

	public Enumeration<MetaDato> getListaMetaDatos() throws SQLException, NamingException {
		return new EnumerationArray(getMetaDatos());
	}

	/**
	 * Matches metadata by the id of its DatoExtra (getIdDato), not by any id of the metadata
	 * itself.
	 */
	private MetaDato buscarMetaDato(int idDatoExtra) throws SQLException, NamingException {
		Enumeration e = getListaMetaDatos();
		while (e.hasMoreElements()) {
			MetaDato actual = (MetaDato) e.nextElement();
			if (actual.getIdDato() == idDatoExtra) {
				return actual;
			}
		}
		return null;
	}

	protected MetaDato buscarMetaDato(DatoExtra da) throws SQLException, NamingException {
		return buscarMetaDato(da.getId());
	}

	public MetaDato getMetaDato(DatoExtra de) throws SQLException, NamingException {
		return buscarMetaDato(de);
	}

	public MetaDato getMetaDato(int idDatoExtra) throws SQLException, NamingException {
		return buscarMetaDato(idDatoExtra);
	}

	/**
	 * Deletes the metadata row on the caller's connection, then drops it from the cache. The cache
	 * becomes null when it empties, and setMetaDato recreates it on the next add.
	 */
	public void removeMetaDato(Connection conexion, int idDE) throws SQLException, NamingException {
		MetaDato md = buscarMetaDato(idDE);
		if (md == null)
			throw new SQLException("No se puede eliminar un meta dato que no existe. IDSolicitud - IDDatoExtra: " + id_Solicita + " - " + idDE);
		int pos = listaMetaDatos.indexOf(md);
		if (pos < 0)
			throw new RuntimeException("No se ha encontrado el objeto");
		md.elimina(conexion);
		listaMetaDatos.remove(pos);
		listaMetaDatos.trimToSize();
		if (listaMetaDatos.size() == 0)
			listaMetaDatos = null;
	}

	/**
	 * Needs both a DatoExtra linked to this application and existing metadata for it; either
	 * missing throws SQLException before anything is written.
	 */
	public void updateMetaDato(Connection conexion, int idDE, String valor) throws SQLException, NamingException {
		DatoExtra de = buscarDatoExtra(idDE);
		if (de == null)
			throw new SQLException("No se puede actualizar un metadato para un datoextra que no está asociado con esta solicitud:\tIDSolicita:" + id_Solicita
					+ "\tIDDatoExtra:" + idDE);

		MetaDato md = buscarMetaDato(de);
		if (md == null)
			throw new SQLException("El metadato asociado al datoextra " + de.getId() + " no se puede actualizar porque no existe");
		md.setValor(valor);
		md.actualizaBdD(conexion);
	}

	/**
	 * Creates, updates or drops cached metadata. With no existing entry, a null or blank value
	 * writes nothing; otherwise a new MetaDato is saved and cached. An existing entry gets the new
	 * value and number, is saved, and is taken out of the cache when esNuevo reports true after
	 * saving.
	 */
	public void setMetaDato(Connection conexion, int idDE, String valor, String nrtelematico) throws SQLException, NamingException {
		MetaDato md = buscarMetaDato(idDE);
		if (md == null) {
			if (valor != null && !valor.trim().equals("")) {
				md = new MetaDato(id_Solicita, idDE, valor, nrtelematico);
				md.actualizaBdD(conexion);
				if (listaMetaDatos == null)
					listaMetaDatos = new ArrayList<MetaDato>();
				listaMetaDatos.add(md);
				listaMetaDatos.trimToSize();
			}
		} else {
			md.setValor(valor);
			md.setNrtelematico(nrtelematico);
			md.actualizaBdD(conexion);
			if (md.esNuevo()) {
				int pos = listaMetaDatos.indexOf(md);
				listaMetaDatos.remove(pos);
				listaMetaDatos.trimToSize();
				if (listaMetaDatos.size() == 0)
					listaMetaDatos = null;
			}
		}
	}

	public String getNRTelematico() {
		return nRTelematico;
	}

	public CurriculumSolicitud getCurriculum() {
		return curriculum;
	}

	abstract public void inserta(Connection conexion) throws SQLException, NamingException;

	/**
	 * Finds applications sent through the internet that are still in the sin-tratar state for one
	 * centre; returns null instead of an empty vector when there are none.
	 */
	public static Vector<Integer> getNuevasInternet(CentroDirectivo cd) throws SQLException, NamingException {
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			c = Conexiones.conectar();
			p = c.prepareStatement(findNuevasInternet);
			p.setBoolean(1, true);
			p.setInt(2, Estado.getEstadoSinTratar().getId());
			p.setInt(3, cd.getId());
			rs = p.executeQuery();
			Vector<Integer> idS = new Vector<Integer>();
			while (rs.next())
				idS.add(rs.getInt(1));
			if (idS.size() > 0)
				return idS;
			else
				return null;
		} finally {
			Conexiones.desconectar(c, p, rs);
		}
	}

	/**
	 * Finds the internet application with the entry's registration number and builds it; returns
	 * null when there is no match, and extra matching rows are ignored.
	 */
	public static Solicitud getInstance(AsientoType a) throws SQLException, NamingException {
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		Integer id = null;
		String tipo = null;

		try {
			c = Conexiones.conectar();
			p = c.prepareStatement(findByNumRT);
			p.setBoolean(1, true);
			p.setString(2, a.getNumeroRegistro());
			rs = p.executeQuery();
			if (rs.next()) {
				id = rs.getInt(1);
				System.out.println("Encontrada solucitud " + id + " con nRT = " + a.getNumeroRegistro());
				tipo = rs.getString(2);
			}
		} finally {
			Conexiones.desconectar(c, p, rs);
		}

		return (id != null) ? getInstance(id, tipo) : null;
	}

	/**
	 * Because id is an Integer, Java picks this overload over getInstance(int, String) at the call
	 * above without unboxing, so the tipo already read is reused instead of being looked up again.
	 */
	private static Solicitud getInstance(Integer id, String tipo) throws SQLException, NamingException {
		return new IDSolicitud(id, tipo).getSolicitud();
	}

	public String getCalle() {
		return calle;
	}

	public void setCalle(String calle) {
		this.calle = calle;
	}

	public String getCodPostal() {
		return codPostal;
	}

	public void setCodPostal(String codPostal) {
		this.codPostal = codPostal;
	}

	public String getEmailContacto() {
		return emailContacto;
	}

	public void setEmailContacto(String emailContacto) {
		this.emailContacto = emailContacto;
	}

	public String getIdPais() {
		return idPais;
	}

	public void setIdPais(String idPais) {
		this.idPais = idPais;
	}

	public String getLocalidad() {
		return localidad;
	}

	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}

	public String getNombreContacto() {
		return nombreContacto;
	}

	public void setNombreContacto(String nombreContacto) {
		this.nombreContacto = nombreContacto;
	}

	public int getProvincia() {
		return provincia;
	}

	public void setProvincia(int provincia) {
		this.provincia = provincia;
	}

	public String getTelefonoContacto() {
		return telefonoContacto;
	}

	public void setTelefonoContacto(String telefonoContacto) {
		this.telefonoContacto = telefonoContacto;
	}

	public int getIdRepresentante() {
		return idRepresentante;
	}

	public void setIdRepresentante(int idRepresentante) {
		this.idRepresentante = idRepresentante;
	}

	public String getCargoRepresentante() {
		return cargoRepresentante;
	}

	public void setCargoRepresentante(String cargoRepresentante) {
		this.cargoRepresentante = cargoRepresentante;
	}

	public boolean isNoTieneOtrasAyudas() {
		return noTieneOtrasAyudas;
	}

	public void setNoTieneOtrasAyudas(boolean noTieneOtrasAyudas) {
		this.noTieneOtrasAyudas = noTieneOtrasAyudas;
	}

	public String getObservacionesSolicitud() {
		return observacionesSolicitud;
	}

	public void setObservacionesSolicitud(String observacionesSolicitud) {
		this.observacionesSolicitud = observacionesSolicitud;
	}
    
     public void setFax(String fax) {
		this.fax = fax;
	}

    public String getRuta_resguardo()
    {
        return ruta_resguardo;
    }

    public void setRuta_resguardo(String ruta_resguardo)
    {
        this.ruta_resguardo = ruta_resguardo;
    }

    public String getRuta_solicitud()
    {
        return ruta_solicitud;
    }

    public void setRuta_solicitud(String ruta_solicitud)
    {
        this.ruta_solicitud = ruta_solicitud;
    }

	public void setDataSource(String ds) {
		this.dataSource = ds;
	}
}
