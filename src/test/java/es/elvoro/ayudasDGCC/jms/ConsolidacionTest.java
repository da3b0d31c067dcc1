/*
 * Checks, through the grants database and an Inform@ stub, what the message bean does with
 * applications that AsientosDePrueba registers and sends to the SABI queue. The five example
 * applications are consolidated once before any test, and their id_solicita values are shared by
 * kind in ids. Each check reads rows back with fila or filas, which flatten the result into one
 * list and turn whole non-Double numbers into Integer. The three @Order(1) tests read the state
 * left by the first registrations. The unordered tests run after them because they change that
 * state with new deliveries, applications and items.
 */
package es.elvoro.ayudasDGCC.jms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import es.elvoro.appintra.pcrt.infoCiu.webService.String2StringMapEntry;
import es.elvoro.appintra.pcrt.infoCiu.webService.WebServiceInformaLocator;
import es.elvoro.appintra.pcrt.infoCiu.webService.WebServiceInformaPortType;
import es.elvoro.ayudasDGCC.Expediente;
import es.elvoro.ayudasDGCC.DAO.RectificaSolicitaDAO;
import es.elvoro.ayudasDGCC.POJO.RectificaSolicita;
import es.elvoro.ayudasDGCC.PartidasSolicitadas;
import es.elvoro.registro.electronico.impl.MCURegistroElectonico;
import es.elvoro.util.registro.dao.Asiento;
import host.Aplicacion;

