/*
 * Exercises the back office's calls on the applications that AsientosDePrueba consolidates once
 * before all tests, each found by its key in ids. Every test body runs through en, which hands the
 * lambda to Aplicacion.enLaAplicacion; lambdas with nothing to give back end with return null. The
 * tests share those stored rows, and several change them (states, scores, metadata, journal data).
 * Small helpers turn result arrays into lists of centre codes or ids, so whole results compare in
 * one assertEquals.
 */
package es.elvoro.ayudasDGCC;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.xml.rpc.ServiceException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.elvoro.ayudasDGCC.DAO.DescripcionAnexoPlantillasDAO;
import es.elvoro.ayudasDGCC.DAO.DestinoDAO;
import es.elvoro.ayudasDGCC.DAO.RepresentanteDAO;
import es.elvoro.ayudasDGCC.DAO.RepresentantesEntidadDAO;
import es.elvoro.ayudasDGCC.POJO.Representante;
import es.elvoro.ayudasDGCC.jms.AsientosDePrueba;
import es.elvoro.ayudasDGCC.jms.EliminarSolicitudNominativa;
import es.elvoro.registro.electronico.impl.MCURegistroElectonico;
import es.elvoro.sabi.fases.Fasesmodelo;
import host.Aplicacion;

/**
 * D: the back office's calls (their UI is not in the tree), each run on the applications the consolidation
 * wrote (AsientosDePrueba) and on the data of ayudas-prueba.sql.
 */
class GestionTest {

    /**
     * Maps each example's key (ayuda, beca, edicion, traduccion, revista) to the id it got when
     * consolidated; it is static so the once-only setup can fill it for every test.
     */
    private static Map<String, Integer> ids;

    @BeforeAll
    static void consolidar() throws Exception {
        ids = AsientosDePrueba.consolidarEjemplos();
    }

    @Test
    void unFuncionarioEntraPorActiveDirectoryOSinElConSusCentros() throws Exception {
        en(() -> {
            // The third argument picks the centres offered: false gives the user's own centre,
            // true the committee's, as the following assertions show.
            Funcionario f = new Funcionario("jgarcia", "Clave.2024", false);
            assertEquals(List.of("SGLIBRO"), centros(f.getCentrosDirectivos()));
            assertEquals(List.of("Julia García Pérez", "jgarcia@cultura.example", "Datasourcesabgestion"),
                    List.of(f.getNombreCompleto(), f.getEMail(), f.getDataSourceConexion()));
            assertEquals(List.of("COMISION"), centros(new Funcionario("jgarcia", "Clave.2024", true).getCentrosDirectivos()));
            Funcionario lector = new Funcionario("lectura1", "Solo.Ver1", false);
            // A user without edit rights also gets the read-only data source.
            assertEquals(List.of(false, "Datasourcesabgestionlectura"), List.of(lector.isPermisoEditar(), lector.getDataSourceConexion()));
            // A wrong password, and a user who may not take the committee role, are both refused
            // with ServiceException.
            assertThrows(ServiceException.class, () -> new Funcionario("jgarcia", "otra", false));
            assertThrows(ServiceException.class, () -> new Funcionario("pmartin", "Secreto.99", true));

            // Active_Directory=false: no check, every centre that is not an evaluator
            Properties ajustes = (Properties) campo(GestorPropiedadesDeModulo.getInstance(), "propiedades");
            ajustes.setProperty("Active_Directory", "false");
            // The finally turns the check back on even if the assertion fails, since the settings
            // object is shared with the other tests.
            try {
                // With the check off, any name and password is accepted.
                assertEquals(List.of("SGCOOP", "SGLIBRO"), centros(new Funcionario("cualquiera", "x", false).getCentrosDirectivos()));
            } finally {
                ajustes.setProperty("Active_Directory", "true");
            }
            return null;
        });
    }

