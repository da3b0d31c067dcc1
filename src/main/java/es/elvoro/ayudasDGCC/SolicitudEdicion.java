/*
 * Adds the publishing data kept in the solicitaedicion table, keyed by id_solicita, to the general
 * aid application handled by the parent class. Two constructors let the parent load the general
 * record first and then call recuperaDatosEdicion to copy one edition row into the fields; the
 * third leaves the fields at their defaults. actualizaBdD and inserta each open one connection and
 * switch off auto-commit. Each then has the parent write its own part on that same connection
 * before writing the solicitaedicion row with 25 bound parameters, so an SQLException rolls back
 * both parts together. Numeric fields use -1 for "not set", and anything zero or below is stored
 * as NULL.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

import javax.naming.NamingException;

/**
 * Values pass from row to fields on reading, where a NULL number becomes 0, and back on writing,
 * where any non-positive number becomes NULL. A row that is read and then saved again therefore
 * keeps its NULL numeric columns.
 */
public class SolicitudEdicion extends SolicitudAyuda {

    /**
     * Rebuilt from its id when reading. When writing, a null object or one whose id is -1 gives a
     * NULL column; only the id is stored.
     */
    private TipoSoporte tipoSoporte = null;
    private TipoEncuadernacion tipoEncuadernacion = null;

    /**
     * String fields start as empty strings, not null. Only a null value is bound as NULL, so an
     * unset tituloAnterior is sent as an empty string.
     */
    private String tituloAnterior = "";
    /**
     * Stored as 1 or 0. Reading treats any non-zero value as true, and 0 or NULL as false.
     */
    private boolean presentadaTres = false;
    private String reedicion = "";
    private String ultimaEdicion = "";
    /**
     * Numeric fields start at -1. The write methods bind NULL for any value not greater than zero,
     * so -1 and 0 both end up as NULL.
     */
    private long numVolumenes = -1;
    /**
     * Null means no date. Values are converted to and from java.sql.Date through ControlFecha.
     */
    private Calendar fechaPublicacion = null;
    private Calendar fechaISBN = null;
    private boolean dominioPublico = false;
    private long numPaginas = -1;
    private long numEdicion = -1;
    private long tirada = -1;
    private double pvp = -1;
    //PRECIO DE VENTA A LA ADMINISTRACIÓN
    private double pvAdmon= -1;
    //PRECIO DE VENTA AL PÚBLICO DE OTROS VOLÚMENES;
    private double pvpVolumen = -1;
    private double costePrecio = -1;
    private double facturacionAnterior = -1;
    private int numTitulosAnterior = -1;
    private int numTitulosDosAnterior = -1;
    private String marcaEditorial = "";
    private String formato= "";
    /**
     * Bound with setInt when positive. Otherwise it is NULL of type NUMERIC.
     */
    private int anyoConstitucion = -1;
    /**
     * Unlike the other strings, an empty value is also written as NULL, not only null.
     */
    private String idPaisNacionalidad= "";

    /**
     * The parent loads the general application first. recuperaDatosEdicion reads id_Solicita, so
     * it must run after the parent has set that field.
     */
    public SolicitudEdicion(int idSolicita, String centroDirectivo) throws SQLException, NamingException {
        super(idSolicita, centroDirectivo);
        recuperaDatosEdicion();
    }

    /**
     * Same order as the other loading constructor: the parent's data first, then the edition row
     * for the resulting id_Solicita.
     */
    public SolicitudEdicion(int idA, int year, String centro) throws SQLException, NamingException {
        super(idA, year, centro);
        recuperaDatosEdicion();
    }

    //no recupera los datos particulares de edición
    public SolicitudEdicion(int idSolicitante, boolean internet) throws SQLException, NamingException {
        super(idSolicitante, internet);
    }

