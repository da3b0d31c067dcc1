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
* Clase que representa los estados que puede tener un Recurso de una Ayuda<br>
* <br>
* Los estados se cargan desde la tabla ESTADOSRECURSOS de la BD.
*  @see Solicitud
 */
public class EstadosRecursos {

	/** Identificador del estado del recurso */
	private int idEstadoRecurso=-1;
	
	/** Descripción del estado del recurso */
	private String  estadoRecurso=null;
	
	/** Array con todos los posibles estados de los recursos */
	private static volatile EstadosRecursos[] estadosRecursos=new EstadosRecursos[0];

	/** Error de la última carga, o null si fue correcta */
	private static Exception errorCarga=null;

	static {
			// No try block is needed here: inicializar catches SQLException and NamingException
			// itself, so a load error does not abort class initialization.
			inicializar();
			if (errorCarga != null)
				errorCarga.printStackTrace();
	}

	/** Devuelve una instancia perteneciente a Estado Recurso 
	 * @param id : id Estado Recurso
	 * @return EstadosRecursos
	 * @see EstadosRecursos */
	public static EstadosRecursos getInstance(int id) {
		return buscar(id);
	}

	/** Devuelve una instancia perteneciente a Estado Recurso 
	 * @return EstadosRecursos
	 * @param String des : descripción Estado Recurso
	 * @see EstadosRecursos */
	public static EstadosRecursos getInstance(String des) {
		return buscar(des);
	}

	/** Constructor, necesario para crear las constantes iniciales
	 *@param int idEstadoRecurso : id Estado Recurso
	 *@param String estadoRecurso : descripción Estado Recurso
	 *@see EstadosRecursos */
	private EstadosRecursos(int idEstadoRecurso, String estadoRecurso) {
		this.idEstadoRecurso = idEstadoRecurso;
		this.estadoRecurso=estadoRecurso;
	}

	/** Se encarga de "Cargar" todos los tipos de estados existentes
	 *@see EstadosRecursos */
	private static synchronized void inicializar(){
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs = null;
		try {
			// Rows are ordered by description, so the array and the enumeration come out in
			// alphabetical order, not in id order.
			String select="SELECT IDESTADORECURSO, ESTADORECURSO FROM  ESTADOSRECURSOS ORDER BY ESTADORECURSO";
			// Initial capacity is 11 and it grows one slot at a time. The array length comes from
			// size().
			Vector<EstadosRecursos> listaEstadosRecursos = new Vector<EstadosRecursos>(11, 1);
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(select);
			rs = p.executeQuery();
			int idEstadoRecurso;
			String estadoRecurso;
			while (rs.next()) {
				idEstadoRecurso = rs.getInt(1);
				estadoRecurso = rs.getString(2);
				listaEstadosRecursos.add(new EstadosRecursos(idEstadoRecurso, estadoRecurso));
			}
			listaEstadosRecursos.trimToSize();
			// This is reached only after every row has been read. An error before this point
			// leaves the previous array untouched.
			EstadosRecursos[] nuevos = new EstadosRecursos[listaEstadosRecursos.size()];
			listaEstadosRecursos.toArray(nuevos);
			EstadosRecursos.estadosRecursos = nuevos;
			errorCarga = null;
		}
		catch (SQLException | NamingException s){
			errorCarga = s;
			// Si falla la carga se mantienen los estados anteriores
		}
		finally {
			Conexiones.desconectar(conexion,p,rs);
		}
	}
	

	/** Función que devuelve una enumeración con la lista de los estados de los recursos
	 * @return Enumeration
	 * @see EstadosRecursos*/
	public static Enumeration<EstadosRecursos> getListaEstadosRecursos() {
		return new EnumerationArray(estadosRecursos);
	}

	/** Devuelve el conjunto de objetos con los estados del recurso
	 * @return EstadosRecursos[]
	 * @see EstadosRecursos*/
	public static EstadosRecursos[] getEstadosRecursos(){
		// This returns the shared array itself, not a copy.
		return estadosRecursos;
	}

	/** Vuelve a cargar los datos de los Estados Recursos
	 * @exception SQLException
	 * @exception NamingException
	 * @see EstadosRecursos */
	public static void actualizar()throws SQLException,NamingException{
		// If the reload fails, the error is rethrown to the caller and the previous states stay in place.
		synchronized (EstadosRecursos.class) {
			inicializar();
			if (errorCarga instanceof SQLException)
				throw (SQLException) errorCarga;
			if (errorCarga instanceof NamingException)
				throw (NamingException) errorCarga;
		}
	}

	/** Devuelve el estado indicado
	 * @return String estadoRecurso
	 * @see EstadosRecursos*/
	public String getEstadoRecurso() {
		return this.estadoRecurso;
	}

	/** Asigna el estado del recurso 
	 * @param String estadoRecurso
	 * @see EstadosRecursos*/
	public void setEstadoRecurso(String estadoRecurso) {
		// The setters change the shared cached instance, which every caller sees until the next
		// reload.
		this.estadoRecurso = estadoRecurso;
	}

	/** Devuelve el id del estado indicado
	 * @return int idEstadoRecurso del estado
	 * @see EstadosRecursos*/
	public int getIdEstadoRecurso() {
		return idEstadoRecurso;
	}

	/** Asigna el Id del estado del recurso 
	 * @param int idEstadoRecurso
	 * @see EstadosRecursos*/
	public void setIdEstadoRecurso(int idEstadoRecurso) {
		this.idEstadoRecurso = idEstadoRecurso;
	}

	/** Busca en el array de estados el estado indicado (por su id)
	 * @param int cod : id del estado búscado
	 * @return EstadosRecursos
	 * @throws NoSuchElementException
	 * @see EstadosRecursos*/
	private static EstadosRecursos buscar(int cod)throws NoSuchElementException {
		// Ids of zero or below always throw NoSuchElementException.
		if (cod > 0) {
  			boolean enc=false;
  			for (int i = 0; i < estadosRecursos.length && !enc; i++) {
				EstadosRecursos act= estadosRecursos[i];
  				if ((estadosRecursos[i]).idEstadoRecurso ==cod)
					return estadosRecursos[i];
			}
		}
		throw  new NoSuchElementException("No existe el código del estado: " + cod);
	}

	/** Busca en el array de estados el estado indicado (por su descripción)	
	 * @param String cad : descripción del estado búscado
	 * @return EstadosRecursos
	 * @throws NoSuchElementException
	 * @see EstadosRecursos*/
	private static EstadosRecursos buscar(String cad)  throws NoSuchElementException {
		if (cad !=null)	{
  			for (int i = 0; i < estadosRecursos.length; i++) {
				EstadosRecursos recursos= estadosRecursos[i];
				// Calling equals on cad means a row with a null description is simply skipped.
				if (cad.equals(recursos.estadoRecurso))
					return estadosRecursos[i];
			}
		}
		throw  new NoSuchElementException("No existe el nombre del estado de la documentación: " + cad);
	}

}
