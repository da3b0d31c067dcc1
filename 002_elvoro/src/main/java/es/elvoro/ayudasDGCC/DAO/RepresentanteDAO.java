/*
 * Reads and writes rows of the representantes table, which holds each representative's name,
 * surnames, NIF and document-format id. Lookups by id, by NIF, for all rows or by partial search
 * all pass their ResultSet to getListaRepresentantes. That method builds the Representante objects
 * and, when the traerEntidades flag is set, attaches the entities each one represents by querying
 * the solicita table. inserta takes the new id from the SREPRESENTANTES sequence, modifica updates
 * by id, and insertaOModifica chooses between them by checking whether the NIF already exists.
 * Each query method opens its own connection and releases it with Conexiones.desconectar in
 * finally.
 */
package es.elvoro.ayudasDGCC.DAO;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.ayudasDGCC.Entidad;
import es.elvoro.ayudasDGCC.POJO.Representante;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.naming.NamingException;

public class RepresentanteDAO 
{
	/**
	 * Instance state read by getListaRepresentantes. When true, each listed representative
	 * triggers one extra query, so it must be set before calling a lookup on this instance.
	 */
	private boolean traerEntidades = false;
	
	/**
	 * Obtiene si existe un representante que tenga el mismo NIF.
	 */
	
	public boolean existeRepresentante(String NIFRepresentante) throws SQLException, NamingException
	{
		StringBuffer consulta = new StringBuffer();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			consulta.append("SELECT id_representante ");
			consulta.append("   FROM representantes");
			consulta.append("   WHERE upper(NIFREPRESENTANTE) = ?");			
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta.toString());
			// Both sides are upper-cased, so the match ignores case: "x123" finds a stored "X123".
			// The argument must not be null, because toUpperCase is called on it.
			p.setString(1, NIFRepresentante.toUpperCase());
			rs = p.executeQuery();
			if (rs.next()) 			
				return true;
			else
				return false;
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

	}
	
	/**
	 * Obtiene el id que debe ponerse al insertar nuevo representante
	 */
	private int getIDUltimoRepresentante() throws SQLException, NamingException
	{
		// Each call advances the sequence, so the value is used up even if the later INSERT fails.
		// Selecting from dual returns exactly one row.
		String sql= "select SREPRESENTANTES.nextval from dual";
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try
		{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			rs = p.executeQuery();
			if(rs.next())
			{
				int nextVal = rs.getInt(1);
				return nextVal;
			}
			else
				throw new SQLException ("No se puede insertar obtener el valor de la secuencia SREPRESENTANTES");			
		}
		finally
		{
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	
	/**
	 * Insertar un nuevo representante
	 * @param nuevoRepresentante objeto Representante a insertar.
	 * @return el id asignado al representante insertado.
	 */
	public int inserta(Representante nuevoRepresentante) throws SQLException, NamingException
	{
		// Only objects whose id is 0 or negative are accepted, meaning not yet stored. A null
		// object or a positive id ends in the SQLException below.
		if(nuevoRepresentante != null && nuevoRepresentante.getIdRepresentante() <= 0)
		{
			
			//Preparamos objetos necesarios para insertar.
			Connection conexion = null;
			PreparedStatement p = null;
			ResultSet rs = null;
			try {
				StringBuffer consulta = new StringBuffer();
				consulta.append("INSERT INTO REPRESENTANTES ");
				consulta.append(" (ID_REPRESENTANTE, NOMBREREPRESENTANTE, NIFREPRESENTANTE, APELLIDOSREPRESENTANTE, ID_FORMATODOCUMENTO) ");
				consulta.append(" VALUES ( ?, ?, ?, ?, ?)");
			
				// The id comes from a separate connection, opened and closed inside
				// getIDUltimoRepresentante before this method opens its own connection for the
				// insert.
				int idRepresentante = getIDUltimoRepresentante();
			
				conexion = Conexiones.conectar();
				p = conexion.prepareStatement(consulta.toString());
				p.setInt(1, idRepresentante);
				p.setString(2, nuevoRepresentante.getNombreReponsable());
				p.setString(3, nuevoRepresentante.getNifResponsable());
				p.setString(4, nuevoRepresentante.getApellidosResponsable());
				p.setInt(5, nuevoRepresentante.getId_FormatoDocumento());

				rs = p.executeQuery();
			
				// The generated id is written back to the caller's object so that later calls such
				// as modifica can use it.
				nuevoRepresentante.setIdRepresentante(idRepresentante);
			
				return idRepresentante;
			} 
			finally 
			{
				Conexiones.desconectar(conexion, p, rs);
			}
		}
		else
		{
			throw new SQLException("El representante que intenta a\u00f1adir tiene valor en el campo getIdRepresentante."+nuevoRepresentante);
		}
	}
	
	/**
	 * Actualiza nombreReponsable, NifResponsable, apellidosResponsable e id_FormatoDocumento
	 * @param modificaRepresentante objeto Representante cuyos valores van a actualizar el de la B.D.
	 * @throws SQLException si el objeto a actualizar es nulo o tiene un IdRepresentante negativo
	 */
	public void modifica(Representante modificaRepresentante) throws SQLException, NamingException
	{
		// Accepts id 0 and positive ids. A null object or a negative id is rejected with the
		// SQLException below.
		if(modificaRepresentante!= null && modificaRepresentante.getIdRepresentante() >=0 )
		{
			Connection conexion = null;
			PreparedStatement p = null;
			ResultSet rs = null;
			try {
				StringBuffer consulta = new StringBuffer();
				consulta.append("UPDATE REPRESENTANTES ");
				consulta.append("SET ");
				consulta.append("       NOMBREREPRESENTANTE = ?, ");
				consulta.append("       NIFREPRESENTANTE    = ?, ");
				consulta.append("       APELLIDOSREPRESENTANTE    = ?, ");
				consulta.append("       ID_FORMATODOCUMENTO   = ? ");
				consulta.append("WHERE  ID_REPRESENTANTE    = ?  ");
			
				conexion = Conexiones.conectar();
				p = conexion.prepareStatement(consulta.toString());
				p.setString(1, modificaRepresentante.getNombreReponsable());
				p.setString(2, modificaRepresentante.getNifResponsable());
				p.setString(3, modificaRepresentante.getApellidosResponsable());
				p.setInt(4, modificaRepresentante.getId_FormatoDocumento());
				// The id is bound last, matching the position of the WHERE placeholder after the
				// four SET placeholders.
				p.setInt(5, modificaRepresentante.getIdRepresentante());
			
				rs = p.executeQuery();
			
				return;
			} 
			finally 
			{
				Conexiones.desconectar(conexion, p, rs);
			}
		}
		else
		{
			throw new SQLException("El representante que intenta modificar NO tiene valor en el campo IdRepresentante." + modificaRepresentante);			
		}
	}
	
	/**
	 * Retorna un representante
	 * @param idRepresentante es el identificador del representante
	 * @return null si no lo encuentra
	 */
	public Representante getRepresentante(int idRepresentante) 
	{	
		// The int argument is boxed to Integer, so the id-filtered overload of getRepresentantes
		// runs. Any SQL or naming failure is printed and turned into a null result, the same as no
		// match.
		try 
		{
			Vector<Representante> representantes = getRepresentantes(idRepresentante);
			if(representantes != null && representantes.size() >0)
				return (Representante)representantes.get(0);
			else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NamingException e) {
			e.printStackTrace();
		}	
		return null;
	}
	
	/**
	 * Retorna un representante
	 * @param nifRepresentante es el identificador del representante
	 * @return null si no lo encuentra
	 */
	public Representante getRepresentante(String nifRepresentante)
	{
		try 
		{
			// Matches the NIF exactly, including case, unlike existeRepresentante. Failures are
			// printed and give null.
			Vector<Representante> representantes = getRepresentantes(nifRepresentante);
			if(representantes != null && representantes.size() >0)
				return (Representante)representantes.get(0);
			else
				return null;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NamingException e) {
			e.printStackTrace();
		}	
		return null;
	}
	
	/**
	 * Retorna un array con todos los representantes
	 * @return null si se produce algún error
	 */
	public Vector<Representante> getRepresentantes()
	{
		// A typed Integer variable set to null selects the Integer overload, which then leaves out
		// the WHERE clause and returns every row. A bare null literal would be ambiguous between
		// the Integer and String overloads.
		Integer idRepNull = null;
		try 
		{
			return getRepresentantes(idRepNull);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NamingException e) {
			e.printStackTrace();
		}	
		return null;
	}
	
	/**
	 * Retorna una lista de representantes dando un ResultSet
	 * @param rs resultado de la consulta de representantes
	 * @return la lista de representantes leídos
	 * @throws SQLException
	 * @throws NamingException
	 */
	private Vector<Representante> getListaRepresentantes(ResultSet rs) throws SQLException, NamingException
	{
		// Reads columns by position, so every caller's SELECT must list id, name, NIF, surnames
		// and document-format id in that order. The result set is read to the end, and an empty
		// one gives an empty Vector.
		Vector<Representante> listaRepresentantes = new Vector<Representante>();
		while(rs.next())
		{
			int id_representante = rs.getInt(1);
			String nombrerepresentante = rs.getString(2);
			String nifrepresentante = rs.getString(3);
			String apellidosrepresentante = rs.getString(4);
			int id_formatoDocumento = rs.getInt(5);
			
			Representante representanteTemp = new Representante(id_representante,nombrerepresentante,nifrepresentante,
					apellidosrepresentante, id_formatoDocumento);
			// getEntidades opens a second connection while this result set is still open, once for
			// each representative.
			if(traerEntidades)
				representanteTemp.setEntidadesRepresentadas(getEntidades(id_representante));
			
			listaRepresentantes.add(representanteTemp);
		}
		return listaRepresentantes;
	}
	
	/**
	 * Retorna un vector con todos los representantes
	 * @param idRepresentante es el identificador del representante, si null, busca todos 
	 */
	private Vector<Representante> getRepresentantes(Integer idRepresentante ) throws SQLException, NamingException
	{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try 
		{
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT id_representante, nombrerepresentante, nifrepresentante, apellidosrepresentante, id_formatodocumento ");
			consulta.append("   FROM representantes");
			// The same null test guards both the clause and the parameter binding, so the number
			// of placeholders always matches the bindings.
			if(idRepresentante != null)
			{
				consulta.append("   WHERE id_representante = ?");
			}
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta.toString());
			if(idRepresentante != null)
			{
				p.setInt(1, idRepresentante);
			}
				
			rs = p.executeQuery();

			Vector<Representante> r = getListaRepresentantes(rs);
			return r;
		} 
		finally 
		{
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	/**
	 * Retorna un representante
	 * @param nifRepresentante es el nif del representante
	 */
	private Vector<Representante> getRepresentantes(String nifRepresentante) throws SQLException, NamingException
	{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try 
		{
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT id_representante, nombrerepresentante, nifrepresentante, apellidosrepresentante, id_formatoDocumento ");
			consulta.append("   FROM representantes");
			consulta.append("   WHERE nifrepresentante = ?");
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta.toString());
			p.setString(1, nifRepresentante);
				
			rs = p.executeQuery();

			Vector<Representante> r = getListaRepresentantes(rs);
			return r;
		} 
		finally 
		{
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	/**
	 * Builds a search from the non-blank fields of the given object, with the conditions joined by
	 * AND. The NIF, name and surnames getters must return non-null values, because trim is called
	 * on each. An id of 0 means no id filter.
	 */
	public Vector<Representante> buscarRepresentantes(Representante representante) throws SQLException, NamingException
	{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try 
		{
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT id_representante, nombrerepresentante, nifrepresentante, apellidosrepresentante, id_formatoDocumento ");
			consulta.append("   FROM representantes");
			consulta.append("   WHERE ");
			//Búsqueda parcial con % sin distinguir mayúsculas ni tildes; los criterios se combinan con AND
			if (!representante.getNifResponsable().trim().equals(""))
				consulta.append("   UPPER(nifrepresentante) like UPPER(?) and");
			if (!representante.getNombreReponsable().trim().equals(""))
				consulta.append("   UPPER(translate (nombrerepresentante, 'áéíóúÁÉÍÓÚ', 'aeiouAEIOU')) like UPPER(translate (?, 'áéíóúÁÉÍÓÚ', 'aeiouAEIOU')) and");
			if (!representante.getApellidosResponsable().trim().equals(""))
				consulta.append("   UPPER(translate (apellidosrepresentante, 'áéíóúÁÉÍÓÚ', 'aeiouAEIOU')) like UPPER(translate (?, 'áéíóúÁÉÍÓÚ', 'aeiouAEIOU')) and");
			if(!(representante.getIdRepresentante() == 0))
				consulta.append("   id_representante = ? and");
			conexion = Conexiones.conectar();
			//Se quita el último "and"
			p = conexion.prepareStatement(consulta.toString().substring(0, consulta.length() - 3));
			// Parameters are bound in the same order the clauses were appended, with i counting
			// placeholders. For example, with only NIF "12" and id 7 set, the SQL ends
			// "UPPER(nifrepresentante) like UPPER(?) and   id_representante = ? " and binds "%12%"
			// at 1 and 7 at 2. Both blocks must therefore keep the same order and the same tests.
			int i = 1;
			if (!representante.getNifResponsable().trim().equals("")) {
				p.setString(i, "%" + representante.getNifResponsable().trim() + "%");
				i++;
			}
			if (!representante.getNombreReponsable().trim().equals("")) {
				p.setString(i, "%" + representante.getNombreReponsable().trim() + "%");
				i++;
			}
			if (!representante.getApellidosResponsable().trim().equals("")) {
				p.setString(i, "%" + representante.getApellidosResponsable().trim() + "%");
				i++;
			}
			if(!(representante.getIdRepresentante() == 0))
			{
				p.setInt(i, representante.getIdRepresentante());
				i++;
			}
			
			rs = p.executeQuery();

			Vector<Representante> r = getListaRepresentantes(rs);
			return r;
		} 
		finally 
		{
			Conexiones.desconectar(conexion, p, rs);
		}
		
		
	}
	
	/**
	 * Si el representante existe actualiza sus datos y si no lo inserta
	 * @param representante
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void insertaOModifica(Representante representante) throws SQLException, NamingException
	{
		if(representante == null)
		{
			throw new SQLException("El objeto representante es nulo");
		}
		else
		{
			// When the NIF is already stored, the stored id is first copied onto the object, so
			// that modifica's UPDATE targets the existing row rather than the object's own id.
			if(existeRepresentante(representante.getNifResponsable()) == true)
			{
				//no lo inserto pero si lo modifico
				representante.setIdRepresentante(getRepresentantes(representante.getNifResponsable()).get(0).getIdRepresentante());
				modifica(representante);
			}
			else
			{
				// A new NIF goes through inserta, which requires the object's id to be 0 or
				// negative and assigns an id from the sequence.
				inserta(representante);						
			}
		}
	}
	
	/**
	 * Obtener las entidades representadas por el representante con id_representante
	 */
	private Vector<Entidad> getEntidades(Integer id_representante) throws SQLException, NamingException
	{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try 
		{
			StringBuffer consulta = new StringBuffer();
			// distinct keeps each applicant once, even when the representative appears on several
			// solicita rows. Each id is then passed to Entidad.getInstance and cast to Entidad.
			consulta.append("SELECT distinct id_solicitante");
			consulta.append("  FROM solicita");
			consulta.append("  WHERE ID_REPRESENTANTE = ?");
		
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta.toString());
			// id_representante is unboxed here, so it must not be null.
			p.setInt(1, id_representante);
		
			rs = p.executeQuery();
		
			Vector<Entidad> listaEntidades = new Vector<Entidad>();
			while(rs.next())
			{
				int id_solicitante = rs.getInt(1);
				Entidad entidadTemp = (Entidad)Entidad.getInstance(id_solicitante);
				listaEntidades.add(entidadTemp);
			}
			return listaEntidades;
		} 
		finally 
		{
			Conexiones.desconectar(conexion, p, rs);
		}
	
	}

	public boolean getTraerEntidades() {
		return traerEntidades;
	}
	

	public void setTraerEntidades(boolean traerEntidades) {
		this.traerEntidades = traerEntidades;
	}
}
