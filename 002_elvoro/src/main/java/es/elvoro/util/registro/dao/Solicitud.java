/*
 * Links an asiento to the file holding its signed request: the row is keyed by the asiento's id
 * and stores the file path. The id is never generated here. It is copied from an Asiento through
 * setAsiento before save, and getInstance loads the path for an existing id. The verify methods
 * and getDatosFirmados read one serialized SignedObject from that file. They then either check its
 * signature or return its content as a DataClient.
 */
package es.elvoro.util.registro.dao;

import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.registro.VerificationException;
import es.elvoro.util.registro.clientANDserver.DataClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignedObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Es la solicitud, guarda el fichero donde está el objeto firmado.
 */
public final class Solicitud implements DAO {

	private static final String sqlDelete =
		new StringBuilder("DELETE FROM").
		append(Conexiones.tSOLICITUD).
		append("WHERE Asiento_id = ?").
		toString();

	private static final String sqlUpdate =
		new StringBuilder("UPDATE ").
		append(Conexiones.tSOLICITUD).
		append("SET fichero=? WHERE Asiento_id = ?").
		toString();

	private static final String sqlLoad =
		new StringBuilder("SELECT fichero FROM ").
		append(Conexiones.tSOLICITUD).
		append("WHERE Asiento_id = ?").
		toString();

	private static final String sqlInsert =
		new StringBuilder("INSERT INTO").
		append(Conexiones.tSOLICITUD).
		append(" (asiento_id, fichero) VALUES (?, ?)").
		toString();

	/**
	 * Holds the owning asiento's id, which also serves as this row's key.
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

	private Solicitud() {
	}

	/**
	 * A null id returns an empty instance; otherwise the stored path is loaded, and a missing row
	 * raises RuntimeException.
	 */
	public static Solicitud getInstance(Integer id)
			throws SQLException {
		Solicitud res = new Solicitud();
		if (id != null) {
			res.setId(id);
			res.load(false);
		}
		return res;
	}

	public void delete(boolean commit) throws SQLException {
		if (this.getId() == null)
			throw new NullPointerException(
				"Imposible eliminar una solicitud  sin conocer su id");
		else {
			Connection c = null;
			PreparedStatement p = null;
			try {
				c = Conexiones.getConnection();
				p = c.prepareStatement(Solicitud.sqlDelete);
				p.setInt(1, this.getId());
				p.executeUpdate();
			} catch (SQLException sqle) {
				Conexiones.rollback();
				throw sqle;
			} finally {
				Conexiones.desconectar(c, p, commit);
			}
		}
	}

	public void load(boolean commit) throws SQLException {
		if (this.getId() == null)
			throw new NullPointerException(
				"Imposible cargar una solicitud sin conocer su id");

		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(Solicitud.sqlLoad);
			p.setInt(1, this.getId());
			rs = p.executeQuery();
			if (!rs.next())
				throw new RuntimeException(new StringBuilder(
						"No se ha encontrada ningún justificante con el id ").
						append(this.getId()).toString());
			this.setFichero(rs.getString(1));
		} finally {
			Conexiones.desconectar(c, p, rs, commit);
		}
	}

	/**
	 * Unlike the other DAOs, insert requires an id, because the key is the asiento's id and must
	 * be set through setAsiento first.
	 */
	public void save(boolean commit) throws SQLException {
		if (this.getId() == null)
			throw new NullPointerException(
				"Imposible insertar una solicitud sin conocer su asiento");

		Connection c = null;
		PreparedStatement p = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareCall(Solicitud.sqlInsert);
			p.setInt(1, this.getId());
			p.setString(2, this.getFichero());
			p.executeUpdate();
		} catch (SQLException sqle) {
			Conexiones.rollback();
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	public void update(boolean commit) throws SQLException {
		if (this.getId() == null)
			throw new NullPointerException(
				"Imposible actualizar una solicitud que no existe");
		else {
			Connection c = null;
			PreparedStatement p = null;
			try {
				c = Conexiones.getConnection();
				p = c.prepareStatement(Solicitud.sqlUpdate);
				p.setString(1, this.getFichero());
				p.setInt(2, this.getId());
				p.executeUpdate();
			} catch (SQLException sqle) {
				Conexiones.rollback();
				throw sqle;
			} finally {
				Conexiones.desconectar(c, p, commit);
			}
		}
	}

	/**
	 * Only the asiento's id is copied; asiento must not be null.
	 */
	public void setAsiento(Asiento asiento) {
		this.setId(asiento.getAsiento_id());
	}

	/**
	 * Delegates to Asiento.getInstance with this id, so the result follows that method's handling
	 * of a null id.
	 */
	public Asiento getAsiento() throws SQLException {
		return Asiento.getInstance(this.getId());
	}

	/**
	 * Reads the first object in the file as a SignedObject and passes it to the certificate for
	 * checking. A class that cannot be resolved becomes a RuntimeException naming this solicitud's
	 * id.
	 */
	public void verify(CertificadoGenerico cert)
	throws VerificationException, IOException {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(getFichero()));
			SignedObject so = null;
			try {
				so = (SignedObject) ois.readObject();
			} catch (ClassNotFoundException cnde) {
				throw new RuntimeException(
					new StringBuilder("Solicitud ").
						append(getId()).
						append(" está guardada en formato no válido. ").
					toString(),
					cnde);
			}
			cert.verify(so);
		} finally {
			// The catch also absorbs the NullPointerException raised when the file could not be
			// opened and ois is still null.
			try { ois.close(); } catch (Throwable t) {}
		}
	} //verify

	/**
	 * Checks the stored signature with the given key and algorithm. An unknown algorithm raises
	 * GeneralSecurityException from Signature.getInstance, and a failed check raises
	 * SignatureException.
	 */
	void verify(PublicKey publicK, String alg)
	throws GeneralSecurityException, IOException {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(getFichero()));
			SignedObject so = null;
			try {
				so = (SignedObject) ois.readObject();
			} catch (ClassNotFoundException cnde) {
				throw new RuntimeException(
					new StringBuilder("Solicitud ").
						append(getId()).
						append(" está guardada en formato no válido. ").toString(),
					cnde);
			}
			if (!so.verify(publicK, Signature.getInstance(alg)))
				throw new SignatureException("El objeto no ha pasado la verificacion");

		} finally {
			try { ois.close(); } catch (Throwable t) {}
		}
	} //verify

	/**
	 * Reads a single SignedObject through a buffered stream; only the underlying file stream is
	 * closed, which releases the file.
	 */
	private static SignedObject readSignedObject(File f)
	throws IOException, ClassNotFoundException {
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			BufferedInputStream bis = new BufferedInputStream(in);
			ObjectInputStream ois = new ObjectInputStream(bis);
			SignedObject res = (SignedObject) ois.readObject();
			return res;
		} finally {
			try { in.close(); } catch (Throwable t) {}
		}
	} //readSignedObject
	
	/**
	 * Devuelve los datos firmados contenidos en el fichero al que apunta el objeto.
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public DataClient getDatosFirmados()
	throws IOException, ClassNotFoundException {
		// The signed content must be a DataClient; any other type fails the cast with
		// ClassCastException.
		SignedObject so = readSignedObject(new File(getFichero()));
		return (DataClient) so.getObject();
	} //getDatosFirmados
}
