/*
 * Holds the grant-specific part of an application on top of Solicitud, reading it from
 * solicitaayuda (outer-joined to expedientes) and writing it back either as an update or as a new
 * row. Creating one usually runs through setSeleccion, which fixes the model, subtype and amount
 * and then calls inserta; inserta requests an expediente from a stored function, lets the base
 * class insert its row on the same connection, inserts the child row and records in noPuede
 * whether the applicant failed an eligibility check. Unset values are held as sentinels (-1,
 * SINCUANTIA, SINCOSTEPROYECTO, SINTITULOPROYECTO) and become SQL NULL when written. Places of
 * activity, the Ayuda model, its TipoAyuda and the subtype are loaded lazily and cached in fields,
 * while place edits are written to the database at once.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;
import es.elvoro.util.EnumerationArray;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

public class SolicitudAyuda extends Solicitud {
    /**
     * -1 means no subtype; setIDSubTipoAyuda maps null or non-positive input to -1, and the
     * writers then bind NULL.
     */
    private int id_subTipo = -1;
    private int id_ModeloSolicitud = -1;
    private String tituloProyecto = null;
    private Calendar fechaInicio = null, fechaFin = null;
    private String descripcionProyecto = null;
    /**
     * SINCUANTIA (-1) marks an unset amount; both writers store NULL for any value that is not
     * positive.
     */
    private double cuantia = -1;
    private double costeProyecto = -1;
    /**
     * Defaults to 1, and actualizaBdD writes 1 whenever this is not positive, so the stored year
     * is never below 1 from that path.
     */
    private int anyoProyecto = 1;
    private String resultadosPrevistos = null, observaciones = null;
    private int idActividad = -1;

    /**
     * Set to true by inserta when the model or subtype refuses the applicant; nothing in this
     * class sets it back to false.
     */
    private boolean noPuede;

    protected static final String SINTITULOPROYECTO = "";
    protected static final double SINCUANTIA = -1, SINCOSTEPROYECTO = -1;

    private ArrayList<LugarActividad> lugaresActividad = null;
    /**
     * Tracks loading separately from the list itself because the loader may leave lugaresActividad
     * null, so a null list alone cannot tell whether the load already ran.
     */
    private boolean lugaresActividadCargados = false;
    private int idexpediente = -1;
    private int numexpediente = -1;

    private String otroNombreEntidad = "";

    private String codRegNominativas = "";

    /**
     * Recupera los datos especificos de una Solicitud de ayuda.
     */
    private void recuperaDatosAyuda() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            // Uses the default connection, not the dataSource connection that the write methods
            // use.
            conexion = Conexiones.conectar();

            StringBuffer sql = new StringBuffer();
            sql.append("SELECT s.id_subtipo, s.id_modelosolicitud, s.tituloproyecto, s.fechainicio, s.fechafin,");
            sql.append("       s.descripcionproyecto, s.cuantia, s.resultadosprevistos, s.observaciones, e.numexpediente, ");
            sql.append("       s.idactividad, s.idexpediente, s.costeproyecto, s.anyoproyecto, s.otronombreentidad, s.cod_reg_nominativas  ");
            sql.append("  FROM solicitaayuda s , expedientes e");
            // The (+) outer join keeps the application row even when it has no expediente;
            // numexpediente then reads as 0, since JDBC getInt returns 0 for SQL NULL.
            sql.append(" WHERE s.id_solicita = ? and e.idexpediente (+)= s.idexpediente");

            p = conexion.prepareStatement(sql.toString());
            p.setInt(1, id_Solicita);
            rs = p.executeQuery();
            if (rs.next()) {
                // wasNull is checked right after the read, so a NULL subtype becomes -1 instead of
                // the 0 that getInt gives.
                int idst = rs.getInt("id_subTipo");
                if (rs.wasNull())
                    id_subTipo = -1;
                else {
                    id_subTipo = idst;
                } // if() else
                id_ModeloSolicitud = rs.getInt("id_ModeloSolicitud");
                // A stored fixed marker string is turned back into SINTITULOPROYECTO so
                // getTituloProyecto and getListadoIrregularidades treat it as no title.
                if (rs.getString("tituloProyecto") != null && rs.getString("tituloProyecto").equals("&STP&#"))
                    tituloProyecto = SINTITULOPROYECTO;
                else
                    tituloProyecto = rs.getString("tituloProyecto");
                Date fi = rs.getDate("fechaInicio");
                if (rs.wasNull())
                    fechaInicio = null;
                else
                    fechaInicio = ControlFecha.toCalendar(fi);
                Date ff = rs.getDate("fechaFin");
                if (rs.wasNull())
                    fechaFin = null;
                else
                    fechaFin = ControlFecha.toCalendar(ff);
                descripcionProyecto = rs.getString("descripcionProyecto");
                // A NULL amount or cost reads as 0.0 through getDouble, not as the -1 sentinel.
                cuantia = rs.getDouble("cuantia");
                resultadosPrevistos = rs.getString("resultadosPrevistos");
                observaciones = rs.getString("observaciones");
                idActividad = rs.getInt("idActividad");
                idexpediente = rs.getInt("idexpediente");
                numexpediente = rs.getInt("numexpediente");
                costeProyecto = rs.getDouble("costeproyecto");
                anyoProyecto = rs.getInt("anyoproyecto");
                otroNombreEntidad = rs.getString("otronombreentidad");
                codRegNominativas = rs.getString("cod_reg_nominativas");
            } else {
                // No matching row means the id has no grant data, so the object is never left
                // half-loaded.
                throw new SQLException("La Solicitud requerida no es una ayuda: " + id_Solicita);
            } // if() else
        } finally {
            // Always releases the connection, statement and result set, including when the
            // SQLException above is thrown.
            Conexiones.desconectar(conexion,p,rs);
        } // try() finally
    } // recuperaDatosAyuda

    /**
     * Este constructor carga en memoria la Solicitud de ayuda, en función del 'id_Solicita' introducido.
     */
    public SolicitudAyuda(int idSolicita, String centroDirectivo) throws SQLException, NamingException {
        // The base constructor loads the common data and sets tipo, which is checked before any
        // grant query runs.
        super(idSolicita, centroDirectivo);
        // Comparison ignores case, so "Ayuda" or "AYUDA" pass; any other type stops construction
        // with a NamingException.
        if (!tipo.equalsIgnoreCase("ayuda"))
            throw new NamingException("Tipo de Solicitud invalido");
        recuperaDatosAyuda();
    } // SolicitudAyuda(int, String)

    /**
     * Este constructor carga en memoria la Solicitud de ayuda, en función del 'id_Solicita' introducido y el año.
     */
    public SolicitudAyuda(int idA, int year, String centro) throws SQLException, NamingException {
        super(idA, year, centro);
        if (!tipo.equalsIgnoreCase("ayuda"))
            throw new NamingException("Tipo de Solicitud invalido");
        recuperaDatosAyuda();
    } // SolicitudAyuda(int, int, String)

    /**
     * Este constructor crea una asociación con el id del solicitante que introduce como argumento.
     */
    public SolicitudAyuda(int idSolicitante, boolean internet) throws SQLException, NamingException {
        // Builds a new application of type "ayuda" for an applicant with every grant field at its
        // sentinel; nothing is read from solicitaayuda here.
        super(idSolicitante, "ayuda", internet);
    } // SolicitudAyuda(int, boolean)

    /**
     * Actualiza los datos de la ayuda en la BdD.
     */
    public void actualizaBdD() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;

        try {
            conexion = Conexiones.conectar(dataSource);
            // Autocommit is off so the base update and the grant update below commit or roll back
            // together.
            conexion.setAutoCommit(false);
            // The base class writes its own columns first on the same connection, inside the same
            // transaction.
            super.actualizaBdD(conexion);

            StringBuffer sql = new StringBuffer();
            sql.append("UPDATE solicitaayuda");
            sql.append("   SET tituloproyecto = ?,");
            sql.append("       fechainicio = ?,");
            sql.append("       fechafin = ?,");
            sql.append("       descripcionproyecto = ?,");
            sql.append("       cuantia = ?,");
            sql.append("       resultadosprevistos = ?,");
            sql.append("       observaciones = ?,");
            sql.append("       idactividad = ?, ");
            sql.append("       costeproyecto = ?, ");
            sql.append("       anyoproyecto = ?, ");
            sql.append("       otronombreentidad = ? ");
            // Only these columns change; id_subtipo, id_modelosolicitud, idexpediente and
            // cod_reg_nominativas keep their stored values.
            sql.append(" WHERE id_solicita = ?");

            p = conexion.prepareStatement(sql.toString());

            // A null title or one equal to "" is stored as NULL, which is what recuperaDatosAyuda
            // later reads back as null.
            if ((tituloProyecto != null) && (!tituloProyecto.equals("")))
                p.setString(1, tituloProyecto);
            else
                p.setNull(1, java.sql.Types.VARCHAR);
            if (fechaInicio == null)
                p.setNull(2, java.sql.Types.DATE);
            else
                p.setDate(2, ControlFecha.toSQLDate(fechaInicio));
            if (fechaFin == null)
                p.setNull(3, java.sql.Types.DATE);
            else
                p.setDate(3, ControlFecha.toSQLDate(fechaFin));
            if (descripcionProyecto != null)
                p.setString(4, descripcionProyecto);
            else
                p.setNull(4, java.sql.Types.VARCHAR);
            // A non-positive amount, including SINCUANTIA, is stored as NULL; for example cuantia
            // -1 binds NULL and cuantia 250.0 binds 250.0.
            if (cuantia > 0)
                p.setDouble(5, cuantia);
            else
                p.setNull(5, java.sql.Types.DOUBLE);
            if (resultadosPrevistos != null)
                p.setString(6, resultadosPrevistos);
            else
                p.setNull(6, java.sql.Types.VARCHAR);
            if (observaciones != null)
                p.setString(7, observaciones);
            else
                p.setNull(7, java.sql.Types.VARCHAR);
            if (idActividad != -1)
                p.setInt(8, idActividad);
            else
                p.setNull(8, java.sql.Types.VARCHAR);
            if (costeProyecto > 0)
                p.setDouble(9, costeProyecto);
            else
                p.setNull(9, java.sql.Types.DOUBLE);
            // A non-positive year is written as 1 rather than NULL, so the column always gets a
            // value here.
            if (anyoProyecto > 0)
                p.setInt(10, anyoProyecto);
            else
                p.setInt(10, 1);
            if (otroNombreEntidad != null)
                p.setString(11, otroNombreEntidad);
            else
                p.setNull(11, java.sql.Types.VARCHAR);
            p.setInt(12, id_Solicita);

            p.executeUpdate();
            // Commit covers both the base update and this one.
            conexion.commit();
        } catch (SQLException sqle) {
            try {
                // Undoes the base update as well; errors during rollback are swallowed so the
                // original exception is the one rethrown.
                conexion.rollback();
                conexion.setAutoCommit(true);
            } catch (SQLException e) {
            }
            throw sqle;
        } finally {
            try {
                p.close();
            } catch (Throwable e) {
            } // try()
            p = null;
            try {
                if (conexion != null) {
                    // Autocommit is restored before close so the connection goes back with its
                    // usual setting.
                    conexion.setAutoCommit(true);
                    conexion.close();
                } // if()
            } catch (Throwable e) {
            } // try()
            conexion = null;
        }
    } // actualizaBdD()

    /**
     * Inserta la Solicitud en la BdD.
     */
    public void inserta() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        CallableStatement cstmt = null;
        String tSolicitaAyuda = "SolicitaAyuda";
        String codigoRegNominativas = "";
        boolean nominativa = false;
        // Both helper queries run on their own connections before the insert connection is opened,
        // so they are not part of its transaction.
        nominativa = esNominativa();
        if (nominativa)
            codigoRegNominativas = crearCodigoParaRegistro();

        String insert = "INSERT INTO " + tSolicitaAyuda
                + " (id_Solicita, id_subTipo, id_ModeloSolicitud, tituloProyecto, fechaInicio, fechaFin, descripcionProyecto, "
                + "cuantia, resultadosPrevistos, observaciones, idActividad, idExpediente, costeproyecto, cod_reg_nominativas) "
                + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?) ";

        try {
            conexion = Conexiones.conectar(dataSource);
            // The value returned here is passed back to Conexiones.setAutoCommit after the insert.
            boolean noisManaged = Conexiones.setAutoCommit(conexion, false);

            // Pedir expediente
            // The expediente is requested before the base row is inserted. Its id is stored in
            // idexpediente only when it is not -1.
            cstmt = conexion.prepareCall("{?= call OBTENEREXPEDIENTE (?,?)}");
            cstmt.registerOutParameter(1, java.sql.Types.NUMERIC);
            cstmt.setInt(2, getSolicitante().getId());
            cstmt.setInt(3, id_ModeloSolicitud);
            cstmt.execute();
            // Read as an int from a NUMERIC out parameter; -1 is treated below as no expediente.
            int idExpediente = cstmt.getInt(1);

            // The base row is inserted on this same connection before the child row, so a later
            // failure can roll both back.
            super.inserta(conexion);
            p = conexion.prepareStatement(insert);

            p.setInt(1, id_Solicita);
            Solicitante s = getSolicitante();

            /* Miramos si puede o no puede: */
            Ayuda a = new Ayuda(id_ModeloSolicitud);
            p.setInt(3, id_ModeloSolicitud);
            if (!a.puede(s))
                noPuede = true;

            // The subtype is bound and checked only when one is set; otherwise column 2 gets NULL.
            if (id_subTipo != -1) {
                SubTipoAyuda sta = new SubTipoAyuda(id_subTipo);
                p.setInt(2, id_subTipo);
                if (!sta.puede(s))
                    noPuede = true;
            } else
                p.setNull(2, java.sql.Types.NUMERIC);
            if ((tituloProyecto != null) && (!tituloProyecto.equals("")))
                p.setString(4, tituloProyecto);
            else
                p.setNull(4, java.sql.Types.VARCHAR);
            if (fechaInicio == null)
                p.setNull(5, java.sql.Types.DATE);
            else
                p.setDate(5, ControlFecha.toSQLDate(fechaInicio));
            if (fechaFin == null)
                p.setNull(6, java.sql.Types.DATE);
            else
                p.setDate(6, ControlFecha.toSQLDate(fechaFin));
            if (descripcionProyecto != null)
                p.setString(7, descripcionProyecto);
            else
                p.setNull(7, java.sql.Types.VARCHAR);
            if (cuantia > 0)
                p.setDouble(8, cuantia);
            else
                p.setNull(8, java.sql.Types.DOUBLE);
            if (resultadosPrevistos != null)
                p.setString(9, resultadosPrevistos);
            else
                p.setNull(9, java.sql.Types.VARCHAR);
            if (observaciones != null)
                p.setString(10, observaciones);
            else
                p.setNull(10, java.sql.Types.VARCHAR);
            if (idActividad != -1)
                p.setInt(11, idActividad);
            else
                p.setNull(11, java.sql.Types.VARCHAR);
            // The expediente id is copied into the field only when the stored function gave a real
            // id, so the object matches what was stored.
            if (idExpediente != -1) {
                p.setInt(12, idExpediente);
                idexpediente = idExpediente;
            } else
                p.setNull(12, java.sql.Types.NUMERIC);
            if (costeProyecto > 0)
                p.setDouble(13, costeProyecto);
            else
                p.setNull(13, java.sql.Types.DOUBLE);
            // The registry code is the random part plus the application id; for example "C4821"
            // and id 57 give "C482157".
            if (nominativa)
                p.setString(14, codigoRegNominativas + id_Solicita);
            else
                p.setNull(14, java.sql.Types.VARCHAR);
            p.executeUpdate();

            // Contestamos correctamente:
            Conexiones.setAutoCommit(conexion, noisManaged);
        } catch (SQLException sqle) {
            try {
                // Rollback reverses the base insert together with the child insert; rollback
                // errors are ignored and the original exception is rethrown.
                conexion.rollback();
            } catch (SQLException e) {
            }
            throw sqle;
        } finally {
            // The callable statement is closed here because Conexiones.desconectar only receives
            // the connection and the prepared statement.
            if (cstmt != null)
                try {
                    cstmt.close();
                } catch (SQLException e) {
                }
            Conexiones.desconectar(conexion, p);
        }
    } // inserta()

    /**
     * Runs on the caller's connection and never commits or rolls back; the caller owns the
     * transaction. Only the statements are closed here.
     */
    public void inserta(Connection conexion) throws SQLException, NamingException {
        PreparedStatement p = null;
        CallableStatement cstmt = null;
        String tSolicitaAyuda = "SolicitaAyuda";
        String codigoRegNominativas = "";
        boolean nominativa = false;
        // Same steps as inserta(), but the helper queries still open their own connections while
        // the insert uses the caller's.
        nominativa = esNominativa();
        if (nominativa)
            codigoRegNominativas = crearCodigoParaRegistro();

        String insert = "INSERT INTO " + tSolicitaAyuda
                + " (id_Solicita, id_subTipo, id_ModeloSolicitud, tituloProyecto, fechaInicio, fechaFin, descripcionProyecto, "
                + "cuantia, resultadosPrevistos, observaciones, idActividad, idExpediente, costeproyecto, cod_reg_nominativas) "
                + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?) ";

        try {
            /* Pedir expediente */
            cstmt = conexion.prepareCall("{?= call OBTENEREXPEDIENTE (?,?)}");
            cstmt.registerOutParameter(1, java.sql.Types.NUMERIC);
            cstmt.setInt(2, getSolicitante().getId());
            cstmt.setInt(3, id_ModeloSolicitud);
            cstmt.execute();
            int idExpediente = cstmt.getInt(1);

            // The base insert shares the caller's connection, so it follows whatever transaction
            // the caller has open.
            super.inserta(conexion);
            p = conexion.prepareStatement(insert);

            p.setInt(1, id_Solicita);
            Solicitante s = getSolicitante();

            /* Miramos si puede o no puede: */
            Ayuda a = new Ayuda(id_ModeloSolicitud);
            p.setInt(3, id_ModeloSolicitud);
            if (!a.puede(s))
                noPuede = true;

            if (id_subTipo != -1) {
                SubTipoAyuda sta = new SubTipoAyuda(id_subTipo);
                p.setInt(2, id_subTipo);
                if (!sta.puede(s))
                    noPuede = true;
            } else
                p.setNull(2, java.sql.Types.NUMERIC);
            if ((tituloProyecto != null) && (!tituloProyecto.equals("")))
                p.setString(4, tituloProyecto);
            else
                p.setNull(4, java.sql.Types.VARCHAR);
            if (fechaInicio == null)
                p.setNull(5, java.sql.Types.DATE);
            else
                p.setDate(5, ControlFecha.toSQLDate(fechaInicio));
            if (fechaFin == null)
                p.setNull(6, java.sql.Types.DATE);
            else
                p.setDate(6, ControlFecha.toSQLDate(fechaFin));
            if (descripcionProyecto != null)
                p.setString(7, descripcionProyecto);
            else
                p.setNull(7, java.sql.Types.VARCHAR);
            if (cuantia > 0)
                p.setDouble(8, cuantia);
            else
                p.setNull(8, java.sql.Types.DOUBLE);
            if (resultadosPrevistos != null)
                p.setString(9, resultadosPrevistos);
            else
                p.setNull(9, java.sql.Types.VARCHAR);
            if (observaciones != null)
                p.setString(10, observaciones);
            else
                p.setNull(10, java.sql.Types.VARCHAR);
            if (idActividad != -1)
                p.setInt(11, idActividad);
            else
                p.setNull(11, java.sql.Types.VARCHAR);
            // idexpediente is updated only for a real id, as in inserta().
            if (idExpediente != -1) {
                p.setInt(12, idExpediente);
                idexpediente = idExpediente;
            } else
                p.setNull(12, java.sql.Types.NUMERIC);
            if (costeProyecto > 0)
                p.setDouble(13, costeProyecto);
            else
                p.setNull(13, java.sql.Types.DOUBLE);
            if (nominativa)
                p.setString(14, codigoRegNominativas + id_Solicita);
            else
                p.setNull(14, java.sql.Types.VARCHAR);
            // Any SQLException reaches the caller unchanged; no rollback is done here.
            p.executeUpdate();
        } finally {
            if (cstmt != null)
                try {
                    cstmt.close();
                } catch (SQLException e) {
                }
            // Unlike cstmt, a failure closing p is not swallowed and goes to the caller.
            if (p != null)
                p.close();
        }
    } // inserta(Connection)

    /**
     * Este Metodo comprueba si el modelo relacionado con la solicitud es o no nominativas.
     *  */
    private boolean esNominativa() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        // Stays false when no row matches, so an unknown model or a tipoayuda without nominativa=1
        // counts as not nominativa.
        boolean nominativa = false;

        try {

            conexion = Conexiones.conectar(dataSource);

            // hay que obtener el tipo de ayuda de la ayuda
            String query = "select ta.letra from ayuda a, tipoayuda ta where a.ID_MODELOSOLICITUD=?  and a.ID_TIPO=ta.ID_TIPO and ta.nominativa=1";

            p = conexion.prepareStatement(query.toString());
            p.setInt(1, id_ModeloSolicitud);

            rs = p.executeQuery();
            // Only the existence of a row matters; the selected letter is not read.
            if (rs.next())
                nominativa = true;

            return nominativa;
        } catch (SQLException sqle) {
            try {
                conexion.rollback();
            } catch (SQLException e) {
            }
            throw sqle;
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * Este Metodo crea un Codigo Aleatorio de 4 digitos y los concatena con la letra C. Estos dos seran la segundaparte del codigo para el
     * registro para las ayudas nominativas .
     *  */
    private String crearCodigoParaRegistro() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        // Starts with "C"; if the query returns no row, "C" alone is returned.
        String codigo = "C";
        try {

            conexion = Conexiones.conectar(dataSource);

            // dbms_random.value(1000,9999) gives a decimal in that range and the '9999' format
            // rounds it to four digits with a leading sign space; for example 4821.37 becomes "
            // 4821".
            String query = "select TO_CHAR(to_number( dbms_random.value(1000,9999)),'9999') as codigo from dual";
            p = conexion.prepareStatement(query.toString());

            rs = p.executeQuery();
            if (rs.next())
                codigo = codigo + rs.getString("codigo").trim();

            return codigo;
        } catch (SQLException sqle) {
            try {
                conexion.rollback();
            } catch (SQLException e) {
            }
            throw sqle;
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * Only positive ids load a Valoracion; zero or negative clears it to null.
     */
    public void setValoracion(int id) throws SQLException, NamingException {
        if (id > 0)
            valoracion = Valoracion.getInstance(id);
        else
            valoracion = null;
    } // setValoracion(int)

    // Incluye la inserción en base de datos
    public void setSeleccion(Seleccion sel) throws SQLException, NamingException {

        // The base class applies the selection first, then every grant field that depends on it is
        // reset to its default before being derived again.
        super.setSeleccion(sel);
        cuantia = SINCUANTIA;
        costeProyecto = SINCOSTEPROYECTO;
        tituloProyecto = SINTITULOPROYECTO;
        anyoProyecto = 1;

        id_ModeloSolicitud = sel.getTipoSeleccionado();
        id_subTipo = sel.getSubTipoSeleccionado();

        // A subtype with a non-zero amount sets cuantia first, so it is the default when the model
        // has none.
        SubTipoAyuda subTipo = new SubTipoAyuda(id_subTipo);
        if (subTipo != null && subTipo.getImporte() != 0) {
            cuantia = subTipo.getImporte();
        } // if

        Ayuda ayuda = new Ayuda(id_ModeloSolicitud);
        // The model amount wins when positive; for example subtype 300 and model 0 give 300, while
        // subtype 300 and model 500 give 500.
        if (ayuda.getImporte() > 0) { // prioridad al importe de la ayuda sobre el del subtipo
            cuantia = ayuda.getImporte();
        }

        // Validation comes after the amount lookups, so they run even for an incomplete selection,
        // but nothing is inserted unless both checks pass.
        if (id_ModeloSolicitud <= 0)
            throw new SQLException("No puede fijar una seleccion previa si esta no esta completa");

        // When the selection offers subtypes, one must be chosen; a subtype id of zero or below is
        // rejected.
        if ((sel.getNumSubTipos() > 0) && (id_subTipo <= 0))
            throw new SQLException("No puede solicitar esta ayuda sin especificar un subtipo");

        // Persists the new application right away, using the values just set.
        inserta();
    } // setSeleccion(Seleccion)

    // ------------------------
    // P U N T U A C I O N
    // ------------------------

    public void setPuntuacion(double puntos) {
        // Grants have no score, so this always throws.
        throw new UnsupportedOperationException("En las ayudas no hay Puntuaciones");
    } // setPuntuacion(double)

    // -------------------------------
    // T I T U L O _ P R O Y E C T O
    // -------------------------------

    /**
     * Establece el nombre del proyecto para el que se solicita la ayuda. Si se asigna el valor null o una cadena vacía, el título del
     * proyecto queda eliminado.
     */
    public void setTituloProyecto(String tp) {
        // Trimming happens before the test, so a title of only spaces also becomes
        // SINTITULOPROYECTO.
        if (tp == null || "".equals(tp.trim()))
            tituloProyecto = SolicitudAyuda.SINTITULOPROYECTO;
        else
            tituloProyecto = tp.trim();
    } // setTituloProyecto(String)

    public int getIDAyuda() {
        return id_ModeloSolicitud;
    } // getIDAyuda()

    /**
     * Establece el identificador del modelo de solicitud asociado a esta solicitud de ayuda.
     */
    public void setIDAyuda(int idAyuda) {
        // Changing the model here does not refresh the Ayuda cached by getModeloSolicitud once it
        // has been built.
        id_ModeloSolicitud = idAyuda;
    } // setIDAyuda(int)

    public int getIDSubTipoAyuda() {
        return id_subTipo;
    } // getIDSubTipoAyuda()

    /**
     * Establece el identificador de subtipo de ayuda asociado a esta solicitud.
     */
    public void setIDSubTipoAyuda(Integer id) {
        // Zero, negative and null all map to -1, the no-subtype value that the writers turn into
        // NULL.
        if (id != null && id.intValue() > 0)
            id_subTipo = id.intValue();
        else
            id_subTipo = -1;
    } // setIDSubTipoAyuda(Integer)

    /**
     * Returns null both for no title and for the SINTITULOPROYECTO marker, otherwise the trimmed
     * title.
     */
    public String getTituloProyecto() {
        try {
            if (tituloProyecto.equals(SolicitudAyuda.SINTITULOPROYECTO))
                return null;
            else
                return tituloProyecto.trim();
        } catch (NullPointerException npe) {
            return null;
        } // try...catch
    } // getTituloProyecto()

    public int getIdActividad() {
        try {
            return idActividad;
        } catch (NullPointerException npe) {
            return -1;
        } // try...catch
    } // getIdActividad()

    /**
     * Stores a clone, so later changes to the caller's Calendar do not reach this object; null
     * clears the date.
     */
    public void setFechaInicio(Calendar fini) {
        try {
            fechaInicio = (Calendar) fini.clone();
        } catch (NullPointerException npe) {
            fechaInicio = null;
        } // try...catch
    } // setFechaInicio(Calendar)

    public void setFechaFin(Calendar ff) {
        try {
            fechaFin = (Calendar) ff.clone();
        } catch (NullPointerException npe) {
            fechaFin = null;
        } // try...catch
    } // setFechaFin(Calendar)

    /**
     * Returns a clone, so changes the caller makes to it do not reach the stored date.
     */
    public Calendar getFechaInicio() {
        return (Calendar) fechaInicio.clone();
    } // getFechaInicio()

    public Calendar getFechaFin() {
        return (Calendar) fechaFin.clone();
    } // getFechaFin()

    public String getDescripcionProyecto() {
        try {
            return descripcionProyecto.trim();
        } catch (NullPointerException npe) {
            return null;
        } // try...catch
    } // getDescripcionProyecto()

    /**
     * Both branches give the stored value, so the result is the amount or -1 when unset.
     */
    public double getCuantia() {
        if (cuantia != SolicitudAyuda.SINCUANTIA)
            return cuantia;
        else
            return SolicitudAyuda.SINCUANTIA;
    } // getCuantia()

    /**
     * True only after inserta found that the model or subtype refuses the applicant.
     */
    public boolean isNoPuede() {
        return noPuede;
    } // isNoPuede

    public String getResultadosPrevistos() {
        try {
            return resultadosPrevistos.trim();
        } catch (NullPointerException npe) {
            return null;
        } // try...catch
    } // getResultadosPrevistos()

    public String getObservaciones() {
        try {
            return observaciones.trim();
        } catch (NullPointerException npe) {
            return null;
        } // try...catch
    } // getObservaciones()

    /**
     * Passes idActividad as it is, including -1 when no activity is set.
     */
    public TipoActividad getActividad() throws SQLException, NamingException {
        return TipoActividad.getInstance(idActividad);
    } // getActividad()

    public int getIdModelo() {
        return getIDAyuda();
    }

    /**
     * Non-positive amounts become SINCUANTIA, which getListadoIrregularidades reports as missing.
     */
    public void setCuantia(double c) {
        if (c > 0)
            cuantia = c;
        else
            cuantia = SolicitudAyuda.SINCUANTIA;
    } // setCuantia(double)

    /**
     * Text is trimmed on the way in; null is kept as null through the caught NullPointerException.
     */
    public void setDescripcionProyecto(String dp) {
        try {
            descripcionProyecto = dp.trim();
        } catch (NullPointerException npe) {
            descripcionProyecto = null;
        } // try...catch
    } // setDescripcionProyecto(String)

    public void setResultadosPrevistos(String rp) {
        try {
            resultadosPrevistos = rp.trim();
        } catch (NullPointerException npe) {
            resultadosPrevistos = null;
        } // try...catch
    } // setResultadosPrevistos(String)

    public void setObservaciones(String o) {
        try {
            observaciones = o.trim();
        } catch (NullPointerException npe) {
            observaciones = null;
        } // try...catch
    } // setObservaciones(String)

    /**
     * A null activity type clears the id to -1, which the writers store as NULL.
     */
    public void setTipoActividad(TipoActividad ta) throws SQLException, NamingException {
        try {
            idActividad = ta.getId();
        } catch (NullPointerException npe) {
            idActividad = -1;
        } // try...catch
    } // setTipoActividad(TipoActividad)

    /**
     * Unlike the overload above, the id is stored without any check.
     */
    public void setTipoActividad(int idA) {
        idActividad = idA;
    } // setTipoActividad(int)

    /**
     * Cache for getIdTipoAyuda; any value of zero or below counts as not yet loaded.
     */
    private int idTipoAyuda = -1;

    public int getIdTipoAyuda() throws SQLException, NamingException {
        // The lookup repeats on every call until it yields a positive id.
        if (idTipoAyuda <= 0) {
            idTipoAyuda = ((Ayuda) getModeloSolicitud()).getIdTipoAyuda();
        } // if
        return idTipoAyuda;
    } // getIdTipoAyuda

    /**
     * Este método devuelve el id del tipo de la subtipoayuda relacionada con la solicitud de ayuda.
     *  */
    public int getIdTipoSubTipoAyuda() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        String tSubTipoAyuda = "SubTipoAyuda";

        // Reads the type of the subtype in one query, using the default connection.
        String sql = "SELECT id_TipoSubTipoAyuda FROM " + tSubTipoAyuda + " WHERE id_subTipo = ?";

        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql);
            // With no subtype, id_subTipo is -1 and is sent as it is.
            p.setInt(1, id_subTipo);

            rs = p.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            } else
                // no hay ninguno asociado.
                return -1;

        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    public Vector getListadoIrregularidades(long idFaseModelo) throws SQLException, NamingException {
        // Starts empty and grows by 10 elements at a time.
        Vector<String> res = new Vector<String>(0, 10);
        Enumeration e = getListaAnexosRequeridos(idFaseModelo);
        while (e.hasMoreElements()) {
            RequiereAnexo ra = (RequiereAnexo) e.nextElement();
            Anexo a = super.buscarAnexo(ra);
            // An attachment counts as missing when it is absent or its state id is 0 or 2.
            if (a == null || a.verIdEstadoAnexo() == 0
                    || a.verIdEstadoAnexo() == 2)
                res.addElement(ra.getDescripcionAnexo().getDescripcion());
        } // while
        // Missing amount, title and dates are added after the attachments, in that fixed order.
        if (cuantia == SolicitudAyuda.SINCUANTIA)
            res.add("Cuantía de la ayuda");
        if (tituloProyecto == null || tituloProyecto.equals(SolicitudAyuda.SINTITULOPROYECTO))
            res.add("Título del proyecto para el que solicita la ayuda");
        if (fechaInicio == null)
            res.add("Fecha de inicio de la actividad para la que solicita la ayuda");
        if (fechaFin == null)
            res.add("Fecha de finalización de la actividad para la que solicita la ayuda");
        res.trimToSize();
        // An empty list is returned as null, so callers test for null, not for size 0.
        if (res.size() < 1)
            res = null;
        return res;
    } // getListadoIrregularidades()

    public LugarActividad[] getLugaresActividad() throws SQLException, NamingException {
        // Loads the places on first use only.
        if (!lugaresActividadCargados)
            cargarLugaresActividad();
        if (lugaresActividad == null)
            return null;
        // Returns a new array each time, so changing it does not alter the cached list.
        LugarActividad[] res = new LugarActividad[lugaresActividad.size()];
        lugaresActividad.toArray(res);
        return res;
    } // getLugaresActividad()

    public Enumeration<LugarActividad> getListaLugaresActividad() throws SQLException, NamingException {
        // Wraps the array from getLugaresActividad, so it triggers the same lazy load.
        return new EnumerationArray(getLugaresActividad());
    } // getListaLugaresActividad()

    /**
     * Grants have no score, so this always throws like setPuntuacion.
     */
    public double getPuntuacion() {
        throw new UnsupportedOperationException("En las ayudas no hay Puntuaciones");
    } // getPuntuacion()

    public Valoracion getValoracion() throws SQLException, NamingException {
        return valoracion;
    } // getValoracion()

    public SolicitudPropuesta getSolicitudPropuesta() throws SQLException, NamingException {
        try {
            // Only applications with an economic sheet get a SolicitudPropuesta; otherwise null.
            if (!isFichaEconomica())
                return null;
            SolicitudPropuesta res = null;
            res = new SolicitudPropuesta(this);
            // A missing justification date is filled from the model's first justification date and
            // saved at once, so a call here can write to the database.
            if (res.getFMJust() == null) {
                res.setFMJust((new Ayuda(id_ModeloSolicitud)).getFechaInicialFaseJustificacion());
                res.actualizaBdD();
            } // if
            return res;
        } catch (NullPointerException npe) {
            return null;
        } // try...catch
    } // getSolicitudPropuesta()

    /**
     * Salvo en el estado 2 se crea el objeto SolicitudPropuesta (y el de EnviosRevistas si el modelo es de revista). En el estado 0 se
     * elimina la SolicitudPropuesta.
     * 
     * @param alta estado de la solicitud
     */
    public void accionar(int alta) throws SQLException, NamingException {

        SolicitudPropuesta sp = null;

        EnviosRevistas er = null;

        // For any state but 2 a SolicitudPropuesta is built, plus EnviosRevistas when the model is
        // a journal one.
        if (alta != 2) {
            sp = new SolicitudPropuesta(this);
            if (getModeloSolicitud().esRevista())
                er = new EnviosRevistas(this);
        } // if

        // State 0 is never 2, so sp was always built above before it is deleted here.
        if (alta == 0) {
            sp.elimina(); // Se borra la tupla por completo.
        } // if
    } // accionar(int)

    public void accionarEstadoJustificacion() throws SQLException, NamingException {
        SolicitudPropuesta res = null;
        // Saves only when no justification state exists yet, so repeated calls do not overwrite a
        // state already set.
        res = new SolicitudPropuesta(this);
        if (res.getEJust() == null) {
            // Si no tiene estado de justificación se pone "Pendiente de justificar"
            EstadoJustificacion ej = EstadoJustificacion.getInstance("Pendiente de justificar");
            res.setEJust(ej);
            res.actualizaBdD();
        } // if
    } // accionarEstadoJustificacion()

    /**
     * Protected single-id constructor that only runs the base constructor; no type check and no
     * grant data load happen.
     */
    protected SolicitudAyuda(int id) throws SQLException, NamingException {
        super(id);
    } // SolicitudAyuda(int)

    /**
     * Establece la subdenominación a partir de la denominación del subtipo de ayuda, o null si no hay subtipo.
     */
    public void setSubDenominacion() throws SQLException, NamingException {
        try {
            // getSubTipoAyuda returns null without a subtype, and the resulting
            // NullPointerException sets subDenominacion to null.
            subDenominacion =  getSubTipoAyuda().getDenominacion();
        } catch (NullPointerException npe) {
            subDenominacion = null;
        } // try...catch
    } // setSubDenominacion()

    /**
     * Built once from id_ModeloSolicitud and reused; later changes to that id do not rebuild it.
     */
    private Ayuda ayuda = null;
    public ModeloSolicitud getModeloSolicitud() throws SQLException, NamingException {
        if (ayuda == null) {
            ayuda = new Ayuda(id_ModeloSolicitud);
        } // if
        return ayuda;
    } // getModeloSolicitud

    private TipoAyuda tipoAyuda = null;
    public TipoModelo getTipoModelo() throws SQLException, NamingException {
        if (tipoAyuda == null) {
            // Built with the centre and the cached type of grant id, then reused on later calls.
            tipoAyuda = new TipoAyuda(centroDirectivo, getIdTipoAyuda());
        } // if
        return tipoAyuda;
    } // getTipoModelo

    SubTipoAyuda subTipoAyuda = null;
    public SubTipoAyuda getSubTipoAyuda() throws SQLException, NamingException {
        // The cache is used only while a positive subtype id is set; a cached object is kept even
        // if the id changes later.
        if (id_subTipo > 0) {
            if (subTipoAyuda == null) {
                subTipoAyuda = new SubTipoAyuda(id_subTipo);
            } // if
            return subTipoAyuda;
        } else {
            // no hay subtipo
            return null;
        } // if..else
    } // getSubTipoAyuda

    public void addLugarActividad(Pais pais, String localidad, Provincia provincia, String centro)
            throws SQLException, NamingException {
        // The new place is bound to this application and given the same data source before it is
        // stored.
        LugarActividad la = new LugarActividad(this);
        la.setPais(pais);
        la.setLocalidad(localidad);
        la.setProvincia(provincia);
        la.setCentro(centro);
        la.setDataSource(dataSource);
        // The place is written to the database at once and added to the in-memory list, which is
        // loaded first if needed.
        if (!lugaresActividadCargados && !lugaresActividadCargados)
            cargarLugaresActividad();
        // Inserted before it is added to the list, so a failed insert leaves the list unchanged.
        la.inserta();
        // The loader may leave the list null, so it is created on the first addition.
        if (lugaresActividad == null)
            lugaresActividad = new ArrayList<LugarActividad>();
        lugaresActividad.add(la);
    } // addLugarActividad()

    public void removeLugarActividad(LugarActividad la) throws SQLException, NamingException {
        if (!lugaresActividadCargados)
            cargarLugaresActividad();
        // indexOf relies on LugarActividad.equals to find the entry in the cached list.
        int index = lugaresActividad.indexOf(la);
        if (index >= 0) {
            // The database row is deleted before the entry leaves the list, so a failed delete
            // keeps the list in step with the table.
            la.borrar();
            la.setDataSource(dataSource);
            lugaresActividad.remove(index);
            lugaresActividad.trimToSize();
        } else {
            // A place that is not in this application's list is refused with an SQLException and
            // nothing is deleted.
            throw new SQLException("Imposible eliminar un lugar de actividad que no está asociado a esta Solicitud de ayuda: " + id_Solicita);
        } // if..else
    } // removeLugarActividad()

    public void removeLugarActividad(int idLA) throws SQLException, NamingException {
        // buscarLugarActividad throws NoSuchElementException for an unknown id before any removal
        // is tried.
        removeLugarActividad(buscarLugarActividad(idLA));
    } // removeLugarActividad()

    public void updateLugarActividad(int idLA, Pais pais, String localidad, Provincia provincia, String nombreCentro)
            throws SQLException, NamingException {
        // The object found is the one held in the cached list, so the list reflects the change
        // without reloading.
        LugarActividad la = buscarLugarActividad(idLA);
        la.setPais(pais);
        la.setLocalidad(localidad);
        la.setProvincia(provincia);
        la.setCentro(nombreCentro);
        la.setDataSource(dataSource);
        // Writes the new values to the database right away.
        la.actualizaBdD();
    } // updateLugarActividad()

    /**
     * Sólo se considera iguales si ambos son SolicitudAyuda y tienen el mismo id.
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof SolicitudAyuda))
            return false;
        // Equality depends only on id_Solicita, so two objects loaded separately for the same
        // application are equal.
        if (id_Solicita == ((SolicitudAyuda) obj).id_Solicita)
            return true;
        else
            return false;
    } // equals(Object)

    private void cargarLugaresActividad() throws SQLException, NamingException {
        // Replaces any list already held with what the loader returns for this application.
        lugaresActividad = LugarActividad.getInstance(this);
        lugaresActividadCargados = true;
    } // cargarLugaresActividad()

    private LugarActividad buscarLugarActividad(int id) throws SQLException, NamingException {
        // Linear search over the cached places, loading them first if needed.
        Enumeration e = getListaLugaresActividad();
        while (e.hasMoreElements()) {
            LugarActividad la = (LugarActividad) e.nextElement();
            if (la.getId() == id)
                return la;
        } // while
        // An unknown id ends in NoSuchElementException rather than null.
        throw new NoSuchElementException("Lugar de actividad no encontrado: " + id);
    } // buscarLugarActividad()

    public int getIdexpediente() {
        // Holds the id from the last load or insert, or -1 when the stored function gave no
        // expediente.
        return idexpediente;
    }

    public void setIdexpediente(int idexpediente) {
        this.idexpediente = idexpediente;
    }

    public int getNumexpediente() {
        // Set only by recuperaDatosAyuda; it stays -1 on new objects and is 0 when the join found
        // no expediente.
        return numexpediente;
    }

    public void setNumexpediente(int numexpediente) {
        this.numexpediente = numexpediente;
    }

    public double getCosteProyecto() {
        // Returned as stored, including the SINCOSTEPROYECTO value -1 when unset.
        return costeProyecto;
    }

    public void setCosteProyecto(double costeProyecto) {
        this.costeProyecto = costeProyecto;
    }

    public int getAnyoProyecto() {
        return anyoProyecto;
    }

    public void setAnyoProyecto(int anyoProyecto) {
        // No range check here; actualizaBdD writes 1 for any non-positive value.
        this.anyoProyecto = anyoProyecto;
    }

    public String getOtroNombreEntidad() {
        return otroNombreEntidad;
    }

    public void setOtroNombreEntidad(String otroNombreEntidad) {
        // Written by actualizaBdD; inserta does not store this column.
        this.otroNombreEntidad = otroNombreEntidad;
    }

    public String getCodRegNominativas() {
        // Loaded by recuperaDatosAyuda; inserta builds its own code and does not copy it into this
        // field.
        return codRegNominativas;
    }

    public void setCodRegNominativas(String codRegNominativas) {
        this.codRegNominativas = codRegNominativas;
    }

    public EnviosRevistas getEnviosRevistas() throws SQLException, NamingException {
        try {
            EnviosRevistas res = null;

            // A new EnviosRevistas is built on every call; a NullPointerException while building
            // it gives null.
            res = new EnviosRevistas(this);
            return res;
        } catch (NullPointerException npe) {
            return null;
        } // try...catch
    } // getEnviosRevistas()

}
