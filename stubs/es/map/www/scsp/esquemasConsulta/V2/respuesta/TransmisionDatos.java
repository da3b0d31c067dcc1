/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): one transmission of a reply.
 * Only the properties es.elvoro.consultaDNI.ConsultaIdentidad uses, as bean get/set pairs, so the
 * local SCSP stand-in server can read the request and fill the reply. Serializable: the stub client
 * sends the objects over HTTP (see ConsultaIdentidadSoapBindingStub).
 */
package es.map.www.scsp.esquemasConsulta.V2.respuesta;

import es.map.www.scsp.esquemasConsulta.V2.peticion.DatosGenericos;
import es.map.www.scsp.esquemasConsulta.datosespecificos.DatosEspecificos;

import java.io.Serializable;

public class TransmisionDatos implements Serializable {

	private static final long serialVersionUID = 1L;
	private DatosGenericos datosGenericos;
	private DatosEspecificos datosEspecificos;

	public DatosGenericos getDatosGenericos() {
		return datosGenericos;
	}

	public void setDatosGenericos(DatosGenericos datosGenericos) {
		this.datosGenericos = datosGenericos;
	}

	public DatosEspecificos getDatosEspecificos() {
		return datosEspecificos;
	}

	public void setDatosEspecificos(DatosEspecificos datosEspecificos) {
		this.datosEspecificos = datosEspecificos;
	}
}
