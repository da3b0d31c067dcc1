/*
 * Entidad is the organisation form of Solicitante and adds a name, acronym, web address and type
 * id, kept in the entidad table keyed by id_solicitante. Constructors set up the parent part
 * through super and then fill these fields with recuperaDatos. crea and actualiza write the parent
 * row and the entidad row on one connection in a single transaction. On SQLException they roll
 * back, and before release they restore auto-commit. An idTipoEntidad of -1 means no type: a SQL
 * NULL is read as -1, and any negative value is written as SQL NULL.
 */
package es.elvoro.ayudasDGCC;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class Entidad extends Solicitante implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nombre;
    // idTipoEntidad es el campo que almacena el Tipo de una entidad 
    private int idTipoEntidad = -1;
    // siglas vendría a ser el acrónimo de una entidad 
    private String siglas;
    // página web de la entidad
    private String urlWeb;
    
    //--------------------------------------------------------------------------
    public Entidad() {
        // Marks the inherited flag as not a person; the other fields stay at their defaults until
        // set.
        esPersona = false;
    }
    
    //--------------------------------------------------------------------------
    public Entidad(String doc) throws SQLException, NamingException {
        super(doc, false);
        // Loads the entidad row for whatever id the parent constructor left available through
        // getId().
        recuperaDatos(getId());
    }

    //--------------------------------------------------------------------------
    public Entidad(int id) throws SQLException, NamingException {
        super(id);
        recuperaDatos(id);
        esPersona = false;
    }

    //--------------------------------------------------------------------------
    private void recuperaDatos(int id) throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            conexion = Conexiones.conectar();
            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT nombre, siglas, urlweb, idtipoentidad");
            consulta.append("  FROM entidad");
            consulta.append(" WHERE id_solicitante = ?");
            p = conexion.prepareStatement(consulta.toString());
            p.setInt(1, id);
            rs = p.executeQuery();
            // Only a found row clears esNuevo. With no row, every field keeps its default and
            // esNuevo is left as it was.
            if (rs.next()) {
                esNuevo = false;
                nombre = rs.getString("nombre");
                siglas = rs.getString("siglas");
                urlWeb = rs.getString("urlweb");
                idTipoEntidad = rs.getInt("idtipoentidad");
                // getInt returns 0 for SQL NULL, so wasNull is needed to turn a missing type back
                // into the -1 marker.
                if (rs.wasNull())
                    idTipoEntidad = -1;
            }
        } finally { 
            Conexiones.desconectar(conexion, p, rs);
        }
    }
    
    //--------------------------------------------------------------------------
    public void actualiza() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;

        try {
            conexion = Conexiones.conectar(dataSource);
            // Turning auto-commit off lets the parent update and the entidad update commit or roll
            // back together.
            conexion.setAutoCommit(false);
            // The parent row is updated on this same connection, so it belongs to the same
            // transaction as the statement below.
            super.actualiza(conexion);
            StringBuffer update = new StringBuffer();
            update.append("UPDATE entidad");
            update.append(" SET nombre = ?,");
            update.append(" siglas = ?,");
            update.append(" urlweb = ?,");
            update.append(" idtipoentidad = ?");
            update.append(" WHERE id_solicitante = ?");
            p = conexion.prepareStatement(update.toString());
            p.setString(1, nombre);
            p.setString(2, siglas);
            p.setString(3, urlWeb);
            
            // A negative type id is written as NULL, matching the -1 that recuperaDatos uses for a
            // NULL column.
            if (idTipoEntidad < 0)
                p.setNull(4, java.sql.Types.NUMERIC);
            else
                p.setInt(4, idTipoEntidad);
                
            p.setInt(5, id_Solicitante);

            p.executeUpdate();
            conexion.commit();
        } catch (SQLException sqle) {
            // The rollback undoes the parent update as well, and the original exception is then
            // rethrown.
            if (conexion !=null)
                    conexion.rollback();
            throw sqle;
        } finally {
            try {
                // Auto-commit is switched back on before the connection is released, and any error
                // from doing so is ignored so that desconectar still runs.
                if (conexion !=null)
                    if (!conexion.getAutoCommit()) {
                        conexion.setAutoCommit(true);
                    }
            } catch (Throwable t) {
                /* Ignoramos un posble error al modificar el autocommit */
            }
            Conexiones.desconectar(conexion, p);
        }
    }

    //--------------------------------------------------------------------------
    public void crea() throws SQLException, NamingException {
        // esNuevo is cleared up front and set back to true on either kind of failure below.
        esNuevo = false;
        Connection conexion = null;
        PreparedStatement p = null;

        try {
            conexion = Conexiones.conectar(dataSource);
            conexion.setAutoCommit(false);
            // The parent row is inserted first, inside the same transaction, and the entidad row
            // then uses id_Solicitante.
            super.inserta(conexion);
            StringBuffer insert = new StringBuffer();
            insert.append("INSERT INTO entidad");
            insert.append(" (id_solicitante, nombre, siglas, urlweb, idtipoentidad)");
            insert.append(" VALUES (?, ?, ?, ?, ?)");
            p = conexion.prepareStatement(insert.toString());
            p.setInt(1, id_Solicitante);
            // nombre must be set before calling crea, because it is upper-cased here. It is stored
            // in capitals, while actualiza writes it as given.
            p.setString(2, nombre.toUpperCase());
            p.setString(3, siglas);
            p.setString(4, urlWeb);
            if (idTipoEntidad < 0)
                p.setNull(5, java.sql.Types.NUMERIC);
            else
                p.setInt(5, idTipoEntidad);
                
            p.executeUpdate();
            conexion.commit();
    
        } catch (SQLException e) {
            esNuevo = true;
            if (conexion != null)
                conexion.rollback();
            throw e;
        } catch (NamingException e) {
            // esNuevo is restored and the exception rethrown; this branch makes no rollback call.
            esNuevo = true;
            throw e;
        } finally {
            try {
                if (conexion !=null)
                    if (!conexion.getAutoCommit()) {
                        conexion.setAutoCommit(true);
                    }
            } catch (Throwable t) {
                /* Ignoramos un posble error al modificar el autocommit */
            }        
            Conexiones.desconectar(conexion, p);
        }
    }

    //--------------------------------------------------------------------------
    public int getIdTipoEntidad() {
        return idTipoEntidad;
    }

    //--------------------------------------------------------------------------
    /**
     * Establece el id del tipo de esta entidad que deberá existir
     * @param idTipoEntidad
     */
    public void setIdTipoEntidad(int idTipoEntidad) {
        this.idTipoEntidad = idTipoEntidad;
    }

    //--------------------------------------------------------------------------
    public String getUrlWeb() {
        // A null web address is returned as an empty string.
        return urlWeb == null ? "" : urlWeb;
    }

    //--------------------------------------------------------------------------
    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }
    
    //--------------------------------------------------------------------------
    public String getNombre() {
        // The name is returned upper-cased, or as an empty string when it is null, whatever case
        // it was set in.
        return nombre == null ? "" : nombre.toUpperCase();
    }

    //--------------------------------------------------------------------------
    public String getSiglas() {
        return siglas == null ? "" : siglas;
    }

    //--------------------------------------------------------------------------
    @Override
    public boolean esPersona() {
        return false;
    }

    //--------------------------------------------------------------------------
    @Override
    public boolean esEntidad() {
        return true;
    }

    //--------------------------------------------------------------------------
    public void setNombre(String nom) {
        this.nombre = nom;
    }

    //--------------------------------------------------------------------------
    public void setSiglas(String s) {
        this.siglas = s;
    }

    //--------------------------------------------------------------------------
    @Override
    public String getNombreCompleto() {
        // Gives the same value as getNombre, because an entity's full name is just its name.
        return nombre == null ? "" : nombre.toUpperCase();        
    }
    
} // class
