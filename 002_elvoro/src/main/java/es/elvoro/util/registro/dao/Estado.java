/*
 * Keeps every estado row in a static sorted cache, loaded once when the class initializes, and
 * maps single rows to and from the estado table. Lookups by id or nombre scan that cache rather
 * than the database. save adds the new instance to the cache and delete removes it, each after its
 * statement runs. The cache is ordered by nombre and then id, so any change to nombre goes through
 * reordena to keep the set's order valid. Each database method gets a connection from Conexiones
 * and hands it back through desconectar with the caller's commit flag, rolling back first on SQL
 * errors in writes.
 */
package es.elvoro.util.registro.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class Estado implements DAO, Comparable<Estado> {

    private static final String sqlDelete =
            new StringBuilder("DELETE FROM").append(Conexiones.tESTADO).append("WHERE estado_id = ?").toString();
    private static final String sqlUpdate =
            new StringBuilder("UPDATE ").append(Conexiones.tESTADO).
            append("SET nombre=?, descripcion=? WHERE estado_id = ?").toString();
    private static final String sqlLoadAll =
            new StringBuilder("SELECT estado_id, nombre, descripcion FROM ").
            append(Conexiones.tESTADO).append(" ORDER BY 2").toString();
    private static final String sqlLoad =
            new StringBuilder("SELECT nombre, descripcion FROM ").
            append(Conexiones.tESTADO).append("WHERE estado_id = ?").toString();
    /**
     * The insert text goes through Conexiones.prepareCall together with the id column name; save
     * expects the result to take the generated estado_id as a third, out parameter after nombre
     * and descripcion.
     */
    private static final String sqlInsert = Conexiones.prepareCall(new StringBuilder("INSERT INTO").
            append(Conexiones.tESTADO).append(" (nombre, descripcion) VALUES (?, ?)").
            toString(), "estado_id");
    /**
     * Null until inicializa finishes; after that the synchronized set holds every row. Code that
     * iterates it synchronizes on it, as the Collections wrapper requires.
     */
    private static SortedSet<Estado> estados = null;

    static {
        // A failure here aborts class initialization: checked exceptions are wrapped in
        // RuntimeException, so the JVM reports ExceptionInInitializerError and later uses of the
        // class fail with NoClassDefFoundError.
        try {
            inicializa();
        } catch (Throwable t) {
            if (t instanceof RuntimeException) {
                throw ((RuntimeException) t);
            } else {
                throw new RuntimeException(t);
            }
        }
    }

    /**
     * Reads all rows ordered by nombre and builds the cache in a local set, publishing it to
     * estados only after the loop, so a failure part way leaves estados as it was. The connection
     * is handed back with commit false, and Conexiones.destroy is called in every case, success or
     * failure.
     */
    private synchronized static void inicializa() throws SQLException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
            // The set orders by compareTo, which means by nombre and then by id, so every row
            // sharing a nombre is kept.
            SortedSet<Estado> lista = Collections.synchronizedSortedSet(new TreeSet<Estado>());
            Estado estado;

            conexion = Conexiones.getConnection();
            p = conexion.prepareStatement(sqlLoadAll);
            rs = p.executeQuery();



            while (rs.next()) {
                int id = rs.getInt(1);
                String nombre = rs.getString(2);
                String descripcion = rs.getString(3);
                // estados is still null here on the first load, so the constructor's setNombre
                // just assigns without touching a cache.
                estado = new Estado(id, nombre, descripcion);
                lista.add(estado);
            }
            estados = lista;
        } finally {
            Conexiones.desconectar(conexion, p, rs, false);
            Conexiones.destroy();
        }

    }
    private Integer estado_id;
    private String nombre;
    private String descripcion;

    private Estado() {
        super();
    }

    private Estado(Integer estado_id, String nombre, String descripcion) {
        super();
        setEstado_id(estado_id);
        setNombre(nombre);
        setDescripcion(descripcion);
    }

    /**
     * A null id gives a fresh empty instance for save. Otherwise the cache is scanned in nombre
     * order, because it is not keyed by id, and the cached object itself is returned, or null when
     * no entry has that id.
     */
    public static Estado getInstance(Integer id) {
        if (id == null) {
            return new Estado();
        }
        synchronized (estados) {
            for (Estado act : estados) {
                if (id.equals(act.getEstado_id())) {
                    return act;
                }
            }

        }
        return null;
    }

    /**
     * Returns the cached instance whose nombre equals the argument, or null. With duplicate names
     * the scan meets the lowest id first, since equal names are ordered by id: with (Alta, 4) and
     * (Alta, 2) it returns id 2.
     */
    public static Estado getInstance(String nombre) {
        if (nombre == null) {
            return null;
        } else {
            synchronized (estados) {
                for (Estado act : estados) {
                    if (nombre.equals(act.getNombre())) {
                        return act;
                    }
                }
            }
            return null;
        }
    }

    public Integer getEstado_id() {
        return estado_id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    private void setEstado_id(Integer estado_id) {
        this.estado_id = estado_id;
    }

    /**
     * nombre is part of the sort key, so it must change through reordena. Example: with Alta(1)
     * and Baja(2) cached, renaming 1 to Zeta in place would leave it first, and later remove or
     * contains calls, which walk the tree by compareTo, would look for it after Baja and miss it.
     */
    public void setNombre(String nombre) {
        reordena(estados, this, () -> this.nombre = nombre);
    }

    /**
     * Runs cambio, which changes the sort key of objeto, and moves objeto to its new place in the
     * sorted cache if it is there. A null cache (not loaded yet) is left alone.
     */
    static <T> void reordena(SortedSet<T> cache, T objeto, Runnable cambio) {
        if (cache == null) {
            cambio.run();
            return;
        }
        // The removal happens under the old key, so it finds the entry; the add then places it by
        // the new key. Holding the set's lock for all three steps keeps other threads from seeing
        // the entry missing.
        synchronized (cache) {
            boolean enCache = cache.remove(objeto);
            cambio.run();
            if (enCache) {
                cache.add(objeto);
            }
        }
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Refreshes nombre and descripcion from the database by id; the new nombre also moves this
     * object within the cache if it is cached. A missing row gives a RuntimeException naming the
     * id.
     */
    public void load(boolean commit) throws SQLException {
        if (getEstado_id() == null) {
            throw new NullPointerException("Imposible cargar un estado sin conocer su ID");
        }
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlLoad);
            p.setInt(1, getEstado_id());
            rs = p.executeQuery();
            if (!rs.next()) {
                throw new RuntimeException(new StringBuilder("El estado solicitado no se ha podido cargar porque no existe: ").
                        append(getEstado_id()).toString());
            } else {
                setNombre(rs.getString(1));
                setDescripcion(rs.getString(2));
            }
        } finally {
            Conexiones.desconectar(c, p, rs, commit);
        }

    }

    /**
     * Writes the current nombre and descripcion; the cache needs no change here because setNombre
     * already reordered it.
     */
    public void update(boolean commit) throws SQLException {
        if (getEstado_id() == null) {
            throw new NullPointerException("Imposible actualizar un estado sin conocer su ID");
        }
        Connection c = null;
        PreparedStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlUpdate);
            p.setString(1, getNombre());
            p.setString(2, getDescripcion());
            p.setInt(3, getEstado_id());

            p.executeUpdate();
        } catch (SQLException sqle) {
            Conexiones.rollback();
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }

    }

    /**
     * Only for instances without an id, such as the one getInstance(null) returns. The id comes
     * back through the out parameter and is set before the add, so the cache orders the new entry
     * by both nombre and id.
     */
    public void save(boolean commit) throws SQLException {
        if (getEstado_id() != null) {
            throw new RuntimeException("Imposible insertar un estado que ya existe");
        }
        Connection c = null;
        CallableStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareCall(sqlInsert);
            p.setString(1, getNombre());
            p.setString(2, getDescripcion());
            p.registerOutParameter(3, Types.NUMERIC, 5);
            p.executeUpdate();
            setEstado_id(p.getInt(3));
            estados.add(this);
        } catch (SQLException sqle) {
            Conexiones.rollback();
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    /**
     * Removes the row by id, then the matching cache entry; on an SQL error the rollback runs and
     * the cache is left untouched.
     */
    public void delete(boolean commit) throws SQLException {
        if (getEstado_id() == null) {
            throw new NullPointerException("Imposible eliminar un estado sin conocer su ID");
        }
        Connection c = null;
        PreparedStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlDelete);
            p.setInt(1, getEstado_id());
            p.executeUpdate();
            // TreeSet removal matches by compareTo, so the cached entry with the same nombre and id
            // is the one removed.
            estados.remove(this);
        } catch (SQLException sqle) {
            Conexiones.rollback();
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }

    }

    /**
     * Equality rests only on the id, while the cache orders by compareTo, so the sorted set does
     * not consult equals or hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || (!(obj instanceof Estado))) {
            return false;
        } else if (obj == this) {
            return true;
        } else {
            // Different instances without an id are equal to nothing.
            if (getEstado_id() == null || ((Estado) obj).getEstado_id() == null) {
                return false;
            } else {
                return getEstado_id().equals(((Estado) obj).getEstado_id());
            }
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes as 0, so an instance without an id can be hashed too.
        Integer id = getEstado_id();
        // Equal ids give the same string and hence the same hash, e.g. id 7 becomes EstadoDAO:7,
        // keeping hashCode in step with equals.
        String strHash = new StringBuilder("EstadoDAO:").append(id == null ? 0 : id.hashCode()).toString();

        return strHash.hashCode();
    }

    /**
     * Orders by nombre, then by id. A null nombre or id sorts after any other, and a null argument
     * sorts after this.
     */
    public int compareTo(Estado t) {
        if (t == null) {
            return -1;
        }
        String cad1 = getNombre();
        String cad2 = t.getNombre();
        // The same reference, including both names being null, falls through to the id comparison.
        if (cad1 == cad2) {
            return compararIds(t);
        } else if (cad1 != null && cad2 != null) {
            int r = cad1.compareTo(cad2);
            return r != 0 ? r : compararIds(t);
        } else {
            // Exactly one name is null, and it goes after the named one.
            return cad1 == null ? 1 : -1;
        }
    }

    private int compararIds(Estado t) {
        // Entries without an id go last.
        return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(getEstado_id(), t.getEstado_id());
    }

    /**
     * Returns the live synchronized cache, not a copy; iterating it needs a synchronized block on
     * the set.
     */
    public static Set<Estado> getEstados() {
        return estados;
    }
}
