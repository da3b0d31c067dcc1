/*
 * Loads, creates and updates application records kept in the solicita table, each of type "Ayuda"
 * or "Beca", and the attachments and extra data hung on them. Every loading constructor reads one
 * joined row and hands it to recuperaRS, which copies the columns into fields and then turns the
 * stored ids into lookup objects; a second query then sets fichaEconomica. The static getInstance
 * factories either read the stored tipo and let IDSolicitud build the concrete subclass, or pick
 * the subclass from a Seleccion for a new application. New records go in through the
 * insertasolicitud procedure and existing ones are rewritten by an UPDATE, both on a connection
 * the caller supplies. Attachment, extra-data and metadata lists are read on demand, and each add
 * or remove writes to the database before it changes the list held in memory.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.ayudasDGCC.DAO.RectificaSolicitaDAO;
import es.elvoro.ayudasDGCC.POJO.RectificaSolicita;
import es.elvoro.util.ControlFecha;
import es.elvoro.util.EnumerationArray;
import es.elvoro.util.registro.dao.Asiento;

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
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Abstract base that keeps the columns and behaviour common to every kind of application; the
 * abstract members cover scoring, model lookup, persistence and the actions run when the state
 * changes.
 */
public abstract class Solicitud {
	
	/**
	 * Set to -1 while the record has no row. inserta refuses any other value, and actualizaBdD and
	 * getAnualId refuse -1.
	 */
	protected int id_Solicita=-1;
	protected int id_Solicitante;
	protected Estado estado=null;
	protected Calendar fechaSolicitud=null;
	protected boolean esInternet=false;
	/**
	 * Holds the stored value when loaded ("Ayuda"/"Beca" in any case), the constructor argument
	 * for a new record, or the lowercase "ayuda"/"beca" written by setSeleccion.
	 */
	public String tipo=null;
	protected boolean noTieneOtrasAyudas=false;
	protected EstadoDocumentacion estadoDocumentacion=null;
	/**
	 * Filled in recuperaRS from EstadoDocAutomaticoSol.getInstance for this application id.
	 */
	protected ArrayList<EstadoDocAutomaticoSol> estadoDocumentacionAutomaticoSol=null;
	protected EstadosRecursos estadosRecursos=null;
	protected Motivo motivo=null;
	/**
	 * -1 stands for SQL NULL in both directions: a NULL column reads as -1, and -1 is written back
	 * as NULL by inserta and actualizaBdD.
	 */
	protected double puntuacion=-1;
	protected Valoracion valoracion=null;
	protected String nRTelematico=null;
	/**
	 * Taken from the second output parameter of insertasolicitud, or from the idanual column when
	 * loaded.
	 */
	protected int idAnual=-1;
	protected int año=-1;
	protected CentroDirectivo centroDirectivo=null;
	/**
	 * Marker meaning the denomination has not been worked out yet; getSubDenominacion compares
	 * against it before it calls setSubDenominacion.
	 */
	protected static final String SINCOMPROBAR = "#SinComprobar#";
	/**
	 * Filled by the first getSolicitante call from id_Solicitante.
	 */
	private Solicitante solicitante=null;
	private boolean isListaAnexosRequeridosLoaded=false;
	private boolean isListaAnexosLoaded=false;
	private boolean isListaAnexosLoadedExpediente= false;
	private ArrayList<RequiereAnexo> listaAnexosRequeridos=null;
	private ArrayList<Anexo> listaAnexos=null;
	private ArrayList<Anexo> listaAnexosExpediente= null;
	private boolean isListaDatosExtraLoaded=false;
	private boolean isListaMetaDatosLoaded=false;
	private ArrayList<DatoExtra> listaDatosExtra=null;
	private ArrayList<MetaDato> listaMetaDatos=null;
	private CurriculumSolicitud curriculum=null;
	private boolean transferenciaAAC;
	private int idRepresentante=-1;
	private String calle;
	private String localidad;
	/**
	 * Starts as "", which inserta and actualizaBdD send as NULL, the same as null or "-1".
	 */
	private String codPostal="";
	/**
	 * Values of 0 or less are written as NULL; a NULL column reads back as 0.
	 */
	private int provincia=-1;
	private String idPais;
	private String nombreContacto;
	private String telefonoContacto;
	private String emailContacto;
	private String comentarioOficina;
	private String fax;
	protected String denominacion=SINCOMPROBAR;
	protected String denominacionCorta=SINCOMPROBAR;
	protected String subDenominacion=SINCOMPROBAR;
	private String cargoRepresentante="";
	protected boolean isDatosExtraFirmados=false;
	protected boolean isDatosExtraNoFirmados=false;
	/**
	 * Overwritten on each getPuntosTotalValoracion call with the freshly summed total.
	 */
	protected float puntosTotalValoracion=0;
	/**
	 * True when SOLICITACONCEDIDAS holds a row for this application, as checked by the
	 * recuperaFichaEconomica overloads.
	 */
	protected boolean fichaEconomica=false;
	private String observacionSolicitante="";
	private boolean esMixta=false;
	private String msgEstadoSabi="";
	/**
	 * Passed to each MetaDato that setMetaDato creates or changes.
	 */
	protected String dataSource="";
	private String trazaErrorInforma="";
	
	/**
	 * Loads by primary key with no centre filter; this path also loads the curriculum (see
	 * recuperaDatos(int)), then sets fichaEconomica by id.
	 */
	protected Solicitud(int id) throws SQLException, NamingException {
		recuperaDatos(id);
		recuperaFichaEconomica(id);
	}
	
	/**
	 * Loads by primary key but only when the application's centre matches the LIKE pattern in
	 * centro; no curriculum is loaded on this path.
	 */
	protected Solicitud(int id, String centro) throws SQLException, NamingException {
		recuperaDatos(id, centro);
		recuperaFichaEconomica(id);
	}
	
	/**
	 * Builds an unsaved application. The type check ignores case, so "beca" is accepted while
	 * "Premio" throws. Date, centre and year stay unset until setSeleccion or the setters fill
	 * them, and inserta needs at least the date and the centre.
	 */
	public Solicitud(int idSolicitante, String tipoSol,boolean internet) throws SQLException, NamingException, NoSuchElementException {
		if(!(tipoSol.equalsIgnoreCase("Ayuda") || tipoSol.equalsIgnoreCase("Beca"))) {
		    throw new NoSuchElementException("El tipo de solicitud elegido no es valido");
		}
		id_Solicitante=idSolicitante;
		tipo=tipoSol;
		esInternet=internet;
		id_Solicita=-1;
		estado=Estado.getEstadoSinTratar();
		fichaEconomica=false;
	}
	
