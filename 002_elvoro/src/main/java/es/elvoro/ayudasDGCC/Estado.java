/*
 * Keeps an in-memory array of the rows of the Estados table. The array is loaded once when the
 * class initialises and is replaced as a whole by actualizar. Lookups by name or id scan that
 * array and return the shared instances. getEstados(int) instead queries FLUJOESTADOS on every
 * call and builds fresh instances for the states that can follow a given one. Equality and
 * ordering both depend on the id, and both need the id to be positive.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.naming.NamingException;

public class Estado implements Comparable<Estado> {
    private int id=-1;
    private String estado=null; 
    private int grupo;
    /**
     * Readers see either the old array or the complete new one, never a half-filled one, because
     * inicializar fills a local array and only then assigns it here.
     */
    private static volatile Estado[] estados=null;
    static {
		// A failed first load leaves estados empty. A failed reload is reported by actualizar
		// and keeps the previous array.
		try{
			inicializar();
		}
		catch(SQLException e){
			estados=new Estado[0];
		}
		catch(NamingException e){
			estados=new Estado[0];
		}
    }

    public static Estado getInstance(int id){
    	return buscar(id);
    }

    public static Estado getInstance(String cad){
    	return buscar(cad);
    }

    /**
     * The constructor is private, so instances come only from inicializar and from
     * getEstados(int).
     */
    private Estado(int id,String estado,int grupo,Boolean comision){
    	this.id=id;
    	this.estado=estado;
    	this.grupo=grupo;
    	this.visibleComision = comision;
    }

    /**
     * It is synchronized so that two reloads cannot interleave. The ORDER BY makes the cached
     * array alphabetical by name, not by id. estados is assigned only after every row has been
     * read, so an exception mid-read leaves the previous array in place.
     */
    private static synchronized void inicializar() throws SQLException, NamingException {
    	Connection conexion=null;
    	PreparedStatement p=null;
    	ResultSet rs=null;
		try{
			String select = "SELECT idEstado, estado, grupo, comision FROM  Estados  ORDER BY estado";
			Vector<Estado> listaEstados = new Vector<Estado>(11, 1);
		    conexion=Conexiones.conectar();
		    p=conexion.prepareStatement(select);
		    rs=p.executeQuery();
			int id;
			String estado;
			int grupo=-1;
			Boolean vc;
			while (rs.next()){
				id = rs.getInt(1);
				estado = rs.getString(2);
				grupo = rs.getInt(3);
				vc = rs.getBoolean(4);
				listaEstados.add(new Estado(id, estado, grupo, vc));
			}
	    	listaEstados.trimToSize();
	    	Estado[] nuevos=new Estado[listaEstados.size()];
	    	listaEstados.toArray(nuevos);
	    	estados=nuevos;
		}
		catch(SQLException e){	
			throw e;
		}
		catch(NamingException e){
			throw e;
		}
		finally{
			Conexiones.desconectar(conexion,p,rs);
		}
    }

    /**
     * Names must match exactly, including case. A null or unknown name throws
     * NoSuchElementException, whereas the int version returns null.
     */
    private static Estado buscar(String cad) throws NoSuchElementException {
	    if(cad!=null){
			for (int i=0;i<estados.length;i++){
				if (estados[i].estado.equals(cad)) return estados[i];
			}
	    }
	    throw new NoSuchElementException("No existe el nombre del estado: "+cad);
    }

    /**
     * Ids of zero or less, and ids not present in the cache, both give null instead of an
     * exception.
     */
    private static Estado buscar(int cod) throws NoSuchElementException {
		if(cod>0){
		    for(int i=0;i<estados.length;i++){
		    	if (estados[i].id==cod) return estados[i];
		    }
		    return null;
		}else{
	    	return null;  		
		}
    }
    /**
     * These getters depend on rows with these exact names existing in Estados; if one is missing,
     * the call throws NoSuchElementException.
     */
    public static Estado getEstadoSinTratar(){
    	return buscar("ST");
    }
    public static Estado getEstadoExcluido(){
    	return buscar("Excluido");
    }
    public static Estado getEstadoConcedido(){
    	return buscar("Concedido");
    }
    public static Estado getEstadoAceptado(){
    	return buscar("Aceptado");
    }
    public static Estado getEstadoDenegado(){
    	return buscar("Denegado");
    }
    public static Estado getEstadoRenuncia(){
    	return buscar("Renuncia");
    }
    
    public int getId(){return id;}
    public String getNombreEstado(){return estado;}
    public int getGrupo(){return grupo;}
    public static int getNumEstados() {return estados.length;}
    public static Enumeration<Estado> getListaEstados(){return new EnumerationArray(estados);}
    /**
     * Returns the cached array itself, so writing into its slots changes what every later lookup
     * sees.
     */
    public static Estado[] getEstados() {
    	return estados;
    }
    
    
	/**
	 * Returns null if the connection or query fails, because both exceptions are caught. It
	 * returns an empty array when the state has no outgoing transitions. The instances are new
	 * objects rather than the cached ones, but equals by id still matches them against the cache.
	 */
	public static Estado[] getEstados(int idEstadoActual) {
        //Crea flujo de estados
        Estado[] flujo_estados = (Estado[])null;   	
    	Connection conexion=null;
    	PreparedStatement p=null;
    	ResultSet rs=null;
		try{
			String select = "SELECT distinct idEstado, estado, grupo, comision FROM  Estados  e, ";
			select += " FLUJOESTADOS ";
			select += " fe where fe.IDESTADOORIG=? and fe.IDESTADOSIG=e.IDESTADO ORDER BY estado";
			Vector<Estado> listaEstados = new Vector<Estado>(11, 1);
		    conexion=Conexiones.conectar();
		    p=conexion.prepareStatement(select);
		    p.setInt(1, idEstadoActual);
		    rs=p.executeQuery();
			int id;
			String estado;
			int grupo=-1;
			Boolean vc;
			while (rs.next()){
				id = rs.getInt(1);
				estado = rs.getString(2);
				grupo = rs.getInt(3);
				vc = rs.getBoolean(4);
				listaEstados.add(new Estado(id, estado, grupo, vc));
			}
	    	listaEstados.trimToSize();
	    	flujo_estados=new Estado[listaEstados.size()];
	    	listaEstados.toArray(flujo_estados);
		}
		catch(SQLException e){	
		}
		catch(NamingException e){
		}
		finally{
			Conexiones.desconectar(conexion,p,rs);
		}
		
    	return flujo_estados;	
	}
	
	
	
	// Visibilidad del estado para la comisión
	private Boolean visibleComision;

	public Boolean getVisibleComision() {
		return visibleComision;
	}
	private void setVisibleComision(Boolean visibleComision) {
		this.visibleComision = visibleComision;
	}
	
	/**
	 * Devuelve el conjunto de estados visibles por Comisiones
	 *
	 */
	public static Set getEstadosComision(){
		// The TreeSet orders the result by compareTo, so by id. When no state is visible to the
		// commission, the method returns null rather than an empty set.
		Set<Estado> res = new TreeSet<Estado>();
		for(Estado e: estados){
			if (e.getVisibleComision()) res.add(e);
		}
		return res.size() > 0 ? res : null;
	}

	/**
	 * Two states are equal only when both ids are positive and identical; an instance with id -1
	 * is not even equal to itself.
	 */
	public boolean equals(Object o){
		if(!(o instanceof Estado)) return false;
		if(getId()<=0) return false; // Hay que conocer el ID para poder decidir igualdad
		if (((Estado) o).getId()<=0) return false; //Hay que conocer siempre el ID para poder decidir
		return Integer.valueOf(getId()).equals(((Estado) o).getId()); 
	}

	public int compareTo(Estado t) {
		if(getId()<=0||t.getId()<=0) throw new NullPointerException("No se pueden comparar estados sin conocer el ID de ambos");
		return Integer.valueOf(getId()).compareTo(Integer.valueOf(t.getId()));
	}

	/**
	 * After a reload, lookups return new instances. References held from before are no longer
	 * identical to them but still compare equal by id.
	 */
	public static void actualizar() throws SQLException, NamingException {
		inicializar();
	}

}
