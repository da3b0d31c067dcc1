package es.elvoro.sabi.libro;

import es.elvoro.sab.XML.ColaboradorLibroXML;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Clase que de vuelca un XML en una relación de entidades.
 */
public class ColaboradorLibro {

	/**
	 * Estructura formada por los tags de XML.
	 */
	ColaboradorLibroXML colaboradorXML = new ColaboradorLibroXML();

	/**
	 * 
	 * @return apellidos del colaborador.
	 */
	public String getApellidos() {
		return colaboradorXML.getApellidos();
	}

	/**
	 * 
	 * @param apellidos apellidos del colaborador.
	 */
	public void setApellidos(String apellidos) {
		colaboradorXML.setApellidos(apellidos);
	}

	/**
	 * 
	 * @return documento del colaborador.
	 */
	public String getDocumento() {
		return colaboradorXML.getDocumento();
	}

	/**
	 * 
	 * @param documento documento del colaborador.
	 */
	public void setDocumento(String documento) {
		colaboradorXML.setDocumento(documento);
	}

	/**
	 * 
	 * @return identificador del colaborador.
	 */
	public long getIdColaboradorLibro() {
		return colaboradorXML.getIdColaboradorLibro();
	}

	/**
	 * 
	 * @param idColaboradorLibro identificador del colaborador.
	 */
	public void setIdColaboradorLibro(long idColaboradorLibro) {
		colaboradorXML.setIdColaboradorLibro(idColaboradorLibro) ;
	}

	/**
	 * 
	 * @return nombre del colaborador.
	 */
	public String getNombre() {
		return  colaboradorXML.getNombre() ;
	}

	/**
	 * 
	 * @param nombre nombre del colaborador.
	 */
	public void setNombre(String nombre) {
		colaboradorXML.setNombre(nombre) ; 
	}

	/**
	 * 
	 * @return seudónimo del colaborador.
	 */
	public String getSeudonimo() {
		return colaboradorXML.getSeudonimo() ;
	}

	/**
	 * 
	 * @param seudonimo seudónimo del colaborador.
	 */
	public void setSeudonimo(String seudonimo) {
		colaboradorXML.setSeudonimo(seudonimo) ; 
	}

	/**
	 * 
	 * @return identificador del rol del libro.
	 */
	public int getIdRolLibro() {
		return colaboradorXML.getIdRolLibro() ;
	}

	/**
	 * 
	 * @param idRolLibro identificador del rol del libro.
	 */
	public void setIdRolLibro(int idRolLibro) {
		colaboradorXML.setIdRolLibro(idRolLibro); 
	}

	/**
	 * 
	 * @return datos almacenados en el XML.
	 */
	public ColaboradorLibroXML getColaboradorXML() {
		return colaboradorXML;
	}

	/**
	 * @param colaboradorLibroXML datos almacenados en el XML.
	 */
	public void setColaboradorLibroXML(
			ColaboradorLibroXML colaboradorLibroXML) {
		this.colaboradorXML = colaboradorLibroXML;
	}

	/**
	 * Método que añade los colaboradores del libro en la base de datos.
	 * @param conexion Conexión con la base de datos.
	 * @param idsolicita Clave primaria de la solicitud para ubicar en la tabla
	 *                   Colaboradorlibrosolicita.
	 * @throws SQLException si se produce un error al intentar insertar en la BD.
	 */
	public void insert(Connection conexion,int idsolicita) throws SQLException{

		// The caller owns the connection and its transaction. Only the statement is closed here.
		PreparedStatement stmt = null;
		try
		{
			String sql = "insert into colaboradorlibrosolicita " +
					"(ID_SOLICITA," +
					"IDROLLIBRO," +
					"IDCOLABORADORLIBRO," +
					"CUALIFICACION) values (" + 
					idsolicita + "," + 
					colaboradorXML.getIdRolLibro() + "," + 
					colaboradorXML.getIdColaboradorLibro() + ",?)";
			stmt = conexion.prepareStatement(sql);
			// A null qualification is stored as SQL NULL.
			if (colaboradorXML.getCualificacion() != null)
			{
				stmt.setString(1, colaboradorXML.getCualificacion());
			} else {
				stmt.setNull(1, java.sql.Types.VARCHAR);
			}
			stmt.execute();
		}
		finally
		{
			if (stmt != null)
				stmt.close();
		}
	}

	/**
	 * Método que añade los colaboradores del libro en la base de datos.
	 * @param conexion Conexión con la base de datos.
	 * @param idsolicita Clave primaria de la solicitud para ubicar en la tabla
	 *                   Colaboradorlibrosolicita.
	 * @throws SQLException si se produce un error al intentar insertar en la BD o 
	 *         este no devuelve nada.
	 */
	public void insertNew(Connection conexion,int idsolicita) throws SQLException
	{
		CallableStatement p = null;
		try
		{
			// Parameter 1 is the function result. Parameters 2 to 8 are, in order: name, surname,
			// pseudonym, document, request id, role id and qualification.
			String insert = "{? = call insertarColaboradorLibro(?, ?, ?, ?, ?, ?, ?)}";
			p=conexion.prepareCall(insert);
			p.registerOutParameter(1, java.sql.Types.INTEGER);
			if (this.getNombre()!=null)
			{
				p.setString(2, this.getNombre());
			} else {
				p.setNull(2, java.sql.Types.VARCHAR);
			}			
			p.setString(3, this.getApellidos());
			if (this.getSeudonimo()!=null)
			{
				p.setString(4, this.getSeudonimo());
			} else {
				p.setNull(4, java.sql.Types.VARCHAR);
			}
			if (this.getDocumento()!=null)
			{
				p.setString(5, this.getDocumento());
			} else {
				p.setNull(5, java.sql.Types.VARCHAR);
			}
			p.setInt(6,idsolicita);
			// A role id of zero or less is sent as SQL NULL, so the int default 0 means no role.
			if (this.getIdRolLibro()>0)
			{
				p.setInt(7, this.getIdRolLibro());
			} else {
				p.setNull(7, java.sql.Types.INTEGER);
			}
			if (this.getColaboradorXML().getCualificacion()!=null)
			{
				p.setString(8, this.getColaboradorXML().getCualificacion());
			} else {
				p.setNull(8, java.sql.Types.VARCHAR);
			}
			p.executeUpdate();
			// The function reports failure by returning -1. Any other value counts as success.
			// Rows already written through this connection are left to the caller's transaction
			// handling.
			int resultado=p.getInt(1);
			if (resultado==-1){
				throw new SQLException("Colaboradores no insertados");
			}
		}
		finally
		{
			// Only the callable statement is closed here. The connection stays open for the
			// caller.
			if (p != null)
				p.close();
		}
	}
}
