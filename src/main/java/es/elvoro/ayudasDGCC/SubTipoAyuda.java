package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

import javax.naming.NamingException;

/**
 * Aid subtype read from SubTipoAyuda joined to TipoSubTipoAyuda; quienPuede holds the lowercase
 * applicant kinds allowed.
 */
public class SubTipoAyuda {

	/**
	 * id is assigned once the row is found; otherwise it stays -1.
	 */
	private int id = -1;
	private int id_ModeloSolicitud = -1;
	private String denominacion = null;
	private String descripcion = null;
	private HashSet<String> quienPuede = null;
	private int id_TipoSubTipoAyuda = -1;

	/**
	 * Los subtipos de ayuda o beca, son los subtipos o subpaquetes dentro de un paquete de un tipo
	 * El id_tipobeca como atributo y el nombre o denominación del tipo tambien.
	 * @param idS
	 */
	public SubTipoAyuda(int idS) throws SQLException, NamingException {
		
		String tSubTipoAyuda = "SubTipoAyuda";
		String tTipoSubTipoAyuda = "TipoSubTipoAyuda";
	
		String sql = "SELECT id_ModeloSolicitud, denominacion, descripcion, quienpuede, "+tSubTipoAyuda+".id_TipoSubTipoAyuda "+
			"FROM "+tSubTipoAyuda+", "+ tTipoSubTipoAyuda +
			" WHERE id_SubTipo = ?" + " AND "+
			tSubTipoAyuda+".id_TipoSubTipoAyuda="+tTipoSubTipoAyuda+".id_TipoSubTipoAyuda";

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setInt(1, idS);
			rs = p.executeQuery();

			// With no matching row, every field keeps its default and quienPuede stays null, so
			// both puede methods then throw NullPointerException.
			if (rs.next()) {
				id = idS;
				id_ModeloSolicitud = rs.getInt("id_ModeloSolicitud");
				denominacion = rs.getString("denominacion");
				descripcion = rs.getString("descripcion");
				String pueden = rs.getString("quienpuede");
				id_TipoSubTipoAyuda = rs.getInt(5);
				quienPuede = new HashSet<String>();
				try {
					// A null quienpuede column throws here and is caught below, allowing persona
					// and entidad. An unknown value leaves the set empty, so nobody can apply.
					if (pueden.equalsIgnoreCase("todos")) {
						quienPuede.add("persona");
						quienPuede.add("entidad");
					} else if (pueden.equalsIgnoreCase("persona")) {
						quienPuede.add("persona");
					} else if (pueden.equalsIgnoreCase("entidad")) {
						quienPuede.add("entidad");
					} else if (pueden.equalsIgnoreCase("entidadyautonomo")) {
						quienPuede.add("entidad");
						quienPuede.add("autonomo");
					} else if (pueden.equalsIgnoreCase("todosyautonomo")) {
						quienPuede.add("persona");
						quienPuede.add("entidad");
						quienPuede.add("autonomo");
					}
				} catch (NullPointerException e) {
					quienPuede.add("persona");
					quienPuede.add("entidad");
				}
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * Devuelve Denominación
	 * 
	 */
	public String getDenominacion() {
		try {
			return denominacion.trim();
		} catch (NullPointerException npe) {
			return null;
		}
	}

	/**
	 * Devuelve descripcion
	 */
	public String getDescripcion() {
		try {
			return descripcion.trim();
		} catch (NullPointerException npe) {
			return null;
		}
	}

	/**
	 * ¿Solicitante puede...? 
	 * Responde a si un solicitante puede o no tipo de beca.
	 * 
	 * @param solicitante el solicitante (no la solicitud)
	 */
	public boolean puede(Solicitante solicitante) throws NullPointerException {
		// "autonomo" counts as a natural person, so an entidadyautonomo subtype also accepts
		// personas.
		if (solicitante.esPersona())
			return (quienPuede.contains("persona") || quienPuede.contains("autonomo"));
		if (solicitante.esEntidad())
			return quienPuede.contains("entidad");
		throw new NullPointerException("Algo que no es persona física ni jurídica no puede nada");
	}

	/**
	 * El solicitante es "persona" o "entidad"
	 * 
	 * @param tipoSolicitante
	 * @return si ese tipo de solicitante puede
	 */
	public boolean puede(String tipoSolicitante) {
		// Matched in lower case, so "Persona" and "persona" behave alike.
		return quienPuede.contains(tipoSolicitante.toLowerCase());
	}

	public int getId() {
		return id;
	}

	public int getIdModeloSolicitud() {
		return id_ModeloSolicitud;
	}

	public int getIdTipoSubTipo() {
		return id_TipoSubTipoAyuda;
	}

}
