package es.elvoro.sab.notificaciones.vo;

/**
 * A communication (a letter of document type 2) with the details of its email.
 */
public class DatosComunicacionVO extends DatosCartaVO {

	private static final long serialVersionUID = 1L;

	private DetallesComunicacionVO detallesComunicacion;

	public DatosComunicacionVO(Carta comunicacion) {
		super(comunicacion);
	}

	public DetallesComunicacionVO getDetallesComunicacion() {
		return detallesComunicacion;
	}

	public void setDetallesComunicacion(DetallesComunicacionVO detallesComunicacion) {
		this.detallesComunicacion = detallesComunicacion;
	}
}
