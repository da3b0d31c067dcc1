package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class Periodicidad {

	private long id_periodicidad = -1 ;
	private String periodicidad = null;
	
	
	public long getId_periodicidad() {
		return id_periodicidad;
	}
	public void setId_periodicidad(long id_periodicidad) {
		this.id_periodicidad = id_periodicidad;
	}
	public String getPeriodicidad() {
		return periodicidad;
	}
	public void setPeriodicidad(String periodicidad) {
		this.periodicidad = periodicidad;
	}
    /**
     * Completes whichever field is unset from the first matching periodicidad row. An id of -1 and
     * a null name mean unset. The last branch covers both set and both unset. Database errors are
     * printed and rethrown as RuntimeException, so a failure is not mistaken for no match.
     */
    protected void buscar() {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
			conexion = Conexiones.conectar();
			StringBuffer sql = new StringBuffer();
						
			sql.append("SELECT p.id_periodicidad, p.periodicidad ");
			sql.append("from periodicidad p ");
			sql.append("where ");
			if (this.id_periodicidad != -1 && this.periodicidad==null) 
				sql.append(" id_periodicidad =? ");
			else if (this.id_periodicidad == -1 && this.periodicidad != null) 
				sql.append(" periodicidad = ? ");
			else
				sql.append(" id_periodicidad =?  and periodicidad = ? ");
			
			p = conexion.prepareStatement(sql.toString());
			
			
			// Binding must follow the same three cases as the WHERE clause above, so the
			// parameters match the placeholders.
			if (this.id_periodicidad != -1 && this.periodicidad==null){
				p.setLong(1,this.id_periodicidad);
			}
			else if (this.id_periodicidad == -1 && this.periodicidad != null){
				p.setString(1, this.periodicidad); 
			}
			else{
				p.setLong(1,this.id_periodicidad);
				p.setString(2, this.periodicidad); 
			}
			
			rs = p.executeQuery();
			// Only the first row is used. With no row, both fields stay as they were.
			if (rs.next()) {
				
				this.periodicidad = rs.getString("periodicidad");
				this.id_periodicidad  = rs.getLong("id_periodicidad");
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (NamingException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

    }	
    
   }
