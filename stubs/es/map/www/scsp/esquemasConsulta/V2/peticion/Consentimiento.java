/*
 * Stand-in for the SCSP identity service client (generated with Axis from the ministry's WSDL,
 * not served by any registry): the holder's consent (the caller gives Si).
 * Only the values es.elvoro.consultaDNI.ConsultaIdentidad uses.
 */
package es.map.www.scsp.esquemasConsulta.V2.peticion;

public enum Consentimiento {
	Si
}
