/*
 * Supplies the text and data that a receipt report needs, reading every input from a parameter map
 * filled by the caller. Each method pulls its values from the map by the P_ keys: request,
 * certificate, client data, entry number, date, procedure, deadlines, silence and locale. It then
 * loads a locale-specific template through obtenerLiteral and fills its <TAG/> placeholders by
 * plain string replacement, using the sinDatosLiteral text when a value is missing. Attachments
 * become description and Base64 hash pairs appended to the list parsed from the client XML. The
 * class holds only constants, so one instance can serve any number of maps.
 */
package es.elvoro.util.registro.resguardo;

import es.elvoro.pcrt.pdf.justificante.ProcesaJustificante;
import es.elvoro.pcrt.pdf.justificante.beans.CampoJasper;
import es.elvoro.pcrt.pdf.justificante.beans.ListaCamposJasper;
import es.elvoro.pcrt.pdf.justificante.beans.ListaCamposJasperImp;
import es.elvoro.sab.XML.DireccionYContactoXML;
import es.elvoro.sab.XML.RepresentanteXML;
import es.elvoro.sab.XML.SolicitudAyudaXML;
import es.elvoro.sab.XML.SolicitudXML;
import es.elvoro.util.Base64;
import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.registro.bean.DataClient;
import es.elvoro.util.registro.bean.FileHash;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Implementacion entidad concreta
 */
public class ProcesaJustificanteRTImp implements ProcesaJustificante {

    /**
     * Base name of the ResourceBundle that holds every template and label used here; it is
     * resolved per call against the locale found in the map.
     */
    private static final String LITERALES_RESGUADO_RTMCU = "literalesResguadoRtMCU";

    //parametros del map no establecidos en el interface
    public final static String P_LOCALE = "locale";
    /**
     * Map keys that ResguardoRTNuevo fills when building the report. P_LOCALE is optional, and
     * when absent the literals are read in Spanish.
     */
    public final static String P_CERTIFICADO = "certificado";
    public final static String P_NUMREGISTRO = "numRegistro";
    public final static String P_DATOS = "datos";
    public final static String P_SOLICITUD = "solicitud";
    public final static String P_FECHAPRESENTACION = "fechaPresentacion";
    public final static String P_PROCEDIMIENTO = "procedimiento";
    public static final String P_PLAZOS = "plazos";
    public static final String P_SILENCIO = "silencio";


    /**
     * Returns the input unchanged, so no HTML entity conversion happens in this implementation.
     */
    public String convertirAcentosHtmlToTexto(String cadena) {
        return cadena;
    }

    /**
     * Returns the request's type name, or null when the map carries no request.
     */
    public String datosProcedimiento(Map param) {
        SolicitudXML solicitudXML = obtenerSolicitud(param);
        return solicitudXML != null ? solicitudXML.getDenominacionTipo() : null;

    }

