/*
 * Validates an X.509 certificate against a remote validation web service. The certificate is
 * Base64-encoded into a request built through ObjectFactory, marshalled to UTF-8 XML and sent
 * through a service locator stub, and the XML reply is unmarshalled and checked. The endpoint and
 * default application id come from Propiedades when the class loads. Certificate data is returned
 * only when the simple check, the chain check if present and the status check all report success;
 * every other outcome, including transport and parse errors, surfaces as SecurityException.
 */
package es.elvoro.util.afirma;

import es.elvoro.util.afirma.jaxb.InfoCertificadoInfo;
import es.elvoro.util.afirma.jaxb.MensajeEntrada;
import es.elvoro.util.afirma.jaxb.MensajeEntradaType;
import es.elvoro.util.afirma.jaxb.MensajeSalida;
import es.elvoro.util.afirma.jaxb.MensajeSalidaType;
import es.elvoro.util.afirma.jaxb.ObjectFactory;
import es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo;
import es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo;
import es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo;
import es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo;
import es.elvoro.util.afirma.ws.validar.ValidacionRemote;
import es.elvoro.util.afirma.ws.validar.ValidacionRemoteServiceLocator;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.net.URL;
import java.security.cert.X509Certificate;

import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.axis.encoding.Base64;
import org.xml.sax.InputSource;

public final class Validar {
	
	/**
	 * Request constants sent unchanged in every call: certificate info requested, validation mode
	 * 1, the operation name and the message version.
	 */
	private static Boolean obtenerInfo = Boolean.TRUE;
	private static BigInteger modoValidacion = BigInteger.valueOf(1);
	private static String peticion = "ValidarCertificado";
	private static String versionMsg = "1.0";
	
	/**
	 * Copied once at class initialization, which also forces Propiedades to load, so later changes
	 * to the Propiedades fields are not seen here.
	 */
	private static String  portAddress =  Propiedades.URLAFIRMA;
	private static String idAplicacion = Propiedades.IDAPLICACION;
	
	
	
	
	private Validar() {
		
	}
	
	
	/**
	 * The idAplicacion parameter shadows the static field of the same name, which is why the
	 * fallback below reads Validar.idAplicacion explicitly.
	 */
	public static InfoCertificadoInfo validarCertificado(X509Certificate cert, String idAplicacion) throws SecurityException {
		try {
			ObjectFactory factory = new ObjectFactory();
			
			// getEncoded gives the DER bytes of the certificate, which travel as Base64 text
			// inside the XML parameters.
			String certB64 = Base64.encode(cert.getEncoded());
			MensajeEntradaType.ParametrosType parametros = factory.createMensajeEntradaTypeParametrosType();
			parametros.setCertificado(certB64);

			// Precedence is a non-blank argument, then a non-blank configured id, then the fixed
			// default; an argument of only spaces counts as blank because of trim.
			if (idAplicacion != null && ! idAplicacion.trim().equals(""))
				parametros.setIdAplicacion(idAplicacion);//Utilizando el idAplicaion lo recibido
			else if (Validar.idAplicacion != null && ! Validar.idAplicacion.trim().equals("")) //Utilizando el idAplicaion de la propiedad
				parametros.setIdAplicacion(Validar.idAplicacion);
			else
				parametros.setIdAplicacion("mc.RegistroTelematico");
			
			parametros.setModoValidacion(modoValidacion);
			parametros.setObtenerInfo(obtenerInfo.booleanValue());

			MensajeEntrada mensajeEntrada = factory.createMensajeEntrada();
			mensajeEntrada.setParametros(parametros);
			mensajeEntrada.setPeticion(peticion);
			mensajeEntrada.setVersionMsg(versionMsg);

			Marshaller marshaller = factory.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			Writer out = new StringWriter();

			marshaller.marshal(mensajeEntrada, out);

			// A new stub is created for each call and bound to the configured endpoint; a
			// malformed URL ends up wrapped as SecurityException below.
			ValidacionRemote vr = new ValidacionRemoteServiceLocator()
					.getValidarCertificado(new URL(portAddress));
		
			String respuestaString = vr.validarCertificado(out.toString());
			
			
			Unmarshaller unmarshaller = factory.createUnmarshaller();
			unmarshaller.setValidating(false);

			InputSource is = new InputSource(new StringReader(respuestaString));
			is.setEncoding("UTF-8");

			// The cast relies on the reply's root being mensajeSalida, which ObjectFactory maps to
			// MensajeSalida; any other root fails here and is wrapped below.
			MensajeSalida mensajeSalida = (MensajeSalida) unmarshaller.unmarshal(is);

			MensajeSalidaType.RespuestaType respuesta = mensajeSalida.getRespuesta();
			
			
			// A reply without a processing result is treated as a service error, and its exception
			// description becomes the message.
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
				// The code string is parsed as an integer, so "0" and "00" both pass while a
				// non-numeric code raises NumberFormatException, wrapped below. Example: simple
				// code 0, no chain element and status "0" returns the certificate info; simple
				// code 0 with chain code "1" throws the chain description before the status is
				// even read.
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
			// SecurityExceptions raised above pass through unchanged; anything else, including
			// null pointer errors from absent reply elements, is wrapped with its message and
			// cause.
			if (t instanceof SecurityException)
				throw (SecurityException) t;
			throw new SecurityException("Error validando certificado:" + t.getMessage(), t);
		}

	}
	
	/**
	 * This overload passes no id, so the configured idAplicacion is used if not blank, else the
	 * fixed default.
	 */
	public static InfoCertificadoInfo validarCertificado(X509Certificate cert) throws SecurityException{
		return validarCertificado(cert,null);
	}
	
	

}
