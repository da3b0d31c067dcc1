package es.elvoro.util.registro;

import es.elvoro.util.MIME.MIMEType;
import es.elvoro.util.logs.MCULogger;
import es.elvoro.util.registro.bean.FileHash;
import es.elvoro.util.registro.bean.FileInfo;
import es.elvoro.util.servlet.FicheroFormulario;
import es.elvoro.util.xml.bean.FileXMLBean;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Clase que encapsula la gestión de los ficheros que han sido enviados a través
 * de formularios del registro telemático.<br>
 * Cada documento cuenta con un directorio dentro del repositorio donde se
 * almacenan los ficheros enviados por el ciudadano.
 * <br><br>
 * @see FicheroFormulario
 */
public final class FileManager{

	private static File repositorio=null;

	private String directorio;

	private boolean rectificacion=false;

	static{
		repositorio=new File(Propiedades.REPOSITORIO);
	}

/**
 * Inicializa la gestión de los ficheros sobre el repositorio de ficheros.<br>
 * Únicamente se almacena una referencia al directorio en cuestión.
 * @param dir El nombre del directorio en el repositorio de ficheros
 */
	public FileManager(String dir){
		directorio=dir;
	}

/**
 * Igual que FileManager(dir), para los ficheros de una rectificación.<br>
 * En una rectificación el ciudadano puede enviar menos ficheros de los que
 * admite la solicitud; cada uno se comprueba igual (tamaño y tipo MIME).
 * @param dir El nombre del directorio en el repositorio de ficheros
 * @param rectificacion true si los ficheros son de una rectificación
 */
	public FileManager(String dir, boolean rectificacion){
		this(dir);
		this.rectificacion=rectificacion;
	}

	/**
	* Devolver la ubicación canónica del directorio gestionado
	*
	* @return La cadena con la ubicación
	* @exception IOException Si se produce algún error de I/O
	*/
	public String getDirBase() throws IOException{
		return new File(repositorio,directorio).getCanonicalPath();
	}

	/**
	* Borrar el directorio y todo su contenido en el repositorio, si existe
	* @exception IOException Si se produce algún error de I/O
	*/
	public void delete() throws IOException{
		File dir=new File(repositorio,directorio);
		if(dir.exists()) borrarDirectorio(dir);
	}

	private static void borrarDirectorio(File dir) throws IOException{
		String[] files;
		File subFile;
		files=dir.list();
		if((files!=null) && (files.length>0))
			for(int i=0;i<files.length;i++){
				subFile=new File(dir,files[i]);
				if(subFile.isDirectory()) borrarDirectorio(subFile);
				subFile.delete();
			}
		dir.delete();
	}

	/**
	 * Comprobar que los ficheros recibidos por el servidor coinciden con los enviados por el
	 * ciudadano. En el caso de que la comprobación falle, se procede a borrar éstos.
	 * Las comprobaciones se basan en comparar los resúmenes establecidos <br>
	 * entre servidor y ciudadano, para asegurarse que el fichero recibido es el mismo que el enviado.
	 *
	 * @param hashes Un HashMap con el hash de todos los ficheros
	 * @param filesInServer Los ficheros recibidos para los cuales debe coincidir el hash
	 * @exception VerificationException Producido cuando no coinciden los resúmenes de los ficheros
	 *            Realmente, cuando se produce un fallo de cualquier tipo se lanza ésta excepción.
	 */
	public void verifyHashes(HashMap<String, FileHash> hashes, HashMap<String, FicheroFormulario> filesInServer) throws VerificationException{
		FileHash fh;
		FicheroFormulario act;
		File file;
		String key;
		Map.Entry me;		
		try{
			if((hashes!=null) && !hashes.isEmpty()){
				for(Iterator iterator=hashes.entrySet().iterator();iterator.hasNext();){
					// Obtener el fichero en el formulario
					me=(Map.Entry)iterator.next();
					key=(String)me.getKey();
					act=filesInServer.get(key);
					file=act.getFile();
					// Calcular el resumen del fichero recibido
					fh=new FileHash(file);										
					// Comparar los resúmenes
					if(!MessageDigest.isEqual(fh.getHash(),((FileHash)me.getValue()).getHash())){
						// No coinciden lo resúmenes...
						throw new VerificationException("Error al verificar el fichero "+key+": No coinciden los resúmenes...");
					}
				}
			}
		}catch(Throwable t){
			/*
			Fallo en el intercambio de ficheros entre ciudadano y servidor.
			Se procede a borrar los ficheros Recibidos
			*/
			try{
				delete();
			}catch(IOException ioe){MCULogger.log("[ALARM]\tCarpeta "+directorio+" no se ha podido borrar correctamente",ioe);}
			if(t instanceof VerificationException) throw (VerificationException)t; else throw new VerificationException(t);
		}
	}

