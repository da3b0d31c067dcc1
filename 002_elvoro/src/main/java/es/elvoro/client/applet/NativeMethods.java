/*
 * Contract each browser-specific signer meets: turn a DataClient into a SignedObject.
 */
package es.elvoro.client.applet;

import es.elvoro.util.registro.clientANDserver.DataClient;

import java.security.SignedObject;

public interface NativeMethods {

	public SignedObject sign(DataClient datoFirma) throws ClientException;

}
