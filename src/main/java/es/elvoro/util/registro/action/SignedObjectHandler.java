package es.elvoro.util.registro.action;

import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.registro.electronico.RegistroElectronicoType;
import es.elvoro.util.registro.jms.MSGProducer;

import javax.servlet.http.HttpServletRequest;

/**
 * Clase que registra las solicitudes firmadas y notifica los asientos.
 */

public class SignedObjectHandler {
	// La instancia de registroelectronico
	public static RegistroElectronicoType registroelectronico = null;

	/**
	 * Envía el asiento como mensaje; los errores solo se trazan.
	 * 
	 * @param asiento
	 */
	private void notifyToOthers(final AsientoType asiento) {
		try {

			MSGProducer.sendMessage(asiento);
		} catch (final Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Registra la solicitud firmada en el registro electrónico.
	 * 
	 * @param request
	 * @param signedXML
	 * @return el asiento registrado
	 */
	private AsientoType notifyToRegistroElectronico(final HttpServletRequest request,
			final String signedXML) throws Exception {

		return registroelectronico.registrarAsiento(request, signedXML);

	}

	/**
	 * Registra la solicitud firmada y notifica el asiento resultante.
	 * 
	 * @param request
	 * @param signedXML
	 * @return el asiento registrado
	 * @throws Exception
	 */
	public AsientoType notifyAsiento(final HttpServletRequest request, final String signedXML)
			throws Exception {
		final AsientoType asiento = notifyToRegistroElectronico(request, signedXML);
		notifyToOthers(asiento);
		return asiento;
	}

	/**
	 * Obtiene el valor del atributo registroelectronico
	 * 
	 * @return El valor del atributo registroelectronico
	 */
	public RegistroElectronicoType getRegistroelectronico() {
		return registroelectronico;
	}

}
