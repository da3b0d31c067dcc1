/*
 * Keeps an in-memory list of directive centres (id, short name and long description) that is read
 * from the database once, when the class is first initialised, and is then shared by all callers.
 * Lookups by id or by short name scan that array in order and throw NoSuchElementException on a
 * miss. getCentros and getListaCentros expose the whole list, sorted by long description.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

public class CentroDirectivo implements Serializable{
   //Lista de centros cargada una sola vez desde la base de datos:
   private static CentroDirectivo[] centrosDirectivos=null;
   private int id_Centro;
   private String centro;
   private String descripcion;
   static{
      try{
         inicializar();
      }catch(Throwable t){
         if(t instanceof RuntimeException){
            throw (RuntimeException)t;
         }
         throw new RuntimeException(t);
      }
   }
   public int getId(){
      return id_Centro;
   }
   public String getCentro(){
      return centro;
   }
   public String getDescripcion(){
      return descripcion;
   }
   private CentroDirectivo(int id,String nombre, String descripcion){
      this.id_Centro=id;
      this.centro=nombre;
      this.descripcion=descripcion;
   }
   private static synchronized void inicializar()
      throws SQLException, NamingException{
      Connection conexion=null;
      PreparedStatement p=null;
      ResultSet rs=null;
      String consulta="SELECT id_centro, centro, nombreLargo FROM"+
         " "+Conexiones.tCENTRODIRECTIVO+
         " ORDER BY 3";
      try{
         conexion=Conexiones.conectar();
         p=conexion.prepareStatement(consulta);
         rs=p.executeQuery();
         Vector<CentroDirectivo> listaCentros=new Vector<CentroDirectivo>(12,1);
         int id;
         String nombre, descripcion;
         while(rs.next()){
            id=rs.getInt(1);
            nombre=rs.getString(2);
            descripcion=rs.getString(3);
            listaCentros.add(new CentroDirectivo(id,nombre, descripcion));
         }
         listaCentros.trimToSize();
         centrosDirectivos=new CentroDirectivo[listaCentros.size()];
//Traspaso los objetos a la nueva estructura...
//(realmente traspaso referencias :-/)
         listaCentros.toArray(centrosDirectivos);
      }finally{
       Conexiones.desconectar(conexion,p,rs);
      }
   }
   public static CentroDirectivo getInstance(int id){
      return buscar(id);
   }
   public static CentroDirectivo getInstance(String centro){
      return buscar(centro);
   }
   private static CentroDirectivo buscar(int cod){
      // Ids of zero or below skip the search and go straight to the exception; for example
      // buscar(0) throws without reading the array.
      if(cod>0){
         for(int i=0; i<centrosDirectivos.length; i++){
            if(centrosDirectivos[i].id_Centro==cod){
               return centrosDirectivos[i];
            }
         }
      }
      throw new NoSuchElementException("No existe el código del centro directivo: "+cod);
   }
   private static CentroDirectivo buscar(String centro){
      if(centro!=null){
         for(int i=0; i<centrosDirectivos.length; i++){
            // Exact, case-sensitive match on the short name; when several rows share a name, the
            // first in description order wins.
            if(centrosDirectivos[i].centro.equals(centro)){
               return centrosDirectivos[i];
            }
         }
      }
      throw new NoSuchElementException("No existe el centro directivo: "+centro);
   }
   public static CentroDirectivo[] getCentros(){
      return centrosDirectivos;
   }
   public static Enumeration<CentroDirectivo> getListaCentros(){
      return new EnumerationArray<CentroDirectivo>(centrosDirectivos);
   }
   /**
    * Two centres are equal when their ids match; names and descriptions are not compared.
    */
   private boolean equals(CentroDirectivo cd){
      return this.id_Centro==cd.id_Centro;
   }
   public boolean equals(Object obj){
      if(obj==null){
         return false;
      }
      if(obj instanceof CentroDirectivo){
         return equals((CentroDirectivo)obj);
      }
      return false;
   }
}
