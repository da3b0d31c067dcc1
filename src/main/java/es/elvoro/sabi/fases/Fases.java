/*
 * Maps one row of the fases table to an object. The constructor reads the current ResultSet row by
 * the column labels held in the static constants; the rest are plain accessors. Fasesmodelo builds
 * one from the same joined row it reads for itself, so these labels must resolve in that joined
 * result.
 */
package es.elvoro.sabi.fases;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Fases {
	int idfase;
	String nombre;
	String descripcion;
	/**
	 * Loaded from column faseanexoaccesible. Fasesmodelo reads the same column into its own flag.
	 */
	boolean faseanteriorccesible=false;
	String consultasabisolicitudes;
	String consultasabiasientotmp;
	int orden;

	/**
	 * Column labels used by the constructor and by the SQL that Fasesmodelo builds. The constants
	 * are not final, so reassigning one changes every later read.
	 */
	public static String IDFASE="idfase";
	public static String NOMBRE="nombre";
	public static String DESCRIPCION = "descripcion";
	public static String FASEANEXOACCESIBLE = "faseanexoaccesible";
	public static String CONSULTASABISOLICITUDES="consultasabisolicitudes";
	/**
	 * The label ends in "temp" while the field ends in "tmp"; the constant's value is what gets
	 * read.
	 */
	public static String CONSULTASABIASIENTOTMP = "consultasabiasientotemp";
	public static String ORDEN = "orden";
	/**
	 * Fasesmodelo joins this table under alias b.
	 */
	public static String TABLENAME = "fases";

	/**
	 * Does not move the cursor; the caller must already have called next().
	 */
	public Fases(ResultSet rs) throws SQLException{
		this.idfase=rs.getInt(IDFASE);
		this.nombre=rs.getString(NOMBRE);
		this.descripcion=rs.getString(DESCRIPCION);
		this.faseanteriorccesible=rs.getBoolean(FASEANEXOACCESIBLE);
		this.consultasabisolicitudes=rs.getString(CONSULTASABISOLICITUDES);
		this.consultasabiasientotmp=rs.getString(CONSULTASABIASIENTOTMP);
		// ORDEN ranks phases; Fasesmodelo sorts on it in descending order and walks back from it.
		this.orden=rs.getInt(ORDEN);
	}
	
	public int getIdfase() {
		return idfase;
	}
	public void setIdfase(int idfase) {
		this.idfase = idfase;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public boolean isFaseanteriorccesible() {
		return faseanteriorccesible;
	}
	public void setFaseanteriorccesible(boolean faseanteriorccesible) {
		this.faseanteriorccesible = faseanteriorccesible;
	}
	public String getConsultasabisolicitudes() {
		return consultasabisolicitudes;
	}
	public void setConsultasabisolicitudes(String consultasabisolicitudes) {
		this.consultasabisolicitudes = consultasabisolicitudes;
	}
	public String getConsultasabiasientotmp() {
		return consultasabiasientotmp;
	}
	public void setConsultasabiasientotmp(String consultasabiasientotmp) {
		this.consultasabiasientotmp = consultasabiasientotmp;
	}
	public int getOrden() {
		return orden;
	}
	public void setOrden(int orden) {
		this.orden = orden;
	}

	
}
