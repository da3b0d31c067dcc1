package es.elvoro.ssgt.xmldsig.applet;

/** Clase singleton que guarda los parametros de configuracion.
 *
 */
public class SignXMLParameters {


	public enum Proveedor {
		FIREFOX, WINDIOWS, MACOS
	}

	private static SignXMLParameters signParam = null;

	private Proveedor perfilUsuario =null;

	public static SignXMLParameters getInstance() {

		if (signParam == null) {
			SignXMLParameters signParamTemp = new SignXMLParameters();
			signParam = signParamTemp;
		}
		return signParam;
	}

	/**
	 * @return the perfilUsuario
	 */
	public Proveedor getPerfilUsuario() {
		return perfilUsuario;
	}

	/**
	 * @param perfilUsuario the perfilUsuario to set
	 */
	public void setPerfilUsuario(Proveedor perfilUsuario) {
		this.perfilUsuario = perfilUsuario;
	}
}
