package es.elvoro.ayudasDGCC.pdfConvocatoria;

/**
 * One field of the call form: the label printed in its cell and whether it is required
 * (UtilidadesPdf puts the required-field image before the label).
 */
public class CamposFormulario {
	private String etiqueta;
	private boolean obligatorio;

	public CamposFormulario(String etiqueta, boolean obligatorio) {
		this.etiqueta = etiqueta;
		this.obligatorio = obligatorio;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public boolean isObligatorio() {
		return obligatorio;
	}
}
