package es.elvoro.client.applet.msprovider;

import es.elvoro.client.applet.SystemProperties;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Proveedor de firma que usa los certificados del almacén "My" del sistema a través de una DLL nativa
 */
public final class MCUSignatureMS extends SignatureSpi {
    /**
     * Set by extractDll. Each new instance extracts or reuses the file when constructed and tries
     * to delete it when finalized.
     */
    private File dllFile = null;
    private static final String DLL_NAME = "MCUSignatureMS_1_0.dll";
    private static final String DIR_NAME = ".MCUSignature";
    private static final String SEPARATOR = ", ";
    /**
     * Holds the bytes of every engineUpdate call since the last signature.
     */
    private byte[] dataToSign = null;
    private BigInteger serialNumber = null;
    private String issuerDN = null;
    /**
     * Private copy of the certificate chosen in engineSetParameter. Both engineSign methods throw
     * while it is null.
     */
    private byte[] signingCert = null;
    
    private static final  String VERIFY_ONLY_MSG     =  "Este Provider sólo sirve para firmar. Para verificar, por favor, utilice otro Provider";
    private static final  String NOT_IMPLEMENTED_MSG =  "Método no implementado";
    private static final  String NO_CERT_MSG         =  "No se ha encontrado ningún certificado válido para realizar la firma de datos";
    private static final  String NO_DATA_MSG         =  "No hay datos que firmar";
    private static final  String LIB_LOAD_ERROR_MSG  =  "No se ha podido cargar la libreria necesaria para realizar la firma";
    
    /**
    * Firma los datos con el certificado indicado
    */
    private native byte[] firmar(byte[] datos, byte[] cert)
    ;
    
    /**
     * Retorna el conjunto de certificados de un store determinado
     */
    private native byte[][] getCertificatesInSystemStore(String storeName)
    ;
    
    
    /**
     * Recibe el certificado y devuelve el nombre (issuer) con el que fue emitido.
     * No es plataforma independiente, es preciso localizar la DLL
     */
    private native String getIssuerDN(byte[] cert)
    ;
    
    private native void hello()
    ;

    /**
     * Recibe el certificado y devuelve el número de serie en bytes little endian
     * No es plataforma independiente, es preciso localizar la DLL
     */
    private native byte[] getSerialNumber(byte[] cert)
    ;
    
     /**
     * Recibe el certificado y devuelve el nombre (subject) del titular.
     * No es plataforma independiente, es preciso localizar la DLL
     */
    private native String getSubjectDn(byte[] cert)
    ;
    
    /**
     * Devuelve el número de serie del certificado recibido como BigInteger
     */
    private final BigInteger serialNumberOf(byte[] cert){
        //Numero de serie leido de un certificado proporcionado por el sistema
    	byte[] arr = getSerialNumber(cert); 
    
	    //Invierte el orden de los bytes (little endian a big endian)
        for(int i = 0 ; i < arr.length  / 2 ; i++){
            int b1 = i;
            int b2 = arr.length - i - 1;
            byte swap = arr[b1];
            arr[b1] = arr[b2];
            arr[b2] = swap;
        }
        // BigInteger reads the bytes as big-endian two's complement, so a serial whose top byte is
        // 0x80 or more becomes negative. For example, native {0x01, 0x02} is reversed to {0x02,
        // 0x01} and gives 513. An empty array throws NumberFormatException.
        return new BigInteger(arr);
    }
    
    /**
    * Constructor. Extrae si es necesario y carga la DLL del proveedor
    */
    public MCUSignatureMS(){
        // Only an IOException from extraction is turned into a RuntimeException. An
        // UnsatisfiedLinkError from System.load propagates unchanged.
        try{
            loadLibrary();
        }
        catch(IOException e){
            throw new RuntimeException(LIB_LOAD_ERROR_MSG);
        }
    }

    public final Object engineGetParameter(String name) throws InvalidParameterException{
    	//@see javax.security.Signature 
        throw new InvalidParameterException("engineGetParameter está OBSOLETO y no ha sido implementado");
    }
    
   public final void engineSetParameter(String name, Object param) throws InvalidParameterException{
    	//@see javax.security.Signature 
        throw new InvalidParameterException(NOT_IMPLEMENTED_MSG);
    }
    
