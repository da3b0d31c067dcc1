package es.elvoro.util.registro.resguardo;

import es.elvoro.pcrt.pdf.justificante.beans.CampoJasper;
import es.elvoro.pcrt.pdf.justificante.beans.ListaCamposJasperImp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Convierte el XML de la solicitud en las listas de campos del justificante.
 * <br>
 * El resultado es una lista con una ListaCamposJasperImp para el elemento raíz.
 * Dentro de cada lista, un elemento con elementos hijos es otra
 * ListaCamposJasperImp (descripción = nombre del elemento) y un elemento sin
 * hijos es un CampoJasper (nombre del elemento, texto sin espacios a los lados).
 * Un XML que no se puede leer deja la lista vacía.
 */
public class XMLParserNuevoDOM4J {

	private List listResultado = new ArrayList();

	public XMLParserNuevoDOM4J(String xml) {
		try {
			// Lector sin resolución de entidades ni DTD externas
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document documento = reader.read(new StringReader(xml));
			listResultado.add(procesaLista(documento.getRootElement()));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Lista de campos de un elemento con elementos hijos.
	 */
	private ListaCamposJasperImp procesaLista(Element elemento) {
		List campos = new ArrayList();
		for (Iterator it = elemento.elementIterator(); it.hasNext();) {
			Element hijo = (Element) it.next();
			if (hijo.elements().isEmpty()) {
				campos.add(new CampoJasper(hijo.getName(), hijo.getTextTrim()));
			} else {
				campos.add(procesaLista(hijo));
			}
		}
		ListaCamposJasperImp lista = new ListaCamposJasperImp();
		lista.setDescListaCamposI18n(elemento.getName());
		lista.setListaCampos(campos);
		return lista;
	}

	public List getListResultado() {
		return listResultado;
	}
}
