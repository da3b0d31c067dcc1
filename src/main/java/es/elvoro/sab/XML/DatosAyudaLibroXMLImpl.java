package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Implentación POJO de lo datos del xml del formulario de datos de ayudas al libros
 */
public class DatosAyudaLibroXMLImpl implements Serializable, DatosAyudaLibroXML{


    /**
     * Shared base for the edition and translation beans. Fields are package-private, so the
     * subclasses and other classes in this package read them directly.
     */
    String anyocons;

    String marca;

    String idpais;

    String pais;

    /**
     * Boxed, so every number in this bean is null until set, apart from what the accessors unbox.
     */
    Float facant;

    Integer numtitant;

    Integer numtitdos;
    
    String tituloP;

    MateriaXML[] materias;

    Integer numedi;
    
    /**
     * Hidden in DatosAyudaEdicionXML by a field of the same name, so on those objects this field
     * is never written through the accessors.
     */
    String fechapub;

    /**
     * The only field with a default: a new bean reports "si" until setDompub changes it.
     */
    String dompub = "si";

    Integer tirada;

    /**
     * Declared as Integer but read through an int getter, which returns -1 (absent, stored as NULL) while
     * this is null.
     */
    Integer idsoporte;

    String soporte;

    Integer numpag;

    /**
     * Same as idsoporte: the int getter returns -1 until a value has been set.
     */
    Integer idencuadernacion;

    String encuadernacion;

    String formato;

    Float pvp;

    Float pvpvol;

    /**
     * Held by reference; the setter keeps the caller's array.
     */
    ColaboradorLibroXML[] colaboradores;
    
    String idtipoactividad;
    
	String nombretipoactividad;

	/**
	 * Boxed, so getCoste returns null until setCoste runs.
	 */
	Double coste;
    
    /**
     * Obtiene el ao de la construccin de la editorial de este libro
     * @return ao de la cosntruccin
     */
    public String getAnyocons() {
        return anyocons;
    }

    /**
     * Obtiene la marca editorial del libro
     * @return marca
     */
    public String getMarca() {
        return marca;
    }

    /**
     * Obtiene el ttulo propio del libro
     * @return tituloP
     */
    public String getTituloP() {
        return tituloP;
    }

   
    /**
     * Obtiene lo domicilio que aparen en la publicacin del libro
     * @return domicilio
     */
    public String getDompub() {
        // Returns "si" on a fresh bean because of the field initialiser.
        return dompub;
    }

    /**
     * Obtiene el formato del libro
     * @return soporte
     */
    public String getSoporte() {
        return soporte;
    }

    /**
     * Obtiene la encuadernacion del libro
     * @return encuadernacion
     */
    public String getEncuadernacion() {
        return encuadernacion;
    }

    /**
     * Obtiene el formato del libro
     * @return formato
     */
    public String getFormato() {
        return formato;
    }

    /**
     * Establece el ao de la construccin de la editorial de este libro
     * @param anyocons
     */
    public void setAnyocons(String anyocons) {
        this.anyocons = anyocons;
    }

    /**
     * Establece la marca editorial del libro
     * @param marca
     */
    public void setMarca(String marca) {
        this.marca = marca;
    }

    /**
     * Establece el ttulo propio del libro
     * @param tituloP
     */
    public void setTituloP(String tituloP) {
        this.tituloP = tituloP;
    }

    
    /**
     * Establece el domicilio que aparen en la publicacin del libro
     * @param dompub
     */
    public void setDompub(String dompub) {
        this.dompub = dompub;
    }

    /**
     * Establece el formato del libro
     * @param soporte
     */
    public void setSoporte(String soporte) {
        this.soporte = soporte;
    }

    /**
     * Establece la encuadernacion del libro
     * @param encuadernacion
     */
    public void setEncuadernacion(String encuadernacion) {
        this.encuadernacion = encuadernacion;
    }

    /**
     * Establece el formato del libro
     * @param formato
     */
    public void setFormato(String formato) {
        this.formato = formato;
    }

    /**
     * Obtiene los colaboradores del libro
     * @return colaboradores
     */
    public ColaboradorLibroXML[] getColaboradores() {
        return colaboradores;
    }

