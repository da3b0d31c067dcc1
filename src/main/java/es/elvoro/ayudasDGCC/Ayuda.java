/*
 * Loads one aid model. The constructor runs the ModeloSolicitud constructor, then reads Ayuda
 * joined with tipoAyuda for the given id and fills the dates, texts, type codes and the set of
 * applicant kinds allowed to apply. The puede methods answer from that set whether a Solicitante
 * or a kind name may apply. getURLConceptos chooses the page for collecting expenses from the
 * conceptosypartidas code, and getListaConceptosGasto lazily loads the model's CONCEPTOGASTO
 * entries.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import javax.naming.NamingException;

/**
 * Funcionalidad de las ayudas. Esta instancia estará siempre representando a
 * una ayuda concreta en la base de datos.
 */
public class Ayuda extends ModeloSolicitud {

	// Para la información de la tabla Ayuda
	private HashSet<String> quienPuede = null;
	private String descripcion = null;
	private String denominacion = null;
	private Calendar fechaInicialJustificacion = null;
	private String letra = null;
	
	protected int id_tipoAyuda = -1;
	private int conceptosypartidas = -1;
	private int tipoactividad = -1;
	
    private ArrayList<ConceptoGasto> conceptos = new ArrayList<ConceptoGasto>();
    /**
     * Set only at the end of the constructor; getListaConceptosGasto uses it to filter
     * CONCEPTOGASTO.
     */
    private int idModeloSolicitud = -1;
    
    public ArrayList<ConceptoGasto> getListaConceptosGasto(){
    	// The list is loaded on the first call and reused afterwards. If the model has no
    	// concepts, the list stays empty and the query runs again on every call. Checked
    	// exceptions are wrapped in RuntimeException, so callers need not declare them.
    	if (this.conceptos.size()==0) {
            String tabla = "CONCEPTOGASTO";

            Connection conexion = null;		
            Statement p = null;
            ResultSet rs = null;

            String consulta = "SELECT ID_CONCEPTOGASTO FROM "+tabla+" WHERE "+"id_modelosolicitud"+"="+this.idModeloSolicitud;
            try {

                conexion = Conexiones.conectar();

                p = conexion.createStatement();

                rs = p.executeQuery(consulta);
                while (rs.next())
                	this.conceptos.add(ConceptoGasto.getInstance(rs.getString(1)));

            } catch (Throwable t) {
                if (t instanceof RuntimeException){
                    throw (RuntimeException)t;
                }
                throw new RuntimeException(t);
            } finally {
                Conexiones.desconectar(conexion, p, rs);
            }
    	}
    	return this.conceptos;
    }

