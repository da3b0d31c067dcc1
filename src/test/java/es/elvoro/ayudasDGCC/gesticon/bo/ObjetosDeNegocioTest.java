/*
 * Tests the business objects of the call administration against the database that
 * Convocatoria.cargar prepares. Each test inserts the MODELOSOLICITUD rows it needs with plain
 * SQL, runs a business object through ejecuta, and reads the resulting rows back with
 * Convocatoria's query helpers. Many checks concatenate several columns with || into one string,
 * so a single assertEquals covers a whole row. cargar loads the database only once per JVM, and
 * EntidadesTest shares it. For that reason each test here uses its own 71xx model ids, so rows
 * left by one test cannot change another test's counts.
 */
package es.elvoro.ayudasDGCC.gesticon.bo;

import static es.elvoro.ayudasDGCC.gesticon.Convocatoria.columna;
import static es.elvoro.ayudasDGCC.gesticon.Convocatoria.cuenta;
import static es.elvoro.ayudasDGCC.gesticon.Convocatoria.sql;
import static es.elvoro.ayudasDGCC.gesticon.Convocatoria.valor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.elvoro.ayudasDGCC.gesticon.Convocatoria;
import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXOPLANTILLASID;
import es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD;
import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.AyudaDAO;
import es.elvoro.ayudasDGCC.gesticon.jdbc.dao.BecaDAO;
import es.elvoro.ayudasDGCC.gesticon.vo.AyudaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BaseVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BecaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.DescripcionAnexoPlantillasVO;
import es.elvoro.ayudasDGCC.gesticon.vo.RequiereAnexoVO;
import es.elvoro.ayudasDGCC.gesticon.vo.RequiereDatoVO;
import es.elvoro.ayudasDGCC.gesticon.vo.SubtipoAyudaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.SubtipoBecaVO;
import host.Aplicacion;

/** The business objects of the call administration, on java:/gesticon_ds. */
class ObjetosDeNegocioTest {

    /**
     * cargar checks whether the session factory already exists, so calling it from every test
     * class is harmless, and whichever class runs first loads the script.
     */
    @BeforeAll
    static void convocatoria() throws Exception {
        Convocatoria.cargar();
    }

