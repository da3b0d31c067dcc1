package es.elvoro.sab.XML;

/**
 * Representa los datos de una ayuda para la edicin de libros/revistas
 */
public class DatosAyudaEdicionXML extends DatosAyudaLibroXMLImpl {


    /**
     * The date travels as a String, so no format is enforced here.
     */
    String fechaISBN;

    String ultedi;

    /**
     * Null until set. The language list exists only on this subclass and on the journal bean, not
     * in the shared base class.
     */
    LenguaXML[] lenguas;

    /**
     * Boxed, so an absent volume count stays null instead of becoming 0.
     */
    Integer numvol;

    // Oculta el campo de la superclase; getFechapub/setFechapub usan este
    String fechapub;



    /**
     * Obtiene el ao de la construccin de la editorial de este libro
     * @return ao de la cosntruccin
     */
    public String getAnyocons() {
        // This and the following accessors repeat the inherited ones and act on the same inherited
        // fields, so behaviour matches the base class.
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
     * Obtiene si el libro ha sido publicado
     * @return si/no
     */
    public String getUltedi() {
        return ultedi;
    }

    /**
     * Obtiene lo domicilio que aparen en la publicacin del libro
     * @return domicilio
     */
    public String getDompub() {
        // Inherits the base-class default "si" unless it is overwritten.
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
     * Establece si el libro ha sido publicado
     * @param ultedi
     */
    public void setUltedi(String ultedi) {
        this.ultedi = ultedi;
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
     * Ontiene la fecha de obtencion del ISBN
     * @return
     */
    public String getFechaISBN() {
        return fechaISBN;
    }

    /**
     * Establece la fecha de obtencion del ISBN
     * @param fechaISBN
     */
    public void setFechaISBN(String fechaISBN) {
        this.fechaISBN = fechaISBN;
    }

    /**
     * Obtiene la fecha que aparece en la publicacion
     * @return fecha de publicacion
     */
    public String getFechapub() {
        // Reads this class's own fechapub. The inherited field stays null on these objects, so
        // base-class code that reads the field directly sees null.
        return fechapub;
    }

    /**
     * Establece la fecha que aparece en la publicacion
     * @param fechapub
     */
    public void setFechapub(String fechapub) {
        // Writes only the field declared here, never the inherited one.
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
        // The inherited field is an Integer; returns -1 (absent, stored as NULL) when no support id
        // was set.
        return idsoporte == null ? -1 : idsoporte;
    }

    /**
     * Establece el identificador del soporte
     * @param idsoporte
     */
    public void setIdsoporte(int idsoporte) {
        // The int overload autoboxes. The Integer overload further down also accepts null.
        this.idsoporte = idsoporte;
    }

    /**
     * Obtiene el identificador de la encuadernacion
     * @return idencuadernacion
     */
    public int getIdencuadernacion() {
        // Same rule: returns -1 if the binding id was never set.
        return idencuadernacion == null ? -1 : idencuadernacion;
    }

    /**
     * Establece el identificador de la encuandernacion
     * @param idencuadernacion
     */
    public void setIdencuadernacion(int idencuadernacion) {
        this.idencuadernacion = idencuadernacion;
    }

    /**
     * Obtiene el número de volúmenes
     * @return
     */
    public Integer getNumvol() {
        return numvol;
    }

    /**
     * Etablece el número de volúmenes
     * @param numvol
     */
    public void setNumvol(Integer numvol) {
        this.numvol = numvol;
    }

	/**
	 * Boxed Float, so an unset value is null, not 0.
	 */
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
	 * The Integer overload stores null as given, after which getIdsoporte fails on unboxing.
	 */
	public void setIdsoporte(Integer idsoporte) {
		this.idsoporte = idsoporte;
	}

	/**
	 * The Integer overload allows null; getIdencuadernacion then throws on unboxing.
	 */
	public void setIdencuadernacion(Integer idencuadernacion) {
		this.idencuadernacion = idencuadernacion;
	}

}
