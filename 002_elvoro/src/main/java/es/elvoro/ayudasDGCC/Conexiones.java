/*
 * Provides static JDBC helpers for the package: table-name constants for building SQL, connections
 * looked up by JNDI name under the "jdbc/" prefix, a wrapper that returns a generated key through
 * a PL/SQL block, and cleanup and transaction helpers. Callers get a connection with conectar, may
 * switch auto-commit with setAutoCommit and undo work with rollback, then release everything with
 * a desconectar overload, usually from a finally block.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.jndi.JNDI;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

public abstract class Conexiones {

    /**
     * Table names for SQL built by concatenation; most carry a leading and trailing space so they
     * can sit between keywords, as in "SELECT * FROM" + tAYUDA + "WHERE", without extra spacing.
     */
    public static final String tSOLICITA = " Solicita ";
    public static final String tSOLICITAAYUDA = " SolicitaAyuda ";
    public static final String tSOLICITABECA = " SolicitaBeca ";
    public static final String tSOLICITACONCEDIDAS = " SolicitaConcedidas ";
    public static final String tAYUDA = " Ayuda ";
    public static final String tSUBTIPOAYUDA = " SubTipoAyuda ";
	public static final String tSUBTIPOBECA = " SubTipoBeca ";
	public static final String tBECA = " Beca ";
	public static final String tTIPOAYUDA = " TipoAyuda ";
    public static final String tTIPOSUBTIPOAYUDA = " TipoSubTipoAyuda ";
	public static final String tTIPOSUBTIPOBECA = " TipoSubTipoBeca ";
	public static final String tTIPOBECA = " TipoBeca ";
	public static final String tFIRMANTECARTAS = " FirmanteCartas ";
	public static final String tESTADOS = " Estados ";
	public static final String tESTADOJUSTIFICACION = " EstadoJustificacion ";
	public static final String tSOLICITANTE = " Solicitante ";
	public static final String tCENTRODIRECTIVO = " CentroDirectivo ";	
	public static final String tDIRECCIONGENERAL = " DireccionGeneral ";
	public static final String tSUBDIRECCIONGENERAL = " SubDireccionGeneral ";	
	public static final String tDESTINO = " Destino ";
	public static final String tDESTINOBECA = " DestinoBeca ";
	public static final String tTIPOACTIVIDAD = " TipoActividad ";
	public static final String tLUGARACTIVIDAD = " LugarActividad ";
	public static final String tPROVINCIA = " Provincia ";
	public static final String tANEXOS = " Anexos ";
	public static final String tREQUIEREANEXO = " RequiereAnexo ";
	public static final String tREQUIEREDATO = " RequiereDato ";
	public static final String tDESCRIPCIONDATO = " DescripcionDato ";
	public static final String tMETADATOS = " MetaDatos ";
	public static final String tCONVOCATORIA = " Convocatoria ";
	public static final String tMODELOSOLICITUD = " ModeloSolicitud ";
	public static final String tPERSONA =" Persona ";
	public static final String tSAB_AC = " SAB_AC ";
	public static final String tENTIDAD = " ENTIDAD ";
	public static final String tESTADODOCUMENTACION = " EstadoDocumentacion ";

	public static final String tCRITERIOEVALUACION = " CriterioEvaluacion ";
	public static final String tSUBCRITERIOEVALUACION = " SubCriterioEvaluacion ";
	public static final String tPUNTUACIONBECA = " PuntuacionBeca ";
	public static final String tCURRICULUMSOLICITUD = " CurriculumSolicitud ";
	public static final String tEXPERIENCIASOLICITUD = " ExperienciaCurriculumSolicitud ";
	public static final String tTITULOSOLICITUD = " TituloCurriculumSolicitud ";
	public static final String tIDIOMASOLICITUD = " IdiomaCurriculumSolicitud ";
	
	public static final String tURLANEXO = " URLAnexo ";
	public static final String tSOLICITADESTINO = " SOLICITADESTINO ";
	public static final String tRECTIFICASOLICITA = " RECTIFICASOLICITA ";
	public static final String tSECUENCIA_RECTIFICASOLICITA = " SRECTIFICASOLICITA";
	public static final String tFLUJOESTADOS = " FLUJOESTADOS ";
	public static final String tESTADOSRECURSOS = " ESTADOSRECURSOS";

	/**
	 * Default data source name; the lookup key becomes "jdbc/Datasourcesabgestion", and
	 * conectar(String) falls back to it.
	 */
	private static String NOMCONTEXT = "Datasourcesabgestion";

	/**
	 * A null or already closed connection is reported as SQLException, and any
	 * NullPointerException in the block, such as from a null data source, is rethrown as
	 * NamingException carrying its text.
	 */
	public static Connection conectar() throws SQLException, NamingException {

		DataSource miDataSource = null;
		Connection res = null;
		try {
			miDataSource = JNDI.getDataSource("jdbc/"+NOMCONTEXT);
			res = miDataSource.getConnection();
			if ((res == null) || (res.isClosed())) {
				throw new SQLException("No hay conexion o esta cerrada");
			}
			return res;
		} catch (NullPointerException npe) {
			throw new NamingException(npe.toString());
		}
	}

	public static Connection conectar(String nombContext) throws SQLException, NamingException {

		DataSource miDataSource = null;
		Connection res = null;
		try {
			// A null, empty or literal "null" name falls back to the default data source, so a
			// context read as the text "null" still connects.
			if(nombContext == null || nombContext.equals("") || nombContext.equals("null")){
				res = conectar();
			} else {
				miDataSource = JNDI.getDataSource("jdbc/"+nombContext);
				res = miDataSource.getConnection();
			}
			if ((res == null) || (res.isClosed())) {
				throw new SQLException("No hay conexion o esta cerrada");
			}
			return res;
		} catch (NullPointerException npe) {
			throw new NamingException(npe.toString());
		}
	}

	/**
	 * Wraps a DML statement in an anonymous PL/SQL block whose extra trailing ? receives the
	 * column named by id. For example consulta "INSERT INTO T (a) VALUES (?)" and id "id_T" give
	 * "begin INSERT INTO T (a) VALUES (?) returning id_T into ?; end;", so the key is the last
	 * parameter.
	 */
	public static String prepareCall(String consulta, String id) {
		String insert = "begin "+consulta+" returning "+id+" into ?; end;";
		return insert;
	}

	public static void desconectar(java.sql.Connection conn) {
		try { conn.close(); } catch(Throwable e) { }
		conn = null;
	}

	public static void desconectar(java.sql.Connection c, java.sql.PreparedStatement p) {
		try { p.close(); } catch(Throwable e) { }
		p = null;
		try { c.close(); } catch(Throwable e) { }
		c = null;
	}

	/**
	 * Closes in reverse order of creation; each step swallows its own Throwable, so a failure or
	 * null argument in one does not stop the next.
	 */
	public static void desconectar(java.sql.Connection c, java.sql.PreparedStatement p, java.sql.ResultSet rs) {
		try { rs.close(); } catch(Throwable e) { }
		rs = null;
		try { p.close(); } catch(Throwable e) { }
		p = null;
		try {
			if(c != null){
				// Auto-commit is set back to true before closing, so the connection leaves in that
				// state even if a caller turned it off.
				if (!c.getAutoCommit()) {
					c.setAutoCommit(true);
				}
				c.close();
			}
		} catch(Throwable e) { }
		c = null;
	}

	/**
	 * Changes auto-commit only when it differs and returns the previous value so the caller can
	 * restore it; with auto-commit on and auto false, it turns it off and returns true.
	 */
	public static boolean setAutoCommit(Connection c, boolean auto) throws SQLException {

		boolean isCommited = c.getAutoCommit();
		if (!auto && isCommited) {
			c.setAutoCommit(false);
		} else if (auto && !isCommited) {
			c.setAutoCommit(true);
		}
		return isCommited;
	}

	public static void rollback(Connection conexion) {
		try {
			// Rolls back only inside a manual transaction; a SQLException is wrapped in an
			// unchecked RuntimeException.
			if (!conexion.getAutoCommit()) conexion.rollback();
		} catch(SQLException sqle) {
			throw new RuntimeException(sqle);
		}
	}
}
