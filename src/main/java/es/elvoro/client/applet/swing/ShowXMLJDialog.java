/*
 * Shows a text in a modal, read-only dialog with a translated title, a bordered scrollable text
 * area and a single close button. The constructor sets the locale before building the content,
 * because every translated string is looked up through getLocale(). Whether it is closed from the
 * window or with the button, the dialog is disposed, not just hidden.
 */
package es.elvoro.client.applet.swing;

import es.elvoro.client.applet.i18n.I18nApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public final class ShowXMLJDialog extends JDialog
{

	private static final long serialVersionUID = -2684203794844383326L;

	public ShowXMLJDialog(String xmlAFirmar,
			Locale locale)
	{
		super();
		setLocale(locale);
		initialize(xmlAFirmar);
	}
	
	private void initialize(String xmlAFirmar)
	{
		this.setPreferredSize(new Dimension(500, 281));
		this.setMaximumSize(this.getPreferredSize());
		// Modal, so a caller that makes it visible waits until it is closed.
		this.setModal(true);
		this.setResizable(true);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		String tituloVentana = I18nApplet.traducir("ShowXMLJDialog.tituloVentana", getLocale());
		this.setTitle(tituloVentana);
		//Se centra la ventana
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centered using the preferred size: on a 1920x1080 screen the 500x281 dialog is placed at
		// (710, 400), since 281 / 2 is 140 in integer division.
		Dimension dialogSize = this.getPreferredSize();
		this.setLocation(screenSize.width / 2 - (dialogSize.width / 2),
				screenSize.height / 2 - (dialogSize.height / 2));
		
		this.getContentPane().add(obtenerPanelXml(xmlAFirmar), BorderLayout.CENTER);
		this.getContentPane().add(obtenerPanelBotones(), BorderLayout.SOUTH);
	}
	
	private  JPanel obtenerPanelXml(String xmlAFirmar)
	{
		JTextArea jTextXML = new JTextArea();
		// Read-only; the text is shown exactly as passed in, with no formatting.
		jTextXML.setEditable(false);
		jTextXML.setText(xmlAFirmar);
		
		JScrollPane jScrollPaneXML = new JScrollPane();
		jScrollPaneXML.setViewportView(jTextXML);
		
		JPanel jPanelContXml = new JPanel();
		jPanelContXml.setForeground(Color.WHITE);
		jPanelContXml.setBackground(Color.WHITE);
		jPanelContXml.setLayout(new BorderLayout());
		String tituloPanelXML = I18nApplet.traducir("ShowXMLJDialog.tituloPanelXML", getLocale());
		TitledBorder titledBorder = new TitledBorder(tituloPanelXML);
		titledBorder.setBorder(new LineBorder(new Color(204, 204, 204)));
		jPanelContXml.setBorder(titledBorder);
		jPanelContXml.add(jScrollPaneXML);
		
		return jPanelContXml;
	}
	
	private JPanel obtenerPanelBotones()
	{
		JButton jButtonCerrar = new JButton();
		jButtonCerrar.setFont(new Font("Verdana", Font.PLAIN, 10));
		jButtonCerrar.setBounds(new Rectangle(339, 8, 106, 36));
		String textoBotonCerrar = I18nApplet.traducir("ShowXMLJDialog.textoBotonCerrar", getLocale());
		jButtonCerrar.setText(textoBotonCerrar);
		// Closes when the button is activated, by mouse click or keyboard.
		jButtonCerrar.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				cerrarVentana();
			}
		});
		
		JPanel jPanelContBotones = new JPanel();
		jPanelContBotones.setForeground(Color.WHITE);
		jPanelContBotones.setBackground(Color.WHITE);
		jPanelContBotones.add(jButtonCerrar, BorderLayout.CENTER);
		
		return jPanelContBotones;
	}
	
	/**
	 * Releases the dialog's resources, the same effect the window's close control has through
	 * DISPOSE_ON_CLOSE.
	 */
	private void cerrarVentana()
	{
		this.dispose();
	}

}
