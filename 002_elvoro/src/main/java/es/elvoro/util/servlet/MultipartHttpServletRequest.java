package es.elvoro.util.servlet;

import es.elvoro.util.jndi.JNDI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * <p>Clase para procesar peticiones multipart/form-data. Es la encargada de localizar los diferentes par&aacute;metros por su nombre interno,
 * almacenar los campos y subir si procede los ficheros al servidor.</p>
 * 
 * <p>Para ello se instancia usando un constructor <code>MultipartHttpServletRequest(request,save,basedir)</code>
 * donde:
 * <ul>
 * <li><b>request</b>: la petición en curso del que se quiere obtener los datos.
 * <li><b>save</b>: un boolean a true o false. Si se quiere guardar ficheros se pasa a true.
 * <li><b>basedir</b>: para saber dónde salvar los ficheros
 * </ul>
 * 
 * <pre>
 * Ej.:
 *  
 *  ...
 *  doPost(HttpServletRequest request, HttpServletResponse response) {
 *    try {
 *    	MultipartHttpServletRequest solicitud = new MultipartHttpServletRequest(request,true,getServletContext().getRealPath("/")+"temp");
 *    	...
 *    } catch(...)...
 *    
 *    }	    	    
 *  ...
 * </pre>
 * Por defecto el tamaño máximo de la petición posible es de 1MB (1048576 bytes).<br/>
 * Para modificarlo hay que declarar en el <i>JNDI</i> la variable <b>multipart/max_size</b> indicando el tamaño en bytes.<br/>
 * 
 * 
 * @see JNDI
 */

public class MultipartHttpServletRequest {
	/**
	 * Cada elemento de esta lista es un tipo de dato Campo o una clase heredada de ella llamada Fichero
	 */
	private HashMap<String, CampoFormulario> listaCampos = new HashMap<String, CampoFormulario>();
	/** Tamaño máximo posible de la petición */
	private static final int MAX_SIZE = getMaxSize();
	private static final int MAX_SIZE_DEFAULT = 1048576;
	private String MSG_NOMULTI="La petición no es multipart/form-data";
	private String MSG_MUYGRANDE="EL tamaño de la petición sobrepasa los límites establecidos";
	
	
	private final int BUFFER_SIZE=512;
	private final String comienzo="Content-Disposition: form-data;";
	private final String comienzoNombre="name=\"";
	private final String comienzoArchivo="filename=\"";
	/** El boundary identificador de campo */
	private String boundary=null;
	/** flag de salvar los temas */
	private boolean save=false;
	/** Directorio base para el guardado de los ficheros */
	private String dirBase=null;
	/** Stream de entrada */
	private ServletInputStream is=null; 
	/** Para saber si ya se ha leido un boundary */
	private boolean leidoBoundary = false;
	
	
	/**
	 * Constructor principal que, dada una petición multipart/form-data procesa éstos
	 * campos para poder ser recuperados.<br/>
	 * 
	 * @param request Es el objeto HttpServletRequest con la petici&oacute;n.
	 * @param saveToDisk Para salvar ficheros a disco o no.
	 * @param dirBase Si se salva a disco, indica donde.
	 * @throws MultipartHttpServletRequestException Es <code>Exception</code> con m&aacute;s informe del error acontecido.
	 */
	public MultipartHttpServletRequest(HttpServletRequest request, boolean saveToDisk, String dirBase)throws MultipartHttpServletRequestException{
		try{
			String contentType=request.getContentType();
			int contentLength=request.getContentLength();
			
			if ((contentType==null) || (!contentType.startsWith("multipart/form-data"))){
				throw new MultipartHttpServletRequestException(MSG_NOMULTI);
			}
			if ((contentLength<0) || (contentLength>MAX_SIZE)){
				throw new MultipartHttpServletRequestException(MSG_MUYGRANDE);
			}
			
			is=request.getInputStream();
			save=saveToDisk;
			this.dirBase=dirBase;
			
			boundary = getBoundary(contentType);
			
			procesaEntrada();
			
		}catch(IOException ioe){
			throw new MultipartHttpServletRequestException(ioe);
		}catch(IndexOutOfBoundsException ioobe){
			throw new MultipartHttpServletRequestException(ioobe);
		}finally{
			// debemos cerrar el streams para ir por otra
			try{
				is.close();
			}catch(Throwable e){
				// no hacemos nada. Fallo inesperado
			}
		}
	}
	
