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

/**
 *IDiomaSolicitud  es una clase que permite instanciar o crear idiomas de un currículum determinado.
 * Se usará para el manejo de los idiomas relacionados con un solicitante
 * @see CurriculumSolicitud
 */ 
public class IdiomaSolicitud implements Comparable<IdiomaSolicitud> {
    /**
     * A null id means the language is not stored. insert requires it to be null; update and delete
     * require it to be set.
     */
    private Integer id_Idioma = null;
    private String nombre = null;
    private String nivel = null;
    private Integer id_Solicita = null;

    private static String SELECT = "SELECT idioma, nivel, id_Solicita FROM IdiomaCurriculumSolicitud "+
            "WHERE id_Idioma = ?";
    /**
     * Built once when the class loads. The generated id_Idioma comes back as the fourth call
     * parameter.
     */
    private static String INSERT = Conexiones.prepareCall(
            "INSERT INTO IdiomaCurriculumSolicitud (idioma, nivel, id_Solicita) "+
            "VALUES (?, ?, ?)", "id_Idioma"
            );
    private static String UPDATE = "UPDATE  IdiomaCurriculumSolicitud SET idioma = ?, "
            + "nivel = ? WHERE id_Idioma = ?";
    private static String DELETE=  "DELETE FROM IdiomaCurriculumSolicitud "+
            "WHERE id_Idioma = ?";
    private static String findByCurriculum = "SELECT id_Idioma FROM  IdiomaCurriculumSolicitud WHERE id_Solicita=?";
    
