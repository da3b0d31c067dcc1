package es.elvoro.client.applet.firmaDigital;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Clase que permite introducir el password por pantalla.
 */
public class VentanaPassword implements CallbackHandler {
	
	//**************************************************************************
	//ATRIBUTOS (public,protected,private)
	//**************************************************************************
	private static final long serialVersionUID = 4972276651588357914L;
	
	/**PRIMER_INTENTO identifica el primer intento*/
	private static final int PRIMER_INTENTO = 0;
	
	/**REINTENTAR identifica un reintento*/
	private static final int REINTENTAR = 1;
	
	/**password contiene la clave introducida por teclado*/
	private static String password;
	
	/**mensaje contiene el mensaje que se mostrará al insertar la clave*/
	private String mensaje;
	
	//**************************************************************************
	//CONSTRUCTOR
	//**************************************************************************
	/**
	 * Constructor con el mensaje que se mostrará al pedir la clave
	 */
	public VentanaPassword(String mensaje) {
		//Asignar el mensaje
		this.mensaje=mensaje;
	}
	
	//**************************************************************************
	//METODOS
	//**************************************************************************
	public void handle(Callback[] callbacks) throws IOException,
			UnsupportedCallbackException {

		// Principio del bucle
		for (final Callback c : callbacks) {

			// Comprobar si es una password
			if (c instanceof PasswordCallback) {

				// Instanciamos el objeto PasswordCallback
				PasswordCallback pc = (PasswordCallback) c;

				// Inicializar el panel para introducir password
				final JPasswordField pwd = new JPasswordField(10);

				// Panel que envuelva el JTextField
				JPanel jPanelPrincipal = new JPanel();

				// Asignando BorderLayout para coger el centro y
				// asignar el nuevo panel con el nuevo JLabel
				jPanelPrincipal.setLayout(new BorderLayout());

				// Obtener el texto del label
				String textoLabel = mensaje;

				// Asignar el texto en el panel al centro y el TextField en el
				// sur
				jPanelPrincipal.add(new JLabel(textoLabel), BorderLayout.CENTER);
				// The label fills the centre and the password field sits below it, so a long
				// message grows the dialog without hiding the field.
				jPanelPrincipal.add(pwd, BorderLayout.SOUTH);

				// Mostrar dialogo en bloqueo y salir cuando salga Aceptar o
				// Cancelar
				int action = javax.swing.JOptionPane.showConfirmDialog(null,
						jPanelPrincipal, textoLabel,
						javax.swing.JOptionPane.OK_CANCEL_OPTION,
						javax.swing.JOptionPane.QUESTION_MESSAGE);

				// Comprobar que el boton la operación ha sido cancelada por el
				// usuario
				if (action != JOptionPane.YES_OPTION) {
					// Any answer other than OK, including closing the window, aborts the whole
					// callback with an IOException, so the caller sees cancellation as an I/O
					// failure.
					throw new IOException("Operación cancelada por el usuario");
				}

				// Comprobar si password introducida es nula,vacia o en blanco
				if (pwd.getPassword() == null || pwd.getPassword().length == 0
						|| new String(pwd.getPassword()).trim().equals("")) {

					// A password made only of whitespace is rejected as well, even though it is
					// not empty.
					throw new IOException("Contraseña vacia o nula");
				}

				// Si se cumple todo esto, referenciar el password
				password=new String(pwd.getPassword());
				
				// Se inicializa referencia
				pc.setPassword(pwd.getPassword());

				//Rompemos el bucle
				break;
			}
		}
	}
	
	//**************************************************************************
	//GETTERS Y SETTERS (public,protected,private)
	//**************************************************************************
	public static String getPassword() {
		// The last accepted password is held in a static field, so it is shared by every instance
		// and stays until setPassword replaces it.
		return password;
	}

	/**
	 * Passing null here clears the stored password; nothing else in this class resets it.
	 */
	public static void setPassword(String password) {
		VentanaPassword.password = password;
	}
}