	/**
	 * Obtiene el boundary separador de los campos en una petición multipart/form-data
	 */
	private String getBoundary(String contentType){
		String boundaryMarker = "boundary=";
		int boundaryIndex = contentType.indexOf(boundaryMarker)+boundaryMarker.length();
		boundaryMarker = "--"+contentType.substring(boundaryIndex);
		
		return boundaryMarker;				
	}
	
	private String leerLinea() throws IOException{
		byte[] buffer=new byte[BUFFER_SIZE];
		String res = "";
		int leidos;
		boolean sigue = false;
		do{
			leidos=is.readLine(buffer,0,buffer.length);
			if (leidos==-1) {
				res=null;
				sigue = false;
			} else{
				res=res + new String(buffer,0,leidos);
				
				if (res.endsWith("\r\n"))
					res=res.substring(0, res.length()-2);	// quitamos el CRLF
				
				if (leidos==BUFFER_SIZE)
					sigue = true;
				else
					sigue = false;
			}
		}while (sigue);
		
		if (res != null && res.startsWith(boundary))
			leidoBoundary = true;
		else
			leidoBoundary = false;
		
		return res;		
	}
	
	private String getNextField() throws IOException{
		String linea = null;
		if (!leidoBoundary){
			do {
				linea = leerLinea();
			}while (linea != null && !linea.startsWith(boundary));
			
			return linea;
		}
		else{
			linea = "";
			return linea;
		}
	}
	
	private void procesaEntrada() throws IOException{
		int leidos=0;
		byte[] bytes=new byte[BUFFER_SIZE];
		String linea=null;
		
		while (((linea=getNextField()) != null)){
			CampoFormulario newCampo = null;
			// <p>Línea con la cabecera <code>Content-Disposition: form-data; ...</code></p>
			linea=leerLinea();
			if (linea==null) break;
			String nombre=getNombre(linea);
			
			if(esFichero(linea)){
				byte[] valor=(byte[])null;
				String filenamereal=getFileName(linea);
				String filename="fichero"+System.currentTimeMillis()+"_"+listaCampos.size()+"."+getFileExtension(new File(filenamereal).getName());
				String tipo=leerTipo();
				int longitud = -1;
				
				if (!save || tipo == null || tipo.trim().equals("")){
					// Si nos e quiere guardar tipo nos sirve de indicador y no conviene guardar datos
					longitud = procesaFicheroNoSave(tipo);
				}
				else{
					longitud = procesaFicheroToSave(filename);
					
					if (longitud > 0)
						newCampo = new FicheroFormulario(nombre, longitud, tipo, filename, dirBase);
					
				}
				
				if (longitud>0)
					newCampo = new FicheroFormulario(nombre, longitud, tipo, filename, dirBase);
				
				
			}else{
				String valor=procesaCampo();
				
				newCampo = new CampoFormulario(nombre,valor);
			}
			
			// Si está a null es el campo type="file" sin rellenar. Por eso no lo incluimos.
			if (newCampo!=null)
				listaCampos.put(nombre,newCampo);
			
		} // fin while
		
	}
	
	/**
	 * Obtiene el tama&ntilde;o m&aacute;ximo permitido para peticiones desde el navegador.
	 * @return El tama&ntilde;o m&aacute;ximo permitido en bytes
	 */
	protected static int getMaxSize(){
		try{
			return Integer.parseInt(JNDI.getJNDI("multipart/max_size"));
		}catch (Throwable t){
			return MAX_SIZE_DEFAULT;
		}
	}
	
	
	private String getValor(String linea, String attrb){
		int i=-1; 
		try {
			i=linea.indexOf(attrb);
		}catch(Throwable t){};
		
		if (i<0)throw new ArrayIndexOutOfBoundsException("No se encuentra el atributo "+attrb+" en la linea "+linea );
		
		// localizamos el comienzo del atributo
		linea=linea.substring(i+attrb.length());
		int pos=linea.indexOf('\"');
		
		// El separador de final de nombre debe ser una comilla doble = "
		// extraemos el nombre
		String res=linea.substring(0,pos);
		
		// quitamos la cola y devolvemos el nombre
		return res;
	}
	