    public String datosRepresentado(Map param) {
        SolicitudXML solicitudXML = obtenerSolicitud(param);

        // Only a SolicitudAyudaXML carries a representative. Any other request type, or no request
        // at all, yields the noAplicaLiteral text.
        RepresentanteXML repreXML = solicitudXML instanceof SolicitudAyudaXML ?
                ((SolicitudAyudaXML)solicitudXML).getRepresentante() : null;

        if (repreXML == null) {
            return obtenerLiteral(param, "noAplicaLiteral");
        }

        String sinDatosLiteral = obtenerLiteral(param, "sinDatosLiteral");

        // Surnames default to an empty string rather than the placeholder text. The full name
        // becomes name plus space plus surnames, and a missing first name replaces the whole name
        // with sinDatosLiteral.
        String apellidosResponsable = repreXML.getApellidosResponsable()!=null ?
                repreXML.getApellidosResponsable().trim() : "";
        String nifResponsable = repreXML.getNifResponsable()!=null ?
                repreXML.getNifResponsable() : sinDatosLiteral;
        String nombre = repreXML.getNombreReponsable()!=null ?
                repreXML.getNombreReponsable().trim() + " " + apellidosResponsable :
                sinDatosLiteral;

        String siglasEntidad = repreXML.getSiglasEntidad()!=null ?
                repreXML.getSiglasEntidad().trim() : "";
        // Acronyms are wrapped in parentheses only when present; for example ABC becomes (ABC),
        // and an empty value leaves the placeholder blank.
        if (!siglasEntidad.equals("")) {
            siglasEntidad = "("+siglasEntidad+")";
        }
        String nombreEntidad = repreXML.getNombreEntidad()!=null ?
                repreXML.getNombreEntidad().trim() : "";

        String cifEntidad = repreXML.getCIFEntidad() != null ?
                repreXML.getCIFEntidad().trim() : sinDatosLiteral;

        String email = repreXML.getEmail() != null ?
                repreXML.getEmail().trim() : sinDatosLiteral;

        String pais = repreXML.getIdpais() != null ?
                repreXML.getIdpais().trim() : sinDatosLiteral;

        String localidad = repreXML.getLocalidad() != null ?
                repreXML.getLocalidad().trim() : sinDatosLiteral;

        // The province is numeric, and only a positive code counts as known; zero or a negative
        // value shows sinDatosLiteral.
        String provincia = repreXML.getProvincia() > 0 ?
                repreXML.getProvincia()+"" : sinDatosLiteral;
        String direccion = repreXML.getNombrevia() !=null ?
                repreXML.getNombrevia().trim() : sinDatosLiteral;
        // A postal code of -1 means no postal code and is shown as sinDatosLiteral.
        String codPostal = !repreXML.getCodPostal().equals("-1") ?
                repreXML.getCodPostal() : sinDatosLiteral;

        String telefono = repreXML.getTelefono() != null ?
                repreXML.getTelefono().trim() : sinDatosLiteral;
        String fax = repreXML.getFax() != null ?
                repreXML.getFax().trim() : sinDatosLiteral;

        String datosRepresentante = obtenerLiteral(param, "datosRepresentante");
        // String.replace swaps every literal occurrence, without regular expressions. A
        // placeholder missing from the template is simply skipped, and a placeholder with no
        // matching replace stays in the output as written.
        return datosRepresentante.replace("<NOMBRERESPONSABLE/>", nombre)
            .replace("<NIF/>",nifResponsable)
            .replace("<NOMBRE_ENTIDAD/>", nombreEntidad)
            .replace("<SIGLAS_ENTIDAD/>", siglasEntidad)
            .replace("<CIF_ENTIDAD/>", cifEntidad)
            .replace("<TELEFONO/>", telefono)
            .replace("<FAX/>", fax)
            .replace("<EMAIL/>", email)
            .replace("<PAIS/>", pais)
            .replace("<NOMBREVIA/>", direccion)
            .replace("<LOCALIDAD/>", localidad)
            .replace("<PROVINCIA/>", provincia)
            .replace("<CODPOSTAL/>", codPostal);
    }

    public String datosSolcitanteUsuario(Map param) {
        SolicitudXML solicitudXML = obtenerSolicitud(param);

        DireccionYContactoXML  direccionXML = solicitudXML != null ?
                solicitudXML.getDireccionYContacto() : null;

        // With no request or no contact block the section is an empty string rather than a
        // not-applicable literal as in datosRepresentado.
        if (direccionXML == null) {
            return "";
        }
        String sinDatosLiteral = obtenerLiteral(param, "sinDatosLiteral");

        String nombre = direccionXML.getNombreContacto() != null ?
                direccionXML.getNombreContacto().trim() : sinDatosLiteral;

        String email = direccionXML.getEmailContacto() != null ?
                direccionXML.getEmailContacto().trim() : sinDatosLiteral;

        String pais = direccionXML.getPais() != null ?
                direccionXML.getPais().trim() : sinDatosLiteral;

        String localidad = direccionXML.getLocalidad() != null ?
                direccionXML.getLocalidad().trim() : sinDatosLiteral;

        String provincia = direccionXML.getProvincia() != null ?
                direccionXML.getProvincia().trim() : sinDatosLiteral;
        String direccion = direccionXML.getCalle() != null ?
                direccionXML.getCalle().trim() : sinDatosLiteral;
        String codPostal = direccionXML.getCodPostal() != null ?
                direccionXML.getCodPostal().trim() : sinDatosLiteral;

        String telefono = direccionXML.getTelefonoContacto() != null ?
                direccionXML.getTelefonoContacto().trim() : sinDatosLiteral;

        String datosSolicitante = obtenerLiteral(param, "datosSolicitante");

        String textoProcesado = datosSolicitante.replace("<NOMBRE/>", nombre)
            .replace("<TELEFONO/>", telefono)
            .replace("<EMAIL/>", email)
            .replace("<PAIS/>", pais)
            .replace("<NOMBREVIA/>", direccion)
            .replace("<LOCALIDAD/>", localidad)
            .replace("<PROVINCIA/>", provincia)
            .replace("<CODPOSTAL/>", codPostal);

        return textoProcesado;
    }

