/*
 * Lets the signing applet swap data with a form on the hosting HTML page. obtenerXML reads the
 * unsigned request from a form field as base64 and decodes it. enviarResultado base64-encodes the
 * signed XML into another field and submits the form. Errors are serialized as a map,
 * base64-encoded into an error field and submitted the same way. Form and field names come from
 * applet parameters with fixed defaults, and each exchange goes through MacOsJSObjet instead when
 * no form object is found.
 */
package es.elvoro.client.applet;

import es.elvoro.client.applet.traza.Traza;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.cert.X509Certificate;
import java.util.Map;

import netscape.javascript.JSObject;

import java.util.Base64;

/**
 * Esta clase es una especializacion de FirmaApplet para el envio de las
 * solicitudes firmadas y los errores en caso de error mediante formulario.
 */
@SuppressWarnings("serial")
public class FirmaAppletFormulario extends FirmaApplet {

    private static final long serialVersionUID = -3145358669225832278L;

    /**
     * Prefix added by gestionarErrorInit to the message of any init failure.
     */
    public static final String CADENA_ERROR_FATAL = "ERROR FATAL: ";

    @SuppressWarnings("deprecation")
	@Override
    protected void enviarResultado(final String xmlFirmado) throws ClientException {
        try {
            final JSObject form = obtenerObjetoFormulario();
            String campoSolicitudFirmada = null;
            // A missing or blank parameter falls back to the default; a set value is used trimmed,
            // so " campo " becomes "campo".
            if (getParameter("campoSolicitudFirmada") != null
                    && !getParameter("campoSolicitudFirmada").trim().equals("")) {
                campoSolicitudFirmada = getParameter("campoSolicitudFirmada").trim();
            } else {
                campoSolicitudFirmada = "solicitudFirmada.xml";
            }
            // The XML is turned into bytes as ISO-8859-1 and then MIME base64-encoded in lines of
            // 76 characters split by a single '\n'. For example, 100 bytes give 136 characters,
            // sent as a line of 76 and a line of 60.
            String valor = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(xmlFirmado.getBytes("ISO-8859-1"));
            // With no form object, the value is handed to MacOsJSObjet and submitted through it
            // rather than through the page form.
            if (form == null) {
                MacOsJSObjet.ponerValorMACOSFormulario(this, valor);
                MacOsJSObjet.enviarMACOSFormulario(this);
            } else {
                final JSObject campo = (JSObject) form.getMember(campoSolicitudFirmada);
                if (Traza.isDepurarOn()) {
                    Traza.depurar(getClass(), "[_enviarResultado] XML firmado sin procesar => " + xmlFirmado);
                    Traza.depurar(getClass(), "[_enviarResultado] XML firmado procesado => " + valor);
                }
                campo.setMember("value", valor);

                // Submitting happens only after the field value is set, so the posted form carries
                // the signed XML.
                form.call("submit", null);
            }
        } catch (final Exception e) {
            // Every failure, including a missing field, is logged and rethrown as ClientException
            // with the original cause kept.
            Traza.error(getClass(), "[enviarResultado]  - Error al enviar el resultado");
            Traza.excepcion(getClass(), e);
            throw new ClientException("Error al enviar el resultado de la firma", e);
        }
    }

    @Override
    protected void gestionarErrorInit(final Throwable t) {
        if (Traza.isTrazaOn()) {
            Traza.traza(getClass(), "gestionarErrorInit() - Error en el Init. Se envia el error como ERROR FATAL");
        }
        // A null message yields "ERROR FATAL: null". The original throwable is kept as the cause
        // of the wrapper passed to the parent.
        final String mensaje = CADENA_ERROR_FATAL + t.getMessage();
        super.gestionarErrorInit(new Exception(mensaje, t));
    }

