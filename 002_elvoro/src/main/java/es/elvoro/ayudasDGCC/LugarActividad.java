/*
 * Maps rows of the LugarActividad table, each tied to one SolicitudAyuda, to objects that can be
 * loaded, inserted, updated and deleted. getInstance reads every row of a solicitud through the
 * default connection, while inserta, actualizaBdD and borrar open Conexiones.conectar(dataSource)
 * with the name given to setDataSource. The esNuevo flag sets the order of calls: inserta needs it
 * true and clears it, actualizaBdD needs it false, and borrar needs it false and then sets it back
 * to true with id reset to -1. The cp column holds the province code, read into a Provincia and
 * written back from getCP.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.naming.NamingException;

/**
 * LugarActividad: representa el lugar geográfico en el que desarrollará el solicitante de una ayuda o beca su
 * actividad.
 */
public class LugarActividad {
    /**
     * Stays -1 until the row is loaded or inserted; actualizaBdD and borrar use it in WHERE idPA.
     */
    private int id = -1;
    private SolicitudAyuda solicitud = null;
    private Pais pais = null;
    private String localidad = null;
    private Provincia provincia = null;
    private String centro = null;
    /**
     * True while no database row backs this object; the write methods check it before touching the
     * table.
     */
    protected boolean esNuevo;
    /**
     * Only the write methods pass this to Conexiones.conectar; getInstance uses the no-argument
     * connection.
     */
    private String dataSource = "";

    public LugarActividad() {
        esNuevo = true;
    }

    /**
     * Returns null, not an empty list, when the solicitud has no rows, so callers must test for
     * null.
     */
    protected static ArrayList<LugarActividad> getInstance(SolicitudAyuda sol) throws SQLException, NamingException {
        int idSolicita = sol.getId();
        String sql = "SELECT idPA, idPais, localidad, cp, centro "
                + "FROM  LugarActividad  " + "WHERE id_solicita=?";

        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            ArrayList<LugarActividad> lista = new ArrayList<LugarActividad>();
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql);
            p.setInt(1, idSolicita);
            rs = p.executeQuery();

            while (rs.next()) {
                int id = rs.getInt(1);
                Pais pais = Pais.getInstance(rs.getString(2));
                String localidad = rs.getString(3);
                int codigoProvincia = rs.getInt(4);
                // El código de la provincia puede ser nulo en algún registro de la bdd
                Provincia provincia = rs.wasNull() ? null : Provincia.getInstance(codigoProvincia);
                String centro = rs.getString(5);

                lista.add(new LugarActividad(id, sol, pais, localidad, provincia, centro));
            }
            lista.trimToSize();
            if (lista.size() > 0)
                return lista;
            else
                return null;
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * Builds an unsaved place bound to its solicitud, whose id inserta later writes as
     * id_Solicita.
     */
    protected LugarActividad(SolicitudAyuda sol) {
        this.solicitud = sol;
        esNuevo = true;
    }

    /**
     * Used only by getInstance for rows read from the table, hence esNuevo is false.
     */
    private LugarActividad(int idLA, SolicitudAyuda sol, Pais pais, String localidad, Provincia provincia, String nombreCentro) {
        id = idLA;
        solicitud = sol;
        this.pais = pais;
        this.localidad = localidad;
        this.provincia = provincia;
        centro = nombreCentro;
        esNuevo = false;
    }

    public int getId() {
        return id;
    }

    public Pais getPais() throws SQLException, NamingException {
        return pais;
    }

    public String getLocalidad() {
        return localidad;
    }

    public Provincia getProvincia() throws SQLException, NamingException {
        return provincia;
    }

    public String getCentro() {
        return centro;
    }

    public void setPais(Pais pais) {
        this.pais = pais;
    }

    public void setLocalidad(String loc) {
        // A null argument throws NullPointerException, since trim is called on it.
        localidad = loc.trim();
    }

