/*
 * Moves serialized Java objects over HTTPS POST. getObject downloads the registration request to
 * be signed from one URL, and send uploads the SignedObject to another URL and returns the
 * server's String reply. Both use the serialized-object content type, close the stream and
 * disconnect in finally blocks.
 */
package es.elvoro.client.applet;

import es.elvoro.util.registro.clientANDserver.Registrable;
import es.elvoro.util.registro.clientANDserver.SolicitudRegistro;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignedObject;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class TunnelManager {

	private URL urlDownload=null, urlUpload=null;
	private static final String JSO="application/x-java-serialized-object";
	private SSLSocketFactory factory;

   private static String TLS = "TLS";
    private static String POST = "POST";
    private static String CONTENTTYPE = "Content-Type";


	/**
	 * Only stores the URLs; the HttpsURLConnection casts later need https URLs.
	 */
	protected TunnelManager(URL urlDowload, URL urlUpload) throws KeyStoreException,
	      NoSuchAlgorithmException, UnrecoverableKeyException, KeyManagementException {
		this.urlDownload = urlDowload;
		this.urlUpload = urlUpload;
	}


	/**
	 * El servidor nos da un objeto java con la solicitud.
	 */
	protected Object getObject() throws ClientException {

		try {
		Registrable res=null;
		HttpsURLConnection conexion =(HttpsURLConnection)urlDownload.openConnection();
	        conexion.setUseCaches( false );
	        conexion.setRequestMethod( POST );
		conexion.setRequestProperty(CONTENTTYPE,JSO);

		conexion.setAllowUserInteraction(true);

		conexion.setDoInput(true);

		ObjectInputStream ois = null;
		try {
		ois = new ObjectInputStream( conexion.getInputStream() );

		// Exactly one object is read. Anything other than a SolicitudRegistro fails this cast and
		// is reported as "No se han encontrado datos a firmar", as is every error other than a
		// ClientException.
		res=(SolicitudRegistro)ois.readObject();
		} finally {
		if (ois != null) ois.close();
		// liberamos recursos finalmente
		conexion.disconnect();
		}
		// A serialized null is rejected here, and this ClientException passes through the catch
		// unchanged.
		if (res==null) throw new ClientException("Error recogiendo el objeto a firmar");

		return res;
		} catch (Throwable t){
			if (t instanceof ClientException)
				throw (ClientException)t;
			else
				throw new ClientException("No se han encontrado datos a firmar", t);
		}
	}



	/**
	 * Subimos el objeto firmado al servidor.
	 */
			
	protected String send(SignedObject sObj)
			throws IOException, ClassNotFoundException, ClientException {

        // The object is serialized into memory first so that its exact byte count can be sent as
        // Content-Length.
        ByteArrayOutputStream bs = new ByteArrayOutputStream(512);
        ObjectOutputStream salida = new ObjectOutputStream( bs );
        salida.writeObject(sObj);
        salida.flush();
        ByteArrayOutputStream BS = bs;

        HttpsURLConnection conexion =(HttpsURLConnection)urlUpload.openConnection();

        conexion.setUseCaches( false );
        conexion.setDoInput(true);

        conexion.setDoOutput(true);
        conexion.setRequestMethod( POST );
        conexion.setRequestProperty( "Content-Length",String.valueOf(BS.size()) );

        conexion.setRequestProperty(CONTENTTYPE,JSO);

        ObjectInputStream ois = null;
        try {
        OutputStream os = conexion.getOutputStream();
        try {
        BS.writeTo(os);
        } finally {
        os.close();
        }

        // The reply is read only after the whole body has been written and its stream closed.
        ois = new ObjectInputStream(conexion.getInputStream());

        Object objetoLeido = ois.readObject();

	// The server signals failure by sending back a Throwable, which becomes the cause of the
	// ClientException. Any other reply is cast to String.
	if(objetoLeido instanceof java.lang.Throwable){

		throw new ClientException("Error registrando la solicitud",(Throwable)objetoLeido);

        }else{
		String res = (String)objetoLeido;
		return res;

	}
        } finally {
        if (ois != null) ois.close();
        conexion.disconnect();
        }
	}

}