    /**
     * Covers a grant with no subtypes over its whole life on model 7101: add, then edit, then
     * delete.
     */
    @Test
    void unaAyudaSinSubtiposSeAnyadeSeEditaYSeElimina() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7101, 7001)");
        ejecuta(new AnyadeAyudaBO(), new AyudaVO(7101L, Date.valueOf("2025-12-31"), "Entidad", 7001L));
        // NVL turns a null QUIENPUEDE into 'nadie', so the null passed by the edit shows up as
        // text. After the add the row reads "Entidad 7001 2025-12-31 0": IMPORTE is 0 although the
        // add set no amount. After the edit it reads "nadie 7001 2026-03-31 12000".
        String ayuda = "SELECT NVL(QUIENPUEDE, 'nadie') || ' ' || ID_TIPO || ' ' || TO_CHAR(FECHAINICIALJUSTIFICACION,"
                + " 'YYYY-MM-DD') || ' ' || IMPORTE FROM AYUDA WHERE ID_MODELOSOLICITUD = 7101";
        assertEquals("Entidad 7001 2025-12-31 0", fila(ayuda));

        // This constructor takes no type id. The assertion after the edit shows ID_TIPO still
        // holds 7001.
        AyudaVO cambios = new AyudaVO(7101L, Date.valueOf("2026-03-31"), null);
        cambios.setImporte(12000);
        ejecuta(new EditaAyudaBO(), cambios);
        assertEquals("nadie 7001 2026-03-31 12000", fila(ayuda));

        ejecuta(new EliminaAyudaBO(), new AyudaVO(7101L));
        assertEquals(0, cuenta("SELECT COUNT(*) FROM AYUDA WHERE ID_MODELOSOLICITUD = 7101"));
    }

    /**
     * Two subtypes are added under one grant on model 7102.
     */
    @Test
    void unaAyudaConSubtiposGuardaCadaSubtipoConSuPropioIdYSeEliminaConEllos() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7102, 7001)");
        ArrayList<SubtipoAyudaVO> subtipos = new ArrayList<SubtipoAyudaVO>(Arrays.asList(
                new SubtipoAyudaVO(7102L, 7001L, 7001L, null, "Persona"),
                new SubtipoAyudaVO(7102L, 7001L, 7002L, null, null)));
        ejecuta(new AnyadeAyudaConSubtiposBO(), new AyudaVO(7102L, null, "Entidad", 7001L, subtipos));
        assertEquals(1, cuenta("SELECT COUNT(*) FROM AYUDA WHERE ID_MODELOSOLICITUD = 7102"));
        // COUNT(DISTINCT ID_SUBTIPO) equal to 2 proves the two subtype rows did not share an id.
        assertEquals(2, cuenta("SELECT COUNT(DISTINCT ID_SUBTIPO) FROM SUBTIPOAYUDA WHERE ID_MODELOSOLICITUD = 7102"
                + " AND ID_TIPOSUBTIPOAYUDA IN (7001, 7002)"));
        ejecuta(new EliminaAyudaBO(), new AyudaVO(7102L));
        // Deleting the grant also removes every SUBTIPOAYUDA row of model 7102.
        assertEquals(0, cuenta("SELECT COUNT(*) FROM SUBTIPOAYUDA WHERE ID_MODELOSOLICITUD = 7102"));
    }

    @Test
    void unaBecaSinSubtiposSeAnyadeYSeElimina() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7103, 7002)");
        // An empty subtype list, not null, is passed, so the business object works on an empty
        // collection.
        ejecuta(new AnyadeBecaBO(), new BecaVO(7103L, 2, "Grado", 7001L, Date.valueOf("2025-09-30"),
                new ArrayList<SubtipoBecaVO>()));
        assertEquals("2 Grado 7001", fila("SELECT PLAZAS || ' ' || REQUISITOS || ' ' || ID_TIPO FROM BECA"
                + " WHERE ID_MODELOSOLICITUD = 7103"));
        ejecuta(new EliminaBecaBO(), new BecaVO(7103L));
        assertEquals(0, cuenta("SELECT COUNT(*) FROM BECA WHERE ID_MODELOSOLICITUD = 7103"));
    }

    @Test
    void unaBecaConSubtiposSeEditaYSeEliminaConSusDestinosYCriterios() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7104, 7002)");
        Date inicio = Date.valueOf("2025-10-01");
        Date fin = Date.valueOf("2026-09-30");
        ejecuta(new AnyadeBecaConSubtiposBO(), new BecaVO(7104L, 3, "Grado", 7001L, Date.valueOf("2025-09-30"),
                new ArrayList<SubtipoBecaVO>(Arrays.asList(new SubtipoBecaVO(7104L, 3, 7001L, 7001L, inicio, fin, null),
                        new SubtipoBecaVO(7104L, 1, 7001L, 7002L, inicio, fin, null)))));
        // cuenta is used here to read one id, not to count. valor returns the ID_SUBTIPO of the
        // subtype with 3 places, and cuenta turns it into a long. The DESTINOBECA and criteria
        // rows below are built from this id.
        long subtipo = cuenta("SELECT ID_SUBTIPO FROM SUBTIPOBECA WHERE ID_MODELOSOLICITUD = 7104 AND ID_TIPO = 7001"
                + " AND NPLAZAS = 3");

        // each subtype keeps its own values
        SubtipoBecaVO primero = new SubtipoBecaVO(7104L, 5, inicio, fin, null, 1);
        // Each edited subtype is matched by its setIdTipoSubtipoBeca value. The assertion below
        // shows type 7001 gets NPLAZAS 5 and SOLICITUDDESTINOS 1, and type 7002 gets 2 and 0.
        primero.setIdTipoSubtipoBeca(7001L);
        SubtipoBecaVO segundo = new SubtipoBecaVO(7104L, 2, inicio, fin, null, 0);
        segundo.setIdTipoSubtipoBeca(7002L);
        ejecuta(new EditaBecaBO(), new BecaVO(7104L, 5, "Máster", Date.valueOf("2025-11-30"),
                new ArrayList<SubtipoBecaVO>(Arrays.asList(primero, segundo)), 9000));
        assertEquals("5 Máster 9000", fila("SELECT PLAZAS || ' ' || REQUISITOS || ' ' || IMPORTE FROM BECA"
                + " WHERE ID_MODELOSOLICITUD = 7104"));
        // ORDER BY 1 sorts on the concatenated text, so the list compares in a fixed order.
        assertEquals(Arrays.asList("7001 5 1", "7002 2 0"), columna("SELECT ID_TIPO || ' ' || NPLAZAS || ' '"
                + " || SOLICITUDDESTINOS FROM SUBTIPOBECA WHERE ID_MODELOSOLICITUD = 7104 ORDER BY 1"));

        // the destinations and criteria (one without subcriteria) are found through the subtypes: they go before them
        sql("INSERT INTO DESTINOBECA (ID_SUBTIPO, IDDESTINO, PLAZAS) VALUES (" + subtipo + ", 7001, 5)",
                "INSERT INTO CRITERIOEVALUACION (IDCRITERIO, ID_SUBTIPO, DESCRIPCION)"
                        + " VALUES (7104, " + subtipo + ", 'Entrevista'), (7105, " + subtipo + ", 'Memoria')",
                "INSERT INTO SUBCRITERIOEVALUACION (IDSUBCRITERIO, IDCRITERIO, DESCRIPCION) VALUES (7104, 7104, 'Idiomas')");
        ejecuta(new EliminaBecaBO(), new BecaVO(7104L));
        // Five counts are summed in one row from DUAL, so a single 0 proves all of these are gone:
        // the scholarship, its subtypes, the destination, both criteria (7105 has no subcriterion)
        // and subcriterion 7104.
        assertEquals(0, cuenta("SELECT (SELECT COUNT(*) FROM BECA WHERE ID_MODELOSOLICITUD = 7104)"
                + " + (SELECT COUNT(*) FROM SUBTIPOBECA WHERE ID_MODELOSOLICITUD = 7104)"
                + " + (SELECT COUNT(*) FROM DESTINOBECA WHERE ID_SUBTIPO = " + subtipo + ")"
                + " + (SELECT COUNT(*) FROM CRITERIOEVALUACION WHERE IDCRITERIO IN (7104, 7105))"
                + " + (SELECT COUNT(*) FROM SUBCRITERIOEVALUACION WHERE IDSUBCRITERIO = 7104) FROM DUAL"));
    }

    @Test
    void laPlantillaDeUnAnexoGuardaSuFichero() throws Exception {
        // The fixed seed 7 makes the same 25000 random bytes on every run, so a failure can be
        // repeated.
        byte[] fichero = new byte[25000];
        new Random(7).nextBytes(fichero);
        ejecuta(new AnyadeDescripcionAnexoPlantillasBO(), new DescripcionAnexoPlantillasVO(
                    new DESCRIPCIONANEXOPLANTILLASID(new DESCRIPCIONANEXO(7002), 7101L), "Modelo de presupuesto", fichero));
        assertEquals("Modelo de presupuesto", valor("SELECT DESCRIPCION_PLANTILLA FROM DESCRIPCIONANEXOPLANTILLAS"
                + " WHERE ID_DESCRIPCION = 7002 AND ID_PLANTILLA = 7101"));
        // The CAST to VARBINARY(100000) reads the stored template back as a byte array. That
        // leaves room for all 25000 bytes, so assertArrayEquals can compare them one by one.
        assertArrayEquals(fichero, (byte[]) valor("SELECT CAST(ARCHIVO_PLANTILLA AS VARBINARY(100000))"
                + " FROM DESCRIPCIONANEXOPLANTILLAS WHERE ID_DESCRIPCION = 7002 AND ID_PLANTILLA = 7101"));
        // the same template describes a second annex
        ejecuta(new AnyadeDescripcionAnexoPlantillasBO(), new DescripcionAnexoPlantillasVO(
                    new DESCRIPCIONANEXOPLANTILLASID(new DESCRIPCIONANEXO(7003), 7101L), "Modelo de declaración", fichero));
        // Template 7101 now sits under annex descriptions 7002 and 7003. The count of 2 shows the
        // second add created a new row and did not replace the first.
        assertEquals(2, cuenta("SELECT COUNT(*) FROM DESCRIPCIONANEXOPLANTILLAS WHERE ID_PLANTILLA = 7101"));
    }

    @Test
    void existenAnexosMetadatosYSolicitudesCuandoHayFilasQueLosUsan() throws Exception {
        // These rows give requirement 7106, datum 7106, grant 7105 and scholarship subtype 7106
        // something to exist against, but nothing refers to them yet. So all four checks must
        // answer false.
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7105, 7001), (7106, 7002)",
                "INSERT INTO AYUDA (ID_MODELOSOLICITUD, ID_TIPO) VALUES (7105, 7001)",
                "INSERT INTO BECA (ID_MODELOSOLICITUD, ID_TIPO) VALUES (7106, 7001)",
                "INSERT INTO SUBTIPOBECA (ID_SUBTIPO, ID_MODELOSOLICITUD, ID_TIPO) VALUES (7106, 7106, 7001)",
                "INSERT INTO REQUIEREANEXO (ID_REQUIEREANEXO, ID_DESCRIPCION) VALUES (7106, 7001)",
                "INSERT INTO REQUIEREDATO (ID_DATO, ID_DESCRIPCION) VALUES (7106, 7001)");
        assertEquals("false false false false", existen());
        // Each insert here makes exactly one of the four checks in existen true.
        sql("INSERT INTO ANEXOS (ID_REQUIEREANEXO, ID_SOLICITA) VALUES (7106, 7106)",
                "INSERT INTO METADATOS (ID_DATO, ID_SOLICITA) VALUES (7106, 7106)",
                "INSERT INTO SOLICITAAYUDA (ID_SOLICITA, ID_MODELOSOLICITUD) VALUES (7105, 7105)",
                "INSERT INTO SOLICITABECA (ID_SOLICITA, ID_SUBTIPO) VALUES (7106, 7106)");
        assertEquals("true true true true", existen());
        // the entities ask the same of the models
        assertEquals("true true true true", Convocatoria.enUnaSesion(s -> {
            // s.load takes the ids as Long (7105L) to match the entity's identifier type.
            MODELOSOLICITUD ayuda = (MODELOSOLICITUD) s.load(MODELOSOLICITUD.class, 7105L);
            MODELOSOLICITUD beca = (MODELOSOLICITUD) s.load(MODELOSOLICITUD.class, 7106L);
            return ayuda.existenSolicitudes() + " " + ayuda.tieneSolicitantes(s) + " " + beca.existenSolicitudes() + " "
                    + beca.tieneSolicitantes(s);
        }));
    }

    /** Annexes of requirement 7106, metadata of datum 7106, requests of grant 7105 and of scholarship 7106. */
    private static String existen() throws Exception {
        // The four answers are joined with spaces in a fixed order: annexes, metadata, grant
        // requests, scholarship requests. They run inside enLaAplicacion so the business objects
        // and DAOs get the application's context.
        return Aplicacion.enLaAplicacion(() -> new SeleccionaAnexosBO().existenAnexos(new RequiereAnexoVO(7106L)) + " "
                + new SeleccionaMetadatosBO().existenMetadatos(new RequiereDatoVO(7106L)) + " "
                + new AyudaDAO().existenSolicitudes(7105) + " " + new BecaDAO().existenSolicitudes(7106));
    }

    /** Runs a business object as the web app does. */
    private static void ejecuta(BaseBO bo, BaseVO vo) throws Exception {
        // enLaAplicacion takes a lambda that returns a value, so the void bo.ejecuta call is
        // followed by return null.
        Aplicacion.enLaAplicacion(() -> {
            bo.ejecuta(vo);
            return null;
        });
    }

    private static String fila(String consulta) throws Exception {
        // Every query passed here builds its result with ||, so the value is text and the cast
        // holds. It returns null when the query finds no row.
        return (String) valor(consulta);
    }
}
