package es.elvoro.client.applet;

import es.elvoro.client.applet.i18n.I18nApplet;
import es.elvoro.client.applet.swing.SelectorCertificado;
import es.elvoro.client.applet.swing.ShowXMLJDialog;
import es.elvoro.client.applet.swing.XTree;
import es.elvoro.client.applet.traza.Traza;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.security.auth.x500.X500Principal;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Esta clase se encarga de mostrar la seleccion de certificado entre los
 * certificados validos del usuario y de firmar con el seleccionado.
 */
public class FirmaConSeleccionCertificado extends FirmaAppletFormulario implements ActionListener {

    /**
     * Panel con los combos con los certificados.
     */
    protected SelectorCertificado selectorCertificado = null;

    JButton botonFirmar;
    JButton botonVerXml;
    JPanel jPanelAccionesCertificado;
    JPanel panelBotones;

    private List<X509Certificate> listaCertificadosValidos;

    ResourceBundle properties = ResourceBundle.getBundle("SignXML");

    private static final long serialVersionUID = -3145358669225832278L;

    @Override
    public void init() {
        try {
            // The ParserDelegator is created before anything else, ahead of building the XML tree
            // and the dialogs.
            new ParserDelegator();
            selectorCertificado = null;
            // The order matters: certificates are loaded into the selector first, so that
            // inicilizarFirma can check whether the combo has an entry; the XML is read before
            // initComponents, which displays it.
            obtenerCertificadosUsuario();
            xmlAFirmar = obtenerXML();
            inicilizarFirma();
            initComponents();
        } catch (final Throwable t) {
        	Traza.excepcion(getClass(), t);
            gestionarErrorInit(t);
        }
    }


    /**
     * The dialog repeats until a certificate is present or the user picks Salir; Salir still
     * builds the panel but disables both buttons and hides the combo.
     */
    protected void inicilizarFirma() throws Throwable {
        boolean certSeleccionado = false;
        while (!certSeleccionado) {
            if (getSelectorCertificado().getComboCertificados().getSelectedItem() != null) {
                certSeleccionado = true;
                recargarCertificado();
            } else {
            	final String mensaje = I18nApplet.traducir("JOptionPane.showOptionDialog",getLocale());
            	final String reintentar = I18nApplet.traducir("Reintentar",getLocale());
            	final String salir = I18nApplet.traducir("Salir",getLocale());
                final String[] opciones = { reintentar, salir };


                final int resultado = JOptionPane.showOptionDialog(getRootPane(), mensaje,
                        "No se encuentra ning\u00fan certificado", JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.INFORMATION_MESSAGE, null, opciones, 1);
                // YES_OPTION is 0, the index of the first option, "reintentar"; choosing "salir"
                // or closing the dialog takes the else branch.
                if (resultado == JOptionPane.YES_OPTION) {
                    // Se vuelven a obtener. Si se sigue sin encontrar ningun
                    // certificado se volvera a preguntar.
                    obtenerCertificadosUsuario();
                } else {
                    certSeleccionado = true;
                    recargarCertificado();
                    // Si se cancela se dejan los botones desactivados.
                    // Y el combo no aparece.
                    getBotonFirmar().setEnabled(false);
                    getBotonVerXml().setEnabled(false);
                    getSelectorCertificado().getPanelCombo().setVisible(false);
                }
            }
        }
    }

    public void actionPerformed(final ActionEvent evento) {
        try {
            if (evento.getSource() == getBotonFirmar()) {
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // The button is disabled before signing starts, so repeated clicks while the
                // operation runs cannot start a second signature.
                if (getBotonFirmar().isEnabled()) {
                    botonFirmar.setText(I18nApplet.traducir("FirmaApplet.textoBotonFirmaFirmando",getLocale()));
                    getBotonFirmar().setEnabled(false);
                    final String key = (String) getSelectorCertificado().getComboCertificados().getSelectedItem();
                    // The combo text is used as the key into the map of valid certificates, so
                    // every entry shown in the combo must also be a key in that map.
                    final X509Certificate cert = getSelectorCertificado().obtenerMapCertificadosValidos().get(key);
                    issuerDN = cert.getIssuerDN().toString();
                    SERIALNUMBER = cert.getSerialNumber();
                    nm = NativeManager.getInstance(this);
                    nm.setIssuerDN(issuerDN);
                    nm.setSERIALNUMBER(SERIALNUMBER);
                    nm.initSign();
                    // The alias check runs only after initSign has been given the issuer and
                    // serial of the chosen certificate.
                    if (nm.isAliasRepeted() && nm.getSignCertificate() == null) {
                        gestionarAliasError();
                    }

                    firmar();
                }
                getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            } else if (evento.getSource() == getBotonVerXml()) {
                final ShowXMLJDialog scax = new ShowXMLJDialog(getXML(),getLocale());
                scax.pack();
                scax.setVisible(true);
            }
        } catch (final Throwable t) {
           getContentPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
           // A cause whose message is exactly "java.lang.NullPointerException" is reported as a
           // possible blocked card or too many wrong PIN attempts, not as the raw error.
           if (t.getCause()!=null && t.getCause().getMessage() != null && t.getCause().getMessage().equals("java.lang.NullPointerException")){
               actionError(new Throwable("Error al firmar. ï¿½Se ha equivocado mï¿½s de tres veces al introducir el cï¿½digo pin de la tarjeta? Por favor, verifique que no tiene la tarjeta bloqueada"));
           }else{
                actionError(t);
           }
        }
    }

