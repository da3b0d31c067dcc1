package host.applet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Works an applet in the stand-in browser as a user would, in the browser's JVM: opens the page (args up to "--":
 * the page's address and N=V parameters), then does the actions after "--" in order and prints what it sees:
 *   pulsar:T   clicks (with the mouse) the enabled button whose text is T
 *   opcion:T   answers the option dialog that opens with its option T; prints "DIALOGO message"
 *   combo      prints the certificate combo's items: "COMBO a | b"
 *   elegir:T   chooses the combo's item that starts with T
 *   visita     waits for the browser to go to a new page; prints "VISITA method url status", the fields it
 *              sent ("CAMPO name=value", line breaks dropped) and the page ("PAGINA text")
 *   botones    prints each button "BOTON text enabled"
 *   texto      prints the text the applet shows in its HTML panes: "TEXTO ..."
 */
public class Conductor {

    public static void main(String[] args) throws Exception {
        int corte = Arrays.asList(args).indexOf("--");
        Navegador navegador = Navegador.abrir(Arrays.copyOfRange(args, 0, corte));
        for (String accion : Arrays.copyOfRange(args, corte + 1, args.length)) {
            String valor = accion.substring(accion.indexOf(':') + 1);
            if (accion.startsWith("pulsar:")) {
                esperar(() -> navegador.isActive() ? navegador : null); // init() has ended: the applet is laid out
                clic(esperar(() -> {
                    for (AbstractButton b : componentes(navegador, AbstractButton.class)) {
                        if (valor.equals(b.getText()) && b.isEnabled() && b.isShowing()) {
                            return b;
                        }
                    }
                    return null;
                }));
            } else if (accion.startsWith("opcion:")) {
                JOptionPane panel = esperar(() -> {
                    for (Window v : Window.getWindows()) {
                        List<JOptionPane> paneles = componentes(v, JOptionPane.class);
                        if (v instanceof JDialog && v.isShowing() && !paneles.isEmpty() && paneles.get(0).getOptions() != null
                                && Arrays.asList(paneles.get(0).getOptions()).contains(valor)) { // not the PIN's
                            return paneles.get(0);
                        }
                    }
                    return null;
                });
                System.out.println("DIALOGO " + panel.getMessage());
                SwingUtilities.invokeAndWait(() -> {
                    for (Object opcion : panel.getOptions()) {
                        if (valor.equals(opcion)) {
                            panel.setValue(opcion);
                        }
                    }
                });
            } else if (accion.equals("combo") || accion.startsWith("elegir:")) {
                JComboBox<?> combo = esperar(() -> {
                    List<JComboBox> combos = componentes(navegador, JComboBox.class);
                    return combos.isEmpty() || !combos.get(0).isShowing() ? null : combos.get(0);
                });
                List<String> items = new ArrayList<String>();
                for (int i = 0; i < combo.getItemCount(); i++) {
                    items.add(String.valueOf(combo.getItemAt(i)));
                    if (accion.startsWith("elegir:") && items.get(i).startsWith(valor)) {
                        Object item = combo.getItemAt(i);
                        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(item));
                    }
                }
                if (accion.equals("combo")) {
                    System.out.println("COMBO " + String.join(" | ", items));
                }
            } else if (accion.equals("visita")) {
                Navegador.Visita visita = navegador.esperarVisita(60000);
                System.out.println("VISITA " + visita);
                if (visita != null && visita.campos != null) {
                    visita.campos.forEach((n, v) -> System.out.println("CAMPO " + n + "=" + v.replaceAll("[\r\n]", "")));
                }
                System.out.println("PAGINA " + (visita == null ? "" : visita.cuerpo.replaceAll("\\s+", " ")));
            } else if (accion.equals("botones")) {
                Thread.sleep(1000);
                for (AbstractButton b : componentes(navegador, AbstractButton.class)) {
                    System.out.println("BOTON " + b.getText() + " " + (b.isEnabled() && b.isShowing()));
                }
            } else if (accion.equals("texto")) {
                System.out.println("TEXTO " + esperar(() -> {
                    StringBuilder texto = new StringBuilder();
                    for (JEditorPane panel : componentes(navegador.getApplet(), JEditorPane.class)) {
                        texto.append(panel.getDocument().getText(0, panel.getDocument().getLength())).append(' ');
                    }
                    return texto.toString().isBlank() ? null : texto.toString().replaceAll("\\s+", " ");
                }));
            }
        }
        System.exit(0);
    }

    /** A real mouse click in the middle of the component (the applets listen to the mouse, not only to actions). */
    private static void clic(Component c) throws Exception {
        Robot robot = new Robot();
        robot.waitForIdle();
        Thread.sleep(500);
        Point p = c.getLocationOnScreen();
        robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    private static <T> T esperar(java.util.concurrent.Callable<T> busqueda) throws Exception {
        for (int i = 0; i < 600; i++) {
            T encontrado = busqueda.call();
            if (encontrado != null) {
                return encontrado;
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException("not on the screen after 60 s");
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> componentes(Container c, Class<? super T> clase) {
        List<T> res = new ArrayList<T>();
        for (Component hijo : c.getComponents()) {
            if (clase.isInstance(hijo)) {
                res.add((T) hijo);
            }
            if (hijo instanceof Container) {
                res.addAll(componentes((Container) hijo, clase));
            }
        }
        return res;
    }
}
