/*
 * Loads one call for applications by id in its constructor, reading its dates, year, BOE number
 * and regulation from the Convocatoria table, and then exposes them read-only.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

public class Convocatoria{
   private Regulacion regulacion=null;
   private int id_Convocatoria=0;
   private Calendar fechaConvocatoria=null,fechaBOE=null;
   private int anno=0,numeroBOE;
   public Convocatoria(int id) throws SQLException, NamingException{
      Connection conexion=null;
      PreparedStatement p=null;
      ResultSet rs=null;
      try{
         id_Convocatoria=id;
         conexion=Conexiones.conectar();
         String from="Convocatoria";
         String consulta="SELECT fechaConvocatoria, fechaBOEConvocatoria, año, id_Regulacion, numeroBOE FROM "+from+" WHERE id_Convocatoria = ?";
         p=conexion.prepareStatement(consulta);
         p.setInt(1, id);
         rs=p.executeQuery();
         // An unknown id fails construction with SQLException rather than leaving a half-filled
         // object.
         if(!rs.next()){
            throw new SQLException("La convocatoria no existe");
         }
         Date fechaDate=rs.getDate("fechaConvocatoria");
         // A NULL date column leaves the matching Calendar null, so callers must check
         // getFechaConvocatoria and getFechaBOE for null.
         if(!rs.wasNull()){
            fechaConvocatoria=ControlFecha.toCalendar(fechaDate);
         }else{
            fechaConvocatoria=null;
         }
         fechaDate=rs.getDate("fechaBOEConvocatoria");
         if(!rs.wasNull()){
            fechaBOE=ControlFecha.toCalendar(fechaDate);
         }else{
            fechaBOE=null;
         }
         anno=rs.getInt("año");
         // The regulation is built from its id while the connection is still open, before the
         // finally block closes it.
         regulacion=new Regulacion(rs.getInt("id_Regulacion"));
         int nboeTMP=rs.getInt("numeroBOE");
         // A NULL BOE number leaves numeroBOE at its default of 0.
         if(!rs.wasNull()){
            this.numeroBOE=nboeTMP;
         }
      }finally{
         Conexiones.desconectar(conexion,p,rs);
      }
   }
   public Calendar getFechaConvocatoria(){
      return fechaConvocatoria;
   }
   public Calendar getFechaBOE(){
      return fechaBOE;
   }
   public int getId(){
      return id_Convocatoria;
   }
   public int getAnno(){
      return anno;
   }
   public Regulacion getRegulacion(){
      return regulacion;
   }
   public int getNumeroBOE(){
      return this.numeroBOE;
   }
}
