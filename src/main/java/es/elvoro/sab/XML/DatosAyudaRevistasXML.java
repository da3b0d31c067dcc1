/*
 * Holds the magazine-aid form data as a serializable bean that also answers the four
 * DatosAyudaLibroXML accessors, so code written against that interface can read its title,
 * activity type id and name, and cost alongside the book forms. It does not extend
 * DatosAyudaLibroXMLImpl, so none of the book fields are present. Each property is a plain field
 * with a getter and setter that store and return values as given, with no validation or copying.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

/**
* Representa los datos de las ayudas para el fomento de la creación y edición de las
*  revistas, suplementos y ediciones electrónicas de periodicidad anual, semestral, trimestral,
*  bimensual o mensual, escrita en cualquiera de las lenguas oficiales en España
*/
public class DatosAyudaRevistasXML implements Serializable, DatosAyudaLibroXML {
	
	/**
	 * Three independent RevistaXML slots; each setter writes only its own field, and any of them
	 * may stay null.
	 */
	private RevistaXML selectedRevista;
	private RevistaXML modifyRevista;
	private RevistaXML newRevista;
	
	/**
	 * Kept as a String next to the Integer ID_PERIODICIDAD below; no setter keeps the two in step.
	 */
	private String PERIODICIDAD;
	private Integer ID_PERIODICIDAD;
	/**
	 * Counts and amounts use boxed types, so each stays null until set and a getter hands back
	 * null rather than 0; unboxing that null in a caller throws NullPointerException.
	 */
	private Integer NUM_ANUALES;
	private Integer NUM_CCA;
	private String MATERIA_ESPECIFICA;
	private Double PRECIO_SUSCRIPCION;
	private Double PRECIO_EJEMPLAR;
	/**
	 * An Integer rather than a boolean, so any integer value or null can be stored here.
	 */
	private Integer INSTITUCION_PUBLICA;
	private Integer EJEM_ANYO_ANTERIOR;
	private Double DIST_CA_PROPIA;
	private Double DIST_CA_OTRA;
	private Double DIST_INTERNACIONAL;
	private Double DIST_LIBRERIAS;
	private Double DIST_GRATUITA;
	private Double DIST_SUSCRIPCION;
	private Double DIST_QUIOSCOS;
	private Double DIST_SUPERFICIES;
	private Double DIST_OTROS;
	private Double PUBLICIDAD;
	private Integer NUM_PAGINAS;
	private Integer TIRADA;
	
	/**
	 * Stored and returned by reference: changing the array after setDistComunidades or
	 * getDistComunidades changes this bean's data.
	 */
	private DistCcaaXML[] distComunidades;
	
	/**
	 * No access modifier, unlike the fields above, so classes in es.elvoro.sab.XML can read or
	 * write these four directly, bypassing the setters.
	 */
	Double coste;
	String idtipoactividad;
	String nombretipoactividad;
	String tituloP;
	
	

    /**
     * Also package-private, like the four fields above.
     */
    LenguaXML[] lenguas;
	
    
    
    /**
     * Under java.beans naming the property is ID_PERIODICIDAD, because decapitalize leaves names
     * whose first two letters are capitals unchanged; the same holds for every upper-case getter
     * and setter here.
     */
    public Integer getID_PERIODICIDAD() {
		return ID_PERIODICIDAD;
	}

	/**
	 * The parameter is lower case, so the unqualified name on the left resolves to the field
	 * without this.
	 */
	public void setID_PERIODICIDAD(Integer id_periodicidad) {
		ID_PERIODICIDAD = id_periodicidad;
	}

	public Integer getNUM_ANUALES() {
		return NUM_ANUALES;
	}



	public void setNUM_ANUALES(Integer num_anuales) {
		NUM_ANUALES = num_anuales;
	}



	public Integer getNUM_CCA() {
		return NUM_CCA;
	}



	public void setNUM_CCA(Integer num_cca) {
		NUM_CCA = num_cca;
	}



	public String getMATERIA_ESPECIFICA() {
		return MATERIA_ESPECIFICA;
	}



	public void setMATERIA_ESPECIFICA(String materia_especifica) {
		MATERIA_ESPECIFICA = materia_especifica;
	}



	public Integer getINSTITUCION_PUBLICA() {
		return INSTITUCION_PUBLICA;
	}



	public void setINSTITUCION_PUBLICA(Integer institucion_publica) {
		INSTITUCION_PUBLICA = institucion_publica;
	}



	public Integer getEJEM_ANYO_ANTERIOR() {
		return EJEM_ANYO_ANTERIOR;
	}



	public void setEJEM_ANYO_ANTERIOR(Integer ejem_anyo_anterior) {
		EJEM_ANYO_ANTERIOR = ejem_anyo_anterior;
	}



	public Integer getNUM_PAGINAS() {
		return NUM_PAGINAS;
	}



	public void setNUM_PAGINAS(Integer num_paginas) {
		NUM_PAGINAS = num_paginas;
	}



	public Integer getTIRADA() {
		return TIRADA;
	}



	public void setTIRADA(Integer tirada) {
		TIRADA = tirada;
	}
	
	/**
	 * Obtiene la periodicidad
	 * @return periodicidad
	 */
	public String getPERIODICIDAD() {
		return PERIODICIDAD;
	}
	
	public void setPERIODICIDAD(String periodicidad) {
		PERIODICIDAD = periodicidad;
	}

