package es.elvoro.client.applet;

/**
 * Error Capturado cuando se muestran certificados revocados y/o caducados
 */
public class SameAliasException extends ClientException {
	public SameAliasException() {
		super("Error al mostrar el certificado, compruebe que no tiene certificados caducados y/o revocados en su navegador. Para más información consulte <strong>Preguntas Frecuentes ¿Por qué mi certificado no se muestra en la firma?</strong>.");
	}
}
