package es.elvoro.util.security;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Clase utilidad para la obtencion de passwords mediante callback
 */
public final class ClientPasswordCallBack implements PasswordCallBack {

    /** para poder mostrar un cuadro de diálogo centrado respecto a padre */
    private Container padre = null;

    /**
     * Constructor
     * @param parent padre sobre el cual se centra cualquier dialogo que saque esta clase
     */
    public ClientPasswordCallBack(Container parent) {
        // each instance keeps its own dialog parent.
        padre = parent;
    }

    @Override
	public char[] getPassword() {
        JPasswordField passField = new JPasswordField(20);
        
        JPanel panel = new JPanel();
        panel.add(new JLabel("contraseña"));
        panel.add(passField);
        
        passField.requestFocusInWindow();
        // The modal dialog blocks until it is closed. It offers only OK, so the field content is
        // returned however the dialog was dismissed, possibly empty.
        JOptionPane.showMessageDialog(padre, new Object[] {"Requerida contraseña para almacén de certificados", panel},"Introduzca contraseña", JOptionPane.WARNING_MESSAGE);
        
        char[] res = passField.getPassword();
        
        return res;
    }


    @Override
	public char[] getPassword(String alias) {
        JPasswordField passField = new JPasswordField(20);
        
        JPanel panel = new JPanel();
        panel.add(new JLabel("contraseña: "));
        panel.add(passField);
        
        passField.requestFocus();
        JOptionPane.showMessageDialog(padre, new Object[] {new StringBuilder("Requerida contraseña para alias\"").append(alias).append('"').toString(), panel},"Introduzca contraseña", JOptionPane.INFORMATION_MESSAGE);
        
        char[] res = passField.getPassword();
        
        return res;
    }
}
