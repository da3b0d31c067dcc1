package es.elvoro.ayudasDGCC;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.naming.NamingException;

/**
 * Literales es un catálogo de Strings utilizado como buffer de los literales leídos de la base de datos. Debido a que
 * este catálogo no cambia, y es de un tamaño reducido, es más eficiente en cuanto a recursos, y tiempos el tenerlos
 * cargados en memoria, a tener que acceder a la base de datos cada vez que necesitamos un literal.
 */
public class Literales implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Filled once by the static initializer. It is null only if setLiterales(null) is called.
     */
    private static HashMap<String, String> literales = null;

    static {

        // A failed load is rethrown unchecked, so class initialization fails with
        // ExceptionInInitializerError and the class stays unusable in this class loader.
        try {
            inicializar();
        } catch (Throwable t) {
            if (t instanceof RuntimeException)
                throw (RuntimeException) t;
            throw new RuntimeException(t);
        }
    }

    private synchronized static void inicializar() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        String consulta = "SELECT id_literal, nombre, valor "
                + "  FROM  LITERALES ";

        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            rs = p.executeQuery();

            String nombre = "";
            String valor = "";

            // Keyed by nombre. A repeated nombre keeps whichever row comes last, and the query
            // sets no row order.
            literales = new HashMap<String, String>();

            while (rs.next()) {
                nombre = rs.getString("nombre");
                valor = rs.getString("valor");
                literales.put(nombre, valor);
            }

        } finally {

            Conexiones.desconectar(conexion, p, rs);

        }

    }

    /**
     * Returns the shared map itself, so changes made by a caller are seen by every other caller.
     */
    public static HashMap<String, String> getLiterales() {
        return literales;
    }

    public static void setLiterales(HashMap<String, String> literales) {
        Literales.literales = literales;
    }

}
