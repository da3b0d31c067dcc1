/*
 * Loads every province, ordered by name, into a static array on first use of the class, and
 * resolves instances by numeric code or exact name through linear scans. actualizar reruns the
 * load. The new array is filled first and then published through the volatile field in one
 * assignment, so readers see either the old or the new complete array. A reload replaces the
 * instances, so equality compares codes rather than identity.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

public class Provincia {
	private int cp;
	private String nombre;
	/**
	 * Volatile so that an array published by actualizar is seen by other threads, since the
	 * lookups take no lock.
	 */
	private static volatile Provincia[] provincias = null;

	static {
		try{
			inicializar();
		}catch (Throwable t){
			if( t instanceof RuntimeException )
				throw (RuntimeException)t;
			throw new RuntimeException("Error inicializando provincias",t);
		}
	}

	private static synchronized void inicializar() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

	    try{
	        String from = " Provincia ";
	        // ORDER BY 2 sorts on the second selected column, the province name.
	        String consulta = "SELECT cp, provincia" +
	        			" FROM " + from + " ORDER BY 2";

			ArrayList<Provincia> lista = new ArrayList<Provincia>();
	
	        conexion = Conexiones.conectar();
	        p = conexion.prepareStatement(consulta);
	
	        rs = p.executeQuery();
	
	        int id = 0;
			String nom = null;

	        while (rs.next()) {
	            id = rs.getInt("cp");
	            nom = rs.getString("provincia");
				lista.add(new Provincia(id, nom));
	        }
			
			lista.trimToSize();
			Provincia[] nuevas = new Provincia[lista.size()];
			lista.toArray(nuevas);
			// Assigned only once the array is filled, so a failing query leaves the previous array
			// in place.
			provincias = nuevas;
	    } finally {
	       	Conexiones.desconectar(conexion, p, rs);
	    }
	}

	private Provincia(int id, String nombre) {
		this.cp = id;
		this.nombre = nombre;
	}
	
	public static Provincia getInstance(int id) {
		return buscar( id );
	}
    
	public static Provincia getInstance( String nombre ){
		return buscar( nombre );
	}

	private static Provincia buscar(int cod) throws NoSuchElementException {
		// Codes of zero or below skip the scan and give the same NoSuchElementException as an
		// unknown code.
		if( cod > 0 ){
			for( int i=0; i < provincias.length; i++ ){
				if( provincias[i].cp == cod ){
					return provincias[i];
				}
			}
		}
        throw new NoSuchElementException(
			"No existe el código de la provincia: " + cod);
	}

	private static Provincia buscar( String nombre )throws NoSuchElementException {
		if( nombre != null ){
			for( int i=0; i < provincias.length; i++ ){
				// Exact, case-sensitive match on the stored name.
				if( provincias[i].nombre.equals(nombre) ){
					return provincias[i];
				}
			}
		}
        throw new NoSuchElementException(
			"No existe el nombre de la provincia: " + nombre );
	}

	public static Enumeration<Provincia> getListaProvincias() {
		return new EnumerationArray(provincias);
	}

	public static Provincia[] getProvincias(){
		return provincias;
	}

	public int getCP() {
		return cp;
	}

	/**
	 * Pads single-digit codes to two characters: 8 gives "08", while 28 stays "28".
	 */
	public String getStringCP(){ 
		String res = Integer.toString(cp);
		if (cp < 10)
			res = "0" + res;
		return res;
	}

	public String getNombre() {
		return nombre;
	}

	public boolean equals (Object obj) {
		if(obj == null) return false;
		if(!( obj instanceof Provincia)) return false;
		if( cp == ((Provincia)obj).cp) return true;
		return false;
	}

	public static void actualizar() throws SQLException, NamingException {
		inicializar();
	}

}
