/*
 * Represents one place where the activity of an aid application takes place, mapped to a row of
 * LugarActividad. getInstance loads every row for an application, and inserta, actualizaBdD and
 * borrar write an object back. The esNuevo flag decides which of these may run: a new object can
 * only be inserted, and a stored one can only be updated or deleted. inserta and actualizaBdD work
 * on a connection supplied by the caller, while borrar opens its own.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.naming.NamingException;

public class LugarActividad {
	private int id = -1;
	private SolicitudAyuda solicitud = null;
	private Pais pais = null;
	private String localidad = null;
	private Provincia provincia = null;
	private String centro = null;
	
	/**
	 * True while the object has no row in the database; inserta clears it and borrar sets it
	 * again.
	 */
	protected boolean esNuevo;
	
	/**
	 * Builds one object per row for the application's id and returns null, not an empty list, when
	 * there are none.
	 */
	protected static ArrayList<LugarActividad> getInstance(SolicitudAyuda sol) throws SQLException, NamingException {
		int idSolicita = sol.getId();
		String sql = 
				"SELECT idPA, idPais, localidad, cp, centro "
			+	"FROM  LugarActividad  "
			+	"WHERE id_solicita=?";
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			ArrayList<LugarActividad> lista = new ArrayList<LugarActividad>();
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setInt(1, idSolicita);
			rs = p.executeQuery();
			while (rs.next()) {
				int id = rs.getInt(1);
				Pais pais = Pais.getInstance(rs.getString(2));
				String localidad = rs.getString(3);
				// The cp column holds the province code; getInt gives 0 for SQL NULL, so wasNull
				// is checked to leave the province null instead of looking up code 0.
				int codigoProvincia = rs.getInt(4);
				Provincia provincia = rs.wasNull()? null : Provincia.getInstance(codigoProvincia);
				String centro = rs.getString(5);
				lista.add(new LugarActividad(id, sol, pais, localidad, provincia, centro));
			}
			lista.trimToSize();
			return lista.size() > 0 ? lista : null;
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	private LugarActividad(int idLA, SolicitudAyuda sol, Pais pais, String localidad, Provincia provincia, String nombreCentro) {
		id = idLA;
		solicitud = sol;
		this.pais = pais;
		this.localidad = localidad;
		this.provincia = provincia;
		this.centro = nombreCentro;
		esNuevo = false;
	}

	public LugarActividad() {
		esNuevo = true;
	}
	public LugarActividad(SolicitudAyuda sol) {
		solicitud = sol;
		esNuevo = true;
	}

	public int getId() {
		return id;
	}

	public Pais getPais() throws SQLException, NamingException {
		return pais;
	}

	public String getLocalidad() {
		return localidad;
	}

	public Provincia getProvincia() throws SQLException, NamingException {
		return provincia;
	}

	public String getCentro() {
		return centro;
	}
	
	public void setPais(Pais pais) {
		this.pais = pais;
	}

	/**
	 * Trimmed on the way in, so a null argument throws NullPointerException.
	 */
	public void setLocalidad(String loc) {
		this.localidad = loc.trim();
	}

	public void setProvincia(Provincia provincia) {
		this.provincia = provincia;
	}

	public void setCentro(String c) {
		this.centro = c;
	}

	public void actualizaBdD(Connection conexion) throws SQLException, NamingException {
		if (esNuevo)
			throw new SQLException ("Para poder modificar un \"lugar de actividad\", primero debe de insertarse");
		PreparedStatement p = null;
		try {
			final String tabla = "LugarActividad";
			final String update = 
					"UPDATE " + tabla 
				+	" SET  idPais=?, localidad=?, CP=?, centro=? " 
				+	"WHERE idPA = ?";

			p = conexion.prepareStatement(update);
			// Unlike inserta, the country is not null-checked here, so an update needs a country
			// already set.
			p.setString(1, pais.getCodPais());
			p.setString(2, localidad);
			if (provincia != null)
				p.setInt(3, provincia.getCP());
			else
				p.setNull(3, Types.NUMERIC);
			p.setString(4, centro);
			p.setInt(5, id);
			p.executeUpdate();
		} finally {
			Conexiones.desconectar(p);
		}
	}

	public void inserta(Connection conexion) throws SQLException, NamingException {
		if (! esNuevo)
			throw new SQLException ("Para poder insertar un \"lugar de actividad\", este no puede existir");
		CallableStatement p = null;
		try {
			final String tabla = "LugarActividad";
			final String insert = 
					"INSERT INTO " + tabla + "(id_Solicita, idPais, localidad, CP, centro) " 
					+ "VALUES (?, ?, ?, ?, ?)";
			// The SQL text for the call comes from Conexiones.prepareCall given the insert and the
			// key column idPA; parameter 6, beyond the five placeholders, is registered as a
			// numeric out value and read back as the new row id.
			p = conexion.prepareCall(Conexiones.prepareCall(insert, "idPA"));
			p.setInt(1, solicitud.getId());
			p.setString(2, pais!=null? pais.getCodPais() : null);
			p.setString(3, localidad);
			if (provincia != null)
				p.setInt(4, provincia.getCP());
			else
				p.setNull(4, Types.NUMERIC);
			p.setString(5, centro);
			p.registerOutParameter(6, Types.NUMERIC, 12);
			p.executeUpdate();
			id = p.getInt(6);
			esNuevo = false;
		} finally {
			Conexiones.desconectar(p);
		}
	}

	protected void borrar() throws SQLException, NamingException {
		if (esNuevo)
			throw new SQLException("No se puede borrar un Lugar de Actividad si no existe");
		Connection conexion = null;
		PreparedStatement p = null;
		final String tabla = "LugarActividad";
		// Runs on a connection it opens itself, unlike the other writes; after the delete the
		// object returns to the new state with id -1, so it could be inserted again.
		final String delete = "DELETE " + tabla  + " WHERE idPA = ?";
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(delete);
			p.setInt(1, id);
			p.executeUpdate();
			id = -1;
			esNuevo = true;
		} finally {
			Conexiones.desconectar(conexion, p);
		}
	}

	protected SolicitudAyuda getSolicitud() {
		return solicitud;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof LugarActividad))
			return false;
		// Only the ids are compared, so two objects not yet inserted, both with id -1, count as
		// equal.
		return this.id == ((LugarActividad)obj).id;
	}
}