    /**
    * Toma como parametro un objeto MCUParameterSpec
    * Asigna el numero de serie y emisor del certificado a utilizar para firmar
    * Busca el certificado con el serial number especificado y guarda una copia
    */
    public final void engineSetParameter(AlgorithmParameterSpec params) throws InvalidParameterException
    {
        // Any other AlgorithmParameterSpec throws ClassCastException, not
        // InvalidParameterException.
        MCUParameterSpec my = (MCUParameterSpec)params; 
        serialNumber = my.getSerialNumber();
        // The issuer is reversed before it is compared with the issuer the DLL reads from each
        // certificate; see reverseComponents.
        this.issuerDN = reverseComponents(my.getIssuer());
        
        //Recupera los certificados del almacén personal del sistema
        byte[][] certs = this.getCertificatesInSystemStore("My");
        
        if(certs == null) throw new RuntimeException(NO_CERT_MSG);
        signingCert = null;
        
        // The first certificate whose serial and issuer both match is taken, and later matches are
        // ignored.
        for(int i=0;i< ((Object[]) certs).length;i++)
        {
           
           byte[] test = certs[i];
           //Compara el número de serie
           if(serialNumberOf(test).equals(serialNumber))
           {
            // Lee el ISSUER del certificado
            StringBuffer buffer = new StringBuffer(this.getIssuerDN(test));
            // The last character of the native string is dropped before the comparison. An empty
            // string from the DLL throws StringIndexOutOfBoundsException.
            buffer.deleteCharAt(buffer.length() - 1);
            String cert_issuer = buffer.toString();
    		// The match is exact and case-sensitive, including the ", " separators produced by
    		// reverseComponents.
    		if(cert_issuer.equals(this.issuerDN))
      		{
             // Lee el SUBJECT del certificado
             StringBuffer buffer2 = new StringBuffer(this.getSubjectDn(test));
             buffer2.deleteCharAt(buffer2.length() - 1);
             String cert_subject = buffer2.toString();
            System.out.println("El ISSUER" + cert_issuer);
             System.out.println("El subject del certificado" + cert_subject);
            // Guarda la referencia al certificado
	             byte[] aux = new byte[test.length];
	             // Copied so the stored certificate does not share the array returned by the
	             // native call.
	             System.arraycopy(test,0,aux,0,test.length);
	             signingCert = aux;
            break;
            }
           }
        }
        if (signingCert == null){
             throw new RuntimeException(NO_CERT_MSG);
        }
    }

    /**
    * Actualizar con 1 solo byte no está soportado
    */
    public final void engineUpdate(byte b) throws SignatureException{
        // Single-byte updates are refused with an unchecked exception, so data only arrives
        // through the array form.
        throw new UnsupportedOperationException(NOT_IMPLEMENTED_MSG);
    }
    
    /**
    * Actualizar los datos a firmar. 
    * Es preciso guardarlos para poder firmar mas tarde
    */
    public final void engineUpdate(byte[]b, int off, int len) throws SignatureException{
       // Each call appends to the data already received. The copy keeps later changes to the
       // caller's array out of the signed data.
       int prev = (dataToSign == null) ? 0 : dataToSign.length;
       byte[] dat = new byte[prev + len];
       if (dataToSign != null) System.arraycopy(dataToSign,0,dat,0,prev);
       System.arraycopy(b,off,dat,prev,len);
    
       //Grabamos para firmar posteriormente
       dataToSign= dat;
       
    }
    
    public final boolean engineVerify(byte[] signature) throws SignatureException{
    	//@see javax.security.Signature
        throw new SignatureException(VERIFY_ONLY_MSG);
    }

    public final void engineInitVerify(PublicKey pk) throws InvalidKeyException{
    	//@see javax.security.Signature
        throw new InvalidKeyException(VERIFY_ONLY_MSG);
    }
   
    /**
     * Firma todos los datos (see engineUpdate)
     */
    public final byte[] engineSign()throws SignatureException{
        byte[] retorno = null;
        // The certificate has to come from engineSetParameter, because engineInitSign does not
        // choose one.
        if (signingCert == null){
             throw new SignatureException(NO_CERT_MSG);
        }

        if (dataToSign != null){
           retorno = this.firmar(dataToSign,signingCert);
           dataToSign = null;
        }
        else{
             throw new SignatureException(NO_DATA_MSG);
        }
        
        //Devuelve una copia de la firma
        byte[] ret = new byte[((byte[])retorno).length];
        System.arraycopy(retorno,0,ret,0,((byte[])retorno).length);
        
        return ret;
    }
    
    /**
    * Verify. No implementado
    * Este proveedor únicamente está pensado para firmar
    *
    * @param sigBytes the signature bytes to be verified.
    * @param offset the offset to start from in the array of bytes.
    * @param length the number of bytes to use, starting at offset.
    * @exception SignatureException siempre
    */
    protected final boolean engineVerify(byte[] sigBytes,int offset,int length) throws SignatureException {
    	//@see javax.security.Signature
        throw new SignatureException(VERIFY_ONLY_MSG);
    }
    
    /**
    * Firma y notifica el tamaño del resultado firmado
    *
    * @param outbuf buffer for the signature result.
    * @param offset offset into <code>outbuf</code>.
    * @param len number of bytes within <code>outbuf</code> allotted for the
    * signature. 
    *
    * @return el número de bytes de la firma
    *
    * @exception SignatureException si no se ha seleccionado certificado
    */
    protected final int engineSign(byte[] outbuf,int offset, int len) throws SignatureException {
        byte[] retorno = null;
        if (signingCert == null){
             throw new SignatureException("No se ha seleccionado ningún certificado para firmar");
        }
        else if (dataToSign == null){
             throw new SignatureException(NO_DATA_MSG);
        }
        else{
             retorno = this.firmar(dataToSign,signingCert);
             dataToSign = null;
        }
        
        //Copia de la firma para obtener su tamaño
        byte[] ret = new byte[((byte[])retorno).length];
        System.arraycopy(retorno,0,ret,0,retorno.length);
        
        // Writes the signature into outbuf at offset and reports its length.
        if (len < ret.length){
             throw new SignatureException("El buffer de salida es demasiado pequeño para la firma");
        }
        System.arraycopy(ret,0,outbuf,offset,ret.length);
        return ((byte[])ret).length;
    }

