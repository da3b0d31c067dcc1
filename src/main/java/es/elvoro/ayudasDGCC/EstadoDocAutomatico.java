/*
 * Caches the rows of the EstadoDocAutomatico table as an array, loaded once during class
 * initialisation and replaced as a whole by actualizar. Lookups by id or by description scan the
 * array, and both throw NoSuchElementException when nothing matches. Unlike Estado, a failed first
 * load does not leave an empty cache. The exception escapes the static initialiser, so the class
 * fails to initialise and cannot be used.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

public class EstadoDocAutomatico {
    private int id=-1;
    private String estado;
    private static volatile EstadoDocAutomatico[] estados=null;
    static {
	    try {
			inicializar();
	    }
	    catch(Throwable t) {
			// Checked exceptions cannot leave a static initialiser, so they are wrapped. The JVM
			// then reports ExceptionInInitializerError and later uses of the class fail.
			if(t instanceof RuntimeException) throw (RuntimeException)t;
			throw new RuntimeException(t);
	    }
    }
    public static EstadoDocAutomatico getInstance(int id){
    	return buscar(id);
    }
    public static EstadoDocAutomatico getInstance(String des){
    	return buscar(des);
    }
    private EstadoDocAutomatico(int id,String nombreED){
    	this.id=id;
    	this.estado=nombreED;
    }
    private static synchronized void inicializar() throws SQLException, NamingException {
    	Connection conexion=null;
    	PreparedStatement p=null;
    	ResultSet rs=null;
	    try {
			String tabla      ="EstadoDocAutomatico";
			// There is no ORDER BY, so the order of the array, and of getListaEstados, is whatever
			// the database returns.
			String select ="SELECT idEstadoDocAutomatico, descripcion FROM "+tabla;
			int id;
			String estado;
			Vector<EstadoDocAutomatico> listaEstados=new Vector<EstadoDocAutomatico>(8,1);
	    	conexion=Conexiones.conectar();
		    p=conexion.prepareStatement(select);
		    rs=p.executeQuery();
		    while (rs.next()){
		    	id   =rs.getInt(1);
		    	estado =rs.getString(2);
		    	listaEstados.add(new EstadoDocAutomatico(id, estado));
		    }
	    	listaEstados.trimToSize();
	    	EstadoDocAutomatico[] nuevos=new EstadoDocAutomatico[listaEstados.size()];
	    	listaEstados.toArray(nuevos);
	    	// The whole array is swapped only after every row has been read, so a failed reload
	    	// leaves the previous cache.
	    	estados=nuevos;
		}
		finally {
			Conexiones.desconectar(conexion,p,rs);
		}
    }
    private static EstadoDocAutomatico buscar(String cad) throws NoSuchElementException {
    	if(cad!=null){
	    	for(int i=0;i<estados.length;i++){
	    	    if (estados[i].estado.equals(cad)) return estados[i];
	    	}
    	}
    	throw new NoSuchElementException("No existe el nombre del estado de la documentación: "+cad);
    }
    /**
     * Ids of zero or less and unknown ids both throw, unlike Estado.buscar(int), which returns
     * null.
     */
    private static EstadoDocAutomatico buscar(int cod) throws NoSuchElementException {
		if (cod>0){
	    	boolean enc=false;
		   	for(int i=0;(i<estados.length)&&!enc;i++){
		       	EstadoDocAutomatico act=estados[i];
		       	if (estados[i].id==cod) return estados[i];
		   	}
		}
    	throw new NoSuchElementException("No existe el código del estado: "+cod);
    }
    public int getId() {return id;}
    public String getNombreEstado() {return estado;}
    public static Enumeration<EstadoDocAutomatico> getListaEstados() {return new EnumerationArray(estados);}
    /**
     * These depend on rows whose description matches these strings exactly.
     */
    public static EstadoDocAutomatico getEstadoAutCompleta(){return buscar("Documentación completa");}
    public static EstadoDocAutomatico getEstadoAutIncompleta(){return buscar("Documentación incompleta");}
    public static EstadoDocAutomatico getEstadoAutPorRevisar(){return buscar("Documentación sin revisar");}
    /**
     * Only the id is compared, so two instances with the same id are equal even if their
     * descriptions differ.
     */
    public boolean equals(Object obj){
        if(obj==null) return false;
        if(!(obj instanceof EstadoDocAutomatico)) return false;
        if(id==((EstadoDocAutomatico)obj).id) return true;
        return false;
    }
	public static void actualizar() throws SQLException, NamingException {
        inicializar();
    }

	public String getEstado() {
		return estado;
	}

	/**
	 * Instances from getInstance are the shared cached objects, so these setters change what every
	 * later lookup by name or id finds.
	 */
	public void setEstado(String estado) {
		this.estado = estado;
	}
	public void setId(int id){
		this.id = id;
	}
}
