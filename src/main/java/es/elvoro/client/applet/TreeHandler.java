/*
 * Parses an XML string with SAX inside the constructor and builds a Swing tree from the elements
 * that TraduceXmlElementManager translates for the locale. Each translated element becomes a node
 * labelled with its translation, and its non-blank text becomes a leaf child. Untranslated
 * elements add no node, so their translated descendants attach to the nearest translated ancestor.
 * listaNivelesNodo stacks the open element names, mapValores collects text per name, and treeNode
 * follows the current insertion point back up to the root. getTreeNode answers only after
 * endDocument.
 */
package es.elvoro.client.applet;

import es.elvoro.client.applet.traza.Traza;
import es.elvoro.ssgt.firmaMCU.traduccion.TraduceXmlElementManager;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class TreeHandler extends DefaultHandler implements Serializable {

	private static final long serialVersionUID = -6641746400078056436L;
	/**
	 * Insertion point during parsing; at the end it is the root, or the unlabelled root made in
	 * startElement.
	 */
	private DefaultMutableTreeNode treeNode = null;
	private boolean parse = false;
	private Locale locale;
	/**
	 * Text is keyed by element name, not by position, so nested elements with the same name share
	 * one entry.
	 */
	private Map<String, String> mapValores = new HashMap<String, String>();
	/**
	 * Last entry is the innermost open element.
	 */
	private List<String> listaNivelesNodo = new ArrayList<String>();
	// The first translated element under an untranslated root has closed: a sibling must go beside it
	private boolean raizCerrada = false;

	public TreeHandler(String xml, Locale locale) throws ClientException {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(false);
			// No se resuelven entidades ni DTD externos
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Must be set before parse, because the callbacks translate with it.
			this.locale = locale;
			SAXParser saxParser = spf.newSAXParser();
			XMLReader reader = saxParser.getXMLReader();
			reader.setContentHandler(this);
			// The whole tree is built synchronously during this call.
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (Throwable t) {
			throw new ClientException(t);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {		
		// SAX may deliver text in several chunks; each call appends its chunk to the text already
		// stored for the current element.
		String valor = new String(ch, start, length);
		// SAX reports character content only inside an element, so the stack is not empty here.
		String nodoActual = listaNivelesNodo.get(listaNivelesNodo.size() - 1);
		String previo = mapValores.get(nodoActual);
		mapValores.put(nodoActual, previo == null ? valor : previo + valor);
		super.characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		listaNivelesNodo.remove(listaNivelesNodo.size() - 1);
		String valorTraducido = TraduceXmlElementManager.traducir(qName, this.locale);
		if (valorTraducido == null || valorTraducido.trim().equals("")) {
			if (Traza.isTrazaOn()) {
				Traza.traza(getClass(), "endElement() No se añade el nodo. No se ha encontrado traduccion para qName => " + qName + ", valorTraducido => " + valorTraducido);
			}
			// The element's text is discarded; treeNode stays put because startElement did not
			// descend for it.
			mapValores.remove(qName);
			return;
		}
		String valor = mapValores.get(qName);
		// Text made only of whitespace gives no leaf; other text is added untrimmed.
		if (valor != null && !valor.trim().equals("")) {
			treeNode.add(new DefaultMutableTreeNode(valor));
		}
		mapValores.remove(qName);
		// At the top node the parent is null, so treeNode stays on it.
		TreeNode parent = treeNode.getParent();
		if (parent != null) {
			treeNode = (DefaultMutableTreeNode) parent;
		} else if (!listaNivelesNodo.isEmpty()) {
			// With <a><b>x</b><c>y</c></a> and only b and c translated, b is the top node; closing
			// b while a is still open sets the flag, so c becomes b's sibling.
			raizCerrada = true;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		listaNivelesNodo.add(qName);
		// A new element starts with empty text; an enclosing element with the same name loses the
		// text it has collected so far.
		mapValores.remove(qName);
		
		String valorTraducido = TraduceXmlElementManager.traducir(qName, this.locale);
		if (valorTraducido == null || valorTraducido.trim().equals("")) {
			if (Traza.isTrazaOn()) {
				Traza.traza(getClass(), "startElement() No se añade el nodo. No se ha encontrado traduccion para qName => " + qName + ", valorTraducido => " + valorTraducido);
			}
			return;
		}
		DefaultMutableTreeNode act = null;
		// The first translated element becomes the root and also the insertion point for its
		// children.
		if (treeNode == null) {
			treeNode = new DefaultMutableTreeNode(valorTraducido);
		} else {
			if (raizCerrada) {
				// Una raiz sin texto reune a los elementos traducidos de la raiz sin traduccion
				DefaultMutableTreeNode raiz = new DefaultMutableTreeNode();
				raiz.add(treeNode);
				treeNode = raiz;
				raizCerrada = false;
			}
			act = new DefaultMutableTreeNode(valorTraducido);
			treeNode.add(act);
			treeNode = act;
		}		
	}


	@Override
	public void endDocument() throws SAXException {
		// Set only when parsing reaches the end without an error.
		parse = true;
	}

	public TreeNode getTreeNode() throws SAXException {
		if (!parse) {
			throw new SAXException("El XML todavia no ha sido parseado");
		}
		// Null if no element had a translation.
		return treeNode;
	}
}