    /**
     * No hace nada: la clave privada la usa la DLL a partir del certificado seleccionado
     * @param privateKey the private key of the identity whose signature
     * will be generated.
     */
    public final void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
    }
    
    /**
     * @see <code>Signature.initSign</code>
     */
    protected final void engineInitSign(PrivateKey key, SecureRandom random) throws InvalidKeyException {
        // The key and the random source are both ignored, because the DLL signs with the key tied
        // to signingCert.
        engineInitSign(key);
    }

    /**
     * Convierte el BigInteger a un array de bytes. Invierte asimismo la ordenación de los bytes
     * @param bi
     * @param invert
     */
    private static byte[] toByteArray(BigInteger bi,boolean invert){
        byte[] arr = bi.toByteArray();
        if(invert){
            for(int i = 0 ; i < arr.length / 2;i++){
                int b1 = i;
                int b2 = arr.length - i - 1;
                byte swap = arr[b1];
                arr[b1] = arr[b2];
                arr[b2] = swap;
            }
        }
        return arr;
    }

    /**
     * Extrae la DLL al directorio .MCUSignature de la carpeta del usuario si no existe ya
     * @throws IOException
     */
    private final void extractDll()
    throws IOException
    {
      // System.load needs a full path, so the library is placed at a fixed location under
      // user.home.
      String path = SystemProperties.get("user.home");
      File dll = new File(path,DIR_NAME); //Directorio donde se copia la DLL
      if(!dll.exists()) dll.mkdir();
      OutputStream out = null;
      InputStream in = null;
      try {
	         File theDll = new File(dll,DLL_NAME);
	         // An existing file is reused only when its content matches the bundled library;
	         // otherwise it is overwritten.
	         in = new BufferedInputStream(getClass().getClassLoader().getResourceAsStream(DLL_NAME),64);
	         byte[] lib = readAll(in);
	         if(!theDll.exists() || !Arrays.equals(lib, readFile(theDll))){
		            out = new FileOutputStream(theDll);
		            out.write(lib);
	         }
	         dllFile = theDll;
      }
      finally{
         // out is null when the existing file matched. The catches swallow that case and
         // any close error.
         try{out.close();}catch(Throwable e){}
         try{in.close();}catch(Throwable e){}
      }
    }

    private static byte[] readAll(InputStream in) throws IOException{
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while((n = in.read(chunk)) != -1) buf.write(chunk,0,n);
        return buf.toByteArray();
    }

    private static byte[] readFile(File f) throws IOException{
        InputStream fin = new FileInputStream(f);
        try{ return readAll(fin); } finally{ fin.close(); }
    }

      /**
       * Carga la DLL, extrayéndola antes si es necesario
       * @throws IOException
       */
    private final void loadLibrary()
    throws IOException
    {
      // dllFile starts null in every new instance, so the constructor always goes through
      // extractDll.
      if(dllFile==null)extractDll();
      System.load(dllFile.toString());
    }

     /**
      * Borra el fichero de la DLL y su directorio
      */
     private final void deleteDll(){
        if(dllFile!=null){
            //Borra también el directorio padre de la DLL (si ha quedado vacío)
            File parent = dllFile.getParentFile();
            dllFile.delete();
            // File.delete on a directory only succeeds when it is empty. Neither delete result is
            // checked.
            parent.delete();
         }
     }
    

    /**
     * A la hora de eliminar la instancia, eliminar la DLL
     */
    protected final void finalize() throws Throwable{
        // Runs only if the garbage collector finalizes the instance; no other method calls
        // deleteDll.
        deleteDll();
        super.finalize();
    }
    
    /**
     * Invierte los componentes de un DN
     */
    private static final String reverseComponents(String name){
    	// Splits on every comma and rebuilds in reverse. For example, "CN=A, O=B, C=ES" becomes
    	// "C=ES, O=B, CN=A". A null name throws NullPointerException, and an empty or all-comma
    	// name throws at the substring below.
    	StringBuffer buffer = new StringBuffer(name.length()+1);
    	StringTokenizer t = new StringTokenizer(name,",");
		//Invertir las CN=,OU=,C=,L=,...
		while(t.hasMoreTokens()){
			String comp = t.nextToken();
			buffer.insert(0,comp.trim()+SEPARATOR);
		}
		// Drops the trailing ", " left by the last insert, which is the two characters of
		// SEPARATOR.
		return buffer.substring(0,buffer.length()-2);
    }

}
