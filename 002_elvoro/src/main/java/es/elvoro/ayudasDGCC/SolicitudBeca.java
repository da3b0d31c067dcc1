package es.elvoro.ayudasDGCC;

import es.elvoro.ayudasDGCC.DAO.DestinoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Grant-type request. Its sub-type lives in the SolicitaBeca row keyed by id_Solicita, and -1
 * means no sub-type has been set yet.
 */
public class SolicitudBeca extends Solicitud {
	
	private int id_SubTipo = (int)-1;
	private TipoBeca tipoBeca = null;
	private Beca beca = null;
	private SubTipoBeca subTipoBeca = null;
	
	protected SolicitudBeca(int idSolicitud) throws SQLException, NamingException {
		super(idSolicitud);
	}
	public SolicitudBeca(int idSolicitante, boolean internet) throws SQLException, NamingException {
		super(idSolicitante, "beca", internet);
	}
	public SolicitudBeca(int idSolicita, String centro) throws SQLException, NamingException {
		super(idSolicita, centro);
		// Loading an existing request of any other type fails here, before the sub-type lookup
		// runs.
		if (!tipo.equalsIgnoreCase("beca")) throw new NamingException("Tipo de Solicitud invalido");
		id_SubTipo = recuperaSubTipo();
	}
	public SolicitudBeca(int idA, int year, String centro)  throws SQLException, NamingException {
		super(idA, year, centro);
		if (!tipo.equalsIgnoreCase("beca")) throw new NamingException("Tipo de Solicitud invalido");
		id_SubTipo = recuperaSubTipo();
	}
	private int recuperaSubTipo() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String tSolicitaBeca = "SolicitaBeca";
		String sql = new StringBuilder().append("SELECT id_subTipo FROM ") 
			.append(tSolicitaBeca)
			.append(" WHERE id_Solicita=?").toString();
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setInt(1, id_Solicita);
			rs = p.executeQuery();
			// A missing SolicitaBeca row means the request is not a grant, and this is reported as
			// an SQLException.
			if (!rs.next()) throw new SQLException("La Solicitud requerida no es una beca");
			return rs.getInt(1);
		} finally {
			Conexiones.desconectar(conexion,p,rs);
		}
	}
	public void inserta() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		try {
			conexion = Conexiones.conectar();
			StringBuffer sql = new StringBuffer();
			sql.append(  "INSERT INTO solicitabeca");
			sql.append(  "            (id_solicita, id_subtipo, id_solicitante)");
			sql.append(  "     VALUES (?, ?, ?)");
			// Autocommit is turned off so the parent row and the SolicitaBeca row are written in
			// one transaction. The returned value is passed back once both inserts succeed.
			boolean noisManaged = Conexiones.setAutoCommit(conexion, false);
			//inserto en la bd en padre de la herencia
			super.inserta(conexion);
			// This must come after super.inserta, which gets the same connection, so both inserts
			// share the transaction.
			p = conexion.prepareStatement(sql.toString());					
	    	p.setInt(1, id_Solicita);
	    	p.setInt(2, id_SubTipo);
	    	p.setInt(3, id_Solicitante);
	    	p.executeUpdate();
	    	Conexiones.setAutoCommit(conexion, noisManaged);
		} catch (SQLException sqle) {
			// If the rollback itself fails, only the original exception's trace is printed, and
			// that exception is rethrown either way.
			try {
				Conexiones.rollback(conexion);
			} catch (Throwable t) {
				sqle.printStackTrace();
			}
			throw sqle;
		} catch (NamingException ne) {
			Conexiones.rollback(conexion);
			throw ne;
		} finally {
			Conexiones.desconectar(conexion,p);
		}
	}
	public void actualizaBdD() throws SQLException, NamingException {
		Connection conexion = null;
		try {
			conexion = Conexiones.conectar();
			super.actualizaBdD(conexion);
		} finally {
			Conexiones.desconectar(conexion);
		}
	}
	public double getPuntuacion() {
		return puntuacion;
	}
	public Valoracion getValoracion() throws SQLException, NamingException {
		throw new UnsupportedOperationException("En las becas no hay Valoraciones");
	}
	public EnviosRevistas getEnviosRevistas() throws SQLException, NamingException {
		return null;
	}
	public SolicitudPropuesta getSolicitudPropuesta() throws SQLException, NamingException {
		try {
			// A grant without an economic sheet has no proposal, so this returns null.
			if (!isFichaEconomica()) return null;
			SolicitudPropuesta res = null;
			//En una beca si tiene ficha economica ya tiene fijada la Solicitud propuesta
		    
			res = new SolicitudPropuesta(this);
			
			// Dates are copied from the sub-type and saved only when both are null. A pair with
			// just one date set is left unchanged.
			if ((res.getFCBeca() == null) && (res.getFFBeca() == null))
			{
				Calendar fi = null;
				Calendar ff = null;
		    
				fi = new SubTipoBeca(id_SubTipo).getFechaInicio();
				ff = new SubTipoBeca(id_SubTipo).getFechaFin();
		    
				res.setFCBeca(fi);
				res.setFFBeca(ff);
				res.actualizaBdD();
			}
			return res;
		} catch (java.lang.NullPointerException npe) {
			return null;
		}
	}
	public void accionar(int alta) throws SQLException, NamingException {
		SolicitudPropuesta sp = null;
		// When alta is 2, nothing happens. When it is 0, the proposal is deleted. Any other value
		// only constructs the proposal.
		if (alta != 2) sp = new SolicitudPropuesta(this);
		if(alta == 0) sp.elimina();
	}
	//Las becas no tienen justificacion, asi que no se implementa
	public void accionarEstadoJustificacion() throws SQLException, NamingException {}
	
	/*
	 * Puntuamos manualmente
	 */
	public void puntuar(SubCriterioEvaluacion sce, Double puntos) throws SQLException, NamingException
	{
		PuntuacionBeca pb = PuntuacionBeca.getInstance(this, sce);
		pb.setPuntos(puntos);
		pb.save();
	}
	
	public ArrayList<es.elvoro.ayudasDGCC.POJO.Destino> getDestinos(int idSolicita, int idSubtipo)
			throws SQLException, NamingException {
		return DestinoDAO.getDestinos(idSolicita, idSubtipo);
	}

	public int insertaSolicitaDestino(Connection conexion, es.elvoro.ayudasDGCC.POJO.Destino destino)
			throws SQLException, NamingException {
		return DestinoDAO.insertaSolicitaDestino(conexion, destino);
	}

	public int borraSolicitaDestino(Connection conexion, es.elvoro.ayudasDGCC.POJO.Destino destino)
			throws SQLException, NamingException {
		return DestinoDAO.borraSolicitaDestino(conexion, destino);
	}
	
	/**
	 * Establece los datos de la Selección elegida por el técnico DGCC para la Solicitud.
	 * Son los datos de una de las Posibles Selecciones que se habían hecho públicas para
	 * el periodo de Solicitud Asociado.
	 * @param sel Instancia de la Selección que se ha elegido.
	 * @throws SQLException Lanzada ante errores en el acceso o uso de la fuente de datos.
	 * @throws NamingException Lanzada en caso de no poder lograr una instanciación Conexiones.
	 */
	@Override
	public void setSeleccion(Seleccion sel) throws SQLException, NamingException {
		super.setSeleccion(sel);
		// The selection must carry a sub-type. If it doesn't, super.setSeleccion has already run
		// and id_SubTipo is left at -1 when this throws.
		id_SubTipo = sel.getSubTipoSeleccionado();
		if(id_SubTipo == -1) {
			throw new java.sql.SQLException("No puede fijar una selección previa si esta no está completa");
		}
		// This writes both the parent row and the SolicitaBeca row using the chosen sub-type.
		inserta();
	}
	@Override
	public void setPuntuacion(double puntos){
		puntuacion = puntos;
	}
	@Override
	public void setValoracion(int id) throws SQLException, NamingException {
		throw new UnsupportedOperationException("En las becas no hay Valoraciones");
	}
	public int getIDSubTipoBeca() {
		return id_SubTipo; 
	}
	public void setIDSubTipoBeca(Integer id) {
		// Null, zero and negative values all map to the -1 "unset" marker.
		if(id == null || id.intValue() <= 0) id_SubTipo = (int)-1;
		else id_SubTipo = id.intValue();
	}
	
	public SubTipoBeca getSubTipoBeca() throws SQLException, NamingException { 
		// The sub-type is cached on the first call, so changing id_SubTipo later does not refresh
		// it.
		if(subTipoBeca == null) {
			subTipoBeca = new SubTipoBeca(id_SubTipo);
		}
		return subTipoBeca;  
	}
	/**
	 * Recupera el id de la beca por la que se solicita.
	 * @return int con el id de la beca.
	 * @throws SQLException Ante errores en el acceso o uso de la fuente de datos.
	 */
	public int getIDBeca() throws SQLException, NamingException
	{
		return getSubTipoBeca().getIdModelo();
	}
	/**
	 * Recupera el id_Tipo de la beca.
	 * @return int con el id_Tipo.
	 * @throws SQLException Ante errores en el acceso o uso de la fuente de datos.
	 */
	public int getIdTipoBeca() throws SQLException, NamingException {
		int res = (int)-1;
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		
		try {
			String tTipoSubTipoBeca = "TIPOSUBTIPOBECA";
			String tSubTipoBeca = "SUBTIPOBECA";
			
			// This is a two-step lookup: first the sub-type's id_tipo, then TIPOSUBTIPOBECA rows
			// whose id_subtipo equals that value. Only the first row is used.
			String sql = new StringBuilder().append("SELECT id_tipo FROM ") 
			.append(tTipoSubTipoBeca).append(" WHERE id_subtipo IN (SELECT id_tipo FROM ")
			.append(tSubTipoBeca).append(" WHERE id_SubTipo = ?)").toString(); 
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setInt(1, id_SubTipo);
			rs = p.executeQuery();
			if(!rs.next()) throw new SQLException(new StringBuilder().append("La solicitud ").append(id_Solicita)
					.append(" no es una solicitud de beca. Error al intentar recuperar el subtipo: ")
					.append(id_SubTipo).toString());
			res = rs.getInt(1);
		} finally {
			Conexiones.desconectar(conexion,p,rs);
		}
		return res;
	}
	/**
	 * Recupera el id_Tipo del subtipo de la beca.
	 * @return int con el id_Tipo del subtipo.
	 * @throws SQLException Ante errores en el acceso o uso de la fuente de datos.
	 */
	public int getIdTipoSubTipoBeca() throws SQLException, NamingException 
	{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		int res = -1;
		try {
			String tSubTipoBeca = "SubTipoBeca";
			String sql = new StringBuilder().append("SELECT id_Tipo FROM ") 
				.append(tSubTipoBeca)
				.append(" WHERE id_SubTipo=?").toString(); 
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setInt(1, id_SubTipo);
			rs = p.executeQuery();
			if(!rs.next()) throw new SQLException(new StringBuilder().append("La solicitud ").append(id_Solicita)
					.append(" no es una solicitud de beca. Error al intentar recuperar el tipo: ")
					.append(id_SubTipo).toString());
			res = rs.getInt(1);
		} finally {
			Conexiones.desconectar(conexion,p,rs);
		}
		return res;
	}
	public ModeloSolicitud getModeloSolicitud() throws SQLException, NamingException {
		// The grant model is cached on the first call.
		if(beca == null) beca = new Beca(getIdModelo());
		return beca;
	}
	public TipoModelo getTipoModelo() throws SQLException, NamingException {
		// The grant type is cached on the first call, together with the management centre in use
		// at that moment.
		if(tipoBeca == null) tipoBeca = new TipoBeca(centroDirectivo, getIdTipoBeca());
		return tipoBeca;
	}
	public void setSubDenominacion() throws SQLException, NamingException {
		subDenominacion = getSubTipoBeca().getDenominacion();
	}
	/**
	 * Recupera todas las puntuaciones parciales que ha recibido la solicitud de beca.
	 * @return Set de PuntuacionBeca.
	 * @throws SQLException Ante errores en el acceso o uso de la fuente de datos.
	 */
	public Set<PuntuacionBeca> getListaPuntuaciones() throws SQLException, NamingException
	{
		return PuntuacionBeca.getListaPuntuaciones(this);
	}
	public Double getPuntuacionTotal() throws SQLException, NamingException
	{
		Set<PuntuacionBeca> puntuacionesParciales = getListaPuntuaciones();
		// An empty set gives 0.0. Every partial score must have non-null points here, unlike
		// getPuntuacionCriterio.
		Double res = (double) 0.0;
		for(PuntuacionBeca pb : puntuacionesParciales)
		{
			res += pb.getPuntos().doubleValue();
		}
		return res;
	}
	public Double getPuntuacionCriterio(CriterioEvaluacion ce) throws SQLException, NamingException
	{
		Set<SubCriterioEvaluacion> subCriterios = ce.getSubCriteriosEvaluacion();
		Double res = 0.0;
		for(SubCriterioEvaluacion sce: subCriterios)
		{
			PuntuacionBeca pb = PuntuacionBeca.getInstance(this, sce);
			Double puntos = pb.getPuntos(); 
			// Sub-criteria without a score count as 0.
			if(puntos !=null) res += puntos.doubleValue();
		}
		
		return res;
	}
	@Override
	public int getIdModelo() throws SQLException, NamingException{
		// Devuelve el id_Modelo a la clase Solicitud
		return getIDBeca();
	}
	/**
	 * Lista las descripciones de los anexos requeridos que faltan o cuyo estado es 0 o 2.
	 * Devuelve null si no hay ninguno.
	 **/
	public Vector<String> getListadoIrregularidades(long idFaseModelo) throws SQLException, NamingException {
		// The vector starts empty and grows in steps of 10.
		Vector<String> res = new Vector<String>(0, 10);
		Enumeration e = getListaAnexosRequeridos(idFaseModelo);
		while(e.hasMoreElements()) {
			RequiereAnexo ra = (RequiereAnexo)e.nextElement();
			Anexo a = super.buscarAnexo(ra);
			
			// An annex in state 0 or 2 counts as irregular, the same as a missing one.
			if(a == null || (a.verIdEstadoAnexo() == 0) || (a.verIdEstadoAnexo() == 2)) {
				res.addElement(ra.getDescripcionAnexo().getDescripcion()); 
			}
		}
		res.trimToSize();
		// An empty result becomes null, so callers must test for null rather than for size.
		if(res.size() < 1) res = null;
		
		return res;
	}
}
