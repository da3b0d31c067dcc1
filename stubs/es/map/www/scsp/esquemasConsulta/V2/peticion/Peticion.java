/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): the identity request: header attributes and the transmissions asked for.
 * Only the properties es.elvoro.consultaDNI.ConsultaIdentidad uses, as bean get/set pairs, so the
 * local SCSP stand-in server can read the request and fill the reply. Serializable: the stub client
 * sends the objects over HTTP (see ConsultaIdentidadSoapBindingStub).
 */
package es.map.www.scsp.esquemasConsulta.V2.peticion;

import java.io.Serializable;

public class Peticion implements Serializable {

	private static final long serialVersionUID = 1L;
	private Atributos atributos;
	private Solicitudes solicitudes;

	public Atributos getAtributos() {
		return atributos;
	}

	public void setAtributos(Atributos atributos) {
		this.atributos = atributos;
	}

	public Solicitudes getSolicitudes() {
		return solicitudes;
	}

	public void setSolicitudes(Solicitudes solicitudes) {
		this.solicitudes = solicitudes;
	}
}
