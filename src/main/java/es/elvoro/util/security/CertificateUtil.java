package es.elvoro.util.security;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMReader;

/**
 * Utilidad para crear keyStores a partir de una clave pública y una clave privada en formato PEM. <br>
 * Aunque solo es necesario contar con el objeto CertificateUtil.class para su uso en una aplicación, el main en este mismo fichero puede
 * compilarse y ejecutarse directamente en la maquina para realizar operaciones con el, independientemente del proyecto sobre el que se lance.
 */
public class CertificateUtil extends javax.swing.JFrame {

  /**
   * Identificador del provider Bouncy Castle a utilizar
   */
  private static final String BC = "BC";

  /**
   * Tipos de keystore seleccionables.
   * 
   * Ojo! Los nombres deben coincidir con lo asumido por JAVA como mi valor para provocar la instanciación del Keystore. Si no
   * se produce un error
   */
  private static enum KeyStoreType {
    /**
     * Formato PKCS#12.
     */
    pkcs12, 
    /**
     * Formato JKS.
     */
    jks;
  }

  /**
   * Referencia al fichero de origen que contiene la clave pública.
   */
  private File certOrigen = null;

  /**
   * Referencia al fichero de origen que contiene la clave privada.
   */
  private File keyOrigen = null;

  /**
   * Referencia al fichero keystore de destino.
   */
  private File ksDestino = null;

  /**
   * Referencia al fichero keystore de destino para la copia de datos.
   */
  private File fileKSDestino = null;

  /**
   * Lista con las entradas con clave privada existentes en el keyStore de origen dado para hacer copia o volcado.
   */
  private List<KeyStore.PrivateKeyEntry> ksOrigenEntrys = null;

  /**
   * GUI. Bóton de copia de entradas de un KS a otro.
   */
  private javax.swing.JButton jButtonCopiar;

  /**
   * GUI. Seleccion de KS de destino PKCS12.
   */
  private javax.swing.JRadioButton jRadioButtonPKCS12;

  /**
   * GUI. Seleccion de KS de destino PKCS12 para la copia.
   */
  private javax.swing.JRadioButton jRadioKSDestinoPKCS12;

  /**
   * GUI. Alias de la entrada a crear.
   */
  private javax.swing.JTextField textAlias;

  /**
   * GUI. Nombre del fichero con el Keystore de destino.
   */
  private javax.swing.JTextField textDestinoKS;

  /**
   * GUI. Nombre del fichero de clave pública.
   */
  private javax.swing.JTextField textFileCert;

  /**
   * GUI. Nombre del fichero de clave privada.
   */
  private javax.swing.JTextField textFileKey;

  /**
   * GUI. Nombre del fichero keyStore de destino.
   */
  private javax.swing.JTextField textKS;

  /**
   * GUI. Nombre del fichero Keystore de origen.
   */
  private javax.swing.JTextField textOrigenKS;

  /**
   * GUI. Agrupación de los tipos de Keystore disponibles.
   */
  private javax.swing.ButtonGroup tipoKS;

  /**
   * GUI. Agrupación de los tipos de Keystore de destino disponibles.
   */
  private javax.swing.ButtonGroup tipoKSDestino;

