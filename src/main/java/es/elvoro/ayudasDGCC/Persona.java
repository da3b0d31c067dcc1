/*
 * Represents an applicant who is a natural person, keeping first name, two surnames and birth date
 * for the Persona table row keyed by the inherited id_Solicitante. The constructors that take a
 * document or an id first let the parent class load its own data, then read this row. crea and
 * actualiza run the parent's write and this table's statement on one connection with auto-commit
 * off, so both commit together or both roll back. The setters trim and upper-case names. The day,
 * month and year accessors use -1 for "no date".
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.naming.NamingException;

public class Persona extends Solicitante {

    private String nombre=null;
    private String apellido1=null;
    private String apellido2=null;
    private Calendar fechaNacimiento=null;

    public Persona(){
        super();
    }

    /**
     * The parent constructor resolves the document to an applicant, and getId() then supplies the
     * key for reading this table.
     */
    public Persona(String doc) throws SQLException,NamingException {
        super(doc,true);
        recuperaDatos(getId());
    }

    public Persona(int id) throws SQLException,NamingException {
        super(id);
        recuperaDatos(id);
        // Only this constructor sets the inherited esPersona flag, and it does so after the row
        // has been read.
        esPersona=true;
    }

    /**
     * Reads at most one row. When no row matches, the fields keep their previous values and
     * esNuevo is left unchanged; only a found row clears it.
     */
    public void recuperaDatos(int id) throws SQLException,NamingException {
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        try {
            String from = "Persona";
            String consulta = "SELECT nombre, apellido1, apellido2, fechaNac FROM "+from+" WHERE id_Solicitante = ?";

            conexion=Conexiones.conectar();
            p = conexion.prepareStatement(consulta);

            p.setInt(1, id);
            rs = p.executeQuery();
            if (rs.next()) {
                esNuevo=false;
                nombre = rs.getString("nombre");
                apellido1 = rs.getString("apellido1");
                apellido2 = rs.getString("apellido2");
                fechaNacimiento = new GregorianCalendar();
                try {
                    // A NullPointerException from the conversion, which a NULL fechaNac can
                    // produce, is treated as "no birth date".
                    fechaNacimiento = ControlFecha.toCalendar(rs.getDate("fechaNac"));
                } catch (NullPointerException npe) {
                    fechaNacimiento = null;
                }
            }
        } finally {
            // Runs whether the query succeeds or throws, so the connection, statement and result
            // set are always handed back.
            Conexiones.desconectar(conexion,p,rs);
        }
    }

    public String getNombre() { return nombre.trim(); }
    public String getApellido1() { return apellido1.trim(); }
    /**
     * Unlike the other two name getters, this one is not trimmed and may return null.
     */
    public String getApellido2() { return apellido2; }

    public Curriculum getCurriculum() throws SQLException,NamingException {
        return new Curriculum(id_Solicitante);
    }

    public boolean esPersona() { return true;}
    public boolean esEntidad() { return false;}

    public void actualiza() throws SQLException,NamingException {
        String tabla = "Persona";
        String update=
                "UPDATE "+tabla+" SET fechaNac=?, nombre=?, apellido1=?, apellido2=? WHERE id_Solicitante=?";
        Connection conexion = null;
        PreparedStatement p = null;
        try {
            conexion = Conexiones.conectar();
            // With auto-commit off, the parent update and this update form one transaction that is
            // committed or rolled back together.
            conexion.setAutoCommit(false);
            // The parent row must be written on the same connection before commit, or it would
            // fall outside the transaction.
            super.actualiza(conexion);
            p = conexion.prepareStatement(update);
            try {
                p.setDate(1, ControlFecha.toSQLDate(fechaNacimiento));
            } catch (NullPointerException e) {
                p.setNull(1,Types.DATE);
            }
            // Values are upper-cased again here. A null nombre or apellido1 throws a
            // NullPointerException, which the RuntimeException branch below rolls back.
            p.setString(2, nombre.toUpperCase());
            p.setString(3, apellido1.toUpperCase());
            try {
                p.setString(4, apellido2.toUpperCase());
            } catch (NullPointerException npe) {
                p.setNull(4, Types.VARCHAR);
            }
            p.setInt(5, id_Solicitante);
            p.executeUpdate();
            conexion.commit();
        } catch (SQLException sqle) {
            if (conexion != null)
                conexion.rollback();
            throw sqle;
        } catch (RuntimeException re) {
            if (conexion != null)
                conexion.rollback();
            throw re;
        } finally {
            try {
                // Restores auto-commit before the connection is handed back. Any failure here is
                // swallowed so that desconectar still runs.
                if (conexion != null && !conexion.getAutoCommit()) conexion.setAutoCommit(true);
            } catch (Throwable ignored) {}
            Conexiones.desconectar(conexion,p);
        }
    }

    public void setFechaNac(int dia, int mes, int anno) {
        // A -1 in any part means no date; for example, setFechaNac(5, -1, 2000) leaves the birth
        // date null.
        if ( dia==-1 || mes==-1 || anno==-1)
            fechaNacimiento = null;
        else
            fechaNacimiento = ControlFecha.toCalendar(dia, mes, anno);
    }

    public void setFechaNac(Calendar c){
        fechaNacimiento = c;
    }

    public int getDiaNac() {
        try {
            return fechaNacimiento.get(Calendar.DAY_OF_MONTH);
        } catch (NullPointerException e) {
            return -1;
        }
    }

    public int getMesNac() {
        try {
            // Calendar.MONTH is zero-based, so January gives 0+1=1 and the result ranges from 1 to
            // 12.
            return fechaNacimiento.get(Calendar.MONTH)+1;
        } catch (NullPointerException e) {
            return -1;
        }
    }

    public int getAnnoNac() {
        try {
            return fechaNacimiento.get(Calendar.YEAR);
        } catch (NullPointerException e) {
            return -1;
        }
    }

    public Calendar getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void crea() throws SQLException,NamingException {
        // personaNueva is cleared before any database work begins.
        personaNueva=false;
        // Captured before super.inserta runs, because that call may change esNuevo.
        boolean eraNuevo=esNuevo;
        Connection conexion=null;
        PreparedStatement p=null;

        try {
            String into="Persona";
            String insert = "INSERT INTO " + into +
                    "(id_Solicitante, nombre, apellido1, apellido2, fechaNac) VALUES(?, ?, ?, ?, ?)";

            conexion = Conexiones.conectar();
            conexion.setAutoCommit(false);
            // The parent row is inserted only for a new applicant; otherwise only the Persona row
            // is added for the existing id.
            if (esNuevo) super.inserta(conexion);

            p = conexion.prepareStatement(insert);
            p.setInt(1, id_Solicitante);
            // Unlike actualiza, names are inserted exactly as held, and a null apellido2 is passed
            // straight to setString.
            p.setString(2, nombre);
            p.setString(3, apellido1);
            p.setString(4, apellido2);

            try {
                p.setDate(5, ControlFecha.toSQLDate(fechaNacimiento));
            } catch (NullPointerException e) {
                p.setNull(5,Types.DATE);
            }
            p.executeUpdate();

            conexion.commit();
        } catch (SQLException e) {
            // Restored so that a retry inserts the parent row again only if the rollback undid it.
            esNuevo=eraNuevo;
            if (conexion != null)
                conexion.rollback();
            throw e;
        } finally {
            // No se si hay que restituir el valor anterior antes de llamar al desconectar
            try {
                if (conexion != null && !conexion.getAutoCommit()) conexion.setAutoCommit(true);
            } catch (Throwable ignored) {}
            Conexiones.desconectar(conexion,p);
        }
    }

    /**
     * A null argument throws a NullPointerException; only setApellido2 accepts null.
     */
    public void setNombre(String nom) { nombre=nom.trim().toUpperCase(); }

    public void setApellido1(String apel) { apellido1=apel.trim().toUpperCase(); }

    public void setApellido2(String apel) {
        try {
            apellido2=apel.trim().toUpperCase();
        } catch (NullPointerException npe) {
            apellido2=null;
        }
    }

    public void setNombreCompleto(String nom, String apel1, String apel2) {
        setNombre(nom);
        setApellido1(apel1);
        setApellido2(apel2);
    }

    public String getNombreCompleto() {
        // Uses the raw fields and drops the second surname when it is null, so "ANA", "RUIZ", null
        // gives "ANA RUIZ".
        return nombre + " " + apellido1 + ((apellido2!=null)?(" "+apellido2):"");
    }

    boolean personaNueva=false;
    public boolean esPersonaNueva() {
        return personaNueva;
    }

}
