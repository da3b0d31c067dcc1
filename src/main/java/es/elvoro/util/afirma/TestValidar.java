package es.elvoro.util.afirma;

import es.elvoro.util.afirma.jaxb.InfoCertificadoInfo;
import es.elvoro.util.afirma.jaxb.MensajeSalida;
import es.elvoro.util.afirma.jaxb.MensajeSalidaType;
import es.elvoro.util.afirma.jaxb.ObjectFactory;
import es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo;
import es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo;
import es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo;
import es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo;
import es.elvoro.util.afirma.ws.validar.ValidacionRemote;
import es.elvoro.util.afirma.ws.validar.ValidacionRemoteServiceLocator;

import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import javax.xml.bind.Unmarshaller;

import org.xml.sax.InputSource;

public class TestValidar {
	

	public static void main(String[] args) {
		for (Object campo : validarCertificado().getCampo())
			System.out.println(((InfoCertificadoInfo.CampoType) campo).getIdCampo() + " = " + ((InfoCertificadoInfo.CampoType) campo).getValorCampo());
	}
	
	
	/**
	 * Reads a prepared request from the file and sends it to the endpoint of config.properties. It
	 * returns the certificate data only when both the simple check code and the status code are 0.
	 * Every other outcome is thrown as SecurityException.
	 */
	public static InfoCertificadoInfo validarCertificado() throws SecurityException {
		try {
			ObjectFactory factory = new ObjectFactory();
			
			String portAddress =  Propiedades.URLAFIRMA;
			String filerequest = Propiedades.PETICIONPRUEBA;
			
			FileReader entrada = null;
			StringBuffer contenido = new StringBuffer();
			
			try {
				// A read error stops the call, so an empty or partial request is never sent.
				entrada = new FileReader(filerequest);
				int c;
				while ((c = entrada.read()) != -1) {
					// The file is read one char at a time with the platform default charset.
					contenido.append((char)c);
				}
			}
			 catch (IOException ex) {
				throw new SecurityException("Error leyendo la petición: " + ex.getMessage(), ex);
			}
			finally {
				if (entrada != null)
					entrada.close();
			}
			
			
			
			String request = contenido.toString();
					
			
			ValidacionRemote vr = new ValidacionRemoteServiceLocator()
					.getValidarCertificado(new URL(portAddress));
		
			String respuestaString = vr.validarCertificado(request);
			
			
			Unmarshaller unmarshaller = factory.createUnmarshaller();
			// Validation is off, so a response that does not match the schema is bound as far as
			// it goes and is not rejected here.
			unmarshaller.setValidating(false);

			InputSource is = new InputSource(new StringReader(respuestaString));
			// The reader already holds decoded chars, so this encoding is only a hint to the
			// parser.
			is.setEncoding("UTF-8");

			MensajeSalida mensajeSalida = (MensajeSalida) unmarshaller.unmarshal(is);

			MensajeSalidaType.RespuestaType respuesta = mensajeSalida.getRespuesta();
			
			
			// A missing processing result means the service answered with an exception block. Its
			// description becomes the error message.
			if (respuesta.getResultadoProcesamiento() == null) {
				MensajeSalidaType.RespuestaType.ExcepcionType excType = respuesta.getExcepcion();
				throw new SecurityException("Error: " + excType.getDescripcion());
			} else {
				// El procesamiento de la petición ha dado un resultado.
				MensajeSalidaType.RespuestaType.ResultadoProcesamientoType resultado = respuesta.getResultadoProcesamiento();

				// La información sobre la información del certificado solo es accesible si
				// el resultado de la validación fue el adecuado
				// Leemos los datos del XML de salida
				ResultadoValidacionInfo validacion = resultado.getResultadoValidacion();
				ValidacionSimpleInfo vSimple = validacion.getValidacionSimple();
				ValidacionEstadoInfo vEstado = validacion.getValidacionEstado();
				ValidacionCadenaInfo vCadena = validacion.getValidacionCadena();

				// Comprobaciones simples
				
				Integer codigo = new Integer(vSimple.getCodigoResultado());
				switch (codigo.intValue()) {
				// El certificado es válido
				case 0:
					// Una cadena de certificación no válida también rechaza el certificado
					if (vCadena != null && !"0".equals(vCadena.getCodigoResultado()))
						throw new SecurityException(vCadena.getDescResultado());
					// Cada tipo de información recogida como respuesta tiene un codigo asociado
					codigo = new Integer(vEstado.getEstado());
					switch (codigo.intValue()) {
					case 0:
						// El certificado es válido
						return resultado.getInfoCertificado();

					default:
						throw new SecurityException(vEstado.getDescEstado());
					}

				default:
					throw new SecurityException(vSimple.getDescResultado());
				}

			}

		}
		catch (Throwable t) {
			// This keeps SecurityExceptions from the checks above unwrapped. Anything else,
			// including NullPointerException from a missing element, is wrapped with its message.
			if (t instanceof SecurityException)
				throw (SecurityException) t;
			throw new SecurityException("Error validando certificado:" + t.getMessage(), t);
		}

	}

}
