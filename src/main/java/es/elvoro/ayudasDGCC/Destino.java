/*
 * Destino loads a named destination from the Destino table by id and answers two questions: which
 * destinations go with an application, and which granted applications fill a destination for a
 * given subtype. Each query opens its own connection through Conexiones and releases it in
 * finally. Objects are only built after that release, so the nested getInstance calls never hold
 * two connections at once. getPlazasLibres combines getListaSolicitudes with the places stored in
 * DestinoBeca to give the remaining places. Equality uses the id, while ordering uses the name.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.logs.MCULogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

public class Destino implements Comparable<Destino> { 
	
	private static String SELECT = 	"SELECT destino " +
									"FROM  Destino " +
									"WHERE idDestino=?";

	/**
	 * Joins the application to its subtype and to that subtype's DestinoBeca rows, so it yields
	 * every destination offered for the subtype the application asked for, not only a granted one.
	 */
	private static String findByIDSolicita = "SELECT db.idDestino " +
											 "FROM  DestinoBeca  db, " +
											 "      SubTipoBeca  stb, " +
											 "      SolicitaBeca  sb " +
									  		 "WHERE ( (sb.id_solicita=?) AND " + 
									  		 "        (stb.id_subTipo = sb.id_subtipo) AND " +
									  		 "        (stb.id_subTipo = db.id_subTipo) " +
									  		 "      )";

/**
 * Finds the SolicitaConcedidas rows whose destination and application subtype match both
 * parameters. The subtype is bound first and the destination second.
 */
private static String findByIDSubTipoBeca = "SELECT sc.id_solicita " +
											 "FROM  DestinoBeca  db, " +
											 "      SolicitaConcedidas  sc, " +
											 "      SolicitaBeca  sb " +
									  		 "WHERE (  " +
									  		 "        (sc.id_solicita = sb.id_solicita) AND " +
									  		 "        (sb.id_subtipo = db.id_subtipo) AND " +
									  		 "        (sc.iddestino = db.iddestino) AND " +
									  		 "        (db.id_subtipo = ?) AND " +
									  		 "        (db.iddestino=?) " + 
									  		 "      )";

	private Integer id = null;
	private String destino = null;

	private Destino(int id, String destino) { 
		this.id = id;
		this.destino = destino;
	}
	
	/**
	 * Returns null when no row has the id; otherwise the object carries the given id and the name
	 * read from the row.
	 */
	public static Destino getInstance(int id) throws SQLException, NamingException { 
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try { 
			c = Conexiones.conectar();
			p = c.prepareStatement(SELECT); 
			p.setInt(1, id);
			rs = p.executeQuery(); 
			return (rs.next())?(new Destino(id, rs.getString(1))):null;
		} finally { 
			Conexiones.desconectar(c, p, rs);
		}
	}
	
	public int getId() { 
		return id;
	}
	
	public String getNombreDestino() { 
		return destino;
	}
	
	public boolean equals(Object o) { 
		if(o==null)
			return false;
		if(!(o instanceof Destino))
			return false;
		// Two destinations are equal when their ids match, whatever their names.
		return ((Integer)getId()).equals(((Destino)o).getId());
	}

	/**
	 * Equal ids give 0; otherwise the names are compared, so two different ids with the same name
	 * also give 0 and a TreeSet keeps only one of them. A null argument fails equals and gives -1.
	 */
	public int compareTo(Destino d) { 
		if(equals(d))
			return 0;
		if(d==null)
			return -1;
		return getNombreDestino().compareTo(d.getNombreDestino());
	}

	public static Set<Destino> getListaDestinos(SolicitudPropuesta sp) throws SQLException, NamingException { 
		return getListaDestinos(new Integer(sp.getId()));
	}
	
	public static Set<Destino> getListaDestinos(Solicitud s) throws SQLException, NamingException { 
		return getListaDestinos(new Integer(s.getId()));
	}
	
	/**
	 * The ids are gathered and the connection released before each Destino.getInstance opens its
	 * own. Returns null, not an empty set, when no row matches, and the TreeSet orders the result
	 * by name. A SQL failure logs the query with the id, then rethrows.
	 */
	private static Set<Destino> getListaDestinos(Integer idSolicita) throws SQLException, NamingException { 
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Integer> lista = new ArrayList<Integer>();
		Set<Destino> res = null;
		try { 
			c = Conexiones.conectar();
			p = c.prepareStatement(findByIDSolicita);
			p.setInt(1, idSolicita.intValue());
			rs = p.executeQuery(); 
			while(rs.next())
				lista.add(new Integer(rs.getInt(1)));
		} catch(SQLException sqle) { 
			MCULogger.log(findByIDSolicita + ":" + idSolicita);
			throw sqle;
		} finally { 
			Conexiones.desconectar(c, p, rs);
		}
		if(lista.size() > 0) { 
			res = new TreeSet<Destino>();
			for(Integer id : lista)
				res.add(Destino.getInstance(id.intValue()));
		}
		return res;
	}
	
	public Set<DestinoBeca> getListaDestinoBeca() throws SQLException, NamingException { 
		return DestinoBeca.getListaDestinoBeca(this);
	}
	
	/**
	 * DestinoBeca.getInstance always returns an object, so this gives null only when no
	 * DestinoBeca row exists for the subtype and this destination.
	 */
	public Integer getNumeroPlazas(SubTipoBeca stb) throws SQLException, NamingException { 
		return (DestinoBeca.getInstance(stb, this)).getPlazas();
	}
	
	/**
	 * Returns null when no granted application matches; otherwise it holds one SolicitudPropuesta
	 * loaded per id.
	 */
	public Set<SolicitudPropuesta> getListaSolicitudes(SubTipoBeca stb) throws SQLException, NamingException { 
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Integer> lista = new ArrayList<Integer>();
		Set<SolicitudPropuesta> res = null;
		try { 
			c = Conexiones.conectar();
			p = c.prepareStatement(findByIDSubTipoBeca);
			p.setInt(1, stb.getId());
			p.setInt(2, this.getId());
			rs = p.executeQuery();
			while(rs.next())
				lista.add(new Integer(rs.getInt(1)));
		} finally { 
			Conexiones.desconectar(c, p, rs);
		}
		if(lista.size() > 0) { 
			res = new HashSet<SolicitudPropuesta>();
			for(Integer id : lista)
				res.add(SolicitudPropuesta.getInstance(id.intValue()));
		}
		return res;
	}
	
	/**
	 * Example: 5 places and 3 granted applications give 2, and no granted applications give 5.
	 * Null means no DestinoBeca row defines places for the pair. Nothing stops the result from
	 * going negative when more applications are granted than there are places.
	 */
	public Integer getPlazasLibres(SubTipoBeca stb) throws SQLException, NamingException {
		Set<SolicitudPropuesta> listaAdjudicadas = getListaSolicitudes(stb);
		Integer adjudicadas = (listaAdjudicadas!=null)?listaAdjudicadas.size():0;
		Integer plazas = getNumeroPlazas(stb);
		if(plazas == null)
			return null;
		return plazas - adjudicadas;
	}
}
