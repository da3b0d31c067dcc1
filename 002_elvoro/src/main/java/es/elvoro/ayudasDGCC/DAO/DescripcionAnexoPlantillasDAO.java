/*
 * Reads the template rows of the DESCRIPCIONANEXOPLANTILLAS table for an annex description.
 * getPlantillas lists every template of one description with only its ids and text and leaves the
 * file bytes unread. getPlantilla fetches one template by description id and template id, together
 * with its BLOB contents. Each method opens its own connection through Conexiones.conectar and
 * hands the connection, statement and result set to Conexiones.desconectar in a finally block, so
 * they are released even when a query throws.
 */
package es.elvoro.ayudasDGCC.DAO;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.ayudasDGCC.POJO.DescripcionAnexoPlantillas;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.naming.NamingException;

public class DescripcionAnexoPlantillasDAO {
	
	/**
	 * Returns an empty Vector, not null, when the description has no templates. Columns are read
	 * by position, so they must match the SELECT order.
	 */
	public Vector<DescripcionAnexoPlantillas> getPlantillas(int id_descripcion_anexo)throws SQLException, NamingException{
		Vector <DescripcionAnexoPlantillas> plantillas = new Vector<DescripcionAnexoPlantillas>();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try{
			StringBuffer consulta = new StringBuffer();
			consulta.append ("SELECT ID_DESCRIPCION, ID_PLANTILLA, ");
			consulta.append(" DESCRIPCION_PLANTILLA ");
			consulta.append ("       FROM DESCRIPCIONANEXOPLANTILLAS ");
			consulta.append ("       WHERE ID_DESCRIPCION = ?");
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, id_descripcion_anexo);
			rs = p.executeQuery();
			while (rs.next()){
			    int id_descripcion = rs.getInt(1);
			    int id_plantilla = rs.getInt(2);
			    String descripcion_plantilla = rs.getString(3);

			    DescripcionAnexoPlantillas plantTemp = new DescripcionAnexoPlantillas();
			    plantTemp.setId_descripcion(id_descripcion);
			    plantTemp.setId_plantilla(id_plantilla);
			    plantTemp.setDescripcion_plantilla(descripcion_plantilla);
			    plantillas.add(plantTemp);
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs);
		}
		return  plantillas;
	}
	
	/**
	 * Busca una plantilla (contenido del BLOB no nulo)
	 */
	
	public DescripcionAnexoPlantillas getPlantilla(int id_descripcion_anexo, int id_plantilla_anexo)
		throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try{
			StringBuffer consulta = new StringBuffer();
			consulta.append ("SELECT ID_DESCRIPCION, ID_PLANTILLA, ");
			consulta.append("DESCRIPCION_PLANTILLA,ARCHIVO_PLANTILLA ");
			consulta.append ("   FROM DESCRIPCIONANEXOPLANTILLAS ");	
			consulta.append("   WHERE ID_DESCRIPCION = ? ");
			consulta.append("   AND ID_PLANTILLA = ? ");
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, id_descripcion_anexo);
			p.setInt(2, id_plantilla_anexo);
			rs = p.executeQuery();

			// Only the first matching row is used. With no match the method returns null, after
			// the finally block has released the resources.
			if (rs.next()){
			    int id_descripcion = rs.getInt(1);
			    int id_plantilla = rs.getInt(2);
			    String descripcion_plantilla = rs.getString(3);
			    Blob blob = rs.getBlob(4);
			    // JDBC Blob positions start at 1, so this copies the whole BLOB. The length is
			    // cast to int, so the file must fit in a single byte array.
			    byte [] fichero = blob.getBytes(1,(int)blob.length());
			                
			    DescripcionAnexoPlantillas plantTemp = new DescripcionAnexoPlantillas();
			    plantTemp.setId_descripcion(id_descripcion);
			    plantTemp.setId_plantilla(id_plantilla);
			    plantTemp.setDescripcion_plantilla(descripcion_plantilla);
			    plantTemp.setArchivo_plantilla(fichero);
			    return plantTemp;
			}else{return null;}
		}finally{
			Conexiones.desconectar(conexion, p, rs);
		}
	}
}
