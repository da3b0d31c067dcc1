/*
 * Looks up a support type in the tiposoporte table by id, by name or by both, using whichever
 * fields were set beforehand, and fills both fields from the first matching row.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class TipoSoporte {
	private long idTipoSoporte = -1;
	private String soporte = null;

	
	public long getIdTipoSoporte() {
		return idTipoSoporte;
	}

	public void setIdTipoSoporte(long idTipoSoporte) {
		this.idTipoSoporte = idTipoSoporte;
	}

	public String getSoporte() {
		return soporte;
	}

	public void setSoporte(String soporte) {
		this.soporte = soporte;
	}

	protected void buscar() {
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		// SQL and naming errors are printed and the method returns normally, leaving both fields
		// as they were.
		try {
			conexion=Conexiones.conectar();
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT ts.idtiposoporte, ts.soporte from tiposoporte ts where ");
			// The WHERE clause and the binding below must take the same branch. A set id with a
			// null name filters by id, an id of -1 with a name filters by name, and any other
			// combination binds both. For example, id 5 with a null name yields idtiposoporte = 5.
			if (idTipoSoporte != -1 && soporte == null)
				sql.append(" idtiposoporte =? ");
			else if (idTipoSoporte == -1 && soporte != null)
				sql.append(" soporte = ? ");
			else
				sql.append(" idtiposoporte =?  and soporte = ? ");
			p =conexion.prepareStatement(sql.toString());
			if (idTipoSoporte != -1 && soporte == null)
				p.setLong(1, idTipoSoporte);
			else if (idTipoSoporte == -1 && soporte != null)
				p.setString(1, soporte);
			else {
				p.setLong(1, idTipoSoporte);
				p.setString(2, soporte);
			}
			rs=p.executeQuery();
			// With no match, the fields keep the values that were used as criteria.
			if (rs.next())	{
				soporte = rs.getString("soporte");
				idTipoSoporte =rs.getLong("idTipoSoporte");
			}
		}catch(SQLException e){ e.printStackTrace(); return;
	    }catch(NamingException e){ e.printStackTrace(); return;
	    }finally {
	    	Conexiones.desconectar(conexion,p,rs);
	    }
	}
	
}
