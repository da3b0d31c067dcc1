/*
 * Holds the award data of a granted application, kept in one SolicitaConcedidas row keyed by
 * id_solicita: expedient number, amounts, justification and grant dates, destination,
 * justification state and the rfe flag. The protected constructors call recuperaDatos, which reads
 * the row joined with Solicita and, when none is found, inserts one built from the defaults, so a
 * row exists after construction. getInstance instead uses a read-only constructor and throws when
 * no row exists. The setters only change fields: actualizaBdD writes them all back, and elimina
 * deletes the row and resets the object. esNuevo records whether a row is known and gates inserta
 * and actualizaBdD.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Set;

import javax.naming.NamingException;

public class SolicitudPropuesta {
    
    
    /**
     * Reads the same eleven columns as recuperaDatos, in the same order, but from
     * SolicitaConcedidas alone, without the join on Solicita; only the private Integer constructor
     * uses it.
     */
    private static String SELECT =
            "SELECT nexpeconomico, importeinicial, incremento, fechatopejustificacion, fechapresentacionjustificacion, tipoaplicacion, fechacomienzobeca, fechafinbeca, iddestino, idestadojustificacion, rfe"
            + " FROM "
            + " SolicitaConcedidas " + " sc WHERE ((sc.id_solicita = ?))";

    /**
     * Stays -1 until loaded; elimina sets it back to -1, which makes a second elimina throw.
     */
    private int id = -1;
    private String expEco = null;
    private double importeInicial = 0.0;
    private double incremento = 0.0;
    private Calendar fechaMaxJust = null;
    private Calendar fechaJust = null;
    private String tipoAplicacion = null;
    private Calendar fechaComienzoBeca = null;
    private Calendar fechaFinBeca = null;
    private Destino destino = null;
    /**
     * -1 means no justification state; inserta and actualizaBdD write any value of zero or below
     * as SQL NULL.
     */
    private int idEstadoJustificacion = -1;
    /**
     * Starts true. inserta leaves the rfe column out, so a newly inserted row takes the table's
     * own value while this field stays true until it is read, set or written by actualizaBdD.
     */
    private boolean rfe = true;
    /**
     * True while no SolicitaConcedidas row is known for id; inserta requires it to be true, and
     * actualizaBdD requires it to be false.
     */
    private boolean esNuevo;
    private String centroDirectivo = null;



    /**
     * The field centroDirectivo is assigned only after recuperaDatos, so it is still null while
     * the row is read or inserted.
     */
    protected SolicitudPropuesta(int idSP, String centroDirectivo) throws SQLException, NamingException {
        //Datos propios;
        recuperaDatos(idSP, centroDirectivo);
        this.centroDirectivo = centroDirectivo;

    }

    /**
     * The centre is taken from the application before loading, so the field is already set during
     * recuperaDatos.
     */
    protected SolicitudPropuesta(Solicitud sol) throws SQLException, NamingException {
        this.centroDirectivo = sol.getCentroDirectivo().getCentro();
        //Referencias y datos propios;
        recuperaDatos(sol.getId(),centroDirectivo);
    }

    /**
     * The maximum justification date is set only in memory, after the row has been loaded or
     * inserted; it reaches the database on the next actualizaBdD.
     */
    protected SolicitudPropuesta(SolicitudAyuda sol, Calendar fmj) throws SQLException, NamingException {
        this.centroDirectivo = centroDirectivo = sol.getCentroDirectivo().getCentro();
        //Referencias y datos propios;
        this.recuperaDatos(sol.getId(),centroDirectivo);
        this.setFMJust(fmj);
    }

    /**
     * The join on Solicita means a row is found only when the application itself also exists.
     * Columns are read by position, 1 to 11, in SELECT order.
     */
    private void recuperaDatos(int idSP, String centroDirectivo) throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
            String tSolicitaConcedidas = "SolicitaConcedidas";
            String tCentroDirectivo = "CentroDirectivo";
            String tSolicita = "Solicita";
            String sql = "SELECT sol.nexpeconomico, sol.importeinicial, sol.incremento, sol.fechatopejustificacion, sol.fechapresentacionjustificacion, sol.tipoaplicacion, sol.fechacomienzobeca, sol.fechafinbeca, sol.iddestino, sol.idestadojustificacion, sol.rfe " + " FROM "
                    + tSolicita + " s, " + tSolicitaConcedidas + " sol WHERE ((s.id_solicita = sol.id_solicita) AND (sol.id_Solicita=?) )";
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql);
            p.setInt(1, idSP);

            rs = p.executeQuery();

            // id is set before the row check so that inserta, which binds id, uses the requested
            // value when no row is found.
            id = idSP;
            if (rs.next()) {
                expEco = rs.getString(1);
                //Esto devuelve ceros si es nulo
                importeInicial = rs.getDouble(2);
                incremento = rs.getDouble(3);
                // wasNull must follow the getter it checks, so a NULL date becomes a null Calendar
                // instead of being converted.
                Date fmj = rs.getDate(4);
                fechaMaxJust = rs.wasNull() ? null : ControlFecha.toCalendar(fmj);
                Date fj = rs.getDate(5);
                fechaJust = rs.wasNull() ? null : ControlFecha.toCalendar(fj);
                tipoAplicacion = rs.getString(6);

                Date fcb = rs.getDate(7);
                fechaComienzoBeca = rs.wasNull() ? null : ControlFecha.toCalendar(fcb);
                Date ffb = rs.getDate(8);
                fechaFinBeca = rs.wasNull() ? null : ControlFecha.toCalendar(ffb);
                // getInt returns 0 for a NULL column, so wasNull decides the result: a NULL
                // destination gives null rather than Destino 0, and a NULL state gives -1.
                int idd = rs.getInt(9);
                destino = rs.wasNull() ? null : Destino.getInstance(idd);


                int idej = rs.getInt(10);
                idEstadoJustificacion = rs.wasNull() ? -1 : idej;
                // getBoolean returns false for NULL, so a NULL rfe reads as false.
                rfe = rs.getBoolean(11);
                esNuevo = false;                  
            } else {
                //No hay con esa solicitud no hay solicitudPropuesta
                esNuevo = true;
            }
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
        // The insert runs after the read connection has been released in finally, and it opens a
        // new connection of its own.
        if (esNuevo) {
            inserta();
        }

    }

    /**
     * Refuses to run unless esNuevo is true. Each nullable field is bound as SQL NULL when empty:
     * null strings and Calendars, a null destino, and a justification state of zero or below (e.g.
     * -1 is written as NULL). The amounts are always bound as numbers, 0.0 for a fresh object.
     * esNuevo becomes false only after executeUpdate returns, so a failed insert leaves the object
     * still new.
     */
    private void inserta() throws SQLException, NamingException {
        if (!esNuevo) {
            throw new SQLException("Error al insertar. Esta solicitud ya ha sido propuesta");
        }
        Connection conexion = null;
        PreparedStatement p = null;

        String tSolicitaConcedidas = "SolicitaConcedidas";
        String sql =
                "INSERT INTO " + tSolicitaConcedidas
                + " (id_solicita, nexpeconomico, importeinicial, incremento, fechatopejustificacion, fechapresentacionjustificacion, tipoaplicacion, fechacomienzobeca, fechafinbeca, iddestino, idestadojustificacion)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        try {

            conexion = Conexiones.conectar();


            p = conexion.prepareStatement(sql);
            p.setInt(1, id);
            if (expEco != null) {
                p.setString(2, expEco);
            } else {
                p.setNull(2, java.sql.Types.VARCHAR);
            }
            p.setDouble(3, importeInicial);
            p.setDouble(4, incremento);
            if (fechaMaxJust != null) {
                p.setDate(5, ControlFecha.toSQLDate(fechaMaxJust));
            } else {
                p.setNull(5, java.sql.Types.DATE);
            }
            if (fechaJust != null) {
                p.setDate(6, ControlFecha.toSQLDate(fechaJust));
            } else {
                p.setNull(6, java.sql.Types.DATE);
            }

            if (tipoAplicacion != null) {
                p.setString(7, tipoAplicacion);
            } else {
                p.setNull(7, java.sql.Types.VARCHAR);
            }
            if (fechaComienzoBeca != null) {
                p.setDate(8, ControlFecha.toSQLDate(fechaComienzoBeca));
            } else {
                p.setNull(8, java.sql.Types.DATE);
            }

            if (fechaFinBeca != null) {
                p.setDate(9, ControlFecha.toSQLDate(fechaFinBeca));
            } else {
                p.setNull(9, java.sql.Types.DATE);
            }
            if (destino != null) {
                p.setInt(10, destino.getId());
            } else {
                p.setNull(10, java.sql.Types.NUMERIC);
            }
            if (idEstadoJustificacion > 0) {
                p.setInt(11, idEstadoJustificacion);
            } else {
                p.setNull(11, java.sql.Types.NUMERIC);
            }
            p.executeUpdate();
            esNuevo = false;
        } finally {
            Conexiones.desconectar(conexion, p);
        }
    }

    /**
     * Requires a positive id and otherwise throws SQLException. After the delete the object is
     * reset to a fresh state with id -1, so actualizaBdD then throws, and a further elimina throws
     * because id is no longer positive.
     */
    protected void elimina() throws SQLException, NamingException {

        if (id > 0) {
            Connection conexion = null;
            PreparedStatement p = null;
            try {
                String tSolicitaConcedidas = "SolicitaConcedidas";
                String sql = "DELETE FROM "
                        + tSolicitaConcedidas + " WHERE id_Solicita = ?";
                conexion = Conexiones.conectar();
                p = conexion.prepareStatement(sql);
                p.setInt(1, id);
                p.executeQuery();
                id = -1;
                esNuevo = true;


                expEco = null;
                importeInicial = 0.0;
                incremento = 0.0;
                fechaMaxJust = null;
                fechaJust = null;
                tipoAplicacion = null;
                fechaComienzoBeca = null;
                fechaFinBeca = null;
                destino = null;
                idEstadoJustificacion = -1;
            } finally {
                Conexiones.desconectar(conexion, p);
            }
        } else {
            throw new SQLException("Error al eliminar. No existe el ID indicado en las Solicitudes Concedidas");
        }
    }

    /**
     * Requires an existing row (esNuevo false). Every column is rewritten from the fields, so
     * values not changed since loading are written back as read. Negative amounts become NULL
     * while 0.0 is written as 0, so an amount that was NULL, and was read as 0.0, comes back as 0;
     * importeInicial -1 gives NULL.
     */
    public void actualizaBdD() throws SQLException, NamingException {

        if (esNuevo) {
            throw new SQLException("Error al actualizar. Esta solicitud todavia no ha sido propuesta");
        }
        Connection conexion = null;
        PreparedStatement p = null;
        try {
            String tSolicitaConcedidas = "SolicitaConcedidas";
            String sql =
                    "UPDATE "
                    + tSolicitaConcedidas +
                    " SET  nexpeconomico=?, importeinicial=?, incremento=?, fechatopejustificacion=?, fechapresentacionjustificacion=?, tipoaplicacion=?, fechacomienzobeca=?, fechafinbeca=?, iddestino=?, idestadojustificacion=?, rfe=? WHERE id_solicita = ?";
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql);
            p.setString(1, expEco);

            if (importeInicial >= 0) {
                p.setDouble(2, importeInicial);
            } else {
                p.setNull(2, java.sql.Types.FLOAT);
            }

            if (incremento >= 0) {
                p.setDouble(3, incremento);
            } else {
                p.setNull(3, java.sql.Types.FLOAT);
            }

            if (this.fechaMaxJust != null) {
                p.setDate(4, ControlFecha.toSQLDate(fechaMaxJust));
            } else {
                p.setNull(4, java.sql.Types.DATE);
            }

            if (this.fechaJust != null) {
                p.setDate(5, es.elvoro.util.ControlFecha.toSQLDate(fechaJust));
            } else {
                p.setNull(5, java.sql.Types.DATE);
            }

            p.setString(6, tipoAplicacion);

            if (fechaComienzoBeca != null) {
                p.setDate(7, ControlFecha.toSQLDate(fechaComienzoBeca));
            } else {
                p.setNull(7, java.sql.Types.DATE);
            }
            if (fechaFinBeca != null) {
                p.setDate(8, ControlFecha.toSQLDate(fechaFinBeca));
            } else {
                p.setNull(8, java.sql.Types.DATE);
            }

            if (destino != null) {
                p.setInt(9, destino.getId());
            } else {
                p.setNull(9, java.sql.Types.NUMERIC);
            }
            if (idEstadoJustificacion > 0) {
                p.setInt(10, idEstadoJustificacion);
            } else {
                p.setNull(10, java.sql.Types.NUMERIC);
            }
            // rfe is written here, so the in-memory value, true by default for a fresh object,
            // reaches the row on the first update.
            p.setBoolean(11, rfe);

            p.setInt(12, id);
            p.executeUpdate();
        } finally {
            Conexiones.desconectar(conexion, p);
        }
    }







    /**
     * A null argument clears the value, which is then written as a SQL NULL.
     */
    public void setExpedienteEconomico(String exp) {
        expEco = exp;
    }

    /**
     * Like the other plain setters here, this only changes the field; nothing reaches the database
     * until actualizaBdD.
     */
    public void setImporteInicial(double ii) {
        importeInicial = ii;
    }

    public void setIncremento(double inc) {
        incremento = inc;
    }



    //Si se pasa null es porque no hay justificacion
    public void setFPJust(Calendar fecha) {
        fechaJust = fecha;
    }

    /**
     * Like setExpedienteEconomico, a null argument clears the value.
     */
    public void setTipoAplicacion(String ta) {
        tipoAplicacion = ta;
    }

    public void setFCBeca(Calendar fecha) {
        fechaComienzoBeca = fecha;
    }

    public void setFFBeca(Calendar fecha) {
        fechaFinBeca = fecha;
    }
    
    //Comprueba si el destino para la beca está libre
    // La asignación de subTipoBeca a partir del id_solicita solo hace sentido en las solicitudes de tipo Beca

    public void setDestino(Destino des) throws SQLException, NamingException {
        // solicitudPropuesta no contiene el subTipoBeca directamente
        // Hay que obtenerlo desde el objeto SolicitudBeca id_solicita= this.id
        if (des == null) {
            destino = null;
            return;
        }
        // When getDestinosPermitidos returns null, only the destination already held is accepted
        // (compared with equals), and the field is left as it is. Otherwise the destination must
        // be in the permitted set and have free places for this application's subtype.
        Set destinosPermitidos = getDestinosPermitidos();
        if (destinosPermitidos == null) {
            if (!getDestino().equals(des)) {
                throw new java.lang.NullPointerException("El destino especificado no se puede asociar a esta solicitud");
            }
        } else {
            if (!destinosPermitidos.contains(des)) {
                throw new RuntimeException("El destino especificado no se puede asociar a esta solicitud");
            }
        // Comprobar si el destino informado tiene plazas disponibles
            SolicitudBeca sol = new SolicitudBeca(this.getId());
            SubTipoBeca stb = sol.getSubTipoBeca();
            Integer plazasLibres = des.getPlazasLibres(stb);
            // A null or non-positive count is refused, so 0 free places throws while 1 lets the
            // assignment through.
            if (plazasLibres == null || plazasLibres <= 0) {
                throw new RuntimeException("Imposible asignar más plazas al destino " + des.getId() + " para el subTipo" + stb.getId());
            }
        // Reached only on the permitted-set path, after both checks have passed.
        destino = des;
        }
    }

    /**
     * Stores only the state's id; getEJust rebuilds the object from it.
     */
    public void setEJust(EstadoJustificacion ej) throws SQLException, NamingException {
        idEstadoJustificacion = ej.getId();
    }
    
    /**
     * Any value is stored as given, and zero or below is later treated as no state.
     */
    public void setEJust(int id)
    {
        idEstadoJustificacion=id;
        
    }

    public Calendar getFCBeca() {
        return fechaComienzoBeca;
    }

    public Calendar getFFBeca() {
        return fechaFinBeca;
    }

    public Calendar getFPJust() {
        return fechaJust;
    }

    public Destino getDestino() throws SQLException, NamingException {
        return destino;
    }

    public String getExpedienteEconomico() {
        return expEco;
    }

    public double getImporteInicial() {
        return importeInicial;
    }

    public double getIncremento() {
        return incremento;
    }

    public String getTipoAplicacion() {
        return tipoAplicacion;
    }

    /**
     * Returns null for -1 or any id of zero or below, matching how inserta and actualizaBdD write
     * such values as NULL.
     */
    public EstadoJustificacion getEJust() throws SQLException, NamingException {
        if (idEstadoJustificacion > 0) {
            return EstadoJustificacion.getInstance(idEstadoJustificacion);
        }
        return null;
    }

    public Calendar getFMJust() {
        return fechaMaxJust;
    }

    public void setFMJust(Calendar fmj) {
        fechaMaxJust = fmj;
    }

    public boolean isRFE() {
        return rfe;
    }

    public void setRFE(boolean RFE) {
        rfe = RFE;
    }

    public int getId() {
        return id;
    }
    
    public String getCentro() {
        return centroDirectivo;
    }
    
    /**
     * Delegates to Destino.getListaDestinos with this proposal; setDestino treats a null result as
     * "no list" and falls back to the current destination.
     */
    public Set<Destino> getDestinosPermitidos() throws SQLException, NamingException {
        return Destino.getListaDestinos(this);
    }