    @SuppressWarnings({ "deprecation" })
    @Override
    protected String obtenerXML() throws ClientException {
        try {
            String campoSolicitudSinFirmar = null;
            if (getParameter("campoSolicitudSinFirmar") != null
                    && !getParameter("campoSolicitudSinFirmar").trim().equals("")) {
                campoSolicitudSinFirmar = getParameter("campoSolicitudSinFirmar").trim();
            } else {
                campoSolicitudSinFirmar = "solicitudSinFirmar.xml";
            }
            final JSObject form = obtenerObjetoFormulario();
            String valor = null;
            if (form == null) {
                valor = MacOsJSObjet.obtenerValorMACOSFormulario(this);
            } else {
                final JSObject campo = (JSObject) form.getMember(campoSolicitudSinFirmar);

                // The field value is assumed to be a String. Any other type makes the cast fail,
                // and that failure ends as a ClientException.
                valor = (String) campo.getMember("value");
            }
            if (Traza.isDepurarOn()) {
                Traza.depurar(getClass(), " [obtenerXML]  - Valor de la solicitud sin procesar => " + valor);
            }

            // The MIME decoder skips characters outside the base64 alphabet, such as line breaks,
            // and the bytes are read back as ISO-8859-1, matching the encoding in enviarResultado.
            valor = new String(Base64.getMimeDecoder().decode(valor),"ISO-8859-1");
            if (Traza.isDepurarOn()) {
                Traza.depurar(getClass(), " [obtenerXML]  - Valor de la solicitud procesada => " + valor);
            }

            return valor;
        } catch (final Exception e) {
            Traza.error(getClass(), "Eror al obtener el xml como campo de un formulario");
            Traza.excepcion(getClass(), e);
            throw new ClientException("Error al obtener la solicitud xml ", e);
        }
    }

    /**
     * Metodo que obtiene el Objetos correspondiente al formulario.
     *
     * @return Formulario HTML
     */
    protected JSObject obtenerObjetoFormulario() {
        String nombreFormulario = null;
        // The form name follows the same rule as the field names, with "formularioDatos" as the
        // default.
        if (getParameter("nombreFormulario") != null && !getParameter("nombreFormulario").trim().equals("")) {
            nombreFormulario = getParameter("nombreFormulario").trim();
        } else {
            nombreFormulario = "formularioDatos";
        }
        // The lookup walks window, then document, then the named member, and the result is cast to
        // JSObject for the callers.
        final JSObject win = JSObject.getWindow(this);
        final JSObject doc = (JSObject) win.getMember("document");
        return (JSObject) doc.getMember(nombreFormulario);
    }


    /**
     *
     * {@inheritDoc}
     */
    @Override
    protected void validarCertificado(final X509Certificate cert) throws ClientException {
        if (Traza.isDepurarOn()) {
            Traza.depurar(getClass(), " [validarCertificado]  - NO SE VALIDA EL CERTIFICADO, se validarï¿½ en cliente ");
        }
        // We omit the valitation of the certificate.
    }


    private void enviarFormularioConError(final Throwable t) throws IOException {
        // The map built from the throwable is written with Java serialization, and the bytes are
        // MIME base64-encoded with the same line layout used for the signed XML.
        final Map<String, String> mapException = obtenerMapExcepcion(t);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
        final ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(mapException);
        String errorBase64 = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(bytes.toByteArray());
        final JSObject form = obtenerObjetoFormulario();

        String campoErrorApplet = null;
        if (getParameter("campoErrorApplet") != null && !getParameter("campoErrorApplet").trim().equals("")) {
            campoErrorApplet = getParameter("campoErrorApplet").trim();
        } else {
            campoErrorApplet = "errorApplet";
        }
        // The same MacOsJSObjet fallback as enviarResultado applies, but through the error setter,
        // with "errorApplet" as the default field.
        if (form == null) {
            MacOsJSObjet.ponerErrorMACOSFormulario(this, errorBase64);
            MacOsJSObjet.enviarMACOSFormulario(this);
        } else {
            final JSObject campo = (JSObject) form.getMember(campoErrorApplet);
            campo.setMember("value", errorBase64);

            form.call("submit", null);
        }
    }


    @Override
    public void actionError(final Throwable t) {
        Traza.traza(getClass(), "Llamada a actionError");
        Traza.excepcion(getClass(), t);
        // Any failure while sending is logged and rethrown unchecked, since this override declares
        // no checked exceptions.
        try {
            enviarFormularioConError(t);
        } catch (final Exception e) {
            Traza.excepcion(getClass(), e);
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void sendErrorFirma(final Throwable t) {
        // Signing errors take the same form-submission route as any other error.
        actionError(t);
    }

    /*
     * (non-Javadoc)
     *
     * @see es.elvoro.client.applet.FirmaApplet#gestionarAliasError()
     */
    @Override
    public void gestionarAliasError() throws ClientException {
        // Always throws, so a caller checking for a repeated alias stops before signing.
        throw new SameAliasException();
    }
}
