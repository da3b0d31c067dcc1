/*
 * Reads SOLESTADODOCAUTO rows that link a request and a phase to an automatic documentation state.
 * The state is resolved through EstadoDocAutomatico's cache. Both lookups are instance methods
 * that also write into the receiver's fields. The list version builds a new object per row, while
 * the two-argument version fills the receiver and returns it. Any exception, including an unknown
 * state id, is printed and turned into a null result.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

public class EstadoDocAutomaticoSol {
	
	private long id_Solicita=-1;//id de una solicitud
	private long idFaseModelo=-1;//id de una fase
	private EstadoDocAutomatico estadoDocAutomatico=null;//id de un tipo de estado documento modelo
	
	/**
	 * Returns an empty list when the request has no rows. When the loop finishes, the receiver's
	 * own fields hold the values of the last row read.
	 */
	public ArrayList<EstadoDocAutomaticoSol> getInstance(int idSolicita) throws SQLException,
		NamingException{
			
			//lista de resultado
			ArrayList<EstadoDocAutomaticoSol> lista = new ArrayList<EstadoDocAutomaticoSol>();
			
			Connection conexion=null;
    	    PreparedStatement p = null; 
   	        ResultSet rs = null;
    	        	
    	    try {
    	    		conexion=Conexiones.conectar();
    	    			
    	    		//A Select Statement to Retrieve Database Data
    	    		StringBuffer sql=new StringBuffer();
    	    		sql.append("SELECT id_solicita, idfasemodelo, idestadodocautomatico ");
    	    		sql.append("  FROM SOLESTADODOCAUTO  ");
    	    		sql.append(" WHERE id_solicita = ? ");
    	    			
    	    		p = conexion.prepareStatement(sql.toString());
    	    			
    	    	    p.setInt(1, idSolicita);
       					
    	    		rs = p.executeQuery();
    	    			
    	        	while (rs.next()) {

    	        		// getInt is widened to long here; a value beyond int range would not
    	        		// survive the read.
    	        		id_Solicita = rs.getInt("id_solicita");
    	        		idFaseModelo = rs.getLong("idfasemodelo");
    	        		// An id missing from EstadoDocAutomatico's cache throws
    	        		// NoSuchElementException. The catch below then discards rows already
    	        		// collected and the whole call returns null.
    	        		estadoDocAutomatico = EstadoDocAutomatico.getInstance(rs.getInt("idestadodocautomatico"));
    	        		
    	        		//añadir a la lista un objeto con los datos de la fila
    	        		EstadoDocAutomaticoSol estadoSol = new EstadoDocAutomaticoSol();
    	        		estadoSol.setId_Solicita(id_Solicita);
    	        		estadoSol.setIdFaseModelo(idFaseModelo);
    	        		estadoSol.setEstadoDocAutomatico(estadoDocAutomatico);
    	        		lista.add(estadoSol);
    	        		}
    	        	
   	    		} catch (Exception e) {
    	    		// print adds no line break. The finally block still releases the connection
    	    		// before null is returned.
    	    		System.out.print("Error: "+ e.getLocalizedMessage());
    	    		return null;
    	    	} finally {
    					
    	    	Conexiones.desconectar(conexion, p, rs);
    	    	}
    	        		
    	    return lista;
    	    		
    	}
	
	/**
	 * Fills this object from the matching row and returns it.
	 */
	public EstadoDocAutomaticoSol getInstance(int idSolicita, long idFaseModelo) throws SQLException,
	NamingException{
		Connection conexion=null;
	    PreparedStatement p = null; 
	    ResultSet rs = null;
	    	
	    try {
	    		conexion=Conexiones.conectar();
	    			
	    		//A Select Statement to Retrieve Database Data
	    		StringBuffer sql=new StringBuffer();
	    		sql.append("SELECT id_solicita, idfasemodelo, idestadodocautomatico ");
	    		sql.append("  FROM SOLESTADODOCAUTO  ");
	    		sql.append(" WHERE id_solicita = ? and idfasemodelo=? ");
	    			
	    		p = conexion.prepareStatement(sql.toString());
	    			
	    	    p.setInt(1, idSolicita);
	    	    p.setLong(2, idFaseModelo);
	   				
	    		rs = p.executeQuery();
	    		// With no matching row, the fields keep their previous values. On a fresh object
	    		// that means -1 and null, which is the only way to tell that nothing was found.
	    		if (rs.next()) {	    			
	        		this.id_Solicita = rs.getInt("id_solicita");
	        		this.idFaseModelo = rs.getLong("idfasemodelo");
	        		this.estadoDocAutomatico = EstadoDocAutomatico.getInstance(rs.getInt("idestadodocautomatico"));   			

	    		}
	    		
				
	    	} catch (Exception e) {
	    		System.out.print("Erro: "+ e.getLocalizedMessage());
	    		return null;
	    	} finally {
					
	    	Conexiones.desconectar(conexion, p, rs);
	    	}
	        		
	    // Returns the receiver itself, not a new object.
	    return this;
	    		
	}

	public EstadoDocAutomatico getEstadoDocAutomatico() {
		return estadoDocAutomatico;
	}

	public void setEstadoDocAutomatico(EstadoDocAutomatico estadoDocAutomatico) {
		this.estadoDocAutomatico = estadoDocAutomatico;
	}

	public long getId_Solicita() {
		return id_Solicita;
	}

	public void setId_Solicita(long id_Solicita) {
		this.id_Solicita = id_Solicita;
	}

	public long getIdFaseModelo() {
		return idFaseModelo;
	}

	public void setIdFaseModelo(long idFaseModelo) {
		this.idFaseModelo = idFaseModelo;
	}
	

}
