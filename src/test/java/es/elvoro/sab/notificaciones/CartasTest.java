/*
 * Tests the DAOs for letters, packages, reports and library communications against rows that
 * cartas-datos.sql loads once for the whole class, not once per test. Each database step runs
 * through app, inside Aplicacion.enLaAplicacion. Most tests first call generar, which runs a
 * letter's results procedure and returns a result id. Per-letter variables such as ID_CARTAALMACEN
 * and NOMBRE are then read by that id and a 1-based letter index. The tests use them to store
 * PDFs, build packages and mark letters sent, checking the DAOs' reads after each step.
 */
package es.elvoro.sab.notificaciones;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.sab.notificaciones.generador.dao.AlmacenCartasDAO;
import es.elvoro.sab.notificaciones.generador.dao.AlmacenComunicaBiblioDAO;
import es.elvoro.sab.notificaciones.generador.dao.EtiquetasCartasDAO;
import es.elvoro.sab.notificaciones.generador.dao.ListaResultadosDAO;
import es.elvoro.sab.notificaciones.generador.dao.ListadoCorreosCartasDAO;
import es.elvoro.sab.notificaciones.generador.dao.PaqueteCartasDAO;
import es.elvoro.sab.notificaciones.generador.dao.ProcedimientosNTCentrosDAO;
import es.elvoro.sab.notificaciones.generador.dao.SemaforoCartasDAO;
import es.elvoro.sab.notificaciones.generador.dao.SolicitantesCartasDAO;
import es.elvoro.sab.notificaciones.generador.informes.GeneradorInformes;
import es.elvoro.sab.notificaciones.hibernate.dao.CartasDAO;
import es.elvoro.sab.notificaciones.hibernate.dao.FirmaDigitalizadaDAO;
import es.elvoro.sab.notificaciones.hibernate.dao.ImagenesCartasDAO;
import es.elvoro.sab.notificaciones.hibernate.dao.InformesDAO;
import es.elvoro.sab.notificaciones.jaxb.pdf.ParserXMLPDF;
import es.elvoro.sab.notificaciones.vo.BusquedaCartasVO;
import es.elvoro.sab.notificaciones.vo.DatosCartaVO;
import es.elvoro.sab.notificaciones.vo.FuncionCartaVO;
import es.elvoro.sab.notificaciones.vo.GenerarCartasVO;
import es.elvoro.sab.notificaciones.vo.InfoCartaGeneradaVO;
import es.elvoro.sab.notificaciones.vo.InfoNotificacionGeneradaVO;
import es.elvoro.sab.notificaciones.vo.InformeCorreosCartaVO;
import es.elvoro.sab.notificaciones.vo.InformeVO;
import es.elvoro.sab.notificaciones.vo.ListaCorreosCartasVO;
import es.elvoro.sab.notificaciones.vo.PaqueteEnvioVO;
import es.elvoro.sab.notificaciones.vo.SolicitanteCartasVO;
import es.map.sn.correspondencia.InfoNotificacion;
import host.Aplicacion;

/**
 * Letters and notifications on data of cartas-datos.sql: centre 8010, applications 8060 (Ana García López)
 * and 8061 (Editorial Sur) admitted in file 8040, letter 8080 (one per application), 8081 (one per file),
 * library communication 8082.
 */
class CartasTest {

    /**
     * Ids from cartas-datos.sql: centre 8010, the per-application letter 8080, the per-file letter
     * 8081 and the library communication 8082.
     */
    static final long CENTRO = 8010, CARTA = 8080, CARTA_EXPEDIENTE = 8081, COMUNICACION = 8082;

    @BeforeAll
    static void datos() throws Exception {
        // RUNSCRIPT is an H2 command that executes the SQL script found on the classpath. It runs
        // inside the application like every other database step here.
        app(() -> {
            try (Connection c = Conexiones.conectar()) {
                c.createStatement().execute("RUNSCRIPT FROM 'classpath:cartas-datos.sql'");
            }
            // Callable must return a value, so blocks with nothing to return give null.
            return null;
        });
    }

