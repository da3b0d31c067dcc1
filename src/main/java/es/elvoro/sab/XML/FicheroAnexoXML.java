/*
 * Describes one attached file by a code, a hash value string and a description. The final
 * accessors cannot be overridden, and the class itself checks none of the values.
 */
package es.elvoro.sab.XML;

public class FicheroAnexoXML {

    private String codigo;
    private String valorHash;
    private String descripcion;

    public final String getCodigo() {
        return codigo;
    }

    public final void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public final String getValorHash() {
        return valorHash;
    }

    public final void setValorHash(String valorHash) {
        this.valorHash = valorHash;
    }

    public final String getDescripcion() {
        return descripcion;
    }

    public final void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