    /**
     * Metodo para recargar el combo con los certificados.
     * @throws ClientException
     */
    protected final void recargarCertificado() throws ClientException {
        Traza.traza(getClass(),"recargarCertificado()");
        try {
            getSelectorCertificado().cargarPanelCertificado(obtenerDni());
        } catch (final Throwable t) {
        	Traza.excepcion(getClass(), t);
            if (t instanceof ClientException) {
                throw (ClientException) t;
            } else {
                throw new ClientException(t);
            }
        }
    }

    /**
     * Obtenemos todos los certificados del usuario.
     *
     * @throws Throwable
     *             sino se ha podido obtener la lista.
     */
    protected void obtenerCertificadosUsuario() throws Throwable {
        Traza.traza(getClass(),"obtenerCertificadosUsuario()");
        final NativeMethods nm = NativeManager.getInstance(this);
        nm.initSign();
        final List<X509Certificate> certificados = nm.getCertificates();
        sacarTrazaInfoCertificados(certificados, "CERTIFICADOS USUARIO");
        if (certificados != null && !certificados.isEmpty()) {
            final List<X509Certificate> certificadosValidos = obtenerCertificadosValidos(certificados);
            sacarTrazaInfoCertificados(certificadosValidos, "CERTIFICADOS VALIDOS");
            // actualizamos la lista con la de certificado.
            actualizaListaCertificadosValidos(certificadosValidos);
        }
    }

    /**
     * Con la lista de todos los certificados del usuario, se obtiene la lista con la de los certificados validos.
     * Para ello se utilizan los parametros:
     * <ul>
     *  <li> listaCa : lista de las CA que pueden ser emisoras de los certificados a presentar. Formato: issuerDN1%%%issuerDN2%%% ... </li>
     *  <li> dniUsuario : dni del usuario. Si se informa, el DN del subject del certificado ha de tener la cadena que lo representa  </li>
     *  <li> issuerDN : issuerDN del certificado </li>
     *  <li> serialNumber : serialNumber del certificado </li>
     *  </ul>
     * @param certificados certificados del usuario
     * @return certificados validos
     */
    protected List<X509Certificate> obtenerCertificadosValidos(final List<X509Certificate> certificados) throws UnsupportedEncodingException{
        String listaCAs = getParameter("listaCa");
        // listaCa is URL-decoded and split on "%%%"; without it, the single empty entry matches no
        // issuer, so the list comes back empty.
        listaCAs = (listaCAs != null)? URLDecoder.decode(listaCAs, "UTF-8") :"";
        final String [] cas = listaCAs.split("%%%");
        final List<X509Certificate> listaCertificados = new ArrayList<X509Certificate>();
        if(certificados!=null && !certificados.isEmpty()
                && cas!= null && cas.length>0){
            String dni = obtenerDni();
            Traza.traza(getClass(),"El dni del usuario es: " + dni);
            for(final X509Certificate certificate: certificados){
                if (this.validoFechaYDni(certificate, dni)){
                    for(final String certCa:cas){
                        final X500Principal certIssuer = certificate!= null? certificate.getIssuerX500Principal() : null;
                        if (certIssuer!= null){
                            // Issuers are compared in RFC 2253 canonical form, so each entry in
                            // listaCa must be written in that same form to match.
                            final String certCandidato = certIssuer.getName(X500Principal.CANONICAL);
                            if (certCandidato!= null && certCandidato.equals(certCa)){
                                listaCertificados.add(certificate);
                                break;
                            }
                        }
                     }
                }
            }
            return listaCertificados;
        }else{
            return listaCertificados;
        }
    }

