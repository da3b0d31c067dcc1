/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): the transmissions of a request.
 * Only the properties es.elvoro.consultaDNI.ConsultaIdentidad uses, as bean get/set pairs, so the
 * local SCSP stand-in server can read the request and fill the reply. Serializable: the stub client
 * sends the objects over HTTP (see ConsultaIdentidadSoapBindingStub).
 */
package es.map.www.scsp.esquemasConsulta.V2.peticion;

import java.io.Serializable;

public class Solicitudes implements Serializable {

	private static final long serialVersionUID = 1L;
	private SolicitudTransmision[] solicitudTransmision;

	public SolicitudTransmision[] getSolicitudTransmision() {
		return solicitudTransmision;
	}

	public SolicitudTransmision getSolicitudTransmision(int i) {
		return solicitudTransmision[i];
	}

	public void setSolicitudTransmision(SolicitudTransmision[] solicitudTransmision) {
		this.solicitudTransmision = solicitudTransmision;
	}
}
