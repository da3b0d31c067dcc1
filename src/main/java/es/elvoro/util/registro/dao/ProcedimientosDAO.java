/*
 * Reads rows of the PROCEDIMIENTOS table and turns each into a Procedimientos object. It can fetch
 * one row by id, all rows keyed by id, all rows as a list, or the rows of one type (optionally
 * also one area) sorted by ORDEN then DESCRIPCION. Every method follows the same path: take a
 * connection from Conexiones, build and run a SELECT, copy columns into new Procedimientos
 * objects, and release connection, statement and result set in a finally block through
 * Conexiones.desconectar. The methods share no state, and each call opens and closes its own
 * connection. The column sets differ: the single lookup reads PLAZOS and SILENCIO_ADM, the
 * unfiltered listings read URL_MODIFICA, and the filtered ones read ORDEN and URL_INFORMA.
 */
package es.elvoro.util.registro.dao;

import es.elvoro.registro.POJO.Procedimientos;
import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * DAO para acceso a la tabla de procedimientos.
 */
public class ProcedimientosDAO {

   
    /**
     * Consigue datos de un procedimiento a partir de su id.
     * 
     * @param procedimientoId Id del procedimiento.
     * @return Objeto Procedimientos.
     * @throws SQLException 
     * @throws NamingException 
     */
    public static Procedimientos getProcedimiento(int procedimientoId) throws SQLException, NamingException {
        // Declared outside the try so the finally block can release them; any not yet assigned
        // when an earlier step throws are still null when passed to desconectar.
        Connection con = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
	    
            con = Conexiones.getConnection();
            StringBuffer consulta = new StringBuffer();

            consulta.append(" SELECT ID_PROCEDIMIENTO, ");
            consulta.append(" ORGANISMO_ID, DESCRIPCION, URL, TIPO_ID, AREA_ID, FECHA_INICIO_PLAZO, FECHA_FIN_PLAZO, VISIBLE, PLAZOS, SILENCIO_ADM, FECHA_FIN_ACTIVO,soporte");
            consulta.append(" FROM PROCEDIMIENTOS ");
            consulta.append(" WHERE ID_PROCEDIMIENTO=?");

            p = con.prepareStatement(consulta.toString());
            // The id is bound as a parameter, so the SQL text stays the same for every id.
            p.setInt(1, procedimientoId);

            rs = p.executeQuery();

            // A missing id is reported as an SQLException, the same type as a database failure, so
            // callers can tell them apart only by the message; if several rows matched, only the
            // first is read.
            if (!rs.next()) {
                throw new SQLException("EL Procedimiento no existe");
            }
	    
            Procedimientos procedimiento = new Procedimientos();
            // Taken from the argument instead of column 1; both are equal because of the WHERE
            // clause.
            procedimiento.setId_procedimiento(procedimientoId);
            // JDBC getInt returns 0 for a SQL NULL, so a null ORGANISMO_ID, TIPO_ID or AREA_ID
            // becomes 0 in the object.
            procedimiento.setOrganismo_id(rs.getInt(2));
            procedimiento.setDescripcion(rs.getString(3));
            procedimiento.setUrl(rs.getString(4));
            procedimiento.setTipo_id(rs.getInt(5));
            procedimiento.setArea_id(rs.getInt(6));            
            // A NULL date column leaves the field null instead of passing null to
            // ControlFecha.toCalendar; the date is fetched twice, once for the test and once for
            // the conversion.
            procedimiento.setFecha_inicio_plazo((rs.getDate(7)!=null)?ControlFecha.toCalendar(rs.getDate(7)):null);
            procedimiento.setFecha_fin_plazo((rs.getDate(8)!=null)?ControlFecha.toCalendar(rs.getDate(8)):null);
            // Read by column label, which JDBC matches without regard to case, so "visible" finds
            // VISIBLE; a NULL value reads as false.
            procedimiento.setVisible(rs.getBoolean("visible"));
            procedimiento.setPlazos(rs.getString("plazos"));
            procedimiento.setSilencio(rs.getString("silencio_adm"));
            // Column 12 is FECHA_FIN_ACTIVO in this SELECT, after PLAZOS (10) and SILENCIO_ADM
            // (11); adding or reordering columns before it would shift this index.
            procedimiento.setFecha_fin_activo((rs.getDate(12)!=null)?ControlFecha.toCalendar(rs.getDate(12)):null);
	    procedimiento.setSoporte(rs.getString("soporte"));
	    
            return procedimiento;
	    
        } finally {
            // Runs on both the return and any exception, so the connection is handed back even
            // when the id is missing; the last argument is false in every method of this class.
            Conexiones.desconectar(con, p, rs, false);
        }
    }
        
    /**
     * Consigue un Hashtable de todos los procedimientos.
     * @return Hashtable con todos los procedimientos cuya key es el procedimiento_id
     * @throws SQLException 
     * @throws NamingException 
     */
    public static Hashtable<String, Procedimientos> getHashProcedimientos() throws SQLException, NamingException {
        Connection con = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        // Created before the query, so a table with no rows yields an empty map rather than null.
        Hashtable<String, Procedimientos> procedimientos = new Hashtable<String, Procedimientos>();
        try {	    
            con = Conexiones.getConnection();

            StringBuffer consulta = new StringBuffer();
            consulta.append(" SELECT ID_PROCEDIMIENTO,");
            // This SELECT has URL_MODIFICA at position 10 and no PLAZOS or SILENCIO_ADM, so
            // FECHA_FIN_ACTIVO sits at 11 here, not 12 as in getProcedimiento.
            consulta.append(" ORGANISMO_ID, DESCRIPCION, URL, TIPO_ID, AREA_ID, FECHA_INICIO_PLAZO, FECHA_FIN_PLAZO, VISIBLE, URL_MODIFICA, FECHA_FIN_ACTIVO,soporte");
            consulta.append(" FROM PROCEDIMIENTOS ");

            p = con.prepareStatement(consulta.toString());
            
            rs = p.executeQuery();

            while (rs.next()) {
                Procedimientos procedimiento = new Procedimientos();
                procedimiento.setId_procedimiento(rs.getInt(1));
                procedimiento.setOrganismo_id(rs.getInt(2));
                procedimiento.setDescripcion(rs.getString(3));
                procedimiento.setUrl(rs.getString(4));
                procedimiento.setTipo_id(rs.getInt(5));
                procedimiento.setArea_id(rs.getInt(6));
                procedimiento.setFecha_inicio_plazo((rs.getDate(7)!=null)?ControlFecha.toCalendar(rs.getDate(7)):null);
                procedimiento.setFecha_fin_plazo((rs.getDate(8)!=null)?ControlFecha.toCalendar(rs.getDate(8)):null);
                // Visible is read by position 9 here, while the other methods read it by label;
                // both refer to the same column.
                procedimiento.setVisible(rs.getBoolean(9));
                procedimiento.setUrl_modifica(rs.getString(10));
                procedimiento.setFecha_fin_activo((rs.getDate(11)!=null)?ControlFecha.toCalendar(rs.getDate(11)):null);
		procedimiento.setSoporte(rs.getString("soporte"));
		
                // The key is the id as text, so ID_PROCEDIMIENTO 42 is stored under "42" and
                // lookups must use the String form; a repeated id would replace the earlier entry.
                procedimientos.put(rs.getString(1) , procedimiento);
            }
            
            return procedimientos;
	    
        } finally {
            Conexiones.desconectar(con, p, rs, false);
        }
    }
        
    /**
     * Consigue un objeto Vector con todos los procedimientos
     * @return Vector con Procedimientos
     * @throws SQLException 
     * @throws NamingException 
     */
    public Vector<Procedimientos> getProcedimientos() throws SQLException, NamingException {
        Connection con = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        Vector<Procedimientos> procedimientos = new Vector<Procedimientos>();
        try {	    
            con = Conexiones.getConnection();

            StringBuffer consulta = new StringBuffer();
            consulta.append(" SELECT ID_PROCEDIMIENTO, ");
            // Same columns as getHashProcedimientos, but every row is kept in the order the
            // database returns them, since the query has no ORDER BY.
            consulta.append("   ORGANISMO_ID, DESCRIPCION, URL, TIPO_ID, AREA_ID, FECHA_INICIO_PLAZO, FECHA_FIN_PLAZO, VISIBLE, url_modifica, FECHA_FIN_ACTIVO,soporte");
            consulta.append(" FROM PROCEDIMIENTOS ");

            p = con.prepareStatement(consulta.toString());
            
            rs = p.executeQuery();

            while (rs.next()) {
                Procedimientos procedimiento = new Procedimientos();
                procedimiento.setId_procedimiento(rs.getInt(1));
                procedimiento.setOrganismo_id(rs.getInt(2));
                procedimiento.setDescripcion(rs.getString(3));
                procedimiento.setUrl(rs.getString(4));
                procedimiento.setTipo_id(rs.getInt(5));
                procedimiento.setArea_id(rs.getInt(6));
                procedimiento.setFecha_inicio_plazo((rs.getDate(7)!=null)?ControlFecha.toCalendar(rs.getDate(7)):null);
                procedimiento.setFecha_fin_plazo((rs.getDate(8)!=null)?ControlFecha.toCalendar(rs.getDate(8)):null);
                procedimiento.setVisible(rs.getBoolean("visible"));
                // URL_MODIFICA is read by label, which matches position 10 of this SELECT.
                procedimiento.setUrl_modifica(rs.getString("url_modifica"));
                procedimiento.setFecha_fin_activo((rs.getDate(11)!=null)?ControlFecha.toCalendar(rs.getDate(11)):null);
		procedimiento.setSoporte(rs.getString("soporte"));
		
                procedimientos.add(procedimiento);
            }
            
            return procedimientos;
	    
        } finally {
            Conexiones.desconectar(con, p, rs, false);
        }
    }
    
    /**
     * Consigue un objeto Vector con los procedimientos de un tipo y un area,
     * ordenados por orden y descripcion
     * @param {Integer} tipoId
     * @param {Integer} areaId
     * @return Vector con Procedimientos
     * @throws SQLException 
     * @throws NamingException 
     */
    public Vector<Procedimientos> getProcedimientos(int tipoId, int areaId) throws SQLException, NamingException {
        Connection con = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        Vector<Procedimientos> procedimientos = new Vector<Procedimientos>();
        try {	    
            con = Conexiones.getConnection();

            StringBuffer consulta = new StringBuffer();
            consulta.append(" SELECT ID_PROCEDIMIENTO, ");
            // ORDEN and URL_INFORMA take positions 10 and 11, so FECHA_FIN_ACTIVO is again at 12
            // and soporte at 13.
            consulta.append("   ORGANISMO_ID, DESCRIPCION, URL, TIPO_ID, AREA_ID, FECHA_INICIO_PLAZO, FECHA_FIN_PLAZO, VISIBLE, ORDEN, URL_INFORMA, FECHA_FIN_ACTIVO,soporte ");
            // The ints are joined into the text inside quotes; with tipoId 3 and areaId 7 the
            // clause reads WHERE AREA_ID='7' AND TIPO_ID='3', and rows come sorted by ORDEN, with
            // DESCRIPCION breaking ties.
            consulta.append(" FROM PROCEDIMIENTOS WHERE AREA_ID='"+areaId+"' AND TIPO_ID='"+tipoId+"' order by orden,DESCRIPCION");

            // Nothing is bound on this statement because both values are already part of the SQL
            // string.
            p = con.prepareStatement(consulta.toString());
            
            rs = p.executeQuery();

            while (rs.next()) {
                Procedimientos procedimiento = new Procedimientos();
                procedimiento.setId_procedimiento(rs.getInt(1));
                procedimiento.setOrganismo_id(rs.getInt(2));
                procedimiento.setDescripcion(rs.getString(3));
                procedimiento.setUrl(rs.getString(4));
                procedimiento.setTipo_id(rs.getInt(5));
                procedimiento.setArea_id(rs.getInt(6));
                procedimiento.setFecha_inicio_plazo((rs.getDate(7)!=null)?ControlFecha.toCalendar(rs.getDate(7)):null);
                procedimiento.setFecha_fin_plazo((rs.getDate(8)!=null)?ControlFecha.toCalendar(rs.getDate(8)):null);
                procedimiento.setVisible(rs.getBoolean("visible"));
                // A NULL ORDEN reads as 0 through getInt, which places it with any rows whose
                // order is actually 0.
                procedimiento.setOrden(rs.getInt("orden"));
                procedimiento.setUrlInforma(rs.getString("url_informa"));
                procedimiento.setFecha_fin_activo((rs.getDate(12)!=null)?ControlFecha.toCalendar(rs.getDate(12)):null);
		procedimiento.setSoporte(rs.getString("soporte"));
		
                procedimientos.add(procedimiento);
            }
            
            // No matching rows give an empty Vector, never null.
            return procedimientos;
	    
        } finally {
            Conexiones.desconectar(con, p, rs, false);
        }
    }
    
    
    /**
     * Consigue un objeto Vector con los procedimientos de un tipo,
     * ordenados por orden y descripcion
     * @param {Integer} tipoId
     * @return Vector con Procedimientos
     * @throws SQLException 
     * @throws NamingException 
     */
    public Vector<Procedimientos> getProcedimientos(int tipoId) throws SQLException, NamingException {
        Connection con = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        Vector<Procedimientos> procedimientos = new Vector<Procedimientos>();
        try {	    
            con = Conexiones.getConnection();

            StringBuffer consulta = new StringBuffer();
            consulta.append(" SELECT ID_PROCEDIMIENTO, ");
            consulta.append("   ORGANISMO_ID, DESCRIPCION, URL, TIPO_ID, AREA_ID, FECHA_INICIO_PLAZO, FECHA_FIN_PLAZO, VISIBLE, ORDEN, URL_INFORMA, FECHA_FIN_ACTIVO,soporte ");
            // Same query as the two-argument version without the area condition; with tipoId 3 it
            // returns rows from every area where TIPO_ID='3', still ordered by ORDEN then
            // DESCRIPCION.
            consulta.append(" FROM PROCEDIMIENTOS WHERE TIPO_ID='"+tipoId+"' order by orden,DESCRIPCION");

            p = con.prepareStatement(consulta.toString());
            
            rs = p.executeQuery();

            while (rs.next()) {
                Procedimientos procedimiento = new Procedimientos();
                procedimiento.setId_procedimiento(rs.getInt(1));
                procedimiento.setOrganismo_id(rs.getInt(2));
                procedimiento.setDescripcion(rs.getString(3));
                procedimiento.setUrl(rs.getString(4));
                procedimiento.setTipo_id(rs.getInt(5));
                procedimiento.setArea_id(rs.getInt(6));
                procedimiento.setFecha_inicio_plazo((rs.getDate(7)!=null)?ControlFecha.toCalendar(rs.getDate(7)):null);
                procedimiento.setFecha_fin_plazo((rs.getDate(8)!=null)?ControlFecha.toCalendar(rs.getDate(8)):null);
                procedimiento.setVisible(rs.getBoolean("visible"));
                procedimiento.setOrden(rs.getInt("orden"));
                procedimiento.setUrlInforma(rs.getString("url_informa"));
                procedimiento.setFecha_fin_activo((rs.getDate(12)!=null)?ControlFecha.toCalendar(rs.getDate(12)):null);
		procedimiento.setSoporte(rs.getString("soporte"));
		
                procedimientos.add(procedimiento);
            }
            
            return procedimientos;
	    
        } finally {
            // Releases the connection, statement and result set whether the loop finished or a
            // read threw partway through.
            Conexiones.desconectar(con, p, rs, false);
        }
    }  
}
