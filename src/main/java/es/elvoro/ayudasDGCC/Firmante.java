/*
 * Keeps an in-memory list of the letter signers stored in table FirmanteCartas, loaded once when
 * the class initializes and rebuilt only through actualizar. Lookups by centro, or by centro and
 * id, walk a snapshot array of that list instead of querying the database. save writes one
 * instance back, with an UPDATE when it already has a positive id or an INSERT otherwise, and
 * after an insert it fetches its new id by matching cargo, nombre and centro. save does not touch
 * the cached list, so callers call actualizar afterwards if lookups must see the change.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.naming.NamingException;

public class Firmante{
    private static final String findByID =
        "SELECT cargo, nombre FROM FirmanteCartas WHERE id_centro =? and id= ?";
    private static final String findByCD =
        "SELECT id, cargo, nombre FROM FirmanteCartas WHERE id_centro =?";
    /**
     * Used by reload to find the id of a row just inserted; it relies on the triple cargo, nombre,
     * id_centro being unique, otherwise the first matching row wins.
     */
    private static final String findByAttributes =
        "SELECT id FROM FirmanteCartas "
        + " WHERE cargo = ? AND nombre = ? AND id_centro = ?";
    private static final String findAll =
        "SELECT id, cargo, nombre, id_centro FROM FirmanteCartas ";

    private static final String sqlInsert = "INSERT INTO FirmanteCartas (cargo, nombre, id_centro) VALUES (?, ?, ?)";
    /**
     * Parameter order is cargo, nombre, centro, then id; save binds the first three the same way
     * for both statements and binds the id only for the update.
     */
    private static final String sqlUpdate = "UPDATE FirmanteCartas SET cargo=?, nombre=? WHERE id_Centro=? AND id=?";

    private String cargo = null;
    private String nombre = null;
    private CentroDirectivo cd = null;
    /**
     * Zero or below marks a signer not yet stored, which makes save choose INSERT instead of
     * UPDATE.
     */
    private int id = -1;

    // Cache
    private static boolean inicializado = false;
    /**
     * Only ever replaced as a whole by inicializar, never changed in place; volatile so readers
     * see the newly assigned list.
     */
    private static volatile ArrayList<Firmante> listado = null;
    static {
        // Checked exceptions cannot leave a static initializer, so they are wrapped; a database
        // failure here makes the whole class unusable.
        try {
            inicializar();
        } catch (Throwable t) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException)t;
            } else {
                throw new RuntimeException(
                    "Error cargando listado de firmantes de cartas", t);
            }
        }
    }

    /**
     * Synchronized so two reloads never run at once; the new list is built completely before it
     * replaces the old one, so readers see either the old list or the new one, never a partial
     * list.
     */
    private static synchronized void inicializar() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        Firmante res = null;
        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(findAll);
            rs = p.executeQuery();
            ArrayList<Firmante> nuevo = new ArrayList<Firmante>();
            while (rs.next()) {
                int idFirmante = rs.getInt(1);
                String cargo = rs.getString(2);
                String nombre = rs.getString(3);
                int idCentro = rs.getInt(4);
                // Each row resolves its centro through CentroDirectivo.getInstance, so that class
                // must be loadable when this one initializes.
                CentroDirectivo cd = CentroDirectivo.getInstance(idCentro);
                nuevo.add(new Firmante(idFirmante, cargo, nombre, cd));
            }
            nuevo.trimToSize();
            listado = nuevo;
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    private Firmante(int id, String cargo, String nombre, CentroDirectivo cd) {
        this.id = id;
        this.cargo = cargo;
        this.nombre = nombre;
        this.cd = cd;
    }

    /**
     * @return Returns the cargo.
     */
    public String getCargo() {
        return cargo;
    }

    /**
     * @param cargo The cargo to set.
     */
    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    /**
     * @return Returns the nombre.
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * @param nombre The nombre to set.
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getId() {
        return id;
    }

    /**
     * Establece el centro con el que se asociará al nuevo firmante.
     * Precondición: no puede haber dos firmantes iguales,
     * tienen que ser únicos
     * (un centro directivo, un nombre, un cargo)
     */
    public void setCentro(CentroDirectivo cd) {
        this.cd = cd;
    }

    /**
     * @return Devuelve el CentroDirectivo asociado
     * a este Firmante
     */
    public CentroDirectivo getCentro() {
        return cd;
    }

    public void save() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(
                (id > 0) ? sqlUpdate : sqlInsert);
            p.setString(1, cargo);
            p.setString(2, nombre);
            p.setInt(3, cd.getId());
            if (id > 0) p.setInt(4, id);
            // An insert leaves id unchanged; the generated id is fetched afterwards by reload,
            // once the finally has released this connection.
            p.executeUpdate();
        } finally {
            Conexiones.desconectar(conexion, p);
        }
        // Tras una inserción se recupera el id asignado
        if (id<=0) reload();
    }