  /**
   * Constructor de la utilidad.
   * 
   * @param parent
   *          Ventana padre (no se utiliza)
   * @param modal
   *          Indica si es o no modal con respecto a la ventana padre (no se utiliza)
   */
  public CertificateUtil(java.awt.Frame parent, boolean modal) {
    // The parent and modal arguments are not used; the window is always a top-level frame.
    initComponents();

  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
    this.tipoKS = new javax.swing.ButtonGroup();
    this.tipoKSDestino = new javax.swing.ButtonGroup();
  	javax.swing.JTabbedPane jTabbedPane1 = new javax.swing.JTabbedPane();
  	JPanel jPanelPEMToKS = new JPanel();
  	JPanel jPanelOrigen = new JPanel();
  	JPanel jPanelClave = new JPanel();
  	JLabel jLabel2 = new JLabel();
    this.textFileCert = new javax.swing.JTextField();
  	javax.swing.JButton jButton3 = new javax.swing.JButton();
  	JPanel jPanelCertificado = new JPanel();
  	javax.swing.JLabel jLabel3 = new javax.swing.JLabel();
    this.textFileKey = new javax.swing.JTextField();
  	javax.swing.JButton jButton4 = new javax.swing.JButton();
  	JPanel jPanelDestino = new JPanel();
  	JPanel jPanel1 = new JPanel();
  	JLabel jLabel1 = new JLabel();
    this.textKS = new javax.swing.JTextField();
  	javax.swing.JButton jButton1 = new javax.swing.JButton();
  	JPanel jPanel3 = new JPanel();
  	JLabel jLabel4 = new JLabel();
  	JPanel jPanel2 = new JPanel();
  	JLabel jLabel5 = new JLabel();
    this.textAlias = new javax.swing.JTextField();
  	JPanel jPanel4 = new JPanel();
  	JPanel jPanel8 = new JPanel();
  	javax.swing.JLabel jLabel6 = new javax.swing.JLabel();
  	JPanel jPanel5 = new JPanel();
    this.jRadioButtonPKCS12 = new javax.swing.JRadioButton();
  	javax.swing.JRadioButton jRadioButtonJKS = new javax.swing.JRadioButton();
  	JPanel jPanelSubmit = new JPanel();
  	JPanel jPanel6 = new JPanel();
  	JPanel jPanel7 = new JPanel();
  	javax.swing.JButton jButtonSubmit = new javax.swing.JButton();
  	JPanel jPanelCopyKS = new JPanel();
  	JPanel jPanelOrigenKS = new JPanel();
  	JPanel jPanel9 = new JPanel();
  	javax.swing.JLabel jLabel8 = new javax.swing.JLabel();
  	JPanel jPanel10 = new JPanel();
  	javax.swing.JLabel jLabel7 = new javax.swing.JLabel();
    this.textOrigenKS = new javax.swing.JTextField();
  	javax.swing.JButton jButton2 = new javax.swing.JButton();
  	JPanel jPanelLeerKS = new JPanel();
  	JPanel jPaneDestinoKS = new JPanel();
  	JPanel jPanel11 = new JPanel();
  	javax.swing.JLabel jLabel9 = new javax.swing.JLabel();
  	JPanel jPanel12 = new JPanel();
  	javax.swing.JLabel jLabel10 = new javax.swing.JLabel();
    this.textDestinoKS = new javax.swing.JTextField();
  	javax.swing.JButton jButton5 = new javax.swing.JButton();
  	JPanel jPanel15 = new JPanel();
    this.jRadioKSDestinoPKCS12 = new javax.swing.JRadioButton();
  	javax.swing.JRadioButton jRadioButton3 = new javax.swing.JRadioButton();
  	javax.swing.JLabel jLabel12 = new javax.swing.JLabel();
  	JPanel jPanel16 = new JPanel();
  	JPanel jPanelCopy = new JPanel();
    this.jButtonCopiar = new javax.swing.JButton();

    this.getContentPane().setLayout(new java.awt.GridBagLayout());

    // Closing the window ends the whole JVM, not just this frame.
    this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    this.setTitle("Transformador de certificados");
    this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    this.setResizable(false);
    jPanelPEMToKS.setLayout(new java.awt.GridBagLayout());

    jPanelOrigen.setLayout(new java.awt.GridLayout(2,1));

    jPanelOrigen.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
    jPanelOrigen.setMinimumSize(new java.awt.Dimension(450, 200));
    jPanelOrigen.setPreferredSize(new java.awt.Dimension(450, 200));
    jPanelClave.setLayout(new java.awt.GridBagLayout());

    jPanelClave.setMinimumSize(new java.awt.Dimension(350, 50));
    jPanelClave.setPreferredSize(new java.awt.Dimension(350, 50));
    jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jLabel2.setText("Ruta de la clave pública");
    jLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
    jLabel2.setMaximumSize(new java.awt.Dimension(150, 14));
    jLabel2.setMinimumSize(new java.awt.Dimension(150, 14));
    jLabel2.setPreferredSize(new java.awt.Dimension(150, 14));
    jPanelClave.add(jLabel2, new java.awt.GridBagConstraints());

    this.textFileCert.setBackground(new java.awt.Color(213, 242, 213));
    this.textFileCert.setEditable(false);
    this.textFileCert.setDisabledTextColor(new java.awt.Color(51, 51, 255));
    this.textFileCert.setEnabled(false);
    this.textFileCert.setFocusable(false);
    this.textFileCert.setMinimumSize(new java.awt.Dimension(100, 20));
    this.textFileCert.setPreferredSize(new java.awt.Dimension(100, 20));
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 3;
    gridBagConstraints4.gridy = 0;
    jPanelClave.add(this.textFileCert, gridBagConstraints4);

    jButton3.setText("Seleccionar");
    jButton3.setToolTipText("Selecciona la ruta del certificado. Suele tener extensión .crt");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        CertificateUtil.this.setCertificateFile(evt);
      }
    });

    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 6;
    gridBagConstraints4.gridy = 0;
    jPanelClave.add(jButton3, gridBagConstraints4);

    jPanelOrigen.add(jPanelClave);

    jPanelCertificado.setLayout(new java.awt.GridBagLayout());

    jPanelCertificado.setMinimumSize(new java.awt.Dimension(350, 50));
    jPanelCertificado.setPreferredSize(new java.awt.Dimension(350, 50));
    jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jLabel3.setText("Ruta de la clave privada");
    jLabel3.setMaximumSize(new java.awt.Dimension(150, 14));
    jLabel3.setMinimumSize(new java.awt.Dimension(150, 14));
    jLabel3.setPreferredSize(new java.awt.Dimension(150, 14));
    jPanelCertificado.add(jLabel3, new java.awt.GridBagConstraints());

    this.textFileKey.setBackground(new java.awt.Color(214, 242, 214));
    this.textFileKey.setEditable(false);
    this.textFileKey.setDisabledTextColor(new java.awt.Color(51, 51, 255));
    this.textFileKey.setEnabled(false);
    this.textFileKey.setFocusable(false);
    this.textFileKey.setMinimumSize(new java.awt.Dimension(100, 20));
    this.textFileKey.setPreferredSize(new java.awt.Dimension(100, 20));
    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 3;
    gridBagConstraints4.gridy = 0;
    jPanelCertificado.add(this.textFileKey, gridBagConstraints4);

    jButton4.setText("Seleccionar");
    jButton4.setToolTipText("Selecciona el fichero con la clave privada del certificado. Suele tener extensión .key");
    jButton4.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        CertificateUtil.this.setKeyOrigen(evt);
      }
    });

    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 6;
    gridBagConstraints4.gridy = 0;
    jPanelCertificado.add(jButton4, gridBagConstraints4);

    jPanelOrigen.add(jPanelCertificado);

    gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 0;
    jPanelPEMToKS.add(jPanelOrigen, gridBagConstraints4);

    jPanelDestino.setLayout(new java.awt.GridLayout(4,1));

    jPanelDestino.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));

    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jLabel1.setText("Ruta del keystore");
    jLabel1.setMaximumSize(new java.awt.Dimension(150, 14));
    jLabel1.setMinimumSize(new java.awt.Dimension(150, 14));
    jLabel1.setPreferredSize(new java.awt.Dimension(150, 14));
    jPanel1.add(jLabel1);

    this.textKS.setBackground(new java.awt.Color(247, 114, 66));
    this.textKS.setEditable(false);
    this.textKS.setDisabledTextColor(new java.awt.Color(0, 0, 0));
    this.textKS.setEnabled(false);
    this.textKS.setFocusable(false);
    this.textKS.setMinimumSize(new java.awt.Dimension(100, 20));
    this.textKS.setPreferredSize(new java.awt.Dimension(100, 20));
    jPanel1.add(this.textKS);

    jButton1.setText("Seleccionar");
    jButton1.setToolTipText("Selecciona donde se quiere guardar el keystore a generar");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        CertificateUtil.this.setKS(evt);
      }
    });

    jPanel1.add(jButton1);

    jPanelDestino.add(jPanel1);

    jLabel4.setText("Indicar donde quiere guardar el keystore");
    jPanel3.add(jLabel4);

    jPanelDestino.add(jPanel3);

    jPanel2.setLayout(new java.awt.GridBagLayout());

    GridBagConstraints gridBagConstraints;
    jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
    jLabel5.setText("Alias de la nueva entrada");
    jLabel5.setMaximumSize(new java.awt.Dimension(150, 14));
    jLabel5.setMinimumSize(new java.awt.Dimension(150, 14));
    jLabel5.setPreferredSize(new java.awt.Dimension(150, 14));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    jPanel2.add(jLabel5, gridBagConstraints);

    this.textAlias.setBackground(new java.awt.Color(247, 114, 66));
    this.textAlias.setDisabledTextColor(new java.awt.Color(0, 0, 0));
    this.textAlias.setDoubleBuffered(true);
    this.textAlias.setMinimumSize(new java.awt.Dimension(100, 20));
    this.textAlias.setPreferredSize(new java.awt.Dimension(100, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(4, 2, 4, 2);
    jPanel2.add(this.textAlias, gridBagConstraints);

    jPanelDestino.add(jPanel2);

    jPanel4.setLayout(new java.awt.GridLayout(1,2));

    jPanel8.setLayout(new java.awt.GridBagLayout());

    jLabel6.setText("Tipo del Keystore");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    jPanel8.add(jLabel6, gridBagConstraints);

    jPanel4.add(jPanel8);

    jPanel5.setLayout(new java.awt.GridBagLayout());

    this.tipoKS.add(this.jRadioButtonPKCS12);
    this.jRadioButtonPKCS12.setSelected(true);
    this.jRadioButtonPKCS12.setText("PKCS12");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    jPanel5.add(this.jRadioButtonPKCS12, gridBagConstraints);

    this.tipoKS.add(jRadioButtonJKS);
    jRadioButtonJKS.setText("JKS");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    jPanel5.add(jRadioButtonJKS, gridBagConstraints);

    jPanel4.add(jPanel5);

    jPanelDestino.add(jPanel4);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    jPanelPEMToKS.add(jPanelDestino, gridBagConstraints);

    jPanelSubmit.setLayout(new java.awt.GridLayout(2,1));

    jPanelSubmit.add(jPanel6);

    jButtonSubmit.setText("Transformar");
    jButtonSubmit.setToolTipText("Almacena en un keystore el certificado indicando en origen");
    jButtonSubmit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        CertificateUtil.this.parse(evt);
      }
    });

    jPanel7.add(jButtonSubmit);

    jPanelSubmit.add(jPanel7);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    jPanelPEMToKS.add(jPanelSubmit, gridBagConstraints);

    jTabbedPane1.addTab("PEMToKS", jPanelPEMToKS);

    jPanelCopyKS.setLayout(new java.awt.GridBagLayout());

    jPanelOrigenKS.setLayout(new java.awt.GridBagLayout());

    jPanelOrigenKS.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
    jLabel8.setFont(new java.awt.Font("Arial", 2, 12));
    jLabel8.setText("Keystore que desea copiar");
    jPanel9.add(jLabel8);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    jPanelOrigenKS.add(jPanel9, gridBagConstraints);

    jLabel7.setText("Fichero");
    jPanel10.add(jLabel7);

    this.textOrigenKS.setBackground(new java.awt.Color(213, 242, 213));
    this.textOrigenKS.setEditable(false);
    this.textOrigenKS.setDisabledTextColor(new java.awt.Color(51, 51, 255));
    this.textOrigenKS.setEnabled(false);
    this.textOrigenKS.setFocusable(false);
    this.textOrigenKS.setMinimumSize(new java.awt.Dimension(100, 20));
    this.textOrigenKS.setPreferredSize(new java.awt.Dimension(100, 20));
    jPanel10.add(this.textOrigenKS);

    jButton2.setText("Seleccionar");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        CertificateUtil.this.setKSOrigen(evt);
      }
    });

    jPanel10.add(jButton2);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    jPanelOrigenKS.add(jPanel10, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    jPanelCopyKS.add(jPanelOrigenKS, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    jPanelCopyKS.add(jPanelLeerKS, gridBagConstraints);

    jPaneDestinoKS.setLayout(new java.awt.GridBagLayout());

    jPaneDestinoKS.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
    jPanel11.setLayout(new java.awt.GridBagLayout());

    jLabel9.setFont(new java.awt.Font("Arial", 2, 12));
    jLabel9.setText("Keystore de destino");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    jPanel11.add(jLabel9, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    jPaneDestinoKS.add(jPanel11, gridBagConstraints);

    jLabel10.setText("Fichero");
    jPanel12.add(jLabel10);

    this.textDestinoKS.setBackground(new java.awt.Color(247, 114, 66));
    this.textDestinoKS.setEditable(false);
    this.textDestinoKS.setDisabledTextColor(new java.awt.Color(0, 0, 0));
    this.textDestinoKS.setEnabled(false);
    this.textDestinoKS.setFocusable(false);
    this.textDestinoKS.setMinimumSize(new java.awt.Dimension(100, 20));
    this.textDestinoKS.setPreferredSize(new java.awt.Dimension(100, 20));
    jPanel12.add(this.textDestinoKS);

    jButton5.setText("Seleccionar");
    jButton5.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        CertificateUtil.this.setKSDestino(evt);
      }
    });

    jPanel12.add(jButton5);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    jPaneDestinoKS.add(jPanel12, gridBagConstraints);

    jPanel15.setLayout(new java.awt.GridBagLayout());

    this.tipoKSDestino.add(this.jRadioKSDestinoPKCS12);
    this.jRadioKSDestinoPKCS12.setSelected(true);
    this.jRadioKSDestinoPKCS12.setText("PKCS12");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    jPanel15.add(this.jRadioKSDestinoPKCS12, gridBagConstraints);

    this.tipoKSDestino.add(jRadioButton3);
    jRadioButton3.setText("JKS");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    jPanel15.add(jRadioButton3, gridBagConstraints);

    jLabel12.setText("Tipo del Keystore");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    jPanel15.add(jLabel12, gridBagConstraints);

    jPanel16.setMinimumSize(new java.awt.Dimension(30, 30));
    jPanel16.setPreferredSize(new java.awt.Dimension(30, 30));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    jPanel15.add(jPanel16, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    jPaneDestinoKS.add(jPanel15, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    jPanelCopyKS.add(jPaneDestinoKS, gridBagConstraints);

    this.jButtonCopiar.setText("Copiar");
    this.jButtonCopiar.setToolTipText("Solo disponible después de haber leido un keystore");
    this.jButtonCopiar.setEnabled(false);
    this.jButtonCopiar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        CertificateUtil.this.jButtonCopiarActionPerformed(evt);
      }
    });

    jPanelCopy.add(this.jButtonCopiar);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTH;
    jPanelCopyKS.add(jPanelCopy, gridBagConstraints);

    jTabbedPane1.addTab("CopyKS", jPanelCopyKS);

    this.getContentPane().add(jTabbedPane1, new GridBagConstraints());

    //Se centra en la pantalla y establece un tamaño "fijo"
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The window is fixed at 495 by 522 pixels and centred, e.g. on a 1920x1080 screen it is
    // placed at x 712, y 279.
    this.setBounds((screenSize.width - 495) / 2, (screenSize.height - 522) / 2, 495, 522);
  }

  /**
   * Rutina de acción sobre el boton Copiar.
   * 
   * @param evt
   *          Evento lanzado cuando se selecciona el boton Copiar
   */
  private void jButtonCopiarActionPerformed(java.awt.event.ActionEvent evt) {
    boolean existia = false;
    try {
      KeyStore ks = null;
      KeyStoreType storeType = jRadioKSDestinoPKCS12.isSelected() ? KeyStoreType.pkcs12 : KeyStoreType.jks;
      ClientPasswordCallBack pcb = new ClientPasswordCallBack(this);
      System.out.println(storeType.toString());
      // Whether the destination existed before this run decides the cleanup in the catch block, so
      // existia must be set before anything can throw.
      if (fileKSDestino.exists()) {
        existia = true;
        if (!confirm("El fichero ya existe.\nPara que el proceso funcione, dicho fichero debe contener un keystore del tipo seleccionado.\n¿Desea continuar?")) {
          showMessage("Operación cancelada");
          return;
        }
        // An existing file is loaded with the type chosen in the radio buttons; if it holds the
        // other format, loading fails and the file is left untouched because existia is true.
        ks = loadKS(fileKSDestino, pcb.getPassword(), storeType);
      } else {
        ks = newKS(storeType);
      }
      // Each copied entry gets an alias typed by the user, prompted with the certificate's CN;
      // entries are written in the order they were read from the source.
      for (KeyStore.PrivateKeyEntry act : this.ksOrigenEntrys) {
        // getString returns whatever is in the text field after the dialog closes, including an
        // empty string, since the dialog has no cancel result.
        String alias = this.getString("Alias del certificado " + getCN((X509Certificate) act.getCertificate()));
        // Repeating an alias replaces the earlier entry in the in-memory store, so two source
        // entries given the same alias leave only the last one.
        ks.setEntry(alias, act, new KeyStore.PasswordProtection(pcb.getPassword(alias)));
      }
      // The whole store is written with the store-level password after all entries are added; if
      // any prompt or setEntry fails, nothing from this run is written.
      storeKS(ks, fileKSDestino, pcb.getPassword());
    } catch (Throwable t) {
      // Only a file created by this run is removed on failure; a pre-existing destination is never
      // deleted here.
      if (!existia && fileKSDestino.exists()) {
        fileKSDestino.delete();
      }
      t.printStackTrace();
      this.showError("Error realizando la copia");
    }
  }

  /**
   * Rutina de acción sobre el boton con la selección del keystore de destino.
   * 
   * @param evt
   *          Evento lanzado cuando se selecciona el boton
   */
  private void setKSDestino(java.awt.event.ActionEvent evt) {
    this.fileKSDestino = this.getFile("Seleccionar keystore de destino");
    if (this.fileKSDestino != null) {
      this.textDestinoKS.setText(this.fileKSDestino.getName());
    }
    // The button is recomputed on every selection: cancelling the chooser leaves fileKSDestino
    // null and disables copying even if it was enabled before.
    this.jButtonCopiar.setEnabled(false);
    if (this.ksOrigenEntrys != null && this.fileKSDestino != null) {
      this.jButtonCopiar.setEnabled(true);
    }
  }

  /**
   * Rutina de acción seleccionable sobre el panel de copia de datos.
   * 
   * @param evt
   *          Evento lanzado con la selección
   */
  private void setKSOrigen(java.awt.event.ActionEvent evt) {
    try {
      File fileKSOrigen = this.getFile("Seleccionar keyStore de origen");
      if (fileKSOrigen == null || !fileKSOrigen.exists()) {
        throw new NullPointerException();
      }
      this.textOrigenKS.setText(fileKSOrigen.getName());
      ClientPasswordCallBack cpcb = new ClientPasswordCallBack(this);
      KeyStore ksOrigen = null;
      char[] passwordKS = cpcb.getPassword();
      try {
        // The store type of the source file is not asked for: PKCS#12 is tried first and only an
        // IOException falls back to JKS. Other exceptions from the PKCS#12 attempt skip the
        // fallback and reach the outer handler.
        ksOrigen = loadKS(fileKSOrigen, passwordKS, KeyStoreType.pkcs12);
      } catch (IOException ioe) {
        // The same password array is reused for the JKS attempt, so the user is not prompted again
        // when the first format does not match.
        ksOrigen = loadKS(fileKSOrigen, passwordKS, KeyStoreType.jks);
      }
      this.ksOrigenEntrys = new ArrayList<KeyStore.PrivateKeyEntry>();
      for (Enumeration<String> e = ksOrigen.aliases(); e.hasMoreElements();) {
        String alias = e.nextElement();
        if (ksOrigen.isKeyEntry(alias)) {
          // Each key entry is opened with its own per-alias password from the callback; a wrong
          // password makes getEntry throw, and the whole read is discarded in the catch below.
          KeyStore.Entry entry = ksOrigen.getEntry(alias, new KeyStore.PasswordProtection(cpcb.getPassword(alias)));
          // The cast assumes every key entry is a private key entry; a secret key entry makes it
          // throw ClassCastException, which is treated like any other read failure.
          this.ksOrigenEntrys.add((KeyStore.PrivateKeyEntry) entry);
        }
      }
      // The copy button is enabled before the empty check below; if no entries were found the
      // exception path disables it again, so the button ends enabled only for a non-empty list.
      if (this.fileKSDestino != null) {
        this.jButtonCopiar.setEnabled(true);
      }
      // An empty list is forced into the error path so that a keystore holding only certificates
      // is reported as invalid and leaves ksOrigenEntrys null.
      if (ksOrigenEntrys.size() <= 0) {
        throw new NullPointerException();
      }
      this.showMessage("Cargados " + this.ksOrigenEntrys.size() + " entradas válidas");
      this.showMessage("KeyStore leido con exito\nEl keystore tiene " + ksOrigen.size() + " entradas.");
    } catch (Throwable t) {
      // Resetting the list and the button keeps the rule that copying is enabled only while a
      // successfully read, non-empty entry list and a destination file both exist.
      this.ksOrigenEntrys = null;
      this.jButtonCopiar.setEnabled(false);
      t.printStackTrace();
      this.textOrigenKS.setText(null);
      this.showError("El archivo no es un keystore valido");
    }
  }

  /**
   * Rutina efecutada cuando el usuario solicita realizar la transformación. <br>
   * En caso de que falte algo muestra un mensaje en pantalla indicando lo necesario. <br>
   * En caso de error muestra un modal indicando el problema. <br>
   * Si todo fue bien el keyStore que se queria obtener existe y está accesible para el proceso o usuario encargado de lnzar la
   * aplicación
   * 
   * @param evt
   *          Evento desencadenador de la acción
   */
  private void parse(java.awt.event.ActionEvent evt) {
    // The PEM inputs must exist on disk; the destination keystore need not, since a missing one is
    // created.
    if (this.certOrigen == null || !this.certOrigen.exists()) {
      this.showError("No ha seleccionado el certificado de origen");
      return;
    }
    if (this.keyOrigen == null || !this.keyOrigen.exists()) {
      this.showError("No ha seleccionado la clave privada de origen");
      return;
    }
    // Only null is checked for the destination because a non-existent file means a new keystore.
    if (this.ksDestino == null) {
      this.showError("No ha seleccionado el keystore de destino");
      return;
    }
    // An alias made only of spaces is rejected, but the untrimmed text is what gets stored.
    if (this.textAlias.getText() == null || this.textAlias.getText().trim().equals("")) {
      this.showError("Debe indicar un Alias para la nueva entrada en el keystore");
      return;
    }
    try {
      KeyStoreType storeType = jRadioButtonPKCS12.isSelected() ? KeyStoreType.pkcs12 : KeyStoreType.jks;
      this.transformar(this.certOrigen, this.keyOrigen, this.ksDestino, this.textAlias.getText(), storeType);
    } catch (Throwable t) {
      t.printStackTrace();
      // Any failure, including a wrong keystore password or an unreadable PEM, is shown with its
      // exception text and no success message follows.
      this.showError("Error generando keystore:\n" + t.toString());
      return;
    }
    this.showMessage("Certificado almacenado en keystore " + this.ksDestino.getAbsolutePath());
  }

  /**
   * Rutina de acción sobre el boton con la selección del keystore de destino.
   * 
   * @param evt
   *          Evento lanzado cuando se selecciona el boton
   */
  private void setKS(java.awt.event.ActionEvent evt) {
    this.ksDestino = this.getFile("Seleccionar keystore");
    if (this.ksDestino != null) {
      this.textKS.setText(this.ksDestino.getName());
    }
  }

  /**
   * Rutina de acción seleccionable sobre el panel de clave privada.
   * 
   * @param evt
   *          Evento lanzado con la selección
   */
  private void setKeyOrigen(java.awt.event.ActionEvent evt) {
    this.keyOrigen = this.getFile("Seleccionar clave privada");
    if (this.keyOrigen != null) {
      this.textFileKey.setText(this.keyOrigen.getName());
    }
  }

  /**
   * Rutina de acción seleccionable sobre el panel de clave pública.
   * 
   * @param evt
   *          Evento lanzado con la selección
   */
  private void setCertificateFile(java.awt.event.ActionEvent evt) {
    this.certOrigen = this.getFile("Seleccionar certificado");
    if (this.certOrigen != null) {
      this.textFileCert.setText(this.certOrigen.getName());
    }
  }

  /**
   * Lanza una ventana emergente para que el usuario seleccione un fichero
   * 
   * @param mensaje
   *          Texto del botón de aceptación de la ventana de selección
   * 
   * @return El handler del fichero seleccionado o null si se cancela
   */
  private File getFile(String mensaje) {
    // Componer ventana de selección
    JFileChooser chooser = new JFileChooser();
    // Únicamente se puede seleccionar un fichero
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // Se muestra la selección por pantalla
    int aceptar = chooser.showDialog(this, mensaje);

    if (aceptar == JFileChooser.APPROVE_OPTION) {
      // Devuelve el handler del fichero seleccionado
      return chooser.getSelectedFile();
    }
    // Si se cancela devuelve un handler NULO
    return null;
  }

  /**
   * Muestra un modal de error. <br>
   * 
   * @param msg
   *          El mensaje a mostrar en el modal
   */
  private void showError(String msg) {
    JOptionPane.showMessageDialog(this, msg, null, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Muestra un modal informativo. <br>
   * 
   * @param msg
   *          El mensaje a mostrar en el modal
   */
  private void showMessage(String msg) {
    JOptionPane.showMessageDialog(this, msg, null, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Solicita al usuario la introducción de un valor y lo devuelve. <br>
   * 
   * @param msg
   *          Nombre del valor en cuestión
   * @return El valor introducido por el usuario
   */
  private String getString(String msg) {
    JTextField textField = new JTextField(20);
    JPanel panel = new JPanel();
    panel.add(new JLabel("Requerida información"));
    panel.add(textField);
    textField.requestFocusInWindow();
    // The dialog blocks until closed, so the text field is read only after the user has finished
    // typing.
    JOptionPane.showMessageDialog(this, new Object[] { "Requerida valor para " + msg + ": ", panel }, "Introduzca contraseña", JOptionPane.INFORMATION_MESSAGE);
    return textField.getText();
  }

  /**
   * Lanza un mensaje para que el usuario elija si continuar o no. <br>
   * 
   * @param msg
   *          Mensaje en cuestión
   * @return true si el usuario elige continuar
   */
  private boolean confirm(String msg) {
    Object[] options = { "OK", "Cancelar" };
    int continuar = JOptionPane.showOptionDialog(this, msg, "Atencion", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
        options, options[0]);
    // OK_OPTION equals 0, which matches the index of "OK" in options, so the custom first button
    // counts as confirmation; closing the dialog returns -1 and counts as cancel.
    return (continuar == JOptionPane.OK_OPTION);
  }
  
  /**
   * Inicia el elemento gráfico.
   * 
   * @param args
   *          Parámetros que no se usan por el momento
   */
  public static void main(String args[]) {

    // The frame is built on the event dispatch thread, as Swing components must be.
    java.awt.EventQueue.invokeLater(new Runnable() {

      public void run() {
        new CertificateUtil(new javax.swing.JFrame(), true).setVisible(true);
      }
    });
  }

  /**
   * Transforma los datos de la entrada y los coloca en la salida en formato keyStore.
   * 
   * @param certOrigen
   *          Certificado del que se quiere obtener la clave publica.
   * @param keyOrigen
   *          Fichero PEM con la clave privada
   * @param ksDestino
   *          Fichero donde almacenar el keyStore
   * @param alias
   *          Alias a establecer para el certificado en el keyStore
   * @throws KeyStoreException
   *           Se genera cuando de prepara la salida
   * @throws IOException
   *           Se genera si no localiza el fichero
   * @throws NoSuchProviderException
   *           Se genera en el caso de no disponer del provider Bouncy Castle
   * @throws NoSuchAlgorithmException
   *           Se genera en el caso de no poder leer el keyStore
   * @throws CertificateException
   *           Se genera en el caso de no poder leer el certificado
   */
  private void transformar(File certOrigen, File keyOrigen, File ksDestino, String alias, KeyStoreType storeType) throws KeyStoreException, IOException, NoSuchProviderException, NoSuchAlgorithmException, CertificateException {
    FileReader inCertPEM = null;
    FileReader inKeyPEM = null;
    try {
      inCertPEM = new FileReader(certOrigen);
      inKeyPEM = new FileReader(keyOrigen);

      //Aseguro la conexión con el provider
      Provider bc = Security.getProvider(BC);
      // The Bouncy Castle provider is registered only if absent, so repeated conversions do not
      // add it twice; it must be registered before the PEM reader names it by "BC".
      if (bc == null) {
        bc = new BouncyCastleProvider();
        Security.addProvider(bc);
      }

      // The key file must hold a PEM key pair: the cast to KeyPair fails with ClassCastException
      // if the reader returns another object type, and readObject can return null for an empty
      // file, which then fails on getPrivate.
      PEMReader bcKey = new PEMReader(inKeyPEM, null, BC);
      KeyPair kp = (KeyPair) bcKey.readObject();
      // The certificate file is read a second time through readX509, so the FileReader opened for
      // it above is only ever closed and never parsed.
      Certificate[] chain = readX509(certOrigen);
      // The chain keeps the file's certificate order; PrivateKeyEntry expects the end-entity
      // certificate first and rejects an empty chain.
      KeyStore.PrivateKeyEntry newPK = new KeyStore.PrivateKeyEntry(kp.getPrivate(), chain);

      // Cargo el keyestore destino
      PasswordCallBack pcb = new ClientPasswordCallBack(this);
      KeyStore newKS = null;
      // An existing destination is loaded and extended rather than replaced, so its other entries
      // are kept; an entry with the same alias is overwritten.
      if (ksDestino.exists()) {
        newKS = loadKS(ksDestino, pcb.getPassword(), storeType);
      } else {
        newKS = newKS(storeType);
      }
      // The entry password and the store password are requested separately, the entry one keyed by
      // the alias.
      newKS.setEntry(alias, newPK, new KeyStore.PasswordProtection(pcb.getPassword(alias)));
      storeKS(newKS, ksDestino, pcb.getPassword());

    } finally {
      // Each close is in its own try so a failure or a null reader in the first does not prevent
      // closing the second; errors from closing are ignored.
      try {
        inCertPEM.close();
      } catch (Throwable t) {
      }
      try {
        inKeyPEM.close();
      } catch (Throwable t) {
      }
    }
  }

  /**
   * Crea un nuevo keyStore del tipo indicado.
   * 
   * @return Keystore para almacenar
   * @throws KeyStoreException
   *           Error al crearlo
   * @throws IOException
   *           Error al escribirlo o leerlo
   */
  public static KeyStore newKS(KeyStoreType storeType) throws KeyStoreException, IOException, NoSuchProviderException,
      NoSuchAlgorithmException, CertificateException {
    //Aseguro la conexión con el provider si el tipo lo requiere
    if (storeType.equals(KeyStoreType.pkcs12)) {
      Provider bc = Security.getProvider(BC);
      if (bc == null) {
        bc = new BouncyCastleProvider();
        Security.addProvider(bc);
      }
    }

    // The enum constant names are passed straight to KeyStore.getInstance, so renaming pkcs12 or
    // jks breaks instantiation. PKCS#12 comes from Bouncy Castle, as loadKS reads it.
    KeyStore res = KeyStoreType.pkcs12.equals(storeType) ? KeyStore.getInstance(storeType.toString(), BC)
        : KeyStore.getInstance(storeType.toString());
    // Loading with a null stream initialises an empty store; without a load call the store cannot
    // be used.
    res.load(null, null);
    return res;
  }

  /**
   * Carga el keyStore desde el fichero proporcionado y lo devuelve.
   * 
   * @param input
   *          Fichero con el keyStore a leer
   * @param password
   *          Contraseña a utilizar
   * @return El keyStore cargado. <br>
   * @throws KeyStoreException
   *           Error al crearlo
   * @throws IOException
   *           Error al escribirlo o leerlo
   */
  private static void storeKS(KeyStore ks, File output, char[] password) throws KeyStoreException, IOException,
      NoSuchAlgorithmException, CertificateException {
    // The store is written to memory first, so the file is only opened (and truncated) once it is
    // complete and its password given.
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    ks.store(buffer, password);
    FileOutputStream out = new FileOutputStream(output);
    try {
      buffer.writeTo(out);
    } finally {
      out.close();
    }
  }

  private static KeyStore loadKS(File input, char[] password, KeyStoreType storeType) throws KeyStoreException, IOException,
      NoSuchProviderException, NoSuchAlgorithmException, CertificateException {
    Provider bc = Security.getProvider(BC);
      if (bc == null) {
        bc = new BouncyCastleProvider();
        Security.addProvider(bc);
      }
    KeyStore res = null;
      
    //Keystore
    if (KeyStoreType.jks.equals(storeType)) {
      // JKS comes from the default providers, while PKCS#12 is requested explicitly from Bouncy
      // Castle, which is why the provider is registered first.
      res = KeyStore.getInstance(storeType.toString());
    } else {
      res = KeyStore.getInstance(storeType.toString(), BC);
    }
    InputStream in = null;
    try {
      in = new FileInputStream(input);
      res.load(in, password);
      return res;
    } finally {
      // A FileInputStream that failed to open leaves in null; the ignored catch keeps that from
      // hiding the original exception.
      try {
        in.close();
      } catch (Throwable t) {
      }
    }
  }

  /**
   * Obtiene la defnición del certificado indicado como parámetro en formato X509.
   * 
   * @param f
   *          Certificado a leer
   * @return Certificate[] La cadena de certificados leídos
   * @throws CertificateException
   *           Si el certificado no es X509
   * @throws IOException
   *           Error de E/S
   */
  public static Certificate[] readX509(File f) throws CertificateException, IOException {
    Certificate[] res;
    // Generación del certificado
    FileInputStream fis = new FileInputStream(f);
    try {
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      // generateCertificates reads every certificate in the file, so a PEM bundle yields the full
      // chain in file order; an empty file gives an empty array.
      Collection< ? extends Certificate> resArray = cf.generateCertificates(fis);
      // The array is sized to the collection so toArray fills it in place rather than allocating a
      // new one.
      res = new Certificate[resArray.size()];
      resArray.toArray(res);
    } finally {
      fis.close();
    }
    return res;
  }

  /**
   * Busca en la definicion del certificado x509 la parte CN
   * 
   * @param x509
   *          Certificado del que se quiere extraer el campo CN
   * @return El contenido del CN o nulo si no lo encuentra
   */
  private String getCN(X509Certificate x509) {
    // Parseo de la definición en busca del Identificador del CN
    String dn = x509.getSubjectDN().getName();
    int i = 0;
    // indexOf finds the first "CN=" anywhere in the DN text, so a CN placed after other attributes
    // is still found, but so is "CN=" appearing inside another attribute's value.
    i = dn.indexOf("CN=");
    // A certificate whose subject has no CN yields null, which the copy routine then concatenates
    // into the alias prompt as the text "null".
    if (i == -1) {
      // Error, el certificado no cuenta con CN o el nombre del cliente de certificado
      return null;
    }
    // Obtengo el CN
    // Elimino el identificador "CN="
    dn = dn.substring(i + 3);
    // Compruebo que no haya escapes y marco la posición donde termina el CN real
    char[] dncs = dn.toCharArray();
    // Scans to the first comma that ends the CN: a comma at index 0 or preceded by a backslash is
    // kept as part of the value. Example: for "CN=Perez\, Juan,O=X" after the cut the text is
    // "Perez\, Juan,O=X" and the loop stops at index 12, returning "Perez\, Juan" with the escape
    // still in place.
    for (i = 0; i < dncs.length && (dncs[i] != ',' || i <= 0 || dncs[i - 1] == '\\');) {
      i++;
    }
    // Obtengo el CN final
    return dn.substring(0, i);
  }
}
