package es.elvoro.client.applet;

import es.elvoro.client.applet.traza.Traza;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Clase que realiza las operaciones de comunicación con el servlet que
 * ha de procesar la petición del objeto
 *
 */
public final class TunnelManager {

    /**
     * Tipo MIME de los objetos Java
     */
    private final String JSO =
            "application/x-java-serialized-object";

    /**
     * Propiedad Content-Type
     */
    private String CONTENTTYPE = "Content-Type";

    private Firma firma;


    public TunnelManager(Firma firma) {
        super();
        this.firma = firma;
    }

    /**
     * Crea un método POST con la cookie JSESSIONID en el caso de
     * que venga como parámetro el ID de sesión.
     *
     * @param url URL del servlet
     * @param jSessionID ID de sesión HTTP si procede
     * @param data Objeto serializado que se desea enviar al servlet
     * @return HttpMethod
     */
    private HttpMethod crearMetodoPost(String url, String jSessionID, ByteArrayOutputStream data) {
        Traza.consola(getClass(), "Url metodo Post => " + url);
        PostMethod m = new PostMethod(url);
        if (jSessionID != null)
            m.addRequestHeader(new Header("Cookie", "JSESSIONID=" + jSessionID));
        m.addRequestHeader(new Header(CONTENTTYPE, JSO));
        if(data!=null) {
            m.addRequestHeader(new Header("Content-Length", String.valueOf(data.size())));
            m.setRequestEntity(new ByteArrayRequestEntity(data.toByteArray()));
        }
        return m;
    }

    /**
     * Crea un objeto de tipo HttpClient el cual se utiliza para enviar
     * el método.
     *
     * @return HttpClient
     */
    private HttpClient crearHttpClient() {
        Traza.traza(getClass(), "Llamada a crearHttpClient");

        //Creamos la instancia de HttpClient
        HttpClient client = new HttpClient();

        return client;
    }

    /**
     * Recoge el objeto del servlet y lo devuelve.
     *
     * Realiza las siguientes acciones:
     *      1. Envia un objeto al servlet o a la URL correspondiente.
     *      2. Se obtiene el objeto serializado que envia el servlet.
     *      3. Deserializa lo que ha recibido del servlet
     *           - Si es una instancia de la clase Throwable, lanza una
     *             ClientException con el error recibido en el objeto.
     *           - Lo devuelve como un Object.
     *
     * @return Object El objeto que le envia el servlet
     * @throws ClientException si ocurre algún error al generar el objeto
     *                         Java.
     */
    public Object getSendObject(String url, String jSessionID, Object objetoEnviado)
            throws ClientException {

        Traza.traza(getClass(), "Llamada a getSendObject");

        if(Traza.isDepurarOn()) {
            Traza.depurar(getClass(), " getSendObject url = > "+url);
            Traza.depurar(getClass(), " getSendObject sessionID = > "+jSessionID);
            Traza.depurar(getClass(), " getSendObject objetoEnviado = > "+objetoEnviado);
        }
        try {
            //Esta parte es la que se conecta con el servlet usando el metodo POST
            //y obtiene un objeto
            Object objetoLeido = lanzarURL(objetoEnviado, url, jSessionID);
            if(Traza.isDepurarOn()) {
                Traza.depurar(getClass(), " getSendObject objetoLeido = > "+objetoLeido);
            }
            if (objetoLeido instanceof Throwable) {
                Traza.error(getClass(), "Error al obtener el objeto, el objeto devuelto es un error");
                Traza.excepcion(getClass(), (Throwable) objetoLeido);
                throw new ClientException("Excepcion enviada por el servidor ", (Throwable)objetoLeido);
            }
            else if (objetoLeido != null){
                return objetoLeido;
            }
            else {
                throw new ClientException("Error recogiendo el objeto");
            }
        } catch (Exception e) {
            Traza.excepcion(getClass(), e);
            if (e instanceof ClientException) throw (ClientException) e;
            throw new ClientException("Error al recoger el objeto", e);
        }
    }