    /**
     * Reads at most one solicitaedicion row for id_Solicita and copies its columns into the
     * fields. If no row exists, every field keeps its current value, which right after
     * construction is its default. The connection comes from Conexiones.conectar() with no
     * argument, while both write methods pass this.dataSource.
     */
    private void recuperaDatosEdicion() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            
            conexion = Conexiones.conectar();
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT s.idtiposoporte, s.idtipoencuadernacion, s.tituloanterior, ");
            sql.append("\t\ts.presentadatres, s.reedicion,");
            sql.append("       s.ultimaedicion, s.numvolumenes, s.fechapublicacion, s.fechaisbn, ");
            sql.append("\t\ts.dominiopublico, s.numpaginas, s.numedicion, s.tirada, s.pvp, s.pvpVolumen, ");
            sql.append("       s.pvadmon, s.costeprecio, s.facturacionanterior, s.numtitulosanterior, ");
            sql.append("       s.numtitulosdosanterior, s.marcaeditorial, s.formato,  ");
            sql.append("       s.anyoconstitucion, s.idpaisnacionalidad  ");
            sql.append("  FROM solicitaedicion s ");
            sql.append(" WHERE s.id_solicita = ? ");

            p = conexion.prepareStatement(sql.toString());
            p.setInt(1, this.id_Solicita);
            rs = p.executeQuery();
            // Only the first row is used; any further row with the same id_solicita is not read.
            if (rs.next()) {
                //TIPO DE SOPORTE
                int idtiposoporte = rs.getInt("idtiposoporte");
                // wasNull has to be checked straight after getInt, because getInt returns 0 for
                // NULL and 0 would otherwise be taken as a real id.
                if (rs.wasNull()) {
                    tipoSoporte = null;
                } else {
                    TipoSoporte ts = new TipoSoporte();
                    ts.setIdTipoSoporte(idtiposoporte);
                    // The catalogue object is built from the id alone, and buscar is called on it
                    // before it is kept.
                    ts.buscar();
                    tipoSoporte = ts;
                }
                //ENCUADERNACION
                int idtipoencuadernacion = rs.getInt("idtipoencuadernacion");
                if (rs.wasNull()) {
                    tipoEncuadernacion = null;
                } else {
                    TipoEncuadernacion te = new TipoEncuadernacion();
                    te.setIdTipoEncuadernacion(idtipoencuadernacion);
                    te.buscar();
                    tipoEncuadernacion = te;
                }
                this.tituloAnterior = rs.getString("tituloanterior");
                if (rs.getInt("presentadaTres") != 0) {
                    this.presentadaTres = true;
                } else {
                    //si vale 0 o nulo es false
                    this.presentadaTres = false;
                }
                this.reedicion = rs.getString("reedicion");
                this.ultimaEdicion = rs.getString("ultimaEdicion");
                // getLong, getDouble and getInt return 0 for a NULL column, so a missing number is
                // read as 0 rather than -1. For example, a NULL tirada becomes 0 here and is
                // written back as NULL, because the write methods bind only values above zero.
                this.numVolumenes = rs.getLong("numVolumenes");
                //FECHAS
                Date fp = rs.getDate("fechaPublicacion");
                // Same wasNull check as for the ids. getDate gives null for NULL, and that null is
                // kept as the field value instead of being converted.
                if (rs.wasNull()) {
                    fechaPublicacion = null;
                } else {
                    fechaPublicacion = ControlFecha.toCalendar(fp);
                }
                Date fisbn = rs.getDate("fechaISBN");
                if (rs.wasNull()) {
                    fechaISBN = null;
                } else {
                    fechaISBN = ControlFecha.toCalendar(fisbn);
                }
                if (rs.getInt("dominioPublico") != 0) {
                    this.dominioPublico = true;
                } else {
                    this.dominioPublico = false;
                }
                this.numPaginas = rs.getLong("numPaginas");
                this.numEdicion = rs.getLong("numEdicion");
                this.tirada = rs.getLong("tirada");
                this.pvp = rs.getDouble("pvp");
                this.pvAdmon = rs.getDouble("pvAdmon");
                this.pvpVolumen = rs.getDouble("pvpVolumen");
                this.costePrecio = rs.getDouble("costePrecio");
                this.facturacionAnterior = rs.getDouble("facturacionAnterior");
                this.numTitulosAnterior = rs.getInt("numTitulosAnterior");
                this.numTitulosDosAnterior = rs.getInt("numTitulosDosAnterior");
                this.marcaEditorial = rs.getString("marcaEditorial");
                this.formato=rs.getString("formato");
                this.anyoConstitucion= rs.getInt("anyoConstitucion");
                this.idPaisNacionalidad=rs.getString("idPaisNacionalidad");
           }


        } finally {
            // Releases the result set, statement and connection on every path, including when
            // buscar or a column read throws.
            Conexiones.desconectar(conexion, p, rs);
        }
    }



    /**
     * Updates the parent's data and the solicitaedicion row in one transaction on a connection
     * from this.dataSource. The parent's actualizaBdD(Connection) runs first on that connection,
     * so a later failure also undoes its changes. The 24 SET parameters must be bound in the order
     * of the SET list, which differs from the SELECT order: encuadernacion comes before soporte.
     */
    @Override
    public void actualizaBdD() throws SQLException, NamingException {
        //para hacer transaccional tanto la actualización de los datos generales
        // de las solicitudes como de sus datos particulares. No me vale con llamar
        //al padre porque no podría hacerlo transaccional.

        Connection conexion = null;
        PreparedStatement p = null;
        StringBuffer sql = null;
        // Assigned inside the try before use. It is only read on the success path, where it has
        // always been set.
        boolean autoCommitAnterior;

        
        try {

            conexion = Conexiones.conectar(this.dataSource);
            //para empezar la transacción
            autoCommitAnterior = Conexiones.setAutoCommit(conexion, false);
            // The parent writes inside this same transaction, so its update shares the rollback
            // below if the edition update fails.
            super.actualizaBdD(conexion);

            sql = new StringBuffer();
            sql.append("UPDATE solicitaedicion");
            sql.append("   SET idtipoencuadernacion = ?,");
            sql.append("       idtiposoporte = ?,");
            sql.append("       tituloanterior = ?,");
            sql.append("       presentadatres = ?,");
            sql.append("       reedicion = ?,");
            sql.append("       ultimaedicion = ?,");
            sql.append("       fechapublicacion = ?,");
            sql.append("       fechaisbn = ?,");
            sql.append("       dominiopublico = ?, ");
            sql.append("       numpaginas = ?, ");
            sql.append("       numedicion = ?, ");
            sql.append("       pvp = ?, ");
            sql.append("       pvpVolumen = ?, ");
            sql.append("       costeprecio = ?, ");
            sql.append("       facturacionanterior = ?, ");
            sql.append("       numtitulosanterior = ?, ");
            sql.append("       numtitulosdosanterior = ?, ");
            sql.append("       marcaeditorial = ?, ");
            sql.append("       numvolumenes = ?, ");
            sql.append("       tirada = ?, ");
            sql.append("       formato = ?, ");
            sql.append("       anyoconstitucion = ?, ");
            sql.append("       idpaisnacionalidad = ?, ");
            sql.append("       pvAdmon = ? ");
            sql.append(" WHERE id_solicita = ?");

            p = conexion.prepareStatement(sql.toString());

            //ENCUADERNACION
            if (tipoEncuadernacion == null || this.tipoEncuadernacion.getIdTipoEncuadernacion() == -1) {
                p.setNull(1, Types.DOUBLE);
            } else {
                p.setDouble(1, this.tipoEncuadernacion.getIdTipoEncuadernacion());
            }
            //TIPO DE SOPORTE
            if (tipoSoporte == null || this.tipoSoporte.getIdTipoSoporte() == -1) {
                p.setNull(2, Types.DOUBLE);
            } else {
                p.setDouble(2, this.tipoSoporte.getIdTipoSoporte());
            }
            // Only null becomes NULL; an empty string is bound unchanged. The same rule applies to
            // reedicion and ultimaEdicion.
            if (tituloAnterior == null) {
                p.setNull(3, Types.VARCHAR);
            } else {
                p.setString(3, tituloAnterior);
            }
            //PRESENTADA TRES
            if (presentadaTres) {
                p.setInt(4, 1);
            } else {
                p.setInt(4, 0);
            }
            if (reedicion == null) {
                p.setNull(5, Types.VARCHAR);
            } else {
                p.setString(5, reedicion);
            }
            if (ultimaEdicion == null) {
                p.setNull(6, Types.VARCHAR);
            } else {
                p.setString(6, ultimaEdicion);
            }
            //FECHA PUBLICACION
            if (fechaPublicacion == null) {
                p.setNull(7, Types.DATE);
            } else {
                p.setDate(7, ControlFecha.toSQLDate(fechaPublicacion));
            }
            //FECHA ISBN
            if (fechaISBN == null) {
                p.setNull(8, Types.DATE);
            } else {
                p.setDate(8, ControlFecha.toSQLDate(fechaISBN));
            }


            //DOMINIO PUBLICO
            if (this.dominioPublico) {
                p.setInt(9, 1);
            } else {
                p.setInt(9, 0);
            }
            // Me indica si actualmente está en dominio público.


            //NUMERO PAGINAS
            if (this.numPaginas > 0) {
                p.setDouble(10, numPaginas);
            } else {
                p.setNull(10, Types.DOUBLE);
            }
            //NUM EDICION
            if (this.numEdicion > 0) {
                p.setDouble(11, this.numEdicion);
            } else {
                p.setNull(11, Types.DOUBLE);
            }
            //PVP
            if (this.pvp > 0) {
                p.setDouble(12, this.pvp);
            } else {
                p.setNull(12, Types.DOUBLE);
            }
            //PVPVOLUMEN
            if (this.pvpVolumen > 0) {
                p.setDouble(13, this.pvpVolumen);
            } else {
                p.setNull(13, Types.DOUBLE);
            }
            //COSTEPRECIO
            if (this.costePrecio > 0) {
                p.setDouble(14, this.costePrecio);
            } else {
                p.setNull(14, Types.DOUBLE);
            }
            //FACTURACION ANTERIOR
            if (this.facturacionAnterior > 0) {
                p.setDouble(15, this.facturacionAnterior);
            } else {
                p.setNull(15, Types.DOUBLE);
            }
            //NUMERO DE TITULOS DEL AÑO ANTERIOR AL DE LA CONVOCATORIA
            if (this.numTitulosAnterior > 0) {
                p.setInt(16, this.numTitulosAnterior);
            } else {
                p.setNull(16, Types.NUMERIC);
            }
            //NUMERO DE TITULOS DEL AÑO ANTERIOR - DOS AL DE LA CONVOCATORIA
            if (this.numTitulosDosAnterior > 0) {
                p.setInt(17, this.numTitulosDosAnterior);
            } else {
                p.setNull(17, Types.NUMERIC);
            }
            //MARCA EDITORIAL
            if (this.marcaEditorial == null) {
                p.setNull(18, Types.VARCHAR);
            } else {
                p.setString(18, marcaEditorial);
            }
            //NUMVOLUMENES
            if (this.numVolumenes > 0) {
                p.setDouble(19, this.numVolumenes);
            } else {
                p.setNull(19, Types.DOUBLE);
            }
            //TIRADA
            if (this.tirada > 0) {
                p.setDouble(20, this.tirada);
            } else {
                p.setNull(20, Types.DOUBLE);
            }
            //FORMATO
            if (this.formato == null) {
                p.setNull(21, Types.VARCHAR);
            } else {
                p.setString(21, this.formato);
            }
            //AÑO CONSTITUCION
            if (this.anyoConstitucion > 0) {
                p.setInt(22, this.anyoConstitucion);
            } else {
                p.setNull(22, Types.NUMERIC);
            }
            //PAIS NACIONALIDAD
            if (this.idPaisNacionalidad == null || this.idPaisNacionalidad.equals("")) {
                p.setNull(23, Types.VARCHAR);
            } else {
                p.setString(23, this.idPaisNacionalidad);
            }
            //PVP ADMON
            if (this.pvAdmon > 0) {
                p.setDouble(24, this.pvAdmon);
            } else {
                p.setNull(24, Types.DOUBLE);
            }

            //necesito esto no porque el id_solicita sea null sino para el where
            p.setInt(25, this.id_Solicita);

            // Zero rows means no solicitaedicion row exists for this id. The parent's changes are
            // rolled back and an SQLException is thrown; the catch below catches it, rolls back
            // again and rethrows it.
            int filasActualizadas = p.executeUpdate();
            if (filasActualizadas == 0) {
                //no se ha actualizado nada ni en solicitud ni solicitaedicion
                Conexiones.rollback(conexion);
                //lanzo la excepción.
                throw new SQLException("La solicitud contiene errores.Contacte con informática.");
            }
            // Restores the auto-commit mode saved at the start. Only reached when the update
            // matched at least one row.
            Conexiones.setAutoCommit(conexion, autoCommitAnterior);

        } catch (SQLException sqle) {
           // Any SQLException from the parent's update or from this one undoes both before it is
           // passed on to the caller.
           Conexiones.rollback(conexion);
            throw sqle;
        } finally {
            // Closes the statement and connection whether the update succeeded, matched no row or
            // failed.
            Conexiones.desconectar(conexion, p);
        }
    }

    /**
     * Inserts the parent's data and then the solicitaedicion row in one transaction, converting
     * each field as actualizaBdD does. The parent's inserta(Connection) runs first on the same
     * connection, and id_Solicita is read only after that call returns, to be bound at index 25.
     * Unlike the update, this method does not check how many rows were inserted.
     */
    public void inserta() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        // The column list has 25 entries, matching 25 placeholders. id_solicita is the last one,
        // index 25.
        String sql =
                " INSERT INTO SOLICITAEDICION "
                + " (idtipoencuadernacion,"
                + " idtiposoporte,"
                + " tituloanterior,"
                + " presentadatres,"
                + " reedicion,"
                + " ultimaedicion,"
                + " fechapublicacion, "
                + " fechaisbn,"
                + " dominiopublico,"
                + " numpaginas,"
                + " numedicion,"
                + " pvp,"
                + " pvpVolumen,"
                + " costeprecio,"
                + " facturacionanterior,"
                + "numtitulosanterior, "
                + " numtitulosdosanterior,"
                + " marcaeditorial,"
                + " numvolumenes,"
                + " tirada,"
                + " formato,"
                + " anyoConstitucion,"
                + " idPaisNacionalidad,"
                + " pvAdmon,"
                + " id_solicita ) "
                + " VALUES"
                + "(?, ?, ?, ?, ?, ?, ?, ?, ? ,?,"
                + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
                + " ?, ?, ?, ?, ?) ";
       
        try {
            conexion = Conexiones.conectar(this.dataSource);
            // Keeps the previous auto-commit mode so it can be restored after both inserts.
            boolean autoCommitAnterior = Conexiones.setAutoCommit(conexion, false);

            // The parent inserts first, inside this transaction, before the edition row is bound
            // and written.
            super.inserta(conexion);


            p = conexion.prepareStatement(sql);

            //ENCUADERNACION
            if (tipoEncuadernacion == null || this.tipoEncuadernacion.getIdTipoEncuadernacion() == -1) {
                p.setNull(1, Types.DOUBLE);
            } else {
                p.setDouble(1, this.tipoEncuadernacion.getIdTipoEncuadernacion());
            }
            //TIPO DE SOPORTE
            if (tipoSoporte == null || this.tipoSoporte.getIdTipoSoporte() == -1) {
                p.setNull(2, Types.DOUBLE);
            } else {
                p.setDouble(2, this.tipoSoporte.getIdTipoSoporte());
            }

            if (tituloAnterior == null) {
                p.setNull(3, Types.VARCHAR);
            } else {
                p.setString(3, tituloAnterior);
            }
            //PRESENTADA TRES
            if (presentadaTres) {
                p.setInt(4, 1);
            } else {
                p.setInt(4, 0);
            }
            if (reedicion == null) {
                p.setNull(5, Types.VARCHAR);
            } else {
                p.setString(5, reedicion);
            }
            if (ultimaEdicion == null) {
                p.setNull(6, Types.VARCHAR);
            } else {
                p.setString(6, ultimaEdicion);
            }
            //FECHA PUBLICACION
            if (fechaPublicacion == null) {
                p.setNull(7, Types.DATE);
            } else {
                p.setDate(7, ControlFecha.toSQLDate(fechaPublicacion));
            }
            //FECHA ISBN
            if (fechaISBN == null) {
                p.setNull(8, Types.DATE);
            } else {
                p.setDate(8, ControlFecha.toSQLDate(fechaISBN));
            }


            //DOMINIO PUBLICO
            if (this.dominioPublico) {
                p.setInt(9, 1);
            } else {
                p.setInt(9, 0);
            }
            // Me indica si actualmente está en dominio público.
            
            
            //NUMERO PAGINAS
            if (this.numPaginas > 0) {
                p.setDouble(10, numPaginas);
            } else {
                p.setNull(10, Types.DOUBLE);
            }
            //NUM EDICION
            if (this.numEdicion > 0) {
                p.setDouble(11, this.numEdicion);
            } else {
                p.setNull(11, Types.DOUBLE);
            }
            //PVP
            if (this.pvp > 0) {
                p.setDouble(12, this.pvp);
            } else {
                p.setNull(12, Types.DOUBLE);
            }
            //PVPVOLUMEN
            if (this.pvpVolumen > 0) {
                p.setDouble(13, this.pvpVolumen);
            } else {
                p.setNull(13, Types.DOUBLE);
            }
            //COSTEPRECIO
            if (this.costePrecio > 0) {
                p.setDouble(14, this.costePrecio);
            } else {
                p.setNull(14, Types.DOUBLE);
            }
            //FACTURACION ANTERIOR
            if (this.facturacionAnterior > 0) {
                p.setDouble(15, this.facturacionAnterior);
            } else {
                p.setNull(15, Types.DOUBLE);
            }
            //NUMERO DE TITULOS DEL AÑO ANTERIOR AL DE LA CONVOCATORIA
            if (this.numTitulosAnterior > 0) {
                p.setInt(16, this.numTitulosAnterior);
            } else {
                p.setNull(16, Types.NUMERIC );
            }
            
            //NUMERO DE TITULOS DEL AÑO ANTERIOR - DOS AL DE LA CONVOCATORIA
            if (this.numTitulosDosAnterior > 0) {
                p.setInt(17, this.numTitulosDosAnterior);
            } else {
                p.setNull(17, Types.NUMERIC );
            }
            //MARCA EDITORIAL
            if (this.marcaEditorial == null) {
                p.setNull(18, Types.VARCHAR);
            } else {
                p.setString(18, marcaEditorial);
            }
            //NUMVOLUMENES
            if (this.numVolumenes > 0) {
                p.setDouble(19, this.numVolumenes);
            } else {
                p.setNull(19, Types.DOUBLE);
            }
            //TIRADA
            if (this.tirada > 0) {
                p.setDouble(20, this.tirada);
            } else {
                p.setNull(20, Types.DOUBLE);
            }
            //FORMATO
            if (this.formato == null) {
                p.setNull(21, Types.VARCHAR);
            } else {
                p.setString(21, this.formato);
            }
             //AÑO CONSTITUCION
            if (this.anyoConstitucion > 0) {
                p.setInt(22, this.anyoConstitucion);
            } else {
                p.setNull(22, Types.NUMERIC );
            }
            //PAIS NACIONALIDAD
            if (this.idPaisNacionalidad == null || this.idPaisNacionalidad.equals("")) {
                p.setNull(23, Types.VARCHAR);
            } else {
                p.setString(23, this.idPaisNacionalidad);
            }
            
            
            //PVP ADMON
            if (this.pvAdmon > 0) {
                p.setDouble(24, this.pvAdmon);
            } else {
                p.setNull(24, Types.DOUBLE);
            }

            p.setInt(25, this.id_Solicita);
            // The row count is ignored. A failed insert shows up only as the SQLException handled
            // below.
            p.executeUpdate();
            // Restores the saved auto-commit mode; this is reached only when both inserts
            // succeeded.
            Conexiones.setAutoCommit(conexion, autoCommitAnterior);

        } catch (SQLException sqle) {
            // Logs the message and its cause to standard output, then rolls back directly on the
            // Connection if one was opened, and rethrows the original exception. A failure of the
            // rollback itself is only logged, so it does not replace the original error.
            System.out.println("El error es: " + sqle.getMessage());
            if (sqle.getCause() != null) {
                System.out.println(sqle.getCause().getLocalizedMessage());
            }
            try {
                if (conexion != null) {
                    conexion.rollback();
                }
            }catch(SQLException e) {
                System.out.println("El error es: " + e.getMessage());
                if (e.getCause() != null) {
                    System.out.println(e.getCause().getLocalizedMessage());
                }
            }
            throw sqle;

        } finally {
            // Closes the statement and connection on every path.
            Conexiones.desconectar(conexion, p);
        }
    }


    @Override
    public void setSeleccion(Seleccion sel) throws SQLException, NamingException {
        // The parent applies the selection first. Both flags are then forced to false, so a caller
        // that needs either one true must set it after this call.
        super.setSeleccion(sel);
        this.presentadaTres = false;
        this.dominioPublico = false;
    }

    /**
     * The accessors below read and write fields directly, with no checks. What a setter stores
     * follows the conventions above: a non-positive number is saved as NULL, and a null string is
     * saved as NULL.
     */
    public double getCostePrecio() {
        return costePrecio;
    }

    public void setCostePrecio(double costePrecio) {
        this.costePrecio = costePrecio;
    }

    public boolean isDominioPublico() {
        return dominioPublico;
    }

    public void setDominioPublico(boolean dominioPublico) {
        this.dominioPublico = dominioPublico;
    }

    public double getFacturacionAnterior() {
        return facturacionAnterior;
    }

    public void setFacturacionAnterior(double facturacionAnterior) {
        this.facturacionAnterior = facturacionAnterior;
    }

    public Calendar getFechaISBN() {
        return fechaISBN;
    }

    public void setFechaISBN(Calendar fechaISBN) {
        this.fechaISBN = fechaISBN;
    }

    public Calendar getFechaPublicacion() {
        return fechaPublicacion;
    }

    public void setFechaPublicacion(Calendar fechaPublicacion) {
        this.fechaPublicacion = fechaPublicacion;
    }

    public String getMarcaEditorial() {
        return marcaEditorial;
    }

    public void setMarcaEditorial(String marcaEditorial) {
        this.marcaEditorial = marcaEditorial;
    }

    public long getNumEdicion() {
        return numEdicion;
    }

    public void setNumEdicion(long numEdicion) {
        this.numEdicion = numEdicion;
    }

    public long getNumPaginas() {
        return numPaginas;
    }

    public void setNumPaginas(long numPaginas) {
        this.numPaginas = numPaginas;
    }

    public int getNumTitulosAnterior() {
        return numTitulosAnterior;
    }

    public void setNumTitulosAnterior(int numTitulosAnterior) {
        this.numTitulosAnterior = numTitulosAnterior;
    }

    public int getNumTitulosDosAnterior() {
        return numTitulosDosAnterior;
    }

    public void setNumTitulosDosAnterior(int numTitulosDosAnterior) {
        this.numTitulosDosAnterior = numTitulosDosAnterior;
    }

    public long getNumVolumenes() {
        return numVolumenes;
    }

    public void setNumVolumenes(long numVolumenes) {
        this.numVolumenes = numVolumenes;
    }

    public boolean isPresentadaTres() {
        return presentadaTres;
    }

    public void setPresentadaTres(boolean presentadaTres) {
        this.presentadaTres = presentadaTres;
    }

    public double getPvp() {
        return pvp;
    }

    public void setPvp(double pvp) {
        this.pvp = pvp;
    }

    public double getPvAdmon() {
        return pvAdmon;
    }

    public void setPvAdmon(double pvAdmon) {
        this.pvAdmon = pvAdmon;
    }
    public String getReedicion() {
        return reedicion;
    }

    public void setReedicion(String reedicion) {
        this.reedicion = reedicion;
    }

    /**
     * Returned and stored as the object itself. Only its id reaches the database, where -1 is
     * treated as none.
     */
    public TipoEncuadernacion getTipoEncuadernacion() {
        return tipoEncuadernacion;
    }

    public void setTipoEncuadernacion(TipoEncuadernacion tipoEncuadernacion) {
        this.tipoEncuadernacion = tipoEncuadernacion;
    }

    public TipoSoporte getTipoSoporte() {
        return tipoSoporte;
    }

    public void setTipoSoporte(TipoSoporte tipoSoporte) {
        this.tipoSoporte = tipoSoporte;
    }

    public long getTirada() {
        return tirada;
    }

    public void setTirada(long tirada) {
        this.tirada = tirada;
    }

    public String getTituloAnterior() {
        return tituloAnterior;
    }

    public void setTituloAnterior(String tituloAnterior) {
        this.tituloAnterior = tituloAnterior;
    }

    public String getUltimaEdicion() {
        return ultimaEdicion;
    }

    public void setUltimaEdicion(String ultimaEdicion) {
        this.ultimaEdicion = ultimaEdicion;
    }

    public String getFormato() {
        return formato;
    }

    public void setFormato(String formato) {
        this.formato = formato;
    }

    public int getAnyoConstitucion() {
        return anyoConstitucion;
    }

    public void setAnyoConstitucion(int anyoConstitucion) {
        this.anyoConstitucion = anyoConstitucion;
    }

    public String getIdPaisNacionalidad() {
        return idPaisNacionalidad;
    }

    public void setIdPaisNacionalidad(String idPaisNacionalidad) {
        this.idPaisNacionalidad = idPaisNacionalidad;
    }

    /**
     * Stored when written only if it is greater than zero; otherwise the column gets NULL.
     */
    public double getPvpVolumen() {
        return pvpVolumen;
    }

    public void setPvpVolumen(double pvpVolumen) {
        this.pvpVolumen = pvpVolumen;
    }

}
