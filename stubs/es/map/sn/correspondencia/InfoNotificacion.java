/*
 * Stand-in for the SN electronic notification service's client library (see the class comment).
 */
package es.map.sn.correspondencia;

/**
 * Stand-in for InfoNotificacion of the client library of the SN electronic notification service
 * (outside code, not in the tree and not served by Maven Central): a notice known to the service
 * by its NCC. Only the member the program calls, getNcc(), plus the constructor that fills it.
 */
public class InfoNotificacion {

	private final String ncc;

	public InfoNotificacion(String ncc) {
		this.ncc = ncc;
	}

	public String getNcc() {
		return ncc;
	}
}
