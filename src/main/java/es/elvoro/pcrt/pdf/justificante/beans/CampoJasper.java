/*
 * Mutable bean for one field printed on the receipt, holding a description and a value plus an
 * optional file path, hash and mapper flag. Because it has a getValorCampo getter,
 * ProcJusManager.esCampo returns true for it. Because it has no listaCampos getter, esListaCampo
 * returns false.
 */
package es.elvoro.pcrt.pdf.justificante.beans;

public class CampoJasper implements ObjetoJasper {

	private String idCampo;

	private String descCampoI18n;

	private String valorCampo;

	private String pathRelativoFichero;

	private String hashFichero;

	/**
	 * Boxed flag, so it stays null until setMapeadorCampo is called.
	 */
	private Boolean mapeadorCampo;


	public String getDescCampoI18n() {
		return descCampoI18n;
	}

	public void setDescCampoI18n(String descCampoI18n) {
		this.descCampoI18n = descCampoI18n;
	}

	public String getHashFichero() {
		return hashFichero;
	}

	public void setHashFichero(String hashFichero) {
		this.hashFichero = hashFichero;
	}

	public String getIdCampo() {
		return idCampo;
	}

	public void setIdCampo(String idCampo) {
		this.idCampo = idCampo;
	}

	public Boolean getMapeadorCampo() {
		return mapeadorCampo;
	}

	public void setMapeadorCampo(Boolean mapeadorCampo) {
		this.mapeadorCampo = mapeadorCampo;
	}

	public String getPathRelativoFichero() {
		return pathRelativoFichero;
	}

	public void setPathRelativoFichero(String pathRelativoFichero) {
		this.pathRelativoFichero = pathRelativoFichero;
	}

	public String getValorCampo() {
		return valorCampo;
	}

	public void setValorCampo(String valorCampo) {
		this.valorCampo = valorCampo;
	}

	/**
	 * Sets only the description and value; the other four fields stay null.
	 */
	public CampoJasper(String descCampoI18n, String valorCampo) {
		this.descCampoI18n = descCampoI18n;
		this.valorCampo = valorCampo;
	}

	public CampoJasper() {
	}

	/**
	 * Prints only the description and value, e.g. "descCampoI18n =>Importe, valorCampo =>10", and
	 * shows null fields as "null".
	 */
	public String toString() {
		StringBuilder salida = new StringBuilder("descCampoI18n =>");
		salida.append(descCampoI18n);
		salida.append(", valorCampo =>");
		salida.append(valorCampo);
		
		return salida.toString();
	}

	//devuelve la propia instancia
	public Object getObjeto() {
		return this;
	}
	
	/**
	 * Returns the runtime class, so a subclass reports its own type.
	 */
	public Class getClase(){
		return this.getClass();
	}

}
