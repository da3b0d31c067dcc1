/*
 * Picks the signer from the "browser" property and, for the Java plug-in, from the lowercased
 * class name of the applet context.
 */
package es.elvoro.client.applet;

import es.elvoro.client.applet.mozilla.FirmaMozillaPlugin;
import es.elvoro.client.applet.msprovider.FirmaWinPlugin;

public abstract class NativeManager {

    public static NativeMethods getInstance(FirmaApplet firmaApplet) throws ClientException {

	String browser = OS.getProperty("browser");

    if (browser.startsWith("Opera")) {

	    return new FirmaOpera();

	} else if (browser.startsWith("sun.plugin")) {

	    String tmp = firmaApplet.getAppletContext().getClass().getName().toLowerCase();

	    // A context class name containing "netscape" selects the Mozilla signer, and one
	    // containing "iexplorer" selects the Windows signer.
	    boolean isNetscape = (tmp.indexOf("netscape")!=-1)?true:false;

	    if (isNetscape) {

		return FirmaMozillaPlugin.getInstance(firmaApplet.SERIALNUMBER,firmaApplet.issuerDN,firmaApplet.config,firmaApplet);

	    } else {

		if (tmp.indexOf("iexplorer")!=-1)
			return new FirmaWinPlugin(firmaApplet.SERIALNUMBER,firmaApplet.issuerDN,firmaApplet.config);

	    }

	}

	// Reached for any other browser value and for a plug-in context that matches neither name.
	throw(new ClientException("Sistema no soportado"));

    }
}
