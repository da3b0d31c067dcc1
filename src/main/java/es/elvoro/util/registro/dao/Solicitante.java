package es.elvoro.util.registro.dao;

import es.elvoro.util.certificados.CertificadoGenerico;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;
import java.util.SortedSet;

/**
 * Clase que representa un Solicitante en el registro.
 */
public final class Solicitante
        implements DAO, Comparable<Solicitante> {

    /* DATA */
    /**
     * Identificador interno de la base de datos. 
     **/
    private Integer solicitante_id = null;
    /**
     * Documento (NIF o Pasaporte). 
     **/
    private String documento = null;
    /**
     * Nombre del titular del certificado
     **/
    private String nombre = null;
    /**
     * Apellidos (primero) del titular del certificado
     **/
    private String apellido1 = null;
    /**
     * Apellidos (segundo) del titular del certificado
     **/
    private String apellido2 = null;
    /**
     * CIF de la empresa
     **/
    private String cif = null;
    /**
     * Nombre de la empresa
     **/
    private String nombreEmpresa = null;

    /* Queries */
    /**
     * Borrar el solicitante de la tabla Solicitante.
     **/
    private static final String sqlDelete =
            "DELETE FROM Solicitante WHERE solicitante_id = ?";
    /**
     * Actualiza el solicitante.
     **/
    private static final String sqlUpdate =
            "UPDATE  Solicitante SET documento=?, nombre=?, apellido1=?, apellido2=?, cif=?, nombreEmpresa=? WHERE solicitante_id = ?";
    /**
     * Carga el solicitante.
     **/
    private static final String sqlLoad =
            "SELECT documento, nombre, apellido1, apellido2, cif, nombreEmpresa FROM  Solicitante WHERE solicitante_id = ?";
    /**
     * Consulta para buscar solicitante.
     **/
    private static final String findByDOC =
            "SELECT solicitante_id FROM  Solicitante WHERE documento LIKE ?";
    /**
     * Consulta para buscar solicitantes por cif
     */
    private static final String findByCif =
            "SELECT solicitante_id FROM  Solicitante WHERE cif LIKE ?";
    /**
     * Inserta el solicitante.
     **/
    private static final String sqlInsert = Conexiones.prepareCall("INSERT INTO Solicitante  "
            + "(documento, nombre, apellido1, apellido2, cif, nombreEmpresa) VALUES (?, ?, ?, ?, ?, ?)", "solicitante_id");

    /* IMPLEMENTATION */
    /**
     * Constructor de la clase.
     **/
    private Solicitante() {
    }

    /**
     * Constructor de la clase
     * @param cert
     */
    public Solicitante(CertificadoGenerico cert) {
        // The NIF and name fields are always copied from the certificate.
        setDocumento(cert.getNIF());
        setNombre(cert.getNombre());
        setApellido1(cert.getApellido1());
        setApellido2(cert.getApellido2());
        // CIF and company name are set only when the certificate is not for a person, so they stay
        // null for individuals.
        if (!cert.esPersona()) {
            setCif(cert.getCIF());
            setNombreEmpresa(cert.getNombreEntidad());
        }
    }

    /**
     * Devuelve un objeto Solicitante
     * Si el ID no es nulo lo carga de base de datos en otro caso devuelve uno vacio.
     *
     * @param id Id del registro de la tabla Solicitantes.
     * @return una instancia del objeto solicitante.
     * @throws SQLException
     */
    public static Solicitante getInstance(Integer id)
            throws SQLException {
        // A null id gives an empty, unsaved instance. Any other id is loaded at once and fails if
        // the row is missing.
        Solicitante res = new Solicitante();
        if (id != null) {
            res.setSolicitante_id(id);
            res.load(false);
        }
        return res;
    }

    /**
     * Buscar si el solicitante existe en la tabla Solicitante.
     * Si existe lo carga, en otro caso devuelve null.
     *
     * @param nif
     * @param cif
     * @return el solicitante encontrado o null
     * @throws SQLException
     */
    private static Solicitante getInstance(String nif, String cif)
            throws SQLException {
        Solicitante encontrado = null;
        SortedSet<Solicitante> res = null;
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        
        // With a blank or missing CIF, the search is restricted to rows with no CIF. This keeps a
        // person apart from a company sharing the same NIF.
        String findByNifCif = "SELECT solicitante_id FROM  Solicitante WHERE documento = ? and cif is null";
        boolean hascif = false;
        // A CIF made only of spaces counts as absent.
        if (cif != null && !cif.trim().equals("")) {
            findByNifCif = "SELECT solicitante_id FROM  Solicitante WHERE documento = ? and cif = ?";
            hascif = true;
        }

        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(findByNifCif);
            p.setString(1, nif);
            if (hascif) {
                p.setString(2, cif);
            }

            rs = p.executeQuery();

            // Only the first matching row is used. When nothing matches, null is returned instead
            // of an empty object.
            if (rs.next()) {
                encontrado = getInstance(rs.getInt(1));
                encontrado.load(false);
            }

            return encontrado;

        } finally {
            Conexiones.desconectar(c, p, rs, false);
        }
    }
    
    /**
     * Busca el solicitante que corresponde al NIF y CIF del certificado.
     */
    public static Solicitante getInstance(CertificadoGenerico cert)
            throws SQLException {
        // The certificate's CIF is passed as is; getInstance(String, String) treats null or blank
        // as "no company".
        return getInstance(cert.getNIF(), cert.getCIF());
    }

    /**
     * Getter del Id del solicitante.
     *
     * @return Id del solicitantes.
     **/
    public Integer getSolicitante_id() {
        return solicitante_id;
    }

    /**
     * Getter del campo Documento.
     *
     * @return Documento (NIF) del solicitantes.
     **/
    public String getDocumento() {
        return documento;
    }

    /**
     * Get the value of nombre
     *
     * @return the value of nombre
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * Get the value of apellido1
     *
     * @return the value of apellido1
     */
    public String getApellido1() {
        return apellido1;
    }

    /**
     * Get the value of apellido2
     *
     * @return the value of apellido2
     */
    public String getApellido2() {
        return apellido2;
    }

    /**
     * Get the value of cif
     *
     * @return the value of cif
     */
    public String getCif() {
        return cif;
    }

    /**
     * Get the value of nombreEmpresa
     *
     * @return the value of nombreEmpresa
     */
    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    /**
     * Obtiene todos los asientos del solicitante.
     *
     * @return
     * @throws SQLException
     */
    public Set<Asiento> getAsientos()
            throws SQLException {
        return Asiento.getAsientos(this);
    }

    /**
     * Obtiene todos los asientos del solicitante.
     *
     * @param aplicacion Aplicación que registra el asiento.
     * @return
     * @throws SQLException
     */
    public Set<Asiento> getAsientos(Aplicacion aplicacion)
            throws SQLException {
        return Asiento.getAsientos(this, aplicacion);
    }

    /**
     * Setter del id del solicitante.
     *
     * @param solicitante_id
     */
    private void setSolicitante_id(Integer solicitante_id) {
        this.solicitante_id = solicitante_id;
    }

    /**
     * Setter del documento.
     *
     * @param documento
     */
    public void setDocumento(String documento) {
        this.documento = documento;
    }

    /**
     * Set the value of nombre
     *
     * @param nombre new value of nombre
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Set the value of apellido1
     *
     * @param apellido1 new value of apellido1
     */
    public void setApellido1(String apellido1) {
        this.apellido1 = apellido1;
    }

    /**
     * Set the value of apellido2
     *
     * @param apellido2 new value of apellido2
     */
    public void setApellido2(String apellido2) {
        this.apellido2 = apellido2;
    }

    /**
     * Set the value of cif
     *
     * @param cif new value of cif
     */
    public void setCif(String cif) {
        this.cif = cif;
    }

    /**
     * Set the value of nombreEmpresa
     *
     * @param nombreEmpresa new value of nombreEmpresa
     */
    public void setNombreEmpresa(String nombreEmpresa) {
        this.nombreEmpresa = nombreEmpresa;
    }

    /* 
     * Carga un objeto solicitante de la tabla Solicitante a partir del Id del objeto.
     * @param commit
     * @throws SQLException
     */
    public void load(boolean commit)
            throws SQLException {
        // Loading needs an id; new instances built from a certificate have none until saved.
        if (getSolicitante_id() == null) {
            throw new NullPointerException("Imposible cargar un solicitante sin conocer su ID");
        }
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            c = Conexiones.getConnection();

            p = c.prepareStatement(sqlLoad);
            p.setInt(1, getSolicitante_id());
            rs = p.executeQuery();
            // A missing row raises a RuntimeException, not SQLException, so callers catching only
            // SQLException will not catch it.
            if (!rs.next()) {
                throw new RuntimeException("El solicitante no se ha podido cargar porque no existe: "
                        + getSolicitante_id());
            }
            setDocumento(rs.getString(1));
            setNombre(rs.getString(2));
            setApellido1(rs.getString(3));
            setApellido2(rs.getString(4));
            setCif(rs.getString(5));
            setNombreEmpresa(rs.getString(6));
        } finally {
            // commit is passed through to desconectar along with releasing the resources.
            Conexiones.desconectar(c, p, rs, commit);
        }
    }

    /* 
     * Guarda en base de datos el objeto solicitante.
     * @param c
     * @throws SQLException
     */
    public void save(Connection c)
            throws SQLException {
        // save only inserts; a solicitante that already has an id must go through update.
        if (getSolicitante_id() != null) {
            throw new RuntimeException("Imposible insertar un solicitante que ya existe: "
                    + getSolicitante_id());
        }

        CallableStatement p = null;

        try {
            // The statement text from Conexiones.prepareCall is expected to return the generated
            // solicitante_id as parameter 7, which is read below.
            p = c.prepareCall(sqlInsert);
            p.setString(1, getDocumento());
            p.setString(2, getNombre());
            p.setString(3, getApellido1());
            p.setString(4, getApellido2());
            p.setString(5, getCif());
            p.setString(6, getNombreEmpresa());
            p.registerOutParameter(7, java.sql.Types.NUMERIC, 20);
            p.executeUpdate();
            // The generated id is stored so later update, delete or equals calls work on this
            // instance.
            setSolicitante_id(p.getInt(7));
        } finally {
            // Only the statement is closed. The caller owns the connection and is responsible for
            // committing or rolling it back.
            Conexiones.desconectar(p);
        }
    }

    /* 
     * Guarda en base de datos el objeto solicitante.
     * @param commit
     * @throws SQLException
     */
    public void save(boolean commit)
            throws SQLException {
        if (getSolicitante_id() != null) {
            throw new RuntimeException("Imposible insertar un solicitante que ya existe: "
                    + getSolicitante_id());
        }

        Connection c = null;
        CallableStatement p = null;

        try {
            c = Conexiones.getConnection();
            // Unlike save(Connection), this method opens and releases its own connection.
            p = c.prepareCall(sqlInsert);
            p.setString(1, getDocumento());
            p.setString(2, getNombre());
            p.setString(3, getApellido1());
            p.setString(4, getApellido2());
            p.setString(5, getCif());
            p.setString(6, getNombreEmpresa());
            p.registerOutParameter(7, java.sql.Types.NUMERIC, 20);
            p.executeUpdate();
            setSolicitante_id(p.getInt(7));
        } catch (SQLException sqle) {
            // Roll back before rethrowing so a failed insert is not left pending when the
            // connection is released.
            Conexiones.rollback(c);
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    /* 
     * Actualiza en base de datos el objeto solicitante.
     * @param commit
     * @throws SQLException
     */
    public void update(boolean commit)
            throws SQLException {
        if (getSolicitante_id() == null) {
            throw new NullPointerException("Imposible actualizar un solicitante sin conocer su ID");
        }
        Connection c = null;
        PreparedStatement p = null;

        try {
            c = Conexiones.getConnection();

            // This is a plain UPDATE run through prepareCall; parameter 7 is the WHERE id, not an
            // out parameter.
            p = c.prepareCall(sqlUpdate);
            p.setString(1, getDocumento());
            p.setString(2, getNombre());
            p.setString(3, getApellido1());
            p.setString(4, getApellido2());
            p.setString(5, getCif());
            p.setString(6, getNombreEmpresa());
            p.setInt(7, getSolicitante_id());
            p.executeUpdate();
        } catch (SQLException sqle) {
            // Roll back before rethrowing, as in save.
            Conexiones.rollback(c);
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    /* 
     * Borra de la tabla Solicitante el registro con el ID del solicitante.
     * @param commit
     * @throws SQLException
     */
    public void delete(boolean commit)
            throws SQLException {
        if (getSolicitante_id() == null) {
            throw new NullPointerException("Imposible eliminar un solicitante sin conocer su ID");
        }
        Connection c = null;
        PreparedStatement p = null;

        try {
            c = Conexiones.getConnection();
            // Deleting does not clear solicitante_id on this object.
            p = c.prepareCall(sqlDelete);
            p.setInt(1, getSolicitante_id());
            p.executeUpdate();
        } catch (SQLException sqle) {
            // Roll back before rethrowing, as in save.
            Conexiones.rollback(c);
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    /**
     * Check if this SolicitanteDAO is equal to another SolicitanteDAO.
     * This is made by means of the Solicitante Id variable.
     * @param obj
     * @return true if they are equal, false if not.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Solicitante)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Two different unsaved instances are never equal.
        if (getSolicitante_id() == null || ((Solicitante) obj).getSolicitante_id() == null) {
            return false;
        }
        return getSolicitante_id().equals(((Solicitante) obj).getSolicitante_id());
    }

    /**
     * Create a hashcode for SolicitanteDAO object.
     * @return the hash of a text created with the Solicitante Id.
     */
    @Override
    public int hashCode() {
        Integer id = getSolicitante_id();
        // Derived from the id, for example id 5 hashes the text "SolicitanteDAO:5".
        String strHash = "SolicitanteDAO:" + (id == null ? 0 : id.hashCode());
        return strHash.hashCode();
    }

    /**
     * Order: documento, then apellido1, apellido2, nombre and cif, using Asiento.compareString.
     */
    public int compareTo(Solicitante t) {
        // A null argument sorts after this instance.
        if (t == null) {
            return -1;
        }
        // Matching ids give 0 at once, without comparing fields.
        if (equals(t)) {
            return 0;
        }

        int res = 0;

        res = Asiento.compareString(getDocumento(), t.getDocumento());
        if (res == 0) {
            res = Asiento.compareString(getApellido1(), t.getApellido1());
            if (res == 0) {
                res = Asiento.compareString(getApellido2(), t.getApellido2());
                if (res == 0) {
                    res = Asiento.compareString(getNombre(), t.getNombre());
                    if (res == 0) {
                        res = Asiento.compareString(getCif(), t.getCif());
                    }
                }
            }
        }
        // Different ids with identical fields also give 0, so a SortedSet keeps only one of them.
        return res;
    }
}
