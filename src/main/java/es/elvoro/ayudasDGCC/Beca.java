package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

/**
 * Funcionalidad de las becas. Esta instancia estará siempre representando a
 * una beca concreta en la base de datos.
 */
public class Beca extends ModeloSolicitud {

	// Para la información de la tabla Beca
	private Calendar fechaMaxPresentacion = null;
	private Calendar fechaMaxResolucion = null;
	private int plazas = -1;
	private String requisitos = null;
	private String denominacion = null;
	private String descripcion = null;
	private String letra = null;
	
	protected int id_tipoBeca = -1;

    /**
     * Nueva instancia de Modelo de beca
     */
    public Beca(int id_beca) throws SQLException, NamingException {

        super(id_beca);

		Connection conexion = null;		
		PreparedStatement p = null;
		ResultSet rs = null;

		String tBeca = "Beca";
		String tTipoBeca = "tipoBeca";

		String consulta = "SELECT plazas, requisitos, denominacion, descripcion, letra, "+
			tBeca+".id_tipo FROM "+tBeca+", "+tTipoBeca+
			" WHERE "+tBeca+".id_tipo = "+tTipoBeca+".id_tipo AND id_ModeloSolicitud= ?";

		try {

			conexion = Conexiones.conectar();

			p = conexion.prepareStatement(consulta);

			p.setInt(1,id_beca);

			rs = p.executeQuery();

			if (rs.next()){

				this.plazas = rs.getInt("plazas");
				// getInt gives 0 for a null column, so wasNull is needed to tell an empty plazas
				// from zero places; empty becomes -1.
				if (rs.wasNull()){
					this.plazas = -1;
				}

				this.requisitos = rs.getString("requisitos");

				this.denominacion = rs.getString("denominacion");
				this.descripcion = rs.getString("descripcion");
				this.letra = rs.getString("letra");
				this.id_tipoBeca = rs.getInt("id_Tipo");
			} else {
				throw new SQLException("No existe este modelo de beca: "+id_beca);
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
    }

    /** Devuelve el número de plazas ofertadas */
    public int getPlazas(){
        return this.plazas;
    }

    /** Devuelve los requisitos para esta beca */
    public String getRequisitos(){
        return this.requisitos;
    }

    /** Devuelve la descripción de la beca */
    public String getDescripcion(){
        return this.descripcion;
    }

    @Override
    public String getDenominacion(){
        return this.denominacion;
    }

    @Override
    public String getLetra(){
        return this.letra;
    }

    public int getIdtipoBeca(){
        return this.id_tipoBeca;
    }
}
