/*
 * Carries the serial number and issuer DN that identify a signing certificate, so they can be
 * passed to Signature.setParameter; both values are stored unchecked, nulls included, and never
 * change after construction.
 */
package es.elvoro.client.applet.msprovider;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Parámetros de firma: número de serie y DN del emisor del certificado.
 */
public class SignatureParams implements AlgorithmParameterSpec {
  private BigInteger serialNumber;
  private String issuerDN;


  /**
   * Returns the interface type, so readers must cast to SignatureParams to reach the getters.
   */
  public static AlgorithmParameterSpec getInstance(BigInteger serialNumber, String issuerDN)
  {
    return new SignatureParams(serialNumber, issuerDN);
  }

  protected SignatureParams(BigInteger serialNumber, String issuerDN) 
  {
    this.serialNumber = serialNumber;
    this.issuerDN = issuerDN;
  }


  public BigInteger getSerialNumber() {
    return serialNumber;
  }
  public String getIssuerDN() {
    return issuerDN;
  }
}
