/*
 * Keeps every exclusion reason from MotivosExclusion in a static array, loaded once when the class
 * is initialized and again on each actualizar. Lookups by id or by description scan that array and
 * throw NoSuchElementException when nothing matches. obtenerMotivosPorCentro instead queries the
 * table on each call and is the only path that fills the short description. If the first load
 * fails, the exception is rethrown as a RuntimeException, which makes class initialization, and
 * every later use of the class, fail.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Motivo: los motivos por los que una solicitud puede ser excluída.
 */
public class Motivo {
    private int id;
    private String descripcion;
    private String descripcioncorta;
    /**
     * Volatile and replaced as a whole array by inicializar, so readers see either the old list or
     * the complete new one.
     */
    private static volatile Motivo[] motivos = null;

    static {

        try {
            inicializar();

        } catch (Throwable t) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
    }

    /**
     * Used by the cached load, so cached instances return null from getDescripcionCorta.
     */
    private Motivo(int id, String descripcion) {
        this.id = id;
        this.descripcion = descripcion;
    }

    private Motivo(int id, String descripcion, String descripcioncorta) {
        this.id = id;
        this.descripcion = descripcion;
        this.descripcioncorta = descripcioncorta;
    }

    public static Motivo getInstance(int id) {
        return buscar(id);
    }

    public static Motivo getInstance(String descripcion) {
        return buscar(descripcion);
    }

    /**
     * Builds a fresh array on every call; the result does not touch or refresh the cached motivos.
     */
    public static Enumeration<Motivo> getListaMotivosPorCentro(int idCentro) throws SQLException, NamingException {
        Motivo[] motivosPorCentro = (Motivo[]) null;
        motivosPorCentro = obtenerMotivosPorCentro(idCentro);
        return new EnumerationArray(motivosPorCentro);
    }

    private static Motivo[] obtenerMotivosPorCentro(int idCentro) throws SQLException, NamingException {
        Motivo[] motivosPorCentro = (Motivo[]) null;

        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            String tabla = "MotivosExclusion";
            // Rows with a NULL centro are shared by all centres, so each call returns them plus
            // that centre's own rows.
            String select = new StringBuilder("SELECT idMotivo, descripcion, descripcioncorta FROM ")
                    .append(tabla).append(" WHERE ID_CENTRORESPONSABLE=? or ID_CENTRORESPONSABLE  IS NULL ").toString();

            Vector<Motivo> listaMotivos = new Vector<Motivo>(19, 1);

            // conectamos con la base de datos
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(select);
            p.setInt(1, idCentro);
            rs = p.executeQuery();

            String descorta = "";
            String des = "";
            int id = 0;

            while (rs.next()) {
                id = rs.getInt(1);
                des = rs.getString(2);
                descorta = rs.getString(3);
                listaMotivos.add(new Motivo(id, des, descorta));
            }
            listaMotivos.trimToSize();
            // motivos es un vector cual tamaño "capaz" de almacenar todos los
            // motivos existentes en
            // la base de datos.
            motivosPorCentro = new Motivo[listaMotivos.size()];
            // The array is sized from the vector, so it holds exactly the rows read; with no
            // matching rows it is empty, not null.
            listaMotivos.toArray(motivosPorCentro);

            return motivosPorCentro;
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * Synchronized so that overlapping actualizar calls run one at a time.
     */
    private synchronized static void inicializar() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            String tabla = "MotivosExclusion";
            String select = new StringBuilder("SELECT idMotivo, descripcion FROM ").append(tabla).toString();

            Vector<Motivo> listaMotivos = new Vector<Motivo>(19, 1);

            // conectamos con la base de datos
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(select);
            rs = p.executeQuery();

            while (rs.next()) {
                int id = rs.getInt(1);
                String des = rs.getString(2);
                listaMotivos.add(new Motivo(id, des));
            }
            listaMotivos.trimToSize();
            // motivos es un vector cual tamaño "capaz" de almacenar todos los
            // motivos existentes en
            // la base de datos.
            Motivo[] nuevosMotivos = new Motivo[listaMotivos.size()];
            listaMotivos.toArray(nuevosMotivos);
            // Assigned only after every row is read; if the query fails, the exception escapes and
            // the previous array stays in place.
            motivos = nuevosMotivos;

        } finally {
            Conexiones.desconectar(conexion, p, rs);

        }
    }

    /**
     * Exact, case-sensitive match on descripcion; a null argument skips the scan and throws
     * directly.
     */
    private static Motivo buscar(String cad) throws NoSuchElementException {
        if (cad != null) {
            for (int i = 0; i < motivos.length; i++) {
                if (motivos[i].descripcion.equals(cad)) {
                    return motivos[i];
                }
            }
        }

        throw new NoSuchElementException("No existe el nombre del Motivo de Exclusion: " + cad);
    }

    private static Motivo buscar(int cod) throws NoSuchElementException {
        // Ids of zero or below throw without scanning.
        if (cod > 0) {
            for (int i = 0; i < motivos.length; i++) {
                if (motivos[i].id == cod) {

                    return motivos[i];
                }
            }
        }

        throw new NoSuchElementException("No existe el nombre del Motivo de Exclusion: " + cod);
    }

    public int getId() {
        return id;
    }

    /**
     * Counts the cached reasons, i.e. the rows read by the last successful inicializar.
     */
    public static int getNumEstados() {
        return motivos.length;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getDescripcionCorta() {
        return descripcioncorta;
    }

    public static Enumeration<Motivo> getListaMotivos() {
        return new EnumerationArray(motivos);
    }

    /**
     * Returns the cached array itself, so changing its elements changes what every lookup sees.
     */
    public static Motivo[] getMotivos() {
        return motivos;
    }

    /**
     * Rereads the whole table; lookups made during the reload keep using the old array until the
     * assignment.
     */
    public static void actualizar() throws SQLException, NamingException {
        inicializar();
    }

}
