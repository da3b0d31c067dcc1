/*
 * Stores and checks a signed receipt: a PDF path kept in the justificante table under its
 * asiento's id. The id is not generated; it comes from setAsiento or getInstance, and getAsiento
 * resolves it back through Asiento.getInstance on each call. load, save, update and delete each
 * get one connection from Conexiones and return it through desconectar with the caller's commit
 * flag, rolling back first on SQL errors in writes. verify opens the stored path as a PDF and
 * checks its signatures against certificates bundled as a class-path resource.
 */
package es.elvoro.util.registro.dao;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

public final class Justificante implements DAO {

    private static final String sqlDelete =
            new StringBuilder("DELETE FROM").append(Conexiones.tJUSTIFICANTE).append("WHERE Asiento_id = ?").toString();
    private static final String sqlUpdate =
            new StringBuilder("UPDATE ").append(Conexiones.tJUSTIFICANTE).append("SET fichero=? WHERE Asiento_id = ?").toString();
    private static final String sqlLoad =
            new StringBuilder("SELECT fichero FROM ").append(Conexiones.tJUSTIFICANTE).append("WHERE Asiento_id = ?").toString();
    private static final String sqlInsert =
            new StringBuilder("INSERT INTO").append(Conexiones.tJUSTIFICANTE).append(" (asiento_id, fichero) ").append(" VALUES (?, ?)").toString();
    /**
     * Holds the asiento id, which is both this row's key and the link to its Asiento.
     */
    private Integer id;
    private String fichero;

    public Integer getId() {
        return id;
    }

    public String getFichero() {
        return fichero;
    }

    private void setId(Integer id) {
        this.id = id;
    }

    public void setFichero(String fichero) {
        this.fichero = fichero;
    }

    private Justificante() {
        super();
    }

    /**
     * A null id gives an empty instance to fill through setAsiento and setFichero. Otherwise the
     * row is loaded at once, and a missing row throws a RuntimeException.
     */
    protected static Justificante getInstance(Integer id) throws SQLException, SignatureException {
        Justificante res = new Justificante();
        if (id != null) {
            res.setId(id);
            res.load(false);
        }
        return res;
    }

    public void delete(boolean commit) throws SQLException {
        if (getId() == null) {
            throw new NullPointerException("Imposible eliminar un justificante sin conocer su id");
        }
        Connection c = null;
        PreparedStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlDelete);
            p.setInt(1, getId());
            p.executeUpdate();
        } catch (SQLException sqle) {
            Conexiones.rollback();
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }

    }

    public void load(boolean commit) throws SQLException {
        if (getId() == null) {
            throw new NullPointerException("Imposible cargar un justificante sin conocer su id");
        }
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlLoad);
            p.setInt(1, getId());
            rs = p.executeQuery();
            if (!rs.next()) {
                throw new RuntimeException(new StringBuilder("No se ha encontrada ning\u00fan justificante con el id ").append(getId()).
                        toString());
            } else {
                setFichero(rs.getString(1));
            }
        } finally {
            Conexiones.desconectar(c, p, rs, commit);
        }
    }

    /**
     * Needs the id set beforehand, because the insert supplies the key itself, so setAsiento must
     * run first; fichero is written as given.
     */
    public void save(boolean commit) throws SQLException {
        if (getId() == null) {
            throw new NullPointerException(new StringBuilder("Imposible insertar un justificante que ya existe: ").
                    append(getId()).toString());
        }
        Connection c = null;
        CallableStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareCall(sqlInsert);
            p.setInt(1, getId());
            p.setString(2, getFichero());
            p.executeUpdate();
        } catch (SQLException sqle) {
            Conexiones.rollback();
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    public void update(boolean commit) throws SQLException {
        if (getId() == null) {
            throw new NullPointerException("Imposible actualizar un Justificante que no existe");
        }
        Connection c = null;
        PreparedStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlUpdate);
            p.setString(1, getFichero());
            p.setInt(2, getId());
            p.executeUpdate();
        } catch (SQLException sqle) {
            Conexiones.rollback();
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    /**
     * Copies the asiento's id, so the asiento must already have one for save to pass its check.
     */
    public void setAsiento(Asiento asiento) {
        setId(asiento.getAsiento_id());
    }

    public Asiento getAsiento() throws SQLException {
        return Asiento.getInstance(getId());
    }

    /**
     * Builds an in-memory key store from the certificates in the resource, then reads the PDF at
     * the stored path. Every signature must verify, its certificate chain must validate against
     * that store at the signing date, and at least one signature must cover the whole document.
     * Otherwise a SignatureException says which test failed. Any other failure, such as a missing
     * file, is wrapped in a SignatureException that carries the cause.
     */
    public void verify() throws SignatureException {
        InputStream ksIS = null;		
        try {

            //Cargamos el almacen de claves
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());

            // Loading with null creates an empty store, which is then filled from the resource.
            ks.load(null, null);
            try {
                ksIS = Justificante.class.getClassLoader().getResourceAsStream("FNMTCLASE2CA.DER");

                if (ksIS == null) {
                    throw new NullPointerException("Imposible abrir certificado del MCU");
                }
                Collection<? extends Certificate> col = cf.generateCertificates(ksIS);
                Iterator it = col.iterator();
                while (it.hasNext()) {
                    X509Certificate cert = (X509Certificate)it.next();
                    // Each certificate gets its serial number in base 36 as its alias, so
                    // certificates with equal serials overwrite one another.
                    ks.setCertificateEntry(cert.getSerialNumber().toString(36), cert);
                }
            } finally {
                try {
                    // If the resource was missing, ksIS is null and this close fails quietly. The
                    // earlier NullPointerException then propagates, and the outer catch wraps it.
                    ksIS.close();
                } catch (Throwable t) {
                }
            }

            PdfReader pdfReader = null;
            pdfReader = new PdfReader(getFichero());

            //Comprobar certificados del documento, cargado arriba
            AcroFields af = pdfReader.getAcroFields();
            ArrayList<String> names = af.getSignatureNames();
            if (names == null || names.isEmpty()) {
                throw new SignatureException("El justificante no contiene ninguna firma");
            }
            boolean documentoCompleto = false;
            for (String name : names) {
                // Coverage is tracked across all signatures; the loop does not stop at the first
                // one that covers the document, since each signature must still be verified.
                if (af.signatureCoversWholeDocument(name)) {
                    documentoCompleto = true;
                }
                PdfPKCS7 pk = af.verifySignature(name);
                if (!pk.verify()) {
                    throw new SignatureException(new StringBuilder("La firma del justificante no es v\u00e1lida: ").
                            append(name).toString());
                }
                Calendar cal = pk.getSignDate();
                Certificate pkc[] = pk.getCertificates();
                Object fails[] = PdfPKCS7.verifyCertificates(pkc, ks, null, cal);
                // A non-null result means the chain failed, and its second element is used as the
                // message.
                if (fails != null) {
                    throw new SignatureException((String) fails[1]);
                }
            }
            if (!documentoCompleto) {
                throw new SignatureException("Ninguna firma del justificante cubre el documento completo");
            }

        } catch (Throwable t) {
            if (t instanceof SignatureException) {
                throw (SignatureException) t;
            } else {
                throw new SignatureException("Error verificando la firma del justificante: ", t);
            }
        }
    }
}
