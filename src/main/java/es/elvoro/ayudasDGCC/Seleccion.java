/*
 * Holds one user's step-by-step choice of a grant ("ayuda") or scholarship ("beca") call for a
 * given CentroDirectivo and year, loading the available options from the database at each step. A
 * static block fills the shared list of call years once per class load, and every instance starts
 * on the highest of them. setTipoSubvencion picks ayuda or beca and loads the models of the
 * selected year through recuperaModelos. setTipo then loads that model's subtypes, and setSubTipo
 * records the final choice. Each step replaces the tables built from earlier steps and clears the
 * selections that depend on them.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;
import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.NamingException;

public class Seleccion {
	/**
	 * Three states: null means neither ayuda nor beca is chosen, true means ayuda and false means
	 * beca; several methods unbox it and fail with a NullPointerException while it is null.
	 */
	private Boolean esAyuda;
	/**
	 * Keyed by id_modelosolicitud, so tipoSeleccionado and the keys of fechaMaxTipos,
	 * fechaMinTipos and descripTipos are ModeloSolicitud ids.
	 */
	private Hashtable<Integer, String> tipos;
	private Hashtable<Integer, String> subtipos;
	private Hashtable<Integer, String> descripTipos;
	private Hashtable<Integer, String> descripSubTipos;
	private Hashtable<Integer, Calendar> fechaMaxTipos;
	private Hashtable<Integer, Calendar> fechaMinTipos;
	/**
	 * -1 stands for no selection in both fields; setSubTipo, tieneTipo and tieneSubTipo test
	 * against it.
	 */
	private int tipoSeleccionado = -1;
	private int subTipoSeleccionado = -1;
	/**
	 * Shared by all instances and written only by inicializa; años holds the distinct call years,
	 * highest first.
	 */
	private static int maxaño = -1;
	private static Integer años[] = null;
	private Calendar fechaSolicitud = null;
	protected int añoSeleccionado = -1;
	private CentroDirectivo centroDirectivo = null;

	private static final String AYUDA = "ayuda";
	private static final String BECA = "beca";

	static {
		try {
			Seleccion.inicializa();
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(
						"Error inicializando años en la clase Seleccion", t);
			}
		}
	}

	/**
	 * An empty Convocatoria table makes this throw, and the static block turns that into a failed
	 * class initialisation, so no Seleccion can be created.
	 */
	private static synchronized void inicializa() throws SQLException,
			NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String tConvocatoria = "Convocatoria";

		// The self cross join puts the overall maximum year on every row, while grouping by c2.año
		// yields one row per distinct year in descending order; for years 2010 and 2012 the rows
		// are (2012, 2012) and (2012, 2010).
		String sql = "SELECT MAX(c1.año), c2.año FROM " + tConvocatoria + " c1, "+tConvocatoria+" c2 GROUP BY "
				+ "c2.año ORDER BY c2.año DESC";

		try {
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			rs = p.executeQuery();
			if (rs.next()) {
				// Column 1 holds the same value on every row, so reading it from the first row is
				// enough.
				maxaño = rs.getInt(1);

				ArrayList<Integer> v = new ArrayList<Integer>();
				do {
					v.add(new Integer(rs.getInt(2)));
				} while (rs.next());
				v.trimToSize();
				Integer temp[] = new Integer[v.size()];
				años = v.toArray(temp);

			} else {
				throw new SQLException("Error al inicializar la convocotaria");
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	/**
	 * Installs fresh empty tables instead of clearing the old ones, so a table a caller got from
	 * an earlier getter keeps its old contents.
	 */
	private void resetSeleccion() {
		tipos = new Hashtable<Integer, String>();
		subtipos = new Hashtable<Integer, String>();
		descripTipos = new Hashtable<Integer, String>();
		descripSubTipos = new Hashtable<Integer, String>();
		fechaMaxTipos = new Hashtable<Integer, Calendar>();
		fechaMinTipos = new Hashtable<Integer, Calendar>();
		esAyuda = null;
		tipoSeleccionado = -1;
		subTipoSeleccionado = -1;
	}

	public Seleccion(CentroDirectivo cd) throws SQLException, NamingException {
		centroDirectivo = cd;
		// Relies on the static block having loaded maxaño; every instance starts on the latest
		// year with nothing chosen.
		añoSeleccionado = getMaxAño();
		resetSeleccion();
	}

	public Seleccion(String tipoModelo, CentroDirectivo centroDirectivo)
			throws SQLException, NamingException {
		this(tipoModelo, getMaxAño(), centroDirectivo);
	}

	public Seleccion(String tipoModelo, int año, CentroDirectivo centroDirectivo)
			throws SQLException, NamingException {
		// The chained constructor sets the year to the maximum first; the requested year must
		// overwrite it before setTipoSubvencion, because recuperaModelos filters by
		// añoSeleccionado.
		this(centroDirectivo);
		añoSeleccionado = año;
		setTipoSubvencion(tipoModelo);
	}

	/**
	 * Precondition: esAyuda is set, since it is unboxed below. Subtypes and both selections are
	 * cleared before the query, so if the query fails the selections stay cleared while the old
	 * tipo tables remain.
	 */
	private void recuperaModelos() throws SQLException, NamingException {
		subtipos = new Hashtable<Integer, String>();
		descripSubTipos = new Hashtable<Integer, String>();
		tipoSeleccionado = -1;
		subTipoSeleccionado = -1;

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			boolean esAyuda = this.esAyuda;
			// Only these two fixed table names are ever concatenated into the SQL; the year and
			// centre id are bound as parameters.
			String tipo = (esAyuda) ? " TipoAyuda " : " TipoBeca ";
			String modelo = (esAyuda) ? " Ayuda " : " Beca ";
			String tConvocatoria = " Convocatoria ";
			String tModeloSolicitud = " ModeloSolicitud ";
			String tCentroDirectivo = " CentroDirectivo ";

			String consulta = "SELECT modelo.id_modelosolicitud, ms.fechamaxpresentacion, con.fechaboeconvocatoria, tipo.denominacion, tipo.letra, tipo.descripcion FROM "
					+ tipo
					+ " tipo, "
					+ modelo
					+ " modelo, "
					+ tModeloSolicitud
					+ " ms, "
					+ tConvocatoria
					+ " con "
					+ "WHERE (    (tipo.id_tipo = modelo.id_tipo) "
					+ "AND (ms.id_modelosolicitud = modelo.id_modelosolicitud) "
					+ "AND (con.id_convocatoria = ms.id_convocatoria) "
					+ "AND (con.año = ?) " + "AND (tipo.id_centro = ?)  )";

			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, añoSeleccionado);
			p.setInt(2, centroDirectivo.getId());
			rs = p.executeQuery();

			// Replaced only after the query has run, so every row added below belongs to the
			// current year and centre.
			tipos = new Hashtable<Integer, String>();
			descripTipos = new Hashtable<Integer, String>();
			fechaMaxTipos = new Hashtable<Integer, Calendar>();
			fechaMinTipos = new Hashtable<Integer, Calendar>();

			while (rs.next()) {
				Integer id = new Integer(rs.getInt("id_ModeloSolicitud"));
				Calendar fmP = null;
				Calendar fMinP = null;
				// A null date makes toCalendar throw here, which is swallowed and leaves the value
				// null.
				try {
					fmP = ControlFecha.toCalendar(rs
							.getDate("fechamaxpresentacion"));
				} catch (NullPointerException npe) {
				}
				try {
					// Hashtable rejects null values, so a model without a closing date gets no
					// entry at all, and the getter for it then returns null.
					fechaMaxTipos.put(id, fmP);
				} catch (NullPointerException npe) {
				}

				try {
					fMinP = ControlFecha.toCalendar(rs
							.getDate("fechaBOEConvocatoria"));
				} catch (NullPointerException npe) {
				}
				try {
					fechaMinTipos.put(id, fMinP);
				} catch (NullPointerException npe) {
				}

				String deno = rs.getString("denominacion");

				String letter = rs.getString("letra");
				// wasNull refers to the letra column just read; for denominación Movilidad and
				// letra A the stored label becomes Movilidad (A).
				if (!rs.wasNull()) {
					deno += " (" + letter + ")";
				}

				tipos.put(id, deno);

				try {
					// A null descripcion is likewise left out of descripTipos rather than stored.
					descripTipos.put(id, rs.getString("descripcion"));
				} catch (NullPointerException npen) {
				}
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}

	public boolean esAyuda() {
		return (esAyuda != null && esAyuda);
	}

	public boolean esBeca() {
		return (esAyuda != null && !esAyuda);
	}

	/**
	 * The id n is a ModeloSolicitud id taken from getTipos; it is bound as id_ModeloSolicitud in
	 * either query.
	 */
	public void setTipo(int n) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		String consulta = null;

		final String TAyuda = "Ayuda";
		final String TSubTipoAyuda = "SubTipoAyuda";
		final String TSubTipoBeca = "SubTipoBeca";
		final String TTipoSubTipoBeca = "TipoSubTipoBeca";
		final String tTipoSubTipoAyuda = "TipoSubTipoAyuda";

		// Only ids loaded by recuperaModelos are accepted. An unknown id empties every tipo table,
		// so the list must be reloaded by setting the year or the ayuda/beca choice again.
		if (tipos.containsKey(new Integer(n))) {
			try {
				// Unboxing is safe here because tipos only holds ids after recuperaModelos, which
				// runs only once esAyuda is set.
				boolean esAyuda = this.esAyuda;
				tipoSeleccionado = n;
				subTipoSeleccionado = -1;

				// Ayuda subtypes join three tables through Ayuda, while beca subtypes join
				// SubTipoBeca directly to TipoSubTipoBeca.
				if (esAyuda) {
					consulta = "SELECT " + TSubTipoAyuda + ".id_subtipo, "
							+ tTipoSubTipoAyuda
							+ ".denominacion, " + tTipoSubTipoAyuda
							+ ".descripcion FROM " + TAyuda + ", "
							+ TSubTipoAyuda + ", " + tTipoSubTipoAyuda
							+ " WHERE " + TAyuda
							+ ".id_ModeloSolicitud=? AND " + TAyuda
							+ ".id_ModeloSolicitud=" + TSubTipoAyuda
							+ ".id_ModeloSolicitud AND " + tTipoSubTipoAyuda
							+ ".id_tipoSubTipoAyuda="
							+ TSubTipoAyuda
							+ ".id_TipoSubTipoAyuda";
				} else {
					consulta = "SELECT " + TSubTipoBeca + ".id_subtipo, "
							+ TTipoSubTipoBeca
							+ ".denominacion, " + TTipoSubTipoBeca
							+ ".descripcion FROM " + TTipoSubTipoBeca + ", "
							+ TSubTipoBeca + " WHERE " + TSubTipoBeca
							+ ".id_ModeloSolicitud = ? AND " + TSubTipoBeca
							+ ".id_tipo=" + TTipoSubTipoBeca + ".id_subTipo";
				}

				conexion = Conexiones.conectar();
				p = conexion.prepareStatement(consulta);
				p.setInt(1, n);
				rs = p.executeQuery();

				// As with the tipo tables, new tables replace the old ones and subTipoSeleccionado
				// was already cleared above.
				subtipos = new Hashtable<Integer, String>();
				descripSubTipos = new Hashtable<Integer, String>();
				int ultimo = -1;
				while (rs.next()) {
					ultimo = rs.getInt("id_subtipo");
					Integer id = new Integer(ultimo);
					subtipos.put(id, rs.getString("denominacion"));
					try {
						descripSubTipos.put(id, rs.getString("descripcion"));
					} catch (NullPointerException npen) {
					}
				}
				// With exactly one subtype the choice is made automatically; ultimo then holds
				// that only id.
				if (subtipos.size() == 1)
					setSubTipo(ultimo);
			} finally {
				Conexiones.desconectar(conexion, p, rs);
			}
		} else {
			tipos = new Hashtable<Integer, String>();
			descripTipos = new Hashtable<Integer, String>();
			fechaMaxTipos = new Hashtable<Integer, Calendar>();
			fechaMinTipos = new Hashtable<Integer, Calendar>();
			tipoSeleccionado = -1;
			subTipoSeleccionado = -1;
		}
	}

	/**
	 * Ignored until a tipo is selected; n is not checked against the loaded subtypes.
	 */
	public void setSubTipo(int n) {
		if (tipoSeleccionado != -1) {
			subTipoSeleccionado = n;
		}
	}

	/**
	 * Returns the live table itself, so changes a caller makes to it also change this selection.
	 */
	public Hashtable getDenominacionesTipos() {
		return this.tipos;
	}

	public void setFecha(Calendar f) {
		// Stores a copy so later changes to the caller's Calendar don't alter the request date;
		// getFecha, however, hands back the stored object itself.
		this.fechaSolicitud = (Calendar) f.clone();
	}

	public Calendar getFecha() {
		return this.fechaSolicitud;
	}

	public Hashtable getDescripcionesTipos() {
		return this.descripTipos;
	}

	public Enumeration getTipos() {
		return this.tipos.keys();
	}

	public int getNumTipos() {
		return this.tipos.size();
	}

	public Enumeration getSubTipos() {
		return this.subtipos.keys();
	}

	public int getNumSubTipos() {
		return this.subtipos.size();
	}

	public Hashtable getDenominacionesSubTipos() {
		return this.subtipos;
	}

	public Hashtable getDescripcionesSubTipos() {
		return this.descripSubTipos;
	}

	public boolean tieneAB() {
		return (esAyuda != null);
	}

	public boolean tieneTipo() {
		return (tipoSeleccionado != -1);
	}

	public boolean tieneSubTipo() {
		return subTipoSeleccionado != -1;
	}

	/**
	 * The returned strings match the AoB constants, so passing the result to setTipoSubvencion
	 * restores the same choice.
	 */
	public String getTipoModelo() {
		if (esAyuda == null)
			return null;
		if (esAyuda == true)
			return AYUDA;
		return BECA;
	}

	public int getTipoSeleccionado() {
		return this.tipoSeleccionado;
	}

	public int getSubTipoSeleccionado() {
		return this.subTipoSeleccionado;
	}

	public static int getMaxAño() {
		return maxaño;
	}

	public static int getNumAños() {
		return años.length;
	}

	/**
	 * pos 0 is the latest year; a position outside 0 to getNumAños() - 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Integer getAño(int pos) throws SQLException, NamingException {
		return años[pos];
	}

	public String getDenominacionTipoSeleccionado() {
		return tipos.get(new Integer(tipoSeleccionado));
	}

	public Calendar getFechaMaximaPresentacionTipoSeleccionado() {
		try {
			return fechaMaxTipos.get(new Integer(tipoSeleccionado));
		} catch (NullPointerException npe) {
			return null;
		}
	}

	public Calendar getFechaMinimaPresentacionTipoSeleccionado() {
		try {
			return fechaMinTipos.get(new Integer(tipoSeleccionado));
		} catch (NullPointerException npe) {
			return null;
		}
	}

	public String getDenominacionSubTipoSeleccionado() {
		return subtipos.get(new Integer(subTipoSeleccionado));
	}

	/***************************************************************************
	 * Enumeration de años en orden descendente - desde el año más alto posible
	 * hasta el año más bajo posible.
	 * 
	 * @return
	 */
	public static java.util.Enumeration<Integer> getListaAños() {
		return new EnumerationArray(años);
	}// getListaAños()

	/***************************************************************************
	 * Pre: -
	 * 
	 * Post: Retorna el año seleccionado actualmente
	 * 
	 * @return
	 */
	public int getAñoSeleccionado() {
		return (añoSeleccionado);
	}// getAñoSeleccionado

	/***************************************************************************
	 * Pre: -
	 * 
	 * Post: Fija el año seleccionado, y recarga la lista de ayudas/becas del
	 * año seleccionado.
	 * 
	 * @param year
	 */
	public void setAñoSeleccionado(int year) throws SQLException,
			NamingException {
		if (year != añoSeleccionado) {
			// A year of zero or below falls back to the latest year; with current year 2010,
			// latest 2012 and year 0, the selection becomes 2012 and the models are reloaded.
			añoSeleccionado = (year > 0) ? year : getMaxAño();
			if (esAyuda != null) {
				// Si ya habia seleccionado ayuda/beca, debo refrescar el año
				recuperaModelos();
			} // if
		} // if
	} // setAñoSeleccionado

	/***************************************************************************
	 * Pre: tipo = { "ayuda", "beca" }
	 * 
	 * Post: Fija el tipo de modelo y carga la lista.
	 * 
	 * @param tipo
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void setTipoSubvencion(String tipo) throws SQLException,
			NamingException {
		AoB ayudaObeca = null;

		try {
			// Matching ignores case, so AYUDA selects ayuda; any other text falls through as null
			// and a null tipo throws a NullPointerException from toLowerCase.
			ayudaObeca = AoB.valueOf(tipo.toLowerCase());
		} catch (IllegalArgumentException iae) {
			ayudaObeca = null;
		}

		// Choosing ayuda or beca reloads the models for the current year; anything else clears all
		// selections and tables.
		if (ayudaObeca != null) {
			switch (ayudaObeca) {
			case ayuda:
				esAyuda = true;
				recuperaModelos();
				break;
			case beca:
				esAyuda = false;
				recuperaModelos();
				break;
			default:
				esAyuda = null;
				resetSeleccion();
				break;
			} // switch
		} else {
			esAyuda = null;
			resetSeleccion();
		} // if - else
	} // setTipoSubvencion

	public CentroDirectivo getCentroDirectivo() {
		return (centroDirectivo);
	} // getCentroDirectivo

	private enum AoB {
		ayuda, beca
	}; // enum
} // class
