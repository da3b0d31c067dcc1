/*
 * Holds the address of another person keyed by idOtraPersona and writes it to
 * DIRECCIONOTRASPERSONAS through insert or update. Both take the connection from the caller and
 * close only their own statement, so the caller owns the connection and any transaction around it.
 * A provincia of -1 is stored as SQL NULL. equals and hashCode compare every field, treating null
 * as a value.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.NamingException;

public class DireccionOtraPersona{

	/**
	 * Column order here fixes the parameter positions 1 to 7 used in insert.
	 */
	private static String INSERT =	"INSERT INTO DIRECCIONOTRASPERSONAS (idOtraPersona, calle, localidad, cp, provincia, idPais, fax) values(?, ?, ?, ?, ?, ?, ?)"; 
	
	/**
	 * The id goes last, at position 7, after the six SET values.
	 */
	private static String UPDATE =	"UPDATE DIRECCIONOTRASPERSONAS " + 
									" SET calle=?, localidad=?, cp=?, provincia=?, idpais=?, fax=? WHERE idOtraPersona=?";
	
	private Integer idOtraPersona;
	private String nombreVia;
	private String localidad;
	private String cp;
	/**
	 * -1 means no province and is written as NULL. A null value makes insert and update fail at
	 * intValue.
	 */
	private Integer provincia;
	private String idPais;
	
	private String fax;

	public DireccionOtraPersona(Integer idOtraPersona, String nombreVia,
			String localidad, String cp, Integer provincia, String idPais,
			String fax) {
		super();
		this.idOtraPersona = idOtraPersona;
		this.nombreVia = nombreVia;
		this.localidad = localidad;
		this.cp = cp;
		this.provincia = provincia;
		this.idPais = idPais;
		this.fax = fax;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Integer getIdOtraPersona() {
		return idOtraPersona;
	}

	public void setIdOtraPersona(Integer idOtraPersona) {
		this.idOtraPersona = idOtraPersona;
	}

	public String getIdPais() {
		return idPais;
	}

	public void setIdPais(String idPais) {
		this.idPais = idPais;
	}

	public String getLocalidad() {
		return localidad;
	}

	public void setLocalidad(String localidad) {
		this.localidad = localidad;
	}

	public String getNombreVia() {
		return nombreVia;
	}

	public void setNombreVia(String nombreVia) {
		this.nombreVia = nombreVia;
	}

	public Integer getProvincia() {
		return provincia;
	}

	public void setProvincia(Integer provincia) {
		this.provincia = provincia;
	}

	/**
	 * Each field, in the same order that equals checks them, folds in as result = 31*result + its
	 * hash, with 0 for null.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((cp == null) ? 0 : cp.hashCode());
		result = PRIME * result + ((fax == null) ? 0 : fax.hashCode());
		result = PRIME * result
				+ ((idOtraPersona == null) ? 0 : idOtraPersona.hashCode());
		result = PRIME * result + ((idPais == null) ? 0 : idPais.hashCode());
		result = PRIME * result
				+ ((localidad == null) ? 0 : localidad.hashCode());
		result = PRIME * result
				+ ((nombreVia == null) ? 0 : nombreVia.hashCode());
		result = PRIME * result
				+ ((provincia == null) ? 0 : provincia.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of a subclass is never equal to a plain
		// instance.
		if (getClass() != obj.getClass())
			return false;
		final DireccionOtraPersona other = (DireccionOtraPersona) obj;
		if (cp == null) {
			if (other.cp != null)
				return false;
		} else if (!cp.equals(other.cp))
			return false;
		if (fax == null) {
			if (other.fax != null)
				return false;
		} else if (!fax.equals(other.fax))
			return false;
		if (idOtraPersona == null) {
			if (other.idOtraPersona != null)
				return false;
		} else if (!idOtraPersona.equals(other.idOtraPersona))
			return false;
		if (idPais == null) {
			if (other.idPais != null)
				return false;
		} else if (!idPais.equals(other.idPais))
			return false;
		if (localidad == null) {
			if (other.localidad != null)
				return false;
		} else if (!localidad.equals(other.localidad))
			return false;
		if (nombreVia == null) {
			if (other.nombreVia != null)
				return false;
		} else if (!nombreVia.equals(other.nombreVia))
			return false;
		if (provincia == null) {
			if (other.provincia != null)
				return false;
		} else if (!provincia.equals(other.provincia))
			return false;
		return true;
	}

	/**
	 * Unboxing the id in setInt means a null idOtraPersona throws before any SQL runs. Only the
	 * statement is closed, and the connection stays open for the caller.
	 */
	public void insert(Connection c) throws SQLException, NamingException {
		CallableStatement p = null;
		try { 
			p = c.prepareCall(INSERT);
			p.setInt(1, this.getIdOtraPersona());
			p.setString(2, this.getNombreVia());
			p.setString(3, this.getLocalidad());
			p.setString(4, this.getCp());
			if(this.getProvincia().intValue() == -1) { 
				p.setNull(5, Types.NUMERIC);
			} else { 
				p.setInt(5, this.getProvincia());
			}
			p.setString(6, this.getIdPais());
			p.setString(7, this.getFax());
			p.executeUpdate();
		} finally { 
			Conexiones.desconectar(p);
		}
	}

	/**
	 * Bound in SET order with the key last. If no row has the id, no row changes and no error is
	 * raised.
	 */
	public void update(Connection c) throws SQLException, NamingException {
		PreparedStatement p = null;
		try { 
			p = c.prepareStatement(UPDATE);
			p.setString(1, this.getNombreVia());
			p.setString(2, this.getLocalidad());
			p.setString(3, this.getCp());
			if(this.getProvincia().intValue() == -1) { 
				p.setNull(4, Types.NUMERIC);
			} else { 
				p.setInt(4, this.getProvincia());
			}
			p.setString(5, this.getIdPais());
			p.setString(6, this.getFax());
			p.setInt(7, this.getIdOtraPersona().intValue());
			p.executeUpdate();
		} finally { 
			Conexiones.desconectar(p);
		}
	}

}
