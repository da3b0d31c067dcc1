/*
 * Keeps every row of tipoactividad in a static array loaded when the class is initialised, and
 * serves lookups by id from it with a linear search. actualizar reloads the whole table and swaps
 * in the new array with one assignment. getListaActividadesHijas instead queries the database on
 * each call for the children of one parent activity, ordered by name. Each activity records its
 * parent id, its centre id and an abbreviation.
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

public class TipoActividad {

   private int id = -1;
   private String actividad;

   // Es estática, solo se inicializa una vez por aplicación
   private static volatile TipoActividad actividades[] = null;

   /**
    * Filled by getInt, so a NULL parent in the table is stored as 0, not -1.
    */
   private int idactividadsuperior = -1;
   // si es hija tendrá ese identificador
   private int id_centro;
   /*
    * Identificador del centro al que pertenece el tipo de actividad
    */
   String abreviatura = "";

   static {
      // Any failure while loading is rethrown unchecked, with checked exceptions wrapped in
      // RuntimeException, so class initialisation fails and the class cannot be used.
      try {
         inicializar();
      } catch (Throwable t) {
         // Carga errónea
         if (t instanceof RuntimeException) {
            throw (RuntimeException) t;
         } else {
            throw new RuntimeException(t);
         }
      }
   } // fin bloque static

   private TipoActividad(int id, String actividad, int idASuperior,
         int idCentro, String abreviatura) {
      this.id = id;
      this.actividad = actividad;
      idactividadsuperior = idASuperior;
      id_centro = idCentro;
      this.abreviatura = abreviatura;
   }

   // Control de integridad referencial -- si id=-1 o id=0 devolver null
   public static TipoActividad getInstance(int id) {
      // 0 and -1 mean no activity and give null; any other id missing from the cache throws
      // NoSuchElementException from findByID.
      if (id == -1 || id == 0) return null;
      return TipoActividad.findByID(id);
   }

   // Cargar todos los registros de la tabla
   private static synchronized void inicializar() 
                               throws SQLException, NamingException {
      Connection conexion = null;
      PreparedStatement p = null;
      ResultSet rs = null;

      try {
         ArrayList<TipoActividad> lista = new ArrayList<TipoActividad>();
         conexion = Conexiones.conectar();

         StringBuffer sql = new StringBuffer();
         sql.append("SELECT idactividad, actividad, idactividadsuperior, ");
         sql.append("id_centro, abreviatura ");
         sql.append("  FROM tipoactividad");
         p = conexion.prepareStatement(sql.toString());

         for(rs = p.executeQuery(); rs.next();){
            // Bucle por los registros
            int idA = rs.getInt("idactividad");
            String actividad = rs.getString("actividad");
            int idASuperior = rs.getInt("idactividadsuperior");
            int idCentro = rs.getInt("id_centro");
            String abreviatura = rs.getString("abreviatura");

            lista.add(new TipoActividad(idA, actividad, idASuperior, idCentro, abreviatura));
         }
         // fin del bucle
         
         lista.trimToSize();
         TipoActividad[] nuevas = new TipoActividad[lista.size()];
         lista.toArray(nuevas);
         actividades = nuevas;

      } finally {
			Conexiones.desconectar(conexion, p, rs);
      }
   }

   // Búsqueda lineal de la clave
   private static TipoActividad findByID(int id) throws NoSuchElementException {
      // Repeats the guard of getInstance, so a direct call with 0 or -1 also ends in the
      // exception; the scan grows with the table size.
      if (id != -1 && id != 0){
         for (int i = 0; i < actividades.length; i++)
            if (actividades[i].id == id) return actividades[i];
      }
      throw new NoSuchElementException("No existe el código del tipo de actividad : "+id);
   }



   /**
    * Obtener la lista de actividades hijas de la padre introducida
    * 
    * @param idactividadsuperior
    * @return lista de actividades hijas
    * @throws SQLException
    * @throws NamingException
    */
   public static ArrayList<TipoActividad> getListaActividadesHijas(int idactividadsuperior) 
                     throws SQLException, NamingException {
      Connection conexion = null;
      PreparedStatement p = null;
      ResultSet rs = null;

      ArrayList<TipoActividad> actividadesHijas = new ArrayList<TipoActividad>();

      try {
         conexion = Conexiones.conectar();

         StringBuffer sql = new StringBuffer();
         sql.append("SELECT idactividad, actividad, idactividadsuperior, ");
         sql.append("id_centro, abreviatura ");
         sql.append("  FROM tipoactividad");
         sql.append(" WHERE idactividadsuperior = ?");
         sql.append(" order by actividad");
         p = conexion.prepareStatement(sql.toString());
         p.setInt(1, idactividadsuperior);

         // These objects are built fresh from each row, not taken from the cached array.
         for(rs = p.executeQuery(); rs.next();){
            // Bucle por los registros
            int idA = rs.getInt("idactividad");
            String actividad = rs.getString("actividad");
            int idASuperior = rs.getInt("idactividadsuperior");
            int idCentro = rs.getInt("id_centro");
            String abreviatura = rs.getString("abreviatura");

            actividadesHijas.add(new TipoActividad(idA, actividad, idASuperior, 
                                                   idCentro, abreviatura));
         }
         // fin del bucle

      } finally {
			Conexiones.desconectar(conexion, p, rs);
      }
      // An empty list, never null, when the parent has no children.
      return actividadesHijas;
   }



   // Métodos de acceso
   public int getId() {return id;}

   public String getNombreActividad() {return actividad;}

   public static Enumeration<TipoActividad> getListaActividades(){
      return new EnumerationArray(actividades);
   }

   /**
    * Returns the cached array itself, so a caller's changes to its elements reach every later
    * lookup.
    */
   public static TipoActividad[] getActividades(){return actividades;}

   public int getId_centro() {return id_centro;}

   public int getIdactividadsuperior() {return idactividadsuperior;}

   @Override
   public boolean equals(Object obj) {
      if (obj == null) return false;
      if (!(obj instanceof TipoActividad)) return false;
      // Equality is by id alone; name, parent and centre are ignored.
      if (id == ((TipoActividad) obj).id) return true;
      return false;
   }

   public static void actualizar() throws SQLException, NamingException{
      // Reloads the whole table; concurrent lookups keep using the old array until the new one is
      // assigned.
      inicializar();
   }

   public String getAbreviatura() {
      return abreviatura;
   }

}
