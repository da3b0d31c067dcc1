/*
 * Stand-in for the @firma platform's certificate validation web service (see the class comment).
 */
package afirma.ws.validacion;

import es.elvoro.util.afirma.jaxb.InfoCertificadoInfo;
import es.elvoro.util.afirma.jaxb.MensajeEntrada;
import es.elvoro.util.afirma.jaxb.MensajeSalida;
import es.elvoro.util.afirma.jaxb.MensajeSalidaType;
import es.elvoro.util.afirma.jaxb.ObjectFactory;
import es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo;
import es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo;
import es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo;
import es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PrincipalUtil;
import org.bouncycastle.jce.X509Principal;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stands in for the @firma platform's certificate validation web service (ValidarCertificado), on this machine
 * at /registro/stubs/afirma. It speaks the SOAP 1.1 rpc/encoded call that the program's Axis client sends
 * (validarCertificado(in0) -> validarCertificadoReturn, both the @firma XML messages as strings) and answers in
 * @firma's mensajeSalida XML, written with the program's own JAXB classes. The certificate is checked for real:
 * its validity dates, and its issuer among the CA certificates of the registry's CA table (the issuer's
 * subject and key must match and sign it). A valid certificate gets codigoResultado and estado 0 and, when asked,
 * the holder's data taken from its subject; any other gets a non-zero code and the reason. No revocation check.
 */
public class ValidarCertificado extends HttpServlet {

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String NS = "http://validar.ws.afirma.util.elvoro.es";

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String salida;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document peticion = dbf.newDocumentBuilder().parse(request.getInputStream());
            NodeList in0 = peticion.getElementsByTagNameNS("*", "in0");
            if (in0.getLength() == 0) throw new IllegalArgumentException("Falta el parametro in0");

