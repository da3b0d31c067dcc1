/*
 * Checks CertificateUtil's PEM-to-keystore conversion from outside. The test writes the test CA's
 * certificate and key as PEM files in a temporary directory and starts an Xvfb display. It then
 * runs Conductor in a separate JVM on that display, which clicks through the Swing tool and
 * answers its dialogs. Once that JVM exits with 0 within 60 s, the test checks each keystore with
 * keytool and with the KeyStore API. Conductor signals failure only through its exit code and its
 * output, which the test shows in its assertion messages.
 */
package es.elvoro.util.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.interfaces.RSAKey;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.bouncycastle.openssl.PEMWriter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Swing tool builds a PKCS12 and a JKS keystore from a certificate and a private key in PEM files, and adds a
 * second entry to the PKCS12 one. It runs in its own JVM on an Xvfb display (Debian xvfb), driven through the Swing API by {@link Conductor}.
 */
class CertificateUtilTest {

    @Test
    void construyeUnAlmacenPkcs12YUnoJksDesdeFicherosPem(@TempDir File dir) throws Exception {
        // The PEM files: the test CA's certificate and key (src/test/resources/ca/ca.p12)
        KeyStore ca = KeyStore.getInstance("PKCS12");
        // The store's password is "changeit", and the alias "ca" holds both the certificate and
        // the key.
        try (InputStream in = getClass().getResourceAsStream("/ca/ca.p12")) {
            ca.load(in, "changeit".toCharArray());
        }
        // Both writers are closed before the tool runs, so the PEM files are complete on disk.
        try (PEMWriter cert = new PEMWriter(new FileWriter(new File(dir, "prueba.crt")));
                PEMWriter clave = new PEMWriter(new FileWriter(new File(dir, "prueba.key")))) {
            cert.writeObject(ca.getCertificate("ca"));
            clave.writeObject(ca.getKey("ca", "changeit".toCharArray()));
        }

        // With -displayfd 1, Xvfb picks a free display and writes its number to stdout. stderr is
        // discarded so it cannot fill up and block the server.
        Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "1024x768x24", "-nolisten", "tcp")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // That single line is the display number; for example, "99" becomes DISPLAY ":99"
            // below.
            String display = new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine();
            // The test starts the same java binary with the classpath Surefire gives, or the
            // current one otherwise. The temporary directory is the only argument.
            ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                    System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                    Conductor.class.getName(), dir.getPath()).redirectErrorStream(true);
            pb.environment().put("DISPLAY", ":" + display);
            // stderr is merged into salida.txt, so any failure output ends up in the assertion
            // messages.
            Process herramienta = pb.redirectOutput(new File(dir, "salida.txt")).start();
            boolean acabada = herramienta.waitFor(60, TimeUnit.SECONDS);
            // This is called even after a normal exit, so a tool that hangs past 60 s does not
            // outlive the test.
            herramienta.destroyForcibly();
            String salida = Files.readString(new File(dir, "salida.txt").toPath());
            // The timeout is checked first because exitValue throws if the process has not ended.
            assertTrue(acabada, salida);
            assertEquals(0, herramienta.exitValue(), salida);
        } finally {
            // Xvfb is stopped in the finally block, so a failed assertion does not leave the
            // display server running.
            xvfb.destroy();
        }

        // These are the files Conductor writes: almacen.pkcs12 and almacen.jks.
        for (String tipo : new String[] { "PKCS12", "JKS" }) {
            File almacen = new File(dir, "almacen." + tipo.toLowerCase());
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-list", "-keystore", almacen.getPath(), "-storetype", tipo, "-storepass", "changeit")
                    .redirectErrorStream(true).start();
            String lista = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(0, keytool.waitFor(), lista);
            // The entry "prueba" must be listed as a key entry and not only as a certificate.
            assertTrue(lista.contains("prueba, ") && lista.contains("PrivateKeyEntry"), lista);

            KeyStore ks = KeyStore.getInstance(tipo);
            try (InputStream in = new FileInputStream(almacen)) {
                ks.load(in, "changeit".toCharArray());
            }
            // Only the PKCS12 store went through the third round, so only it has the entry
            // "segunda"; it must hold the same certificate.
            assertEquals(ca.getCertificate("ca"), ks.getCertificate(tipo.equals("JKS") ? "prueba" : "segunda"));
            // A matching RSA modulus shows that the key stored under "prueba" belongs to the CA
            // certificate.
            assertEquals(((RSAKey) ca.getCertificate("ca").getPublicKey()).getModulus(),
                    ((RSAKey) ks.getKey("prueba", "changeit".toCharArray())).getModulus());
        }
    }

    /**
     * Runs CertificateUtil.main and works its PEMToKS tab as a user would: picks the two PEM files and the keystore
     * in the file choosers, types the alias, the type, answers the password dialogs; once for PKCS12, once for JKS,
     * then a second entry into the PKCS12 store.
     * Exits 1 when the tool shows an error.
     */
    public static class Conductor {

        /**
         * The tool runs in this JVM, so its windows can be found through Window.getWindows.
         */
        public static void main(String[] args) throws Exception {
            File dir = new File(args[0]);
            CertificateUtil.main(args);
            JFrame marco = (JFrame) esperar(v -> v instanceof CertificateUtil);
            // The three "Seleccionar" buttons are taken in component-tree order: certificate, key,
            // keystore.
            List<AbstractButton> seleccionar = botones(marco, "Seleccionar");
            String[] tipos = { "PKCS12", "JKS", "PKCS12" };
            for (int i = 0; i < tipos.length; i++) {
                // The first two rounds use "prueba"; the third uses "segunda".
                String tipo = tipos[i], alias = i < 2 ? "prueba" : "segunda"; // the last is added to the PKCS12 store
                elegirFichero(seleccionar.get(0), new File(dir, "prueba.crt"));
                elegirFichero(seleccionar.get(1), new File(dir, "prueba.key"));
                elegirFichero(seleccionar.get(2), new File(dir, "almacen." + tipo.toLowerCase()));
                // The alias and the keystore type are set on the event thread, and this call waits
                // for them before Transformar is pressed.
                SwingUtilities.invokeAndWait(() -> {
                    for (JTextField campo : componentes(marco, JTextField.class)) {
                        if (campo.isEditable()) {
                            campo.setText(alias);
                        }
                    }
                    botones(marco, tipo).get(0).doClick();
                });
                // invokeLater is used because Transformar opens modal dialogs. invokeAndWait would
                // block until they closed, yet only this thread answers them.
                pulsar(botones(marco, "Transformar").get(0));
                // the entry's password, the keystore's, then the result
                for (String mensaje; !(mensaje = contestar("changeit")).startsWith("Certificado almacenado");) {
                    // Any of these messages ends the JVM with 1, which the test reports with this
                    // printed text.
                    if (mensaje.startsWith("Error") || mensaje.startsWith("No ha") || mensaje.startsWith("Debe")) {
                        System.out.println(mensaje);
                        System.exit(1);
                    }
                }
            }
            // The tool's frame keeps the AWT threads alive, so the JVM has to be ended explicitly.
            System.exit(0);
        }

        private static void pulsar(AbstractButton boton) {
            SwingUtilities.invokeLater(boton::doClick);
        }

        /**
         * The click is queued because the file chooser is modal. The file is then chosen and
         * approved on the event thread, and the method returns only once the dialog has closed.
         */
        private static void elegirFichero(AbstractButton boton, File fichero) throws Exception {
            pulsar(boton);
            JDialog dialogo = (JDialog) esperar(v -> v instanceof JDialog && !componentes(v, JFileChooser.class).isEmpty());
            SwingUtilities.invokeAndWait(() -> {
                JFileChooser selector = componentes(dialogo, JFileChooser.class).get(0);
                selector.setSelectedFile(fichero);
                selector.approveSelection();
            });
            esperarCierre(dialogo);
        }

        /** Answers the next message dialog: types the password if it asks for one; returns its text. */
        private static String contestar(String password) throws Exception {
            JDialog dialogo = (JDialog) esperar(v -> v instanceof JDialog && !componentes(v, JOptionPane.class).isEmpty());
            StringBuilder texto = new StringBuilder();
            SwingUtilities.invokeAndWait(() -> {
                JOptionPane panel = componentes(dialogo, JOptionPane.class).get(0);
                Object mensaje = panel.getMessage();
                // A message given as an array (text plus a password field) contributes only its
                // first element.
                texto.append(mensaje instanceof Object[] ? ((Object[]) mensaje)[0] : mensaje);
                for (JPasswordField campo : componentes(dialogo, JPasswordField.class)) {
                    campo.setText(password);
                }
                // Setting the value closes the dialog as if OK had been clicked.
                panel.setValue(JOptionPane.OK_OPTION);
            });
            esperarCierre(dialogo);
            return texto.toString();
        }

        /**
         * Only showing windows are considered. The list is checked up to 300 times, 100 ms apart
         * (about 30 s), before it throws.
         */
        private static Window esperar(java.util.function.Predicate<Window> condicion) throws InterruptedException {
            for (int i = 0; i < 300; i++) {
                for (Window v : Window.getWindows()) {
                    if (v.isShowing() && condicion.test(v)) {
                        return v;
                    }
                }
                Thread.sleep(100);
            }
            throw new IllegalStateException("no window");
        }

        /**
         * There is no time limit here; the caller relies on the dialog closing after it has been
         * answered.
         */
        private static void esperarCierre(Window v) throws InterruptedException {
            while (v.isShowing()) {
                Thread.sleep(50);
            }
        }

        /**
         * Every button whose text matches exactly is returned, in the order of the depth-first
         * search below.
         */
        private static List<AbstractButton> botones(Container c, String texto) {
            List<AbstractButton> res = new ArrayList<AbstractButton>();
            for (AbstractButton b : componentes(c, AbstractButton.class)) {
                if (texto.equals(b.getText())) {
                    res.add(b);
                }
            }
            return res;
        }

        /**
         * Depth-first, with each parent listed before its children. A matching container is also
         * searched, so nested matches are included.
         */
        private static <T> List<T> componentes(Container c, Class<T> clase) {
            List<T> res = new ArrayList<T>();
            for (Component hijo : c.getComponents()) {
                if (clase.isInstance(hijo)) {
                    res.add(clase.cast(hijo));
                }
                if (hijo instanceof Container) {
                    res.addAll(componentes((Container) hijo, clase));
                }
            }
            return res;
        }
    }
}
