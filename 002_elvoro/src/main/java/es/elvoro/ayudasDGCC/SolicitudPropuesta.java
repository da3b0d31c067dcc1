/*
 * Loads, creates, updates and deletes the SolicitaConcedidas row that holds the proposal data of a
 * grant application, keyed by id_solicita. The protected constructors look the row up through
 * recuperaDatos, joined with Solicita and CentroDirectivo so that it must belong to the given
 * centre; when nothing matches, they insert a new row from the field defaults through inserta.
 * getInstance instead uses the private id constructor, which reads by id alone and never creates a
 * row. The esNuevo flag sets the order of calls: inserta runs only while no row is known,
 * actualizaBdD only once one exists, and elimina deletes the row and returns the object to the
 * unsaved state. The setters change only this object's fields, and actualizaBdD writes every
 * column back in one UPDATE.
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
import java.util.Set;

import javax.naming.NamingException;

public class SolicitudPropuesta {
	
	/**
	 * Used only by the private id constructor. It filters by id_solicita alone, with no centre
	 * check, and also reads the CC.CC. columns.
	 */
	private static String SELECT="SELECT nexpeconomico, importeinicial, incremento, fechatopejustificacion, "+
					"fechapresentacionjustificacion, tipoaplicacion, fechacomienzobeca, fechafinbeca, iddestino, "+
					"idestadojustificacion, rfe, obseconomicas, comentariojustificacion, fechaDesistimientoBeca, numEjemplares, fechaComision, num_suscripciones, "+
					"fechafinactrect, textoformapago, formajustificacion, publicidadsubvencion, idmodificacionesproyecto, "+
					"idadmitecostesindirectos, porcentajecostesind, idautorizaSubcontrata, porcentajesubcontrata, finalidad "+
					" FROM  SolicitaConcedidas  sc WHERE ((sc.id_solicita = ?))";
	
	/**
	 * Holds -1 until a load runs. Both load paths then set it to the requested id, even when no
	 * row matched. elimina sets it back to -1, which makes a second elimina throw.
	 */
	private int id = -1; //id de Solicita
	private String expEco = null;
	private double importeInicial = 0.0;
	private double incremento = 0.0;
	private Calendar fechaMaxJust = null;
	private Calendar fechaJust = null;
	private String tipoAplicacion = null;
	private Calendar fechaComienzoBeca = null;
	private Calendar fechaFinBeca = null;
	private Destino destino = null;
	/**
	 * -1, or any value not above zero, means no state: inserta and actualizaBdD write NULL for it,
	 * and getEJust returns null.
	 */
	private int idEstadoJustificacion = -1;
	/**
	 * Defaults to true. inserta does not write this column, so only actualizaBdD stores it. A NULL
	 * column loads as false through getBoolean.
	 */
	private boolean rfe = true;
	
	/**
	 * True while no SolicitaConcedidas row is known to exist for id. inserta requires it true,
	 * actualizaBdD requires it false, and getInstance rejects any object still marked true.
	 */
	private boolean esNuevo;//Indica si se ha recuperado de la BdD, o se ha rellenado con parametros
	/**
	 * Set by the protected constructors and used as the LIKE pattern of the lookup. The private id
	 * constructor leaves it null, so getCentro returns null for objects obtained through
	 * getInstance.
	 */
	private String centroDirectivo = null;
	
	private String obsEconomicas = "";
	private String comentarioJustificacion = "";
	/**
	 * Passed to Conexiones.conectar by inserta, elimina and actualizaBdD, while both loads use the
	 * no-argument conectar. inserta runs during construction, before setDataSource can be called,
	 * so that insert always uses the initial value of this field.
	 */
	private String dataSource = "";
	private Calendar fechaDesistimientoBeca = null;
	/**
	 * -1 until loaded. A NULL column loads as 0 through getInt, and actualizaBdD writes NULL for
	 * any value not above zero.
	 */
	private int numEjemplares = -1;
	
	//campos para la ayuda a los CC.CC.
	private Calendar fechaFinActRect = null;
	private String formaPago = "";
	private String formaJustificacion ="";
	private String publicidadSubvencion = "";
	/**
	 * These CC.CC. ids and percentages start at -1, load as 0 when the column is NULL, and are
	 * written as NULL by actualizaBdD whenever they are not above zero. So -1 and 0 both end up as
	 * NULL in the table.
	 */
	private int idModificacionesProyecto = -1;
	private int idAdmiteCostesIndirectos = -1;
	private int porcentajeCostesInd = -1;
	private int idAutorizaSubcontrata = -1;
	private int porcentajeSubcontrata = -1;
	
	private String finalidad = "";
	private Calendar fechaComision = null;
	/**
	 * actualizaBdD writes NULL only for a negative count; 0.0 is stored as a number.
	 */
	private double num_suscripciones = 0.0;
	
	/**
	 * objeto que encapsula una solicitud propuesta
	 * @param idSP identificador de la solicitud principal
	 * @param centroDirectivo Centro al que debe pertenecer la solicitud
	 * @throws SQLException si ocurre algún
	 *  error al ejecutar la sentencia sql.
	 * @throws NamingException si ocurre algún
	 *  error al obtener la conexión.
	 */
	protected SolicitudPropuesta(int idSP, String centroDirectivo) throws SQLException, NamingException 
	{
		// recuperaDatos may insert a new row before centroDirectivo is assigned here, but inserta
		// does not read that field, so the order makes no difference to the insert.
		this.recuperaDatos(idSP, centroDirectivo);
		this.centroDirectivo=centroDirectivo;
	}
	
	/**
	 * objeto que encapsula una solicitud propuesta
	 * @param sol Solicitud principal
	 * @throws SQLException si ocurre algún
	 *  error al ejecutar la sentencia sql.
	 * @throws NamingException si ocurre algún
	 *  error al obtener la conexión.
	 */
	protected SolicitudPropuesta(Solicitud sol) throws SQLException, NamingException 
	{	
		// sol.getCentroDirectivo() must not be null, or a NullPointerException is thrown. Its
		// centre name becomes the LIKE pattern of the lookup.
		centroDirectivo = sol.getCentroDirectivo().getCentro();
		recuperaDatos(sol.getId(), centroDirectivo);
	}
	
	/**
	 * objeto que encapsula una solicitud propuesta
	 * @param sol Solicitud de ayuda, que contiene el id de la solicitud principal
	 * @param fmj Fecha máxima de justificación, que viene precalculada
	 * @throws SQLException si ocurre algún error al ejecutar la sentencia sql.
	 * @throws NamingException si ocurre algún error al obtener la conexión.
	 */
	protected SolicitudPropuesta(SolicitudAyuda sol, Calendar fmj) throws SQLException, NamingException 
	{	
		centroDirectivo = sol.getCentroDirectivo().getCentro();
		recuperaDatos(sol.getId(), centroDirectivo);
		// Applied after loading, so the precalculated date replaces whatever
		// fechatopejustificacion held, but only in memory until actualizaBdD runs. A row that
		// recuperaDatos has just inserted still has NULL in that column.
		setFMJust(fmj);
	}
	
	/**
	 * Loads the row for idSP only when its Solicita belongs to a centre whose name matches
	 * centroDirectivo with LIKE, so wildcards in the argument widen the match. With no match, the
	 * object keeps its field defaults and inserta creates a row from them after the read
	 * connection is released.
	 */
	private void recuperaDatos(int idSP, String centroDirectivo) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try
		{
			String tSolicitaConcedidas="SolicitaConcedidas";
			String tSolicita="Solicita";
			String tCentroDirectivo="CentroDirectivo";
			StringBuffer sql=new StringBuffer();
			sql.append("SELECT sol.nexpeconomico, sol.importeinicial, sol.incremento, sol.fechatopejustificacion, ");
			sql.append(" sol.fechapresentacionjustificacion, sol.tipoaplicacion, sol.fechacomienzobeca, ");
			sql.append("sol.fechafinbeca, sol.iddestino, sol.idestadojustificacion, sol.rfe, sol.obseconomicas,  ");
			sql.append(" sol.comentariojustificacion, sol.fechaDesistimientoBeca, sol.fechafinactrect, sol.textoformapago, ");
			sql.append(" sol.formajustificacion, sol.numEjemplares, sol.publicidadsubvencion, sol.idmodificacionesproyecto, ");
			sql.append(" sol.idadmitecostesindirectos, sol.porcentajecostesind,");
			sql.append(" sol.idautorizaSubcontrata, sol.porcentajesubcontrata, sol.finalidad, sol.fechaComision, sol.num_suscripciones ");
			sql.append(" FROM "+tCentroDirectivo+" cen, "+tSolicita+" s, ");
			sql.append(tSolicitaConcedidas+" sol WHERE ((cen.id_centro = s.id_centro) ");
			sql.append(" AND (s.id_solicita = sol.id_solicita) AND (sol.id_Solicita=?) AND (cen.centro LIKE ?))");
			
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, idSP);
			p.setString(2, centroDirectivo);
			rs = p.executeQuery();
			// id is set before the result is checked so that inserta, called below when no row
			// matched, writes the requested id.
			id=idSP;
			if (rs.next())
			{
				expEco               =rs.getString(1);
				importeInicial       =rs.getDouble(2);
				incremento           =rs.getDouble(3);
				
				Date fmj		 = rs.getDate(4);
				fechaMaxJust	 = (rs.wasNull()) ? null : ControlFecha.toCalendar (fmj);
				Date fj	         = rs.getDate(5);
				fechaJust     	 = (rs.wasNull()) ? null : ControlFecha.toCalendar (fj);
				// getInt returns a primitive that is boxed here, so tipoaux is never null, and a
				// SQL NULL reads as 0 and takes the same branch. Example: a stored 3 becomes the
				// text "3", while a stored 0 or NULL becomes null.
				Integer tipoaux			 = rs.getInt(6);
				if (tipoaux==null || tipoaux==0)
				{
					tipoAplicacion	 = null;
				}
				else
				{
					tipoAplicacion	 = new Integer(rs.getInt(6)).toString();
				}
				
				Date fcb	     = rs.getDate(7);
				fechaComienzoBeca= (rs.wasNull()) ? null : ControlFecha.toCalendar (fcb);
				Date ffb	     = rs.getDate(8);
				fechaFinBeca     = (rs.wasNull()) ? null : ControlFecha.toCalendar (ffb);
				int idd          = rs.getInt(9);
				// A NULL iddestino leaves destino null; any other id is resolved through
				// Destino.getInstance.
				destino          = (rs.wasNull()) ? null : Destino.getInstance(idd);
				int idej         = rs.getInt(10);
				idEstadoJustificacion	 = (rs.wasNull())?-1:idej;
				rfe              = rs.getBoolean(11);
				// obseconomicas and comentariojustificacion are taken as returned, so a NULL
				// column makes these fields null instead of keeping their initial values.
				obsEconomicas    = rs.getString("obseconomicas");
				comentarioJustificacion = rs.getString("comentariojustificacion");
				Date fdb	     = rs.getDate("fechaDesistimientoBeca");
				fechaDesistimientoBeca = (rs.wasNull()) ? null : ControlFecha.toCalendar (fdb);
				numEjemplares = rs.getInt("numEjemplares");
				// Called while the cursor is still on the row, before the finally block releases
				// the result set.
				leeDatosCCCC(rs);
				
				num_suscripciones = rs.getDouble("num_suscripciones"); 
				
				esNuevo=false;
			}
			else
			{
				esNuevo=true;
			}
		}
		finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		// The insert runs after the finally block, so the read connection is already released;
		// inserta opens its own connection.
		if (esNuevo)
		{
			this.inserta();
		}
	}
	
	/**
	 * Reads the CC.CC. columns and the committee date of a loaded SolicitaConcedidas row; both
	 * loads select them.
	 */
	private void leeDatosCCCC(ResultSet rs) throws SQLException {
		Date ffar		= rs.getDate("fechafinactrect");
		fechaFinActRect = (rs.wasNull()) ? null : ControlFecha.toCalendar (ffar);
		String fpago	= rs.getString("textoformapago");
		formaPago = (rs.wasNull()) ? "" : fpago;
		String fjusti	= rs.getString("formajustificacion");
		formaJustificacion = (rs.wasNull()) ? "" : fjusti;
		int modiProy 	= rs.getInt("idmodificacionesproyecto");
		// A NULL id column becomes 0 here, not the -1 field default; actualizaBdD treats both
		// values as absent.
		idModificacionesProyecto = (rs.wasNull()) ? 0 : modiProy;
		int admiteCostes = rs.getInt("idadmitecostesindirectos");
		idAdmiteCostesIndirectos = (rs.wasNull()) ? 0 : admiteCostes;
		int porcentaje = rs.getInt("porcentajecostesind");
		porcentajeCostesInd = (rs.wasNull()) ? 0 : porcentaje;
		// Unlike the neighbouring strings, publicidadsubvencion is read without a NULL check, so
		// the field can end up null rather than empty.
		publicidadSubvencion = rs.getString("publicidadsubvencion");
		
		int autorizaSubcontrata = rs.getInt("idautorizaSubcontrata");
		idAutorizaSubcontrata =  rs.wasNull() ? 0 : autorizaSubcontrata;
		int porcentajeSub = rs.getInt("porcentajeSubcontrata");
		porcentajeSubcontrata = rs.wasNull() ? 0 : porcentajeSub;
		
		String cadFinalidad= rs.getString("finalidad");
		finalidad = rs.wasNull() ? "" : cadFinalidad;
		
		Date fc = rs.getDate("fechaComision");
		if(rs.wasNull()){
			fechaComision = null;
		}else{
			fechaComision = ControlFecha.toCalendar(fc);
		}
	}
	
	private void inserta() throws SQLException, NamingException {
		// Guard against inserting twice. Only recuperaDatos calls this method, and only after its
		// lookup found no row.
		if (!esNuevo)
		{
			throw new SQLException("Error al insertar. Esta solicitud ya ha sido propuesta");
		}
		Connection conexion = null;
		PreparedStatement p = null;
		try
		{
			String tSolicitaConcedidas="SolicitaConcedidas";
			StringBuffer sql=new StringBuffer();
			sql.append("INSERT INTO "+tSolicitaConcedidas+" (id_solicita, nexpeconomico, importeinicial, ");
			sql.append(" incremento, fechatopejustificacion, fechapresentacionjustificacion, tipoaplicacion,"); 
			sql.append(" fechacomienzobeca, fechafinbeca, iddestino, idestadojustificacion, obseconomicas, "); 
			// Only these fourteen columns are listed. rfe, numEjemplares, the CC.CC. columns,
			// fechaComision and num_suscripciones are not written by the insert.
			sql.append(" comentariojustificacion, fechaDesistimientoBeca) VALUES ");
			sql.append(" (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			
			conexion = Conexiones.conectar(dataSource);
			p=conexion.prepareStatement(sql.toString());
			p.setInt(1, id);
			// Absent values are bound with setNull and a matching SQL type. For objects, absence
			// means null; for idEstadoJustificacion it means a value not above zero.
			if (expEco != null)p.setString(2, expEco);
			else p.setNull(2, Types.VARCHAR);
			// Both amounts are bound without a check. When this method is called from
			// recuperaDatos, they still hold 0.0.
			p.setDouble(3, importeInicial);
			p.setDouble(4, incremento);
			if (fechaMaxJust != null)p.setDate(5, ControlFecha.toSQLDate(fechaMaxJust));
			else  p.setNull(5, Types.DATE);
			
			if (fechaJust != null)p.setDate(6, ControlFecha.toSQLDate(fechaJust));
			else p.setNull(6, Types.DATE);
			
			if (tipoAplicacion != null) p.setString(7, tipoAplicacion);
			else  p.setNull(7,Types.VARCHAR);
			
			if (fechaComienzoBeca != null) p.setDate(8, ControlFecha.toSQLDate(fechaComienzoBeca));
			else p.setNull(8, Types.DATE);
			
			if (fechaFinBeca != null) p.setDate(9, ControlFecha.toSQLDate(fechaFinBeca));
			else p.setNull(9, Types.DATE);
			
			if (destino != null) p.setInt(10, destino.getId());
			else p.setNull(10, Types.NUMERIC);
			
			if (idEstadoJustificacion > 0) p.setInt(11, idEstadoJustificacion);
			else p.setNull(11, Types.NUMERIC);
			if (obsEconomicas != null) p.setString(12, obsEconomicas);
			else p.setNull(12, Types.VARCHAR);
			
			if (comentarioJustificacion != null) p.setString(13, comentarioJustificacion);
			else p.setNull(13, Types.VARCHAR);
			
			if (fechaDesistimientoBeca != null) p.setDate(14, ControlFecha.toSQLDate(fechaDesistimientoBeca));
			else p.setNull(14, Types.DATE);
			
			p.executeUpdate();
			// Cleared only after executeUpdate returns. If the insert throws, the flag stays true
			// and the exception propagates out of the constructor.
			esNuevo=false;
		}
		finally {
			Conexiones.desconectar(conexion, p);
		}
	}
	
	/**
	 * Chequea si existe el registro en la base de datos, si existe lo elimina
	 * @throws SQLException si ocurre algún
	 *  error al ejecutar la sentencia sql.
	 * @throws NamingException si ocurre algún
	 *  error al obtener la conexión.
	 */
	protected void elimina() throws SQLException, NamingException 
	{
		// Only an id above zero can be deleted. After a successful elimina, id is -1, so a
		// repeated call throws SQLException.
		if (id>0)
		{
			Connection conexion = null;
			PreparedStatement p = null;
			try
			{
				EnviosRevistas er=null;
				// The EnviosRevistas record for the same id, when getInstance returns one, is
				// removed before the SolicitaConcedidas row. If the DELETE below then fails, that
				// removal has already happened and the fields keep their values.
				er = EnviosRevistas.getInstance(id);
				if (er!=null)er.elimina();
				String tSolicitaConcedidas="SolicitaConcedidas";
				String sql="DELETE FROM "+tSolicitaConcedidas+" WHERE id_Solicita = ?";
				 conexion = Conexiones.conectar(dataSource);
				p=conexion.prepareStatement(sql);
				p.setInt(1, id);
				p.executeUpdate();
				//ahora borro todos los datos
				id = -1;
				// This reset runs only after the DELETE succeeds. Together with id = -1 it leaves
				// the object unsaved, so actualizaBdD now throws. obsEconomicas and
				// comentarioJustificacion become null here, not their initial values.
				esNuevo = true;
				expEco=null;
				importeInicial=0.0;
				incremento=0.0;
				fechaMaxJust=null;
				fechaJust=null;
				tipoAplicacion=null;
				fechaComienzoBeca=null;
				fechaFinBeca=null;
				destino=null;
				idEstadoJustificacion=-1;
				obsEconomicas=null;
				comentarioJustificacion=null;
				fechaDesistimientoBeca=null;
				numEjemplares=-1;
				fechaFinActRect=null;
				formaPago="";
				formaJustificacion="";
				publicidadSubvencion="";
				idModificacionesProyecto=-1;
				idAdmiteCostesIndirectos=-1;
				porcentajeCostesInd=-1;
				idAutorizaSubcontrata=-1;
				porcentajeSubcontrata=-1;
				finalidad="";
				fechaComision = null;
				num_suscripciones = 0.0;
			}
			finally
			{
				Conexiones.desconectar(conexion, p);
			}
		}
		else
		{
			throw new SQLException("Error al eliminar. No existe el ID indicado en las Solicitudes Concedidas");
		}
	}
	
	/**
	 * actualiza los datos en la BdD
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void actualizaBdD() throws SQLException, NamingException {
		// An object whose row was never found, or has been deleted, cannot be updated, and no
		// public path leads back to inserta.
		if (esNuevo)
		{
			throw new SQLException("Error al actualizar. Esta solicitud todavia no ha sido propuesta");
		}
		Connection conexion = null;
		PreparedStatement p = null;
		try
		{
			String tSolicitaConcedidas="SolicitaConcedidas";
			// Every column is rewritten from the fields on each call. A field that was never
			// loaded or set therefore overwrites the stored value with its default; for example, a
			// CC.CC. id left at -1 writes NULL.
			StringBuffer sql=new StringBuffer();
			sql.append("UPDATE "+tSolicitaConcedidas+" SET  nexpeconomico=?, importeinicial=?, incremento=?, ");
			sql.append(" fechatopejustificacion=?, fechapresentacionjustificacion=?, tipoaplicacion=?, ");
			sql.append(" fechacomienzobeca=?, fechafinbeca=?, iddestino=?, idestadojustificacion=?, ");
			sql.append(" rfe=?, obseconomicas=?, comentarioJustificacion=?, fechaDesistimientoBeca=?,  ");
			sql.append(" fechaFinActRect=?, textoformapago=?, formaJustificacion=?, publicidadSubvencion=?, ");
			sql.append(" idModificacionesProyecto=?, idAdmiteCostesIndirectos=?, porcentajeCostesInd=?, ");
			sql.append(" idAutorizaSubcontrata=?, porcentajeSubcontrata=?, finalidad=?, numEjemplares=?, fechaComision=?, num_suscripciones=? ");
			// Only id selects the row. The centre matched at load time is not checked again, and
			// the number of updated rows is not inspected.
			sql.append(" WHERE id_solicita = ?");
			
			conexion = Conexiones.conectar(dataSource);
			p=conexion.prepareStatement(sql.toString());
			
			// expEco and, further down, tipoAplicacion are bound with setString even when null,
			// unlike the fields that go through setNull.
			p.setString(1, expEco);
			// A negative amount is stored as NULL, while 0.0 is stored as a number. For example,
			// -10.0 writes NULL and 0.0 writes 0.
			if (importeInicial >=0.0) p.setDouble(2, importeInicial);
			 else p.setNull(2, Types.FLOAT);
			if (incremento >=0.0) p.setDouble(3, incremento);
			else p.setNull(3, Types.FLOAT);
			if (fechaMaxJust != null) p.setDate(4, ControlFecha.toSQLDate(fechaMaxJust));
			else p.setNull(4,Types.DATE);
			if (fechaJust != null) p.setDate(5, ControlFecha.toSQLDate(fechaJust));
			else p.setNull(5,Types.DATE);
			
			p.setString(6, tipoAplicacion);
	
	
			if (fechaComienzoBeca != null) p.setDate(7, ControlFecha.toSQLDate(fechaComienzoBeca));
			else p.setNull(7,Types.DATE);
			
			if (fechaFinBeca != null) p.setDate(8, ControlFecha.toSQLDate(fechaFinBeca));
			else p.setNull(8,Types.DATE);
			
			if (destino != null) p.setInt(9, destino.getId());
			else p.setNull(9,Types.NUMERIC);
			
			if (idEstadoJustificacion > 0) p.setInt(10, idEstadoJustificacion);
			else p.setNull(10,Types.NUMERIC);
			
			// rfe has no absent state and is always written.
			p.setBoolean(11, rfe);
			if (obsEconomicas != null) p.setString(12, obsEconomicas);
			else p.setNull(12, Types.VARCHAR);
			
			if (comentarioJustificacion != null) p.setString(13, comentarioJustificacion);
			else p.setNull(13, Types.VARCHAR);
			
			if (fechaDesistimientoBeca != null) p.setDate(14, ControlFecha.toSQLDate(fechaDesistimientoBeca));
			else p.setNull(14, Types.DATE);
			if(fechaFinActRect!=null) p.setDate(15, ControlFecha.toSQLDate(fechaFinActRect));
			else p.setNull(15, Types.DATE);
			if(formaPago != null) p.setString(16, formaPago);
			else p.setNull(16, Types.VARCHAR);
			
			if(formaJustificacion!= null) p.setString(17, formaJustificacion);
			else p.setNull(17, Types.VARCHAR);
			
			if(publicidadSubvencion != null)p.setString(18, publicidadSubvencion);
			else p.setNull(18, Types.VARCHAR);
			
			// For these ints, 0 and -1 both write NULL; a percentage of 25 writes 25.
			if(idModificacionesProyecto>0) p.setInt(19, idModificacionesProyecto);
			else p.setNull(19, Types.NUMERIC);
			
			if(idAdmiteCostesIndirectos>0) p.setInt(20, idAdmiteCostesIndirectos);
			else p.setNull(20, Types.NUMERIC);
			
			if(porcentajeCostesInd>0) p.setInt(21, porcentajeCostesInd);
			else p.setNull(21, Types.NUMERIC);
			
			if(idAutorizaSubcontrata>0) p.setInt(22, idAutorizaSubcontrata);
			else p.setNull(22, Types.NUMERIC);
			
			if(porcentajeSubcontrata>0) p.setInt(23, porcentajeSubcontrata);
			else p.setNull(23, Types.NUMERIC);
			
			if(finalidad != null) p.setString(24, finalidad);
			else p.setNull(24, Types.VARCHAR);
			
			if(numEjemplares>0) p.setInt(25, numEjemplares);
			else p.setNull(25, Types.NUMERIC);
			
			if(fechaComision != null) p.setDate(26, ControlFecha.toSQLDate(fechaComision));
			else p.setNull(26, Types.DATE);
			
			if(num_suscripciones>=0.0) p.setDouble(27, num_suscripciones);
			else p.setNull(27, Types.DOUBLE);
			// The last parameter, after the 27 SET values, selects the row by id.
			p.setInt(28, id);
			p.executeUpdate();
		}
		finally
		{
			Conexiones.desconectar(conexion, p);
		}
	}
	
	///////////////////////////////////////////////////
	/////////////////// SETS Y GETS  //////////////////
	///////////////////////////////////////////////////	

	public void setExpedienteEconomico(String exp)
	{
		// Passing null clears the expediente.
		this.expEco = exp;
	}
	
	public void setImporteInicial(double ii)
	{
		this.importeInicial = ii;
	}
	
	public void setIncremento(double inc)
	{
		this.incremento = inc;
	}
	
	public void setFPJust(Calendar fecha)
	{
		this.fechaJust = fecha;
	}
	
	public void setTipoAplicacion(String ta)
	{
		// As with the expediente, a null argument clears the value.
		this.tipoAplicacion = ta;
	}
	
	public void setFCBeca(Calendar fecha)
	{
		this.fechaComienzoBeca = fecha;
	}
	
	public void setFFBeca(Calendar fecha)
	{
		this.fechaFinBeca = fecha;
	}
	
	public void setFDBeca(Calendar fecha)
	{
		this.fechaDesistimientoBeca = fecha;
	}
	
	/**
	 * A null destino clears the field without any check, and a destino equal to the current one
	 * changes nothing. Any other value must pass the allowed-destino check below.
	 */
	public void setDestino(Destino des) throws SQLException, NamingException 
	{
		if (des==null)
		{
			this.destino = null;
		}
		else if (des.equals(this.destino))
		{
			return;
		}
		else
		{
			// The raw Set comes from getDestinosPermitidos, and contains below relies on
			// Destino.equals.
			Set destinosPermitidos=getDestinosPermitidos();
			// When no set is returned, only the destino already held is accepted. Anything else
			// raises a NullPointerException carrying the message.
			if (destinosPermitidos==null)
			{
				//En este caso, el unico que tiene permitido es el que tiene
				if (this.getDestino().equals(des))
				{
					return;
				}
				else
				{
					throw new NullPointerException("El destino especificado no se puede asociar a esta solicitud");
				}
			}
			else
			{
				if (destinosPermitidos.contains(des))
				{
					this.destino = des;
				}
				else
				{
					// A destino outside the allowed set is rejected with a RuntimeException, and
					// the field is left unchanged.
					throw new RuntimeException("El destino especificado no se puede asociar a esta solicitud");
				}
			}
		}
	}
	
	public void setEJust(EstadoJustificacion ej) throws SQLException, NamingException 
	{
		// A null ej throws NullPointerException when getId is called on it.
		this.idEstadoJustificacion = ej.getId();
	}
	
	/**
	 * Any value not above zero is stored but behaves as no state: getEJust returns null and the
	 * writes store NULL.
	 */
	public void setEJust(int id)  
	{
		this.idEstadoJustificacion = id;
	}
	
	public Calendar getFCBeca() 
	{
		return this.fechaComienzoBeca;
	}

	public Calendar getFFBeca() 
	{
		return this.fechaFinBeca;
	}
	
	public Calendar getFDBeca() {
		return fechaDesistimientoBeca;
	}

	public Calendar getFPJust() 
	{
		return this.fechaJust;
	}
	
	public Destino getDestino() throws SQLException, NamingException 
	{
		return this.destino;
	}
	
	public String getExpedienteEconomico() 
	{
		return this.expEco;
	}
	
	public double getImporteInicial() 
	{
		return this.importeInicial;
	}
	
	public double getIncremento() 
	{
		return this.incremento;
	}
	
	public String getTipoAplicacion() 
	{
		return this.tipoAplicacion;
	}
	
	public EstadoJustificacion getEJust() throws SQLException, NamingException 
	{
		// The stored id is resolved on every call; no EstadoJustificacion object is kept in the
		// field.
		if (idEstadoJustificacion > 0) return EstadoJustificacion.getInstance(idEstadoJustificacion);
		else return null;
	}
	
	public Calendar getFMJust() 
	{
		return this.fechaMaxJust;
	}
	
	public void setFMJust(Calendar fmj) 
	{
		// Changes only the field. The SolicitudAyuda constructor uses it to apply its
		// precalculated date after loading.
		this.fechaMaxJust = fmj;
	}
	
	/**
	 * Indica si se ha recibido el reintegro si se renuncia
	 * @return true si se ha recibido, false en caso contrario
	 */
	public boolean isRFE() 
	{
		return this.rfe;
	}
	
	/**
	 * Establece si se ha recibido el reintegro si se renuncia
	 * @param RFE
	 */
	public void setRFE(boolean RFE)
	{
		this.rfe = RFE;
	}
	
	/**
	 * 
	 * @return identificador de la solicitud
	 */
	public int getId() 
	{
		return this.id;
	}
	
	/**
	 * 
	 * @return Centro al que pertenece la solicitud
	 */
	public String getCentro() 
	{
		return this.centroDirectivo;
	}
	
	/**
	 * 
	 * @return Un conjunto con los destinos asociados a esta solicitud
	 */
	public Set<Destino> getDestinosPermitidos() throws SQLException, NamingException 
	{
		// Delegates to Destino.getListaDestinos with this object. setDestino handles a null result
		// separately from an empty or filled set.
		return Destino.getListaDestinos(this);
	}
	
	/**
	 * Reads by id alone through SELECT, without the centre join. Unlike recuperaDatos, it never
	 * inserts: an unmatched id leaves esNuevo true for getInstance to reject.
	 */
	private SolicitudPropuesta(Integer id) throws SQLException, NamingException 
	{
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try	
		{
			c = Conexiones.conectar();
			p = c.prepareStatement(SELECT);
			// Unboxing a null id throws NullPointerException before any query runs.
			p.setInt(1, id);
			rs = p.executeQuery();

			if (rs.next()) 
			{
				expEco				 = rs.getString(1);
				importeInicial       = rs.getDouble(2);
				incremento           = rs.getDouble(3);
				
				Date fmj 		 = rs.getDate(4);
				fechaMaxJust	 = (rs.wasNull()) ? null : ControlFecha.toCalendar (fmj);
				Date fj 	 	 = rs.getDate(5);
				fechaJust     	 = (rs.wasNull()) ? null : ControlFecha.toCalendar (fj);
				// tipoAplicacion is read as text, without the zero-to-null mapping that
				// recuperaDatos applies.
				tipoAplicacion	 = rs.getString(6);
				
				Date fcb	     = rs.getDate(7);
				fechaComienzoBeca= (rs.wasNull()) ? null : ControlFecha.toCalendar (fcb);
				
				Date ffb	     = rs.getDate(8);
				fechaFinBeca     = (rs.wasNull()) ? null : ControlFecha.toCalendar (ffb);
				
				int idd          = rs.getInt(9);
				destino          = (rs.wasNull()) ? null : Destino.getInstance(idd);
				
				int idej         = rs.getInt(10);
				idEstadoJustificacion	 = (rs.wasNull())?-1:idej;
				
				rfe              = rs.getBoolean(11);
				
				obsEconomicas    = rs.getString("obseconomicas");
				
				comentarioJustificacion = rs.getString("comentariojustificacion");
				
				Date fdb	     = rs.getDate("fechaDesistimientoBeca");
				fechaDesistimientoBeca = (rs.wasNull()) ? null : ControlFecha.toCalendar (fdb);
				
				numEjemplares = rs.getInt("numEjemplares");
				
				leeDatosCCCC(rs);

				num_suscripciones = rs.getDouble("num_suscripciones");
				
				esNuevo=false;
			}
			else
			{
				esNuevo = true;
			}
		}
		finally
		{
			Conexiones.desconectar(c, p, rs);
		}
		// id is assigned even when no row matched, although getInstance then throws instead of
		// returning the object.
		this.id=id;
	}
	
	public static SolicitudPropuesta getInstance(Integer id) throws SQLException, NamingException 
	{
		SolicitudPropuesta res=new SolicitudPropuesta(id);
		// getInstance is the only caller of the private constructor, so every object it returns
		// has a loaded row. A missing row is reported as a NullPointerException, not an
		// SQLException.
		if (res.esNuevo)
		{
			throw new NullPointerException("La solicitudPropuesta no existe en la base de datos");
		}
		return res;
	}

	public String getObsEconomicas() {
		return obsEconomicas;
	}

	public void setObsEconomicas(String obsEconomicas) {
		this.obsEconomicas = obsEconomicas;
	}

	public String getComentarioJustificacion() {
		return comentarioJustificacion;
	}

	/**
	 * A null comment is written as NULL by both inserta and actualizaBdD.
	 */
	public void setComentarioJustificacion(String comentarioJustificacion) {
		this.comentarioJustificacion = comentarioJustificacion;
	}

	/**
	 * Affects only later writes; the insert made during construction has already run.
	 */
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public Calendar getFechaFinActRect() {
		return fechaFinActRect;
	}

	public void setFechaFinActRect(Calendar fechaFinActRect) {
		this.fechaFinActRect = fechaFinActRect;
	}

	public int getIdAdmiteCostesIndirectos() {
		return idAdmiteCostesIndirectos;
	}

	public void setIdAdmiteCostesIndirectos(int idAdmiteCostesIndirectos) {
		this.idAdmiteCostesIndirectos = idAdmiteCostesIndirectos;
	}

	public String getFormaJustificacion() {
		return formaJustificacion;
	}

	public void setFormaJustificacion(String formaJustificacion) {
		this.formaJustificacion = formaJustificacion;
	}

	public String getFormaPago() {
		return formaPago;
	}

	public void setFormaPago(String formaPago) {
		this.formaPago = formaPago;
	}

	public int getIdModificacionesProyecto() {
		return idModificacionesProyecto;
	}

	public void setIdModificacionesProyecto(int idModificacionesProyecto) {
		this.idModificacionesProyecto = idModificacionesProyecto;
	}

	public int getPorcentajeCostesInd() {
		return porcentajeCostesInd;
	}

	public void setPorcentajeCostesInd(int porcentajeCostesInd) {
		this.porcentajeCostesInd = porcentajeCostesInd;
	}

	public String getPublicidadSubvencion() {
		return publicidadSubvencion;
	}

	/**
	 * A null value is written as NULL by actualizaBdD; a load can also leave this field null.
	 */
	public void setPublicidadSubvencion(String publicidadSubvencion) {
		this.publicidadSubvencion = publicidadSubvencion;
	}

	public int getIdAutorizaSubcontrata() {
		return idAutorizaSubcontrata;
	}

	public void setIdAutorizaSubcontrata(int idAutorizaSubcontrata) {
		this.idAutorizaSubcontrata = idAutorizaSubcontrata;
	}

	public int getPorcentajeSubcontrata() {
		return porcentajeSubcontrata;
	}

	public void setPorcentajeSubcontrata(int porcentajeSubcontrata) {
		this.porcentajeSubcontrata = porcentajeSubcontrata;
	}

	public String getFinalidad() {
		return finalidad;
	}

	/**
	 * A null finalidad is written as NULL. The loads never produce null here, because they map a
	 * NULL column to an empty string.
	 */
	public void setFinalidad(String finalidad) {
		this.finalidad = finalidad;
	}

	public int getNumEjemplares() {
		return numEjemplares;
	}

	public void setNumEjemplares(int numEjemplares) {
		// A count of 0 is kept in memory but stored as NULL by actualizaBdD, the same as -1.
		this.numEjemplares = numEjemplares;
	}

	public Calendar getFechaComision() {
		return fechaComision;
	}

	public void setFechaComision(Calendar fechaComision) {
		this.fechaComision = fechaComision;
	}

	public double getNum_suscripciones() {
		return num_suscripciones;
	}

	public void setNum_suscripciones(double num_suscripciones) {
		this.num_suscripciones = num_suscripciones;
	}

	
}
