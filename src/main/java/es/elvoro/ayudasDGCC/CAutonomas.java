package es.elvoro.ayudasDGCC;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Esta clase guarda la información de una comunidad autónoma
 */
public class CAutonomas implements Serializable {

	private static final long serialVersionUID = 1L;
	/** Identificador de la comunidad autónoma en la base de datos */
	private int idCcaa;
	
	/** Nombre de la comunidad autónoma */
	private String nombre;

	/**
	 * Constructor por defecto que crea un objeto vacío
	 */
	public CAutonomas() {
		super();
	}

	/**
	 * Constructor que crea un objeto para una comunidad autónoma dado su id y nombre
	 * @param id identificador de la comunidad autónoma
	 * @param nombre nombre de la comunidad autónoma
	 */
	public CAutonomas(int id, String nombre){
		this.idCcaa = id;
		this.nombre = nombre;

	}

	/**
	 * Obtiene el listado completo de las comunidades autónomas españolas
	 * de la base de datos. Si no se ecucentra ninguna el vector tendrá 0 elementos.
	 * @return vector con las comunidades autónomas
	 * @throws NamingException 
	 * @throws SQLException 
	 */
	public Vector<CAutonomas> listadoAutonomas() throws SQLException, NamingException {
		// Created before connecting, so with no rows the caller gets an empty vector. Database
		// errors propagate instead.
		Vector<CAutonomas> listadoCAutonomas = new Vector<CAutonomas>();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		// Sorted by name, so the vector keeps that order.
		String consulta = "SELECT idccaa, nombre " +
		"  FROM  ccaa   ORDER BY nombre";

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			rs = p.executeQuery();

			int idccaa  = -1;
			String nombre = "";
			CAutonomas ca = null;

			while(rs.next()) {
				
				idccaa  = rs.getInt("idccaa");
				nombre = rs.getString("nombre");
				
				ca = new CAutonomas(idccaa, nombre);
				listadoCAutonomas.add(ca);
			}
		} finally {
			// Con todo hecho, liberamos recursos
			Conexiones.desconectar(conexion, p, rs);
		}
		// Reached only if the query and the loop finished without throwing.
		return listadoCAutonomas;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		else if (obj instanceof CAutonomas) {
			return (this.idCcaa == ((CAutonomas)obj).idCcaa);
		}
		else {
			return false;
		}
	}
	
	/**
	 * 
	 * @return identificador de la comunidad autónoma
	 */
	public int getIdCcaa() {
		return idCcaa;
	}
	
	public void setIdCcaa(int idCcaa){
		this.idCcaa = idCcaa;
	}
	
	/**
	 * 
	 * @return nombre de la comunidad autónoma
	 */
	public String getNombre() {
		return nombre;
	}
	
	public void setNombre(String nombre){
		this.nombre = nombre;
	}
}
