package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Representa uno de los conceptos de gastos solicitados en el formulario
 */
public class ConceptoSolicitadoXML implements Serializable{

    /**
     * Null until set.
     */
    private String nombreconcepto;

    /**
     * A primitive int, so it reads 0 until set; 0 cannot be told apart from an unset value.
     */
    private int idconceptogasto;

    /**
     * Stored as a float, so amounts carry binary rounding; for example, 0.1f is not exactly one
     * tenth.
     */
    private float importe;

    /**
     * Obtiene el nombre del concepto de gastos
     * @return desc
     */
    public String getNombreconcepto() {
        // May return null when no name has been set.
        return nombreconcepto;
    }

    /**
     * Establece el nombre del concepto de gastos
     * @param nombreconcepto
     */
    public void setNombreconcepto(String nombreconcepto) {
        this.nombreconcepto = nombreconcepto;
    }

    /**
     * Obtiene el identificador del concepto de gastos
     * @return id
     */
    public int getIdconceptogasto() {
        return idconceptogasto;
    }

    /**
     * Establece el identificador del concepto de gastos
     * @param idconceptogasto
     */
    public void setIdconceptogasto(int idconceptogasto) {
        this.idconceptogasto = idconceptogasto;
    }

    /**
     * Obtiene el importe del concepto de gastos
     * @return importe
     */
    public float getImporte() {
        // Returns 0.0 when never set.
        return importe;
    }

    /**
     * Establece el importe del concepto de gastos
     * @param importe
     */
    public void setImporte(float importe) {
        this.importe = importe;
    }
}
