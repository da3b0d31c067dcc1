/*
 * Renders an HTML template that lists several certificates. The section between the repeat markers
 * is cut out and expanded once per certificate through the inherited tag processing. It is then
 * spliced back without the markers, before the parent class processes the whole text. The current
 * certificate is shared state, set through setInfoX509Certificate for each pass and cleared
 * afterwards, so tag expansion depends on that call order.
 */
package es.elvoro.client.applet.swing;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.InfoX509Certificate;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

public class JEditorPaneCertificadoLista extends JEditorPaneCertificado {
	
	private static final long serialVersionUID = -350062318286337614L;
	
	private static final String CADENA_INICIO_REPETICION = "<!--REPETIR-->";
	private static final String CADENA_FIN_REPETICION ="<!--FIN_REPETIR-->";
	private List<X509Certificate> listCertificados;
	
	public JEditorPaneCertificadoLista(List<X509Certificate> listCertificados, Locale locale) {
		super(null,locale,false);
		setListCertificados(listCertificados);
	}

	public List<X509Certificate> getListCertificados() {
		return listCertificados;
	}
	public void setListCertificados(List<X509Certificate> listCertificados) {
		this.listCertificados = listCertificados;
	}
	
	protected String procesarTextoCompleto(String texto) throws ClientException{
	
		String plantilla = obtenerTextoPlantilla(texto);
		if (plantilla != null) {
			// saca por cada certificado...
			String textoProcesado=procesarTextoPlantilla(plantilla);
			texto = texto.replace(plantilla, textoProcesado).replace(CADENA_INICIO_REPETICION, "").replace(CADENA_FIN_REPETICION, "");
		}
		return super.procesarTextoCompleto(texto);
	}
	private String obtenerTextoPlantilla(String texto) {
		int indexRepetir = texto.indexOf(CADENA_INICIO_REPETICION);
		int indexFinRepetir = texto.indexOf(CADENA_FIN_REPETICION);
		// Both markers must be present; without them the text goes straight to the parent step.
		if (indexRepetir >= 0 && indexFinRepetir >= 0) {
			int tamano = CADENA_INICIO_REPETICION.length();
			return texto.substring(indexRepetir+tamano, indexFinRepetir);
		}
		return null;
	}

	private String procesarTextoPlantilla(String plantilla) throws ClientException {
		StringBuilder resultado = new StringBuilder("");
		// A null list fails, while an empty list yields an empty string, so the repeated block
		// vanishes.
		if (getListCertificados() == null) {
			throw new ClientException("La lista de certificados está vacía");
		}
		for (X509Certificate certificado : getListCertificados()) {
			setInfoX509Certificate(new InfoX509Certificate(certificado));
			// solo procesa las etiquetas que afectan a los certificados
			String textoProcesado = procesarTag(plantilla);
			resultado.append(textoProcesado);
		}
		// Clearing the certificate keeps the parent's later processing from seeing the last
		// certificate in the list.
		setInfoX509Certificate(null);
		return resultado.toString();
	}
}