            ObjectFactory factory = new ObjectFactory();
            MensajeEntrada entrada = (MensajeEntrada) factory.createUnmarshaller()
                    .unmarshal(new InputSource(new StringReader(in0.item(0).getTextContent())));
            byte[] der = Base64.getMimeDecoder().decode(entrada.getParametros().getCertificado());
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));

            MensajeSalida respuesta = validar(factory, entrada, cert);
            StringWriter xml = new StringWriter();
            factory.createMarshaller().marshal(respuesta, xml);
            salida = xml.toString();
        } catch (Exception e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            escribir(response, fallo(e));
            return;
        }
        try {
            escribir(response, respuestaSoap(salida));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The @firma answer for the certificate. */
    private MensajeSalida validar(ObjectFactory factory, MensajeEntrada entrada, X509Certificate cert) throws Exception {
        String motivo = null;
        try {
            cert.checkValidity();
        } catch (Exception e) {
            motivo = "El certificado est\u00e1 caducado o no es v\u00e1lido todav\u00eda: " + e.getMessage();
        }
        String motivoCadena = emisorReconocido(cert) ? null : "Emisor del certificado no reconocido: " + cert.getIssuerX500Principal().getName();
        if (motivo == null) motivo = motivoCadena;

        ValidacionSimpleInfo simple = factory.createValidacionSimpleInfo();
        simple.setCodigoResultado(motivo == null ? "0" : "1");
        simple.setDescResultado(motivo == null ? "El certificado es v\u00e1lido" : motivo);
        ValidacionCadenaInfo cadena = factory.createValidacionCadenaInfo();
        cadena.setCodigoResultado(motivoCadena == null ? "0" : "1");
        cadena.setDescResultado(motivoCadena == null ? "Cadena de certificaci\u00f3n v\u00e1lida" : motivoCadena);
        ValidacionEstadoInfo estado = factory.createValidacionEstadoInfo();
        // The revocation state is set to 0 (not revoked) for every certificate, with no method and
        // no server, whereas the real @firma service looks the status up through the issuer's OCSP
        // or CRL sources and can answer revoked or unknown.
        estado.setEstado("0");
        estado.setDescEstado("Sin informaci\u00f3n de revocaci\u00f3n: no revocado");
        ValidacionEstadoInfo.InfoMetodoVerificacionType metodo = factory.createValidacionEstadoInfoInfoMetodoVerificacionType();
        metodo.setEstado("0");
        metodo.setDescEstado(estado.getDescEstado());
        metodo.setMetodo(factory.createValidacionEstadoInfoInfoMetodoVerificacionTypeMetodoType());
        metodo.getMetodo().setProtocolo("ninguno");
        metodo.getMetodo().setUrlServidor("");
        estado.getInfoMetodoVerificacion().add(metodo);

        ResultadoValidacionInfo resultado = factory.createResultadoValidacionInfo();
        resultado.setValidacionSimple(simple);
        resultado.setValidacionEstado(estado);
        resultado.setValidacionCadena(cadena);
        resultado.setResultado(motivo == null ? "0" : "1");
        resultado.setDescripcion(simple.getDescResultado());

        MensajeSalidaType.RespuestaType.ResultadoProcesamientoType procesamiento =
                factory.createMensajeSalidaTypeRespuestaTypeResultadoProcesamientoType();
        procesamiento.setResultadoValidacion(resultado);
        if (motivo == null && entrada.getParametros().isObtenerInfo()) {
            procesamiento.setInfoCertificado(informacion(factory, cert));
        }
        MensajeSalidaType.RespuestaType respuesta = factory.createMensajeSalidaTypeRespuestaType();
        respuesta.setResultadoProcesamiento(procesamiento);

        MensajeSalida mensaje = factory.createMensajeSalida();
        mensaje.setPeticion(entrada.getPeticion());
        mensaje.setVersionMsg(entrada.getVersionMsg());
        mensaje.setRespuesta(respuesta);
        return mensaje;
    }

    /** The issuer is a CA of the table: same subject, and its key verifies the certificate's signature. */
    private boolean emisorReconocido(X509Certificate cert) throws Exception {
        // Only the direct issuer is checked here, and only against CA certificates read from the
        // registry's own CA table on each call, whereas the real @firma service validates the
        // chain against the certification authorities configured on the platform.
        for (X509Certificate ca : certificadosCA()) {
            if (!ca.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) continue;
            try {
                cert.verify(ca.getPublicKey());
                ca.checkValidity();
                return true;
            } catch (Exception otraClave) {
                // another CA with the same name
            }
        }
        return false;
    }

    private List<X509Certificate> certificadosCA() throws Exception {
        List<X509Certificate> res = new ArrayList<X509Certificate>();
        DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/registro");
        try (Connection c = ds.getConnection();
             ResultSet rs = c.createStatement().executeQuery("SELECT ca_certificate FROM CA WHERE ca_certificate IS NOT NULL")) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            while (rs.next()) {
                res.add((X509Certificate) cf.generateCertificate(new ByteArrayInputStream(rs.getBytes(1))));
            }
        }
        return res;
    }

    /** The holder's data, by the field names @firma gives them, from the certificate's subject. */
    private InfoCertificadoInfo informacion(ObjectFactory factory, X509Certificate cert) throws Exception {
        X509Principal sujeto = PrincipalUtil.getSubjectX509Principal(cert);
        InfoCertificadoInfo info = factory.createInfoCertificadoInfo();
        String nombre = valor(sujeto, X509Name.GIVENNAME);
        campo(factory, info, "nombreResponsable", nombre != null ? nombre : valor(sujeto, X509Name.CN));
        String apellidos = valor(sujeto, X509Name.SURNAME);
        if (apellidos != null) {
            campo(factory, info, "ApellidosResponsable", apellidos);
            String[] partes = apellidos.trim().split("\\s+", 2);
            campo(factory, info, "primerApellidoResponsable", partes[0]);
            if (partes.length > 1) campo(factory, info, "segundoApellidoResponsable", partes[1]);
        }
        campo(factory, info, "NIFResponsable", valor(sujeto, X509Name.SERIALNUMBER));
        campo(factory, info, "razonSocial", valor(sujeto, X509Name.O));
        campo(factory, info, "NIF-CIF", valor(sujeto, new DERObjectIdentifier("2.5.4.97")));
        campo(factory, info, "email", valor(sujeto, X509Name.EmailAddress));
        campo(factory, info, "idEmisor", cert.getIssuerX500Principal().getName());
        return info;
    }

    private static String valor(X509Principal nombre, DERObjectIdentifier oid) {
        Vector valores = nombre.getValues(oid);
        return valores.isEmpty() ? null : valores.get(0).toString();
    }

    private static void campo(ObjectFactory factory, InfoCertificadoInfo info, String id, String valor) throws Exception {
        if (valor == null) return;
        InfoCertificadoInfo.CampoType campo = factory.createInfoCertificadoInfoCampoType();
        campo.setIdCampo(id);
        campo.setValorCampo(valor);
        info.getCampo().add(campo);
    }

    /** The rpc/encoded answer: validarCertificadoResponse/validarCertificadoReturn (xsd:string). */
    private static Document respuestaSoap(String valor) throws Exception {
        Document d = sobre();
        Element r = d.createElementNS(NS, "ns1:validarCertificadoResponse");
        r.setAttributeNS(SOAP, "soapenv:encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
        Element ret = d.createElement("validarCertificadoReturn");
        ret.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:type", "xsd:string");
        ret.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        ret.setTextContent(valor);
        r.appendChild(ret);
        d.getDocumentElement().getFirstChild().appendChild(r);
        return d;
    }

    private static Document fallo(Exception e) {
        try {
            Document d = sobre();
            Element f = d.createElementNS(SOAP, "soapenv:Fault");
            Element code = d.createElement("faultcode");
            code.setTextContent("soapenv:Server");
            Element msg = d.createElement("faultstring");
            msg.setTextContent(String.valueOf(e));
            f.appendChild(code);
            f.appendChild(msg);
            d.getDocumentElement().getFirstChild().appendChild(f);
            return d;
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
    }

    private static Document sobre() throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document d = dbf.newDocumentBuilder().newDocument();
        Element env = d.createElementNS(SOAP, "soapenv:Envelope");
        d.appendChild(env);
        env.appendChild(d.createElementNS(SOAP, "soapenv:Body"));
        return d;
    }

    private static void escribir(HttpServletResponse response, Document d) throws IOException {
        response.setContentType("text/xml; charset=utf-8");
        try {
            TransformerFactory.newInstance().newTransformer()
                    .transform(new DOMSource(d), new StreamResult(response.getOutputStream()));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
