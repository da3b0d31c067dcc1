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

/**
 * Reads rows of DESCRIPCIONANEXOPLANTILLAS; each method opens and closes its own connection.
 */
public class DescripcionAnexoPlantillasDAO
{
    public DescripcionAnexoPlantillasDAO()
    {
    }

    /**
     * Busca en DESCRIPCIONANEXOPLANTILLAS las plantillas asociadas a un campo de descripcion
     *
     * @param id_descripcion_anexo id del campo descripcion al que está asociado la plantilla
     * @return Vector<DescripcionAnexoPlantillas> Colección de todas las plantillas
     * asociadas a id_descripcion_anexo
     */
    public Vector<DescripcionAnexoPlantillas> getPlantillas(int id_descripcion_anexo)
            throws SQLException, NamingException
    {
        // Returned empty, never null, when no row matches.
        Vector<DescripcionAnexoPlantillas> plantillas = new Vector<DescripcionAnexoPlantillas>();
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try
        {
            // 1.- obtener las plantillas de la base de datos
            StringBuffer consulta = new StringBuffer();
            // ARCHIVO_PLANTILLA is left out here so listing does not load the stored files.
            consulta.append("SELECT ID_DESCRIPCION, ID_PLANTILLA, ");
            consulta.append(" DESCRIPCION_PLANTILLA ");
            consulta.append("       FROM DESCRIPCIONANEXOPLANTILLAS ");
            consulta.append("       WHERE ID_DESCRIPCION = ?");
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta.toString());
            p.setInt(1, id_descripcion_anexo);
            rs = p.executeQuery();
            //rellenar en pojo con información de la bd
            while (rs.next())
            {

                    int id_descripcion = rs.getInt(1);
                    int id_plantilla = rs.getInt(2);
                    String descripcion_plantilla = rs.getString(3);

                    DescripcionAnexoPlantillas plantTemp = new DescripcionAnexoPlantillas();
                    plantTemp.setId_descripcion(id_descripcion);
                    plantTemp.setId_plantilla(id_plantilla);
                    plantTemp.setDescripcion_plantilla(descripcion_plantilla);
                    plantillas.add(plantTemp);

            }

            return plantillas;
        }
        finally
        {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * Busca en DESCRIPCIONANEXOPLANTILLAS si existe una plantilla asociada a
     * un campo de descripcion concreto.
     *
     * @param id_descripcion_anexo id del campo descripcion al que está asociado la plantilla
     * @param id_plantilla_anexo id de la plantilla
     * @return DescripcionAnexoPlantillas La plantilla con su archivo, o null
     * si no existe
     */
    public DescripcionAnexoPlantillas getPlantilla(
            int id_descripcion_anexo,
            int id_plantilla_anexo)
            throws SQLException, NamingException
    {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try
        {
            // 1.- obtener la plantilla de la base de datos
            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT ID_DESCRIPCION, ID_PLANTILLA, ");
            // Only this query reads the file column.
            consulta.append("DESCRIPCION_PLANTILLA,ARCHIVO_PLANTILLA ");
            consulta.append("   FROM DESCRIPCIONANEXOPLANTILLAS ");
            consulta.append("   WHERE ID_DESCRIPCION = ? ");
            consulta.append("   AND ID_PLANTILLA = ? ");

            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta.toString());

            p.setInt(1, id_descripcion_anexo);
            p.setInt(2, id_plantilla_anexo);
            rs = p.executeQuery();
            // Only the first matching row is used.
            if (!rs.next())
            {
                return null;
            }
            int id_descripcion = rs.getInt(1);
            int id_plantilla = rs.getInt(2);
            String descripcion_plantilla = rs.getString(3);
            Blob blob = rs.getBlob(4);

            // Blob positions start at 1; the cast to int limits the file to Integer.MAX_VALUE
            // bytes, and a null column throws NullPointerException here.
            byte[] fichero = blob.getBytes(1, (int) blob.length());

            DescripcionAnexoPlantillas plantTemp = new DescripcionAnexoPlantillas();
            plantTemp.setId_descripcion(id_descripcion);
            plantTemp.setId_plantilla(id_plantilla);
            plantTemp.setDescripcion_plantilla(descripcion_plantilla);
            plantTemp.setArchivo_plantilla(fichero);

            return plantTemp;
        }
        finally
        {
            Conexiones.desconectar(conexion, p, rs);
        }
    }
}
