/*
 * Stores and reads the single Justificante row of an asiento, which holds a fichero string, keyed
 * by the asiento's id instead of a generated key. The id must be supplied before saving, normally
 * through setAsiento, and getAsiento resolves it back to an Asiento on each call. Each operation
 * takes a connection from Conexiones and releases it in a finally block with the commit flag,
 * except save(Connection), which uses the caller's. The write methods that open their own
 * connection roll back on an SQLException before rethrowing it.
 */
package es.elvoro.util.registro.dao;

import java.security.SignatureException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Esta clase representa un asiento firmado por nosotros.
 */
public final class Justificante implements DAO
{
    static final private String sqlDelete = "DELETE FROM Justificante WHERE Asiento_id = ?";
    static final private String sqlUpdate = "UPDATE  Justificante SET fichero=? WHERE Asiento_id = ?";
    static final private String sqlLoad = "SELECT fichero FROM  Justificante WHERE Asiento_id = ?";
    static final private String sqlInsert = "INSERT INTO Justificante  (asiento_id, fichero) "+
    	" VALUES (?, ?)";

    /**
     * Holds the asiento_id of the owning asiento, which is the table's key.
     */
    private Integer id;
    private String fichero;

    public Integer getId(){
		return id;
    }
    public String getFichero()
    {
    	return fichero;
    }
    private void setId(Integer id){
	this.id = id;
    }
    public void setFichero(String fichero)
    {
    	this.fichero = fichero;
    }
    private Justificante(){}
    
    /**
     * A null id returns an empty instance; any other id is loaded straight away, so a missing row
     * raises the RuntimeException from load.
     */
    protected static Justificante getInstance(Integer id) throws SQLException, SignatureException
    {
    	Justificante res = new Justificante();
		if(id != null)
		{
		    res.setId(id);
		    res.load(false);
		}
		return res;
    }
    
    public void delete(boolean commit) throws SQLException{
		if (getId() == null) throw new NullPointerException("Imposible eliminar un justificante sin conocer su id");
		Connection c = null;
		PreparedStatement p = null;
		try{
		    c = Conexiones.getConnection();
		    p =c.prepareStatement(sqlDelete);
		    p.setInt(1, getId());
		    p.executeUpdate();
		}catch(SQLException sqle){
		    // Si salta un error hacemos un rollback a la ultima gestion
			Conexiones.rollback(c);
		    throw sqle;
		}finally{		
		    Conexiones.desconectar(c, p, commit);
		}				
    }
    public void load(boolean commit) throws SQLException{
		if (getId() == null) throw new NullPointerException("Imposible cargar un justificante sin conocer su id");
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try{
		    c = Conexiones.getConnection();
		    p =c.prepareStatement(sqlLoad);
		    p.setInt(1, getId());
		    rs = p.executeQuery();
		    if(rs.next()){
		    	setFichero(rs.getString(1));
		    }else{
		    	throw new RuntimeException("No se ha encontrada ningún justificante con el id " + getId());
		    }
		}finally{
		    Conexiones.desconectar(c, p, rs, commit);
		}
    }
    /**
     * Inserts on the caller's connection; only the statement is released, so commit and rollback
     * are left to the caller.
     */
    public void save(Connection c)
    	throws SQLException 
    {
	// The key must already be set here, since the row is stored under the asiento's id rather than
	// a generated one.
	if (getId() == null) throw new NullPointerException("Imposible insertar un justificante que ya existe: " + getId());
	CallableStatement p = null;
	try{
	    p =c.prepareCall(sqlInsert);
	    p.setInt(1, getId().intValue());
	    p.setString(2, getFichero());
	    p.executeUpdate();
	}finally{		
	    Conexiones.desconectar(p);
	}
    }
    public void save(boolean commit) throws SQLException
    {
	if (getId() == null) throw new NullPointerException("Imposible insertar un justificante que ya existe: " + getId());
	Connection c = null;
	CallableStatement p = null;
	try{
	    c = Conexiones.getConnection();
	    p =c.prepareCall(sqlInsert);
	    p.setInt(1, getId().intValue());
	    p.setString(2, getFichero());
	    p.executeUpdate();
	}catch(SQLException sqle){
	    // Si salta un error hacemos un rollback a la ultima gestion
		Conexiones.rollback(c);
	    throw sqle;
	}finally{		
	    Conexiones.desconectar(c, p, commit);
	}
    }
    public void update(boolean commit) throws SQLException
    {
	if (getId() == null) throw new NullPointerException("Imposible actualizar un Justificante que no existe");
	Connection c = null;
	PreparedStatement p = null;
	try{
	    c = Conexiones.getConnection();
	    p =c.prepareStatement(sqlUpdate);
	    p.setString(1, getFichero());
	    // Only the fichero column changes; the row is found by the asiento id.
	    p.setInt(2, getId());
	    p.executeUpdate();
	}catch(SQLException sqle){
	    // Si salta un error hacemos un rollback a la ultima gestion
		Conexiones.rollback(c);
	    throw sqle;
	}finally{
	    Conexiones.desconectar(c, p, commit);
	}				
    }
    public void setAsiento(Asiento asiento)
    {
    	// Copies the asiento's id, so the asiento must not be null; one without an id leaves this
    	// id null and a later save then throws.
    	this.setId(asiento.getAsiento_id());
    }
    public Asiento getAsiento() throws SQLException
    {
    	// Nothing is cached: each call goes through Asiento.getInstance with the stored id.
    	return Asiento.getInstance(getId());
    }
}
