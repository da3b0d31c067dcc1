/*
 * Maps rows of the URLAnexo table, each linking a url to an annex that is identified by its
 * requirement id and request id. getInstance(Anexo) loads every row of one annex into a set
 * ordered by id. newInstance builds an unsaved object, and insert() stores it and takes the
 * generated id. delete() removes the row by id and clears that id. Equality, hashing and ordering
 * all rest on idURLAnexo, so an object without an id never equals any object.
 */
package es.elvoro.ayudasDGCC;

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
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

public final class URLAnexo implements Comparable<URLAnexo> {
    private static final String LOADFromID =
            "SELECT url, id_RequiereAnexo, id_Solicita " +
                    "FROM  URLAnexo WHERE idURLAnexo = ?";

    private static final String LOADFromAnexo =
            "SELECT idURLAnexo, url FROM URLAnexo WHERE " +
                    "id_RequiereAnexo = ? AND id_Solicita = ?";

    private static final String LOADFromSolicitud =
            "SELECT idURLAnexo " +
                    "FROM URLAnexo WHERE id_Solicita = ?";


    /**
     * insert() binds three values and then reads the generated idURLAnexo from out parameter 4 of
     * this call string.
     */
    private static final String INSERT =
            Conexiones.prepareCall(
                    "INSERT INTO  URLAnexo (url, " +
                            "id_RequiereAnexo, id_Solicita) VALUES (?, ?, ?)",
                    "idURLAnexo");
    private static final String DELETE =
            "DELETE FROM URLAnexo WHERE idURLAnexo = ?";

    private Integer idURLAnexo;
    private String url, nrtelematico, nombreanexo;

    private Anexo anexo;

    private URLAnexo() {
        super();
    }

    /**
     * Reads its columns by label, so the query must supply idurlanexo, nombreanexo, url and
     * nrtelematico, a set none of the SQL constants above selects; the anexo is left unset.
     */
    public URLAnexo(ResultSet rs) throws SQLException {
        this.idURLAnexo = rs.getInt("idurlanexo");
        this.nombreanexo = rs.getString("nombreanexo");
        this.url = rs.getString("url");
        this.nrtelematico = rs.getString("nrtelematico");
    }

    public static Set<URLAnexo> getInstance(Anexo a)
            throws SQLException, NamingException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
            c = Conexiones.conectar();
            p = c.prepareStatement(LOADFromAnexo);
            p.setInt(1, a.getIdRequiereAnexo());
            p.setInt(2, a.getIdSolicita());
            rs = p.executeQuery();
            // The TreeSet orders by compareTo, and loaded rows all have ids, so the result is
            // ascending by idURLAnexo; for example, ids 7 and 3 come out as 3, 7.
            Set<URLAnexo> res = new TreeSet<URLAnexo>();
            while (rs.next()) {
                URLAnexo u = new URLAnexo();
                u.setIdURLAnexo(rs.getInt(1));
                u.setUrl(rs.getString(2));
                u.setAnexo(a);
                res.add(u);
            }
            // An annex with no rows yields null, not an empty set, so callers must check for null
            // before iterating.
            return (res.size() > 0) ? res : null;
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
    }

    public static URLAnexo newInstance(String url, Anexo a) throws
            SQLException,
            NamingException {
        URLAnexo res = new URLAnexo();
        res.setAnexo(a);
        res.setUrl(url);
        return res;

    }

    public Integer getIdURLAnexo() {
        return idURLAnexo;
    }

    public void setIdURLAnexo(Integer idURLAnexo) {
        this.idURLAnexo = idURLAnexo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Anexo getAnexo() {
        return anexo;
    }

    public void setAnexo(Anexo anexo) {
        this.anexo = anexo;
    }

    public void insert() throws SQLException, NamingException {
        Connection c = null;
        CallableStatement p = null;
        try {
            c = Conexiones.conectar();
            p = c.prepareCall(INSERT);
            p.setString(1, getUrl());
            p.setInt(2, getAnexo().getIdRequiereAnexo());
            p.setInt(3, getAnexo().getIdSolicita());
            // The generated id comes back as a NUMERIC of precision 20 but is read with getInt.
            p.registerOutParameter(4, java.sql.Types.NUMERIC, 20);
            p.executeUpdate();
            idURLAnexo = p.getInt(4);
        } finally {
            Conexiones.desconectar(c, p);
        }
    }

    public void delete() throws SQLException, NamingException {
        Connection c = null;
        CallableStatement p = null;
        try {
            c = Conexiones.conectar();
            p = c.prepareCall(DELETE);
            // The id must already be set by insert() or getInstance(); a null id throws
            // NullPointerException here before any SQL runs.
            p.setInt(1, getIdURLAnexo().intValue());
            p.executeUpdate();
            // With the id cleared, hashCode falls back to the identity hash, so a deleted object
            // can no longer be found in a hash-based collection that held it.
            idURLAnexo = null;
        } finally {
            Conexiones.desconectar(c, p);
        }
    }

    @Override
    public boolean equals(Object o) {
        if ((o == null) || !(o instanceof URLAnexo))
            return false;

        //Si no hay Id es imposible que sea el mismo
        if (this.getIdURLAnexo() == null)
            return false;

        URLAnexo u = (URLAnexo) o;
        if (u.getIdURLAnexo() == null)
            return false;

        return this.getIdURLAnexo().equals(((URLAnexo) o).getIdURLAnexo());
    }

    @Override
    public int hashCode() {
        return (this.getIdURLAnexo() == null) ? super.hashCode() : this.getIdURLAnexo().hashCode();
    }

    /**
     * A null argument or a missing id on either side returns -1, so two unsaved objects each
     * compare as smaller than the other, and a TreeSet keeps them all.
     */
    public int compareTo(URLAnexo u) {
        if (u == null) {
            return -1;
        }
        if (u.getIdURLAnexo() == null) {
            return -1;
        }
        if (this.getIdURLAnexo() == null) {
            return -1;
        }
        if (this.equals(u)) {
            return 0;
        }
        return this.getIdURLAnexo().compareTo(u.getIdURLAnexo());
    }

    /**
     * Escribe el fichero en el outputstream
     *
     * @param out El outputstream al que se quiere escribir
     */
    public void writeTo(OutputStream out) throws IOException {
        FileInputStream fis = null;
        try {
            // The url is opened as a local file path, and the whole file is copied into memory one
            // byte at a time before being written to out, which is left open.
            fis = new FileInputStream(getUrl());
            BufferedInputStream bis = new BufferedInputStream(fis, 512);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bit;
            while ((bit = bis.read()) != -1)
                baos.write(bit);
            bis.close();
            baos.writeTo(out);
        } finally {
            // If the FileInputStream constructor threw, fis is still null; the resulting
            // NullPointerException is swallowed here, and the original IOException propagates.
            try {
                fis.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Devuelve el nrtelematico
     * @return String
     */
    public String getNrtelematico() {
        return nrtelematico;
    }

    /**
     * Establece el nrtelematico
     * @param nrtelematico
     */
    public void setNrtelematico(String nrtelematico) {

        this.nrtelematico = nrtelematico;
    }

    /**
     * Devuelve el nombreanexo
     * @return String
     */
    public String getNombreanexo() {
        return nombreanexo;
    }

    /**
     * Establece el nombreanexo
     * @param nombreanexo
     */
    public void setNombreanexo(String nombreanexo) {
        this.nombreanexo = nombreanexo;
    }

}
