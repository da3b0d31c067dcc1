package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**
 * Subcriterion of an evaluation criterion, kept in table SubCriterioEvaluacion. Identity is
 * idSubCriterio; ordering in a TreeSet is by description and then id.
 */
public class SubCriterioEvaluacion  implements Comparable<SubCriterioEvaluacion> {
	
	private static String LOAD = "SELECT idCriterio, descripcion, puntuacionMaxima FROM "
		+ " SubCriterioEvaluacion "
		+ " WHERE idSubCriterio=?";
	
	/**
	 * Built through Conexiones.prepareCall so that the generated idSubCriterio comes back as a
	 * fourth, output parameter; insert() registers and reads it at index 4.
	 */
	private static String INSERT = Conexiones.prepareCall(
		"INSERT INTO SubCriterioEvaluacion (idCriterio, descripcion, puntuacionMaxima) values(?, ?, ?)"
		,"idSubCriterio");
	
	private static String UPDATE = "UPDATE SubCriterioEvaluacion "
		+ " SET descripcion=?, puntuacionMaxima=?"
		+ " WHERE idSubCriterio=? AND idCriterio=?";
		
	private static String DELETE = "DELETE FROM "
		+ " SubCriterioEvaluacion WHERE idSubCriterio=?";

	private static String findByCriterioEvaluacion = "SELECT idSubCriterio"
		+ " FROM "
		+ " SubCriterioEvaluacion "
		+ " WHERE idCriterio = ?";

	private Integer idSubCriterio = null;
	private CriterioEvaluacion criterio = null;
	private String descripcion = null;
	private Double puntuacionMaxima = null;

	/**
	 * Constructor privado. Se debe apoyar en getInstance
	 *
	 */
	private SubCriterioEvaluacion() {
		
	}
	
	/**
	 * Devuelve una instancia que apunta a 
	 * una subcriterio de evaluación cuyo identificador se nos pasa.
	 * Si el identificador del criterio es nulo, o menor o igual que 0,
	 * no hay acceso a la base de datos.
	 * 
	 * @param id El identificador del subcriterio de evaluación
	 */
	public static SubCriterioEvaluacion getInstance(Integer id)
	throws SQLException, NamingException {
		// A null or non-positive id gives an empty, unsaved instance; save() on it inserts a new
		// row.
		if ((id == null) || (id.intValue() <= 0)) {
			return new SubCriterioEvaluacion();
		} else {
			SubCriterioEvaluacion res = new SubCriterioEvaluacion();
			res.setIdSubCriterio(id);
			return res;
		}
	}
	
	private void setIdSubCriterio(Integer id)
	throws SQLException, NamingException {
		idSubCriterio = id;
		// Setting the id always reloads every field from the database, so the values set before an
		// insert are replaced by what was stored.
		load();
	}
	
	/**
	 * Devuelve el identificador del subcriterio de evaluación.
	 * 
	 */
	public Integer getIdSubCriterio() {
		return idSubCriterio;
	}
	
	private void load()
	throws SQLException, NamingException {
		if (idSubCriterio == null)
			throw new NullPointerException("Imposible cargar un SubCriterioEvaluacion sin conocer su ID");
		// Si el ID no existe, petar
		
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		Integer idCriterio = null;
		String d = null;
		Double pm = null;
		try {
			c = Conexiones.conectar();
			p = c.prepareStatement(LOAD);
			// getIdSubCriterio() unboxes here; load() has already rejected a null id.
			p.setInt(1, getIdSubCriterio());
			rs = p.executeQuery();
			if (rs.next()) {
				// getInt returns 0 for SQL NULL, so idCriterio is never null once a row is found
				// and the check below does not fire.
				idCriterio = rs.getInt(1);
				d = rs.getString(2);
				pm = rs.getDouble(3);
			} else {
				// An unknown id surfaces as NullPointerException, not SQLException.
				throw new NullPointerException();
			}
		} finally {
			Conexiones.desconectar(c, p, rs);
		}
		if (idCriterio == null)
			throw new NullPointerException("No se encontraron los datos del criterio "+idSubCriterio);
		// Loading also loads the parent criterion, one more database round trip per subcriterion.
		setCriterioEvaluacion(CriterioEvaluacion.getInstance(idCriterio));
		setDescripcion(d);
		setPuntuacionMaxima(pm);
	}
	
	/**
	 * Guarda el subcriterio de evaluación en la base de datos. Si el identificador
	 * es nulo, lo inserta y deja actualizado el identificador de acuerdo con la
	 * base de datos.
	 * 
	 */
	public void save()
	throws SQLException, NamingException {
		if (idSubCriterio == null)
			insert();
		else
			update();
	}
		
