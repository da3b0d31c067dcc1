/*
 * Builds the body of an application-form PDF for an aid call (AYUDA) from its Hibernate data. It
 * writes headings, label rows, checkbox tables and a header table into the inherited document
 * through a UtilidadesPdf helper. cuerpoPdf is the driver: it draws the information and consent
 * part, then the project block chosen by the aid's formulario id (edition, translation, magazine
 * or generic activity list), then places, expense concepts, other aids and other persons. It then
 * hands consent, additional data and annex lists to abstract methods, which exist both with and
 * without a subtype id. Most painters share the inherited camposFormulario list: each replaces it
 * with a new list, fills it and passes it to celdasFormulario, so a call made while another
 * painter is still filling discards that painter's entries. Checked Hibernate and iText exceptions
 * are caught and printed, so a failing query or element leaves a partial section and drawing goes
 * on.
 */
package es.elvoro.ayudasDGCC.pdfConvocatoria;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import es.elvoro.ayudasDGCC.gesticon.hbo.AYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.CONCEPTOGASTO;
import es.elvoro.ayudasDGCC.gesticon.hbo.ESTADOSOTRASAYUDAS;
import es.elvoro.ayudasDGCC.gesticon.hbo.LISTACONCEPTOGASTO;
import es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD;
import es.elvoro.ayudasDGCC.gesticon.hbo.SUBTIPOAYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOACTIVIDAD;
import es.elvoro.ayudasDGCC.gesticon.utiles.CustomToStr;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Subclasses supply the consent, additional-data and annex sections, each in a plain form and in a
 * form that takes a subtype id.
 */
public abstract class CrearPdfModeloAyuda extends CrearPdfConvocatoria{
	
	/**
	 * One helper per generator instance; the image that cuerpoPdf sets on it stays there for every
	 * later section drawn by this instance.
	 */
	UtilidadesPdf utilPdf = new UtilidadesPdf();
	
	/** dibuja los datos generales */
	@Override
	public void datosGenerales(MODELOSOLICITUD mod, long subTipo){
		
		// When esSabi is false, the SAB variant is used and subTipo is ignored; when it is true,
		// the SABI header uses subTipo to choose which speciality line to print.
		if(!esSabi)
			datosGeneralesSAB(mod);
		else
			datosGeneralesSABI(mod, subTipo);	
		
	}
	
	
	public void datosGeneralesSAB(MODELOSOLICITUD mod){
		// The cast throws ClassCastException for any MODELOSOLICITUD that is not an AYUDA; every
		// method here that receives a MODELOSOLICITUD relies on the same cast.
		AYUDA ayuda = (AYUDA) mod;
		
		// Read before anything is drawn and mapped to a readable phrase only at the end, after the
		// date rows.
		String quien = ayuda.getQuienpuede();
		
		
		//*********DATOS GENERALES**********//
		utilPdf.cabeceraSeccion(document, "DATOS GENERALES", fontTitulo, Element.ALIGN_LEFT);
		
		// The first list holds only the preview title, drawn with the bold 11-point font in its
		// own call before the general-data list is started.
		camposFormulario = new ArrayList<CamposFormulario>();
		camposFormulario.add(new CamposFormulario("Vista preliminar de la convocatoria en SABI", false));			
		utilPdf.celdasFormulario(camposFormulario, document, aTempFont11Bold, 1, null, 0);
		camposFormulario = null;
		
		camposFormulario = new ArrayList<CamposFormulario>();
		// Follows centroDirectivo to subdirección to dirección general; a null link anywhere in
		// that chain throws NullPointerException before any general-data row is added.
		camposFormulario.add(new CamposFormulario(ayuda.getCentroDirectivo().getSubDireccionGeneral().getDireccionGeneral().getDirGeneral(), false));
		// Denomination and year are joined with no space before the bracket, e.g. a denomination
		// "Ayudas" and year 2021 give "Ayudas(2021)".
		camposFormulario.add(new CamposFormulario(ayuda.getTipoAyuda().getDenominacion() + "(" +ayuda.getConvocatoria().getAnyo()+")", false));
		
        // Only a non-empty subtype set adds speciality lines; a null set would throw here rather
        // than be skipped.
        if(((AYUDA) mod).getSubtiposayuda().size()!=0){
            Set subtipos = ayuda.getSubtiposayuda();
                                 
            Iterator it= subtipos.iterator();
            SUBTIPOAYUDA subtipoAyuda= null;
            String quienEspecialidad="";
            while(it.hasNext()){
                         subtipoAyuda=(SUBTIPOAYUDA) it.next();
                         // Reset for each subtype so one subtype's quienpuede value never carries
                         // over into the next line.
                         quienEspecialidad="";
                         if(subtipoAyuda.getQuienpuede()!=null){
                        	 quienEspecialidad=subtipoAyuda.getQuienpuede();
                         }
                         else{
                        	 // A subtype without its own quienpuede falls back to "personas y
                        	 // entidades", whatever the aid-level value is.
                        	 quienEspecialidad="personas y entidades";
                         }
                         // One line per subtype, in the set's iteration order. Unlike the
                         // aid-level value, the subtype's quienpuede is inserted raw, e.g.
                         // "Especialidad: Teatro(pueden solicitar Persona)".
                         camposFormulario.add(new CamposFormulario("Especialidad: "+ subtipoAyuda.getTipoSubtipoAyuda().getDenominacion()+"(pueden solicitar "+quienEspecialidad+")", false));
            }
        }
		
		// The type description is a row of its own, added only when present.
		if(ayuda.getTipoAyuda().getDescripcion()!=null)
			camposFormulario.add(new CamposFormulario(ayuda.getTipoAyuda().getDescripcion(), false));
		
		// Each date row appears only when its date is set; CustomToStr turns the date into text.
		if(ayuda.getFechamaxpresentacion()!=null)
			camposFormulario.add(new CamposFormulario("Fecha máxima de presentacion: "+CustomToStr.toStr(ayuda.getFechamaxpresentacion()), false));
		if(ayuda.getFechamaxresolucion()!=null)
			camposFormulario.add(new CamposFormulario("Fecha máxima de resolución: "+CustomToStr.toStr(ayuda.getFechamaxresolucion()), false));
		if(ayuda.getFechamaxdocumentacion()!=null)
			camposFormulario.add(new CamposFormulario("Fecha máxima de documentación: "+CustomToStr.toStr(ayuda.getFechamaxdocumentacion()), false));
			
		String solicitante="";
		// Exact, case-sensitive matches: "Persona" gives "personas" and "Entidad" gives
		// "entidades"; null or any other text, such as "persona", gives "personas y entidades".
		if(quien!=null && quien.equals("Persona"))
			solicitante = "personas";
		else if(quien!=null && quien.equals("Entidad"))
			solicitante = "entidades";
		else
			solicitante = "personas y entidades";
		
		// The solicitant row is always the last entry, after the optional subtype, description and
		// date rows.
		camposFormulario.add(new CamposFormulario("Quien puede solicitar: "+solicitante, false));
	}
	
