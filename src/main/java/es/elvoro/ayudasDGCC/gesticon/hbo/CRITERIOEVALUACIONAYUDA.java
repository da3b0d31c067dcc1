package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseCRITERIOEVALUACIONAYUDA;

/**
 * Clase CRITERIOEVALUACIONAYUDA.
 *
 */
public class CRITERIOEVALUACIONAYUDA extends BaseCRITERIOEVALUACIONAYUDA {

    /** Constructor por defecto. */
    public CRITERIOEVALUACIONAYUDA() {
    }

    /**
     * @param idCriterio identificador del criterio de evaluacion
     */
    public CRITERIOEVALUACIONAYUDA(long idCriterio) {
        // A primitive long identifier can never be null.
        super(idCriterio);
    }

    /**
     * Constructor con todos los argumentos.
     *
     * @param idCriterio identificador del criterio de evaluacion
     * @param descripcion descripcion del criterio de evaluacion
     * @param puntuacionMaxima puntuacion maxima del criterio
     * @param subtipoAyuda subtipo de ayuda
     * @param modeloSolicitudAyuda ayuda asociada
     */
    public CRITERIOEVALUACIONAYUDA(long idCriterio, String descripcion, Float puntuacionMaxima,
                                   SUBTIPOAYUDA subtipoAyuda, AYUDA modeloSolicitudAyuda) {
        // puntuacionMaxima is a boxed Float, so null is accepted for the maximum score; all
        // arguments reach the base class in the same order.
        super(idCriterio, descripcion, puntuacionMaxima, subtipoAyuda, modeloSolicitudAyuda);
    }
}