	/**
	 * Igual que verifyHashes, con los resúmenes leídos de la solicitud firmada en XML.
	 *
	 * @param hashes Los ficheros de la solicitud firmada (resumen y descripción) por código
	 * @param filesInServer Los ficheros recibidos para los cuales debe coincidir el hash
	 * @exception VerificationException Producido cuando no coinciden los resúmenes de los ficheros
	 *            o falla la comprobación; se borran los ficheros recibidos.
	 */
	public void verifyHashesXML(Map<String, FileXMLBean> hashes, HashMap<String, FicheroFormulario> filesInServer) throws VerificationException{
		HashMap<String, FileHash> res=null;
		if(hashes!=null){
			res=new HashMap<String, FileHash>();
			for(Map.Entry<String, FileXMLBean> me:hashes.entrySet()){
				res.put(me.getKey(), new FileHash(me.getValue().getDescripcion(), me.getValue().getHash()));
			}
		}
		verifyHashes(res, filesInServer);
	}

	/**
	 * Comprobar que los ficheros intercambiados aceptan las limitaciones impuestas
	 * en cuanto al tamaño y al tipo MIME del mismo.
	 * En el caso de que la comprobación falle, se procede a borrar éstos.
	 * Las comprobaciones se basan en comparar los tamaños establecidos y los tipos permitidos entre servidor y ciudadano.
	 *
	 * @param ff Un HashMap con todos los ficheros del formulario
	 * @param fi Un HashMap con todas las especificaciones sintácticas de los ficheros esperados en el formulario
	 * @exception VerificationException Producido si hubo algún fallo en el intercambio de ficheros.
	 *            Se borran los que hubiera en el servidor.
	 */
	public void verify(HashMap<String, FicheroFormulario> ff, HashMap<String, FileInfo> fi) throws VerificationException{
		FicheroFormulario ffAct;
		FileInfo fiAct;
		try{
			if((ff==null) || fi==null){
				if((ff==null) && (fi!=null) && !fi.isEmpty()) throw new RuntimeException("Número de ficheros distintos entre cliente y servidor#");
				if((fi==null) && (ff!=null) && !ff.isEmpty()) throw new RuntimeException("Número de ficheros distintos entre cliente y servidor");
			}else{
				if(ff.size()!=fi.size() && !(rectificacion && ff.size()<fi.size())){
					throw new Exception("Número de ficheros distintos entre cliente y servidor");
				}else{
					if(!ff.isEmpty()){
						for(Iterator iterator=ff.keySet().iterator();iterator.hasNext()
						;){
							// Obtener cada tipo de fichero
							String key=(String)iterator.next();
							ffAct=ff.get(key);
							fiAct=fi.get(key);
							// Comprobar que el tamaño no supera el máximo
							if(ffAct.getTamano()>fiAct.getTamMax())
								throw new RuntimeException("El fichero "+ffAct.getNombre()+" excede del tamaño maximo permitido");
							// Comprobar que el tipo MIME del fichero es uno de los permitidos
							String[] tp=fiAct.getTiposPermitidos();
							Set<String> tiposPermitidos=new TreeSet<String>();
							for(String tipoPermitido:tp){
								String[] tipoMIME=(new MIMEType(tipoPermitido)).getTiposMIME();
								for(String cadMIME:tipoMIME){
									tiposPermitidos.add(cadMIME);
								}
							}
							if(!tiposPermitidos.contains(ffAct.getTMIME())) {
								throw new Exception("Tipo MIME "+ffAct.getTMIME()+" no permitido");
							}
						}
					}
				}
			}
		}catch(Throwable t){
			/*
			Fallo en el intercambio de ficheros entre ciudadano y servidor.
			Se procede a borrar los ficheros Recibidos
			*/
			try{
				delete();
			}catch(IOException ioe){MCULogger.log("[ALARM]\tCarpeta "+directorio+" no se ha podido borrar correctamente",ioe);}
			if(t instanceof VerificationException) throw (VerificationException)t; else throw new VerificationException("Los ficheros anexados no cumplen los requisitos exigidos: ",t);
		}
	}
}
