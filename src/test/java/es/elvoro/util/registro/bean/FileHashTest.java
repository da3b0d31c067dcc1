package es.elvoro.util.registro.bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The file hashes of a signed application are read back from its XML and match the files. */
class FileHashTest {

    @Test
    void hashesInTheSignedXmlMatchTheFiles(@TempDir File dir) throws Exception {
        File anexo = new File(dir, "memoria.pdf");
        Files.write(anexo.toPath(), "contenido del anexo".getBytes("UTF-8"));
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(anexo.toPath()));
        String xml = "<SolicitudFirmada><ficheros><fichero><codigo>memoria</codigo><valorHash>"
                + Base64.getEncoder().encodeToString(sha1)
                + "</valorHash><descripcion>Memoria</descripcion></fichero></ficheros></SolicitudFirmada>";

        HashMap<String, FileHash> hashes = FileHash.getHashes(xml);

        assertEquals("Memoria", hashes.get("memoria").getDescripcion());
        assertArrayEquals(new FileHash(anexo).getHash(), hashes.get("memoria").getHash());
    }
}
