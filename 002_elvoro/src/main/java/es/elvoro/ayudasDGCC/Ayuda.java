/*
 * Loads one aid model by its identifier and keeps its texts, dates, amount, type and the set of
 * applicant kinds allowed to request it. The constructor runs a single query that joins the aid
 * row with its type and, through an Oracle outer join, with the optional justification phase of
 * the same model, then fills every field from that row. The two puede methods then answer from the
 * quienPuede set built during loading. The remaining members only read or replace single fields.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashSet;

import javax.naming.NamingException;

/**
 * Esta clase cuenta con los datos correspondientes a una ayuda
 */

public class Ayuda extends ModeloSolicitud {
	/** Los datos de quien puede solicitar esta ayuda versa sobre si debe ser persona jurídica o física */
	private HashSet<String> quienPuede = null;
	/** Descripción de la ayuda */
	private String descripcion = null;
	/** Nombre de la ayuda */
	private String denominacion = null;
	/** Fecha inicial para la justificación*/
	private Calendar fechaInicialJustificacion = null;
	/** Fecha inicial de la fase de justificación */
	private Calendar fechaInicialFaseJustificacion = null;
	/** Posible letra identificadora de la ayuda */
	private String letra = null;
	/** Identificador del tipo de ayuda */
	protected int id_tipoAyuda = -1;
	/** Tipo de conceptos y sus partidas */
	private int conceptosYPartidas = -1;
	/** Nombre corto de la ayuda*/
	private String denominacionCorta = "";
	/** Indica si la ayuda esta obsoleta */
	private int obsoleta = -1;
	/** Importe que se puede dar por la ayuda */
	private long importe = -1L;
	
	public Ayuda(int id) throws SQLException, NamingException {
		super(id);

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		final String tAyuda = "Ayuda";
		final String tTipoAyuda = "tipoAyuda";

		// la fase 3 es la de justificación
		final String consulta = "SELECT fechaInicialJustificacion, quienpuede, denominacion, " +
			"denominacioncorta, descripcion, letra, conceptosypartidas, " + tAyuda + ".id_Tipo, " +
			"OBSOLETA, fm.fechacierre, importe  " +
			"FROM " + tAyuda + " , " + tTipoAyuda + ", FASESMODELO fm" +
			" WHERE " + tAyuda + ".id_tipo = " + tTipoAyuda +
			".id_tipo AND " + tAyuda + ".id_ModeloSolicitud = ? " +
			" and " + tAyuda + ".id_ModeloSolicitud = fm.id_modelosolicitud(+) and "+
			"3=fm.idFase(+)";

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, id);

			rs = p.executeQuery();

			// Only the first row is read; with the outer join, a model with no phase-3 row still
			// yields exactly one row, with a null fechacierre.
			if (rs.next()) {
				Date fij = null;
				fij = rs.getDate("fechaInicialJustificacion");
				if (fij != null) fechaInicialJustificacion = ControlFecha.toCalendar(fij);
				String pueden = rs.getString("quienPuede");
				
				this.quienPuede = new HashSet<String>();
				try {
					if (pueden != null && !pueden.contains("todos")) {
						if (!pueden.contains("persona") && !pueden.contains("Persona")) {
							if (pueden.contains("entidad") || pueden.contains("Entidad")) {
								this.quienPuede.add("entidad");
							}
						} else {
							this.quienPuede.add("persona");
						}
					} else {
						this.quienPuede.add("persona");
						this.quienPuede.add("entidad");
					}
				} catch (NullPointerException e) {
					this.quienPuede.add("persona");
					this.quienPuede.add("entidad");
				}

				this.denominacion = rs.getString("denominacion");
				this.denominacionCorta = rs.getString("denominacioncorta");
				this.descripcion = rs.getString("descripcion");
				this.letra = rs.getString("letra");
				// ResultSet.getInt and getLong return 0 for SQL NULL, so a null column leaves
				// these fields at 0 rather than at their -1 defaults.
				this.obsoleta = rs.getInt("OBSOLETA");
				this.importe = rs.getLong("importe");
				this.id_tipoAyuda = rs.getInt("id_Tipo");
				this.conceptosYPartidas = rs.getInt("conceptosypartidas");
				if (rs.getDate("fechacierre")!=null) {
					this.setFechaInicialFaseJustificacion(ControlFecha.toCalendar(rs.getDate("fechacierre")));
				}
			} else {
				// A missing model fails construction, so a built Ayuda always holds a loaded row.
				throw new SQLException ("No existe este modelo de beca");
			}
		} finally {
			// Runs on success and on any exception, so the connection, statement and result set
			// are released in every case.
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	public String getDescripcion() {
		return this.descripcion;
	}

	public String getDenominacion() {
		return this.denominacion;
	}

	public boolean puede(Solicitante solicitante) throws NullPointerException {
		if (solicitante.esPersona()) {
			if (quienPuede == null) return true;
			else if (quienPuede.contains("persona") || quienPuede.contains("Persona")) {
				return true;
			} else if (quienPuede.contains("todos")) {
				return true;
			} else {
				return false;
			}
		} else if (solicitante.esEntidad()) {
			if (quienPuede == null) return true;
			else if (quienPuede.contains("entidad") || quienPuede.contains("Entidad")) {
				return true;
			} else if (quienPuede.contains("todos")) {
				return true;
			} else {
				return false;
			}
		} else {
			throw new NullPointerException("Algo que no es persona física ni jurídica no puede nada");
		}
	}
	
	/**
	 * The argument is lowercased first, so "Persona" and "persona" both match the stored
	 * "persona". A null argument throws NullPointerException.
	 */
	public boolean puede(String tipoSolicitante) {
		return this.quienPuede.contains(tipoSolicitante.toLowerCase());
	}
	
	public String getLetra() {
		return letra;
	}
	
	public int getIdTipoAyuda() {
		return this.id_tipoAyuda;
	}

	public Calendar getFechaInicialJustificacion() {
		return fechaInicialJustificacion;
	}

	public int getConceptosYPartidas() {
		return conceptosYPartidas;
	}

	public void setConceptosYPartidas(int conceptosYPartidas) {
		this.conceptosYPartidas = conceptosYPartidas;
	}

	public String getDenominacionCorta() {
		return denominacionCorta;
	}

	public void setDenominacionCorta(String denominacionCorta) {
		this.denominacionCorta = denominacionCorta;
	}

	public int getObsoleta() {
		return obsoleta;
	}

	public void setObsoleta(int obsoleta) {
		this.obsoleta = obsoleta;
	}

	/**
	 * @return the fechaInicialFaseJustificacion
	 */
	public Calendar getFechaInicialFaseJustificacion() {
		return fechaInicialFaseJustificacion;
	}

	/**
	 * @param fechaInicialFaseJustificacion the fechaInicialFaseJustificacion to set
	 */
	public void setFechaInicialFaseJustificacion(
			Calendar fechaInicialFaseJustificacion) {
		this.fechaInicialFaseJustificacion = fechaInicialFaseJustificacion;
	}
	
	/**
	 * @return the {@link importe}
	 */
	public long getImporte() {
		return importe;
	}
	
	/**
	 * @param importe the {@link importe} to set
	 */
	public void setImporte(long importe) {
		this.importe = importe;
	}
}
