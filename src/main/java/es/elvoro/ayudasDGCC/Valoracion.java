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

/**
 * Valoraciones cargadas de la tabla Valoraciones.
 */
public class Valoracion
{

    /**
     * Identificador
     */
    private int id = -1;
    /**
     * Informacion de la valoracion, texto
     */
    private String valoracion;

    /**
     * Colecci&oacute;n de todas las valoraciones
     */
    private static Valoracion[] valoraciones = null;

    /**
     * Inicializa la clase cargandola en memoria
     */
    static
    {
        // Loading runs once when the class is first used; a database failure makes the class
        // unusable for the rest of the JVM's life.
        try
        {
            inicializar();
        } catch (Throwable t)
        {
            // Checked exceptions cannot leave a static initializer, so they are wrapped as
            // RuntimeException.
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }
            throw new RuntimeException(t);
        }
    }

    /**
     * Crea una Valoracion
     *
     * @param id            Su id
     * @param valoracion    Su descripci&oacute;n
     */
    private Valoracion(int id, String valoracion)
    {
        this.id = id;
        this.valoracion = valoracion;
    }


    /**
     * Lee de la base de datos los distintos Valoraciones
     * @throws SQLException
     * @throws NamingException
     */
    private synchronized static void inicializar()
            throws SQLException, NamingException
    {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try
        {
            String tabla = "Valoraciones";
            String select = "SELECT idValoracion, descripcion FROM " + tabla;
            // Starts at room for 4 and grows one slot at a time.
            Vector<Valoracion> listaValoraciones = new Vector<Valoracion>(4, 1);
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(select);
            rs = p.executeQuery();
            while (rs.next())
            {
                int id = rs.getInt(1);
                String valoracion = rs.getString(2);
                listaValoraciones.add(new Valoracion(id, valoracion));
            }
            listaValoraciones.trimToSize();
            // The array is sized exactly to the rows read; an empty table gives a zero-length
            // array and every lookup then throws.
            valoraciones = new Valoracion[listaValoraciones.size()];
            listaValoraciones.toArray(valoraciones);
        }
        finally
        {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * Devuelve una valoraci&oacute;n a partir de su $id
     *
     * @param id El id de la valoraci&oacute;n
     * @return La Valoracion
     * @throws java.util.NoSuchElementException Si el id no corresponde a ninguno
     *                                        de los definidos en la Base de
     *                                        Datos
     */
    public static Valoracion getInstance(int id)
    {
        return buscar(id);
    }

    /**
     * Devuelve una valoraci&oacute;n a partir de su descripci&oacute;n
     *
     * @param cad La descripci&oacute;n de la valoraci&oacute;n
     * @return La Valoracion
     * @throws java.util.NoSuchElementException
     *          Si la descripci&oacute;n no corresponde a ninguna
     *          de las definidas en la Base de
     *          Datos
     */
    private static Valoracion buscar(String cad) throws NoSuchElementException
    {
        if (null != cad)
        {
            for (int i = 0; i < valoraciones.length; i++)
            {
                if (valoraciones[i].valoracion.equals(cad))
                {
                    return valoraciones[i];
                }
            }
        }
        // Reached for a null name as well as an unknown one.
        throw new NoSuchElementException("No existe el nombre de la valoración: " + cad);
    }

    /**
     * Devuelve una valoraci&oacute;n a partir de su $id
     *
     * @param cod El id de la valoraci&oacute;n
     * @return La Valoracion
     * @throws java.util.NoSuchElementException
     *          Si el id no corresponde a ninguno
     *          de los definidos en la Base de
     *          Datos
     */
    private static Valoracion buscar(int cod) throws NoSuchElementException
    {
        // Ids of zero or below are rejected without searching and throw NoSuchElementException.
        if (cod > 0)
        {
            for (int i = 0; i < valoraciones.length; i++)
            {
                if (valoraciones[i].id == cod)
                {
                    return valoraciones[i];
                }
            }
        }
        throw new NoSuchElementException("No existe el código de la valoración : " + cod);
    }

    /**
     * Devuelve el identificador de la valoraci&oacute;n
     *
     * @return El identificador de la valoraci&oacute;n
     */
    public int getId()
    {
        return id;
    }

    /**
     * Devuelve la descripci&oacute;n de la valoraci&oacute;n
     *
     * @return La descripci&oacute;n de la valoraci&oacute;n
     */
    public String getNombreValoracion()
    {
        return valoracion;
    }

    /**
     * Devuelve todas las valoraciones
     *
     * @return Un array con todas las valoraciones
     */
    public static Valoracion[] getValoraciones()
    {
        // Returns the shared array itself; changes by a caller affect every later lookup.
        return valoraciones;
    }

    /**
     * Devuelve una lista enumerada de valoraciones
     *
     * @return Una lista enumerada de valoraciones
     */
    public static Enumeration<Valoracion> getListaValoraciones()
    {
        return new EnumerationArray(valoraciones);
    }

    /**
     * Two Valoraciones are equal if they have the same id.
     *
     * @return true or false, depending of equality or not.
     */
    @Override
    public boolean equals(Object obj)
    {
        // Only id counts; the description is ignored.
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof Valoracion))
        {
            return false;
        }
        return id == ((Valoracion) obj).id;
    }
}