	private String getNombre(String linea){
		return getValor(linea,comienzoNombre);
		
			
	}
	
	private String getFileName(String linea){
		String res = getValor(linea,comienzoArchivo);
		
		return res;
	}	
	
	private String getTipo(String linea){
		try{
			return linea.substring(
						linea.indexOf("Content-Type:")+13).trim();
		}catch(Exception npe){
			return null;
		}
	}
	
	private boolean esFichero(String linea) {
		try{
			getFileName(linea);		// si no explota es porque encuentra el atributo	
			return true;
		}catch(Throwable t){
			return false;
		}
	}

	private String leerTipo() throws IOException{
		String linea=leerLinea();
		return getTipo(linea);
	}
	
	
	private int procesaFicheroToSave(String absolutefilename) throws IOException{
		byte[] valor=(byte[])null;
		int leidos=0;
		byte[] buffer=new byte[BUFFER_SIZE];
		String linea=null;
		int leidosBuenos;
		
		// Primero hay que saltarse una linea en blanco que siempre viene
		is.readLine(buffer,0,buffer.length);
		leidos=is.readLine(buffer,0,buffer.length);
		leidosBuenos = leidos;
		
		if (leidos>2 && buffer[leidos-2]=='\r' && buffer[leidos-1]=='\n'){
			leidosBuenos-=2;
		}
		
		linea=new String(buffer,0,leidosBuenos);
		
		if (linea.startsWith(boundary)){
			leidoBoundary = true;
			return -1;
		}
		
		// a esta altura ya hemos leido o bien una línea vacía, o un retorno de carro
		// para saltarnos la primera línea en blnaco
	
		
		
		//############################
		// PRIMERO LEO EL DATO POR SI SE DECIDE A NO SALVARLO
		//############################
		// Vemos primero si hay datos o no, y luego se crea el fichero
		File originalFile = new File(absolutefilename);
		String filename=originalFile.getName();
		
		File dir= new File(dirBase);
		
		if (!dir.exists()) dir.mkdirs();
		
		File newFile=new File(dir,filename);
		
		//+-----------------------------------------
		//|  INICIO ESCRITURA DATOS
	
		//Aqui guardamos los datos del fichero
		FileOutputStream fos=new FileOutputStream(newFile);
		try{
		
		boolean ff=false;		// flag con el fin de fichero a dentro
		
		do{
			if (leidos > 1 
					&& buffer[0]=='-' && buffer[1]=='-'
					&& leidos < 500
					&& (linea=new String(buffer, 0, leidos)).startsWith(boundary)){
				leidoBoundary = true;
				break;
			}
			
			if ((ff)){
				// En el último buffer leimos un fin de línea que no quería grabarse
				fos.write(new byte[]{13,10});
			}
			
			if (leidos>=2 && buffer[leidos-2]=='\r' && buffer[leidos-1]=='\n'){
				ff=true;
				fos.write(buffer, 0, leidos-2);
			}else{
				ff=false;
				fos.write(buffer, 0, leidos);
			}
			
		}while ((leidos=is.readLine(buffer,0,buffer.length)) != -1);
	
		}finally{
		if (fos!=null) fos.close();
		}
		
		if (newFile.exists()){
			return (int)newFile.length();
		}
		
		return -1;
	}
	
