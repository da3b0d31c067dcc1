/*
 * Stand-in for the Axis-generated SCSP identity service client stub (generated from the ministry's
 * WSDL, not served by any registry). Instead of SOAP it POSTs the Java-serialized Peticion to the
 * service address (Content-Type application/x-java-serialized-object) and reads the
 * Java-serialized Respuesta from the answer, as the local SCSP stand-in server expects.
 */
package es.map.www.xml_schemasConsulta;

import es.map.www.scsp.esquemasConsulta.V2.peticion.Peticion;
import es.map.www.scsp.esquemasConsulta.V2.respuesta.Respuesta;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;

public class ConsultaIdentidadSoapBindingStub {

	private final URL direccion;

	public ConsultaIdentidadSoapBindingStub(URL direccion) {
		this.direccion = direccion;
	}

	public Respuesta consultarIdentidad(Peticion peticion) throws RemoteException {
		int codigo;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) direccion.openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
			try (ObjectOutputStream salida = new ObjectOutputStream(con.getOutputStream())) {
				salida.writeObject(peticion);
			}
			codigo = con.getResponseCode();
			if (codigo == HttpURLConnection.HTTP_OK) {
				try (ObjectInputStream entrada = new ObjectInputStream(con.getInputStream())) {
					return (Respuesta) entrada.readObject();
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			throw new RemoteException("Error en la llamada al servicio SCSP " + direccion, e);
		} finally {
			if (con != null) con.disconnect();
		}
		throw new RemoteException("El servicio SCSP " + direccion + " responde HTTP " + codigo);
	}
}
