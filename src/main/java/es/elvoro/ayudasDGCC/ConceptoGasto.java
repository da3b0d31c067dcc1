/*
 * Holds expense concepts (id, text and owning centre id) read from LISTACONCEPTOGASTO into a
 * shared static array, and inserts requested concepts for an application. The array is rebuilt
 * from the database on every lookup by id and on every listing, and the lookup then searches the
 * fresh copy. insertConceptos runs on the caller's connection and returns the id the database
 * generated for the new row.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

public class ConceptoGasto{
   private String id=null;
   private String conceptogasto;
   private int idcentro;
   /**
    * Volatile so that a reader sees the array published by the most recent reload; each reload
    * replaces the reference rather than changing the old array.
    */
   private static volatile ConceptoGasto[]conceptos=null;
   private ConceptoGasto(String id, String conceptogasto,int idcentro){
      this.id=id;
      this.conceptogasto=conceptogasto;
      this.idcentro=idcentro;
   }
   public static ConceptoGasto getInstance(String id){
      // Null, empty or blank ids, such as "  ", return null instead of throwing; any other id that
      // is not found throws NoSuchElementException.
      if(id!=null&&!id.trim().equals("")){
          return findByID(id);
      }else{
          return null;
      }
   }
   private static synchronized void inicializar(){
      Connection conexion=null;
      PreparedStatement p=null;
      ResultSet rs=null;
      try{
         String tabla="LISTACONCEPTOGASTO";
         String select="SELECT ID_CONCEPTOGASTO,CONCEPTOGASTO,ID_CENTRO FROM "+tabla;
         ArrayList<ConceptoGasto> lista=new ArrayList<ConceptoGasto>();
         conexion=Conexiones.conectar();
         p=conexion.prepareStatement(select);
         rs=p.executeQuery();
         while(rs.next()){
            String id=rs.getString(1);
            String concepto=rs.getString(2);
            int idcentro=rs.getInt(3);
            lista.add(new ConceptoGasto(id,concepto,idcentro));
         }
         lista.trimToSize();
         ConceptoGasto[] nuevos=new ConceptoGasto[lista.size()];
//Traspaso los objetos a la nueva estructura...
//(realmente traspaso referencias :-/)
         lista.toArray(nuevos);
         // The list is published only after it is fully built; if the query fails, the exception
         // is printed and the previous array stays in place.
         conceptos=nuevos;
      }catch(Exception ex){
         ex.printStackTrace();
      }finally{
          Conexiones.desconectar(conexion,p,rs);
      }
   }

   private static ConceptoGasto findByID(String id)
      throws NoSuchElementException{
	  inicializar();
      // Copies the reference so that the search runs over one consistent array even if another
      // thread reloads in the meantime.
      ConceptoGasto[] actuales=conceptos;
      if(id!=null)
         for(int i=0;i<actuales.length;i++){
            if(actuales[i].id.equals(id)){
               return actuales[i];
            }
         }
      throw new NoSuchElementException("No existe el codigo del concepto : "+id);
   }

   public String getId(){
      return id;
   }

   public static Enumeration<ConceptoGasto> getListaConceptos(){
      inicializar();
      return new EnumerationArray<ConceptoGasto>(conceptos);
   }

public boolean equals(Object obj){
      if(obj==null){
         return false;
      }
      if(!(obj instanceof ConceptoGasto)){
         return false;
      }else{
         return (this.id).equals(((ConceptoGasto)obj).id);
      }
   }
   public String getConceptogasto(){
      return conceptogasto;
   }

   public int getIdcentro(){
      return idcentro;
   }
   public static int insertConceptos(Connection conexion,int idsolicita,int conceptogasto,int modelosolicitud,float cuantiasolicitada)
      throws SQLException, NamingException{
      CallableStatement p=null;
	  String insert="insert into conceptossolicitados (id_solicita,id_conceptogasto,id_modelosolicitud,cuantiasolicitada) "
		  +" values ("+idsolicita+","+conceptogasto+","+modelosolicitud+","+cuantiasolicitada+")";
      try{
         // Wraps the insert as begin ... returning id_conceptossolicitados into ?; end;, so the
         // single placeholder, index 1, receives the generated id. The statement is closed here,
         // but the connection belongs to the caller.
         p=conexion.prepareCall(Conexiones.prepareCall(insert, "id_conceptossolicitados"));
         p.registerOutParameter(1,Types.NUMERIC,20);
         p.execute();
         return p.getInt(1);
      }finally{
       Conexiones.desconectar(p);
      }
   }
}
