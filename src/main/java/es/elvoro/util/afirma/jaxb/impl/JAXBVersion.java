/*
 * Holds a version string constant that impl classes reference through their version fields.
 */
package es.elvoro.util.afirma.jaxb.impl;

public class JAXBVersion {

    public final static String version = "@@JAXB_VERSION@@";

}
