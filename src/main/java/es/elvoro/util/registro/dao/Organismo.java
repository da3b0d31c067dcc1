/*
 * Keeps every Organismo row in a static, synchronized sorted set filled once when the class is
 * initialised, and serves lookups by id or by name from that set instead of the database. Writes
 * go to the database first and then touch the set: save adds the new object once its generated id
 * is known, and delete removes it. A name change goes through Estado.reordena, because the name is
 * the set's sort key. compareTo, ordering by name then id, decides where each entry sits, while
 * equals and hashCode use only the id.
 */
package es.elvoro.util.registro.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Esta clase representa un organismo
 */
public final class Organismo implements DAO,Comparable<Organismo>
{
	private static final String sqlLoad = "SELECT nombre FROM Organismo WHERE organismo_id = ?";
    /**
     * Passed through Conexiones.prepareCall with the key column, so save reads the generated id
     * from the second parameter.
     */
    private static final String sqlInsert = Conexiones.prepareCall("INSERT INTO Organismo (nombre) VALUES (?)", "organismo_id");
    private static final String sqlUpdate = "UPDATE Organismo SET nombre = ? WHERE organismo_id = ?";
    private static final String sqlDelete = "DELETE FROM Organismo WHERE organismo_id = ?";
    private static final String findOrganismos = "SELECT organismo_id, nombre FROM Organismo ";
	/**
	 * Cache of every organismo, ordered by compareTo, so by name. Two rows with the same name are
	 * ordered by id, so both keep an entry in the set.
	 */
	private static SortedSet<Organismo> organismos = null;
	
	/**
	 * If the first load fails, the error is rethrown unchecked and class initialisation fails, so
	 * the class cannot be used without a working database connection.
	 */
	static
	{
		try
		{
			inicializa();
		}catch(Throwable t)
		{
			if (t instanceof RuntimeException) throw (RuntimeException) t;
			throw new RuntimeException(t);
		}
	}
	
	private static synchronized void inicializa() throws SQLException
	{
		Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try{
            conexion = Conexiones.getConnection();
            p =conexion.prepareStatement(findOrganismos);
            rs = p.executeQuery();
            // Filled locally and assigned only at the end, so the shared field never points at a
            // half-read set.
            SortedSet<Organismo> lista = Collections.synchronizedSortedSet(new TreeSet<Organismo>());
            while(rs.next())
            {
                Organismo act = new Organismo(rs.getInt(1), rs.getString(2));
                lista.add(act);
            }
            organismos = lista;
        }finally{
            Conexiones.desconectar(conexion, p,rs, false);
        }
    }
	
    private Integer organismo_id;
    private String nombre;
    

    public Integer getOrganismo_id(){
    return organismo_id;
    }
    public String getNombre(){
    return nombre;
    }
    private void setOrganismo_id(Integer organismo_id) {
	this.organismo_id = organismo_id;
    }
    public void setNombre(String nombre) {
	// The assignment is handed to Estado.reordena together with the shared set because the name
	// decides the entry's position in it; while inicializa builds the first set, that field is
	// still null.
	Estado.reordena(organismos, this, () -> this.nombre = nombre);
    }
    private Organismo()
    {}
    
    private Organismo(Integer id, String nombre)
    {
    	this.setOrganismo_id(id);
    	this.setNombre(nombre);
    }
    /**
     * A null id gives a blank, unsaved instance; an unloaded cache or an unknown id gives null.
     * The set is ordered by name, so the id is found by a full scan under the set's lock.
     */
    public static Organismo getInstance(Integer id)
    {
    	if(id == null) return new Organismo();
    	if(organismos == null) return null;
    	synchronized (organismos)
		{
			Iterator<Organismo> it = organismos.iterator();
			Organismo act;
			while(it.hasNext())
			{
				act = it.next();
				if(id.equals(act.getOrganismo_id()))return act;
			}
		}
    	return null;
    }
    public static Organismo getInstance(String nombre)
    {
    	if(nombre == null) return null;
    	if(organismos == null) return null;
		// With two entries of the same name, the one with the lower id comes first in the set and
		// is the one returned.
		synchronized (organismos)
		{
			System.out.println("Cuantos organismos? " + organismos.size());
			Iterator<Organismo> itOrganismos = organismos.iterator();
			Organismo act;
			while(itOrganismos.hasNext())
			{
				act = itOrganismos.next();
				if (nombre.equals(act.getNombre()))return act;
			}
		}
		return null;
    }

