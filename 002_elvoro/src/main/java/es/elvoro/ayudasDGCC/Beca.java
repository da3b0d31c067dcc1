package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

/**
 * Esta clase almacena los datos correspondientes a una beca
 */
public class Beca extends ModeloSolicitud {

	/** Identificador del tipo de beca. El valor por defecto es -1 (No definida)*/
	protected int id_tipoBeca = -1;
	/** Plazas disponibles para la beca */
	private int plazas = -1;
	/** Requisitos para solicitar la beca */
	private String requisitos = null;
	/** Fecha máxima para presentar el formulario de una beca */
	private Calendar fechaMaxPresentacion = null;
	/** Fecha máxima de resolución de una beca */
	private Calendar fechaMaxResolucion = null;
	/** Nombre completo de la beca */
	private String denominacion = null;
	/** Descripción de la beca*/
	private String descripcion = null;
	/** Letra identificadora de la beca*/
	private String letra = null;
	/** Nombre corto de la beca*/
	private String denominacionCorta = null;
	/** Indica si la beca esta obsoleta */
	private int obsoleta = -1;
	/** 
	 * Constructor de una beca
	 * @throws NamingException 
	 * @throws SQLException 
	 */
	public Beca(int id_beca) throws SQLException, NamingException {
		// Loads the grant with the given id and throws SQLException when no row matches. The
		// connection is released whether or not it succeeds.
		super(id_beca);

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		final String tBeca = "Beca";
		final String tTipoBeca = "tipoBeca";
		// Inner join with tipoBeca, so a grant whose id_tipo has no type row is reported as not
		// existing.
		final String consulta = "SELECT plazas, requisitos, denominacion, descripcion, letra, " +
										tBeca + ".id_tipo, " + "OBSOLETA " +
										" FROM " + tBeca + ", " + tTipoBeca + 
										" WHERE " + tBeca + ".id_tipo = " + tTipoBeca +
													".id_tipo AND id_ModeloSolicitud= ?";

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, id_beca);

			rs = p.executeQuery();

			if (rs.next()) {
				this.plazas = rs.getInt("plazas");
				
				// wasNull refers to the last column read, so it must stay right after
				// getInt("plazas"). It turns a SQL NULL, which getInt reads as 0, back into -1.
				if(rs.wasNull()) {
					this.plazas = -1;
				}
				this.requisitos = rs.getString("requisitos");
				this.denominacion = rs.getString("denominacion");
				this.denominacionCorta = rs.getString("denominacion");
				this.descripcion = rs.getString("descripcion");
				this.letra = rs.getString("letra");
				this.id_tipoBeca = rs.getInt("id_Tipo");
				// A NULL OBSOLETA reads as 0 here, not the -1 default.
				this.obsoleta = rs.getInt("OBSOLETA");
			} else {
				throw new SQLException ("No existe este modelo de beca: "+id_beca);
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * 
	 * @return número de plazas
	 */
	public int getPlazas() {
		return this.plazas;
	}

	/**
	 * 
	 * @return el string que describe los requisitos
	 */
	public String getRequisitos() {
		return this.requisitos;
	}

	/**
	 * 
	 * @return el string que describe la beca
	 */
	public String getDescripcion() {
		return this.descripcion;
	}

	/**
	 * 
	 * @return el nombre de la beca
	 */
	public String getDenominacion() {
		return this.denominacion;
	}

	/**
	 * 
	 * @return la letra identificdora de la beca
	 */
	public String getLetra() {
		return this.letra;
	}
	
	public int getIdtipoBeca() {
		return this.id_tipoBeca;
	}

	/**
	 * @return the denominacionCorta
	 */
	public String getDenominacionCorta() {
		return denominacionCorta;
	}

	/**
	 * @param denominacionCorta the denominacionCorta to set
	 */
	public void setDenominacionCorta(String denominacionCorta) {
		this.denominacionCorta = denominacionCorta;
	}

	/**
	 * @return the obsoleta
	 */
	public int getObsoleta() {
		return obsoleta;
	}

	/**
	 * @param obsoleta the obsoleta to set
	 */
	public void setObsoleta(int obsoleta) {
		this.obsoleta = obsoleta;
	}
	
	
}