	/** Muestra la cabecera del pdf*/
	public void datosGeneralesSABI(MODELOSOLICITUD mod, long subTipo){
		
		AYUDA ayuda = (AYUDA) mod; 
		// Three-column header table: shield image, ministry name, and the directorate-general
		// name.
		PdfPTable table = new PdfPTable(3);		
		table.setHorizontalAlignment(Element.ALIGN_LEFT);
		
		//creamos tabla con logo
		int[] widths={5,20,60};		
		// Relative widths 5:20:60 out of a total of 85, so roughly 6%, 24% and 71% of the table
		// width; the array length must match the three columns or setWidths throws.
		try {
			table.setWidths(widths);
		} catch (DocumentException e2) {
			e2.printStackTrace();
		}		
		table.getDefaultCell().setVerticalAlignment(Element.ALIGN_LEFT);
		table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
		
		//celda con el logo en la tabla
		
		PdfPCell cell;
		// With false, iText keeps the image at its own size instead of scaling it to fill the
		// cell; the fixed 50-point height sets the row height.
		cell = new PdfPCell(imgEscudo,false);
		cell.setFixedHeight(50);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		
					
		//celda con "Ministerio de" en la tabla
		
		cell = new PdfPCell();
		// The ministry lines sit in a one-column inner table wrapped in a borderless cell, so the
		// outer middle column shows them with no borders at any level.
		PdfPTable table2 = new PdfPTable(1);
	    String texto ="      MINISTERIO ";
		
		Paragraph p= new Paragraph();
		Chunk chunk = null;
	    chunk=new Chunk(texto,fontTexto);
	    p.add(chunk);
	    // The forced line break splits the ministry name over two lines; the leading spaces indent
	    // both lines by the same amount.
	    p.add(Chunk.NEWLINE);
	    chunk=new Chunk("      DE CULTURA",fontTexto);
		p.add(chunk);
		p.setAlignment(Element.ALIGN_LEFT);
		cell.addElement(p);
		cell.setBorder(Rectangle.NO_BORDER);		
		table2.addCell(cell);
		
		
		PdfPCell cellTable = new PdfPCell();
		cellTable.setBorder(Rectangle.NO_BORDER);
	    cellTable.addElement(table2);		
		table.addCell(cellTable);
				
		//celda con la dirección general en la tabla
		cell=null;
		cell = new PdfPCell();
		Paragraph aTempParagraph=null;
		aTempParagraph = new Paragraph();
		 texto = "";
		aTempParagraph.add(new Chunk(texto,aTempFont11));
		// Right alignment pushes the directorate-general name to the outer edge of the widest
		// column.
		aTempParagraph.setAlignment(Element.ALIGN_RIGHT);
		aTempParagraph.add(Chunk.NEWLINE);
		// Same directorate-general chain as in datosGeneralesSAB; a null link throws before the
		// table reaches the document.
		aTempParagraph.add(new Chunk(ayuda.getCentroDirectivo().getSubDireccionGeneral().getDireccionGeneral().getDirGeneral(),aTempFont11));
		cell.addElement(aTempParagraph);
		
		cell.setBorder(Rectangle.NO_BORDER);		
		table.addCell(cell);
		
		// Table and spacing are added in one try; if the table fails, the spacing is skipped too,
		// the error is printed, and the title below is still added.
		try {
			document.add(table);
			document.add(utilPdf.retornoDeCarro());
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		aTempParagraph=null;
		aTempParagraph = new Paragraph();
		 // The title repeats the denomination-and-year form, e.g. year 2022 ends the title with
		 // "(2022)".
		 texto = "Datos necesarios para realizar la solicitud telemática de "+ayuda.getTipoAyuda().getDenominacion()+"("+ayuda.getConvocatoria().getAnyo()+")";
		aTempParagraph.add(new Chunk(texto,fontTitulo));
		aTempParagraph.add(Chunk.NEWLINE);
		
        
        if(((AYUDA) mod).getSubtiposayuda().size()!=0){
            Set subtipos = ayuda.getSubtiposayuda();
                                 
            Iterator it= subtipos.iterator();
            SUBTIPOAYUDA subtipoAyuda= null;
            while(it.hasNext()){
                         subtipoAyuda=(SUBTIPOAYUDA) it.next();
                        // Only the subtype whose tipo id equals subTipo adds its name. For
                        // example, subTipo 7 with subtypes 3 and 7 adds only subtype 7's line, and
                        // a subTipo that matches none leaves just the title.
                        if(subtipoAyuda.getTipoSubtipoAyuda().getIdTiposubtipoayuda()==subTipo)
                                aTempParagraph.add(new Chunk("Especialidad: "+ subtipoAyuda.getTipoSubtipoAyuda().getDenominacion(),fontTitulo));
            }
        }
		
		// Alignment is set after all chunks so the whole paragraph, title and speciality, is
		// centred.
		aTempParagraph.setAlignment(Element.ALIGN_CENTER);
		
		try {
			document.add(aTempParagraph);
			document.add(utilPdf.retornoDeCarro());
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	
	/** El cuerpo del pdf*/
	@Override
	public void cuerpoPdf(MODELOSOLICITUD mod, String centroDirectivo, Session HBSession, long subtipoayuda){	
		
		// Same AYUDA cast; a null quienpuede is handled below as a person.
		AYUDA ayuda = (AYUDA) mod;
		// Si no introduce ninguna opción quien puede solicitar, se entiende que puede solicitar una persona y no una empresa
		String quien = ayuda.getQuienpuede();

		// Set on the shared helper before any section of the body is drawn.
		utilPdf.setImageObligatoria(img1);
		// Información básica y consentimiento del solicitante
		informacionYConsentimiento(centroDirectivo);
		
		//Si el solicitante es una persona física se añade el currículo 
		if(quien == null || quien.equals("Persona"))
			this.curriculo();
			
		// Ayuda solicitada
		utilPdf.cabeceraSeccion(document, "DATOS DE LA AYUDA SOLICITADA", fontTitulo, Element.ALIGN_LEFT);
		
	    // The project block depends on the aid's formulario; lugaresActividad below uses the same
	    // null test, so places are asked for only in the generic layout.
	    this.datosProyecto(ayuda,HBSession);
		
		//lugarActividad 
		if (ayuda.getFormulario()==null)
		  this.lugaresActividad();
		  
		// ConceptoxPartidas
		long conceptosOPartidas = ayuda.getConceptosypartidas();
		
		// Only positive values draw a cost section; 0 or a negative value skips it. Positive
		// values other than 1, 2 and 3 still reach conceptosYPartidas but draw nothing there.
		if (conceptosOPartidas > 0) {
			this.conceptosYPartidas(conceptosOPartidas, ayuda, HBSession );
		}
		// Información de otras ayudas
		this.otrasAyudas(HBSession);

		// Información de otras personas
		this.otrasPersonas(ayuda.getIdModelosolicitud(), HBSession);

		// Autorización definida para cada convocatoria 
		if(subtipoayuda==-1){
			// A subtipoayuda of -1 means no subtype and selects the overloads without that
			// argument; any other value, other negatives included, goes to the subtype overloads.
			this.consentimiento(ayuda, centroDirectivo, HBSession);
		}else{
			this.consentimiento(ayuda, centroDirectivo, HBSession,subtipoayuda);
		}
		
		// The observations heading sits between consent and additional data, and
		// observacionesSolicitante draws beneath it.
		utilPdf.cabeceraSeccion(document, "Observaciones", fontTextoNegrita , Element.ALIGN_LEFT);
		
		this.observacionesSolicitante();

		//Se añaden los datos adiccionales 
		if(subtipoayuda==-1){
			// Additional data comes before the annex list in both branches, so the two always
			// appear in the same order.
			this.datosAdiccionales(ayuda,HBSession);
			this.listadoDeAnexos(ayuda, HBSession);
		}else{
			this.datosAdiccionales(ayuda,HBSession,subtipoayuda);
			this.listadoDeAnexos(ayuda, HBSession,subtipoayuda);
		}

	}		
	
	

	/**
	 * With no formulario, draws the generic project rows and then the activity list. With
	 * formulario id 1, 2 or 3 it draws the edition, translation or magazine block instead, and
	 * with any other id only the activity list, with no project heading.
	 */
	public void datosProyecto(AYUDA ayuda,Session HBSession){
		
		//cabecera
		if (ayuda.getFormulario()==null){
			utilPdf.cabeceraSeccion(document, "Datos del proyecto para el que se solicita la ayuda", fontTextoNegrita , Element.ALIGN_LEFT);
			
			camposFormulario=null;
			camposFormulario = new ArrayList<CamposFormulario>();

			if ( ayuda.getFormulario()==null){
				camposFormulario.add(new CamposFormulario("Cuantía que solicita", true));
			}

			camposFormulario.add(new CamposFormulario("Coste del proyecto", true));
			
			camposFormulario.add(new CamposFormulario("Título del proyecto", true));
			camposFormulario.add(new CamposFormulario("Descripción del proyecto", false));
			camposFormulario.add(new CamposFormulario("Fecha inicio", true));
			camposFormulario.add(new CamposFormulario("Fecha fin", true));	
				
			
			utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
		}	
		
		try{
			// A HibernateException inside a branch ends the whole branch; in the edition block,
			// for example, a failed activity query leaves the rows after it undrawn, and the error
			// is only printed.
			if ((ayuda.getFormulario()!=null)&&(ayuda.getFormulario().getIdFormulario()==1))
				{//ediciones graficas
					// The aid's call year labels the company rows, e.g. 2023 asks for turnover in
					// 2023 and titles in 2022 and 2023.
					pintarEdicion(ayuda.getConvocatoria().getAnyo(),ayuda,HBSession);
				    // Collaborators follow the edition and translation blocks only, not the
				    // magazine block.
				    pintarListaColaboradores();
				}	
		    else
		    	if((ayuda.getFormulario()!=null)&&(ayuda.getFormulario().getIdFormulario()==2))
		    	{
					//traducciones
					pintarTraduccion(ayuda.getConvocatoria().getAnyo(),ayuda,HBSession);
					pintarListaColaboradores();
		    	}
				else if ((ayuda.getFormulario()!=null)&&(ayuda.getFormulario().getIdFormulario()==3)){
				 	//revistas
					pintarNombreRevista();
					pintarRevista(ayuda,HBSession);
				}
				else{
						tipoActividad(ayuda,HBSession);
				}
		}catch(HibernateException eH){eH.printStackTrace();	}
	}

	//actividad de proyecto
	public void tipoActividad(AYUDA ayuda,Session HBSession)throws HibernateException{
		//actividad de proyecto ->depende de la ayudasolicitada
		if (ayuda.getTipoactividad() == 1){
			
			  // Only aids whose tipoactividad equals 1 get the activity list; any other value
			  // draws nothing and leaves camposFormulario untouched.
			  camposFormulario=null;
			  camposFormulario = new ArrayList<CamposFormulario>();
			  camposFormulario.add(new CamposFormulario("Seleccione una actividad de proyecto:", true));
			  utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null, 0);
			  								
			  // The HQL joins the aid's tipo with REQUIERETIPOACTIVIDAD and returns the
			  // TIPOACTIVIDAD rows linked to that tipo.
			  String query = " select ta from TIPOACTIVIDAD ta, REQUIERETIPOACTIVIDAD ra, AYUDA a where a.idModelosolicitud = " + ayuda.getIdModelosolicitud()
			  + " and a.tipoAyuda.idTipo=ra.idRequiereTipoActividad.tipoAyuda.idTipo" +
			  " and ta.idActividad = ra.idRequiereTipoActividad.tipoActividad.idActividad ";
			  List listaActividades = HBSession.find(query);

			  Iterator it = listaActividades.iterator();
			  // The prompt was already drawn, so its list is dropped and a new one gathers the
			  // options.
			  camposFormulario=null;
			  camposFormulario = new ArrayList<CamposFormulario>();
			  
			  // Each activity becomes an indented, unlabelled option row under the prompt; an
			  // empty result still calls celdasFormulario with an empty list.
			  while(it.hasNext())
			  {
				  TIPOACTIVIDAD tipoactividad = (TIPOACTIVIDAD) it.next();
				  
				  String actividad = tipoactividad.getActividad();
				   camposFormulario.add(new CamposFormulario( "      "+ actividad, false)); 
				}

				//tipoActividad
				
				utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null, 0);
			}
	}
	
	
	/**
	 * Draws company, project, subject, language, edition and characteristics rows in that order;
	 * each section renders its own list before the next painter replaces it.
	 */
	public void pintarEdicion(long anio,AYUDA ayuda,Session HBSession)throws HibernateException{
		//CAMPOS ESPECIFICOS DE EDICION
		long anioAnterior=anio-1;
		
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();

		// Datos de la empresa solicitante (de 6)
		utilPdf.cabeceraSeccion(document, "Datos de la empresa solicitante", fontTextoNegrita , Element.ALIGN_LEFT);
		
		// The six company rows match the six in pintarTraduccion, so changes to one block usually
		// need the same change in the other.
		camposFormulario.add(new CamposFormulario("Año en que comenzó su actividad" , true));
  
		camposFormulario.add(new CamposFormulario("Marca editorial", false));

		camposFormulario.add(new CamposFormulario("País de nacionalidad", true));
		  
		camposFormulario.add(new CamposFormulario(	"Facturación "+anio, true));
		  
		camposFormulario.add(new CamposFormulario(	 "Títulos editados "+anioAnterior, true));
		  
		camposFormulario.add(new CamposFormulario(	"Títulos editados "+anio, true));	
				  
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
		
		
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();
				
		//Datos del proyecto para el que se solicita la ayuda
		utilPdf.cabeceraSeccion(document, "Datos del proyecto para el que se solicita la ayuda", fontTextoNegrita , Element.ALIGN_LEFT);

		camposFormulario.add(new CamposFormulario("Título de la obra ", true));							
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
							  
		//materias
		pintarMaterias();
				  
		//lenguas
		pintarLenguas();
							  
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();
				
		camposFormulario=null;	
		camposFormulario = new ArrayList<CamposFormulario>();
		camposFormulario.add(new CamposFormulario("Número de edición",false));
		camposFormulario.add(new CamposFormulario("Año última edición",false));					  					  				  				   		  
		camposFormulario.add(new CamposFormulario("Número de volumenes",true));
		camposFormulario.add(new CamposFormulario("Fecha de I.S.B.N.",false));								  
		camposFormulario.add(new CamposFormulario("Fecha prevista de publicación",false));								  
		
		// This call sits between filling and rendering the edition fields. It reassigns
		// camposFormulario, so the edition fields are kept aside and restored after it.
		List<CamposFormulario> camposEdicion = new ArrayList<CamposFormulario>(camposFormulario);
		tipoActividad(ayuda,HBSession);
		camposFormulario = new ArrayList<CamposFormulario>(camposEdicion);
		// After the restore, the list holds the five edition fields plus this one. Because
		// tipoActividad drew its rows first, the activity options appear above "Número de edición"
		// in the PDF.
		camposFormulario.add(new CamposFormulario("Es de dominio público",true));
					  			
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
										
		camposFormulario = null;
		camposFormulario = new ArrayList<CamposFormulario>();
										
		//características de la obra
	    utilPdf.cabeceraSeccion(document, "Características de la obra", fontTextoNegrita , Element.ALIGN_LEFT);

		// Seven fixed characteristic rows, drawn in one call after the heading.
		camposFormulario.add(new CamposFormulario("Tirada",true));
		camposFormulario.add(new CamposFormulario("Tipo soporte de la edición ",true));
		camposFormulario.add(new CamposFormulario("Número de páginas",false));
		camposFormulario.add(new CamposFormulario("Tipo de encuadernación",true));
		camposFormulario.add(new CamposFormulario("Formato",false));
		camposFormulario.add(new CamposFormulario("PVP incluido iva",true));
		camposFormulario.add(new CamposFormulario("PVP incluido iva por volumen",true));

		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);					 
	}
	
	
    /**
     * Same layout as pintarEdicion, with translation titles and origin and target languages in
     * place of the edition-specific rows.
     */
    public void pintarTraduccion(long anio,AYUDA ayuda,Session HBSession) throws HibernateException{
    	long anioAnterior=anio-1;

		
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();

		// Datos de la empresa solicitante (de 6)
		utilPdf.cabeceraSeccion(document, "Datos de la empresa solicitante", fontTextoNegrita , Element.ALIGN_LEFT);
		
		camposFormulario.add(new CamposFormulario("Año en que comenzó su actividad" , true));
  
		camposFormulario.add(new CamposFormulario("Marca editorial", false));

		camposFormulario.add(new CamposFormulario("País de nacionalidad", true));
		  
		camposFormulario.add(new CamposFormulario(	"Facturación "+anio, true));
		  
		camposFormulario.add(new CamposFormulario(	 "Títulos editados "+anioAnterior, true));
		  
		camposFormulario.add(new CamposFormulario(	"Títulos editados "+anio, true));	
				  
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
		
		
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();
				
		//  Datos del proyecto para el que se solicita la ayuda
		utilPdf.cabeceraSeccion(document, "Datos del proyecto para el que se solicita la ayuda", fontTextoNegrita , Element.ALIGN_LEFT);
		
		
		
		camposFormulario.add(new CamposFormulario("Título original ", true));	
		
		camposFormulario.add(new CamposFormulario("Título traducido ", true));							
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
							  
		//materias
		pintarMaterias();
				  
		//lenguas
		pintarLenguasOrigenyDestino();
							  								  
		camposFormulario=null;	
		camposFormulario = new ArrayList<CamposFormulario>();
		camposFormulario.add(new CamposFormulario("Número de edición",false));
		camposFormulario.add(new CamposFormulario("Número de traducciones anteriores",false));					  					  				  				   		  
		camposFormulario.add(new CamposFormulario("Número de palabras",true));
		camposFormulario.add(new CamposFormulario("Fecha prevista de publicación",false));								  
		
		// The same ordering rule as in the edition form applies here. The translation fields are
		// kept aside and restored before "Obra de dominio público" is added and rendered.
		List<CamposFormulario> camposTraduccion = new ArrayList<CamposFormulario>(camposFormulario);
		tipoActividad(ayuda,HBSession);    
		camposFormulario = new ArrayList<CamposFormulario>(camposTraduccion);
		// The final list has the four translation fields plus this one; any activity options are
		// drawn above all five.
		camposFormulario.add(new CamposFormulario("Obra de dominio público",true));
					  			
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
										
		camposFormulario = null;
		camposFormulario = new ArrayList<CamposFormulario>();
										
		//características de la obra
	    utilPdf.cabeceraSeccion(document, "Características de la obra", fontTextoNegrita , Element.ALIGN_LEFT);

		  // The support, binding and format rows use a different flag from the edition block.
		  camposFormulario.add(new CamposFormulario("Tirada",true));
		  camposFormulario.add(new CamposFormulario("Tipo soporte",false));
		  camposFormulario.add(new CamposFormulario("Número de páginas",false));
		  camposFormulario.add(new CamposFormulario("Tipo encuadernación",false));
		  camposFormulario.add(new CamposFormulario("Formato",false));											  
		  camposFormulario.add(new CamposFormulario("PVP incluido iva",true));
		  camposFormulario.add(new CamposFormulario("PVP incluido iva por volumen",true));

		  utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
  
    }

	
	/**
	 * Draws the publication heading, subjects, languages, activity options and then the fixed
	 * data, distribution and channel lists.
	 */
	public void pintarRevista(AYUDA ayuda,Session HBSession) throws HibernateException{
		//CAMPOS ESPECIFICOS DE REVISTAS
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();

		// Datos de la publicación
		utilPdf.cabeceraSeccion(document, "Datos de la publicación", fontTextoNegrita , Element.ALIGN_LEFT);
		
		// The heading is followed by a call with an empty list; the same pattern repeats before
		// each later heading in this method.
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null, 0);
				  										  
