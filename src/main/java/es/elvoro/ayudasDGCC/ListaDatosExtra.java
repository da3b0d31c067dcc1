package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Read-only list of DatoExtra records linked through RequiereDato, selected by the column named in
 * tipo.
 */
public abstract class ListaDatosExtra extends ListaGenerica<DatoExtra>{

	public ListaDatosExtra(int id, String tipo) throws SQLException, NamingException{
		super();
		id_foreign = id;
		tipoForeign = tipo;

		String from = "RequiereDato";
		// tipo is joined into the SQL as a column name, so only the fixed names passed by
		// subclasses belong here.
		String consulta = "SELECT id_Dato FROM " + from + " WHERE " + tipo + " = ?";

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Integer> l = null;
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1,id_foreign);
			rs = p.executeQuery();

			// With no rows the list is left empty, not null, so getElementAt and next fail
			// cleanly.
			if(rs.next()){
				l = new ArrayList<Integer>();
				do{
					l.add(rs.getInt(1));
				}while(rs.next());
				// n is set from the ids now, but lista is only filled after the connection is
				// closed, one DatoExtra load per id.
				l.trimToSize();
				this.n = l.size();
			}else{
				// no hay datos extra --> la lista queda vacia.
				this.lista = new Vector<DatoExtra>(0);
				this.ptr = 0;
				this.n = 0;
			}
		}
		finally {
			Conexiones.desconectar(conexion, p, rs);
		}

		//si se ha almacenado al menos una id obtenemos los objetos completos de la BdD
		if(l!=null){
			// Capacity increment 0 makes the Vector double when it grows.
			this.lista = new Vector<DatoExtra>(n,0);
			for(int i=0; i<n; i++){
				lista.add(new DatoExtra(l.get(i)));
			}
		}
	}//fin const

	private int id_foreign = -1;
	private String tipoForeign = null;


	/**
	 * Getter que devuelve el dato extra especificado
	 * @return the dato if exists!
	 * @throws NullPointerException
	 */
	public DatoExtra getElementAt(int pos) throws NullPointerException{
		if(pos<n && pos>=0){
		return lista.elementAt(pos);
		}else throw new NullPointerException("No existe el Requerimiento especificado");
	}


	/**
	 * NO IMPLEMENTADO -> OPERACION NO SOPORTADA.
	 */
	@Override
	public void add(DatoExtra o) {
		throw new UnsupportedOperationException("Operacion no soportada para los datos Extra");	
	}
	
	/**
	 * NO IMPLEMENTADO -> OPERACION NO SOPORTADA
	 */
	@Override
	public void actualizaBdD() throws SQLException, NamingException {
		throw new UnsupportedOperationException("Operacion no soportada para los datos Extra");		
	}



}//class
