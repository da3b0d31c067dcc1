/*
 * DestinoBeca pairs a SubTipoBeca with a Destino and the number of places recorded for that pair
 * in the destinobeca table. Instances come from getInstance, which builds the pair and then calls
 * load to read plazas. The two getListaDestinoBeca methods first read the ids on one side of the
 * pair and release the connection. They then build one loaded instance per id and keep query order
 * in a LinkedHashSet. hashCode and equals depend only on the destination and the subtype.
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
    private SubTipoBeca subTipoBeca;
    private Destino destino;
    private Integer plazas;
    /**
     * load sets this to true when a destinobeca row exists for the pair and to false otherwise.
     */
    private boolean existe = false;
    //--------------------------------------------------------------------------
    private DestinoBeca(SubTipoBeca stb, Destino d) {
        setSubTipoBeca(stb);
        setDestino(d);
    }
    //--------------------------------------------------------------------------
    public static DestinoBeca getInstance(SubTipoBeca stb, Destino d) throws 
        SQLException, NamingException {
        // The fields are set by the constructor before load runs, because load reads both ids from
        // them.
        DestinoBeca res = new DestinoBeca(stb, d);
        res.load();
        return res;        
    }
    //--------------------------------------------------------------------------
    private void load() throws SQLException, NamingException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        
        try {
            c = Conexiones.conectar();
            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT plazas");
            consulta.append("  FROM destinobeca");
            consulta.append(" WHERE id_subtipo = ? AND iddestino = ?");
            p = c.prepareStatement(consulta.toString());
            p.setInt(1, getSubTipoBeca().getId());
            p.setInt(2, getDestino().getId());
            rs = p.executeQuery();
            // No row gives null places and existe false. A row whose plazas column is SQL NULL
            // reads as 0 through getInt, so it gives 0 places and existe true.
            setPlazas(rs.next()?rs.getInt(1):null);
            existe = plazas != null;
            
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
    }
    //--------------------------------------------------------------------------
    public static Set<DestinoBeca> getListaDestinoBeca(Destino d) throws SQLException, 
        NamingException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        Set<DestinoBeca> res = new LinkedHashSet<DestinoBeca>();
        // Collecting the ids in a LinkedHashSet drops repeats while keeping the order they were
        // read.
        Set<Integer> lista = new LinkedHashSet<Integer>();
        
        try {
            c = Conexiones.conectar();
            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT id_subtipo");
            consulta.append("  FROM destinobeca");
            consulta.append(" WHERE iddestino = ?");
            p = c.prepareStatement(consulta.toString());
            p.setInt(1, d.getId());
            rs = p.executeQuery();
            while (rs.next())
                lista.add(rs.getInt(1));         
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
        
        // No subtypes for the destination gives null, not an empty set.
        if (lista.size() <= 0)
            return null;
        else
            for (Integer idSubTipoBeca:lista) {
                SubTipoBeca stb = new SubTipoBeca(idSubTipoBeca);
                // Each entry runs its own load query, so building this set costs one query per
                // subtype.
                res.add(getInstance(stb, d));
            }
        return res;
    }
    //--------------------------------------------------------------------------
    public static Set<DestinoBeca> getListaDestinoBeca(SubTipoBeca stb) throws SQLException, 
        NamingException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        Set<DestinoBeca> res = new LinkedHashSet<DestinoBeca>();
        Set<Integer> lista = new LinkedHashSet<Integer>();
        
        try {
            c = Conexiones.conectar();
            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT iddestino");
            consulta.append("  FROM destinobeca");
            consulta.append(" WHERE id_subtipo = ?");
            p = c.prepareStatement(consulta.toString());
            p.setInt(1,stb.getId());
            rs = p.executeQuery();
            while (rs.next())
                lista.add(rs.getInt(1));         
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
        
        if (lista.size() <= 0)
            return null;
        else
            for (Integer idDestino:lista) {
                // The destination is loaded with the one-argument Destino.getInstance, so its
                // aforoCompleto is left at 0.
                Destino d = Destino.getInstance(idDestino.intValue());
                res.add(getInstance(stb,d));
            }
        return res;
    }
    //--------------------------------------------------------------------------
    public SubTipoBeca getSubTipoBeca() {
        return subTipoBeca;
    }
    //--------------------------------------------------------------------------
    public Destino getDestino() {
        return destino;
    }
    //--------------------------------------------------------------------------
    public Integer getPlazas() {
        return plazas;
    }

    //--------------------------------------------------------------------------
    private void setSubTipoBeca(SubTipoBeca stb) {
        this.subTipoBeca = stb;
    }

    //--------------------------------------------------------------------------
    private void setDestino(Destino d) {
        this.destino = d;
    }

    //--------------------------------------------------------------------------
    private void setPlazas(Integer plazas) {
        this.plazas = plazas;
    }

    //--------------------------------------------------------------------------
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof DestinoBeca))
            return false;
        return equals((DestinoBeca)o);
    }
    //--------------------------------------------------------------------------
    private boolean equals(DestinoBeca db) {
        // The destination is compared through Destino.equals, which compares ids, and the subtype
        // through SubTipoBeca.equals.
        if (getDestino().equals(db.getDestino()) && getSubTipoBeca().equals(db.getSubTipoBeca()))
            return true;
        return false;
    }
    //--------------------------------------------------------------------------
    @Override
    public int hashCode() {
        // The hash is built from the two ids. For example, destination 4 with subtype 2 gives
        // 31*4+2 = 126, and a missing side counts as 0.
        int h = getDestino() == null ? 0 : getDestino().getId();
        return 31 * h + (getSubTipoBeca() == null ? 0 : getSubTipoBeca().getId());
    }
}
