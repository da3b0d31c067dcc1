/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): the holder's birth data.
 * Only the properties es.elvoro.consultaDNI.ConsultaIdentidad uses, as bean get/set pairs, so the
 * local SCSP stand-in server can read the request and fill the reply. Serializable: the stub client
 * sends the objects over HTTP (see ConsultaIdentidadSoapBindingStub).
 */
package es.map.www.scsp.esquemasConsulta.datosespecificos;

import java.io.Serializable;

public class DatosNacimiento implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fecha;

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
}
