package es.elvoro.ayudasDGCC.DAO;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.ayudasDGCC.POJO.AnimoLucro;
import es.elvoro.ayudasDGCC.POJO.TipoEntidad;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

/**
 * Data access for entity types and the profit classifications (ánimo de lucro) they belong to.
 */
public class TipoEntidadDAO {

	/**
	 * Returns every entity type in database order. An empty table gives an empty list.
	 */
	public static ArrayList<TipoEntidad> getListaTipoEntidad() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<TipoEntidad> listaTipoEntidad = new ArrayList<TipoEntidad>(8);
		TipoEntidad tipoEntidad = null;
		
		try {
			// Realizamos la conexion a la base de datos
			conexion = Conexiones.conectar();

			// Creamos la consulta para la busqueda de los tipos de entidad de la base de datos
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT ");
			consulta.append("    IDTIPOENTIDAD, DESCTIPOENTIDAD, ANIMOLUCRO ");
			consulta.append("    FROM TIPOENTIDAD ");
		
			// Tomamos los datos de la base de datos
			p = conexion.prepareStatement(consulta.toString());
			rs = p.executeQuery();
			while (rs.next()) {
				tipoEntidad = new TipoEntidad();
				tipoEntidad.setIdTipoEntidad(rs.getInt("IDTIPOENTIDAD"));
				tipoEntidad.setDescTipoEntidad(rs.getString("DESCTIPOENTIDAD"));
				tipoEntidad.setAnimoLucro(rs.getInt("ANIMOLUCRO"));
				listaTipoEntidad.add(tipoEntidad);
			}
			
			// Cerramos las conexiones abiertas
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

		// Devolvemos el listado de los tipos de entidad
		return listaTipoEntidad;
	}
	
	/**
	 * Método que devuelve un tipo de entidad con su descripción concreta
	 * @param idTipoEntidad    Id que buscamos
	 * @return
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static TipoEntidad getTipoEntidad(Integer idTipoEntidad) throws SQLException, NamingException {
		
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		TipoEntidad tipoEntidad = null;
		
//		SQL
		String sqlEntidad = "SELECT descTipoEntidad, animoLucro " +
				"FROM TIPOENTIDAD WHERE idTipoEntidad = ?";
		
		try {
			// Realizamos la conexion a la base de datos
			conexion = Conexiones.conectar();
			
			// Tomamos los datos de la base de datos
			p = conexion.prepareStatement(sqlEntidad);
			// Unboxing idTipoEntidad throws NullPointerException when it is null, before the query
			// runs.
			p.setInt(1, idTipoEntidad);
			rs = p.executeQuery();
			
//			Cargamos el POJO con el primer resultado
			ArrayList<TipoEntidad> tmp = new ArrayList<TipoEntidad>();
			// All rows are read, but only the first is used.
			while (rs.next()){
				tmp.add(new TipoEntidad(idTipoEntidad, rs.getString(1), rs.getInt(2)));
			}
			// With no matching row, tipoEntidad stays null, and the finally
			// block still closes the resources.
			if (!tmp.isEmpty()) {
				tipoEntidad = new TipoEntidad(tmp.get(0).getIdTipoEntidad(), tmp.get(0).getDescTipoEntidad(), tmp.get(0).getAnimoLucro());
			}
			
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		
//		devolvemos el POJO con los datos del tipo de entidad
		return tipoEntidad;
	}
	
	/**
	 * Devuelve lista de Tipos de Entidad según un ánimo de lucro
	 * @param idAnimoLucro Id del ánimo de lucro
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static ArrayList<TipoEntidad> getListaTipoEntidad(int idAnimoLucro) throws SQLException, NamingException {
		
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<TipoEntidad> listaTipoEntidad = new ArrayList<>();
		TipoEntidad tipoEntidad = null;
		
		try {
			// Realizamos la conexion a la base de datos
			conexion = Conexiones.conectar();
			
			// Creamos la consulta para la busqueda de los tipos de entidad de la base de datos
			StringBuffer consulta = new StringBuffer();
			consulta.append("select t.IDTIPOENTIDAD, t.DESCTIPOENTIDAD, t.ANIMOLUCRO ");
			consulta.append("    from tipoentidad t ");
			// The type with id 6 is excluded here, whatever its classification.
			consulta.append("    where t.ANIMOLUCRO = ? and t.idtipoentidad <> 6");
			
			// Tomamos los datos de la base de datos
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, idAnimoLucro);
			rs = p.executeQuery();
			while (rs.next()) {
				tipoEntidad = new TipoEntidad();
				tipoEntidad.setIdTipoEntidad(rs.getInt("IDTIPOENTIDAD"));
				tipoEntidad.setDescTipoEntidad(rs.getString("DESCTIPOENTIDAD"));
				tipoEntidad.setAnimoLucro(rs.getInt("ANIMOLUCRO"));
				listaTipoEntidad.add(tipoEntidad);
			}
			
			// Cerramos las conexiones abiertas
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		// Devolvemos el listado de los tipos de entidad
		return listaTipoEntidad;
	}
	
	/**
	 * Returns every profit classification in database order.
	 */
	public static ArrayList<AnimoLucro> getListaAnimoLucro() throws SQLException, NamingException {
		
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<AnimoLucro> listaAnimoLucro = new ArrayList<AnimoLucro>();
		AnimoLucro animoLucro = null;
		
		try {
			// Realizamos la conexion a la base de datos
			conexion = Conexiones.conectar();
			
			// Creamos la consulta para la busqueda de los ánimos de lucro de la base de datos
			StringBuffer consulta = new StringBuffer();
			consulta.append("select a.IDANIMOLUCRO, a.DESCANIMOLUCRO ");
			consulta.append("    from animolucro a ");
			
			// Tomamos los datos de la base de datos
			p = conexion.prepareStatement(consulta.toString());
			rs = p.executeQuery();
			while (rs.next()) {
				animoLucro = new AnimoLucro();
				animoLucro.setIdAnimoLucro(rs.getInt("IDANIMOLUCRO"));
				animoLucro.setDescAnimoLucro(rs.getString("DESCANIMOLUCRO"));
				listaAnimoLucro.add(animoLucro);
			}
		
		// Cerramos las conexiones abiertas
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		// Devolvemos el listado de los ánimos de lucro
		return listaAnimoLucro;
	}
	
	/**
	 * Método que devuelve según el id del tipo de Entidad su ánimo de lucro
	 * @param idTipoEntidad    Id que buscamos
	 * @return
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static int getIdAnimoLucro(int idTipoEntidad) throws SQLException, NamingException {
		
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		int idAnimoLucro = -1;
		
		try {
			// Realizamos la conexion a la base de datos
			conexion = Conexiones.conectar();
			
			// Creamos la consulta para la busqueda del ánimo de lucro en la base de datos
			StringBuffer consulta = new StringBuffer();
			consulta.append("select t.ANIMOLUCRO ");
			consulta.append("    from tipoentidad t ");
			consulta.append("    where t.IDTIPOENTIDAD = ?");
			
			// Tomamos los datos de la base de datos
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, idTipoEntidad);
			rs = p.executeQuery();
			// Tomamos el ánimo de lucro si existe el tipo de entidad
			if (rs.next()) {
				idAnimoLucro = rs.getInt("ANIMOLUCRO");
			}
			// Cerramos las conexiones abiertas
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		// Devolvemos el valor del ánimo de lucro
		return idAnimoLucro;
	}

}
