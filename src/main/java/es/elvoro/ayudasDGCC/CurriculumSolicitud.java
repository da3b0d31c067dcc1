/*
 * Represents the curriculum attached to one application, identified by id_solicita, whose comments
 * live in the CurriculumSolicitud table. Instances come from getInstance, which loads the stored
 * row and returns null when there is none, or from getNewInstance, which starts empty and needs
 * setSolicitud before it can be written. insert runs on a connection the caller passes in, while
 * load, update and delete each open their own. The add methods link a child record to this
 * curriculum, keep it in a lazily created TreeSet and insert it on the caller's connection, and
 * the remove methods drop it from the set and then delete it.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

public class CurriculumSolicitud {
    private Integer id_solicita=null;

    private String comentarios=null;
    /**
     * These sets stay null until the first matching add call; load reads only the comments, so the
     * getters can return null.
     */
    private Set<IdiomaSolicitud> idiomas = null;
    private Set<TituloSolicitud> titulos=null;
    private Set<ExperienciaSolicitud> experiencias=null;

    /**
     * Every statement is parameterized by the application id; UPDATE and DELETE touch only that
     * application's row.
     */
    private static String SELECT="SELECT comentarios FROM "+" CurriculumSolicitud  WHERE id_Solicita = ?";
    private static String INSERT="INSERT INTO "+" CurriculumSolicitud (id_solicita, comentarios) VALUES (?, ?)";
    private static String UPDATE="UPDATE "+" CurriculumSolicitud SET comentarios=? WHERE id_solicita = ?";
    private static String DELETE="DELETE FROM "+" CurriculumSolicitud WHERE id_solicita = ?";

    private CurriculumSolicitud(Solicitud s) throws SQLException, NamingException{
        this(s.getId());
    }
    /**
     * Loads at once; when no row exists for the id, load throws NoSuchElementException.
     */
    protected CurriculumSolicitud(Integer idSolicita) throws SQLException, NamingException{
        id_solicita=idSolicita;
        load();
    }
    /**
     * Leaves id_solicita null, so setSolicitud must be called before insert, update or delete.
     */
    private CurriculumSolicitud(){

    }

    /**
     * Refreshes only comentarios from the stored row; the child sets are left as they are.
     */
    public void load() throws SQLException, NamingException{
        if(id_solicita==null){
            throw new NullPointerException("Imposible cargar un curriculum sin saber a que solicitud está asociado");
        }
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs =null;
        try{
            conexion=Conexiones.conectar();
            p=conexion.prepareStatement(SELECT);
            p.setInt(1, id_solicita);
            rs=p.executeQuery();
            if(rs.next()){
                 comentarios=rs.getString(1);
            }
            else{
                // Unchecked exception that getInstance catches and turns into a null return.
                throw new NoSuchElementException("La solicitud indicada no tiene un curriculum asociado");
            }
        }finally{
            Conexiones.desconectar(conexion,p,rs);
        }
    }
    
    /**
     * Only the statement is released here; the connection belongs to the caller, so several
     * inserts, such as this one and its children's, can share one connection. The Integer id is
     * unboxed for setInt, so a null id throws NullPointerException.
     */
    public void insert(Connection conexion) throws SQLException, NamingException{
        PreparedStatement p=null;
        try {
            p=conexion.prepareStatement(INSERT);
            p.setInt(1, getIdSolicita());
            p.setString(2,comentarios );
            p.executeUpdate();
        } finally {
            Conexiones.desconectar(p);
        }
    }

    /**
     * Writes the in-memory comentarios, set through setComentarios, over the stored row of this
     * application.
     */
    public void update() throws SQLException, NamingException{
        Connection c=null;
        PreparedStatement p=null;
        try {
            c=Conexiones.conectar();
            p=c.prepareStatement(UPDATE);
            p.setString(1,comentarios);
            p.setInt(2,id_solicita);
            p.executeUpdate();
        } finally {
            Conexiones.desconectar(c, p);
        }
    }

    public void delete() throws SQLException, NamingException {
        Connection c=null;
        PreparedStatement p=null;
        try {
            c=Conexiones.conectar();
            p=c.prepareStatement(DELETE);
            p.setInt(1, id_solicita);
            p.executeUpdate();
        } finally {
            Conexiones.desconectar(c, p);
        }
    }

    /**
     * A missing row gives null instead of an exception, while any other SQL or naming error still
     * propagates.
     */
    public static CurriculumSolicitud getInstance(Solicitud s) throws SQLException, NamingException{
        try {
            return new CurriculumSolicitud(s);
        } catch (NoSuchElementException nsee) {
            return null;
        }
    }

    public static CurriculumSolicitud getNewInstance(){
        return new CurriculumSolicitud();
    }

    public Integer getIdSolicita() {
        return id_solicita;
    }
    /**
     * The link to an application can be set only once; a second call throws RuntimeException.
     */
    public void setSolicitud(Solicitud s){
        if(id_solicita!=null){
            throw new RuntimeException("Este curriculum ya está asociado a una solicitud");
        }
        else{
            id_solicita=s.getId();
        }
    }
    public String getComentarios(){
        return comentarios;
    }
    public void setComentarios(String c){
        comentarios=c;
    }

    public Set<ExperienciaSolicitud> getExperiencias() {
        return experiencias;
    }
    public Set<IdiomaSolicitud> getIdiomas() {
        return idiomas;
    }
    public Set<TituloSolicitud> getTitulos() {
        return titulos;
    }
    /**
     * A TreeSet keeps elements by their natural ordering, so an element that compares equal to one
     * already held is not added, yet its insert still runs.
     */
    public void addExperiencia(Connection conexion, ExperienciaSolicitud e) throws SQLException, NamingException{
        e.setCurriculum(this);
        if(experiencias==null){
            experiencias=new TreeSet<ExperienciaSolicitud>();
        }
        experiencias.add(e);
        e.insert(conexion);
    }
    public void addTitulo(Connection conexion, TituloSolicitud t) throws SQLException, NamingException{
        t.setCurriculum(this);
        if(titulos==null){
            titulos=new TreeSet<TituloSolicitud>();
        }
        titulos.add(t);
        t.insert(conexion);
    }
    public void addIdioma(Connection conexion, IdiomaSolicitud i) throws SQLException, NamingException{
        i.setCurriculum(this);
        if(idiomas==null){
            idiomas=new TreeSet<IdiomaSolicitud>();
        }
        idiomas.add(i);
        i.insert(conexion);
    }
    /**
     * The element leaves the in-memory set before delete runs, so if delete throws it stays
     * removed from the set.
     */
    public void removeExperiencia(ExperienciaSolicitud e) throws SQLException, NamingException{
        experiencias.remove(e);
        e.delete();
    }
    public void removeTitulo(TituloSolicitud t) throws SQLException, NamingException{
        titulos.remove(t);
        t.delete();
    }
    public void removeIdioma(IdiomaSolicitud i) throws SQLException, NamingException{
        idiomas.remove(i);
        i.delete();
    }
}
