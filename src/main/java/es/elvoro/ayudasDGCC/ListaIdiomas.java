package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Languages of one applicant, kept in memory and stored one at a time.
 */
public class ListaIdiomas extends ListaGenerica<Idioma>{

	private int id_Solicitante = 0;
	/**
	 * Builds an empty list without querying; lista stays null until add. A null id throws on
	 * unboxing.
	 */
	public ListaIdiomas(Integer id) {
		super();
		this.id_Solicitante = id;
	}

	public ListaIdiomas(int id_Solicitante) throws SQLException, NamingException {
		super();

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Integer> l = null;
		try{
			this.id_Solicitante = id_Solicitante;
			String from = "IdiomaCurriculum";
			String consulta = "SELECT id_Idioma FROM " + from + " WHERE id_Solicitante = ?";

			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1,this.id_Solicitante);
			rs = p.executeQuery();

			if(rs.next()){
				l = new ArrayList<Integer>();
				do{
					l.add(rs.getInt("id_Idioma"));
				}while(rs.next());
				l.trimToSize();
				this.n = l.size();
			}else{
				// no hay idioma
				this.ptr = 0;
				this.n = 0;
			}
		}
		finally {
			Conexiones.desconectar(conexion, p, rs);
		}

		//si se ha almacenado al menos una id obtenemos los objetos completos de la BdD
		if(l!=null){
			// Built in a local Vector and assigned only after all loads succeed, so a failed
			// Idioma load leaves lista unset.
			Vector<Idioma> l2 = new Vector<Idioma>(n,0);
			for(int i=0; i<n; i++){
				l2.add(new Idioma(l.get(i)));
			}
			this.lista = l2;
		}
	}//fin const


	/**
	 * Getter que devuelve el idioma especificado
	 * @return the idioma if exists!
	 * @throws NullPointerException
	 */
	public Idioma getElementAt(int pos)  throws NullPointerException{
		if(pos<n && pos>=0){
			return lista.elementAt(pos);
		}else throw new NullPointerException("No existe el idioma especificado");
	}
	
	
	/**
	 * Metodo que agrega un idioma a la lista. <br>
	 * Este idioma sera incluido como idioma asociado
	 * al solicitante indicado por id_Solicitante al ser introducida en
	 * un objeto Solicitante.
	 * @param o
	 */
	@Override

	public void add(Idioma o) throws Exception{
		Idioma nuevoIdioma = o;
		if(lista == null){
			//lista sin inicializar
			lista = new Vector<Idioma>(1,1);
		}

		lista.add(nuevoIdioma);
		lista.trimToSize();
		this.n = lista.size();
		return;
	}//M: add(Idioma i)
	
	
	/**
	 * Metodo que actualiza un idioma en la Bdatos.
	 */
	public void actualizaBdD()throws SQLException, NamingException{
		Idioma idioma;
		if(n>0){
			for(int i=0; i<lista.size(); i++){
				idioma = lista.elementAt(i);
				if(idioma.getId()==-1){ //significa que aun no esta actualizada en la BdD
					idioma.agregaBdD(this.id_Solicitante);
					return;
				}
			}


		}
	}//metodo
	
	
	/**
	 * Metodo que elimina desde la base una entrada de la tabla Idioma
	 * @param id
	 * @throws SQLException
	 * @throws NamingException
	 */
	public void elimina(int id) throws SQLException, NamingException{
		Idioma iAct;
		if(lista == null) return;
		for(int i=0; i<lista.size(); i++){
			iAct = lista.elementAt(i);
			if(id==iAct.getId()){//encontrado
				Idioma.elimina(id);
				lista.remove(i);
				lista.trimToSize();
				this.n = lista.size();
				break;
			}
		}
	}//metodo
	
	
	}//clase
