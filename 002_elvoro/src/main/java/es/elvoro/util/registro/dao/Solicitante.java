/*
 * Maps applicant rows (document, name, surnames, CIF and company name) to objects, with no
 * in-memory cache, so every lookup queries the table. The certificate-based getInstance is the
 * main entry path. It searches by the certificate's document and picks the row whose CIF matches.
 * When no row matches, it builds an applicant from the certificate and inserts it. Instances are
 * equal by id but ordered by their text fields. Writes follow the Conexiones pattern: roll back on
 * SQLException, then close with the caller's commit flag.
 */
package es.elvoro.util.registro.dao;

import es.elvoro.util.certificados.CertificadoGenerico;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * DAO de las personas (físicas o jurídicas) que han presentado alguna
 * solicitud.
 */
public final class Solicitante implements DAO, Comparable<Solicitante> {

	private static final String sqlDelete =
		new StringBuilder("DELETE FROM").
		append(Conexiones.tSOLICITANTE).
		append("WHERE solicitante_id = ?").
		toString();

	private static final String sqlUpdate =
		new StringBuilder("UPDATE ").
		append(Conexiones.tSOLICITANTE).append(
		"SET documento=?, nombre=?, apellido1=?, apellido2=?, cif=?, nombreEmpresa=? WHERE solicitante_id = ?").
		toString();

	private static final String sqlLoad =
		new StringBuilder(
		"SELECT documento, nombre, apellido1, apellido2, cif, nombreEmpresa FROM ").
		append(Conexiones.tSOLICITANTE).
		append("WHERE solicitante_id = ?").
		toString();

	/**
	 * Uses LIKE, so the document text is matched as a pattern, and any wildcard characters in it
	 * take effect.
	 */
	private static final String findByDOC =
		new StringBuilder("SELECT solicitante_id FROM ").
		append(Conexiones.tSOLICITANTE).
		append("WHERE documento LIKE ?").
		toString();

	/**
	 * Wrapped by Conexiones.prepareCall with the key column name; save reads the generated id from
	 * output parameter 7.
	 */
	private static final String sqlInsert =
		Conexiones.prepareCall(
			new StringBuilder("INSERT INTO").
			append(Conexiones.tSOLICITANTE).
			append(" (documento, nombre, apellido1, apellido2, cif, nombreEmpresa) VALUES (?, ?, ?, ?, ?, ?)").
			toString(),
			"solicitante_id");

	private Integer solicitante_id;
	private String documento;
	private String nombre;
	private String apellido1;
	private String apellido2;
	private String cif;
	private String nombreEmpresa;

	{
		this.solicitante_id = null;
		this.documento = null;
		this.nombre = null;
		this.apellido1 = null;
		this.apellido2 = null;
		this.cif = null;
		this.nombreEmpresa = null;
	}

	private Solicitante() {
	}

	/**
	 * Sets every field except nombre, which keeps its initial null.
	 */
	private Solicitante(
		String doc, String a1, String a2, String cif, String nombreEmpresa) {
		this.setDocumento(doc);
		this.setApellido1(a1);
		this.setApellido2(a2);
		this.setCif(cif);
		this.setNombreEmpresa(nombreEmpresa);
	}

	/**
	 * Company data is copied only when the certificate is not for a natural person; for a person,
	 * cif and nombreEmpresa stay null.
	 */
	private Solicitante(CertificadoGenerico cert) {
		this.setDocumento(cert.getNIF());
		this.setNombre(cert.getNombre());
		this.setApellido1(cert.getApellido1());
		this.setApellido2(cert.getApellido2());
		if (!cert.esPersona()) {
			this.setCif(cert.getCIF());
			this.setNombreEmpresa(cert.getNombreEntidad());
		}
	}

	/**
	 * Busca una instancia del DAO cuya id sea la indicada y la carga.
	 */
	public static Solicitante getInstance(Integer id)
			throws SQLException {
		// A null id returns an empty, unsaved instance. Otherwise load runs at once, and it throws
		// RuntimeException if the row does not exist.
		Solicitante res = new Solicitante();
		if (id != null) {
			res.setSolicitante_id(id);
			res.load(false);
		}
		return res;
	}

