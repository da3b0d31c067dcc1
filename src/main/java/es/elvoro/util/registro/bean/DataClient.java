/*
 * Holds the XML of an application together with SHA-1 hashes of its attached files, keyed by file
 * code. It can be built from a local Registrable or from a signed XML string. The Registrable path
 * takes the object's XML and hashes the files it lists. The signed path keeps the full signed
 * text, cuts out the SolicitudBeca or SolicitudAyuda element as standalone XML, and reads the
 * stored hashes from the same text through FileHash.getHashes. Any failure on the signed path is
 * printed and rethrown as XMLSerializableException carrying only the message.
 */
package es.elvoro.util.registro.bean;

import es.elvoro.util.xml.XMLSerializableException;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class DataClient implements java.io.Serializable
{
	private static final long serialVersionUID = -2136902951890859188L;

	/**
	 * Unsigned XML of the application; it is an empty string when the signed path finds no
	 * matching element.
	 */
	private String xml;
	/**
	 * Full signed text as received; it stays null when the object is built from a Registrable.
	 */
	private String xmlFirmado;
	private HashMap<String, FileHash> hashes;

	/**
	 * Hashes end up null when the object lists no files, because FileHash.getHashes returns null
	 * for a null or empty map.
	 */
	public DataClient ( Registrable obj ) throws XMLSerializableException, HashException
	{
		super();
		xml = obj.toXML();
		hashes = FileHash.getHashes ( obj.getListaFicheros() );
	}

	public DataClient ( String xmlFirmado ) throws XMLSerializableException,
		HashException
	{
		try
		{
			this.xmlFirmado = xmlFirmado;

			String xmlFile = "";
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
				.newInstance();
			// No external entities or DTDs are resolved from the incoming document
			docFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			docFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			docFactory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			InputSource isour = new InputSource( new StringReader(xmlFirmado));
			isour.setEncoding("ISO-8859-1"); 
			Document doc = docBuilder.parse (isour);

			// Scholarship requests are tried first, and the search falls back to SolicitudAyuda
			// only when none is present, so a document holding both yields the SolicitudBeca
			// element.
			NodeList sfChilds = doc.getElementsByTagName( "SolicitudBeca");
			if ( sfChilds == null || sfChilds.getLength() <= 0 )
			{
				System.out.println("Parece que es una ayuda" );
				sfChilds = doc.getElementsByTagName( "SolicitudAyuda");
			}
			// Each match overwrites xmlFile, so when two elements match, the XML of the second one
			// is kept.
			for ( int i = 0 ; i < sfChilds.getLength() ; i++ )
			{
				Node child = sfChilds.item( i );
				if ( !child.getNodeName().equals( "SolicitudBeca") &&  !child.getNodeName().equals( "SolicitudAyuda") )
				{
					continue;
				}
				
				// Importing into a fresh document makes the element the root, so the output
				// carries none of the surrounding markup; the XML declaration is left out as well.
				Document docFinal = docBuilder.newDocument();
				Node newChildNode = docFinal.importNode( child, true );
				docFinal.appendChild( newChildNode );
				
				Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
				transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
				transformer.setOutputProperty("omit-xml-declaration", "yes" );

				StreamResult result = new StreamResult( new StringWriter() );
				DOMSource source = new DOMSource ( docFinal );
				transformer.transform ( source, result );
				
				xmlFile = result.getWriter().toString();
			}
			
			// No exception is raised when nothing matched; the empty result is logged and stored
			// as is.
			if ( xmlFile.trim().equals ( "" ) )
			{
				System.out.println ( "!!! ATENCION XML VACIO !!!!" );
				System.out.println ( xmlFirmado );
				System.out.println ( "!!! ATENCION XML VACIO !!!!" );
			}
			xml = xmlFile;
			// Hashes are read from the whole signed text rather than the extracted element, so
			// fichero entries outside that element are included too.
			hashes = FileHash.getHashes ( xmlFirmado );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			throw new XMLSerializableException( e.getMessage() );
		}
	}

	public HashMap<String, FileHash> getFileHash()
	{
		return hashes;
	}

	public String getXML()
	{
		return xml;
	}
	
	public final String getXmlFirmado() {
		return xmlFirmado;
	}

	public final void setXmlFirmado(String xmlFirmado) {
		this.xmlFirmado = xmlFirmado;
	}
}
