package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

/**
 * A letter as the lists of letters show it: id, name, whether it goes by file (expediente), the
 * model type of its request model (1 ayudas, 2 becas) and, when loaded, its details.
 */
public class DatosCartaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idCarta;
	private StringBuffer nombre;
	private Boolean expediente;
	private int idTipoModelo;
	private DetallesCartaVO detallesCarta;

	public DatosCartaVO() {
	}

	/**
	 * Reads the letter's template function and request model, so the Hibernate session that
	 * loaded the letter must still be open.
	 */
	public DatosCartaVO(Carta carta) {
		this.idCarta = carta.getIdcarta();
		this.nombre = new StringBuffer(carta.getNombre());
		this.expediente = carta.getPlantillacarta().getFuncionescartas().isExpediente();
		this.idTipoModelo = carta.getModeloSolicitud().getTipomodelo().getIdTipomodelo();
	}

	public Long getIdCarta() {
		return idCarta;
	}

	public void setIdCarta(Long idCarta) {
		this.idCarta = idCarta;
	}

	public StringBuffer getNombre() {
		return nombre;
	}

	public void setNombre(StringBuffer nombre) {
		this.nombre = nombre;
	}

	public Boolean isExpediente() {
		return expediente;
	}

	public void setExpediente(Boolean expediente) {
		this.expediente = expediente;
	}

	public int getIdTipoModelo() {
		return idTipoModelo;
	}

	public void setIdTipoModelo(int idTipoModelo) {
		this.idTipoModelo = idTipoModelo;
	}

	public DetallesCartaVO getDetallesCarta() {
		return detallesCarta;
	}

	public void setDetallesCarta(DetallesCartaVO detallesCarta) {
		this.detallesCarta = detallesCarta;
	}
}