    public void delete(boolean commit) throws SQLException
    {
	if(organismo_id == null) throw new RuntimeException("Imposible eliminar un organismo sin conocer su ID");
	Connection c = null;
	PreparedStatement p = null;
	try
	{
	    c = Conexiones.getConnection();
	    p = c.prepareStatement(sqlDelete);
	    p.setInt(1,getOrganismo_id());
	    p.executeUpdate();
	    // The set finds the entry to remove through compareTo, by name and then by id.
	    organismos.remove(this);
	}catch(SQLException sqle)
	{
	    // Si salta un error hacemos un rollback a la ultima gestion
		Conexiones.rollback(c);
	    throw sqle;
	}finally
	{
	    Conexiones.desconectar(c, p, commit);
	}		
    }

    public void load(boolean commit) throws SQLException
    {
    	if(getOrganismo_id() == null) throw new NullPointerException("No se puede recargar un Organismo sin conocer su ID");
    	Connection c = null;
    	PreparedStatement p = null;
    	ResultSet rs = null;
    	try
    	{
    		c = Conexiones.getConnection();
    		p = c.prepareStatement(sqlLoad);
    		p.setInt(1, getOrganismo_id());
    		rs = p.executeQuery();
    		// A missing row is reported as an SQLException, unlike in Fichero and Justificante.
    		if (!rs.next()) throw new SQLException("No existe el organismo " + getOrganismo_id());
    		setNombre(rs.getString(1));
    	}finally
    	{
    		Conexiones.desconectar(c, p, rs, commit);
    	}
    }

    public void save(boolean commit) throws SQLException
    {
    	if (getOrganismo_id() != null)
    		throw new RuntimeException("Imposible insertar un organismo que ya existe: "+getOrganismo_id());
    	Connection c = null;
    	CallableStatement p = null;
    	try
    	{
    		c = Conexiones.getConnection();
    		p =c.prepareCall(sqlInsert);
    		p.setString(1,getNombre());
    		p.registerOutParameter(2, Types.NUMERIC, 10);
    		p.executeUpdate();
    		// The id is stored before the object is added to the set, so the new entry is ordered
    		// by name and then by its real id.
    		this.organismo_id = p.getInt(2);
    		organismos.add(this);
    	}catch(SQLException sqle)
    	{
    		// Si salta un error hacemos un rollback a la ultima gestion
    		Conexiones.rollback(c);
    		throw sqle;
    	}finally
    	{		
    		Conexiones.desconectar(c, p, commit);
    	}	
    }

    public void update(boolean commit) throws SQLException
    {
    	if (getOrganismo_id() == null) throw new NullPointerException("Imposible actualizar un organismo sin conocer su ID");
    	Connection c = null;
    	PreparedStatement p = null;
    	try{
    		c = Conexiones.getConnection();
    		p =c.prepareStatement(sqlUpdate);
    		// Only the database row is written here; the set was already reordered when setNombre
    		// changed the name.
    		p.setString(1, getNombre());
    		p.setInt(2, getOrganismo_id());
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
    public boolean equals(Object o){
	if(o == null) {
	    return false;
	}
	if(!(o instanceof Organismo)){
	    return false;
	}
	// Objects.equals makes two instances without an id equal here, unlike in Fichero.
	return Objects.equals(this.organismo_id, ((Organismo) o).organismo_id);
    }

    public Set<Asiento> getAsientos() throws SQLException
    {
    	return Asiento.getAsientos(this);
    }
    public Set<Asiento> getAsientos(Calendar fechaMinima, Calendar fechaMaxima) throws SQLException
    {
    	return Asiento.getAsientos(this, fechaMinima, fechaMaxima);
    }
	/**
	 * Orders by name, with null names placed last; equal names are ordered by id.
	 */
	public int compareTo(Organismo t) {
		if (t == null) 
			return -1;
		String cad1 = getNombre();
		String cad2 = t.getNombre();
		// Also reached by two null names, which are then ordered by id; for example, name "A" with
		// id 3 against "A" with id 8 gives a negative result, and a null name sorts after "A".
		if (cad1 == cad2) 
			return comparaIds(t);
		else
			if (cad1 != null && cad2 != null) {
				int res = cad1.compareTo(cad2);
				return res != 0 ? res : comparaIds(t);
			}
			else 
				if (cad1 == null) return 1;
				else return -1;
	}
	private int comparaIds(Organismo t) {
		// Entries without an id go last.
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(getOrganismo_id(), t.getOrganismo_id());
	}
    /**
     * Returns the live synchronized set, not a copy; callers iterating over it should hold its
     * lock as the getInstance methods do.
     */
    public static Set<Organismo> getOrganismos()
    {
    	return organismos;
    }
	@Override
    public String toString(){
		// A saved entry prints as its id and name joined by an underscore, such as "5_Cultura"; an
		// unsaved one starts with "null".
		return getOrganismo_id() + "_" + getNombre();
	}
	@Override
	public int hashCode() {
		// Consistent with equals: equal ids give equal hashes, and all instances without an id
		// share one.
		Integer id = getOrganismo_id();
		String strHash = "OrganismoDAO:" + Objects.hashCode(id);
		return strHash.hashCode();
	}
}
