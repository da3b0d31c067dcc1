/*
 * Builds one XStream instance, configures it once when the class loads, and stores it in a static
 * field that getXStream returns to every caller. The static block creates the instance, and if the
 * default construction throws, it falls back to a DOM driver. It then applies XStream's default
 * security setup, permits the SAB XML package, and maps element names to the SAB classes. Every
 * XStreamSAB object shares this instance, so a configuration change made through one of them
 * reaches all the others.
 */
package es.elvoro.sab.XML.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import es.elvoro.sab.XML.AnexoEnAdminXML;
import es.elvoro.sab.XML.AnexoXML;
import es.elvoro.sab.XML.ColaboradorLibroXML;
import es.elvoro.sab.XML.ConceptoSolicitadoXML;
import es.elvoro.sab.XML.CurriculumXML;
import es.elvoro.sab.XML.DatosAyudaEdicionXML;
import es.elvoro.sab.XML.DatosAyudaRevistasXML;
import es.elvoro.sab.XML.DatosAyudaTraduccionXML;
import es.elvoro.sab.XML.DestinoXML;
import es.elvoro.sab.XML.DireccionYContactoXML;
import es.elvoro.sab.XML.DistCcaaXML;
import es.elvoro.sab.XML.ExperienciaXML;
import es.elvoro.sab.XML.FicheroAnexoXML;
import es.elvoro.sab.XML.IdiomaXML;
import es.elvoro.sab.XML.LenguaXML;
import es.elvoro.sab.XML.LugarActividadXML;
import es.elvoro.sab.XML.MateriaXML;
import es.elvoro.sab.XML.MetaDatoXML;
import es.elvoro.sab.XML.OtraAyudaXML;
import es.elvoro.sab.XML.OtraPersonaXML;
import es.elvoro.sab.XML.PartidasSolicitadasXML;
import es.elvoro.sab.XML.PermisoSolicitaXML;
import es.elvoro.sab.XML.RepresentanteXML;
import es.elvoro.sab.XML.RevistaXML;
import es.elvoro.sab.XML.SolicitudAyudaXML;
import es.elvoro.sab.XML.SolicitudBecaXML;
import es.elvoro.sab.XML.TituloNoOficialXML;
import es.elvoro.sab.XML.TituloOficialXML;
import es.elvoro.util.xml.XStreamFactory;

/**
 * Clase que implementa el análisis XML de las entidades relacionadas con el SAB.
 */
public final class XStreamSAB implements XStreamFactory{
	/**
	 * Analizador XML de las entidades del SAB
	 */
	private static XStream xstream = null;

	static{
		// Any Throwable from the default constructor leads to a second attempt with DomDriver. A
		// failure in that attempt escapes from class initialization.
		try{
			xstream = new XStream();
		}catch (Throwable e){
			xstream = new XStream(new DomDriver());
		}
		// Security setup follows both construction paths, so whichever driver is used gets the
		// same type restrictions. The next line then lets through the classes under
		// es.elvoro.sab.XML, with "**" also covering its subpackages.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] {"es.elvoro.sab.XML.**"});
		xstream.alias("Anexo",AnexoXML.class);			
		xstream.alias("Curriculum", CurriculumXML.class);
		xstream.alias("ExperienciaProfesional", ExperienciaXML.class);
		xstream.alias("SolicitudBeca", SolicitudBecaXML.class);
		xstream.alias("ConocimientoIdioma", IdiomaXML.class);
		xstream.alias("DatoAdicional",MetaDatoXML.class);
		xstream.alias("SolicitudAyuda", SolicitudAyudaXML.class);
		xstream.alias("SolicitudBeca",SolicitudBecaXML.class);
		xstream.alias("TituloNOoficial", TituloNoOficialXML.class);
		xstream.alias("TituloOficial", TituloOficialXML.class);		 
		xstream.alias("fichero", FicheroAnexoXML.class);
		xstream.alias("destino",DestinoXML.class);
		xstream.alias("representante", RepresentanteXML.class);
		xstream.alias("direccionycontacto",DireccionYContactoXML.class);
		xstream.alias("otraAyuda",OtraAyudaXML.class);
		xstream.alias("otraPersona",OtraPersonaXML.class);
		xstream.alias("lugarActividad",LugarActividadXML.class);
		xstream.alias("anexoEnAdmin",AnexoEnAdminXML.class);
		//ayudas asociación/federación y movilidad
		xstream.alias("partidaSolicitada",PartidasSolicitadasXML.class);
		xstream.alias("conceptoSolicitado", ConceptoSolicitadoXML.class);
		xstream.alias("permisoSolicita",PermisoSolicitaXML.class);
		//ayudas edicion
		xstream.alias("datosAyudaEdicion", DatosAyudaEdicionXML.class);
		//ayudas traduccion
		xstream.alias("datosAyudaTraduccion", DatosAyudaTraduccionXML.class);
		xstream.alias("ColaboradorLibro",ColaboradorLibroXML.class);
		xstream.alias("materiaxml",MateriaXML.class);
		xstream.alias("lenguaxml", LenguaXML.class);
		//ayudas revistas
		xstream.alias("datosAyudaRevista", DatosAyudaRevistasXML.class);
		// Three element names map to RevistaXML, so reading accepts any of them and yields the
		// same class.
		xstream.alias("selectedRevista", RevistaXML.class);
		xstream.alias("modifyRevista", RevistaXML.class);
		xstream.alias("newRevista", RevistaXML.class);
		// The alias is the class's fully qualified name, so this element keeps the default XStream
		// naming instead of a short tag.
		xstream.alias("es.elvoro.sab.XML.DistCcaaXML", DistCcaaXML.class);
	}
	/**
	 * @return the xstream
	 */
	public XStream getXStream() {
		// Returns the shared static instance rather than building a new one on each call.
		return xstream;
	}
}
