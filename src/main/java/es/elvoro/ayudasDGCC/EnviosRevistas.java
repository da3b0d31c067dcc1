/*
 * Holds the journal-delivery data of one request, as stored in the envios_revista row keyed by
 * id_solicita. The protected constructor reads that row and inserts a blank one when none exists.
 * getInstance only reads, and returns null when there is no row. esNuevo records whether the row
 * exists: inserta requires it true, actualizaBdD requires it false, and elimina sets it back to
 * true after the stored procedure deletes the row.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.naming.NamingException;

public class EnviosRevistas {
	/**
	 * Takes a single parameter, the request id. Both constructors use it.
	 */
	private static String SELECT=
		"SELECT falta, logo, leyenda, observaciones_envio "+
		"FROM envios_revista er " +
		"WHERE ((er.id_solicita = ?))"
	;
	private int        id                  = -1;
	private String     falta               = null;
	private int        logo                = 0;
	private int        leyenda             = 0;
	private String     observaciones_envio = null;
    /**
     * The protected constructor runs recuperaDatos before setDataSource can be called, so the
     * initial read and any insert always use this initial value. The private constructor ignores
     * this field and calls the parameterless conectar.
     */
    private String dataSource = "";
	/**
	 * True when envios_revista has no row for id.
	 */
	private boolean esNuevo;
	
	/**
	 * Filled only when the protected constructor finds an existing row. It stays null for newly
	 * inserted rows and for objects built by getInstance.
	 */
	private Map<Integer,Object> listEnviosMensuales = null;

	/**
	 * Crea o lee de la BBDD los datos de envíos de revistas de una solicitud
	 * @param sol Solicitud de la que se quieren conocer los datos
	 * @throws SQLException
	 * @throws NamingException
	 */
	protected EnviosRevistas(Solicitud sol) throws SQLException, NamingException {
		recuperaDatos(sol.getId());		
	}
	private void recuperaDatos(int idSol)throws SQLException, NamingException{
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			conexion=Conexiones.conectar(dataSource);
			p=conexion.prepareStatement(SELECT);
			p.setInt(1, idSol);

			rs=p.executeQuery();
			// id is set before the row check so that inserta can use it for the new row.
			id=idSol;
			EnviosMensualRevista enviosMensuales=null;
			if (rs.next()) {
				falta                   =rs.getString("falta");
				logo                    =rs.getInt("logo");
				leyenda                 =rs.getInt("leyenda");
				observaciones_envio     =rs.getString("observaciones_envio");
				//
				//	Carga los envíos mensuales
				//
				esNuevo=false;
				// The monthly deliveries are loaded only for an existing row.
				enviosMensuales = new EnviosMensualRevista(id);
				listEnviosMensuales = enviosMensuales.getListadoEnviosMensuales();
			}
			else {
				esNuevo=true;
			}
		}
		finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		// The insert runs after the finally block, so the read connection is already released and
		// inserta opens its own.
		if (esNuevo){
			inserta();
		}
	}
	/**
	 * When reached from recuperaDatos, every field still holds its default, so the new row gets
	 * nulls in the text columns and 0 in logo and leyenda.
	 */
	private void inserta() throws SQLException, NamingException{
		if (! esNuevo) throw new SQLException("Error al insertar. Esta solicitud ya está en envios_revistas");
		Connection conexion=null;
		PreparedStatement p=null;
		try {
			StringBuffer sql=new StringBuffer();
			sql.append("INSERT INTO envios_revista (id_solicita, falta, logo, ");
			sql.append(" leyenda, observaciones_envio) ");
			sql.append(" VALUES ");
			sql.append(" (?, ?, ?, ?, ?)");
			conexion=Conexiones.conectar(dataSource);
			p=conexion.prepareStatement(sql.toString());
			p.setInt(1, id);
			if (falta != null) p.setString(2, falta); else p.setNull(2, java.sql.Types.VARCHAR);
			// On insert, any positive value is stored as 1. For example, a logo of 3 is written as
			// 1, whereas actualizaBdD would write 3.
			if ( logo > 0)     p.setInt(3, 1);        else p.setInt(3, 0);
			if ( leyenda > 0)  p.setInt(4, 1);        else p.setInt(4, 0);
			if ( observaciones_envio != null)    p.setString(5, observaciones_envio); else p.setNull(5, java.sql.Types.VARCHAR);
			p.executeUpdate();
			// The flag is cleared only after executeUpdate succeeds; if the insert throws, esNuevo
			// stays true.
			esNuevo=false;
		}
		finally {
			Conexiones.desconectar(conexion, p);
		}
	}
	protected void elimina() throws SQLException, NamingException{
		if (id > 0){
			//  Usar esqueleto SP ELIMINA_JUSTIFICACION_REVISTA
			Connection conexion=null;
			PreparedStatement p=null;
			try {
				conexion=Conexiones.conectar(dataSource);
			    CallableStatement cstmt = null; 
			    // p and cstmt refer to the same statement, so the finally block closes the
			    // callable statement through p.
			    p=cstmt=conexion.prepareCall("{?= call ELIMINA_JUSTIFICACION_REVISTA (?)}");
			    cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			    cstmt.setInt(2, id);			    
			    cstmt.execute(); 			    
			    // The procedure reports failure through the text in out parameter 1; null or an
			    // empty string is treated as success.
			    String error = cstmt.getString(1);
			    if(error==null || error.equals("")) {
			    	// no error
			    	// Fields are reset only after the procedure reports success, so the object
			    	// keeps its id and state when the delete fails.
			    	id = -1;
			    	// With esNuevo true again, any later actualizaBdD on this object throws.
			    	// inserta is only reached from recuperaDatos, so the object cannot recreate
			    	// the row.
			    	esNuevo=true;
			    	// Text fields are reset to empty strings, not null. If inserted later, the row
			    	// would therefore carry empty strings instead of SQL NULL.
			    	this.setFalta("");
			    	this.setObservaciones_envio("");
			    	this.setLeyenda(0);
			    	this.setLogo(0);
			    }else{
				    throw new SQLException("Error al eliminar los envios revista.");
			    }
			}
			finally {
				Conexiones.desconectar(conexion, p);
			} 
		}else{
			// An id of zero or less, including the -1 left by a previous successful delete, makes
			// a second call fail here.
			throw new SQLException("Error al eliminar. No existe el ID indicado en las Solicitudes Concedidas");
		}
	}
	/**
	 * Actualiza envíos de revistas con los datos indicados
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void actualizaBdD() throws SQLException, NamingException{
		if (esNuevo) throw new SQLException("Error al actualizar. Esta solicitud todavia no ha sido propuesta");
		Connection conexion=null;
		PreparedStatement p=null;
		try {
			StringBuffer sql=new StringBuffer();

			sql.append("UPDATE envios_revista SET  falta=?, logo=?, leyenda=?, ");
			sql.append(" observaciones_envio=? ");
			sql.append(" WHERE id_solicita = ?");
			conexion=Conexiones.conectar(dataSource);
			p=conexion.prepareStatement(sql.toString());
			if (falta != null) p.setString(1, falta); else p.setNull(1, java.sql.Types.VARCHAR);
			// Positive values are written as they are; zero or negative values are written as 0.
			// For example, -2 becomes 0.
			if ( logo > 0)     p.setInt(2, logo);        else p.setInt(2, 0);
			if ( leyenda > 0)  p.setInt(3, leyenda);        else p.setInt(3, 0);
			if ( observaciones_envio != null)    p.setString(4, observaciones_envio); else p.setNull(4, java.sql.Types.VARCHAR);
			p.setInt(5, id);
			p.executeUpdate();
		}
		finally {
			Conexiones.desconectar(conexion, p);
		}


	}	
	/**
	 * Lee de la BBDD los datos de envíos de revistas de la solicitud indicada.
	 * @param id
	 * @throws SQLException
	 * @throws NamingException
	 */
	private EnviosRevistas(Integer id) throws SQLException, NamingException{
		// Reads the row without inserting one and without loading the monthly deliveries. A null
		// id throws NullPointerException on intValue.
		Connection c=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			c=Conexiones.conectar();
			p=c.prepareStatement(SELECT);
			p.setInt(1, id.intValue());

			rs=p.executeQuery();
			if (rs.next()) {
				falta                   =rs.getString("falta");
				logo                    =rs.getInt("logo");	
				leyenda                 =rs.getInt("leyenda");
				observaciones_envio     =rs.getString("observaciones_envio");
				esNuevo=false;
			}
			else {
				esNuevo=true;
			}
		}
		finally {
			Conexiones.desconectar(c, p, rs);
		}
		// id is assigned even when no row was found; getInstance then discards the object.
		this.id=id;
	}
	/**
	 * Unlike the protected constructor, this never creates a row: a missing row gives null.
	 */
	public static EnviosRevistas getInstance(Integer id) throws SQLException, NamingException {
		EnviosRevistas res=new EnviosRevistas(id);
		if(res.esNuevo) res=null;
		return res;
	}	
	public void setDataSource(String dataSource){
		this.dataSource = dataSource;
	}
	public String getFalta() {
 		return falta ;
 	}	
	public void setFalta(String falta) {
 		this.falta=falta;
 	}	
	public int getId() {
 		return id ;
 	}	
	public void setId(int id) {
 		this.id=id;
 	}	
	public int getLeyenda() {
 		return leyenda ;
 	}	
	public void setLeyenda(int leyenda) {
 		this.leyenda=leyenda;
 	}	
	public int getLogo() {
 		return logo ;
 	}	
	public void setLogo(int logo) {
 		this.logo=logo;
 	}	
	public String getObservaciones_envio() {
 		return observaciones_envio ;
 	}	
	public void setObservaciones_envio(String observaciones_envio) {
 		this.observaciones_envio=observaciones_envio;
 	}
	public Map<Integer,Object> getListEnviosMensuales() {
		return listEnviosMensuales;
	}

	public void setListEnviosMensuales(Map<Integer,Object> listEnviosMensuales) {
		this.listEnviosMensuales = listEnviosMensuales;
	}
}