    @Test
    void cartasDeUnCentroYSusDatos() throws Exception {
        app(() -> {
            AlmacenCartasDAO almacen = new AlmacenCartasDAO();
            // The centre's letters all belong to 2024, so the year list holds that single value.
            assertEquals(List.of(2024L), almacen.cargarAnyos(1, CENTRO, 0));
            // nombres relies on List.toString, so the expected text also fixes the order:
            // admission letter first, then the file letter.
            assertEquals("[Carta de admisión, Carta del expediente]", nombres(almacen.cargarCartas(1, 2024, CENTRO)));
            CartasDAO cartas = new CartasDAO();
            assertEquals("[Carta de admisión, Carta del expediente]", nombres(cartas.getCartasByCentroDirectivo(CENTRO)));
            // This letter object is reused below as the letter whose applicants are looked up by
            // reference.
            DatosCartaVO carta = cartas.getCartaById(CARTA);
            assertEquals(1, carta.getIdTipoModelo());
            assertEquals("Ayudas a la edicion", carta.getDetallesCarta().getDenominacionSubvencion().toString());
            assertEquals("Admitida", carta.getDetallesCarta().getEstado().toString());
            // The per-file letter's function names the PL procedure RESULTADOS_SOLICITUDES, is
            // flagged as per file and belongs to subvención 8030.
            FuncionCartaVO funcion = cartas.getFuncionCarta(CARTA_EXPEDIENTE);
            assertEquals("RESULTADOS_SOLICITUDES", funcion.getNombrePL().toString());
            assertTrue(funcion.isExpediente());
            assertEquals(8030, funcion.getIdSubvencion());
            assertEquals("etiquetas", cartas.getEtiqueta(CARTA).getNombreInforme());
            assertEquals("Listado de correos", cartas.getListaCorreos(CARTA).get(0).getNombre());
            assertEquals("Les enviamos la comunicacion adjunta.",
                    cartas.getDatosComunicacionById(COMUNICACION).getDetallesComunicacion().getCuerpoEmail());
            assertEquals("Escudo", new ImagenesCartasDAO().getImageDescById(8090));
            // The digitised signature stored for 8070 is 4 bytes long.
            assertEquals(4, new FirmaDigitalizadaDAO().findFirmaById(8070).getFirmaDigitalizada().length);
            // the applicants a letter can be made for, by reference or by file number
            try (Connection c = Conexiones.conectar()) {
                SolicitantesCartasDAO solicitantes = new SolicitantesCartasDAO();
                // For the per-application letter, the third argument is matched as a reference:
                // "17" yields Ana García López with generation id 8060. trim() drops any padding
                // around the stored name.
                List<SolicitanteCartasVO> porReferencia = solicitantes.getSolicitantesByCarta(c, carta, "17");
                assertEquals("Ana García López", porReferencia.get(0).getNombre().toString().trim());
                assertEquals(8060L, porReferencia.get(0).getIdGeneracion());
                // For the per-file letter, the file number "2024001" yields both applicants of
                // file 8040. The documents are sorted so the check does not depend on row order.
                List<SolicitanteCartasVO> porExpediente = solicitantes.getSolicitantesByCarta(c,
                        cartas.getCartaById(CARTA_EXPEDIENTE), "2024001");
                assertEquals("[12345678Z, B12345678]", porExpediente.stream().map(v -> v.getDocumento().toString())
                        .sorted().collect(Collectors.toList()).toString());
            }
            return null;
        });
    }

