package es.elvoro.ayudasDGCC.DAO;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.ayudasDGCC.TieneOtrasPersonas;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.NamingException;

/**
 * Data access for the roles that an application model allows besides the applicant.
 */
public class TieneOtrasPersonasDAO {
	
	/**
	 * Returns the roles configured for one application model, keyed by IDROL as text, for example
	 * "3". If two rows share a role, the later one replaces the earlier in the table. A model with
	 * no rows gives an empty table, not null.
	 */
	public static Hashtable<String, TieneOtrasPersonas> getListaTieneOtrasPersonas(int idModeloSolicitud) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		Hashtable<String, TieneOtrasPersonas> lista = new Hashtable<String, TieneOtrasPersonas>();
		TieneOtrasPersonas tieneOtrasPersonas = null;
		
		try {
			// Realizamos la conexion a la base de datos
			conexion = Conexiones.conectar();

			// Creamos la consulta para la busqueda de los datos de la base de datos
			StringBuffer consulta = new StringBuffer();
			
			consulta.append("SELECT ");
			consulta.append("    IDTIENEOTRASPERSONAS, ID_MODELOSOLICITUD, A.IDROL, VARIOS, TIPOCOMPORTAMIENTO, ESPERSONA, B.ROL AS NOMBREROL");
			// The inner join with ROL drops any row whose IDROL has no matching role, so each
			// entry always carries a role name.
			consulta.append("    FROM TIENEOTRASPERSONAS A ,ROL B WHERE A.IDROL = B.IDROL AND ID_MODELOSOLICITUD='"+idModeloSolicitud+"'");
		
			// Tomamos los datos de la base de datos
			p = conexion.prepareStatement(consulta.toString());
			rs = p.executeQuery();
			while (rs.next()) {
				tieneOtrasPersonas = new TieneOtrasPersonas();
				tieneOtrasPersonas.setIdTieneOtrasPersonas(rs.getInt("IDTIENEOTRASPERSONAS"));
				tieneOtrasPersonas.setId_modeloSolicitud(rs.getInt("ID_MODELOSOLICITUD"));
				tieneOtrasPersonas.setId_rol(rs.getInt("IDROL"));
				tieneOtrasPersonas.setVarios(rs.getBoolean("VARIOS"));
				tieneOtrasPersonas.setTipocomportamiento(rs.getInt("TIPOCOMPORTAMIENTO"));
				tieneOtrasPersonas.setPersona(rs.getBoolean("ESPERSONA"));
				tieneOtrasPersonas.setNombrerol(rs.getString("NOMBREROL"));
				// The key is the role id read as a string, so lookups must use its text form
				// rather than an Integer.
				lista.put(rs.getString("IDROL"), tieneOtrasPersonas);
			}
			
			// Cerramos las conexiones abiertas
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

		// Devolvemos el listado indexado por rol
		return lista;
	}
	
}
