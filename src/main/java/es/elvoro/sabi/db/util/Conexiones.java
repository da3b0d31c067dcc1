/*
 * Static helpers for database access. conectar looks up the data source "jdbc/SAB_DS" through JNDI
 * and returns an open connection. prepareCall wraps a statement in a "begin ... returning ... into
 * ...; end;" block so that generated values come back as output parameters. The desconectar
 * overloads close whatever a caller opened and ignore any error. Callers get a connection, run
 * their statements, then hand every resource to desconectar in a finally block.
 */
package es.elvoro.sabi.db.util;

import es.elvoro.util.jndi.JNDI;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Clase utilizada para realizar conexiones con la BD.
 */
public abstract class Conexiones
{
	/**
	 * JNDI name suffix; conectar puts "jdbc/" in front of it.
	 */
	private static String NOMCONTEXT = "SAB_DS";
	
	/**
	 * Table names are padded with spaces so they can be joined straight into SQL text; the last
	 * two have only a leading space.
	 */
	public static final String tSOLICITA=" Solicita ";
	public static final String tSOLICITAAYUDA = " SolicitaAyuda ";
	public static final String tSOLICITABECA = " SolicitaBeca ";
	public static final String tAYUDA = " Ayuda ";
	public static final String tSUBTIPOAYUDA = " SubTipoAyuda ";
	public static final String tSUBTIPOBECA = " SubTipoBeca ";
	public static final String tBECA=" Beca ";
	public static final String tTIPOAYUDA=" TipoAyuda ";
	public static final String tTIPOSUBTIPOAYUDA = " TipoSubTipoAyuda ";
	public static final String tTIPOSUBTIPOBECA = " TipoSubTipoBeca ";
	public static final String tTIPOBECA= " TipoBeca ";
	public static final String tESTADOS=" Estados ";
	public static final String tESTADOJUSTIFICACION = " EstadoJustificacion ";
	public static final String tSOLICITANTE=" Solicitante ";
	public static final String tCENTRODIRECTIVO=" CentroDirectivo ";
	public static final String tDESTINO = " Destino ";
	public static final String tTIPOACTIVIDAD= " TipoActividad ";
	public static final String tLUGARACTIVIDAD = " LugarActividad ";
	public static final String tPROVINCIA = " Provincia ";
	public static final String tANEXOS = " Anexos ";
	public static final String tREQUIEREANEXO = " RequiereAnexo ";
	public static final String tREQUIEREDATO = " RequiereDato ";
	public static final String tDESCRIPCIONDATO = " DescripcionDato ";
	public static final String tMETADATOS = " MetaDatos ";
	public static final String tCONVOCATORIA= " Convocatoria ";
	public static final String tMODELOSOLICITUD = " ModeloSolicitud ";
	public static final String tPERSONA = " Persona ";
	public static final String tPAIS = " Pais ";
	public static final String tTITULOCURRICULUM = " TituloCurriculum ";
	public static final String tEXPERIENCIACURRICULUM = " ExperienciaCurriculum ";
	public static final String tIDIOMACURRICULUM = " IdiomaCurriculum ";
	public static final String tDESTINOBECA =" DESTINOBECA ";
	public static final String tDIRECCIONGENERAL=" DIRECCIONGENERAL";
	/**
	 * conectar never returns a null or closed connection: either case becomes an SQLException.
	 */
	public static final String tSUBDIRECCIONGENERAL =" SUBDIRECCIONGENERAL";	public static Connection conectar() throws SQLException, NamingException
	{
		DataSource miDataSource = null;
		Connection res = null;

		try
		{
			miDataSource = JNDI.getDataSource("jdbc/"+NOMCONTEXT);
			res = miDataSource.getConnection();
			
			if(res == null || res.isClosed())
				throw new SQLException("No hay conexion o esta cerrada");
			else return res;
		}
		catch(NullPointerException npe)
		{
			// A null data source makes getConnection throw NullPointerException, and that is
			// rethrown here as a NamingException carrying its text.
			throw new NamingException(npe.toString());
		}
	}

	/**
	 * Example: prepareCall("INSERT INTO t(a) VALUES (?)", "id") gives "begin INSERT INTO t(a)
	 * VALUES (?) returning id into ?; end;". With ids "x","y" it gives "returning x, y into ?, ?".
	 * The output placeholders come after any placeholders inside consulta.
	 */
	public static String prepareCall(String consulta, String ... ids)
	{
		StringBuffer sb = new StringBuffer("begin ");
		sb.append(consulta);
		sb.append(" returning ");
		int index;

		for(int i = 0; i < ids.length; i++)
		{
			sb.append(ids[i]);
			sb.append(", ");
		}

		// Removes the ", " left after the last id.
		if((index = sb.lastIndexOf(", ")) > 0) sb.delete(index, index+2);
		sb.append(" into ");

		for(int i = 0; i < ids.length; i++) sb.append("?, ");

		// Same removal for the trailing placeholder; there is one "?" per id.
		if((index = sb.lastIndexOf(", ")) > 0) sb.delete(index, index+2);
		sb.append("; end;");
		return sb.toString();
	}

	/**
	 * Any error, including a null argument, is swallowed. Setting the parameter to null leaves the
	 * caller's variable unchanged.
	 */
	public static void desconectar(Connection conn)
	{
		try { conn.close(); } catch (Throwable ignored) { }
		conn = null;
	}

	/**
	 * Closes the statement before its connection; a failure on the first does not stop the second.
	 */
	public static void desconectar(Connection c, Statement p)
	{
		try { p.close(); } catch(Throwable t) {}
		p = null;
		try{ c.close(); } catch(Throwable t) {}
		c = null;
	}

	/**
	 * Closes in the reverse of creation order: result set, statement, connection. Each close is
	 * attempted even if an earlier one fails.
	 */
	public static void desconectar(Connection c, Statement p, ResultSet rs)
	{
		try { rs.close(); } catch(Throwable ignored) { }
		rs = null;
		try { p.close(); } catch(Throwable ignored) { }
		p = null;
		try { c.close(); } catch(Throwable ignored) { }
		c = null;
	}

	public static void desconectar(ResultSet rs)
	{
		try { rs.close(); } catch (Throwable ignored) { }
		rs = null;
	}

	private static int num = 1;
}
