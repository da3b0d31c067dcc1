/*
 * Reads and writes the almacencartas table, where each generated letter PDF is stored as a blob
 * together with its applicant, send date, package and NCC. It also queries the carta,
 * plantillacarta and funcionescartas catalogue and writes the LISTACORREOSCARTAS report blob.
 * Methods that receive a Connection run inside the caller's transaction, close their own statement
 * (some also the result set) and rethrow after logging. Methods that open one through
 * Conexiones.conectar pass it to Conexiones.desconectar in finally and, except buscarCartas, only
 * log failures and return what they already have. Comma separated lists of almacen ids pass
 * through parsearIds, marcadores and asignarIds, so each id gets its own bound placeholder. A null
 * fechaenvio means pending and a value means sent or handled; the marcar and desmarcar updates
 * move rows between the two.
 */
package es.elvoro.sab.notificaciones.generador.dao;

import es.map.sn.correspondencia.InfoNotificacion;
import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.sab.notificaciones.generador.util.Ficheros;
import es.elvoro.sab.notificaciones.generador.util.PegarPDF;
import es.elvoro.sab.notificaciones.vo.BusquedaCartasVO;
import es.elvoro.sab.notificaciones.vo.DatosCartaVO;
import es.elvoro.sab.notificaciones.vo.EntidadVO;
import es.elvoro.sab.notificaciones.vo.InfoCartaGeneradaVO;
import es.elvoro.sab.notificaciones.vo.InfoNotificacionVO;
import es.elvoro.sab.notificaciones.vo.PersonaVO;
import es.elvoro.sab.notificaciones.vo.QueryBusquedaVO;
import es.elvoro.sab.notificaciones.vo.SolicitanteVO;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sql.BLOB;

import org.apache.log4j.Logger;

/**
 * Clase para el almacenamiento en la BB.DD. de las cartas generadas
 */

public class AlmacenCartasDAO {
	
	
	
	/************************************************/
	/************** ATRIBUTOS DE CLASE **************/
	/************************************************/
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * Para debug y visualizaci&oacute;n de informaci&oacute;n en el Log</span></p>
	 */
	private static Logger logger = Logger.getLogger(AlmacenCartasDAO.class);
	
	
	
	/************************************************/	
	/***************** CONSTRUCTORES ****************/
	/************************************************/	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * Creates a new AlmacenCartasDAO object.
	 * </span></p>
	 */
	public AlmacenCartasDAO() {
				
	}

	
	
	/************************************************/	
	/******************* METODOS ********************/
	/************************************************/

	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para almacenar en la tabla almacencartas el fichero del PDF de las carta, generada en memoria.
	 * </span></p>
	 * @param conexion conexion
	 * @param idCartaAlmacen idCartaAlmacen
	 * @param file fichero PDF de la carta
	 * @param idCarta idCarta
	 * @exception Exception SQL
	 */
	
	public void guardarCartaGenerada(Connection conexion, String idCartaAlmacen, byte[] file, long idCarta) throws Exception {		
		

		// Overwrites the cartapdf blob of an existing almacencartas row matched by both idCarta
		// and idCartaAlmacen. It never inserts, so when no row matches it returns without writing
		// and without error. The row is selected FOR UPDATE because Oracle only hands out a
		// writable LOB locator on a locked row. The caller's connection therefore has to be inside
		// a transaction and has to commit afterwards; this method neither commits nor closes the
		// connection.
		PreparedStatement sentencia = null;		
		
		try {
			// Buscar el blob para actualizarlo
			StringBuffer consulta = new StringBuffer();
			consulta.append(" SELECT cartapdf ");
			consulta.append(" FROM  almacencartas ");
			consulta.append(" WHERE idcarta = ? AND id_cartaalmacen = ? FOR UPDATE ");	
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);	
			sentencia.setString(2, idCartaAlmacen);
			ResultSet pdfCarta = sentencia.executeQuery();
			if (pdfCarta.next()) {
				// Actualizar el fichero del pdf
			    Blob blob = pdfCarta.getBlob(1);
			    // The cast to oracle.sql.BLOB ties this write to the Oracle driver;
			    // getBinaryOutputStream writes into the existing LOB starting at its first byte.
			    OutputStream blobOutputStream = ((BLOB)blob).getBinaryOutputStream();
			    InputStream byteInputFile = new ByteArrayInputStream(file);
			    // The copy works in 10 KiB chunks, and each chunk size is logged at info level.
			    // For example, a 25,000 byte PDF goes out as writes of 10240, 10240 and 4520
			    // bytes.
			    byte[] buffer = new byte[10 * 1024];
			    int nread = 0;
			    
			    while ((nread = byteInputFile.read(buffer)) != -1)
			    {
			    	blobOutputStream.write(buffer, 0, nread);
					logger.info("Numero de bytes leidos: " + nread);
			    }
			    // Closing the blob stream flushes the last buffered chunk into the LOB, so it has
			    // to happen before the caller commits.
			    byteInputFile.close();
			    blobOutputStream.close();
		    }
		}
		catch (Exception e) {
			logger.error("--> Error al guardar una carta generada.");
	 		logger.error(e.getMessage());
		   	// The exception is rethrown after logging so the caller can roll back its transaction,
		   	// and the finally block still closes the statement.
		   	throw e;
		}
		finally {
			if (sentencia != null) sentencia.close();
		}
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener los datos de las cartas que han sido generadas por el generador para una
	 * carta con una serie de sustituciones.
	 * </span></p>
	 * @param idCarta Identificador de Carta
	 * @return Datos de las cartas
	 */
	
