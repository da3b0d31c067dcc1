/*
 * Bean for one permission entry: a numeric permission id, its value and display text as strings,
 * and an id_RequiereAnexo number. Unlike MetaDatoXML, which has a field of the same name, it does
 * not implement Serializable.
 */
package es.elvoro.sab.XML;

public class PermisoSolicitaXML {

    /**
     * Both int ids read as 0 until set, so 0 cannot be told apart from a value that was never
     * given.
     */
    private int id_RequiereAnexo;
    private int id_permiso;
    private String valor_permiso;
    private String textopermiso;

    public int getId_permiso() {
        return id_permiso;
    }

    public void setId_permiso(int id_permiso) {
        this.id_permiso = id_permiso;
    }

    public String getValor_permiso() {
        return valor_permiso;
    }

    public void setValor_permiso(String valor_permiso) {
        this.valor_permiso = valor_permiso;
    }

    public int getId_RequiereAnexo() {
        return id_RequiereAnexo;
    }

    public void setId_RequiereAnexo(int id_RequiereAnexo) {
        this.id_RequiereAnexo = id_RequiereAnexo;
    }

    public String getTextopermiso() {
        return textopermiso;
    }

    public void setTextopermiso(String textopermiso) {
        this.textopermiso = textopermiso;
    }   
    
    
}
