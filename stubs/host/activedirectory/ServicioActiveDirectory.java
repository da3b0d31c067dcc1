/*
 * Stand-in for the ministry's Active Directory web service (the login service that the back office's client
 * es.elvoro.ayudasDGCC.axis.ServiceSoapStub calls, through axis.ServiceLocator; not reachable from here),
 * served on this machine at /registro/stubs/activedirectory (conf_componentes.properties URL_Active_Directory
 * points at it). It speaks what that client sends: SOAP 1.1 or 1.2, document/literal wrapped, namespace
 * http://tempuri.org/, parameters userName, password and groupName, result <operation>Result, lists as
 * ArrayOfAnyType (anyType elements). It answers from the users of the file of init-param "usuarios"
 * (/WEB-INF/activedirectory/usuarios.txt): their password check, their attributes and their groups.
 * An unknown user is not valid, belongs to no group and has no attributes (empty results).
 */
package host.activedirectory;

import host.soap.PeticionSoap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServicioActiveDirectory extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final int CLAVE = 1, NOMBRE = 2, CORREO = 3, TELEFONO = 4, DNI = 5, DEPARTAMENTO = 6, GRUPOS = 7;

	/** user name (lower case) -> fields of the line (see usuarios.txt) */
	private final Map<String, String[]> usuarios = new HashMap<String, String[]>();

	@Override
	public void init() throws ServletException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				getServletContext().getResourceAsStream(getInitParameter("usuarios")), StandardCharsets.UTF_8))) {
			for (String linea; (linea = in.readLine()) != null;) {
				if (!linea.isBlank() && !linea.startsWith("#")) {
					String[] campos = linea.split(";", -1);
					usuarios.put(campos[0].trim().toLowerCase(), campos);
				}
			}
		} catch (IOException e) {
			throw new ServletException(e);
		}
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		PeticionSoap peticion = new PeticionSoap(req);
		String operacion = peticion.getOperacion();
		String nombre = peticion.getParametro("userName");
		String[] u = nombre == null ? null : usuarios.get(nombre.trim().toLowerCase());
		String resultado;
		switch (operacion) {
		case "isValidUser":
			resultado = String.valueOf(u != null && u[CLAVE].equals(peticion.getParametro("password")));
			break;
		case "getUserEmailAddress":
			resultado = campo(u, CORREO);
			break;
		case "getUserTelephoneNumber":
			resultado = campo(u, TELEFONO);
			break;
		case "getUserDisplayName":
			resultado = campo(u, NOMBRE);
			break;
		case "getUserDNI":
			resultado = campo(u, DNI);
			break;
		case "getUserDepartment":
			resultado = campo(u, DEPARTAMENTO);
			break;
		case "getUserProperties":
			resultado = u == null ? null : lista(Arrays.asList(u[NOMBRE], u[CORREO], u[TELEFONO], u[DNI], u[DEPARTAMENTO]));
			break;
		case "getUserGroups":
			resultado = lista(grupos(u));
			break;
		case "isUserInGroup":
			resultado = String.valueOf(grupos(u).contains(peticion.getParametro("groupName")));
			break;
		default:
			peticion.fallo(resp, "Operacion desconocida: " + operacion);
			return;
		}
		if (resultado == null) {
			peticion.responder(resp, "");
		} else if (operacion.equals("getUserProperties") || operacion.equals("getUserGroups")) {
			peticion.responder(resp, "<" + operacion + "Result>" + resultado + "</" + operacion + "Result>");
		} else {
			peticion.responder(resp, PeticionSoap.elemento(operacion + "Result", resultado));
		}
	}

	private static String campo(String[] u, int i) {
		return u == null ? null : u[i];
	}

	private static List<String> grupos(String[] u) {
		return u == null || u[GRUPOS].isBlank() ? List.of() : Arrays.asList(u[GRUPOS].split("\\s*,\\s*"));
	}

	/** An ArrayOfAnyType of strings. */
	private static String lista(List<String> valores) {
		StringBuilder s = new StringBuilder();
		for (String v : valores) {
			s.append("<anyType xsi:type=\"xsd:string\">").append(PeticionSoap.escapar(v)).append("</anyType>");
		}
		return s.toString();
	}
}