		//materias
		pintarMateriasEspecifica();
				  
    	//idiomas
		pintarLenguas();						  						  
		// No snapshot is taken here because camposFormulario is replaced right after this call.
		tipoActividad(ayuda,HBSession);							  		
									  
		camposFormulario=null;	
		camposFormulario = new ArrayList<CamposFormulario>();
		camposFormulario.add(new CamposFormulario("¿Esta publicación depende o está editada por una Administración pública?",true));
		camposFormulario.add(new CamposFormulario("Tirada media",true));																		  
		camposFormulario.add(new CamposFormulario("Periodicidad",true));	
		camposFormulario.add(new CamposFormulario("Coste anual de la Edición (previsto)",true));
		camposFormulario.add(new CamposFormulario(	"Precio suscripcion anual(iva incluido)",true));										  								  
		camposFormulario.add(new CamposFormulario("Precio ejemplar suelto(iva incluido)",true));								  
		camposFormulario.add(new CamposFormulario("Número editados en el año anterior",true));
		camposFormulario.add(new CamposFormulario(	"Nº CC.AA en que se distribuye",true));								 
	    camposFormulario.add(new CamposFormulario("Número de páginas medio en el año anterior",true));									  
	    camposFormulario.add(new CamposFormulario("Porcentaje de publicidad medio en el año anterior",true));	
   					  			
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
										
