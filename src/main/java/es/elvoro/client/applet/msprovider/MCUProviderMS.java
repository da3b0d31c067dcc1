package es.elvoro.client.applet.msprovider;

import java.security.Provider;

/**
 * This class represents the MCU Provider which
 * provides a signature for PKCS1.5 with SHA1 Digest using MSCAPI
 * 
 */
public final class MCUProviderMS extends Provider
{

	/**
	 * Constructs a MCUProviderMS instance
	 * 
	 */
	public MCUProviderMS()
	{

		super("MCU", 1.0, "MCU provider v1.0, implementacion de SHA1withRSA basado en KeyStore de Microsoft");
		super.put("Signature." + "SHA1withRSA", "es.elvoro.client.applet.msprovider.MCUSignatureMS");
	}
}
