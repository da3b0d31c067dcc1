/*
 * Models a grant ("beca") application on top of Solicitud, adding a subtype id read from the
 * SolicitaBeca table. The loading constructors let the parent read the application, reject any
 * whose tipo is not "beca", then call recuperaSubTipo. The internet constructor leaves the subtype
 * at -1 until setSeleccion or setIDSubTipoBeca fills it. setSeleccion feeds inserta, which writes
 * the parent Solicita row and the SolicitaBeca row on the caller's connection. Subtype, model and
 * type objects are built lazily from id_SubTipo and cached, and scores are handled through
 * PuntuacionBeca, one per subcriterion.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

import javax.naming.NamingException;

public class SolicitudBeca extends Solicitud { 
   
    
    /**
     * -1 marks "no subtype known"; setIDSubTipoBeca turns null or non-positive ids into it, and
     * setSeleccion refuses to insert while it holds.
     */
    private int id_SubTipo = -1;
    
    
    /**
     * Opens its own connection and reads id_subTipo from the SolicitaBeca row for this
     * application, releasing connection, statement and result set in finally even when it throws.
     * A missing row means the application has no grant data, so it throws SQLException rather than
     * returning -1.
     */
    private int recuperaSubTipo() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        int res;

        String tSolicitaBeca = "SolicitaBeca";
        String sql = "SELECT id_subTipo FROM " + tSolicitaBeca + " WHERE id_Solicita=?";
        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql);
            p.setInt(1, id_Solicita);
            rs = p.executeQuery();
            if (rs.next()) {
                res = rs.getInt(1);
            } else {
                throw new SQLException("La Solicitud requerida no es una beca");
            }
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
        return res;
    }

    /**
     * The tipo check runs after the parent constructor has loaded the application, so a non-grant
     * id fails with NamingException before the subtype query is made.
     */
    public SolicitudBeca(int idSolicita, String centro) throws SQLException, NamingException {
        super(idSolicita, centro);
        if (!tipo.equalsIgnoreCase("beca")) {
            throw new NamingException("Tipo de Solicitud invalido");
        }
        id_SubTipo = recuperaSubTipo();
    }

    public SolicitudBeca(int idA, int year, String centro) throws SQLException, NamingException {
        super(idA, year, centro);
        if (!tipo.equalsIgnoreCase("beca")) {
            throw new NamingException("Tipo de Solicitud invalido");
        }
        id_SubTipo = recuperaSubTipo();
    }

    /**
     * Builds a new, unsaved grant application with tipo fixed to "beca"; no subtype is read, so
     * id_SubTipo stays -1 until a selection or the setter provides one.
     */
    public SolicitudBeca(int idSolicitante, boolean internet) throws SQLException, NamingException {
        super(idSolicitante, "beca", internet);
    }

    /**
     * The connection belongs to the caller, so only the statement is closed here. Auto-commit is
     * switched off, and the previous setting returned by Conexiones.setAutoCommit is put back
     * after both inserts, so the Solicita and SolicitaBeca rows are written under the same
     * setting.
     */
    @Override
    public void inserta(Connection conexion) throws SQLException, NamingException {
        PreparedStatement p = null;

        String tSolicitaBeca = "SolicitaBeca";

        String insert =
                "INSERT INTO "
                + tSolicitaBeca + "(id_Solicita, id_SubTipo, id_Solicitante)" + " VALUES (?, ?, ?)";

        try {
            boolean autoCommitAnterior = Conexiones.setAutoCommit(conexion, false);
            //tabla solicita
            super.insertaSolicita(conexion);


            // The SolicitaBeca row is written after insertaSolicita, binding id_Solicita, the
            // subtype and the applicant as they stand at this point.
            p = conexion.prepareStatement(insert);
            p.setInt(1, id_Solicita);
            p.setInt(2, id_SubTipo);
            p.setInt(3, id_Solicitante);
            p.executeUpdate();

            Conexiones.setAutoCommit(conexion, autoCommitAnterior);
        } finally {
            Conexiones.desconectar(p);
        }

    }

    /**
     * The parent stores the selection first, and the subtype is then taken from it. A value of -1
     * (an incomplete selection) throws SQLException before anything is inserted; otherwise the
     * full insert runs on the given connection.
     */
    public void setSeleccion(Seleccion sel, Connection conexion) throws SQLException, NamingException {
        super.setSeleccion(sel);
        id_SubTipo = sel.getSubTipoSeleccionado();
        if (id_SubTipo == -1) {
            throw new SQLException("No puede fijar una seleccion previa si esta no esta completa");
        }
        inserta(conexion);
    }

    /**
     * The score is only kept in the inherited field; nothing is written to the database here.
     */
    @Override
    public void setPuntuacion(double puntos) {
        puntuacion = puntos;
    }

    @Override
    public void setValoracion(int id) throws SQLException, NamingException {
        throw new UnsupportedOperationException("En las becas no hay Valoraciones");
    }

    public int getIDSubTipoBeca() {
        return id_SubTipo;
    }

    /**
     * Null, zero or negative ids are stored as -1; e.g. 0 becomes -1, while 7 stays 7.
     */
    public void setIDSubTipoBeca(Integer id) {
        if (id == null||id<=0) {
            id=-1;
        }
        id_SubTipo = id;
    }

    //Objeto de subTipoBeca, creado bajo demanda a partir de id_SubTipo
    private SubTipoBeca subTipoBeca = null;

    /**
     * Built on the first call from the id_SubTipo current at that moment, and returned from the
     * cache on every later call.
     */
    public SubTipoBeca getSubTipoBeca() throws SQLException, NamingException {
        if (subTipoBeca == null) {
            subTipoBeca = new SubTipoBeca(id_SubTipo);
        }
        return subTipoBeca;
    }

    /**
     * The grant model id is whatever the subtype object reports, so this triggers the lazy
     * SubTipoBeca load.
     */
    public int getIDBeca() throws SQLException, NamingException {
        return this.getSubTipoBeca().getIdModelo();
    }

    /**
     * Two-step lookup: the subquery takes the id_tipo of this subtype in SUBTIPOBECA, and the
     * outer query returns the id_tipo of the TIPOSUBTIPOBECA row whose id_subtipo equals it. Only
     * the first row is used, and no row throws SQLException naming the application and the
     * subtype.
     */
    public int getIdTipoBeca() throws SQLException, NamingException {
        int res = -1;
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
            String tTipoSubTipoBeca = "TIPOSUBTIPOBECA";
            String tSubTipoBeca = "SUBTIPOBECA";
            String sql = "SELECT id_tipo FROM " + tTipoSubTipoBeca
                    + " WHERE id_subtipo IN (SELECT id_tipo FROM " + tSubTipoBeca + " WHERE id_SubTipo = ?)";
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql);
            p.setInt(1, id_SubTipo);
            rs = p.executeQuery();
            if (rs.next()) {
                res = rs.getInt(1);
            } else {
                throw new SQLException("La solicitud " + id_Solicita + " no es una solicitud de beca. Error al intentar recuperar el subtipo: " + id_SubTipo);
            }
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
        return res;
    }

    /**
     * A single lookup of id_Tipo for this subtype in SubTipoBeca, unlike getIdTipoBeca, which goes
     * one level further through TIPOSUBTIPOBECA. No row throws SQLException.
     */
    public int getIdTipoSubTipoBeca() throws SQLException, NamingException
    {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        int res = -1;
       
        try {
            String tSubTipoBeca = "SubTipoBeca";
            String sql = "SELECT id_Tipo FROM " + tSubTipoBeca + " WHERE id_SubTipo=?";
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql);
            p.setInt(1, id_SubTipo);
            rs = p.executeQuery();
            if (rs.next()) {
                res = rs.getInt(1);
            } else {
                throw new SQLException("La solicitud " + id_Solicita + " no es una solicitud de beca. Error al intentar recuperar el tipo: " + id_SubTipo);
            }
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
        return res;
    }


    @Override
    public int getIdModelo() throws SQLException, NamingException {
        return getIDBeca();
    }

    /**
     * Opens a connection only for the parent's update and always releases it in finally.
     */
    @Override
    public void actualizaBdD() throws SQLException, NamingException {
        Connection conexion = null;
        try {
            conexion = Conexiones.conectar();
        
            super.actualizaBdD(conexion);
        } finally {
            Conexiones.desconectar(conexion);
        }

        
    }

    @Override
    public double getPuntuacion() {
        return puntuacion;
    }

    @Override
    public Valoracion getValoracion() throws SQLException, NamingException {
        throw new UnsupportedOperationException("En las becas no hay Valoraciones");
    }

    /**
     * Returns null when estado.getGrupo() is false. Building SolicitudPropuesta inserts an empty
     * SolicitaConcedidas row when none exists, so a result with both grant dates null is treated
     * as new: it gets the subtype's start and end dates and is saved. Any NullPointerException
     * raised along the way becomes a null result.
     */
    @Override
    public SolicitudPropuesta getSolicitudPropuesta() throws SQLException, NamingException {
        try {
            if (!estado.getGrupo()) {
                return null;
            }
            SolicitudPropuesta res = null;
            res = new SolicitudPropuesta(this);
            //Si el objeto no lo tiene es que es nuevo
            if (res.getFCBeca() == null && res.getFFBeca() == null) {
                Calendar fi = null, ff = null;
                fi = new SubTipoBeca(id_SubTipo).getFechaInicio();
                ff = new SubTipoBeca(id_SubTipo).getFechaFin();
                res.setFCBeca(fi);
                res.setFFBeca(ff);
                res.actualizaBdD();
            }
            return res;
        } catch (NullPointerException npe) {
            return null;
        }

    }

    /**
     * Constructing the proposal already creates its row if it is missing, so alta=true leaves a
     * row in place. alta=false removes the row, creating it first if it did not exist.
     */
    @Override
    public void accionar(boolean alta) throws SQLException, NamingException {
        SolicitudPropuesta sp = new SolicitudPropuesta(this);
        if (!alta) {
            sp.elimina();
        }
    }

    /**
     * Used by SolicitudPropuesta.setDestino to load a grant from a proposal id; it makes the same
     * tipo check and subtype load as the public loaders.
     */
    protected SolicitudBeca(int idSolicitud) throws SQLException, NamingException {
        super(idSolicitud);
        if (!tipo.equalsIgnoreCase("beca")) {
            throw new NamingException("Tipo de Solicitud invalido");
        }
        id_SubTipo = recuperaSubTipo();
    }

    private Beca beca = null;

    /**
     * Cached after the first call; the Beca is built from the model id reported by the subtype.
     */
    @Override
    public ModeloSolicitud getModeloSolicitud() throws SQLException, NamingException {
        if (beca == null) {
            beca = new Beca(this.getIdModelo());
        }
        return beca;
    }






    private TipoBeca tipoBeca = null;

    /**
     * Cached after the first call; built from the directive centre and the type id found by
     * getIdTipoBeca.
     */
    @Override
    public TipoModelo getTipoModelo() throws SQLException, NamingException {
        if (tipoBeca == null) {
            tipoBeca = new TipoBeca(centroDirectivo, this.getIdTipoBeca());
        }
        return tipoBeca;
    }

    /**
     * A NullPointerException while reading the subtype's denomination leaves subDenominacion null
     * instead of propagating.
     */
    @Override
    public void setSubDenominacion() throws SQLException, NamingException {
        try {
            this.subDenominacion = this.getSubTipoBeca().getDenominacion();
        } catch (NullPointerException npe) {
            this.subDenominacion = null;
        }
    }

    @Override
    public Integer getSubTipoId() throws SQLException, NamingException {
        if (this.getSubTipoBeca() != null) {
            return this.getSubTipoBeca().getId();
        }
        return null;
    }




    public Set<PuntuacionBeca> getListaPuntuaciones() throws SQLException, NamingException {
        return PuntuacionBeca.getListaPuntuaciones(this);
    }

    /**
     * Adds up the points of every partial score for this application, and an empty set gives 0.0;
     * partials of 2.5 and 1.0 give 3.5.
     */
    public Double getPuntuacionTotal() throws SQLException, NamingException {
        Set<PuntuacionBeca> puntuacionesParciales = getListaPuntuaciones();
        double res = 0;
        Iterator i = puntuacionesParciales.iterator();
        while (i.hasNext()) {
            PuntuacionBeca pb = (PuntuacionBeca) i.next();
            res += pb.getPuntos();
        }
        return res;
    }

    /**
     * Walks every subcriterion of the given criterion and fetches this application's score for
     * each. Null points are skipped, so 3.0, null and 1.5 give 4.5.
     */
    public Double getPuntuacionCriterio(CriterioEvaluacion ce) throws SQLException, NamingException {
        Set<SubCriterioEvaluacion> subCriterios = ce.getSubCriteriosEvaluacion();
        Double res = 0.0;
        Iterator i = subCriterios.iterator();
        while (i.hasNext()) {
            PuntuacionBeca pb = null;
            SubCriterioEvaluacion sce = (SubCriterioEvaluacion) i.next();
            pb = PuntuacionBeca.getInstance(this, sce);
            Double puntos = pb.getPuntos();
            if (puntos != null) {
                res += puntos;
            }
        }
        return res;
    }

    /**
     * Fetches the score record for this application and subcriterion through
     * PuntuacionBeca.getInstance, sets the points and persists them with save.
     */
    public void puntuar(SubCriterioEvaluacion sce, Double puntos) throws SQLException, NamingException {
        PuntuacionBeca pb = PuntuacionBeca.getInstance(this, sce);
        pb.setPuntos(puntos);
        pb.save();
    }
}
