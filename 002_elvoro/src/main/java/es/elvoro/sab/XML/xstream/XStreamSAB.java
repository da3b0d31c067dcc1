package es.elvoro.sab.XML.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import es.elvoro.sab.XML.AnexoXML;
import es.elvoro.sab.XML.CurriculumXML;
import es.elvoro.sab.XML.ExperienciaXML;
import es.elvoro.sab.XML.FicheroAnexoXML;
import es.elvoro.sab.XML.FicherosXML;
import es.elvoro.sab.XML.IdiomaXML;
import es.elvoro.sab.XML.MetaDatoXML;
import es.elvoro.sab.XML.SolicitudAyudaXML;
import es.elvoro.sab.XML.SolicitudBecaXML;
import es.elvoro.sab.XML.TituloNoOficialXML;
import es.elvoro.sab.XML.TituloOficialXML;
import es.elvoro.util.xml.XStreamFactory;

public final class XStreamSAB implements XStreamFactory {
	
	/**
	 * One instance serves every caller and is configured once in the static block. A change made
	 * to it affects all exports.
	 */
	private static XStream xstream = null;

	static{
		// Crear el XStream; si falla el driver por defecto, usar DomDriver
		try {
			xstream = new XStream();
		} catch (Throwable t) {
			xstream = new XStream(new DomDriver());
		}
		
		// Definir el alias de las clases
		xstream.alias("Anexo", AnexoXML.class);
		// Aliases set the element names in the XML. Renaming one changes the format, and XML
		// written under the old name will not match.
		xstream.alias("Curriculum", CurriculumXML.class);
		xstream.alias("ExperienciaProfesional", ExperienciaXML.class);
		xstream.alias("SolicitudBeca", SolicitudBecaXML.class);
	
		xstream.alias("ConocimientoIdioma", IdiomaXML.class);
		xstream.alias("DatoAdicional", MetaDatoXML.class);
		xstream.alias("SolicitudAyuda", SolicitudAyudaXML.class);
		xstream.alias("SolicitudBeca", SolicitudBecaXML.class);
		xstream.alias("TituloNOoficial", TituloNoOficialXML.class);
		xstream.alias("TituloOficial", TituloOficialXML.class);
		
		// Para la exportacion de la solicitud con sus ficheros
		xstream.alias("ficheros", FicherosXML.class);
		// Attached files use lowercase element names, unlike the other aliases.
		xstream.alias("fichero", FicheroAnexoXML.class);
		// FIN Para la exportacion de la solicitud con sus ficheros
	}
	
	@Override
	public XStream getXStream() {
		// Returns the shared instance, not a new one.
		return xstream;
	}

}