    @Test
    void elProcedimientoDejaLasVariablesDeCadaCarta() throws Exception {
        app(() -> {
            try (Connection c = Conexiones.conectar()) {
                ListaResultadosDAO resultados = new ListaResultadosDAO();
                // the letter is locked while it is generated
                SemaforoCartasDAO semaforo = new SemaforoCartasDAO();
                // Inserting the semaphore row locks the letter, which get then reports as true
                // until delete at 363.
                semaforo.insert(c, CARTA_EXPEDIENTE);
                assertTrue(semaforo.get(c, CARTA_EXPEDIENTE));
                // a letter per file: the two applications of file 8040 make one letter; 8062, with no file, none
                c.createStatement().executeUpdate("UPDATE SOLICITA SET IDESTADO = 8100 WHERE ID_SOLICITA = 8062");
                long porExpediente;
                try {
                    porExpediente = generar(CARTA_EXPEDIENTE, null);
                } finally {
                    c.createStatement().executeUpdate("UPDATE SOLICITA SET IDESTADO = 8101 WHERE ID_SOLICITA = 8062");
                }
                // The two applications of file 8040 produce one letter, so the result counts 1.
                assertEquals(1, resultados.selectNumCartas(c, porExpediente));
                assertEquals(0, filas(c, "ALMACENCARTAS WHERE ID_SOLICITA = 8062"));
                assertEquals("Ana García López", resultados.selectContenidoVar(c, porExpediente, "NOMBRE", 1));
                assertEquals("2024001", resultados.selectContenidoVar(c, porExpediente, "NUMEXPEDIENTE", 1));
                // SOLICITUDES holds one value per application of the file. ordenados sorts them so
                // the check ignores the procedure's order.
                assertEquals(List.of("17", "18"), ordenados(resultados.selectContenidoVarLista(c, porExpediente, "SOLICITUDES", 1)));
                String almacen = resultados.selectContenidoVar(c, porExpediente, "ID_CARTAALMACEN", 1);
                // The letter's ID_CARTAALMACEN links to two rows in SOLICITUDESEXPEDIENTESCARTAS,
                // one per application, 17 and 18.
                assertEquals(2, filas(c, "SOLICITUDESEXPEDIENTESCARTAS WHERE ID_CARTAALMACEN = " + almacen));
                assertTrue(resultados.getSolicitantesExpediente(c).containsKey(8040L));
                semaforo.delete(c, CARTA_EXPEDIENTE);
                assertFalse(semaforo.get(c, CARTA_EXPEDIENTE));
                // a letter per application, for one application only
                long una = generar(CARTA, 8061L);
                assertEquals(1, resultados.selectNumCartas(c, una));
                assertEquals("Editorial Sur", resultados.selectContenidoVar(c, una, "NOMBRE", 1));
            }
            return null;
        });
    }

