/*
 * Stores and reads the PDF mailing lists of letters in the listacorreoscartas table through a
 * connection the caller passes in. insert takes a key from a sequence, adds the row with an empty
 * BLOB and, when bytes are given, locks the row and streams the bytes into that BLOB.
 * findByPaquete lists the mailing lists linked to a package, and getFichListadoCorreos reads one
 * list's bytes back. No method here commits or closes the connection, so the caller owns the
 * transaction.
 */
package es.elvoro.sab.notificaciones.generador.dao;

import es.elvoro.sab.notificaciones.vo.ListaCorreosCartasVO;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sql.BLOB;

import org.apache.log4j.Logger;

public class ListadoCorreosCartasDAO {
	// Log
    private static Logger logger = Logger.getLogger (ListadoCorreosCartasDAO.class);
    
    /**
     * Inserta un nuevo listado de correos y, si se recibe, su PDF.
     * @return el identificador del listado, o -1 si no se ha insertado el PDF.
     */
    public long insert(Connection conexion, long idInformeCorreosCartas, byte[] pdfListadoCorreos) throws Exception {
		
		PreparedStatement p = null;
		
		try{
			// Obtenemos el proximo identificador de su secuencia.
			StringBuffer consulta = new StringBuffer();
			// The key is fetched first so the same value can both fill the new row and find it
			// again for the BLOB write.
			consulta.append(" select slistacorreoscartas.nextval as id_lista_next from dual");

			p = conexion.prepareStatement(consulta.toString());
			ResultSet rs = p.executeQuery();
			
			if(rs.next()){
				long idListaCorreos = rs.getLong("id_lista_next");
				StringBuffer insert = new StringBuffer();
				insert.append(" insert into listacorreoscartas ( ");
				insert.append(" id_informe_correos, pdf_lista_correo, id_lista_correos_cartas ) ");
				// empty_blob() gives the row a writable LOB locator; a null column would leave
				// nothing to stream the PDF into.
				insert.append(" values ( ?, empty_blob() , ? )");
				// Closing the sequence statement before reusing p also releases its result set,
				// leaving only the last statement for the finally block.
				p.close();
				p = conexion.prepareStatement(insert.toString());
				p.setLong(1, idInformeCorreosCartas);
				p.setLong(2, idListaCorreos);
				p.executeUpdate();
				
				// Si tenemos el PDF con el listado de correos, lo insertamos.
				if (pdfListadoCorreos != null){
					consulta = new StringBuffer();
					consulta.append(" select * ");
					consulta.append(" from listacorreoscartas");
					// The for update locks the new row, which Oracle requires before its LOB can
					// be written through the locator read below.
					consulta.append(" where id_lista_correos_cartas = ? for update");
					
					p.close();
					p = conexion.prepareStatement(consulta.toString());
					p.setLong(1, idListaCorreos);
					rs = p.executeQuery();
					
					if(rs.next()){					
			            Blob blob = rs.getBlob("pdf_lista_correo");
			            // The cast needs the Oracle JDBC driver; this stream writes straight into
			            // the locked LOB.
			            OutputStream blobOutputStream = ((BLOB)blob).getBinaryOutputStream(); 
			            InputStream byteInputFile = new ByteArrayInputStream(pdfListadoCorreos);
			            // Copies in 10 KB chunks, so a 25,000-byte PDF is written as 10240, 10240
			            // and 4520 bytes.
			            byte[] buffer = new byte[10 * 1024];				        
			            int nread = 0; 
			            while ((nread = byteInputFile.read(buffer)) != -1) {
			        	    blobOutputStream.write(buffer, 0, nread);
			            }		
			            byteInputFile.close();
			            blobOutputStream.close();
					}
					
					// The id is returned only on this branch. With a null PDF the row is still
					// inserted but the method returns -1, as it also does when the sequence yields
					// no row.
					return idListaCorreos;
				}
			}
			
			return -1;
		
		}catch(SQLException sqle) {
		  	logger.error("--> Error SQL al intentar insertar el PDF de las etiquetas de las cartas");
		   	logger.error(sqle.getMessage());
		   	// Errors are logged and rethrown unchanged, so the caller sees the failure and decides
		   	// what happens to the inserted row.
		   	throw sqle;
		}catch(Exception e){
			logger.error(e.getMessage());
			throw e;
		}finally{
			if(p != null) p.close();
		}
    }
    
    /**
     * Joins the package link table, the lists and their reports. Each matching row yields one VO
     * with the list id and the report's nombre, and no match yields an empty list.
     */
    public ArrayList<ListaCorreosCartasVO> findByPaquete(Connection conexion, Long idPaquete) throws Exception {

		PreparedStatement p = null;
		ArrayList<ListaCorreosCartasVO> lCorreosVO = new ArrayList<ListaCorreosCartasVO>();		
		
		try{
			StringBuffer consulta = new StringBuffer();
			consulta.append(" select * ");
			consulta.append(" from listacorreospaquete lis_paq, listacorreoscartas lis_cor, ");
			consulta.append(" informescorreoscartas inf_cor ");
			consulta.append(" where lis_paq.id_paquete = ? ");			
			consulta.append(" and lis_paq.id_lista_correos_cartas = lis_cor.id_lista_correos_cartas ");
			consulta.append(" and inf_cor.id_informe_correo = lis_cor.id_informe_correos");
			
			p = conexion.prepareStatement(consulta.toString());
			p.setLong(1, idPaquete);
			ResultSet rs = p.executeQuery();
			
			while (rs.next()){
				Long idListaCorreosCartas = rs.getLong("id_lista_correos_cartas");
				String nombreInforme = rs.getString("nombre");
				ListaCorreosCartasVO correosVO = new ListaCorreosCartasVO();
				correosVO.setIdListaCorreosCartas(idListaCorreosCartas);
				correosVO.setNombreInforme(nombreInforme);
				lCorreosVO.add(correosVO);
			}
			// Retornamos el array de los listados de correos.
			return lCorreosVO;
			
		}catch(Exception e){
			logger.error("--> Error buscando los paquetes asociados al paquete de envío.");
			logger.error(e.getMessage());
			throw e;
		}finally{
			if(p != null) p.close();
		}
	}
	
    public byte[] getFichListadoCorreos(Connection conexion, Long idListaCorreos) throws Exception {

		PreparedStatement p = null;
		byte[] fichero = null;		
		
		try{
			StringBuffer consulta = new StringBuffer();
			consulta.append(" select lis.pdf_lista_correo ");
			consulta.append(" from listacorreoscartas lis ");
			consulta.append(" where lis.id_lista_correos_cartas = ? ");			
			
			p = conexion.prepareStatement(consulta.toString());
			p.setLong(1, idListaCorreos);
			ResultSet rs = p.executeQuery();
			
			if (rs.next()){
				Blob blobFich = rs.getBlob("pdf_lista_correo");
				// getBytes counts from position 1, and the int cast limits reads to lengths that
				// fit in an int. When no row matches, null is returned instead of an array.
				fichero = blobFich.getBytes(1, (int)blobFich.length());
			}
			
			// Retornamos el BLOB del contenido del listado de correos.
			return fichero;
			
		}catch(Exception e){
			logger.error("--> Error obteniendo el fichero de listado de correos.");
			logger.error(e.getMessage());
			throw e;
		}finally{
			if(p != null) p.close();
		}
	}
}
