package es.elvoro.ayudasDGCC;

import es.elvoro.util.jndi.JNDI;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**Clase estática para obtener una conexión a la base de datos.
*Más información en: {@link #conectar()}*/
public abstract class Conexiones{
   /**
    * Every name is padded with spaces so it can be concatenated straight between SQL keywords.
    * tDIRECCIONGENERAL, tSUBDIRECCIONGENERAL and tSECUENCIA_RECTIFICASOLICITA have no trailing
    * space, so the following SQL text must start with one.
    */
   public static final String
      tSOLICITA=" Solicita ",
      tSOLICITAAYUDA=" SolicitaAyuda ",
      tSOLICITABECA=" SolicitaBeca ",
      tSOLICITACONCEDIDAS=" SolicitaConcedidas ",
      //Constantes para sustituir el nombre de las tablas en las funciones SQL:
      tAYUDA=" Ayuda ",
      tSUBTIPOAYUDA=" SubTipoAyuda ",
      tSUBTIPOBECA=" SubTipoBeca ",
      tBECA=" Beca ",
      tTIPOAYUDA=" TipoAyuda ",
      tTIPOSUBTIPOAYUDA=" TipoSubTipoAyuda ",
      tTIPOSUBTIPOBECA=" TipoSubTipoBeca ",
      tTIPOBECA=" TipoBeca ",
      tFIRMANTECARTAS=" FirmanteCartas ",
      tESTADOS=" Estados ",
      tESTADOJUSTIFICACION=" EstadoJustificacion ",
      tESTADOSOTRASAYUDAS=" EstadosOtrasAyudas ",
      tSOLICITANTE=" Solicitante ",
      tCENTRODIRECTIVO=" CentroDirectivo ",
      tDESTINO=" Destino ",
      tDESTINOBECA=" DestinoBeca ",
      tTIPOACTIVIDAD=" TipoActividad ",
      tLUGARACTIVIDAD=" LugarActividad ",
      tPROVINCIA=" Provincia ",
      tANEXOS=" Anexos ",
      tREQUIEREANEXO=" RequiereAnexo ",
      tREQUIEREDATO=" RequiereDato ",
      tDESCRIPCIONDATO=" DescripcionDato ",
      tMETADATOS=" MetaDatos ",
      tCONVOCATORIA=" Convocatoria ",
      tMODELOSOLICITUD=" ModeloSolicitud ",
      tPERSONA=" Persona ",
      tSAB_AC=" SAB_AC ",
      tENTIDAD=" ENTIDAD ",
      tESTADODOCUMENTACION=" EstadoDocumentacion ",
      tCRITERIOEVALUACION=" CriterioEvaluacion ",
      tSUBCRITERIOEVALUACION=" SubCriterioEvaluacion ",
      tPUNTUACIONBECA=" PuntuacionBeca ",
      tCURRICULUMSOLICITUD=" CurriculumSolicitud ",
      tEXPERIENCIASOLICITUD=" ExperienciaCurriculumSolicitud ",
      tTITULOSOLICITUD=" TituloCurriculumSolicitud ",
      tIDIOMASOLICITUD=" IdiomaCurriculumSolicitud ",
      tURLANEXO=" URLAnexo ",
      tSOLICITADESTINO=" SOLICITADESTINO ",
      tOTRASAYUDAS=" OTRASAYUDASSOLICITADAS ",
      tOTRASPERSONAS=" OTRASPERSONAS ",
      tDIRECCIONOTRASPERSONAS=" DIRECCIONOTRASPERSONAS ",
      tANEXOSENADMINISTRACION=" ANEXOSENADMINISTRACION ",
      tPAIS=" Pais ",
      tTITULOCURRICULUM=" TituloCurriculum ",
      tEXPERIENCIACURRICULUM=" ExperienciaCurriculum ",
      tIDIOMACURRICULUM=" IdiomaCurriculum ",
      tDIRECCIONGENERAL=" DIRECCIONGENERAL",
      tSUBDIRECCIONGENERAL=" SUBDIRECCIONGENERAL",
      tRECTIFICASOLICITA=" RECTIFICASOLICITA ",
      tSECUENCIA_RECTIFICASOLICITA=" SRECTIFICASOLICITA";
/*************************************************************************
	DATASOURCE
*************************************************************************/
//Cambiando el nombre del DataSourceContext se puede volver a configurar la aplicación para que utilice otra conexion
private static String NOMCONTEXT="Datasourcesabgestion";
/**Obtener una conexión a la base de datos.
*La conexión se obtiene del DataSource registrado en JNDI con el nombre
*"jdbc/" seguido de {@link #NOMCONTEXT}.*/
   public static Connection conectar() throws SQLException,NamingException{
	   /*************************************************************************
       Obtener una conexion a la BBDD.
       *************************************************************************/
       DataSource miDataSource=null;
      Connection res=null;
      try{
         miDataSource=JNDI.getDataSource("jdbc/"+NOMCONTEXT);
         res=miDataSource.getConnection();
         // A null or already closed connection from the pool is reported as an SQLException, so
         // callers never receive an unusable connection.
         if((res==null)||res.isClosed()){
            throw new SQLException("No hay conexion o esta cerrada");
         }
      }catch(NullPointerException npe){
         // A failed JNDI lookup that surfaces as a NullPointerException is reported as a
         // NamingException.
         throw new NamingException(npe.toString());
      }
      return res;
   }
   /**Obtener una conexión del DataSource registrado en JNDI como "jdbc/" seguido de
   *nombContext; con nombContext null, vacío o "null", la de {@link #conectar()}.*/
   public static Connection conectar(String nombContext) throws SQLException,NamingException{
      DataSource miDataSource=null;
      Connection res=null;
      try{
         if(nombContext==null || nombContext.equals("") || nombContext.equals("null")){
            res=conectar();
         }else{
            miDataSource=JNDI.getDataSource("jdbc/"+nombContext);
            res=miDataSource.getConnection();
         }
         if((res==null)||res.isClosed()){
            throw new SQLException("No hay conexion o esta cerrada");
         }
      }catch(NullPointerException npe){
         throw new NamingException(npe.toString());
      }
      return res;
   }
   /**
    * Wraps a DML statement in an anonymous PL/SQL block that returns the generated columns through
    * output parameters. Example: ("INSERT ... values(?, ?)", "id") gives "begin INSERT ...
    * values(?, ?) returning id into ?; end;". The outputs follow the statement's own placeholders,
    * so the first output index is one past the last input.
    */
   public static String prepareCall(String consulta, String... ids){
      /*PROPOSITO:
         Insertar el texto necesario para poder obtener el último id generado en
      la inserción. De pasada, encierra el insert entre un begin y un end.
      */
      StringBuffer sb=new StringBuffer("begin ");
      sb.append(consulta);
      sb.append(" returning ");
      for(int i=0;i<ids.length;i++){
         sb.append(ids[i]);
         sb.append(", ");
      }
      // Removes only the last ", " separator. With no ids there is nothing to remove, and the
      // result is left with an empty "returning  into" clause.
      int index=sb.lastIndexOf(", ");
      if(index>0){
         sb.delete(index,index+2);
      }
      sb.append(" into ");
      for(int i=0;i<ids.length;i++){
         sb.append("?, ");
      }
      index=sb.lastIndexOf(", ");
      if(index>0){
         sb.delete(index,index+2);
      }
      sb.append("; end;");
      return sb.toString();
   }
   /**
    * Every desconectar variant ignores nulls and close errors, so it can be called from finally
    * blocks with partially opened resources. Nulling the parameters has no effect on the caller.
    */
   public static void desconectar(Connection conn){
      try{
         conn.close();
      }catch(Throwable t){
      }
      conn=null;
   }
   public static void desconectar(Connection c, Statement p){
      try{
         p.close();
      }catch(Throwable t){
      }
      p=null;
      try{
         c.close();
      }catch(Throwable t){
      }
      c=null;
   }
   /**
    * Closes in reverse order of creation: result set, then statement, then connection. Auto-commit
    * is turned back on before close, so a pooled connection is not returned in transactional mode.
    */
   public static void desconectar(Connection c, Statement p, ResultSet rs){
      try{
         rs.close();
      }catch(Throwable t){
      }
      rs=null;
      try{
         p.close();
      }catch(Throwable t){
      }
      p=null;
      try{
      	if(c!=null){
      		try{
                if(c.getAutoCommit()==false){c.setAutoCommit(true);}
      		}catch(Throwable t){}
            c.close();
		}
      }catch(Throwable t){
      }
      c=null;
   }
   public static void desconectar(Statement p){
      try{
         p.close();
      }catch(Throwable t){
      }
      p=null;
   }
   public static void desconectar(Statement p,ResultSet rs){
      try{
         rs.close();
      }catch(Throwable t){
      }
      rs=null;
      try{
         p.close();
      }catch(Throwable t){
      }
      p=null;
   }
   /**
    * Returns the auto-commit state before the change, so callers can restore it later.
    */
   public static boolean setAutoCommit(Connection c, boolean auto)
            throws SQLException{
        //Usa el AutoCommit de la conexión proporcionada:
        boolean autoCommitAnterior=c.getAutoCommit();
        if(auto==false&&autoCommitAnterior==true){
            c.setAutoCommit(false);
        }else if(auto==true&&autoCommitAnterior==false){
            c.setAutoCommit(true);
        }
        return autoCommitAnterior;
    }
   public static void rollback(Connection c){
       try{
           //Dado que un rollback sobre un auto-commit puede provocar
           //una excepción, solo intentaremos hacerlo si así nos lo indica
           //el getAutoCommit
           if(c.getAutoCommit()==false)
               c.rollback();
       }catch(SQLException sqle){
           // Errors here are turned into unchecked exceptions, so the method does not declare
           // SQLException.
           throw new RuntimeException(sqle);
       }
   }
}
