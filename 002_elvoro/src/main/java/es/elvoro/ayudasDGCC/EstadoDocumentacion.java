package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

/** 
* Clase que representa los estados que puede tener la documentación de una 
* Solicitud<br>
* <br>
* Los estados se cargan desde la tabla EstadoDocumentacion de la BD.
*
*  @see Solicitud
 */
public class EstadoDocumentacion
{
	/** Identificador del estado */
	private int id=-1;
	/** Estado de la documentación */
	private String estado;
	/** Array con todos los posibles estados de la documentación */
	private static volatile EstadoDocumentacion[] estados=null;

	static {
		// Checked exceptions from the load are wrapped so the static initializer can throw them.
		// The class then fails to initialize, and later uses of it fail with NoClassDefFoundError.
		try {
			inicializar();
		}
		catch (Throwable t) {
			// Unchecked exceptions are rethrown as they are, with no extra wrapper.
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			throw new RuntimeException(t);
		}
	}

	/** Devuelve una instancia perteneciente a Estado Documentación 
	 *@return EstadoDocumentacion
	 *@param int id : id Estado Documentación
	 *@see EstadoDocumentacion */
	public static EstadoDocumentacion getInstance(int id) {
		return buscar(id);
	}

	/** Devuelve una instancia perteneciente a Estado Documentación 
	 *@return EstadoDocumentacion
	 *@param String des : descripción Estado Documentación
	 *@see EstadoDocumentacion */
	public static EstadoDocumentacion getInstance(String des) {
		return buscar(des);
	}

	/** Constructor, necesario para crear las constantes iniciales
	 *@param int id : id Estado Documentación
	 *@param String nombreED : descripción Estado Documentación
	 *@see EstadoDocumentacion */
private EstadoDocumentacion(int id, String nombreED) {
		this.id = id;
		this.estado=nombreED;
	}

	/** Se encarga de "Cargar" todos los tipos de estados existentes
	 *@exception SQLException
	 *@exception NamingException
	 *@see EstadoDocumentacion */
	private static synchronized void inicializar()throws SQLException,NamingException {
		// Synchronized so that a reload through actualizar cannot interleave with another load.
		// The query rows are read before estados is reassigned, so a failing query leaves the
		// previous array in place.
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs = null;
		try {
			String tabla = "EstadoDocumentacion";
			String select = "SELECT idEstadoDocumentacion, estadoDocumentacion FROM "+tabla;
			// Initial capacity is 8 and it grows one slot at a time. The array length below comes
			// from size(), not from the capacity.
			Vector<EstadoDocumentacion> listaEstados = new Vector<EstadoDocumentacion>(8, 1);
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(select);
			rs = p.executeQuery();
			int id;
			String estado;
			while (rs.next()) {
				id = rs.getInt(1);
				estado = rs.getString(2);
				listaEstados.add(new EstadoDocumentacion(id, estado));
			}
			listaEstados.trimToSize();
			EstadoDocumentacion[] nuevos = new EstadoDocumentacion[listaEstados.size()];
			// The target array already has size() slots, so toArray fills it in place and the
			// returned reference can be ignored.
			listaEstados.toArray(nuevos);
			EstadoDocumentacion.estados = nuevos;
		}
		finally {
			Conexiones.desconectar(conexion,p,rs);
		}
	}

	/** Busca en el array de estados el estado indicado (por su descripción)	
	 * @param String cad : descripción del estado búscado
	 * @return EstadoDocumentacion
	 * @throws NoSuchElementException
	 * @see EstadoDocumentacion*/
	private static EstadoDocumentacion buscar(String cad)  throws NoSuchElementException {
		// The match is exact and case-sensitive, and the first matching row wins. A null
		// description or no match throws NoSuchElementException.
		if (cad !=null)	{
  			for (int i = 0; i < estados.length; i++) {
				if (estados[i].estado.equals(cad))
					return estados[i];
			}
		}
		throw  new NoSuchElementException("No existe el nombre del estado de la documentación: " + cad);
	}

	/** Busca en el array de estados el estado indicado (por su id)
	 * @param int cod : id del estado búscado
	 * @return EstadoDocumentacion
	 * @throws NoSuchElementException
	 * @see EstadoDocumentacion*/
	private static EstadoDocumentacion buscar(int cod)throws NoSuchElementException {
		// Ids of zero or below always throw NoSuchElementException, even if the table holds such a
		// row.
		if (cod > 0) {
  			boolean enc=false;
  			for (int i = 0; i < estados.length && !enc; i++) {
				EstadoDocumentacion act= (EstadoDocumentacion)estados[i];
  				if ((estados[i]).id ==cod)
					return estados[i];
			}
		}
		throw  new NoSuchElementException("No existe el código del estado: " + cod);
	}

	/** Devuelve el id del estado indicado
	 * @return int id del estado
	 * @see EstadoDocumentacion*/
	public int getId() {
		return id;
	}

	/** Devuelve el nombre del estado indicado
	 *@return String : nombre del estado
	 *@see EstadoDocumentacion */
	public String getNombreEstado() {
		return estado;
	}

	/** Función que devuelve una enumeración con la lista de los estados de Documentación
	 * @return Enumeration
	 * @see EstadoDocumentacion*/
	public static Enumeration<EstadoDocumentacion> getListaEstados() {
		return new EnumerationArray((Object []) estados);
	}

	/** Función que devuelve el estado de DOCUMENTACION: 1ª Completa
	 * @return EstadoDocumentacion
	 * @see EstadoDocumentacion*/
	public static EstadoDocumentacion getEstadoPrimeraCompleta(){
		// This and the two getters below depend on a row whose description is exactly this text.
		// If the table text changes, the lookup throws NoSuchElementException.
		return buscar("1ª Completa");
	}

	/** Función que devuelve el estado de DOCUMENTACION: 2ª Completa
	 * @return EstadoDocumentacion
	 * @see EstadoDocumentacion*/
	public static EstadoDocumentacion getEstadoSegundaCompleta(){
		return buscar("2ª Completa");
	}

	/** Función que devuelve el estado de DOCUMENTACION: 1ª Requerida
	 * @return EstadoDocumentacion
	 *@see EstadoDocumentacion*/
	public static EstadoDocumentacion getEstadoPrimeraRequerida(){
		return buscar("1ª Requerida");
	}

	/** Comprueba si 2 Estados de Documentacion son iguales
	 *@param Object obj : Objeto a comparar
	 *@return boolean : true si son iguales
	 *@see EstadoDocumentacion */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof EstadoDocumentacion))
			return false;
		EstadoDocumentacion ct=(EstadoDocumentacion)obj;
		// Equality is by id only, so instances loaded before and after actualizar compare equal.
		if (this.id==ct.id)
			return true;
		else
			return false;

	}

	/** Vuelve a cargar los datos de los Estado Documentación
	 * @exception SQLException
	 * @exception NamingException
	 * @see EstadoDocumentacion */
	public static void actualizar()throws SQLException,NamingException{
		// This replaces the shared array. Instances obtained earlier keep the data they were
		// loaded with.
		inicializar();
	}
}
