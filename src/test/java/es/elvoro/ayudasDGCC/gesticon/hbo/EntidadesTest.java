/*
 * Tests the Hibernate entities' own methods for grant and scholarship types and request models:
 * duplicating, deleting, and checking whether they are editable or convened. They run on the
 * database loaded once by Convocatoria.cargar. Most tests call an entity method through
 * enUnaSesion, which commits and closes its session, and only then check the tables with SQL. One
 * test opens its own session with a recording Interceptor so it can check the order in which
 * entities are deleted. New rows use 72xx ids, apart from ObjetosDeNegocioTest's 71xx ids. The
 * 74xx models are taken as already present.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import static es.elvoro.ayudasDGCC.gesticon.Convocatoria.columna;
import static es.elvoro.ayudasDGCC.gesticon.Convocatoria.cuenta;
import static es.elvoro.ayudasDGCC.gesticon.Convocatoria.enUnaSesion;
import static es.elvoro.ayudasDGCC.gesticon.Convocatoria.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.elvoro.ayudasDGCC.gesticon.Convocatoria;
import es.elvoro.ayudasDGCC.gesticon.vo.TipoAyudaDuplicadaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.TipoBecaDuplicadaVO;
import host.Aplicacion;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Interceptor;
import net.sf.hibernate.Session;
import net.sf.hibernate.Transaction;

/** The Hibernate 2 entities of the call administration (gesticon.cfg.xml). */
class EntidadesTest {

    /**
     * cargar runs the script and builds the session factory only if no earlier test class has done
     * so.
     */
    @BeforeAll
    static void convocatoria() throws Exception {
        Convocatoria.cargar();
    }

