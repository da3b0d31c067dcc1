/*
 * Copies or deletes an aid type together with everything hanging from it, using a Hibernate
 * session the caller supplies, and answers two questions about whether the type has been used in
 * calls. Both duplication methods take the same path: reattach this instance, save a non-obsolete
 * copy, create a fixed pair of phase-model rows under the given MODELOSOLICITUD, then copy each
 * non-obsolete subtype with its annexes, data and declarations, and finally the type-level annexes
 * and data. Each copy is saved as soon as it is built, parents before the children that reference
 * them. eliminar walks the same graph the other way, scheduling children for deletion before their
 * parents. No method flushes or commits, so the caller owns the session and transaction and
 * decides when the pending saves or deletes reach the database.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPOAYUDA;
import es.elvoro.ayudasDGCC.gesticon.vo.TipoAyudaDuplicadaVO;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Persistent aid type that adds graph-wide copy, delete and usage checks on top of the mapped
 * fields and collections it inherits from BaseTIPOAYUDA.
 */
public class TIPOAYUDA extends BaseTIPOAYUDA {

    /**
     * Used by both duplication methods to build the unsaved copy; its identifier is left to the
     * session to assign when it is saved.
     */
    public TIPOAYUDA() {
        super();
    }

    /**
     * Constructor con identificador.
     * 
     * @param idTipo
     *            identificador del tipo de ayuda.
     */
    public TIPOAYUDA(final long idTipo) {
        super(idTipo);
    }

    /**
     * Constructor con identificador y denominacion.
     * 
     * @param idTipo
     *            identificador del tipo de ayuda.
     * @param denominacion
     *            denominacion del tipo de ayuda.
     */
    public TIPOAYUDA(final long idTipo, final String denominacion) {
        super(idTipo, denominacion);
    }

    /**
     * Metodo para duplicar y guardar una instancia de un tipo de Ayuda
     * omitiendo sus subtipos obsoletos.
     * 
     * @param HBSession
     *            sesion de hibernate.
     * @param idModeloSolicitud
     *            identificador del modelo de solicitud al que se asocian las
     *            fases del duplicado.
     * @return el nuevo tipo de ayuda.
     * @throws HibernateException
     *             Excepcion de acceso a datos.
     */
    public TIPOAYUDA duplicarSinObsoleta(final Session HBSession,
            final long idModeloSolicitud) throws HibernateException {

        // Reassociates this possibly detached instance with the given session so that the subtype,
        // anexo and dato collections walked below can be read through it; the caller must not hold
        // another persistent instance with the same id in this session.
        HBSession.update(this);

        // The copy takes the scalar fields and the centro directivo from this type, but obsoleta
        // is forced to 0 whatever this type's own value is.
        TIPOAYUDA tipoAyudaNueva = new TIPOAYUDA();
        tipoAyudaNueva.setDenominacion(this.getDenominacion());
        tipoAyudaNueva.setDenominacionCorta(this.getDenominacionCorta());
        tipoAyudaNueva.setDescripcion(this.getDescripcion());
        tipoAyudaNueva.setLetra(this.getLetra());
        tipoAyudaNueva.setCentroDirectivo(this.getCentroDirectivo());
        tipoAyudaNueva.setObsoleta(0);
        tipoAyudaNueva.setDenominacionCorta(this.getDenominacionCorta());
        tipoAyudaNueva.setNominativa(this.getNominativa());
        // Saved before any child copy is created, so every subtype, anexo, dato and activity link
        // built below references an instance already associated with the session.
        HBSession.save(tipoAyudaNueva);

        // Fases por defecto del modelo de Solicitud
        FASESMODELO faseModelo = new FASESMODELO();
        // Phase 0 and the requested model are obtained with load, which may return an
        // uninitialised proxy; if either row is missing, the failure can surface later, when the
        // proxy is first used or the session flushes, rather than here.
        FASES faseAct = (FASES) HBSession.load(FASES.class, new Long(0));
        // The primitive idModeloSolicitud is boxed to Long here, the same identifier type used for
        // the FASES loads.
        MODELOSOLICITUD modeloSolicitud = (MODELOSOLICITUD) HBSession.load(
                MODELOSOLICITUD.class, idModeloSolicitud);
        // Every anexo copied later in this method, at type or subtype level, points at this
        // faseModelo and never at faseModeloJust.
        faseModelo.setFases(faseAct);
        faseModelo.setModeloSolicitud(modeloSolicitud);
        HBSession.save(faseModelo);

        // The state with id 12 is attached to faseModelo only; faseModeloJust gets no
        // FASESMODELOESTADOS row.
        FASESMODELOESTADOS faseEstado = null;
        faseEstado = new FASESMODELOESTADOS();
        ESTADOS estados = (ESTADOS) HBSession.load(ESTADOS.class,
                Long.valueOf(12));
        faseEstado.setEstados(estados);
        faseEstado.setFasesModelo(faseModelo);
        HBSession.save(faseEstado);

        // A second phase-model row, for phase 3 under the same model, is saved but not referenced
        // again in this method.
        FASESMODELO faseModeloJust = new FASESMODELO();
        faseAct = (FASES) HBSession.load(FASES.class, new Long(3));
        faseModeloJust.setFases(faseAct);
        faseModeloJust.setModeloSolicitud(modeloSolicitud);
        HBSession.save(faseModeloJust);

        // Only subtypes of this type are walked here; type-level anexos and datos are copied after
        // this loop ends.
        Set tiposubtipoayudaSet = this.getSubtiposayuda();
        Iterator iter = tiposubtipoayudaSet.iterator();
        while (iter.hasNext()) {
            TIPOSUBTIPOAYUDA tiposubtipoayuda = (TIPOSUBTIPOAYUDA) iter.next();
            // A subtype with obsoleta equal to 1 is skipped together with all its anexos and
            // datos; any other value is copied and the copy's flag is reset to 0.
            if (tiposubtipoayuda.getObsoleta() == 1) {
                continue;
            }
            // The new subtype receives only the denominacion and descripcion of its source plus
            // the new parent, and is saved before its children so they can reference it.
            TIPOSUBTIPOAYUDA tiposubtipoayudaNuevo = new TIPOSUBTIPOAYUDA();
            tiposubtipoayudaNuevo.setDenominacion(tiposubtipoayuda
                    .getDenominacion());
            tiposubtipoayudaNuevo.setDescripcion(tiposubtipoayuda
                    .getDescripcion());
            tiposubtipoayudaNuevo.setTipoAyuda(tipoAyudaNueva);
            tiposubtipoayudaNuevo.setObsoleta(0);
            HBSession.save(tiposubtipoayudaNuevo);

            // First anexo pass: only anexos with no RequiereDato are copied here; anexos tied to a
            // dato are copied later, alongside that dato, so the copy can point at the new
            // REQUIEREDATO instead of the old one.
            Set requiereanexoSet = tiposubtipoayuda.getAnexosRequeridos();
            Iterator iterator = requiereanexoSet.iterator();
            while (iterator.hasNext()) {
                REQUIEREANEXO requiereanexo = (REQUIEREANEXO) iterator.next();
                if (requiereanexo.getRequiereDato() != null) // requiere solo
                                                             // declaracion
                    continue;

                // Field-by-field copy; the identifier is not set, and the entity and extension
                // rows are rebuilt below against the new anexo rather than carried over.
                REQUIEREANEXO requiereanexoNuevo = new REQUIEREANEXO();
                requiereanexoNuevo.setMaxfich(requiereanexo.getMaxfich());
                requiereanexoNuevo.setTammax(requiereanexo.getTammax());
                requiereanexoNuevo.setRequeridointernet(requiereanexo.getRequeridointernet());
                requiereanexoNuevo.setExpediente(requiereanexo.isExpediente());
                requiereanexoNuevo.setDirigidoA(requiereanexo.getDirigidoA());
                requiereanexoNuevo.setDescripcion(requiereanexo.getDescripcion());
                requiereanexoNuevo.setOrdenInternet(requiereanexo.getOrdenInternet());
                requiereanexoNuevo.setOrdenOficina(requiereanexo.getOrdenOficina());
                // The copy hangs from the new subtype and from faseModelo, whichever phase model
                // the source anexo used.
                requiereanexoNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
                requiereanexoNuevo.setFasesModelo(faseModelo);
                requiereanexoNuevo.setPermisos(requiereanexo.getPermisos());
                HBSession.save(requiereanexoNuevo);
                // Only anexos whose dirigidoA is 3 or 4 have their Anexosentidades rows copied;
                // for any other value such rows of the source are left out of the copy.
                if (requiereanexoNuevo.getDirigidoA() == 3
                        || requiereanexoNuevo.getDirigidoA() == 4) {
                    // The lookup filters on the source anexo's id, with the id concatenated into
                    // the HQL text; each row found yields one new row below.
                    List<Anexosentidades> anexosEntidades = HBSession
                            .find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                    + requiereanexo.getIdRequiereanexo());
                    Iterator it = anexosEntidades.iterator();

                    while (it.hasNext()) {
                        Anexosentidades anexoEntActual = (Anexosentidades) it
                                .next();
                        // The new composite key pairs the new anexo with the same tipoentidad as
                        // the source row, so the copy points at the same entity types as the
                        // source.
                        AnexosentidadesId anexoEntId = new AnexosentidadesId();
                        anexoEntId.setRequiereanexo(requiereanexoNuevo);
                        anexoEntId.setTipoentidad(anexoEntActual
                                .getIdAnexoEntidades().getTipoentidad());
                        Anexosentidades anexoEntNuevo = new Anexosentidades();
                        anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
                        HBSession.save(anexoEntNuevo);
                    }
                }

                // Each valid extension is recreated with a new composite key, same formatoFichero
                // and new anexo; unlike the type-level pass, the copies are not added to
                // requiereanexoNuevo's in-memory collection.
                Set formatosAnexosSet = requiereanexo.getExtensionesValidas();
                Iterator iterator2 = formatosAnexosSet.iterator();
                while (iterator2.hasNext()) {
                    FORMATOSANEXOS formatosanexos = (FORMATOSANEXOS) iterator2.next();
                    FORMATOSANEXOS formatosanexosNuevo = new FORMATOSANEXOS();
                    FORMATOSANEXOSPK formatosanexospkNuevo = new FORMATOSANEXOSPK();
                    formatosanexospkNuevo.setFormatoFichero(formatosanexos.getId()
                            .getFormatoFichero());
                    formatosanexospkNuevo.setRequiereAnexo(requiereanexoNuevo);
                    formatosanexosNuevo.setId(formatosanexospkNuevo);
                    HBSession.save(formatosanexosNuevo);
                }

            }

            // Data are copied in two passes over the same set: first those whose description type
            // id is not 1, then those with type id 1 together with the declaration anexos that
            // depend on them, so every other dato of the subtype is saved before any type-1 dato
            // and its declarations.
            Set requieredatoSet = tiposubtipoayuda.getDatosRequeridos();
            Iterator iterator1 = requieredatoSet.iterator();
            while (iterator1.hasNext()) {
                REQUIEREDATO requieredato = (REQUIEREDATO) iterator1.next();
                // Both getDescripcion() and its getTipoDescripcionDato() must be non-null, or this
                // comparison throws NullPointerException and the duplication stops with earlier
                // saves still pending.
                if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() != 1) {

                    REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
                    requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
                    requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
                    // The DESCRIPCIONDATO is shared, not copied: the new dato references the same
                    // description row as its source.
                    DESCRIPCIONDATO descripcion = requieredato.getDescripcion();
                    requieredatoNuevo.setDescripcion(descripcion);
                    requieredatoNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
                    HBSession.save(requieredatoNuevo);
                }
            }

