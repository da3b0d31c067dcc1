/*
 * Loads annex requirements from the database and decides which of them apply to a given applicant.
 * The public constructor runs its queries on separate connections: first the entity types linked
 * in AnexosEntidades, then the requirement row itself, and finally the name and description
 * through DescripcionAnexo. It also works out which of four foreign-key columns the requirement
 * belongs to. The getInstance overloads dispatch on the request kind and run one query by type and
 * one by subtype, returning the collected requirements or null when there are none. requerido
 * combines dirigidoA with the stored entity types to decide whether the applicant must supply the
 * annex.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.ayudasDGCC.POJO.TipoEntidad;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * A requirement for an annex (attachment) that a request must supply, loaded from RequiereAnexo.
 * Two instances are equal when their id_RequiereAnexo matches; hashCode returns that id to match.
 */
public class RequiereAnexo {
	private int id_RequiereAnexo = -1;
	/**
	 * tamMax and maxFich hold -1 when their column is SQL NULL; both the public constructor and
	 * getInstance(SolicitudBeca) map NULL this way.
	 */
	private int tamMax = -1;
	private int maxFich = -1;
	/**
	 * requerido switches on these codes, and any value outside 0 to 4 makes it return false for
	 * both kinds of applicant.
	 */
	private int dirigidoA = -1;
	/*
	 * 0 - A entidades
	 * 1 - A personas
	 * 2 - a Todos
	 * 3 - A personas y a entidades de los tipos asociados
	 * 4 - Sólo a entidades de los tipos asociados
	 */

	public boolean REQUERIDOINTERNET;

	/**
	 * NOMBRE and DESCRIPCION are filled only by the public constructor; instances built through
	 * the private constructor keep them null and must use getNombre and getDescripcion.
	 */
	public String NOMBRE = null;
	public String DESCRIPCION = null;
	public boolean expediente;

	private int id_Descripcion = -1;
	/**
	 * id_FK holds the value of whichever foreign-key column is set, and campoFK holds that
	 * column's name (one of the constants below). Together they tell whether the requirement hangs
	 * off an aid type, an aid subtype, a grant type or a grant subtype.
	 */
	private int id_FK = -1;
	private String campoFK = null;

	/**
	 * Filled lazily by getDescripcionAnexo; the public constructor builds its own DescripcionAnexo
	 * but does not store it here.
	 */
	private DescripcionAnexo descripcionAnexo = null;

	/**
	 * Null rather than an empty array when no AnexosEntidades row exists; requerido treats null as
	 * an empty list.
	 */
	private TipoEntidad[] tiposEntidades;

	private static final String IDTIPOAYUDA = "id_TipoAyuda";
	private static final String IDTIPOSUBTIPOAYUDA = "id_TipoSubTipoAyuda";
	private static final String IDTIPOBECA = "id_TipoBeca";
	private static final String IDTIPOSUBTIPOBECA = "id_TipoSubTipoBeca";


	private static final String select
		= "SELECT ra.id_requiereanexo, ra.tamMax, ra.maxFich, ra.requeridoInternet, ra.dirigidoA, ra.id_Descripcion,ra.expediente ";

