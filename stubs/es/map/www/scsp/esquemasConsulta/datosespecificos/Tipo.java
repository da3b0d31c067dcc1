/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): the kind of requester (the caller is an application).
 * Only the values es.elvoro.consultaDNI.ConsultaIdentidad uses.
 */
package es.map.www.scsp.esquemasConsulta.datosespecificos;

public enum Tipo {
	app
}
