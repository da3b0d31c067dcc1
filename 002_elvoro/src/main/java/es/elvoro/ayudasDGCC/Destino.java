/*
 * Destino represents a destination with a numeric id, a name and an aforoCompleto flag, and it is
 * loaded from the database through static factories. Each query method opens its own connection
 * with Conexiones.conectar and releases it with Conexiones.desconectar in a finally block. The
 * flag comes from whether the destination and subtype pair appears in V_DESTINOSPORASIGNAR: a
 * matching row gives 0, no row gives 1. Destination lists for a request come back in a TreeSet
 * ordered by compareTo, that is by name. getPlazasLibres subtracts the requests awarded to the
 * destination from the places DestinoBeca records for it.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**
 * Equality is by id only, while ordering is by name, so the two do not have to agree.
 */
public class Destino implements Comparable<Destino> {

    /**
     * Boxed, but both private constructors assign it, so getId can unbox it without a null check
     * on any instance built here.
     */
    private Integer id = null;
    // lleva el nombre del destino 
    private String destino;
    
    // lleva un valor 1 si el destino tiene el aforo
    // completo, 0 si queda algún hueco.
    private int aforoCompleto = 0;

    //--------------------------------------------------------------------------
    private Destino(int id, String destino) {
        this.id = id;
        this.destino = destino;
    }

    /**
     * Used where the availability flag has already been worked out, either by a second query or by
     * the UNION in getListaDestinos.
     */
    private Destino(int id, String destino, int aforoCompleto) {
        this.id = id;
        this.destino = destino;
        this.aforoCompleto = aforoCompleto;
    }
    //--------------------------------------------------------------------------
    public static Destino getInstance(int id) throws SQLException,
        NamingException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            c = Conexiones.conectar();
            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT destino");
            consulta.append("  FROM destino");
            consulta.append(" WHERE iddestino = ?");

            p = c.prepareStatement(consulta.toString());
            p.setInt(1, id);

