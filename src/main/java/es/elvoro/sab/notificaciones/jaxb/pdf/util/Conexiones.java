/*
 * Builds schema-qualified Oracle table names as static strings for splicing into SQL text, and
 * offers static helpers for the JDBC connection life cycle. A caller opens a Connection with
 * conectar, which returns null on failure. It may switch off auto-commit with setAutoCommit,
 * keeping the returned previous mode, and call rollback on error. Finally it releases resources
 * with the desconectar overload that matches what it opened. prepareCall only builds statement
 * text and touches no connection.
 */
package es.elvoro.sab.notificaciones.jaxb.pdf.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Contiene las constantes con el nombre de las tablas y la conexion con la base de datos y
 * métodos útiles para los accesos a ella.
 */
public abstract class Conexiones {

	/**
	 * Usuario con el que acceder a las tablas
	 */
	protected static String usuario = "SABECIN001";
	
	/**
	 * Each name is padded with a space on both sides so it can be concatenated between SQL
	 * keywords without extra spacing. usuario is declared above, so it is already set when these
	 * constants are computed at class load, and later changes to usuario do not alter them.
	 */
	public static final String tSOLICITA = " "+ usuario + ".Solicita ";
	public static final String tSOLICITAAYUDA = " " + usuario + ".SolicitaAyuda ";
	public static final String tSOLICITABECA = " " + usuario + ".SolicitaBeca ";
	public static final String tSOLICITACONCEDIDAS = " " + usuario + ".SolicitaConcedidas ";
	public static final String tAYUDA = " " + usuario + ".Ayuda ";
	public static final String tSUBTIPOAYUDA = " " + usuario + ".SubTipoAyuda ";
	public static final String tSUBTIPOBECA = " " + usuario + ".SubTipoBeca ";
	public static final String tBECA = " " + usuario + ".Beca ";
	public static final String tTIPOAYUDA = " " + usuario + ".TipoAyuda ";
	public static final String tTIPOSUBTIPOAYUDA = " " + usuario + ".TipoSubTipoAyuda ";
	public static final String tTIPOSUBTIPOBECA = " " + usuario + ".TipoSubTipoBeca ";
	public static final String tTIPOBECA = " " + usuario + ".TipoBeca ";
	public static final String tFIRMANTECARTAS = " " + usuario + ".FirmanteCartas ";		
	public static final String tESTADOS = " " + usuario + ".Estados ";
	public static final String tESTADOJUSTIFICACION = " " + usuario + ".EstadoJustificacion ";
	public static final String tSOLICITANTE = " " + usuario + ".Solicitante ";
	public static final String tCENTRODIRECTIVO = " " + usuario + ".CentroDirectivo ";
	public static final String tDESTINO = " " + usuario + ".Destino ";
	public static final String tDESTINOBECA = " " + usuario + ".DestinoBeca ";
	public static final String tTIPOACTIVIDAD = " " + usuario + ".TipoActividad ";
	public static final String tLUGARACTIVIDAD = " " + usuario + ".LugarActividad ";
	public static final String tPROVINCIA = " " + usuario + ".Provincia ";
	public static final String tANEXOS = " " + usuario + ".Anexos ";
	public static final String tREQUIEREANEXO = " " + usuario + ".RequiereAnexo ";
	public static final String tREQUIEREDATO = " " + usuario + ".RequiereDato ";
	public static final String tDESCRIPCIONDATO = " " + usuario + ".DescripcionDato ";
	public static final String tMETADATOS = " " + usuario + ".MetaDatos ";
	public static final String tCONVOCATORIA = " " + usuario + ".Convocatoria ";
	public static final String tMODELOSOLICITUD = " " + usuario + ".ModeloSolicitud ";
	public static final String tPERSONA = " " + usuario + ".Persona ";
	public static final String tSAB_AC = " " + usuario + ".SAB_AC ";
	public static final String tENTIDAD = " " + usuario + ".ENTIDAD ";
	public static final String tESTADODOCUMENTACION = " " + usuario + ".EstadoDocumentacion ";
	public static final String tCRITERIOEVALUACION = " " + usuario + ".CriterioEvaluacion ";
	public static final String tSUBCRITERIOEVALUACION = " " + usuario + ".SubCriterioEvaluacion ";
	public static final String tPUNTUACIONBECA = " " + usuario + ".PuntuacionBeca ";
	public static final String tCURRICULUMSOLICITUD = " " + usuario + ".CurriculumSolicitud ";
	public static final String tEXPERIENCIASOLICITUD = " " + usuario + ".ExperienciaCurriculumSolicitud ";
	public static final String tTITULOSOLICITUD = " " + usuario + ".TituloCurriculumSolicitud ";
	public static final String tIDIOMASOLICITUD = " " + usuario + ".IdiomaCurriculumSolicitud ";
	public static final String tURLANEXO = " " + usuario + ".URLAnexo ";
	public static final String tSOLICITADESTINO = " " + usuario + ".SOLICITADESTINO ";
	public static final String tRECTIFICASOLICITA = " " + usuario + ".RECTIFICASOLICITA ";
	public static final String tSECUENCIA_RECTIFICASOLICITA = " " + usuario + ".SRECTIFICASOLICITA";
	public static final String tFLUJOESTADOS = " " + usuario + ".FLUJOESTADOS ";
	//Cuando tenemos una tabla que almacena todos los diferentes estados que ha ido pasando tanto la solicitud 
	//como los diferentes recursos que le hayan llegado.
	public static final String tESTADOSRECURSOS = " " + usuario + ".ESTADOSRECURSOS";    
	