	public ArrayList<InfoCartaGeneradaVO> getDatosCartasGeneradas(long idCarta) {
		
		// Opens its own connection and builds one InfoCartaGeneradaVO, including the PDF, for each
		// stored letter of idCarta. Any failure is only logged and the list built so far is
		// returned, possibly empty. Callers therefore cannot tell an error apart from a carta with
		// no generated letters.
		StringBuffer consulta;
		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		ArrayList<InfoCartaGeneradaVO> listaCartas = new ArrayList<InfoCartaGeneradaVO>();
  		InfoCartaGeneradaVO carta ;
  		
  		
  		try {
  			
  			// Conexion a la BB.DD.
    		conexion = Conexiones.conectar();    		
    			
    		// Busqueda de las cartas generadas con los datos de los titulares
			consulta = new StringBuffer();
			// alm_car.* supplies the NOMBRESOLICITANTE, FECHAGENERACION, CARTAPDF and ID_SOLICITA
			// columns read below. The join to solicita adds idanual, which is used both as a VO
			// field and for the ascending order.
			consulta.append(" SELECT alm_car.*, sol.idanual ");
			consulta.append(" FROM almacencartas alm_car, solicita sol ");			
			consulta.append(" WHERE alm_car.id_solicita = sol.id_solicita AND alm_car.idcarta = ? ");		
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
  			rs = sentencia.executeQuery();
  			
  			// Relleno la salida
  			while (rs.next()){
  				
  				// getLong returns 0 for a SQL NULL, so a missing idanual or id_solicita reaches
  				// the VO as 0, not null.
  				Long idAnual = rs.getLong("IDANUAL");
  				Long idSolicita = rs.getLong("ID_SOLICITA");
  				// The blob is read fully into a byte array and wrapped in a ByteArrayInputStream,
  				// so the returned PDF stays readable after desconectar releases the connection.
  				// The cost is that every PDF of the carta is held in memory at once.
  				InputStream pdfCarta = new ByteArrayInputStream(Ficheros.inputStreamToBytes(rs.getBlob("CARTAPDF").getBinaryStream()));
  				String nombreSol = rs.getString("NOMBRESOLICITANTE");  				
  				// FECHAGENERACION is read without a null check. A null timestamp raises a
  				// NullPointerException here, which the catch below logs, ending the loop with the
  				// rows read so far.
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
  				
  				
  				carta = new InfoCartaGeneradaVO ();				
  				carta.setIdAnual (idAnual);
  				carta.setIdSolicita(idSolicita);
  				carta.setPdfCarta(pdfCarta);
  				carta.setFechaGeneracion(fechaGeneracion);
  				carta.setNombreSolicitante(new StringBuffer(nombreSol));
  				
  				
  				listaCartas.add(carta);
  				
  			}
  			
  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al obtener los datos de las cartas generadas.");
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return listaCartas;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener los ficheros PDF de las cartas pendientes de env&iacute;o.
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @return ArrayList<InputStream> de las carts en PDF
	 * @exception Exception SQL
	 */
	
	public ArrayList<InputStream> getFicherosCartasPendientes(Connection conexion, long idCarta) throws Exception {
		
		// Returns the PDFs of the letters of idCarta that are still pending (fechaenvio null),
		// ordered by the applicant's idanual. This overload runs on the caller's connection and
		// rethrows any failure.
		StringBuffer consulta;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		ArrayList<InputStream> listaCartas = new ArrayList<InputStream>();
  		
  		try {  			
			consulta = new StringBuffer();
			consulta.append(" SELECT cartapdf ");
			consulta.append(" FROM  almacencartas alm_car, solicita sol ");
			consulta.append(" WHERE alm_car.id_solicita = sol.id_solicita ");
			consulta.append(" and alm_car.idcarta = ? AND alm_car.fechaenvio IS NULL ");				
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
  			rs = sentencia.executeQuery();
  			
  			while (rs.next()) {
  				
  				// Each element is the blob's own binary stream, not an in-memory copy. The caller
  				// reads the PDFs through this connection's blob locators, unlike the overload
  				// below, which copies the bytes first.
  				InputStream pdfCarta = rs.getBlob("CARTAPDF").getBinaryStream();
  				listaCartas.add(pdfCarta);
  			}
  			
  			
  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al obtener los ficheros PDF de cartas pendientes");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (sentencia != null) sentencia.close();  			
  		}
  		return listaCartas;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener los ficheros PDF de las cartas pendientes de env&iacute;o.
	 * </span></p>
	 * @param idCarta idCarta
	 * @return ArrayList<InputStream> cartas en PDF
	 */
	
	public ArrayList<InputStream> getFicherosCartasPendientes(long idCarta) {
		
		// Runs the same query as the overload above but on its own connection. Each PDF is copied
		// to memory before desconectar runs, and a failure is logged and swallowed, returning the
		// streams gathered so far.
		Connection conexion = null;
		StringBuffer consulta;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		ArrayList<InputStream> listaCartas = new ArrayList<InputStream>();
  		
  		try {  	
  			conexion = Conexiones.conectar();
  			
			consulta = new StringBuffer();
			consulta.append(" SELECT cartapdf ");
			consulta.append(" FROM  almacencartas alm_car, solicita sol ");
			consulta.append(" WHERE alm_car.id_solicita = sol.id_solicita ");
			consulta.append(" AND alm_car.idcarta = ? AND alm_car.fechaenvio IS NULL ");				
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
  			rs = sentencia.executeQuery();
  			
  			while (rs.next()){
  				
  				// The copy into a byte array is what keeps these streams readable once the
  				// connection has been released in finally.
  				InputStream pdfCarta = new ByteArrayInputStream(Ficheros.inputStreamToBytes(rs.getBlob("CARTAPDF").getBinaryStream()));
  				listaCartas.add(pdfCarta);
  			}

  		}
  		catch (Exception e) {
  			logger.error("--> Error al obtener los ficheros PDF de cartas pendientes");
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return listaCartas;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener el fichero asociado a una carta en especial que se encuentra grabada en la BB.DD.
	 * </span></p>
	 * @param idCarta idCarta
	 * @param idCartaAlmacen idCartaAlmacen
	 * @return byte[]  cartas en PDF
	 */
	
	public byte[] getFicheroCartas (long idCarta, long idCartaAlmacen) {
		
		// Fetches the PDF bytes of one stored letter matched by both idCarta and idCartaAlmacen.
		// It returns null both when no row matches and when anything fails, because the exception
		// is only logged, so callers need a null check either way.
		Connection conexion = null;
		StringBuffer consulta;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		byte[] fichCarta = null;
  		
  		try {  	
  			conexion = Conexiones.conectar();
			consulta = new StringBuffer();
			consulta.append(" SELECT cartapdf ");
			consulta.append(" FROM  almacencartas ");
			consulta.append(" WHERE idcarta = ? AND id_cartaalmacen = ?");						
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			sentencia.setLong(2, idCartaAlmacen);
  			rs = sentencia.executeQuery();
  			if (rs.next()){
  				Blob blobCarta = rs.getBlob("CARTAPDF");
  				fichCarta = Ficheros.inputStreamToBytes(blobCarta.getBinaryStream());
  			}
  		}
  		catch (Exception e) {
  			logger.error("--> Error al obtener un fichero de carta");
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia);
  		}
  		return fichCarta;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener el fichero asociado a una carta en especial que se encuentra grabada en la BB.DD.
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @param idCartaAlmacen idCartaAlmacen
	 * @return byte[] cartas en PDF
	 * @exception Exception SQL
	 */
	
	public byte[] getFicheroCartas (Connection conexion, long idCarta, long idCartaAlmacen) throws Exception {
		
		// Runs the same lookup as the overload above, but on the caller's connection and
		// rethrowing failures. Null still means that no row matched, and the connection is left
		// open; only the statement is closed.
		StringBuffer consulta;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		byte[] fichCarta = null;
  		
  		try {  	  			
			consulta = new StringBuffer();
			consulta.append(" SELECT cartapdf ");
			consulta.append(" FROM  almacencartas ");
			consulta.append(" WHERE idcarta = ? AND id_cartaalmacen = ?");						
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			sentencia.setLong(2, idCartaAlmacen);
  			rs = sentencia.executeQuery();
  			if (rs.next()){
  				Blob blobCarta = rs.getBlob("CARTAPDF");
  				fichCarta = Ficheros.inputStreamToBytes(blobCarta.getBinaryStream());
  			}
  			
  			
  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al obtener un fichero de carta");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (sentencia != null) sentencia.close();
  		}
  		return fichCarta;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener el fichero asociado a una carta en especial que se encuentra grabada en la BB.DD.
	 * </span></p>
	 * @param conexion conexion
	 * @param idCartaAlmacen idCartaAlmacen
	 * @return byte []
	 * @exception Exception SQL
	 */
	
	public byte[] getFicheroCartas (Connection conexion, long idCartaAlmacen) throws Exception {
		
		// Looks a letter up by id_cartaalmacen alone, without idcarta. It returns the PDF bytes of
		// the first matching row, or null when the id does not exist.
		StringBuffer consulta;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		byte[] fichCarta = null;
  		
  		try {  	  			
			consulta = new StringBuffer();
			consulta.append(" SELECT cartapdf ");
			consulta.append(" FROM  almacencartas ");
			consulta.append(" WHERE id_cartaalmacen = ?");						
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCartaAlmacen);
  			rs = sentencia.executeQuery();
  			if (rs.next()){
  				Blob blobCarta = rs.getBlob("CARTAPDF");
  				fichCarta = Ficheros.inputStreamToBytes(blobCarta.getBinaryStream());
  			}
  			
  			
  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al obtener un fichero de carta");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (sentencia != null) sentencia.close();
  		}
  		return fichCarta;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para la b&uacute;squeda de las cartas generadas. El objeto de entrada contendr&aacute;
	 * una serie de parametros por los que se podr&aacute;n ir filtrando los resultados obtenidos.
	 * </span></p>
	 * @param busquedaVO busquedaVO
	 * @param idCentro idCentro
	 * @return ArrayList<InfoCartaGeneradaVO> Datos de las cartas
	 * @param cartasTelematicas cartasTelematicas 
	 * @exception Exception SQL
	 */
	
	public ArrayList<InfoCartaGeneradaVO> buscarCartas(BusquedaCartasVO busquedaVO, Long idCentro, List<InfoNotificacion> cartasTelematicas) throws Exception{
		
		// Runs the filtered search that buildQueryBusqueda composes. This is the only method that
		// opens its own connection and still rethrows failures after logging, so an empty list
		// here really means that nothing matched.
		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		ArrayList<InfoCartaGeneradaVO> cartas = new ArrayList<InfoCartaGeneradaVO>();
  		InfoCartaGeneradaVO carta = null;	
  		
  		try {
  			
  			conexion = Conexiones.conectar();
  			QueryBusquedaVO consulta = buildQueryBusqueda(busquedaVO, cartasTelematicas);
  			sentencia = conexion.prepareStatement(consulta.getQuery().toString());
  			
  			// Placeholder 1 is always car.idcentro. The params follow from index 2 in the order
  			// buildQueryBusqueda appended them, all bound with setString. For example, a search
  			// with anyo set and nombreCarta "baja" yields params [anyo, "%baja%"], bound at
  			// indexes 2 and 3.
  			sentencia.setLong(1, idCentro);
  			
  			for (int i = 0; i< consulta.getParams().size(); i++){
  				sentencia.setString(i+2, consulta.getParams().get(i));
  			}
  			
  			rs = sentencia.executeQuery();
  			while (rs.next()){
  			
  				carta = new InfoCartaGeneradaVO ();				
  				Long idSolicita = rs.getLong("ID_SOLICITA");
  				Long idCartaAlmacen = rs.getLong("ID_CARTAALMACEN");
  				Long idCarta = rs.getLong("IDCARTA");
  				String nombreSol = rs.getString("NOMBRESOLICITANTE");
  				String nombreCarta = rs.getString("NOMBRE");
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
  				Date fechaEnvio = null;
  				// FECHAENVIO is null for pending letters, so it is read behind a null check and
  				// left null on the VO in that case.
  				if (rs.getTimestamp("FECHAENVIO") != null){
  					fechaEnvio = new Date(rs.getTimestamp("FECHAENVIO").getTime());
  				}
  				
  				// The EXPEDIENTE column decides which key is copied. A value of 0 means the letter
  				// is identified by the applicant's idanual; any other value means it is identified
  				// by numexpediente. Only the matching field is set on the VO.
  				Integer esExpediente = rs.getInt("EXPEDIENTE");
  				Long numReferencia = null;
  				Long numExpediente = null;
  				if (esExpediente == 0) {
  					numReferencia = rs.getLong("IDANUAL");
  					carta.setIdAnual(numReferencia);
  				}
  				else {
  					numExpediente = rs.getLong("NUMEXPEDIENTE");
  					carta.setNumExpediente(numExpediente);
  				}  				
  				
  				String estado = rs.getString("ESTADO");
  				String ncc = rs.getString("NCC");
  				// A non-null NCC is what marks a letter as telematic in the search results; both
  				// the flag and the NCC value go onto the VO.
  				if (ncc != null) {
  					carta.setTelematica(true);
  				}
  				else {
  					carta.setTelematica(false);
  				}
  				String email = rs.getString("E_MAIL");
  				carta.setEmailSolicitante(email);
  				String tipoSubvencion = rs.getString("TIPO");
  				carta.setTipoSubvencion(tipoSubvencion);
  				String telefono = rs.getString("TELEFONO");
  				carta.setTelefonoSolicitante(telefono);
  				String fax = rs.getString("FAX");
  				carta.setFaxSolicitante(fax);
  				String documento = rs.getString("DOCUMENTO");
  				carta.setDocumento(documento);
  				
  				carta.setEstado(estado);  				
  				carta.setNombreCarta(nombreCarta);
  				carta.setIdCarta(idCarta);
  				carta.setIdCartaAlmacen(idCartaAlmacen);
  				carta.setIdSolicita(idSolicita);
  				carta.setFechaGeneracion(fechaGeneracion);
  				carta.setFechaEnvio(fechaEnvio);
  				carta.setNombreSolicitante(new StringBuffer(nombreSol));
  				carta.setNcc(ncc);
  				
  				cartas.add(carta);
				
			}
  			
  		}
  		catch (Exception e) {
  			logger.error("--> Error la clase " + getClass().getName() + ", en el metodo buscarCartas()");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		
  		return cartas;
		
	}	
	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para montar la query de b&uacute;squeda dependiendo de las par&aacute;metros de entrada para la
	 * b&uacute;squeda de cartas generadas.
	 * </span></p>
	 * @param busquedaVO busquedaVO
	 * @param cartasTelematicas cartasTelematicas
	 * @return La QueryBusquedaVO montada en base a los par&aacute;metros de entrada
	 */
	
	private QueryBusquedaVO buildQueryBusqueda (BusquedaCartasVO busquedaVO, List<InfoNotificacion> cartasTelematicas) {
		
		// Builds the search SQL and, in step with it, the list of string parameters. Each optional
		// clause that appends a ? adds exactly one entry to listaParams at the same moment. The
		// one exception is the NCC filter, which adds one entry per notification and appends the
		// same number of markers. The fixed part joins the letter store with the application,
		// applicant, letter, template, function and state tables and ends with the car.idcentro
		// placeholder that the caller binds at 1. A filter left null or blank adds nothing.
		ArrayList<String> listaParams = new ArrayList<String>();
		StringBuffer query = new StringBuffer();
		query.append("select * ");
		query.append("from almacencartas alm_car, solicita sol, solicitante stt, ");
		query.append("carta car, plantillacarta pla_car, funcionescartas fun_car, ");
		query.append("estados est ");
		query.append("where car.idcarta = alm_car.idcarta ");		
		query.append("AND est.idestado = sol.idestado ");
		query.append("and alm_car.id_solicita = sol.id_solicita ");
		query.append("and sol.id_solicitante = stt.id_solicitante ");
		query.append("and fun_car.idfuncion = pla_car.idfuncion ");
		query.append("and pla_car.idplantilla = car.idplantilla ");
		query.append("and car.idcentro = ? ");
		
		
		// The year is passed as text, like every other parameter in this list, because
		// buscarCartas binds them all with setString.
		if (busquedaVO.getAnyo() != null){
			query.append("and car.anyo = ? ");			
			listaParams.add(busquedaVO.getAnyo().toString());
		}
		
		
		if (busquedaVO.getNombreSolicitante() != null && !busquedaVO.getNombreSolicitante().toString().trim().equals("")){
			// Name filters go through getQueryReemplazarAcentosCI and are wrapped in % so they
			// match anywhere in the value. Because both sides lose accents and case, a search for
			// "resolucion" matches a stored "Resolución".
			query.append("and " + getQueryReemplazarAcentosCI("alm_car.nombresolicitante")); 
			listaParams.add("%" + busquedaVO.getNombreSolicitante().toString() + "%");
		}
		
		if (busquedaVO.getNumeroExpediente() != null) {
			query.append("and alm_car.numexpediente = ? ");			
			listaParams.add(busquedaVO.getNumeroExpediente().toString());
		}
		
		
		if (busquedaVO.getNumeroReferencia() != null){
			query.append("and sol.idanual = ? ");			
			listaParams.add(busquedaVO.getNumeroReferencia().toString());
		}
		
		// The document filter is a case-insensitive substring match; unlike the name filters, it
		// does not strip accents.
		if (busquedaVO.getDocumento() != null && !busquedaVO.getDocumento().trim().equals("")){
			query.append("and upper(stt.documento) like upper(?) ");			
			listaParams.add("%" + busquedaVO.getDocumento().toString() + "%");
		}
		
		
		if (busquedaVO.getNombreCarta() != null && !busquedaVO.getNombreCarta().toString().trim().equals("")){
			query.append("and " + getQueryReemplazarAcentosCI("car.nombre")); 
			listaParams.add("%" + busquedaVO.getNombreCarta().toString() + "%");
		}
		
		// The value "todas" turns this filter off. Any other value is compared with LIKE without
		// added wildcards, so it only matches the whole tipo unless the value itself contains %.
		if (busquedaVO.getTipoModelo() != null && !busquedaVO.getTipoModelo().toString().equals("todas")){
			query.append("and upper(sol.tipo) like upper(?)");			
			listaParams.add(busquedaVO.getTipoModelo().toString());			
		}		
		
		
		/*Con el combo:
	       -1 - Cualquier Estado
	        1 - Enviada
	        2 - Pendiente de Envío*/
		if (busquedaVO.getEstado() != null && busquedaVO.getEstado() != -1) {
			// State 1 keeps only letters that have a send date and then narrows them by the
			// telematic choice described in the comments below.
			if (busquedaVO.getEstado() == 1) {
				query.append("AND alm_car.fechaenvio IS NOT NULL ");
					
				/*      - Cualquier tipo de envío 
				        - Cartas postales 
				        - Notificaciones telemáticas*/
				if (busquedaVO.getTelematica() != null && busquedaVO.getTelematica() != -1) {
					/*Notificaciones telemáticas*/
					if (busquedaVO.getTelematica() == 1) {
						// The correlated subquery keeps only rows whose package in
						// paquetecartasenvio has es_telematico = 1. The postal branch below runs
						// the same test with 0. A sent row with no id_paquete matches neither
						// branch, because its subquery returns no row.
						query.append("AND alm_car.id_cartaalmacen = ");
						query.append("(SELECT a2.id_cartaalmacen ");
						query.append("FROM paquetecartasenvio p2, almacencartas a2 ");
						query.append("WHERE alm_car.id_cartaalmacen = a2.id_cartaalmacen ");
						query.append("AND p2.id_paquete = a2.id_paquete ");
						query.append("AND p2.es_telematico = 1) ");
						
						// Comprobar la lista de las notificaciones que tienen como estado el TELEMATICO
						if (cartasTelematicas != null && cartasTelematicas.size() > 0) {
							// Each notification's NCC is added as a parameter, and the same count
							// of markers is then appended. With three notifications the clause
							// reads ncc IN (?, ?, ?) and consumes the next three params.
							// Concatenating with "" binds the text form of whatever getNcc
							// returns. A null or empty list leaves the telematic letters
							// unfiltered by NCC.
							Iterator<InfoNotificacion> it = cartasTelematicas.iterator();
							while (it.hasNext()){
								InfoNotificacion notif = it.next();
								listaParams.add("" + notif.getNcc());
							}
							
							query.append("and alm_car.ncc IN (" + marcadores(cartasTelematicas.size()) + ")" );
						}
						
					}
					/*Cartas postales*/
					else {
						query.append("AND alm_car.id_cartaalmacen = ");
						query.append("(SELECT a2.id_cartaalmacen ");
						query.append("FROM paquetecartasenvio p2, almacencartas a2 ");
						query.append("WHERE alm_car.id_cartaalmacen = a2.id_cartaalmacen ");
						query.append("AND p2.id_paquete = a2.id_paquete ");
						query.append("AND p2.es_telematico = 0) ");
					}
				}				
				
			}
			else if (busquedaVO.getEstado() == 2) {
				// State 2 keeps only pending letters; the telematic choice is not used in this
				// branch.
				query.append("AND alm_car.fechaenvio IS NULL ");
			}						
		}		
		
		// Rows are ordered only by car.idcarta, so letters of the same carta have no defined order
		// among themselves.
		query.append("order by car.idcarta ");
		logger.info("Query de busqueda >>>>> "+query);
		QueryBusquedaVO queryVO = new QueryBusquedaVO();
		queryVO.setQuery(query);
		queryVO.setParams(listaParams);
		
		return queryVO;
	}
	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para devolver una parte de la query para la b&uacute;squeda
	 * </span></p>
	 * @param campoBBDD codigo SQL
	 * @return Parte de la QueryBusquedaVO montada en base a los par&aacute;metros de entrada
	 */
	
	private static List<Long> parsearIds(String ids) {
		// Splits a comma separated id list, trimming each piece and dropping empty ones, so "12,
		// 15,,7" gives [12, 15, 7]. A piece that is not a whole number makes Long.valueOf throw
		// NumberFormatException, and a null argument fails in split. Either error reaches the
		// calling method's catch block, which logs and rethrows it.
		List<Long> lista = new ArrayList<Long>();
		for (String id : ids.split(",")) {
			String valor = id.trim();
			if (valor.length() > 0) {
				lista.add(Long.valueOf(valor));
			}
		}
		return lista;
	}
	
	/**
	 * Returns numero comma separated placeholders for an IN list: 3 gives "?, ?, ?" and 0 gives an
	 * empty string. Callers pair it with parsearIds and asignarIds on the same list, so the marker
	 * count equals the number of ids bound.
	 */
	private static String marcadores(int numero) {
		StringBuffer marcas = new StringBuffer();
		for (int i = 0; i < numero; i++) {
			if (i > 0) {
				marcas.append(", ");
			}
			marcas.append("?");
		}
		return marcas.toString();
	}
	
	/**
	 * Binds the ids as longs starting at JDBC index inicio, which has to be the first placeholder
	 * after those already in the SQL. In marcarCartaEnviada the package and the carta take indexes
	 * 1 and 2, so the ids start at 3.
	 */
	private static void asignarIds(PreparedStatement sentencia, int inicio, List<Long> ids) throws SQLException {
		for (int i = 0; i < ids.size(); i++) {
			sentencia.setLong(inicio + i, ids.get(i));
		}
	}
	
	/**
	 * Rolls back the connection when there is one. A failed rollback is only logged, so the
	 * caller's own error path carries on, and a null connection (when conectar failed) does
	 * nothing.
	 */
	private static void deshacer(Connection conexion) {
		try {
			if (conexion != null) conexion.rollback();
		}
		catch (SQLException e) {
			logger.error(e.getMessage());
		}
	}
	
	/**
	 * Returns a predicate with one ? placeholder. Both campoBBDD and the bound value have their
	 * ten accented vowels mapped to plain ones and are lowercased before the LIKE, so the match
	 * ignores accents and case. Each use has to add exactly one parameter to keep the binding
	 * positions aligned. campoBBDD is inserted into the SQL as text, and both callers pass fixed
	 * column names.
	 */
	private String getQueryReemplazarAcentosCI(String campoBBDD) {
		return "(LOWER(TRANSLATE("+ campoBBDD +
						   ",'áéíóúÁÉÍÓÚ','aeiouAEIOU'))) like " +
						   "(LOWER(TRANSLATE(?,'áéíóúÁÉÍÓÚ','aeiouAEIOU')))";
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener los a&ntilde;os en los que hay cartas
	 * </span></p>
	 * @param tipo Tipo modelo
	 * @param idCentro Identificador del centro
	 * @param tipoDocumento tipo de documento
	 * @return Lista de anys
	 */
	
	public ArrayList<Long> cargarAnyos(int tipo, long idCentro, int tipoDocumento) {
		
		// Lists the distinct years of the letters that belong to the centre, model type and
		// document type, newest first; the centre is matched on pla_car.idcentro. A failure is
		// logged, and the years read so far are returned.
		StringBuffer consulta;
		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		ArrayList<Long> anyos = new ArrayList<Long>();
  		
  		try {
  			// Conexion a la BB.DD.
    		conexion = Conexiones.conectar();    					
    			
    		// Busqueda de los anhos de la tabla 'carta'
			consulta = new StringBuffer();						
			consulta.append(" SELECT DISTINCT car.anyo ");
			consulta.append(" FROM carta car ");
			consulta.append(", plantillacarta pla_car ");
			consulta.append(", funcionescartas fun_car ");
			consulta.append(" WHERE pla_car.idplantilla = car.idplantilla ");
			consulta.append(" AND pla_car.idfuncion = fun_car.idfuncion ");
			consulta.append(" AND pla_car.idcentro = ? ");
			consulta.append(" AND fun_car.id_tipomodelo = ? ");	
			consulta.append(" AND car.id_tipo_documento = ? ");
			consulta.append(" ORDER BY car.anyo DESC ");
  			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCentro);
			sentencia.setInt(2, tipo);
			sentencia.setInt(3, tipoDocumento);
  			rs = sentencia.executeQuery();
  			
  			
  			// Rellenar los anios en base a partir de los datos obtenidos de la consulta
  			while (rs.next()) {
  				
  				Long anyo = rs.getLong("ANYO");
  				anyos.add(anyo);
  				  				
  			}
  		}
  		catch (Exception e) {
  			logger.error("--> Error al cargar los años en los que hay cartas que generar");
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return anyos;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener los datos de las cartas pertenecientes a una denominaci&oacute;n y un
	 * a&ntilde;o determinados.
	 * </span></p>
	 * @param idTipoModelo Identificador del tipo de modelo
	 * @param anyo A&ntilde;o
	 * @param idCentro Identificador del centro
	 * @return Datos de cartas
	 */
	
	public ArrayList<DatosCartaVO> cargarCartas (int idTipoModelo, long anyo, long idCentro) {
		
		// cargarCartas, cargarNotifInternas and cargarComunicaciones run the same query and differ
		// only in the document type bound at index 4: 0, 1 and 2 respectively. Results come
		// ordered by letter name. Errors are logged, and an empty or partial list is returned.
		StringBuffer consulta;
		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		ArrayList<DatosCartaVO> cartas = new ArrayList<DatosCartaVO>();
  		
  		try {
  			// Conexion a la BB.DD.
    		conexion = Conexiones.conectar();    		
    			
    		// Busqueda de las cartas
			consulta = new StringBuffer();						
			consulta.append(" SELECT * ");
			consulta.append(" FROM carta car, plantillacarta pla_car ");
			consulta.append(", funcionescartas fun_car ");
			consulta.append(" WHERE pla_car.idplantilla = car.idplantilla ");
			consulta.append(" AND pla_car.idfuncion = fun_car.idfuncion ");
			consulta.append(" AND pla_car.idcentro = ? ");
			consulta.append(" AND fun_car.id_tipomodelo = ? ");
			consulta.append(" AND car.anyo = ? ");
			consulta.append(" AND car.id_tipo_documento = ? ");
			consulta.append("ORDER BY car.nombre ASC ");	
  			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCentro);
			sentencia.setInt(2, idTipoModelo);
			sentencia.setLong(3, anyo);			
			// Document type 0 is the value bound here; buscarCartasPendEnvio filters its letters
			// on the same value.
			sentencia.setInt(4, 0);
  			rs = sentencia.executeQuery();
  			
  			// Recorrer la consulta para ir obteniendo los distintos VO
  			while (rs.next()) {
  				
  				Long idCarta = rs.getLong("IDCARTA");
  				String nombreCarta = rs.getString("NOMBRE");
  				// getBoolean maps 0 and SQL NULL to false and any other number to true.
  				Boolean expediente = rs.getBoolean("EXPEDIENTE");
  				
  				DatosCartaVO carta = new DatosCartaVO();
  				carta.setIdCarta(idCarta);
  				carta.setNombre(new StringBuffer(nombreCarta));
  				carta.setExpediente(expediente);
  				
  				cartas.add(carta);
  			}
  			
  			
  		}
  		catch (Exception e) {
  			logger.error("--> Error al cargar las cartas que existen para un tipo y año concretos");
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return cartas;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener los datos de las notificaciones internas pertenecientes a una
	 * denominaci&oacute;n y un a&ntilde;o determinados.
	 * </span></p>
	 * @param idTipoModelo Identificador del tipo de modelo
	 * @param anyo A&ntilde;o
	 * @param idCentro Identificador del centro
	 * @return Datos de las notificaciones internas
	 */
	
	public ArrayList<DatosCartaVO> cargarNotifInternas(int idTipoModelo, long anyo, long idCentro) {
		
		// Runs the query of cargarCartas with document type 1, the same value that
		// buscarNotifInternasGeneradas and buscarNotifInternasNoGestionadas filter on. The
		// EXPEDIENTE flag is copied in the same way.
		StringBuffer consulta;
		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		ArrayList<DatosCartaVO> cartas = new ArrayList<DatosCartaVO>();
  		
  		try {
  			// Conexion a la BB.DD.
    		conexion = Conexiones.conectar();    		
    			
    		// Busqueda de las notificaciones internas
			consulta = new StringBuffer();						
			consulta.append(" SELECT * ");
			consulta.append(" FROM carta car, plantillacarta pla_car ");
			consulta.append(", funcionescartas fun_car ");
			consulta.append(" WHERE pla_car.idplantilla = car.idplantilla ");
			consulta.append(" AND pla_car.idfuncion = fun_car.idfuncion ");
			consulta.append(" AND pla_car.idcentro = ? ");
			consulta.append(" AND fun_car.id_tipomodelo = ? ");
			consulta.append(" AND car.anyo = ? ");
			consulta.append(" AND car.id_tipo_documento = ? ");
			consulta.append("ORDER BY car.nombre ASC ");	
  			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCentro);
			sentencia.setInt(2, idTipoModelo);
			sentencia.setLong(3, anyo);
			sentencia.setInt(4, 1);
  			rs = sentencia.executeQuery();
  			
  			// Recorrer la consulta para ir obteniendo los distintos VO
  			while (rs.next()){
  				
  				Long idCarta = rs.getLong("IDCARTA");
  				String nombreCarta = rs.getString("NOMBRE");
  				Boolean expediente = rs.getBoolean("EXPEDIENTE");
  				
  				DatosCartaVO carta = new DatosCartaVO();
  				carta.setIdCarta(idCarta);
  				carta.setNombre(new StringBuffer(nombreCarta));
  				carta.setExpediente(expediente);
  				
  				cartas.add(carta);
  			}
  			
  			
  		}
  		catch (Exception e) {
  			logger.error("--> Error al cargar las cartas que existen para un tipo y año concretos");
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return cartas;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener los datos de las comunicaciones pertenecientes a una
	 * denominaci&oacute;n y un a&ntilde;o determinados.
	 * </span></p>
	 * @param idTipoModelo Identificador del tipo de modelo
	 * @param anyo A&ntilde;o
	 * @param idCentro Identificador del centro
	 * @return comunicaciones
	 */
	
	public ArrayList<DatosCartaVO> cargarComunicaciones(int idTipoModelo, long anyo, long idCentro) {
		
		// Runs the same query with document type 2. Unlike its two siblings, it never reads
		// EXPEDIENTE, so that field is not set on these VOs.
		StringBuffer consulta;
		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;
  		ArrayList<DatosCartaVO> cartas = new ArrayList<DatosCartaVO>();
  		
  		try {
  			conexion = Conexiones.conectar();    		
    			
    		// Busqueda de las comunicaciones
			consulta = new StringBuffer();						
			consulta.append(" SELECT * ");
			consulta.append(" FROM carta car, plantillacarta pla_car ");
			consulta.append(", funcionescartas fun_car ");
			consulta.append(" WHERE pla_car.idplantilla = car.idplantilla ");
			consulta.append(" AND pla_car.idfuncion = fun_car.idfuncion ");
			consulta.append(" AND pla_car.idcentro = ? ");
			consulta.append(" AND fun_car.id_tipomodelo = ? ");
			consulta.append(" AND car.anyo = ? ");
			consulta.append(" AND car.id_tipo_documento = ? ");
			consulta.append("ORDER BY car.nombre ASC ");	
  			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCentro);
			sentencia.setInt(2, idTipoModelo);
			sentencia.setLong(3, anyo);
			sentencia.setInt(4, 2);
  			rs = sentencia.executeQuery();
  			
  			// Recorrer la consulta para ir obteniendo los distintos VO
  			while (rs.next()){
  				
  				Long idCarta = rs.getLong("IDCARTA");
  				String nombreCarta = rs.getString("NOMBRE");
  				
  				DatosCartaVO carta = new DatosCartaVO();
  				carta.setIdCarta(idCarta);
  				carta.setNombre(new StringBuffer(nombreCarta));
  				
  				cartas.add(carta);
  			}
  			
  			
  		}
  		catch (Exception e) {
  			logger.error("--> Error al cargar las comunicaciones que existen para un tipo y año concretos");
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return cartas;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener las cartas que se han generado pero todavía no se han enviado
	 * </span></p>
	 * @param idCarta Identificador de carta
	 * @return Cartas pendientes de envio
	 */
	
	public ArrayList<InfoCartaGeneradaVO> buscarCartasPendEnvio (Long idCarta){
		
		// Returns the pending letters of idCarta whose carta has document type 0, ordered by
		// idanual, on a connection of its own. Errors are logged, and the rows read so far are
		// returned.
		StringBuffer consulta;
  		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;  		
  		ArrayList<InfoCartaGeneradaVO> cartas = new ArrayList<InfoCartaGeneradaVO>();
  		InfoCartaGeneradaVO carta;
  		
  		try {  	
  			conexion = Conexiones.conectar();
  			
			consulta = new StringBuffer();
			consulta.append(" SELECT   alm_car.*, sol.idanual ");
			consulta.append(" FROM almacencartas alm_car, solicita sol, carta car ");
			consulta.append(" WHERE alm_car.id_solicita = sol.id_solicita ");
			consulta.append(" AND alm_car.idcarta = ? ");
			consulta.append(" AND car.idcarta = alm_car.idcarta ");
			consulta.append(" AND car.id_tipo_documento = ? ");
			consulta.append(" AND alm_car.fechaenvio IS NULL ");
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			sentencia.setInt(2, 0);
  			rs = sentencia.executeQuery();  			
  			
  			while (rs.next()) {
  				
  				Long idAnual = rs.getLong("IDANUAL");
  				Long idCartaAlmacen = rs.getLong("ID_CARTAALMACEN");
  				Long idSolicita = rs.getLong("ID_SOLICITA");
  				String nombreSol = rs.getString("NOMBRESOLICITANTE");  				
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
				// A row without numexpediente yields 0 here, because getLong maps NULL to 0.
				Long numExpediente = rs.getLong("NUMEXPEDIENTE"); 				  				
  				  				
  				carta = new InfoCartaGeneradaVO ();				
  				carta.setIdAnual(idAnual);				
  				carta.setIdCartaAlmacen(idCartaAlmacen);
  				carta.setIdSolicita(idSolicita);  				
  				carta.setFechaGeneracion(fechaGeneracion);
  				carta.setNombreSolicitante(new StringBuffer(nombreSol));
  				carta.setNumExpediente(numExpediente);
  				  				  				
  				cartas.add(carta);
  			}
  			  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al buscar las cartas pendientes de envio");
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return cartas;
	}
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener las notificaciones internas que se han generado
	 * </span></p>
	 * @param idCarta identificador carta
	 * @return Notificaciones internas
	 */
	
	public ArrayList<InfoCartaGeneradaVO> buscarNotifInternasGeneradas (Long idCarta){
		
		// Returns every stored letter of idCarta with document type 1, sent or not, on its own
		// connection. Errors are logged, and the partial list is returned.
		StringBuffer consulta;
  		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;  		
  		ArrayList<InfoCartaGeneradaVO> cartas = new ArrayList<InfoCartaGeneradaVO>();
  		InfoCartaGeneradaVO carta = null;
  		
  		try {  	
  			conexion = Conexiones.conectar();
  			
			consulta = new StringBuffer();
			consulta.append(" SELECT   alm_car.*, sol.idanual ");
			consulta.append(" FROM almacencartas alm_car, solicita sol, carta car ");
			consulta.append(" WHERE alm_car.id_solicita = sol.id_solicita ");
			consulta.append(" AND alm_car.idcarta = ? ");
			consulta.append(" AND car.idcarta = alm_car.idcarta ");
			consulta.append(" AND car.id_tipo_documento = ? ");			 
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			sentencia.setInt(2, 1);
			
  			rs = sentencia.executeQuery();
  			
  			
  			while (rs.next()) {
  				
  				carta = new InfoCartaGeneradaVO ();
  				
  				Long idAnual = rs.getLong("IDANUAL");
  				Long idCartaAlmacen = rs.getLong("ID_CARTAALMACEN");
  				Long idSolicita = rs.getLong("ID_SOLICITA");
  				String nombreSol = rs.getString("NOMBRESOLICITANTE");  				
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
  				// The send date is set only when the column has one, so a null fechaEnvio on the
  				// VO means the letter is still pending.
  				if (rs.getTimestamp("FECHAENVIO") != null) {
  					Date fechaEnvio = new Date(rs.getTimestamp("FECHAENVIO").getTime());
  					carta.setFechaEnvio(fechaEnvio);
  				}
				Long numExpediente = rs.getLong("NUMEXPEDIENTE"); 				  				
  				  				
  				  				
  				carta.setIdAnual(idAnual);				
  				carta.setIdCartaAlmacen(idCartaAlmacen);
  				carta.setIdSolicita(idSolicita);  				
  				carta.setFechaGeneracion(fechaGeneracion);
  				carta.setNombreSolicitante(new StringBuffer(nombreSol));
  				carta.setNumExpediente(numExpediente);
  				  				 				  				
  				cartas.add(carta);
  			}
  			  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error en el metodo buscarNotifInternasGeneradas() de la clase " + getClass().getName());
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return cartas;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener las notificaciones internas que se han generado pero no han sido
	 * gestionadas
	 * </span></p>
	 * @param idCarta idCarta
	 * @return Notificaciones internas no gestionadas
	 */
	
	
	public ArrayList<InfoCartaGeneradaVO> buscarNotifInternasNoGestionadas (Long idCarta){
		
		// Runs the same query as buscarNotifInternasGeneradas, limited to rows without fechaenvio.
		// For these documents, that date is filled in by marcarNotInternasGestionadas and
		// marcarNotIntSeleccGestionadas and cleared again by desmarcarNotIntSeleccGestionadas.
		StringBuffer consulta;
  		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;  		
  		ArrayList<InfoCartaGeneradaVO> cartas = new ArrayList<InfoCartaGeneradaVO>();
  		InfoCartaGeneradaVO carta = null;
  		
  		try {  	
  			conexion = Conexiones.conectar();
  			
			consulta = new StringBuffer();
			consulta.append(" SELECT   alm_car.*, sol.idanual ");
			consulta.append(" FROM almacencartas alm_car, solicita sol, carta car ");
			consulta.append(" WHERE alm_car.id_solicita = sol.id_solicita ");
			consulta.append(" AND alm_car.idcarta = ? ");
			consulta.append(" AND car.idcarta = alm_car.idcarta ");
			consulta.append(" AND alm_car.fechaenvio IS NULL ");
			consulta.append(" AND car.id_tipo_documento = ? ");			 
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			sentencia.setInt(2, 1);
			
  			rs = sentencia.executeQuery();
  			
  			
  			while (rs.next()) {
  				
  				carta = new InfoCartaGeneradaVO ();
  				
  				Long idAnual = rs.getLong("IDANUAL");
  				Long idCartaAlmacen = rs.getLong("ID_CARTAALMACEN");
  				Long idSolicita = rs.getLong("ID_SOLICITA");
  				String nombreSol = rs.getString("NOMBRESOLICITANTE");  				
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
				Long numExpediente = rs.getLong("NUMEXPEDIENTE"); 				  				
  				  				
  				  				
  				carta.setIdAnual(idAnual);				
  				carta.setIdCartaAlmacen(idCartaAlmacen);
  				carta.setIdSolicita(idSolicita);  				
  				carta.setFechaGeneracion(fechaGeneracion);
  				carta.setNombreSolicitante(new StringBuffer(nombreSol));
  				carta.setNumExpediente(numExpediente);
  				  				 				  				
  				cartas.add(carta);
  			}
  			  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error en el metodo buscarNotifInternasNoGestionadas() de la clase " + getClass().getName());
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return cartas;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener las comunicaciones generadas
	 * </span></p>
	 * @param idCarta idCarta
	 * @return comunicaciones
	 */
	
	public ArrayList<InfoCartaGeneradaVO> buscarComunicacionesGeneradas (Long idCarta){
		
		// Builds the same shape of list as buscarNotifInternasGeneradas, for document type 2. It
		// returns all rows of the carta, with fechaEnvio set only where the column has a value.
		StringBuffer consulta;
  		Connection conexion = null;
  		PreparedStatement sentencia = null;
  		ResultSet rs;  		
  		ArrayList<InfoCartaGeneradaVO> cartas = new ArrayList<InfoCartaGeneradaVO>();
  		InfoCartaGeneradaVO carta = null;
  		
  		try {  	
  			conexion = Conexiones.conectar();
  			
			consulta = new StringBuffer();
			consulta.append(" SELECT   alm_car.*, sol.idanual ");
			consulta.append(" FROM almacencartas alm_car, solicita sol, carta car ");
			consulta.append(" WHERE alm_car.id_solicita = sol.id_solicita ");
			consulta.append(" AND alm_car.idcarta = ? ");
			consulta.append(" AND car.idcarta = alm_car.idcarta ");
			consulta.append(" AND car.id_tipo_documento = ? ");			 
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			// Tipo de documento de las comunicaciones
			sentencia.setInt(2, 2);
			
  			rs = sentencia.executeQuery();
  			
  			
  			while (rs.next()) {
  				
  				carta = new InfoCartaGeneradaVO ();
  				
  				Long idAnual = rs.getLong("IDANUAL");
  				Long idCartaAlmacen = rs.getLong("ID_CARTAALMACEN");
  				Long idSolicita = rs.getLong("ID_SOLICITA");
  				String nombreSol = rs.getString("NOMBRESOLICITANTE");  				
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
  				if (rs.getTimestamp("FECHAENVIO") != null) {
  					Date fechaEnvio = new Date(rs.getTimestamp("FECHAENVIO").getTime());
  					carta.setFechaEnvio(fechaEnvio);
  				}
  				
				Long numExpediente = rs.getLong("NUMEXPEDIENTE"); 				  				
  				  				
  				  				
  				carta.setIdAnual(idAnual);				
  				carta.setIdCartaAlmacen(idCartaAlmacen);
  				carta.setIdSolicita(idSolicita);  				
  				carta.setFechaGeneracion(fechaGeneracion);
  				carta.setNombreSolicitante(new StringBuffer(nombreSol));
  				carta.setNumExpediente(numExpediente);
  				  				 				  				
  				cartas.add(carta);
  			}
  			  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error en el metodo buscarComunicacionesGeneradas() de la clase " + getClass().getName());
    		logger.error(e.getMessage());
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia); 	
  		}
  		return cartas;
	}
	
	
	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para buscar las cartas que se han enviado
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @return Lista de cartas enviadas
	 * @exception Exception sql
	 */
	
	public ArrayList<InfoCartaGeneradaVO> buscarCartasEnviadas (Connection conexion, Long idCarta) throws Exception{
		
		// Returns the letters of idCarta that have already been sent, ordered by idanual, on the
		// caller's connection. Both the result set and the statement are closed in finally.
		StringBuffer consulta;  		
  		PreparedStatement sentencia = null;
  		ResultSet rs = null;  		
  		ArrayList<InfoCartaGeneradaVO> cartas = new ArrayList<InfoCartaGeneradaVO>();
  		InfoCartaGeneradaVO carta;
  		
  		try {  	  			
			consulta = new StringBuffer();
			consulta.append(" SELECT alm_car.*, sol.idanual ");
			consulta.append(" FROM almacencartas alm_car, solicita sol ");
			consulta.append(" WHERE alm_car.id_solicita = sol.id_solicita ");
			consulta.append(" AND alm_car.idcarta = ? AND alm_car.fechaenvio IS NOT NULL ");			 
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			
  			rs = sentencia.executeQuery();
  			
  			while (rs.next()) {
  				
  				Long idAnual = rs.getLong("IDANUAL");
  				Long idCartaAlmacen = rs.getLong("ID_CARTAALMACEN");
  				Long idSolicita = rs.getLong("ID_SOLICITA");
  				String nombreSol = rs.getString("NOMBRESOLICITANTE");  				
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
  				// The WHERE clause requires fechaenvio IS NOT NULL, so every row has a send date;
  				// that is why it is read here without the null check used elsewhere.
  				Date fechaEnvio = new Date(rs.getTimestamp("FECHAENVIO").getTime());
				Long numExpediente = rs.getLong("NUMEXPEDIENTE"); 				  				
  				  				
  				carta = new InfoCartaGeneradaVO ();				
  				carta.setIdAnual(idAnual);				
  				carta.setIdCartaAlmacen(idCartaAlmacen);
  				carta.setIdSolicita(idSolicita);  				
  				carta.setFechaGeneracion(fechaGeneracion);
  				carta.setNombreSolicitante(new StringBuffer(nombreSol));
  				carta.setNumExpediente(numExpediente);
  				carta.setFechaEnvio(fechaEnvio);
  				  				  				
  				cartas.add(carta);
  			}
  			  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al buscar las cartas enviadas");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (rs != null) rs.close();
  			if (sentencia != null) sentencia.close();  			
  		}
  		return cartas;
	}

		
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para marcar como enviadas las cartas pendientes de una carta, asoci&aacute;ndolas a un paquete
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @param idPaquete idPaquete
	 * @exception Exception SQL
	 */
	
	public void marcarEnviadas(Connection conexion, long idCarta, long idPaquete) throws Exception {
		
		// Stamps every pending letter of idCarta with the send time and the given package id in a
		// single UPDATE. The fechaenvio IS NULL condition keeps already sent letters on their
		// original date and package. Calling it twice therefore only affects letters generated in
		// between. Nothing is committed here.
		StringBuffer consulta;  		
  		PreparedStatement sentencia = null;
  		
  		try {  	  			
			consulta = new StringBuffer();
			consulta.append(" UPDATE almacencartas alm_car ");
			// SYSDATE comes from the database server, so the stamp does not depend on the
			// application host's clock.
			consulta.append("SET  alm_car.fechaenvio = SYSDATE, alm_car.id_paquete = ? ");
			consulta.append("WHERE  alm_car.idcarta = ? ");
			consulta.append("AND alm_car.fechaenvio IS NULL");
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idPaquete);
			sentencia.setLong(2, idCarta);
  			sentencia.executeUpdate();
  			  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al marcar las cartas como enviadas");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (sentencia != null) sentencia.close();
  			
  		}
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para marcar como enviadas las cartas seleccionadas, asoci&aacute;ndolas a un paquete
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @param idCartaAlmacen idCartaAlmacen 
	 * @param idPaquete idPaquete
	 * @exception Exception SQL
	 */
	
	public void marcarCartaEnviada(Connection conexion, long idCarta, String idCartaAlmacen, long idPaquete)throws Exception {
		
		// Runs the same update as marcarEnviadas, restricted to the ids listed in idCartaAlmacen.
		// For "4,9" the package is bound at 1, the carta at 2, and ids 4 and 9 at 3 and 4. Listed
		// ids that belong to another carta or are already sent are left untouched by the WHERE
		// clause.
		StringBuffer consulta;  		
  		PreparedStatement sentencia = null;
  		
  		try {  	  			
			consulta = new StringBuffer();
			consulta.append(" UPDATE almacencartas alm_car ");
			List<Long> ids = parsearIds(idCartaAlmacen);
			consulta.append("SET  alm_car.fechaenvio = SYSDATE, alm_car.id_paquete = ?  ");
			consulta.append("WHERE  alm_car.idcarta = ? AND alm_car.id_cartaalmacen in (" + marcadores(ids.size()) + ")");
			consulta.append("AND alm_car.fechaenvio IS NULL");
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idPaquete);
			sentencia.setLong(2, idCarta);
			asignarIds(sentencia, 3, ids);
  			sentencia.executeUpdate();
 
  		}
  		catch (Exception e) {
  			logger.error("--> Error al marcar una carta como enviada");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {  			
  			if (sentencia != null) sentencia.close(); 			
  		}
	}	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para eliminar de la tabla almacencartas las cartas seleccionadas
	 * </span></p>
	 * @param conn conexion
	 * @param idCartasSeleccionadas idCartasSeleccionadas
	 * @return int rowsUpdated
	 * @exception Exception sql
	 */
	
	public int eliminarAlmacenCarta(Connection conn, String idCartasSeleccionadas) throws Exception{
		
		
		// Deletes the listed almacencartas rows by id only, without checking their carta or send
		// state, and returns the number of rows deleted. Nothing is committed here.
		StringBuffer consulta;  		
  		PreparedStatement sentencia = null;
  		
  		try {  	  			
			consulta = new StringBuffer();
			List<Long> ids = parsearIds(idCartasSeleccionadas);
			consulta.append(" DELETE FROM almacencartas ");
			consulta.append(" WHERE id_cartaalmacen in (" + marcadores(ids.size()) + ")");			
			sentencia = conn.prepareStatement(consulta.toString());
			asignarIds(sentencia, 1, ids);
			return sentencia.executeUpdate();
 
  		}
  		catch (Exception e) {
  			logger.error("--> Error al eliminar las cartas seleccionadas");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (sentencia != null) sentencia.close();
  		}
  	
	}
	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para eliminar de la tabla solicitudesexpedientescartas las solicitudes procesadas de las cartas seleccionadas
	 * </span></p>
	 * @param conn conexion
	 * @param idCarta idCarta
	 * @param idCartasSeleccionadas idCartasSeleccionadas
	 * @return int rowsUpdated
	 * @exception Exception sql
	 */
	
	public int eliminarSolicitudesProcesadas(Connection conn, Long idCarta, String idCartasSeleccionadas) throws Exception {
		
		
		// Deletes the solicitudesexpedientescartas rows that link idCarta to the listed almacen
		// ids and returns how many were removed. The carta is bound at 1 and the ids from 2
		// onward.
		StringBuffer consulta;  		
  		PreparedStatement sentencia = null;
  		
  		try {  	  			
			consulta = new StringBuffer();
			List<Long> ids = parsearIds(idCartasSeleccionadas);
			consulta.append(" DELETE FROM solicitudesexpedientescartas ");
			consulta.append(" WHERE idcarta = ? AND id_cartaalmacen in (" + marcadores(ids.size()) + ")");			
			sentencia = conn.prepareStatement(consulta.toString());
			sentencia.setLong(1,idCarta);
			asignarIds(sentencia, 2, ids);
			return sentencia.executeUpdate();
 
  		}
  		catch (Exception e) {
  			logger.error("--> Error al eliminar las cartas seleccionadas");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (sentencia != null) sentencia.close();
  		}
		
	}
	
	
	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para actualizar el pdf de la lista de correos, cre&aacute;ndolo si no existe
	 * </span></p>
	 * @param idCarta Identificador de carta
	 * @param idInformeCorreo Identificador del informe de correos
	 * @param pdfListaCorreos pdf
	 */
	
	public void updateFichListaCorreo(Long idCarta, long idInformeCorreo, byte[] pdfListaCorreos) {
		
		// Stores pdfListaCorreos as the PDF_LISTA_CORREO blob of the LISTACORREOSCARTAS row for
		// idCarta and idInformeCorreo, inserting that row first when it is missing. It runs its
		// own transaction and locks the row with SELECT FOR UPDATE so a writable LOB locator can
		// be obtained. Errors are logged, rolled back through deshacer and swallowed, so callers
		// get no signal that the PDF was not saved.
		Connection conexion = null;		
  		PreparedStatement sentencia = null;
  		StringBuffer consulta;
  		ResultSet rs;
  		
  		try {
  			
  			conexion = Conexiones.conectar();
  			// Autocommit is switched off so that the lock, the optional insert and the blob write
  			// form one transaction. With autocommit on, the FOR UPDATE lock would not be held
  			// while the blob is written.
  			conexion.setAutoCommit(false);
  			
  			// Bloquear el registro de la lista de correos para actualizar su PDF
  			consulta = new StringBuffer();
  			consulta.append(" SELECT * ");
			consulta.append(" FROM LISTACORREOSCARTAS ");
			consulta.append(" WHERE IDCARTA = ? AND ID_INFORME_CORREOS = ? FOR UPDATE");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			sentencia.setLong(2, idInformeCorreo);
			rs = sentencia.executeQuery();
  			
			// When the row exists, its blob is overwritten from the first byte in 10 KiB chunks.
			if (rs.next()) {
				Blob blob = rs.getBlob("PDF_LISTA_CORREO");
				OutputStream blobOutputStream = ((BLOB)blob).getBinaryOutputStream();					
				InputStream byteInputFile = new ByteArrayInputStream(pdfListaCorreos);
				byte[] buffer = new byte[10 * 1024];
				int nread = 0;
													
					while ((nread = byteInputFile.read( buffer )) != -1)
					{
						blobOutputStream.write(buffer,0,nread);
					}
					byteInputFile.close();
					blobOutputStream.close();
					// Truncating to the new length drops the tail of a longer previous PDF.
					// Without it, replacing a 50,000 byte list with a 30,000 byte one would leave
					// 20,000 old bytes after the new content.
					blob.truncate(pdfListaCorreos.length);
			}
			else {
				// When there is no row yet, one is inserted with EMPTY_BLOB(), because a LOB has
				// to exist before the driver can return a locator to write into.
				StringBuffer insert = new StringBuffer();
				insert.append(" INSERT INTO");
				insert.append(" LISTACORREOSCARTAS (IDCARTA, ID_INFORME_CORREOS, PDF_LISTA_CORREO)");
				insert.append(" VALUES ( ?, ?, EMPTY_BLOB())");	
				
				// The SELECT statement is closed before its variable is reused for the insert, and
				// again before the locked SELECT runs a second time. This leaves only the last
				// statement for desconectar to close.
				sentencia.close();
				sentencia = conexion.prepareStatement(insert.toString());
				sentencia.setLong(1, idCarta);
				sentencia.setLong(2, idInformeCorreo);
				sentencia.executeUpdate();
				
				
				sentencia.close();
				// Running the FOR UPDATE query again locks the freshly inserted row and returns
				// its empty blob. That blob needs no truncate, because it started with no content.
				sentencia = conexion.prepareStatement(consulta.toString());
				sentencia.setLong(1, idCarta);
				sentencia.setLong(2, idInformeCorreo);
				rs = sentencia.executeQuery();
				if (rs.next()) {
					Blob blob = rs.getBlob("PDF_LISTA_CORREO");
					OutputStream blobOutputStream = ((BLOB)blob).getBinaryOutputStream();					
					InputStream byteInputFile = new ByteArrayInputStream(pdfListaCorreos);
					byte[] buffer = new byte[10 * 1024];
					int nread = 0;
														
						while ((nread = byteInputFile.read( buffer )) != -1)
						{
							blobOutputStream.write(buffer,0,nread);
						}
						byteInputFile.close();
						blobOutputStream.close();
				}
				
			}
			

  			
  			// The commit covers the insert and the blob write together, and autocommit is then
  			// restored before the connection goes to desconectar.
  			conexion.commit();   			
   			conexion.setAutoCommit(true);
  			
  		}
  		catch (SQLException sqle) {
  			logger.error("--> Error SQL al intentar actualizar el PDF de la lista de correos de las cartas");
    		logger.error(sqle.getMessage());
    		// deshacer undoes a partly finished insert or write, and the return skips the commit.
    		// The finally block still hands the connection and statement to desconectar.
    		deshacer(conexion);
    		return;
  		}
  		catch (Exception e) {
  			logger.error(e.getMessage());
  			deshacer(conexion);
    		return;  			
  		}
  		finally {
  			Conexiones.desconectar(conexion, sentencia);
  		}
  		
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener en un &uacute;nico fichero el conjunto de cartas que forman un paquete
	 * </span></p>
	 * @param conexion conexion
	 * @param idPaquete idPaquete
	 * @return Cartas
	 * @exception Exception SQL
	 */
	
	public byte[] getFichCartasPaquete(Connection conexion, Long idPaquete) throws Exception {
		
		// Collects the blob streams of every letter assigned to idPaquete, ordered by idanual, and
		// passes them to PegarPDF.pegarFicheros, whose byte array is returned. The streams are
		// consumed before finally closes the result set and statement. A package with no letters
		// passes an empty list.
		PreparedStatement sentencia = null;
		StringBuffer consulta;
		ResultSet rs = null;
		byte[] fichero = null;
		ArrayList listaFicheros = new ArrayList();
		
		try {					
			consulta = new StringBuffer();
			consulta.append(" select alm.cartapdf ");
			consulta.append(" from almacencartas alm , solicita sol ");			 
			consulta.append(" WHERE alm.id_solicita = sol.id_solicita ");			
			consulta.append(" and alm.id_paquete = ?");			
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idPaquete);
			rs = sentencia.executeQuery();
			
			while (rs.next()){
				Blob blobFich = rs.getBlob("cartapdf");				
				listaFicheros.add(blobFich.getBinaryStream());	
			}			
					
			fichero = PegarPDF.pegarFicheros(listaFicheros);
			
						
		}
		catch (Exception e) {
			logger.error("--> Error obteniendo las cartas de un paquete");
			logger.error(e.getMessage());
			throw e;
		}
		finally {
			if (rs != null) rs.close(); 
			if (sentencia != null) sentencia.close();			
		}	
		
		
		return fichero;
		
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener las cartas de un paquete
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @param idPaquete idPaquete
	 * @return Cartas del paquete dado
	 * @exception Exception  SQL
	 */
	
	public ArrayList<InfoCartaGeneradaVO> getCartasPaquete(Connection conexion,  Long idCarta, Long idPaquete) throws Exception {
		
		// Returns the sent letters of idCarta that were stamped with idPaquete, ordered by idanual
		// and including their NCC, on the caller's connection.
		PreparedStatement sentencia = null;
		StringBuffer consulta;
		ResultSet rs = null;
		ArrayList<InfoCartaGeneradaVO> cartas = new ArrayList<InfoCartaGeneradaVO>();
		InfoCartaGeneradaVO carta = null;
		
		try {
					
			consulta = new StringBuffer();
			consulta.append(" SELECT alm_car.*, sol.idanual ");
			consulta.append(" FROM almacencartas alm_car, solicita sol ");
			consulta.append(" WHERE alm_car.id_solicita = sol.id_solicita ");
			consulta.append(" AND alm_car.idcarta = ? AND alm_car.id_paquete = ? ");
			consulta.append(" AND alm_car.fechaenvio IS NOT NULL ");
			consulta.append(" ORDER BY sol.idanual ASC");
			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			sentencia.setLong(2, idPaquete);
			rs = sentencia.executeQuery();
			
			
				
			while (rs.next()) {
				
				Long idAnual = rs.getLong("IDANUAL");
  				Long idCartaAlmacen = rs.getLong("ID_CARTAALMACEN");
  				Long idSolicita = rs.getLong("ID_SOLICITA");
  				String nombreSol = rs.getString("NOMBRESOLICITANTE");  				
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
  				Date fechaEnvio = new Date(rs.getTimestamp("FECHAENVIO").getTime());
				Long numExpediente = rs.getLong("NUMEXPEDIENTE"); 				  				
				String ncc = rs.getString("NCC");				
  				  				
  				carta = new InfoCartaGeneradaVO ();				
  				carta.setIdAnual(idAnual);
  				carta.setNcc(ncc);
  				carta.setIdCartaAlmacen(idCartaAlmacen);
  				carta.setIdSolicita(idSolicita);
  				// The package id on each VO is the argument, not a value read back from the row;
  				// the WHERE clause guarantees the two are equal.
  				carta.setIdPaquete(idPaquete);
  				carta.setFechaGeneracion(fechaGeneracion);
  				carta.setNombreSolicitante(new StringBuffer(nombreSol));
  				carta.setNumExpediente(numExpediente);  				
  				carta.setFechaEnvio(fechaEnvio);
  				cartas.add(carta);
								
								
			}			
			
		}
		catch (Exception e) {
			logger.error("--> Error al obtener las cartas de un paquete");
			logger.error(e.getMessage());			
			throw e;
		}
		finally {
			if (rs != null) rs.close(); 
			if (sentencia != null) sentencia.close();			
		}		
		
		return cartas;
		
	}	
	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para marcar como gestionadas las notificaciones internas pendientes de una carta
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @exception Exception sql
	 */
	
	public void marcarNotInternasGestionadas(Connection conexion, long idCarta) throws Exception {
		
		// Marks every pending row of idCarta as handled by setting fechaenvio to SYSDATE. Unlike
		// marcarEnviadas, it leaves id_paquete unchanged. Rows that already have a date keep it,
		// and nothing is committed here.
		StringBuffer consulta;  		
  		PreparedStatement sentencia = null;
  		
  		try {  	  			
			consulta = new StringBuffer();
			consulta.append(" UPDATE almacencartas alm_car ");
			consulta.append("SET  alm_car.fechaenvio = SYSDATE ");
			consulta.append("WHERE  alm_car.idcarta = ? ");
			consulta.append("AND alm_car.fechaenvio IS NULL");
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
  			sentencia.executeUpdate();
  			  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al marcar las notificaciones internas como gestionadas");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (sentencia != null) sentencia.close();
  			
  		}
		
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para marcar como gestionadas las notificaciones internas seleccionadas
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @param idCartaAlmacen idCartaAlmacen 
	 * @exception Exception sql
	 */
	
	public void marcarNotIntSeleccGestionadas(Connection conexion, long idCarta, String idCartaAlmacen) throws Exception {
		
		// Runs the same update as marcarNotInternasGestionadas, restricted to the listed almacen
		// ids. idCarta is bound at 1 and the ids from 2 onward.
		StringBuffer consulta;  		
  		PreparedStatement sentencia = null;
  		
  		try {  	  			
			consulta = new StringBuffer();
			consulta.append(" UPDATE almacencartas alm_car ");
			List<Long> ids = parsearIds(idCartaAlmacen);
			consulta.append("SET  alm_car.fechaenvio = SYSDATE ");
			consulta.append("WHERE  alm_car.idcarta = ? AND alm_car.id_cartaalmacen in (" + marcadores(ids.size()) + ")");			
			consulta.append("AND alm_car.fechaenvio IS NULL");
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			asignarIds(sentencia, 2, ids);
  			sentencia.executeUpdate();
  			  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al marcar las notificaciones seleccionadas como gestionadas");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (sentencia != null) sentencia.close();  			
  		}
		
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para desmarcar como gestionadas las notificaciones internas seleccionadas
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @param idCartaAlmacen idCartaAlmacen 
	 * @exception Exception sql
	 */
	
	public void desmarcarNotIntSeleccGestionadas(Connection conexion, long idCarta, String idCartaAlmacen) throws Exception {
		
		// Reverses marcarNotIntSeleccGestionadas by clearing fechaenvio on the listed rows of
		// idCarta, which returns them to pending. There is no fechaenvio condition, so every
		// listed row of the carta is cleared. id_paquete is not touched.
		StringBuffer consulta;  		
  		PreparedStatement sentencia = null;
  		
  		try {  	  			
			consulta = new StringBuffer();
			consulta.append(" UPDATE almacencartas alm_car ");
			List<Long> ids = parsearIds(idCartaAlmacen);
			consulta.append("SET  alm_car.fechaenvio = NULL ");
			consulta.append("WHERE  alm_car.idcarta = ? AND alm_car.id_cartaalmacen in (" + marcadores(ids.size()) + ")");			
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setLong(1, idCarta);
			asignarIds(sentencia, 2, ids);
  			sentencia.executeUpdate();
  			  			                                   		    		
  		}
  		catch (Exception e) {
  			logger.error("--> Error al marcar las notificaciones seleccionadas como gestionadas");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (sentencia != null) sentencia.close();  			
  		}
		
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener las cartas de una determinada solicitud
	 * </span></p>
	 * @param conexion conexion
	 * @param idSolicita id solicita
	 * @return ArrayList con las solicitudes
	 * @exception Exception  sql
	 */
	
	public ArrayList<InfoCartaGeneradaVO> getCartasBySolicitud (Connection conexion, int idSolicita) throws Exception {
		
		// Lists the stored letters of one application whose function has expediente = 0, meaning
		// letters tied directly to id_solicita, ordered by letter name. Only the dates, the letter
		// name and the almacen id are copied, and fechaEnvio stays unset for pending letters.
		PreparedStatement sentencia = null;
		ArrayList<InfoCartaGeneradaVO> listaCartas = new ArrayList<InfoCartaGeneradaVO>();
  		ResultSet rs = null;
  		StringBuffer consulta; 		
  		
  		try {
  			  			
  			consulta = new StringBuffer();
  			// DISTINCT applies to the whole selected row, not only to idcarta. Because the row
  			// includes id_cartaalmacen, each stored letter still appears once.
  			consulta.append(" SELECT DISTINCT (alm_car.idcarta), fun_car.EXPEDIENTE,  car.*, alm_car.id_cartaalmacen ");
  			consulta.append(" , alm_car.fechageneracion, alm_car.fechaenvio ");
  			consulta.append(" FROM almacencartas alm_car, "); 
  			consulta.append(" carta car, ");
  			consulta.append(" plantillacarta pla_car, ");
  			consulta.append(" funcionescartas fun_car ");  			
  			consulta.append(" WHERE alm_car.idcarta = car.idcarta ");
  			consulta.append(" AND alm_car.id_solicita = ? "); 			 
  			consulta.append(" AND pla_car.idplantilla = car.idplantilla "); 			
  			consulta.append(" AND fun_car.idfuncion = pla_car.idfuncion "); 			
  			consulta.append(" AND fun_car.expediente = 0 ");   			 			 
  			consulta.append(" ORDER BY car.nombre ");
  			
  			sentencia = conexion.prepareStatement(consulta.toString());
  			sentencia.setLong(1, idSolicita);
  			rs = sentencia.executeQuery();
  			
  			while (rs.next())
  			{
  				InfoCartaGeneradaVO carta = new InfoCartaGeneradaVO();  				 				 				 	  	
  				
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
  				Date fechaEnvio = null;
  				if (rs.getTimestamp("FECHAENVIO") != null){
  					fechaEnvio = new Date(rs.getTimestamp("FECHAENVIO").getTime());
  					carta.setFechaEnvio(fechaEnvio);
  				}
  				String nombreCarta = rs.getString("NOMBRE");
  				Long idCartaAlmacen = rs.getLong("ID_CARTAALMACEN");
  				
  				carta.setIdSolicita(idSolicita);
  				carta.setFechaGeneracion(fechaGeneracion);  				
  				carta.setNombreCarta(nombreCarta);
  				carta.setIdCartaAlmacen(idCartaAlmacen);  				
  				
  				listaCartas.add(carta);
  				
  			}
  			  			
  		}
  		catch (Exception e)
		{
			logger.error("--> ERROR en el metodo getCartasBySolicitud() de la clase "+this.getClass().getName());
			logger.error(e.getMessage());
			throw e;
		}
		finally
		{			
  			if (sentencia != null) sentencia.close();  			
  		}  		
  		return listaCartas;
	}
	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para obtener las cartas generadas en base a expedientes de ayuda
	 * </span></p>
	 * @param conexion conexion
	 * @param idSolicita id solicita
	 * @return ArrayList con las solicitudes
	 * @exception Exception sql
	 */
	
	public ArrayList<InfoCartaGeneradaVO> getCartasExpBySolicitud (Connection conexion, int idSolicita) throws Exception {
		
		// Returns the counterpart list for letters whose function has expediente = 1. The link to
		// the application goes through solicitaayuda and solicitudesexpedientescartas, which must
		// agree on both the expediente and the almacen id. As in getCartasBySolicitud, only the
		// dates, the name and the almacen id are copied.
		PreparedStatement sentencia = null;
		ArrayList<InfoCartaGeneradaVO> listaCartas = new ArrayList<InfoCartaGeneradaVO>();
  		ResultSet rs = null;
  		StringBuffer consulta; 		
  		
  		try {
  			
  			
  			consulta = new StringBuffer();
  			consulta.append(" SELECT DISTINCT (alm_car.idcarta), fun_car.EXPEDIENTE, car.*, alm_car.id_cartaalmacen ");
  			consulta.append(" , alm_car.fechageneracion, alm_car.fechaenvio ");
  			consulta.append(" FROM almacencartas alm_car, "); 
  			consulta.append(" carta car, ");
  			consulta.append(" solicitaayuda sol_ayu, ");
  			consulta.append(" solicitudesexpedientescartas sol_exp, ");
  			consulta.append(" plantillacarta pla_car, ");  			 
  			consulta.append(" funcionescartas fun_car ");  			
  			consulta.append(" WHERE alm_car.idcarta = car.idcarta ");  			  			 			 
  			consulta.append(" AND pla_car.idplantilla = car.idplantilla ");  			 			
  			consulta.append(" AND fun_car.idfuncion = pla_car.idfuncion ");  			 			
  			consulta.append(" AND fun_car.expediente = 1 ");
  			consulta.append(" AND sol_ayu.id_solicita = ? ");
  			consulta.append(" AND sol_ayu.idexpediente = alm_car.idexpediente ");  			 
  			consulta.append(" AND sol_exp.id_cartaalmacen = alm_car.id_cartaalmacen ");
  			consulta.append(" AND alm_car.idexpediente = sol_exp.idexpediente ");   			 
  			consulta.append(" AND sol_ayu.id_solicita = sol_exp.id_solicita ");
  			
  			// Rows are sorted by letter name and then by send date descending with nulls first.
  			// Within one letter, the pending copy therefore comes before the most recently sent
  			// one.
  			consulta.append(" ORDER BY car.nombre, alm_car.fechaenvio desc nulls first ");
  			  			
  			sentencia = conexion.prepareStatement(consulta.toString());
  			sentencia.setLong(1, idSolicita);
  			rs = sentencia.executeQuery();
  			
  			while (rs.next()) 			 
  			{
  				InfoCartaGeneradaVO carta = new InfoCartaGeneradaVO();  				 				 				 	  	
  				
  				Date fechaGeneracion = new Date(rs.getTimestamp("FECHAGENERACION").getTime());
  				Date fechaEnvio = null;
  				if (rs.getTimestamp("FECHAENVIO") != null){
  					fechaEnvio = new Date(rs.getTimestamp("FECHAENVIO").getTime());
  					carta.setFechaEnvio(fechaEnvio);
  				}
  				String nombreCarta = rs.getString("NOMBRE");
  				Long idCartaAlmacen = rs.getLong("ID_CARTAALMACEN");
  				
  				carta.setIdSolicita(idSolicita);
  				carta.setFechaGeneracion(fechaGeneracion);  				
  				carta.setNombreCarta(nombreCarta);
  				carta.setIdCartaAlmacen(idCartaAlmacen);  				
  				
  				listaCartas.add(carta);
  				
  			}
  			
  		}
  		catch (Exception e)
		{
			logger.error("--> ERROR en el metodo getCartasExpBySolicitud() de la clase "+this.getClass().getName());
			logger.error(e.getMessage());
			throw e;
		}
		finally
		{			
  			if (sentencia != null) sentencia.close();  			
  		}  
  		
  		return listaCartas;
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para la b&uacute;squeda del solicitante de una carta espec&iacute;fica 
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @param idCartaAlmacen idCartaAlmacen 
	 * @return ArrayList con los solicitantes
	 * @exception Exception SQL
	 */
	
	public ArrayList<SolicitanteVO> buscarSolicitantes (Connection conexion, long idCarta, String idCartaAlmacen) throws Exception{

		// A non-null id list, even an empty string, goes to the search over selected letters. Only
		// null falls back to every pending letter of idCarta.
		if (idCartaAlmacen!= null) {
			return buscarSolicitanteCartasSeleccionadas(conexion, idCartaAlmacen);
		}
		else {
			return buscarSolicitantesByCarta(conexion, idCarta);
		}
	}
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para la b&uacute;squeda del solicitante de las cartas espec&iacute;ficas
	 * </span></p>
	 * @param conexion conexion
	 * @param idCartaAlmacen idCartaAlmacen
	 * @return ArrayList con los solicitantes
	 * @exception Exception  SQL
	 */
	
	private ArrayList<SolicitanteVO> buscarSolicitanteCartasSeleccionadas (Connection conexion, String idCartaAlmacen) throws Exception{
		
		// Builds one SolicitanteVO for each listed almacen row that is still pending, ordered by
		// id_solicita. The (+) outer joins keep applicants that have no persona or no entidad row.
		// ESPERSONA then decides which of the two column sets is read.
		PreparedStatement sentencia = null;
  		ArrayList<SolicitanteVO> solicitantes = new ArrayList<SolicitanteVO>();
  		ResultSet rs = null;
  		SolicitanteVO solicitanteVO = null;
  		StringBuffer consulta;
  		
  		
  		try {
  			
  			consulta = new StringBuffer();
  			consulta.append(" SELECT alm.id_cartaalmacen, per.nombre as nombre_persona, per.apellido1, per.apellido2, ");
  			consulta.append(" ent.nombre as nombre_entidad, ste.documento, ste.espersona, sol.idanual, alm.numexpediente, ");
  			consulta.append(" fun.expediente, sol.YEAR, car.IDCENTRO ");
  			consulta.append(" FROM almacencartas alm, ");
  			consulta.append(" carta car, ");
  			consulta.append(" plantillacarta pla, ");
  			consulta.append(" funcionescartas fun, ");
  			consulta.append(" solicita sol, ");
  			consulta.append(" solicitante ste, "); 
  			consulta.append(" persona per, ");
  			consulta.append(" entidad ent ");
  			
  			consulta.append(" WHERE alm.id_solicita = sol.id_solicita ");
  			List<Long> ids = parsearIds(idCartaAlmacen);
  			consulta.append(" AND alm.id_cartaalmacen in (" + marcadores(ids.size()) + ")");
  			// Sent letters are excluded, so a listed id that is no longer pending produces no
  			// applicant.
  			consulta.append(" AND alm.fechaenvio is null ");
  			consulta.append(" AND car.idcarta = alm.idcarta ");
  			consulta.append(" AND car.idplantilla = pla.idplantilla ");
  			consulta.append(" AND pla.idfuncion = fun.idfuncion ");
  			consulta.append(" AND sol.id_solicitante = ste.id_solicitante ");
  			consulta.append(" AND ste.id_solicitante = per.id_solicitante(+) ");
  			consulta.append(" AND ste.id_solicitante = ent.id_solicitante(+) ");  		
  			
  			consulta.append(" ORDER BY sol.id_solicita ");
  			sentencia = conexion.prepareStatement(consulta.toString());  			  			
  			asignarIds(sentencia, 1, ids);
  			rs = sentencia.executeQuery();
  			
  			while (rs.next()) {
  				// getBoolean turns the numeric ESPERSONA and EXPEDIENTE columns into flags, with
  				// any non-zero value meaning true.
  				boolean esPersona = rs.getBoolean("ESPERSONA");
  				boolean esCartaExpediente = rs.getBoolean("EXPEDIENTE");
  				String numExpedienteCarta = null;
  				// Si la carta no es de expediente
  				if (!esCartaExpediente) {
  					String idAnual = rs.getString("idanual");
  					String anyo = rs.getString("year");
  					String idCentro = rs.getString("idcentro");  					
  					// The expediente text is a plain concatenation of centre, year and idanual,
  					// with no separator or padding. For example, centre "3", year "15" and idanual
  					// "42" give "31542".
  					numExpedienteCarta = (idCentro + anyo + idAnual);
  				}
  				else {
  					// Si la carta es de expediente
  					String exp = rs.getString("numexpediente");
  					String anyo = rs.getString("year");
  					String idCentro = rs.getString("idcentro");
  					// For letters of an expediente, alm.numexpediente takes the place of idanual
  					// in the same concatenation.
  					numExpedienteCarta = (idCentro + anyo + exp);
  				}
  				  				
  				String documento = rs.getString("documento");  			
  				
  				// Si la ayuda es a una persona
  				if (esPersona) {
  					solicitanteVO = new PersonaVO();
  					String nombre = rs.getString("nombre_persona");
  					String ape1 = rs.getString("apellido1");
  					String ape2 = rs.getString("apellido2");
  					((PersonaVO)solicitanteVO).setNombre(new StringBuffer(nombre));
  					((PersonaVO)solicitanteVO).setApellido1(new StringBuffer(ape1));
  					// A missing second surname is stored as an empty buffer, so the PersonaVO
  					// always holds one.
  					if (ape2 != null) {
  						((PersonaVO)solicitanteVO).setApellido2(new StringBuffer(ape2));
  					}
  					else {
  						((PersonaVO)solicitanteVO).setApellido2(new StringBuffer(""));
  					}
  				}
  				else {
  					// Si la ayuda es a una entidad
  					solicitanteVO = new EntidadVO();
  					String razonSocial = rs.getString("nombre_entidad");
  					((EntidadVO)solicitanteVO).setRazonSocial(new StringBuffer(razonSocial));
  				}
  				solicitanteVO.setNumExpediente (new StringBuffer(numExpedienteCarta));  				 				  				
  				solicitanteVO.setDocumento (new StringBuffer(documento));
  				
  				Long idAlmacen = rs.getLong("id_cartaalmacen");
  				solicitanteVO.setIdCartaAlmacen(idAlmacen);  			  				
  				solicitantes.add(solicitanteVO);  				
  				
  			}
  			
  		}
  		catch(Exception e) {
  			logger.error("--> ERROR en el metodo buscarSolicitanteCarta() de la clase " + this.getClass().getName());
  			logger.error(e.getMessage());
  			throw e;
  		}
  		finally {  			
  			if (sentencia != null) sentencia.close();  			
  		}
  		
  		return solicitantes;
		
	}	
	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para la b&uacute;squeda del solicitante de las cartas
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @return ArrayList con los solicitantes
	 * @exception Exception  SQL
	 */
	
	public ArrayList<SolicitanteVO> buscarSolicitantesByCarta (Connection conexion, long idCarta) throws Exception {
		
		// Applies the same mapping as buscarSolicitanteCartasSeleccionadas to all pending letters
		// of idCarta instead of a listed set. A null documento, name or first surname makes the
		// StringBuffer constructor throw; that exception is logged and rethrown.
		PreparedStatement sentencia = null;
  		ArrayList<SolicitanteVO> solicitantes = new ArrayList<SolicitanteVO>();  		
  		ResultSet rs = null;
  		SolicitanteVO solicitanteVO = null;
  		StringBuffer consulta;
  		
  		
  		try {
  			
  			consulta = new StringBuffer();
  			consulta.append(" SELECT alm.id_cartaalmacen, per.nombre as nombre_persona, per.apellido1, per.apellido2, ");
  			consulta.append(" ent.nombre as nombre_entidad, ste.documento, ste.espersona, sol.idanual, alm.numexpediente, ");
  			consulta.append(" fun.expediente, sol.YEAR, car.IDCENTRO ");
  			consulta.append(" FROM almacencartas alm, ");
  			consulta.append(" carta car, ");
  			consulta.append(" plantillacarta pla, ");
  			consulta.append(" funcionescartas fun, ");
  			consulta.append(" solicita sol, ");
  			consulta.append(" solicitante ste, "); 
  			consulta.append(" persona per, ");
  			consulta.append(" entidad ent ");
  			
  			consulta.append(" WHERE alm.id_solicita = sol.id_solicita ");
  			consulta.append(" AND alm.idcarta = ?");
  			consulta.append(" AND alm.fechaenvio is null ");
  			consulta.append(" AND car.idcarta = alm.idcarta ");
  			consulta.append(" AND car.idplantilla = pla.idplantilla ");
  			consulta.append(" AND pla.idfuncion = fun.idfuncion ");
  			consulta.append(" AND sol.id_solicitante = ste.id_solicitante ");
  			consulta.append(" AND ste.id_solicitante = per.id_solicitante(+) ");
  			consulta.append(" AND ste.id_solicitante = ent.id_solicitante(+) ");  		
  			
  			consulta.append(" ORDER BY sol.id_solicita ");
  			sentencia = conexion.prepareStatement(consulta.toString());
  			sentencia.setLong(1, idCarta);
  			rs = sentencia.executeQuery();
  			
  			while (rs.next()) {
  				boolean esPersona = rs.getBoolean("ESPERSONA");
  				boolean esCartaExpediente = rs.getBoolean("EXPEDIENTE");
  				String numExpedienteCarta = null;
  				// Si la carta no es de expediente
  				if (!esCartaExpediente) {
  					String idAnual = rs.getString("idanual");
  					String anyo = rs.getString("year");
  					String idCentro = rs.getString("idcentro");  					
  					numExpedienteCarta = (idCentro + anyo + idAnual);
  				}
  				else {
  					// Si la carta es de expediente
  					String exp = rs.getString("numexpediente");
  					String anyo = rs.getString("year");
  					String idCentro = rs.getString("idcentro");
  					numExpedienteCarta = (idCentro + anyo + exp);
  				}
  				  				
  				String documento = rs.getString("documento");  			
  				
  				// Si la ayuda es a una persona
  				if (esPersona) {
  					solicitanteVO = new PersonaVO();
  					String nombre = rs.getString("nombre_persona");
  					String ape1 = rs.getString("apellido1");
  					String ape2 = rs.getString("apellido2");
  					((PersonaVO)solicitanteVO).setNombre(new StringBuffer(nombre));
  					((PersonaVO)solicitanteVO).setApellido1(new StringBuffer(ape1));
  					if (ape2 != null) {
  						((PersonaVO)solicitanteVO).setApellido2(new StringBuffer(ape2));
  					}
  					else {
  						((PersonaVO)solicitanteVO).setApellido2(new StringBuffer(""));
  					}
  				}
  				else {
  					// Si la ayuda es a una entidad
  					solicitanteVO = new EntidadVO();
  					String razonSocial = rs.getString("nombre_entidad");
  					((EntidadVO)solicitanteVO).setRazonSocial(new StringBuffer(razonSocial));
  				}
  				solicitanteVO.setNumExpediente (new StringBuffer(numExpedienteCarta));  				 				  				
  				solicitanteVO.setDocumento (new StringBuffer(documento));
  				
  				Long idAlmacen = rs.getLong("id_cartaalmacen");
  				solicitanteVO.setIdCartaAlmacen(idAlmacen);  			  				
  				solicitantes.add(solicitanteVO);  				
  				
  			}
  			
  		}
  		catch(Exception e) {
  			logger.error("--> ERROR en el metodo buscarSolicitantesByCarta() de la clase " + this.getClass().getName());
  			logger.error(e.getMessage());
  			throw e;
  		}
  		finally {  			
  			if (sentencia != null) sentencia.close();  			
  		}
  		
  		return solicitantes;
		
	}
				
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para actualizar el NCC del identificador de una notificaci&oacute;n telem&aacute;tica
	 * </span></p>
	 * @param conexion conexion
	 * @param idCartaAlmacen idCartaAlmacen
	 * @param ncc ncc 
	 * @exception Exception SQL
	 */
	
	public void updateNccCartaAlmacen(Connection conexion, String idCartaAlmacen, String ncc) throws Exception {		
		

		// Sets the NCC of one almacencartas row, binding the id as a string. Once set, the row
		// counts as telematic in buscarCartas and is returned by buscarNotifTelematicas. An id
		// with no row leaves the table unchanged without error.
		PreparedStatement sentencia = null;		
		
		try {
			
			StringBuffer consulta = new StringBuffer();
			consulta.append(" UPDATE almacencartas alm_car ");
			consulta.append("SET  alm_car.ncc = ? ");
			consulta.append("WHERE alm_car.id_cartaalmacen = ? ");
			sentencia = conexion.prepareStatement(consulta.toString());
			sentencia.setString(1, ncc);
			sentencia.setString(2, idCartaAlmacen);
			sentencia.executeUpdate();
		}
		catch (Exception e) {
			logger.error("--> Error al actualizar el NCC de una notificacion telematica.");
	 		logger.error(e.getMessage());
		   	throw e;
		}
		finally {
			if (sentencia != null) sentencia.close();
		}
	}
	
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para comprobar si alguna de las cartas indicadas ya ha sido enviada
	 * </span></p>
	 * @param conexion conexion
	 * @param idCartaAlmacen idCartaAlmacen
	 * @return true si se han enviado las notificaciones
	 * @exception Exception  SQL
	 */
	
	public Boolean cartasEnviadas (Connection conexion, String idCartaAlmacen) throws Exception {
		
		// Returns true as soon as one listed almacen id already has a fechaenvio. It returns false
		// when none of them do or none of them exist, and only the first row is fetched.
		PreparedStatement sentencia = null;
  		StringBuffer consulta; 		
  		ResultSet rs = null;
  		
  		try {  			  			
  			consulta = new StringBuffer();
  			consulta.append(" SELECT * ");
  			consulta.append(" FROM almacencartas alm ");
  			List<Long> ids = parsearIds(idCartaAlmacen);
  			consulta.append(" WHERE alm.id_cartaalmacen IN ( " + marcadores(ids.size()) + ")");
  			consulta.append(" AND alm.fechaenvio IS NOT NULL");
  			
  			sentencia = conexion.prepareStatement(consulta.toString());
  			asignarIds(sentencia, 1, ids);
  			rs = sentencia.executeQuery();  			
  			if (rs.next()) {
  				return true;
  			}
  			else {
  				return false;
  			}
  			  			  			
  		}  		
  		catch (Exception e) {
  			logger.error("--> ERROR en el metodo buscarSolicitantesByCarta() de la clase " + this.getClass().getName());
  			logger.error(e.getMessage());
  			throw e;
  		}
  		finally {  			
  			if (sentencia != null) sentencia.close();
  		} 		
				
	}
	
	
	/**
	 * <p><span style="font-family: Verdana,Arial,Helvetica,sans-serif">
	 * M&eacute;todo para buscar las notificaciones telem&aacute;ticas generadas
	 * </span></p>
	 * @param conexion conexion
	 * @param idCarta idCarta
	 * @return List con las notificaciones telematicas generadas
	 * @exception Exception SQL
	 */
	
	public ArrayList<InfoNotificacionVO> buscarNotifTelematicas (Connection conexion, Long idCarta) throws Exception {
		
		// Lists every letter of idCarta that has an NCC, ordered by applicant name, on the
		// caller's connection. expedientes is outer joined, so letters without an idexpediente
		// still appear.
		PreparedStatement sentencia = null;
  		ResultSet rs = null;
  		ArrayList<InfoNotificacionVO> notificaciones = new ArrayList<InfoNotificacionVO>();
  		StringBuffer consulta;
  		InfoNotificacionVO notificacion;
  		
  		try {
  			consulta = new StringBuffer();
  			consulta.append(" SELECT alm.*, fun.expediente, sol.idanual ");
  			consulta.append(" FROM almacencartas alm, ");
  			consulta.append(" carta car, ");
  			consulta.append(" plantillacarta pla, ");
  			consulta.append(" funcionescartas fun, ");
  			consulta.append(" solicita sol, ");
  			consulta.append(" expedientes expe ");
  			
  			consulta.append(" WHERE alm.idcarta = ? ");
  			consulta.append(" AND car.idcarta = alm.idcarta ");
  			consulta.append(" AND pla.idplantilla = car.idplantilla ");
  			consulta.append(" AND fun.idfuncion = pla.idfuncion ");
  			consulta.append(" AND sol.id_solicita = alm.id_solicita ");
  			consulta.append(" AND expe.idexpediente(+) = alm.idexpediente ");
  			consulta.append(" AND ncc IS NOT NULL ");
  			consulta.append(" ORDER BY alm.nombresolicitante ASC");
  			  			  			
  			sentencia = conexion.prepareStatement(consulta.toString());
  			sentencia.setLong(1, idCarta);
  			rs = sentencia.executeQuery();
  			
  			while (rs.next()) {
  				Boolean expediente = rs.getBoolean("expediente");
  				String ncc = rs.getString("ncc");
  				String numReferencia = rs.getString("idanual");
  				String numExpediente = null;
  				// numExpediente is filled from idexpediente only when the function's expediente
  				// flag is set. Otherwise it stays null, and numReferencia (the idanual) identifies
  				// the letter.
  				if (expediente) {
  					numExpediente = rs.getString("idexpediente");
  				}
  				String nombreSol = rs.getString("nombresolicitante");
  				notificacion = new InfoNotificacionVO();
  				notificacion.setExpediente(expediente);
  				notificacion.setNcc(ncc);
  				notificacion.setNumExpediente(numExpediente);
  				notificacion.setNumReferencia(numReferencia);
  				notificacion.setNombreSolicitante(nombreSol);
  				
  				notificaciones.add(notificacion);
  			}
  			
  		}
  		catch (Exception e) {
  			logger.error("--> Error al buscar las cartas enviadas telematicamente");
    		logger.error(e.getMessage());
    		throw e;
  		}
  		finally {
  			if (rs != null) rs.close();
  			if (sentencia != null) sentencia.close();  			
  		}
  		return notificaciones;
		
	}	
	
	

}
