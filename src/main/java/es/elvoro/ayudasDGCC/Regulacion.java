/*
 * Loads one Regulacion row by id in the constructor: its regulation and BOE dates, text and BOE
 * number, all read-only afterwards. If no row matches, the fields keep their defaults (null dates
 * and text, numeroBOE 0).
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

public class Regulacion {

    private Calendar fechaRegulacion=null;
    private Calendar fechaBOE=null;
    private int id_Regulacion=-1;
    private int numeroBOE;
    private String texto;

    public Regulacion(int id) throws SQLException,NamingException {
        // Stored before the query, so getId returns the requested id even when no row is found.
        id_Regulacion=id;
        String from = "Regulacion";
        String consulta =
                "SELECT fechaRegulacion, fechaBOE, texto, numeroBOE FROM "+from+" WHERE id_Regulacion = ?";
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        try {
            conexion=Conexiones.conectar();
            p = conexion.prepareStatement(consulta);

            p.setInt(1, id);
            rs = p.executeQuery();
            if (rs.next()) {
                fechaRegulacion=ControlFecha.toCalendar(rs.getDate("fechaRegulacion"));
                fechaBOE=ControlFecha.toCalendar(rs.getDate("fechaBOE"));
                texto=rs.getString("texto");
                int nBOEtmp=rs.getInt("numeroBOE");
                // numeroBOE is assigned only when the column is not NULL; otherwise it keeps its
                // default of 0.
                if (!rs.wasNull()) numeroBOE=nBOEtmp;
            }
        } finally {
            Conexiones.desconectar(conexion,p,rs);
        }
    }

    public int getId() {
        return id_Regulacion;
    }

    public Calendar getFechaRegulacion() {
        return fechaRegulacion;
    }

    public Calendar getFechaBOE() {
        return fechaBOE;
    }

    public int getNumeroBOE() {
        return numeroBOE;
    }

    public String getTexto() {
        return texto;
    }
}
