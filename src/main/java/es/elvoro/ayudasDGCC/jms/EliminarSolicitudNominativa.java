/*
 * Deletes one application, identified by the id given to the constructor, together with its rows
 * in three dependent tables, all within one transaction. If that fails, it marks the application
 * as duplicate instead. eliminarSolicitud turns auto-commit off, runs each delete through elimina
 * on that same connection and then commits. On any Throwable it rolls back and calls
 * modificaSolicitaADuplicada, which opens a separate connection of its own.
 */
package es.elvoro.ayudasDGCC.jms;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.sabi.exception.SABIException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;

public class EliminarSolicitudNominativa {

/**
 * Id of the application, concatenated into every SQL statement this class runs.
 */
int idsolicita;

public EliminarSolicitudNominativa(int pidsolicita){
	  this.idsolicita= pidsolicita;
}



/**
 * Borra la solicitud y sus datos asociados en una sola transaccion; si falla,
 * deshace los cambios y marca la solicitud como duplicada.
 */
	public void eliminarSolicitud() throws SABIException, SQLException, NamingException {

		Connection conexion= null;
		try {

			conexion= Conexiones.conectar();
			// Auto-commit is off so the four deletes succeed or fail together; nothing becomes
			// visible until the commit below.
			conexion.setAutoCommit(false);

				// The dependent tables keyed by id_solicita are cleared first, and the solicita
				// row itself goes last.
				elimina(conexion, "delete from lugaractividad where id_solicita = "+idsolicita);
				elimina(conexion,"delete from SOLESTADODOCAUTO where id_solicita = "+idsolicita);
				elimina(conexion,"delete from solicitaayuda where id_solicita = "+idsolicita);
				elimina(conexion,"delete from solicita where id_solicita = "+idsolicita);
				if (conexion != null) conexion.commit();
				System.out.println("Eliminada solicitud "+idsolicita);
		} catch (Throwable t) {
			System.out.println("ERROR: "+ t.getMessage());
			t.printStackTrace();
			if (conexion != null) Conexiones.rollback(conexion);
			// Runs after the rollback, so the application stays in solicita and is marked rather
			// than deleted.
			modificaSolicitaADuplicada();
		}
		 finally{
			 if (conexion != null) try { conexion.close(); } catch (Throwable t2) { ; }
		}
	}//fin eliminarSolicitud


	/**
	 * Opens and closes its own connection. Errors are only printed, so a failed update leaves the
	 * application unchanged and gives the caller no signal.
	 */
	public void modificaSolicitaADuplicada(){

		Statement st = null;
		Connection conexion=null;
		try {
			conexion= Conexiones.conectar();
			//marca la solicitud como duplicada: idmotivo=19, idestado=2
			String sql = "update solicita set idmotivo=19, idestado=2 " +
					"where id_solicita = " + idsolicita;
			st =conexion.createStatement();
			st.execute(sql);
			System.out.println("Modificada a duplicada la solicitud "+idsolicita);
		} catch (Exception ex){
			ex.printStackTrace();
		} finally {
			if (st != null) try { st.close(); } catch (Throwable t2) { ; }
			if (conexion != null) try { conexion.close(); } catch (Throwable t2) { ; }
		}
	}


	/**
	 * Runs one statement on the caller's connection without committing or closing it, so it joins
	 * the caller's transaction. The Statement is closed even when execution throws, and the
	 * SQLException propagates.
	 */
	public void elimina(Connection conexion, String sql) throws SQLException {
		Statement st = null;
		try {
			st =conexion.createStatement();
			st.execute(sql);
		} finally {
			if (st != null) st.close();
		}
	}

}
