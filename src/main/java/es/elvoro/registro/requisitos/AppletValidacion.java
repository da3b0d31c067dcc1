package es.elvoro.registro.requisitos;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.Firma;
import es.elvoro.client.applet.InfoX509Certificate;
import es.elvoro.client.applet.NativeManager;
import es.elvoro.client.applet.NativeMethods;
import es.elvoro.client.applet.TunnelManager;
import es.elvoro.client.applet.i18n.I18nApplet;
import es.elvoro.client.applet.swing.JEditorPaneCertificadoLista;
import es.elvoro.client.applet.swing.JEditorPaneExcepcion;
import es.elvoro.client.applet.traza.Traza;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class AppletValidacion extends Firma {

	private static final long serialVersionUID = 2520892690768811734L;
	
	private List<X509Certificate> listaCertificadosValidos;
	boolean error=false;
	
	/**
	 * Método init (inicialización del applet)
	 * 
	 */

	public void init() {

		try {
			setError(false);
			Traza.consola(getClass(),"-->Nombre del hilo actual: "+Thread.currentThread().getName());
			preinit();
			initComponents(obtenerJEditorCertificados());
		} catch (Throwable e) { // hay que tratar tanto exceptiones como errores
			accionError(e);
		}

	}

	/**
	 * En caso de error se lanza este método para mostra rla informacion sobre la excepcion
	 * @param e
	 */
	private void accionError(Throwable e) {
		Traza.depurar(getClass(),"Llamada a accionError");
		// Set before initComponents so isHabilitarBotones sees the error and the continue button
		// is not added to the error page.
		setError(true);
		Throwable e1 = particularizarExcepcion(e);
		Traza.excepcion(getClass(), e);
		// Any partially built certificate panel and buttons are removed before the error page is
		// added, so only one view shows.
		getContentPane().removeAll();
		initComponents(obtenerJEditorExcepcion(e1));
		getContentPane().validate();
		getContentPane().repaint();
	}

	/**
	 * Para dar un mensaje de error mas amigable para el usuario
	 * este metodo particulariza las excepcion a mostrar para las comunes
	 * que se pueden producir
	 * @param e
	 * @return
	 */
	private Throwable particularizarExcepcion(Throwable e) {
		// tratamiento particular si es una excepcion sobre jss
		if (e instanceof NoClassDefFoundError && e.getMessage().indexOf("/jss/") != -1) {
			return new ClientException("ClientException.noJss", e);
		}
		return e;
	}

	/**
	 * Inicializacion del panel de mensaje con el mensaje total o parcial
	 * en funcion de si hubo excepcion o no
	 * @param editor
	 */
	private void initComponents(JEditorPane editor) {
		Traza.traza(getClass(),"Llamada a initComponents");
		
	    getContentPane().add(obtenerPanelCertificado(editor),BorderLayout.CENTER);
//	  poner los botones en el applet con los parametros url del continuar
		// y la redireccion
	    if (isHabilitarBotones())
	    	getContentPane().add(obtenerPanelBotones(),BorderLayout.SOUTH);
		
	}

	private JPanel obtenerPanelCertificado(JEditorPane editor){
		JScrollPane jScrollPaneCertificate = new JScrollPane();
		jScrollPaneCertificate.setViewportView(editor);
		
		JPanel jPanelContCertificado= crearPanelPrincipal();
		jPanelContCertificado.add(jScrollPaneCertificate);
		return jPanelContCertificado;
	}
	
	
	private JEditorPane obtenerJEditorExcepcion(Throwable e) {
		try {
			URL url = getClass().getClassLoader().getResource("planPanelCertValidacionException.html");
			JEditorPane jeditorCertificado = new JEditorPaneExcepcion(e, getLocale());
			jeditorCertificado.setPage(url);

			return jeditorCertificado;
		} catch (Exception e1) {
			Traza.excepcion(getClass(),e1);
			Traza.error(getClass(),"Se ha producido un error al obtener el panel de expcepción, se devuelve un panel vacío ");
			// hay que devolver algo para que vea algo el usuario con al menos el error producido
			JEditorPane jeditorCertificado = new JEditorPane();
			jeditorCertificado.setEditable(false);
			jeditorCertificado.setText(e.getMessage()+"\n"+e1.getMessage());

			return jeditorCertificado;
		}
	}
	
	/**
	 * Se llama a la pagina siguiente, que es pasada en uno de los 
	 * parametros del applet
	 * @param evt con la informacion del boton
	 */
	private void continuar(MouseEvent evt) {
		try {
			String urlString=getParameter("continuarpage");
			urlString = obtenerURLContexto(urlString);

			URL newUrl = new URL(urlString);
			if (Traza.isTrazaOn()) Traza.traza(getClass(), "Pagina continuar = > " + newUrl);
			getAppletContext().showDocument(newUrl);
		} catch (Throwable e) {
			Traza.excepcion(getClass(), e);
			accionError(e);
		}

	}
	
	private boolean isHabilitarBotones(){
		String urlString=getParameter("continuarpage");
		// The button appears only with no error, at least one valid certificate and a non-blank
		// continuarpage parameter.
		boolean habilitado= !isError() && getListaCertificadosValidos()!=null && 
				!getListaCertificadosValidos().isEmpty() && 			
				urlString !=null && 
				!urlString.trim().equals("");
		
		if (Traza.isDepurarOn()) Traza.depurar(getClass(),"isHabilitarBotones() Se habitan los botones => "+habilitado);
		
		 return habilitado; 
	}
	
	private JButton crearBotonContinuar(){
		JButton jButtonContinuar = new JButton();
		jButtonContinuar.setBackground(new Color(250, 244, 202));
		jButtonContinuar.setForeground(new Color(153, 0, 0));
		jButtonContinuar.setFont(new Font("Verdana", Font.PLAIN, 10));
		
		String textoBotonContinuar = I18nApplet.traducir("AppletValidacion.textoBotonContinuar",getLocale());
		jButtonContinuar.setText(textoBotonContinuar);
		jButtonContinuar.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				continuar(evt);
			}
		});
		return  jButtonContinuar;
	}

	private JPanel obtenerPanelBotones() {
		JPanel jPanelContBotones = new JPanel();
		jPanelContBotones.setLayout(new FlowLayout(FlowLayout.RIGHT,5,5));
		jPanelContBotones.setForeground(Color.WHITE);
		jPanelContBotones.setBackground(Color.WHITE);
		jPanelContBotones.add(crearBotonContinuar());
		return jPanelContBotones;
	}
	
	private JEditorPane obtenerJEditorCertificados() throws IOException{
		// si la lista de certificados es cogida es que se lo tiene
		String panelHtml= (getListaCertificadosValidos()!=null && !getListaCertificadosValidos().isEmpty())?
				"planPanelCertValidacion.html":"planPanelCertValidacionSinCertificados.html";
		URL url = getClass().getClassLoader().getResource(panelHtml);
		JEditorPane jeditorCertificado = new JEditorPaneCertificadoLista(getListaCertificadosValidos(),getLocale());
		jeditorCertificado.setPage(url);

		return jeditorCertificado;
	}
	
	private JPanel crearPanelPrincipal(){
		JPanel jPanelPrincipal= new JPanel();
		jPanelPrincipal.setLayout(new BorderLayout());
		jPanelPrincipal.setForeground(Color.WHITE);
		jPanelPrincipal.setBackground(Color.WHITE);
		jPanelPrincipal.setBorder(new LineBorder(new Color(204, 204, 204)));
		
		return jPanelPrincipal;
	}
	

	/**
	 * Método para extraer datos de los certificados
	 * para mostrar en la página
	 * @throws ClientException 
	 */
	public final void preinit() throws ClientException {

		Traza.traza(getClass(),"Llamada a preinit");

		// Starts with an empty list so the list is never null, even when the user has no
		// certificates and the CA download is skipped.
		setListaCertificadosValidos(new ArrayList<X509Certificate>());

				// recogemos lista de certificados del usuario.
				NativeMethods nm = NativeManager.getInstance(this);
				nm.initSign();

				List<X509Certificate> certificados = null; 
				certificados = nm.getCertificates(); //  obtenemos los certificados del usuario
				sacarTrazaInfoCertificados(certificados, "CERTIFICADOS USUARIO");	
				

			// CAs are downloaded only when the user has certificates; obtenerListaCAs throws
			// ClientException when the response is not a List.
			if (certificados != null && !certificados.isEmpty()) {
					List<X509Certificate> listaCAs = obtenerListaCAs(); //  obtenemos la lista de CAs
					sacarTrazaInfoCertificados(listaCAs, "CERTIFICADOS CAS");

					List<X509Certificate> certificadosValidos = obtenerCertificadosValidos(certificados, listaCAs);
					sacarTrazaInfoCertificados(certificadosValidos, "CERTIFICADOS VALIDOS");

				setListaCertificadosValidos(certificadosValidos);
			}
	}
	
	private void sacarTrazaInfoCertificados(List<X509Certificate> certificados, String descripcion) {
		if (Traza.isTrazaOn()) {
			Traza.traza(getClass(), "**** INFORMACIÓN DE LOS " + descripcion.toUpperCase() + " ***************");
			for (X509Certificate certificate : certificados) {
				InfoX509Certificate info = new InfoX509Certificate(certificate);
				Traza.traza(getClass(),"info NumeroSerie =>" 
						+ info.obtenerNumeroSerie() + ", Nombre =>"+info.obtenerNombreCertificado()
						+ ", Entidad => " + info.obtenerOrganizacionCertificado());
			}
			Traza.traza(getClass(), "**** Fin de INFORMACIÓN DE LOS " + descripcion.toUpperCase() + " ***************");
		}
		
	}
	
	private List<X509Certificate> obtenerCertificadosValidos(List<X509Certificate> certificados, List<X509Certificate> listaCAs) {
		// si la lista de criticados es vacia, no habria mas nada que hacer
		List<X509Certificate> listaCertificados = new ArrayList<X509Certificate>();
		if (certificados != null && !certificados.isEmpty() && listaCAs != null && !listaCAs.isEmpty()) {
			// recorrer certificados y verificar la validez para cada alias
			// pues se puede dar el caso que haya alguno que sea valido y otro que no lo sea
			for (X509Certificate certificate : certificados) {
				// verificar que exista un CA
				for (X509Certificate certCa : listaCAs) {
					// Each user certificate is kept only if some CA's subject matches its issuer,
					// the CA key verifies its signature, and the current time is strictly between
					// notBefore and notAfter.
					X500Principal certIssuer = (certificate != null) ? certificate.getIssuerX500Principal():null;	
					Date fechaActual = new Date();
					if (certIssuer != null && certIssuer.equals(certCa.getSubjectX500Principal())
							&& isFirmadoPor(certificate, certCa)) {
						// certificado válido para el alias
						// verificar se el certificado está caducado o no ha entrado en vigor													
						if ((fechaActual.getTime() > certificate.getNotBefore().getTime()) && (fechaActual.getTime() < certificate.getNotAfter().getTime()))
							listaCertificados.add(certificate);
						// Stops at the first matching CA whether or not the certificate is in its
						// validity period, so a certificate is added at most once.
						break;
					}														
				}
			}
		}
		return listaCertificados;
	}

	private boolean isFirmadoPor(X509Certificate certificado, X509Certificate certCa) {
		try {
			// verify throws on a bad signature; returning false lets the loop try the next CA.
			certificado.verify(certCa.getPublicKey());
			return true;
		} catch (GeneralSecurityException e) {
			Traza.excepcion(getClass(), e);
			return false;
		}
	}
	
	private List<X509Certificate> obtenerListaCAs() throws ClientException {
		Traza.traza(getClass(),"Llamada a obtenerXML");
		
		String urlDownload = config.getString("urlDownloadCAs");
		urlDownload = obtenerURLContexto(urlDownload);
	
		// descarga de la lista de CAs del servicio remoto indicando el jsessionid
		// hecho para el tunel
		Object objetoLeido = new TunnelManager(this).getSendObject(urlDownload,
				getParameter(PARAM_JSESSIONID), null);
		if (objetoLeido != null && objetoLeido instanceof List) {
			return (List<X509Certificate>) objetoLeido;
		}
		Traza.error(getClass(), "Error recogiendo la lista de CAs, es nulo o no es una lista "
				+"objetoLeido => " + objetoLeido);
		
		throw new ClientException("ClientError.listaCAs");

	}
	protected List<X509Certificate> getListaCertificadosValidos() {
		return listaCertificadosValidos;
	}

	protected void setListaCertificadosValidos(
			List<X509Certificate> listaCertificadosValidos) {
		this.listaCertificadosValidos = listaCertificadosValidos;
	}

	public boolean isError() {
		return error;
	}

	private void setError(boolean error) {
		this.error = error;
	}
}
