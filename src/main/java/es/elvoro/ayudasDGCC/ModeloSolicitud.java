/*
 * Loads the settings of one application model by id from ModeloSolicitud joined with tipoModelo
 * and Convocatoria. These cover its deadlines, year and form id, whether it is an aid or a grant,
 * and the ids of its call and managing centre. Subclasses supply the letter and the name through
 * the abstract methods.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

public abstract class ModeloSolicitud {
	private Convocatoria convocatoria = null;
	private boolean esAyuda;
	private CentroDirectivo centroDirectivo = null;
	private Calendar fechaMaxPresentacion = null;
	private Calendar fechaMaxResolucion = null;
	private int id_Modelo;
	private int year = -1;
	private int formulario = -1;

	/**
	 * Throws SQLException when no row matches the id; the call and centre objects are created only
	 * after the query's connection is released, from ids read inside it.
	 */
	public ModeloSolicitud(int id) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		final String tModeloSolicitud = "ModeloSolicitud";
		final String tTipoModelo = "tipoModelo";
		final String tConvocatoria = "Convocatoria";
		final String consulta = "SELECT fechaMaxPresentacion, fechaMaxResolucion, "
							  + "ms.id_Convocatoria, id_centro, tipo, año, idformulario "
							  + "FROM " + tModeloSolicitud + " ms, " + tTipoModelo + " tm, " 
							  + tConvocatoria + " c "  
							  + "WHERE id_ModeloSolicitud = ? AND ms.id_tipoModelo=tm.id_tipoModelo "
							  + "AND ms.id_Convocatoria=c.id_Convocatoria";
		boolean hayResultados = false;
		int idConvocatoria = -1;
		int idCentroDirectivo = -1;

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, id);

			rs = p.executeQuery();
			if (rs.next()) {
				// Existe el Modelo de Solicitud
				Date fechaDate = rs.getDate("fechaMaxPresentacion");
				// A NULL date leaves the deadline null, so callers must handle a missing deadline.
				if (! rs.wasNull())
					this.fechaMaxPresentacion = ControlFecha.toCalendar(fechaDate);
				else
					this.fechaMaxPresentacion = null;

				fechaDate = rs.getDate("fechaMaxResolucion");
				if (! rs.wasNull())
					this.fechaMaxResolucion = ControlFecha.toCalendar(fechaDate);
				else
					this.fechaMaxResolucion = null;

				idConvocatoria = rs.getInt("id_Convocatoria");
				// getInt returns 0 for a NULL centre, and that 0 is passed on to
				// CentroDirectivo.getInstance as it is.
				idCentroDirectivo = rs.getInt("id_centro");
				// Any type other than "ayuda" in any letter case, such as "Beca", makes esAyuda
				// false and esBeca true; a NULL tipo throws NullPointerException.
				esAyuda = rs.getString("tipo").equalsIgnoreCase("ayuda");
				year = rs.getInt("año");
				formulario = rs.getInt("idformulario");
				this.id_Modelo = id;
			} else
				throw new SQLException("No existe el Modelo de Solicitud: " + id);
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		this.convocatoria = new Convocatoria(idConvocatoria);
		this.centroDirectivo = CentroDirectivo.getInstance(idCentroDirectivo);
		
	}
	
	public Calendar getFechaMaxPresentacion() {
		return fechaMaxPresentacion;
	}

	/**
	 * @return the fechaMaxResolucion
	 */
	public Calendar getFechaMaxResolucion() {
		return fechaMaxResolucion;
	}

	/**
	 * @return the convocatoria
	 */
	public Convocatoria getConvocatoria() {
		return convocatoria;
	}

	/**
	 * @return the centroDirectivo
	 */
	public CentroDirectivo getCentroDirectivo() {
		return centroDirectivo;
	}

	/**
	 * @return the esAyuda
	 */
	public boolean esAyuda() {
		return esAyuda;
	}

	public boolean esBeca() {
		return ! esAyuda;
	}

	public int getId() {
		return id_Modelo;
	}

	/**
	 * @return the year
	 */
	public int getYear() {
		return year;
	}
	
	public abstract String getLetra();
	
	public abstract String getDenominacion();

	public int getFormulario() {
		return formulario;
	}
	
	
}
