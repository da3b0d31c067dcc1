package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

/**
 * Representa una experiencia profesional perteneciente a un expediente 
 * (SOLICITUD) de solicitud de ayuda<br>
 * <br>
 * Utiliza la tabla ExperienciaCurriculumSolicitud para guardar las experiencias 
 * asociadas a un expediente, y los métodos .load(), .insert(), .update() y
 * .delete() para cargar, guardar, modificar y eliminar en BD una experiencia
 * determinada.
 * 
 * @see Solicitud
 * @see SolicitudBean
 */
public class ExperienciaSolicitud implements Comparable<ExperienciaSolicitud>{

	/** ID de la experiencia en BD*/
	private Integer id_Experiencia;
	/** Fecha de inicio de la presente experiencia*/
	private Calendar fechaComienzo;
	/** Fecha de fin de la presente experiencia*/
	private Calendar fechaFin;
	/** Nombre de la empresa de la presente experiencia*/
	private String nombreEmpresa;
	/** Resumen escrito de la experiencia*/
	private String resumen;
	/** Currículum al que pertenece la experiencia*/
	private Integer id_Solicita;
	/** SELECT de carga desde BD*/
	private static String SELECT="SELECT fechaComienzo, fechaFin, nombreEmpresa, resumen, id_solicita FROM  ExperienciaCurriculumSolicitud  WHERE id_Experiencia = ?";
	/** INSERT de creación en BD*/
	private static String INSERT=Conexiones.prepareCall("INSERT INTO ExperienciaCurriculumSolicitud (fechaComienzo, fechaFin, nombreEmpresa, resumen, id_solicita) VALUES (?, ?, ?, ?, ?)","id_Experiencia");
	/** UPDATE de modificación en BD*/
	private static String UPDATE="UPDATE  ExperienciaCurriculumSolicitud  SET fechaComienzo=?, fechaFin=?, nombreEmpresa=?, resumen=? WHERE id_Experiencia = ?";
	/** DELETE de eliminación en BD*/
	private static String DELETE="DELETE FROM ExperienciaCurriculumSolicitud WHERE id_Experiencia = ?";
	/** Búsqueda a partir del currículum*/
	private static String findByCurriculum="SELECT id_Experiencia FROM  ExperienciaCurriculumSolicitud WHERE id_Solicita=?";
	
	/** Carga la experiencia identificada a partir de la BD
	 * 
	 * @param idExperiencia
	 * @throws SQLException
	 * @throws NamingException
	 * @see ExperienciaSolicitud#load()
	 */
	private ExperienciaSolicitud(Integer idExperiencia) throws SQLException, NamingException{
		// Loads immediately, so a missing row surfaces here as the NoSuchElementException thrown
		// by load.
		this.id_Experiencia=idExperiencia;
		this.load();
	}
	
	/**Crea una estructura vacía que posteriormente habrá que cargar
	 * o suministrar algúnos datos más
	 * @see ExperienciaSolicitud#load()
	 * @see ExperienciaSolicitud#getNewInstance()
	 */
	private ExperienciaSolicitud(){}
	
	/** Crea una nueva instancia de la clase experiencia no asociada a un
	 * currículum y sin datos cargados de la misma
	 * @return Experiencia
	 */
	public static ExperienciaSolicitud getNewInstance(){
		// The returned object has a null id, so insert is allowed, while update and delete throw
		// until it has an id.
		return new ExperienciaSolicitud();
	}
	