    /** The template with each applicant's variables, a PDF per applicant, joined; the marks' rules. */
    @Test
    void laPlantillaSeHacePdfConLasVariablesDeCadaSolicitante() throws Exception {
        // A null generation id generates the letter for every eligible applicant. Two letters
        // result, and their result id is given to ParserXMLPDF.
        long resultado = app(() -> generar(CARTA, null));
        // The test writes the template to carta.xml, and after pasarXMLaPDF it reads carta1.pdf,
        // carta2.pdf and cartas.pdf from the working directory. The finally block deletes all four
        // files even when an assertion fails.
        File xml = new File("carta.xml");
        List<File> salidas = List.of(xml, new File("carta1.pdf"), new File("carta2.pdf"), new File("cartas.pdf"));
        try {
            app(() -> {
                Files.write(xml.toPath(), new CartasDAO().getPlantillaXMLCarta(CARTA).readAllBytes());
                new ParserXMLPDF(resultado).pasarXMLaPDF();
                return null;
            });
            PdfReader pdf = new PdfReader("cartas.pdf");
            // Each applicant's letter takes two pages (page 2 continues ref. 17, page 3 starts
            // Editorial Sur), so the joined file has 4.
            assertEquals(4, pdf.getNumberOfPages());
            PdfTextExtractor texto = new PdfTextExtractor(pdf);
            String primera = texto.getTextFromPage(1);
            assertTrue(primera.contains("Estimado/a Ana García López:"), primera);
            assertTrue(primera.contains("N/REF: 17"), primera);
            assertTrue(primera.contains("12345678Z"), primera);
            // The SOLICITUDES list is written one reference per line after the label.
            assertTrue(primera.contains("admitidas las solicitudes: \n17\n"), primera);
            // A variable the result does not hold stays in the text as its ##...## mark.
            assertTrue(primera.contains("Dato sin valor: ##NO_EXISTE##"), primera);
            assertTrue(primera.contains("Primera hoja") && primera.contains("Página 1 de"), primera);
            assertTrue(texto.getTextFromPage(2).contains("Hoja siguiente de la ref. 17"), texto.getTextFromPage(2));
            assertTrue(texto.getTextFromPage(3).contains("Estimado/a Editorial Sur:"));
            // each letter is kept in its row of ALMACENCARTAS; a package of both gives them joined
            app(() -> {
                AlmacenCartasDAO almacen = new AlmacenCartasDAO();
                try (Connection c = Conexiones.conectar()) {
                    // For i = 1 and 2, the applicant's ID_CARTAALMACEN is read. That applicant's
                    // own PDF is stored under it and must read back byte for byte.
                    String[] ids = new String[2];
                    for (int i = 1; i <= 2; i++) {
                        ids[i - 1] = new ListaResultadosDAO().selectContenidoVar(c, resultado, "ID_CARTAALMACEN", i);
                        byte[] carta = Files.readAllBytes(new File("carta" + i + ".pdf").toPath());
                        almacen.guardarCartaGenerada(c, ids[i - 1], carta, CARTA);
                        assertArrayEquals(carta, almacen.getFicheroCartas(CARTA, Long.parseLong(ids[i - 1])));
                    }
                    // A telematic package counting 2 letters. marcarCartaEnviada takes both store
                    // ids as one comma-separated string.
                    long paquete = new PaqueteCartasDAO().insertTelematico(c, 2);
                    almacen.marcarCartaEnviada(c, CARTA, ids[0] + ", " + ids[1], paquete);
                    // The package file is both 2-page letters joined: 4 pages.
                    assertEquals(4, new PdfReader(almacen.getFichCartasPaquete(c, paquete)).getNumberOfPages());
                }
                return null;
            });
        } finally {
            salidas.forEach(File::delete);
        }
    }

    @Test
    void buscaLasCartasGeneradas() throws Exception {
        // Generates the admission letter for 8060 only, so the search below has a letter to find.
        app(() -> generar(CARTA, 8060L));
        List<InfoCartaGeneradaVO> encontradas = app(() -> {
            BusquedaCartasVO busqueda = new BusquedaCartasVO();
            busqueda.setAnyo(2024L);
            // The criteria are fragments in other case and without accents: "garcia lopez",
            // "ADMISION", and "345678" from 12345678Z. Each match must still be Ana García López's
            // admission letter.
            busqueda.setNombreSolicitante("garcia lopez");
            busqueda.setNombreCarta("ADMISION");
            busqueda.setDocumento("345678");
            busqueda.setTipoModelo("ayuda");
            busqueda.setEstado(-1);
            return new AlmacenCartasDAO().buscarCartas(busqueda, CENTRO, null);
        });
        assertFalse(encontradas.isEmpty());
        // Every match, however many there are, must carry the same applicant, letter, yearly id 17
        // and state.
        for (InfoCartaGeneradaVO carta : encontradas) {
            assertEquals("Ana García López", carta.getNombreSolicitante().toString());
            assertEquals("Carta de admisión", carta.getNombreCarta());
            assertEquals(17L, carta.getIdAnual());
            assertEquals("Admitida", carta.getEstado());
        }
    }

