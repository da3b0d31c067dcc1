/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): the kind of identity document (the caller asks by DNI).
 * Only the values es.elvoro.consultaDNI.ConsultaIdentidad uses.
 */
package es.map.www.scsp.esquemasConsulta.V2.peticion;

public enum TipoDocumentacion {
	DNI
}
