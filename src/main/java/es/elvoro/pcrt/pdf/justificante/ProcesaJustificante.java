/*
 * Contract for pulling receipt text, lists and file sets out of a data Map; ProcJusManager loads
 * the implementation named by the "clase" configuration key through its no-argument constructor
 * and then reuses that one shared instance.
 */
package es.elvoro.pcrt.pdf.justificante;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProcesaJustificante {

	//metodo que encapsula el Map que recibe los datos
	public String entradaResguardoLiteral(Map data);
	
	public String datosProcedimiento(Map data);

	public String literalRepresentado(Map data);

	public boolean esObtenerListasSalidaTarea(Map data);

	public List obtenerListasSalidaTarea(Map data);

	public boolean esObtenerFicheros(Map data);

	public Set obtenerFicheros(Map data);

	public String obtenerAsientoCodCompuesto(Map data);

	public String datosRepresentado(Map data);

	/**
	 * Unlike most methods here, this one takes a plain string rather than the data Map.
	 */
	public String convertirAcentosHtmlToTexto(String data);
	
	public boolean esCampoTexto(Object data);

	public String obtenerLiteral(Map data, String key);

}
