/*
 * EnviosMensualRevista reads the monthly shipment rows of a request from envios_mensual_revista.
 * Its two constructors use the same SELECT in different ways. The Solicitud constructor fills this
 * object's own fields from the first row only. The Integer constructor, reached through
 * getInstance, builds one child object per row and stores them in listado keyed by id_mes. Child
 * objects come from the private no-argument constructor and are filled through the setters. Fields
 * keep their -1, empty or 0 defaults when no row is read.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;

public class EnviosMensualRevista {

    /**
     * The only placeholder is the request id, and it is bound with setInt by both constructors.
     */
    private static String SELECT = "SELECT id_solicita, " +
                                   "id_mes, precio_ejemplar, numero_ejemplar, recibido " +
                                   "FROM envios_mensual_revista er " +
                                   "WHERE ((er.id_solicita = ?))";
    /**
     * Stays -1 until a constructor assigns the request id.
     */
    private long idSolicita = -1;
    private String dataSource = "";

    // propiedades 
    private int idMes = -1;
    /**
     * -1 until a row is read.
     */
    private float precioEjemplar = -1;
    private String numeroEjemplar = "";
    private int recibido = 0;

    // envíos mensuales de esta solicitud, indexados por mes
    private Map<Integer, Object> listado = null;
    
    /**
     * Used only to build the per-month entries stored in listado.
     */
    private EnviosMensualRevista() {
    }    
    
    // constructor 
    protected EnviosMensualRevista(Solicitud sol) throws SQLException, 
                                                         NamingException {
        // On this path listado stays null and only the object's own fields are filled.
        recuperaDatos(sol.getId());
    }
    //--------------------------------------------------------------------------
    private void recuperaDatos(int idSol) throws SQLException, 
                                                 NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
            try {
                    conexion = Conexiones.conectar(dataSource);
                    p = conexion.prepareStatement(SELECT);
                    p.setInt(1, idSol);
                    rs = p.executeQuery();
                    // The id is set before the row check, so it is kept even when the request has
                    // no shipments.
                    idSolicita = idSol;
                    
                    // Only the first row is read. The query has no ORDER BY, so which month ends
                    // up here is not fixed.
                    if (rs.next()) {
                        idMes = rs.getInt("id_mes");
                        idSolicita = rs.getLong("id_solicita");
                        recibido = rs.getInt("recibido");
                        numeroEjemplar = rs.getString("numero_ejemplar");
                        precioEjemplar = rs.getFloat("precio_ejemplar");
                    }
            } finally { 
                Conexiones.desconectar(conexion, p, rs);
            }
    }
    //--------------------------------------------------------------------------    
    protected EnviosMensualRevista(Integer idSolicita) throws SQLException,
        NamingException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
            c = Conexiones.conectar();

            p = c.prepareStatement(SELECT);
            // The Integer is unboxed here, so idSolicita must not be null.
            p.setInt(1,idSolicita);
            rs = p.executeQuery();
            // The map is created before the loop, so a request with no rows yields an empty map,
            // not null.
            listado = new HashMap<Integer, Object>();
            EnviosMensualRevista enviosMensual = null;
            while (rs.next()) {
                enviosMensual = new EnviosMensualRevista();
                enviosMensual.setIdMes(rs.getInt("id_mes"));
                enviosMensual.setIdSolicita(rs.getLong("id_solicita"));
                enviosMensual.setRecibido(rs.getInt("recibido"));
                enviosMensual.setNumeroEjemplar(rs.getString("numero_ejemplar"));
                enviosMensual.setPrecioEjemplar(rs.getFloat("precio_ejemplar"));
                // Rows sharing an id_mes overwrite one another, so the last one read is the one
                // kept for that month.
                listado.put(rs.getInt("id_mes"),enviosMensual);
                enviosMensual = null;
            }
            
        } finally {
            Conexiones.desconectar(c, p, rs);
        }
        // Only idSolicita is set on the outer object; its own month, price, issue and received
        // fields keep their defaults.
        this.idSolicita = idSolicita;
    }

    /**
     * Construye la lista
     * @param idSolicita
     * @return
     * @throws SQLException
     * @throws NamingException
     */
    public static EnviosMensualRevista getInstance(Integer idSolicita) 
                                            throws SQLException, 
                                                   NamingException {
            return new EnviosMensualRevista(idSolicita);
    }

    //------------------- M é t o d o s ----------------------------------------
    
    /**
     * Retorna la lista de envíos mensuales revistas
     * @return
     */
    public Map<Integer, Object> getListadoEnviosMensuales() {
        // Returns the map held by this object itself: null when built from a Solicitud, otherwise
        // the month-keyed map of entries.
        return this.listado;
    }
    
    //------------------- G e t - S e t ----------------------------------------

    public int getIdMes() {
        return idMes;
    }

    public void setIdMes(int idMes) {
        this.idMes = idMes;
    }

    public long getIdSolicita() {
        return idSolicita;
    }

    public void setIdSolicita(long idSolicita) {
        this.idSolicita = idSolicita;
    }

    public String getNumeroEjemplar() {
        return numeroEjemplar;
    }

    public void setNumeroEjemplar(String numeroEjemplar) {
        this.numeroEjemplar = numeroEjemplar;
    }

    public float getPrecioEjemplar() {
        return precioEjemplar;
    }

    public void setPrecioEjemplar(float precioEjemplar) {
        this.precioEjemplar = precioEjemplar;
    }

    public int getRecibido() {
        return recibido;
    }

    public void setRecibido(int recibido) {
        this.recibido = recibido;
    }
} // clase
