package es.elvoro.ayudasDGCC.gesticon.bo;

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
import es.elvoro.ayudasDGCC.gesticon.vo.AyudaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.BecaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.DescripcionAnexoPlantillasVO;
import es.elvoro.ayudasDGCC.gesticon.vo.RequiereAnexoVO;
import es.elvoro.ayudasDGCC.gesticon.vo.RequiereDatoVO;
import es.elvoro.ayudasDGCC.gesticon.vo.SubtipoAyudaVO;
import es.elvoro.ayudasDGCC.gesticon.vo.SubtipoBecaVO;
import host.Aplicacion;

/** The business objects of the call administration, on java:/gesticon_ds. */
class ObjetosDeNegocioTest {

    @BeforeAll
    static void convocatoria() throws Exception {
        Convocatoria.cargar();
    }

    @Test
    void unaAyudaSinSubtiposSeAnyadeSeEditaYSeElimina() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7101, 1)");
        Aplicacion.enLaAplicacion(() -> {
            new AnyadeAyudaBO().ejecuta(new AyudaVO(7101L, Date.valueOf("2025-12-31"), "Entidad", 7001L));
            return null;
        });
        assertEquals("Entidad 7001 2025-12-31 0", fila("SELECT QUIENPUEDE || ' ' || ID_TIPO || ' ' || "
                + "TO_CHAR(FECHAINICIALJUSTIFICACION, 'YYYY-MM-DD') || ' ' || IMPORTE FROM AYUDA WHERE ID_MODELOSOLICITUD = 7101"));

        AyudaVO cambios = new AyudaVO(7101L, Date.valueOf("2026-03-31"), null);
        cambios.setImporte(12000);
        Aplicacion.enLaAplicacion(() -> {
            new EditaAyudaBO().ejecuta(cambios);
            return null;
        });
        assertEquals("7001 2026-03-31 12000", fila("SELECT NVL(QUIENPUEDE, '') || ID_TIPO || ' ' || "
                + "TO_CHAR(FECHAINICIALJUSTIFICACION, 'YYYY-MM-DD') || ' ' || IMPORTE FROM AYUDA WHERE ID_MODELOSOLICITUD = 7101"));

        Aplicacion.enLaAplicacion(() -> {
            new EliminaAyudaBO().ejecuta(new AyudaVO(7101L));
            return null;
        });
        assertEquals(0, cuenta("SELECT COUNT(*) FROM AYUDA WHERE ID_MODELOSOLICITUD = 7101"));
    }

    @Test
    void unaAyudaConSubtiposGuardaCadaSubtipoConSuPropioId() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7102, 1)");
        ArrayList<SubtipoAyudaVO> subtipos = new ArrayList<SubtipoAyudaVO>(Arrays.asList(
                new SubtipoAyudaVO(7102L, 7001L, 7001L, null, "Persona"),
                new SubtipoAyudaVO(7102L, 7001L, 7002L, null, null)));
        Aplicacion.enLaAplicacion(() -> {
            new AnyadeAyudaConSubtiposBO().ejecuta(new AyudaVO(7102L, null, "Entidad", 7001L, subtipos));
            return null;
        });
        assertEquals(1, cuenta("SELECT COUNT(*) FROM AYUDA WHERE ID_MODELOSOLICITUD = 7102"));
        assertEquals(2, cuenta("SELECT COUNT(DISTINCT ID_SUBTIPO) FROM SUBTIPOAYUDA WHERE ID_MODELOSOLICITUD = 7102"
                + " AND ID_TIPOSUBTIPOAYUDA IN (7001, 7002)"));
    }

    @Test
    void unaBecaSinSubtiposSeAnyadeYSeElimina() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7103, 2)");
        Aplicacion.enLaAplicacion(() -> {
            new AnyadeBecaBO().ejecuta(new BecaVO(7103L, 2, "Grado", 7001L, Date.valueOf("2025-09-30"),
                    new ArrayList<SubtipoBecaVO>()));
            return null;
        });
        assertEquals("2 Grado 7001", fila("SELECT PLAZAS || ' ' || REQUISITOS || ' ' || ID_TIPO FROM BECA WHERE ID_MODELOSOLICITUD = 7103"));
        Aplicacion.enLaAplicacion(() -> {
            new EliminaBecaBO().ejecuta(new BecaVO(7103L));
            return null;
        });
        assertEquals(0, cuenta("SELECT COUNT(*) FROM BECA WHERE ID_MODELOSOLICITUD = 7103"));
    }

    @Test
    void unaBecaConSubtiposSeEditaYSeEliminaConSusDestinosYCriterios() throws Exception {
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7104, 2)");
        Date inicio = Date.valueOf("2025-10-01");
        Date fin = Date.valueOf("2026-09-30");
        Aplicacion.enLaAplicacion(() -> {
            new AnyadeBecaConSubtiposBO().ejecuta(new BecaVO(7104L, 3, "Grado", 7001L, Date.valueOf("2025-09-30"),
                    new ArrayList<SubtipoBecaVO>(Arrays.asList(new SubtipoBecaVO(7104L, 3, 7001L, 7001L, inicio, fin, null)))));
            return null;
        });
        long subtipo = cuenta("SELECT ID_SUBTIPO FROM SUBTIPOBECA WHERE ID_MODELOSOLICITUD = 7104 AND ID_TIPO = 7001 AND NPLAZAS = 3");

        Aplicacion.enLaAplicacion(() -> {
            new EditaBecaBO().ejecuta(new BecaVO(7104L, 5, "Máster", Date.valueOf("2025-11-30"),
                    new ArrayList<SubtipoBecaVO>(Arrays.asList(new SubtipoBecaVO(7104L, 5, inicio, fin, null, 1))), 9000));
            return null;
        });
        assertEquals("5 Máster 9000", fila("SELECT PLAZAS || ' ' || REQUISITOS || ' ' || IMPORTE FROM BECA WHERE ID_MODELOSOLICITUD = 7104"));
        assertEquals("5 1", fila("SELECT NPLAZAS || ' ' || SOLICITUDDESTINOS FROM SUBTIPOBECA WHERE ID_SUBTIPO = " + subtipo));

        // the destinations and criteria are found through the subtypes: they go before them
        sql("INSERT INTO DESTINOBECA (ID_SUBTIPO, IDDESTINO, PLAZAS) VALUES (" + subtipo + ", 7001, 5)",
                "INSERT INTO CRITERIOEVALUACION (IDCRITERIO, ID_SUBTIPO, DESCRIPCION) VALUES (7104, " + subtipo + ", 'Entrevista')",
                "INSERT INTO SUBCRITERIOEVALUACION (IDSUBCRITERIO, IDCRITERIO, DESCRIPCION) VALUES (7104, 7104, 'Idiomas')");
        Aplicacion.enLaAplicacion(() -> {
            new EliminaBecaBO().ejecuta(new BecaVO(7104L));
            return null;
        });
        assertEquals(0, cuenta("SELECT (SELECT COUNT(*) FROM BECA WHERE ID_MODELOSOLICITUD = 7104)"
                + " + (SELECT COUNT(*) FROM SUBTIPOBECA WHERE ID_MODELOSOLICITUD = 7104)"
                + " + (SELECT COUNT(*) FROM DESTINOBECA WHERE ID_SUBTIPO = " + subtipo + ")"
                + " + (SELECT COUNT(*) FROM CRITERIOEVALUACION WHERE IDCRITERIO = 7104)"
                + " + (SELECT COUNT(*) FROM SUBCRITERIOEVALUACION WHERE IDSUBCRITERIO = 7104) FROM DUAL"));
    }

    @Test
    void laPlantillaDeUnAnexoGuardaSuFichero() throws Exception {
        byte[] fichero = new byte[25000];
        new Random(7).nextBytes(fichero);
        Aplicacion.enLaAplicacion(() -> {
            new AnyadeDescripcionAnexoPlantillasBO().ejecuta(new DescripcionAnexoPlantillasVO(
                    new DESCRIPCIONANEXOPLANTILLASID(new DESCRIPCIONANEXO(7002), 7101L), "Modelo de presupuesto", fichero));
            return null;
        });
        assertEquals("Modelo de presupuesto", valor("SELECT DESCRIPCION_PLANTILLA FROM DESCRIPCIONANEXOPLANTILLAS"
                + " WHERE ID_DESCRIPCION = 7002 AND ID_PLANTILLA = 7101"));
        assertArrayEquals(fichero, (byte[]) valor("SELECT CAST(ARCHIVO_PLANTILLA AS VARBINARY(100000)) FROM DESCRIPCIONANEXOPLANTILLAS"
                + " WHERE ID_DESCRIPCION = 7002 AND ID_PLANTILLA = 7101"));
    }

    @Test
    void existenAnexosMetadatosYSolicitudesCuandoHayFilasQueLosUsan() throws Exception {
        SeleccionaAnexosBO anexos = new SeleccionaAnexosBO();
        SeleccionaMetadatosBO metadatos = new SeleccionaMetadatosBO();
        es.elvoro.ayudasDGCC.gesticon.jdbc.dao.AyudaDAO ayudas = new es.elvoro.ayudasDGCC.gesticon.jdbc.dao.AyudaDAO();
        es.elvoro.ayudasDGCC.gesticon.jdbc.dao.BecaDAO becas = new es.elvoro.ayudasDGCC.gesticon.jdbc.dao.BecaDAO();
        sql("INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, ID_TIPOMODELO) VALUES (7105, 1), (7106, 2)",
                "INSERT INTO AYUDA (ID_MODELOSOLICITUD, ID_TIPO) VALUES (7105, 7001)",
                "INSERT INTO BECA (ID_MODELOSOLICITUD, ID_TIPO) VALUES (7106, 7001)",
                "INSERT INTO SUBTIPOBECA (ID_SUBTIPO, ID_MODELOSOLICITUD, ID_TIPO) VALUES (7106, 7106, 7001)",
                "INSERT INTO REQUIEREANEXO (ID_REQUIEREANEXO, ID_DESCRIPCION) VALUES (7106, 7001)",
                "INSERT INTO REQUIEREDATO (ID_DATO, ID_DESCRIPCION) VALUES (7106, 7001)");
        boolean[] antes = Aplicacion.enLaAplicacion(() -> new boolean[] {
                anexos.existenAnexos(new RequiereAnexoVO(7106L)), metadatos.existenMetadatos(new RequiereDatoVO(7106L)),
                ayudas.existenSolicitudes(7105), becas.existenSolicitudes(7106) });
        sql("INSERT INTO ANEXOS (ID_REQUIEREANEXO, ID_SOLICITA) VALUES (7106, 7106)",
                "INSERT INTO METADATOS (ID_DATO, ID_SOLICITA) VALUES (7106, 7106)",
                "INSERT INTO SOLICITAAYUDA (ID_SOLICITA, ID_MODELOSOLICITUD) VALUES (7105, 7105)",
                "INSERT INTO SOLICITABECA (ID_SOLICITA, ID_SUBTIPO) VALUES (7106, 7106)");
        boolean[] despues = Aplicacion.enLaAplicacion(() -> new boolean[] {
                anexos.existenAnexos(new RequiereAnexoVO(7106L)), metadatos.existenMetadatos(new RequiereDatoVO(7106L)),
                ayudas.existenSolicitudes(7105), becas.existenSolicitudes(7106) });
        assertArrayEquals(new boolean[] { false, false, false, false }, antes);
        assertArrayEquals(new boolean[] { true, true, true, true }, despues);
        // the entities ask the same of the models
        assertEquals("true true true true", Convocatoria.enUnaSesion(s -> {
            MODELOSOLICITUD ayuda = (MODELOSOLICITUD) s.load(MODELOSOLICITUD.class, 7105L);
            MODELOSOLICITUD beca = (MODELOSOLICITUD) s.load(MODELOSOLICITUD.class, 7106L);
            return ayuda.existenSolicitudes() + " " + ayuda.tieneSolicitantes(s) + " " + beca.existenSolicitudes() + " "
                    + beca.tieneSolicitantes(s);
        }));
    }

    private static String fila(String consulta) throws Exception {
        return (String) valor(consulta);
    }
}
