/*
 * Keeps the PDF communications generated for libraries in the almacencomunicabiblio table. It
 * writes a PDF into an existing row's comunicacionpdf BLOB, lists and reads those rows by letter
 * or by communication id, and deletes chosen rows. It also asks the PL/SQL function
 * P_AUX_COMUNICACIONES.FN_ENVIA_EMAIL_COMUNICA_BIBLIO to email them. Methods given a Connection
 * use the caller's connection and close only their own statement, leaving commit and connection
 * lifetime to the caller; buscarComunicacionesBiblioGeneradas instead opens and releases its own
 * connection through Conexiones. Errors are logged and rethrown, except in the search and email
 * methods, which log and return a partial list or null.
 */
package es.elvoro.sab.notificaciones.generador.dao;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.sab.notificaciones.generador.util.Ficheros;
import es.elvoro.sab.notificaciones.vo.InfoComunicacionBiblioGeneradaVO;
import es.elvoro.sab.notificaciones.vo.InfoNotificacionGeneradaVO;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import oracle.sql.BLOB;

import org.apache.log4j.Logger;

public class AlmacenComunicaBiblioDAO {

    private static Logger logger = Logger.getLogger(AlmacenComunicaBiblioDAO.class);
    /**
     * Package and function names are joined with a dot to build the callable escape in
     * enviarComunicacionBiblioteca, both for the logged trace and for the executed call.
     */
    private static String paqueteAuxComunicaciones = "P_AUX_COMUNICACIONES";
    private static String funcionEnviarComunicacionesEmail = "FN_ENVIA_EMAIL_COMUNICA_BIBLIO";
    
    
    /**
     * Locks the row matching both the letter id and the communication id, then streams file into
     * the BLOB already held by that row; if no row matches, nothing is written and no error is
     * raised. The cast to oracle.sql.BLOB ties this to an Oracle driver connection, and the row
     * lock lasts until the caller commits or rolls back.
     */
    @SuppressWarnings("deprecation")
    public void guardarComunicacionBiblioGenerada(Connection conexion, String idComunicaBiblioAlmacen,
        byte[] file, long idCarta) throws Exception {
        PreparedStatement p = null;

        try {

            StringBuffer consulta = new StringBuffer();           
            consulta.append(" SELECT comunicacionpdf ");
            consulta.append(" FROM almacencomunicabiblio ");
            // FOR UPDATE is required because Oracle only lets a LOB be written through its locator
            // once the row holding it is locked.
            consulta.append(" WHERE idcarta = ? AND id_comunica_biblio = ? for update ");
            p = conexion.prepareStatement(consulta.toString());

            p.setLong(1, idCarta);
            p.setString(2, idComunicaBiblioAlmacen);
            ResultSet pdfComunicacion = p.executeQuery();

            if (pdfComunicacion.next()) {

                Blob blob = pdfComunicacion.getBlob(1);
                OutputStream blobOutputStream = ((BLOB) blob).getBinaryOutputStream();

                InputStream byteInputFile = new ByteArrayInputStream(file);

                // Copies in 10 KB (10240-byte) chunks; for example a 25000-byte PDF takes writes
                // of 10240, 10240 and 4520 bytes, each one logged.
                byte[] buffer = new byte[10 * 1024];
                int nread = 0;

                while ((nread = byteInputFile.read(buffer)) != -1) {
                    blobOutputStream.write(buffer, 0, nread);
                    logger.info("Numero de bytes leidos: "+ nread);
                }

                byteInputFile.close();
                blobOutputStream.close();
            }

        } catch (Exception e) {
            logger.error("--> Error al guardar una comunicacion a Biblioteca generada.");
            logger.error(e.getMessage());
            throw e;
        } finally {
            if (p != null)
                p.close();
        }
    }