/**
 * Registry entries whose signed XML is a grant application go through the SABI queue to the message bean,
 * which writes them into the grants database (ConsolidarResultados), tells Inform@ and moves the entry on.
 * The later deliveries to the ayuda run after the checks of what its registration wrote.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConsolidacionTest {

    /**
     * Maps each kind (ayuda, beca, edicion, traduccion, revista) to the id_solicita of its
     * consolidated application; consolidar fills it once and the tests only read it afterwards.
     */
    private static Map<String, Integer> ids;

    @BeforeAll
    static void consolidar() throws Exception {
        // consolidarEjemplos caches its map, so a second caller gets the same applications without
        // registering them again; it waits up to 30 s for each application to reach SOLICITA.
        ids = AsientosDePrueba.consolidarEjemplos();
    }

    @Test
    @Order(1)
    void unaAyudaRegistradaQuedaEnLaBaseDeDatosEnInformaYEnProceso() throws Exception {
        int id = ids.get("ayuda");
        // Column 0, the registry number, differs between runs, so the next line leaves it out of
        // the comparison; it is used below to find the registry entry and the Inform@ state.
        List<Object> s = fila("SELECT NRTELEMATICO, IDANUAL, ESINTERNET, IDESTADO, IDESTADODOCUMENTACION, CP, E_MAILCONTACTO "
                + "FROM SOLICITA WHERE ID_SOLICITA = ?", id);
        assertEquals(List.of(3, 1, 12, 9, "28013", "maria@ejemplo.example"), s.subList(1, 7));
        // The join requires the expediente to belong to applicant 1001 and model 1, so a wrong
        // expediente gives fila an empty list rather than other values.
        assertEquals(List.of(1, 4500.0, 2, 6000.0, 1), fila("SELECT sa.ID_SUBTIPO, sa.CUANTIA, sa.IDACTIVIDAD, "
                + "sa.COSTEPROYECTO, e.NUMEXPEDIENTE FROM SOLICITAAYUDA sa, EXPEDIENTES e WHERE sa.ID_SOLICITA = ? "
                + "AND e.IDEXPEDIENTE = sa.IDEXPEDIENTE AND e.ID_SOLICITANTE = 1001 AND e.ID_MODELOSOLICITUD = 1", id));
        // other persons (with the address of the director), places, other grants, annexes, data, curriculum
        assertEquals(List.of(2, 1, 2, 1, 2, 1, 1, 1, 1, 2), fila("SELECT (SELECT COUNT(*) FROM OTRASPERSONAS WHERE ID_SOLICITA = ?1), "
                + "(SELECT COUNT(*) FROM DIRECCIONOTRASPERSONAS d, OTRASPERSONAS o WHERE d.IDOTRAPERSONA = o.IDOTRAPERSONA "
                + "AND o.ID_SOLICITA = ?1 AND d.PROVINCIA = 28 AND d.IDPAIS = 'ES'), "
                + "(SELECT COUNT(*) FROM LUGARACTIVIDAD WHERE ID_SOLICITA = ?1 AND CP = 28), "
                + "(SELECT COUNT(*) FROM OTRASAYUDASSOLICITADAS WHERE ID_SOLICITA = ?1 AND IDESTADOOTRAAYUDA = 2), "
                + "(SELECT COUNT(*) FROM ANEXOS WHERE ID_SOLICITA = ?1 AND IDESTADOANEXO = 2), "
                + "(SELECT COUNT(*) FROM ANEXOS a, PERMISOSSOLICITA p WHERE a.ID_SOLICITA = ?1 AND a.ID_REQUIEREANEXO = 2 "
                + "AND p.ID_PERMISOSSOLICITA = a.ID_PERMISOSSOLICITA AND p.VALOR_PERMISO = 1), "
                + "(SELECT COUNT(*) FROM URLANEXO WHERE ID_SOLICITA_EXPEDIENTE = ?1 AND ID_REQUIEREANEXO = 1 AND ID_ENTREGA IS NULL), "
                + "(SELECT COUNT(*) FROM ANEXOSENADMINISTRACION WHERE ID_SOLICITA = ?1), "
                + "(SELECT COUNT(*) FROM METADATOS WHERE ID_SOLICITA = ?1 AND ID_DATO = 1), "
                + "(SELECT COUNT(*) FROM SOLESTADODOCAUTO WHERE ID_SOLICITA = ?1 AND IDESTADODOCAUTOMATICO = 2) FROM DUAL", id));
        // each item within the concept it names (by expense concept)
        assertEquals(List.of("Billetes de los autores", 1, "Carteles", 2, "Hotel de los autores", 1),
                filas("SELECT p.NOMBREPARTIDA, c.ID_CONCEPTOGASTO FROM PARTIDASSOLICITADAS p, CONCEPTOSSOLICITADOS c "
                        + "WHERE p.ID_SOLICITA = ? AND c.ID_CONCEPTOSSOLICITADOS = p.ID_CONCEPTOSSOLICITADOS "
                        + "AND c.ID_SOLICITA = p.ID_SOLICITA ORDER BY 1", id));
        // it replaces the nominative application NOM-2024-7, made in advance by the office
        assertEquals(List.of(0), fila("SELECT COUNT(*) FROM SOLICITA WHERE ID_SOLICITA = 9001"));
        // the registry entry is in process; Inform@ knows the application
        assertEquals("En proceso", Aplicacion.enLaAplicacion(() -> Asiento.getInstance((String) s.get(0)).getEstado().getNombre()));
        // Marks the entry Recibido through the registry and reads it again, which checks that
        // updateEstado is stored and that Asiento.getInstance sees the change.
        assertEquals("Recibido", Aplicacion.enLaAplicacion(() -> {
            new MCURegistroElectonico().getAsientoById(Asiento.getInstance((String) s.get(0)).getAsiento_id()).updateEstado("Recibido");
            return Asiento.getInstance((String) s.get(0)).getEstado().getNombre();
        }));
        // Asks the Inform@ stub for procedure 101 and code 1/2024/3; the first state map it
        // returns must carry, as codigoRT, the registry number read above.
        Map<String, String> estado = informa("101", "1/2024/3").get(0);
        assertEquals(s.get(0), estado.get("codigoRT"));
        assertEquals("Presentada", estado.get("estado"));
        assertEquals("12345678Z", estado.get("solicitante"));
    }

    @Test
    @Order(1)
    void unaBecaGuardaElCurriculumYLosDestinosPorOrden() throws Exception {
        int id = ids.get("beca");
        // Joins the subtype row to its applicant so that the applicant's INCLUSIONBD is checked in
        // the same row.
        assertEquals(List.of(1, 1002, 0), fila("SELECT sb.ID_SUBTIPO, sb.ID_SOLICITANTE, p.INCLUSIONBD FROM SOLICITABECA sb, "
                + "SOLICITANTE p WHERE sb.ID_SOLICITA = ? AND p.ID_SOLICITANTE = sb.ID_SOLICITANTE", id));
        // filas flattens the rows, so the list reads as pairs of IDDESTINO and ORDEN: destination
        // 2 at order 1, then destination 1 at order 2.
        assertEquals(List.of(2, 1, 1, 2), filas("SELECT IDDESTINO, ORDEN FROM SOLICITADESTINO WHERE ID_SOLICITA = ? ORDER BY ORDEN", id));
        // COALESCE gives CALIFICACIONMEDIA when it is set and HORASLECTIVAS otherwise, so the
        // first title yields 8.2 and the second 60.0; 60.0 stays a Double only because the value
        // comes back as a Double, since consulta turns a whole non-Double into Integer.
        assertEquals(List.of("Grado en Información y Documentación", 1, 8.2, "Curso de catalogación", 0, 60.0),
                filas("SELECT DENOMINACION, ESOFICIAL, COALESCE(CALIFICACIONMEDIA, HORASLECTIVAS) FROM TITULOCURRICULUMSOLICITUD "
                        + "WHERE ID_SOLICITA = ? ORDER BY AÑOINICIO", id));
        assertEquals(List.of("Francés", "Medio", "Inglés", "Alto"),
                filas("SELECT IDIOMA, NIVEL FROM IDIOMACURRICULUMSOLICITUD WHERE ID_SOLICITA = ? ORDER BY 1", id));
        // COUNT(FECHAFIN) skips nulls, so 2 and 1 mean two experiences, one of them with no end
        // date.
        assertEquals(List.of(2, 1), fila("SELECT COUNT(*), COUNT(FECHAFIN) FROM EXPERIENCIACURRICULUMSOLICITUD WHERE ID_SOLICITA = ?", id));
    }

    @Test
    @Order(1)
    void lasAyudasALibrosYRevistasDeUnaEditorialGuardanSusDatos() throws Exception {
        int edicion = ids.get("edicion"), traduccion = ids.get("traduccion"), revista = ids.get("revista");
        // the publisher and its representative, registered once by the first application, with the name of the last
        List<Object> editorial = fila("SELECT s.ID_SOLICITANTE, e.NOMBRE, e.IDTIPOENTIDAD, r.NIFREPRESENTANTE, "
                + "r.NOMBREREPRESENTANTE FROM SOLICITANTE s, "
                + "ENTIDAD e, REPRESENTANTESENTIDAD re, REPRESENTANTES r WHERE s.DOCUMENTO = 'B12345674' AND s.ESPERSONA = 0 "
                + "AND e.ID_SOLICITANTE = s.ID_SOLICITANTE AND re.ID_SOLICITANTE = s.ID_SOLICITANTE "
                + "AND r.ID_REPRESENTANTE = re.ID_REPRESENTANTE");
        // Column 0, the generated applicant id, is left out of this comparison and used as the
        // parameter of the next query.
        assertEquals(List.of("Ediciones del Prado S.L.", 3, "11111111H", "LUCÍA ISABEL"), editorial.subList(1, 5));
        // The three publisher applications (edition, translation, journal) must each carry the
        // representative; this runs in the first order group, before the unordered test registers
        // edicion.xml once more.
        assertEquals(List.of(3), fila("SELECT COUNT(*) FROM SOLICITA WHERE ID_SOLICITANTE = ? AND CARGOREPRESENTANTE = "
                + "'Administradora' AND ID_REPRESENTANTE IS NOT NULL", editorial.get(0)));
        // the edition: its data, the new author and the known illustrator, subject and language
        assertEquals(List.of(2000, 19.5, 1), fila("SELECT TIRADA, PVP, NUMVOLUMENES FROM SOLICITAEDICION WHERE ID_SOLICITA = ?", edicion));
        // ORDER BY 2 DESC lists the role-2 collaborator before the role-1 one, giving pairs of
        // surname and role.
        assertEquals(List.of("ILUSTRA ROJO", 2, "Río Blanco", 1), filas("SELECT c.APELLIDOS, cs.IDROLLIBRO FROM COLABORADORLIBRO c, "
                + "COLABORADORLIBROSOLICITA cs WHERE cs.ID_SOLICITA = ? AND c.IDCOLABORADORLIBRO = cs.IDCOLABORADORLIBRO "
                + "ORDER BY 2 DESC", edicion));
        // Every ?1 is the single parameter, so both counts are of the edition: one subject row and
        // one language row.
        assertEquals(List.of(1, 1), fila("SELECT (SELECT COUNT(*) FROM MATERIASSOLICITA WHERE ID_SOLICITA = ?1), "
                + "(SELECT COUNT(*) FROM LENGUASSOLICITA WHERE ID_SOLICITA = ?1) FROM DUAL", edicion));
        // the translation: from Spanish (1) into English (5), with its translator
        assertEquals(List.of(1, 0, 5, 1), filas("SELECT IDLENGUA, TRADUCCION FROM LENGUASSOLICITA WHERE ID_SOLICITA = ? ORDER BY 1",
                traduccion));
        // Joins the translation to its collaborator, so the translator's surname is checked
        // together with the title and the word count.
        assertEquals(List.of("The River of Words", 90000, "Brooks"), fila("SELECT t.TITULOTRADUCCION, t.NUMPALABRAS, c.APELLIDOS "
                + "FROM SOLICITATRADUCCION t, COLABORADORLIBROSOLICITA cs, COLABORADORLIBRO c WHERE t.ID_SOLICITA = ? "
                + "AND cs.ID_SOLICITA = t.ID_SOLICITA AND c.IDCOLABORADORLIBRO = cs.IDCOLABORADORLIBRO", traduccion));
        // the journal: the known one (501), renamed; its distribution by community
        assertEquals(List.of(501, 3, "Cuadernos de Lectura y Escritura"), fila("SELECT s.ID_REVISTA, s.ID_PERIODICIDAD, "
                + "r.NOMBRE_ACTUAL FROM SOLICITAREVISTAS s, REVISTAS r WHERE s.ID_SOLICITA = ? AND r.ID_REVISTA = s.ID_REVISTA", revista));
        // Pairs of community and percentage, ordered by community; the percentages are 30 and 70,
        // which add up to 100.
        assertEquals(List.of(9, 30.0, 13, 70.0), filas("SELECT IDCCAA, PORCENTAJE FROM DISTRIBUCION_CCAA WHERE ID_SOLICITA = ? ORDER BY 1",
                revista));
    }

    @Test
    void unaModificacionYUnaRectificacionSeEntreganALaSolicitudQueCambian() throws Exception {
        int id = ids.get("ayuda");
        // The child entries need the registry's asiento_id for the ayuda, found through its
        // registry number in SOLICITA.
        int padre = AsientosDePrueba.asientoId((String) fila("SELECT NRTELEMATICO FROM SOLICITA WHERE ID_SOLICITA = ?", id).get(0));
        // Counted before both deliveries, so the end of the test can check that neither one made a
        // new SOLICITA row.
        int solicitudes = ((Number) fila("SELECT COUNT(*) FROM SOLICITA").get(0)).intValue();

        // Registered as a child of the ayuda's entry, with a revised memoria under the same
        // concept A1_memoria.
        String modificacion = AsientosDePrueba.enviar(AsientosDePrueba.registrar(AsientosDePrueba.leer("modificacion.xml"), padre,
                "A1_memoria=memoria-revisada.txt"));
        // Polls every 100 ms, for up to 30 s, until a delivery row with the modification's number
        // appears; otherwise it throws an AssertionError.
        int entrega = AsientosDePrueba.esperar("SELECT ID_ENTREGA FROM ENTREGAS_SABI WHERE NRTELEMATICO = ?", modificacion);
        assertEquals(List.of(id), fila("SELECT ID_SOLICITA FROM ENTREGAS_SABI WHERE ID_ENTREGA = ?", entrega));
        // After the modification, the datum with ID_DATO 1 holds the modified value and is stamped
        // with the modification's registry number.
        assertEquals(List.of("150", modificacion), fila("SELECT VALOR, NRTELEMATICO FROM METADATOS WHERE ID_SOLICITA = ? AND ID_DATO = 1", id));
        // The revised memoria is stored as an annex URL tied to this delivery, apart from the
        // first one, whose ID_ENTREGA is null.
        assertEquals(List.of(1), fila("SELECT COUNT(*) FROM URLANEXO WHERE ID_ENTREGA = ? AND ID_REQUIEREANEXO = 1 "
                + "AND ID_SOLICITA_EXPEDIENTE = ?", entrega, id));

        // The rectification is another child of the same entry, with its text file under the
        // concept R0_rectificacion.
        String rectificacion = AsientosDePrueba.enviar(AsientosDePrueba.registrar(AsientosDePrueba.leer("rectificacion.xml"), padre,
                "R0_rectificacion=rectificacion.txt"));
        // Waits for a RECTIFICASOLICITA row whose delivery carries the rectification's number.
        entrega = AsientosDePrueba.esperar("SELECT r.ID_ENTREGA FROM RECTIFICASOLICITA r, ENTREGAS_SABI e "
                + "WHERE e.ID_ENTREGA = r.ID_ENTREGA AND e.NRTELEMATICO = ?", rectificacion);
        List<Object> r = fila("SELECT e.ID_SOLICITA, r.TEXTORECTIFICACION, r.URLFICHERORECTIFICACION FROM RECTIFICASOLICITA r, "
                + "ENTREGAS_SABI e WHERE e.ID_ENTREGA = r.ID_ENTREGA AND r.ID_ENTREGA = ?", entrega);
        assertEquals(List.of(id, "El presupuesto de viajes es de 2500 euros, no de 3000."), r.subList(0, 2));
        // The file URL depends on where the copy was stored, so only its .txt ending is checked;
        // registrar gives every copy a .txt name.
        assertTrue(((String) r.get(2)).endsWith(".txt"), r.toString());
        // the office reads the rectification and marks it as handled
        Aplicacion.enLaAplicacion(() -> {
            // Reads the rectifications through the program's DAO, inside the application, and
            // marks the first one handled with state 1.
            RectificaSolicita leida = RectificaSolicitaDAO.getRectificacionesSolicitud(id).get(0);
            leida.setEstado(1);
            // The update must return 1, and the URL read back by id must still be the one the
            // message bean wrote.
            assertEquals(List.of(1, r.get(2)), List.of(RectificaSolicitaDAO.updateRectificaSolicita(leida),
                    RectificaSolicitaDAO.obtenerURL(leida.getIdRectificaSolicita())));
            return null;
        });
        // neither makes a new application
        assertEquals(List.of(solicitudes), fila("SELECT COUNT(*) FROM SOLICITA"));
    }

    /** An edition that gives no support or binding is kept, with both empty. */
    @Test
    void unaEdicionSinSoporteNiEncuadernacionSeGuardaSinEllos() throws Exception {
        // Both elements are removed from the XML text before it is registered, so the bean
        // receives an edition with neither.
        String numero = AsientosDePrueba.enviar(AsientosDePrueba.registrar(AsientosDePrueba.leer("edicion.xml")
                .replace("<idsoporte>1</idsoporte>", "").replace("<idencuadernacion>1</idencuadernacion>", ""), null));
        int id = AsientosDePrueba.esperar("SELECT ID_SOLICITA FROM SOLICITA WHERE NRTELEMATICO = ?", numero);
        // Arrays.asList is used because List.of rejects null elements; both columns must come back
        // as SQL NULL.
        assertEquals(Arrays.asList(null, null), fila("SELECT IDTIPOSOPORTE, IDTIPOENCUADERNACION FROM SOLICITAEDICION WHERE ID_SOLICITA = ?", id));
    }

    @Test
    void siInformaRechazaLaSolicitudQuedaLaTraza() throws Exception {
        // Only the procedure number changes, from 102 to 999, which Inform@ rejects; the
        // application is still stored in SOLICITA.
        String numero = AsientosDePrueba.enviar(AsientosDePrueba.registrar(
                AsientosDePrueba.leer("beca.xml").replace(">102</idprocedimiento>", ">999</idprocedimiento>"), null));
        int id = AsientosDePrueba.esperar("SELECT ID_SOLICITA FROM SOLICITA WHERE NRTELEMATICO = ?", numero);
        // The trace row can appear later than the SOLICITA row, so it is waited for separately
        // before its text is read.
        AsientosDePrueba.esperar("SELECT ID_SOLICITA FROM TRAZA_ACTUALIZA_INFORMA WHERE ID_SOLICITA = ?", id);
        String traza = (String) fila("SELECT TRAZAERROR FROM TRAZA_ACTUALIZA_INFORMA WHERE ID_SOLICITA = ?", id).get(0);
        assertTrue(traza.contains("Procedimiento no dado de alta en Inform@: 999"), traza);
    }

    @Test
    void elExpedienteReuneLasSolicitudesDeUnSolicitanteAUnModeloYSeNumeraPorModelo() throws Exception {
        // Asks twice for applicant 1001 and model 1; the second call must return the first
        // expediente rather than make another.
        List<Integer> expedientes = Aplicacion.enLaAplicacion(() -> List.of(Expediente.getIdexpediente(1001, 1),
                Expediente.getIdexpediente(1002, 1), Expediente.getIdexpediente(1001, 1), Expediente.getIdexpediente(1002, 2)));
        assertEquals(expedientes.get(0), expedientes.get(2));
        // Only three distinct ids are queried, because the third equals the first. Ordered by
        // model and then by number, they must read 1 and 2 for model 1 and 1 for model 2, so
        // numbering restarts with each model.
        assertEquals(List.of(1, 2, 1), filas("SELECT NUMEXPEDIENTE FROM EXPEDIENTES WHERE IDEXPEDIENTE IN (?, ?, ?) "
                + "ORDER BY ID_MODELOSOLICITUD, NUMEXPEDIENTE", expedientes.get(0), expedientes.get(1), expedientes.get(3)));
    }

    @Test
    void unaPartidaSoloEntraEnUnConceptoQuePideLaMismaSolicitud() throws Exception {
        int ayuda = ids.get("ayuda"), beca = ids.get("beca");
        // The ayuda's lowest concept id, a concept the ayuda itself asked for.
        int concepto = ((Number) fila("SELECT MIN(ID_CONCEPTOSSOLICITADOS) FROM CONCEPTOSSOLICITADOS WHERE ID_SOLICITA = ?", ayuda)
                .get(0)).intValue();
        Aplicacion.enLaAplicacion(() -> {
            try (Connection c = AsientosDePrueba.grants()) {
                // Both inserts share one connection. The first ties the item to the ayuda, which
                // owns the concept, and must succeed; the second uses the same concept for the
                // beca and must fail with SQLException.
                new PartidasSolicitadas("Dietas", 300, concepto).insert(c, ayuda);
                assertThrows(SQLException.class, () -> new PartidasSolicitadas("Dietas", 300, concepto).insert(c, beca));
            }
            return null;
        });
        // The ayuda must have exactly one Dietas item and the beca no items at all, so the failed
        // insert left nothing behind.
        assertEquals(List.of(1, 0), fila("SELECT (SELECT COUNT(*) FROM PARTIDASSOLICITADAS WHERE NOMBREPARTIDA = 'Dietas' "
                + "AND ID_SOLICITA = ?1), (SELECT COUNT(*) FROM PARTIDASSOLICITADAS WHERE ID_SOLICITA = ?2) FROM DUAL", ayuda, beca));
    }

    /** The states Inform@ holds for an application, through the program's Inform@ client. */
    static List<Map<String, String>> informa(String procedimiento, String codigo) throws Exception {
        WebServiceInformaLocator sl = new WebServiceInformaLocator();
        // Points the program's client at the stub under Aplicacion.HTTP.
        sl.setWebServiceInformaHttpPortEndpointAddress(Aplicacion.HTTP + "/stubs/informa");
        WebServiceInformaPortType ws = sl.getWebServiceInformaHttpPort();
        List<Map<String, String>> res = new ArrayList<Map<String, String>>();
        // Each state arrives as an array of key-value entries and becomes one map; a repeated key
        // keeps its last value.
        for (String2StringMapEntry[] estado : ws.busquedaInforma(procedimiento, codigo)) {
            Map<String, String> m = new java.util.HashMap<String, String>();
            for (String2StringMapEntry e : estado) {
                m.put(e.getKey(), e.getValue());
            }
            res.add(m);
        }
        return res;
    }

    /** The first row of a grants query (numbers as Integer when whole, else Double). */
    static List<Object> fila(String sql, Object... parametros) throws Exception {
        return consulta(sql, parametros, true);
    }

    /** All the rows of a grants query, one after another. */
    static List<Object> filas(String sql, Object... parametros) throws Exception {
        return consulta(sql, parametros, false);
    }

    /**
     * Runs inside the application so the grants DataSource can be looked up, binds the parameters
     * in order, and flattens every row's columns into one list; a query with no rows gives an
     * empty list.
     */
    private static List<Object> consulta(String sql, Object[] parametros, boolean una) throws Exception {
        return Aplicacion.enLaAplicacion(() -> {
            try (Connection c = AsientosDePrueba.grants()) {
                PreparedStatement p = c.prepareStatement(sql);
                for (int i = 0; i < parametros.length; i++) {
                    p.setObject(i + 1, parametros[i]);
                }
                ResultSet rs = p.executeQuery();
                List<Object> res = new ArrayList<Object>();
                while (rs.next()) {
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        Object v = rs.getObject(i);
                        // Whole values that are not Double become Integer, and all others become
                        // Double. A COUNT(*) of 3 gives 3 and a decimal 8.2 gives 8.2, while a
                        // Double 4500.0 stays 4500.0, which is why the expected lists mix 2 with
                        // 4500.0.
                        if (v instanceof Number) {
                            double d = ((Number) v).doubleValue();
                            v = d == Math.rint(d) && !(v instanceof Double) ? (Object) (int) d : (Object) d;
                        }
                        res.add(v);
                    }
                    // With una set, the loop ends after the first row's columns, which is what
                    // fila returns.
                    if (una) {
                        break;
                    }
                }
                return res;
            }
        });
    }
}
