/*
 * Maps rows of the Fichero table, each a document path and a concept linked to one Asiento, to
 * objects that read and write themselves through JDBC. Instances come from getInstance, either by
 * id, which loads the row at once, or by asiento, which fetches all its rows in one query. A new
 * instance gets its id from the insert in save, after which update and delete can run. The
 * database methods take a connection from Conexiones and release it in a finally block, passing
 * the commit flag on, except the Connection overload of save, which uses the caller's connection.
 * writeTo copies the stored file to a stream and getFicheroType converts the object to the
 * FicheroType model.
 */
package es.elvoro.util.registro.dao;

import es.elvoro.registro.electronico.FicheroType;
import es.elvoro.registro.electronico.impl.MCUFichero;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Esta clase representa un documento cualquiera asociado a un asiento
 */
public final class Fichero implements DAO, Comparable<Fichero>
{
    static final private String sqlLoad = "SELECT asiento_id, fichero, concepto FROM  Fichero WHERE Fichero_id = ?";
    static final private String sqlUpdate = "UPDATE  Fichero SET fichero=?, concepto=? WHERE fichero_id = ? AND asiento_id = ?";
    /**
     * The insert is passed through Conexiones.prepareCall with the key column name, so it runs as
     * a callable statement whose fourth parameter returns the generated fichero_id.
     */
    static final private String sqlInsert = Conexiones.prepareCall(
    	"INSERT INTO Fichero  (asiento_id, fichero, concepto)" +
    		" VALUES (?, ?, ?)",
    	"fichero_id");
    static final private String sqlDelete = "DELETE FROM Fichero WHERE fichero_id = ? AND asiento_id = ?";
    static final private String findByAsiento = "SELECT fichero_id, fichero, concepto FROM Fichero "
	+" WHERE asiento_id = ?";

    /**
     * Null until the row is loaded or inserted; both save methods refuse a non-null id, while
     * load, update and delete refuse a null one.
     */
    private Integer fichero_id;
    private String ruta;
    private Asiento asiento;
    private String concepto;
	
    public Integer getFichero_id(){
		return fichero_id;
    }
    public String getRuta(){
		return ruta;
    }
    public Asiento getAsiento(){
		return asiento;
    }
    public String getConcepto(){
		return concepto;
    }
    private void setFichero_id(Integer id){
		this.fichero_id = id;
    }
    public void setRuta(String ruta){
		this.ruta = ruta;
    }
    public void setAsiento(Asiento asiento){
		this.asiento = asiento;
    }
    public void setConcepto(String concepto){
		this.concepto = concepto;
    }
    private Fichero(){}
    private Fichero(Integer idFichero, Asiento asiento, String ruta, String concepto){
		setFichero_id(idFichero);
		setAsiento(asiento);
		setRuta(ruta);
		setConcepto(concepto);
    }
    /**
     * A null id gives an empty, unsaved instance; any other id is loaded at once, so an unknown id
     * ends in the NullPointerException thrown by load.
     */
    public static Fichero getInstance(Integer id)throws SQLException{
	Fichero res = new Fichero();
	if(id != null){
	    res.setFichero_id(id);
	    res.load(false);
	}
	return res;
    }
	
    /**
     * Runs one query and builds each Fichero through the private constructor, so no row is
     * reloaded and all of them share the given asiento object; an asiento with no files gives an
     * empty list.
     */
    public static List<Fichero> getInstance(Asiento asiento) throws SQLException{
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Fichero> res = new ArrayList<Fichero>();
		try{
		    c = Conexiones.getConnection();
		    p = c.prepareStatement(findByAsiento);
		    p.setInt(1, asiento.getAsiento_id());
		    rs = p.executeQuery();
		    while(rs.next()){
				Integer id = rs.getInt(1);
				String ruta = rs.getString(2);
				String concepto = rs.getString(3);
				Fichero f = new Fichero(id, asiento, ruta, concepto);
				res.add(f);
		    }
	    }finally{
	    	Conexiones.desconectar(c, p, rs, false);
	    }
	    return res;
    }

