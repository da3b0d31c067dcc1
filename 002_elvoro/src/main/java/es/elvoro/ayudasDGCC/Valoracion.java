/*
 * Keeps an in-memory catalogue of the Valoraciones table, loaded once when the class is
 * initialised and replaced as a whole by actualizar. Lookups by code scan the cached array and
 * need no database access. A load failure during class initialisation is rethrown unchecked, which
 * leaves the class unusable for the rest of the run.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

public class Valoracion {
    private int id = -1;
    private String valoracion;
    /**
     * Each load assigns a new array instead of filling this one in place, and volatile lets
     * readers see the whole new array once it is assigned.
     */
    private static volatile Valoracion[] valoraciones = null;
    
    static {
            try {
                    inicializar();
            }
            catch (Throwable t) {
                    if (t instanceof RuntimeException)
                            throw (RuntimeException)t;
                    throw new RuntimeException(t);
            }
    }
    /**
     * Constructor de Valoracion
     */
    private Valoracion( int id, String valoracion) {
        this.id = id;
        this.valoracion = valoracion;
    }//Valoracion()
    /**
     * synchronized serialises concurrent reloads. Rows are gathered first and the field is
     * assigned only at the end, so a failed query leaves the previous catalogue in place.
     */
    private synchronized static void inicializar() 
    throws SQLException, NamingException{
        Connection conexion = null;
        PreparedStatement p = null; ResultSet rs = null; 
        try{
            String tabla = "Valoraciones";
            String select = new StringBuilder("SELECT idValoracion, descripcion FROM ")
                            .append(tabla).toString();
            Vector<Valoracion> listaValoraciones = new Vector<Valoracion>(4,1);
            int id; String valoracion;
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(select);
            rs = p.executeQuery();
            while (rs.next()){
                id = rs.getInt(1);
                valoracion = rs.getString(2);
                listaValoraciones.add(new Valoracion(id, valoracion));
            }//while
            listaValoraciones.trimToSize();
            Valoracion[] nuevas = new Valoracion[ listaValoraciones.size() ];
            listaValoraciones.toArray(nuevas);
            Valoracion.valoraciones = nuevas;
        }finally{
            Conexiones.desconectar(conexion, p, rs);
        }
    }//inicializar()
    public static Valoracion getInstance( int id ){
        return buscar(id);
    }
    private static Valoracion buscar( String cad )throws NoSuchElementException{
        if (cad != null){
            for (int i = 0; i < Valoracion.valoraciones.length; i++)
                if ((Valoracion.valoraciones[ i ].valoracion).equals(cad)) return Valoracion.valoraciones[ i ];
        }
        throw new NoSuchElementException(new StringBuilder("No existe el nombre de la valoración: ").append(cad).toString());
    }//buscar()
    private static Valoracion buscar( int cod )throws NoSuchElementException{
        // Codes of zero or less are rejected without scanning. Any miss throws
        // NoSuchElementException with the code in the message.
        if (cod > 0){
            for (int i = 0;i< Valoracion.valoraciones.length;i++)
                if (Valoracion.valoraciones[ i ].id  == cod) return Valoracion.valoraciones[ i ];
        }
        throw new NoSuchElementException(new StringBuilder("No existe el código de la valoración : ").append(cod).toString());
    }//buscar()
    public int getId(){
        return id;
    }
    public String getNombreValoracion(){
        return valoracion;
    }
    /**
     * Returns the cached array itself, so writes into it change what every caller sees.
     */
    public static Valoracion[] getValoraciones(){
        return Valoracion.valoraciones;
    }
    public static Enumeration<Valoracion> getListaValoraciones(){
        return new EnumerationArray(Valoracion.valoraciones);
    }//getListaValoraciones()
    /**
     * Equality is by code only; the description is ignored.
     */
    public boolean equals( Object obj )
    {
        if (obj == null) return false;
        if (!( obj instanceof Valoracion )) return false;
        if( this.id == (( Valoracion )obj).id ) return true;
        return false;
    }
    /**
     * Reloads the catalogue. Callers that got an array from getValoraciones keep the old one.
     */
    public static void actualizar()throws SQLException, NamingException{
            inicializar();
    }//actualizar()
}
