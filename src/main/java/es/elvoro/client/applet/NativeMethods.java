package es.elvoro.client.applet;

import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.List;

/*
 * Clase interfaz nativeMethods
 * Sirve para definir las diferentes acciones que se deben de realizar
 * 
 * */

public interface NativeMethods {
	
	/**
	 * initSign is expected to run before sign, and endSign ends the session; isInit reports that
	 * state.
	 */
	public void initSign() throws ClientException;
	public byte[] sign(String source) throws ClientException;
	public X509Certificate getSignCertificate()throws ClientException;
	public List<X509Certificate> getCertificates() throws ClientException;
	public BigInteger getSERIALNUMBER();
	public void setSERIALNUMBER(BigInteger sERIALNUMBER);
	public String getIssuerDN();
	public void setIssuerDN(String _issuerDN);
	public void endSign();
	public boolean isInit();
	public void setInit(boolean init);
	
	/*
	 * Indica si se ha intentado mostrar un certificado que se encontraba repetido
	 */
	public boolean isAliasRepeted();
}
