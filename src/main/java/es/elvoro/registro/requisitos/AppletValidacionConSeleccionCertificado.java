/*
 * Applet that lists the user's certificates, lets them pick one and posts it, Base64-encoded, into
 * a form of the host page. init clears the selector, loads the certificates, builds the components
 * and then runs inicilizarFirma, which keeps asking until a certificate is selected or the user
 * chooses to leave. The visible buttons depend on the "continuarpage" applet parameter and on
 * whether the page has a "formPruebaDemo" element. Each button leads to executeForm with its own
 * form and field names, and any failure there is logged and passed to sendErrorFirma.
 */
package es.elvoro.registro.requisitos;

import es.elvoro.client.applet.ClientException;
import es.elvoro.client.applet.FirmaConSeleccionCertificado;
import es.elvoro.client.applet.InfoX509Certificate;
import es.elvoro.client.applet.MacOsJSObjet;
import es.elvoro.client.applet.i18n.I18nApplet;
import es.elvoro.client.applet.traza.Traza;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.html.parser.ParserDelegator;

import netscape.javascript.JSObject;

import java.util.Base64;

public class AppletValidacionConSeleccionCertificado extends FirmaConSeleccionCertificado
{

  private JPanel jPanelContBotones = null;

	/**
	 * Inicializa el applet
	 * 
	 * @see javax.swing.JApplet#init()
	 */
	@Override
	public void init()
	{
		try
		{
			new ParserDelegator();
			
			// Inicializamos componentes
			selectorCertificado=null;
			obtenerCertificadosUsuario();
			initComponents();

			inicilizarFirma();
		}
		catch (Throwable t)
		{
			// Any Throwable during setup, including errors, is logged and handed to
			// gestionarErrorInit rather than escaping init.
			Traza.excepcion(getClass(), t);
			gestionarErrorInit(t);
		}
	}


	protected void initComponents() throws IOException, ClientException
	{
		Traza.traza(getClass(), "Llamada a initComponents");
		// Se agregan los componentes
		Container contenedor = this.getContentPane();
		contenedor.add(getJPanelAccionesCertificado(),java.awt.BorderLayout.CENTER);

	}

	@Override
	protected JPanel getPanelBotones() {
		return obtenerPanelBotones();
   
	}
  /**
   * Se crea el tablero de botones
   * 
   * @return {@link JPanel}
   */
  protected JPanel obtenerPanelBotones()
  {
    // The panel is built once and cached; later calls, such as the one that hides it in
    // inicilizarFirma, get the same instance.
    if (jPanelContBotones == null)
    {
      jPanelContBotones = new JPanel();
      jPanelContBotones.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
      jPanelContBotones.setForeground(Color.WHITE);
      jPanelContBotones.setBackground(Color.WHITE);
      // Both buttons only when "continuarpage" is non-blank and the page has "formPruebaDemo"; the
      // test button alone when only the form exists; otherwise, even with neither, just the
      // continue button.
      if(isHabilitarBotones() && isHabilitarBotonPruebaFirma()){
    	  JPanel panelBotones= new JPanel();
    	  panelBotones.setForeground(Color.WHITE);
    	  panelBotones.setBackground(Color.WHITE);

    	  panelBotones.add(crearBotonPruebaFirma(), BorderLayout.EAST);
          panelBotones.add(crearBotonContinuar(), BorderLayout.WEST);
          jPanelContBotones.add(panelBotones);
    	  
      }else if(isHabilitarBotonPruebaFirma()){
    	 jPanelContBotones.add(crearBotonPruebaFirma());
      }else{
          jPanelContBotones.add(crearBotonContinuar());
      }
    }
    return jPanelContBotones;
  }
  