    /**
     * Escribe el objeto Java serializado en un buffer de salida.
     *
     * @param objeto Objeto Java que se desea serializar.
     * @return ByteArrayOutputStream preparado para ser enviado.
     * @throws IOException cuando ocurre algún error al crear el buffer
     */
    private ByteArrayOutputStream escribirObjeto(Object objeto) throws IOException {
        //Nivel de trazas debug 3
        if (Traza.getNivelLog() >= Traza.TRAZA)
            Traza.traza(getClass(), "Llamada a escribirObjeto, objeto => "
                    + objeto.getClass().getSimpleName());

        //Crea los objetos necesarios para poder escribir el objeto
        ByteArrayOutputStream bs = new ByteArrayOutputStream(512);
        ObjectOutputStream salida = new ObjectOutputStream(bs);

        //Escribe el objeto en el ByteArrayOutputStream
        salida.writeObject(objeto);
        return bs;
    }

    /**
     * Realiza una llamada a un servlet, genera la conexión HTTPS/HTTP,
     * y envía un objeto como un parámetro del servlet.
     *
     *
     * @param objeto Objeto que se envia al servlet.
     * @param jSessionID ID de sesión asociado a las peticiones HTTP
     * @return Object El objeto devuelto por el servlet
     * @throws ClientException si ocurre algun error al ejecutar
     *                         el método.
     * @throws IOException si ocurre algún error al enviar el objeto.
     * @throws InvalidClassException si ocurre algún error al serializar
     *                               el objeto.
     * @throws NotSerializableException si encuentra un objeto que no
     *                                  es serializable.
     */
    private Object lanzarURL(Object objeto, String url, String jSessionID)
            throws ClientException, IOException {

        Traza.traza(getClass(), "Llamada a lanzarURL");

        //Excepción si la URL es nula o cadena vacía
        if (url == null || url.trim().equals(""))
            throw new ClientException("La URL es nula o cadena vacía");

        //Serializa el objeto
        ByteArrayOutputStream bs = null;
        if(objeto != null){
           bs = escribirObjeto(objeto);
        }
        //Crea los objetos necesarios para realizar la conexión a la URL
        HttpClient client = crearHttpClient();

        //Configura el proxy correspondiente.
        configuracionProxy(client, url);

        //Crea el metodo para conectar con el servlet (metodo POST),
        //si recibiera la sesión por parametro sino lo crea en el servlet.
        HttpMethod method = crearMetodoPost(url, jSessionID, bs);

        //Método POST que conecta con el servlet
        int statusCode = client.executeMethod(method);

        try {
            if (statusCode == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED) {
                cerrarConexionYObjetos(client, method);
                int res = CredencialesProxy.getInstance().cargarCredenciales(firma, client);
                if(res != JOptionPane.OK_OPTION) {
                    throw new ClientException("Operación cancelada por el usuario");
                }
                Traza.depurar(getClass(), "lanzarURL() Se hace la llamada recursiva");

                return lanzarURL(objeto, url, jSessionID);
            }
            if (statusCode != HttpStatus.SC_OK) {
                Traza.error(getClass(), "Codigo de error ( " + statusCode + " ): " + method.getStatusLine());
                throw new ClientException("Error en la conexión HTTPS, " +
                        "Código de error ( " + statusCode + " ) ");
            }
            return obtenerObjeto(client, method);
        } finally {
            cerrarConexionYObjetos(client, method);
        }
    }

    /**
     * Cierra y libera de memoria los objetos de configuración
     * que se usan para poder realizar la conexión.
     *
     * @param client Objeto que realiza la llamada a la URL
     * @param method Método de envío al servlet
     */
    private void cerrarConexionYObjetos(
                HttpClient client, HttpMethod method) {

        method.releaseConnection();
        method = null;
        client = null;
    }

