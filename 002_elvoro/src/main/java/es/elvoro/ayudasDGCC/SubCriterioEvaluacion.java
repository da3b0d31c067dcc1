/*
 * Maps one row of the SubCriterioEvaluacion table to an object and back: a breakdown of a
 * CriterioEvaluacion with a description and a maximum score. getInstance either returns an empty
 * object or sets the id, which loads the row and, through it, the parent criterion. save then
 * chooses insert or update by whether the id is still null. Every database method opens its own
 * connection through Conexiones and releases it in a finally block. getSubCriterios collects one
 * criterion's ids first, and only after closing that connection loads each one into a TreeSet
 * ordered by compareTo.
 */
package es.elvoro.ayudasDGCC;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**
 * Agrupación de desgloses de criterios/subcriterios de evaluación
 */
public class SubCriterioEvaluacion implements Comparable<SubCriterioEvaluacion> {
   /**
    * Reads the parent criterion id, the description and the maximum score by subcriterion id; load
    * reads the three columns by position in this order.
    */
   private static String LOAD = "SELECT idCriterio, descripcion, puntuacionMaxima FROM "+
                               " SubCriterioEvaluacion "+
                               " WHERE idSubCriterio=?";
   /**
    * Built by Conexiones.prepareCall with the key column name; insert binds three input values and
    * reads the generated id back from a fourth, output parameter.
    */
   private static String INSERT= Conexiones.prepareCall("INSERT INTO SubCriterioEvaluacion "+
                                                  "(idCriterio, descripcion, puntuacionMaxima) values(?, ?, ?)", 
                                                  "idSubCriterio");
   /**
    * The WHERE clause also matches the parent criterion, so the row changes only while its stored
    * idCriterio equals the id of the criterion currently held by the object.
    */
   private static String UPDATE= "UPDATE SubCriterioEvaluacion "+
                               " SET descripcion=?, puntuacionMaxima=?"+
                               " WHERE idSubCriterio=? AND idCriterio=?";
   private static String DELETE = "DELETE FROM "+
                                  " SubCriterioEvaluacion"+
                                  " WHERE idSubCriterio=?";
   private static String findByCriterioEvaluacion="SELECT idSubCriterio FROM "+
                                  " SubCriterioEvaluacion "+
                                  " WHERE idCriterio = ?";

   //Datos de un SubCriterioEvaluacion
   private Integer idSubCriterio=null;
   private CriterioEvaluacion criterio=null;
   private String descripcion=null;
   private Double puntuacionMaxima=null;

   // Constructores
	private SubCriterioEvaluacion(){
	}

   /**
    * Conseguir el SubCriterioEvaluacion
    * @param 	id identificador del SubCriterioEvaluacion. Si es null
    * el objeto devuelto se crea vacío.
	 * @throws SQLException
    */
   public static SubCriterioEvaluacion getInstance(Integer id) 
                                throws SQLException, NamingException{
      // Null, zero or negative ids all give an unsaved object with every field null, which a later
      // save will insert.
      if (id==null || id.intValue()<=0)
         return new SubCriterioEvaluacion();
      SubCriterioEvaluacion res = new SubCriterioEvaluacion();
      // Setting the id triggers load, so the returned object is already filled from the database.
      res.setIdSubCriterio(id);
      return res;
   }

   // Acceso a los datos
   private void setIdSubCriterio(Integer id) throws SQLException, NamingException {
		idSubCriterio=id;
      // Every id assignment reloads the row; insert relies on this to refresh the object with the
      // values just stored.
      load();
   }
   /**
    * Conseguir el identificador del subcriterio de evaluación
    */
   public Integer getIdSubCriterio(){return idSubCriterio;}
   
   private void load() throws SQLException, NamingException{
      if (idSubCriterio==null) 
         throw new NullPointerException("Imposible cargar un SubCriterioEvaluacion sin conocer su ID");

      Connection c=null;
      PreparedStatement p=null;
      ResultSet rs=null;
      Integer idCriterio=null;
      String d=null;
      Double pm = null;
      try {
         c=Conexiones.conectar();
			p=c.prepareStatement(LOAD);
			p.setInt(1, getIdSubCriterio());
			rs=p.executeQuery();
			// A missing row is reported as a NullPointerException, not as an SQLException or an
			// empty object.
			if (!rs.next())
				throw new NullPointerException();
			idCriterio=rs.getInt(1);
			d=rs.getString(2);
			pm=rs.getDouble(3);
      } finally {
			// Connection, statement and result set are released here, before
			// CriterioEvaluacion.getInstance is called to resolve the parent.
			Conexiones.desconectar(c, p, rs);
      }

      if (idCriterio==null) 
         throw new NullPointerException("No se encontraron los datos del criterio "+idSubCriterio);

      // The parent id becomes a full CriterioEvaluacion object, so loading a subcriterion also
      // loads its criterion.
      setCriterioEvaluacion( CriterioEvaluacion.getInstance(idCriterio));
      setDescripcion(d);
      setPuntuacionMaxima(pm);

      return;
   }