    /** Labels and mail list of the pending letters, the package that holds them, the letters marked sent. */
    @Test
    void unPaqueteDeEnvioConSusEtiquetasYSuListado() throws Exception {
        app(() -> {
            // Generates the per-file letter so there are letters pending dispatch.
            generar(CARTA_EXPEDIENTE, null);
            ServletContext contexto = Aplicacion.arrancar().getServletContext();
            GeneradorInformes informes = new GeneradorInformes();
            AlmacenCartasDAO almacen = new AlmacenCartasDAO();
            try (Connection c = Conexiones.conectar()) {
                // The pending count is taken before packaging. It becomes the package's letter
                // count, and every later count is compared with it rather than with a fixed
                // number.
                int pendientes = almacen.buscarCartasPendEnvio(CARTA_EXPEDIENTE).size();
                byte[] etiquetas = informes.generarEtiquetas(contexto, c,
                        new CartasDAO().getEtiqueta(CARTA_EXPEDIENTE), CARTA_EXPEDIENTE, "Remite: Centro del Libro");
                // The labels put the sender line passed in first, then the addressee's name,
                // street and postcode with town, one per line.
                assertTrue(texto(etiquetas).contains("Remite: Centro del Libro\nAna García López\nCalle Mayor 1\n28001 Madrid"));
                long idEtiquetas = new EtiquetasCartasDAO().insert(c, etiquetas);
                ArrayList<ListaCorreosCartasVO> listas = new ArrayList<ListaCorreosCartasVO>();
                // One mail list is made and stored for each mail-list report of the letter. The
                // ids collected in listas tie them to the package.
                for (InformeCorreosCartaVO informe : new CartasDAO().getListaCorreos(CARTA_EXPEDIENTE)) {
                    byte[] listado = informes.generarListaCorreos(contexto, c, informe, CARTA_EXPEDIENTE, "Envio ordinario");
                    ListaCorreosCartasVO lista = new ListaCorreosCartasVO();
                    lista.setIdListaCorreosCartas(new ListadoCorreosCartasDAO().insert(c, informe.getIdInformeCorreo(), listado));
                    listas.add(lista);
                }
                // A package holding the labels, the mail lists and the pending count.
                // marcarEnviadas then moves all pending letters of the letter into it.
                long paquete = new PaqueteCartasDAO().insert(c, idEtiquetas, listas, pendientes);
                almacen.marcarEnviadas(c, CARTA_EXPEDIENTE, paquete);

                assertTrue(almacen.buscarCartasPendEnvio(CARTA_EXPEDIENTE).isEmpty());
                assertEquals(pendientes, almacen.getCartasPaquete(c, CARTA_EXPEDIENTE, paquete).size());
                PaqueteEnvioVO enviado = new PaqueteCartasDAO().findByCarta(c, CARTA_EXPEDIENTE).get(0);
                assertEquals(paquete, enviado.getIdPaquete());
                assertEquals(pendientes, enviado.getNumCartasPaquete());
                // The package was made with insert rather than insertTelematico, and it reads back
                // as not telematic.
                assertFalse(enviado.getTelematico());
                assertArrayEquals(etiquetas, new EtiquetasCartasDAO().getFichEtiqPaquete(c, paquete));
                ListaCorreosCartasVO lista = new ListadoCorreosCartasDAO().findByPaquete(c, paquete).get(0);
                assertEquals("Listado de correos", lista.getNombreInforme());
                String listado = texto(new ListadoCorreosCartasDAO().getFichListadoCorreos(c, lista.getIdListaCorreosCartas()));
                assertTrue(listado.contains("Envio ordinario") && listado.contains("1 Ana García López Calle Mayor 1"), listado);
                // the letter's own mail list is kept (made the first time, replaced after)
                almacen.updateFichListaCorreo(CARTA_EXPEDIENTE, 1, etiquetas);
                almacen.updateFichListaCorreo(CARTA_EXPEDIENTE, 1, pdf("otra"));
                assertEquals(1, filas(c, "LISTACORREOSCARTAS WHERE IDCARTA = " + CARTA_EXPEDIENTE));
                assertEquals("otra", texto(new ListadoCorreosCartasDAO().getFichListadoCorreos(c,
                        valor(c, "SELECT ID_LISTA_CORREOS_CARTAS FROM LISTACORREOSCARTAS WHERE IDCARTA = " + CARTA_EXPEDIENTE))).trim());
            }
            return null;
        });
    }

