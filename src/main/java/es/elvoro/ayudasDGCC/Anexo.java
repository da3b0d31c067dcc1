/*
 * Represents one row of the ANEXOS table, identified by a solicitation id and a required-annex id,
 * and carries its state, an optional expediente id, an optional PermisoSolicita and a set of
 * URLAnexo addresses. Static finders query ANEXOS outer-joined to permisossolicita, either by
 * solicitation or by expediente, and build instances keyed by required-annex id. Instance methods
 * insert the row, update its state, delete it or look it up. inserta and actualizaParaRevisar run
 * on a connection the caller passes in, while the others open and close their own through
 * Conexiones.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.sabi.db.util.Conexiones;
import es.elvoro.sabi.fases.PermisoSolicita;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

public class Anexo{
    /**
     * Holds -1 until the constructor sets it. Together with id_RequiereAnexo it forms the key used
     * by iguales, equals, elimina and the UPDATE in actualizaParaRevisar.
     */
    private int id_Solicita = -1;
    private int id_RequiereAnexo = -1;
    private Set<URLAnexo> urls = null; // Las direcciones en las que se sirve el anexo
    private String observacionLibre = null;
    /**
     * Only inserta (when isExpediente is true) and getIdsolicitaIfExistAnexo read it, and the
     * finders always store -1 here.
     */
    private Integer idExpediente= null;
    
    private Integer idEstadoAnexo = null;
    
    private PermisoSolicita permisosolicita= null;

    /**
     * Crea un objeto Anexo con los RequiereAnexo y solicitud especificados
     */
    public Anexo(int id_solicita, int id_requiereanexo, Integer idestadoanexo, Integer idExpediente, PermisoSolicita permisosolicita){
        this.id_Solicita = id_solicita;
        this.id_RequiereAnexo = id_requiereanexo;
        this.idEstadoAnexo = idestadoanexo;
        this.idExpediente = idExpediente;
        this.permisosolicita = permisosolicita;
    }

    /** 
     * Devuelve una hashtable, <b>id_requiereanexo, instancia de anexo</b> con
     * los anexos de una solicitud
     */
    public static Hashtable<Integer, Anexo> getLista(int idSolicita ) throws SQLException, NamingException{
        StringBuffer sql=new StringBuffer();
        sql.append("SELECT * "); 
        sql.append("  FROM anexos a,permisossolicita b");
        // The (+) outer join keeps anexos that have no permiso; their permisossolicita columns
        // come back as SQL NULL.
        sql.append(" WHERE a.id_solicita = ? and a.id_permisossolicita = b.id_permisossolicita(+)");
        return getListaAnexos(sql,idSolicita);
    }
    
    /**
     * Runs a query with one integer parameter and maps each row to an Anexo. Because the table is
     * keyed by id_requiereanexo, a later row with the same key replaces an earlier one.
     */
    private static Hashtable<Integer, Anexo> getListaAnexos(StringBuffer consulta, int idcondicion)throws SQLException, NamingException{
        Hashtable<Integer, Anexo> lista = new Hashtable<Integer,Anexo>();
        Connection conexion =  null;
        PreparedStatement p =  null;
        ResultSet rs =  null;

        try{
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta.toString());
            p.setInt(1, idcondicion);
            rs = p.executeQuery();
            int idRA;
            int idSolicita;
            Integer estado;
            Integer idpermiso;
            PermisoSolicita permiso=null;
            while (rs.next()){
                idRA = rs.getInt("id_requiereanexo");
                estado = rs.getInt("idestadoanexo");
                
                // getInt returns 0 for SQL NULL, so a row whose id_permisossolicita is NULL gives
                // 0 here and takes the else branch below, leaving permiso null.
                idpermiso=rs.getInt("id_permisossolicita");
                idSolicita=rs.getInt("id_solicita");
                
                
                // PermisoSolicita reads its fields from this same row, so the SELECT must include
                // the permisossolicita columns.
                if (idpermiso!=null && idpermiso>0)
                    permiso=new PermisoSolicita(rs);
                else
                    permiso=null;
                
                // idExpediente is not read from the row; -1 is stored instead.
                Anexo anexo=new Anexo(idSolicita,idRA,estado,
                        -1,permiso); 
                lista.put(idRA, anexo);
            }
        } finally {
            // Runs in finally, so the resources reach desconectar even when the query or a row
            // mapping throws.
            Conexiones.desconectar(conexion,p,rs);
        }
        return lista;
    }
    
    public static Hashtable<Integer, Anexo> getListaPorExpediente(int idexpediente ) throws SQLException, NamingException{
        StringBuffer sql=new StringBuffer();
        // Unlike getLista, this selects only these anexos columns plus all permisossolicita
        // columns, which are exactly the ones getListaAnexos and PermisoSolicita read.
        sql.append("SELECT id_requiereanexo, idestadoanexo, id_solicita, b.* "); 
        sql.append("  FROM anexos a,permisossolicita b");
        sql.append(" WHERE a.idexpediente = ? and a.id_permisossolicita = b.id_permisossolicita(+)");
        return getListaAnexos(sql,idexpediente);
    }

    /** Devuelve el id de solicitud de este anexo */
    public int getIdSolicita(){
        return this.id_Solicita;
    }

    /** Devuelve el id de requiere Anexo de este Anexo */
    public int getIdRequiereAnexo(){
        return this.id_RequiereAnexo;
    }
 
    /**
     * Deletes by the same solicitation and required-annex pair that iguales compares; if no row
     * matches, nothing is deleted and no error is raised.
     */
    public void elimina() throws SQLException, NamingException{
        Connection conexion =  null;
        PreparedStatement p =  null;

        try{
            conexion = Conexiones.conectar();

            StringBuffer sql = new StringBuffer();
            sql.append("DELETE FROM anexos");
            sql.append("      WHERE id_solicita = ? AND id_requiereanexo = ?");
            p = conexion.prepareStatement(sql.toString());
            p.setInt(1, this.id_Solicita);
            p.setInt(2, this.id_RequiereAnexo);
            p.executeUpdate();
        } finally {
            Conexiones.desconectar(conexion,p);
        }
    }

    /**
     * Two anexos are equal when both ids match; state, URLs, expediente and permiso are ignored. A
     * null argument gives false.
     */
    public boolean iguales(Anexo a){
        boolean res = false;
        if (a!=null){
            res = (a.id_RequiereAnexo==this.id_RequiereAnexo &&
                    a.id_Solicita==this.id_Solicita);
        }
        return res;
    }
    
    public boolean estaCompleto(){
       
        if (idEstadoAnexo==EstadosAnexos.COMPLETO)
            return true;
        else
            return false;
        
        
    }

    @Override
    public boolean equals(Object obj){
        if (obj == null){
            return false;
        }
        if (!(obj instanceof Anexo)){
            return false;
        }
        return this.iguales((Anexo)obj);
    }
    
    // - - - - - - - - - - - - - - - - - - - - - Método URLs - - - - - - - - - - - - - - - - - - - - - 
    
    public Set<URLAnexo> getURLs(){
        return this.urls;
    }
    
    public void setURLs(Set<URLAnexo> u){
        this.urls = u;
    }
    
    /**
     * Builds URLAnexo instances bound to this anexo into a TreeSet, so their order and duplicates
     * follow URLAnexo's ordering. A null argument or no arguments clears the field to null rather
     * than to an empty set.
     */
    public void setURLs(String ... urls) throws SQLException, NamingException {
        
        if (urls != null && urls.length > 0){
            
            Set<URLAnexo> res = new TreeSet<URLAnexo>();
            for (String url: urls){
                res.add(URLAnexo.newInstance(url, this));
            }
            
            this.setURLs(res);
        
        } else {
            this.urls = null;
        }
    }
    
    public Integer getIdEstadoAnexo() {
        return this.idEstadoAnexo;
    }
    
    public void setIdEstadoAnexo(Integer idEstadoAnexo) {
        this.idEstadoAnexo = idEstadoAnexo;
    }
    public void setIdExpediente(Integer idExpediente){
        this.idExpediente = idExpediente;
    }

    public PermisoSolicita getPermisosolicita() {
        return permisosolicita;
    }

    public void setPermisosolicita(PermisoSolicita permisosolicita) {
        this.permisosolicita = permisosolicita;
    }


    /**
     * Runs on the caller's connection and does not close the connection; the caller owns it and
     * any transaction.
     */
    public void actualizaParaRevisar(Connection conexion) throws SQLException {

        // Matches on the solicitation and required-annex pair, so the row must already exist; if
        // none matches, nothing changes and no error is raised.
        String sqlConsultaUpdate="UPDATE ANEXOS SET IDESTADOANEXO=2  WHERE ID_SOLICITA=? AND ID_REQUIEREANEXO=?";
        
        System.out.println("insertaFicheroURL  "+sqlConsultaUpdate);
        System.out.println("insertaFicheroURL id_solicita: "+this.id_Solicita);
        
        PreparedStatement pstm=conexion.prepareStatement(sqlConsultaUpdate);
        try {
        
   
        pstm.setInt(1, this.id_Solicita);
        pstm.setInt(2, this.id_RequiereAnexo);
        
        pstm.executeUpdate();
        } finally {
            // Only the statement is closed here; the connection stays open for the caller.
            pstm.close();
        }

    }
    
    
    
    
    /* Cuando el anexo esta en la aplicacion expediente, IDESTADOANEXO= 2 */
    public void inserta(Connection conexion, boolean isExpediente) throws SQLException {

        // Chooses one of two INSERTs; the expediente variant adds a fifth column, and then
        // idExpediente must be non-null because setInt unboxes it. The state column is always set
        // to EstadosAnexos.POR_REVISAR, whatever idEstadoAnexo holds, and the connection is left
        // open for the caller.
        String sqlConsultaInsert=null;

        PreparedStatement pConsulta = null;
        try {
        
        if(!isExpediente){
            sqlConsultaInsert="INSERT INTO ANEXOS (ID_SOLICITA, ID_REQUIEREANEXO, IDESTADOANEXO, id_permisossolicita)  VALUES (?,?,?,?) ";
            pConsulta=conexion.prepareStatement(sqlConsultaInsert);
        }
        else{
            sqlConsultaInsert="INSERT INTO ANEXOS (ID_SOLICITA, ID_REQUIEREANEXO, IDESTADOANEXO, id_permisossolicita,IDEXPEDIENTE)  VALUES (?,?,?,?,?) ";
            pConsulta=conexion.prepareStatement(sqlConsultaInsert);
            pConsulta.setInt(5, idExpediente);
        }
        System.out.println("insertaFicheroURL  "+sqlConsultaInsert);
        
        pConsulta.setInt(1, this.id_Solicita);
        pConsulta.setInt(2, this.id_RequiereAnexo);
        
        pConsulta.setInt(3, EstadosAnexos.POR_REVISAR); //estado es recibido.
        
        
                
        // Without a PermisoSolicita, the foreign key column is bound as SQL NULL.
        if (permisosolicita!=null)
            pConsulta.setInt(4, this.permisosolicita.getIdpermisosolicita());
        else
            pConsulta.setNull(4, Types.FLOAT);
        
        pConsulta.executeUpdate();
        } finally {
            if (pConsulta != null)
                pConsulta.close();
        }

    }
    
    /**
     * Returns the ID_SOLICITA of the first ANEXOS row for this required annex that matches either
     * this solicitation or this expediente. It returns -1 when no row exists or anything fails,
     * since every Throwable is printed and swallowed. When idExpediente is null, the text becomes
     * IDEXPEDIENTE=null, which SQL never treats as true, so only the solicitation can match.
     */
    public int getIdsolicitaIfExistAnexo(){
    
        String sqlConsulta = "SELECT ID_SOLICITA FROM ANEXOS  WHERE "+
                "(ID_REQUIEREANEXO="+this.id_RequiereAnexo+")  "+
                "and (ID_SOLICITA="+this.id_Solicita+" OR IDEXPEDIENTE="+this.idExpediente+")";
               
        Connection conexion = null;		
        Statement st = null;
        ResultSet rs = null;

        try {
            conexion = Conexiones.conectar();
            st = conexion.createStatement();
            rs = st.executeQuery(sqlConsulta);
            if (!rs.next()){
                return -1;
            }
            else
                return rs.getInt(1);
        } catch (Throwable t) {

            t.printStackTrace();
            return -1;
            
        } finally {
            Conexiones.desconectar(conexion, st, rs);
        }
    }
}
