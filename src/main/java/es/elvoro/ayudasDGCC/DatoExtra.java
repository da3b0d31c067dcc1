/*
 * Describes an extra piece of data an application may have to supply: its name, description,
 * mandatory flag and whether it applies to entities, to persons or to both. One item can be loaded
 * by id, or every item for an application can be collected through getInstance(Solicitud), which
 * picks the aid or the grant path from the runtime type. Each path runs two queries, one by type
 * and one by subtype, and adds the rows it reads to one list. The nullable soloentidad column is
 * decoded the same way everywhere: NULL means both kinds, true means entities only, false means
 * persons only. The aid path keeps only the items the applicant needs, the grant path keeps every
 * row, and an empty result comes back as null rather than as an empty list.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

public class DatoExtra {
    private String nombre=null;

    private String descripcion =null;
    
    /**
     * Stays -1 until a row has been read.
     */
    private int id_Dato=-1;

    private boolean obligatorio;

    /**
     * Together with REQUERIDOENTIDAD, records which applicant kinds must supply this item; both
     * are true when soloEntidad is NULL.
     */
    private boolean REQUERIDOPERSONA;

    private boolean REQUERIDOENTIDAD;
    /**
     * Links the application to its aid model, then to the RequiereDato rows for the aid type, then
     * to their descriptions. The column order (id, name, description, mandatory, soloentidad) is
     * what getInstance reads by index 1 to 5.
     */
    private static final String findByTipoAyuda =
    		"SELECT req.id_dato, des.nombre, des.descripcion, req.obligatorio, req.soloentidad " +
    		       "FROM  SolicitaAyuda  sol,  RequiereDato  req,  Ayuda  ayuda,  DescripcionDato  des " +
    		"WHERE (" +
    		"    (ayuda.id_modelosolicitud = sol.id_modelosolicitud) " +
    		"AND (req.id_tipoayuda = ayuda.id_tipo) " +
    		"AND (des.id_descripcion = req.id_descripcion) " +
    		"AND (sol.id_solicita = ?)" +
    		"      )";

    /**
     * Same five columns, reached through the application's subtype and its type-subtype id instead
     * of the aid type.
     */
    private static final String findBySubTipoAyuda =
    		"SELECT req.id_dato, des.nombre, des.descripcion, req.obligatorio, req.soloentidad " +
    		      "FROM  DescripcionDato  des,  RequiereDato  req,  SolicitaAyuda  sol,  SubTipoAyuda  sub " +
    		"WHERE (" +
    		"    (des.id_descripcion = req.id_descripcion) " +
    		"AND (sub.id_subtipo = sol.id_subtipo) " +
    		"AND (req.id_tiposubtipoayuda = sub.id_tiposubtipoayuda) " +
    		"AND (sol.id_solicita = ?)" +
    		"   )" ;

    /**
     * Grant path by type: the application's subtype leads through SubTipoBeca and TipoSubTipoBeca
     * to RequiereDato rows keyed by grant type.
     */
    private static final String findByTipoBeca =
    		"SELECT req.id_dato, des.nombre, des.descripcion, req.obligatorio, req.soloentidad " +
    		      "FROM  TipoSubTipoBeca  tip,  SubTipoBeca  sub,  SolicitaBeca  sol,  RequiereDato  req,  DescripcionDato  des " +
    		"WHERE ("+
    		"    (tip.id_subtipo = sub.id_tipo) " +
    		"AND (sub.id_subtipo = sol.id_subtipo) " +
    		"AND (tip.id_tipo = req.id_tipobeca) "+
    		"AND (des.id_descripcion = req.id_descripcion) " +
    		"AND (sol.id_solicita = ?)" +
    		"   )";

    /**
     * Grant path by subtype: RequiereDato rows whose type-subtype id matches the subtype's type.
     */
    private static final String findBySubTipoBeca =
    		"SELECT req.id_dato, des.nombre, des.descripcion, req.obligatorio, req.soloentidad "+
    		      "FROM  SubTipoBeca  sub,  SolicitaBeca  sol,  RequiereDato  req,  DescripcionDato  des " +
    		"WHERE ("+
    		"    (sub.id_subtipo = sol.id_subtipo) " +
    		"AND (req.id_tiposubtipobeca = sub.id_tipo) "+
    		"AND (des.id_descripcion = req.id_descripcion) " +
    		"AND (sol.id_solicita = ?)" +
    		"   )";
    
    /**
     * Takes flags the caller has already decoded, so no further database access happens here.
     */
    private DatoExtra(int idDato, String nombre, String descripcion, boolean obligatorio, boolean requeridoPersona, boolean requeridoEntidad){
        this.id_Dato=idDato;
        this.nombre=nombre;
        this.descripcion=descripcion;
        this.obligatorio=obligatorio;
        this.REQUERIDOPERSONA=requeridoPersona;
        this.REQUERIDOENTIDAD=requeridoEntidad;
    }

    /**
     * Loads a single item by id and throws SQLException when no row matches.
     */
    public DatoExtra(int id) throws SQLException, NamingException{
        Connection conexion =null;
        PreparedStatement p = null;
        ResultSet rs=null;
        String from="requiereDato rd, DescripcionDato dd";
        String consulta="SELECT dd.nombre, dd.descripcion, rd.obligatorio, rd.soloEntidad FROM "+from+" WHERE rd.id_Dato = ?";
        consulta+=" AND rd.id_Descripcion=dd.id_Descripcion";
        try{
            conexion=Conexiones.conectar();
            p=conexion.prepareStatement(consulta);
            p.setInt(1, id);
            rs=p.executeQuery();
            if(rs.next()){
                nombre = rs.getString("nombre");
                descripcion = rs.getString("descripcion");
                obligatorio = rs.getBoolean("obligatorio");
                // getBoolean yields false for SQL NULL, so wasNull must be checked right after it
                // to tell NULL from false: NULL makes both flags true, 1 gives entity only, 0
                // gives person only.
                boolean quienLoNecesita=rs.getBoolean("soloEntidad");
                if(rs.wasNull()){
                    REQUERIDOENTIDAD =true;
                    REQUERIDOPERSONA =true;
                }
                else{
                    REQUERIDOENTIDAD =quienLoNecesita;
                    REQUERIDOPERSONA =!REQUERIDOENTIDAD;
                }
                id_Dato=id;
            }else{
                throw new SQLException("No existe el datoExtra especificado");
            }
        }finally{
            Conexiones.desconectar(conexion, p,rs);
        }
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getId() {
        return id_Dato;
    }

    /**
     * The entity check comes first, so esPersona is consulted only when esEntidad is false; an
     * applicant that is neither throws NullPointerException.
     */
    public boolean requerido(Solicitante solicitante) {
        if(solicitante.esEntidad()){
            return this.REQUERIDOENTIDAD;
        }
        else if(solicitante.esPersona()){
            return this.REQUERIDOPERSONA;
        }
        else{
            throw new NullPointerException("No se sabe si el solicitante es una persona o una entidad. Error al intentar conocer si debe aportar un Dato Adicional");
        }
    }
    
    /**
     * Both queries add to the same list and duplicates are not merged, so an item returned by both
     * appears twice. For example, two type rows and one subtype row, with one not needed by the
     * applicant, give a list of two.
     */
    private static ArrayList<DatoExtra> getInstance(SolicitudAyuda sol) throws SQLException, NamingException {
        Solicitante solicitante = sol.getSolicitante();
        ArrayList<DatoExtra> lista= new ArrayList<DatoExtra>();
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        int solID = sol.getId();

        try{
            conexion=Conexiones.conectar();
            p=conexion.prepareStatement(findByTipoAyuda);
            p.setInt(1, solID);
            rs=p.executeQuery();
            while(rs.next()){
                int id=rs.getInt(1);
                String nombre = rs.getString(2);
                String descripcion = rs.getString(3);
                boolean obligatorio = rs.getBoolean(4);
                boolean quienLoNecesita=rs.getBoolean(5);
                boolean requeridoEntidad, requeridoPersona;
                if(rs.wasNull()){
                	requeridoEntidad=true;
                	requeridoPersona=true;
                }else{
                	requeridoEntidad=quienLoNecesita;
                	requeridoPersona=!requeridoEntidad;
                }
                DatoExtra de=new DatoExtra(id, nombre, descripcion, obligatorio, requeridoPersona, requeridoEntidad);
                // The applicant-kind filter; requerido throws if the applicant is neither an
                // entity nor a person.
                if (de.requerido(solicitante))
                	lista.add(de);
            }
          }finally{
              Conexiones.desconectar(conexion, p, rs);
          }
        // The same local variables are reused; the first query's resources were already passed to
        // desconectar in its finally.
        try{
            conexion=Conexiones.conectar();
            p=conexion.prepareStatement(findBySubTipoAyuda);
            p.setInt(1, solID);
            rs=p.executeQuery(); 
            while(rs.next()){
                int id=rs.getInt(1);
                String nombre = rs.getString(2);
                String descripcion = rs.getString(3);
                boolean obligatorio = rs.getBoolean(4);
                boolean quienLoNecesita=rs.getBoolean(5);
                boolean requeridoEntidad, requeridoPersona;
                if(rs.wasNull()){
                	requeridoEntidad=true;
                	requeridoPersona=true;
                }else{
                	requeridoEntidad=quienLoNecesita;
                	requeridoPersona=!requeridoEntidad;
                }
                DatoExtra de=new DatoExtra(id, nombre, descripcion, obligatorio, requeridoPersona, requeridoEntidad);
                if (de.requerido(solicitante))
                	lista.add(de);
            }
          }finally{
              Conexiones.desconectar(conexion, p, rs);
          }
      // Callers must handle null, because an empty list is never returned.
      lista.trimToSize();
      if(lista.size()>0){
          return lista;
      }else{
          return null;
      }

    }

    /**
     * Works like the aid version, but every row is added without checking requerido.
     */
    private static ArrayList<DatoExtra> getInstance(SolicitudBeca sol) throws SQLException, NamingException {
        sol.getSolicitante();
        ArrayList<DatoExtra> lista= new ArrayList<DatoExtra>();
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        int solID = sol.getId();

        try{
            conexion=Conexiones.conectar();
            p=conexion.prepareStatement(findByTipoBeca);
            p.setInt(1, solID);
            rs=p.executeQuery();
            while(rs.next()){
                int id=rs.getInt(1);
                String nombre = rs.getString(2);
                String descripcion = rs.getString(3);
                boolean obligatorio = rs.getBoolean(4);
                boolean quienLoNecesita=rs.getBoolean(5);
                boolean requeridoEntidad, requeridoPersona;
                if(rs.wasNull()){
                	requeridoEntidad=true;
                	requeridoPersona=true;
                }else{
                	requeridoEntidad=quienLoNecesita;
                	requeridoPersona=!requeridoEntidad;
                }
                DatoExtra de=new DatoExtra(id, nombre, descripcion, obligatorio, requeridoPersona, requeridoEntidad);
                lista.add(de);
            }
          }finally{
              Conexiones.desconectar(conexion, p, rs);
          }
        try{
            conexion=Conexiones.conectar();
            p=conexion.prepareStatement(findBySubTipoBeca);
            p.setInt(1, solID);
            rs=p.executeQuery();
            while(rs.next()){
                int id=rs.getInt(1);
                String nombre = rs.getString(2);
                String descripcion = rs.getString(3);
                boolean obligatorio = rs.getBoolean(4);
                boolean quienLoNecesita=rs.getBoolean(5);
                boolean requeridoEntidad, requeridoPersona;
                if(rs.wasNull()){
                	requeridoEntidad=true;
                	requeridoPersona=true;
                }else{
                	requeridoEntidad=quienLoNecesita;
                	requeridoPersona=!requeridoEntidad;
                }
                DatoExtra de=new DatoExtra(id, nombre, descripcion, obligatorio, requeridoPersona, requeridoEntidad);
                lista.add(de);
            }
          }finally{
              Conexiones.desconectar(conexion, p, rs);
          }
      lista.trimToSize();
      if(lista.size()>0){
          return lista;
      }else{
          return null;
      }

    }
    /**
     * SolicitudBeca is tested first, so an object that is an instance of both types takes the
     * grant path; any other type throws RuntimeException.
     */
    public static ArrayList<DatoExtra> getInstance(Solicitud sol) throws SQLException, NamingException{
    	if(sol instanceof SolicitudBeca){
    		return getInstance((SolicitudBeca)sol);
    	}
    	else if(sol instanceof SolicitudAyuda){
    		return getInstance((SolicitudAyuda)sol);
    	}
    	else{
    		throw new RuntimeException("Error al cargar Requerimientos de datos adicionales para las solicitudes: El tipo de Solicitud no corresponde con un tipo valido");
    	}
    }
}
