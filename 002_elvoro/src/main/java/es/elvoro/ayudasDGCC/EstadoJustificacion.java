package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

/**
 *  <p>Title: Gestion de solicitudes de ayudas</p>
 *  <p>Description: Clase que implementa los estados de justificación</p>
*
*/

public class EstadoJustificacion
{
	/** id del estado de Justificacion*/
	private int id=-1;
	/** Descripcion breve del estado */
	private String estado;
	/** Mensaje informativo para SABI */
	private String msgEstadoSabi="";

	/** Array de estados de justificacion */
	private static volatile EstadoJustificacion[] estados=null;

	static {
		// Checked load errors are wrapped so that a failed load makes class initialization fail.
		// Unchecked ones pass through unchanged.
		try {
			inicializar();
		}
		catch (Throwable t) {
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			throw new RuntimeException(t);
		}
	}

	/**Constructor a partir de los datos de un estado
	 * @param id
	 * @param estado
	 * @param msgEstadoSabi
	 */
	private EstadoJustificacion(int id,String estado,String msgEstadoSabi){
			 this.id=id;
			 this.estado=estado;
			 this.msgEstadoSabi=msgEstadoSabi;
	}

	/**Devuelve una instancia de EstadoJustificacion correspondiente al
	 * valor proporcionado*/
	public static EstadoJustificacion getInstance(int id){
		return buscar(id);
	}

	/**Devuelve una instancia de EstadoJustificacion correspondiente al
	 * valor proporcionado*/
	public static EstadoJustificacion  getInstance(String estado){
            return buscar(estado);
	}

	/** Realiza la carga desde la base de datos de los estados posibles de la
	 * justificación que se han introducido en ella*/
	private static synchronized void inicializar() throws SQLException,NamingException{
		// Rows are ordered by id (ORDER BY 1), so the array and the enumeration follow id order.
		// estados is reassigned only after every row has been read, so a failing query keeps the
		// previous array.
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs = null;
		try {
			String tabla=" EstadoJustificacion ";
			String select="SELECT idEstadoJustificacion, Estado, MSGESTADOSABI FROM "+ tabla;
			select+=" ORDER BY 1";
			ArrayList<EstadoJustificacion> lista=new ArrayList<EstadoJustificacion>();
			conexion=Conexiones.conectar();
			p=conexion.prepareStatement(select);
			rs=p.executeQuery();
			int id;
			String estado="";
			String msgEstadoSabi="";
			while (rs.next()){
				id=rs.getInt(1);
				estado=rs.getString(2);
				msgEstadoSabi=rs.getString(3);
				lista.add(new EstadoJustificacion(id,estado,msgEstadoSabi));
			}
			lista.trimToSize();
			EstadoJustificacion[] nuevos=new EstadoJustificacion[lista.size()];
			lista.toArray(nuevos);
			estados=nuevos;
		}
		finally {
			Conexiones.desconectar(conexion,p,rs);
		}
	}


	 /** Busca y devuelve el estado para el que se ha proporcionado descripción*/
	 private static EstadoJustificacion buscar(String cad)  throws NoSuchElementException {
		// The match is exact and case-sensitive, and the first match wins. A null or unknown
		// description throws NoSuchElementException.
		if (cad !=null)	{
			for (int i = 0; i < estados.length; i++) {
				if (estados[i].estado.equals(cad))
					return estados[i];
			}
		}
		throw  new NoSuchElementException("No existe el nombre del estado: " + cad);
	}

	/** Busca y devuelve el estado para el que se ha proporcionado id
	 * y lanza NoSuchElementException si no se ha encontrado.*/
	 private static EstadoJustificacion buscar(int cod)throws NoSuchElementException {
		// Ids of zero or below always throw NoSuchElementException.
		if (cod > 0) {
			for (int i = 0; i < estados.length; i++) {
				if ((estados[i]).id ==cod)
					return estados[i];
			}
		}
		throw  new NoSuchElementException("No existe el código del estado: " + cod);
	}

	/**Devuelve el id del estado*/
	public int getId() throws SQLException,NamingException{
		return id;
	}


	/**Devuelve la descripción del estado*/
	public String getNombreEstado() throws SQLException,NamingException{
		return estado;
	}

		/**Devuelve el mensaje informativo para usar en SABI*/
		public String getMsgEstadoSabi() {
			return msgEstadoSabi;
		}

	/** Modifica el mensaje asociado al estado*/
	public void setMsgEstadoSabi(String msgEstadoSabi) {
		// Instances are shared from the static array, so this change is seen by every holder of
		// the state until actualizar reloads it.
		this.msgEstadoSabi = msgEstadoSabi;
	}

	/** Define la igualdad de EstadoJustificacion*/
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof EstadoJustificacion))
			return false;
		EstadoJustificacion ct=(EstadoJustificacion)obj;
		// Equality is by id only; the description and the message are ignored.
		if (this.id==ct.id)
			return true;
		else
			return false;
	}

	/** Codigo hash coherente con equals*/
	public int hashCode() {
		return id;
	}
        
  	/** Devuelve el conjunto de objetos con los estados de la justificacion*/
	public static EstadoJustificacion[] getEstadosJustificacion(){
		// This returns the shared array itself, so changing its elements changes what getInstance
		// returns.
		return estados;
	}


	/** Devuelve una enumeracion de estados de la justificación*/
	public static Enumeration<EstadoJustificacion> getListaEstadosJustificacion() {
		return new EnumerationArray(estados);
	}


	/** Fuerza la actualización a partir de la BD*/
	public static void actualizar()throws SQLException,NamingException{
		inicializar();
	}



}// class