   /**
    * Grabar el SubCriterioEvaluacion en la base de datos
	 * @throws SQLException
	 */
   public void save() throws SQLException, NamingException{
      // A null id means the object was never stored, so it is inserted; otherwise the existing row
      // is updated. The criterion and the maximum score must be set first, since insert unboxes
      // both when binding.
      if (idSubCriterio==null) insert();
      else update();
   }

   private void insert() throws SQLException, NamingException{
      Connection c=null;
      CallableStatement p=null;
      // Grabamos con un llamada a un procedimiento que devuelve el código del subcriterio añadido
      try {
         c = Conexiones.conectar();
         p = c.prepareCall(INSERT);
         p.setInt(1, getCriterioEvaluacion().getIdCriterio().intValue());
         p.setString(2, getDescripcion());
         p.setDouble(3, getPuntuacionMaxima().doubleValue());
         // Parameter 4 is the output slot for the new id; it is registered as NUMERIC and read
         // back with getInt after execution.
         p.registerOutParameter(4, java.sql.Types.NUMERIC, 7);
         // Nos tenemos que afirmar que el tipo de datos de ID es numérico entere
         p.executeUpdate(); 
			// Assigning the new id also calls load, which re-reads the row just written while the
			// insert connection is still open.
			setIdSubCriterio(p.getInt(4));
      } finally {
			Conexiones.desconectar(c, p);
      }
   }

   private void update() throws SQLException, NamingException{
      Connection c=null;
      PreparedStatement p=null;
      try {
         c = Conexiones.conectar();
         p = c.prepareStatement(UPDATE);
         p.setString(1, getDescripcion());
         // getPuntuacionMaxima is auto-unboxed, so a null maximum score fails here before the
         // statement runs.
         p.setDouble(2, getPuntuacionMaxima());
			p.setInt(3, getIdSubCriterio());
			p.setInt(4, getCriterioEvaluacion().getIdCriterio());
         p.executeUpdate();
      } finally {
			Conexiones.desconectar(c, p);
      }
   }


   /**
    * Eliminar el SubCriterioEvaluacion de la base de datos
	 * @throws SQLException
	 */
   public void delete() throws SQLException, NamingException{
      // Only stored objects can be deleted; an unsaved one throws NullPointerException before any
      // connection is opened.
      if (idSubCriterio==null) 
         throw new NullPointerException("Imposible eliminar un CriterioEvaluacion sin conocer su ID");

      Connection c=null;
      PreparedStatement p=null;
      try {
         c = Conexiones.conectar();
         p = c.prepareStatement(DELETE);
			p.setInt(1, getIdSubCriterio());
         p.executeUpdate();
      } finally {
			Conexiones.desconectar(c, p);
      }
   }

	// Acceso a los atributos
	public void setCriterioEvaluacion(CriterioEvaluacion ce){
		criterio=ce;
	}
   public CriterioEvaluacion getCriterioEvaluacion(){
		return criterio;
	}
   
   /**
    * Definición del SubCriterioEvaluacion
    */
	public String getDescripcion(){return descripcion;}
	public void setDescripcion(String d){descripcion=d;}
   
   /**
    * Puntuación máxima asignable
    */
	public Double getPuntuacionMaxima(){return puntuacionMaxima;}
	public void setPuntuacionMaxima(Double pm){puntuacionMaxima=pm;}

   // Implementación de equals
   @Override
   public boolean equals(Object o){
      if (o==null) return false;
      if (!(o instanceof SubCriterioEvaluacion)) return false;
      // Two subcriteria are equal when their ids are equal; description, score and criterion are
      // ignored.
      return getIdSubCriterio().equals(((SubCriterioEvaluacion)o).getIdSubCriterio());
   }

   // Implementación de comparable
   public int compareTo(SubCriterioEvaluacion t){
      // Returning -1 for a null argument places null after this object.
      if (t==null) return -1;
      if (equals(t)) return 0;
      // Orders by description and breaks ties by id, so distinct rows with the same text stay
      // apart in a TreeSet; for example, "Calidad" with ids 3 and 7 sorts as 3 then 7, both before
      // "Impacto".
      int res=getDescripcion().compareTo(t.getDescripcion());
      if (res==0) res=getIdSubCriterio().compareTo(t.getIdSubCriterio());
      return res;
   }

   /**
    * Desgloses de un criterio de evaluación
    */
   static Set<SubCriterioEvaluacion> getSubCriterios(CriterioEvaluacion ce) 
                              throws SQLException, NamingException {
      Connection c=null;
      PreparedStatement p=null;
      ResultSet rs=null;
      // Ids are gathered first so that this connection is closed before getInstance loads each
      // subcriterion.
      ArrayList<Integer> ids=new ArrayList<Integer>();
      try {
         c=Conexiones.conectar();
         p=c.prepareStatement(findByCriterioEvaluacion);
         p.setInt(1, ce.getIdCriterio());
         for (rs=p.executeQuery(); rs.next();){
            ids.add(Integer.valueOf(rs.getInt(1)));
         }
      } finally {
			Conexiones.desconectar(c, p, rs);
      }
      // No subcriteria yields null rather than an empty set, so callers must check for null.
      if (ids.size()<=0) return null;
      Set<SubCriterioEvaluacion> res = new TreeSet<SubCriterioEvaluacion>();
      for (Integer i : ids) res.add(getInstance(i));
      return res;
   }
   

}
