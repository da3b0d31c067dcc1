package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.naming.NamingException;

/**
 * A language entry of an applicant, stored in IdiomaCurriculum. An id of -1 marks an entry not yet
 * inserted, and ListaIdiomas.actualizaBdD looks for exactly that value.
 */
public class Idioma {

    private String nombre;
    private String nivel;
    private int id_Idioma;

    /**
     * Constructor para insercion posterior en la base de datos
     * @param i: varchar(250) que contiene el nombre
     * @param level: varchar(250) que contiene el nivel
     */
    public Idioma(String i, String level) {
        this.id_Idioma = -1;
        nombre = i;
        nivel = level;
    }

    /**
     * constructor con creacion del objeto, se podria crear un constructor
     * vacio que solo tiene acceso desde las clases hijas, que peuda ser llamada
     * por funciones que trabajan con el par semaforo, en vez de tener 2 conexiones
     * abiertas.
     * @param id: Id del Idioma en la base de datos.
     * @throws java.sql.SQLException
     * @throws javax.naming.NamingException
     */
    public Idioma(int id) throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null; // statos de sql
        ResultSet rs = null;
        try {
            id_Idioma = id;

            String from = "IdiomaCurriculum";
            String consulta =
                    "SELECT idioma, nivel FROM " + from
                    + " WHERE id_Idioma = ?";
            //hay que extarer el nombre del idioma
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            p.setInt(1, id_Idioma);
            rs = p.executeQuery();
            if (rs.next()) {
                nombre = rs.getString("idioma");
                nivel = rs.getString("nivel");
            } else {
                // A missing row is reported as SQLException, never as an object with a null name
                // and level.
                throw new SQLException("No existe la entrada solicitada en la tabla IdiomaCurriculum");
            }
        } // Capturar y lanzar
        finally {
            // This runs on success and on failure, so the connection is released even when no row
            // is found.
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * getter de nombre de idioma
     * @return String: nombre del Idioma
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * getter del nivel en el idioma
     * @return String: nivel
     */
    public String getNivel() {
        return nivel;
    }

    /**
     * getter de id
     * @return int: identificador del objeto idioma
     */
    public int getId() {
        return id_Idioma;
    }
    
    /**
     * agreagaBdD
     * @param id_Curriculum: identificador del solicitante al que pertenece el idioma
     * @throws java.sql.SQLException
     * @throws javax.naming.NamingException
     */
    protected void agregaBdD(int id_Curriculum) throws SQLException, NamingException {
        //abre conexión
        Connection conexion = Conexiones.conectar();
        CallableStatement p = null;
        // The connection is opened before the try, so if conectar fails there is nothing to
        // release.
        try {

            String tabla = "IdiomaCurriculum";
            String insert = "INSERT INTO " + tabla + "(idioma, nivel, id_Solicitante) VALUES (?,?,?)";
            // The call built by Conexiones.prepareCall has a fourth parameter after the three
            // values. It is registered below as an output and returns the generated id_Idioma.
            p = conexion.prepareCall(Conexiones.prepareCall(insert, "id_Idioma"));
            p.setString(1, nombre);
            p.setString(2, nivel);
            p.setInt(3, id_Curriculum);
            p.registerOutParameter(4, Types.NUMERIC, 20);
            p.executeUpdate();
            // From here on the entry no longer has id -1, so the next actualizaBdD moves on to the
            // following new entry.
            id_Idioma = p.getInt(4);
            
        } // Captura y lanza
        finally {
            //Desactiva conexionBdD
            if(p != null)
                p.close();
            Conexiones.desconectar(conexion);
        }
    }

    /**
     * elimina
     * @param id
     * @throws java.sql.SQLException
     * @throws javax.naming.NamingException
     */
    public static void elimina(int id) throws SQLException, NamingException {
        // Deletes by id only. An id with no row deletes nothing and raises no error.
        String tabla = "IdiomaCurriculum";
        String delete = "DELETE FROM " + tabla
                + " WHERE id_Idioma = ?";
        Connection conexion = null;
        PreparedStatement p = null;
        try {
            //query
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(delete);
            p.setInt(1, id);

            //lanzar cuery
            p.executeUpdate();
        }// Capturar y lanzar
        finally {
            Conexiones.desconectar(conexion, p);
        }
    }
}