            rs = p.executeQuery();
            // With no row the method returns null, and the finally block still releases the
            // connection. A destination found here keeps aforoCompleto at its default 0, because
            // this overload never checks availability.
            return rs.next() ? new Destino(id, rs.getString(1)) : null;
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
    }

    /**
     * Runs two queries on one connection: the first reads the name, the second decides the
     * availability flag for the given subtype.
     */
    public static Destino getInstance(int id, int subtipo) throws SQLException,
        NamingException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        // These starting values are always overwritten or discarded: a missing name returns null,
        // and completo is set on both branches further down.
        String destino = "";
        int completo = 1;

        try {
            c = Conexiones.conectar();

            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT destino");
            consulta.append("  FROM destino");
            consulta.append(" WHERE iddestino = ?");
            // buscamos el nombre del destino
            p = c.prepareStatement(consulta.toString());
            p.setInt(1, id);

            rs = p.executeQuery();
            // Returning null here skips the second query; the finally block still closes the
            // connection.
            if (rs.next())
                destino = rs.getString(1);
            else 
                return null;

            // The first result set and statement are closed before their variables are reused.
            // Nulling them means the finally block is handed only the second statement and result
            // set.
            rs.close();
            rs=null;                   
            p.close();
            p = null;
            consulta = null;
            //-------------------------------------------------
            
            consulta = new StringBuffer();
            
            consulta.append("SELECT iddestino ");
            consulta.append("  FROM V_DESTINOSPORASIGNAR");
            consulta.append(" WHERE iddestino = ? and id_subtipo = ? ");
            
            p = c.prepareStatement(consulta.toString());
            p.setInt(1, id);
            p.setInt(2, subtipo);

            rs = p.executeQuery();
            // A row in V_DESTINOSPORASIGNAR for the pair means the destination still has places to
            // assign. For example, id 7 with subtype 3 found gives completo 0; not found gives 1.
            if(rs.next()) 
                completo=0;
            else 
                completo = 1;
            return new Destino(id, destino, completo);

            
        } finally {
            Conexiones.desconectar(c, p, rs);
        }    
    }
    
    
    /**
     * Delegates to the private lookup by request id, so both request types share one query.
     */
    public static Set<Destino> getListaDestinos(SolicitudPropuesta sp) throws SQLException,
        NamingException {
        return getListaDestinos(sp.getId());
    }
    //--------------------------------------------------------------------------
    public static Set<Destino> getListaDestinos(Solicitud s) throws SQLException,
        NamingException {
        return getListaDestinos(s.getId());
    }
    //--------------------------------------------------------------------------
    
    /**
     * Retorna el listado de nºs de solicitudes aprobadas en la convocatoria 
     * correspondientes a un determinado tipo subtipo y destino
     *  
     * @param idDestino
     * @param id_subtipo
     * @return la lista de idanual de las solicitudes
     * @throws SQLException
     * @throws NamingException
     */
    public static ArrayList<Integer> getListaSolicitudes(Integer idDestino, 
                                                         int id_subtipo) 
        throws SQLException, NamingException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs=null;
        ArrayList<Integer> lista = new ArrayList<Integer>();
        
        try {
            c = Conexiones.conectar();

            StringBuffer consulta = new StringBuffer();
            // Three columns are selected, but only idanual is read into the list.
            consulta.append(" SELECT s.id_solicita, c.centro, s.idanual ");
            consulta.append(" FROM   solicitabeca sb,  solicitaconcedidas sc, solicita s, centrodirectivo c ");
            consulta.append(" WHERE ");
            consulta.append(" sb.id_subtipo = ? ");
            consulta.append(" and s.id_centro = c.id_centro ");
            consulta.append(" AND sc.id_solicita = sb.id_solicita and sc.iddestino=? ");
            // Requests whose idestado is 9 are left out of the result.
            consulta.append(" and s.id_solicita = sc.id_solicita and s.idestado <> 9");
            p = c.prepareStatement(consulta.toString());
            p.setInt(1,id_subtipo);
            p.setInt(2, idDestino);
            rs = p.executeQuery();
            while (rs.next()) {
                lista.add(rs.getInt("idanual"));
            }


        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, rs);            
        }
        if (lista.size() < 0)
            lista = null;
        
        // When no rows match, the caller gets an empty list.
        return lista;
    }
    
    //--------------------------------------------------------------------------
    private static Set<Destino> getListaDestinos(Integer idSolicita) throws SQLException,
        NamingException {
        
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        // A TreeSet sorts by compareTo, so destinations come out in name order rather than in
        // query order.
        Set<Destino> res = new TreeSet<Destino>();
        
        String destinoActual = "";
        int aforoCompletoActual = 0;
        int iddestinoActual = 0;

        try {
            c = Conexiones.conectar();
            StringBuffer consulta = new StringBuffer();
            // The UNION splits the request's subtype destinations in two. Those with a row in
            // V_DESTINOSPORASIGNAR are tagged 0, and those with a count of zero there are tagged
            // 1, so each destination falls in exactly one branch. Both branches filter on the same
            // request, which is why the id is bound twice below.
            consulta.append("SELECT db.iddestino, d.destino, 0 as aforoCompleto ");
            consulta.append("  FROM destinobeca db, subtipobeca stb, solicitabeca sb, V_DESTINOSPORASIGNAR vd, destino d ");
            consulta.append(" WHERE stb.id_subtipo = db.id_subtipo ");
            consulta.append("   AND stb.id_subtipo = sb.id_subtipo ");
            consulta.append("  AND sb.id_solicita = ? ");
            consulta.append(" and stb.id_subtipo = vd.id_subtipo ");
            consulta.append("and db.iddestino=vd.iddestino and d.iddestino =db.iddestino ");
            consulta.append(" UNION ");
            consulta.append(" SELECT db.iddestino, d.destino, 1 as aforoCompleto");
            consulta.append(" FROM destinobeca db, subtipobeca stb, solicitabeca sb, destino d ");
            consulta.append(" WHERE stb.id_subtipo = db.id_subtipo ");
            consulta.append(" AND stb.id_subtipo = sb.id_subtipo ");
            consulta.append(" AND sb.id_solicita = ? and d.iddestino =db.iddestino ");
            consulta.append("  and 0 = (select count (*) FROM  V_DESTINOSPORASIGNAR a ");
            consulta.append(" WHERE stb.id_subtipo = a.id_subtipo and db.iddestino=a.iddestino)");
            
            p = c.prepareStatement(consulta.toString());
            p.setInt(1, idSolicita);
            p.setInt(2, idSolicita);         
            rs = p.executeQuery();
            // Counts rows read, not the size of the set. That count decides whether the method
            // returns null.
            int cont = 0;
            while (rs.next()) {
                iddestinoActual = rs.getInt("iddestino");
                destinoActual = rs.getString("destino");
                aforoCompletoActual = rs.getInt("aforoCompleto");
                res.add(new Destino(iddestinoActual, destinoActual, aforoCompletoActual));
                cont++;
            }

            // An empty result gives null rather than an empty set, so callers must check for null.
            if (cont == 0) {
                return null;
            } else {
                return res;
            }

        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
    }

    //--------------------------------------------------------------------------
    public Set<DestinoBeca> getListaDestinoBeca() throws SQLException,
        NamingException {
        return DestinoBeca.getListaDestinoBeca(this);
    }

    //--------------------------------------------------------------------------
    public Integer getNumeroPlazas(SubTipoBeca stb) throws SQLException,
        NamingException {
        // DestinoBeca.getInstance always returns an object, but its plazas are null when
        // destinobeca has no row for the pair, so this can return null.
        return DestinoBeca.getInstance(stb, this).getPlazas();
    }
    //--------------------------------------------------------------------------
    public Set<SolicitudPropuesta> getListaSolicitudes(SubTipoBeca stb) throws SQLException,
        NamingException {
        // The request ids are collected first and turned into SolicitudPropuesta objects only
        // after this connection is released. As a result, each getInstance call runs after this
        // query's resources are closed. The method returns null when no request has been awarded
        // the destination.
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        ArrayList<Integer> lista = new ArrayList<Integer>();
        Set<SolicitudPropuesta> res = null;
        try {
            c = Conexiones.conectar();
            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT sc.id_solicita");
            consulta.append("  FROM destinobeca db, solicitaconcedidas sc, solicitabeca sb");
            consulta.append(" WHERE sc.iddestino = db.iddestino");
            consulta.append("   AND sc.id_solicita = sb.id_solicita");
            consulta.append("   AND sb.id_subtipo = db.id_subtipo");
            consulta.append("   AND db.iddestino = ?");
            consulta.append("   AND db.id_subtipo = ?");
            p = c.prepareStatement(consulta.toString());
            p.setInt(1,getId());
            p.setInt(2, stb.getId());
            rs = p.executeQuery();
            while (rs.next())
                lista.add(rs.getInt(1));
            
            
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
        // With one or more ids, a TreeSet is built, ordered by SolicitudPropuesta's own
        // comparison. Otherwise res is still null.
        if (lista.size() > 0) {
            res = new TreeSet<SolicitudPropuesta>();
            for (Integer id:lista)
                res.add(SolicitudPropuesta.getInstance(id));
            return res;
        }
        else
            return res;        
    }
    //-------------------------------------------------------------------------
    // vamos a ver cuantas solicitudes tiene adjudicadas y cuantas plazas 
    // tiene 
    public Integer getPlazasLibres(SubTipoBeca stb) throws SQLException,
                                                                   NamingException {
        Set<SolicitudPropuesta> listaAdjudicadas = getListaSolicitudes(stb);
        // A null list, meaning no awarded requests, counts as 0.
        Integer adjudicadas = (listaAdjudicadas!=null)?listaAdjudicadas.size():0;
        Integer plazas = getNumeroPlazas(stb);
        // No destinobeca row for the pair means the places are unknown, so null is returned
        // instead of a number.
        if (plazas == null)
            return null;
        // For example, 5 places and 3 awarded requests give 2. If 7 requests have been awarded,
        // the result is -2, because nothing clamps it at zero.
        return plazas - adjudicadas;
    }

    //--------------------------------------------------------------------------
    public int getId() {
        return id;
    }
    
    //--------------------------------------------------------------------------
    public String getNombreDestino() {
        return destino;
    }

    //--------------------------------------------------------------------------
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof Destino))
            return false;
        // Only the ids are compared; the name and the aforoCompleto flag play no part.
        return Integer.valueOf(getId()).equals(((Destino)o).getId());
    }

    //--------------------------------------------------------------------------
    public int compareTo(Destino d) {
        // The same id gives 0 before any name comparison. Destinations with different ids are then
        // ordered by their names.
        if (equals(d))
            return 0;
        if (d == null)
            return -1;        
        return getNombreDestino().compareTo(d.getNombreDestino());
    }

    public int getAforoCompleto() {
        return aforoCompleto;
    }

    /**
     * Lets a caller replace the flag worked out when the destination was loaded.
     */
    public void setAforoCompleto(int aforoCompleto) {
        this.aforoCompleto = aforoCompleto;
    }
}