    /**
     * Lists the communications of one letter whose document type is bound below, joined to library
     * and letter names and ordered by library name; with pendientes true only rows with no
     * fechaenvio are kept. Any exception inside the try block is logged and the rows gathered so
     * far are returned, possibly none, so an empty list does not prove there are no
     * communications.
     */
    public ArrayList<InfoNotificacionGeneradaVO> buscarComunicacionesBiblioGeneradas(Long idCarta,
        boolean pendientes) {

        Connection conexion = null;
        PreparedStatement p = null;
        ArrayList<InfoNotificacionGeneradaVO> comunicaciones = new ArrayList<InfoNotificacionGeneradaVO>();

        try {
            conexion = Conexiones.conectar();
            StringBuffer consulta = new StringBuffer();

            consulta.append(" SELECT alm.fechageneracion, alm.id_comunica_biblio, ");
            consulta.append(" alm.fechaenvio, alm.id_paquete, car.nombre, bib.biblioteca, bib.email ");
            consulta.append(" FROM almacencomunicabiblio alm, bibliotecas bib, carta car ");
            consulta.append(" WHERE alm.idcarta = ? ");
            consulta.append(" AND alm.id_biblioteca = bib.id_biblioteca ");
            consulta.append(" AND car.idcarta = alm.idcarta ");
            consulta.append(" AND car.id_tipo_documento = ? ");

            if (pendientes) {
                consulta.append(" AND alm.fechaenvio IS NULL ");
            }

            consulta.append(" ORDER BY bib.biblioteca ASC ");

            p = conexion.prepareStatement(consulta.toString());
            p.setLong(1, idCarta);
            // Tipo de documento de las comunicaciones a Bibliotecas
            p.setInt(2, 2);

            ResultSet rs = p.executeQuery();

            InfoComunicacionBiblioGeneradaVO comunicaBiblio = null;

            while (rs.next()) {
                comunicaBiblio = new InfoComunicacionBiblioGeneradaVO();

                Long idComunicaBiblio = rs.getLong("id_comunica_biblio");
                String biblioteca = rs.getString("biblioteca");
                // fechageneracion is read without a null check, so a row lacking it ends the loop
                // through the catch block, and the earlier rows are returned.
                Date fechaGeneracion = new Date(rs.getTimestamp("fechageneracion").getTime());
                String emailBiblioteca = rs.getString("email");
                // getLong maps SQL NULL to 0, so a communication with no package gets idPaquete 0,
                // not null.
                Long idPaquete = rs.getLong("id_paquete");
                String nombreCarta = rs.getString("nombre");

                // fechaenvio is optional; unsent communications leave the VO's send date unset.
                if (rs.getTimestamp("fechaenvio") != null) {
                    Date fechaEnvio = new Date(rs.getTimestamp("fechaenvio").getTime());
                    comunicaBiblio.setFechaEnvio(fechaEnvio);
                }

                comunicaBiblio.setIdCartaAlmacen(idComunicaBiblio);
                comunicaBiblio.setFechaGeneracion(fechaGeneracion);
                comunicaBiblio.setEmailBiblioteca(emailBiblioteca);
                comunicaBiblio.setIdPaquete(idPaquete);
                comunicaBiblio.setNombreBiblioteca(biblioteca);
                comunicaBiblio.setNombreCarta(nombreCarta);

                comunicaciones.add(comunicaBiblio);
            }

        } catch (Exception e) {
            logger.error("--> Error en el metodo buscarNotifInternasGeneradas() de la clase "
                + this.getClass().getName());
            logger.error(e.getMessage());
            return comunicaciones;
        } finally {
            Conexiones.desconectar(conexion, p);
        }

        return comunicaciones;
    }


    /**
     * Método que obtiene un fichero de comunicación PDF, a partir de su identificador
     * @throws Exception 
     */
    public byte[] getFicheroComunicacion(Connection conexion, long idComunicaBiblioAlmacen) throws Exception {
        PreparedStatement p = null;
        // Stays null when no row has this id, so callers get null rather than an exception for an
        // unknown communication.
        byte[] fichCarta = null;

        try {

            StringBuffer consulta = new StringBuffer();
            consulta.append(" SELECT comunicacionpdf ");
            consulta.append(" FROM almacencomunicabiblio ");
            consulta.append(" WHERE id_comunica_biblio = ? ");

            p = conexion.prepareStatement(consulta.toString());

            p.setLong(1, idComunicaBiblioAlmacen);
            ResultSet rs = p.executeQuery();

            // Only the first matching row is read, and its whole BLOB is loaded into memory
            // through Ficheros.
            if (rs.next()) {
                Blob blobComunicacion = rs.getBlob("comunicacionpdf");
                fichCarta = Ficheros.inputStreamToBytes(blobComunicacion
                    .getBinaryStream());
            }

        } catch (Exception e) {
            logger.error("--> Error al obtener un fichero de comunicacion");
            logger.error(e.getMessage());
            throw e;
        } finally {
            if (p != null)
                p.close();
        }

        return fichCarta;
    }

    /**
     * M\u00e9todo que obtiene los ficheros PDF de comunicacion PENDIENTES, a partir del identificador de la notificacion 
     * @param conexion
     * @param idComunicacion
     * @param muestraEnviadas
     * @throws Exception
     */
    public ArrayList<InputStream> getFicherosComunicacionesPendientes(Connection conexion, long idComunicacion,
        Boolean muestraEnviadas) throws Exception {
        PreparedStatement p = null;
        ArrayList<InputStream> listaComunicaciones = new ArrayList<InputStream>();

        try {

            StringBuffer consulta = new StringBuffer();
            consulta.append(" SELECT comunicacionpdf ");
            consulta.append(" FROM almacencomunicabiblio alm, bibliotecas bib");
            // The id parameter filters on alm.idcarta, so all communications of one letter are
            // returned, not a single communication.
            consulta.append(" WHERE alm.idcarta = ? ");
            consulta.append(" AND bib.id_biblioteca = alm.id_biblioteca ");

            // muestraEnviadas is a Boolean unboxed here, so null throws NullPointerException; true
            // also returns PDFs that were already sent.
            if (!muestraEnviadas) {
                consulta.append(" AND alm.fechaenvio IS NULL ");
            }

            consulta.append(" ORDER BY bib.biblioteca ASC ");

            p = conexion.prepareStatement(consulta.toString());

            p.setLong(1, idComunicacion);
            ResultSet rs = p.executeQuery();

            // One stream per matching row, in library name order; no bytes are read here, so
            // reading is left to the caller.
            while (rs.next()) {
                InputStream pdfComunicacion = rs.getBlob("comunicacionpdf").getBinaryStream();
                listaComunicaciones.add(pdfComunicacion);

            }

            return listaComunicaciones;

        } catch (Exception e) {
            logger.error("--> Error al obtener los ficheros PDF de comunicacion pendientes");
            logger.error(e.getMessage());
            throw e;
        } finally {
            if (p != null)
                p.close();
        }
    }