	private int procesaFicheroNoSave(String tipo) throws IOException{
		int leidos=0;
		int totLeidos=0;
		tipo=null;
		byte[] buffer=new byte[BUFFER_SIZE];
		Vector<Byte> tempBuffer=new Vector<Byte>();
		String linea=null;
		int leidosBuenos;
		
		// Primero hay que saltarse una linea en blanco que siempre viene
		do{
			leidos=is.readLine(buffer,0,buffer.length);
			leidosBuenos = leidos;
			
			if (leidos != -1 && leidos>2 && buffer[leidos-2]=='\r' && buffer[leidos-1]=='\n'){
				leidosBuenos-=2;
			}
			
			linea=new String(buffer,0,leidosBuenos);
			
		}while (linea != null && (linea.trim().equals("")));
		
		if (linea.startsWith(boundary)){
			leidoBoundary = true;
			totLeidos = -1;
		}
		else{
			// a esta altura ya hemos leido o bien una línea vacía, o un retorno de carro
			// para saltarnos la primera línea en blnaco
			
			do{
				if (buffer[0]=='-' && buffer[1]=='-'
						&& leidos < 500){
					linea=new String(buffer, 0, leidos);
					if (linea.startsWith(boundary)){
						leidoBoundary = true;
						return totLeidos;
					}
				}
				totLeidos+=leidos;
			}while ((leidos=is.readLine(buffer,0,buffer.length)) != -1);
	
		}
		return totLeidos;
	}
	
	private String procesaCampo() throws IOException{
		int leidos=0;
		int totLeidos=0;
		byte[] buffer=new byte[BUFFER_SIZE];
		String linea=null, cadRes=null;
		
		// Primero hay que saltarse una linea en blanco que siempre viene
		do{
			linea=leerLinea();
		}while (linea != null && (linea.equals(""))); 
		
		if (leidoBoundary) return null;
		
		cadRes = linea;
			
		if (leidoBoundary) cadRes = null;
		
		// las siguientes lineas del campo, hasta el boundary
		while (cadRes != null && (linea=leerLinea()) != null && !leidoBoundary){
			cadRes = cadRes + "\r\n" + linea;
		}
		
		return cadRes;
	}
	
	/**
	 * Obtiene una colección, en formato <code>java.util.HashMap</code>, con todos <b>los campos que NO son ficheros</b>, 
	 * de la petición multipart/form-data en curso.<br/>
	 * Los ficheros se podrán obtener por separado mediante <code>MultipartHttpServletRequest.getFicheros()</code><br/>
	 * @return Map con todos los campos a excepción de los ficheros
	 * @see MultipartHttpServletRequest.getFicheros()
	 */
	public HashMap<String, CampoFormulario>getCampos(){
		HashMap<String, CampoFormulario> res=new HashMap<String, CampoFormulario>();
		Iterator<Map.Entry<String, CampoFormulario>> iterator = listaCampos.entrySet().iterator();
		
		Map.Entry<String, CampoFormulario> act;
		while (iterator.hasNext()){
			act=iterator.next();
			if (!(act.getValue() instanceof FicheroFormulario)) {
				res.put((String)act.getKey(),(CampoFormulario)act.getValue());
			}
		}
	
		return res;
	}
	
	/**
	 * Obtiene una colección, en formato <code>java.util.HashMap</code>, con todos <b>los campos que SON ficheros</b>
	 * de la petición multipart/form-data en curso.<br/>
	 * Los campos se podrán obtener por separado mediante <code>MultipartHttpServletRequest.getCampos()</code><br/>
	 * @return Map con todos los campos que son ficheros
	 * @see MultipartHttpServletRequest.getCampos()
	 */
	public HashMap<String, FicheroFormulario> getFicheros(){
		HashMap<String,FicheroFormulario> res=new HashMap<String,FicheroFormulario>();
		
		Iterator<Map.Entry<String, CampoFormulario>> iterator = listaCampos.entrySet().iterator();
		
		Map.Entry<String, CampoFormulario> act;
		
		while (iterator.hasNext()){
			act=iterator.next();
			if (act.getValue() instanceof FicheroFormulario){
				res.put((String)act.getKey(),(FicheroFormulario)act.getValue());
			}
		}
		
		return (res);
	}
	
	/**
	 * Obtiene la extensi&oacute;n del fichero original.
	 */
	public static String getFileExtension(String f){
		String ext="";
		int i=f.lastIndexOf('.');
		if (i>0 && i<f.length()-1){
			ext=f.substring(i+1).toLowerCase();
		}
		return ext;
	}
	

}
