/*
 * Walks an exception and its chain of causes looking for a message containing CKR_PIN_INCORRECT.
 * On the first hit it shows a translated incorrect-PIN dialog and returns true; otherwise it
 * returns false, including for null input.
 */
package es.elvoro.client.applet.firmaDigital.utils;

import es.elvoro.client.applet.i18n.I18nApplet;

import java.util.Locale;

import javax.swing.JOptionPane;

public class CompruebaExcepcionPIN {
	
	public static boolean comprobar(Throwable e, Locale locale){
		
		boolean pinIncorrecto = false;
		
		Throwable eTemp = e;
		
		while ((eTemp != null) && (!eTemp.equals(eTemp.getCause()))) {
			
			if ((eTemp.getMessage() != null) && (eTemp.getMessage().indexOf("CKR_PIN_INCORRECT") >= 0)) {
				JOptionPane.showMessageDialog(null, I18nApplet.traducir("ventana.contrasena.pinIncorrecto", locale));
				pinIncorrecto = true;
				break;
			}
			eTemp = eTemp.getCause();
		}
		
		return pinIncorrecto;
		
	}

}
