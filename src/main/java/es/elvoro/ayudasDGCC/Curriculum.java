/*
 * Loads the curriculum of one applicant, keyed by applicant id, from the Curriculum table. It
 * holds the stored comments and three lists (languages, titles, experiences) built from that same
 * id. The existe flag records whether a row is known to exist, and actualizaBdD reads it to choose
 * between an UPDATE and an INSERT before it asks each list to persist itself.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class Curriculum {
     private int id_Solicitante =0;

    private String comentarios=null;

    private ListaIdiomas idiomas=null;

    private ListaTitulos titulos=null;

    private ListaExperiencias experiencias=null;

    /**
     * True once a Curriculum row for id_Solicitante is known to exist, either found by
     * recuperaDatos or written by the INSERT branch of actualizaBdD.
     */
    private boolean existe=false;


    /**
     * The database is queried inside the constructor, so building an instance can throw
     * SQLException or NamingException.
     */
    public Curriculum(int id) throws SQLException, NamingException{
        id_Solicitante=id;
        recuperaDatos(id_Solicitante);
    }

    /**
     * Used when no stored row exists: comments are cleared, existe stays false, and each list is
     * built from id_Solicitante through its Integer constructor.
     */
    private void inicializaNuevo(int id){
        existe=false;
        comentarios=null;
        idiomas= new ListaIdiomas(new Integer(id_Solicitante));
        titulos= new ListaTitulos(new Integer(id_Solicitante));
        experiencias= new ListaExperiencias(new Integer(id_Solicitante));
    }

    private void recuperaDatos(int id) throws SQLException, NamingException{
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs =null;
        try{
            String from="Curriculum";
            String consulta="SELECT comentarios FROM "+from+" WHERE id_Solicitante = ?";
            conexion=Conexiones.conectar();
            p=conexion.prepareStatement(consulta);
            p.setInt(1, id_Solicitante);
            rs=p.executeQuery();
            // Only the first matching row is read; when there is none the instance is set up as
            // new instead of failing.
            if(rs.next()){
                 comentarios=rs.getString("comentarios");
                 existe=true;
                 idiomas= new ListaIdiomas(id_Solicitante);
                 titulos= new ListaTitulos(id_Solicitante);
                 experiencias= new ListaExperiencias(id_Solicitante);
            }
            else
                inicializaNuevo(id);          
        }finally{
            // Runs in finally, so the connection, statement and result set are passed back even
            // when the query throws.
            Conexiones.desconectar(conexion,p,rs);
        }
    }

    public String getComentarios(){
        return comentarios;
    }

    public ListaExperiencias getExperiencias(){
        return experiencias;
    }

    public ListaIdiomas getIdiomas(){
        return idiomas;
    }

    public ListaTitulos getTitulos(){
        return titulos;
    }

    /**
     * Persists titles, then experiences, then languages; an exception from one list stops the
     * lists after it.
     */
    private void actualizaListas() throws SQLException, NamingException{
        titulos.actualizaBdD();
        experiencias.actualizaBdD();
        idiomas.actualizaBdD();
    }

    public void actualizaBdD(String nuevosComentarios) throws Exception{
        Connection conexion=null;
        PreparedStatement p=null;
        try{
            conexion=Conexiones.conectar();
            String tCurriculum="Curriculum";
            if(existe){
                // On an existing row, SQL runs only for a non-null value that differs from the
                // cached one, e.g. resending the same text issues no statement and null keeps the
                // stored comments.
                if(nuevosComentarios!=null && !nuevosComentarios.equals(comentarios)){
                    comentarios=nuevosComentarios;
                    String update="UPDATE "+tCurriculum+" SET Comentarios = ? WHERE id_Solicitante = ?";
                    p= conexion.prepareStatement(update);
                    p.setString(1, nuevosComentarios);
                    p.setInt(2, id_Solicitante);
                    p.executeUpdate();
                }
            }
            else{
                comentarios=nuevosComentarios;
                // With no column list, the values must match the table's column order: applicant
                // id first, comments second.
                String insert="INSERT INTO "+tCurriculum+" VALUES (?, ?)";
                p=conexion.prepareStatement(insert);
                p.setInt(1, id_Solicitante);
                p.setString(2, comentarios);
                p.executeUpdate();
                // Set only after executeUpdate returns, so a failed insert leaves existe false and
                // the next call tries the INSERT again.
                existe=true;
            }
        }finally{
            Conexiones.desconectar(conexion, p);
        }
        // Runs after the connection is released and outside the try, so the lists are written only
        // when the comment write did not throw.
        actualizaListas();
    }
}