    /**
     * Obtenemos el dni del usuario a partir del parametro dniUsuario.
     * @return dni del usuario sin letra ni ceros a la izquierda
     */
    private String obtenerDni() {
        final StringBuilder nifSinLetra = new StringBuilder();
        String dni = getParameter("dniUsuario");
        boolean primerDigito = false;
        if (dni != null && !dni.trim().equals("")) {
            // vamos a eliminar la letra asociada al DNI:
            final char[] nif = dni.trim().toCharArray();
            for (int i = 0; i < nif.length; i++) {
                if (Character.isDigit(nif[i])) {  // verificamos si estamos en un digito:
                    if (nif[i] != '0' || primerDigito) { // Para que no aparezcan los ceros a la izquierda.
                        primerDigito = true;
                        nifSinLetra.append(nif[i]);
                    }
                } else if (primerDigito) {
                    break;
                }
            }
        }
        return nifSinLetra.toString();
    }


    /**
     * Comprueba que el certificado este vigente, que coincida con los parametros
     * issuerDN y serialNumber si se informan y que su subject contenga el dni.
     */
    private boolean validoFechaYDni(final X509Certificate certificate, final String dni) throws UnsupportedEncodingException {
        boolean certValido = true;
        final Date fechaActual = Calendar.getInstance().getTime();
        // A certificate is valid when the current time lies within notBefore to notAfter, both
        // ends included.
        if (!fechaActual.after(certificate.getNotAfter()) && !fechaActual.before(certificate.getNotBefore())) {
            final String parametroIssuerDN = getParameter("issuerDN");
            final String issrDN = parametroIssuerDN != null ? URLDecoder.decode(parametroIssuerDN, "UTF-8") : null;
            if (issrDN != null && !issrDN.trim().equals("")) {
                // When issuerDN is given, serialNumber must also be present and must be a decimal
                // number; otherwise the BigInteger constructor throws.
                final BigInteger serial = new BigInteger(getParameter("serialNumber"));
                if (serial != null && (
                    !certificate.getIssuerX500Principal().toString().equals(issrDN) ||
                    !certificate.getSerialNumber().equals(serial))) {
                    certValido = false;
                }
            }
            // An empty dni skips the subject check, so every certificate that passes the date and
            // issuer tests is accepted.
            if (certValido && dni.length() > 0) {
                final String subject = (certificate.getSubjectDN()!= null)? certificate.getSubjectDN().getName() : "";
                if (subject.indexOf(dni) == -1) {
                    certValido = false;
                }
            }
        } else {
            certValido = false;
        }
        return certValido;
    }

    /**
     * Sacamos una traza con la información de los certificados.
     */
    private void sacarTrazaInfoCertificados(final List<X509Certificate> certificados, final String descripcion) {
        if (Traza.isTrazaOn()) {
            Traza.traza(getClass(),
                    "**** INFORMACION DE LOS " + descripcion.toUpperCase() + " ***************");
            for (final X509Certificate certificate : certificados) {
                final InfoX509Certificate info = new InfoX509Certificate(certificate);
                Traza.traza(getClass(), "info NumeroSerie =>" + info.obtenerNumeroSerie()
                        + ", Nombre =>" + info.obtenerNombreCertificado() + ", Entidad => "
                        + info.obtenerOrganizacionCertificado());
            }
            Traza.traza(getClass(),
                    "**** Fin de INFORMACION DE LOS " + descripcion.toUpperCase() + " ***************");

        }
    }

    /**
     * Metodo encargado de generar los componentes de la interface grafica.
     *
     * @throws IOException
     *             - Se lanza si hay algún error.
     * @throws ClientException 
     */
    private void initComponents() throws IOException, ClientException {
        Traza.traza(getClass(),"Llamada a initComponents");

        getContentPane().add(this.obtenerPanelXML(), BorderLayout.NORTH);
        getContentPane().add(getJPanelAccionesCertificado(), BorderLayout.CENTER);
    }

