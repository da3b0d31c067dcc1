/*
 * Abstract base for request models that loads one ModeloSolicitud row by id, joined with
 * tipoModelo and Convocatoria, into its fields in the constructor. After releasing the connection
 * it builds the Convocatoria and looks up the CentroDirectivo. Subclasses supply getLetra and the
 * denominations, and esEdicion, esTraduccion and esRevista classify the model by the id of its
 * Formulario.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

/**
 * Modelo de Solicitud de cualquier beca o ayuda
 */
public abstract class ModeloSolicitud {
    private Convocatoria convocatoria = null;

    private boolean esAyuda;

    private CentroDirectivo centroDirectivo = null;

    private Calendar fechaMaxPresentacion = null;

    private Calendar fechaMaxResolucion = null;

    private int id_Modelo;

    private int año = -1;

    private int idHito = -1;

    private Formulario formulario = null;

    private long id_Procedimiento = -1;

    public ModeloSolicitud(int id) throws SQLException, NamingException {

        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        String tModeloSolicitud = "ModeloSolicitud";
        String tTipoModelo = "tipoModelo";
        String tConvocatoria = "Convocatoria";

        // The inner joins mean that a model whose tipoModelo or Convocatoria row is missing
        // returns no row, so the constructor throws as if the model did not exist.
        String consulta = new StringBuilder("SELECT fechaMaxPresentacion, fechaMaxResolucion, ms.id_Convocatoria, id_centro, tipo, "
                + "año, idhito, idformulario, id_procedimiento ")
                .append("FROM ")
                .append(tModeloSolicitud)
                .append(" ms, ")
                .append(tTipoModelo)
                .append(" tm, ")
                .append(tConvocatoria)
                .append(" c ")
                .append("WHERE id_ModeloSolicitud = ? AND ms.id_tipoModelo=tm.id_tipoModelo ")
                .append("AND ms.id_Convocatoria=c.id_Convocatoria")
                .toString();

        int idConvocatoria = -1;
        int idCentroDirectivo = -1;

        try {
            // Accedemos a la base de datos
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            // Seleccionamos el Modelo de Solicitud en base a su id
            p.setInt(1, id);
            rs = p.executeQuery();

            // Comprobamos si existe el Modelo de Solicitud
            if (rs.next()) {
                // Each date is checked with wasNull right after it is read; a NULL date leaves the
                // field null instead of converting it.
                Date fechaDate = rs.getDate("fechaMaxPresentacion");
                if (!rs.wasNull())
                    this.fechaMaxPresentacion = ControlFecha.toCalendar(fechaDate);
                else
                    this.fechaMaxPresentacion = null;

                fechaDate = rs.getDate("fechaMaxResolucion");
                if (!rs.wasNull())
                    this.fechaMaxResolucion = ControlFecha.toCalendar(fechaDate);
                else
                    this.fechaMaxResolucion = null;

                idConvocatoria = rs.getInt("id_Convocatoria");
                idCentroDirectivo = rs.getInt("id_centro");
                // Case-insensitive match: "AYUDA" or "Ayuda" gives true, and any other tipo makes
                // the model a beca through esBeca; a NULL tipo throws NullPointerException here.
                esAyuda = rs.getString("tipo").equalsIgnoreCase("ayuda");
                año = rs.getInt("año");
                id_Modelo = id;
                // getInt and getLong return 0 for NULL columns, so a NULL idhito or
                // id_procedimiento becomes 0, not the -1 default.
                idHito = rs.getInt("idhito");
                id_Procedimiento = rs.getLong("id_procedimiento");
                // wasNull here refers to idformulario; when NULL, formulario stays null and the
                // three form tests all return false.
                long idformulario = rs.getLong("idformulario");
                if (!rs.wasNull())
                    formulario = new Formulario(idformulario);
                else
                    formulario = null;
            } else
                throw new SQLException("No existe el Modelo de Solicitud: " + id);
        } finally {
            // Closes the result set, statement and connection even when the missing-row
            // SQLException is thrown.
            Conexiones.desconectar(conexion, p, rs);

        }
        // Reached only when a row was found, since the else branch throws; these lookups run after
        // the finally block has released this query's connection.
        this.convocatoria = new Convocatoria(idConvocatoria);
        this.centroDirectivo = CentroDirectivo.getInstance(idCentroDirectivo);
    }

    public Calendar getFechaMaxPresentacion() {
        return fechaMaxPresentacion;
    }

    public Calendar getFechaMaxResolucion() {
        return fechaMaxResolucion;
    }

    public Convocatoria getConvocatoria() {
        return convocatoria;
    }

    public CentroDirectivo getCentroDirectivo() {
        return centroDirectivo;
    }

    public boolean esAyuda() {
        return esAyuda;
    }

    public boolean esBeca() {
        return !esAyuda;
    }

    /**
     * Devuelve true si esta instancia modela el formulario de edición.
     * 
     * @return true si es formulario de edición
     */
    public boolean esEdicion() {
        // The null check must come first; with no formulario the method returns false without
        // calling getIdFormulario.
        if (this.getFormulario() != null && this.getFormulario().getIdFormulario() == 1)
            return true;
        else
            return false;
    }

    /**
     * Devuelve true si esta instancia modela el formulario de traducción.
     * 
     * @return true si es formulario de traducción
     */
    public boolean esTraduccion() {
        if (this.getFormulario() != null && this.getFormulario().getIdFormulario() == 2)
            return true;
        else
            return false;
    }

    /**
     * Devuelve true si esta instancia modela el formulario de ayudas a las revistas
     * 
     * @return true si es formulario para las revistas
     */
    public boolean esRevista() {
        if (this.getFormulario() != null && this.getFormulario().getIdFormulario() == 3)
            return true;
        else
            return false;
    }

    public int getId() {
        return id_Modelo;
    }

    public int getYear() {
        return año;
    }

    public abstract String getLetra();

    public abstract String getDenominacion();

    public abstract String getDenominacionCorta();

    public int getIdHito() {
        return idHito;
    }

    /**
     * Changes only the field in memory; nothing here writes it back to the table.
     */
    public void setIdHito(int idHito) {
        this.idHito = idHito;
    }

    public Formulario getFormulario() {
        return formulario;
    }

    public void setFormulario(Formulario formulario) {
        this.formulario = formulario;
    }

    public long getId_Procedimiento() {
        return id_Procedimiento;
    }

    public void setId_Procedimiento(long id_Procedimiento) {
        this.id_Procedimiento = id_Procedimiento;
    }
}
