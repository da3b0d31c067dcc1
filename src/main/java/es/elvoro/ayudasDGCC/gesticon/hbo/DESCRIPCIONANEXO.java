/*
 * Holds an annex description and answers, through a Hibernate session the caller supplies, whether
 * any template row refers to it. The constructors only pass their values to the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseDESCRIPCIONANEXO;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Clase DESCRIPCIONANEXO.
 *
 */
public class DESCRIPCIONANEXO extends BaseDESCRIPCIONANEXO {

    public DESCRIPCIONANEXO() {
    }

    public DESCRIPCIONANEXO(long idDescripcion) {
        super(idDescripcion);
    }


    public DESCRIPCIONANEXO(long idDescripcion,
                            String descripcion, String nombreanexo) {
        super(idDescripcion, descripcion, nombreanexo);
    }

    //---------------------------------------------------------------------------

    /**
     * Indica si existen plantillas asociadas a esta descripcion de anexo.
     */
    public boolean tienePlantillas(Session HBSession) throws HibernateException {
        boolean existenPlantillas = false;
        List resultados = null;
        // Matches template rows whose composite key points at this object. Typing the parameter as
        // an entity makes the session bind it by its identifier.
        resultados = HBSession.find("from DESCRIPCIONANEXOPLANTILLAS plantillas " +
                                    "where plantillas.idDescAnexoPlantillas.descripcionAnexo = ?",
                                    this, Hibernate.entity(DESCRIPCIONANEXO.class));

        // One matching row is enough for true. The whole result list is still loaded just to test
        // whether it is empty.
        if (!resultados.isEmpty()) {
            existenPlantillas = true;
        } else {
            existenPlantillas = false;
        }
        
        return existenPlantillas;
    }
}
