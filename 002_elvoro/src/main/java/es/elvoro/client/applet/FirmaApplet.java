package es.elvoro.client.applet;

import es.elvoro.util.registro.clientANDserver.DataClient;
import es.elvoro.util.registro.clientANDserver.FileInfo;
import es.elvoro.util.registro.clientANDserver.Registrable;

import java.applet.AppletContext;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.SignedObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Applet usado para firmar el objeto Registrable. Su comportamiento es el
 * siguiente:
 * - Obtiene un objeto Registrable desde una URL
 * - Genera un HTML que permite visualizar los ficheros especificados en el objeto Registrable
 * - Firma el objeto y lo envia al servidor que indique la configuración
 * - Una vez enviado el objeto firmado, redirige a la ruta devuelta por el servidor
 * - Si se produce algún error, redirige a una URL especificada de error
 * 
 * Parámetros de entrada aceptados por el applet:
 * 
 * errorpage: página a la que se redirigirá al cliente en caso de error
 * issuerDN: DN del emisor del certificado a usar
 * serialNumber: número de serie del certificado a usar
 * 
 * config.properties es un fichero que se encuentra empaquetado en la raíz del applet
 * y tiene definidas las siguientes opciones:
 * 
 * textoBoton: texto para el botón de firma
 * urlUpload: path de la url donde se sube el objeto firmado
 * urlDownload: path de la url donde se descarga el objeto Registrable
 */
public final class FirmaApplet extends BaseApplet {
    protected static final String SERIALIZED_MIME_TYPE = "application/x-java-serialized-object";
    private Registrable registrable;
    private String buttonText = null; //Texto que permite al usuario hacer clic para firmar el objeto
    private RegistryClient registryClient = null; //Permite descargar el objeto registrable y subir la firma
    public BigInteger serialNumber; //Numero de serie del certificado a firmar

    private Signer signer = null; //Objeto genérico que se encarga de la firma. Se obtiene mediante un Factory
    protected ResourceBundle config = null; //Parámetros de configuración del aplet, de momento archivo .properties empaquetado como BUNDLE
    
    protected String issuerDN = null; //DN del emisor del certificado para la firma
    
    /**
     * Encapsula el objeto Registrable en un DataClient, lo firma y lo sube al servidor.
     * Después redirige al cliente a la ruta devuelta por el servidor.
     */
    public final void sign()
    throws AppletException {
       // Every failure, including the null checks below, leaves this method as an AppletException.
       // One that already has that type is rethrown unchanged instead of being wrapped again.
       try{
           // registrable is set only by initialize, and signer and registryClient are null until
           // it runs. Calling sign before initialize succeeded therefore fails here or on the next
           // two lines.
           if(registrable == null) throw new NullPointerException("No se puede firmar un objeto nulo.");
           DataClient clsDatos = new DataClient(registrable);
           SignedObject signedObject = signer.signObject(clsDatos);
           String id = registryClient.upload(signedObject);
           // A null id from upload counts as a failed registration, not as a redirect target.
           if(id != null){
               URL documentBase = getDocumentBase();
	       String url = documentBase.getProtocol() + "://" + documentBase.getAuthority() + id;
               //Redirige al cliente a la ruta devuelta por el servidor
               getAppletContext().showDocument(new URL(url));
           }
           else{
               throw new NullPointerException("Error al registrar la solicitud: No se consiguio subir el objeto firmado.");
           }
        }
        catch(Throwable e){
            if(e instanceof AppletException){
                throw (AppletException)e;
            }
            throw new AppletException(e);
        }
    }
    
    /**
     * If errorpage is absent, new URL(null) throws MalformedURLException. The catch then only
     * prints both traces, with no redirect. The original error is printed on both paths.
     */
    public final void handleError(Throwable error){
        AppletContext context = getAppletContext();
        URL documentBase = getDocumentBase();
        URL url = null;
        try{
            //Si en las especificaciones del Applet se definió 'errorpage' entonces se redirige a ese recurso
            url = new URL(getParameter("errorpage"));
            error.printStackTrace();
            context.showDocument(url);
        }
        catch(Throwable e){
            new AppletException("Error redirigiendo al cliente a la página de error", e).printStackTrace();
            error.printStackTrace();
        }
    }
    