    /**
     * Constructor privado, se obtiene una instancia llamando a getNewInstance,
     * posteriormente se crea con load (llamado con el identificador) o con la llamada
     * al constructor sin parámetros y llamada a getSet para cada elemento (por hacer)
     * @param id, int con el id del idioma.
     * @throws SQLException
     * @throws NamingException
     */
    private IdiomaSolicitud(int id) throws SQLException, NamingException{
        this.id_Idioma = id;
        // Loads at once, so a missing row makes construction fail with SQLException.
        this.load();
    }
    /**
     * Hacer visible el constructor solo desde dentro del objeto, las creaciones
     * externas se deben hacer con getNewInstance o getInstance.
     *
     */
    private IdiomaSolicitud(){
        
    }
    /**
     * Método en el que vamos a crear una instancia vacía. A la clase idioma desde
     * el jsp con frommer le podremos llamar directamente al constructor vacío
     * @return Nueva Instancia de la clase
     */
    public static IdiomaSolicitud getNewInstance(){
        return new IdiomaSolicitud();
    }
    /**
     * 
     * Carga los datos a partir del identificador del idioma ya fijado
     *
     * @throws SQLException
     * @throws NamingException
     */
    public void load() throws SQLException, NamingException{
        Connection conexion = null;
        PreparedStatement p = null; // statos de sql
        ResultSet rs = null;

        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(SELECT);
            // id_Idioma must be set first. A null id is unboxed here and throws
            // NullPointerException.
            p.setInt(1,id_Idioma);

            rs = p.executeQuery();
            if (rs.next()) {
                nombre = rs.getString(1);
                nivel = rs.getString(2);
                // A NULL id_Solicita column is read as 0, not as null.
                id_Solicita = rs.getInt(3);
            } else {
                throw new SQLException("No existe la entrada solicitada en la tabla IdiomaCurriculumSolicitud");
            }
        } // Capturar y lanzar
        finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }
    /**
     * Realiza una inserción el nombre e idioma. El ID de la asociación con el currículum
     * se debe haber fijado anteriormente. Se inserta el id correspondiente a este
     * idioma.
     * @throws SQLException
     * @throws NamingException
     */
    public void insert() throws SQLException, NamingException{
        // A second insert is refused, because a successful insert leaves the id set.
        if(id_Idioma != null)
            throw new RuntimeException("Imposible insertar un idioma que ya existe");
        Connection conexion = null;
        CallableStatement p = null; // statos de sql

        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareCall(INSERT);
            p.setString(1, nombre);
            p.setString(2, nivel);
            // id_Solicita must have been set. A null value fails here when unboxed, before
            // anything is written.
            p.setInt(3, id_Solicita);
            p.registerOutParameter(4, Types.NUMERIC, 20);
            p.executeUpdate();
            // Stores the generated key, so the object can now be updated or deleted.
            setIdIdioma(p.getInt(4));
        } // Capturar y lanzar
        finally {
            Conexiones.desconectar(conexion, p);
        }
    }

    /**
     * Actualiza el nombre e idioma. REalizará el update en caso de que no sea nulo el
     * ID del idioma. SOlo funciona con los datos ya cargados, no con nuevos parametros.
     *
     * @throws SQLException
     * @throws NamingException
     */
    public void update() throws SQLException, NamingException{
        // These checks throw unchecked exceptions, not SQLException, so callers catching only the
        // declared exceptions will not catch them.
        if(id_Idioma == null)
            throw new NullPointerException("Imposible actualizar un idioma sin conocer su identificador");
        Connection conexion = null;
        PreparedStatement p = null; // statos de sql

        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(UPDATE);
            // Only name and level are written; a changed id_Solicita is not saved.
            p.setString(1, nombre);
            p.setString(2, nivel);
            p.setInt(3, id_Idioma);
            p.executeUpdate();
            
        } // Capturar y lanzar
        finally {
            Conexiones.desconectar(conexion, p);
        }
    }
    /**
     * Elimina el idioma de la base de datos
     * @throws SQLException
     * @throws NamingException
     */
    public void delete() throws SQLException, NamingException{
        if(id_Idioma == null)
            throw new NullPointerException("Imposible eliminar un idioma sin conocer su identificador");
        Connection conexion = null;
        PreparedStatement p = null; // statos de sql

        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(DELETE);
            p.setInt(1, id_Idioma);
            p.executeUpdate();
            // Clearing the id returns the object to the not-stored state, so insert is allowed
            // again.
            setIdIdioma(null);
            setCurriculum(null);
        } // Capturar y lanzar
        finally {
            Conexiones.desconectar(conexion, p);
        }
    }
    /**
     * Devuelve el ID del idioma
     * @return, Integer
     */
    public Integer getIdIdioma(){
        return id_Idioma;
    }
    /**
     * Devuelve el nivel del idioma
     * @return, String
     */
    public String getNivel(){
        return nivel;
    }
    /**
     * Obtiene el nombre del idioma
     * @return, String con el nombre del idioma
     */
    public String getNombre(){
        return nombre;
    }
    /**
     * Fija el ID del idioma.
     * @param idIdioma
     */
    public void setIdIdioma(Integer idIdioma){
        this.id_Idioma = idIdioma;
    }
    /**
     * Fija el nivel del dioma
     * @param n
     */
    public void setNivel(String n){
        this.nivel = n;
    }
    /**
     * Fija el nombre del idioma
     * @param n
     */
    public void setNombre(String n){
        this.nombre = n;
    }
    /**
     * Recupera una lista de idiomas que pertenecen a un currículum.
     * NO considera que exista la tabla de currículums que se ha
     * definido
     *
     * @param cs, puntero a CurriculumSolicitud
     * @return Set<IdiomaSolicitud>
     * @throws SQLException
     * @throws NamingException
     * @see TreeSet
     */
    public static Set<IdiomaSolicitud> getInstance(CurriculumSolicitud cs) throws SQLException, NamingException{
         Connection c = null;
         PreparedStatement p = null;
         ResultSet rs = null;
         // Ids are read first and this connection is closed before any language loads, since each
         // load opens its own connection.
         ArrayList<Integer> idS = new ArrayList<Integer>();
         try {
           c = Conexiones.conectar();
           p = c.prepareStatement(findByCurriculum);
           p.setInt(1, cs.getIdSolicita());
           rs = p.executeQuery();
           while(rs.next()) {
                 idS.add(rs.getInt(1));
           }
         }
         finally{
            Conexiones.desconectar(c, p, rs);
         }

         // No languages gives null, not an empty set, so callers must check for null.
         if (idS.size() <= 0)
             return null;

         // The set is ordered by compareTo, that is, by name.
         Set<IdiomaSolicitud> res = new TreeSet<IdiomaSolicitud>();
         for(Integer i : idS)
               res.add(new IdiomaSolicitud(i.intValue()));
         return res;
    }
    /**
     * Devuelve el Currículum que posee al idioma, si es nulo es que la instancia
     * no existe en la base de datos. Esta clase de IdiomaSolicitud es anidable
     * sin hace ninguna comprobación.
     * @return CurriculumSolicitud
     * @throws SQLException
     * @throws NamingException
     */
    public CurriculumSolicitud getCurriculum() throws SQLException, NamingException{
        return new CurriculumSolicitud(this.id_Solicita);
    }
    /**
     * Permite fijar el currículum al que pertenece el idioma, si se pasa nulo
     * el identificador del currículum será nulo.
     *
     * @param c, CurriculumSolicitud
     */
    public void setCurriculum(CurriculumSolicitud c){
        this.id_Solicita = (c != null ? c.getIdSolicita() : null);
    }

    @Override
    /**
     * Dos idiomas son iguales si y solo si tienen el mismo identificador. Si
     * alguno de ellos tiene el identificador a nulo se considera que son diferentes
     * (no se compara por nombre ni nivel)
     * @param o, Object que se predice como IDiomaSOlicitud
     * @return, boolean
     */
    
    public boolean equals(Object o){
            if(o == null)
                return false;
            if(!(o instanceof IdiomaSolicitud))
                return false;
            IdiomaSolicitud i = (IdiomaSolicitud)o;
            // An object without an id is not equal even to itself, so unsaved languages never
            // match in equals.
            if(this.getIdIdioma() == null || i.getIdIdioma() == null)
                return false;
            return this.getIdIdioma().equals(i.getIdIdioma());
    }

    public int compareTo(IdiomaSolicitud  t) {
        // Equal ids give 0. Otherwise the order is by name, then by id when both ids are set.
        // A null name throws NullPointerException.
        if(this.equals(t))
                return 0;
        int res = 0;
        res = (this.getNombre().compareTo(t.getNombre()));
        if(res == 0 && this.getIdIdioma() != null && t.getIdIdioma() != null)
            res = this.getIdIdioma().compareTo(t.getIdIdioma());
        return res;
    }
}