		camposFormulario = null;
		camposFormulario = new ArrayList<CamposFormulario>();
										
		//porcentajes de distribución geográfica
	    utilPdf.cabeceraSeccion(document, "Porcentajes de distribución geográfica", fontTextoNegrita , Element.ALIGN_LEFT);
		   
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null, 0);
							  
		camposFormulario=null;	
		camposFormulario = new ArrayList<CamposFormulario>();
		// Four share rows for where the magazine is distributed: home region, other regions,
		// national, international.
		camposFormulario.add(new CamposFormulario("En CC.AA origen",true));
		camposFormulario.add(new CamposFormulario("En otras CC.AA",true));																		  
		camposFormulario.add(new CamposFormulario("Nacional",true));	
		camposFormulario.add(new CamposFormulario("Internacional",true));
	   					  			
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
							  
        //detalle distribución
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();
		utilPdf.cabeceraSeccion(document, "Detalle de distribución en el resto de España", fontTextoNegrita , Element.ALIGN_LEFT);
		
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null, 0);
							  
		camposFormulario=null;	
		camposFormulario = new ArrayList<CamposFormulario>();
		// Fifteen region rows from fixed labels, not read from the database.
		camposFormulario.add(new CamposFormulario("Andalucía",false));
		camposFormulario.add(new CamposFormulario("Aragón",false));																		  
		camposFormulario.add(new CamposFormulario("Canarias",false));	
		camposFormulario.add(new CamposFormulario("Cantabria",false));
		camposFormulario.add(new CamposFormulario("Castilla y León",false));	
		camposFormulario.add(new CamposFormulario("Castilla la Mancha",false));
		camposFormulario.add(new CamposFormulario("Cataluña",false));	
		camposFormulario.add(new CamposFormulario("Ceuta",false));
		camposFormulario.add(new CamposFormulario("Comunidad de Madrid",false));	
		camposFormulario.add(new CamposFormulario("Comunidad foral de Navarra",false));
		camposFormulario.add(new CamposFormulario("Comunidad Valenciana",false));	
		camposFormulario.add(new CamposFormulario("Extremadura",false));
		camposFormulario.add(new CamposFormulario("Galicia",false));
		camposFormulario.add(new CamposFormulario("Islas Baleares",false));
		camposFormulario.add(new CamposFormulario("La Rioja",false));		
	   					  			
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
							  
		//Porcentaje de canales de distribución
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();
		utilPdf.cabeceraSeccion(document, "Porcentajes de canales de distribución", fontTextoNegrita , Element.ALIGN_LEFT);
		
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null, 0);							  
										
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();
		// Six distribution-channel share rows.
		camposFormulario.add(new CamposFormulario("En librerias",true));
		camposFormulario.add(new CamposFormulario("En quioscos",true));																		  
		camposFormulario.add(new CamposFormulario("Grandes superficies",true));	
		camposFormulario.add(new CamposFormulario("Gratuita",true));
		camposFormulario.add(new CamposFormulario("Por suscripción",true));
		camposFormulario.add(new CamposFormulario("Otros",true));	
	   					  			
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0); 										
	}
	
	
	
   /**
    * Magazine name heading and three rows, drawn before pintarRevista's publication data.
    */
   public void pintarNombreRevista(){

	   //DATOS DE LA PUBLICACION
	   camposFormulario = null;
	   camposFormulario = new ArrayList<CamposFormulario>();
	   
	   utilPdf.cabeceraSeccion(document, "Revista", fontTextoNegrita, Element.ALIGN_LEFT);//Revista
		
	   utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null, 0);

	   camposFormulario=null;
	   camposFormulario = new ArrayList<CamposFormulario>();
		
	   camposFormulario.add(new CamposFormulario("Nombre de la publicación" ,true));
	  
	   camposFormulario.add(new CamposFormulario(	"Año creacion",true));
		  
	   camposFormulario.add(new CamposFormulario(	 "Ambito", true));
		  
	   utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);		  
   }

	
 
 
 /**
  * Used by the edition and magazine blocks; like every painter, it replaces whatever list the
  * caller had in camposFormulario.
  */
 public void pintarLenguas(){
	 camposFormulario=null;
	  
	 camposFormulario = new ArrayList<CamposFormulario>();
	  
	 camposFormulario.add(new CamposFormulario("Lenguas:", true));
	  								  
	 utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);	
	 
 }
 
 /**
  * Translation counterpart of pintarLenguas, asking for origin and target language on two rows.
  */
 public void pintarLenguasOrigenyDestino(){
	   camposFormulario=null;
		  camposFormulario = new ArrayList<CamposFormulario>();
		  camposFormulario.add(new CamposFormulario("Lengua origen:", true));

		  camposFormulario.add(new CamposFormulario("Lengua traducción:", true));
		  								  
		  utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
      
 }
 
 /**
  * General subject row for edition and translation; magazines use pintarMateriasEspecifica
  * instead.
  */
 public void pintarMaterias(){
	   camposFormulario=null;
		  camposFormulario = new ArrayList<CamposFormulario>();
		  
		  camposFormulario.add(new CamposFormulario("Materias:", true));
		  								  
		  utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);

     
}