    @Test
    void laOficinaBuscaLasSolicitudesDeSuSeleccion() throws Exception {
        en(() -> {
            Funcionario f = new Funcionario("jgarcia", "Clave.2024", false);
            // The selector reports the logged-in user's centre.
            assertEquals("SGLIBRO", Selector.getInstance(f).getCD().getCentro());
            Seleccion ayudas = new Seleccion("ayuda", 2024, f.getCD());
            ayudas.setTipo(1);
            // Choosing type 1 also leaves subtype 1 selected.
            assertEquals(1, ayudas.getSubTipoSeleccionado());
            // With null for both state arguments, the search must still return the ayuda example
            // and must leave out the edicion one; the failure message lists what was found.
            IDSolicitud[] encontradas = BuscadorSolicitudes.getSolicitudes(f, ayudas, (Estado) null, null, 2024);
            assertTrue(ids(encontradas).contains(ids.get("ayuda")), ids(encontradas).toString());
            assertFalse(ids(encontradas).contains(ids.get("edicion")));
            Seleccion becas = new Seleccion("beca", 2024, f.getCD());
            becas.setTipo(2);
            // The longer overload adds applicant 1002, the untreated state and documentation state
            // 9; every hit must still be a beca of the user's centre.
            encontradas = BuscadorSolicitudes.getSolicitudes(f, Solicitante.getInstance(1002), becas,
                    Estado.getEstadoSinTratar(), EstadoDocumentacion.getInstance(9), 2024);
            assertTrue(ids(encontradas).contains(ids.get("beca")));
            for (IDSolicitud e : encontradas) {
                assertTrue(e.esBeca() && "SGLIBRO".equals(e.getCentro()));
            }
            return null;
        });
    }