	/**
	 * Busca todas las instancias de los solicitantes cuyo documento sea igual
	 * al indicado.<br>
	 * Devuelve @null si el documento es null o si no se encuentra ninguno
	 * en la base de datos.
	 */
	public static SortedSet<Solicitante> getInstance(String documento)
			throws SQLException {
		// Returns null, not an empty set, when no row matches. Callers such as the certificate
		// lookup rely on that null.
		if (documento == null) return null;

		SortedSet<Solicitante> res = null;
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareStatement(Solicitante.findByDOC);
			p.setString(1, documento);
			rs = p.executeQuery();
			// The TreeSet orders by compareTo, and elements that compare as 0 are kept only once.
			res = new TreeSet<Solicitante>();
			while (rs.next()) {
				// getInstance(Integer) already loads the row, so each element added is fully
				// populated.
				Solicitante nuevo = Solicitante.getInstance(rs.getInt(1));
				nuevo.load(false);
				res.add(nuevo);
			}
			return (res.isEmpty() ? null : res);
		} finally {
			Conexiones.desconectar(c, p, rs, false);
		}
	}

	/**
	 * Busca un solicitante que encaje con los datos del certificado pasado.
	 */
	public static Solicitante getInstance(CertificadoGenerico cert)
			throws SQLException {
		Solicitante res = null;
		// CIFs match when both are null or both are equal. Example: the document has two rows,
		// with CIFs null and "B1", and the certificate carries "B1". The single-row branch is
		// skipped, and the loop returns the "B1" row.
		SortedSet<Solicitante> lista = Solicitante.getInstance(cert.getDocumento());
		if (lista == null) {
			// No row has this document, so a new applicant is inserted without committing, leaving
			// the commit to the caller's transaction.
			res = new Solicitante(cert);
			res.save(false);
		} else if (lista.size() == 1 && (
				(lista.first().getCif() == null && cert.getCIF() == null) ||
				(lista.first().getCif() != null && lista.first().getCif().equals(cert.getCIF())))) {
			res = lista.first();
		} else {
			// This branch also handles a single row whose CIF does not match: the loop finds
			// nothing, and a new applicant is inserted.
			for (Solicitante act : lista) {
				if (
					(act.getCif() == null && cert.getCIF() == null) ||
					(act.getCif() != null && act.getCif().equals(cert.getCIF())))
					return act;
			}
			//Hay existencia pero no hay ninguno que encaje, creamos uno nuevo:
			res = new Solicitante(cert);
			res.save(false);
		}
		return res;
	}

	/**
	 * A veces nos viene bien un identificador numerico :-)
	 */
	public Integer getSolicitante_id() {
		return this.solicitante_id;
	}

	/**
	 * Número que identifica el documento NIF, NIE, DNI ...
	 * que se utiliza para identificar al solicitante.
	 */
	public String getDocumento() {
		return documento;
	}

	public String getNombre() {
		return nombre;
	}

	public String getApellido1() {
		return apellido1;
	}

	public String getApellido2() {
		return apellido2;
	}

	/**
	 * En el caso de que el solicitante sea una empresa en lugar de una persona,
	 * aquí aparece el Código de Identificación Fiscal, si no es así devolverá @null
	 */
	public String getCif() {
		return cif;
	}

	/**
	 * En el caso de que el solicitante sea una empresa en lugar de una persona,
	 * aquí aparece el nombre de la empresa que ha presentado el asiento, si no es así
	 * devolverá @null.
	 */
	public String getNombreEmpresa() {
		return nombreEmpresa;
	}

	/**
	 * Obtiene un conjunto con todos los asientos de registro que han sido
	 * presentados por esta instancia (persona o empresa).
	 */
	public Set<Asiento> getAsientos() throws SQLException {
		return Asiento.getAsientos(this);
	}

	/**
	 * Obtenemos los asientos asociados a esta persona (física o jurídica) y
	 * para una determinada aplicación.
	 */
	public Set<Asiento> getAsientos(Aplicacion aplicacion) throws SQLException {
		return Asiento.getAsientos(this, aplicacion);
	}

	private void setSolicitante_id(Integer solicitante_id) {
		this.solicitante_id = solicitante_id;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setApellido1(String apellido1) {
		this.apellido1 = apellido1;
	}

	public void setApellido2(String apellido2) {
		this.apellido2 = apellido2;
	}

	public void setCif(String cif) {
		this.cif = cif;
	}

	public void setNombreEmpresa(String nombreEmpresa) {
		this.nombreEmpresa = nombreEmpresa;
	}

	/**
	 * Overwrites all six text fields from the row; a null id raises NullPointerException and a
	 * missing row raises RuntimeException.
	 */
	public void load(boolean commit) throws SQLException {
		if (this.getSolicitante_id() == null)
			throw new NullPointerException(
				"Imposible cargar un solicitante sin conocer su ID");
		else {
			Connection c = null;
			PreparedStatement p = null;
			ResultSet rs = null;
			try {
				c = Conexiones.getConnection();
				p = c.prepareStatement(Solicitante.sqlLoad);
				p.setInt(1, this.getSolicitante_id());
				rs = p.executeQuery();
				if (!rs.next())
					throw new RuntimeException(new StringBuilder(
						"El solicitante no se ha podido cargar porque no existe: ").
						append(this.getSolicitante_id()).toString());
				this.setDocumento(rs.getString(1));
				this.setNombre(rs.getString(2));
				this.setApellido1(rs.getString(3));
				this.setApellido2(rs.getString(4));
				this.setCif(rs.getString(5));
				this.setNombreEmpresa(rs.getString(6));
			} finally {
				Conexiones.desconectar(c, p, rs, commit);
			}
		}
	}

	/**
	 * Only unsaved instances can be inserted; the id from output parameter 7 is set only after
	 * executeUpdate succeeds.
	 */
	public void save(boolean commit) throws SQLException {
		if (this.getSolicitante_id() != null)
			throw new RuntimeException(new StringBuilder(
				"Imposible insertar un solicitante que ya existe: ").
				append(this.getSolicitante_id()).toString());

		Connection c = null;
		CallableStatement p = null;
		try {
			c = Conexiones.getConnection();
			p = c.prepareCall(Solicitante.sqlInsert);
			p.setString(1, this.getDocumento());
			p.setString(2, this.getNombre());
			p.setString(3, this.getApellido1());
			p.setString(4, this.getApellido2());
			p.setString(5, this.getCif());
			p.setString(6, this.getNombreEmpresa());
			p.registerOutParameter(7, Types.NUMERIC, 20);
			p.executeUpdate();
			// The new id makes this instance equal to any other instance later loaded from the
			// same row.
			this.setSolicitante_id(p.getInt(7));
		} catch (SQLException sqle) {
			Conexiones.rollback();
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	public void update(boolean commit) throws SQLException {
		if (this.getSolicitante_id() == null)
			throw new NullPointerException(
				"Imposible actualizar un solicitante sin conocer su ID");
		else {
			Connection c = null;
			PreparedStatement p = null;
			try {
				c = Conexiones.getConnection();
				p = c.prepareCall(Solicitante.sqlUpdate);
				p.setString(1, this.getDocumento());
				p.setString(2, this.getNombre());
				p.setString(3, this.getApellido1());
				p.setString(4, this.getApellido2());
				p.setString(5, this.getCif());
				p.setString(6, this.getNombreEmpresa());
				p.setInt(7, this.getSolicitante_id());
				p.executeUpdate();
			} catch (SQLException sqle) {
				Conexiones.rollback();
				throw sqle;
			} finally {
				Conexiones.desconectar(c, p, commit);
			}
		}
	}

	public void delete(boolean commit) throws SQLException {
		if (this.getSolicitante_id() == null)
			throw new NullPointerException(
				"Imposible eliminar un solicitante sin conocer su ID");
		else {
			Connection c = null;
			PreparedStatement p = null;
			try {
				c = Conexiones.getConnection();
				p = c.prepareCall(Solicitante.sqlDelete);
				p.setInt(1, this.getSolicitante_id());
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
	 * The same object is always equal to itself. Two different objects are equal only when both
	 * have ids and the ids match, so unsaved instances never equal each other.
	 */
	public boolean equals(Object obj) {
		if ((obj == null) || (!(obj instanceof Solicitante))) return false;
		else if (obj == this) return true;
		else if (this.getSolicitante_id() == null ||
				((Solicitante) obj).getSolicitante_id() == null)
			return false;
		else return this.getSolicitante_id().equals(((Solicitante) obj).getSolicitante_id());
	}

	/**
	 * Mirrors equals: a null id hashes the string "SolicitanteDAO:0", and id 12 hashes
	 * "SolicitanteDAO:12".
	 */
	public int hashCode() {
		Integer id = this.getSolicitante_id();
		String strHash =
			new StringBuilder("SolicitanteDAO:").
				append(id == null ? 0 : id.hashCode()).toString();
		return strHash.hashCode();
	}

	/**
	 * Returns 0 for equal instances; otherwise it compares document, first surname, second
	 * surname, name and CIF in that order, and stops at the first difference.
	 */
	public int compareTo(Solicitante t) {
		if (t == null) return -1;
		else if (this.equals(t)) return 0;
		else {
			int res = Asiento.compareString(this.getDocumento(), t.getDocumento());
			if (res == 0) {
				res = Asiento.compareString(this.getApellido1(), t.getApellido1());
				if (res == 0) {
					res = Asiento.compareString(this.getApellido2(), t.getApellido2());
					if (res == 0) {
						res = Asiento.compareString(this.getNombre(), t.getNombre());
						// nombreEmpresa is never compared, so two rows whose five compared fields
						// are all equal give 0 here.
						if (res == 0)
							res = Asiento.compareString(this.getCif(), t.getCif());
					}
				}
			}
			return res;
		}
	}
}