    @Test
    void unInformeDeLaCartaYLasEtiquetasDeLasCartasElegidas() throws Exception {
        app(() -> {
            long resultado = generar(CARTA, 8060L);
            ServletContext contexto = Aplicacion.arrancar().getServletContext();
            try (Connection c = Conexiones.conectar()) {
                InformesDAO dao = new InformesDAO();
                InformeVO informe = dao.getInformeById(1, 1);
                // setValoresParams fills the report's parameters from letter 1 of the result. The
                // first parameter gets generation id 8060.
                dao.setValoresParams(c, informe, resultado, 1);
                assertEquals("8060", informe.getParametros().get(0).getValorParam());
                String solicitud = texto(new GeneradorInformes().generarInforme(contexto, c, informe));
                assertTrue(solicitud.contains("Solicitud 17/2024\nAyudas a la edicion\nEstado: Admitida"), solicitud);

                // The store id of the single generated letter selects which letter the single
                // label and mail list are made for.
                String almacen = new ListaResultadosDAO().selectContenidoVar(c, resultado, "ID_CARTAALMACEN", 1);
                String etiqueta = texto(new GeneradorInformes().generarEtiquetaUnica(contexto, c,
                        new CartasDAO().getEtiqueta(CARTA), CARTA, almacen, "Remite"));
                // A single label: the sender text passed in, then the addressee's three lines.
                assertEquals("Remite\nAna García López\nCalle Mayor 1\n28001 Madrid", etiqueta.trim());
                String listado = texto(new GeneradorInformes().generarListaCorreosUnica(contexto, c,
                        new CartasDAO().getListaCorreos(CARTA).get(0), CARTA, almacen, "Envio"));
                // The single mail list holds only the chosen letter's applicant, numbered 1, and
                // not the other applicant of the data.
                assertTrue(listado.contains("1 Ana García López") && !listado.contains("Editorial Sur"), listado);
            }
            return null;
        });
    }

    /** The communication to a library: generated, kept, sent by mail (the stand-in mail server gets it). */
    @Test
    void unaComunicacionSeEnviaPorCorreoALaBiblioteca() throws Exception {
        // A one-paragraph PDF built by pdf, stored as the communication's file.
        byte[] pdf = pdf("Comunicacion de novedades");
        // The communication id is returned from app so the mail check outside can look for its
        // attachment name.
        String id = app(() -> {
            long resultado = generar(COMUNICACION, 8095L);
            AlmacenComunicaBiblioDAO dao = new AlmacenComunicaBiblioDAO();
            try (Connection c = Conexiones.conectar()) {
                String comunicacion = new ListaResultadosDAO().selectContenidoVar(c, resultado, "ID_COMUNICA_BIBLIO", 1);
                dao.guardarComunicacionBiblioGenerada(c, comunicacion, pdf, COMUNICACION);
                // With true, the search includes the generated communication before sending and
                // excludes it after the email at 524, which returns "OK".
                assertTrue(comunicaciones(dao.buscarComunicacionesBiblioGeneradas(COMUNICACION, true)).contains(Long.valueOf(comunicacion)));
                assertEquals("OK", dao.enviarComunicacionEmail(c, "centro@example.org", comunicacion));
                assertFalse(comunicaciones(dao.buscarComunicacionesBiblioGeneradas(COMUNICACION, true)).contains(Long.valueOf(comunicacion)));
                // Sending leaves the stored file unchanged.
                assertArrayEquals(pdf, dao.getFicheroComunicacion(c, Long.parseLong(comunicacion)));
                return comunicacion;
            }
        });
        // Reads the application's /stubs/correo page as ISO-8859-1. The mail goes to the address
        // from the data, comes from the address passed to enviarComunicacionEmail, and carries the
        // PDF as comunicacion<id>.pdf.
        String correo = new String(new URL(Aplicacion.HTTPS + "/stubs/correo").openStream().readAllBytes(), "ISO-8859-1");
        assertTrue(correo.contains("To: central@example.org") && correo.contains("From: centro@example.org")
                && correo.contains("Subject: Novedades del Centro del Libro")
                && correo.contains("filename=comunicacion" + id + ".pdf"), correo);
    }