    @Test
    void unaSolicitudSeCargaSeActualizaYGuardaSusMetadatos() throws Exception {
        // Ids are read into locals before the lambda, which can only capture effectively final
        // variables.
        int ayuda = ids.get("ayuda"), beca = ids.get("beca");
        en(() -> {
            // Round trip: the application's registry number, resolved back to its asiento, must
            // load the same application.
            String numero = Solicitud.getInstance(ayuda).getNRTelematico();
            assertEquals(ayuda, Solicitud.getInstance(new MCURegistroElectonico().getAsiento(numero)).getId());
            CentroDirectivo sglibro = CentroDirectivo.getInstance("SGLIBRO");
            // The ayuda example must be among the centre's new online applications.
            assertTrue(Solicitud.getNuevasInternet(sglibro).contains(ayuda));
            // loaded for its centre only
            assertThrows(SQLException.class, () -> new SolicitudAyuda(ayuda, "SGCOOP"));
            SolicitudAyuda sa = new SolicitudAyuda(ayuda, "SGLIBRO");
            sa.setObservaciones("Revisada por la oficina");
            sa.setMotivo(2);
            // actualizaBdD writes the observation and the reason; both are checked further down by
            // loading the application afresh.
            sa.actualizaBdD();
            Connection c = Conexiones.conectar();
            try {
                // The metadata calls share one connection, closed in finally so it is released
                // even when a call fails.
                sa.setMetaDato(c, 2, "200", numero);
                sa.updateMetaDato(c, 2, "205");
                // a value changed on its own keeps the registry number it came with
                MetaDato md = new MetaDato(ayuda, 2);
                md.setValor("210");
                md.actualizaBdD(c);
            } finally {
                c.close();
            }
            // Value and registry number are read back through fresh MetaDato objects built from
            // the same application and key.
            assertEquals("210", new MetaDato(ayuda, 2).getValor());
            assertEquals(numero, new MetaDato(ayuda, 2).getNrtelematico());
            c = Conexiones.conectar();
            try {
                sa.removeMetaDato(c, 2);
            } finally {
                c.close();
            }
            // After removal, the same key yields an object that reports itself as new.
            assertTrue(new MetaDato(ayuda, 2).esNuevo());
            assertEquals("Revisada por la oficina", ((SolicitudAyuda) Solicitud.getInstance(ayuda)).getObservaciones());
            assertEquals(2, Solicitud.getInstance(ayuda).getMotivo().getId());
            // The expediente looked up with 1001 and 1 lists only the ayuda example.
            assertEquals(List.of(ayuda), SolicitudAyuda.getListIdsolicitasFromExpediente(Expediente.getIdexpedienteSiExiste(1001, 1)));
            // Lookup by nominative code returns application 9002.
            assertEquals(9002, SolicitudAyuda.existeSolicitudAyudaNominativa("NOM-2024-8").getId());

            SolicitudBeca sb = (SolicitudBeca) Solicitud.getInstance(beca);
            assertEquals(List.of(1, 1, "Biblioteca Pública del Estado"), List.of(sb.getIdTipoBeca(), sb.getIdTipoSubTipoBeca(),
                    sb.getSubTipoBeca().getCentro().getNombre()));
            // The score is saved and then read back from a fresh load.
            sb.setPuntuacion(7.5);
            sb.actualizaBdD();
            assertEquals(7.5, ((SolicitudBeca) Solicitud.getInstance(beca)).getPuntuacion());
            // the committee scores the ayudas of type 1 and the becas of subtype 1
            List<Integer> autorizadas = ids(Solicitud.getListadoAutorizadas(CentroDirectivo.getInstance("COMISION")));
            assertTrue(autorizadas.containsAll(List.of(ayuda, beca)), autorizadas.toString());

            // an application the office makes for an applicant from a selection
            Seleccion sel = new Seleccion("ayuda", 2024, sglibro);
            sel.setTipo(1);
            // Given an applicant and a selection, getInstance builds an application of the
            // selection's kind; it is stored only when inserta runs on the connection.
            SolicitudAyuda nueva = (SolicitudAyuda) Solicitud.getInstance(Solicitante.getInstance(1002), sel);
            nueva.setIDAyuda(sel.getTipoSeleccionado());
            nueva.setIDSubTipoAyuda(sel.getSubTipoSeleccionado());
            nueva.setCuantia(900);
            nueva.setFechaSolicitud(Calendar.getInstance());
            c = Conexiones.conectar();
            try {
                nueva.inserta(c);
            } finally {
                c.close();
            }
            SolicitudAyuda leida = (SolicitudAyuda) Solicitud.getInstance(nueva.getId());
            // Made by the office, so esInternet must be false.
            assertEquals(List.of(1002, 900.0, false), List.of(leida.getIdSolicitante(), leida.getCuantia(), leida.esInternet));
            // it is stored with the selection's lower-case type, and the committee's list loads it as an ayuda
            assertTrue(ids(Solicitud.getListadoAutorizadas(CentroDirectivo.getInstance("COMISION"))).contains(nueva.getId()));
            return null;
        });
    }

    /** Each connection that opens sets its session up, and H2 then prepares again the statements of the others. */
    @Test
    void lasSolicitudesPorInternetSeBuscanMientrasSeAbrenOtrasConexiones() throws Exception {
        // The registry number is fetched first, in its own call, so the concurrent part only does
        // lookups.
        String numero = en(() -> Solicitud.getInstance(ids.get("ayuda")).getNRTelematico());
        en(() -> {
            // A second thread opens and closes 500 connections while this one keeps looking up.
            Thread otras = new Thread(() -> {
                for (int i = 0; i < 500; i++) {
                    try {
                        Conexiones.conectar().close();
                    } catch (Exception e) {
                        // An exception here ends only the background thread; it does not fail the
                        // test.
                        throw new IllegalStateException(e);
                    }
                }
            });
            otras.start();
            // The lookups repeat for as long as the other thread runs, so each one overlaps
            // connection setups and must still find the ayuda example.
            while (otras.isAlive()) {
                assertEquals(ids.get("ayuda"), Solicitud.getInstance(new MCURegistroElectonico().getAsiento(numero)).getId());
                Solicitud.getNuevasInternet(CentroDirectivo.getInstance("SGLIBRO"));
            }
            return null;
        });
    }