  /**
   * Crea el botón de continuar el proceso
   *
   * @return Botón de continuar
   */
  private JButton crearBotonContinuar()
  {
    JButton jButtonContinuar = new JButton();
    jButtonContinuar.setBackground(new Color(250, 244, 202));
    jButtonContinuar.setForeground(new Color(153, 0, 0));
    jButtonContinuar.setFont(new Font("Verdana", Font.PLAIN, 10));
    String textoBotonContinuar = I18nApplet.traducir("AppletValidacion.textoBotonContinuar", getLocale());
    jButtonContinuar.setText(textoBotonContinuar);
    jButtonContinuar.addMouseListener(new java.awt.event.MouseAdapter()
    {

      @Override
      public void mouseClicked(MouseEvent evt)
      {
        continuar(evt);
      }
    });
    return jButtonContinuar;
  }
  
  /**
   * Crea el botón de probar la firma
   *
   * @return Botón de probar la firma
   */
  private JButton crearBotonPruebaFirma()
  {
    JButton jButtonPruebaFirma = new JButton();
    jButtonPruebaFirma.setBackground(new Color(250, 244, 202));
    jButtonPruebaFirma.setForeground(new Color(153, 0, 0));
    jButtonPruebaFirma.setFont(new Font("Verdana", Font.PLAIN, 10));
    String textoBotonPruebaFirma = I18nApplet.traducir("AppletValidacion.textoBotonPruebaDeFirma", getLocale());
    jButtonPruebaFirma.setText(textoBotonPruebaFirma);
    jButtonPruebaFirma.addMouseListener(new java.awt.event.MouseAdapter()
    {

      @Override
      public void mouseClicked(MouseEvent evt)
      {
        probar(evt);
      }
    });
    return jButtonPruebaFirma;
  }

  

	/**
   * Inicializa el proceso de firma
   * 
   * @see es.elvoro.client.applet.FirmaConSeleccionCertificado#inicilizarFirma()
   */
  @Override
  protected void inicilizarFirma() throws Throwable
  {
      // Loops until the combo has a selected item or the user picks the second option.
      boolean certSeleccionado = false;
      while (!certSeleccionado)
      {
        if (getSelectorCertificado().getComboCertificados().getSelectedItem() != null)
        {
          certSeleccionado = true;
          recargarCertificado();
        }
        else
        {
          String mensaje = I18nApplet.traducir("JOptionPane.showOptionDialogSede", getLocale());
          String reintentar = I18nApplet.traducir("Reintentar", getLocale());
          String salir = I18nApplet.traducir("Salir", getLocale());
          String[] opciones = {reintentar, salir};
          // Option 0 is "Reintentar"; any other result, including -1 when the dialog is closed,
          // takes the exit branch.
          int resultado = JOptionPane.showOptionDialog(getRootPane(), mensaje, "No se encuentra ningún certificado", JOptionPane.OK_CANCEL_OPTION,
              JOptionPane.INFORMATION_MESSAGE, null, opciones, 1);
          if (resultado == 0)
          {
            // Reloads the certificates so the next pass re-checks the combo.
            obtenerCertificadosUsuario();
          }
          else
          {
            // Salir
            certSeleccionado = true;
            recargarCertificado();
            // On exit the combo and the buttons are hidden, leaving the applet without a way to
            // submit.
            getSelectorCertificado().getPanelCombo().setVisible(false);
            getPanelBotones().setVisible(false);
            
          }
        }
      }
  }