    /** An electronic notice: the SN procedure of the letter's category, its NCC, its telematic package, the search. */
    @Test
    void unaNotificacionTelematicaSeEncuentraPorSuNcc() throws Exception {
        app(() -> {
            ProcedimientosNTCentrosDAO procedimientos = new ProcedimientosNTCentrosDAO();
            AlmacenCartasDAO almacen = new AlmacenCartasDAO();
            try (Connection c = Conexiones.conectar()) {
                Long categoria = procedimientos.getCategoriaByCarta(c, CARTA);
                // CENTRO is cast to int for this call. Centre 8010 with the letter's category
                // gives procedure code SN-8010-1.
                assertEquals("SN-8010-1", procedimientos.getCodProcedimientoByCentroTipo(c, (int) CENTRO, categoria));
                String idAlmacen = new ListaResultadosDAO().selectContenidoVar(c, generar(CARTA, 8061L), "ID_CARTAALMACEN", 1);
                // The letter generated for 8061 gets NCC 90001 and is sent in a one-letter
                // telematic package.
                almacen.updateNccCartaAlmacen(c, idAlmacen, "90001");
                almacen.marcarCartaEnviada(c, CARTA, idAlmacen, new PaqueteCartasDAO().insertTelematico(c, 1));

                BusquedaCartasVO busqueda = new BusquedaCartasVO();
                busqueda.setEstado(1);
                busqueda.setTelematica(1);
                // With state 1 and telematica 1, the search matched against the notice list
                // holding NCC 90001 finds exactly that letter, flagged telematic.
                List<InfoCartaGeneradaVO> telematicas = almacen.buscarCartas(busqueda, CENTRO, List.of(new InfoNotificacion("90001")));
                assertEquals(1, telematicas.size());
                assertEquals(Long.valueOf(idAlmacen), telematicas.get(0).getIdCartaAlmacen());
                assertTrue(telematicas.get(0).isTelematica());
                // With telematica 2, the same search no longer includes the letter.
                busqueda.setTelematica(2);
                assertFalse(ids(almacen.buscarCartas(busqueda, CENTRO, null)).contains(Long.valueOf(idAlmacen)));
                assertEquals("90001", almacen.buscarNotifTelematicas(c, CARTA).get(0).getNcc());
            }
            return null;
        });
    }

    /** Marking sent: only pending letters change; one already sent keeps its package; chosen ones only. */
    @Test
    void soloSeMarcanLasCartasPendientes() throws Exception {
        app(() -> {
            AlmacenCartasDAO almacen = new AlmacenCartasDAO();
            ListaResultadosDAO resultados = new ListaResultadosDAO();
            try (Connection c = Conexiones.conectar()) {
                String a = resultados.selectContenidoVar(c, generar(CARTA, 8060L), "ID_CARTAALMACEN", 1);
                String b = resultados.selectContenidoVar(c, generar(CARTA, 8061L), "ID_CARTAALMACEN", 1);
                PaqueteCartasDAO paquetes = new PaqueteCartasDAO();
                long primero = paquetes.insertTelematico(c, 1), segundo = paquetes.insertTelematico(c, 1);
                // Only letter a goes into the first package. b stays pending until marcarEnviadas.
                almacen.marcarCartaEnviada(c, CARTA, a, primero);
                assertTrue(almacen.cartasEnviadas(c, a));
                assertFalse(almacen.cartasEnviadas(c, b));
                // marcarEnviadas moves only pending letters into the second package. b goes there,
                // while a keeps the first package, which lists a alone at 580.
                almacen.marcarEnviadas(c, CARTA, segundo);
                assertTrue(almacen.cartasEnviadas(c, b));
                assertEquals(List.of(Long.valueOf(a)), ids(almacen.getCartasPaquete(c, CARTA, primero)));
                assertTrue(ids(almacen.getCartasPaquete(c, CARTA, segundo)).contains(Long.valueOf(b)));
                assertTrue(almacen.buscarCartasPendEnvio(CARTA).isEmpty());
            }
            return null;
        });
    }