	/**
	 * Throws SQLException when no row has this id or when none of the four foreign-key columns is
	 * set, so a returned instance always has campoFK set.
	 */
	public RequiereAnexo(int idRA) throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		String tAnexosEntidades = "AnexosEntidades";
		String sqlAnexosEntidades = "SELECT idTipoEntidad FROM "+tAnexosEntidades+" WHERE id_RequiereAnexo = ?";
		TipoEntidad[] res = null;
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sqlAnexosEntidades);
			p.setInt(1, idRA);
			rs = p.executeQuery();

			ArrayList<TipoEntidad> tmp = new ArrayList<TipoEntidad>();
			while (rs.next())
					tmp.add(new TipoEntidad(rs.getInt(1)));

			// Only a non-empty list is turned into an array, which is why tiposEntidades stays
			// null for requirements with no linked entity types.
			if(tmp.size() > 0){
				res = new TipoEntidad[tmp.size()];
				tmp.toArray(res);
			}
			tiposEntidades = res;
		}finally{
			try {rs.close(); rs = null;} catch (Throwable t) {}
			try {p.close();} catch (Throwable t) {} // NO HAY QUE CERRAR PREPARESTMENT SI ESTÁ DESTINADO A SER REUTILIZADO?
			Conexiones.desconectar(conexion);
		}

		String tRequiereAnexo = " RequiereAnexo ";
		String sql = "SELECT tamMax, maxFich, requeridoInternet, dirigidoA, id_Descripcion, id_TipoAyuda, id_TipoSubTipoAyuda, id_TipoSubTipoBeca, id_TipoBeca, expediente FROM "
			+ tRequiereAnexo
			+ " WHERE id_RequiereAnexo = ?";
		try {
				conexion = Conexiones.conectar();
				p = conexion.prepareStatement(sql);
				p.setInt(1, idRA);
				rs = p.executeQuery();

				if(rs.next()){
					this.tamMax = rs.getInt("tamMax");
					// getInt returns 0 for SQL NULL, so wasNull must be checked right after each
					// read; without it an unset limit would read as 0 instead of -1.
					if(rs.wasNull())this.tamMax = -1;
					this.maxFich = rs.getInt("maxFich");
					if(rs.wasNull())this.maxFich = -1;
					this.REQUERIDOINTERNET = rs.getBoolean("requeridoInternet");
					this.expediente = rs.getBoolean("expediente");
					this.dirigidoA = rs.getInt("dirigidoA");
					this.id_Descripcion = rs.getInt("id_Descripcion");

					// The columns are tried in order: id_TipoAyuda, id_TipoSubTipoAyuda,
					// id_TipoSubTipoBeca, id_TipoBeca, and the first non-null one wins. For
					// example, if id_TipoAyuda is NULL and id_TipoSubTipoAyuda is 7, then id_FK
					// becomes 7 and campoFK becomes "id_TipoSubTipoAyuda".
					this.id_FK = rs.getInt(IDTIPOAYUDA);
					if(rs.wasNull()){
						id_FK = rs.getInt(IDTIPOSUBTIPOAYUDA);
						if(rs.wasNull()){
							id_FK = rs.getInt(IDTIPOSUBTIPOBECA);
							if(rs.wasNull()){
								id_FK = rs.getInt(IDTIPOBECA);
								if(rs.wasNull())throw new SQLException("Este Requerimiento de Anexo no pertenece a ninguna Ayuda o Beca conocidas");
								else campoFK = IDTIPOBECA;
							}else campoFK = IDTIPOSUBTIPOBECA;
						}else campoFK = IDTIPOSUBTIPOAYUDA;
					}else campoFK =  IDTIPOAYUDA;
				}else throw new SQLException("No existe el Requerimiento del Anexo indicado");
				this.id_RequiereAnexo = idRA;
				this.id_RequiereAnexo = idRA;
				// The statement and result set are closed and the connection released before
				// DescripcionAnexo runs its own lookup; the finally block below covers the paths
				// that throw before this point.
				if(rs != null)rs.close();if(p != null)p.close();
				Conexiones.desconectar(conexion);
				DescripcionAnexo da = new DescripcionAnexo(id_Descripcion);
				NOMBRE = da.getNombre();
				DESCRIPCION = da.getDescripcion();
		} finally{
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * Builds an instance straight from a query row without further queries, so tiposEntidades,
	 * NOMBRE and DESCRIPCION stay null.
	 */
	private RequiereAnexo(int idRA, int tamMax,
			int maxFich, boolean requeridoInternet, int dirigidoA,
			int idDescripcion, int idFK, String campoFK, boolean expediente){
		this.id_RequiereAnexo = idRA;
		this.tamMax = tamMax;
		this.maxFich = maxFich;
		this.REQUERIDOINTERNET = requeridoInternet;
		this.dirigidoA = dirigidoA;
		this.id_Descripcion = idDescripcion;
		this.id_FK = idFK;
		this.campoFK = campoFK;
		this.expediente = expediente;
	}

	/**
	 * Any other Solicitud subclass, or a null argument, fails both instanceof checks and ends in a
	 * RuntimeException.
	 */
	public static ArrayList<RequiereAnexo> getInstance(Solicitud sol)
	throws SQLException, NamingException{
		if(sol instanceof SolicitudAyuda)return getInstance((SolicitudAyuda) sol);
		if(sol instanceof SolicitudBeca)return getInstance((SolicitudBeca) sol);
		else throw new RuntimeException("Tipo de Solicitud no es válido");
	}

	/**
	 * sql1 finds requirements tied to the aid type of the request's form model, and sql2 finds
	 * those tied to its subtype. Each row is fully loaded by the public constructor and kept only
	 * if requerido accepts the applicant.
	 */
	public static ArrayList<RequiereAnexo> getInstance(SolicitudAyuda sol)
		throws SQLException, NamingException{
		Solicitante solicitante = sol.getSolicitante();
		ArrayList<RequiereAnexo> listaAR = new ArrayList<RequiereAnexo>();
		Connection conexion = null; PreparedStatement p = null; ResultSet rs = null;

		String sql1=
			"SELECT ra.id_requiereanexo, ra.tamMax, ra.maxFich, ra.requeridoInternet, ra.dirigidoA, ra.id_Descripcion,ra.expediente , ra.id_TipoAyuda " +
			"FROM  RequiereAnexo  ra, " +
			" SolicitaAyuda  sol, " +
			" Ayuda  ayuda " +
			"WHERE ( " +
				"   (ayuda.id_modelosolicitud = sol.id_modelosolicitud) AND (ra.id_tipoayuda = ayuda.id_tipo) AND (sol.id_solicita = ?) " +
				")";
		String sql2=
			"SELECT ra.id_requiereanexo, ra.tamMax, ra.maxFich, ra.requeridoInternet, ra.dirigidoA, ra.id_Descripcion,ra.expediente , ra.id_tiposubtipoayuda " +
			"FROM  RequiereAnexo  ra, " +
			" SolicitaAyuda  sol, " +
			" SubTipoAyuda  sub " +
			"WHERE ( " +
			"   (sub.id_subtipo = sol.id_subtipo) AND (sub.id_tiposubtipoayuda = ra.id_tiposubtipoayuda) AND (sol.id_solicita = ?) " +
			"  )";
		// Both queries bind the same request id as their only parameter.
		int solID = sol.getId();
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql1);
			p.setInt(1, solID);
			rs = p.executeQuery();

			while( rs.next() ){
				int idRA = rs.getInt(1);
				// Each row triggers the constructor's own queries on new connections while this
				// result set is still open.
				RequiereAnexo ra = new RequiereAnexo(idRA);
				if(ra.requerido(solicitante))listaAR.add(ra);
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs);
		}
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql2);
			p.setInt(1, solID);
			rs = p.executeQuery();

			while( rs.next() ){
				int idRA = rs.getInt(1);
				RequiereAnexo ra = new RequiereAnexo(idRA);
				if(ra.requerido(solicitante)) listaAR.add(ra);
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs);
		}

		listaAR.trimToSize();
		// An empty result comes back as null, not as an empty list, so callers must check for null
		// before iterating.
		if(listaAR.size() > 0)return listaAR;
		else return null;
	}

	/**
	 * sql1 reaches requirements through the grant type of the request's subtype, and sql2 through
	 * the subtype directly. Rows are turned into instances by the private constructor, and the
	 * returned list is null when both queries find nothing.
	 */
	@SuppressWarnings("unused")
	public static ArrayList<RequiereAnexo> getInstance(SolicitudBeca sol)
	throws SQLException, NamingException{
		Solicitante solicitante = sol.getSolicitante();
		ArrayList<RequiereAnexo> listaAR = new ArrayList<RequiereAnexo>();
		Connection conexion = null; PreparedStatement p = null; ResultSet rs = null;

		String sql1=
			"SELECT ra.id_requiereanexo, ra.tamMax, ra.maxFich, ra.requeridoInternet, ra.dirigidoA, ra.id_Descripcion,ra.expediente , ra.id_TipoBeca " +
			"FROM  RequiereAnexo  ra, " +
			" SubTipoBeca  sub, " +
			" TipoSubTipoBeca  tip, " +
			" SolicitaBeca  sol " +
			"WHERE ( " +
				"   (tip.id_subtipo = sub.id_tipo) AND " +
				"(ra.id_tipobeca = tip.id_tipo) AND " +
				"(sub.id_subtipo = sol.id_subtipo) AND " +
				"(sol.id_solicita = ?) " +
				" )";

		String sql2=
			"SELECT ra.id_requiereanexo, ra.tamMax, ra.maxFich, ra.requeridoInternet, ra.dirigidoA, ra.id_Descripcion,ra.expediente , ra.id_tiposubtipobeca " +
			"FROM  RequiereAnexo  ra, " +
			" SubTipoBeca  sub, " +
			" SolicitaBeca  sol " +
			"WHERE ( " +
			"   (ra.id_tiposubtipobeca = sub.id_tipo) AND (sub.id_subtipo = sol.id_subtipo) AND (sol.id_solicita = ?) " +
			"  )";

		int solID = sol.getId();
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql1);
			p.setInt(1, solID);
			rs = p.executeQuery();

			while( rs.next() ){
				int idRA = rs.getInt(1);
				int tamMax = rs.getInt(2);
				// Same NULL-to-minus-one mapping as in the public constructor, and wasNull again
				// has to follow its getInt immediately.
				if(rs.wasNull())tamMax = -1;
				int maxFich = rs.getInt(3);
				if(rs.wasNull())maxFich = -1;
				boolean requeridoInternet = rs.getBoolean(4);
				// expediente is read by name because it is the seventh selected column; the
				// foreign key that follows is column 8, not 7, so idTB and idTSTB read column 8.
				boolean expediente = rs.getBoolean("expediente");
				int dirigidoA = rs.getInt(5);
				int idDescripcion = rs.getInt(6);
				int idTB = rs.getInt(8);
				// IDTIPOBECA records that id_FK came from the grant-type column; the second loop
				// passes IDTIPOSUBTIPOBECA instead.
				listaAR.add(new RequiereAnexo(idRA, tamMax, maxFich, requeridoInternet, dirigidoA, idDescripcion, idTB, IDTIPOBECA, expediente));
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs);
		}
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql2);
			p.setInt(1, solID);
			rs = p.executeQuery();

			while( rs.next() ){
				int idRA = rs.getInt(1);
				int tamMax = rs.getInt(2);
				if(rs.wasNull())tamMax = -1;
				int maxFich = rs.getInt(3);
				if(rs.wasNull())maxFich = -1;
				boolean requeridoInternet = rs.getBoolean(4);
				boolean expediente = rs.getBoolean("expediente");
				int dirigidoA = rs.getInt(5);
				int idDescripcion = rs.getInt(6);
				int idTSTB = rs.getInt(8);
				listaAR.add(new RequiereAnexo(idRA, tamMax, maxFich, requeridoInternet, dirigidoA, idDescripcion, idTSTB, IDTIPOSUBTIPOBECA, expediente));
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs);
		}

		listaAR.trimToSize();
		if(listaAR.size() > 0)return listaAR;
		else return null;
	}

	/**
	 * Queries only on the first call and reuses the result afterwards; an instance built by the
	 * public constructor still queries here once.
	 */
	public DescripcionAnexo getDescripcionAnexo() throws SQLException, NamingException{
		if(this.descripcionAnexo == null) descripcionAnexo = new DescripcionAnexo(id_Descripcion);
		return descripcionAnexo;
	}

	public int getId(){
		return id_RequiereAnexo;
	}

	public int getTamMax(){
		return tamMax;
	}

	/**
	 * Devuelve la clave de la Ayuda o Beca a la que pertenece este RequiereAnexo
	 * @return Clave de la Ayuda o Beca a la que pertenece
	 */
	public int getFK(){
		return id_FK;
	}

	/**
	 * For an Entidad, codes 0 and 2 give true, 1 gives false, and 3 and 4 give true only when its
	 * type is among tiposEntidades. For a Persona, codes 1, 2 and 3 give true. For example,
	 * dirigidoA 4 returns false for every Persona.
	 */
	public boolean requerido(Solicitante solicitante){
		Integer idTipoEntidad = null;
		TipoEntidad tipoEntidadTmp = null;
		if(solicitante instanceof Entidad){
			Entidad miEntidad = (Entidad) solicitante;
			idTipoEntidad = miEntidad.getIdTipoEntidad();
			// An entity with no type, or with type -1, leaves tipoEntidadTmp null; since the list
			// never holds null elements, codes 3 and 4 then return false.
			if((idTipoEntidad != null) && (idTipoEntidad.intValue() != -1))tipoEntidadTmp = new TipoEntidad(idTipoEntidad.intValue());
		}
		Vector<TipoEntidad> listaTiposEntidades;
		// Copying into a Vector just allows contains; the array itself is left untouched.
		if(tiposEntidades != null)listaTiposEntidades = new Vector<TipoEntidad>(Arrays.asList(tiposEntidades));
		else listaTiposEntidades = new Vector<TipoEntidad>();

		if( solicitante instanceof Entidad )switch(dirigidoA){
			case 0: return true;//a entidades
			case 1: return false;//a personas
			case 2: return true;//a todos
			case 3: return listaTiposEntidades.contains(tipoEntidadTmp);//a los tipos de entidad asociados
			case 4: return listaTiposEntidades.contains(tipoEntidadTmp);//a los tipos de entidad asociados
			default: return false;//No se sabe
		} else if(solicitante instanceof Persona)switch(dirigidoA){
			case 0: return false;
			case 1: return true;
			case 2: return true;
			case 3: return true;
			case 4: return false;
			default: return false;
		}
		// Reached for any applicant that is neither Entidad nor Persona, including null.
		throw new NullPointerException("No se sabe si el solicitante es una persona o una entidad. Error al intentar conocer si debe aportar un Anexo");
	}

	@Override
	public boolean equals(Object obj){
		if(obj == null)return false;
		if(!(obj instanceof RequiereAnexo))return false;
		return (this.id_RequiereAnexo == ((RequiereAnexo) obj).id_RequiereAnexo);
	}

	@Override
	public int hashCode() {
		return id_RequiereAnexo;
	}

	public int getMaxFich() {
		return maxFich;
	}

	/**
	 * Both this and getNombre go through getDescripcionAnexo, so they may hit the database on
	 * first use, unlike the NOMBRE and DESCRIPCION fields.
	 */
	public String getDescripcion() throws SQLException, NamingException {
		return getDescripcionAnexo().getDescripcion();
	}

	public String getNombre() throws SQLException, NamingException {
		return getDescripcionAnexo().getNombre();
	}

}
