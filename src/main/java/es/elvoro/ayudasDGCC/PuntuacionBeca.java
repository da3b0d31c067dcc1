package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.naming.NamingException;

/**
 * Representa un APUNTE que permite establecer la puntuación que obtiene una solicitud formulada en el
 * motor de ayudasDGCC con lo que especifica uno de los criterios para valorar otorgar o no la beca.
 * Esta clase realiza operaciones retrasadas.
 * Las puntuaciones requieren de una solicitud ya dada de alta en la base de datos y almacenan las puntuaciones
 * determinadas en los subcriterios.
 */
public class PuntuacionBeca{

    private static String LOAD="SELECT puntos FROM PuntuacionBeca WHERE id_solicita=? AND idSubCriterio=?";
    private static String INSERT="INSERT INTO  PuntuacionBeca (id_solicita, idSubCriterio, puntos) VALUES (?, ?, ?)";
    private static String UPDATE="UPDATE  PuntuacionBeca SET puntos = ? WHERE id_solicita=? AND idSubCriterio=?";
    private static String DELETE="DELETE FROM PuntuacionBeca WHERE id_solicita=? AND idSubCriterio=?";
    private static String findBySolicitudBeca="SELECT idSubCriterio FROM PuntuacionBeca WHERE id_solicita=?";

    private SubCriterioEvaluacion subCriterioEvaluacion;
    private SolicitudBeca solicitudBeca;
    private Double puntos=null;

    private PuntuacionBeca(){}

    private boolean existe=false;
    
    /**
     * Only allowed for a subcriterion listed by the request's SubTipoBeca, and the stored score,
     * if any, is loaded right away.
     */
    public static PuntuacionBeca getInstance(SolicitudBeca sb,SubCriterioEvaluacion sce)
            throws SQLException,NamingException {
        if ((sb==null) || (sce==null))
            throw new NullPointerException("Imposible obtener una PuntuaciónBeca sin conocer la solicitud y el SubCriterio");
        if (!sb.getSubTipoBeca().getSubCriteriosEvaluacion().contains(sce))
            throw new RuntimeException("Imposible crear una puntuacionBeca para una solictud que no requiere el subCriterio facilitado");
        PuntuacionBeca res= new PuntuacionBeca();
        res.setSolicitudBeca(sb);
        res.setSubCriterioEvaluacion(sce);
        res.load();
        return res;
    }

    /**
     * Obtiene el SubCriterioEvaluacion relativo a la valoración referida de esta puntuacionBeca.
     */
    public SubCriterioEvaluacion getSubCriterioEvaluacion() {
        return this.subCriterioEvaluacion;
    }
    private void setSubCriterioEvaluacion(SubCriterioEvaluacion sce) {
        subCriterioEvaluacion=sce;
    }

    /**
     * Obtiene la Solicitud relativa a la valoración referida de esta puntuacionBeca
     */
    public SolicitudBeca getSolicitudBeca() {
        return this.solicitudBeca;
    }
    private void setSolicitudBeca(SolicitudBeca sb) {
        solicitudBeca=sb;
    }

    /**
     * Obtiene la cantidad de puntos asignada para puntuar este CriterioEvaluacion
     */
    public Double getPuntos() {
        return puntos;
    }

    /**
     * Establece el conjunto de puntos asignado para puntuar este CriterioEvaluacion.
     * Controla el valor máximo de este subCriterio de modo que arroja una excepción si se supera
     * @param puntos
     * @throws ArithmeticException Desbordamiento de puntuación máxima establecida por el subCriterio
     */
    public void setPuntos(Double puntos) throws ArithmeticException {
        // Only an upper bound is enforced: negative values are accepted.
        if (puntos!=null)
            if (puntos>getSubCriterioEvaluacion().getPuntuacionMaxima())
                throw new ArithmeticException("La puntuacion "+puntos+" supera la puntuación máxima ("+getSubCriterioEvaluacion().getPuntuacionMaxima()+")");
        this.puntos=puntos;
    }