    @Test
    void unaSolicitudConcedidaTienePropuestaHastaQueSeRenuncia() throws Exception {
        int ayuda = ids.get("traduccion"), beca = ids.get("beca");
        en(() -> {
            Solicitud s = Solicitud.getInstance(ayuda);
            // Setting Concedido and saving gives the application a proposal to fill in.
            s.setEstado(Estado.getInstance("Concedido"));
            s.actualizaBdD();
            SolicitudPropuesta sp = s.getSolicitudPropuesta();
            sp.setExpedienteEconomico("EC-2024-17");
            sp.setImporteInicial(4200);
            sp.setEJust(EstadoJustificacion.getInstance(1));
            sp.actualizaBdD();
            // Each value is read back through a new getInstance; justification state 1 is named
            // Pendiente.
            assertEquals(List.of("EC-2024-17", 4200.0, "Pendiente"), List.of(SolicitudPropuesta.getInstance(ayuda).getExpedienteEconomico(),
                    SolicitudPropuesta.getInstance(ayuda).getImporteInicial(), SolicitudPropuesta.getInstance(ayuda).getEJust().getNombreEstado()));
            s.setEstado(Estado.getInstance("Renuncia"));
            s.actualizaBdD();
            // After Renuncia the proposal no longer loads, and getInstance fails with
            // NullPointerException.
            assertThrows(NullPointerException.class, () -> SolicitudPropuesta.getInstance(ayuda));

            // a beca's proposal takes the subtype's dates and a destination with free places
            SolicitudBeca sb = (SolicitudBeca) Solicitud.getInstance(beca);
            // The state is set only in memory, not saved, before the proposal is taken.
            sb.setEstado(Estado.getInstance("Propuesto"));
            SolicitudPropuesta pb = sb.getSolicitudPropuesta();
            Destino sevilla = Destino.getInstance(2);
            // Destination 2 starts with 2 places for the subtype, both free.
            assertEquals(List.of(2, 2), List.of(sevilla.getNumeroPlazas(sb.getSubTipoBeca()), sevilla.getPlazasLibres(sb.getSubTipoBeca())));
            pb.setDestino(sevilla);
            pb.actualizaBdD();
            SolicitudPropuesta leida = SolicitudPropuesta.getInstance(beca);
            // Saving with that destination takes one place, so 2 free becomes 1, and the
            // proposal's date carries the subtype's year.
            assertEquals(List.of(2, 2024, 1), List.of(leida.getDestino().getId(), leida.getFCBeca().get(Calendar.YEAR),
                    sevilla.getPlazasLibres(sb.getSubTipoBeca())));
            // Destination 2 now lists exactly one beca.
            assertEquals(1, sevilla.getListaDestinoBeca().size());
            return null;
        });
    }

