package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Experiences of one applicant, kept in memory and stored one at a time.
 */
public class ListaExperiencias extends ListaGenerica<Experiencia> {

	private int id_Solicitante = 0;

	/**
	 * Builds an empty list without querying the database; lista stays null until add. A null id
	 * throws on unboxing.
	 */
	public ListaExperiencias(Integer id) {
		super();
		id_Solicitante = id;
	}

	public ListaExperiencias(int id_Solicitante) throws SQLException, NamingException {
		super();

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Integer> l = null;
		try{
			this.id_Solicitante = id_Solicitante;
			String from = "ExperienciaCurriculum";
			String consulta = "SELECT id_Experiencia FROM " + from + " WHERE id_Solicitante = ?";

			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1,this.id_Solicitante);
			rs = p.executeQuery();

			if(rs.next()){
				l = new ArrayList<Integer>();
				do{
					l.add(rs.getInt("id_Experiencia"));
				}while(rs.next());
				l.trimToSize();
				this.n = l.size();
			}else{
				// No rows leaves lista null; getElementAt and next are still guarded by n = 0.
				this.ptr = 0;
				this.n = 0;
			}
		}
		finally {
			Conexiones.desconectar(conexion, p, rs);
		}

		//si se ha almacenado al menos una id obtenemos los objetos completos de la BdD
		if(l!=null){
			this.lista = new Vector<Experiencia>(n,0);
			for(int i=0; i<n; i++){
				lista.add(new Experiencia(l.get(i)));
			}
		}
	}//fin const


	/**
	 * Getter que devuelve la experiencia especificada
	 * @return the exp if exists!
	 * @throws NullPointerException
	 */
	public Experiencia getElementAt(int pos) throws NullPointerException{
		if(pos<n && pos>=0){
		return lista.elementAt(pos);
		}else throw new NullPointerException("No existe la experiencia especificada");
	}
	
	/**
	 * Metodo que agrega una experiencia a la lista. <br>
	 * Esta experiencia sera incluida como experiencia asociada
	 * al solicitante indicado por id_Solicitante al ser introducida en 
	 * un objeto Solicitante.	
	 * @param o
	 */
	@Override
	public void add(Experiencia o) throws Exception{
		Experiencia nuevaExperiencia=o;

		if(lista == null){
			//lista sin inicializar
			lista = new Vector<Experiencia>(1,1);
		}

		lista.add(nuevaExperiencia);
		lista.trimToSize();
		this.n = lista.size();
		return;
	}//M: add(Experiencia e)


	/**
	 * Metodo que actualiza una experiencia en la Bdatos.
	 */
	public void actualizaBdD()throws SQLException, NamingException{
		Experiencia e;
		if(n>0){
			for(int i=0; i<lista.size(); i++){
				e = lista.elementAt(i);
				if(e.getId()==-1){ //significa que aun no esta actualizada en la BdD
					e.agregaBdD(this.id_Solicitante);
					return;
				}
			}
		}
	}//metodo


	/**
	 * Metodo que elimina desde la base una entrada de la tabla Experiencia
	 * @param id
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void elimina(int id) throws SQLException, NamingException{
		Experiencia expeAct;
		for(int i=0; lista!=null && i<lista.size(); i++){
			expeAct = lista.elementAt(i);
			if(id==expeAct.getId()){//encontrado
				Experiencia.elimina(id);
				lista.remove(i);
				lista.trimToSize();
				this.n = lista.size();
				break;
			}
		}
	}//metodo


}//clase
