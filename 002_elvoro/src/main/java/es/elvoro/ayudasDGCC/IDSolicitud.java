package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Contiene la información mínima necesaria para referirse a una solicitud.
 */
public class IDSolicitud {
	private int id;
	private String tipo;
	private String centro;
	private long idFormulario =-1;
	private Exception errorFormulario = null;


	/**
	 *
	 * @param id
	 * @param tipo contiene el tipo de la solicitud. Actualmente, los
	 *    valores posibles son "ayuda" o "beca".
	 * @param centro El valor que puede tomar este parámetro es id de CentroDirectivo,
	 * @pre El valor del parámetro tipo debe ser "ayuda" o
	 * "beca", sin distinguir mayúsculas.
	 */
	public IDSolicitud(int id, String tipo, String centro){
		if ((tipo == null)
			|| (!tipo.equalsIgnoreCase("Ayuda")
				&& !tipo.equalsIgnoreCase("Beca"))) {
			throw new NullPointerException(
				"EL tipo no es correcto: clase IDSolicita");
		}
			this.id = id;
			this.tipo = tipo.toLowerCase();
			this.centro = centro + "";

		if (tipo != null && tipo.equalsIgnoreCase("Ayuda")) {
			// En caso de ser una ayuda se recupera el idFormulario de la tabla modelo solicitud
			this.idFormulario=recuperaFormulario (id);
		}


	}

	public IDSolicitud(int id, String tipo, String centro, long idFormulario){
		if ((tipo == null)
				|| (!tipo.equalsIgnoreCase("Ayuda")
					&& !tipo.equalsIgnoreCase("Beca"))) {
				throw new NullPointerException(
					"EL tipo no es correcto: clase IDSolicita");
			}

			this.id = id;
			this.tipo = tipo.toLowerCase();
			this.centro = centro + "";
			this.idFormulario=idFormulario;
	}


	public long recuperaFormulario (int id_solicita){
		long idFormulario = -1;
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			conexion = Conexiones.conectar();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT ms.idformulario  ");
			sql.append("  FROM solicitaayuda sa, modelosolicitud ms") ;
			sql.append(" WHERE sa.id_solicita = ? and sa.id_modelosolicitud = ms.id_modelosolicitud ");

			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, id_solicita);
			rs = p.executeQuery();

			if (rs.next()) {
				idFormulario = rs.getLong("idformulario");
				if (idFormulario==0) idFormulario=-1;
			}

		} catch (SQLException sqle) {
			sqle.printStackTrace();
			errorFormulario = sqle;
			return idFormulario;
		} catch (NamingException e) {
			e.printStackTrace();
			errorFormulario = e;
			return idFormulario;
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		return idFormulario;

	}



	/**
	 * Devuelve "true" solo en caso de que la solicitud
	 * correspondiente ser ayuda. Es decir, evalúa si
	 * el campo tipo tiene el valor "ayuda"
	 * @return
	 */
	public boolean esAyuda() {
		try {
			return tipo.equals("ayuda");
		} catch (NullPointerException npe) {
			return false;
		}
	}

	/**
	 * Devuelve "true" sólo en caso de que el tipo de la
	 * solicitud sea beca.
	 * @return
	 */
	public boolean esBeca() {
		try {
			return tipo.equals("beca");
		} catch (NullPointerException npe) {
			return false;
		}
	}

	public int getId() {
		return id;
	}

	/**
	 * Devuelve la solicitud correspondiente, sea del tipo que sea.
	 * En caso de que el tipo no sea "beca" ni "ayuda" se dispara
	 * una excepción NullPointerException.
	 * @return
	 * @throws SQLException
	 */
	public Solicitud getSolicitud() throws SQLException, NamingException {
		if (tipo.equals("beca")) {
			return new SolicitudBeca(id, centro);
		} else if (tipo.equals("ayuda")) {
			if (errorFormulario instanceof SQLException) throw (SQLException) errorFormulario;
			if (errorFormulario instanceof NamingException) throw (NamingException) errorFormulario;
			if (idFormulario == -1) {
				return new SolicitudAyuda(id, centro);
			} else {
				return new IDSolicitudAyuda(id, centro, idFormulario).getSolicitud();
			}
		} else {
			throw new NullPointerException(
				"No se puede saber el tipo de solicitud "
				+ "de este IDSolicitud");
		}
	}
}
