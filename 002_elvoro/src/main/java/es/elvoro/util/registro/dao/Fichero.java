/*
 * Maps rows of the fichero table, each a file path and concepto attached to an Asiento, and
 * streams that file's bytes. Rows are read singly by id through getInstance and load, or all rows
 * of one Asiento at once; writes go through save, update and delete. update and delete match on
 * both fichero_id and the asiento's id, so the asiento must be set and have an id. Each database
 * method gets a connection from Conexiones and returns it through desconectar with the caller's
 * commit flag, rolling back first on SQL errors in writes.
 */
package es.elvoro.util.registro.dao;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public final class Fichero implements DAO, Comparable<Fichero> {

    private static final String sqlLoad =
            new StringBuilder("SELECT asiento_id, fichero, concepto FROM ").
            append(Conexiones.tFICHERO).append("WHERE Fichero_id = ?").toString();
    private static final String sqlUpdate =
            new StringBuilder("UPDATE ").append(Conexiones.tFICHERO).append("SET fichero=?, concepto=? WHERE fichero_id = ? AND asiento_id = ?").toString();
    /**
     * The insert text goes through Conexiones.prepareCall with the id column name; save reads the
     * generated fichero_id from a fourth, out parameter after the three values.
     */
    private static final String sqlInsert =
            Conexiones.prepareCall(new StringBuilder("INSERT INTO").append(Conexiones.tFICHERO).
            append(" (asiento_id, fichero, concepto) VALUES (?, ?, ?)").toString(), "fichero_id");
    private static final String sqlDelete =
            new StringBuilder("DELETE FROM").append(Conexiones.tFICHERO).append("WHERE fichero_id = ? AND asiento_id = ?").toString();
    
    private static final String findByAsiento =
            new StringBuilder("SELECT fichero_id, fichero, concepto FROM").append(Conexiones.tFICHERO).append(" WHERE asiento_id = ?").toString();
    
    private Integer fichero_id;
    /**
     * Path on the local file system that writeTo opens; it is stored in the table's fichero
     * column.
     */
    private String ruta;
    private Asiento asiento;
    private String concepto;

    public Integer getFichero_id() {
        return fichero_id;
    }

    public String getRuta() {
        return ruta;
    }

    public Asiento getAsiento() {
        return asiento;
    }

    public String getConcepto() {
        return concepto;
    }

    private void setFichero_id(Integer id) {
        this.fichero_id = id;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    public void setAsiento(Asiento asiento) {
        this.asiento = asiento;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    private Fichero() {
        super();
    }

    private Fichero(Integer idFichero, Asiento asiento, String fichero, String concepto) {
        super();
        setFichero_id(idFichero);
        setAsiento(asiento);
        setRuta(fichero);
        setConcepto(concepto);
    }

    /**
     * A null id gives an empty unsaved instance for save. Otherwise the row is loaded at once, and
     * a missing row surfaces as the NullPointerException thrown by load.
     */
    public static Fichero getInstance(Integer id) throws SQLException {
        Fichero res = new Fichero();
        if (id != null) {
            res.setFichero_id(id);
            res.load(false);
        }
        return res;
    }
    
    /**
     * Runs one query for all rows of the asiento and builds each instance directly, sharing the
     * given Asiento object, so no per-row load is needed. The list keeps the order the database
     * returns, since the query has no ORDER BY, and is empty when the asiento has no files. The
     * asiento must have an id.
     */
    public static List<Fichero> getInstance(Asiento asiento) throws SQLException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        List<Fichero> res = new ArrayList<Fichero>();
        try {
            c = Conexiones.getConnection();
            p =  c.prepareStatement(findByAsiento);
            p.setInt(1, asiento.getAsiento_id());
            rs = p.executeQuery();
            Integer id;
            String ruta;
            String concepto;
            Fichero f;
            while (rs.next()) {
                id = rs.getInt(1);
                ruta = rs.getString(2);
                concepto = rs.getString(3);
                f = new Fichero(id, asiento, ruta, concepto);
                res.add(f);
            }
        } finally {
            Conexiones.desconectar(c, p, rs, false);
        }
        return res;
    }

    public void load(boolean commit) throws SQLException {
        if (getFichero_id() == null) {
            throw new NullPointerException("No se puede cargar un fichero sin conocer su id");
        }
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlLoad);
            p.setInt(1, getFichero_id());
            rs = p.executeQuery();
            if (rs.next()) {
                int asientoID = rs.getInt(1);
                // An asiento already set with an id is kept even if the row names a different one;
                // only a missing asiento, or one without an id, is looked up from the row's
                // asiento_id.
                if (getAsiento() == null || getAsiento().getAsiento_id() == null) {
                    setAsiento(Asiento.getInstance(asientoID));
                }
                setRuta(rs.getString(2));
                setConcepto(rs.getString(3));
            } else {
                throw new NullPointerException(new StringBuilder("No se encontro el fichero: ").append(getFichero_id()).toString());
            }
        } finally {
            Conexiones.desconectar(c, p, rs, commit);
        }
    }

    /**
     * Only for unsaved instances, and it needs an asiento with an id for the first parameter. On
     * success the generated id is stored, which turns this into a saved instance for update and
     * delete.
     */
    public void save(boolean commit) throws SQLException {
        if (getFichero_id() != null) {
            throw new RuntimeException("Imposible guardar un fichero que ya existe");
        }
        Connection c = null;
        CallableStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareCall(sqlInsert);
            p.setInt(1, getAsiento().getAsiento_id());
            p.setString(2, getRuta());
            p.setString(3, getConcepto());
            p.registerOutParameter(4, Types.NUMERIC, 35);
            p.executeUpdate();
            setFichero_id(p.getInt(4));
        } catch (SQLException sqle) {
            Conexiones.rollback();
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    /**
     * Writes ruta and concepto. Because the WHERE clause uses both ids, an asiento set here that
     * is not the row's own changes no row and raises no error.
     */
    public void update(boolean commit) throws SQLException {
        if (getFichero_id() == null) {
            throw new NullPointerException("Imposible actualizar un fichero que no existe");
        }
        Connection c = null;
        PreparedStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlUpdate);
            p.setString(1, getRuta());   
            p.setString(2, getConcepto());
            p.setInt(3, getFichero_id());
            p.setInt(4, getAsiento().getAsiento_id());
            p.executeUpdate();
        } catch (SQLException sqle) {
            Conexiones.rollback();
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    /**
     * Deletes only when both fichero_id and the asiento's id match the row.
     */
    public void delete(boolean commit) throws SQLException {
        if (getFichero_id() == null) {
            throw new NullPointerException("Imposible actualizar un fichero que no existe");
        }
        Connection c = null;
        PreparedStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlDelete);
            p.setInt(1, getFichero_id());
            p.setInt(2, getAsiento().getAsiento_id());
            p.executeUpdate();
        } catch (SQLException sqle) {
            Conexiones.rollback();
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || (!(obj instanceof Fichero))) {
            return false;
        } else if (obj == this) {
            return true;
        } else {
            // Different unsaved instances are equal to nothing.
            if (getFichero_id() == null || ((Fichero) obj).getFichero_id() == null) {
                return false;
            } else {
                return getFichero_id().equals(((Fichero) obj).getFichero_id());
            }
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes as 0, so an unsaved instance can be hashed too.
        Integer id = getFichero_id();
        String strHash = new StringBuilder("FicheroDAO:").append(id == null ? 0 : id.hashCode()).toString();

        return strHash.hashCode();
    }

    /**
     * Orders by id, with null ids last and a null argument after this. Two different unsaved
     * instances compare as 0 because both ids are null, so a sorted set would keep only one of
     * them; saved instances with ids 3 and 8 put 3 first.
     */
    public int compareTo(Fichero t) {
        if (t == null) {
            return -1;
        } else if (equals(t)) {
            return 0;
        } else {
            Integer i1 = getFichero_id();
            Integer i2 = t.getFichero_id();
            // The same Integer reference, including both ids being null.
            if (i1 == i2) {
                return 0;
            } else if (i1 != null && i2 != null) {
                return i1.compareTo(i2);
            } else {
                return i1 == null ? 1 : -1;
            }
        }
    }

    /**
     * Reads the whole file at ruta into memory through a 512-byte buffer, then copies it to out in
     * one step, so a read error writes nothing to out. The stream out is not closed here. If the
     * file cannot be opened, the close attempt in finally fails quietly and the open error
     * propagates.
     */
    public void writeTo(OutputStream out) throws IOException {
        java.io.FileInputStream fis = null;
        try {
            fis = new FileInputStream(getRuta());
            BufferedInputStream bis = new BufferedInputStream(fis, 512);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i;
            while ((i = bis.read()) != -1) {
                baos.write(i);
            }
            bis.close();
            baos.writeTo(out);
        } finally {
            try {
                fis.close();
            } catch (Throwable t) {
            }
        }
    }
}