    @Test
    void lasAyudasALibrosYRevistasSeCarganYActualizanSegunSuFormulario() throws Exception {
        int edicion = ids.get("edicion"), traduccion = ids.get("traduccion"), revista = ids.get("revista");
        en(() -> {
            // The third argument is the ayuda type, and getSolicitud returns the matching
            // subclass: 1 edition, 2 translation, 3 journal.
            SolicitudEdicion se = (SolicitudEdicion) new IDSolicitudAyuda(edicion, "SGLIBRO", 1).getSolicitud();
            se.setMarcaEditorial("Prado Libros");
            se.actualizaBdD();
            SolicitudTraduccion st = (SolicitudTraduccion) new IDSolicitudAyuda(traduccion, "SGLIBRO", 2).getSolicitud();
            st.setNumTitulosAnterior(15);
            st.actualizaBdD();
            SolicitudRevista sr = (SolicitudRevista) new IDSolicitudAyuda(revista, "SGLIBRO", 3).getSolicitud();
            sr.setTirada(1800);
            sr.actualizaBdD();
            // The saved values are read back through new objects loaded by id and centre; the
            // print run of 2000 and the translated title come unchanged from the data.
            assertEquals(List.of("Prado Libros", 2000L, 15, "The River of Words", 1800L),
                    List.of(new SolicitudEdicion(edicion, "SGLIBRO").getMarcaEditorial(), se.getTirada(),
                            new SolicitudTraduccion(traduccion, "SGLIBRO").getNumTitulosAnterior(), st.getTituloTraduccion(),
                            new SolicitudRevista(revista, "SGLIBRO").getTirada()));
            // the journal's data: a new journal for the application ("A"), then the known one, changed ("M")
            Revista nueva = new Revista();
            nueva.setNombre_actual("Cuadernos Nuevos");
            nueva.setAnyo(2024);
            // not for an application that is no journal
            assertEquals("La solicitud " + edicion + " no es de ayuda a revistas", nueva.actualizar("A", edicion));
            // The rejected call stored no journal under that name.
            assertTrue(es.elvoro.sabi.libro.Revista.getRevistas("Cuadernos Nuevos").isEmpty());
            assertNull(nueva.actualizar("A", revista));
            assertEquals("Cuadernos Nuevos", new SolicitudRevista(revista, "SGLIBRO").getRevista().getNombre_actual());
            Revista r = new Revista();
            // Loads the known journal 501 before changing its year with action M.
            r.setId_revista(501);
            r.buscar();
            r.setAnyo(1999);
            assertNull(r.actualizar("M", revista));
            assertEquals("Acción no válida: X", r.actualizar("X", revista));
            Revista leida = new SolicitudRevista(revista, "SGLIBRO").getRevista();
            assertEquals(List.of(501L, 1999), List.of(leida.getId_revista(), leida.getAnyo()));
            // a mixed application: filed online with annexes handed in on paper
            assertEquals(List.of(true, false), List.of(new SolicitudMixta().getInstance(ids.get("ayuda")), new SolicitudMixta().getInstance(revista)));
            return null;
        });
    }

    @Test
    void losEnviosDeUnaRevistaSeRegistranYSeBorranConSuJustificacion() throws Exception {
        int revista = ids.get("revista");
        en(() -> {
            EnviosRevistas envios = new EnviosRevistas(Solicitud.getInstance(revista));
            envios.setFalta("Número 3");
            envios.setLogo(1);
            envios.actualizaBdD();
            try (Connection c = Conexiones.conectar()) {
                // Two monthly sends are inserted directly, one received and one not, so the delete
                // can be seen to reach them.
                c.createStatement().executeUpdate("INSERT INTO ENVIOS_MENSUAL_REVISTA (ID_SOLICITA, ID_MES, PRECIO_EJEMPLAR, "
                        + "NUMERO_EJEMPLAR, RECIBIDO) VALUES (" + revista + ", 1, 9, '101', 1), (" + revista + ", 2, 9, '102', 0)");
            }
            assertEquals(List.of("Número 3", 1), List.of(EnviosRevistas.getInstance(revista).getFalta(), EnviosRevistas.getInstance(revista).getLogo()));
            assertEquals(2, EnviosMensualRevista.getInstance(revista).getListadoEnviosMensuales().size());
            // The sends are seen both through their own class and through EnviosRevistas.
            assertEquals(2, new EnviosRevistas(Solicitud.getInstance(revista)).getListEnviosMensuales().size());
            // elimina removes the sends along with the record: the list drops to 0 and getInstance
            // returns null.
            envios.elimina();
            assertEquals(List.of(0), List.of(EnviosMensualRevista.getInstance(revista).getListadoEnviosMensuales().size()));
            assertNull(EnviosRevistas.getInstance(revista));
            return null;
        });
    }

