/*
 * Wraps an array of FicheroAnexoXML behind final accessors, storing and returning the array
 * reference exactly as given.
 */
package es.elvoro.sab.XML;

public class FicherosXML {

    private FicheroAnexoXML[] fichero;

    public final FicheroAnexoXML[] getFichero() {
        return fichero;
    }

    public final void setFichero(FicheroAnexoXML[] fichero) {
        this.fichero = fichero;
    }
}