    public String entradaResguardoLiteral(Map param) {

        CertificadoGenerico certificado = obtenerCertificadoGenerico(param);
        // A certificate that reports esRepresentante selects the legal-entity template. A
        // natural-person certificate, or no certificate at all, selects the physical-person one.
        String literal = certificado != null && certificado.esRepresentante() ?
                "entradaResguardoLiteralJuridica" : "entradaResguardoLiteralFisica";
        literal = obtenerLiteral(param, literal);

        String apellidos = "";
        String apellido2 = certificado != null ? certificado.getApellido2() : null;
        // Both surnames are joined only when the second one is not blank. For example, Garcia and
        // Lopez give Garcia Lopez, while Garcia with a blank second surname gives just Garcia.
        if (apellido2 != null  && !apellido2.trim().equals("")) {
            apellidos = certificado.getApellido1() + " " + apellido2;
        }else{
            apellidos = certificado != null ? certificado.getApellido1() : null;
        }

        apellidos = apellidos != null ? apellidos.trim() : "";
        String nombre = certificado != null && certificado.getNombre()!=null ? certificado.getNombre().trim() : "";
        //puede ser nieDNI o nifCIF
        String dni = certificado != null && certificado.getNIF()!=null ?
                certificado.getNIF().trim() : "";

        String entidad = certificado != null && certificado.getNombreEntidad()!=null ?
                certificado.getNombreEntidad().trim() : "";
        String cif = certificado != null && certificado.getCIF()!=null ?
                certificado.getCIF().trim() : "";

        // obtenerStringParam turns a missing value into an empty string, so the replace calls
        // below never receive null for these fields.
        String procedimiento = obtenerStringParam(param, P_PROCEDIMIENTO);
        String numRegistro = obtenerStringParam(param, P_NUMREGISTRO);
        String fecha = obtenerFechaPresentacion(param);
        String plazos = obtenerStringParam(param, P_PLAZOS);
        String silencio = obtenerStringParam(param, P_SILENCIO);

        // A non-blank deadline or silence text is moved onto its own line by prefixing a newline.
        // A blank one is removed so its placeholder leaves no trace.
        if (plazos != null && !plazos.trim().equals("")) {
            plazos = "\n" + plazos;
        }else{
            plazos = "";
        }

        if (silencio != null && !silencio.trim().equals("")) {
            silencio = "\n" + silencio;
        }else{
            silencio = "";
        }

        String textoProcesado = literal.replace("<NOMBRE/>", nombre)
            .replace("<APELLIDOS/>",apellidos)
            .replace("<DNI/>", dni)
            .replace("<CIF/>", cif)
            .replace("<ENTIDAD/>", entidad)
            .replace("<PROCEDIMIENTO/>", procedimiento)
            .replace("<NUMREGISTRO/>", numRegistro)
            .replace("<FECHA/>", fecha)
            .replace("<PLAZOS/>",plazos)
            .replace("<SILENCIO/>",silencio);

        return textoProcesado;
    }



    /**
     * Of the es* flags, only esObtenerListasSalidaTarea returns true. The matching producers
     * obtenerFicheros, obtenerListaOtrosCampos and obtenerXmlBruto return null here.
     */
    public boolean esCampoTexto(Object mapeador) {
        return true;
    }

    public boolean esObtenerFicheros(Map param) {
        return false;
    }

    public boolean esObtenerListaOtrosCampos(Map param) {
        return false;
    }

    public boolean esObtenerListasSalidaTarea(Map param) {
        return true;
    }

    public boolean esObtenerXmlBruto(Map param) {
        return false;
    }

    public String literalRepresentado(Map param) {
        return obtenerLiteral(param, "representanteLiteral");
    }

    /**
     * Reads the entry number straight from the map and turns absence into an empty string.
     */
    public String obtenerAsientoCodCompuesto(Map param) {
        String numRegistro = (String)param.get(P_NUMREGISTRO);

        return numRegistro != null ? numRegistro : "";
    }

    public String obtenerFechaPresentacion(Map param) {
        Calendar fechaPresentacion = (Calendar) param.get (P_FECHAPRESENTACION);
        String fechaPresentacionS = "";
        // The pattern prints day/month/year, then the literal words a las, then 24-hour time.
        // SimpleDateFormat formats in the JVM default time zone, not the Calendar's own zone.
        SimpleDateFormat sdf = new SimpleDateFormat ("dd/MM/yyyy 'a las' HH:mm:ss");
        fechaPresentacionS = sdf.format (fechaPresentacion.getTime ());

        return fechaPresentacionS != null ? fechaPresentacionS : "";

    }

    public String obtenerProcedimiento(Map param) {

        String procedimiento = (String)param.get(P_PROCEDIMIENTO);

        return (procedimiento != null) ? procedimiento : "";
    }

    /**
     * Sin traducir, para el caso de Cultura
     */
    public String obtenerStringParam(Map param, String param2) {

        // The cast requires the stored value to be a String; any other type throws
        // ClassCastException, and absence gives an empty string.
        String paramvalue = (String)param.get(param2);
        return paramvalue != null ? paramvalue : "";
    }

