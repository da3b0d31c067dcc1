package es.elvoro.util.afirma;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import host.Aplicacion;

/** The @firma test client sends its request file to the @firma of config.properties and prints the answer. */
class TestValidarTest {

    @Test
    void laPeticionDePruebaDevuelveLosDatosDelCertificado() throws Exception {
        Aplicacion.arrancar();
        PrintStream out = System.out;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida, true));
        try {
            TestValidar.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(salida.toString().contains("11111111H"), salida.toString());
    }
}
