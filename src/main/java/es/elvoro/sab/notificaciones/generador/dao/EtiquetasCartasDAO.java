/*
 * Stores generated label PDFs in etiquetascartas and fetches them back through the package row
 * that points at them. insert takes the next setiquetascartas value as the id, inserts a row with
 * empty_blob(), re-selects it FOR UPDATE and streams the bytes into the BLOB. getFichEtiqPaquete
 * joins paquetecartasenvio to etiquetascartas by id_etiquetas_cartas. Both methods work on the
 * caller's Connection and close only their own statements, so committing is the caller's job.
 */
package es.elvoro.sab.notificaciones.generador.dao;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;

import org.apache.log4j.Logger;

public class EtiquetasCartasDAO {

	static private Logger logger = Logger.getLogger(EtiquetasCartasDAO.class);
	
	public EtiquetasCartasDAO() {
		
	}

	/**
	 * Insertamos el PDF generado con las etiquetas.
	 * @param pdfEtiquetas
	 * @return El identificador del registro insertado
	 * @throws Exception 
	 */
	public long insert(Connection conexion, byte[] pdfEtiquetas) throws Exception {

		// p is reused for three statements in turn; each one is closed before p is reassigned, so
		// the finally block only needs to close the last.
		PreparedStatement p = null;
		StringBuffer consulta;
		
		try {
			consulta = new StringBuffer();
	   		consulta.append(" select setiquetascartas.nextval as id_etiqueta_next from dual");
			
	   		p = conexion.prepareStatement(consulta.toString());
	   		
			ResultSet rs = p.executeQuery();
			
			if (rs.next()) {
				
				long idEtiquetas = rs.getLong("id_etiqueta_next");
				
				StringBuffer insert= new StringBuffer();
				insert.append(" insert into etiquetascartas ( ");
				insert.append(" pdf_etiquetas, id_etiquetas_cartas) ");
				// empty_blob() gives the new row a writable LOB locator; a NULL column would leave
				// no Blob to stream into.
				insert.append(" values ( empty_blob() , ? )");
	
				p.close();
				p = conexion.prepareStatement(insert.toString());
				
				p.setLong(1, idEtiquetas);
	
				p.executeUpdate();
	
				consulta = new StringBuffer();
				consulta.append(" select * ");
				consulta.append(" from etiquetascartas");
				// The row lock is needed before Oracle lets the LOB be written.
				consulta.append(" where id_etiquetas_cartas = ? for update");
				p.close();
	
				p = conexion.prepareStatement(consulta.toString());
	
				p.setLong(1, idEtiquetas);
	
				rs = p.executeQuery();
			   
				if (rs.next()) {
	
					Blob blob = rs.getBlob("pdf_etiquetas");
					
					OutputStream blobOutputStream =	((BLOB) blob).getBinaryOutputStream();
	
					InputStream byteInputFile = new ByteArrayInputStream(pdfEtiquetas);
	
					byte[] buffer = new byte[10 * 1024];
					int nread = 0;
					while ((nread = byteInputFile.read(buffer)) != -1) {
										
						blobOutputStream.write(buffer, 0, nread);
						
					}
	
					byteInputFile.close();
					blobOutputStream.close();
					
					return idEtiquetas;
					
				} 
			}
			
			// -1 means the sequence query or the re-select returned no row; otherwise the new id
			// has already been returned above.
			return -1;
			
		} catch (SQLException sqle) {
			logger.error("--> Error SQL al intentar insertar el PDF de las etiquetas de las cartas");		
		    logger.error(sqle.getMessage());
		    throw sqle;
		} catch (Exception e) {
		    logger.error(e.getMessage());	    
		    throw e;
		} finally { 
		  if (p != null) p.close();
		}
	}

	/**
	 * Obtiene el fichero de etiquetas asociado al paquete con identificador idPaquete
	 * @param conexion
	 * @param idPaquete
	 * @return el array de bytes del fichero PDF de etiquetas.
	 * @throws Exception
	 */
	public byte[] getFichEtiqPaquete(Connection conexion, long idPaquete) throws Exception {

		PreparedStatement p = null;
		byte[] fichero=null;

		try {
			StringBuffer consulta = new StringBuffer();
			consulta.append(" select eti.pdf_etiquetas ");
			consulta.append(" from paquetecartasenvio paq, etiquetascartas eti ");
			consulta.append(" where paq.id_etiquetas_cartas = eti.id_etiquetas_cartas ");
			consulta.append(" and paq.id_paquete = ?");
			
			p = conexion.prepareStatement(consulta.toString());

			p.setLong(1, idPaquete);
			ResultSet rs = p.executeQuery();

			if (rs.next()) {
				Blob blobFich = rs.getBlob("pdf_etiquetas");
	 			// Reads the whole BLOB in one call; Blob positions start at 1 and the long length
	 			// is narrowed to int.
	 			fichero = blobFich.getBytes(1, (int) blobFich.length()); 
			}
			
			// null when the package has no matching label row.
			return fichero;
			

		} catch (Exception e) {
			logger.error("--> Error obteniendo el fichero de etiquetas asociado a un paquete.");
			logger.error(e.getMessage());
			throw e;
		} finally {
			if (p != null)
				p.close();
		}

	}
	
}
