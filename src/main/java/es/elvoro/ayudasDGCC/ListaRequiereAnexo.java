package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Read-only list of RequiereAnexo records selected by the column named in tipo, which is joined
 * into the SQL.
 */
public class ListaRequiereAnexo extends ListaGenerica<RequiereAnexo>{

	private int id_FK = -1; // ->valor de la clave externa
	private String campoFK = null; // ->nombre de la clave externa, vendrá del hijo
	public ListaRequiereAnexo(int id, String tipo) throws SQLException, NamingException{
		super();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		String tRequiereAnexo = "RequiereAnexo";
		String sql = "SELECT id_RequiereAnexo FROM " + tRequiereAnexo + " WHERE " + tipo + " = ?";
		ArrayList<Integer> listaIDs = new ArrayList<Integer>();

		boolean hayResultados = false;

		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			p.setInt(1, id);
			rs = p.executeQuery();

			if(rs.next()){
				hayResultados = true;
				do{
					listaIDs.add(new Integer(rs.getInt(1)));
				}while(rs.next());
			}
		}finally{
			Conexiones.desconectar(conexion,p,rs);
		}

		// id_FK and campoFK are set only when rows exist; otherwise they stay -1 and null.
		if(hayResultados){
			this.lista = new Vector<RequiereAnexo>(10,1);
			Iterator it = listaIDs.listIterator();
			while(it.hasNext()){
				int idAct = ((Integer) it.next()).intValue();
				this.lista.add(new RequiereAnexo(idAct));
			}

			this.lista.trimToSize();
			this.n = lista.size();
			this.id_FK = id;
			this.campoFK = ""+tipo;

		}else{
			// no hay requerimientos
			this.lista = new Vector<RequiereAnexo>(0); //vector vacio

			this.ptr = 0;
			this.n = 0;
		}
	}//fin const

	/**
	 * Getter que devuelve el anexo especificado
	 * @return the anexo if exists!
	 * @throws NullPointerException
	 */
	public RequiereAnexo getElementAt(int pos)  throws NullPointerException{
		if(pos<n && pos>=0){
		return lista.elementAt(pos);
		}else throw new NullPointerException("No existe el Requerimiento de Anexo especificado");
	}



	/**
	 * NO IMPLEMENTADO -> OPERACION NO SOPORTADA
	 */
	public void actualizaBdD()throws SQLException, NamingException{
		throw new UnsupportedOperationException("Operacion no soportada para los datos Extra");

	}//metodo



	/**
	 * NO IMPLEMENTADO -> OPERACION NO SOPORTADA
	 */
	@Override
	public void add(RequiereAnexo o) throws Exception {
		throw new UnsupportedOperationException("Operacion no soportada para los datos Extra");

	}




}//class
