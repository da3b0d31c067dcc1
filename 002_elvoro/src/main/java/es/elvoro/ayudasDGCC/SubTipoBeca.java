/*
 * Loads one scholarship subtype in its constructor by joining subtipobeca with tiposubtipobeca,
 * keeping dates, places, centre and texts, and throws SQLException when the id does not exist. Its
 * evaluation criteria come from CriterioEvaluacion.getCriterios, and getSubCriteriosEvaluacion
 * merges the breakdowns of every criterion into one ordered set. Two instances are equal when
 * their subtype ids match.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**
 * Clase que gestiona las peculiaridades de las becas
 */

public class SubTipoBeca implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int id;
	private int id_ModeloSolicitud;
	private CentroBeca centro = null;
	private Calendar fechaInicio;
	private Calendar fechaFin;
	private int plazas;
	/**
	 * Stays -1 until a row is loaded; it is filled from sb.id_tipo, the key that joins to
	 * tiposubtipobeca.
	 */
	private int id_TipoSubTipoBeca = -1;
	private int solicitudDestinos;
	private String denominacion;
	private String descripcion;


	public SubTipoBeca(int id_SubTipo) throws SQLException, NamingException{

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try{
			conexion = Conexiones.conectar();

			// Datos de la beca
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT id_modelosolicitud, centro, fechainicio, fechafin, nplazas, sb.id_tipo,");
			consulta.append("       solicituddestinos, tsb.denominacion, tsb.descripcion");
			consulta.append("  FROM subtipobeca sb, tiposubtipobeca tsb");
			// The type table is joined through its own id_subtipo column, matched against
			// sb.id_tipo.
			consulta.append(" WHERE sb.id_tipo = tsb.id_subtipo AND sb.id_subtipo = ?");
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, id_SubTipo);
			rs = p.executeQuery();

			if(rs.next()){
				id_ModeloSolicitud = rs.getInt("id_ModeloSolicitud");
				int idCentro=rs.getInt("centro");
				// getInt returns 0 for SQL NULL, so wasNull tells a missing centre apart; without
				// one, centro stays null and no CentroBeca is built.
				if (!rs.wasNull()){
					centro = new CentroBeca(idCentro);
			   }
				fechaInicio = ControlFecha.toCalendar(rs.getDate("fechaInicio"));
				fechaFin = ControlFecha.toCalendar(rs.getDate("fechaFin"));
				plazas = rs.getInt("nPlazas");
				id_TipoSubTipoBeca = rs.getInt("id_Tipo");
				solicitudDestinos = rs.getInt("solicituddestinos");
				denominacion = rs.getString("denominacion");
				descripcion = rs.getString("descripcion");
				// The id is assigned only after every column has been read.
				id = id_SubTipo;
			}
			else throw new SQLException("No existe el subtipo de beca" + id_SubTipo);
		}
		finally{
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * Criterios de evaluación
	 */
   public Set<CriterioEvaluacion> getCriteriosEvaluacion() throws SQLException, NamingException{
		return CriterioEvaluacion.getCriterios(this);
   }

	/**
	 * Desgloses (subcriterios de evaluación)
	 */
   public Set<SubCriterioEvaluacion> getSubCriteriosEvaluacion() throws SQLException, NamingException{
		Set<CriterioEvaluacion> criterios = getCriteriosEvaluacion();
		// No criteria gives null instead of an empty set.
		if (criterios==null) return null;
		// The TreeSet orders by SubCriterioEvaluacion.compareTo (description, then id) and drops
		// entries that compare equal, so a subcriterion reached through two criteria appears once.
		Set<SubCriterioEvaluacion> subCriterios = new TreeSet<SubCriterioEvaluacion>();
		for (CriterioEvaluacion ce:criterios){
			Set<SubCriterioEvaluacion> lista = ce.getSubCriteriosEvaluacion();
			if (lista!=null && lista.size()>0) subCriterios.addAll(lista);
		}
		// An empty result becomes null, matching the convention of
		// SubCriterioEvaluacion.getSubCriterios.
		return (subCriterios.size()>0)?subCriterios:null;
   }
	
	@Override
	public boolean equals (Object o){
		if (o == null) return false;
		if (!(o instanceof SubTipoBeca)) return false;
		return equals((SubTipoBeca)o);
	}
	
	private boolean equals(SubTipoBeca stb){
		// Boxes this id and compares it with Integer.equals, which autoboxes the other object's
		// id.
		return Integer.valueOf(getId()).equals(stb.getId());
	}
	
	public int getIdModelo(){
		return id_ModeloSolicitud;
	}
	
	public CentroBeca getCentro() {
      return centro;
   }

	public Calendar getFechaInicio() {
   	return fechaInicio;
   }

	public Calendar getFechaFin() {
   	return fechaFin;
   }

	public int getPlazas() {
   	return plazas;
   }

	public String getDenominacion() {
   	return denominacion;
   }

	public String getDescripcion() {
   	return descripcion;
   }

	public int getId() {
   	return id;
   }

	public int getIdTipoSubTipo() {
   	return id_TipoSubTipoBeca;
   }

	public int getSolicitudDestinos() {
   	return solicitudDestinos;
   }

}
