/*
 * Checks whether an application id appears in the V_SOLICITUDESMIXTAS view and keeps the answer in
 * esMixta. getEsMixta returns that answer until the next check or a call to setEsMixta.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class SolicitudMixta {

    private boolean esMixta = false;

    //indica si la solicitud figura en la vista de solicitudes mixtas
    public boolean getInstance (int idSolicita) throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            conexion = Conexiones.conectar();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT id_solicita ");
            sql.append("  FROM V_SOLICITUDESMIXTAS  ");
            sql.append(" WHERE id_solicita = ? ");

            p = conexion.prepareStatement(sql.toString());
            p.setInt(1, idSolicita);
            rs = p.executeQuery();
            // Any returned row counts as mixed; the id column itself is never read.
            if (rs.next()) {
                this.esMixta = true;
            }
            else {
                this.esMixta = false;
            }
            return esMixta;
        }
        catch (Exception e) {
            // Prints the error without a newline and rethrows it unchanged. esMixta keeps its
            // earlier value, because the query failed before the field was set.
            System.out.print("Error: " + e.getLocalizedMessage());
            throw e;
        }
        finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    public boolean getEsMixta() {
        return this.esMixta;
    }

    public void setEsMixta(boolean esMixta) {
        this.esMixta = esMixta;
    }

}