    /**
     * Nueva instancia de Modelo de ayuda
     */
    public Ayuda(int id) throws SQLException, NamingException {

        super(id);

		Connection conexion = null;		
		PreparedStatement p = null;
		ResultSet rs = null;

		String tAyuda = "Ayuda";
		String tTipoAyuda = "tipoAyuda";

		String consulta = "SELECT fechaInicialJustificacion, quienpuede, denominacion, descripcion, letra, "+
			tAyuda+".id_Tipo, conceptosypartidas, tipoactividad "+
			"FROM "+tAyuda+", "+tTipoAyuda+
			" WHERE "+tAyuda+".id_tipo = "+tTipoAyuda+".id_tipo AND id_ModeloSolicitud = ?";

		try {

			conexion = Conexiones.conectar();

			p = conexion.prepareStatement(consulta);

			p.setInt(1,id);

			rs = p.executeQuery();

			// Only the first matching row is read; finding no row at all is an error.
			if (!rs.next()){
				throw new SQLException("No existe este modelo de beca");
			}

			Date fij = null;
			fij = rs.getDate("fechaInicialJustificacion");
			if (fij!=null){
				this.fechaInicialJustificacion = ControlFecha.toCalendar(fij);
			}

			// Maps the quienPuede text, ignoring case, to the set of allowed kinds; for example,
			// entidadyautonomo gives {entidad, autonomo}. A value not listed leaves the set empty,
			// so every puede check then returns false.
			String pueden = rs.getString("quienPuede");
			this.quienPuede = new HashSet<String>();
			try {

				if (pueden.equalsIgnoreCase("todos")) {
					this.quienPuede.add("persona");
					this.quienPuede.add("entidad");
				} else if (pueden.equalsIgnoreCase("persona")) {
					this.quienPuede.add("persona");
				} else if (pueden.equalsIgnoreCase("entidad")) {
					this.quienPuede.add("entidad");
				} else if (pueden.equalsIgnoreCase("entidadyautonomo")) {
					this.quienPuede.add("entidad");
					this.quienPuede.add("autonomo");
				} else if (pueden.equalsIgnoreCase("todosyautonomo")) {
					this.quienPuede.add("persona");
					this.quienPuede.add("entidad");
					this.quienPuede.add("autonomo");
				} 

			} catch (NullPointerException e) {
				// A NULL column makes equalsIgnoreCase throw, and that case falls back to persona
				// and entidad.
				this.quienPuede.add("persona");
				this.quienPuede.add("entidad");
			}

			this.denominacion = rs.getString("denominacion");
			this.descripcion = rs.getString("descripcion");
			this.letra = rs.getString("letra");

			this.id_tipoAyuda = rs.getInt("id_Tipo");
			this.conceptosypartidas = rs.getInt("conceptosypartidas");
			this.tipoactividad = rs.getInt("tipoactividad");
			this.idModeloSolicitud=id;
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
    }

    /** Devuelve la descripción de la ayuda */
    public String getDescripcion(){
        return this.descripcion;
    }

    @Override
    public String getDenominacion(){
        return this.denominacion;
    }

    /**
     * A persona may apply when the set holds persona or autonomo, so with entidadyautonomo a
     * persona gets true through autonomo. An entidad needs entidad, and a solicitante that is
     * neither gets a NullPointerException.
     */
    public boolean puede(Solicitante solicitante) throws NullPointerException {

        if (solicitante.esPersona())
            return this.quienPuede.contains("persona") || this.quienPuede.contains("autonomo");

        if (solicitante.esEntidad())
            return this.quienPuede.contains("entidad");

        throw new NullPointerException("Algo que no es persona física ni jurídica no puede nada");
    }

    /**
     * Dice si un tipo de solicitante puede o no. Los tipos posibles de
     * entrada son "persona", "entidad" y "autonomo"
     */
    public boolean puede(String tipoSolicitante){
        // The argument is lowercased before the lookup, so Persona matches persona; a null
        // argument throws.
        return this.quienPuede.contains(tipoSolicitante.toLowerCase());
    }

    @Override
    public String getLetra(){
        return this.letra;
    }

    public int getIdTipoAyuda(){
        return this.id_tipoAyuda;
    }

    /** Devuelve la fecha inicial de justificación */
    public Calendar getFechaInicialJustificacion(){
        return this.fechaInicialJustificacion;
    }
    
    /**
     * The codes are 2 for partidas, 1 for both conceptos and partidas, and 3 for conceptos;
     * getURLConceptos depends on these three values.
     */
    public boolean isPartidas(){
    	return this.conceptosypartidas==2;
    }
    
    public boolean isConceptosYPartidas(){
    	return this.conceptosypartidas==1;
    }
    
    public boolean isConceptos() {
    	return this.conceptosypartidas==3;
    }

	public void setConceptosypartidas(int conceptosypartidas) {
		this.conceptosypartidas = conceptosypartidas;
	}

	public int getTipoactividad() {
		return tipoactividad;
	}

	public void setTipoactividad(int tipoactividad) {
		this.tipoactividad = tipoactividad;
	}

	/**
	 * Any other code, including the -1 default or the 0 that getInt returns for a NULL column,
	 * falls through to the last path.
	 */
	public String getURLConceptos() {
		if (isPartidas())
			return "/webSegura/sabi/solicitudes/recogerPartidas.jsp";
		if (isConceptosYPartidas())
			return "/webSegura/sabi/solicitudes/recogerConceptosYPartidas.jsp";
		if (isConceptos())
			return "/webSegura/sabi/solicitudes/recogerConceptos.jsp";
		return "/webSegura/sabi/servlet/action.recogerDOA";
	}
}