    /** Runs the letter's results procedure (CartasDAO.getFuncionCarta, ListaResultadosDAO) for all or one. */
    static long generar(long carta, Long idGeneracion) throws Exception {
        // The letter's function names the procedure to run. A null idGeneracion generates for all
        // applicants, while an id limits generation to one, as with 8061 above. The returned
        // result id keys the variables read through ListaResultadosDAO.
        FuncionCartaVO funcion = new CartasDAO().getFuncionCarta(carta);
        GenerarCartasVO generacion = new GenerarCartasVO();
        generacion.setIdGeneracion(idGeneracion);
        try (Connection c = Conexiones.conectar()) {
            return new ListaResultadosDAO().generaListaResultados(c, funcion, generacion);
        }
    }

    static <T> T app(Callable<T> codigo) throws Exception {
        // Runs the block inside Aplicacion.enLaAplicacion and passes its result or exception
        // through.
        return Aplicacion.enLaAplicacion(codigo);
    }

    static String nombres(List<DatosCartaVO> cartas) {
        // Joins the letters' names through List.toString, so the result reads like "[a, b]" in
        // list order.
        return cartas.stream().map(c -> c.getNombre().toString()).collect(Collectors.toList()).toString();
    }

    static List<Long> ids(List<InfoCartaGeneradaVO> cartas) {
        return cartas.stream().map(c -> c.getIdCartaAlmacen()).collect(Collectors.toList());
    }

    static List<Long> comunicaciones(List<InfoNotificacionGeneradaVO> comunicaciones) {
        // Communications are identified by getIdCartaAlmacen, the same getter the letters use.
        return comunicaciones.stream().map(c -> c.getIdCartaAlmacen()).collect(Collectors.toList());
    }

    static List<String> ordenados(List<String> valores) {
        // Copies to an array and sorts it, leaving the list passed in untouched. List.of gives an
        // unmodifiable list and throws on a null element.
        String[] v = valores.toArray(new String[0]);
        Arrays.sort(v);
        return List.of(v);
    }

    static int filas(Connection c, String tablaYCondicion) throws Exception {
        // The argument is a table name plus an optional WHERE clause, such as "ALMACENCARTAS WHERE
        // ID_SOLICITA = 8062". COUNT(*) always returns one row, which next() must reach before
        // getInt.
        java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM " + tablaYCondicion);
        rs.next();
        return rs.getInt(1);
    }

    static long valor(Connection c, String consulta) throws Exception {
        // Returns the first column of the first row as a long. It serves queries that pick one id.
        java.sql.ResultSet rs = c.createStatement().executeQuery(consulta);
        rs.next();
        return rs.getLong(1);
    }

    static String texto(byte[] pdf) throws Exception {
        PdfReader lector = new PdfReader(pdf);
        StringBuilder texto = new StringBuilder();
        // Pages are numbered from 1. Their text is appended with no separator between pages.
        for (int i = 1; i <= lector.getNumberOfPages(); i++) {
            texto.append(new PdfTextExtractor(lector).getTextFromPage(i));
        }
        return texto.toString();
    }

    static byte[] pdf(String texto) throws Exception {
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        Document documento = new Document();
        PdfWriter.getInstance(documento, salida);
        documento.open();
        documento.add(new Paragraph(texto));
        // close() finishes writing the PDF into the stream, so the bytes are read only after it.
        documento.close();
        return salida.toByteArray();
    }
}
