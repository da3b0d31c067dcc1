/*
 * Loads one attachment description, its name and text, by key from the DescripcionAnexo table
 * inside the constructor, and compares instances by that key. The constructor throws SQLException
 * when no row matches, so every built object carries the requested id.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Descripción de un Anexo
 */
public class DescripcionAnexo {
	private int id_Descripcion = -1;
	private String nombre = null;
	private String descripcion = null;
	
	public DescripcionAnexo(int idDA) throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		String tDescripcionAnexo = "DescripcionAnexo";
		// The table name is a fixed local string; only the id is bound as a parameter.
		String sql = new StringBuilder("SELECT nombreAnexo, descripcion FROM ").append(tDescripcionAnexo)
			.append(" WHERE id_Descripcion=?")
			.toString();
		
		try{
			conexion = Conexiones.conectar();		
			
			p = conexion.prepareStatement(sql);			
			p.setInt(1, idDA);
			rs = p.executeQuery();
			
			if(rs.next()){
				nombre = rs.getString("nombreAnexo");
				descripcion = rs.getString("descripcion");
				id_Descripcion = idDA;
			}else{
				throw new SQLException("No existe la Descripcion del Anexo indicado");
			}
			
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	@Override
	public boolean equals(Object obj){
		boolean res = false;
		if(obj instanceof DescripcionAnexo){
			// Needs a loaded id (not -1) on this side. Two objects with the same id are equal even
			// if their name or text differ.
			res = (getId() != -1 && ((DescripcionAnexo)obj).getId() == this.getId());
		}else{
			res = false;
		}
		return res;
	}
	
	public String getNombre() {
		return nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public int getId() {
		return id_Descripcion;
	}
}
