package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**
 * Grant subtype read from SubTipoBeca joined to TipoSubTipoBeca. Unlike SubTipoAyuda, a missing
 * row raises SQLException.
 */
public class SubTipoBeca implements Serializable
{
	private int id;
	private int id_ModeloSolicitud;
	private CentroBeca centro = null;
	private Calendar fechaInicio;
	private Calendar fechaFin;
	private int plazas;
	private String denominacion;
	private String descripcion;
	private int id_TipoSubTipoBeca = -1;

	public SubTipoBeca(int id_SubTipo) throws SQLException, NamingException {

		String TSubTipoBeca = "SubTipoBeca";
		String TTipoSubTipoBeca = "TipoSubTipoBeca";
		// The join matches t.ID_TIPO against s.id_SubTipo; the result column is read back as
		// "id_Tipo".
		String consulta = "SELECT id_ModeloSolicitud, centro, fechaInicio, fechaFin, nPlazas, " + "denominacion, descripcion, t.ID_TIPO "
				+ "FROM " + TSubTipoBeca + " t, " + TTipoSubTipoBeca + " s " + "WHERE t.id_Subtipo = ? AND t.ID_TIPO=s.id_SubTipo";

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, id_SubTipo);
			rs = p.executeQuery();

			if (rs.next()) {
				id_ModeloSolicitud = rs.getInt("id_ModeloSolicitud");
				int idCentro = rs.getInt("centro");
				// A SQL NULL centre leaves centro null; getInt alone would give 0 and load centre
				// 0.
				if (!rs.wasNull())
					centro = new CentroBeca(idCentro);
				fechaInicio = ControlFecha.toCalendar(rs.getDate("fechaInicio"));
				fechaFin = ControlFecha.toCalendar(rs.getDate("fechaFin"));
				plazas = rs.getInt("nPlazas");
				denominacion = rs.getString("denominacion");
				descripcion = rs.getString("descripcion");
				id_TipoSubTipoBeca = rs.getInt("id_Tipo");
				// id is set only after the row is read, so a constructed object always has the id
				// it was asked for.
				id = id_SubTipo;
			} else
				throw new SQLException("No existe el subtipo de beca" + id_SubTipo);
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * Devuelve id de ModeloSolicitud
	 * 
	 */
	public int getIdModelo() {
		return id_ModeloSolicitud;
	}

	/**
	 * Devuelve la Centro
	 * 
	 * @return CentroBeca centro
	 */
	public CentroBeca getCentro() {
		return centro;
	}

	/**
	 * Devuelve la fechaInicio
	 * 
	 * @return Calendar fechaInicio
	 */
	public Calendar getFechaInicio() {
		return fechaInicio;
	}

	/**
	 * Devuelve la fechaFin
	 * 
	 * @return Calendar
	 */

	public Calendar getFechaFin() {
		return fechaFin;
	}

	/**
	 * Devuelve plazas
	 * 
	 * @return int plazas
	 */
	public int getPlazas() {
		return plazas;
	}

	/**
	 * Devuelve Denominación S
	 * 
	 * @return String denominacion
	 */
	public String getDenominacion() {
		return denominacion;
	}

	/**
	 * Devuelve descripcion
	 * 
	 * @return String descripcion
	 */
	public String getDescripcion() {
		return descripcion;
	}

	/**
	 * Devuelve el id de este subtipo de beca.
	 * 
	 */
	public int getId() {
		return id;
	}

	public int getIdTipoSubTipo() {
		return id_TipoSubTipoBeca;
	}

	/**
	 * Devuelve los criterios de evaluación de una beca, independientemente de su agrupación
	 * 
	 */
	public Set<CriterioEvaluacion> getCriteriosEvaluacion() throws SQLException, NamingException {
		return CriterioEvaluacion.getCriterios(this);
	}

	/**
	 * Devuelve los subcriterios de evaluación de una beca, independientemente de su agrupación.
	 * Si un criterio de evaluación no dispone de subcriterios, no aparecerá.
	 * Si ninguno de los criterios de evaluación tiene subcriterios, devuelve null.
	 * 
	 */
	public Set<SubCriterioEvaluacion> getSubCriteriosEvaluacion() throws SQLException, NamingException {
		Set<CriterioEvaluacion> criterios = getCriteriosEvaluacion();
		if (criterios == null)
			return null;
		// A TreeSet uses SubCriterioEvaluacion.compareTo, so every subcriterion must have a
		// description and an id.
		Set<SubCriterioEvaluacion> subCriterios = new TreeSet<SubCriterioEvaluacion>();
		Iterator it = criterios.iterator();
		while (it.hasNext()) {
			CriterioEvaluacion ce = (CriterioEvaluacion) it.next();
			Set<SubCriterioEvaluacion> lista = ce.getSubCriteriosEvaluacion();
			if (lista != null && lista.size() > 0)
				subCriterios.addAll(lista);
		}
		// An empty result becomes null, the same convention as
		// SubCriterioEvaluacion.getSubCriterios.
		return subCriterios.size() > 0 ? subCriterios : null;
	}

	/**
	 * equals compares the id only; hashCode is not overridden, so hash-based collections do not
	 * treat equal ids as one element.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (!(o instanceof SubTipoBeca))
			return false;
		return equals((SubTipoBeca) o);
	}

	private boolean equals(SubTipoBeca stb) {
		return ((Integer) getId()).equals(stb.getId());
	}
}
