/*
 * Stand-in for the Axis-generated SCSP identity service locator (generated from the ministry's
 * WSDL, not served by any registry): gives the client for a service address.
 */
package es.map.www.xml_schemasConsulta;

import java.net.URL;

public class PeticionServiceLocator {

	public ConsultaIdentidadSoapBindingStub getConsultaIdentidad(URL direccion) {
		return new ConsultaIdentidadSoapBindingStub(direccion);
	}
}
