/*
 * Represents a natural-person applicant, stored as a persona row keyed by id_solicitante on top of
 * the Solicitante record. The loading constructors call recuperaDatos, which reads that row,
 * checks consultadodni and resolves the nationality code through the Pais cache. crea and
 * actualiza write the Solicitante part and the persona row on one connection with auto-commit off,
 * so both commit or roll back together, and they restore auto-commit before releasing it. Setters
 * store names trimmed and upper-cased; the birth date and sex use null and -1 for unknown.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.naming.NamingException;

public class Persona extends Solicitante {

	private String nombre = null;
	private String apellido1 = null;
	private String apellido2 = null;
	private Calendar fechaNacimiento = null;
	/**
	 * -1 means unknown; it is read back as -1 when the column is NULL and is written unchanged by
	 * crea and actualiza.
	 */
	private int sexo = -1;
	protected  Pais nacionalidad = null;
	/**
	 * 1 when a consultadodni row exists for this applicant, otherwise 0; set only when the persona
	 * row is found.
	 */
	private int esConsultadoMap = 0;
	
 	public Persona() {
		super();
	}
 	
	/**
	 * The superclass is built from the document first, so getId() can supply the key for the
	 * persona row.
	 */
	public Persona(String doc) throws SQLException, NamingException {
		super(doc,true);
		recuperaDatos(getId());
	}

	public Persona(int id) throws SQLException, NamingException {
        super(id);
		recuperaDatos(id);
		esPersona = true;
	}
    
    /**
     * When no persona row matches id, no field is changed and esNuevo keeps its prior value.
     */
    public void recuperaDatos(int id) throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            conexion = Conexiones.conectar();
            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT nombre, apellido1, apellido2, fechanac, nacionalidad, sexo  ");
            consulta.append("  FROM persona");
            consulta.append(" WHERE id_solicitante = ?");

            p = conexion.prepareStatement(consulta.toString());
            p.setInt(1, id);

            rs = p.executeQuery();

            String idPais = "";
            if (rs.next()) {
                esNuevo = false;
                nombre = rs.getString("nombre");
                apellido1 = rs.getString("apellido1");
                apellido2 = rs.getString("apellido2");
                fechaNacimiento = new GregorianCalendar();
                idPais = rs.getString("nacionalidad");
                try{
                	// If the date conversion throws NullPointerException, the birth date ends up
                	// null rather than the calendar created above.
                	fechaNacimiento = ControlFecha.toCalendar(rs.getDate("fechaNac"));
                }catch (NullPointerException npe) {
                	fechaNacimiento = null;
                }		
                try{
                	// The string is read first to tell SQL NULL apart from 0, because getInt
                	// returns 0 for both.
                	String cadSexo = rs.getString("sexo");
                	if(cadSexo == null){
                		this.sexo = -1;
                	}else{
                		this.sexo = rs.getInt("sexo");
                	}
                }catch (NullPointerException npe) {
                	this.sexo = -1;
                }		
                // The first statement and result set are closed here so the same connection can
                // run the consultadodni query; the finally block then releases the connection with
                // the second pair.
                try{	rs.close(); }catch(Throwable e){}; rs = null;
                try{	p.close(); }catch(Throwable e){}; p = null;
                consulta = null;
                
                consulta = new StringBuffer();
                consulta.append("SELECT id_solicitante ");
                consulta.append("  FROM consultadodni");
                consulta.append(" WHERE id_solicitante = ?");

                p = conexion.prepareStatement(consulta.toString());
                p.setInt(1, id);

                rs = p.executeQuery();
                if(rs.next())
                	esConsultadoMap = 1;
                else
                	esConsultadoMap = 0;
               }
            // Resolved only when esNuevo is false; Pais.getInstance throws NoSuchElementException
            // for a code missing from the country cache, and that reaches the caller after the
            // connection is released.
            if (!esNuevo &&
                (idPais != null)) {
                nacionalidad = Pais.getInstance(idPais);
            }
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }	
    
    /**
     * Inserts the Solicitante part through super.inserta and then the persona row in one
     * transaction; the persona row uses id_Solicitante as it stands after super.inserta.
     */
    public void crea() throws SQLException, NamingException {
        // Set back to true on SQLException or NamingException; any other exception leaves it false.
        esNuevo = false;
        Connection conexion = null;
        PreparedStatement p = null;
        
        try{
        	conexion = Conexiones.conectar(dataSource);
        	conexion.setAutoCommit(false);
        	
	        super.inserta(conexion);
	        
	        StringBuffer insert = new StringBuffer();
	        insert.append("INSERT INTO persona");
	        insert.append(" (id_solicitante, nombre, apellido1, apellido2, fechanac, nacionalidad, sexo )");
	        insert.append(" VALUES (?, ?, ?, ?, ?, ?, ?)");
	        
	        p = conexion.prepareStatement(insert.toString());
	    
	        p.setInt(1, this.id_Solicitante);
	        p.setString(2, this.nombre);
	        p.setString(3, this.apellido1);
	        p.setString(4, this.apellido2);
	        try{
	        	// A NullPointerException from the conversion is taken as no birth date and stored
	        	// as SQL NULL.
	        	p.setDate(5, ControlFecha.toSQLDate(this.fechaNacimiento));
	        }catch (NullPointerException e) {
	        	p.setNull(5, Types.DATE);
	        }
	        if(this.nacionalidad != null && !this.nacionalidad.equals("")){
	        	// Stores the country code, or NULL when no nationality is set.
	        	p.setString(6, this.nacionalidad.getCodPais());
	        }else{
	        	p.setNull(6, Types.VARCHAR);
	        }
	        // Unknown sex is written as -1, not as NULL.
	        p.setInt(7, this.sexo);
	        
	        p.executeUpdate();

	        conexion.commit();
		} catch (SQLException e){
			this.esNuevo = true;
			// The rollback also undoes the Solicitante insert, since both ran on this connection
			// before the commit.
			conexion.rollback();
			throw e;
		} catch (NamingException e){
			this.esNuevo = true;
			throw e;
        } finally{
        	try{
        		// Auto-commit is restored before the connection is handed back; errors here are
        		// ignored so the release on the next line still runs.
        		if (conexion != null && (!conexion.getAutoCommit())) {
	    			conexion.setAutoCommit(true);
	    		}
        	} catch (Throwable e) {
        	}
			Conexiones.desconectar(conexion, p);
        }
    }	
    
    /**
     * Updates the Solicitante part and then the persona row in one transaction; unlike crea, a
     * RuntimeException also rolls back, and esNuevo is left untouched.
     */
    public void actualiza() throws SQLException, NamingException {
        Connection conexion = null;
        PreparedStatement p = null;
        
        try {
        	conexion = Conexiones.conectar(dataSource);
        	conexion.setAutoCommit(false);
        	
        	super.actualiza(conexion);
        	
            StringBuffer update = new StringBuffer();
            update.append("UPDATE persona");
            update.append(" SET fechanac = ?,");
            update.append(" nombre = ?,");
            update.append(" apellido1 = ?,");
            update.append(" apellido2 = ?, ");
            update.append(" nacionalidad = ?, ");
            update.append(" sexo = ? ");
            update.append(" WHERE id_solicitante = ?");

            p = conexion.prepareStatement(update.toString());

            try{
            	p.setDate(1, ControlFecha.toSQLDate(this.fechaNacimiento));
			}catch (NullPointerException e) {
				p.setNull(1, Types.DATE);
			}	            
            // nombre and apellido1 must be non-null; a NullPointerException here reaches the
            // RuntimeException branch and rolls back. Only apellido2 may be null, and it is then
            // written as NULL.
            p.setString(2, this.nombre.toUpperCase());
            p.setString(3, this.apellido1.toUpperCase());
            try{
            	p.setString(4, this.apellido2.toUpperCase());
            }catch (NullPointerException npe) {
				p.setNull(4, Types.VARCHAR);
			}	
            if(this.nacionalidad != null && !this.nacionalidad.equals("")){
	        	p.setString(5, this.nacionalidad.getCodPais());
	        }else{
	        	p.setNull(5, Types.VARCHAR);
	        }
            p.setInt(6, this.sexo);
            p.setInt(7, this.id_Solicitante);

            p.executeUpdate();

            conexion.commit();
        } catch (SQLException sqle){
        	if(conexion != null)
        		conexion.rollback();
        	throw sqle;
        } catch (RuntimeException re){
        	if(conexion != null)
        		conexion.rollback();
        	throw re;
        } finally{
        	if (conexion != null && (!conexion.getAutoCommit())) {
    			conexion.setAutoCommit(true);
    		}
			Conexiones.desconectar(conexion, p);
        }
    }

	public String getNombre() {
		return nombre.trim();
	}

	public String getApellido1() {
		return apellido1.trim();
	}

	public String getApellido2() {
		return apellido2;
	}

	public Curriculum getCurriculum() throws SQLException, NamingException{
		return new Curriculum(id_Solicitante);
	}

	public boolean esEntidad() {
		return false;
	}

	public boolean esPersona() {
		return true;
	}
	/**
	 * A -1 in any of the three parts clears the date, matching the -1 the getters below return for
	 * a missing date.
	 */
	public void setFechaNac(int dia, int mes, int anno) {
		if ((dia == -1) ||
			(mes == -1) ||
			(anno == -1)) {
			fechaNacimiento = null;
		} else {
			fechaNacimiento = ControlFecha.toCalendar(dia, mes, anno);
		}
	}

	public void setFechaNac(Calendar c) {
		fechaNacimiento = c;
	}

	public int getDiaNac() {
		try{
			return  fechaNacimiento.get(Calendar.DAY_OF_MONTH);
		}catch (NullPointerException npe) {
			return -1;
		}
	}

	public int getMesNac() {
		try{
			// Calendar months count from 0, so one is added: March is 2 and gives 3.
			return fechaNacimiento.get(Calendar.MONTH) + 1;
		}catch (NullPointerException npe) {
			return -1;
		}
	}

	public int getAnnoNac() {
		try{
			return fechaNacimiento.get(Calendar.YEAR);
		}catch (NullPointerException npe) {
			return -1;
		}
	}

	public Calendar getFechaNacimiento() {
		return fechaNacimiento;
	}

	public void setNombre(String nom) {
		// A null argument throws NullPointerException here and in setApellido1, while setApellido2
		// accepts null.
		nombre = nom.trim().toUpperCase();
	}

	public void setApellido1(String apel) {
		apellido1 = apel.trim().toUpperCase();
	}

	public void setApellido2(String apel) {
		try{
			apellido2 = apel.trim().toUpperCase();
		}catch (NullPointerException npe) {
			apellido2 = null;
		}
	}

	public void setNombreCompleto(String nom, String apel1, String apel2) {
		setNombre(nom);
		setApellido1(apel1);
		setApellido2(apel2);
	}

	/**
	 * Without a second surname no trailing space is added: "ANA", "RUIZ" and null give "ANA RUIZ".
	 */
	public String getNombreCompleto() {
		return nombre + ' ' + apellido1 +
				(apellido2 == null ? "" : ' ' + apellido2);
	}

	/**
	 * Stores the parts exactly as setNombreCompleto does; only the getter below orders them
	 * differently.
	 */
	public void setNombreCompletoInvertido(String nom, String apel1, String apel2) {
		setNombre(nom);
		setApellido1(apel1);
		setApellido2(apel2);
	}

	public String getNombreCompletoInvertido() {
		// Surnames come first: "ANA", "RUIZ", "GIL" gives "RUIZ GIL ANA", and without apellido2 it
		// gives "RUIZ ANA".
		return apellido1 + (apellido2 != null ? (' ' + apellido2 + ' ') : " ") + nombre;
	}

	public Pais getNacionalidad() {
		return nacionalidad;
	}

	public void setNacionalidad(Pais nacionalidad) {
		this.nacionalidad = nacionalidad;
	}
	public int getEsConsultadoMap() {
		return esConsultadoMap;
	}
	public void setEsConsultadoMap(int esConsultadoMap) {
		this.esConsultadoMap = esConsultadoMap;
	}
	public int getSexo() {
		return sexo;
	}
	public void setSexo(int sexo) {
		this.sexo = sexo;
	}
	
	
	
}