	private void insert()
	throws SQLException, NamingException {
		Connection c = null;
		CallableStatement p = null;
		try {
			c = Conexiones.conectar();
			p = c.prepareCall(INSERT);
			// The parent criterion, its id and puntuacionMaxima must be set before save(), or
			// unboxing throws NullPointerException.
			p.setInt(1, getCriterioEvaluacion().getIdCriterio().intValue());
			p.setString(2, getDescripcion());
			p.setDouble(3, getPuntuacionMaxima().doubleValue());
			p.registerOutParameter(4, java.sql.Types.NUMERIC, 7);
			p.executeUpdate();
			// Reads the generated key and reloads the row inside the same try, before this
			// connection is released.
			setIdSubCriterio(p.getInt(4));
		} finally {
			Conexiones.desconectar(c, p);
		}
	}
	
	private void update()
	throws SQLException, NamingException {
		Connection c = null;
		PreparedStatement p = null;
		try {
			c = Conexiones.conectar();
			p = c.prepareStatement(UPDATE);
			p.setString(1, getDescripcion());
			p.setDouble(2, getPuntuacionMaxima());
			p.setInt(3, getIdSubCriterio());
			// The WHERE also matches idCriterio, so if the parent criterion changed after loading,
			// no row is updated and no error is raised.
			p.setInt(4, getCriterioEvaluacion().getIdCriterio());
			p.executeUpdate();
		} finally {
			Conexiones.desconectar(c, p);
		}
	}
	
	/**
	 * Elimina el subcriterio de evaluación de la base de datos.
	 */
	public void delete()
	throws SQLException, NamingException {
		if (idSubCriterio == null)
			throw new NullPointerException("Imposible eliminar un CriterioEvaluacion sin conocer su ID");
		Connection c = null;
		PreparedStatement p = null;
		try {
			c = Conexiones.conectar();
			p = c.prepareStatement(DELETE);
			p.setInt(1, getIdSubCriterio());
			p.executeUpdate();
		} finally {
			Conexiones.desconectar(c, p);
		}
	}
	
	/**
	 * Fija el criterio de evaluación
	 * 
	 */
	public void setCriterioEvaluacion(CriterioEvaluacion ce) {
		criterio = ce;
	}
	
	/**
	 * Recoge el criterio de evaluación de alto nivel padre del subcriterio
	 * 
	 */
	public CriterioEvaluacion getCriterioEvaluacion() {
		return criterio;
	}
	
	/**
	 * Devuelve la descripción de este criterio de evaluación
	 * 
	 */
	
	public String getDescripcion() {
		return descripcion;	
	}
	
	/**
	 * Fija la descripción de este criterio de evaluación
	 * 
	 */
	public void setDescripcion(String d) {
		descripcion = d;
	}
	
	/**
	 * Devuelve la puntuación máxima de este criterio de evaluación.
	 * 
	 */
	public Double getPuntuacionMaxima() {
		return puntuacionMaxima;
	}
	
	/**
	 * Fija la puntuación máxima de este criterio de evaluación.
	 * 
	 */
	public void setPuntuacionMaxima(Double pm) {
		puntuacionMaxima = pm;
	}

	/**
	 * Las instancias de esta clase con el mismo identificador que apunten se
	 * consideran la misma
	 * 
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (! (o instanceof SubCriterioEvaluacion))
			return false;
		// Throws NullPointerException when this instance has no id yet; unsaved instances cannot
		// be compared.
		return getIdSubCriterio().equals(((SubCriterioEvaluacion)o).getIdSubCriterio());
	}
	
	/**
	 * Compara SubCriterioEvaluacion con SubCriterioEvaluacion comparando primero la
	 * descripción y luego el identificador.
	 * 
	 */
	public int compareTo(SubCriterioEvaluacion t) {
		if (t == null)
			return (-1);
		// Equal ids give 0 before descriptions are compared, keeping compareTo consistent with
		// equals.
		if (equals(t))
			return 0;
		// A null description throws NullPointerException, so every element added to a TreeSet
		// needs one.
		int res = getDescripcion().compareTo(t.getDescripcion());
		if (res == 0)
			res = getIdSubCriterio().compareTo(t.getIdSubCriterio());
		return res;
	}
	
	static Set<SubCriterioEvaluacion> getSubCriterios(CriterioEvaluacion ce)
	throws SQLException, NamingException {
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			c = Conexiones.conectar();
			p = c.prepareStatement(findByCriterioEvaluacion);
			p.setInt(1, ce.getIdCriterio());
			rs = p.executeQuery();
			while (rs.next()) {
				ids.add(rs.getInt(1));
			}
		} finally {
			Conexiones.desconectar(c, p, rs);
		}
		// No subcriteria gives null, not an empty set; callers must check for null.
		if (ids.size() <= 0)
			return null;
		Set<SubCriterioEvaluacion> res = new TreeSet<SubCriterioEvaluacion>();
		Iterator<Integer> it = ids.iterator();
		while (it.hasNext()) {
			// Each id loads its own instance, so n subcriteria cost n + 1 queries plus the parent
			// loads.
			res.add(getInstance(it.next()));
		}
		return res;
	}
	
}
