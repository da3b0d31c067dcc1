/*
 * Loads definitions of extra data items from the database, either one definition by its key or the
 * set a request needs. The public getInstance checks the runtime request type and calls one of two
 * private loaders. Each loader runs a type-level query and then a subtype-level query on separate
 * connections, and appends both results to one list. The nullable soloentidad column of each row
 * becomes two flags: null means both applicant kinds need the item, otherwise exactly one kind
 * does. The aid loader keeps only rows that requerido() accepts; both loaders mark the request
 * when signed (idTipo 1) or unsigned items appear, and return null instead of an empty list.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

/**
 * Clase que representa un dato adicional que puede asociarse a las solicitudes de beca o ayuda.
 * <br>
 * <br>Cada modalidad de ayuda o beca necesita una serie de datos adicionales que deben indicarse junto con la propia solicitud.
 * Como modalidades tenemos los diferentes tipos de ayuda y los distintos subtipos dentro de cada beca.
 */
public class DatoExtra {
	/**
	 * Stays -1 until a constructor assigns it; the key constructor assigns it only after a
	 * matching row is found.
	 */
	private int id_Dato = -1;
	private String nombre = null;
	private String descripcion = null;
	private int idCentroResponsable;
	private String valorPorDefecto;
	/**
	 * Compared with 1 by the list loaders to tell signed items from unsigned ones.
	 */
	private int idTipo;
	/**
	 * Read from requieredato, not from descripciondato like the descriptive fields above.
	 */
	private boolean obligatorio;
	
	//este dato es igual que 'soloentidad'. Unicamente esta invertido
	private boolean REQUERIDOPERSONA;
	/**
	 * Both flags are true when soloentidad is null; otherwise exactly one is true, and requerido()
	 * returns one of them depending on the applicant kind.
	 */
	private boolean REQUERIDOENTIDAD;
	
	/**
	 * Used only by the list loaders, which have already read every value; it makes no database
	 * call and checks nothing.
	 */
	private DatoExtra(int idDato,String nombre,String descripcion,int idCentroResponsable,String valorPorDefecto,int idTipo,boolean obligatorio,boolean REQUERIDOPERSONA, boolean REQUERIDOENTIDAD){
		this.id_Dato = idDato;
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.idCentroResponsable = idCentroResponsable;
		this.valorPorDefecto = valorPorDefecto;
		this.idTipo = idTipo;
		this.obligatorio = obligatorio;
		this.REQUERIDOPERSONA = REQUERIDOPERSONA;
		this.REQUERIDOENTIDAD = REQUERIDOENTIDAD;		
	}
	
	/**
	 * Obtiene las instancias del dato extra en función de la solicitud que sea (Ayuda o Beca).
	 * @param sol La instancia de la solicitud
	 * @return Un ArrayList compuesto por las definiciones de los Datos Extra que requiere la solicitud
	 * @throws SQLException
	 */
	public static ArrayList<DatoExtra> getInstance(Solicitud sol) throws SQLException, NamingException{
		// The cast selects the matching private overload. A null sol fails both instanceof tests
		// and reaches the unchecked exception below.
		if(sol instanceof SolicitudBeca) return getInstance((SolicitudBeca)sol);
		if(sol instanceof SolicitudAyuda) return getInstance((SolicitudAyuda)sol);
		throw new RuntimeException("Error al cargar Requerimientos de datos adicionales para las solicitudes: El tipo de Solicitud no corresponde con un tipo valido");
	}
	
