/*
 * Holds an aid application built on SolicitudXML. It carries the project title, dates,
 * description, amount, cost and activity type, plus a representative. It also keeps arrays of
 * other aids, persons, attachments, places, budget lines, requested concepts and languages, and
 * optional edition, translation and journal detail objects. Most accessors store and return fields
 * unchanged. getTituloProyecto and getCoste instead check datosAyudaRevista when they are called.
 * If it is set they answer from it, so what they return depends on that field at read time, not on
 * what setTituloProyecto or setCoste stored.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class SolicitudAyudaXML extends SolicitudXML implements Serializable {

    private String denominacionSubTipo;
    private Integer id_SubTipo;
    /**
     * Dates are kept as plain strings, parsed and checked nowhere here, so any text, or an end
     * before the start, is accepted.
     */
    private String fechaInicio;
    private String fechaFin;
    private String descripcionProyecto;
    private String resultadosPrevistos;
    private String observaciones;
    private String tituloProyecto;
    /**
     * cuantia is always returned exactly as stored, unlike coste, which getCoste replaces while
     * datosAyudaRevista is set.
     */
    private Double cuantia;
    private String idtipoactividad;
    private String nombretipoactividad;
    private String otroNombreEntidad;
    private RepresentanteXML representante;
    /**
     * Arrays are held by reference, so changing an element of an array passed to a setter also
     * changes what the matching getter returns.
     */
    private OtraAyudaXML[] otrasAyudas;
    private OtraPersonaXML[] otrasPersonas;
    private AnexoEnAdminXML[] anexosEnAdmin;
    private LugarActividadXML[] lugaresActividad;
    private PartidasSolicitadasXML[] partidasSolicitadas;
    private ConceptoSolicitadoXML[] conceptosSolicitados;
    private DatosAyudaEdicionXML datosAyudaEdicion;
    private DatosAyudaTraduccionXML datosAyudaTraduccion;
    /**
     * When non-null, this object supplies the values returned by getTituloProyecto and getCoste.
     */
    private DatosAyudaRevistasXML datosAyudaRevista;
    private String cod_reg_nominativas;
    private Double coste;
    private LenguaXML[] lenguas;

    public String getOtroNombreEntidad() {
        return otroNombreEntidad;
    }

    public void setOtroNombreEntidad(String otroNombreEntidad) {
        this.otroNombreEntidad = otroNombreEntidad;
    }

    public PartidasSolicitadasXML[] getPartidasSolicitadas() {
        return partidasSolicitadas;
    }

    public void setPartidasSolicitadas(PartidasSolicitadasXML[] partidasSolicitadas) {
        this.partidasSolicitadas = partidasSolicitadas;
    }

    public Integer getId_SubTipo() {
        return id_SubTipo;
    }

    public void setId_SubTipo(Integer id_SubTipo) {
        this.id_SubTipo = id_SubTipo;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getDescripcionProyecto() {
        return descripcionProyecto;
    }

    public void setDescripcionProyecto(String descripcionProyecto) {
        this.descripcionProyecto = descripcionProyecto;
    }

	public Double getCuantia() {
		return cuantia;
	}

	public void setCuantia(Double cuantia) {
		this.cuantia = cuantia;
	}

	public String getResultadosPrevistos() {
        return resultadosPrevistos;
    }

    public void setResultadosPrevistos(String resultadosPrevistos) {
        this.resultadosPrevistos = resultadosPrevistos;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    /**
     * Picks the title in order. First comes the current name of getNewRevista, then that of
     * getSelectedRevista, then the stored tituloProyecto. Example: with datosAyudaRevista set,
     * newRevista null and a selected journal named "X", it returns "X" whatever was stored. If
     * newRevista is non-null but its name is null, it returns null without falling back. The
     * stored title is used only when datosAyudaRevista is null or both journals are null.
     */
    public String getTituloProyecto() {
        if (datosAyudaRevista != null) {
            if (datosAyudaRevista.getNewRevista() != null) {
                return datosAyudaRevista.getNewRevista().getNOMBRE_ACTUAL();
            } else if (datosAyudaRevista.getSelectedRevista() != null) {
                return datosAyudaRevista.getSelectedRevista().getNOMBRE_ACTUAL();
            }
        }

        return tituloProyecto;
    }

    /**
     * The stored title is returned only while datosAyudaRevista gives no journal, so setting it
     * can have no visible effect.
     */
    public void setTituloProyecto(String tituloProyecto) {
        this.tituloProyecto = tituloProyecto;
    }

    public String getDenominacionSubTipo() {
        return denominacionSubTipo;
    }

    public void setDenominacionSubTipo(String denominacionSubTipo) {
        this.denominacionSubTipo = denominacionSubTipo;
    }

    public RepresentanteXML getRepresentante() {
        return representante;
    }

    public void setRepresentante(RepresentanteXML representante) {
        this.representante = representante;
    }

    public OtraAyudaXML[] getOtrasAyudas() {
        return otrasAyudas;
    }

    public void setOtrasAyudas(OtraAyudaXML[] otrasAyudas) {
        this.otrasAyudas = otrasAyudas;
    }

    public void setOtrasPersonas(OtraPersonaXML[] otrasPersonas) {
        this.otrasPersonas = otrasPersonas;
    }

    public OtraPersonaXML[] getOtrasPersonas() {
        return otrasPersonas;
    }

    public AnexoEnAdminXML[] getAnexosEnAdmin() {
        return anexosEnAdmin;
    }

    public void setAnexosEnAdmin(AnexoEnAdminXML[] anexosEnAdmin) {
        this.anexosEnAdmin = anexosEnAdmin;
    }

    public LugarActividadXML[] getLugaresActividad() {
        return lugaresActividad;
    }

    public void setLugaresActividad(LugarActividadXML[] lugaresActividad) {
        this.lugaresActividad = lugaresActividad;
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

    public ConceptoSolicitadoXML[] getConceptosSolicitados() {
        return conceptosSolicitados;
    }

    public void setConceptosSolicitados(ConceptoSolicitadoXML[] conceptosSolicitados) {
        this.conceptosSolicitados = conceptosSolicitados;
    }

    /**
     * Whenever datosAyudaRevista is non-null, its cost is returned, even if that cost is null. The
     * stored coste counts only when datosAyudaRevista is null.
     */
    public Double getCoste() {
        if (datosAyudaRevista != null) {
            return datosAyudaRevista.getCoste();
        }

        return coste;
    }

    /**
     * The value is hidden by getCoste while datosAyudaRevista is set, and shows again once that
     * field is null.
     */
    public void setCoste(Double coste) {
        this.coste = coste;
    }

    public String getCod_reg_nominativas() {
        return cod_reg_nominativas;
    }

    public void setCod_reg_nominativas(String cod_reg_nominativas) {
        this.cod_reg_nominativas = cod_reg_nominativas;
    }

    public DatosAyudaEdicionXML getDatosAyudaEdicion() {
        return datosAyudaEdicion;
    }

    public void setDatosAyudaEdicion(DatosAyudaEdicionXML datosAyudaEdicion) {
        this.datosAyudaEdicion = datosAyudaEdicion;
    }

    public DatosAyudaTraduccionXML getDatosAyudaTraduccion() {
        return datosAyudaTraduccion;
    }

    public void setDatosAyudaTraduccion(DatosAyudaTraduccionXML datosAyudaTraduccion) {
        this.datosAyudaTraduccion = datosAyudaTraduccion;
    }

    public LenguaXML[] getLenguas() {
        return lenguas;
    }

    public void setLenguas(LenguaXML[] lenguas) {
        this.lenguas = lenguas;
    }

    public DatosAyudaRevistasXML getDatosAyudaRevista() {
        return datosAyudaRevista;
    }

    /**
     * Setting a non-null value changes what getTituloProyecto and getCoste return. Setting null
     * makes them return the stored title and cost again.
     */
    public void setDatosAyudaRevista(DatosAyudaRevistasXML datosAyudaRevista) {
        this.datosAyudaRevista = datosAyudaRevista;
    }
}
