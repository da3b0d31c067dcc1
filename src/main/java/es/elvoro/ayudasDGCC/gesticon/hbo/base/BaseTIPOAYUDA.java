/*
 * Holds one TIPOAYUDA record: a long id, descriptive strings, integer flags, a CENTRODIRECTIVO
 * link, a nominativa value and five raw sets of related objects. equals and hashCode depend only
 * on idTipo, so editing any other field or set leaves the object's place in hash collections
 * unchanged. The sets start null unless a constructor or setter supplies them. The add methods
 * create a HashSet on the first call and then add to it in place.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.CENTRODIRECTIVO;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseTIPOAYUDA implements Serializable {

	/**
	 * Sentinel for no cached hash. Only this initializer and setIdTipo write it, both with
	 * Integer.MIN_VALUE, so hashCode always computes from idTipo.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// Fields

	private long idTipo;
	private String descripcion;
	private String denominacionCorta;
	private String letra;
	private String denominacion;
	private int obsoleta;
	/**
	 * esPlantilla and nominativa default to 0. Together with obsoleta they are plain numbers that
	 * no method here interprets.
	 */
	private int esPlantilla = 0;
	private CENTRODIRECTIVO centroDirectivo;
	private Set subtiposayuda;
	private Set datosRequeridos;
	private Set anexosRequeridos;
	private Set tiposAplicacionRequeridos;
	private Set tiposActvidadRequeridos;
	private long nominativa = 0;
	

	// Constructors

	/** default constructor */
	public BaseTIPOAYUDA() {
	}

	/** minimal constructor */
	public BaseTIPOAYUDA(long idTipo) {
		// Goes through setIdTipo so the hash sentinel is reset along with the id.
		setIdTipo(idTipo);
	}

	public BaseTIPOAYUDA(long idTipo, String denominacion) {
		setIdTipo(idTipo);
		setDenominacion(denominacion);
	}

	/**
	 * Leaves centroDirectivo, denominacionCorta and both tiposXRequeridos sets null, and
	 * nominativa at 0. It overwrites the esPlantilla default with the passed value. The next
	 * constructor differs only by also taking centroDirectivo.
	 */
	public BaseTIPOAYUDA(long idTipo, String descripcion, String letra,
			String denominacion, int obsoleta, int esPlantilla, Set subtiposayuda,
			Set datosRequeridos, Set anexosRequeridos) {
		this.idTipo = idTipo;
		this.descripcion = descripcion;
		this.letra = letra;
		this.denominacion = denominacion;
		this.obsoleta = obsoleta;
		this.esPlantilla = esPlantilla;
		this.subtiposayuda = subtiposayuda;
		this.datosRequeridos = datosRequeridos;
		this.anexosRequeridos = anexosRequeridos;
	}
	
	
	/** full constructor */
	public BaseTIPOAYUDA(long idTipo, String descripcion, String letra,
			String denominacion, int obsoleta, int esPlantilla, CENTRODIRECTIVO centroDirectivo, Set subtiposayuda,
			Set datosRequeridos, Set anexosRequeridos) {
		this.idTipo = idTipo;
		this.descripcion = descripcion;
		this.letra = letra;
		this.denominacion = denominacion;
		this.obsoleta = obsoleta;
		this.esPlantilla = esPlantilla;
		this.centroDirectivo = centroDirectivo;
		this.subtiposayuda = subtiposayuda;
		this.datosRequeridos = datosRequeridos;
		this.anexosRequeridos = anexosRequeridos;
	}

	// Property accessors

	public long getIdTipo() {
		return this.idTipo;
	}

	public void setIdTipo(long idTipo) {
		this.idTipo = idTipo;
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getDescripcion() {
		return this.descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getLetra() {
		return this.letra;
	}

	public void setLetra(String letra) {
		this.letra = letra;
	}

	public String getDenominacion() {
		return this.denominacion;
	}

	public void setDenominacion(String denominacion) {
		this.denominacion = denominacion;
	}

	public int getObsoleta() {
		return this.obsoleta;
	}

	public void setObsoleta(int obsoleta) {
		this.obsoleta = obsoleta;
	}
	
	public int getEsPlantilla() {
		return this.esPlantilla;
	}

	public void setEsPlantilla(int esPlantilla) {
		this.esPlantilla = esPlantilla;
	}

	public Set getSubtiposayuda() {
		return this.subtiposayuda;
	}

	public void setSubtiposayuda(Set subtiposayuda) {
		this.subtiposayuda = subtiposayuda;
	}

	public void addToSubtiposayuda(Object obj) {
		if (null == this.subtiposayuda)
			this.subtiposayuda = new HashSet();
		this.subtiposayuda.add(obj);
	}
	
	/**
	 * Creates tiposAplicacionRequeridos on the first call, like the other add methods. That set is
	 * also reachable through its getter and setter.
	 */
	public void addToTipoAplicacion(Object obj) {
		if (null == this.tiposAplicacionRequeridos)
			this.tiposAplicacionRequeridos = new HashSet();
		this.tiposAplicacionRequeridos.add(obj);
	}
	
	/**
	 * Adds to tiposActvidadRequeridos, creating it if null. In this class that set is reached only
	 * through this method.
	 */
	public void addToTipoActvidad(Object obj) {
		if (null == this.tiposActvidadRequeridos)
			this.tiposActvidadRequeridos = new HashSet();
		this.tiposActvidadRequeridos.add(obj);
	}

	public Set getDatosRequeridos() {
		return this.datosRequeridos;
	}

	public void setDatosRequeridos(Set datosRequeridos) {
		this.datosRequeridos = datosRequeridos;
	}

	public void addToDatosRequeridos(Object obj) {
		if (null == this.datosRequeridos)
			this.datosRequeridos = new HashSet();
		this.datosRequeridos.add(obj);
	}

	public Set getAnexosRequeridos() {
		return this.anexosRequeridos;
	}

	public void setAnexosRequeridos(Set anexosRequeridos) {
		this.anexosRequeridos = anexosRequeridos;
	}

	public Set getTiposAplicacionRequeridos() {
		return tiposAplicacionRequeridos;
	}

	public void setTiposAplicacionRequeridos(
			Set tiposAplicacionRequeridos) {
		this.tiposAplicacionRequeridos = tiposAplicacionRequeridos;
	}

	public void addToAnexosRequeridos(Object obj) {
		if (null == this.anexosRequeridos)
			this.anexosRequeridos = new HashSet();
		this.anexosRequeridos.add(obj);
	}

	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		// Matches any BaseTIPOAYUDA subclass instance; only idTipo is compared after that.
		if (!(obj instanceof BaseTIPOAYUDA))
			return false;
		else {
			BaseTIPOAYUDA mObj = (BaseTIPOAYUDA) obj;
			// Two instances that both keep the default id 0 count as equal.
			if (this.getIdTipo() != mObj.getIdTipo()) {
				return false;
			}
			return true;
		}
	}

	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The cast keeps the low 32 bits of idTipo. For example, 4294967298 (2^32 + 2) hashes
			// to 2, so ids 2^32 apart collide.
			return (int) this.getIdTipo();
		} else
			return this.hashCode;
	}

	public CENTRODIRECTIVO getCentroDirectivo() {
		return this.centroDirectivo;
	}

	public void setCentroDirectivo(CENTRODIRECTIVO centroDirectivo) {
		this.centroDirectivo = centroDirectivo;
	}
	public String getDenominacionCorta() {
			return denominacionCorta;
	}

	public void setDenominacionCorta(String denominacionCorta) {
		this.denominacionCorta = denominacionCorta;
	}
	
	public long getNominativa() {
		return nominativa;
	}

	public void setNominativa(long nominativa) {
		this.nominativa = nominativa;
	}

}