    /**
     * Configurado el proxy utilizado segun la URL
     *
     * @param client cliente HTTP
     * @param url url de acceso al servidor remoto
     * @throws ClientException si se produce un error
     */
    private void configuracionProxy(HttpClient client, String url)
            throws ClientException {

        Proxy proxy = encontrarProxy(url);

        if (proxy != null && proxy.equals(Proxy.NO_PROXY)) {
            Traza.consola(getClass(), " configuracionProxy() No es necesario proxy");
            return;
        }

        SocketAddress socketAddress = proxy!=null? proxy.address(): null;
        if (socketAddress == null) {
            throw new ClientException("La dirección del proxy es nula");
        }

        if (socketAddress instanceof InetSocketAddress) {

            String hostProxy = ((InetSocketAddress) socketAddress).getHostName();
            int puertoProxy = ((InetSocketAddress) socketAddress).getPort();

            Traza.consola(getClass(), "Proxy nombre: " + hostProxy);
            Traza.consola(getClass(), "Proxy puerto: " + puertoProxy);

            client.getHostConfiguration().setProxy(hostProxy, puertoProxy);

            //Metemos las credenciales si se ha especificado. De otra forma da un error de autenticación
            credencialesProxy(client);
        } else {
            throw new ClientException("No se ha podido obtener los datos del proxy");
        }
    }

    /**
     * Asociar las Credenciales al Cliente HTTP del Proxy para que funcione
     *
     * @param client Cliente HTTP
     */
    private void credencialesProxy(HttpClient client) {

        CredencialesProxy credencialesProxy = CredencialesProxy.getInstance();

        //Sin credenciales iniciadas no se configura nada
        if (!credencialesProxy.isIniciada()) {
            return;
        }

        //Usuario y Contraseña
        String usuario = credencialesProxy.getUsuario();
        String contrasena = credencialesProxy.getContrasena();

        //Dominio
        String dominio = null;
        if (credencialesProxy.getDominio() != null) {
            dominio = credencialesProxy.getDominio();
        } else {
            dominio = "";
        }

        //Autenticidad
        Credentials credentials = new NTCredentials(usuario, contrasena, "", dominio);
        client.getState().setProxyCredentials(AuthScope.ANY, credentials);
    }

    /**
     * Obtiene el primer proxy que el ProxySelector por defecto devuelve
     * para la URL, o Proxy.NO_PROXY si no devuelve ninguno.
     *
     * @param url dirección URL
     * @throws ClientException si ocurre algun error al sacar el objeto
     *                         proxy
     */
    private Proxy encontrarProxy(String url) throws ClientException {

        try {
            URI uri = new URI(url);
            ProxySelector selector = ProxySelector.getDefault();
            List<Proxy> proxyList = selector.select(uri);
            ProxySelector.setDefault(selector);

            if(Traza.isDepurarOn()) {
                Traza.depurar(getClass(), "Lista de proxys: "+proxyList.toString());
            }
            return !proxyList.isEmpty()? proxyList.get(0): Proxy.NO_PROXY;
        } catch (Exception e) {
            Traza.excepcion(getClass(), e);
            throw new ClientException(
                    "No se han podido obtener los datos del proxy", e);
        }
    }

    /**
     * Lee del cuerpo de la respuesta del servlet el objeto Java
     * serializado y lo deserializa.
     *
     * @param method Método ejecutado contra el servlet
     * @return Object el objeto deserializado
     * @throws ClientException si no se puede leer el objeto
     */
    private Object obtenerObjeto(HttpClient client, HttpMethod method) 
            throws ClientException {
        
        Traza.traza(getClass(), "Llamada a obtenerObjeto");
        Object objetoLeido = null;
        try {
            ObjectInputStream ois = null;
            // Leer el objeto como tal de la respuesta del servlet mediante un objeto
            // ObjectInputStream
            ois = new ObjectInputStream(method.getResponseBodyAsStream());
            objetoLeido = ois.readObject();
            ois.close();
        } catch (EOFException e) {
            Traza.error(getClass(), "obtenerObjeto() El servlet no ha enviado un objeto");
            throw new ClientException("El servlet no ha enviado un objeto", e);
        } catch (Exception e) {
            Traza.error(getClass(), "obtenerObjeto() No se ha podido obtener el objeto");
            throw new ClientException("No se ha podido bajar el objeto", e);
        }
        Traza.consola(getClass(), "objetoLeido ("+objetoLeido.getClass().getSimpleName()+"): "+objetoLeido);
        return objetoLeido;
    }

}