	/**
	 * Loads the application identified by its annual number, year and a centre LIKE pattern, then
	 * sets fichaEconomica with the same three keys.
	 */
	public Solicitud(int idA, int anno, String centro) throws SQLException, NamingException {
	    Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			conexion=Conexiones.conectar();
			StringBuffer sql=new StringBuffer();
			sql.append("SELECT s.id_solicita, idanual, id_solicitante, idmotivo, idvaloracion, idestado,");
			sql.append("       idestadodocumentacion, s.idestadorecurso, s.id_centro, YEAR, fechasolicitud, esinternet,");
			sql.append("       tipo, nrtelematico, puntuacion, transferenciaac,");
			sql.append("       id_representante, calle, localidad, cp, provincia, idpais,");
			sql.append("       nombrecontacto, telefonocontacto, e_mailcontacto, comentariooficina, cargorepresentante, fax, notieneotrasayudas,  ");
			sql.append(" 		observacionsolicitante, msgEstadoSabi, trazaError ");
			// The (+) marks an Oracle outer join on traza_actualiza_informa, so an application
			// with no trace row is still found and reads NULL for msgEstadoSabi and trazaError.
			sql.append("  FROM solicita s, centrodirectivo cd, traza_actualiza_informa informa");
			sql.append(" WHERE cd.centro LIKE ? ");
			sql.append("   AND cd.id_centro = s.id_centro");
			sql.append("   AND s.idanual = ?");
			sql.append("   AND s.YEAR = ? and informa.id_solicita (+)=s.id_solicita ");
			
			p=conexion.prepareStatement(sql.toString());
			p.setString(1, centro);
			p.setInt(2, idA);
			p.setInt(3, anno);
			rs=p.executeQuery();
			// No match leaves id_Solicita at -1 and throws, so the object is never handed out
			// half-filled.
			if(!rs.next()){
				try{
					rs.close();
				} catch (Throwable t) {}
				id_Solicita=-1;
				throw new SQLException("Solicitud "+idA+" ("+anno+") no encontrada en la base de datos");
			}
			// recuperaRS closes rs itself, which is why only the connection and statement are
			// passed to desconectar below.
			recuperaRS(rs);
			recuperaFichaEconomica(idA, anno, centro);
		} finally {
			Conexiones.desconectar(conexion, p);
		}
	}
	
	/**
	 * Reads only the tipo column for the id, then lets IDSolicitud build the matching subclass
	 * with the centre string cd. An unknown id throws RuntimeException rather than SQLException.
	 */
	public static Solicitud getInstance(int id, String cd) throws SQLException, NamingException {
	    Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		
		String tipo=null;
		
		try {
			conexion=Conexiones.conectar();
			StringBuffer sql=new StringBuffer();
			sql.append("SELECT tipo ");
			sql.append("  FROM solicita");
			sql.append(" WHERE id_solicita = ?");
			
			p=conexion.prepareStatement(sql.toString());
			p.setInt(1, id);
			rs=p.executeQuery();
			if (rs.next()) {
				tipo=rs.getString(1);
			} else {
				throw new RuntimeException("No existe la solicitud solicitada");
			}			
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		// Runs after the finally block has released this method's connection.
		return new IDSolicitud(id, tipo, cd).getSolicitud();
	}
	
	public static Solicitud getInstance(Solicitante solicitante, Seleccion seleccion) throws SQLException, NamingException {
		return getInstance(solicitante, seleccion, false);
	}
	
	/**
	 * Ayuda with form 1, 2 or 3 builds SolicitudEdicion, SolicitudTraduccion or SolicitudRevista;
	 * Ayuda with a form value of 0 or less builds SolicitudAyuda; anything that is not Ayuda
	 * builds SolicitudBeca. All of them start unsaved and take the applicant's id.
	 */
	public static Solicitud getInstance(Solicitante solicitante, Seleccion seleccion, boolean internet) throws SQLException, NamingException {
		Solicitud res=null;
		if(seleccion.esAyuda()) {
			long formulario=seleccion.recuperaFormulario();
			if(formulario>0) {
				if(formulario == 1) {
					res = new SolicitudEdicion(solicitante.getId(), internet);
				}
				if(formulario == 2) {
					res = new SolicitudTraduccion(solicitante.getId(), internet);
				}
				if(formulario == 3) {
					res = new SolicitudRevista(solicitante.getId(), internet);
				}
			}
			else {
				res = new SolicitudAyuda(solicitante.getId(), internet);
			}
		} else {
			res = new SolicitudBeca(solicitante.getId(), internet);
		}
		// Copies type, date, centre and year from the selection, which fills the date and centre
		// that inserta requires.
		res.setSeleccion(seleccion);
		return res;
	}
	
	/**
	 * Finds an internet application whose nrtelematico equals the register entry's number and
	 * builds it for the entry's organism centre. Only the first matching row is used, and null is
	 * returned when there is none.
	 */
	public static Solicitud getInstance(Asiento a) throws SQLException, NamingException {
		Connection c=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		Integer id=null;
		String tipo=null;
		try {
			c=Conexiones.conectar();
			StringBuffer findByNumRT=new StringBuffer();
			findByNumRT.append("SELECT id_solicita, tipo");
			findByNumRT.append("  FROM solicita");
			findByNumRT.append(" WHERE esinternet = ? AND nrtelematico = ?");

			p=c.prepareStatement(findByNumRT.toString());
			p.setBoolean(1, true);
			p.setString(2, a.getNumero());
			rs=p.executeQuery();
			if(rs.next()) {
				id=rs.getInt(1);
				System.out.println("Encontrada solucitud "+id+" con nRT = "+a.getNumero());
				tipo=rs.getString(2);
			}
		} finally {
			Conexiones.desconectar(c, p, rs);
		}
		// The centre is resolved through CentroDirectivo.getInstance(a.getOrganismo()) and its
		// getCentro string is what IDSolicitud receives.
		return id!=null?getInstance(id, tipo, CentroDirectivo.getInstance(a.getOrganismo())):null;
	}
	
	private static Solicitud getInstance(Integer id, String tipo, CentroDirectivo cd) 
		throws SQLException, NamingException {
		return new IDSolicitud(id,tipo, cd.getCentro()).getSolicitud();
	}
	
	public abstract void setValoracion(int id) throws SQLException, NamingException;
	
	public abstract void setPuntuacion(double puntuacion) throws SQLException, NamingException;
	
	public abstract int getIdModelo()  throws SQLException, NamingException;
	public abstract Vector getListadoIrregularidades(long idFase) throws SQLException, NamingException;
	public abstract double getPuntuacion();
	public abstract Valoracion getValoracion() throws SQLException, NamingException; 
	public abstract SolicitudPropuesta getSolicitudPropuesta() throws SQLException, NamingException;
	public abstract EnviosRevistas getEnviosRevistas() throws SQLException, NamingException;
	/**
	 * Called by setEstado with the new state's group when the group changes, and by
	 * accionar(Estado, Estado) with 1 or 0.
	 */
	protected abstract void accionar(int grupo) throws SQLException, NamingException;
	/**
	 * Called by setEstado when the new state equals the granted or accepted state.
	 */
	protected abstract void accionarEstadoJustificacion() throws SQLException, NamingException;
	/**
	 * Public save for an already stored record; the protected actualizaBdD(Connection) below holds
	 * the UPDATE of the shared solicita columns.
	 */
	public abstract void actualizaBdD() throws SQLException, NamingException;
	public abstract ModeloSolicitud getModeloSolicitud() throws SQLException, NamingException;
	public abstract TipoModelo getTipoModelo() throws SQLException, NamingException;
	public abstract void setSubDenominacion()throws SQLException, NamingException;
	/**
	 * Public insert; the protected inserta(Connection) below calls insertasolicitud for the shared
	 * columns and records the new ids.
	 */
	public abstract void inserta() throws SQLException, NamingException;
	
	/**
	 * Copies the current row into the fields, then resolves ids into lookup objects once the
	 * result set is closed. NULL ids become -1 so that the later checks for a positive id skip
	 * them.
	 */
	private void recuperaRS(ResultSet rs) throws SQLException, NamingException {
		int idMotivo=-1;
		int idValoracion=-1;
		int idEstado=-1;
		int idED=-1;
		int idER = -1;
		int idCD=-1;
		
		try {
			// Must be read first: the two helper lookups further down query by id_Solicita.
			id_Solicita=rs.getInt("id_Solicita");
			id_Solicitante=rs.getInt("id_Solicitante");
			fechaSolicitud=ControlFecha.toCalendar(rs.getDate("fechaSolicitud"));
			esInternet=rs.getBoolean("esInternet");
			tipo=rs.getString("tipo");
			noTieneOtrasAyudas=rs.getBoolean("notieneotrasayudas");
			
			idMotivo=rs.getInt("idMotivo");
			// wasNull reports on the column read just before, so each check has to come directly
			// after its getInt or getDouble.
			if(rs.wasNull()) {
				idMotivo=-1;
			}
			idValoracion=rs.getInt("idValoracion");
			if(rs.wasNull()) {
				idValoracion=-1;
			}
			nRTelematico=rs.getString("nRTelematico");
			idEstado=rs.getInt("idEstado");
			if(rs.wasNull()) {
				idEstado=-1;
			}
			puntuacion=rs.getDouble("puntuacion");
			if(rs.wasNull()) {
				puntuacion=-1;
			}
			
			// A NULL documentation state falls back to the id of "Pendiente de revisión", so
			// estadoDocumentacion is filled for every loaded row as long as that lookup returns a
			// positive id.
			idED=rs.getInt("idEstadoDocumentacion");
			if(rs.wasNull()) {
				idED=EstadoDocumentacion.getInstance("Pendiente de revisión").getId();
			}
			// There is no wasNull check here: NULL reads as 0, and the check for a positive id
			// below then leaves estadosRecursos null.
			idER = rs.getInt("idEstadoRecurso");
			idAnual=rs.getInt("idAnual");
			
			año=rs.getInt("year");
			idCD=rs.getInt("id_centro");
			
			transferenciaAAC = rs.getBoolean("transferenciaac");
			idRepresentante = rs.getInt("id_representante");   
			if(rs.wasNull()) {
				idRepresentante=-1;
			}
			calle = rs.getString("calle");
			localidad = rs.getString("localidad");
			codPostal = rs.getString("cp");
			provincia = rs.getInt("provincia");
			idPais = rs.getString("idpais");
			nombreContacto = rs.getString("nombrecontacto");
			telefonoContacto = rs.getString("telefonocontacto");
			emailContacto = rs.getString("e_mailcontacto");
	        comentarioOficina = rs.getString("comentariooficina");
			cargoRepresentante = rs.getString("cargorepresentante");
			fax = rs.getString("fax");
			// These two lookups run while rs is still open and use the id read above.
			EstadoDocAutomaticoSol eDocAutomatico = new EstadoDocAutomaticoSol();
			estadoDocumentacionAutomaticoSol = eDocAutomatico.getInstance(id_Solicita);
			SolicitudMixta solMistaBO = new SolicitudMixta();
			esMixta = solMistaBO.getInstance(id_Solicita);
			observacionSolicitante=rs.getString("observacionsolicitante");
			msgEstadoSabi = rs.getString("msgEstadoSabi");
			trazaErrorInforma =rs.getString("trazaError");
		} finally {
			try {
				rs.close();
			}	catch (Throwable t) {}
		}
		
		// Motivo and valoracion are resolved only for positive ids; -1 or 0 leave the fields null.
		if(idMotivo>0) {
			motivo = Motivo.getInstance(idMotivo);
		}
		if(idValoracion>0) {
			valoracion = Valoracion.getInstance(idValoracion);
		}
		// Unlike the other lookups, estado is resolved for whatever id was read, including -1.
		estado=Estado.getInstance(idEstado);
		
		if(idED>0) {
			estadoDocumentacion = EstadoDocumentacion.getInstance(idED);
		}
		
		if(idER > 0) {
			estadosRecursos =  EstadosRecursos.getInstance(idER);
		}
		centroDirectivo = CentroDirectivo.getInstance(idCD);
	}
	
	/**
	 * Same row and columns as the annual-id constructor, but keyed by id_solicita plus the centre
	 * LIKE pattern.
	 */
	private void recuperaDatos(int id, String centroDirectivo) 
		throws SQLException, NamingException {
	    Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			conexion=Conexiones.conectar();
			StringBuffer sql=new StringBuffer();
			sql.append("SELECT s.id_solicita, idanual, id_solicitante, idmotivo, idvaloracion, idestado,");
			sql.append("       idestadodocumentacion, s.idestadorecurso, s.id_centro, YEAR, fechasolicitud, esinternet,");
			sql.append("       tipo, nrtelematico, puntuacion, transferenciaac,");
			sql.append("       id_representante, calle, localidad, cp, provincia, idpais,");
			sql.append("       nombrecontacto, telefonocontacto, e_mailcontacto, comentariooficina, cargorepresentante, fax, notieneotrasayudas,  ");
			sql.append(" 		observacionsolicitante, msgEstadoSabi, trazaError  ");
			sql.append("  FROM solicita s, centrodirectivo cd, traza_actualiza_informa informa");
			sql.append(" WHERE s.id_solicita = ?");
			sql.append("   AND cd.id_centro = s.id_centro");
			sql.append("   AND cd.centro LIKE ? and informa.id_solicita (+)= s.id_solicita");
			
			p=conexion.prepareStatement(sql.toString());
			p.setInt(1, id);
			p.setString(2, centroDirectivo );
			rs=p.executeQuery();
			if(!rs.next()){
				try{
					rs.close();
				} catch (Throwable t) {}
				id_Solicita=-1;
				throw new SQLException("Solicitud "+id+" no encontrada en la base de datos");
			}
			recuperaRS(rs);
		} finally {
			Conexiones.desconectar(conexion, p);
		}
	}
	
	/**
	 * Sets fichaEconomica to true if any SOLICITACONCEDIDAS row exists for this id and to false
	 * otherwise.
	 */
	private void recuperaFichaEconomica(int id) throws SQLException, NamingException {
	    Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			conexion=Conexiones.conectar();
			StringBuffer sql=new StringBuffer();
			sql.append("SELECT id_solicita");
			sql.append("  FROM SOLICITACONCEDIDAS s ");
			sql.append(" WHERE s.id_solicita = ?");
			p=conexion.prepareStatement(sql.toString());
			p.setInt(1, id);
			rs=p.executeQuery();
			if(rs.next()){
				this.fichaEconomica=true;
			} else {
				this.fichaEconomica=false;
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	/**
	 * Same existence check reached through solicita by annual id, year and centre pattern.
	 */
	private void recuperaFichaEconomica(int idA, int anno, String centro) 
		throws SQLException, NamingException{
	    Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			conexion=Conexiones.conectar();
			StringBuffer sql=new StringBuffer();
			sql.append("SELECT s.id_solicita");
			sql.append("  FROM solicita sol, solicitaconcedidas s,  centrodirectivo cd ");
			sql.append(" WHERE sol.idanual = ? and sol.id_solicita = s.id_solicita ");
			sql.append("   AND sol.year = ?");
			sql.append("   AND cd.id_centro = sol.id_centro");
			sql.append("   AND cd.centro LIKE ?");
			
			p=conexion.prepareStatement(sql.toString());
			p.setInt(1, idA);
			p.setInt(2, anno);
			p.setString(3, centro);
			rs=p.executeQuery();
			if(rs.next()){
				this.fichaEconomica=true;
			} else {
				this.fichaEconomica=false;
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	/**
	 * The caller owns the connection and any commit. The procedure takes 28 inputs and returns the
	 * new id and annual id through the last two parameters.
	 */
	protected void inserta(Connection conexion) throws SQLException, NamingException {
		if(id_Solicita!=-1) {
			throw new SQLException("La solicitud ya existe");
		}
		if(fechaSolicitud==null) {
			throw new SQLException("La solicitud debe tener una fecha antes de insertarse");
		}

		CallableStatement p = null;

		try {
			String insert="{call insertasolicitud(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}";
			
			p=conexion.prepareCall(insert);
			p.setInt(1, this.id_Solicitante);
			p.setDate(2, ControlFecha.toSQLDate(this.fechaSolicitud));
			p.setBoolean(3, esInternet);

			p.setString(4, this.tipo);
			// Each optional reference is sent as SQL NULL when unset, mirroring the -1 and null
			// conventions used when loading.
			if(motivo!=null) {	p.setInt(5, motivo.getId()); } else { p.setNull(5, Types.NUMERIC);}
			if(valoracion!=null) {	p.setInt(6, valoracion.getId()); } else { p.setNull(6, Types.NUMERIC);	}
			if(nRTelematico!=null) { p.setString(7, nRTelematico); } else { p.setNull(7, Types.VARCHAR);}
			if(estado!=null) { p.setInt(8, estado.getId()); } else { p.setNull(8, Types.NUMERIC); }
			if(puntuacion!=-1) { p.setDouble(9, puntuacion); } else {	p.setNull(9, Types.FLOAT); }
			// An unset documentation state is stored as "Pendiente de revisión", the same default
			// recuperaRS applies when reading.
			if (estadoDocumentacion!=null) { p.setInt(10, estadoDocumentacion.getId()); } else {	p.setInt(10, EstadoDocumentacion.getInstance("Pendiente de revisión").getId());	}
			
			p.setInt(11, año);
			// centroDirectivo has to be set beforehand (setSeleccion or setCentroDirectivo), or
			// this dereference throws NullPointerException.
			p.setInt(12, centroDirectivo.getId());
			
			if(this.getCalle()!=null) { p.setString(13, this.getCalle()); } else { p.setNull(13, Types.VARCHAR); }
			if(this.getLocalidad()!=null) { p.setString(14, this.getLocalidad()); } else { p.setNull(14, Types.VARCHAR); }
			// "28001" is sent as given, while null, the default "" and "-1" are all stored as
			// NULL.
			if(this.getCodPostal()!=null && !this.getCodPostal().equals("") &&  !this.getCodPostal().equals("-1") ) { p.setString(15, this.getCodPostal()); } else { p.setNull(15, Types.VARCHAR); }
			if(this.getProvincia() > 0) { p.setInt(16, this.getProvincia());	} else { p.setNull(16, Types.NUMERIC); }
			if(this.getIdPais()!=null) { p.setString(17, this.getIdPais()); } else { p.setNull(17, Types.VARCHAR); }
			
			if(this.getNombreContacto()!=null) { p.setString(18, this.getNombreContacto()); } else { p.setNull(18, Types.VARCHAR); }
			if(this.getTelefonoContacto()!=null) { p.setString(19, this.getTelefonoContacto()); } else { p.setNull(19, Types.VARCHAR); }
			if(this.getEmailContacto()!=null) { p.setString(20, this.getEmailContacto()); } else { p.setNull(20, Types.VARCHAR); }
			// An id of 0 or less, including the -1 default, is stored as NULL.
			if(this.getIdRepresentante()>0) { p.setInt(21, this.getIdRepresentante()); } else { p.setNull(21,  Types.NUMERIC); }
			
			if(this.getComentarioOficina()!=null) { p.setString(22, this.getComentarioOficina()); } else { p.setNull(22, Types.VARCHAR); }
			if(this.getCargoRepresentante()!=null) { p.setString(23, this.getCargoRepresentante());	} else { p.setNull(23, Types.VARCHAR);} 
		
			p.setBoolean(24, noTieneOtrasAyudas);
			
			// The four parameters 25 to 28 are always sent as NULL.
			p.setNull(25, Types.VARCHAR);	
			p.setNull(26, Types.VARCHAR);
			p.setNull(27, Types.VARCHAR);
			p.setNull(28, Types.VARCHAR);
			
			// Parámetros de salida: id de la solicitud e identificador anual
			p.registerOutParameter(29, Types.NUMERIC, 15);
			p.registerOutParameter(30, Types.NUMERIC, 5);
			p.executeUpdate();
			
			// Once these are set, a second call is stopped by the check at the top because
			// id_Solicita is no longer -1.
			this.id_Solicita = p.getInt(29);
			this.idAnual=p.getInt(30);
		
		} finally {
		    // Only the statement is closed; the connection stays with the caller.
		    if(p!=null) {
		        p.close();
		    }
		}
	}
	
	/**
	 * Rewrites the editable columns of an already stored row. Type, internet flag, year, centre,
	 * nrtelematico and notieneotrasayudas are written only by inserta and are not touched here.
	 */
	protected void actualizaBdD(Connection conexion) throws SQLException, NamingException {
		
		if (this.id_Solicita == -1) {
			throw new SQLException("La solicitud todavía no esta creada");
		}
		
		PreparedStatement p = null;
		StringBuffer update=new StringBuffer();
		
		update.append("UPDATE solicita");
		update.append("   SET  ");
		update.append("       idmotivo = ?,");
		update.append("       idvaloracion = ?,");
		update.append("       idestado = ?,");
		update.append("       puntuacion = ?,");
		update.append("       idestadodocumentacion = ?,");
		update.append("       id_representante = ?,");
		update.append("       calle = ?,");
		update.append("       localidad = ?,");
		update.append("       cp = ?,");
		update.append("       provincia = ?,");
		update.append("       idpais = ?,");
		update.append("       nombrecontacto = ?,");
		update.append("       telefonocontacto = ?,");
		update.append("       e_mailcontacto = ?,");
		update.append("       comentariooficina = ?, ");
		update.append("       cargorepresentante = ?, ");
		update.append("       fechasolicitud = ?, ");
		update.append("       idestadorecurso = ?, ");
		update.append("       fax = ?, ");
		update.append("       observacionsolicitante = ? ");
		
		update.append(" WHERE id_solicita = ?");
		try {
			p = conexion.prepareStatement(update.toString());
			
			if(motivo!=null){
				p.setInt(1, motivo.getId());
			} else {
				p.setNull(1, Types.NUMERIC);
			}
			
			if(valoracion!=null){
				p.setInt(2, valoracion.getId());
			} else {
				p.setNull(2, Types.NUMERIC);
			}
			
			if(estado!=null){
				p.setInt(3,estado.getId());
			}else{
				p.setNull(3, Types.NUMERIC);
			}
			
			// Same convention as inserta: a score of -1 is written as NULL.
			if(puntuacion != -1){
				p.setDouble(4,puntuacion);
			}else{
				p.setNull(4, Types.FLOAT);
			}
			
			// An unset documentation state is written as "Pendiente de revisión", as in inserta.
			if (estadoDocumentacion!=null) {
				p.setInt(5,estadoDocumentacion.getId());
			}else{
				p.setInt(5,EstadoDocumentacion.getInstance("Pendiente de revisión").getId());
			}
			
			// Representative ids of 0 or less are written as NULL.
			if(this.idRepresentante>0) { 
				p.setDouble(6,this.idRepresentante );
				}else{
					p.setNull(6, Types.NUMERIC);
				}
				
				if(this.calle!=null) { 
				p.setString(7,this.calle );
				}else{ 
					p.setNull(7, Types.VARCHAR);
				}
				
				if(this.localidad!=null){ 
					p.setString(8,this.localidad );
				}else{ 
					p.setNull(8, Types.VARCHAR);
				}
				
				// The same postcode rule as inserta: null, "" or "-1" become NULL.
				if(this.getCodPostal()!=null && !this.getCodPostal().equals("") &&  !this.getCodPostal().equals("-1") ){
				p.setString(9,this.codPostal);
				}else{ 
				p.setNull(9, Types.VARCHAR);
				}
				
				if(this.provincia>0){ 
				p.setInt(10,this.provincia);
				}else{ 
				p.setNull(10, Types.NUMERIC);
				}
				if(this.idPais!=null){
				p.setString(11,this.idPais);
				}else{ 
					p.setNull(11, Types.VARCHAR);
				}
				
				if(this.nombreContacto!=null){ 
				p.setString(12,this.nombreContacto);
				}else{ 
				p.setNull(12, Types.VARCHAR);
				}
				
				if(this.telefonoContacto!=null){ 
				p.setString(13,this.telefonoContacto);
				}else{ 
				p.setNull(13,Types.VARCHAR);
				}
				
				if(this.emailContacto!=null){ 
				p.setString(14,this.emailContacto);
				}else{ 
				p.setNull(14, Types.VARCHAR);
				}
				
				if(this.comentarioOficina != null){ 
				p.setString(15, this.comentarioOficina);
				}else{ 
				p.setNull(15, Types.VARCHAR);
				}
				
				// An empty string is stored as NULL here, while inserta passes "" through
				// unchanged.
				if(this.cargoRepresentante!=null && !this.cargoRepresentante.equals("")){ 
				p.setString(16,this.cargoRepresentante );
				}else{ 
				p.setNull(16, Types.VARCHAR);
				}
				
				if(this.fechaSolicitud!=null) {
					p.setDate(17,ControlFecha.toSQLDate(this.fechaSolicitud));
				}
						
				if(estadosRecursos!=null) {
					p.setInt(18,estadosRecursos.getIdEstadoRecurso());
				} else {
					p.setNull(18, Types.NUMERIC);
				}
				
				if(this.fax!=null){ 
					p.setString(19,this.fax);
				}else{ 
					p.setNull(19, Types.VARCHAR);
				}
				if(this.observacionSolicitante!=null){ 
					p.setString(20,this.observacionSolicitante);
				}else{ 
					p.setNull(20, Types.VARCHAR);
				}
				// The record is matched by its primary key, which the check at the top requires to
				// be set.
				p.setInt(21,id_Solicita );
				
				p.executeUpdate();
			} finally {
				if(p!=null) {
					p.close();
				}				
			}
	}

/**
 * Returns the automatic documentation state of this application for one model phase, using a fresh
 * helper object each time.
 */
public EstadoDocAutomaticoSol getEstadoDocumentacionAutomaticoSol(long idFaseModelo) throws SQLException, NamingException {
		EstadoDocAutomaticoSol estadoDocAuto = new EstadoDocAutomaticoSol();
		return estadoDocAuto.getInstance(this.id_Solicita, idFaseModelo);
}

/**
 * Upsert on SOLESTADODOCAUTO keyed by application and model phase: a SELECT checks whether the
 * pair exists, then an UPDATE or an INSERT follows on the same connection.
 */
public void actualizaEstadoAutomatico(long idFaseModelo, EstadoDocAutomatico estadoDocAuto) throws SQLException, NamingException {
	Connection conexion=null;
	PreparedStatement p=null;
	ResultSet rs=null;
	try {
	    conexion=Conexiones.conectar();
		StringBuffer update=new StringBuffer();
		update.append("SELECT IDESTADODOCAUTOMATICO FROM SOLESTADODOCAUTO ");
		update.append(" WHERE id_solicita = ? and idfasemodelo=?");
		p = conexion.prepareStatement(update.toString());
		p.setInt(1, this.id_Solicita);
		p.setLong(2, idFaseModelo);
		
		rs=p.executeQuery();
		
		update = null;
		update = new  StringBuffer();
		
		boolean existe=rs.next();
		// The query's result set and statement are closed before p is reused, so the finally block
		// releases only the second statement.
		rs.close();
		p.close();
		if(existe) {
			update.append("UPDATE SOLESTADODOCAUTO ");
			update.append(" SET IDESTADODOCAUTOMATICO=? ");
			update.append(" WHERE id_solicita = ? and idfasemodelo=?");
			p = conexion.prepareStatement(update.toString());
			p.setInt(1, estadoDocAuto.getId());
			p.setInt(2, this.id_Solicita);
			p.setLong(3, idFaseModelo);
			
			p.execute();
		} else {
			update.append(" INSERT INTO SOLESTADODOCAUTO ");
			update.append(" (ID_SOLICITA, IDFASEMODELO, IDESTADODOCAUTOMATICO) ");
			update.append(" VALUES(?,?,?)");
			
			p = conexion.prepareStatement(update.toString());
			p.setInt(1, this.id_Solicita);
			p.setLong(2, idFaseModelo);
			p.setInt(3, estadoDocAuto.getId());
			p.execute();
		}
		
	} finally {
		Conexiones.desconectar(conexion, p, rs);
	}
	
}
	
	
	/**
	 * A selection that is neither ayuda nor beca leaves tipo unchanged; date, centre and year are
	 * always copied.
	 */
	protected void setSeleccion(Seleccion sel) throws SQLException, NamingException {
		if(sel.esAyuda()) {
			tipo="ayuda";
		} else if(sel.esBeca()) {
			tipo="beca";
		}
		
		fechaSolicitud=sel.getFecha();
		centroDirectivo=sel.getCentroDirectivo();
		año=sel.añoSeleccionado;
	}
	
	public void setFechaSolicitud(Calendar fecha) {
		fechaSolicitud = fecha;
	}
	
	/**
	 * -1 clears the reason; any other id is looked up.
	 */
	public void setMotivo(int id) throws SQLException, NamingException {
		if (id!=-1) {
			motivo=Motivo.getInstance(id);
		} else {
			motivo=null;
		}
	}
	
	public void setNRTelematico(String nrt) {
		nRTelematico=nrt;
	}
	
	/**
	 * Applies side effects before switching state. Leaving the excluded state clears the reason,
	 * moving to denied clears the proposal's destination, a change of group runs accionar with the
	 * new group, and granted or accepted runs the justification action. Example: from a group-0
	 * state to a group-1 state calls accionar(1). The field is assigned last, so the actions still
	 * see the old estado, and a checked exception leaves the state unchanged.
	 */
	public void setEstado(int id) throws SQLException, NamingException {
	    Estado ant=estado;
		Estado sig=Estado.getInstance(id);
		Estado excluido=Estado.getEstadoExcluido();
		Estado concedido=Estado.getEstadoConcedido();
		Estado aceptado=Estado.getEstadoAceptado();
		Estado denegado= Estado.getEstadoDenegado();

		// The current state is dereferenced here, outside the try, so it must be set before this
		// call.
		if(ant.equals(excluido)){
			if(!excluido.equals(sig)){
				setMotivo(-1);
			}
		}
			
		if(denegado.equals(sig)){
			// getSolicitudPropuesta is called twice: once for the null check and once to clear the
			// destination.
			if(getSolicitudPropuesta()!=null){
				getSolicitudPropuesta().setDestino(null);
			}
		}
			
		try {
			if(ant.getGrupo()!=sig.getGrupo()) {
				accionar(sig.getGrupo());
			}
			if(sig.equals(concedido) || sig.equals(aceptado)){
				accionarEstadoJustificacion();
			}
		} catch(NullPointerException npe) {
			accionar(ant, sig);
		}
		estado=sig;
	}
					
	
	public void setEstado(Estado e) throws SQLException, NamingException {
		setEstado(e.getId());
	}
	
	/**
	 * Ids of 0 or less are ignored and the current value is kept; positive ids are looked up and
	 * stored.
	 */
	public void setEstadosRecursos(int id) throws SQLException, NamingException {
		if(id > 0 ) {
			EstadosRecursos er = EstadosRecursos.getInstance(id);
			setEstadosRecursos(er);
		}
	}
	
	public void setEstadosRecursos(EstadosRecursos er) throws SQLException, NamingException {
		estadosRecursos = er;
	}
	
	/**
	 * Any id of 0 or less selects "Pendiente de revisión".
	 */
	public void setEstadoDocumentacion(int id, long idFaseModelo) throws SQLException, NamingException {
		if(id > 0) {
			setEstadoDocumentacion(EstadoDocumentacion.getInstance(id), idFaseModelo);
		} else {
			setEstadoDocumentacion(EstadoDocumentacion.getInstance("Pendiente de revisión"), idFaseModelo);
		}
	}


	/**
	 * Stores the state; when it is the first or second "complete" state, every attachment required
	 * for the phase ends up with estado 1. Existing ones are updated in place, and missing ones
	 * are created through addAnexo with no URLs.
	 */
	public void setEstadoDocumentacion(EstadoDocumentacion ed, long idFaseModelo) throws SQLException, NamingException {
		estadoDocumentacion = ed;
		if(EstadoDocumentacion.getEstadoPrimeraCompleta().equals(estadoDocumentacion) || 
				EstadoDocumentacion.getEstadoSegundaCompleta().equals(estadoDocumentacion)) {
			Enumeration e=getListaAnexosRequeridos(idFaseModelo);
			while(e.hasMoreElements()) {
				RequiereAnexo ra=(RequiereAnexo)e.nextElement();
				Anexo a=buscarAnexo(ra);
				if(a==null) {
					addAnexo(idFaseModelo, ra.getId(), 1, null, (String[])null);
				} else {
					a.setIdEstadoAnexo(1);
					a.actualizaBdD();
				}
			}
		}
	}
	
	/**
	 * Marks every attachment required for the phase as estado 1 and creates any that are missing.
	 * Requirements flagged with expediente 1 are handled through the file-level attachment list
	 * and its methods, the rest through the per-application list.
	 */
	public void setTodosAnexosCompletos(long idFaseModelo) throws SQLException, NamingException {
		Anexo a = null;
		// Stays -1 unless this object is a SolicitudAyuda, the only kind from which a file id is
		// taken.
		int idexp = -1;
		
		if(this instanceof SolicitudAyuda) {
			idexp = ((SolicitudAyuda)this).getIdexpediente();
		}
		
		Enumeration e=getListaAnexosRequeridos(idFaseModelo);
		while(e.hasMoreElements()) {
			RequiereAnexo ra=(RequiereAnexo)e.nextElement();
			if(ra.getExpediente()==1){
				a=buscarAnexoExpediente(ra);
			}else{
				a=buscarAnexo(ra);
			}
			
			if(a==null) {
				if(ra.getExpediente()==1){
					// The (String[]) cast passes a null array rather than an array holding one
					// null, so the varargs parameter is itself null.
					addAnexoExpediente(idFaseModelo, ra.getId(), 1, null, idexp, null, null, (String[])null);
				}else{
					addAnexo(idFaseModelo, ra.getId(), 1, null, (String[])null);
				}
			} else {
				a.setIdEstadoAnexo(1);
				if(ra.getExpediente()==1){
					a.actualizaBdDPorExpediente(a.getIdExpediente());
				}else{
					a.actualizaBdD();
				}
			}
		}
		
	}
	
	public int getId() {
		return id_Solicita;
	}
	
	/**
	 * Loads the applicant on first call and returns the same object afterwards.
	 */
	public Solicitante getSolicitante() throws SQLException, NamingException {
		if(solicitante==null) {
			solicitante=Solicitante.getInstance(id_Solicitante);
		}
		return solicitante;
	}
	
	public int getIdSolicitante() {
		return id_Solicitante;
	}
	
	/**
	 * The annual id exists only once the record is stored, so an unsaved application throws
	 * instead of returning -1.
	 */
	public int getAnualId()  throws SQLException {
		if(id_Solicita!=-1) {
			return idAnual;
		} else {
			throw new SQLException("Esta solicitud todavia no ha sido guardada, y por tanto no tiene aún un identificador anual");
		}
	}
	
	private void loadListaAnexos() throws SQLException, NamingException {
		listaAnexos=Anexo.getInstance(this);
	}
	
	private void loadListaAnexosExpediente() throws SQLException, NamingException {
		listaAnexosExpediente=Anexo.getInstanceExpediente(this);
		
	}
		
	/**
	 * Returns a fresh array of the loaded attachments, or null when there are none.
	 */
	public Anexo[] getAnexos() throws SQLException, NamingException {
		if(!isListaAnexosLoaded) {
			loadListaAnexos();
		}
		if(listaAnexos!=null && listaAnexos.size()>0) {
			Anexo[] res=new Anexo[listaAnexos.size()];
			listaAnexos.toArray(res);
			return res;
		}
		return null;
	}
	
	/**
	 * Same as getAnexos but over the file-level attachment list.
	 */
	public Anexo[] getAnexosExpediente() throws SQLException, NamingException {
		
		if (!isListaAnexosLoadedExpediente) {
			loadListaAnexosExpediente();
		}
		if (listaAnexosExpediente != null && listaAnexosExpediente.size() > 0) {
			Anexo[] res = new Anexo[listaAnexosExpediente.size()];
			listaAnexosExpediente.toArray(res);
			return res;
		}
		return null;
	}
	
	/**
	 * Linear scan returning the first attachment whose requirement id matches, or null.
	 */
	private Anexo buscarAnexo(int idRequiereAnexo) throws SQLException, NamingException {
		Enumeration e=getListaAnexos();
		while(e.hasMoreElements()) {
			Anexo actual=(Anexo)e.nextElement();
			if(actual.getIdRequiereAnexo()==idRequiereAnexo) {
				return actual;
			}
		}
		return null;
	}
	
	private Anexo buscarAnexoExpediente(int idRequiereAnexo) throws SQLException, NamingException {
		Enumeration e=getListaAnexosExpediente();
		while(e.hasMoreElements()) {
			Anexo actual=(Anexo)e.nextElement();
			if(actual.getIdRequiereAnexo()==idRequiereAnexo) {
				return actual;
			}
		}
		return null;
	}
	
	protected Anexo buscarAnexo(RequiereAnexo ra) throws SQLException, NamingException {
		return buscarAnexo(ra.getId());
	}
	
	public Anexo getAnexo(RequiereAnexo ra) throws SQLException, NamingException {
		return buscarAnexo(ra);
	}
	
	public Anexo getAnexoExpediente(RequiereAnexo ra) throws SQLException, NamingException {
		return buscarAnexoExpediente(ra);
	}
		
	protected Anexo buscarAnexoExpediente(RequiereAnexo ra) throws SQLException, NamingException {
		return buscarAnexoExpediente(ra.getId());
	}
	
	public Anexo getAnexo(int idRequiereAnexo) throws SQLException, NamingException {
		return buscarAnexo(idRequiereAnexo);
	}
	
	public Anexo getAnexoExpediente(int idRequiereAnexo) throws SQLException, NamingException {
		return buscarAnexoExpediente(idRequiereAnexo);
	}
	
	public Enumeration<Anexo> getListaAnexos() throws SQLException, NamingException {
		return new EnumerationArray<Anexo>(getAnexos());
	}
	
	public Enumeration<Anexo> getListaAnexosExpediente() throws SQLException, NamingException {
		return new EnumerationArray<Anexo>(getAnexosExpediente());
	}
	
	public CentroDirectivo getCentroDirectivo() {
		return centroDirectivo;
	}
	
	public void setCentroDirectivo(CentroDirectivo cd) {
		centroDirectivo=cd;
	}
	public Calendar getFechaSolicitud() {
		return fechaSolicitud;
	}
	
	public int getYear() {
		return año;
	}

	public void setYear(int year) {
		año=year;	
	}
	public Estado getEstado() {
		return estado;
	}
	
	public EstadoDocumentacion getEstadoDocumentacion() {
		return estadoDocumentacion;
	}
	
	public EstadosRecursos getEstadosRecursos() {
		return estadosRecursos;
	}
	
	public Motivo getMotivo() {
		return motivo;
	}
	
	/**
	 * The states are compared by reference. Example: from no state to a group-1 state calls
	 * accionar(1); from a group-1 state to any other state calls accionar(0); other transitions do
	 * nothing.
	 */
	protected void accionar(Estado anterior, Estado nuevo) throws SQLException, NamingException {
		if(anterior!=nuevo) {
			if(anterior==null && nuevo.getGrupo()==1) {
				accionar(nuevo.getGrupo());
			} else if(anterior.getGrupo()==1) {
				accionar(0);
			}
		}
	}
	
	/**
	 * Loads by primary key alone (no centre join), and then loads the curriculum after the
	 * connection has been released.
	 */
	private void recuperaDatos(int id) throws SQLException, NamingException {
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			conexion=Conexiones.conectar();
			StringBuffer sql=new StringBuffer();
			sql.append("SELECT s.id_solicita, idanual, id_solicitante, idmotivo, idvaloracion, idestado,");
			sql.append("       idestadodocumentacion, s.idestadorecurso, s.id_centro, year, fechasolicitud, esinternet,");
			sql.append("       tipo, nrtelematico, puntuacion, transferenciaac,");
			sql.append("       id_representante, calle, localidad, cp, provincia, idpais,");
			sql.append("       nombrecontacto, telefonocontacto, e_mailcontacto, comentariooficina, cargorepresentante, fax, notieneotrasayudas, idestadodocautomatico, ");
			sql.append(" 		observacionsolicitante, msgEstadoSabi, trazaError ");
			sql.append("  FROM solicita s, traza_actualiza_informa informa");
			sql.append(" WHERE s.id_solicita = ? and informa.id_solicita (+)= s.id_solicita");
			
			p=conexion.prepareStatement(sql.toString());
			p.setInt(1, id);
			rs=p.executeQuery();
			if(!rs.next()){
				try{
					rs.close();
				} catch (Throwable t) {}
				id_Solicita=-1;
				
				throw new SQLException("Solicitud "+id+" no encontrada en la base de datos");
			}
			recuperaRS(rs);
		} finally {
			Conexiones.desconectar(conexion, p);
	    }
		// Only this loading path fills curriculum; getCurriculum returns null for objects built
		// any other way.
		curriculum=CurriculumSolicitud.getInstance(this);
	}
	
	/**
	 * Collects the applications that the scoring centre may rate in the latest year, from three
	 * queries (by aid type, by aid subtype, and for scholarships), appended in that order. No
	 * duplicates are removed, and null is returned when all three find nothing.
	 */
	public static IDSolicitud[] getListadoAutorizadas(CentroDirectivo puntuador)  
		throws SQLException, NamingException {
		
		ArrayList<IDSolicitud> listado=null;
		IDSolicitud[] res=(IDSolicitud[])null;
		
		// Table names carry a leading space and are pasted into the query text below.
		String tSolicitaAyuda=" SolicitaAyuda";
		String tAyuda=" Ayuda";
		String tTipoAyuda=" TipoAyuda";
		String tPuntuaAyuda=" PuntuaAyuda";

		String tSubTipoAyuda =" SubTipoAyuda";
		String tTipoSubTipoAyuda=" TipoSubTipoAyuda";
		String tPuntuaSubAyuda=" PuntuaSubAyuda";
		
		String tSolicitaBeca=" SolicitaBeca";
		String tSubTipoBeca=" SubTipoBeca";
		String tTipoSubTipoBeca=" TipoSubTipoBeca";
		String tPuntuaSubBeca=" PuntuaSubBeca";
		
		String subSELECTTipoAyuda= "SELECT s.id_solicita, s.tipo " +
		" FROM solicita s, " +tSolicitaAyuda+" sa, "+tAyuda+" ayuda, " +tTipoAyuda+" ta, " +tPuntuaAyuda+" pa" +
		" WHERE ( " +
		" (sa.id_solicita=s.id_solicita) AND " +
        " (ayuda.id_modelosolicitud = sa.id_modelosolicitud) " +
        "       AND (ta.id_tipo = ayuda.id_tipo) " +
        "       AND (ta.id_tipo = pa.id_tipo) " +
        "       AND (pa.id_centro = ?)   AND " +
        "(pa.activo = ?) AND year = ? " +
        " ) ORDER BY sa.id_Solicita";
        
		String subSELECTSubTipoAyuda= "SELECT s.id_solicita, s.tipo " +
				" FROM solicita s, " +tSolicitaAyuda+" sa, "+tSubTipoAyuda+" sta, " +tTipoSubTipoAyuda+" tsta, " +
				"      " +tPuntuaSubAyuda+" psa" +
				" WHERE (  " +
				" (sa.id_solicita=s.id_solicita) AND" +
				" (sta.id_subtipo = sa.id_subtipo) " +
				"       AND (tsta.id_tiposubtipoayuda = sta.id_tiposubtipoayuda) " +
				"       AND (tsta.id_tiposubtipoayuda = psa.id_tiposubtipoayuda) " +
				"       AND (psa.id_centro = ?) " +
				" AND (psa.activo = ?) AND year = ?   " +
				" ) ORDER BY sa.id_Solicita";
		
		String subSELECTBeca="SELECT s.id_solicita, s.tipo FROM solicita s, "+tSolicitaBeca+" sb, "+tSubTipoBeca+" stb, " +
				tTipoSubTipoBeca+" tstb, "+tPuntuaSubBeca+" psb" +
				" WHERE (" +
				"  (sb.id_solicita=s.id_solicita) AND " +
				" (stb.id_subtipo = sb.id_subtipo)" +
				"        AND (tstb.id_subtipo = stb.id_tipo)" +
				"        AND (tstb.id_subtipo = psb.id_subtipo)" +
				"        AND (psb.id_centro = ?)" +
				"        AND (psb.activo = ?) AND year = ? " +
				" ) ORDER BY sb.id_Solicita";

		int idPuntuador=puntuador.getId();
		
		listado=new ArrayList<IDSolicitud>();
		
		ArrayList<IDSolicitud> tmp=null;
		tmp=getListadoAutorizadas(subSELECTTipoAyuda, idPuntuador);
		if(tmp!=null) {
			listado.addAll(tmp);
		}
		tmp=getListadoAutorizadas(subSELECTSubTipoAyuda, idPuntuador);
		if(tmp!=null) {
			listado.addAll(tmp);
		}
		tmp=getListadoAutorizadas(subSELECTBeca, idPuntuador);
		if(tmp!=null) {
			listado.addAll(tmp);
		}
		
		if(listado!=null && listado.size()>0) {
			listado.trimToSize();
			res=new IDSolicitud[listado.size()];
			listado.toArray(res);
			return res;
		}
		return null;
	}
	
	/**
	 * Binds the centre id, active = true and Seleccion.getMaxAño() to the three placeholders each
	 * query has, in that order. Each row is loaded as a full application to build its IDSolicitud,
	 * and null is returned when there are no rows.
	 */
	private static ArrayList<IDSolicitud> getListadoAutorizadas(String sql, int idPuntuador) 
		throws SQLException, NamingException {

		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		ArrayList<IDSolicitud> listado=null;
		try {
			conexion=Conexiones.conectar();
			p=conexion.prepareStatement(sql);
			p.setInt(1, idPuntuador);
			p.setBoolean(2, true);
			p.setInt(3, Seleccion.getMaxAño());
			rs=p.executeQuery();
			if(rs.next()) {
				listado=new ArrayList<IDSolicitud>();
				do {
					Solicitud sol = null;
					int id=rs.getInt(1);
					String tipo=rs.getString(2);
					
					// "Ayuda", in any letter case, builds a SolicitudAyuda, and every other value
					// builds a SolicitudBeca.
					if (tipo.equalsIgnoreCase("Ayuda")){

		    		sol = new SolicitudAyuda(id);}
		    		else sol = new SolicitudBeca(id);
					
					// getIDSolicitud returns null on SQL or naming errors, so the list can contain
					// null entries.
					IDSolicitud idSol = sol.getIDSolicitud();
					listado.add(idSol);
				}while(rs.next());
				listado.trimToSize();
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
	    }
		return listado;
	}
	
	/**
	 * Builds the lightweight identifier including the model's form id, and turns database errors
	 * into a null result.
	 */
	private IDSolicitud getIDSolicitud() {
    	try {
			return new IDSolicitud(id_Solicita, tipo, centroDirectivo.getCentro(),getModeloSolicitud().getFormulario().getIdFormulario());
		} catch (SQLException e) {
			return null;
		} catch (NamingException e) {
			return null;
		}
	}
	
	public String getDenominacion() throws SQLException, NamingException {
		return getModeloSolicitud().getDenominacion();
	}
	
	public String getDenominacionCorta() throws SQLException, NamingException {
		return getModeloSolicitud().getDenominacionCorta();

	}
	
	/**
	 * Worked out once through the subclass's setSubDenominacion while the marker is still set. A
	 * value equal to the denomination is replaced by null, and because null differs from the
	 * marker it is not recomputed. Example: denomination "X" and subdenomination "X" return null
	 * from then on.
	 */
	public String getSubDenominacion() throws SQLException, NamingException {
		if(SINCOMPROBAR.equals(subDenominacion)) {
			setSubDenominacion();
		}
		if(getDenominacion().equals(subDenominacion)) {
			subDenominacion=null;
		}
		return subDenominacion;
	}
	
	private void loadListaAnexosRequeridos(long idFaseModelo) throws SQLException, NamingException {
		listaAnexosRequeridos=RequiereAnexo.getInstance(this, idFaseModelo);
	}
	
	/**
	 * Loads the requirements for the given phase and returns them as an array, or null when there
	 * are none.
	 */
	public RequiereAnexo[] getAnexosRequeridos(long idFaseModelo) throws SQLException, NamingException {
		if(!isListaAnexosRequeridosLoaded) {
			loadListaAnexosRequeridos(idFaseModelo);
		}
		if(listaAnexosRequeridos!=null && listaAnexosRequeridos.size()>0) {
			RequiereAnexo[] res=new RequiereAnexo[listaAnexosRequeridos.size()];
			listaAnexosRequeridos.toArray(res);
			return res;
		}
		return null;
	}
	
	public Enumeration<RequiereAnexo> getListaAnexosRequeridos(long idFaseModelo) throws SQLException, NamingException {
		return new EnumerationArray<RequiereAnexo>(getAnexosRequeridos(idFaseModelo));
	}
	
	/**
	 * Linear scan of the phase's requirements by id, returning null when none matches.
	 */
	public RequiereAnexo buscarAnexoRequerido(int idRA, long idFaseModelo) throws SQLException, NamingException {
		Enumeration e=getListaAnexosRequeridos(idFaseModelo);
		while(e.hasMoreElements()) {
			RequiereAnexo actual=(RequiereAnexo)e.nextElement();
			if(actual.getId()==idRA) {
				return actual;
			}
		}
		return null;
	}
	
	/**
	 * Only a requirement linked to this application for the phase is accepted. The estado argument
	 * is applied only when a new attachment is created; a new one is inserted and then appended to
	 * the list in memory.
	 */
	public void addAnexo(long idFaseModelo, int idRA, int estado, String descripcion, String... urls) throws SQLException, NamingException {
		RequiereAnexo ra=buscarAnexoRequerido(idRA, idFaseModelo);
		if(ra==null) {
			throw new SQLException("No se puede agragar un anexo para un requerimiento que no está asociado con esta solicitud:\tIDSolicita:"+this.id_Solicita+"\tIDRequiereAnexo:"+idRA);
		}
		
		Anexo a=buscarAnexo(idRA);
		if(a!=null) {
			Set<URLAnexo> u=a.getURLs();
			if(u==null) {
				u=new TreeSet<URLAnexo>();
			}
			// Un anexo existente solo se actualiza si llegan nuevas URLs
			if(urls!=null && urls.length>0) {
				for(String cad:urls) {
					// New URLs are merged into the existing set; being a TreeSet, duplicates and
					// ordering follow URLAnexo's ordering.
					u.add(URLAnexo.newInstance(cad, a));
				}
				a.setURLs(u);
				a.actualizaBdD();
			}
		}else{
			a=new Anexo(this, ra);
			a.setURLs(urls);
			a.setIdEstadoAnexo(estado);
			a.inserta();
			if(listaAnexos==null) {
				listaAnexos=new ArrayList<Anexo>();
			}
			
			listaAnexos.add(a);
			listaAnexos.trimToSize();
		}
	}

	/**
	 * Same flow as the shorter overload, but it also sets delivery date and organism, on an
	 * existing attachment only when URLs are supplied.
	 */
	public void addAnexo(long idFaseModelo, int idRA, int estado, String descripcion, Calendar fechaEntrega, String organismo,String... urls) throws SQLException, NamingException {
		RequiereAnexo ra=buscarAnexoRequerido(idRA, idFaseModelo);
		if(ra==null) {
			throw new SQLException("No se puede agragar un anexo para un requerimiento que no está asociado con esta solicitud:\tIDSolicita:"+this.id_Solicita+"\tIDRequiereAnexo:"+idRA);
		}
		
		Anexo a=buscarAnexo(idRA);
		if(a!=null) {
			Set<URLAnexo> u=a.getURLs();
			
			if(u==null) {
				u=new TreeSet<URLAnexo>();
			}
			if(urls!=null && urls.length>0) {
				for(String cad:urls) {
					u.add(URLAnexo.newInstance(cad, a));
				}
				a.setURLs(u);
				
				a.setFechaEntrega(fechaEntrega);
				a.setOrganismo(organismo);
				
				a.actualizaBdD();
			}
		}else{
			a=new Anexo(this, ra);
			a.setURLs(urls);
			
			a.setFechaEntrega(fechaEntrega);
			a.setOrganismo(organismo);
			
			a.setIdEstadoAnexo(estado);
			a.inserta();
			if(listaAnexos==null) {
				listaAnexos=new ArrayList<Anexo>();
			}
			
			listaAnexos.add(a);
			listaAnexos.trimToSize();
		}
	}

	
	/**
	 * File-level version: it looks in the file attachment list, stores the file id on the
	 * attachment and uses the per-file insert and update.
	 */
	public void addAnexoExpediente(long idFaseModelo, int idRA, int estado, String descripcion, int idExpediente, Calendar fechaEntrega, String organismo,String... urls) throws SQLException, NamingException {
		RequiereAnexo ra = buscarAnexoRequerido(idRA, idFaseModelo);
		if (ra == null) {
			throw new SQLException("No se puede agragar un anexo para un requerimiento que no está asociado con esta solicitud:\tIDSolicita:" + this.id_Solicita + "\tIDRequiereAnexo:" + idRA);
		}
	
		Anexo a = buscarAnexoExpediente(idRA);
		if (a != null) {
			Set<URLAnexo> u = a.getURLs();
			if (u == null) {
				u = new TreeSet<URLAnexo>();
			}
			if (urls != null && urls.length > 0) {
				for (String cad : urls) {
					u.add(URLAnexo.newInstance(cad, a));
				}
				a.setURLs(u);
				a.setIdExpediente(idExpediente);
				
				a.setFechaEntrega(fechaEntrega);
				a.setOrganismo(organismo);
				a.actualizaBdDPorExpediente(idExpediente);
			}
		} else {
			a = new Anexo(this, ra);
			a.setURLs(urls);
			a.setIdEstadoAnexo(estado);
			a.setIdExpediente(idExpediente);
			a.setFechaEntrega(fechaEntrega);
			a.setOrganismo(organismo);
			
			a.insertaExpediente();
			if (listaAnexosExpediente == null) {
				listaAnexosExpediente = new ArrayList<Anexo>();
			}
	
			listaAnexosExpediente.add(a);
			listaAnexosExpediente.trimToSize();
		}
	}
	
	
	/**
	 * Deletes the attachment from the database, then from the list, which becomes null when
	 * emptied, matching the null that getAnexos returns for no attachments.
	 */
	public void removeAnexo(int idRA) throws SQLException, NamingException {
		Anexo a=buscarAnexo(idRA);
		if(a==null) {
			throw new SQLException("No se puede eliminar un anexo que no existe. IDSolicitud - IDRequiereAnexo: "+this.id_Solicita+" - "+idRA);
		}
		// Attachments of internet applications that carry documents cannot be removed; the check
		// runs before anything is deleted.
		if(esInternet && a.getURLs()!=null) {
			throw new SQLException("No se ha podido realizar la modificación solicitada. Imposible eliminar anexos con documentos procedentes de solicitudes de internet debido a restricciones de seguridad.Vuélvalo a intentar");
		}
		int pos=listaAnexos.indexOf(a);
		if(pos<0) {
			throw new RuntimeException("No se ha encontrado el objeto");
		}
		a.elimina();
		listaAnexos.remove(pos);
		listaAnexos.trimToSize();
		if(listaAnexos.size()==0) {
			listaAnexos=null;	
		}
	}
	
	/**
	 * File-level removal: the same checks, then the file id is set on the attachment before its
	 * per-file delete.
	 */
	public void removeAnexoExpediente(int idRA, int idExpediente) throws SQLException, NamingException {
		Anexo a = buscarAnexoExpediente(idRA);
		if (a == null) {
			throw new SQLException("No se puede eliminar un anexo que no existe. IDSolicitud - IDRequiereAnexo: "+this.id_Solicita+ " - "+idRA);
		}
		if (esInternet && a.getURLs()!=null) {
			throw new SQLException("No se ha podido realizar la modificación solicitada. Imposible eliminar anexos con documentos procedentes de solicitudes de internet debido a restricciones de seguridad.Vuélvalo a intentar");
		}
		int pos = listaAnexosExpediente.indexOf(a);
		if (pos < 0) {
			throw new RuntimeException("No se ha encontrado el objeto");
		}
		a.setIdExpediente(idExpediente);
		a.eliminaPorExpediente();
		listaAnexosExpediente.remove(pos);
		listaAnexosExpediente.trimToSize();
		if (listaAnexosExpediente.size() == 0) {
			listaAnexosExpediente = null;
		}
	}
	

	/**
	 * Unlike addAnexo, the URLs are replaced wholesale and the estado is always applied; both the
	 * requirement and the attachment must already exist.
	 */
	public void updateAnexo(long idFaseModelo, int idRA, int estado, String descripcion, String... urls) throws SQLException, NamingException {
		RequiereAnexo ra = buscarAnexoRequerido(idRA, idFaseModelo);
		if (ra == null) {
			throw new SQLException("No se puede actualizar un anexo para un requerimiento que no está asociado con esta solicitud:\tIDSolicita:" + this.id_Solicita + "\tIDRequiereAnexo:" + idRA);
		}
	
		Anexo a = buscarAnexo(idRA);
		if (a == null) {
			throw new SQLException("El anexo asociado al requerimiento de anexo " + idRA + " no se puede actualizar porque no existe");
		}
	
		a.setURLs(urls);
		a.setIdEstadoAnexo(estado);
		a.actualizaBdD();
	}
	
	/**
	 * Sets the flag, so later getDatosExtra calls reuse this list instead of querying again.
	 */
	private void loadListaDatosExtra() throws SQLException, NamingException {
		listaDatosExtra=DatoExtra.getInstance(this);
		isListaDatosExtraLoaded=true;
	}
	
	public DatoExtra[] getDatosExtra() throws SQLException, NamingException {
		if(!isListaDatosExtraLoaded) {
			loadListaDatosExtra();
		}
		if(listaDatosExtra!=null && listaDatosExtra.size()>0) {
			DatoExtra[] res=new DatoExtra[listaDatosExtra.size()];
			listaDatosExtra.toArray(res);
			return res;
		}
		return null;
	}
	
	public Enumeration<DatoExtra> getListaDatosExtra() throws SQLException, NamingException {
		return new EnumerationArray<DatoExtra>(getDatosExtra());
	}
	
	/**
	 * Linear scan of the extra-data definitions by id, returning null when none matches.
	 */
	private DatoExtra buscarDatoExtra(int idDE) throws SQLException, NamingException {
		Enumeration e=getListaDatosExtra();
		while(e.hasMoreElements()) {
			DatoExtra actual=(DatoExtra)e.nextElement();
			if(actual.getId()==idDE) {
				return actual;
			}
		}
		return null;
	}
	
	/**
	 * Sets the flag, so the metadata list is read once per object.
	 */
	private void loadListaMetaDatos() throws SQLException, NamingException {
		listaMetaDatos=MetaDato.getInstance(this);
		isListaMetaDatosLoaded=true;
	}
	
	public MetaDato[] getMetaDatos() throws SQLException, NamingException {
		if(!isListaMetaDatosLoaded) {
			loadListaMetaDatos();
		}
		if(listaMetaDatos!=null && listaMetaDatos.size()>0) {
			MetaDato[] res=new MetaDato[listaMetaDatos.size()];
			listaMetaDatos.toArray(res);
			return res;
		}
		return null;
	}
	
	public Enumeration<MetaDato> getListaMetaDatos() throws SQLException, NamingException {
		return new EnumerationArray<MetaDato>(getMetaDatos());
	}
	
	/**
	 * Matches on the MetaDato's getIdDato, that is the extra-data definition it belongs to, not on
	 * its own id.
	 */
	private MetaDato buscarMetaDato(int idDatoExtra) throws SQLException, NamingException {
		Enumeration e=getListaMetaDatos();
		while(e.hasMoreElements()) {
			MetaDato actual=(MetaDato)e.nextElement();
			if(actual.getIdDato()==idDatoExtra) {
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
	 * Strict insert: the definition must belong to this application and no value may exist yet.
	 * The write happens before the value is added to the list.
	 */
	public void addMetaDato(int idDE, String valor) throws SQLException, NamingException {
		DatoExtra de=buscarDatoExtra(idDE);
		if(de==null) {
			throw new SQLException("No se puede agragar un meta dato para un dato extra que no está asociado con esta solicitud:\tIDSolicita:"+this.id_Solicita+"\tIDDatoExtra:"+idDE);
		}
		MetaDato md=buscarMetaDato(idDE);
		if(md!=null) {
			throw new SQLException("El meta dato asociado al dato extra "+md.getIdDato()+" no se puede añadir porque ya existe");
		}
		md=new MetaDato(this.id_Solicita, idDE, valor);
		md.actualizaBdD();
		if(listaMetaDatos==null) {
			listaMetaDatos=new ArrayList<MetaDato>();
		}
		listaMetaDatos.add(md);
		listaMetaDatos.trimToSize();
	}
	
	public void removeMetaDato(int idDE) throws SQLException, NamingException {
		MetaDato md=buscarMetaDato(idDE);
		if(md==null) {
			throw new SQLException("No se puede eliminar un meta dato que no existe. IDSolicitud - IDDatoExtra: "+this.id_Solicita+" - "+idDE);
		}
		int pos=listaMetaDatos.indexOf(md);
		if(pos<0) {
			throw new RuntimeException("No se ha encontrado el objeto");
		}
		md.elimina();
		listaMetaDatos.remove(pos);
		listaMetaDatos.trimToSize();
		if(listaMetaDatos.size()==0) {
			listaMetaDatos=null;
		}
	}
	
	/**
	 * Strict update: both the definition and its existing value must be present.
	 */
	public void updateMetaDato(int idDE, String valor) throws SQLException, NamingException {
		DatoExtra de=buscarDatoExtra(idDE);
		if(de==null) {
			throw new SQLException("No se puede actualizar un metadato para un datoextra que no está asociado con esta solicitud:\tIDSolicita:"+this.id_Solicita+"\tIDDatoExtra:"+idDE);
		}
		MetaDato md=buscarMetaDato(de);
		if(md==null) {
			throw new SQLException("El metadato asociado al datoextra "+idDE+" no se puede actualizar porque no existe");
		}
		md.setValor(valor);
		md.actualizaBdD();
	}
	
	/**
	 * Upsert without checking the definition: a missing value is created only when valor is
	 * non-blank, and an existing one is updated with the value and the current data source.
	 */
	public void setMetaDato(int idDE, String valor) throws SQLException, NamingException{
		MetaDato md=buscarMetaDato(idDE);
		if(md==null) {
			if(valor != null && !valor.trim().equals("")) {
				md=new MetaDato(this.id_Solicita, idDE, valor);
				md.setDataSource(this.dataSource);
				md.actualizaBdD();
				if(listaMetaDatos==null) {
					listaMetaDatos=new ArrayList<MetaDato>();
				}
				listaMetaDatos.add(md);
				listaMetaDatos.trimToSize();
			}
		} else {
			md.setValor(valor);
			md.setDataSource(this.dataSource);
			md.actualizaBdD();
			// When the MetaDato reports esNuevo after the write, it is dropped from the list in
			// memory, and the list becomes null when emptied.
			if(md.esNuevo()) {
				int pos=listaMetaDatos.indexOf(md);
				listaMetaDatos.remove(pos);
				listaMetaDatos.trimToSize();
				if(listaMetaDatos.size()==0) {
					listaMetaDatos=null;
				}
			}
		}
	}

	/**
	 * Returns the ids of internet applications for the centre that are still in the untreated
	 * state, or null when there are none.
	 */
	public static Vector<Integer> getNuevasInternet(CentroDirectivo cd) throws SQLException, NamingException{
		Connection c=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			c=Conexiones.conectar();
			StringBuffer findNuevasInternet=new StringBuffer();
			findNuevasInternet.append("SELECT id_solicita");
			findNuevasInternet.append("  FROM solicita");
			findNuevasInternet.append(" WHERE esinternet = ? AND idestado = ? AND id_centro = ?");

			p=c.prepareStatement(findNuevasInternet.toString());
			p.setBoolean(1, true);
			p.setInt(2,Estado.getEstadoSinTratar().getId());
			p.setInt(3,cd.getId());
			rs=p.executeQuery();
			Vector<Integer> idS = new Vector<Integer>();
			while (rs.next()){
				idS.add(rs.getInt(1));
			}
			if (idS.size()<=0) return null;
			else return idS;
		} finally {
			Conexiones.desconectar(c, p, rs);
		}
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
	
	public String getNRTelematico() {
		return nRTelematico;
	}

	public CurriculumSolicitud getCurriculum() {
		return curriculum;
	}
	
	public ArrayList<RectificaSolicita> getRectificacionesSolicitud() 
		throws SQLException, NamingException {
		return RectificaSolicitaDAO.getRectificacionesSolicitud(id_Solicita);
	}

	public String getComentarioOficina() {
		return comentarioOficina;
	}
	
	public void setComentarioOficina(String comentarioOficina) {
		this.comentarioOficina = comentarioOficina;
	}

	public boolean isTransferenciaAAC() {
		return transferenciaAAC;
	}

	public void setTransferenciaAAC(boolean transferenciaAAC) {
		this.transferenciaAAC = transferenciaAAC;
	}

	public String getCargoRepresentante() {
		return cargoRepresentante;
	}

	public void setCargoRepresentante(String cargoRepresentante) {
		this.cargoRepresentante = cargoRepresentante;
	}
	
	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}
	
	public boolean isNoTieneOtrasAyudas() {
		return noTieneOtrasAyudas;
	}

	public void setNoTieneOtrasAyudas(boolean noTieneOtrasAyudas) {
		this.noTieneOtrasAyudas = noTieneOtrasAyudas;
	}

	public boolean isDatosExtraFirmados() {
		return isDatosExtraFirmados;
	}

	public void setDatosExtraFirmados(boolean isDatosExtraFirmados) {
		this.isDatosExtraFirmados = isDatosExtraFirmados;
	}

	public boolean isDatosExtraNoFirmados() {
		return isDatosExtraNoFirmados;
	}

	public void setDatosExtraNoFirmados(boolean isDatosExtraNoFirmados) {
		this.isDatosExtraNoFirmados = isDatosExtraNoFirmados;
	}

	/**
	 * Sums the points in puntuacionayuda for this application. With no rows SUM yields NULL, which
	 * getFloat reads as 0, so the result is 0 rather than an error.
	 */
	public float getPuntosTotalValoracion() 
		throws SQLException, NamingException{
	    Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		float sumaPuntos=0;
		try {
			conexion=Conexiones.conectar();
			StringBuffer sql=new StringBuffer();
			sql.append("SELECT sum(puntos) as puntos  ");
			sql.append("  FROM puntuacionayuda ");
			sql.append(" WHERE id_solicita = ?");
			p=conexion.prepareStatement(sql.toString());
			p.setInt(1, this.id_Solicita);
			rs=p.executeQuery();
			if(rs.next()){
				sumaPuntos = rs.getFloat("puntos");
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		// The cached total is refreshed on every call, so the field matches the last value
		// returned.
		this.puntosTotalValoracion=sumaPuntos;
		return this.puntosTotalValoracion;
	}

	/**
	 * Returns the list loaded in recuperaRS; for a new, unsaved application it is null.
	 */
	public ArrayList<EstadoDocAutomaticoSol> getEstadoDocumentacionAutomaticoSol() {
		return this.estadoDocumentacionAutomaticoSol;
	}

	public void setEstadoDocumentacionAutomaticoSol(
			ArrayList<EstadoDocAutomaticoSol> estadoDocumentacionAutomaticoSol) {
		this.estadoDocumentacionAutomaticoSol = estadoDocumentacionAutomaticoSol;
	}

	/**
	 * Reflects the check made at load time; a new application built with the type constructor
	 * reports false.
	 */
	public boolean isFichaEconomica() {
		return this.fichaEconomica;
	}

	public String getObservacionSolicitante() {
		return this.observacionSolicitante;
	}
	
	public void setObservacionSolicitante(String observacionSolicitante) {
		this.observacionSolicitante=observacionSolicitante;
	}

	public boolean isEsMixta() {
		return esMixta;
	}

	public void setEsMixta(boolean esMixta) {
		this.esMixta = esMixta;
	}

	public String getMsgEstadoSabi() {
		return this.msgEstadoSabi;
	}
	public void setMsgEstadoSabi(String msgEstadoSabi) {
		this.msgEstadoSabi= msgEstadoSabi;
	}
	
	/**
	 * Only setMetaDato uses this value, passing it to each MetaDato it writes.
	 */
	public void setDataSource(String ds) {
		this.dataSource=ds;
	}
	
	public String getTrazaErrorInforma() {
		return this.trazaErrorInforma;
	}
	
	public void setTrazaErrorInforma(String trazaErrorInforma) {
		this.trazaErrorInforma= trazaErrorInforma;
	}
}
