package es.elvoro.ayudasDGCC.gesticon.jdbc.dao;

import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXO;
import es.elvoro.ayudasDGCC.gesticon.vo.DescripcionAnexoPlantillasVO;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;

import oracle.sql.BLOB;

/**
 * Writes the file in two steps on Oracle: insert an EMPTY_BLOB(), then lock the row and stream the
 * bytes into that locator before committing.
 */
public class DescripcionAnexoPlantillasDAO extends BaseDAO {

	/**
	 * Agrega una plantilla de descripci?n de anexo junto con su fichero. Si se
	 * produce un error, se deshacen los cambios y se lanza la excepci?n
	 * correspondiente.
	 * 
	 * @param descripcionAnexoPlantillasVO
	 * @throws Exception
	 */
	public void anyadeDescripcionAnexoPlantillas(DescripcionAnexoPlantillasVO descripcionAnexoPlantillasVO)
			throws Exception {

		// The blob starts empty because its content is written afterwards through the selected
		// locator.
		String ANYADE_PLANTILLA = "INSERT INTO DESCRIPCIONANEXOPLANTILLAS (ID_DESCRIPCION,ID_PLANTILLA,DESCRIPCION_PLANTILLA,ARCHIVO_PLANTILLA)  VALUES (?,?,?,EMPTY_BLOB())";
		Savepoint savepoint = null;
		try {
			conectar();
			conexion.setAutoCommit(false);
			savepoint = conexion.setSavepoint("S1");
			DESCRIPCIONANEXO descripcionAnexo = descripcionAnexoPlantillasVO.getIdDescAnexoPlantillas()
					.getDescripcionAnexo();
			Long idPlantilla = descripcionAnexoPlantillasVO.getIdDescAnexoPlantillas().getIdPlantilla();
			// 1, Primero inserto solo en la primera tabla
			PreparedStatement pStatement = conexion.prepareStatement(ANYADE_PLANTILLA);
			pStatement.setLong(1, descripcionAnexo.getIdDescripcion());
			pStatement.setLong(2, idPlantilla);
			pStatement.setString(3, descripcionAnexoPlantillasVO.getDescripcionPlantilla());
			pStatement.execute();
			pStatement.close();
			// 2, una vez tenemos insertado un nuevo registro, insertamos el fichero
			Statement stmt = conexion.createStatement();
			// FOR UPDATE locks the new row so the blob can be written; the IDs are numbers
			// concatenated into the SQL.
			ResultSet rs = stmt
					.executeQuery("SELECT ARCHIVO_PLANTILLA FROM DESCRIPCIONANEXOPLANTILLAS WHERE ID_PLANTILLA = "
							+ idPlantilla + " AND ID_DESCRIPCION = " + descripcionAnexo.getIdDescripcion()
							+ " FOR UPDATE");
			// El nuevo fichero
			byte[] file = descripcionAnexoPlantillasVO.getArchivoPlantilla();
			// If the row is not found, no file is written but the row with an empty blob is still
			// committed.
			if (rs.next()) {
				// Se vuelca el contenido del fichero en el BLOB
				Blob blob = rs.getBlob(1);
				// The cast needs the Oracle driver's BLOB class; another driver's Blob fails here
				// and the catch rolls back.
				OutputStream blobOutputStream = ((BLOB) blob).getBinaryOutputStream();
				InputStream byteInputFile = new ByteArrayInputStream(file);
				// Copies in 10240-byte chunks; for example, a 25000-byte file is written as 10240,
				// 10240 and 4520 bytes.
				byte[] buffer = new byte[10240];
				int nread = 0;
				while ((nread = byteInputFile.read(buffer)) != -1) {
					blobOutputStream.write(buffer, 0, nread);
				}
				byteInputFile.close();
				// The stream is closed before the commit so all bytes are written to the blob
				// first.
				blobOutputStream.close();

			}
			conexion.commit();
			conexion.setAutoCommit(true);

		} catch (SQLException sqle) {
			// Se produce excepci?n, restauramos la integridad y lanzamos la nueva
			// excepci?n
			if (conexion != null && savepoint != null) {
				conexion.rollback(savepoint);
			}
			throw sqle;
		} catch (Exception e) {
			if (conexion != null && savepoint != null) {
				conexion.rollback(savepoint);
			}
			throw e;
		} finally {
			desconectar();
		}
	}

}
