/*
 * Experiencia holds one professional experience of a curriculum: start and end dates, company name
 * and a summary. It is either built in memory, with id -1 until stored, or loaded by id from the
 * ExperienciaCurriculum table. agregaBdD inserts it under a given curriculum id and keeps the
 * generated id, and the static elimina deletes a row by id. Each database method gets its own
 * connection from Conexiones and releases it in a finally block.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

/** Experiencia profesional de un currículum*/
public class Experiencia {
		private int id_Experiencia;
	    private Calendar fechaComienzo;
		private Calendar fechaFin;
		private String nombreEmpresa;
		private String resumen;

		public Experiencia(Calendar fi,Calendar ff,String nomEmp,String res){
			// -1 marks an experience that has not been stored yet; agregaBdD replaces it with the
			// id generated by the database.
			id_Experiencia=-1;
			fechaComienzo=fi;
			fechaFin=ff;
			nombreEmpresa=nomEmp;
			resumen=res;
		}


		public Experiencia(int id_Experiencia) throws SQLException,	NamingException{
			Connection conexion=null;
			PreparedStatement p=null;
			ResultSet rs=null;
			try {
			    this.id_Experiencia=id_Experiencia;
			    String from="ExperienciaCurriculum";
			    String consulta="SELECT fechaComienzo, fechaFin, nombreEmpresa, resumen FROM "+from+" WHERE id_Experiencia = ?";
				conexion=Conexiones.conectar();
				p=conexion.prepareStatement(consulta);
				p.setInt(1,this.id_Experiencia);
				rs=p.executeQuery();
				// A missing row is reported as an SQLException, so no half-filled object is
				// returned.
				if (rs.next()){
					fechaComienzo=ControlFecha.toCalendar(rs.getDate("fechaComienzo"));
					// The end date is optional: any failure converting it leaves fechaFin null
					// instead of aborting the whole load.
					try {fechaFin=ControlFecha.toCalendar(rs.getDate("fechaFin"));}
					catch(Throwable e) {fechaFin=null;}
				    nombreEmpresa=rs.getString("nombreEmpresa");
				    resumen=rs.getString("resumen");
				}
				else
				    throw new SQLException("No existe la experiencia especificada");
			}
			finally{
			    Conexiones.desconectar(conexion,p,rs);
			}
		  }


		/**	Devuelve el id de la Experiencia*/
		public int getId(){
			return id_Experiencia;
		}


		/**	Devuelve la fecha de comienzo de la experiencia*/
		public Calendar getFechaComienzo(){
			return fechaComienzo;
		}

		/**Devuelve la fecha de fin de la experiencia*/
		public Calendar getFechaFin(){
			return fechaFin;
		}

		/**	Devuelve el nombre de la empresa */
		public String getNombreEmpresa(){
			return nombreEmpresa;
		}


		/**Devuelve el resumen de actividades y categorías profesionales*/
		public String getResumen(){
			return resumen;
		}


		  /** Añade a la BD*/
		  protected void agregaBdD(int id_Curriculum)throws SQLException,NamingException{
			    Connection conexion=Conexiones.conectar();
			    CallableStatement p=null;
			    try {
			    	String tabla="ExperienciaCurriculum";
			        String insert="INSERT INTO "+tabla+"(fechaComienzo, fechaFin, nombreEmpresa, resumen, id_Solicitante) " +
			                "VALUES (?,?,?,?,?)";
			        // The statement goes through Conexiones.prepareCall with the key column name,
			        // and the generated id is then read from parameter 6.
			        insert = Conexiones.prepareCall(insert,"id_Experiencia");
			        p=conexion.prepareCall(insert);
			        p.setDate(1,ControlFecha.toSQLDate(fechaComienzo));
			        // A null end date is stored as SQL NULL.
			        if (fechaFin!=null)
			        	p.setDate(2,ControlFecha.toSQLDate(fechaFin));
			        else
			        	p.setNull(2,java.sql.Types.DATE);
			        p.setString(3,nombreEmpresa);
			        p.setString(4,resumen);
			        // The curriculum id is stored in the id_Solicitante column.
			        p.setInt(5,id_Curriculum);
			        p.registerOutParameter(6,java.sql.Types.NUMERIC,20);

			        p.executeUpdate();
			        // Keeping the generated id makes getId return the stored row's id from here
			        // on, instead of -1.
			        id_Experiencia=p.getInt(6);
			    }
			    finally{
			        Conexiones.desconectar(conexion,p);
			    }
		 }

		 /** Elimina de la BD*/
		  public static void elimina(int id)throws SQLException,NamingException {
		    	String tabla="ExperienciaCurriculum";
		    	String delete="DELETE FROM "+tabla+" WHERE id_Experiencia = ?";
		        Connection conexion=null;
		        PreparedStatement p=null;
		        try {
		        	conexion=Conexiones.conectar();
		        	p=conexion.prepareStatement(delete);
				    p.setInt(1,id);
				    p.executeUpdate();
		        }
		        finally{
		          Conexiones.desconectar(conexion,p);
		        }

		  }





}
