/*
 * Tracks an ayuda-or-beca choice for one centro directivo, with the convocatoria years read once
 * when the class loads. Instances come only from getInstance, which takes the centro from a
 * Funcionario and starts at the latest year.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

public class Selector {
	/**
	 * Both start false; setAyuda and setBeca then always leave them opposite.
	 */
	private boolean esAyuda=false, esBeca=false; 
	private TipoModelo tipo = null;
	private SubTipoBeca subBeca = null;
	private SubTipoAyuda subAyuda = null;
	private CentroDirectivo centroDirectivo=null;
	private int year;
	private ArrayList listaTipos =null;
	private static ArrayList<Integer> listaYears=null;
	private static int maxYear=-1;
	/**
	 * The self cross join grouped by c2.año gives one row per distinct year, newest first, each
	 * with the overall maximum in column 1.
	 */
	private static final String findYears="SELECT MAX(c1.año), c2.año FROM " +
			" Convocatoria " +
			" c1,  Convocatoria "+
			" c2 GROUP BY c2.año ORDER BY c2.año DESC";
	private static final String AYUDA="ayuda",BECA="beca";

	static{
		// Wraps checked failures, including an empty Convocatoria table, in RuntimeException, so
		// the class fails to load rather than keep maxYear at -1.
		try{
			Selector.inicializa();
		}catch(Throwable t){
			if(t instanceof RuntimeException)
				throw (RuntimeException)t;
			throw new RuntimeException("Error inicializando el Selector",t);
		}
	}
	private static synchronized void inicializa() throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(findYears);
			rs = p.executeQuery();
			// The cursor already sits on the first row, which the do-while reads before advancing.
			if(rs.next()) maxYear =rs.getInt(1);
			else throw new SQLException("Error en la base de datos: No hay ninguna convocatoria");				

			listaYears =new ArrayList<Integer>();
			do{
				listaYears.add(rs.getInt(2));
			}while(rs.next());
			listaYears.trimToSize();
		}finally{
			Conexiones.desconectar(conexion,p,rs);
		}
	}
	
	private Selector(CentroDirectivo cd){
		year = maxYear;
		centroDirectivo=cd;
	}
	private Selector(CentroDirectivo cd,int year) {
		this.year = year;
		centroDirectivo=cd;
	}

	public static Selector getInstance(Funcionario funci){
		return new Selector(funci.getCD());
	}
	
	public boolean isAyuda() {
		return esAyuda;
	}

	public void setAyuda(boolean esAyuda) {
		this.esAyuda = esAyuda;
		this.esBeca = !this.esAyuda;
	}

	public boolean isBeca() {
		return esBeca;
	}

	public void setBeca(boolean esBeca) {
		this.esBeca = esBeca;
		this.esAyuda = !this.esBeca; 
	}
	public CentroDirectivo getCD(){
		return this.centroDirectivo;
	}
	
	
}
