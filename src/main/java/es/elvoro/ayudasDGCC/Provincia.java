/*
 * Keeps a catalogue of provinces that a static initializer loads once from the Provincia table
 * into an array ordered by name. Lookups by numeric code or exact name scan that array in a linear
 * pass and throw NoSuchElementException when nothing matches. If the load fails, the failure is
 * rethrown from class initialization, so the class cannot be used at all.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

public class Provincia {

    private static Provincia[] provincias=null;


    static {
        try {
            inicializar();
        } catch (Throwable t){
            // Runtime exceptions are rethrown as they are and checked ones are wrapped. Either
            // way, class initialization fails with ExceptionInInitializerError.
            if (t instanceof RuntimeException) throw (RuntimeException)t;
            throw new RuntimeException("Error inicializando provincias",t);
        }
    }

    private static synchronized void inicializar() throws SQLException,NamingException {
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        try {
            String from = " Provincia ";
            String consulta =
                    "SELECT cp, provincia FROM " + from + " ORDER BY 2";
            ArrayList<Provincia> lista = new ArrayList<Provincia>();

            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            rs = p.executeQuery();
            while (rs.next()) {
                int id = rs.getInt(1);

                String nom = rs.getString(2);
                lista.add(new Provincia(id, nom));
            }
            lista.trimToSize();
            // The array is sized exactly to the number of rows read.
            provincias=new Provincia[lista.size()];
            lista.toArray(provincias);

        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    private int cp;
    private String nombre;

    private Provincia(int id, String nombre) {
        this.cp=id;
        this.nombre=nombre;
    }

    public static Provincia getInstance(int id) {
        return buscar(id);
    }

    public static Provincia getInstance(String nombre) {
        return buscar(nombre);
    }

    private static Provincia buscar(int cod) throws NoSuchElementException{
        // Codes of zero or below skip the scan and throw at once.
        if (cod>0)
            for (int i=0 ; i<provincias.length ; i++)
                if (provincias[i].cp==cod)
                    return provincias[i];

        throw new NoSuchElementException("No existe el código de la provincia: " + cod);
    }

    private static Provincia buscar(String nombre) throws NoSuchElementException{
        if (nombre!=null)
            for (int i=0 ; i<provincias.length ; i++)
                if ( provincias[i].nombre.equals(nombre) )
                    return provincias[i];

        throw new NoSuchElementException("No existe el nombre de la provincia: " + nombre);
    }

    public static Enumeration<Provincia> getListaProvincias() { return new EnumerationArray<Provincia>(provincias); }

    /**
     * Returns the shared array itself, so any change a caller makes is seen by every later lookup.
     */
    public static Provincia[] getProvincias() { return provincias; }

    public int getCP() { return cp; }
    public String getStringCP() {
        String res=Integer.toString(cp);
        // Pads to two digits, so 7 gives "07" while 28 stays "28".
        if (cp<10)
            res="0"+res;
        return res;
    }


    public String getNombre() { return nombre; }

    public boolean equals(Object obj) {
        if (obj==null) return false;
        if (! (obj instanceof Provincia)) return false;
        // Two instances are equal when their cp codes match, whatever their names.
        return this.cp==((Provincia)obj).cp;
    }

}