    @Test
    void duplicarUnTipoDeAyudaCopiaSusSubtiposNoObsoletosConLoQueRequieren() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7201, 7001)");
        // The result carries the new TIPOAYUDA and a map from each original subtype id to its
        // copy's id. A key set of exactly {7001} means only subtype 7001 was copied.
        TipoAyudaDuplicadaVO copia = enUnaSesion(s -> ((TIPOAYUDA) s.load(TIPOAYUDA.class, 7001L))
                .duplicarSinObsoletaConSubtipos(s, 7201));
        long tipo = copia.getTipoAyuda().getIdTipo();
        assertEquals(Collections.singleton(7001L), copia.getCorrespondenciaIdSubtipos().keySet());
        // The value is kept as Object. It is only bound as a query parameter with setObject, so
        // its numeric class does not matter.
        Object subtipo = copia.getCorrespondenciaIdSubtipos().get(7001L);

        // The copy keeps the original name and gets OBSOLETA 0.
        assertEquals(Arrays.asList("Ayudas a la edición de libros 0"),
                columna("SELECT DENOMINACION || ' ' || OBSOLETA FROM TIPOAYUDA WHERE ID_TIPO = ?", tipo));
        assertEquals(Arrays.asList("Obras completas"),
                columna("SELECT DENOMINACION FROM TIPOSUBTIPOAYUDA WHERE ID_TIPO = ?", tipo));
        // the type's annexes and data (the declaration's annex with the copied declaration), the subtype's
        assertEquals(Arrays.asList("7001 2", "7003 0"), columna("SELECT r.ID_DESCRIPCION || ' ' || "
                + "(SELECT COUNT(*) FROM FORMATOSANEXOS f WHERE f.ID_REQUIEREANEXO = r.ID_REQUIEREANEXO) FROM REQUIEREANEXO r"
                + " WHERE r.ID_TIPOAYUDA = ? AND (r.ID_DATO IS NULL OR r.ID_DATO IN (SELECT ID_DATO FROM REQUIEREDATO"
                + " WHERE ID_TIPOAYUDA = ? AND ID_DESCRIPCION = 7002)) ORDER BY 1", tipo, tipo));
        // Only one copied annex of the new type carries entity type 7001 in ANEXOSENTIDADES.
        assertEquals(1, cuenta("SELECT COUNT(*) FROM ANEXOSENTIDADES e, REQUIEREANEXO r WHERE e.ID_REQUIEREANEXO ="
                + " r.ID_REQUIEREANEXO AND r.ID_TIPOAYUDA = ? AND e.IDTIPOENTIDAD = 7001", tipo));
        // The new type has two declarations, with descriptions 7001 and 7002.
        assertEquals(Arrays.asList("7001", "7002"), columna("SELECT ID_DESCRIPCION FROM REQUIEREDATO WHERE ID_TIPOAYUDA = ?"
                + " ORDER BY 1", tipo));
        // The copied subtype gets one annex, description 7002, which keeps permission 7001.
        assertEquals(Arrays.asList("7002 7001"), columna("SELECT ID_DESCRIPCION || ' ' || ID_PERMISO FROM REQUIEREANEXO"
                + " WHERE ID_TIPOSUBTIPOAYUDA = ?", subtipo));
        assertEquals(1, cuenta("SELECT COUNT(*) FROM REQUIEREDATO WHERE ID_TIPOSUBTIPOAYUDA = ?", subtipo));
        // the model gets the request and justification phases, the first admitting state 12
        assertEquals(Arrays.asList("0 12", "3 "), columna("SELECT f.IDFASE || ' ' || NVL(e.IDESTADO, '') FROM FASESMODELO f"
                + " LEFT JOIN FASESMODELOESTADOS e ON e.IDFASEMODELO = f.IDFASEMODELO WHERE f.ID_MODELOSOLICITUD = 7201 ORDER BY 1"));
        // duplicarSinObsoleta copies every annex of a type-level declaration
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7206, 7001)",
                "INSERT INTO TIPOAYUDA (ID_TIPO, DENOMINACION) VALUES (7206, 'Dos declaraciones')",
                "INSERT INTO REQUIEREDATO (ID_DATO, ID_DESCRIPCION, ID_TIPOAYUDA) VALUES (7206, 7002, 7206)",
                "INSERT INTO REQUIEREANEXO (ID_REQUIEREANEXO, ID_DESCRIPCION, ID_TIPOAYUDA, ID_DATO) VALUES"
                        + " (7206, 7003, 7206, 7206), (7207, 7001, 7206, 7206)");
        // Type 7206 has two annexes, 7003 and 7001, hanging from one declaration, 7206. The
        // assertion requires both to come back with a non-null ID_DATO, not just the first.
        long otro = enUnaSesion(s -> ((TIPOAYUDA) s.load(TIPOAYUDA.class, 7206L)).duplicarSinObsoleta(s, 7206).getIdTipo());
        assertEquals(Arrays.asList("7001", "7003"), columna("SELECT ID_DESCRIPCION FROM REQUIEREANEXO"
                + " WHERE ID_TIPOAYUDA = ? AND ID_DATO IS NOT NULL ORDER BY 1", otro));
    }

    @Test
    void duplicarUnTipoDeBecaCopiaSusSubtiposNoObsoletos() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7202, 7002)");
        // The same check as for grants: only scholarship subtype 7001 is copied.
        TipoBecaDuplicadaVO copia = enUnaSesion(s -> ((TIPOBECA) s.load(TIPOBECA.class, 7001L))
                .duplicarSinObsoletaConSubtipos(s, 7202));
        long tipo = copia.getTipoBeca().getIdTipo();
        assertEquals(Collections.singleton(7001L), copia.getCorrespondenciaIdSubtipos().keySet());
        Object subtipo = copia.getCorrespondenciaIdSubtipos().get(7001L);
        assertEquals(Arrays.asList("Bibliotecas"), columna("SELECT DENOMINACION FROM TIPOSUBTIPOBECA WHERE ID_TIPO = ?", tipo));
        // The new scholarship type has one annex, description 7001, with one format.
        assertEquals(Arrays.asList("7001 1"), columna("SELECT r.ID_DESCRIPCION || ' ' || (SELECT COUNT(*) FROM FORMATOSANEXOS f"
                + " WHERE f.ID_REQUIEREANEXO = r.ID_REQUIEREANEXO) FROM REQUIEREANEXO r WHERE r.ID_TIPOBECA = ?", tipo));
        // the subtype's declaration with its annex, and its plain annex, once each
        assertEquals(1, cuenta("SELECT COUNT(*) FROM REQUIEREDATO d, REQUIEREANEXO r WHERE r.ID_DATO = d.ID_DATO"
                + " AND d.ID_TIPOSUBTIPOBECA = ? AND r.ID_TIPOSUBTIPOBECA = ? AND r.ID_DESCRIPCION = 7003", subtipo, subtipo));
        // The copied subtype holds annexes 7002 and 7003. From the count above, 7003 is the one
        // tied to its declaration.
        assertEquals(Arrays.asList("7002", "7003"), columna("SELECT ID_DESCRIPCION FROM REQUIEREANEXO"
                + " WHERE ID_TIPOSUBTIPOBECA = ? ORDER BY 1", subtipo));
        // the copied subtype duplicated on its own: its plain annex, and its declaration's two annexes tied to the new dato
        sql("INSERT INTO REQUIEREANEXO (ID_REQUIEREANEXO, ID_DESCRIPCION, ID_TIPOSUBTIPOBECA, ID_DATO)"
                + " SELECT 7208, 7001, ID_TIPOSUBTIPOBECA, ID_DATO FROM REQUIEREDATO WHERE ID_TIPOSUBTIPOBECA = " + subtipo);
        // The subtype id was kept as Object, so it is converted through Number.longValue before
        // s.load. The id has to be a long to match the entity's key.
        long otro = enUnaSesion(s -> ((TIPOSUBTIPOBECA) s.load(TIPOSUBTIPOBECA.class, ((Number) subtipo).longValue()))
                .duplicar(s).getIdSubtipo());
        // Three annexes come out: 7001 and 7003 tied to a declaration, and 7002 plain. This shows
        // the annex 7208 added above was copied along with the declaration.
        assertEquals(Arrays.asList("7001 1", "7002 0", "7003 1"), columna("SELECT ID_DESCRIPCION || ' ' || CASE WHEN ID_DATO IS NULL"
                + " THEN 0 ELSE 1 END FROM REQUIEREANEXO WHERE ID_TIPOSUBTIPOBECA = ? ORDER BY 1", otro));
        // This is an inner join, so only phases that have a state appear. The scholarship model
        // got phase 0 with state 12 and nothing else.
        assertEquals(Arrays.asList("0 12"), columna("SELECT f.IDFASE || ' ' || e.IDESTADO FROM FASESMODELO f,"
                + " FASESMODELOESTADOS e WHERE e.IDFASEMODELO = f.IDFASEMODELO AND f.ID_MODELOSOLICITUD = 7202"));
    }

    @Test
    void eliminarUnTipoBorraAntesLoQueDependeDeEl() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7203, 7001)");
        // The test first makes a fresh copy of type 7001 for model 7203, so deleting it touches
        // only rows this test created.
        TipoAyudaDuplicadaVO copia = enUnaSesion(s -> ((TIPOAYUDA) s.load(TIPOAYUDA.class, 7001L))
                .duplicarSinObsoletaConSubtipos(s, 7203));
        long tipo = copia.getTipoAyuda().getIdTipo();
        Object subtipo = copia.getCorrespondenciaIdSubtipos().get(7001L);
        List<Object> borrados = new ArrayList<Object>();
        // A dynamic proxy stands in for a full Interceptor. onDelete's first argument, the entity,
        // is appended to borrados in the order of deletion. Methods with a primitive boolean
        // return get FALSE, because returning null there would throw when unboxed. Every other
        // method returns null.
        Interceptor anota = (Interceptor) Proxy.newProxyInstance(Interceptor.class.getClassLoader(),
                new Class<?>[] { Interceptor.class }, (p, m, a) -> {
                    if (m.getName().equals("onDelete")) {
                        borrados.add(a[0]);
                    }
                    return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        // The session is opened directly, not through enUnaSesion, because enUnaSesion opens
        // sessions without an interceptor.
        Aplicacion.enLaAplicacion(() -> {
            Session s = Convocatoria.sesiones().openSession(anota);
            Transaction tx = s.beginTransaction();
            ((TIPOAYUDA) s.load(TIPOAYUDA.class, tipo)).eliminar(s, 7203);
            tx.commit();
            s.close();
            return null;
        });
        // the type last; each annex after its formats and entity types; each subtype after its annexes and data
        assertTrue(borrados.get(borrados.size() - 1) instanceof TIPOAYUDA);
        // A TreeMap sorts the class names, so cuantos.toString() gives a stable string to compare.
        Map<String, Integer> cuantos = new TreeMap<String, Integer>();
        // For each deleted entity, despues holds the entities deleted after it. Finding the parent
        // in that sublist proves the child was deleted first.
        for (int i = 0; i < borrados.size(); i++) {
            Object o = borrados.get(i);
            List<Object> despues = borrados.subList(i + 1, borrados.size());
            cuantos.merge(o.getClass().getSimpleName(), 1, Integer::sum);
            if (o instanceof FORMATOSANEXOS) {
                assertTrue(despues.contains(((FORMATOSANEXOS) o).getId().getRequiereAnexo()));
            } else if (o instanceof Anexosentidades) {
                assertTrue(despues.contains(((Anexosentidades) o).getIdAnexoEntidades().getRequiereanexo()));
            } else if (o instanceof REQUIEREANEXO && ((REQUIEREANEXO) o).getTiposubtipoayuda() != null) {
                // Only annexes and data attached to a subtype are checked against that subtype.
                // Type-level ones skip this check.
                assertTrue(despues.contains(((REQUIEREANEXO) o).getTiposubtipoayuda()));
            } else if (o instanceof REQUIEREDATO && ((REQUIEREDATO) o).getTiposubtipoayuda() != null) {
                assertTrue(despues.contains(((REQUIEREDATO) o).getTiposubtipoayuda()));
            }
            // each annex before the declaration it hangs from
            if (o instanceof REQUIEREANEXO && ((REQUIEREANEXO) o).getRequiereDato() != null) {
                assertTrue(despues.contains(((REQUIEREANEXO) o).getRequiereDato()));
            }
        }
        // all the copy held
        assertEquals("{Anexosentidades=1, FORMATOSANEXOS=2, REQUIEREANEXO=3, REQUIEREDATO=3, TIPOAYUDA=1, TIPOSUBTIPOAYUDA=1}",
                cuantos.toString());
        // The six placeholders are bound in order: tipo, tipo, tipo, subtipo, tipo, subtipo. They
        // match the WHERE clauses left to right, and the summed counts must come to 0.
        assertEquals(0, cuenta("SELECT (SELECT COUNT(*) FROM TIPOAYUDA WHERE ID_TIPO = ?)"
                + " + (SELECT COUNT(*) FROM TIPOSUBTIPOAYUDA WHERE ID_TIPO = ?)"
                + " + (SELECT COUNT(*) FROM REQUIEREANEXO WHERE ID_TIPOAYUDA = ? OR ID_TIPOSUBTIPOAYUDA = ?)"
                + " + (SELECT COUNT(*) FROM REQUIEREDATO WHERE ID_TIPOAYUDA = ? OR ID_TIPOSUBTIPOAYUDA = ?) FROM DUAL",
                tipo, tipo, tipo, subtipo, tipo, subtipo));
        // a type with no subtypes loses its activity links too
        sql("INSERT INTO TIPOAYUDA (ID_TIPO, DENOMINACION) VALUES (7207, 'Sin subtipos')",
                "INSERT INTO REQUIERETIPOACTIVIDAD (ID_TIPO, IDACTIVIDAD) VALUES (7207, 7001)");
        // Type 7207 has an activity link but no subtypes. eliminar gets model 7203 again only
        // because the method takes a model id.
        enUnaSesion(s -> {
            ((TIPOAYUDA) s.load(TIPOAYUDA.class, 7207L)).eliminar(s, 7203);
            return null;
        });
        assertEquals(0, cuenta("SELECT COUNT(*) FROM REQUIERETIPOACTIVIDAD WHERE ID_TIPO = 7207"));
    }

    @Test
    void unTipoDejaDeSerEditableCuandoSuConvocatoriaSalioEnElBoe() throws Exception {
        sql("INSERT INTO CONVOCATORIA (ID_CONVOCATORIA, AÑO, FECHABOECONVOCATORIA) VALUES (7204, 2020, DATE '2020-02-01')",
                "INSERT INTO TIPOAYUDA (ID_TIPO, DENOMINACION) VALUES (7204, 'Premios'), (7205, 'Sin convocar')",
                "INSERT INTO TIPOSUBTIPOAYUDA (ID_TIPOSUBTIPOAYUDA, ID_TIPO) VALUES (7204, 7204)",
                "INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_CONVOCATORIA, ID_TIPOMODELO, FECHAMAXRESOLUCION)"
                        + " VALUES (7204, 7204, 7001, DATE '2020-12-31')",
                "INSERT INTO AYUDA (ID_MODELOSOLICITUD, ID_TIPO) VALUES (7204, 7204)",
                "INSERT INTO SUBTIPOAYUDA (ID_SUBTIPO, ID_MODELOSOLICITUD, ID_TIPOSUBTIPOAYUDA) VALUES (7204, 7204, 7204)");
        // For each entity the test appends the pair "editable/convened", or "editable/in BOE" for
        // models, separated by spaces. The whole state is then compared as one string.
        String estados = enUnaSesion(s -> {
            StringBuilder r = new StringBuilder();
            // Type 7204 is used by a grant whose call has a BOE date (2020-02-01), and type 7205
            // is used by nothing. The expected "false/true" and "true/false" show that convened
            // alone does not stop editing: type 7001 is convened yet editable.
            for (long id : new long[] { 7001, 7204, 7205 }) {
                TIPOAYUDA t = (TIPOAYUDA) s.load(TIPOAYUDA.class, id);
                r.append(t.esEditable(s)).append('/').append(t.estaConvocada(s)).append(' ');
            }
            TIPOSUBTIPOAYUDA st = (TIPOSUBTIPOAYUDA) s.load(TIPOSUBTIPOAYUDA.class, 7204L);
            TIPOBECA tb = (TIPOBECA) s.load(TIPOBECA.class, 7001L);
            TIPOSUBTIPOBECA obsoleto = (TIPOSUBTIPOBECA) s.load(TIPOSUBTIPOBECA.class, 7002L);
            r.append(st.esEditable(s)).append('/').append(st.estaConvocada(s)).append(' ')
                    .append(tb.esEditable(s)).append('/').append(tb.estaConvocada(s)).append(' ')
                    .append(obsoleto.esEditable(s)).append('/').append(obsoleto.estaConvocada(s)).append(' ');
            // Model 7204 belongs to call 7204, which has a BOE date. It comes out "false/true",
            // while model 7001 comes out "true/false".
            for (long id : new long[] { 7001, 7204 }) {
                MODELOSOLICITUD m = (MODELOSOLICITUD) s.load(MODELOSOLICITUD.class, id);
                r.append(m.esEditable(s)).append('/').append(m.estaEnBOE(s)).append(' ');
            }
            // trim drops the space appended after the last pair.
            return r.toString().trim();
        });
        // esEditable/estaConvocada of types 7001, 7204, 7205, subtype 7204, scholarship type 7001, its
        // obsolete subtype; esEditable/estaEnBOE of models 7001 and 7204
        assertEquals("true/true false/true true/false false/true true/true true/false true/false false/true", estados);
    }

    @Test
    void eliminarUnModeloDeAyudaYUnoDeBecaBorraLoQueCuelgaDeEllos() throws Exception {
        // each step as a call of its own, in its own transaction
        Paso[] pasos = { MODELOSOLICITUD::eliminaDestinosBecas, MODELOSOLICITUD::eliminaConceptos,
                MODELOSOLICITUD::eliminaOtrasPersonas, MODELOSOLICITUD::eliminaTipoActividades,
                MODELOSOLICITUD::eliminaCriteriosEvaluacion, MODELOSOLICITUD::eliminaCriteriosValoracion,
                MODELOSOLICITUD::eliminaAnexosYFases };
        // The array records what eliminaTipoBecaAyuda returned for grant model 7401 (index 0) and
        // scholarship model 7402 (index 1).
        boolean[] tiposEliminados = new boolean[2];
        // For each model the seven steps run in the array's order, each in its own committed
        // session. The type and the model are removed last, in one final session.
        for (int i = 0; i < 2; i++) {
            long id = 7401 + i;
            for (Paso paso : pasos) {
                enUnaSesion(s -> {
                    // Each Paso is an unbound method reference, so the loaded model becomes the
                    // receiver and s is the argument.
                    paso.dar((MODELOSOLICITUD) s.load(MODELOSOLICITUD.class, id), s);
                    return null;
                });
            }
            tiposEliminados[i] = enUnaSesion(s -> {
                MODELOSOLICITUD m = (MODELOSOLICITUD) s.load(MODELOSOLICITUD.class, id);
                boolean eliminado = m.eliminaTipoBecaAyuda(s);
                // The model is deleted in the same transaction, after eliminaTipoBecaAyuda.
                s.delete(m);
                return eliminado;
            });
        }
        // The grant model's type is deleted, but the scholarship model's is not. The last
        // assertion shows TIPOBECA 7402 still exists.
        assertTrue(tiposEliminados[0]);
        assertFalse(tiposEliminados[1]);
        // All the dependent tables of both models are summed in one query, so a single 0 proves
        // every one of them is empty.
        assertEquals(0, cuenta("SELECT (SELECT COUNT(*) FROM CONCEPTOGASTO WHERE ID_MODELOSOLICITUD IN (7401, 7402))"
                + " + (SELECT COUNT(*) FROM TIENEOTRASPERSONAS WHERE ID_MODELOSOLICITUD IN (7401, 7402))"
                + " + (SELECT COUNT(*) FROM REQUIERETIPOACTIVIDAD WHERE ID_TIPO = 7401)"
                + " + (SELECT COUNT(*) FROM CRITERIOEVALUACIONAYUDA WHERE IDCRITERIO = 7401)"
                + " + (SELECT COUNT(*) FROM SUBCRITERIOEVALUACIONAYUDA WHERE IDSUBCRITERIO = 7401)"
                + " + (SELECT COUNT(*) FROM CRITERIOEVALUACION WHERE IDCRITERIO = 7402)"
                + " + (SELECT COUNT(*) FROM SUBCRITERIOEVALUACION WHERE IDSUBCRITERIO = 7402)"
                + " + (SELECT COUNT(*) FROM DESTINOBECA WHERE ID_SUBTIPO = 7402)"
                + " + (SELECT COUNT(*) FROM REQUIEREANEXO WHERE ID_REQUIEREANEXO IN (7401, 7402, 7403))"
                + " + (SELECT COUNT(*) FROM FORMATOSANEXOS WHERE ID_REQUIEREANEXO IN (7401, 7402))"
                + " + (SELECT COUNT(*) FROM ANEXOSENTIDADES WHERE ID_REQUIEREANEXO = 7401)"
                + " + (SELECT COUNT(*) FROM FASESMODELO WHERE ID_MODELOSOLICITUD IN (7401, 7402))"
                + " + (SELECT COUNT(*) FROM FASESMODELOESTADOS WHERE IDFASEMODELO = 7401)"
                + " + (SELECT COUNT(*) FROM REQUIEREDATO WHERE ID_DATO = 7401)"
                + " + (SELECT COUNT(*) FROM TIPOSUBTIPOAYUDA WHERE ID_TIPO = 7401)"
                + " + (SELECT COUNT(*) FROM TIPOAYUDA WHERE ID_TIPO = 7401)"
                + " + (SELECT COUNT(*) FROM MODELOSOLICITUD WHERE ID_MODELOSOLICITUD IN (7401, 7402))"
                + " + (SELECT COUNT(*) FROM AYUDA WHERE ID_MODELOSOLICITUD = 7401)"
                + " + (SELECT COUNT(*) FROM SUBTIPOAYUDA WHERE ID_MODELOSOLICITUD = 7401)"
                + " + (SELECT COUNT(*) FROM BECA WHERE ID_MODELOSOLICITUD = 7402)"
                + " + (SELECT COUNT(*) FROM SUBTIPOBECA WHERE ID_MODELOSOLICITUD = 7402) FROM DUAL"));
        // a template type stays
        assertEquals(1, cuenta("SELECT COUNT(*) FROM TIPOBECA WHERE ID_TIPO = 7402"));
    }

    /**
     * Lets MODELOSOLICITUD's step methods that take a Session be stored as method references in
     * one array. It declares HibernateException so those references can throw it.
     */
    interface Paso {
        void dar(MODELOSOLICITUD modelo, Session s) throws HibernateException;
    }

    @Test
    void losCentrosEvaluadoresDeUnTipoYDeUnSubtipo() throws Exception {
        String centros = enUnaSesion(s -> {
            // Only the first evaluating centre of each list is read. An empty list would throw
            // here rather than fail an assertion.
            PuntuaAyuda ayuda = (PuntuaAyuda) ((TIPOAYUDA) s.load(TIPOAYUDA.class, 7001L)).getCentrosEvaluadores(s).get(0);
            PuntuaSubBeca beca = (PuntuaSubBeca) ((TIPOSUBTIPOBECA) s.load(TIPOSUBTIPOBECA.class, 7001L))
                    .getCentrosEvaluadores(s).get(0);
            // The raw List from getEspecialidadesVigentes is cast element by element to
            // TIPOSUBTIPOBECA.
            List vigentes = ((TIPOBECA) s.load(TIPOBECA.class, 7001L)).getEspecialidadesVigentes(s);
            return ayuda.getCentroDirectivo().getCentro() + " " + ayuda.getTipoAyuda().getIdTipo() + " "
                    + beca.getCentroDirectivo().getCentro() + " " + beca.getTipoSubTipoBeca().getDenominacion() + " "
                    + vigentes.size() + " " + ((TIPOSUBTIPOBECA) vigentes.get(0)).getDenominacion();
        });
        // Both centres are SGPL. The scholarship type's single current speciality is subtype
        // "Bibliotecas".
        assertEquals("SGPL 7001 SGPL Bibliotecas 1 Bibliotecas", centros);
    }
}