	/**Realiza la carga de los datos de la experiencia a partir de la BD
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void load() throws SQLException, NamingException{
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try {
			conexion=Conexiones.conectar();
			p=conexion.prepareStatement(SELECT);
			// id_Experiencia is unboxed here, so calling load with a null id throws
			// NullPointerException.
			p.setInt(1,this.id_Experiencia);
			rs=p.executeQuery();
			if (rs.next()){
				this.fechaComienzo=ControlFecha.toCalendar(rs.getDate(1));
				Date ff=rs.getDate(2);
				// A NULL end date stays null, meaning an open-ended experience, instead of being
				// converted.
				this.fechaFin=ff==null?null:ControlFecha.toCalendar(ff);
			    this.nombreEmpresa=rs.getString(3);
			    this.resumen=rs.getString(4);
			    // JDBC getInt returns 0 for SQL NULL, so a row without id_solicita gives 0, not
			    // null.
			    this.id_Solicita=rs.getInt(5);
			}
			else
			    throw new NoSuchElementException("No existe la experiencia especificada");
		}
		finally{
		    Conexiones.desconectar(conexion,p,rs);
		}
	}
	
	/**Realiza la inserción de la experiencia en la BD, provocando que se 
	 * asigne un ID a la misma, accesible a través del método
	 * getIdExperiencia().
	 * 
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void insert() throws SQLException,NamingException{
	    // A non-null id means the row already exists, so insert only runs for new objects.
	    if (this.id_Experiencia!=null)
	    	throw new RuntimeException("Imposible insertar una experiencia que ya existe");
	    Connection c=null;
	    CallableStatement p=null;
	    try{
	    	c=Conexiones.conectar();
	    	p=c.prepareCall(ExperienciaSolicitud.INSERT);
	    	p.setDate(1, this.fechaComienzo!=null?ControlFecha.toSQLDate(this.fechaComienzo):null);
	    	p.setDate(2, this.fechaFin!=null?ControlFecha.toSQLDate(this.fechaFin):null);
	    	p.setString(3, this.nombreEmpresa);
	    	p.setString(4, this.resumen);
	    	// id_Solicita is unboxed here. setCurriculum must first be called with a non-null
	    	// curriculum, otherwise this throws NullPointerException.
	    	p.setInt(5,this.id_Solicita);
	    	// Output parameter 6 carries the id generated by the insert, which is stored back on
	    	// this object.
	    	p.registerOutParameter(6,java.sql.Types.NUMERIC,20);
	    	p.executeUpdate();
	    	this.setIdExperiencia(p.getInt(6));
	    }
	    finally{
	    	Conexiones.desconectar(c,p);
	    }
	}
	
	/**Realiza la actualización de la experiencia a partir del ID que la
	 * identifica en la BD
	 * 
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void update() throws SQLException,NamingException{
	    if (this.id_Experiencia==null)
	    	throw new NullPointerException("Imposible actualizar una experiencia sin conocer su ID");
	    Connection c=null;
	    PreparedStatement p=null;
	    try{
	    	c=Conexiones.conectar();
	    	p=c.prepareStatement(ExperienciaSolicitud.UPDATE);
	    	p.setDate(1, this.fechaComienzo!=null?ControlFecha.toSQLDate(this.fechaComienzo):null);
	    	p.setDate(2, this.fechaFin!=null?ControlFecha.toSQLDate(this.fechaFin):null);
	    	p.setString(3, this.nombreEmpresa);
	    	p.setString(4, this.resumen);
	    	// Only the four data columns change; id_solicita is never modified by update.
	    	p.setInt(5,this.id_Experiencia);
	    	p.executeUpdate();
	    }
	    finally{
	    	Conexiones.desconectar(c,p);
	    }
	}
	
	/**Realiza la eliminación de la experiencia a partir del ID que la
	 * identifica en la BD.
 * @throws NamingException 
 * @throws SQLException 
	 */
	public void delete() throws SQLException, NamingException{
	    if (this.id_Experiencia==null)
	    	throw new NullPointerException("Imposible eliminar una experiencia sin conocer su ID");
	    Connection c=null;
	    PreparedStatement p=null;
	    try{
	    	c=Conexiones.conectar();
	    	p=c.prepareStatement(ExperienciaSolicitud.DELETE);
	    	p.setInt(1,this.id_Experiencia);
	    	p.executeUpdate();
	    	// Clearing the id and the curriculum returns the object to the unsaved state. A
	    	// curriculum must be set again before it can be inserted.
	    	this.setIdExperiencia(null);
	    	this.setCurriculum(null);
	    }
	    finally{
	    	Conexiones.desconectar(c,p);
	    }
	}

	/**	Devuelve la fecha de comienzo de la experiencia*/
	public Calendar getFechaComienzo(){
		return this.fechaComienzo;
	}
	
	/**Devuelve la fecha de fin de la experiencia*/
	public Calendar getFechaFin(){
		return this.fechaFin;
	}