            // Second pass over the same set, taking only the type-1 data that the first pass
            // skipped.
            Iterator iterator2 = requieredatoSet.iterator();
            while (iterator2.hasNext()) {
                REQUIEREDATO requieredato = (REQUIEREDATO) iterator2.next();
                if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() == 1) {

                    REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
                    requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
                    requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
                    DESCRIPCIONDATO descripcion = requieredato.getDescripcion();
                    requieredatoNuevo.setDescripcion(descripcion);
                    requieredatoNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
                    HBSession.save(requieredatoNuevo);
                    // These are the anexos the first anexo pass skipped; each is recreated against
                    // the new subtype, faseModelo and the new dato, with its Anexosentidades rows
                    // copied but not its valid extensions.
                    Set anexoReqDeDato = requieredato.getAnexosRequeridos();
                    Iterator iterator21 = anexoReqDeDato.iterator();
                    while (iterator21.hasNext()) {
                        REQUIEREANEXO reqAnexo = (REQUIEREANEXO) iterator21.next();
                        REQUIEREANEXO requiereDeclaracionNuevo = new REQUIEREANEXO();
                        requiereDeclaracionNuevo.setMaxfich(reqAnexo.getMaxfich());
                        requiereDeclaracionNuevo.setTammax(reqAnexo.getTammax());
                        requiereDeclaracionNuevo.setRequeridointernet(reqAnexo.getRequeridointernet());
                        requiereDeclaracionNuevo.setExpediente(reqAnexo.isExpediente());
                        requiereDeclaracionNuevo.setDirigidoA(reqAnexo.getDirigidoA());
                        requiereDeclaracionNuevo.setDescripcion(reqAnexo.getDescripcion());
                        requiereDeclaracionNuevo.setOrdenInternet(reqAnexo.getOrdenInternet());
                        requiereDeclaracionNuevo.setOrdenOficina(reqAnexo.getOrdenOficina());
                        requiereDeclaracionNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
                        requiereDeclaracionNuevo.setFasesModelo(faseModelo);
                        requiereDeclaracionNuevo.setPermisos(reqAnexo.getPermisos());
                        // The declaration points at the dato copy saved just above, which is why
                        // the dato is saved before this loop starts.
                        requiereDeclaracionNuevo.setRequiereDato(requieredatoNuevo);
                        HBSession.save(requiereDeclaracionNuevo);
                        if (requiereDeclaracionNuevo.getDirigidoA() == 3
                                || requiereDeclaracionNuevo.getDirigidoA() == 4) {
                            List<Anexosentidades> anexosEntidades = HBSession
                                    .find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                            + reqAnexo.getIdRequiereanexo());
                            Iterator it = anexosEntidades.iterator();

                            while (it.hasNext()) {
                                Anexosentidades anexoEntActual = (Anexosentidades) it
                                        .next();
                                AnexosentidadesId anexoEntId = new AnexosentidadesId();
                                anexoEntId.setRequiereanexo(requiereDeclaracionNuevo);
                                anexoEntId.setTipoentidad(anexoEntActual.getIdAnexoEntidades()
                                        .getTipoentidad());
                                Anexosentidades anexoEntNuevo = new Anexosentidades();
                                anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
                                HBSession.save(anexoEntNuevo);
                            }
                        }

                    }

                }

            }
        }

        // anexos sin datos requeridos
        Set requiereanexoSet = this.getAnexosRequeridos();
        // Type-level anexos without a dato, the counterpart of the subtype pass, except that each
        // copy is also added to tipoAyudaNueva's collection so the returned object shows it
        // without a reload.
        Iterator iterator = requiereanexoSet.iterator();
        while (iterator.hasNext()) {
            REQUIEREANEXO requiereanexo = (REQUIEREANEXO) iterator.next();
            if (requiereanexo.getRequiereDato() == null) {

                REQUIEREANEXO requiereanexoNuevo = new REQUIEREANEXO();

                requiereanexoNuevo.setMaxfich(requiereanexo.getMaxfich());
                requiereanexoNuevo.setTammax(requiereanexo.getTammax());
                requiereanexoNuevo.setRequeridointernet(requiereanexo.getRequeridointernet());
                requiereanexoNuevo.setExpediente(requiereanexo.isExpediente());
                requiereanexoNuevo.setDirigidoA(requiereanexo.getDirigidoA());
                requiereanexoNuevo.setDescripcion(requiereanexo.getDescripcion());
                requiereanexoNuevo.setOrdenInternet(requiereanexo.getOrdenInternet());
                requiereanexoNuevo.setOrdenOficina(requiereanexo.getOrdenOficina());
                requiereanexoNuevo.setFasesModelo(faseModelo);
                requiereanexoNuevo.setTipoayuda(tipoAyudaNueva);
                requiereanexoNuevo.setPermisos(requiereanexo.getPermisos());
                // Keeps the in-memory collection of the returned type in step with the row saved
                // on the next line.
                tipoAyudaNueva.addToAnexosRequeridos(requiereanexoNuevo);
                HBSession.save(requiereanexoNuevo);
                if (requiereanexoNuevo.getDirigidoA() == 3
                        || requiereanexoNuevo.getDirigidoA() == 4) {
                    List<Anexosentidades> anexosEntidades = HBSession.find(
                            "from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                    + requiereanexo.getIdRequiereanexo());
                    Iterator it = anexosEntidades.iterator();

                    while (it.hasNext()) {
                        Anexosentidades anexoEntActual = (Anexosentidades) it.next();
                        AnexosentidadesId anexoEntId = new AnexosentidadesId();
                        anexoEntId.setRequiereanexo(requiereanexoNuevo);
                        anexoEntId.setTipoentidad(anexoEntActual.getIdAnexoEntidades()
                                .getTipoentidad());
                        Anexosentidades anexoEntNuevo = new Anexosentidades();
                        anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
                        HBSession.save(anexoEntNuevo);
                    }
                }

                // Extensions are rebuilt as in the subtype pass, but here each copy is also
                // registered on the new anexo.
                Set formatosAnexosSet = requiereanexo.getExtensionesValidas();
                Iterator iterator21 = formatosAnexosSet.iterator();
                while (iterator21.hasNext()) {
                    FORMATOSANEXOS formatosanexos = (FORMATOSANEXOS) iterator21.next();
                    FORMATOSANEXOS formatosanexosNuevo = new FORMATOSANEXOS();
                    FORMATOSANEXOSPK formatosanexospkNuevo = new FORMATOSANEXOSPK();
                    formatosanexospkNuevo.setFormatoFichero(formatosanexos.getId()
                            .getFormatoFichero());
                    formatosanexospkNuevo.setRequiereAnexo(requiereanexoNuevo);
                    formatosanexosNuevo.setId(formatosanexospkNuevo);
                    HBSession.save(formatosanexosNuevo);
                    // se registra la extension valida en el nuevo anexo
                    requiereanexoNuevo.addToExtensionesValidas(formatosanexosNuevo);
                }
            }
        }
        // datos con sus anexos requeridos
        Set requieredatoSet = this.getDatosRequeridos();
        // Type-level data, split into the same two passes as for subtypes, with the same non-null
        // requirement on the description and its type.
        Iterator iterator1 = requieredatoSet.iterator();
        while (iterator1.hasNext()) {
            REQUIEREDATO requieredato = (REQUIEREDATO) iterator1.next();
            if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() != 1) {

                REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
                requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
                requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
                DESCRIPCIONDATO descripcion = requieredato.getDescripcion();
                requieredatoNuevo.setDescripcion(descripcion);
                requieredatoNuevo.setTipoayuda(tipoAyudaNueva);
                // Only the data copied in this first pass are added to tipoAyudaNueva's
                // collection; type-1 copies from the next pass are saved but not added, so the
                // returned object lists only these until it is reloaded.
                tipoAyudaNueva.addToDatosRequeridos(requieredatoNuevo);

                HBSession.save(requieredatoNuevo);
            }
        }

        Iterator iterator2 = requieredatoSet.iterator();
        while (iterator2.hasNext()) {
            REQUIEREDATO requieredato = (REQUIEREDATO) iterator2.next();
            if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() == 1) {

                // Type-1 dato copied first so the declaration anexos built below can reference it
                // through setRequiereDato.
                REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
                requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
                requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
                DESCRIPCIONDATO descripcion = requieredato.getDescripcion();
                requieredatoNuevo.setDescripcion(descripcion);
                requieredatoNuevo.setTipoayuda(tipoAyudaNueva);
                HBSession.save(requieredatoNuevo);
                Set anexoReqDeDato = requieredato.getAnexosRequeridos();
                // A null or empty anexo set skips the declaration copy for this dato; the dato
                // copy itself is already saved.
                if (anexoReqDeDato != null && !anexoReqDeDato.isEmpty()) {
                    Iterator iterator21 = anexoReqDeDato.iterator();
                    while (iterator21.hasNext()) {
                        REQUIEREANEXO reqAnexo = (REQUIEREANEXO) iterator21.next();
                        REQUIEREANEXO requiereDeclaracionNuevo = new REQUIEREANEXO();
                        requiereDeclaracionNuevo.setMaxfich(reqAnexo.getMaxfich());
                        requiereDeclaracionNuevo.setTammax(reqAnexo.getTammax());
                        requiereDeclaracionNuevo.setRequeridointernet(reqAnexo.getRequeridointernet());
                        requiereDeclaracionNuevo.setExpediente(reqAnexo.isExpediente());
                        requiereDeclaracionNuevo.setDirigidoA(reqAnexo.getDirigidoA());
                        requiereDeclaracionNuevo.setDescripcion(reqAnexo.getDescripcion());
                        requiereDeclaracionNuevo.setOrdenInternet(reqAnexo.getOrdenInternet());
                        requiereDeclaracionNuevo.setOrdenOficina(reqAnexo.getOrdenOficina());
                        // Type-level declarations hang from the new type instead of a subtype, and
                        // still point at faseModelo and the new dato.
                        requiereDeclaracionNuevo.setTipoayuda(tipoAyudaNueva);
                        requiereDeclaracionNuevo.setFasesModelo(faseModelo);
                        requiereDeclaracionNuevo.setPermisos(reqAnexo.getPermisos());
                        requiereDeclaracionNuevo.setRequiereDato(requieredatoNuevo);
                        HBSession.save(requiereDeclaracionNuevo);
                        if (requiereDeclaracionNuevo.getDirigidoA() == 3
                                || requiereDeclaracionNuevo.getDirigidoA() == 4) {
                            List<Anexosentidades> anexosEntidades = HBSession
                                    .find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                            + reqAnexo.getIdRequiereanexo());
                            Iterator it = anexosEntidades.iterator();

                            while (it.hasNext()) {
                                Anexosentidades anexoEntActual = (Anexosentidades) it
                                        .next();
                                AnexosentidadesId anexoEntId = new AnexosentidadesId();
                                anexoEntId.setRequiereanexo(requiereDeclaracionNuevo);
                                anexoEntId.setTipoentidad(anexoEntActual.getIdAnexoEntidades()
                                        .getTipoentidad());
                                Anexosentidades anexoEntNuevo = new Anexosentidades();
                                anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
                                HBSession.save(anexoEntNuevo);
                            }
                        }
                    }
                }
            }

        }
        // Activity links are read with an HQL join on this type's id and recreated for the copy
        // with a new composite key; duplicarSinObsoletaConSubtipos has no such step.
        List tiposActividadesSet = HBSession
                .find(" select ta from TIPOACTIVIDAD ta, REQUIERETIPOACTIVIDAD ra where"
                        + " ra.idRequiereTipoActividad.tipoAyuda.idTipo="
                        + this.getIdTipo()
                        + " and ta.idActividad = ra.idRequiereTipoActividad.tipoActividad.idActividad ");

        Iterator iterator3 = tiposActividadesSet.iterator();
        while (iterator3.hasNext()) {
            // Each activity found yields one new REQUIERETIPOACTIVIDAD whose key pairs that
            // activity with tipoAyudaNueva, and the link is also added to the copy's in-memory
            // collection.
            TIPOACTIVIDAD ta = (TIPOACTIVIDAD) iterator3.next();
            REQUIERETIPOACTIVIDAD reqTipoActNuevo = new REQUIERETIPOACTIVIDAD();
            REQUIERETIPOACTIVIDADID reqid = new REQUIERETIPOACTIVIDADID();
            reqid.setTipoActividad(ta);
            reqid.setTipoAyuda(tipoAyudaNueva);
            reqTipoActNuevo.setIdRequiereTipoActividad(reqid);
            tipoAyudaNueva.addToTipoActvidad(reqTipoActNuevo);
            HBSession.save(reqTipoActNuevo);
        }

        // Every row created by this method is only saved, not flushed; the caller's flush or
        // commit writes them, and a HibernateException raised part way leaves the earlier saves
        // pending in the session.
        return tipoAyudaNueva;
    }




    /**
     * Makes the same copy as duplicarSinObsoleta, except that it does not recreate the
     * REQUIERETIPOACTIVIDAD links and it returns a value object carrying the new type plus a map
     * from each copied source subtype id to the id of its copy.
     */
    public TipoAyudaDuplicadaVO duplicarSinObsoletaConSubtipos(
            final Session HBSession, final long idModeloSolicitud) throws HibernateException {


        TipoAyudaDuplicadaVO tipoAyudaDuplicadaVO = new TipoAyudaDuplicadaVO();
        // Keys are source subtype ids and values are the new ids; Hashtable rejects null keys and
        // values, so a null id on either side makes put throw NullPointerException. Example:
        // source subtypes 10 (active) and 11 (obsoleta 1), with 10 copied as 57, give {10=57}, and
        // 11 never appears.
        Hashtable correspondenciaIds = new Hashtable();


        // Reattaches this instance so its lazy collections can be read through the given session,
        // as in the other duplication method.
        HBSession.update(this);

        TIPOAYUDA tipoAyudaNueva = new TIPOAYUDA();
        tipoAyudaNueva.setDenominacion(this.getDenominacion());
        tipoAyudaNueva.setDenominacionCorta(this.getDenominacionCorta());
        tipoAyudaNueva.setDescripcion(this.getDescripcion());
        tipoAyudaNueva.setLetra(this.getLetra());
        // The copy starts as not obsolete regardless of this type's flag.
        tipoAyudaNueva.setObsoleta(0);
        tipoAyudaNueva.setCentroDirectivo(this.getCentroDirectivo());
        tipoAyudaNueva.setNominativa(this.getNominativa());
        HBSession.save(tipoAyudaNueva);

        // Fases por defecto del modelo de Solicitud
        FASESMODELO faseModelo = new FASESMODELO();
        // Same fixed phase 0 and phase 3 rows and state 12 as in duplicarSinObsoleta; all copied
        // anexos point at faseModelo.
        FASES faseAct = (FASES) HBSession.load(FASES.class, new Long(0));
        MODELOSOLICITUD modeloSolicitud = (MODELOSOLICITUD) HBSession.load(
                MODELOSOLICITUD.class, idModeloSolicitud);
        faseModelo.setFases(faseAct);
        faseModelo.setModeloSolicitud(modeloSolicitud);
        HBSession.save(faseModelo);

        FASESMODELOESTADOS faseEstado = null;
        faseEstado = new FASESMODELOESTADOS();
        ESTADOS estados = (ESTADOS) HBSession.load(ESTADOS.class,
                Long.valueOf(12));
        faseEstado.setEstados(estados);
        faseEstado.setFasesModelo(faseModelo);
        HBSession.save(faseEstado);

        FASESMODELO faseModeloJust = new FASESMODELO();
        faseAct = (FASES) HBSession.load(FASES.class, new Long(3));
        faseModeloJust.setFases(faseAct);
        faseModeloJust.setModeloSolicitud(modeloSolicitud);
        HBSession.save(faseModeloJust);

        Set tiposubtipoayudaSet = this.getSubtiposayuda();
        Iterator iter = tiposubtipoayudaSet.iterator();
        while (iter.hasNext()) {
            TIPOSUBTIPOAYUDA tiposubtipoayuda = (TIPOSUBTIPOAYUDA) iter.next();
            // Obsolete subtypes are skipped, so they get no copy and no entry in the id map.
            if (tiposubtipoayuda.getObsoleta() == 1) {
                continue;
            }
            TIPOSUBTIPOAYUDA tiposubtipoayudaNuevo = new TIPOSUBTIPOAYUDA();
            tiposubtipoayudaNuevo.setDenominacion(tiposubtipoayuda
                    .getDenominacion());
            tiposubtipoayudaNuevo.setDescripcion(tiposubtipoayuda
                    .getDescripcion());
            tiposubtipoayudaNuevo.setTipoAyuda(tipoAyudaNueva);
            tiposubtipoayudaNuevo.setObsoleta(0);
            HBSession.save(tiposubtipoayudaNuevo);

            // The new id is read right after save, which assigns the generated identifier; reading
            // it before the save would yield no id to store.
            Long idNuevo = tiposubtipoayudaNuevo.getIdTiposubtipoayuda();
            Long idAntiguo = tiposubtipoayuda.getIdTiposubtipoayuda();
            correspondenciaIds.put(idAntiguo, idNuevo);

            // First anexo pass for the subtype: anexos tied to a dato are deferred to the type-1
            // dato pass below.
            Set requiereanexoSet = tiposubtipoayuda.getAnexosRequeridos();
            Iterator iterator = requiereanexoSet.iterator();
            while (iterator.hasNext()) {
                REQUIEREANEXO requiereanexo = (REQUIEREANEXO) iterator.next();
                if (requiereanexo.getRequiereDato() != null) // requiere solo
                                                             // declaracion
                    continue;

                REQUIEREANEXO requiereanexoNuevo = new REQUIEREANEXO();
                requiereanexoNuevo.setMaxfich(requiereanexo.getMaxfich());
                requiereanexoNuevo.setTammax(requiereanexo.getTammax());
                requiereanexoNuevo.setRequeridointernet(
                        requiereanexo.getRequeridointernet());
                requiereanexoNuevo.setExpediente(requiereanexo.isExpediente());
                requiereanexoNuevo.setDirigidoA(requiereanexo.getDirigidoA());
                requiereanexoNuevo.setDescripcion(
                        requiereanexo.getDescripcion());
                requiereanexoNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
                requiereanexoNuevo.setOrdenInternet(
                        requiereanexo.getOrdenInternet());
                requiereanexoNuevo.setOrdenOficina(
                        requiereanexo.getOrdenOficina());
                requiereanexoNuevo.setFasesModelo(faseModelo);
                requiereanexoNuevo.setPermisos(requiereanexo.getPermisos());
                HBSession.save(requiereanexoNuevo);

                // Only anexos with dirigidoA 3 or 4 get their Anexosentidades rows copied, found
                // by the source anexo's id.
                if (requiereanexoNuevo.getDirigidoA() == 3
                        || requiereanexoNuevo.getDirigidoA() == 4) {
                    List<Anexosentidades> anexosEntidades = HBSession
                            .find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                    + requiereanexo.getIdRequiereanexo());
                    Iterator it = anexosEntidades.iterator();

                    while (it.hasNext()) {
                        Anexosentidades anexoEntActual = (Anexosentidades) it
                                .next();
                        AnexosentidadesId anexoEntId = new AnexosentidadesId();
                        anexoEntId.setRequiereanexo(requiereanexoNuevo);
                        anexoEntId.setTipoentidad(anexoEntActual
                                .getIdAnexoEntidades().getTipoentidad());
                        Anexosentidades anexoEntNuevo = new Anexosentidades();
                        anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
                        HBSession.save(anexoEntNuevo);
                    }
                }

                // Extensions are copied with a new composite key but not registered on the new
                // anexo's in-memory collection.
                Set formatosAnexosSet = requiereanexo.getExtensionesValidas();
                Iterator iterator2 = formatosAnexosSet.iterator();
                while (iterator2.hasNext()) {
                    FORMATOSANEXOS formatosanexos = (FORMATOSANEXOS) iterator2.next();
                    FORMATOSANEXOS formatosanexosNuevo = new FORMATOSANEXOS();
                    FORMATOSANEXOSPK formatosanexospkNuevo = new FORMATOSANEXOSPK();
                    formatosanexospkNuevo.setFormatoFichero(formatosanexos.getId()
                            .getFormatoFichero());
                    formatosanexospkNuevo.setRequiereAnexo(requiereanexoNuevo);
                    formatosanexosNuevo.setId(formatosanexospkNuevo);
                    HBSession.save(formatosanexosNuevo);
                }

            }

            // Non-type-1 data of the subtype first, then the type-1 data with their declarations,
            // as in the other duplication method.
            Set requieredatoSet = tiposubtipoayuda.getDatosRequeridos();
            Iterator iterator1 = requieredatoSet.iterator();
            while (iterator1.hasNext()) {
                REQUIEREDATO requieredato = (REQUIEREDATO) iterator1.next();
                if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() != 1) {

                    REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
                    requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
                    requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
                    DESCRIPCIONDATO descripcion = requieredato.getDescripcion();
                    requieredatoNuevo.setDescripcion(descripcion);
                    requieredatoNuevo
                            .setTiposubtipoayuda(tiposubtipoayudaNuevo);
                    HBSession.save(requieredatoNuevo);
                }
            }

            Iterator iterator2 = requieredatoSet.iterator();
            while (iterator2.hasNext()) {
                REQUIEREDATO requieredato = (REQUIEREDATO) iterator2.next();
                // Type-1 data are copied here together with every anexo hanging from them.
                if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() == 1) {

                    REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
                    requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
                    requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
                    DESCRIPCIONDATO descripcion = requieredato.getDescripcion();
                    requieredatoNuevo.setDescripcion(descripcion);
                    requieredatoNuevo
                            .setTiposubtipoayuda(tiposubtipoayudaNuevo);
                    HBSession.save(requieredatoNuevo);
                    Set anexoReqDeDato = requieredato.getAnexosRequeridos();
                    Iterator iterator21 = anexoReqDeDato.iterator();
                    while (iterator21.hasNext()) {
                        REQUIEREANEXO reqAnexo = (REQUIEREANEXO) iterator21.next();
                        REQUIEREANEXO requiereDeclaracionNuevo = new REQUIEREANEXO();
                        requiereDeclaracionNuevo.setMaxfich(reqAnexo.getMaxfich());
                        requiereDeclaracionNuevo.setTammax(reqAnexo.getTammax());
                        requiereDeclaracionNuevo.setRequeridointernet(reqAnexo.getRequeridointernet());
                        requiereDeclaracionNuevo.setExpediente(reqAnexo.isExpediente());
                        requiereDeclaracionNuevo.setDirigidoA(reqAnexo.getDirigidoA());
                        requiereDeclaracionNuevo.setDescripcion(reqAnexo.getDescripcion());
                        requiereDeclaracionNuevo.setOrdenInternet(reqAnexo.getOrdenInternet());
                        requiereDeclaracionNuevo.setOrdenOficina(reqAnexo.getOrdenOficina());
                        requiereDeclaracionNuevo.setTiposubtipoayuda(tiposubtipoayudaNuevo);
                        requiereDeclaracionNuevo.setFasesModelo(faseModelo);
                        requiereDeclaracionNuevo.setPermisos(reqAnexo.getPermisos());
                        // The declaration references the dato copy saved a few lines above;
                        // swapping those saves would leave it pointing at an unsaved object.
                        requiereDeclaracionNuevo.setRequiereDato(requieredatoNuevo);
                        HBSession.save(requiereDeclaracionNuevo);

                        if (requiereDeclaracionNuevo.getDirigidoA() == 3
                                || requiereDeclaracionNuevo.getDirigidoA() == 4) {
                            List<Anexosentidades> anexosEntidades = HBSession
                                    .find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                            + reqAnexo.getIdRequiereanexo());
                            Iterator it = anexosEntidades.iterator();

                            while (it.hasNext()) {
                                Anexosentidades anexoEntActual = (Anexosentidades) it
                                        .next();
                                AnexosentidadesId anexoEntId = new AnexosentidadesId();
                                anexoEntId.setRequiereanexo(requiereDeclaracionNuevo);
                                anexoEntId.setTipoentidad(anexoEntActual.getIdAnexoEntidades()
                                        .getTipoentidad());
                                Anexosentidades anexoEntNuevo = new Anexosentidades();
                                anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
                                HBSession.save(anexoEntNuevo);
                            }
                        }

                    }

                }

            }
        }

        // anexos sin datos requeridos
        Set requiereanexoSet = this.getAnexosRequeridos();
        // Type-level anexos without a dato; copies are added to tipoAyudaNueva's collection and
        // their extensions to the new anexo's collection.
        Iterator iterator = requiereanexoSet.iterator();
        while (iterator.hasNext()) {
            REQUIEREANEXO requiereanexo = (REQUIEREANEXO) iterator.next();
            if (requiereanexo.getRequiereDato() == null) {

                REQUIEREANEXO requiereanexoNuevo = new REQUIEREANEXO();

                requiereanexoNuevo.setMaxfich(requiereanexo.getMaxfich());
                requiereanexoNuevo.setTammax(requiereanexo.getTammax());
                requiereanexoNuevo.setRequeridointernet(requiereanexo.getRequeridointernet());
                requiereanexoNuevo.setExpediente(requiereanexo.isExpediente());
                requiereanexoNuevo.setDirigidoA(requiereanexo.getDirigidoA());
                requiereanexoNuevo.setDescripcion(requiereanexo.getDescripcion());
                requiereanexoNuevo.setTipoayuda(tipoAyudaNueva);
                requiereanexoNuevo.setOrdenInternet(requiereanexo.getOrdenInternet());
                requiereanexoNuevo.setOrdenOficina(requiereanexo.getOrdenOficina());
                requiereanexoNuevo.setFasesModelo(faseModelo);
                requiereanexoNuevo.setPermisos(requiereanexo.getPermisos());
                tipoAyudaNueva.addToAnexosRequeridos(requiereanexoNuevo);
                HBSession.save(requiereanexoNuevo);

                // For dirigidoA 3 or 4 the entity rows found for the source anexo are recreated
                // against the copy with the same tipoentidad.
                if (requiereanexoNuevo.getDirigidoA() == 3
                        || requiereanexoNuevo.getDirigidoA() == 4) {
                    List<Anexosentidades> anexosEntidades = HBSession
                            .find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                    + requiereanexo.getIdRequiereanexo());
                    Iterator it = anexosEntidades.iterator();

                    while (it.hasNext()) {
                        Anexosentidades anexoEntActual = (Anexosentidades) it
                                .next();
                        AnexosentidadesId anexoEntId = new AnexosentidadesId();
                        anexoEntId.setRequiereanexo(requiereanexoNuevo);
                        anexoEntId.setTipoentidad(anexoEntActual
                                .getIdAnexoEntidades().getTipoentidad());
                        Anexosentidades anexoEntNuevo = new Anexosentidades();
                        anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
                        HBSession.save(anexoEntNuevo);
                    }
                }

                Set formatosAnexosSet = requiereanexo.getExtensionesValidas();
                Iterator iterator21 = formatosAnexosSet.iterator();
                while (iterator21.hasNext()) {
                    FORMATOSANEXOS formatosanexos = (FORMATOSANEXOS) iterator21.next();
                    FORMATOSANEXOS formatosanexosNuevo = new FORMATOSANEXOS();
                    FORMATOSANEXOSPK formatosanexospkNuevo = new FORMATOSANEXOSPK();
                    formatosanexospkNuevo.setFormatoFichero(formatosanexos.getId()
                            .getFormatoFichero());
                    formatosanexospkNuevo.setRequiereAnexo(requiereanexoNuevo);
                    formatosanexosNuevo.setId(formatosanexospkNuevo);
                    HBSession.save(formatosanexosNuevo);
                    // se registra la extension valida en el nuevo anexo
                    requiereanexoNuevo
                            .addToExtensionesValidas(formatosanexosNuevo);
                }
            }
        }
        // datos con sus anexos requeridos
        Set requieredatoSet = this.getDatosRequeridos();
        // Type-level data, split into the same two passes; only the non-type-1 copies are added to
        // tipoAyudaNueva's collection.
        Iterator iterator1 = requieredatoSet.iterator();
        while (iterator1.hasNext()) {
            REQUIEREDATO requieredato = (REQUIEREDATO) iterator1.next();
            if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() != 1) {

                REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
                requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
                requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
                DESCRIPCIONDATO descripcion = requieredato.getDescripcion();
                requieredatoNuevo.setDescripcion(descripcion);
                requieredatoNuevo.setTipoayuda(tipoAyudaNueva);
                tipoAyudaNueva.addToDatosRequeridos(requieredatoNuevo);

                HBSession.save(requieredatoNuevo);
            }
        }

        Iterator iterator2 = requieredatoSet.iterator();
        while (iterator2.hasNext()) {
            REQUIEREDATO requieredato = (REQUIEREDATO) iterator2.next();
            // Type-1 type-level data and their declaration anexos, which hang from the new type
            // and reference the new dato.
            if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() == 1) {

                REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
                requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
                requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
                DESCRIPCIONDATO descripcion = requieredato.getDescripcion();
                requieredatoNuevo.setDescripcion(descripcion);
                requieredatoNuevo.setTipoayuda(tipoAyudaNueva);
                HBSession.save(requieredatoNuevo);
                Set anexoReqDeDato = requieredato.getAnexosRequeridos();
                Iterator iterator21 = anexoReqDeDato.iterator();
                while (iterator21.hasNext()) {
                    REQUIEREANEXO reqAnexo = (REQUIEREANEXO) iterator21.next();
                    REQUIEREANEXO requiereDeclaracionNuevo = new REQUIEREANEXO();
                    requiereDeclaracionNuevo.setMaxfich(reqAnexo.getMaxfich());
                    requiereDeclaracionNuevo.setTammax(reqAnexo.getTammax());
                    requiereDeclaracionNuevo.setRequeridointernet(reqAnexo.getRequeridointernet());
                    requiereDeclaracionNuevo.setExpediente(reqAnexo.isExpediente());
                    requiereDeclaracionNuevo.setDirigidoA(reqAnexo.getDirigidoA());
                    requiereDeclaracionNuevo.setDescripcion(reqAnexo.getDescripcion());
                    requiereDeclaracionNuevo.setOrdenInternet(reqAnexo.getOrdenInternet());
                    requiereDeclaracionNuevo.setOrdenOficina(reqAnexo.getOrdenOficina());
                    requiereDeclaracionNuevo.setTipoayuda(tipoAyudaNueva);
                    requiereDeclaracionNuevo.setFasesModelo(faseModelo);
                    requiereDeclaracionNuevo.setPermisos(reqAnexo.getPermisos());
                    requiereDeclaracionNuevo.setRequiereDato(requieredatoNuevo);
                    HBSession.save(requiereDeclaracionNuevo);

                    if (requiereDeclaracionNuevo.getDirigidoA() == 3
                            || requiereDeclaracionNuevo.getDirigidoA() == 4) {
                        List<Anexosentidades> anexosEntidades = HBSession
                                .find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                        + reqAnexo.getIdRequiereanexo());
                        Iterator it = anexosEntidades.iterator();

                        while (it.hasNext()) {
                            Anexosentidades anexoEntActual = (Anexosentidades) it
                                    .next();
                            AnexosentidadesId anexoEntId = new AnexosentidadesId();
                            anexoEntId.setRequiereanexo(requiereDeclaracionNuevo);
                            anexoEntId.setTipoentidad(anexoEntActual.getIdAnexoEntidades()
                                    .getTipoentidad());
                            Anexosentidades anexoEntNuevo = new Anexosentidades();
                            anexoEntNuevo.setIdAnexoEntidades(anexoEntId);
                            HBSession.save(anexoEntNuevo);
                        }
                    }

                }

            }

        }

        // The value object is filled only after every save has been issued; if an exception is
        // thrown earlier, no object is returned and the saves already made stay pending in the
        // caller's session.
        tipoAyudaDuplicadaVO.setTipoAyuda(tipoAyudaNueva);
        tipoAyudaDuplicadaVO.setCorrespondenciaIdSubtipos(correspondenciaIds);

        return tipoAyudaDuplicadaVO;
    }


    /**
     * Deletes this type and everything hanging from it, children before parents: type-level anexos,
     * then type-level datos, then REQUIERETIPOAPLICACION rows, then each subtipo with its own
     * anexos and datos, then the REQUIERETIPOACTIVIDAD rows, and finally this row. Hibernate runs
     * deletions in the order delete() was called, so this order is the order seen by the database
     * foreign keys at flush. Nothing is flushed here.
     */
    public void eliminar(Session HBSession, long idModeloSolicitud)
            throws HibernateException {

        // For each type-level anexo, its extension rows and, when dirigidoA is 3 or 4, its
        // Anexosentidades rows are scheduled for deletion before the anexo itself. This set holds
        // declaration anexos as well as plain ones, since the copy methods filter it on
        // RequiereDato.
        Set anexos = this.getAnexosRequeridos();
        if (anexos != null) {
            Iterator it = anexos.iterator();
            // session.delete does not remove elements from the set being iterated, so the loop can
            // walk the collection while its members are deleted.
            while (it.hasNext()) {
                REQUIEREANEXO requiereAnexo = (REQUIEREANEXO) it.next();

                Set extensiones = requiereAnexo.getExtensionesValidas();
                Iterator itExt = extensiones.iterator();
                while (itExt.hasNext()) {
                    FORMATOSANEXOS formato = (FORMATOSANEXOS) itExt.next();
                    HBSession.delete(formato);
                }
                if (requiereAnexo.getDirigidoA() == 3
                        || requiereAnexo.getDirigidoA() == 4) {
                    // Entity rows are found by query on the anexo's id, the same lookup the
                    // duplication methods use to copy them.
                    List<Anexosentidades> anexosEntidades = HBSession
                            .find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                    + requiereAnexo.getIdRequiereanexo());
                    Iterator it2 = anexosEntidades.iterator();

                    while (it2.hasNext()) {
                        Anexosentidades anexoEntActual = (Anexosentidades) it2
                                .next();
                        HBSession.delete(anexoEntActual);
                    }
                }
                HBSession.delete(requiereAnexo);
            }
        }

        // Type-level data are deleted after the anexos, so any declaration anexo that references
        // one of them through RequiereDato is already scheduled for deletion earlier in the flush
        // order.
        Set datos = this.getDatosRequeridos();
        if (datos != null) {
            Iterator it = datos.iterator();
            while (it.hasNext()) {
                REQUIEREDATO requiereDato = (REQUIEREDATO) it.next();
                HBSession.delete(requiereDato);
            }
        }

        // REQUIERETIPOAPLICACION rows are not reached through a collection here; they are found by
        // query on this type's id and deleted before the subtypes and this row.
        List tiposaplicacion = HBSession
                .find("from REQUIERETIPOAPLICACION rta  where rta.tipoAyuda.idTipo = "
                        + this.getIdTipo());

        if (tiposaplicacion != null) {
            Iterator it = tiposaplicacion.iterator();
            while (it.hasNext()) {
                REQUIERETIPOAPLICACION requiereTA = (REQUIERETIPOAPLICACION) it
                        .next();
                HBSession.delete(requiereTA);
            }
        }

        // Unlike the duplication methods, obsolete subtypes are not skipped: every subtype is
        // deleted along with its anexos and data.
        Set subtipos = this.getSubtiposayuda();
        if (subtipos != null) {
            Iterator it = subtipos.iterator();
            while (it.hasNext()) {
                TIPOSUBTIPOAYUDA subtipoAyuda = (TIPOSUBTIPOAYUDA) it.next();
                // The subtipo's anexos and datos are deleted before the subtipo they reference.
                Set anexosSubtipo = subtipoAyuda.getAnexosRequeridos();
                if (anexosSubtipo != null) {
                    Iterator it2 = anexosSubtipo.iterator();
                    while (it2.hasNext()) {
                        REQUIEREANEXO requiereAnexoSubtipo = (REQUIEREANEXO) it2
                                .next();

                        Set extensiones = requiereAnexoSubtipo
                                .getExtensionesValidas();
                        Iterator itExt = extensiones.iterator();
                        while (itExt.hasNext()) {
                            FORMATOSANEXOS formato = (FORMATOSANEXOS) itExt
                                    .next();
                            HBSession.delete(formato);
                        }
                        if (requiereAnexoSubtipo.getDirigidoA() == 3
                                || requiereAnexoSubtipo.getDirigidoA() == 4) {
                            List<Anexosentidades> anexosEntidades = HBSession
                                    .find("from Anexosentidades ae where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = "
                                            + requiereAnexoSubtipo
                                                    .getIdRequiereanexo());
                            Iterator it3 = anexosEntidades.iterator();

                            while (it3.hasNext()) {
                                Anexosentidades anexoEntActual = (Anexosentidades) it3
                                        .next();
                                HBSession.delete(anexoEntActual);
                            }
                        }
                        HBSession.delete(requiereAnexoSubtipo);
                    }
                }

                // The subtype's data go after its anexos, for the same reason as at type level:
                // declarations referencing a dato are scheduled first.
                Set datosSubtipo = subtipoAyuda.getDatosRequeridos();
                if (datosSubtipo != null) {
                    Iterator it2 = datosSubtipo.iterator();
                    while (it2.hasNext()) {
                        REQUIEREDATO requiereDatoSubtipo = (REQUIEREDATO) it2
                                .next();
                        HBSession.delete(requiereDatoSubtipo);
                    }
                }

                // The subtype is deleted only after everything that references it has been
                // scheduled.
                HBSession.delete(subtipoAyuda);
            }
        }

        // Two-step removal of activity links: first the activities linked to this type, then for
        // each activity the link rows matching both ids, which are the ones deleted. Example:
        // links (type 5, activity 2) and (type 5, activity 7) give activities 2 and 7, then one
        // query each returns and deletes the matching link.
        List tiposActividadesSet = HBSession
                .find(" select ta from TIPOACTIVIDAD ta, REQUIERETIPOACTIVIDAD ra where"
                        + " ra.idRequiereTipoActividad.tipoAyuda.idTipo="
                        + this.getIdTipo()
                        + " and ta.idActividad = ra.idRequiereTipoActividad.tipoActividad.idActividad ");
        if (tiposActividadesSet != null) {
            Iterator it2 = tiposActividadesSet.iterator();
            while (it2.hasNext()) {
                TIPOACTIVIDAD tipoActi = (TIPOACTIVIDAD) it2
                        .next();
                List listaRequiereTipoActividad =
                        HBSession.find(
                                "select ra from REQUIERETIPOACTIVIDAD ra"
                                        + "  where ra.idRequiereTipoActividad.tipoAyuda.idTipo="
                                        + this.getIdTipo() + " and "
                                        + " ra.idRequiereTipoActividad.tipoActividad.idActividad= "
                                        + tipoActi.getIdActividad());
                Iterator it3 = listaRequiereTipoActividad.iterator();
                while (it3.hasNext()) {
                    REQUIERETIPOACTIVIDAD requiereTipoActividad =
                              (REQUIERETIPOACTIVIDAD) it3.next();
                    HBSession.delete(requiereTipoActividad);

                }
            }
        }

        // This row is scheduled last, after every row referencing it that this method handles; the
        // deletes run only when the caller flushes.
        HBSession.delete(this);

    }

    /**
     * Método que indica si el tipo de ayuda se puede modificar. El tipo de
     * ayuda no se puede modificar si ha sido convocado alguna vez y la fecha
     * de publicacion de la convocatoria en el BOE es anterior a la fecha del
     * sistema.
     * 
     * @param HBSession Sesion de hibernate.
     * @return true Si se puede modificar el tipo de ayuda.
     * @throws HibernateException Excepcion de acceso a datos.
     */
    public boolean esEditable(final Session HBSession)
            throws HibernateException {
        List resultados = null;
        // Native SQL: Hibernate expands {conv.*} into the CONVOCATORIA columns under the alias
        // conv so each row maps to that entity. A convocatoria counts only if FECHABOECONVOCATORIA
        // is set and earlier than the database's SYSDATE, so a null or future date leaves the type
        // editable.
        String query = " SELECT DISTINCT {conv.*}"
                + "  FROM AYUDA,CONVOCATORIA {conv},MODELOSOLICITUD"
                + "  WHERE AYUDA.ID_TIPO = ?"
                + "  AND AYUDA.ID_MODELOSOLICITUD ="
                + " MODELOSOLICITUD.ID_MODELOSOLICITUD"
                + "  AND MODELOSOLICITUD.ID_CONVOCATORIA ="
                + " conv.ID_CONVOCATORIA"
                + "  AND (conv.FECHABOECONVOCATORIA IS NOT NULL AND"
                + " conv.FECHABOECONVOCATORIA < SYSDATE)";
        // The alias passed here must match the {conv} placeholder in the SQL so Hibernate can map
        // the selected columns to CONVOCATORIA.
        Query q = HBSession.createSQLQuery(query, "conv", CONVOCATORIA.class);
        // Position 0 binds the single ? in the query to this type's id as a Long.
        q.setParameter(0, Long.valueOf(this.getIdTipo()));
        resultados = q.list();

        // Example: a type used by one AYUDA whose convocatoria was published yesterday yields one
        // row and returns false; if that convocatoria's date is null, no row matches and the
        // method returns true. DISTINCT collapses duplicates from several AYUDA rows, though only
        // emptiness is checked.
        if (resultados.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Metodo que devuelve un booleano indicando si el tipo de ayuda ha sido
     * convocado alguna vez previamente.
     * 
     * @param HBSession
     *            Sesion de hibernate.
     * @return true Si el tipo de ayuda ha sido convocado.
     * @throws HibernateException
     *             Excepcion de acceso a datos.
     */
    public boolean estaConvocada(final Session HBSession)
            throws HibernateException {


        List resultados = null;
        // Binds this instance as an entity parameter through Hibernate.entity, so AYUDA rows are
        // matched on this type's identifier. Any matching AYUDA, whatever its convocatoria dates,
        // makes the result true, so a type can be convocada and still editable by esEditable.
        resultados = HBSession.find("from AYUDA ayuda where ayuda.tipoAyuda = ?",
                this, Hibernate.entity(TIPOAYUDA.class));
        if (!resultados.isEmpty()) {
            return true;
        }
        return false;
    }



    /**
     * Método que devuelve la lista de los centros evaluadores asignados al
     * tipo de ayuda.
     */
    @SuppressWarnings("unchecked")
    public List getCentrosEvaluadores(final Session HBSession)
            throws HibernateException {
        // Returns the PuntuaAyuda rows whose tipoAyuda matches this type's id, not the centres
        // themselves; the list is empty when none match.
        Query query = HBSession
                .createQuery("from PuntuaAyuda punt where " 
                + " punt.tipoAyuda.idTipo =  :idTipo");
        // The named parameter is bound as a Long, matching the boxed id type used by the other
        // queries in this class.
        query.setParameter("idTipo", Long.valueOf(this.getIdTipo()));
        return query.list();
    }

}