    public void load(boolean commit) throws SQLException{
		if (getFichero_id() == null) throw new NullPointerException("No se puede cargar un fichero sin conocer su id");
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try{
		    c = Conexiones.getConnection();
		    p = c.prepareStatement(sqlLoad);
		    p.setInt(1, getFichero_id());
		    rs = p.executeQuery();
		    if(rs.next())
		    {
				int asientoID = rs.getInt(1);
				// An asiento already attached with an id is kept as it is; only a missing one is
				// looked up from the row's asiento_id.
				if(getAsiento() == null || getAsiento().getAsiento_id() == null) setAsiento(Asiento.getInstance(asientoID));
				setRuta(rs.getString(2));
				setConcepto(rs.getString(3));

		    }else throw new NullPointerException("No se encontro el fichero: " + getFichero_id());
		}finally{
		    Conexiones.desconectar(c, p, rs, commit);
		}
    }
    /**
     * Works inside the caller's connection: only the statement is released here and no rollback is
     * done on failure, so commit and rollback are left to the caller.
     */
    public void save(Connection c) throws SQLException{
		if (getFichero_id() != null) throw new RuntimeException("Imposible guardar un fichero que ya existe");
		CallableStatement p = null;
		try{
			p =c.prepareCall(sqlInsert);
		    // An asiento with an id must be set before saving, since the row's foreign key is read
		    // from it.
		    p.setInt(1, getAsiento().getAsiento_id());
		    p.setString(2, getRuta());
		    p.setString(3, getConcepto());
		    p.registerOutParameter(4, Types.NUMERIC, 35);
		    p.executeUpdate();
		    // The generated key comes back in the out parameter registered as index 4, after the
		    // three insert values.
		    setFichero_id(p.getInt(4));
		}finally{		
		    Conexiones.desconectar(p);
		}
    }
    /**
     * Same insert as the Connection overload, but on a connection of its own, rolling back before
     * any SQLException is rethrown.
     */
    public void save(boolean commit) throws SQLException{
		if (getFichero_id() != null) throw new RuntimeException("Imposible guardar un fichero que ya existe");
		Connection c = null;
		CallableStatement p = null;
		try{
		    c = Conexiones.getConnection();
		    p =c.prepareCall(sqlInsert);
		    p.setInt(1, getAsiento().getAsiento_id());
		    p.setString(2, getRuta());
		    p.setString(3, getConcepto());
		    p.registerOutParameter(4, Types.NUMERIC, 35);
		    p.executeUpdate();
		    setFichero_id(p.getInt(4));
		}catch(SQLException sqle){
		    // Si salta un error hacemos un rollback a la ultima gestion
			Conexiones.rollback(c);
		    throw sqle;
		}finally{		
		    Conexiones.desconectar(c, p, commit);
		}
    }
    public void update(boolean commit) throws SQLException{
		if (getFichero_id() == null) throw new NullPointerException("Imposible actualizar un fichero que no existe");
		Connection c = null;
		PreparedStatement p = null;
		try{
		    c = Conexiones.getConnection();
		    p = c.prepareStatement(sqlUpdate);
		    p.setString(1, getRuta());
		    p.setString(2, getConcepto());
		    p.setInt(3, getFichero_id());
		    // Both keys go into the WHERE clause, so if the attached asiento differs from the
		    // stored one no row matches; the returned row count is not checked.
		    p.setInt(4, getAsiento().getAsiento_id());
		    p.executeUpdate();
		}catch(SQLException sqle){
		    // Si salta un error hacemos un rollback a la ultima gestion
			Conexiones.rollback(c);
		    throw sqle;
		}finally{
		    Conexiones.desconectar(c, p, commit);
		}				
    }
    public void delete(boolean commit) throws SQLException{
		if (getFichero_id() == null) throw new NullPointerException("Imposible actualizar un fichero que no existe");
		Connection c = null;
		PreparedStatement p = null;
		try{
		    c = Conexiones.getConnection();
		    p = c.prepareStatement(sqlDelete);
		    p.setInt(1, getFichero_id());
		    // As in update, the row is deleted only when it belongs to the attached asiento.
		    p.setInt(2, getAsiento().getAsiento_id());
		    p.executeUpdate();
		}catch(SQLException sqle){
		    // Si salta un error hacemos un rollback a la ultima gestion
			Conexiones.rollback(c);
		    throw sqle;
		}finally{
		    Conexiones.desconectar(c, p, commit);
		}				
    }
    @Override
    public boolean equals(Object obj){
		// Two different instances without an id are never equal.
		return obj == this || obj != null && obj instanceof Fichero &&
		    	getFichero_id() != null && ((Fichero) obj).getFichero_id() != null &&
		    	getFichero_id().equals(((Fichero) obj).getFichero_id());
    }
    @Override
    public int hashCode(){
	// Matches equals: instances with the same id hash alike, and every instance without an id
	// hashes as the string "FicheroDAO:0".
	Integer id = getFichero_id();
	String strHash = "FicheroDAO:" +(id == null ? 0 : id.hashCode());
	return strHash.hashCode();
    }
    /**
     * Orders by id, with a null argument and unsaved instances placed after saved ones: ids 3 and
     * 7 give a negative result, while id null against id 5 returns 1.
     */
    public int compareTo(Fichero t) {
    	if (t == null) return -1;
    	if (this.equals(t)) return 0;
		Integer i1 = getFichero_id();
		Integer i2 = t.getFichero_id();
		// Reference comparison, reached by two null ids; equal ids held in distinct Integer
		// objects were already caught by equals above.
		if (i1 == i2) 
			return 0;
			else if (i1 != null && i2 != null) 
				return i1.compareTo(i2);
				else 
					if (i1 == null) return 1;
					else return -1;
    }
    
    public void writeTo(OutputStream out) throws IOException{
    	FileInputStream fis = null;
    	try{
    		// The whole file is read into memory before anything is written, so out receives
    		// nothing if reading fails partway.
    		fis = new FileInputStream(getRuta());
    		BufferedInputStream bis = new BufferedInputStream(fis, 512);
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		int bit = -1;
    		while ((bit = bis.read()) != -1)
    			baos.write(bit);
    		bis.close();
    		baos.writeTo(out);
    	}finally{
    		// Any error while closing is ignored, so it cannot replace an exception thrown in the
    		// try block.
    		try{ fis.close(); } catch (Throwable t){}
    	}
    }
    
	public FicheroType getFicheroType()
	{
		// The asiento must be set, since its id is copied into the MCUFichero instance.
		FicheroType ft = new MCUFichero();
		ft.setAsientoId(asiento.getAsiento_id());
		ft.setDescripcion(getConcepto());
		ft.setFicheroId(fichero_id);
		ft.setRutaAndNombre(ruta);
	
		return ft;
	}
    
}
