package es.elvoro.util.registro;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;

import es.elvoro.util.crypto.EncriptedObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * Clase que agrupa la gestión del certificado de la entidad usado
 * para firmar los PDFs generados al registrar la petición de un ciudadano,
 * así como para cifrar y descifrar información confidencial.
 * <br><br>
 * Nota: Esta clase es totalmente estática para facilitar el <b>acceso a ella desde otras que
 *       deban firmar o cifrar información</b>.
 * @see java.security.cert.Certificate
 * @see java.security.PrivateKey
 * @see java.security.KeyStore
 * @see es.elvoro.util.crypto.EncriptedObject
 */
public final class MCUSigner{

/**
 * KeyStore de la entidad
 */
	private static KeyStore ks=null;

/**
 * Alias del certificado con el que firmar los PDFs
 * generados
 */
	private static String serverCertAlias=null;

/**
 * Password del certificado de firma
 */
	private static char[] serverCertPass=null;


	/*
	Inicializar las claves y el certificado de firma
	*/
	static{
		InputStream input=null;
		try{
			serverCertAlias="signer.example";
			serverCertPass="CHANGE_ME".toCharArray();
			char[] serverKSPass=serverCertPass;
    			ks=KeyStore.getInstance("PKCS12");
    			input=MCUSigner.class.getResourceAsStream("/"+serverCertAlias+".pfx");
    			ks.load(input,serverKSPass);
		}catch(Throwable t){
			if(t instanceof RuntimeException)
				throw (RuntimeException)t;
			else
				throw new RuntimeException("[ALERT] Error en la carga del certificado de Entidad Ejemplo",t);
		}finally{
			try{
				input.close();
			}catch(Throwable t){}
		}
	}

	private MCUSigner(){
	}

/**
 * Firmar el fichero PDF que se envía como parámetro con el certificado
 * de la entidad y escribir el resultado en el flujo de salida indicado.
 *
 * @param pdfFile El fichero PDF a firmar (no null)
 * @param salida El destino definitivo del documento PDF (no null)
 */
	public static void sign(File pdfFile,OutputStream salida){
		if(!pdfFile.exists()){
			throw new RuntimeException("No se puede firmar un fichero que no existe");
		}else if(pdfFile.isDirectory()){
			throw new RuntimeException("Imposible firmar directorios");
		}else{
			try{
				PdfReader reader=new PdfReader(pdfFile.getCanonicalPath());
				PrivateKey pk=(PrivateKey)ks.getKey(serverCertAlias,serverCertPass);
				Certificate[] chain=ks.getCertificateChain(serverCertAlias);
				PdfStamper stp=PdfStamper.createSignature(reader,salida,(char)0);
				PdfSignatureAppearance sap=stp.getSignatureAppearance();
				sap.setCrypto(pk,chain,null,PdfSignatureAppearance.SELF_SIGNED);
				sap.setReason("Registro telemático de Entidad Ejemplo");
				sap.setLocation("Madrid");
				stp.close();
			}catch(Throwable t){
				if(t instanceof RuntimeException)
					throw (RuntimeException)t;
				else
					throw new RuntimeException("Error al firmar el PDF");
			}
		}
	}

/**
 * Cifrar un objeto serializable con la clave pública de la entidad
 */
	public static EncriptedObject cifrar(Serializable fuente){
		try{
			Certificate mcuCertificate=ks.getCertificate(serverCertAlias);
			return EncriptedObject.encriptar(fuente,mcuCertificate);
		}catch(Throwable t){
			if(t instanceof RuntimeException)
				throw (RuntimeException)t;
			else
				throw new RuntimeException(t);
		}
	}

/**
 * Descifrar un objeto serializable con la clave privada de la entidad
 */
	public static Object descifrar(EncriptedObject fuente){
		try{
			PrivateKey mcuPK=(PrivateKey)ks.getKey(serverCertAlias,serverCertPass);
			return fuente.descifrar(mcuPK);
		}catch(Throwable t){
			if(t instanceof RuntimeException)
				throw (RuntimeException)t;
			else
				throw new RuntimeException(t);
		}
	}

}
