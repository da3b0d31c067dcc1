/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): the transmissions of a reply.
 * Only the properties es.elvoro.consultaDNI.ConsultaIdentidad uses, as bean get/set pairs, so the
 * local SCSP stand-in server can read the request and fill the reply. Serializable: the stub client
 * sends the objects over HTTP (see ConsultaIdentidadSoapBindingStub).
 */
package es.map.www.scsp.esquemasConsulta.V2.respuesta;

import java.io.Serializable;

public class Transmisiones implements Serializable {

	private static final long serialVersionUID = 1L;
	private TransmisionDatos[] transmisionDatos;

	public TransmisionDatos[] getTransmisionDatos() {
		return transmisionDatos;
	}

	public TransmisionDatos getTransmisionDatos(int i) {
		return transmisionDatos[i];
	}

	public void setTransmisionDatos(TransmisionDatos[] transmisionDatos) {
		this.transmisionDatos = transmisionDatos;
	}
}
