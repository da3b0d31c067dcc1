/*
 * Keeps an in-memory list of the autonomous communities and cities. The list is loaded once, when
 * the class is initialized, from the ccaa table ordered by name, and getComunidades shares it with
 * all callers.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

/**
 * Comunidades autonomas. Realmente es comunidades y ciudades autónomas.
 */
public class Ccaa{

    private int id = -1;
    private String nombre = null;

    private static ArrayList<Ccaa> comunidades = null;

    static {
        // A failure here is rethrown as an unchecked exception. The JVM then reports it as
        // ExceptionInInitializerError, and the class cannot be used afterwards.
        try {
            inicializar();
        } catch(Throwable t){
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            throw new RuntimeException("Error inicializando comunidades", t);
        }
    }

    private Ccaa(int id, String nombre){
        this.id = id;
        this.nombre = nombre;
    }

    private synchronized static void inicializar() throws SQLException, NamingException{

        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            String consulta = "SELECT * FROM ccaa ORDER BY nombre";
            ArrayList<Ccaa> lista = new ArrayList<Ccaa>();
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            rs = p.executeQuery();
            while (rs.next()){
                // Columns are read by position, so the table's first column must be the id and its
                // second the name.
                int id = rs.getInt(1);
                String nom = rs.getString(2);
                lista.add(new Ccaa(id, nom));
            }
            lista.trimToSize();
            // The field is assigned only after the whole list is built, so it is never seen partly
            // filled.
            comunidades = lista;
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * Devuelve la lista con las instancias de las comunidades autónomas ordenadas por orden alfabético
     */
    public static ArrayList<Ccaa> getComunidades(){
        // Returns the shared list itself, so a caller that modifies it changes it for everyone.
        return comunidades;
    }

    public int getId(){
        return this.id;
    }

    public String getNombre(){
        return this.nombre;
    }
}
