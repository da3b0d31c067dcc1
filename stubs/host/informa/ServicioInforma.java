/*
 * Stand-in for Inform@, the citizen's information service (the web service the message bean's client
 * es.elvoro.appintra.pcrt.infoCiu.webService.WebServiceInformaHttpBindingStub calls; not reachable from here),
 * served on this machine at /registro/stubs/informa (config.properties DIR_INFORMA points at it). It speaks
 * what that client sends: SOAP 1.1, document/literal wrapped, namespace
 * http://webService.infoCiu.pcrt.appintra.elvoro.es, parameters in0..in8, result out.
 * Inform@ keeps, for each application (procedure + application code), the states it is told of:
 * - actualizaInforma(procedure, modification URL, application code, registry number, date, applicants'
 *   documents, state, remarks, application name) records a state and returns its time (ms), which names it;
 * - borraInforma(procedure, application code, state time, application name) removes that state;
 * - busquedaInforma(procedure, application code) returns the application's states, each a map of its fields.
 * Only the procedures listed in the file of init-param "procedimientos" (/WEB-INF/informa/procedimientos.txt)
 * are known; an update for another procedure, or without application code or registry number, is refused
 * with a SOAP fault. Every state recorded or removed is written to the web app's log.
 */
package host.informa;

import host.soap.PeticionSoap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServicioInforma extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String[] CAMPOS = { "idProcedimiento", "urlModifProced", "codigoSolicitud", "codigoRT",
			"fechaRegistro", "solicitante", "estado", "observaciones", "aplicacionExt" };

	private final Set<String> procedimientos = new HashSet<String>();

	/** procedure + "|" + application code -> its states, oldest first */
	private final Map<String, List<Map<String, String>>> solicitudes = new HashMap<String, List<Map<String, String>>>();

	private long ultimaFecha;

	@Override
	public void init() throws ServletException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				getServletContext().getResourceAsStream(getInitParameter("procedimientos")), StandardCharsets.UTF_8))) {
			for (String linea; (linea = in.readLine()) != null;) {
				if (!linea.isBlank() && !linea.startsWith("#")) {
					procedimientos.add(linea.split(";")[0].trim());
				}
			}
		} catch (IOException e) {
			throw new ServletException(e);
		}
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		PeticionSoap peticion = new PeticionSoap(req);
		String procedimiento = peticion.getParametro("in0");
		String operacion = peticion.getOperacion();
		synchronized (solicitudes) {
			if (operacion.equals("actualizaInforma")) {
				Map<String, String> estado = new LinkedHashMap<String, String>();
				for (int i = 0; i < CAMPOS.length; i++) {
					estado.put(CAMPOS[i], peticion.getParametro("in" + i));
				}
				if (!procedimientos.contains(procedimiento)) {
					peticion.fallo(resp, "Procedimiento no dado de alta en Inform@: " + procedimiento);
					return;
				}
				if (vacio(estado.get("codigoSolicitud")) || vacio(estado.get("codigoRT"))) {
					peticion.fallo(resp, "Faltan el codigo de la solicitud o el numero de registro");
					return;
				}
				long fecha = Math.max(System.currentTimeMillis(), ultimaFecha + 1);
				ultimaFecha = fecha;
				estado.put("fechaEstado", String.valueOf(fecha));
				estados(procedimiento, estado.get("codigoSolicitud")).add(estado);
				log("Inform@: actualizado " + estado);
				peticion.responder(resp, "<out>" + fecha + "</out>");
			} else if (operacion.equals("borraInforma")) {
				String fecha = peticion.getParametro("in2");
				boolean borrado = estados(procedimiento, peticion.getParametro("in1"))
						.removeIf(e -> e.get("fechaEstado").equals(fecha));
				if (!borrado) {
					peticion.fallo(resp, "No existe ese estado de la solicitud");
					return;
				}
				log("Inform@: borrado el estado " + fecha + " de " + procedimiento + " " + peticion.getParametro("in1"));
				peticion.responder(resp, "");
			} else if (operacion.equals("busquedaInforma")) {
				StringBuilder out = new StringBuilder("<out>");
				for (Map<String, String> estado : estados(procedimiento, peticion.getParametro("in1"))) {
					out.append("<string2stringMap>");
					for (Map.Entry<String, String> campo : estado.entrySet()) {
						out.append("<entry>").append(PeticionSoap.elemento("key", campo.getKey()))
								.append(PeticionSoap.elemento("value", campo.getValue())).append("</entry>");
					}
					out.append("</string2stringMap>");
				}
				peticion.responder(resp, out.append("</out>").toString());
			} else {
				peticion.fallo(resp, "Operacion desconocida: " + operacion);
			}
		}
	}

	private List<Map<String, String>> estados(String procedimiento, String codigoSolicitud) {
		return solicitudes.computeIfAbsent(procedimiento + "|" + codigoSolicitud, k -> new ArrayList<Map<String, String>>());
	}

	private static boolean vacio(String s) {
		return s == null || s.isBlank();
	}
}
