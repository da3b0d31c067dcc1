/*
 * Keeps an in-memory table of directive centres loaded from the database, together with their
 * general and sub-general directorates. The static initializer loads it when the class is first
 * used, actualizar reloads it, and the lookup methods scan the shared array linearly. Instances
 * are plain value holders filled by the loader through the constructor and setters.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;
import es.elvoro.util.registro.dao.Organismo;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

public class CentroDirectivo  implements Serializable {
	
	private static final long serialVersionUID=1L;
   /**
    * Replaced as a whole on each reload, never modified in place; volatile so readers in other
    * threads see the new array once it is assigned.
    */
   private static volatile CentroDirectivo [] centrosDirectivos=null;

   private int id_Centro;
   private String centro;
   private String descripcion;
   /**
    * These defaults apply only to instances made directly with the public constructor; the loader
    * sets all four fields from the query.
    */
   private int evaluador=0;
   private String direccionGeneral = "";
   private String subDireccionGeneral = "";
   private Long idGrupoAC = null;
		
	public int getId() {
		return id_Centro;
	}
	public String getCentro() {
		return centro;
	}
	public String getDescripcion() {
		return descripcion;
	}
	
	public CentroDirectivo(int id, String nombre, String descripcion) {
		id_Centro = id;
		centro = nombre;
		this.descripcion = descripcion;
	}
	
    /**
     * Synchronized on the class, so two reloads run one at a time; readers are not blocked and
     * keep using the previous array until the assignment at the end. On any failure the old array
     * stays in place.
     */
    private synchronized static void inicializar() throws SQLException, NamingException {
    	Connection conexion = null;
    	PreparedStatement p = null;
    	ResultSet rs = null;
    	// ORDER BY 3 sorts by nombreLargo, the third column, so the array and getListaCentros
    	// follow the long name.
    	String consulta = "SELECT id_centro, centro, nombreLargo, evaluador, dirgeneral, subdirgeneral, ID_GRUPO_AC " +
		  				  "FROM  CentroDirectivo  cd,  DireccionGeneral  dg,  SubDireccionGeneral   sg " +
		  				  "where cd.ID_SUBDIRGENERAL = sg.ID_SUBDIRGENERAL and  sg.ID_DIRGENERAL = dg.ID_DIRGENERAL  ORDER BY 3";
    	try {
    		conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			rs = p.executeQuery();
			
			Vector<CentroDirectivo> listaCentros= new Vector<CentroDirectivo>(12,1);
			int id;
			String nombre, descripcion;
			CentroDirectivo cd;
			int evaluador; 
			String direccionGeneral = ""; 
			String subdireccionGeneral = ""; 
			Long idGrupoAC = null;
			
			while(rs.next()) {
				  id = rs.getInt(1);
				  nombre = rs.getString(2);
				  descripcion = rs.getString(3);
				  evaluador = rs.getInt(4);
				  direccionGeneral = rs.getString("dirgeneral");
				  subdireccionGeneral = rs.getString("subdirgeneral");
				  // getLong returns 0 for SQL NULL, so idGrupoAC is never null for loaded centres;
				  // a missing group shows as 0.
				  idGrupoAC = Long.valueOf(rs.getLong("ID_GRUPO_AC"));
				  
			  	  cd = new CentroDirectivo(id, nombre, descripcion);
			  	  cd.setEvaluador(evaluador);
			  	  cd.setDireccionGeneral(direccionGeneral); 
			  	  cd.setSubDireccionGeneral(subdireccionGeneral); 
			  	  cd.setIdGrupoAC(idGrupoAC);

			  	  listaCentros.add(cd);
			}
			listaCentros.trimToSize();
			CentroDirectivo[] nuevos = new CentroDirectivo[listaCentros.size()];
			listaCentros.toArray(nuevos);
			// Built into a local array first and published in one assignment, so no reader sees a
			// half-filled table.
			centrosDirectivos = nuevos;
    	} finally {
    		Conexiones.desconectar(conexion,p,rs);
    	}
	}
    
    
	public static CentroDirectivo getInstance(int id) {
       	return buscar(id);	
    }
	
	public static CentroDirectivo getInstance(String centro) {
       	return buscar(centro);	
    }
	
	/**
	 * Matches through equals(Object), which routes an Organismo to a comparison of this centre's
	 * descripcion with the organismo's name; the first match in long-name order wins, and a null
	 * argument gives null.
	 */
	public static CentroDirectivo getInstance(Organismo org) {
		if (org != null){
			for (CentroDirectivo centro : centrosDirectivos) {
				if ( centro.equals(org))
					return centro;
			}
		}
		return null;
	}
	
	/**
	 * Unlike the name lookup, an unknown or non-positive code throws instead of returning null;
	 * e.g. buscar(0) throws without scanning.
	 */
	private static CentroDirectivo buscar(int cod) {
		if (cod > 0) {
			for (int i=0;i<centrosDirectivos.length;i++) {
				if (centrosDirectivos[i].id_Centro == cod) {
					return centrosDirectivos[i];
				}
			}
		}
		throw new NoSuchElementException("No existe el código del centro directivo: "+cod);
	}
	
	private static CentroDirectivo buscar(String centro) {
		if (centro != null){
			for (int i=0; i<centrosDirectivos.length; i++) {
				// Case-insensitive match on the short name; a null argument or no match returns
				// null.
				if (centrosDirectivos[i].centro.equalsIgnoreCase(centro)) {
					return centrosDirectivos[i];
				}
			}
		}
		return null;
	}
	
	public static CentroDirectivo [] getCentros() {
		return centrosDirectivos;
	}
	
	public static Enumeration<CentroDirectivo> getListaCentros() {
	    return new EnumerationArray(centrosDirectivos);
	}
	
	private boolean equals(CentroDirectivo cd) {
		if (id_Centro == cd.id_Centro){
			return true;
		} else
        	return false;
	}
	
	private boolean equals(Organismo o){
		return getDescripcion().equals(o.getNombre());
	}
	
	/**
	 * Two centres are equal when their ids match; an Organismo matches by its name against this
	 * centre's descripcion.
	 */
	public boolean equals(Object obj) {
        if (obj == null)
            return false;
        
        if (obj instanceof CentroDirectivo)
        	return equals((CentroDirectivo)obj);
        
        if (obj instanceof Organismo)
        	return equals((Organismo)obj);
        
        return false;
	}
	
	public static void actualizar() throws SQLException, NamingException {
		inicializar();
	}
	
	
	public int getEvaluador() {
		return evaluador;
	}
	public void setEvaluador(int evaluador) {
		this.evaluador = evaluador;
	}
	public String getDireccionGeneral() {
		return direccionGeneral;
	}
	public void setDireccionGeneral(String direccionGeneral) {
		this.direccionGeneral = direccionGeneral;
	}
	public String getSubDireccionGeneral() {
		return subDireccionGeneral;
	}
	public void setSubDireccionGeneral(String subDireccionGeneral) {
		this.subDireccionGeneral = subDireccionGeneral;
	}
	public void setIdGrupoAC(Long idGrupoAC) {
		this.idGrupoAC = idGrupoAC;
	}
	public Long getIdGrupoAC() {
		return idGrupoAC;
	}
	
	static {
		// A load failure here is rethrown unchecked, which makes class initialisation fail, so the
		// class cannot be used in this class loader afterwards.
		try {
    		inicializar();
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			} else {
				throw new RuntimeException(t);
			}
		}
    }
	
}