/**
 * Reads the row without inserting one, so esNuevo reports whether it exists. id is assigned after
 * the finally block, only when the read did not throw, and centroDirectivo stays null on this
 * path.
 */
private SolicitudPropuesta(Integer id) throws SQLException, NamingException {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
		try
		{
                    c = Conexiones.conectar();
                    p= c.prepareStatement(SELECT);
                    p.setInt(1,id.intValue());
                    rs = p.executeQuery();
                    if(rs.next()) {
                        expEco= rs.getString(1);
                        //Esto devuelve ceros si es nulo
                        importeInicial= rs.getDouble(2);
                        incremento= rs.getDouble(3);
                        Date fmj=rs.getDate(4);
                        fechaMaxJust=rs.wasNull()?null:ControlFecha.toCalendar(fmj);
                        Date fj= rs.getDate(5);
                        fechaJust= rs.wasNull()?null:ControlFecha.toCalendar(fj);                        
                        tipoAplicacion =rs.getString(6);
                        
                        Date fcb= rs.getDate(7);
                        fechaComienzoBeca=rs.wasNull()?null:ControlFecha.toCalendar(fcb);
                        Date ffb= rs.getDate(8);
                        fechaFinBeca=rs.wasNull()?null:ControlFecha.toCalendar(ffb);
                        int idd= rs.getInt(9);
                        destino= rs.wasNull()?null:Destino.getInstance(idd);
                        
                        int idej= rs.getInt(10);
                        idEstadoJustificacion=rs.wasNull()?-1:idej;
                        
                        rfe= rs.getBoolean(11);  
                        esNuevo=false;
                    }else{
                        //No hay con esa solicitud no hay solicitudPropuesta
                        esNuevo=true;
                    }                     
                }finally{
			Conexiones.desconectar(c, p, rs);
		}                
                this.id=id;
	}
	
	/**
	 * The lookup entry point for existing rows: unlike the protected constructors it never
	 * inserts, and it throws NullPointerException when no SolicitaConcedidas row has this id. A
	 * null id fails inside the constructor on intValue.
	 */
	public static SolicitudPropuesta getInstance(Integer id) throws SQLException, NamingException {
            SolicitudPropuesta res= new SolicitudPropuesta(id);
            if (res.esNuevo)
                throw new NullPointerException("La solicitudPropuesta no existe en la base de datos");
            return res;
	}

	
}