	private static int num = 1;
	
	private static String NOMCONTEXT ="Datasourcesabgestion";
	
     static final String driverClass = "oracle.jdbc.driver.OracleDriver";

    /**
     * Nombre maquina destino
     */
  static final String connectionURL    = "jdbc:oracle:thin:@dbhost.example:1521:DES01";

    /**
     * Nombre usuario
     */
    static final String userID 	      = "SABECPRXXX";
    static final String userPassword  = "CHANGE_ME";

    /**
     * Carga el driver JDBC y abre una conexion; devuelve null si falla.
     */
    public static Connection conectar() {

        // Stays null if loading the driver or connecting throws, so callers must check the result
        // before use.
        Connection res = null;

        try {

           System.out.print("  Loading JDBC Driver  -> "+ driverClass + "\n" );
           // Loading the driver class lets DriverManager find an Oracle driver for the thin URL
           // below.
           Class.forName(driverClass).newInstance();

            System.out.print("  Connecting to        -> "+ connectionURL + "\n");
            res = DriverManager.getConnection(connectionURL, userID, userPassword);
            System.out.print("  Connected as         -> "+ userID + "\n\n");

        } catch( Exception e ) {
           // The exception is printed and swallowed rather than rethrown, which is why null
           // reaches the caller.
           e.printStackTrace();
        }

        return res;
    }
    /**
     * Wraps a DML statement in an anonymous PL/SQL block whose final placeholder receives the
     * value of column id. For example, ("insert into T(a) values(?)", "ID") gives "begin insert
     * into T(a) values(?) returning ID into ?; end;", so the out parameter's index is one more
     * than the number of placeholders in consulta.
     */
    public static String prepareCall(String consulta, String id){
    	return "begin " + consulta + " returning "+ id + " into ?; end;";
   }

    /**
     * Desconectar conexiones
     */
    public static void desconectar(Connection conn){
	    // Any failure, including a NullPointerException for a null conn, is caught and ignored, so
	    // this never throws.
	    try{			
	    	conn.close();
	    }catch(Throwable e){
	    	
	    }
	    conn=null;
	}
	
	public static void desconectar(Connection c, PreparedStatement p){
	    // Closes the statement before its connection, and each close has its own try so a failure
	    // in one still lets the other run.
	    try{			
	    	p.close();
	    }catch(Throwable e){
	    	
	    }
	    p=null;
	    try{
	    	c.close();
	    }catch(Throwable e){
	    	
	    }
	    c=null;
	}
	
	public static void desconectar(Connection c, PreparedStatement p, ResultSet rs){
	    // Closes in reverse order of creation: result set, statement, then connection. A null rs
	    // or p is absorbed by the catch.
	    try{			
	    	rs.close();
	    }catch(Throwable e){
	    }
	    rs=null;
	    try{			
	    	p.close();
	    }catch(Throwable e){
	    	
	    }
	    p=null;
	    try{
	    	if(c!=null){
	    		// Auto-commit is switched back on before closing, so the connection is handed back
	    		// in its default mode.
	    		if(!c.getAutoCommit()){
		    		c.setAutoCommit(true);
		    	}
	    		c.close();
	    	}
	    }catch(Throwable e){
	    }
	    c=null;
	}
	
	public static boolean setAutoCommit(Connection c, boolean auto) throws SQLException{
		// Changes the mode only when it differs from the requested one and returns the previous
		// mode so the caller can restore it. For example, on an auto-commit connection, passing
		// false turns it off and returns true, and later setAutoCommit(c, true) puts it back.
		boolean autoCommitAnterior = c.getAutoCommit();
		if(!auto && autoCommitAnterior){
			c.setAutoCommit(false);
		}else if(auto && !autoCommitAnterior){
			c.setAutoCommit(true);
		}
		return autoCommitAnterior;
	}
	
	public static void rollback(Connection conexion){
		try{			
			// With auto-commit on there is no open transaction, so rollback is attempted only in
			// manual mode. A SQLException is rethrown unchecked, while a null conexion fails with
			// NullPointerException.
			if(!conexion.getAutoCommit()){
				conexion.rollback();
			}
		} catch (SQLException sqle){
			throw new RuntimeException(sqle);
		}
	}
}
