/*
 * Represents one evaluation criterion of a grant subtype, with a description and an optional
 * maximum score, and keeps it in step with the CriterioEvaluacion table. An object built with a
 * positive id is loaded from the database at once. One built without an id stays blank until save
 * inserts it; the generated id is then stored and the row is read back. save chooses insert or
 * update according to whether the id is set, and getCriterios loads every criterion of a subtype
 * into a set ordered by description and then by id.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**Clase que recoje los objetos CriterioEvaluacion, que representan las
* categorias que desglosan los {@link SubTipoBeca} a la hora de calcular la
* puntuación de una {@link SolicitudOnline} de {@link Beca}s.
* @see SubCriterioEvaluacion
* @see PuntuacionBeca
* @see SolicitudBecaOnline
*/
public class CriterioEvaluacion implements Comparable<CriterioEvaluacion>{
    //Estas constantes son para cargar el objeto
    private static String //desde la Base de Datos:
        LOAD="SELECT id_SubTipo, descripcion, puntuacionMaxima"+
            " FROM "+
            Conexiones.tCRITERIOEVALUACION+
            " WHERE idCriterio=?",
    //y para guardarlo en ella:
        INSERT=Conexiones.prepareCall(//Para obtener el id generado directamente.
            "INSERT INTO"+
            Conexiones.tCRITERIOEVALUACION+
            "(id_SubTipo, descripcion, puntuacionMaxima) values(?, ?, ?)",
            "idCriterio"),
        UPDATE="UPDATE"+
            Conexiones.tCRITERIOEVALUACION+
            " SET descripcion=?, puntuacionMaxima=? WHERE idCriterio=? AND id_subTipo=?",
        DELETE= "DELETE FROM "+
            Conexiones.tCRITERIOEVALUACION+
            "WHERE idCriterio=?",
    //y para getCriterios
        findBySubTipoBeca="SELECT idCriterio FROM "+
        Conexiones.tCRITERIOEVALUACION+
        " WHERE id_SubTipo = ?";
    private SubTipoBeca subTipoBeca=null;
    private String descripcion=null;
    /**
     * Null means no maximum; setPuntuacionMaxima stores zero or negative values as null.
     */
    private Double puntuacionMaxima=null;
    /**
     * Null until the criterion is loaded or inserted; save, delete and load all branch on it.
     */
    private Integer idCriterio=null;
    private CriterioEvaluacion(){}
    public static CriterioEvaluacion getInstance(Integer id)
            throws SQLException,NamingException{
        // Only a positive id triggers a database read; null, 0 or -5 give an empty criterion,
        // which a later save would insert as a new row.
        if(id!=null&&id.intValue()>0){
            CriterioEvaluacion res=new CriterioEvaluacion();
            res.setIdCriterio(id);
            return res;
        }
        return new CriterioEvaluacion();
    }
    public Integer getIdCriterio(){
        return this.idCriterio;
    }
    private void setIdCriterio(Integer idCriterio)
            throws SQLException, NamingException{
        this.idCriterio=idCriterio;
        // Setting the id always reloads every field from the database, which is also how insert
        // refreshes the object after writing it.
        load();
    }
    private void load()
            throws SQLException, NamingException{
        if(idCriterio==null){
            throw new NullPointerException("Imposible cargar un CriterioEvaluacion sin conocer su ID");
        }
        Connection c=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        Integer idSubTipo=null;
        String d=null;
        Double pm=null;
        try{
            c=Conexiones.conectar();
            p=c.prepareStatement(LOAD);
            p.setInt(1, this.getIdCriterio());
            rs=p.executeQuery();
            if(rs.next()){
                idSubTipo=rs.getInt(1);
                d=rs.getString(2);
                pm=rs.getDouble(3);
            }else{
                // When no row matches the id, this ends in NullPointerException rather than an
                // empty object.
                throw new NullPointerException();
            }
        }finally{
            Conexiones.desconectar(c,p,rs);
        }
        if(idSubTipo==null){
            throw new NullPointerException("No se encontraron los datos del criterio "+this.idCriterio);
        }
        // Fields are set only after the connection is released, and only through the setters, so a
        // maximum read as 0 (getDouble returns 0 for SQL NULL) becomes null here as well.
        this.setSubTipoBeca(new SubTipoBeca(idSubTipo));
        this.setDescripcion(d);
        this.setPuntuacionMaxima(pm);
    }
    public void save()
            throws SQLException, NamingException{
        if(idCriterio==null){
            insert();
        }else{
            update();
        }
    }
    private void insert()
            throws SQLException, NamingException{
        Connection c=null;
        CallableStatement p=null;
        try{
            c=Conexiones.conectar();
            p=c.prepareCall(INSERT);
            // The subtype must be set first; a null maximum score is written as NULL.
            p.setInt(1, this.getSubTipoBeca().getId());
            p.setString(2, this.getDescripcion());
            if(this.getPuntuacionMaxima()==null){
                p.setNull(3, Types.DOUBLE);
            }else{
                p.setDouble(3, this.getPuntuacionMaxima().doubleValue());
            }
            // Index 4 is the placeholder that prepareCall appended after the three values, in
            // returning idCriterio into ?, so it carries the generated id.
            p.registerOutParameter(4, Types.NUMERIC, 7);
            p.executeUpdate();
            // Recording the id goes through setIdCriterio, which reloads the row just inserted.
            this.setIdCriterio(p.getInt(4));
        }finally{
            Conexiones.desconectar(c,p);
        }
    }
    private void update()
            throws SQLException, NamingException{
        Connection c=null;
        PreparedStatement p=null;
        try{
            c=Conexiones.conectar();
            p=c.prepareStatement(UPDATE);
            p.setString(1, this.getDescripcion());
            if(this.getPuntuacionMaxima()==null){
                p.setNull(2, Types.DOUBLE);
            }else{
                p.setDouble(2, this.getPuntuacionMaxima().doubleValue());
            }
            // The WHERE clause also matches the subtype, so the row changes only if the criterion
            // still belongs to the current subtype; a criterion moved to another subtype updates
            // nothing.
            p.setInt(3, this.getIdCriterio());
            p.setInt(4, this.getSubTipoBeca().getId());
            p.executeUpdate();
        }finally{
            Conexiones.desconectar(c,p);
        }
    }
    public void delete()
            throws SQLException, NamingException{
        if(idCriterio==null){
            throw new NullPointerException("Imposible eliminar un CriterioEvaluacion sin conocer su ID");
        }
        Connection c=null;
        PreparedStatement p=null;
        try{
            c=Conexiones.conectar();
            p=c.prepareStatement(DELETE);
            p.setInt(1, this.getIdCriterio());
            p.executeUpdate();
        }finally{
            Conexiones.desconectar(c,p);
        }
    }
    public SubTipoBeca getSubTipoBeca(){
        return this.subTipoBeca;
    }
    public void setSubTipoBeca(SubTipoBeca sb){
        this.subTipoBeca=sb;
    }
    public String getDescripcion(){
        return this.descripcion;
    }
    public void setDescripcion(String descripcion){
        this.descripcion=descripcion;
    }
    public Double getPuntuacionMaxima(){
        return this.puntuacionMaxima;
    }
    public void setPuntuacionMaxima(Double pm){
        // For example, 7.5 is kept, while 0.0 or -2.0 become null and are saved as SQL NULL.
        this.puntuacionMaxima=(pm==null||pm.doubleValue()<=0)?null:pm;
    }
    static Set<CriterioEvaluacion> getCriterios(SubTipoBeca stb)
            throws SQLException, NamingException{
        Connection c=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        ArrayList<Integer> ids=new ArrayList<Integer>();
        try{
            c=Conexiones.conectar();
            p=c.prepareStatement(findBySubTipoBeca);
            p.setInt(1, stb.getId());
            rs=p.executeQuery();
            while(rs.next()){
                ids.add(rs.getInt(1));
            }
        }finally{
            Conexiones.desconectar(c,p,rs);
        }
        // A subtype with no criteria yields null, not an empty set, so callers must test for null.
        if(ids.size()<=0){
            return null;
        }
        // TreeSet orders and deduplicates through compareTo, so the criteria come out sorted by
        // description; each one is then loaded with its own query and connection.
        Set<CriterioEvaluacion> res=new TreeSet<CriterioEvaluacion>();
        for(Integer i:ids){
            res.add(CriterioEvaluacion.getInstance(i));
        }
        return res;
    }
    public boolean equals(Object o){
        if(o==null){
            return false;
        }
        if(!(o instanceof CriterioEvaluacion)){
            return false;
        }
        // Equality rests on the id alone; description, score and subtype are ignored.
        return this.getIdCriterio().equals(((CriterioEvaluacion)o).getIdCriterio());
    }
    public int compareTo(CriterioEvaluacion t){
        // A null argument sorts after this object.
        if(t==null){
            return -1;
        }
        // Equal ids compare as 0 first, so a TreeSet holds one object per criterion. Otherwise the
        // description decides and the id breaks ties; for example, two criteria both named
        // "Idiomas" with ids 3 and 8 put 3 first.
        if(this.equals(t)){
            return 0;
        }
        int res=
            (this.getDescripcion().compareTo(t.getDescripcion()));
        if(res==0){
            res=(this.getIdCriterio().compareTo(t.getIdCriterio()));
        }
        return res;
    }
    public Set<SubCriterioEvaluacion> getSubCriteriosEvaluacion()
        throws SQLException,NamingException{
        return SubCriterioEvaluacion.getSubCriterios(this);
    }
}
