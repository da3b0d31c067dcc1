/*
 * Loads one aid subtype by id, joining SubTipoAyuda with TipoSubTipoAyuda, and keeps who may apply
 * as a set of the lowercase words "persona" and "entidad". The constructor reads everything at
 * once; the puede overloads then answer whether a given applicant, or applicant type, is allowed.
 * If no row matches, the ids stay -1, the texts stay null and the set stays null.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

import javax.naming.NamingException;

public class SubTipoAyuda {

  private int id = -1;
  private int id_ModeloSolicitud = -1;
  private String denominacion = null;
  private String descripcion = null;
  private HashSet<String> quienPuede = null;
  private long importe = 0;
  private int id_TipoSubTipoAyuda = -1;

  /**
   * Returns the trimmed name, or null when the column was null.
   */
  public String getDenominacion(){
    try{
      return denominacion.trim();
    }
    catch(NullPointerException npe){
      return null;
    }
  }

  public String getDescripcion(){
    try{
      return descripcion.trim();
    }
    catch(NullPointerException npe){
      return null;
    }
  }

  /**
   * Checks persona first, then entidad; an applicant that is neither throws NullPointerException
   * with an explanatory message.
   */
  public boolean puede(Solicitante solicitante) throws NullPointerException{
    if(solicitante.esPersona()){
      return quienPuede.contains("persona");
    }
    if(solicitante.esEntidad()){
      return quienPuede.contains("entidad");
    }
    throw new NullPointerException("Algo que no es persona física ni jurídica no puede nada");
  }

  public boolean puede(String tipoSolicitante){
    // The argument is lowercased to match the stored words, so "Persona" and "PERSONA" both find
    // "persona".
    return quienPuede.contains(tipoSolicitante.toLowerCase());
  }

  public int getId(){
    return this.id;
  }
  
  public int getIdModeloSolicitud(){
    return this.id_ModeloSolicitud;
  }

  public int getIdTipoSubTipo(){
    return this.id_TipoSubTipoAyuda;
  }

  public long getImporte(){
    return this.importe;
  }
  
  
  /**
	 * @param importe the importe to set
	 */
	public void setImporte(long importe) {
		this.importe = importe;
	}

	public SubTipoAyuda(int idS) throws SQLException, NamingException{
    String tSubTipoAyuda = "SubTipoAyuda";
    String tTipoSubTipoAyuda = "TipoSubTipoAyuda";

    String sql = "SELECT id_ModeloSolicitud, "+
                        "denominacion, "+
                        "descripcion, "+
                        "quienpuede, "+
                        tSubTipoAyuda+".id_TipoSubTipoAyuda, "+
                        "importe "+
                 "FROM " + tSubTipoAyuda + ", " +
                           tTipoSubTipoAyuda + " " +
                 "WHERE id_SubTipo = ? " +
                 "AND "+tSubTipoAyuda+".id_TipoSubTipoAyuda="+tTipoSubTipoAyuda+".id_TipoSubTipoAyuda";

    Connection conexion = null;
    PreparedStatement p = null;
    ResultSet rs = null;

    try{
      conexion = Conexiones.conectar();
      p = conexion.prepareStatement(sql);
      p.setInt(1, idS);
      rs = p.executeQuery();
      if(rs.next()){
        id = idS;
        id_ModeloSolicitud = rs.getInt("id_ModeloSolicitud");
        denominacion = rs.getString("denominacion");
        descripcion = rs.getString("descripcion");
        String pueden = rs.getString("quienpuede");
        // Read by position because both joined tables have id_TipoSubTipoAyuda; column 5 is the
        // one qualified with SubTipoAyuda.
        id_TipoSubTipoAyuda = rs.getInt(5);
        importe = rs.getLong("importe");

        quienPuede = new HashSet<String>();
        try{
          if(pueden.equalsIgnoreCase("todos") || pueden.equalsIgnoreCase("todosyautonomo")){
            quienPuede.add("persona");
            quienPuede.add("entidad");
          }
          else if(pueden.equalsIgnoreCase("persona")) quienPuede.add("persona");
          else if(pueden.equalsIgnoreCase("entidad") || pueden.equalsIgnoreCase("entidadyautonomo")) quienPuede.add("entidad");
        }
        catch(NullPointerException npe){
          // A null quienpuede column makes equalsIgnoreCase throw on pueden, and that case is
          // taken as allowing both kinds.
          quienPuede.add("persona");
          quienPuede.add("entidad");
        }
      }
    }
    finally{
      Conexiones.desconectar(conexion, p, rs);
    }
  }
}