    /**
    * Construye la página HTML en Runtime a partir del objeto Registrable.
    */
    public final String buildHtml(){
        StringBuffer html = new StringBuffer();
        html.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"\n\"http://www.w3.org/TR/html4/loose.dtd\">");
        html.append("<html>");
        html.append("<body style=\"background-color:#FFFFFF; font-family:Verdana, Geneva, Arial, Helvetica, sans-serif;\">");
        // With no Registrable loaded this throws instead of returning a page, so it must run after
        // initialize.
        if(registrable != null){
            HashMap files = registrable.getListaFicheros();
            // A null or empty file map still gives a complete page, with a single notice
            // paragraph.
            if(files == null || files.isEmpty()){
                html.append("<p style=\"color:#CC3333; font-size:99%;\">No se han especificado ficheros adjuntos a la solicitud</p>");
            }else{
                //Un enlace por cada fichero adjunto del objeto Registrable
                for(Iterator it = files.keySet().iterator(); it.hasNext();){
                    String key = (String)it.next();
                    FileInfo inf = (FileInfo)files.get(key);
                    html.append("<dl style=\"font-size:99%;\">");
                    html.append("<dt style=\"color: #303030; margin: 0% 0% 1% 1%;\">");
                    // Every value taken from the Registrable is escaped, including the href.
                    // Escaping the double quote keeps the URL inside its quoted attribute.
                    html.append(escapeHtml(inf.getDescripcion()));
                    html.append("</dt>");
                    html.append("<dd>");
                    html.append("<a href=\""+escapeHtml(String.valueOf(inf.getURL()))+"\" style=\"text-decoration: underline; font-weight: normal; color:#824017;\">");
                    html.append(escapeHtml(inf.getURL().getName()));
                    html.append("</a>");
                    html.append("</dd>");
                    html.append("</dl>");
                }
            }
            html.append("</body>");
            html.append("</html>");
            return html.toString();
        }else{
            throw new RuntimeException("Error, no se puede obtener la lista de ficheros");
        }
    }
    
    /**
     * Codifica los caracteres especiales de HTML para mostrar el texto tal cual.
     */
    private static String escapeHtml(String text){
        // A null text becomes the four characters "null" in the page.
        if(text == null) return String.valueOf(text);
        StringBuffer out = new StringBuffer(text.length());
        for(int i = 0; i < text.length(); i++){
            char c = text.charAt(i);
            // Characters are replaced one at a time, so an existing "&amp;" becomes "&amp;amp;".
            // For example, a<b & "c" turns into a&lt;b &amp; &quot;c&quot;.
            switch(c){
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
    
    public final String getXml(){
        // This text is returned when registrable is null or toXML throws, so callers always get a
        // string.
        String xml = "<atencion>Error inicializando parametros</atencion>";
        try{
            xml = registrable.toXML();
        }
        catch(Throwable e){
            e.printStackTrace();
        }
        return xml;
    }
    
    public final void initialize()
    throws AppletException{
        InputStream stream = null;
        try{
        	issuerDN = getParameter("issuerDN");
            //Recupera los parametros del fichero de propiedades
            config = new PropertyResourceBundle(stream = getClass().getResourceAsStream("/config.properties"));
            stream.close();
           
            buttonText = config.getString("textoBoton");
            // A missing serialNumber parameter (null) or a non-decimal one makes BigInteger throw.
            // The value is read as base 10.
            serialNumber = new BigInteger(getParameter("serialNumber"));
            
            //Obtiene el objeto que realiza la firma
            signer = SignerFactory.create(this);
            
            URL documentBase = getDocumentBase();
            
            //Establece la ruta relativa para download y upload
            String url =  documentBase.getProtocol() + "://" + documentBase.getAuthority() + config.getString("urlDownload");
            URL downloadUrl = new URL(url);
            url =  documentBase.getProtocol() + "://" + documentBase.getAuthority() + config.getString("urlUpload");
            URL uploadUrl = new URL(url);
            
            //Establece la clase de descarga del objeto a firmar y de subida de la firma
            registryClient = new RegistryClient(downloadUrl, uploadUrl);
            //Descarga el objeto Registrable
            this.registrable = this.fetchRegistrable();
        }catch(Throwable e){
            if(e instanceof AppletException){
                throw (AppletException)e;
            }
           
            throw new AppletException(e);
        }finally{
            try{stream.close();}catch(Throwable e){}
        }
    }
    
    /**
     * An object from download that is not a Registrable fails the cast and is reported as an
     * AppletException.
     */
    private Registrable fetchRegistrable()
    throws AppletException{
        try{
            //Descarga el objeto Registrable desde la URL de descarga
            return (Registrable)registryClient.download();
        }
        catch(Throwable e){
            if(e instanceof AppletException){
                throw (AppletException)e;
            }
            throw new AppletException(e);
        }
    }
    
}
