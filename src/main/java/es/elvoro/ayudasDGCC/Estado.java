/*
 * Estado reads every row of the Estados table once, in the static initializer, into an array
 * ordered by name; later lookups scan that array and never touch the database. Any failure while
 * loading is rethrown as a RuntimeException, so the class fails to initialise. Lookup by name
 * throws NoSuchElementException when nothing matches, while lookup by id returns null. Equality
 * and ordering go by id and need positive ids on both sides.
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
	
	private int id = -1;
	private String estado = null;
	private boolean grupo;
	
	/**
	 * Filled once by inicializar. getEstados hands out this same array, so callers share it.
	 */
	private static Estado[] estados = null;
	
	static { 
		try {
			inicializar();
		} catch(Throwable t) { 
			if(t instanceof RuntimeException)
				throw (RuntimeException)t;
			throw new RuntimeException(t);
		}
	}
	
	public static Estado getInstance(int id) { 
		return buscar(id);
	}
	
	public static Estado getInstance(String cad) { 
		return buscar(cad);
	}

	private Estado(int id, String estado, boolean grupo, Boolean comision) {
		this.id = id;
		this.estado = estado;
		this.grupo = grupo;
		this.visibleComision = comision;
	}

	private static synchronized void inicializar() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try { 
			String tabla = "Estados";
			String select =	"SELECT " +
							"idEstado, estado, grupo, comision " + 
							"FROM  " + tabla + 
							" ORDER BY estado";
			// Starts with capacity 11 and grows by 1, and trimToSize runs before the copy into the
			// array.
			Vector<Estado> listaEstados = new Vector<Estado>(11,1);
			int id;
			String estado;
			boolean grupo;
			Boolean vc;
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(select);
			rs = p.executeQuery();
			while(rs.next()) { 
				id = rs.getInt(1);
				estado = rs.getString(2);
				grupo = rs.getBoolean(3);
				// getBoolean reads SQL NULL as false, so visibleComision is never null for a
				// loaded state.
				vc = Boolean.valueOf(rs.getBoolean(4));
				listaEstados.add(new Estado(id, estado, grupo, vc));
			}
			listaEstados.trimToSize();
			estados = new Estado[listaEstados.size()];
			listaEstados.toArray(estados);
		} finally { 
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	private static Estado buscar(String cad) throws NoSuchElementException { 
		if(cad!=null) { 
			for(int i=0; i<estados.length; i++)
				if((estados[i].estado).equals(cad))
					return estados[i];
		}
		throw new NoSuchElementException("No existe el nombre del estado: " + cad);
	}

	/**
	 * An id of zero or below never matches and gives null.
	 */
	private static Estado buscar(int cod) throws NoSuchElementException { 
		if(cod > 0) { 
			for(int i=0; i<estados.length; i++)
				if(estados[i].id == cod)
					return estados[i];
		}
		return null;
	}

	/**
	 * Devuelve el estado sin tratar
	 * @return El estado sin tratar
	 */
	public static Estado getEstadoSinTratar() { 
		return buscar("ST");
	}
	
	/**
	 * Devuelve el estado excluido
	 * @return El estado excluido
	 */
	public static Estado getEstadoExcluido() { 
		return buscar("Excluido");
	}
	
	public int getId() { 
		return id;
	}
	
	public String getNombreEstado() { 
		return estado;
	}
	
	public boolean getGrupo() { 
		return grupo;
	}

	public static int getNumEstados() { 
		return estados.length;
	}
	
	public static Enumeration<Estado> getListaEstados() { 
		return (new EnumerationArray(estados));
	}
	
	public static Estado[] getEstados() { 
		return estados;
	}

	private Boolean visibleComision;
	public Boolean getVisibleComision() {
		return visibleComision;
	}

	private void setVisibleComision(Boolean visibleComision) {
		this.visibleComision = visibleComision;
	}
	
	/**
	 * The TreeSet orders states by id. Returns null when no state is visible to the committee.
	 */
	public static Set getEstadosComision() { 
		Set<Estado> res = new TreeSet<Estado>();
		for(Estado e : estados) 
			if(e.getVisibleComision().booleanValue())
				res.add(e);
		return (res.size() > 0)?res:null;
	}
	
	/**
	 * A state whose id is zero or below is never equal to anything, itself included.
	 */
	public boolean equals(Object o) { 
		if(!(o instanceof Estado))
			return false;
		if(getId() <= 0)
			return false;
		if(((Estado)o).getId() <= 0)
			return false;
		return ((Integer)getId()).equals(((Estado)o).getId());
	}
	
	/**
	 * Example: ids 3 and 5 give a negative result, while an id of 0 on either side throws
	 * NullPointerException.
	 */
	public int compareTo(Estado t) {
		if(getId() <= 0 || t.getId() <= 0)
			throw new NullPointerException("No se pueden comparar estados sin conocer el ID de ambos");
		return ((Integer)(getId())).compareTo(t.getId());
	}
}
