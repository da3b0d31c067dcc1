package es.elvoro.registro.electronico;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Entry points for the electronic registry. Lookups exist both by registry number (String) and by
 * numeric id.
 */
public interface RegistroElectronicoType {

	/**
	 * The request and the signed XML are both supplied by the caller; any failure surfaces as a
	 * plain Exception.
	 */
	public AsientoType registrarAsiento(HttpServletRequest request, String signedXML) throws Exception;

	public AsientoType getAsiento(String numRegistro) throws Exception;

	public AsientoType getAsientoById(int idAsiento) throws Exception;

	/**
	 * Declares no checked exception, unlike the other lookups.
	 */
	public String getResguardo(String numRegistro) ;

	public String getCertificadoBase64(String valor);

	public String getRutaAlmacen();

	/**
	 * Configuration is passed in after construction, so it must be set before the other calls that
	 * depend on it.
	 */
	public void setProperties(Properties arg);
}
