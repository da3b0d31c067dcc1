/*
 * Builds, on first request, one shared map from CA distinguished names to their X.509
 * certificates, taken from CA.getCAs(), and resolves issuer names against it. Keys are stored with
 * spaces removed and upper-cased. Lookups try several normalised forms of the requested name,
 * including swapping between the EMAILADDRESS and EMAIL attribute spellings.
 */
package es.elvoro.util.registro.dao;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class CACertificatesRepository {

	private static CACertificatesRepository caRep = null;

	/**
	 * Filled only by the constructor. Nothing in this class refreshes it afterwards.
	 */
	private HashMap<String, X509Certificate> certificates = new HashMap<String, X509Certificate>();

	/**
	 * Lazy creation under the class lock, so threads starting together share a single
	 * repository.
	 */
	public static synchronized CACertificatesRepository getCACertificatesRepository() {
		if (caRep == null) {
			caRep = new CACertificatesRepository();
		}
		return caRep;
	}

	private CACertificatesRepository() {
		actualizeCAs();
	}

	private void actualizeCAs() {
		Set<CA> listadoCAs = CA.getCAs();
		Iterator i = listadoCAs.iterator();
		while (i.hasNext()) {
			CA ca = (CA) i.next();

			X509Certificate issuerX509 = ca.getCACertificate();

			String certificateDN = ca.getDN();

			// se eliminan los espacios del DN
			certificateDN = certificateDN.replaceAll(" ", "");

			// Key form: spaces removed, trimmed, upper-cased, so CN=Mi CA, O=Org becomes
			// CN=MICA,O=ORG. A later CA with the same key replaces the earlier one.
			certificates
					.put(certificateDN.trim().toUpperCase(), issuerX509);

			System.out.println("----- DN de CA reconocida "
					+ certificateDN.trim().toUpperCase() + "------- ");
		}

	}

	public X509Certificate getCA(String idEmisor) {
		// First try is only trimmed and upper-cased, with spaces kept. A null idEmisor throws
		// NullPointerException here.
		if (certificates.containsKey(idEmisor.trim().toUpperCase())) {
			return certificates.get(idEmisor.trim().toUpperCase());
		}

		String otherCA = idEmisor.trim().toUpperCase();

		// se eliminan los espacios del DN
		otherCA = otherCA.replaceAll(" ", "");
		System.out.println("Valor id de la CA " + otherCA);
		if (certificates.containsKey(otherCA))
			return certificates.get(otherCA);

		// se prueba con la otra forma del atributo de correo
		if (otherCA.indexOf("EMAILADDRESS") != -1) {

			// A name with EMAILADDRESS is rewritten to EMAIL, and otherwise EMAIL becomes
			// EMAILADDRESS. A name with neither is unchanged and simply looked up again.
			otherCA = otherCA.replaceAll("EMAILADDRESS", "EMAIL");
			if (certificates.containsKey(otherCA))
				return certificates.get(otherCA);
		} else {
			otherCA = otherCA.replaceAll("EMAIL", "EMAILADDRESS");
			if (certificates.containsKey(otherCA))
				return certificates.get(otherCA);
		}

		System.out
				.println("----- CA NO ENCONTRADA --- Lista de CA Reconocidas ------- ");

		Iterator itKeys = certificates.keySet().iterator();

		while (itKeys.hasNext())
			System.out.println(itKeys.next().toString());

		return null;
	}

	/**
	 * Prints every key to standard output and returns the fixed text ya.
	 */
	public String toString() {
		if (certificates != null) {
			for (String cadena : certificates.keySet()) {
				System.out.println(cadena);
			}
		}
		return "ya";
	}
	
	/**
	 * Asks for the repository twice and prints its keys each time. The second call returns the
	 * same instance.
	 */
	public static void main(String[] args) {
		System.out.println("hola");
		CACertificatesRepository c = getCACertificatesRepository();
		c.toString();
		
		CACertificatesRepository c2 = getCACertificatesRepository();
		System.out.println("--------");
		
		c2.toString();
		
	}

	/**
	 * Gets the shared repository, delegates to getCA, and prints a notice when nothing matches.
	 */
	public static X509Certificate getCertificateAuthority(String idEmisor) {

		String idCA = idEmisor;
		X509Certificate xca = null;
		CACertificatesRepository cacerts = CACertificatesRepository
				.getCACertificatesRepository();

		xca = cacerts.getCA(idCA);
		if (xca == null) {
			System.out.println("----- CA NO ENCONTRADA ---");
		}
		return xca;
	}

}