    private void load() throws SQLException,NamingException{
        Connection c=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        try {
            c=Conexiones.conectar();
            p=c.prepareStatement(LOAD);
            p.setInt(1,getSolicitudBeca().getId());
            p.setInt(2, getSubCriterioEvaluacion().getIdSubCriterio());
            rs=p.executeQuery();
            // No row leaves puntos null. A stored value above the current maximum makes the load
            // throw ArithmeticException.
            setPuntos( (rs.next())?rs.getDouble(1):null);
            // existe records whether a row was found, and save uses it to choose between insert,
            // update and delete.
            if (puntos!=null) existe=true;
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
    }
    /**
     * Almacena este objeto en la base de datos. Si existe ya en la base de datos además lo aplica a la solicitud y subcriterio
     * de evaluación que tenga en el momento de la ejecución. (NO RECORDADOS!)
     * En el caso de que el valor de puntos este a null y ya exista en la base de datos la entrada relacionada, la elimina.
     * @throws SQLException
     * @throws NamingException
     */
    public void save() throws SQLException,NamingException {
       // A null score deletes the existing row, or does nothing when no row exists.
       if (puntos==null) {
           if (existe) delete();
           return;
       }
       if (!existe)
           insert();
       else
            update();
    }
    private void insert() throws SQLException,NamingException {
       Connection c=null;
           PreparedStatement p=null;
           try {
               c=Conexiones.conectar();
               p=c.prepareStatement(INSERT);
               p.setInt(1,getSolicitudBeca().getId());
               p.setInt(2, getSubCriterioEvaluacion().getIdSubCriterio());
               // Each write uses its own connection with no shared transaction.
               p.setDouble(3, getPuntos());
               p.executeUpdate();
           } finally {
               Conexiones.desconectar(c, p);
           }
           // Only reached if the insert did not throw, so a failed insert leaves existe false.
           existe=true;
    }
    private void update() throws SQLException,NamingException {
       Connection c=null;
           PreparedStatement p=null;
           try {
               c=Conexiones.conectar();
               p=c.prepareStatement(UPDATE);
               p.setDouble(1, getPuntos());
               p.setInt(2, getSolicitudBeca().getId());
               p.setInt(3, getSubCriterioEvaluacion().getIdSubCriterio());
               p.executeUpdate();
           } finally {
               Conexiones.desconectar(c, p);
           }
    }

    /**
     * Elimina el objeto actual de la base de datos
     */
    private void delete() throws SQLException, NamingException {
       Connection c=null;
           PreparedStatement p=null;
           try {
               c=Conexiones.conectar();
               p=c.prepareStatement(DELETE);
               p.setInt(1,getSolicitudBeca().getId());
               p.setInt(2, getSubCriterioEvaluacion().getIdSubCriterio());
               p.executeUpdate();
           } finally {
               Conexiones.desconectar(c, p);
           }
        existe=false;
    }

    /**
     * Gives null instead of an empty set when the request has no scores. Each element loads again
     * with its own query.
     */
    static Set<PuntuacionBeca> getListaPuntuaciones(SolicitudBeca sb) throws SQLException,NamingException {
        Connection c=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        ArrayList<Integer> ids=new ArrayList<Integer>();
        try {
            c=Conexiones.conectar();
            p=c.prepareStatement(findBySolicitudBeca);
            p.setInt(1,sb.getId());
            rs=p.executeQuery();
            while (rs.next()) {
                ids.add(rs.getInt(1));
            }
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
        // Ids are collected and the connection released before getInstance opens connections of
        // its own.
        if (ids.size()<=0) return null;
        // PuntuacionBeca no es Comparable: se conserva el orden de lectura
        Set<PuntuacionBeca> res=new LinkedHashSet<PuntuacionBeca>();
        for(Integer i:ids)
            res.add(PuntuacionBeca.getInstance(sb,SubCriterioEvaluacion.getInstance(i)));
        return res;
    }


}