    /**
     * Establece los colaboradores del libro
     * @param colaboradores
     */
    public void setColaboradores(ColaboradorLibroXML[] colaboradores) {
        this.colaboradores = colaboradores;
    }


     /**
     * Obtiene la fecha que aparece en la publicacion
     * @return fecha de publicacion
     */
    public String getFechapub() {
        return fechapub;
    }

    /**
     * Establece la fecha que aparece en la publicacion
     * @param fechapub
     */
    public void setFechapub(String fechapub) {
        this.fechapub = fechapub;
    }

    /**
     * Obtiene las materias
     * @return materias
     */
    public MateriaXML[] getMaterias() {
        return materias;
    }

    /**
     * Establece las materias
     * @param materias
     */
    public void setMaterias(MateriaXML[] materias) {
        this.materias = materias;
    }

    /**
     * Obtiene el pais de publicacion del libro
     * @return pais
     */
    public String getIdpais() {
        return idpais;
    }

    /**
     * Establece el pais
     * @param idpais
     */
    public void setIdpais(String idpais) {
        this.idpais = idpais;
    }

    /**
     * Obtiene el nombre del pais que figura en la publicacion
     * @return pais
     */
    public String getPais() {
        return pais;
    }

    /**
     * Establece el nombre del pais
     * @param pais
     */
    public void setPais(String pais) {
        this.pais = pais;
    }

    /**
     * Obtiene el identificador del soporte
     * @return idsoporte
     */
    public int getIdsoporte() {
        // Unboxes the field; returns -1 (absent, stored as NULL) while no support id is set.
        return idsoporte == null ? -1 : idsoporte;
    }

    /**
     * Establece el identificador del soporte
     * @param idsoporte
     */
    public void setIdsoporte(int idsoporte) {
        // Autoboxes, so after this call the int getter is safe.
        this.idsoporte = idsoporte;
    }

    /**
     * Obtiene el identificador de la encuadernacion
     * @return idencuadernacion
     */
    public int getIdencuadernacion() {
        // Unboxes; returns -1 (absent, stored as NULL) while the binding id is unset.
        return idencuadernacion == null ? -1 : idencuadernacion;
    }

    /**
     * Establece el identificador de la encuandernacion
     * @param idencuadernacion
     */
    public void setIdencuadernacion(int idencuadernacion) {
        this.idencuadernacion = idencuadernacion;
    }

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
    
	// TODO falta javadoc
	public Float getFacant() {
		return facant;
	}

	public void setFacant(Float facant) {
		this.facant = facant;
	}

	public Integer getNumtitant() {
		return numtitant;
	}

	public void setNumtitant(Integer numtitant) {
		this.numtitant = numtitant;
	}

	public Integer getNumtitdos() {
		return numtitdos;
	}

	public void setNumtitdos(Integer numtitdos) {
		this.numtitdos = numtitdos;
	}

	public Integer getNumedi() {
		return numedi;
	}

	public void setNumedi(Integer numedi) {
		this.numedi = numedi;
	}

	public Integer getTirada() {
		return tirada;
	}

	public void setTirada(Integer tirada) {
		this.tirada = tirada;
	}

	public Integer getNumpag() {
		return numpag;
	}

	public void setNumpag(Integer numpag) {
		this.numpag = numpag;
	}

	public Float getPvp() {
		return pvp;
	}

	public void setPvp(Float pvp) {
		this.pvp = pvp;
	}

	public Float getPvpvol() {
		return pvpvol;
	}

	public void setPvpvol(Float pvpvol) {
		this.pvpvol = pvpvol;
	}

	/**
	 * Overload that also accepts null; with an int argument Java picks the int overload instead.
	 */
	public void setIdsoporte(Integer idsoporte) {
		this.idsoporte = idsoporte;
	}

	/**
	 * Overload that also accepts null, leaving the getter to return -1 on a later read.
	 */
	public void setIdencuadernacion(Integer idencuadernacion) {
		this.idencuadernacion = idencuadernacion;
	}

	/**
	 * May return null; callers doing arithmetic must check for null first.
	 */
	public Double getCoste() {
		return coste;
	}

	public void setCoste(Double coste) {
		this.coste = coste;
	}
	
}