    public Set obtenerFicheros(Map parametros) {
        return null;
    }


    public List obtenerListaOtrosCampos(Map param) {
        return null;
    }

    /**
     * Devuelve los datos con la estructura de lista de datos de salida de la tarea
     */
    public List obtenerListasSalidaTarea(Map param) {

        // The parsed client XML forms the base list, and the attachment list, when there is one,
        // is appended as its last element.
        DataClient datos = obtenerDataClient(param);
        String xml = datos != null ? datos.getXML() : null;

        List lista = xml != null ? new XMLParserNuevoDOM4J(xml).getListResultado() : null;

        ListaCamposJasper listaCampos = obtenerListaJaperFicheros(param);
        if (listaCampos != null) {
           // A list is created only when attachments exist but there was no XML. The method
           // returns null when neither is present.
           if (lista == null) {
               lista = new ArrayList();
           }
           lista.add(listaCampos);
        }

        return lista;
    }


    /*
     * Obtener una lista de jasper con los ficheros adjuntos incluidos en el campo datos del Map
     */
    private ListaCamposJasper obtenerListaJaperFicheros(Map param) {
        // Returns null when there are no attachments, so the caller adds nothing to the output
        // list.
        HashMap<String, FileHash> ficherosAdj = obtenerFicherosDeDatos(param);

        if (ficherosAdj != null && !ficherosAdj.isEmpty()) {
            ListaCamposJasperImp listaCampos = new ListaCamposJasperImp();
            // The section title comes from the ficherosAnexos literal, in the same locale as the
            // rest of the receipt.
            listaCampos.setDescListaCamposI18n(obtenerLiteral(param, "ficherosAnexos"));
            List<CampoJasper> lista = new ArrayList<CampoJasper>();
            String desAdjunto;

            //componer el valor resumen en base 64
            for (String clave : ficherosAdj.keySet()) {
                desAdjunto = ficherosAdj.get(clave).getDescripcion();
                String valorResumen = Base64.encodeBytes(ficherosAdj.get(clave).getHash());
                CampoJasper miCampoJasper = new CampoJasper(desAdjunto, valorResumen);
                lista.add(miCampoJasper);
            }

            listaCampos.setListaCampos(lista);
            return listaCampos;
        }else{
            return null;
        }
    }


    /*
     * Devueve los ficheros adjuntos incluidos en el campo datos del Map
     */
    private HashMap<String, FileHash> obtenerFicherosDeDatos(Map param) {

        DataClient datos = obtenerDataClient(param);
        return datos != null ? datos.getFileHash() : null;

    }


    private Locale obtenerLocale(Map param) {
        Locale locale = (Locale)param.get(P_LOCALE);
        // Falls back to Spanish when the map has no locale, as happens for the maps
        // ResguardoRTNuevo builds.
        return locale != null ? locale : new Locale("es");
    }


    private final ResourceBundle obtenerLiteralesResguardo(Map param) {
        Locale locale = obtenerLocale(param);

        // getBundle caches bundles internally and throws MissingResourceException when no bundle
        // exists for the name; obtenerLiteral catches that exception.
        ResourceBundle literalesResguardo = ResourceBundle.getBundle(
            LITERALES_RESGUADO_RTMCU, locale);

        return literalesResguardo;

    }

    public String obtenerLiteral(Map param, String literal) {

            String valor = null;

            // Both a missing bundle and a missing key end here as an empty string, so callers
            // always receive a non-null template.
            try{
                ResourceBundle literalesResguardo = obtenerLiteralesResguardo(param);
                valor = literalesResguardo.getString(literal);
            }catch(MissingResourceException e) {}

            return valor != null ? valor : "";
    }



    /**
     * Implementación para obtener datos sin procesar. Esto incluye los ficheros
     */
    public String obtenerXmlBruto(Map param) {
        return null;
    }

    /*
     * Devuelve el objeto de la solicitud incluida en el map
     */
    private SolicitudXML obtenerSolicitud(Map param) {
        // The map may carry null or omit this key, and the callers treat both cases as no request.
        return (SolicitudXML)param.get(P_SOLICITUD);
    }

    /*
     * Devuelve el objeto DataClient incluido en el map
     */
    private DataClient obtenerDataClient(Map param) {
        return (DataClient)param.get(P_DATOS);
    }

    /*
     * Devuelve el objeto CertificadoGenerico incluido en el map
     */
    private CertificadoGenerico obtenerCertificadoGenerico(Map param) {
        return (CertificadoGenerico)param.get(P_CERTIFICADO);
    }
}
