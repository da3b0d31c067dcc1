/*
 * Declares a public class in this package with no fields, constructors or methods.
 */
package es.elvoro.ayudasDGCC;

public class TipoViaQuitar {

}
