/*
 * Serializable bean for a journal: its id and current name, the id and name of a previous journal,
 * a scope id and name, and a start year. Every field is an Integer or a String, so an instance
 * from the empty constructor holds null in all seven.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class RevistaXML implements Serializable{
    
    /**
     * Upper-case names such as ID_REVISTA start with two capitals. The JavaBeans rules therefore
     * keep accessor-derived property names unchanged, for example ID_REVISTA.
     */
    private Integer ID_REVISTA;
    private String NOMBRE_ACTUAL;
    private Integer ID_REVISTA_ANTERIOR;
    private String NOMBRE_REVISTA_ANTERIOR;
    private Integer ID_AMBITO;
    private String AMBITO;
    /**
     * Boxed Integer. Unboxing an unset ANYO_INICIO into an int throws NullPointerException.
     */
    private Integer ANYO_INICIO;

    public RevistaXML() {

    }

    public Integer getID_REVISTA() {
        return ID_REVISTA;
    }

    public void setID_REVISTA(Integer ID_REVISTA) {
        this.ID_REVISTA = ID_REVISTA;
    }

    public String getNOMBRE_ACTUAL() {
        return NOMBRE_ACTUAL;
    }

    public void setNOMBRE_ACTUAL(String NOMBRE_ACTUAL) {
        this.NOMBRE_ACTUAL = NOMBRE_ACTUAL;
    }

    public Integer getID_AMBITO() {
        return ID_AMBITO;
    }

    public void setID_AMBITO(Integer ID_AMBITO) {
        this.ID_AMBITO = ID_AMBITO;
    }

    public String getAMBITO() {
        return AMBITO;
    }

    public void setAMBITO(String AMBITO) {
        this.AMBITO = AMBITO;
    }

    public Integer getANYO_INICIO() {
        return ANYO_INICIO;
    }

    public void setANYO_INICIO(Integer ANYO_INICIO) {
        this.ANYO_INICIO = ANYO_INICIO;
    }

    public String getNOMBRE_REVISTA_ANTERIOR() {
        return NOMBRE_REVISTA_ANTERIOR;
    }

    public void setNOMBRE_REVISTA_ANTERIOR(String NOMBRE_REVISTA_ANTERIOR) {
        this.NOMBRE_REVISTA_ANTERIOR = NOMBRE_REVISTA_ANTERIOR;
    }

    public Integer getID_REVISTA_ANTERIOR() {
        return ID_REVISTA_ANTERIOR;
    }

    public void setID_REVISTA_ANTERIOR(Integer ID_REVISTA_ANTERIOR) {
        this.ID_REVISTA_ANTERIOR = ID_REVISTA_ANTERIOR;
    }
    
    
}