/**
 * Searches only the cached signers of the given centro; an id not present there is reported as
 * SQLException although no query runs, so getInstance(cd, 7) with no cached signer 7 for cd
 * throws.
 */
public static Firmante getInstance(CentroDirectivo cd, int id) throws SQLException, NamingException {
    Enumeration e = getListaFirmantes(cd);
    Firmante act = null;
    while (e.hasMoreElements()){
        act = (Firmante)e.nextElement();
        if (act.getId() == id) return act;
    }
    throw new SQLException("No se ha encontrado el Firmante " + id);
}

    /**
     * Este método devuelve un array con los firmantes que pertenecen al CentroDirectivo indicado.
     */
     public static Firmante[] getFirmantes(CentroDirectivo cd) {
        ArrayList<Firmante> lista = new ArrayList<Firmante>();
        // Scans the whole cached list and keeps the signers whose centro equals cd.
        Enumeration e = getListaFirmantes();
        while (e.hasMoreElements()) {
            Firmante act = (Firmante)e.nextElement();
            if (act.getCentro().equals(cd)) lista.add(act);
        }
        lista.trimToSize();
        // Returns null rather than an empty array when the centro has no signers.
        if (lista.size() > 0) {
            Firmante[] a = new Firmante[lista.size()];
            lista.toArray(a);
            return a;
        } else {
            return null;
        }
    }


    public static Enumeration<Firmante> getListaFirmantes(CentroDirectivo cd) {
        return new es.elvoro.util.EnumerationArray(getFirmantes(cd));
    }
    /**
     * Looks the row up by its three attributes and stores the id found; if no row matches it
     * throws and id keeps its old value.
     */
    private void reload() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        Firmante res = null;
        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(findByAttributes);
            p.setString(1, cargo);
            p.setString(2, nombre);
            p.setInt(3, cd.getId());
            rs = p.executeQuery();
            if (rs.next()) {
                id = rs.getInt(1);
            } else {
                throw new SQLException("No se completó la recarga del firmante "
                    + "debido a que no fue encontrado en la base de datos.\n"
                    + "cargo:\t" + cargo + "\n"
                    + "nombre:\t" + nombre + "\n"
                    + "CentroDirectivo: " + cd.getCentro());
            }
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }
     private static Enumeration getListaFirmantes() {
        // Reads the volatile field once, so the size and the copied elements come from the same
        // list even if inicializar swaps it meanwhile.
        ArrayList<Firmante> actual = listado;
        Firmante[] a = new Firmante[actual.size()];
        actual.toArray(a);
        return new es.elvoro.util.EnumerationArray(a);
    }

     public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof Firmante)) return false;
        // Two signers are equal when both id and centro match; cargo and nombre are ignored.
        if ((id == ((Firmante)obj).id)
        && (cd.equals(((Firmante)obj).getCentro()))) return true;
        return false;
    }

    /**
     * Este método debe ser llamado desde fuera cuando desee actualizar la
     * caché de esta clase.
     */
    public static void actualizar() throws SQLException, NamingException {
        inicializar();
    }

}
