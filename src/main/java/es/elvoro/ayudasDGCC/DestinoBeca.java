/*
 * DestinoBeca links a SubTipoBeca to a Destino together with the number of places offered for that
 * pair. getInstance builds the pair and load reads plazas; a missing row leaves plazas null and
 * existe false. Both list methods first collect ids over one connection and close it, then load
 * each pair, which opens a further connection for every element. Equality compares destination and
 * subtype, and the hash uses their ids.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.naming.NamingException;

public class DestinoBeca {

	private static String SELECT = 			"SELECT plazas " +
											"FROM  DestinoBeca " +
											"WHERE id_SubTipo=? AND idDestino=?";

	private static String findByDestino = "SELECT id_SubTipo " +
										  "FROM  DestinoBeca " +
					 	 		  		  "WHERE idDestino=?";
	
	private static String findBySubTipoBeca = "SELECT idDestino " +
										  "FROM  DestinoBeca " +
	 	  								  "WHERE id_SubTipo=?";

	private SubTipoBeca subTipoBeca;
	private Destino destino;
	private Integer plazas;
	/**
	 * Set by load to true only when a row for the pair was found.
	 */
	private boolean existe = false;
	
	private DestinoBeca(SubTipoBeca stb, Destino d) { 
		setSubTipoBeca(stb);
		setDestino(d);
	}
	
	public SubTipoBeca getSubTipoBeca() { 
		return subTipoBeca;
	}
	
	public Destino getDestino() { 
		return this.destino;
	}
	
	public Integer getPlazas() { 
		return this.plazas;
	}
	
	private void setSubTipoBeca(SubTipoBeca stb) { 
		subTipoBeca = stb;
	}
	
	private void setDestino(Destino d) { 
		destino = d;
	}
	
	private void setPlazas(Integer plazas) { 
		this.plazas = plazas;
	}

	public static DestinoBeca getInstance(SubTipoBeca stb, Destino d) throws SQLException, NamingException { 
		DestinoBeca res = new DestinoBeca(stb, d);
		res.load();
		return res;
	}

	/**
	 * Parameters bind the subtype first and the destination second, following the WHERE clause. A
	 * found row whose plazas is SQL NULL reads as 0 through getInt, so only a missing row leaves
	 * plazas null.
	 */
	private void load() throws SQLException, NamingException {
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try { 
			c = Conexiones.conectar();
			p = c.prepareStatement(SELECT);
			p.setInt(1, this.getSubTipoBeca().getId());
			p.setInt(2, this.getDestino().getId());
			rs = p.executeQuery(); 
			setPlazas((rs.next())?(new Integer(rs.getInt(1))):null);
			this.existe = (plazas!=null);
		} finally { 
			Conexiones.desconectar(c, p, rs);
		}
	}
	
	/**
	 * Returns null rather than an empty set when the destination has no rows. The LinkedHashSet
	 * keeps query order and drops repeated ids, and each subtype is built from its id alone.
	 */
	public static Set<DestinoBeca> getListaDestinoBeca(Destino d) throws SQLException, NamingException { 
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		Set<DestinoBeca> res = new LinkedHashSet<DestinoBeca>();
		Set<Integer> lista = new LinkedHashSet<Integer>();
		try { 
			c = Conexiones.conectar();
			p = c.prepareStatement(findByDestino);
			p.setInt(1, d.getId());
			rs = p.executeQuery(); 
			while(rs.next())
				lista.add(new Integer(rs.getInt(1)));
		} finally { 
			Conexiones.desconectar(c, p, rs);
		}
		if(lista.size() <= 0)
			return null;
		SubTipoBeca stb = null;
		for(Integer idSubTipoBeca : lista) { 
			stb = new SubTipoBeca(idSubTipoBeca);
			res.add(DestinoBeca.getInstance(stb, d));
		}
		return res;
	}
	
	/**
	 * Follows the same pattern, but each Destino is read from the database by Destino.getInstance,
	 * which returns null for an id with no Destino row.
	 */
	public static Set<DestinoBeca> getListaDestinoBeca(SubTipoBeca stb) throws SQLException, NamingException { 
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		Set<DestinoBeca> res = new LinkedHashSet<DestinoBeca>();
		Set<Integer> lista = new LinkedHashSet<Integer>();
		try { 
			c = Conexiones.conectar();
			p = c.prepareStatement(findBySubTipoBeca);
			p.setInt(1, stb.getId());
			rs = p.executeQuery(); 
			while(rs.next())
				lista.add(new Integer(rs.getInt(1)));
		} finally { 
			Conexiones.desconectar(c, p, rs);
		}
		if(lista.size() <= 0)
			return null;
		Destino d = null;
		for(Integer idDestino : lista) { 
			d = Destino.getInstance(idDestino.intValue());
			res.add(DestinoBeca.getInstance(stb, d));
		}
		return res;
	}

	public boolean equals(Object o) { 
		if(o==null)
			return false;
		if(!(o instanceof DestinoBeca))
			return false;
		return equals((DestinoBeca)o);
	}
	
	private boolean equals(DestinoBeca db) {  
		return (getDestino().equals(db.getDestino()) && getSubTipoBeca().equals(db.getSubTipoBeca()));
	}

	/**
	 * Example: destination 7 with subtype 2 gives 31*7+2 = 219, and a null part counts as 0.
	 */
	@Override
	public int hashCode() {
		int h = getDestino() == null ? 0 : getDestino().getId();
		return 31 * h + (getSubTipoBeca() == null ? 0 : getSubTipoBeca().getId());
	}
}