	/**	Devuelve el id de la Experiencia*/
	public Integer getIdExperiencia(){
		return this.id_Experiencia;
	}
	
	/**	Devuelve el nombre de la empresa */
	public String getNombreEmpresa(){
		return this.nombreEmpresa;
	}

	/**Devuelve el resumen de actividades y categorías profesionales*/
	public String getResumen(){
		return this.resumen;
	}
	
	/**Devuelve el currículum al que pertenece la experiencia especificada
	 * @return CV de ST
	 * @exception SQLException
	 * @exception NamingException
	 * */
	public CurriculumSolicitud getCurriculum()throws SQLException,NamingException{
		// Each call builds a new CurriculumSolicitud from id_Solicita.
		return new CurriculumSolicitud(this.id_Solicita);
	}
	
	/**Asocia a la experiencia un currículum
	 * @param c CV del ST
	 * */
	public void setCurriculum(CurriculumSolicitud c){
		// Passing null clears the link to the curriculum.
		this.id_Solicita=(c!=null?c.getIdSolicita():null);
	}
	
	/**Devuelve las experiencias del currículum especificado
	 * 
	 * @param cs currículum de ST
	 * @return experiencias del currículum, o null si no tiene ninguna
	 * @throws SQLException
	 * @throws NamingException
	 */
	public static Set<ExperienciaSolicitud> getInstance(CurriculumSolicitud cs)throws SQLException,NamingException{
		Connection c=null;
	    PreparedStatement p=null;
	    ResultSet rs=null;
	    // Ids are collected and the connection is closed before any experience is loaded. Each
	    // load opens its own connection, so only one connection is held at a time.
	    ArrayList<Integer> idS=new ArrayList<Integer>();
	    try{
	    	c=Conexiones.conectar();
	    	p=c.prepareStatement(ExperienciaSolicitud.findByCurriculum);
	    	p.setInt(1,cs.getIdSolicita());
	    	rs=p.executeQuery();
	    	while(rs.next()){
	    		idS.add(rs.getInt(1));
	    	}
	    }
	    finally{
	    	Conexiones.desconectar(c,p,rs);
	    }
	    // No rows gives null, not an empty set, so callers must check for null.
	    if(idS.size()<=0)
	    	return null;
	    // The TreeSet orders its elements with compareTo: by start date first, then by end date, then by id.
	    Set<ExperienciaSolicitud> res=new TreeSet<ExperienciaSolicitud>();
	    for(Integer i:idS)
	    	res.add(new ExperienciaSolicitud(i));
		return res;
	}

	@Override
	public boolean equals(Object o){
		if (o==null)return false;
		if (!(o instanceof ExperienciaSolicitud))return false;
		ExperienciaSolicitud e=(ExperienciaSolicitud)o;
		// An experience with a null id, meaning it has not been saved, is never equal to any
		// object.
		if(this.getIdExperiencia()==null||e.getIdExperiencia()==null)
			return false;
		return this.getIdExperiencia().equals(e.getIdExperiencia());
	}
	
	@Override
	public int compareTo(ExperienciaSolicitud t) {
		// The same id means the same experience, whatever the dates.
		if(this.equals(t))
			return 0;
		int res=0;
		res=this.getFechaComienzo().compareTo(t.getFechaComienzo());
		if(res==0){
			// When start dates match, an experience with a null end date (open-ended) sorts after
			// the other one.
			if(this.getFechaFin()==null)
				return 1;
			if(t.getFechaFin()==null)
				return -1;
			res=this.getFechaFin().compareTo(t.getFechaFin());
			if(res==0&&this.getIdExperiencia()!=null&&t.getIdExperiencia()!=null)
				res=this.getIdExperiencia().compareTo(t.getIdExperiencia());
			return res;
		}
		else{
			return res;
		}
	}

	public void setFechaComienzo(Calendar fc) {
		this.fechaComienzo=fc;
	}

	public void setFechaFin(Calendar ff) {
		this.fechaFin=ff;
	}

	public void setIdExperiencia(Integer id) {
		this.id_Experiencia=id;		
	}

	public void setNombreEmpresa(String ne) {
		this.nombreEmpresa=ne;
	}

	public void setResumen(String r) {
		this.resumen=r;
	} 
}