    @Test
    void unaSolicitudNominativaQueNoSePuedeBorrarQuedaComoDuplicada() throws Exception {
        en(() -> {
            // Marks application 9002 as duplicated instead of deleting it; it becomes Excluido
            // with the duplicate reason.
            new EliminarSolicitudNominativa(9002).modificaSolicitaADuplicada();
            Solicitud s = Solicitud.getInstance(9002);
            assertEquals(List.of("Excluido", "Solicitud duplicada"), List.of(s.getEstado().getNombreEstado(), s.getMotivo().getDescripcion()));
            return null;
        });
    }

    @Test
    void lasFasesLosRepresentantesLasPlantillasYLosDestinos() throws Exception {
        int beca = ids.get("beca");
        en(() -> {
            // the phase of model 1 open on 1 March 2024 (for its state 12)
            Calendar marzo = Calendar.getInstance();
            // Calendar.set leaves the current time of day in place; only the date matters here.
            marzo.set(2024, Calendar.MARCH, 1);
            // Looked up with its state, model 1's phase at that date is phase-model 1; looked up
            // by date alone, its phase id is 0.
            assertEquals(List.of(1, 0), List.of(Fasesmodelo.getIntance(1, 12, marzo.getTime(), null).getIdfasemodelo(),
                    Fasesmodelo.getIntance(1, marzo.getTime()).getFase().getIdfase()));

            RepresentanteDAO representantes = new RepresentanteDAO();
            // Asks for each representative's entities to be loaded with it, which the next lines
            // read.
            representantes.setTraerEntidades(true);
            Representante lucia = representantes.getRepresentante("11111111H");
            assertEquals("Ediciones del Prado S.L.", lucia.getEntidadesRepresentadas().get(0).getNombre());
            int editorial = lucia.getEntidadesRepresentadas().get(0).getId();
            assertTrue(new RepresentantesEntidadDAO().existe(lucia.getIdRepresentante(), editorial));
            // The template is stored as bytes and read back as UTF-8 text.
            assertEquals("Modelo de memoria", new String(new DescripcionAnexoPlantillasDAO().getPlantilla(1, 1).getArchivo_plantilla(), "UTF-8"));
            assertEquals(1, new DescripcionAnexoPlantillasDAO().getPlantillas(1).size());
            // the beca's destinations in the office's order, with the order the applicant chose
            List<Integer> orden = new ArrayList<Integer>();
            for (es.elvoro.ayudasDGCC.POJO.Destino d : DestinoDAO.getDestinos(beca, 1)) {
                orden.addAll(List.of(d.getIdDestino(), d.getOrden()));
            }
            // Pairs of destination and the applicant's order: destination 1 ranked 2nd,
            // destination 2 ranked 1st.
            assertEquals(List.of(1, 2, 2, 1), orden);
            return null;
        });
    }

    @Test
    void elProgramaDePartidasAbreLaBaseDeDatosDeLosAjustes() throws Exception {
        // main's error output is captured and must stay empty; finally restores System.err even if
        // main throws.
        PrintStream err = System.err;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setErr(new PrintStream(salida, true));
        try {
            PartidasSolicitadas.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        assertEquals("", salida.toString());
    }

    private static <T> T en(Callable<T> codigo) throws Exception {
        return Aplicacion.enLaAplicacion(codigo);
    }

    /**
     * Keeps the array's order, so comparisons also check the order.
     */
    private static List<String> centros(CentroDirectivo[] cds) {
        List<String> res = new ArrayList<String>();
        for (CentroDirectivo cd : cds) {
            res.add(cd.getCentro());
        }
        return res;
    }

    private static List<Integer> ids(IDSolicitud[] lista) {
        List<Integer> res = new ArrayList<Integer>();
        // A null array counts as an empty list.
        for (IDSolicitud id : lista == null ? new IDSolicitud[0] : lista) {
            res.add(id.getId());
        }
        return res;
    }

    private static Object campo(Object o, String nombre) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones; setAccessible lets a private field be read.
        Field f = o.getClass().getDeclaredField(nombre);
        f.setAccessible(true);
        return f.get(o);
    }
}
