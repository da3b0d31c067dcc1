package es.elvoro.util.registro.clientANDserver;

import es.elvoro.util.registro.bean.HashException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Clase encargada de generar los hash correspondiente a cada uno de los ficheros 
 * adjuntos que se envian tanto al cliente como al servidor.
 */
public class FileHash implements Serializable
{
	/**
	 * SHA-1 digest of the file contents, 20 bytes long.
	 */
	private byte[] hash = null;

	private String type = null;

	private String path = null;
	
	/** @uml.property  name="descripcion" */
	private String descripcion;

	/** @return HashMap con los hash correspondientes a los ficheros.
	 */
	public static HashMap<String, FileHash> getHashes(HashMap<String, FileInfo> listaFicheros) throws HashException
	{
		// A failure on any single file aborts the whole map; the cause is wrapped in
		// HashException.
		try
		{
			// Creamos la variable que va a almacenar todos los hashes.
			HashMap<String,FileHash> result = null;
			
			// Aseguramaos que el parametro de entrada tenga un contenido aceptable.
			if (listaFicheros!=null&&!listaFicheros.isEmpty())
			{
				// Null, not an empty map, is returned for null or empty input. Keys are kept as
				// given.
				result = new HashMap<String,FileHash>();
				for (String key: listaFicheros.keySet())
					result.put(key, new FileHash(listaFicheros.get(key)));
			}
			
			// Devolvemos el mapa de hashes.
			return result;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			throw new HashException(e);
		}
	}

	/**
	 * Devuelve un hash correspondiente al fichero de entrada.
	 * 
	 * @param fichero File sobre el que se calcula el hash.
	 * @throws IOException 
	 * @throws NoSuchAlgorithmException 
	 */
	public FileHash(File fichero) throws IOException, NoSuchAlgorithmException 
	{		
		// Determinamos el tamaño del fichero
		int file_size = (int) fichero.length();

		InputStream is = null;
		try
		{
			is = new FileInputStream(fichero);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
			
			int i = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
			
			// The whole file is held in memory before hashing, so memory use grows with file size.
			while ((i = bufferedInputStream.read()) != -1)
				baos.write(i);
	
			byte[] data = baos.toByteArray();
	
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
			
			messageDigest.update(data);
			byte[] digestData = messageDigest.digest();
			
			// Actualizamos las variable local con el hash del fichero.
			this.hash = digestData;
		}
		finally
		{
			try
			{				
				is.close();
			}
			catch (Throwable e)
			{

			}
		}
	}

	/**
	 * Devuelve un hash correspondiente al fichero de entrada, comprobando
	 * que no supere el tamaño maximo permitido.
	 * 
	 * @param fichero FileInfo del fichero sobre el que se calcula el hash.
	 * @throws IOException 
	 * @throws NoSuchAlgorithmException 
	 */
	public FileHash(FileInfo fichero) throws IOException, NoSuchAlgorithmException 
	{		
		// The delegated constructor opens the file first, so a missing file fails there before the
		// size check runs.
		this(fichero.getURL());
		
		int file_size = (int) fichero.getURL().length();
		int file_size_max = fichero.getTamMax();
		// tamMax is already in bytes. It defaults to 0, so an unset limit rejects every non-empty
		// file. The message divides it back to Kb, e.g. 512000 shows as 500 kb.
		if (file_size > file_size_max)
			throw new IOException("El fichero "+fichero.getURL().getCanonicalPath()
					+ " es mayor que el tamaño máximo permitido para este tipo de ficheros. Tamaño maximo permitido = " + (file_size_max/1024) + " kb");

		InputStream is = null;
		
		try
		{
			is = new FileInputStream(fichero.getURL());
			BufferedInputStream bufferedInputStream = new BufferedInputStream(is);
			
			int i = 0;
			ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
			
			while ((i = bufferedInputStream.read()) != -1)
				baos.write(i);
	
			byte[] data = baos.toByteArray();
	
			MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
			
			messageDigest.update(data);
			byte[] digestData = messageDigest.digest();
			
			// Actualizamos las variable local con el hash del fichero.
			this.hash = digestData;
			
			//Asociaremos una descripcion al hash
			this.descripcion=fichero.getDescripcion();
		}
		finally
		{
			try
			{				
				is.close();
			}
			catch (Throwable e) 
			{
				
			}
		}
	}
	
	/** @return hash
	 * @uml.property  name="hash" */
    public byte[] getHash() {
        return hash;
    }


	/** @return descripcion.
	 * @uml.property  name="descripcion" */
	public String getDescripcion() {
		return descripcion;
	}
		
}