  private void sacarTrazaInfoCertificados(List<X509Certificate> certificados, String descripcion)
  {
  	// The whole listing, including building InfoX509Certificate for each certificate, is skipped
  	// unless the threshold is at least TRAZA.
  	if(Traza.isTrazaOn()){
  		Traza.traza(getClass(), "**** INFORMACIÓN DE LOS " + descripcion.toUpperCase() + " ***************");
  		for (X509Certificate certificate : certificados)
  		{
  			InfoX509Certificate info = new InfoX509Certificate(certificate);
  			Traza.traza(getClass(), "info NumeroSerie =>" + info.obtenerNumeroSerie() + ", Nombre =>" + info.obtenerNombreCertificado() + ", Entidad => "
  					+ info.obtenerOrganizacionCertificado());
  		}
  		Traza.traza(getClass(), "**** Fin de INFORMACIÓN DE LOS " + descripcion.toUpperCase() + " ***************");	
  	}
  }

  
  private void continuar(MouseEvent evt) {
	 executeForm("formContinuar","solicitanteCert");
  }
  private void probar(MouseEvent evt) {
	  executeForm("formPruebaDemo","solicitanteCertDemo");
  }
  
  
  /**
   * Fills field nombreCampo of form nombreFormulario with the selected certificate and submits the
   * form.
   */
  private void executeForm(String nombreFormulario, String nombreCampo) {
		try
		{
      // Clave del certificado seleccionado en el combo
			String key = (String) getSelectorCertificado().getComboCertificados().getSelectedItem();

      // Certificado seleccionado
      X509Certificate x509 = getSelectorCertificado().obtenerMapCertificadosValidos().get(key);

			// DER bytes in MIME Base64, wrapped every 76 characters with a bare '\n' separator,
			// plus a trailing newline.
			String scert = Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(x509.getEncoded()) + "\n";
			
			// main JSObject
			JSObject win = JSObject.getWindow(this);
			JSObject doc = (JSObject) win.getMember("document");
			JSObject form = (JSObject) doc.getMember(nombreFormulario);
			// When the document has no member with that form name, the value and form name are
			// passed to the MacOsJSObjet helpers instead.
			if (form == null)
			{
				MacOsJSObjet.ponerValorMACOSFormulario(this, scert, nombreCampo);
				MacOsJSObjet.enviarMACOSFormulario(this, nombreFormulario);
			}else
			{
				JSObject campo = (JSObject) form.getMember(nombreCampo);
	      campo.setMember("value",scert);
	      form.call("submit",null);				
	      
			}
		}catch (Throwable e)
		{
			// Any failure, from a missing certificate to a JavaScript error, is logged and
			// reported through sendErrorFirma.
			Traza.excepcion(getClass(), e);
			sendErrorFirma(e);
		}
	}

/**
   * Obtiene los certificados válidos, descartando los que contienen "(FIRMA)" en el sujeto
   * 
   * @param certificados
   * @return Certificados válidos
   * @throws UnsupportedEncodingException
   */
  @Override
  protected List<X509Certificate> obtenerCertificadosValidos(List<X509Certificate> certificados) throws UnsupportedEncodingException
  {
    List<X509Certificate> listaCertificados = new ArrayList<X509Certificate>();
    // Null or empty input yields a new empty list, never null.
    if (certificados == null || certificados.isEmpty()) return listaCertificados;
    for (X509Certificate certificate : certificados)
    {
    	// Null entries are dropped.
    	if(certificate == null) continue;
    	try{
    		// A subject such as "CN=X (FIRMA)" is excluded; the match is case-sensitive.
    		if(certificate.getSubjectDN().getName().indexOf("(FIRMA)") != -1){
    			continue;
    		}
    	}catch(Exception e){}
    	
    	listaCertificados.add(certificate);    	
    }
    return listaCertificados;
  }
  
  
  private boolean isHabilitarBotones(){
	 String urlString = getParameter("continuarpage");
	 // Enabled only for a non-null, non-blank "continuarpage" parameter.
	 boolean habilitado = urlString !=null && !urlString.trim().equals(""); 

	if(Traza.isDepurarOn()) Traza.depurar(getClass(), "isHabilitarBotones() Se habitan los botones => " + habilitado);

	return habilitado;
  }
  
  
  private boolean isHabilitarBotonPruebaFirma(){
	JSObject win = JSObject.getWindow(this);
  	// Asks the host page's JavaScript for the element; a non-null result means the test form
  	// exists.
  	Object object = win.eval("document.getElementById('formPruebaDemo')");
  	
	if(Traza.isDepurarOn()) Traza.depurar(getClass(), "isHabilitarBotonPruebaFirma() Se habita => " + (object!=null));

  	if(object != null){
  		return true;
	}
  	return false;
  }

  
}