/**
 * Specific-subject row used only by the magazine block.
 */
public void pintarMateriasEspecifica(){
	   camposFormulario=null;
		  camposFormulario = new ArrayList<CamposFormulario>();
		  
		 
		  camposFormulario.add(new CamposFormulario("Materia específica:", true));
		  								  
		  utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);

    
}

	/**
	 * The subtype overloads, called from cuerpoPdf when subtipoayuda is not -1.
	 */
	public abstract void consentimiento(AYUDA ayuda,
			String centroDirectivo, Session HBSession, long subtipoayuda);
	
	public abstract void listadoDeAnexos(AYUDA ayuda,
			Session HBSession, long subtipoayuda);

	public abstract void datosAdiccionales(AYUDA ayuda, Session hBSession, long subtipoayuda);

	/**
	 * The plain overloads, called when subtipoayuda is -1.
	 */
	public abstract void consentimiento(AYUDA ayuda,
			String centroDirectivo, Session HBSession);
	
	public abstract void listadoDeAnexos(AYUDA ayuda,
			Session HBSession);

	public abstract void datosAdiccionales(AYUDA ayuda, Session hBSession);

	/**
	 * Heading and two rows for authors and other participants, drawn with the same call shape as
	 * the other painters.
	 */
	public void pintarListaColaboradores(){	  
		camposFormulario=null;
		camposFormulario = new ArrayList<CamposFormulario>();
		utilPdf.cabeceraSeccion(document, "Colaboradores:", fontTextoNegrita, Element.ALIGN_LEFT);//colaboradores
		
		camposFormulario.add(new CamposFormulario("Autor/es:", true));
		
		camposFormulario.add(new CamposFormulario("Otros colaboradores/participantes libro:", true));
		
		utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
	}	
		
		
	/**
	 * Reached from cuerpoPdf only when the aid has no formulario.
	 */
	public void lugaresActividad(){
		//lugares de actividad relacionados con este proyecto
		  
	   utilPdf.cabeceraSeccion(document, "Lugares de actividad relacionados con este proyecto (permite insertar varios)", fontTextoNegrita, Element.ALIGN_LEFT);
	   camposFormulario=null;
	   camposFormulario = new ArrayList<CamposFormulario>();
		
	   camposFormulario.add(new CamposFormulario("Nombre del centro", false));
		   
	   camposFormulario.add(new CamposFormulario("Localidad", true));
		
	   camposFormulario.add(new CamposFormulario("País", true));
		
	   camposFormulario.add(new CamposFormulario("Provincia", true));
			
	   utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
	}	
		
	
	
	/**
	 * Value 1 or 3 draws a checklist of the aid's expense concepts, 2 draws a description-and-cost
	 * list, and any other value draws nothing.
	 */
	public void conceptosYPartidas(long conceptosOPartidas, AYUDA ayuda,Session HBSession ){
		
		
		PdfPTable table = null;
		table = new PdfPTable(2);
		
		PdfPTable table2 = null;
		

		try {
			
	    	if (conceptosOPartidas==1 || conceptosOPartidas==3){
	    		utilPdf.cabeceraSeccion(document, "Coste del proyecto", fontTextoNegrita , Element.ALIGN_LEFT);
				Chunk chunk = new Chunk("SELECCIÓN DE GASTOS:",fontTexto);
	
				Paragraph paragraph= new Paragraph();
				paragraph.add( chunk);
	
				PdfPCell cell = new PdfPCell(paragraph);
				// The header spans both columns, so each concept that follows fills one row: name
				// on the left, checkbox on the right.
				cell.setColspan(2);
				table.addCell(cell);
				
				
				//Parte para pintar la lista de gastos a marcar
				List listaConceptos = null;
				// Loads the concepts linked to this aid, sorted by concept text, so the rows
				// appear in that order.
				String query = "from CONCEPTOGASTO cg where cg.idConceptoGasto.ayuda.idModelosolicitud = "+ayuda.getIdModelosolicitud() + " order by cg.idConceptoGasto.listaconceptogasto.conceptoGasto";
				listaConceptos = HBSession.find(query);
			
				Iterator it = null;
				it = listaConceptos.iterator();
			
				CONCEPTOGASTO concepto = null;
				LISTACONCEPTOGASTO listaconceptogasto = null;
				while (it.hasNext()){
					concepto = (CONCEPTOGASTO) it.next();
					listaconceptogasto = concepto.getIdConceptoGasto().getListaconceptogasto();
					utilPdf.insertarCelda(table, listaconceptogasto.getConceptoGasto(), fontTexto, 0, 0, false);
					// A new 15-point checkbox table for each row.
					table2 = utilPdf.celdaCheck(15.0f);
					
					table.addCell(table2);
				}

				// With no concepts, the table still holds its header row and is added.
				document.add(table);
	    	}
			else if (conceptosOPartidas==2){
				utilPdf.cabeceraSeccion(document, "Desglose de gastos del proyecto (permite insertar varios)", fontTextoNegrita , Element.ALIGN_LEFT);
			  
				 camposFormulario=null;
				 camposFormulario = new ArrayList<CamposFormulario>();
							  
				 camposFormulario.add(new CamposFormulario("Descripción", true));
							  
				  camposFormulario.add(new CamposFormulario("Coste", true));
						  
				  utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, null, 0);
					 
			}	
		} catch (HibernateException e) {
			// Each catch only prints the trace; rows already in the document stay, and the
			// checklist table is lost if the failure comes before document.add.
			e.printStackTrace();
		}
		
		catch (BadElementException e) {
			e.printStackTrace();
		}

		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (DocumentException e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	/**
	 * Draws a checkbox row for "no other aids" first, then the detail rows, then one option row
	 * per stored aid state.
	 */
	public void otrasAyudas(Session HBSession) {
		//otras subvenciones o ayudas solicitadas para este proyecto
		utilPdf.cabeceraSeccion(document, "Otras subvenciones o ayudas solicitadas para este proyecto", fontTextoNegrita , Element.ALIGN_LEFT);
			
		PdfPTable table = null;
		table = new PdfPTable(2);
		try {
			
			utilPdf.insertarCelda(table, "En caso de no haber solicitado otras subvenciones marque este recuadro",
	                              fontTexto , 0, 0, false);
			PdfPTable celdaCheck = utilPdf.celdaCheck(15.0f);
			table.addCell(celdaCheck);
			// The checkbox table goes into the document before the list is built, so it appears
			// above the detail rows.
			document.add(table);
			
			camposFormulario=null;
			camposFormulario = new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("Especifique los datos de las subvenciones o ayudas solicitadas para este "
				  +"proyecto (permite insertar varios):", false));

			camposFormulario.add(new CamposFormulario("Nombre de la ayuda", true));

			camposFormulario.add(new CamposFormulario("Entidad donde la solicitó", true));

			camposFormulario.add(new CamposFormulario("Cuantía solicitada", true));

			camposFormulario.add(new CamposFormulario("Cuantía concedida", false));

			camposFormulario.add(new CamposFormulario("Seleccione el estado actual de la ayuda", true));

			
			List estadosOtrasAyudas = null;
			Iterator it = null;
			int cont=0;
			// Loads every ESTADOSOTRASAYUDAS row with no ordering, so the option order follows
			// whatever the query returns.
			estadosOtrasAyudas = HBSession.find("from ESTADOSOTRASAYUDAS eoa ");
			it = estadosOtrasAyudas.iterator();
			ESTADOSOTRASAYUDAS eoa = null;
			
			while (it.hasNext()){
			  eoa = (ESTADOSOTRASAYUDAS)it.next();
			  camposFormulario.add(new CamposFormulario("             "+eoa.getEstadoOtraAyuda(), false));
			  // cont counts the states, e.g. four states give cont 4.
			  cont++;
			}
			
			// unionCeldas is a shared inherited field and is replaced here. With cont 4 the map
			// ends as {1=2, 2=2, 3=2}; with 0 or 1 states it is only {1=2}.
			unionCeldas=null;
			unionCeldas = new HashMap<Integer, Integer>();
			unionCeldas.put(1,2);
			for (int act=1; act<cont; act++){
				unionCeldas.put(act,2);
			}
			
			// The map goes with the six labels and the state rows; no other call in this class
			// passes a non-null map.
			utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, unionCeldas, 0);
													

		} catch (HibernateException e2) {
			e2.printStackTrace();
		}
		catch (DocumentException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
}
