package es.elvoro.util.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Objeto serializable cifrado para el titular de un certificado.
 * <br>
 * El objeto se serializa y se cifra con una clave AES de un solo uso
 * (AES/CBC/PKCS5Padding); esa clave va cifrada con la clave pública del
 * certificado (RSA/ECB/PKCS1Padding). Solo la clave privada del titular
 * lo descifra.
 */
public final class EncriptedObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private final byte[] claveCifrada;

	private final byte[] iv;

	private final byte[] datosCifrados;

	private EncriptedObject(byte[] claveCifrada, byte[] iv, byte[] datosCifrados) {
		this.claveCifrada = claveCifrada;
		this.iv = iv;
		this.datosCifrados = datosCifrados;
	}

	/**
	 * Cifra un objeto serializable con la clave pública del certificado.
	 * @param fuente objeto a cifrar
	 * @param certificado certificado (RSA) del destinatario
	 * @return el objeto cifrado
	 */
	public static EncriptedObject encriptar(Serializable fuente, Certificate certificado)
			throws GeneralSecurityException, IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(fuente);
		oos.close();

		KeyGenerator kg = KeyGenerator.getInstance("AES");
		kg.init(128);
		SecretKey clave = kg.generateKey();
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);

		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, clave, new IvParameterSpec(iv));
		byte[] datos = aes.doFinal(baos.toByteArray());

		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, certificado.getPublicKey());
		byte[] claveCifrada = rsa.doFinal(clave.getEncoded());

		return new EncriptedObject(claveCifrada, iv, datos);
	}

	/**
	 * Descifra el objeto con la clave privada del titular del certificado.
	 * @param clavePrivada clave privada (RSA) del destinatario
	 * @return el objeto original
	 */
	public Object descifrar(PrivateKey clavePrivada)
			throws GeneralSecurityException, IOException, ClassNotFoundException {
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, clavePrivada);
		SecretKeySpec clave = new SecretKeySpec(rsa.doFinal(claveCifrada), "AES");

		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, clave, new IvParameterSpec(iv));
		byte[] datos = aes.doFinal(datosCifrados);

		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(datos));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
}
