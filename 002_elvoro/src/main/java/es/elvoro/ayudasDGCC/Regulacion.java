/*
 * Loads one Regulacion row by id in its constructor and exposes its two dates, its BOE number and
 * its text through read-only getters.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

public class Regulacion
{
    private Calendar fechaRegulacion = null;
    private Calendar fechaBOE = null;
    private int id_Regulacion = -1;
    private int numeroBOE;
    private String texto;

    /**
     * The id is stored before the query runs. With no matching row, getId still returns it, the
     * dates and texto stay null, and numeroBOE stays 0.
     */
    public Regulacion(final int id) throws SQLException, NamingException
    {
        id_Regulacion = id;
        final String from = "Regulacion";
        final String consulta = "SELECT fechaRegulacion, fechaBOE, texto, numeroBOE FROM "+from+" WHERE id_Regulacion = ?";
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try
        {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            p.setInt(1, id);
            rs = p.executeQuery();
            if (rs.next())
            {
                // TODO comprobar si el dato se encuentra en el ResultSet
                this.fechaRegulacion = ControlFecha.toCalendar(rs.getDate("fechaRegulacion"));
                this.fechaBOE = ControlFecha.toCalendar(rs.getDate("fechaBOE"));
                this.texto = rs.getString("texto");
                // getInt gives 0 for SQL NULL, and wasNull catches that case so the field keeps
                // its default, which is also 0.
                final int nBOEtmp = rs.getInt("numeroBOE");
                if (!rs.wasNull())
                    numeroBOE = nBOEtmp;
            }

        } finally
        {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    public int getId()
    {
        return id_Regulacion;
    }

    public Calendar getFechaRegulacion()
    {
        return fechaRegulacion;
    }

    public Calendar getFechaBOE()
    {
        return this.fechaBOE;
    }

    public int getNumeroBOE()
    {
        return this.numeroBOE;
    }

    public String getTexto()
    {
        return this.texto;
    }
}
