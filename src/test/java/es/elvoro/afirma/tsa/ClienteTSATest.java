package es.elvoro.afirma.tsa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TSPValidationException;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.steria.tsa.cliente.RFCGeneradorTS;
import com.steria.tsa.cliente.tipos.TiposRFC;

import host.Aplicacion;

/** RFC 3161 timestamps from the TSA stand-in of the running web app (/registro/stubs/tsa, tsa.properties). */
class ClienteTSATest {

    @BeforeAll
    static void arrancar() throws Exception {
        Aplicacion.arrancar();
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    @Test
    void elMainObtieneUnSelloDeTiempo() {
        PrintStream out = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida, true));
        try {
            ClienteTSA.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(salida.toString().contains("Respuesta RFC 3161:\n----------RESPUESTA-------------\n"), salida.toString());
    }

    @Test
    void elSelloSellaLosDatosYLoVerificaElCertificadoDeLaTSA() throws Exception {
        byte[] datos = "solicitud firmada".getBytes("UTF-8");
        TimeStampToken token = new RFCGeneradorTS().generarTS(TiposRFC.RFC3161, datos);

        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(datos),
                token.getTimeStampInfo().getMessageImprintDigest());
        KeyStore tsa = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/tsa.p12")) {
            tsa.load(in, "changeit".toCharArray());
        }
        token.validate((X509Certificate) tsa.getCertificate("tsa"), "BC");
        // another certificate does not verify it
        X509Certificate otro;
        try (InputStream in = new FileInputStream("src/main/webapp/ca/ca.cer")) {
            otro = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        assertThrows(TSPValidationException.class, () -> token.validate(otro, "BC"));
    }
}
