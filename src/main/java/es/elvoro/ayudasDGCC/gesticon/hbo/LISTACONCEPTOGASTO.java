/*
 * Expense-concept list entry, optionally carrying its concept text and the directive centre it
 * belongs to. All values go straight to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseLISTACONCEPTOGASTO;

/**
 * Clase LISTACONCEPTOGASTO.
 *
 */
public class LISTACONCEPTOGASTO extends BaseLISTACONCEPTOGASTO {

    public LISTACONCEPTOGASTO() {}


    public LISTACONCEPTOGASTO(long idConceptoGasto) {
        super(idConceptoGasto);
    }

    /**
     * Builds a complete entry linked to its directive centre.
     */
    public LISTACONCEPTOGASTO(long idConceptoGasto,
                              String conceptoGasto,
                              CENTRODIRECTIVO centroDirectivo) {
        super(idConceptoGasto, conceptoGasto, centroDirectivo);
    }
}
