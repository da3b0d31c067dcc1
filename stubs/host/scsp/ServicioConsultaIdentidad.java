/*
 * Stand-in for the ministry's SCSP identity service (the DNI check that es.elvoro.consultaDNI.ConsultaIdentidad
 * asks, not reachable from here), served on this machine at /registro/stubs/scsp. It speaks the format of
 * the client stand-in (stubs/es/map/www/xml_schemasConsulta/ConsultaIdentidadSoapBindingStub): a POSTed
 * Java-serialized Peticion, answered with a Java-serialized Respuesta. Each transmission asked for is
 * answered from the people listed in the file of init-param "personas" (/WEB-INF/scsp/personas.txt):
 * a known document gives the holder's data, an unknown one the state 0233 (holder not found).
 */
package host.scsp;

import es.map.www.scsp.esquemasConsulta.V2.peticion.Peticion;
import es.map.www.scsp.esquemasConsulta.V2.peticion.SolicitudTransmision;
import es.map.www.scsp.esquemasConsulta.V2.respuesta.Respuesta;
import es.map.www.scsp.esquemasConsulta.V2.respuesta.TransmisionDatos;
import es.map.www.scsp.esquemasConsulta.V2.respuesta.Transmisiones;
import es.map.www.scsp.esquemasConsulta.datosespecificos.DatosEspecificos;
import es.map.www.scsp.esquemasConsulta.datosespecificos.DatosNacimiento;
import es.map.www.scsp.esquemasConsulta.datosespecificos.DatosTitular;
import es.map.www.scsp.esquemasConsulta.datosespecificos.EstadoResultado;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServicioConsultaIdentidad extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** documento -> fields of the line (see personas.txt) */
	private final Map<String, String[]> personas = new HashMap<String, String[]>();

	@Override
	public void init() throws ServletException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				getServletContext().getResourceAsStream(getInitParameter("personas")), StandardCharsets.UTF_8))) {
			for (String linea; (linea = in.readLine()) != null;) {
				if (!linea.isBlank() && !linea.startsWith("#")) {
					String[] campos = linea.split(";", -1);
					personas.put(campos[0].trim().toUpperCase(), campos);
				}
			}
		} catch (IOException e) {
			throw new ServletException(e);
		}
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		Peticion peticion;
		try (ObjectInputStream in = new ObjectInputStream(req.getInputStream())) {
			peticion = (Peticion) in.readObject();
		} catch (ClassNotFoundException | ClassCastException e) {
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "No es una peticion SCSP");
			return;
		}
		SolicitudTransmision[] solicitudes = peticion.getSolicitudes().getSolicitudTransmision();
		if (peticion.getAtributos().getNumElementos() != solicitudes.length) {
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "NumElementos no coincide con las solicitudes");
			return;
		}
		TransmisionDatos[] datos = new TransmisionDatos[solicitudes.length];
		for (int i = 0; i < solicitudes.length; i++) {
			datos[i] = contestar(solicitudes[i]);
		}
		Transmisiones transmisiones = new Transmisiones();
		transmisiones.setTransmisionDatos(datos);
		Respuesta respuesta = new Respuesta();
		respuesta.setTransmisiones(transmisiones);

		resp.setContentType("application/x-java-serialized-object");
		try (ObjectOutputStream out = new ObjectOutputStream(resp.getOutputStream())) {
			out.writeObject(respuesta);
		}
	}

	/** One transmission: the request's generic data echoed, the holder's data when the document is known. */
	private TransmisionDatos contestar(SolicitudTransmision solicitud) {
		String documento = solicitud.getDatosGenericos().getTitular().getDocumentacion();
		String[] p = (documento == null) ? null : personas.get(documento.trim().toUpperCase());

		EstadoResultado estado = new EstadoResultado();
		DatosEspecificos especificos = new DatosEspecificos();
		if (p == null) {
			estado.setCodigoEstado("0233");
			estado.setLiteralError("Titular no identificado");
		} else {
			estado.setCodigoEstado("0003");
			estado.setLiteralError("Tramitada");
			DatosTitular titular = new DatosTitular();
			titular.setNombre(p[1]);
			titular.setApellido1(p[2]);
			titular.setApellido2(p[3]);
			DatosNacimiento nacimiento = new DatosNacimiento();
			nacimiento.setFecha(p[4]);
			titular.setDatosNacimiento(nacimiento);
			titular.setFechaCaducidad(p[5]);
			titular.setNacionalidad(p[6]);
			titular.setNomPadre(p[7]);
			titular.setNomMadre(p[8]);
			titular.setNumSoporte(p[9]);
			especificos.setDatosTitular(titular);
		}
		especificos.setEstadoResultado(estado);

		TransmisionDatos datos = new TransmisionDatos();
		datos.setDatosGenericos(solicitud.getDatosGenericos());
		datos.setDatosEspecificos(especificos);
		return datos;
	}
}
