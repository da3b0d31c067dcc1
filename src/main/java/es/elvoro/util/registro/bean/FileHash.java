/*
 * Represents one file's SHA-1 digest and description, and builds maps of them keyed by file code.
 * Hashes are either computed from local files described by FileInfo, with a size check against
 * their limit, or read back as Base64 text from the fichero elements of a signed XML document.
 * Both map builders print any failure, runtime errors included, and wrap it in HashException.
 */
package es.elvoro.util.registro.bean;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.util.Base64;

public class FileHash implements Serializable
{
	private static final long serialVersionUID = -5199716141045564101L;
	/**
	 * Raw digest bytes: 20 bytes when computed here with SHA-1, or whatever the Base64 text
	 * decodes to when read from XML.
	 */
	private byte[] hash = null;
	private String descripcion;

	/**
	 * Returns null rather than an empty map for a null or empty input; otherwise keys are copied
	 * unchanged, and the first file that fails aborts the whole map.
	 */
	public static HashMap<String, FileHash> getHashes ( HashMap<String, FileInfo> files )
		throws HashException
	{
		try
		{
			HashMap<String, FileHash> res = null;
			if ( files != null && !files.isEmpty() )
			{
				res = new HashMap<String, FileHash>();

				for ( String key : files.keySet() )
				{
					FileHash nFH = new FileHash ( files.get ( key ) );
					res.put ( key, nFH );
				}
			}
			return res;
		}
		catch( Throwable t )
		{
			t.printStackTrace();
			throw new HashException ( t );
		}
	}

	/**
	 * Unlike the file-based builder, this one returns an empty map when the text holds no fichero
	 * elements.
	 */
	public static HashMap<String, FileHash> getHashes ( String xmlFirmado )
		throws HashException
	{
		try
		{
			HashMap<String, FileHash> res = new HashMap<String, FileHash>();
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();
			// No external entities or DTDs are resolved from the incoming document
			docFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			docFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			docFactory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			Document doc = docBuilder.parse( new InputSource (
				new StringReader ( xmlFirmado ) ) );

			NodeList sfChilds = doc.getElementsByTagName( "fichero" );

			for ( int i = 0 ; i < sfChilds.getLength() ; i++ )
			{
				String codigo = "";
				byte[] valorHash = null;
				String descripcion ="";
				
				Node ficheroNode = sfChilds.item( i );
				// Each fichero element must contain codigo, valorHash and descripcion children
				// with text; a missing one fails with a null pointer, which ends up as
				// HashException.
				if ( ficheroNode.getNodeType() == Node.ELEMENT_NODE )
				{
					Element ficheroElement = ( Element ) ficheroNode;

					NodeList codigoList = ficheroElement.getElementsByTagName( "codigo" );
					Element codigoElement = ( Element ) codigoList.item( 0 );

					NodeList codigoTextList = codigoElement.getChildNodes();
					codigo = codigoTextList.item( 0 ).getNodeValue().trim();

					NodeList hashList = ficheroElement.getElementsByTagName( "valorHash" );
					Element hashElement = ( Element ) hashList.item( 0 );
					NodeList hashTextList = hashElement.getChildNodes();
					String hashTemp = hashTextList.item( 0 ).getNodeValue().trim();
					// The MIME decoder ignores line breaks and other characters outside the Base64
					// alphabet, so wrapped hash text decodes the same as a single line.
					valorHash = Base64.getMimeDecoder().decode( hashTemp );

					NodeList descripcionList = ficheroElement.getElementsByTagName( "descripcion" );
					Element descripcionElement = ( Element ) descripcionList.item( 0 );
					NodeList descripcionTextList = descripcionElement.getChildNodes();
					descripcion = descripcionTextList.item( 0 ).getNodeValue()
						.trim();

					// A repeated codigo replaces the earlier entry.
					res.put ( codigo, new FileHash ( descripcion, valorHash ) );
				}
			}
			return res;
		}
		catch( Throwable t )
		{
			t.printStackTrace();
			throw new HashException ( t );
		}
	}

	/**
	 * Reads the whole file into memory one byte at a time through a buffer, then digests it; the
	 * description stays null.
	 */
	public FileHash ( File f ) throws IOException, NoSuchAlgorithmException
	{
		int bit;
		InputStream in = null;
		try
		{
			in = new FileInputStream ( f );
			BufferedInputStream bis = new BufferedInputStream ( in );
			ByteArrayOutputStream baos = new ByteArrayOutputStream ( 512 );

			while ( ( bit = bis.read() ) != -1 )
			{
				baos.write ( bit );
			}
			byte[] bites = baos.toByteArray();

			MessageDigest md = MessageDigest.getInstance ( "SHA-1" );
			md.update ( bites );
			hash = md.digest();
		}
		finally
		{
			try
			{
				// Any error from closing is swallowed, including the null stream left when opening
				// failed, so only the exception from the try block, if any, propagates.
				in.close();
			}
			catch ( Throwable t )
			{
			}
		}
	}

	/**
	 * Delegates to the File constructor first, so the file is read and hashed before the size
	 * check runs.
	 */
	public FileHash ( FileInfo file ) throws IOException, NoSuchAlgorithmException
	{
		this ( file.getURL() );
		File f = file.getURL();
		int tam = ( int ) f.length();
		int maxTam = file.getTamMax();
		// tamMax is already in bytes: after setTamMax(500) the limit is 512000 bytes, and a
		// 600000-byte file fails with a message quoting 500 kb.
		if ( tam > maxTam )
		{
			throw new IOException ( "El fichero " + file.getURL().getCanonicalPath() +  " es mayor que el tamaño máximo permitido para este tipo de ficheros. Tamaño maximo permitido = " + maxTam / 1024 + " kb");
		}
		int bit;
		InputStream in = null;
		try
		{
			in = new FileInputStream ( f );
			BufferedInputStream bis = new BufferedInputStream ( in );
			ByteArrayOutputStream baos = new ByteArrayOutputStream ( 512 );

			while ( ( bit = bis.read() ) != -1 )
			{
				baos.write ( bit );
			}
			byte[] bites = baos.toByteArray();

			MessageDigest md = MessageDigest.getInstance ( "SHA-1" );
			md.update ( bites );
			hash = md.digest();
			descripcion = file.getDescripcion();
		}
		finally
		{
			try
			{
				in.close();
			}
			catch ( Throwable t )
			{
			}
		}
	}
	
	
	public FileHash ( String descripcion, byte[] hash )
	{
		this.hash = hash;
		this.descripcion = descripcion;
	}

	public byte[] getHash()
	{
		return hash;
	}

	public String getDescripcion()
	{
		return descripcion;
	}
}
