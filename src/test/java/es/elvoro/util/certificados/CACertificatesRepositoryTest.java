/*
 * Starts the application and runs CACertificatesRepository.main with System.out captured. It then
 * checks the printed lines for the test CA's DN. Last, it checks that the certificate the
 * repository returns for that DN equals the ca.cer file served by the web app.
 */
package es.elvoro.util.certificados;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.Aplicacion;

/** The accepted CAs' certificates, downloaded from the running web app (configSSL.properties CAURL). */
class CACertificatesRepositoryTest {

    @BeforeAll
    static void arrancar() throws Exception {
        Aplicacion.arrancar();
    }

    @Test
    void elMainDescargaLosCertificadosDeLasCAs() throws Exception {
        // System.out is swapped and then restored in finally, so a main that throws does not leave
        // the JVM's output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida, true));
        try {
            CACertificatesRepository.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String dn = "CN=AC Pruebas registro,OU=registro,O=elvoro,C=ES";
        // The text must hold "hola", the DN, a line of dashes and the DN again, each ended by a
        // bare \n.
        assertTrue(salida.toString().contains("hola\n" + dn + "\n--------\n" + dn + "\n"), salida.toString());

        X509Certificate servido;
        try (InputStream in = new FileInputStream("src/main/webapp/ca/ca.cer")) {
            servido = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        // X509Certificate equality compares encoded forms, so the repository must hold exactly the
        // certificate in ca.cer.
        assertEquals(servido, CACertificatesRepository.getCACertificatesRepository().getCA(dn));
    }
}