    public void setProvincia(Provincia provincia) {
        this.provincia = provincia;
    }

    public void setCentro(String c) {
        centro = c;
    }

    /**
     * pais must be set, as its code is read without a null check; a null provincia is written as
     * NULL, which getInstance reads back as a null Provincia.
     */
    public void actualizaBdD() throws SQLException, NamingException {
        if (esNuevo) {
            throw new SQLException("Para poder modificar un \"lugar de actividad\", primero debe de insertarse");
        }

        Connection conexion = null;
        PreparedStatement p = null;

        try {
            String tabla = "LugarActividad";
            String update = new StringBuilder("UPDATE ").append(tabla).append(" SET  idPais=?, localidad=?, CP=?, centro=? ").append("WHERE idPA = ?").toString();

            conexion = Conexiones.conectar(dataSource);
            p = conexion.prepareStatement(update);
            p.setString(1, pais.getCodPais());
            p.setString(2, localidad);
            if (provincia != null)
                p.setInt(3, provincia.getCP());
            else
                p.setNull(3, Types.NUMERIC);
            p.setString(4, centro);
            p.setInt(5, id);

            p.executeUpdate();
        } finally {
            Conexiones.desconectar(conexion, p);
        }

    }

    /**
     * Needs the solicitud given at construction, since its id fills id_Solicita.
     */
    protected void inserta() throws SQLException, NamingException {
        if (!esNuevo) {
            throw new SQLException("Para poder insertar un \"lugar de actividad\", este no puede existir");
        }

        Connection conexion = null;
        CallableStatement p = null;

        try {
            String tabla = "LugarActividad";
            String insert = new StringBuilder("INSERT INTO ").append(tabla).append(
                    "(id_Solicita, idPais, localidad, CP, centro) " + "VALUES (?, ?, ?, ?, ?)").toString();

            conexion = Conexiones.conectar(dataSource);
            // The statement runs as a call with an extra sixth parameter, registered as an output
            // before execution, which returns the new idPA.
            p = conexion.prepareCall(Conexiones.prepareCall(insert, "idPA"));

            p.setInt(1, solicitud.getId());

            if (pais != null)
                p.setString(2, pais.getCodPais());
            else
                p.setString(2, null);
            p.setString(3, localidad);

            if (provincia != null)
                p.setInt(4, provincia.getCP());
            else
                p.setNull(4, Types.NUMERIC);

            p.setString(5, centro);

            // getGeneratedKeys
            p.registerOutParameter(6, Types.NUMERIC, 12);
            p.executeUpdate();

            // The output parameter can only be read after executeUpdate; its value becomes id, the
            // key actualizaBdD and borrar later use.
            id = p.getInt(6);

            // Cleared only after a successful insert; if executeUpdate throws, the object stays
            // new and inserta can be called again.
            esNuevo = false;
        } finally {
            Conexiones.desconectar(conexion, p);

        }

    }

    protected void borrar() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;

        if (esNuevo)
            throw new SQLException("No se puede borrar un Lugar de Actividad si no existe");

        String tabla = "LugarActividad";
        String delete = new StringBuilder("DELETE ").append(tabla).append(" WHERE idPA = ?").toString();

        try {
            conexion = Conexiones.conectar(dataSource);
            p = conexion.prepareStatement(delete);
            p.setInt(1, id);
            p.executeUpdate();

            // Resetting id and esNuevo lets the same object be inserted again through inserta,
            // which assigns a new id.
            id = (-1);
            esNuevo = true;
        } finally {
            Conexiones.desconectar(conexion, p);
        }

    }

    protected SolicitudAyuda getSolicitud() {
        return solicitud;
    }

    /**
     * Compares only id, so two unsaved instances, both with id -1, are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof LugarActividad)) {
            return false;
        }

        if (id == ((LugarActividad) obj).id) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must be called before any write method to select its connection; getInstance ignores it.
     */
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
