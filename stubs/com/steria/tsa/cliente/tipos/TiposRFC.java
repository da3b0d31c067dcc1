/*
 * Stand-in for the vendor TSA client's request kinds (com.steria.tsa.cliente.tipos.TiposRFC, not
 * on Maven Central): RFC 3161 over TCP (port 318), over SSL (port 10318) and over HTTPS.
 * RFCGeneradorTS reads one TSA address setting per kind.
 */
package com.steria.tsa.cliente.tipos;

public enum TiposRFC {
	RFC3161("tsa.rfc3161.url"),
	RFC3161_SSL("tsa.rfc3161_ssl.url"),
	RFC3161_HTTPS("tsa.rfc3161_https.url");

	private final String ajuste;

	TiposRFC(String ajuste) {
		this.ajuste = ajuste;
	}

	/** Name of the setting that holds this kind's TSA address. */
	public String getAjuste() {
		return ajuste;
	}
}
