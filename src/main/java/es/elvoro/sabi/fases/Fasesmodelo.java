/*
 * Finds which phase of a request model is open on a given date, and which earlier phases can still
 * be reached from it. Both getIntance overloads join fasesmodelo with fases, filter by model and
 * by the activation and closing dates, and map the first row. The state-aware overload also joins
 * fasesmodeloestados. getListFasesAccesibles picks the overload by whether a state is given. If
 * the phase found lets earlier phases be reached, it walks down through them with
 * getListFasesAccesible. Each query opens its own connection through Conexiones and closes it in
 * finally; errors are printed and become null or a partial list.
 */
package es.elvoro.sabi.fases;

import es.elvoro.sabi.db.util.Conexiones;
import es.elvoro.sabi.exception.FaseNoEncontradaException;
import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Fasesmodelo {

	/**
	 * The fases row read from the same joined result as this object.
	 */
	Fases fase;
	int idfasemodelo;
	int idmodelosolicitud;
	Date fechaactivacion;
	Date fechacierre;
	/**
	 * Whether the phase before this one stays reachable; the backward walk stops at the first
	 * phase where this is false.
	 */
	boolean faseanteriorccesible=false;
	
	public static String IDFASEMODELO="idfasemodelo";
	public static String ID_MODELOSOLICITUD ="id_modelosolicitud";
	public static String FECHAACTIVACION ="fechaactivacion";
	public static String FECHACIERRE="fechacierre";
	public static String FASEANEXOACCESIBLE = "faseanexoaccesible";
	public static String TABLENAME = "fasesmodelo";
	
	public Fasesmodelo() {
		super();
	}

	
	/**
	 * Also builds fase from this same row, so the row must include the fases columns; every query
	 * here selects * from the joined tables.
	 */
	public Fasesmodelo(ResultSet rs) throws SQLException {
		this.idfasemodelo=rs.getInt(IDFASEMODELO);
		this.fase=new Fases(rs);
		this.idmodelosolicitud=rs.getInt(ID_MODELOSOLICITUD);
		this.fechaactivacion=rs.getDate(FECHAACTIVACION);
		this.fechacierre=rs.getDate(FECHACIERRE);
		this.faseanteriorccesible=rs.getBoolean(FASEANEXOACCESIBLE);
	}
	
	/**
	 * Returns the highest-ordered phase that matches the model, the state and today's date, or
	 * null when nothing matches or anything fails.
	 */
	public static Fasesmodelo getIntance(int idmodelosolicitud, int idestado, Date hoy,Calendar fechaMaxJustiSolicitud) {
		
		java.sql.Date dhoy = ControlFecha.toSQLDate(ControlFecha.toCalendar(hoy));
		
		// Default closing check: today must not be later than fechacierre.
		String fechacierrefase = "(? <= "+Fasesmodelo.FECHACIERRE+")";
		java.sql.Date dfechaMaxJustiSolicitud = null;
		// This branch swaps in a closing condition with three placeholders instead of one, so the
		// statement takes six parameters instead of four. Example: with a maximum date of 10 June
		// and today 12 June, phase 3 fails while the other phases still pass if their fechacierre
		// is on or after 12 June.
		if (fechaMaxJustiSolicitud!=null) {
			dfechaMaxJustiSolicitud = ControlFecha.toSQLDate(fechaMaxJustiSolicitud);
			// la fase 3 se limita por la fecha maxima de justificacion de la solicitud
			fechacierrefase = "((b."+Fases.IDFASE+" <> 3 and ? <= "+Fasesmodelo.FECHACIERRE+") OR "+
			                  "(b."+Fases.IDFASE+" = 3 and ? <= ?)"+
			                 ")";
		}
		
		StringBuffer sql = new StringBuffer();
		sql.append("select * from ");
		sql.append(TABLENAME);
		sql.append(" a,");
		sql.append(Fases.TABLENAME);
		sql.append(" b,");			
		sql.append(Fasesmodeloestados.TABLENAME);		
		// The links are a.idfasemodelo = c.idfasemodelo and b.idfase = a.idfase.
		sql.append(" c where a."+IDFASEMODELO+"=c."+IDFASEMODELO+" and b."+Fases.IDFASE+" = a."+Fases.IDFASE);
		sql.append(" and ");
		sql.append(Fasesmodelo.ID_MODELOSOLICITUD);
		sql.append("=");
		sql.append("? and ");
		sql.append(Fasesmodeloestados.IDESTADO);
		sql.append(" = ? and ? >= ");
		sql.append(Fasesmodelo.FECHAACTIVACION);
		sql.append(" and ");
		sql.append(fechacierrefase);	

		// Descending order puts the phase with the highest orden first, and that is the only row
		// read.
		sql.append(" order by ");
		sql.append(Fases.ORDEN);
		sql.append(" desc ");
		
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql.toString());
			// Indexes follow the placeholders in order: 1 model, 2 state, 3 activation check, 4
			// closing check for non-3 phases (or the only closing check), 5 and 6 today and the
			// maximum date for phase 3.
			p.setInt(1,idmodelosolicitud);
			p.setInt(2,idestado);
			p.setDate(3,dhoy);
			p.setDate(4,dhoy);	
			if (fechaMaxJustiSolicitud!=null){
				p.setDate(5, dhoy);
				p.setDate(6,dfechaMaxJustiSolicitud);
			}			
			
			rs = p.executeQuery();

			if(rs.next()){
				return new Fasesmodelo(rs);
			}
		}
		catch(Throwable t)
		{
			// A failure, including a failed connection lookup, gives the same null as no match;
			// finally still closes everything.
			t.printStackTrace();
			return null;
		}
		finally
		{
			Conexiones.desconectar(conexion, p, rs);
		}
		
		return null;
	}
	
	/**
	 * Date-only variant with no state join and no ordering, so when several phases are open the
	 * row returned is whichever the database yields first.
	 */
	public static Fasesmodelo getIntance(int idmodelosolicitud, Date hoy) {
		
		java.sql.Date dhoy = ControlFecha.toSQLDate(ControlFecha.toCalendar(hoy));
		
		StringBuffer sql = new StringBuffer();
		sql.append("select * from ");
		sql.append(TABLENAME);
		sql.append(" a,");
		sql.append(Fases.TABLENAME);
		sql.append(" b where b.");
		sql.append(Fases.IDFASE);
		sql.append(" = a.");
		sql.append(Fases.IDFASE);
		sql.append(" and ");
		sql.append(Fasesmodelo.ID_MODELOSOLICITUD);
		sql.append("=");
		sql.append("? and ? >= ");
		sql.append(Fasesmodelo.FECHAACTIVACION);
		sql.append(" and ? <= ");
		sql.append(Fasesmodelo.FECHACIERRE);	
		
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		
		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql.toString());
			p.setInt(1,idmodelosolicitud);
			p.setDate(2,dhoy);
			p.setDate(3,dhoy);
			
			rs = p.executeQuery();

			if(rs.next()){
				return new Fasesmodelo(rs);
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			return null;
		}
		finally
		{
			Conexiones.desconectar(conexion, p, rs);
		}
		
		return null;
	}
	
	
	/**
	 * Model id and order are ints appended as literals. Rows come in descending orden starting at
	 * orden itself. Example: orders 3(flag true), 2(true), 1(false), 0 with orden 3 give the ids
	 * of 3, 2 and 1.
	 */
	public static ArrayList<Integer> getListFasesAccesible(int idmodelosolicitud,int orden){
		ArrayList<Integer> list = new ArrayList<Integer>();
		StringBuffer sql = new StringBuffer();
		sql.append("select * from ");
		sql.append(TABLENAME);
		sql.append(" a,");
		sql.append(Fases.TABLENAME);
		sql.append(" b where a."+Fases.IDFASE+"=b."+Fases.IDFASE+" and ");
		sql.append(Fasesmodelo.ID_MODELOSOLICITUD);
		sql.append("=");
		sql.append(idmodelosolicitud);
		sql.append(" and b.");
		sql.append(Fases.ORDEN);
		sql.append("<=");
		sql.append(orden);
		
		sql.append(" order by ");
		sql.append(Fases.ORDEN);
		sql.append(" desc ");
		
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;
		
		try {
			conexion = Conexiones.conectar();
			st = conexion.createStatement();
			rs = st.executeQuery(sql.toString());
	
			// se recorren las fases hacia atras mientras la fase anterior sea accesible
			while(rs.next()){
				Fasesmodelo fasesmodelo = new Fasesmodelo(rs);
				list.add(fasesmodelo.getIdfasemodelo());
				// The check runs after adding, so the phase that blocks earlier ones is itself
				// included.
				if (!fasesmodelo.isFaseanteriorccesible())
					break;
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			// On failure, returns whatever was collected before the error.
			return list;
		}
		finally
		{
			Conexiones.desconectar(conexion, st, rs);
		}
		
		return list;
		
	}
	
	/**
	 * The list returned is never empty: no phase found throws, and an empty walk falls back to the
	 * phase found.
	 */
	public static ArrayList<Integer> getListFasesAccesibles(int idmodelosolicitud,Integer idestado,Date hoy,Calendar fechaMaxJustiSolicitud) throws FaseNoEncontradaException{
		ArrayList<Integer> list = new ArrayList<Integer>();
		Fasesmodelo fm;
		if (idestado!=null)
			fm = Fasesmodelo.getIntance(idmodelosolicitud, idestado.intValue(), hoy, fechaMaxJustiSolicitud);
		else 
			fm = Fasesmodelo.getIntance(idmodelosolicitud, hoy);
		if (fm==null)
			throw new FaseNoEncontradaException();
		if(fm.isFaseanteriorccesible()){
			// The walk starts at the found phase's own order, so that phase is the first id
			// whenever the query succeeds.
			list = getListFasesAccesible(idmodelosolicitud,fm.getFase().getOrden());
			// An empty walk, for example after a query error, still yields the current phase.
			if (list.isEmpty())
				list.add(fm.getIdfasemodelo());
		}else{
			list.add(fm.getIdfasemodelo());
		}
					
		return list;
		
	}
	
	public int getIdfasemodelo() {
		return idfasemodelo;
	}

	public void setIdfasemodelo(int idfasemodelo) {
		this.idfasemodelo = idfasemodelo;
	}

	public int getIdmodelosolicitud() {
		return idmodelosolicitud;
	}

	public void setIdmodelosolicitud(int idmodelosolicitud) {
		this.idmodelosolicitud = idmodelosolicitud;
	}

	public Date getFechaactivacion() {
		return fechaactivacion;
	}

	public void setFechaactivacion(Date fechaactivacion) {
		this.fechaactivacion = fechaactivacion;
	}

	public Date getFechacierre() {
		return fechacierre;
	}

	public void setFechacierre(Date fechacierre) {
		this.fechacierre = fechacierre;
	}

	public boolean isFaseanteriorccesible() {
		return faseanteriorccesible;
	}

	public void setFaseanteriorccesible(boolean faseanteriorccesible) {
		this.faseanteriorccesible = faseanteriorccesible;
	}

	public Fases getFase() {
		return fase;
	}

	public void setFase(Fases fase) {
		this.fase = fase;
	}
	
}
