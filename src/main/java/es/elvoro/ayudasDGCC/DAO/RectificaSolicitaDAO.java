/*
 * Reads and updates the rectification records of applications in the rectificasolicita table.
 * obtenerURL returns one file URL for a rectification id. getRectificacionesSolicitud lists all
 * rectifications of an application by joining through entregas_sabi on the delivery id.
 * updateRectificaSolicita changes only the state of one rectification. Each method opens its own
 * connection and releases it in finally.
 */
package es.elvoro.ayudasDGCC.DAO;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.ayudasDGCC.POJO.RectificaSolicita;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

public class RectificaSolicitaDAO {

	public static String obtenerURL (int idRectificaSolicita)
			throws SQLException, NamingException {
		// Returned as the empty string when no row matches.
		String url = "";
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			conexion = Conexiones.conectar();
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT  urlficherorectificacion ");
			consulta.append("  FROM rectificasolicita");
			consulta.append(" WHERE id_rectificasolicita = ?");
			consulta.append(" ORDER BY estado");
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, idRectificaSolicita);
			rs = p.executeQuery();
			// Each row overwrites url, so the value kept comes from the last row in ascending
			// estado order. With rows of estado 1 and 2, the URL of the estado 2 row is returned.
			while (rs.next()) {
				url = rs.getString ("urlficherorectificacion");
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		return url;
	}

	public static ArrayList<RectificaSolicita> getRectificacionesSolicitud (int id_Solicita)
			throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<RectificaSolicita> rectificacionesSolicitud = new ArrayList<RectificaSolicita>(15);
		try {
			conexion = Conexiones.conectar();
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT r.id_rectificasolicita, es.id_solicita as id_solicita, r.urlficherorectificacion,");
			consulta.append("       r.textorectificacion, r.estado");
			consulta.append("  FROM rectificasolicita r, entregas_sabi es ");
			// The application id filters entregas_sabi, and each delivery is matched to its
			// rectifications through id_entrega. The result is an empty list when there are none.
			consulta.append(" WHERE es.id_solicita = ? and r.id_entrega = es.id_entrega ");
			consulta.append(" ORDER BY r.estado");
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, id_Solicita);
			rs = p.executeQuery();
			RectificaSolicita rectificaSolicita = null;
			while (rs.next()) {
				rectificaSolicita = new RectificaSolicita();
				rectificaSolicita.setIdRectificaSolicita (rs.getInt ("id_rectificasolicita"));
				rectificaSolicita.setIdSolicita(rs.getInt("id_solicita"));
				rectificaSolicita.setUrlFicheroRectificacion (rs.getString("urlficherorectificacion"));
				rectificaSolicita.setTextoRectificacion (rs.getString("textorectificacion"));
				rectificaSolicita.setEstado (rs.getInt ("estado"));
				rectificacionesSolicitud.add (rectificaSolicita);
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		return rectificacionesSolicitud;
	}

	public static int updateRectificaSolicita (RectificaSolicita rectificaSolicita)
			throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		int resultado = 0;
		try {
			conexion = Conexiones.conectar();
			StringBuffer update = new StringBuffer();
			update.append("UPDATE rectificasolicita");
			update.append("   SET estado = ?");
			update.append(" WHERE id_rectificasolicita = ?");
			p = conexion.prepareStatement(update.toString());
			p.setInt(1, rectificaSolicita.getEstado());
			p.setInt(2, rectificaSolicita.getIdRectificaSolicita());
			resultado = p.executeUpdate();
		} finally {
			// The two-argument overload is used because no ResultSet was opened.
			Conexiones.desconectar(conexion, p);
		}
		// The update count, which is 0 when no row has that id.
		return resultado;
	}
}
