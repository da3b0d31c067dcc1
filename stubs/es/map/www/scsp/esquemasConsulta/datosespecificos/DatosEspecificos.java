/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): the identity service's own data: asked (Solicitud, SolicitanteDatos) and answered (EstadoResultado, DatosTitular).
 * Only the properties es.elvoro.consultaDNI.ConsultaIdentidad uses, as bean get/set pairs, so the
 * local SCSP stand-in server can read the request and fill the reply. Serializable: the stub client
 * sends the objects over HTTP (see ConsultaIdentidadSoapBindingStub).
 */
package es.map.www.scsp.esquemasConsulta.datosespecificos;

import java.io.Serializable;

public class DatosEspecificos implements Serializable {

	private static final long serialVersionUID = 1L;
	private Solicitud solicitud;
	private SolicitanteDatos solicitanteDatos;
	private EstadoResultado estadoResultado;
	private DatosTitular datosTitular;

	public Solicitud getSolicitud() {
		return solicitud;
	}

	public void setSolicitud(Solicitud solicitud) {
		this.solicitud = solicitud;
	}

	public SolicitanteDatos getSolicitanteDatos() {
		return solicitanteDatos;
	}

	public void setSolicitanteDatos(SolicitanteDatos solicitanteDatos) {
		this.solicitanteDatos = solicitanteDatos;
	}

	public EstadoResultado getEstadoResultado() {
		return estadoResultado;
	}

	public void setEstadoResultado(EstadoResultado estadoResultado) {
		this.estadoResultado = estadoResultado;
	}

	public DatosTitular getDatosTitular() {
		return datosTitular;
	}

	public void setDatosTitular(DatosTitular datosTitular) {
		this.datosTitular = datosTitular;
	}
}