	/**
	 * Obtiene todas las definiciones de los datos extra a partir de su clave
	 * @throws SQLException 
	 */
	public DatoExtra(int id) throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try{
			// Joins requieredato to descripciondato on id_descripcion and filters on the data key.
			// Only the first matching row is read.
			conexion = Conexiones.conectar();		
			
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT dd.nombre, dd.descripcion, dd.id_centroresponsable,");
			sql.append("       dd.valor_por_defecto, dd.id_tipo, rd.obligatorio, rd.soloentidad");
			sql.append("  FROM requieredato rd, descripciondato dd");
			sql.append(" WHERE rd.id_dato = ? AND rd.id_descripcion = dd.id_descripcion");
			
			p = conexion.prepareStatement(sql.toString());			
			p.setInt(1, id);
			rs = p.executeQuery();

			// With no row the constructor throws, so no object is built for an unknown key.
			if(rs.next()){
				nombre = rs.getString("nombre");
				descripcion = rs.getString("descripcion");
				idCentroResponsable = rs.getInt("id_centroresponsable");
				valorPorDefecto = rs.getString("valor_por_defecto");
				idTipo = rs.getInt("id_tipo");
				obligatorio = rs.getBoolean("obligatorio");
				
				// getBoolean returns false for SQL null, so wasNull() is what separates null
				// (needed by both kinds) from an explicit false (needed by persons only).
				boolean quienLoNecesita = rs.getBoolean("soloEntidad");
				if(rs.wasNull()){
					REQUERIDOENTIDAD = true;
					REQUERIDOPERSONA = true;
				}else{
					REQUERIDOENTIDAD = quienLoNecesita;
					REQUERIDOPERSONA = !REQUERIDOENTIDAD;
				}
				
				
				id_Dato = id;
			}else{
				throw new SQLException("No existe el datoExtra especificado");
			}
			
		} finally {
			// Runs both after success and after the not-found exception, so the connection,
			// statement and result set are handed back on either path.
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	/**
	 * Obtiene todas las definiciones de datos extra a partir del tipo y del subtipo de la ayuda, e indica en la solicitud si hay datos firmados o no firmados
	 * @param sol Instancia de Solicitud
	 * @return Lista de definiciones de Datos Extra. Si no hay ninguna definicion devuelve null
	 * @throws SQLException 
	 */
	private static ArrayList<DatoExtra> getInstance(SolicitudAyuda sol) throws SQLException, NamingException{
		// Read once and passed to requerido() for every row of both queries; requerido() throws if
		// the applicant is neither an entity nor a person.
		Solicitante solicitante = sol.getSolicitante();
		
		ArrayList<DatoExtra> lista = new ArrayList<DatoExtra>();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		
		int solID = sol.getId();
		// These accumulate across both queries. They are copied to the request only at the end of
		// the second query, so a failure before that point leaves the request's flags unchanged.
		boolean datosExtraFirmados = false;
		boolean datosExtraNoFirmados = false;
		try{
			conexion = Conexiones.conectar();		
			
			//1º Los relacionados con el tipo
			StringBuffer sql = new StringBuffer();
			// Type-level query: links the request's form model to an ayuda and takes the
			// requirements of that aid's type, ordered by descripciondato id_tipo descending.
			sql.append("SELECT req.id_dato, des.nombre, des.descripcion, des.id_centroresponsable,");
			sql.append("       des.valor_por_defecto, des.id_tipo, req.obligatorio, req.soloentidad");
			sql.append("  FROM solicitaayuda sol, requieredato req, ayuda a, descripciondato des");
			sql.append(" WHERE (    (a.id_modelosolicitud = sol.id_modelosolicitud)");
			sql.append("        AND (req.id_tipoayuda = a.id_tipo)");
			sql.append("        AND (des.id_descripcion = req.id_descripcion)");
			sql.append("        AND (sol.id_solicita = ?)) order by des.id_tipo desc");
			
			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, solID);
			rs = p.executeQuery();
			while(rs.next()){
				int id = rs.getInt("id_dato");
				String nombre = rs.getString("nombre");
				String descripcion = rs.getString("descripcion");
				int idCentroResponsable = rs.getInt("id_centroresponsable");
				String valorPorDefecto = rs.getString("valor_por_defecto");
				int idTipo = rs.getInt("id_tipo");
				boolean obligatorio = rs.getBoolean("obligatorio");
				
				boolean requeridoEntidad;
				boolean requeridoPersona;
				boolean quienLoNecesita = rs.getBoolean("soloentidad");
				if(rs.wasNull()){ //ambos casos
					requeridoEntidad = true;
					requeridoPersona = true;
				}else{
					requeridoEntidad = quienLoNecesita;
					requeridoPersona = !requeridoEntidad;
				}
				
				DatoExtra de = new DatoExtra(id, nombre, descripcion, idCentroResponsable, valorPorDefecto, idTipo, obligatorio, requeridoPersona, requeridoEntidad);
				// Only items accepted for this applicant are kept and counted. For example, a row
				// with soloentidad false gives entidad=false and persona=true, so it is dropped
				// for an entity applicant.
				if(de.requerido(solicitante)){
					lista.add(de);
					// Only idTipo 1 counts as signed; any other value counts as unsigned,
					// including the 0 that getInt returns for a null column.
					if(de.idTipo ==1){ //Firmado
						datosExtraFirmados = true;
					}else{
						datosExtraNoFirmados = true;
					}
				}
			}
			
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

		//2º Los relacionados con el subtipo
		try{
			// A fresh connection is opened here; the variables are reused because the first
			// finally block has already released the previous ones.
			conexion = Conexiones.conectar();		
			
			StringBuffer sql = new StringBuffer();
			// Subtype-level query: matches the request's subtype in subtipoayuda and takes the
			// requirements linked through id_tiposubtipoayuda. Its rows are appended after the
			// type-level ones, with no check for repeats.
			sql.append("SELECT req.id_dato, des.nombre, des.descripcion, des.id_centroresponsable,");
			sql.append("       des.valor_por_defecto, des.id_tipo, req.obligatorio, req.soloentidad");
			sql.append("  FROM descripciondato des,");
			sql.append("       requieredato req,");
			sql.append("       solicitaayuda sol,");
			sql.append("       subtipoayuda sub");
			sql.append(" WHERE (    (des.id_descripcion = req.id_descripcion)");
			sql.append("        AND (sub.id_subtipo = sol.id_subtipo)");
			sql.append("        AND (req.id_tiposubtipoayuda = sub.id_tiposubtipoayuda)");
			sql.append("        AND (sol.id_solicita = ?))");
			
			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, solID);
			rs = p.executeQuery();
			while(rs.next()){
				int id = rs.getInt("id_dato");
				String nombre = rs.getString("nombre");
				String descripcion = rs.getString("descripcion");
				int idCentroResponsable = rs.getInt("id_centroresponsable");
				String valorPorDefecto = rs.getString("valor_por_defecto");
				int idTipo = rs.getInt("id_tipo");
				boolean obligatorio = rs.getBoolean("obligatorio");
				
				boolean requeridoEntidad;
				boolean requeridoPersona;
				boolean quienLoNecesita = rs.getBoolean("soloentidad");
				
				if(rs.wasNull()){ //ambos casos
					requeridoEntidad = true;
					requeridoPersona = true;
				}else{
					requeridoEntidad = quienLoNecesita;
					requeridoPersona = !requeridoEntidad;
				}
				
				DatoExtra de = new DatoExtra(id, nombre, descripcion, idCentroResponsable, valorPorDefecto, idTipo, obligatorio, requeridoPersona, requeridoEntidad);
				if(de.requerido(solicitante)){
					lista.add(de);
					if(de.idTipo ==1){ //Firmado
						datosExtraFirmados = true;
					}else{
						datosExtraNoFirmados = true;
					}
				}
			}
			
			// Flags are only ever raised here, so true values already on the request survive a
			// call that finds nothing.
			if(datosExtraFirmados){
				sol.isDatosExtraFirmados = true;
			}
			if(datosExtraNoFirmados){
				sol.isDatosExtraNoFirmados = true;
			}
			
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		
		lista.trimToSize();
		
		// Callers receive null, not an empty list, when no item applies.
		if(lista.size() > 0){
			return lista;
		}else{
			return null;
		}
	}
	
	/**
	 * Calcula la lista de Datos Extra requeridos por una solicitud de Beca o de Ayuda
	 * @param sol Solictud de Beca o Ayuda
	 * @return ArrayList con los DatosExtras que son necesarios para la Solicitud sol
	 * @throws SQLException 
	 */
	private static ArrayList<DatoExtra> getInstance(SolicitudBeca sol) throws SQLException, NamingException{
		// Follows the same two-query flow as the aid loader, but every joined row is added
		// whatever the applicant kind.
		ArrayList<DatoExtra> lista = new ArrayList<DatoExtra>();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		
		int solID = sol.getId();
		boolean datosExtraFirmados = false;
		boolean datosExtraNoFirmados = false;
		
		try{
			conexion = Conexiones.conectar();		
			
			//1º Los relacionados con el tipo
			StringBuffer sql = new StringBuffer();
			// Type-level query: joins the request's subtipobeca row to tiposubtipobeca and takes
			// the requirements whose id_tipobeca equals that row's id_tipo.
			sql.append("SELECT req.id_dato, des.nombre, des.descripcion, des.id_centroresponsable,");
			sql.append("       des.valor_por_defecto, des.id_tipo, req.obligatorio, req.soloentidad");
			sql.append("  FROM tiposubtipobeca tip,");
			sql.append("       subtipobeca sub,");
			sql.append("       solicitabeca sol,");
			sql.append("       requieredato req,");
			sql.append("       descripciondato des");
			sql.append(" WHERE (    (tip.id_subtipo = sub.id_tipo)");
			sql.append("        AND (sub.id_subtipo = sol.id_subtipo)");
			sql.append("        AND (tip.id_tipo = req.id_tipobeca)");
			sql.append("        AND (des.id_descripcion = req.id_descripcion)");
			sql.append("        AND (sol.id_solicita = ?))");

			
			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, solID);
			rs = p.executeQuery();
			while(rs.next()){
				int id = rs.getInt("id_dato");
				String nombre = rs.getString("nombre");
				String descripcion = rs.getString("descripcion");
				int idCentroResponsable = rs.getInt("id_centroresponsable");
				String valorPorDefecto = rs.getString("valor_por_defecto");
				int idTipo = rs.getInt("id_tipo");
				boolean obligatorio = rs.getBoolean("obligatorio");
				
				boolean requeridoEntidad;
				boolean requeridoPersona;
				boolean quienLoNecesita = rs.getBoolean("soloentidad");
				if(rs.wasNull()){ //ambos casos
					requeridoEntidad = true;
					requeridoPersona = true;
				}else{
					requeridoEntidad = quienLoNecesita;
					requeridoPersona = !requeridoEntidad;
				}
				
				DatoExtra de = new DatoExtra(id, nombre, descripcion, idCentroResponsable, valorPorDefecto, idTipo, obligatorio, requeridoPersona, requeridoEntidad);
				//no me preocupo de si es persona o entidad
				lista.add(de);
				// Same signed/unsigned rule as the aid loader: 1 is signed, anything else is
				// unsigned.
				if(de.idTipo ==1){ //Firmado
					datosExtraFirmados = true;
				}else{
					datosExtraNoFirmados = true;
				}
			}
			
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		
		try{
			conexion = Conexiones.conectar();		
			
			StringBuffer sql = new StringBuffer();
			// Subtype-level query: takes the requirements whose id_tiposubtipobeca equals the
			// subtipobeca id_tipo of the request's subtype; these rows are appended after the
			// type-level rows.
			sql.append("SELECT req.id_dato, des.nombre, des.descripcion, des.id_centroresponsable,");
			sql.append("       des.valor_por_defecto, des.id_tipo, req.obligatorio, req.soloentidad");
			sql.append("  FROM subtipobeca sub,");
			sql.append("       solicitabeca sol,");
			sql.append("       requieredato req,");
			sql.append("       descripciondato des");
			sql.append(" WHERE (    (sub.id_subtipo = sol.id_subtipo)");
			sql.append("        AND (req.id_tiposubtipobeca = sub.id_tipo)");
			sql.append("        AND (des.id_descripcion = req.id_descripcion)");
			sql.append("        AND (sol.id_solicita = ?))");
			
			p = conexion.prepareStatement(sql.toString());
			p.setInt(1, solID);
			rs = p.executeQuery();
			while(rs.next()){
				int id = rs.getInt("id_dato");
				String nombre = rs.getString("nombre");
				String descripcion = rs.getString("descripcion");
				int idCentroResponsable = rs.getInt("id_centroresponsable");
				String valorPorDefecto = rs.getString("valor_por_defecto");
				int idTipo = rs.getInt("id_tipo");
				boolean obligatorio = rs.getBoolean("obligatorio");
				
				boolean requeridoEntidad;
				boolean requeridoPersona;
				boolean quienLoNecesita = rs.getBoolean("soloentidad");
				
				if(rs.wasNull()){ //ambos casos
					requeridoEntidad = true;
					requeridoPersona = true;
				}else{
					requeridoEntidad = quienLoNecesita;
					requeridoPersona = !requeridoEntidad;
				}
				
				DatoExtra de = new DatoExtra(id, nombre, descripcion, idCentroResponsable, valorPorDefecto, idTipo, obligatorio, requeridoPersona, requeridoEntidad);
				lista.add(de);
				if(de.idTipo ==1){ //Firmado
					datosExtraFirmados = true;
				}else{
					datosExtraNoFirmados = true;
				}
			}
			
			// The request is updated only after both queries succeed, and its flags are only
			// raised, never cleared.
			if(datosExtraFirmados){
				sol.isDatosExtraFirmados = true;
			}
			if(datosExtraNoFirmados){
				sol.isDatosExtraNoFirmados = true;
			}
			
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		
		lista.trimToSize();
		
		// Returns null when neither query produced a row.
		if(lista.size() > 0){
			return lista;
		}else{
			return null;
		}
	}
	
	public String getNombre() {
		return nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public int getId() {
		return id_Dato;
	}
	
	/**
	 * The entity check comes first, so an applicant that reports both kinds is treated as an
	 * entity. An applicant that reports neither gets a NullPointerException with a message instead
	 * of a result.
	 */
	public boolean requerido(Solicitante solicitante){
		if(solicitante.esEntidad()){
			return REQUERIDOENTIDAD;
		}else if(solicitante.esPersona()){
			return REQUERIDOPERSONA;
		}
		throw new NullPointerException("No se sabe si el solicitante es una persona o una entidad. Error al intentar conocer si debe aportar un Dato Adicional");
	}
	public int getIdCentroResponsable() {
		return idCentroResponsable;
	}
	/**
	 * Changes only this in-memory object; nothing here writes back to the database.
	 */
	public void setIdCentroResponsable(int idCentroResponsable) {
		this.idCentroResponsable = idCentroResponsable;
	}
	public int getIdTipo() {
		return idTipo;
	}
	public void setIdTipo(int idTipo) {
		this.idTipo = idTipo;
	}
	public String getValorPorDefecto() {
		return valorPorDefecto;
	}
	public void setValorPorDefecto(String valorPorDefecto) {
		this.valorPorDefecto = valorPorDefecto;
	}
}