    /**
     * Deletes the rows whose ID_COMUNICA_BIBLIO appears in a comma-separated list and returns how
     * many rows were removed.
     */
    public int eliminarAlmacenComunicacionesBiblio(Connection conn, String idComunicacionesSeleccionadas)
        throws Exception {
        PreparedStatement p = null;
        try {
            // Cada identificador de la lista separada por comas se pasa como parámetro
            String[] ids = idComunicacionesSeleccionadas != null ? idComunicacionesSeleccionadas.split(",")
                : new String[0];
            // Builds one bind marker per id: "12, 7,30" splits into "12", " 7" and "30", gives IN
            // (?, ?, ?) and binds each value trimmed.
            StringBuffer marcadores = new StringBuffer();
            for (int i = 0; i < ids.length; i++) {
                marcadores.append(i > 0 ? ", ?" : "?");
            }
            // A null list leaves no ids, so the clause becomes IN (NULL), which matches no row and
            // yields 0 instead of the syntax error IN () would cause.
            if (ids.length == 0) {
                marcadores.append("NULL");
            }

            StringBuffer consulta = new StringBuffer();
            consulta.append(" DELETE FROM ALMACENCOMUNICABIBLIO ");
            consulta.append(" WHERE ID_COMUNICA_BIBLIO in (" + marcadores + ")");
            p = conn.prepareStatement(consulta.toString());
            for (int i = 0; i < ids.length; i++) {
                p.setString(i + 1, ids[i].trim());
            }

            return p.executeUpdate();
        } catch (Exception e) {
            logger.error("--> Error al eliminar las comunicaciones a Bibliotecas seleccionadas");
            logger.error(e.getMessage());
            throw e;
        } finally {
            if (p != null)
                p.close();
        }
    }

    /**
     * M\u00e9todo que llama a la funci\u00f3n de Oracle que env\u00eda por email las comunicaciones a las Bibliotecas.
     * 
     * @param conexion
     * @param remitente
     * @param idAlmacen
     */
    
	public String enviarComunicacionEmail (
		 Connection conexion,
		 String remitente,
		 String idAlmacen){
		// Turns any failure into a logged error and a null result, so null can mean either a
		// failed call or a NULL returned by the function.
		String resultado = null;
		try {
			resultado = enviarComunicacionBiblioteca(conexion,
					remitente, idAlmacen);
		} catch (Exception e) {
		    logger.error("Se ha producido un error al enviar las comunicaciones");
		    logger.error("-- El error es ---------");
		    logger.error(e);
		}
		return resultado;
	}    
    
    private String enviarComunicacionBiblioteca(Connection conexion,
        String remitente, String idAlmacen) throws Exception {

        CallableStatement cstmt = null;

        // sbTraza inlines the argument values only for the log line; the executed call in sbQuery
        // binds them as parameters.
        StringBuffer sbTraza = new StringBuffer();
        StringBuffer sbQuery = new StringBuffer();

        try {

            sbTraza.append("{? = call ");
            sbTraza.append(paqueteAuxComunicaciones).append(".").append(funcionEnviarComunicacionesEmail);
            sbTraza.append("  (").append(idAlmacen).append( ", "+remitente+ ")}");
            logger.info("***** ***** Llamada PLSQL >>>>>>> " + sbTraza);

            sbQuery.append("{? = call ");
            sbQuery.append(paqueteAuxComunicaciones).append(".").append(funcionEnviarComunicacionesEmail);
            sbQuery.append("  (?, ?)}");

            cstmt = conexion.prepareCall(sbQuery.toString());
            String resultado = null;// valor devuelto por la función

            // Position 1 is the function's return value, so the inputs sit at positions 2 and 3,
            // in the order idAlmacen, remitente.
            cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
            cstmt.setString(2, idAlmacen);
            cstmt.setString(3, remitente);
            cstmt.execute();


            
            resultado=cstmt.getString(1);
            cstmt.close();

            logger.info(" El resultado es " + resultado);
            return resultado;

        } catch (Exception e) {
            logger.error("--> Error al llamar a la funcion de envio de comunicaciones por email");
            logger.error(e.getMessage());
            throw e;
        } finally {
            if (cstmt != null)
                cstmt.close();
        }
    }

}