	/**
	 * Implements DatosAyudaLibroXML together with getNombretipoactividad, getTituloP and getCoste.
	 */
	public String getIdtipoactividad() {
		return idtipoactividad;
	}

	public void setIdtipoactividad(String idtipoactividad) {
		this.idtipoactividad = idtipoactividad;
	}

	public String getNombretipoactividad() {
		return nombretipoactividad;
	}

	public void setNombretipoactividad(String nombretipoactividad) {
		this.nombretipoactividad = nombretipoactividad;
	}

	/**
	 * Obtiene el título propio de la obra
	 * @return titulo
	 */
	public String getTituloP() {
		return tituloP;
	}

	public void setTituloP(String tituloP) {
		this.tituloP = tituloP;
	}

	/**
	 * Obtiene las lenguas donde se pubica el libro
	 * @return lenguas
	 */
	public LenguaXML[] getLenguas() {
		return lenguas;
	}

	/**
	 * Establece las lenguas en donde se publica el libro
	 * @param lenguas
	 */
	public void setLenguas(LenguaXML[] lenguas) {
		this.lenguas = lenguas;
	}
	
	/**
	 * Obtiene el coste de la solicitud
	 * @return
	 */
	public Double getCoste(){
		// Returns null when setCoste was never called.
		return this.coste;
	}
	
	/**
	 * Establece el coste de la solicitud
	 * @param coste
	 */
	public void setCoste(Double coste){
		this.coste = coste;
	}

	public DistCcaaXML[] getDistComunidades() {
		return distComunidades;
	}

	public void setDistComunidades(DistCcaaXML[] distComunidades) {
		this.distComunidades = distComunidades;
	}

	public RevistaXML getSelectedRevista() {
		return selectedRevista;
	}

	public void setSelectedRevista(RevistaXML selectedRevista) {
		this.selectedRevista = selectedRevista;
	}

	public RevistaXML getModifyRevista() {
		return modifyRevista;
	}

	public void setModifyRevista(RevistaXML modifyRevista) {
		this.modifyRevista = modifyRevista;
	}

	public RevistaXML getNewRevista() {
		return newRevista;
	}

	public void setNewRevista(RevistaXML newRevista) {
		this.newRevista = newRevista;
	}

	/**
	 * Each distribution figure is an independent Double; no method here sums them or checks them
	 * against one another.
	 */
	public Double getDIST_CA_PROPIA() {
		return DIST_CA_PROPIA;
	}

	public void setDIST_CA_PROPIA(Double dist_ca_propia) {
		DIST_CA_PROPIA = dist_ca_propia;
	}

	public Double getDIST_CA_OTRA() {
		return DIST_CA_OTRA;
	}

	public void setDIST_CA_OTRA(Double dist_ca_otra) {
		DIST_CA_OTRA = dist_ca_otra;
	}

	public Double getDIST_INTERNACIONAL() {
		return DIST_INTERNACIONAL;
	}

	public void setDIST_INTERNACIONAL(Double dist_internacional) {
		DIST_INTERNACIONAL = dist_internacional;
	}

	public Double getDIST_LIBRERIAS() {
		return DIST_LIBRERIAS;
	}

	public void setDIST_LIBRERIAS(Double dist_librerias) {
		DIST_LIBRERIAS = dist_librerias;
	}

	public Double getDIST_GRATUITA() {
		return DIST_GRATUITA;
	}

	public void setDIST_GRATUITA(Double dist_gratuita) {
		DIST_GRATUITA = dist_gratuita;
	}

	public Double getDIST_SUSCRIPCION() {
		return DIST_SUSCRIPCION;
	}

	public void setDIST_SUSCRIPCION(Double dist_suscripcion) {
		DIST_SUSCRIPCION = dist_suscripcion;
	}

	public Double getDIST_QUIOSCOS() {
		return DIST_QUIOSCOS;
	}

	public void setDIST_QUIOSCOS(Double dist_quioscos) {
		DIST_QUIOSCOS = dist_quioscos;
	}

	public Double getDIST_SUPERFICIES() {
		return DIST_SUPERFICIES;
	}

	public void setDIST_SUPERFICIES(Double dist_superficies) {
		DIST_SUPERFICIES = dist_superficies;
	}

	public Double getDIST_OTROS() {
		return DIST_OTROS;
	}

	public void setDIST_OTROS(Double dist_otros) {
		DIST_OTROS = dist_otros;
	}

	public Double getPUBLICIDAD() {
		return PUBLICIDAD;
	}

	public void setPUBLICIDAD(Double publicidad) {
		PUBLICIDAD = publicidad;
	}
	
	/**
	 * Prices are Double like the distribution figures, while counts such as NUM_PAGINAS and TIRADA
	 * are Integer.
	 */
	public void setPRECIO_SUSCRIPCION(Double precio_suscripcion){
		PRECIO_SUSCRIPCION = precio_suscripcion;
	}
	
	public void setPRECIO_EJEMPLAR(Double precio_ejemplar){
		PRECIO_EJEMPLAR = precio_ejemplar;
	}

	public Double getPRECIO_SUSCRIPCION(){
		return PRECIO_SUSCRIPCION;
	}
	
	public Double getPRECIO_EJEMPLAR(){
		return PRECIO_EJEMPLAR;
	}
	
}
