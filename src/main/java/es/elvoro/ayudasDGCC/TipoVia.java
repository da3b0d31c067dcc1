/*
 * Caches every street type from TiposVia in two parallel static arrays of codes and names, sorted
 * by name, and builds TipoVia values from either a code or a name by looking them up there. The
 * static initializer fills the cache when the class is first used, and the static getters and
 * constructors reload it if it is still missing. The positions taken by getNomTVia and getCodTVia
 * are indices into that name order, from 0 to getNumVias minus one.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

/**
 * Esta clase se encarga de administrar los tipos de Vía. Mantiene internamente
 * los datos en tablas dentro del código, cargadas desde la base de datos.
 * <p>Son datos protegidos, no se pueden modificar.
 */
public class TipoVia {

	/**
	 * -1 marks the cache as not loaded, and getNumVias reloads while it stays -1.
	 */
	private static int totVias=-1;
	private static int[] codVias=null;
	private static String[] nomVias=null;
	private static final String from="TiposVia";
	private static String conNum="SELECT COUNT(*) FROM " + from;
	private static String consulta="SELECT ID_TIPOVIA, TIPOVIA FROM " + from + 
																	" ORDER BY TIPOVIA";
	private static boolean inicializado=false;
	private int id;
	private String nombre;

	
	static{
		// A loading failure here escapes class initialization, so the first use of the class fails
		// with ExceptionInInitializerError.
		try{
			TipoVia.inicializa();
		}catch(Throwable t){
			throw t instanceof RuntimeException?(RuntimeException)t:new RuntimeException("Error inicializando tipos de vias" + t);
		}
	}
	
	/**
	 * Counts the rows first and sizes both arrays from that count, then reads the ordered rows. If
	 * fewer rows arrive than were counted, it throws SQLException; extra rows are ignored. totVias
	 * is reset to -1 at the start, so a failed count leaves the cache marked as not loaded.
	 */
	private static synchronized void inicializa() throws SQLException, NamingException{
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		totVias=-1;
		try{
			conexion=Conexiones.conectar();
			p=conexion.prepareStatement(TipoVia.conNum);
			rs=p.executeQuery();
			if(rs.next()){
				TipoVia.totVias=rs.getInt(1);
			}else{
				throw new SQLException("Error al inicializar Tipos de Vias");
			}
		}finally{
			Conexiones.desconectar(conexion,p,rs);
		}
		try{
			conexion=Conexiones.conectar();
			p=conexion.prepareStatement(TipoVia.consulta);
			rs=p.executeQuery();
			TipoVia.codVias=new int[TipoVia.totVias];
			TipoVia.nomVias=new String[TipoVia.totVias];			
			for(int i=0;i<TipoVia.totVias;i++){
				if(rs.next()){
					TipoVia.codVias[i]=rs.getInt("ID_TIPOVIA");
					TipoVia.nomVias[i]=rs.getString("TIPOVIA");
				}else{
					throw new SQLException("Error en la Inicialización de Tipos de Vias");
				}
			}
		}finally{
			Conexiones.desconectar(conexion,p,rs);
		}
	}

	public static String getNomTVia(int pos) throws SQLException, NamingException{
		if(TipoVia.nomVias==null){
			TipoVia.inicializa();
		}
		return TipoVia.nomVias[pos];
	}
	
	public static int getCodTVia(int pos) throws SQLException, NamingException{
		if(TipoVia.codVias==null){
			TipoVia.inicializa();
		}
		return TipoVia.codVias[pos];
	}
	
	private int buscar(String cad) throws NoSuchElementException{
		if(cad!=null){
			boolean enc=false;
			int i;
			// The loop increments i once more after a match, so the match sits at i-1: a name
			// found at index 2 leaves i at 3, and the method returns codVias[2]. The comparison
			// ignores case, and a null name returns -1.
			for(i=0;!enc && i<TipoVia.totVias;i++){
				if(cad.equalsIgnoreCase(TipoVia.nomVias[i])){
					enc=true;
				}
			}
			if(enc){
				return TipoVia.codVias[i-1];
			}else{
				throw new NoSuchElementException("No existe el tipo de via especificado");
			}
		}else{
			return -1;
		}
	}
	
	private String buscar(int cod) throws NoSuchElementException{
		if(cod!=-1){
			boolean enc=false;
			int ei=0;
			int ed=TipoVia.totVias-1;
			int med=-1;
			int i;
			// Se realiza una búsqueda exhaustiva
			for(i=0;!enc && i<TipoVia.totVias;i++){
				if(cod==TipoVia.codVias[i]){
					enc=true;
				}
			}
			if(enc){
				return new String(TipoVia.nomVias[i-1]);
			}else{
				throw new NoSuchElementException("No existe el código del tipo de via \"" + cod + "\"");
			}
		}else{
			return null;
		}
	}
	
	public TipoVia(int codigo) throws SQLException, NamingException{
		if(TipoVia.nomVias==null){
			TipoVia.inicializa();
		}
		this.nombre=this.buscar(codigo);
		this.id=codigo;
	}
	
	/**
	 * The name is stored as passed, keeping the caller's case, while the id comes from the cache.
	 * An unknown name throws NoSuchElementException.
	 */
	public TipoVia(String tv) throws SQLException, NamingException{	
		if(TipoVia.nomVias==null){
			TipoVia.inicializa();
		}
		this.id=this.buscar(tv);
		this.nombre=new String(tv);
	}

	public int getID(){
		return this.id;
	}
	
	public String getNombre(){
		return this.nombre;
	}
	
	public static int getNumVias() throws SQLException, NamingException{
		if(TipoVia.totVias==-1){
			TipoVia.inicializa();
		}
		return TipoVia.totVias;
	}
}