    /**
     * Metodo que genera el panel con el xml.
     *
     * @return Panel con el xml.
     */
    private JPanel obtenerPanelXML() throws ClientException {
        final XTree xmlPanel = new XTree(getXML(),getLocale());
        xmlPanel.expandAll();
        final JScrollPane panelXML = new JScrollPane();
        panelXML.setBorder(null);
        panelXML.setViewportView(xmlPanel);
        final JPanel jPanelContXML = new JPanel();
        jPanelContXML.setForeground(Color.WHITE);
        jPanelContXML.setBackground(Color.WHITE);
        jPanelContXML.setLayout(new BorderLayout());
        final int anchura = getContentPane().getWidth();
        // The XML panel takes 40% of the applet height; when the content pane has not been laid
        // out yet (size 0), a fixed 540x150 is used instead.
        int altura = ((int) (getContentPane().getHeight() * 0.4));
        if (Traza.isDepurarOn()) {
            Traza.depurar(getClass(), "Panel XML anchura => " + anchura);
            Traza.depurar(getClass(), "Panel XML altura => " + altura);
        }

        if (anchura > 0 && altura > 0) {
            Traza.depurar(getClass(), "Se redimensiona contenedor XML segun panel");
            jPanelContXML.setPreferredSize(new Dimension(anchura, altura) );
        } else {
            Traza.depurar(getClass(), "Se redimensiona contenedor XML con 540x200");
            jPanelContXML.setPreferredSize(new Dimension(540, 150));
        }
        final String tituloPanelXML = I18nApplet.traducir("FirmaApplet.tituloPanelXML", getLocale());

        final TitledBorder titledBorder = new TitledBorder(tituloPanelXML);
        titledBorder.setBorder(new LineBorder(new Color(204, 204, 204)));
        jPanelContXML.setBorder(titledBorder);
        jPanelContXML.add(panelXML, BorderLayout.CENTER);
        return jPanelContXML;
    }


    /**
     * Actualizamos la lista de certificados validos y la cargamos en el selector.
     *
     * @throws IOException
     */
    private void actualizaListaCertificadosValidos(final List<X509Certificate> listaCertificadosValidos) throws IOException {
        this.listaCertificadosValidos = listaCertificadosValidos;
        getSelectorCertificado().cargarCertificados(listaCertificadosValidos);
    }

    /**
     * Metodo para obtener el botón para firmar.
     *
     * @return Botón para firmar.
     */
    private JButton getBotonFirmar() {
        if (botonFirmar == null) {
            botonFirmar = new JButton();
            botonFirmar.setFont(new Font("Verdana", Font.PLAIN, 10));
            botonFirmar.setText(I18nApplet.traducir("FirmaApplet.textoBotonFirma",getLocale()));
            botonFirmar.addActionListener(this);
        }
        return botonFirmar;
    }

    /**
     * Metodo para obtener el botón para ver el xml en formato negociado.
     *
     * @return Botón para ver el xml en formato negociado.
     */
    private JButton getBotonVerXml() {
        if (botonVerXml == null) {
            botonVerXml = new JButton();
            botonVerXml.setFont(new Font("Verdana", Font.PLAIN, 10));
            botonVerXml.setText(I18nApplet.traducir("FirmaApplet.textoBotonVerXml",getLocale()));
            botonVerXml.addActionListener(this);
        }
        return botonVerXml;
    }

    /**
     * Metodo getJPanelAccionesCertificado.
     *
     * @return Panel con el combo para la seleccion de certificado, el certificado
     *         seleccionado y los botones.
     */
    protected JPanel getJPanelAccionesCertificado() throws IOException {
        if (jPanelAccionesCertificado == null) {
            jPanelAccionesCertificado = new JPanel();
            jPanelAccionesCertificado.setLayout(new BorderLayout());
            jPanelAccionesCertificado.add(getSelectorCertificado().getPanelCombo(), BorderLayout.NORTH);
            jPanelAccionesCertificado.add(getSelectorCertificado().getPanelCertificado(),
                    BorderLayout.CENTER);
            jPanelAccionesCertificado.add(getPanelBotones(), BorderLayout.SOUTH);
        }
        return jPanelAccionesCertificado;
    }

    /**
     * Metodo getPanelBotones.
     *
     * @return Panel con los botones.
     */
    protected JPanel getPanelBotones() {
        if (panelBotones == null) {
            panelBotones = new JPanel();
            panelBotones.setForeground(Color.WHITE);
            panelBotones.setBackground(Color.WHITE);
            // The panel uses the default FlowLayout, so the BorderLayout constraints are ignored;
            // buttons appear in the order added, with Ver XML before Firmar.
            panelBotones.add(getBotonVerXml(), BorderLayout.EAST);
            panelBotones.add(getBotonFirmar(), BorderLayout.WEST);
        }
        return panelBotones;
    }

    /**
     * Metodo getSelectorCertificado.
     *
     * @return Selector de certificados
     * @throws IOException
     *             si hay algún error en la carga del panel
     */
    public SelectorCertificado getSelectorCertificado() throws IOException {
        if (selectorCertificado == null) {
            selectorCertificado = new SelectorCertificado(getLocale());
            // The selector is created lazily and receives the same normalised dni that is used to
            // filter certificates.
            selectorCertificado.setDni(obtenerDni());
        }
        return selectorCertificado;
    }


    /**
     *
     * {@inheritDoc}
     */
    @Override
    protected void showFirmando() {
    }
}
