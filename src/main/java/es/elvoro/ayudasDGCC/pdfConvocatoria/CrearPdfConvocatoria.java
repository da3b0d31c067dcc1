/*
 * Builds a preview PDF of an aid or grant application form (AYUDA or BECA) in memory with iText
 * and returns the bytes. iniciarPdf opens an A4 document with a page-event handler for headers and
 * an optional watermark, loads the images, calls the abstract datosGenerales, draws the applicant
 * identification block, then calls the abstract cuerpoPdf and closes the document. The other
 * public section methods (other persons, curriculum, annex table, consent, observations) write to
 * the shared document field, so they only have effect while it is open, between iniciarPdf's open
 * and close, which is when cuerpoPdf runs. Drawing goes through the UtilidadesPdf helper and the
 * shared scratch fields camposFormulario and unionCeldas.
 */
package es.elvoro.ayudasDGCC.pdfConvocatoria;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import es.elvoro.ayudasDGCC.gesticon.hbo.AYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.BECA;
import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.FORMATOSANEXOS;
import es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD;
import es.elvoro.ayudasDGCC.gesticon.hbo.REQUIEREANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.Tieneotraspersonas;
import es.elvoro.ayudasDGCC.gesticon.hbo.Tipoentidad;
import es.elvoro.ayudasDGCC.gesticon.hbo.util.EventosPDF;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Subclasses supply datosGenerales and cuerpoPdf. All per-run state lives in instance fields
 * (document, buffer, scratch lists, images), so two PDFs built at once on the same instance would
 * overwrite each other's state.
 */
public abstract class CrearPdfConvocatoria {
	/**
	 * Created anew by each iniciarPdf call; every section method writes into it, so they must run
	 * after open and before close.
	 */
	Document document=null;
	/**
	 * Receives the PDF bytes from the PdfWriter; it is complete only after document.close() and is
	 * what iniciarPdf returns.
	 */
	ByteArrayOutputStream buffer=null;
	/**
	 * Shared scratch list that each section replaces before drawing. iniciarPdf prints whatever
	 * datosGenerales left here when the form is not for SABI.
	 */
	ArrayList<CamposFormulario> camposFormulario=null;
	/**
	 * Column spans paired with field positions, handed to celdasFormulario together with
	 * camposFormulario.
	 */
	HashMap<Integer,Integer> unionCeldas=null;
	/**
	 * Must be loaded before datosIdentificacionSolicitante, which puts this image inline in the
	 * required-fields legend.
	 */
	public Image img1=null; //imagen obligatorio
	/**
	 * Loaded before datosGenerales runs, so that method can use it.
	 */
	public Image imgEscudo=null;
	UtilidadesPdf utilPdf=new UtilidadesPdf();;
	Font fontRojo= new Font(Font.HELVETICA, 9, Font.NORMAL,new Color(139,0,0));//Color rojo oscuro
	Font fontRojoNegrita= new Font(Font.HELVETICA, 9, Font.BOLD,new Color(139,0,0));//Color rojo oscuro (negrita)
	Font fontTitulo= new Font(Font.HELVETICA, 9, Font.BOLD);
	Font fontTexto= new Font(Font.HELVETICA, 7);
	Font fontTextoNegrita= new Font(Font.HELVETICA, 7, Font.BOLD);
	Font aTempFont11= new Font(Font.HELVETICA, 11);
	Font aTempFont11Bold= new Font(Font.HELVETICA, 11, Font.BOLD);
	/**
	 * Overwritten by every iniciarPdf call from procedeSabi. When true, the initial field block
	 * and the "SOLICITUD" header are skipped.
	 */
	public boolean esSabi=true;
	/**
	 * Passed to EventosPDF only when procedeSabi is true; otherwise the watermark text is the
	 * empty string.
	 */
	private String TEXTOMARCAAGUA="Documento solamente informativo";
	
	
	//genera el pdf a partir del tipo de ayuda
	public ByteArrayOutputStream iniciarPdf(MODELOSOLICITUD mod,Session HBSession,String rutaImagen, String rutaEscudo,boolean procedeSabi)throws DocumentException,HibernateException{
		// Clears any buffer left by an earlier run on this instance before a new one is created.
		buffer=null;
		esSabi=procedeSabi;
		String denominacion="";
		String dg="";
		String quienPuede="Persona";
		// Any MODELOSOLICITUD that is not an AYUDA is cast to BECA, so other subtypes end in a
		// ClassCastException.
		if(mod instanceof AYUDA){
			denominacion=((AYUDA)mod).getTipoAyuda().getDenominacion();
			// Walks centro directivo, then subdirección, then dirección general; a null link
			// anywhere in that chain throws a NullPointerException.
			dg=((AYUDA)mod).getCentroDirectivo().getSubDireccionGeneral().getDireccionGeneral().getDirGeneral();
			// May be null or another value; datosIdentificacionSolicitante then draws both the
			// person and the entity blocks.
			quienPuede=((AYUDA)mod).getQuienpuede();
		}else{
			denominacion=((BECA)mod).getTipoBeca().getDenominacion();
			dg=((BECA)mod).getCentroDirectivo().getSubDireccionGeneral().getDireccionGeneral().getDirGeneral();
			// A beca always asks for the individual applicant's data.
			quienPuede="Persona";
		}
		String textoMarcaDeAgua="";
		if(procedeSabi)
			textoMarcaDeAgua=TEXTOMARCAAGUA;
		EventosPDF eventos=new EventosPDF(denominacion,dg,textoMarcaDeAgua);
		// A4 with 25pt left, right and bottom margins and a 50pt top margin, which leaves room for
		// the header drawn by the page events.
		document = new Document(PageSize.A4,25,25,50,25);
		buffer=new ByteArrayOutputStream();
		// The writer is bound and the page event registered before open(), so the header and
		// watermark also apply to the first page.
		PdfWriter pdfw=PdfWriter.getInstance(document, buffer);
		pdfw.setPageEvent(eventos);
		document.addTitle("Vista preliminar de la convocatoria en SABI.");
		document.open();
		// The shield image is loaded before datosGenerales so it is ready when the general data
		// are drawn.
		imgEscudo=utilPdf.cargarImagenGrande(rutaEscudo,"escudo");
		datosGenerales(mod,-1);
		// The required-field image reaches the helper only after datosGenerales has run, so from
		// here on helper calls can mark mandatory fields.
		img1=utilPdf.cargarImagen(rutaImagen,"obligatorio");
		utilPdf.setImageObligatoria(img1);
		if(!esSabi){
			// Prints, in one column and dark red, the list that datosGenerales left in
			// camposFormulario.
			utilPdf.celdasFormulario(camposFormulario,document,fontRojo,1,null,0);
			utilPdf.cabeceraSeccion(document, "SOLICITUD", fontTitulo,0);
		}
		datosIdentificacionSolicitante(quienPuede);
		cuerpoPdf(mod,dg,HBSession,-1);
		// Closing flushes the last page into buffer; the returned stream holds the finished PDF.
		document.close();
		return buffer;
	}
	
	//genera el pdf a partir del tipo de ayuda + subtipo
		public ByteArrayOutputStream iniciarPdf(MODELOSOLICITUD mod,Session HBSession,String rutaImagen, String rutaEscudo,boolean procedeSabi,long subTipo)throws DocumentException,HibernateException{
			buffer=null;
			esSabi=procedeSabi;
			String denominacion="";
			String cd="";
			String quienPuede="Persona";
			if(mod instanceof AYUDA){
				denominacion=((AYUDA)mod).getTipoAyuda().getDenominacion();
				cd=((AYUDA)mod).getCentroDirectivo().getNombrelargo();
				quienPuede=((AYUDA)mod).getQuienpuede();
			}else{
				denominacion=((BECA)mod).getTipoBeca().getDenominacion();
				cd=((BECA)mod).getCentroDirectivo().getNombrelargo();
				quienPuede="Persona";
			}
			String textoMarcaDeAgua="";
			if(procedeSabi)
				textoMarcaDeAgua=TEXTOMARCAAGUA;
			EventosPDF eventos=new EventosPDF(denominacion,cd,textoMarcaDeAgua);
			document = new Document(PageSize.A4,25,25,50,25);
			buffer=new ByteArrayOutputStream();
			PdfWriter pdfw=PdfWriter.getInstance(document, buffer);
			pdfw.setPageEvent(eventos);
			document.addTitle("Vista preliminar de la convocatoria en SABI.");
			document.open();
			imgEscudo=utilPdf.cargarImagenGrande(rutaEscudo,"escudo");
			datosGenerales(mod,subTipo);
			img1=utilPdf.cargarImagen(rutaImagen,"obligatorio");
			utilPdf.setImageObligatoria(img1);
			if(!esSabi){
				utilPdf.celdasFormulario(camposFormulario,document,fontRojo,1,null,0);
				utilPdf.cabeceraSeccion(document, "SOLICITUD", fontTitulo,0);
			}
			datosIdentificacionSolicitante(quienPuede);
			cuerpoPdf(mod,cd,HBSession,subTipo);
			document.close();
			return buffer;
		}
		/**
		 * Draws the general call data. It runs before the identification block, and with esSabi
		 * false its camposFormulario is printed right after. subTipo is -1 when the overload
		 * without a subtype is used.
		 */
		public abstract void datosGenerales(MODELOSOLICITUD mod,long subTipo);
		/**
		 * Draws the rest of the form while the document is open. CD is the Dirección General name
		 * or the centro directivo's long name, depending on which iniciarPdf overload ran.
		 */
		public abstract void cuerpoPdf(MODELOSOLICITUD mod, String CD,Session HBSession,long subTipo);
		
		/**
		 * Draws the legend, the applicant block chosen by quien, the notification address and the
		 * contact person, in that order, and leaves camposFormulario holding the contact list.
		 */
		public void datosIdentificacionSolicitante(String quien)throws DocumentException{
			Paragraph parrafo=null;
			parrafo=new Paragraph();
			parrafo.add(new Chunk("Campos obligatorios marcados con  ",fontTexto));
			// The image goes inline with zero offset, and changeLeading true lets the line height
			// grow to fit it.
			parrafo.add(new Chunk(img1,0,0,true));
			document.add(parrafo);
			utilPdf.cabeceraSeccion(document, "DATOS DE IDENTIFICACIÓN DEL SOLICITANTE", fontTitulo,0);
			// "Persona" draws only the individual block and "Entidad" only the entity block; null
			// or any other value draws both, one after the other.
			if(quien!=null && quien.equals("Persona")){
				pintarPersona(document, fontTextoNegrita, fontTexto);
			}else if (quien!=null && quien.equals("Entidad")){
				pintarEntidad(document, fontTextoNegrita, fontTexto);
			}else{
				pintarPersona(document, fontTextoNegrita, fontTexto);
				pintarEntidad(document, fontTextoNegrita, fontTexto);
			}
			utilPdf.cabeceraSeccion(document, "Datos de dirección a efectos de notificación para este procedimiento", fontTextoNegrita,0);
			// Resets the shared list so fields left by datosGenerales or an earlier call do not
			// repeat here.
			camposFormulario=null;//primero los anulamos por si hubo alguna inicialización previa
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("Domicilio",true));
			camposFormulario.add(new CamposFormulario("Localidad",true));
			camposFormulario.add(new CamposFormulario("Provincia",true));
			camposFormulario.add(new CamposFormulario("Código postal",true));
			camposFormulario.add(new CamposFormulario("País",true));
			// Used with a 6-column layout; the code's own note says the column count must match
			// the sum of the final cells.
			unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,5);	
			unionCeldas.put(5,5);
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,6,unionCeldas,0);
			//persona de contacto
			utilPdf.cabeceraSeccion(document, "Persona de contacto en caso de ser distinta del solicitante", fontTextoNegrita,0);
			// Three fields laid out in 2 columns with no span map.
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("Nombre y apellidos",true));
			camposFormulario.add(new CamposFormulario("Teléfono",true));
			camposFormulario.add(new CamposFormulario("Correo eléctronico",false));
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,2,null,0);
		}
		/**
		 * Draws three entity blocks (identity, registered address, contact) and then the
		 * representative, each followed by a spacer from retornoDeCarro.
		 */
		private void pintarEntidad(Document document, Font fontTextoNegrita,
				Font fontTexto) throws DocumentException{
			utilPdf.cabeceraSeccion(document, "Datos de la entidad solicitante (Persona jurídica)", fontTextoNegrita,0);
			// This local list shadows the camposFormulario field, so the shared field is left
			// untouched.
			ArrayList<CamposFormulario> camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("DATOS DE LA ENTIDAD SOLICITANTE",false));
			camposFormulario.add(new CamposFormulario("Nombre o razón social",true));
			camposFormulario.add(new CamposFormulario("Siglas de la entidad",false));
			camposFormulario.add(new CamposFormulario("Tipo de entidad",true));
			// el numero siguiente es o bien al numero de celdas que quieres dividir la linea, o al numero de columnas que quieres que mire a la hora de sumar celdas,pero tiene 
			//que coincidir con la suma de tus celdas finales 
			HashMap<Integer,Integer> unionCeldas=new HashMap<Integer,Integer>();
			// Key 1 with span 4 out of 4 columns makes the first entry, the block title, fill a
			// whole row.
			unionCeldas.put(1,4);	
			unionCeldas.put(4,3);
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
			document.add(utilPdf.retornoDeCarro());
			//\/\/\/\/------------->reiniciamos el Array<---------------------------\/\/\/\/
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("DOMICILIO SOCIAL DE LA ENTIDAD",false));
			camposFormulario.add(new CamposFormulario("Domicilio",true));
			camposFormulario.add(new CamposFormulario("Localidad",true));
			camposFormulario.add(new CamposFormulario("Código postal",true));
			camposFormulario.add(new CamposFormulario("Provincia",true));
			camposFormulario.add(new CamposFormulario("País",true));
			// The same span map (1 to 4, 4 to 3) is used again for the address list and the
			// contact list.
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
			document.add(utilPdf.retornoDeCarro());
			//\/\/\/\/------------->reiniciamos el Array<---------------------------\/\/\/\/
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("OTROS DATOS DE CONTACTO",false));
			camposFormulario.add(new CamposFormulario("Teléfono",true));
			camposFormulario.add(new CamposFormulario("Fax",false));
			camposFormulario.add(new CamposFormulario("Correo electrónico",false));
			camposFormulario.add(new CamposFormulario("Página web",false));
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
			document.add(utilPdf.retornoDeCarro());
			pintarRepresetante(document, fontTextoNegrita, fontTexto);
		}
		/**
		 * Lays out the representative's fields in 4 columns with the title spanning the full row;
		 * it calls document.add nowhere, so it declares no DocumentException.
		 */
		private void pintarRepresetante(Document document,
				Font fontTextoNegrita, Font fontTexto) {
			ArrayList<CamposFormulario> camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("REPRESENTANTE",false));
			camposFormulario.add(new CamposFormulario("Nombre",true));
			camposFormulario.add(new CamposFormulario("Apellidos",true));
			camposFormulario.add(new CamposFormulario("DNI/NIE",true));
			camposFormulario.add(new CamposFormulario("Cargo en virtud del cual representa a la entidad",false));
			HashMap<Integer,Integer> unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,4);
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
		}
		/**
		 * Draws three individual-applicant blocks (identity, address, contact), each built on a
		 * fresh local list and span map and followed by a spacer.
		 */
		private void pintarPersona(Document document, Font fontTextoNegrita,
				Font fontTexto) throws DocumentException{
			utilPdf.cabeceraSeccion(document, "Datos del solictante (Persona física)", fontTextoNegrita,0);
			ArrayList<CamposFormulario> camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("DATOS DEL SOLICITANTE",false));
			camposFormulario.add(new CamposFormulario("Nombre",true));
			camposFormulario.add(new CamposFormulario("Primer apellido",true));
			camposFormulario.add(new CamposFormulario("Segundo apellido",true));
			camposFormulario.add(new CamposFormulario("DNI/NIE",true));
			camposFormulario.add(new CamposFormulario("Fecha de nacimiento",true));
			// el numero siguiente es o bien al numero de celdas que quieres dividir la linea, o al numero de columnas que quieres que mire a la hora de sumar celdas,pero tiene 
			//que coincidir con la suma de tus celdas finales 

			HashMap<Integer,Integer> unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,4);	
			// Besides the full-row title, field 2 (first surname) is given a span of 3.
			unionCeldas.put(2,3);
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
			document.add(utilPdf.retornoDeCarro());
			//\/\/\/\/------------->reiniciamos el Array<---------------------------\/\/\/\/
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("DOMICILIO DEL SOLICITANTE",false));
			camposFormulario.add(new CamposFormulario("Domicilio",true));
			camposFormulario.add(new CamposFormulario("Localidad",true));
			camposFormulario.add(new CamposFormulario("Provincia",true));
			camposFormulario.add(new CamposFormulario("Código postal",true));
			camposFormulario.add(new CamposFormulario("País",true));
			camposFormulario.add(new CamposFormulario("País de nacionalidad",true));
			unionCeldas=null;
			unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,4);	
			unionCeldas.put(2,3);
			// Position 7, the nationality field, also gets a span of 3 in this seven-entry list.
			unionCeldas.put(7,3);
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
			document.add(utilPdf.retornoDeCarro());
			//\/\/\/\/------------->reiniciamos el Array<---------------------------\/\/\/\/
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("OTROS DATOS DE CONTACTO",false));
			camposFormulario.add(new CamposFormulario("Teléfono",true));
			camposFormulario.add(new CamposFormulario("Fax",false));
			camposFormulario.add(new CamposFormulario("Correo electrónico",false));
			unionCeldas=null;
			unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,4);	
			// Here position 4 (e-mail) takes span 3 instead of position 2.
			unionCeldas.put(4,3);
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
			document.add(utilPdf.retornoDeCarro());
		}
		
		/**
		 * Draws one identity block for each Tieneotraspersonas row linked to the form. Nothing is
		 * drawn, not even the header, when there are no rows.
		 */
		public void otrasPersonas(long idmodelosol,Session HBSession){
			try {
				// The id is a long concatenated into the HQL, so only digits reach the query text.
				List listaRoles=HBSession.find("from Tieneotraspersonas top where top.modelosolicitud.idModelosolicitud = "+idmodelosol);
				Iterator it=listaRoles.iterator();
				int i=0;
				boolean direccion=false;
				boolean varios=false;
				while(it.hasNext()){
					// The section header is written once, before the first entry; each later entry
					// is preceded by a spacer instead.
					if(i==0){
						utilPdf.cabeceraSeccion(document, "Otras Personas/Instituciones asociadas a la solicitud", fontTextoNegrita,0);
					}else{
						document.add(utilPdf.retornoDeCarro());
					}
					Tieneotraspersonas top=(Tieneotraspersonas)it.next();
					// direccion is never set back to false, so once one entry has
					// tipocomportamiento above 0, that entry and every later one get the address
					// block.
					if(top.getTipocomportamiento()>0)
						direccion=true;
					varios=top.isVarios();
					// Individuals and entities get different field sets; the role name from
					// top.getRol() becomes the block title.
					if(top.isEspersona()) {
						datosIdentidadPersona(document, fontTextoNegrita, fontTexto,top.getRol().getRol(),varios, direccion);
					}else{
						datosIdentidadEntidad(document, fontTextoNegrita, fontTexto,top.getRol().getRol(),varios, direccion);
					}
					i++;
				}
			} catch (HibernateException e1) {
				e1.printStackTrace();
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Appends to the role name whether several records may be entered, then uses it
		 * upper-cased as the title. For example, role "Director" with permiteVarios true gives
		 * "DATOS DE DIRECTOR (PERMITE INSERTAR VARIOS)".
		 */
		public void datosIdentidadPersona(Document document,
				Font fontTextoNegrita, Font fontTexto,String nombreRol,boolean permiteVarios,boolean direccion) {
			if(permiteVarios)
				nombreRol+=" (permite insertar varios)";
			else
				nombreRol+=" (permite insertar sólo uno)";
			ArrayList<CamposFormulario> camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("DATOS DE "+nombreRol.toUpperCase(),true));
			camposFormulario.add(new CamposFormulario("Nombre",true));
			camposFormulario.add(new CamposFormulario("Priemr apellido",true));
			camposFormulario.add(new CamposFormulario("Segundo apellido",true));
			camposFormulario.add(new CamposFormulario("DNI/NIE",true));
			camposFormulario.add(new CamposFormulario("Teléfono",true));
			camposFormulario.add(new CamposFormulario("Correo electrónico",false));
			camposFormulario.add(new CamposFormulario("Titulación",true));
			camposFormulario.add(new CamposFormulario("Relacción con la entidad solicitante",true));
			// el numero siguiente es o bien al numero de celdas que quieres dividir la linea, o al numero de columnas que quieres que mire a la hora de sumar celdas,pero tiene 
			//que coincidir con la suma de tus celdas finales 
			HashMap<Integer,Integer> unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,4);	
			unionCeldas.put(2,3);
			// Position 9, the last field, also spans 3 of the 4 columns.
			unionCeldas.put(9,3);
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
			// The address fields are added only when the caller passed direccion true.
			if(direccion){
				datosDireccion(document, fontTextoNegrita, fontTexto);
			}
		}
		/**
		 * Same as datosIdentidadPersona but with entity fields: name, CIF, phone and e-mail, with
		 * the title on its own full row.
		 */
		public void datosIdentidadEntidad(Document document,
				Font fontTextoNegrita, Font fontTexto,String nombreRol,boolean permiteVarios,boolean direccion) {
			if(permiteVarios)
				nombreRol+=" (permite insertar varios)";
			else
				nombreRol+=" (permite insertar sólo uno)";
			ArrayList<CamposFormulario> camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("DATOS DE "+nombreRol.toUpperCase(),true));
			camposFormulario.add(new CamposFormulario("Entidad",true));
			camposFormulario.add(new CamposFormulario("CIF",false));
			camposFormulario.add(new CamposFormulario("Teléfono",true));
			camposFormulario.add(new CamposFormulario("Correo electrónico",false));
			// el numero siguiente es o bien al numero de celdas que quieres dividir la linea, o al numero de columnas que quieres que mire a la hora de sumar celdas,pero tiene 
			//que coincidir con la suma de tus celdas finales 
			HashMap<Integer,Integer> unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,4);	
			unionCeldas.put(2,3);
			unionCeldas.put(5,3);
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
			if(direccion){
				datosDireccion(document, fontTextoNegrita, fontTexto);
			}
	}
		/**
		 * Address fields in 4 columns: the title fills a row, and positions 2 and 7 take spans of
		 * 3.
		 */
		private void datosDireccion(Document document, Font fontTextoNegrita,Font fontTexto) {
			ArrayList<CamposFormulario> camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("DATOS DE DIRECCIÓN",true));
			camposFormulario.add(new CamposFormulario("Dirección",true));
			camposFormulario.add(new CamposFormulario("Provincia",true));
			camposFormulario.add(new CamposFormulario("Código postal",true));
			camposFormulario.add(new CamposFormulario("País",true));
			camposFormulario.add(new CamposFormulario("Localidad",true));
			camposFormulario.add(new CamposFormulario("Fax",false));
			// el numero siguiente es o bien al numero de celdas que quieres dividir la linea, o al numero de columnas que quieres que mire a la hora de sumar celdas,pero tiene 
			//que coincidir con la suma de tus celdas finales 
			HashMap<Integer,Integer> unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,4);	
			unionCeldas.put(2,3);
			unionCeldas.put(7,3);
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,4,unionCeldas,0);
			
		}
		
		/**
		 * Draws five curriculum blocks (degrees, courses, experience, languages, other data), each
		 * on a fresh shared list and span map. Each block uses 2 columns, and key 1 with span 2
		 * makes its title fill the row.
		 */
		public void curriculo(){
			utilPdf.cabeceraSeccion(document, "Currículum Vitae", fontTextoNegrita,0);
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("TÍTULO ACADEMICO OFICIAL(permite insertar varios)",false));
			//la cabecera ocupa toda la fila
			unionCeldas=null;
			unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,2);
			
			camposFormulario.add(new CamposFormulario("Denominacion",true));
			camposFormulario.add(new CamposFormulario("Centro",true));
			camposFormulario.add(new CamposFormulario("Año de inicio",true));
			camposFormulario.add(new CamposFormulario("Año de finalización",true));
			camposFormulario.add(new CamposFormulario("Calificación media",true));
			// The span map has to be rebuilt before each block because celdasFormulario receives
			// the current field value.
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,2,unionCeldas,0);
			
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("CURSO O DIPLOMA(permite insertar varios)",false));
			unionCeldas=null;
			unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,2);
			
			camposFormulario.add(new CamposFormulario("Denominacion",true));
			camposFormulario.add(new CamposFormulario("Centro",true));
			camposFormulario.add(new CamposFormulario("Año de inicio",true));
			camposFormulario.add(new CamposFormulario("Año de finalización",true));
			camposFormulario.add(new CamposFormulario("Horas lectivas",true));
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,2,unionCeldas,0);
			
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("EXPERIENCIA PROFESIONAL(permite insertar varios)",false));
			unionCeldas=null;
			unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,2);
			
			camposFormulario.add(new CamposFormulario("Actividad",true));
			camposFormulario.add(new CamposFormulario("Empresa",true));
			camposFormulario.add(new CamposFormulario("Fecha inicio",true));
			camposFormulario.add(new CamposFormulario("Fecha finalización",true));
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,2,unionCeldas,0);
			
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("CONOCIMIENTOS DE IDIOMAS(permite insertar varios)",false));
			unionCeldas=null;
			unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,2);
			camposFormulario.add(new CamposFormulario("Idioma",false));
			camposFormulario.add(new CamposFormulario("Nivel",false));
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,2,unionCeldas,0);
			
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("OTROS DATOS ADICIONALES",false));
			unionCeldas=null;
			unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,2);
			// The 500-character limit is only stated in the label; nothing here enforces it.
			camposFormulario.add(new CamposFormulario("En este apartado se reflejarán las circunstancias académicas, profesionales y cualquier otra no mencionada con anterioridad (500 caracteres)",false));
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,2,unionCeldas,0);
		}
		/**
		 * Builds a table with one row per REQUIEREANEXO in anexosRequeridos, adds it, and then
		 * adds the footnote for the (*) marker. pdfSabi drops the Expediente column.
		 */
		public void detallesAnexos(List anexosRequeridos,String titulo,Session HBSession,boolean pdfSabi){
			try {
				utilPdf.cabeceraSeccion(document, "Detalles anexos solicitados "+titulo, fontTextoNegrita,0);
				PdfPTable tabla=null;
				// Seven relative widths (81, 30, 40, 25, 30, 30, 30) when the Expediente column is
				// shown. The six-column SABI version gives the name column 91 in its place.
				if(!pdfSabi){
					tabla = new PdfPTable(7);
					float[] widths = { 81f, 30f,40f,25f,30f,30f,30f};
					tabla.setWidths(widths);
				}else{
					tabla = new PdfPTable(6);
					float[] widths = { 91f, 40f,25f,30f,30f,30f};
					tabla.setWidths(widths);
				}
				//nombre
				tabla.addCell(new Paragraph(new Chunk("Nombre",fontTextoNegrita)));
				// The header cells must match the column count chosen above, so Expediente is
				// added only in the same case.
				if(!pdfSabi){
					//expediente
					tabla.addCell(new Paragraph(new Chunk("Expediente",fontTextoNegrita)));
				}
				//dirigido a
				tabla.addCell(new Paragraph(new Chunk("Dirigido a",fontTextoNegrita)));
				//Plantillas
				tabla.addCell(new Paragraph(new Chunk("(*)Plantillas",fontTextoNegrita)));
				//Maximo de ficheros
				tabla.addCell(new Paragraph(new Chunk("Máximo permitido de adjuntos",fontTextoNegrita)));
				//tamaño
				tabla.addCell(new Paragraph(new Chunk("Tamaño máximo de adjuntos",fontTextoNegrita)));
				//extensiones
				tabla.addCell(new Paragraph(new Chunk("Extensiones permitidas",fontTextoNegrita)));
				// Marks the first row as the header, so iText repeats it on each page the table
				// spans.
				tabla.setHeaderRows(1);
				
				Iterator it=null;
				it=anexosRequeridos.iterator();
				String query="";
				String cadenaDirigido="";
				REQUIEREANEXO anexoRequerido;
				while(it.hasNext()){
					anexoRequerido=(REQUIEREANEXO)it.next();
					DESCRIPCIONANEXO descripcionAnexo=anexoRequerido.getDescripcion();
					// Fetches the annex's entity types ordered by description; only dirigidoA
					// values 3 and 4 use the result.
					query="select ae.idAnexoEntidades.tipoentidad from Anexosentidades ae " +
					" where ae.idAnexoEntidades.requiereanexo.idRequiereanexo = " +
					anexoRequerido.getIdRequiereanexo()+" order by ae.idAnexoEntidades.tipoentidad.desctipoentidad";
					List listaTiposEntidad=HBSession.find(query);
					///////escribimos los datos de la descripcioAnexo//////////
					tabla.addCell(new Paragraph(new Chunk(descripcionAnexo.getNombreanexo(),fontTexto)));
					if(!pdfSabi){
						if(anexoRequerido.isExpediente()){
							tabla.addCell(new Paragraph(new Chunk("Sí",fontTexto)));
						}else{
							tabla.addCell(new Paragraph(new Chunk("No",fontTexto)));
						}
					}
					// Values 0, 1 and 2 write a fixed text. Values 3 and 4 only set a prefix here,
					// and the cell is written in the block below.
					if(anexoRequerido.getDirigidoA()==0){//toda
						tabla.addCell(new Paragraph(new Chunk("Todas las entidades",fontTexto)));
					}else if(anexoRequerido.getDirigidoA()==1){ //solo persona fisicas
						tabla.addCell(new Paragraph(new Chunk("Sólo a personas físicas",fontTexto)));
					}else if(anexoRequerido.getDirigidoA()==2){ //todas
						tabla.addCell(new Paragraph(new Chunk("Todas las entidades y personas físicas",fontTexto)));
					}else if(anexoRequerido.getDirigidoA()==3){//personas fi y algunas
						cadenaDirigido="Personas físicas y entidades definidas(";
					}else if(anexoRequerido.getDirigidoA()==4){//solo personas jurid y algunas
						cadenaDirigido="Sólo entidades definidas(";
					}
					// Joins the entity descriptions with commas inside the prefix. For example,
					// dirigidoA 4 with types "Asociación" and "Fundación" gives "Sólo entidades
					// definidas(Asociación,Fundación)".
					if((anexoRequerido.getDirigidoA()==3) || (anexoRequerido.getDirigidoA()==4)){//solo pintamos cuando sea personas fisicas y jurid definidas
						Iterator iter=listaTiposEntidad.iterator();
						String cadenaEntidades="";
						Tipoentidad t;
						while(iter.hasNext()){
							t=(Tipoentidad)iter.next();
							cadenaEntidades+=t.getDesctipoentidad();
							if(iter.hasNext())
								cadenaEntidades+=",";
						}
						tabla.addCell(new Paragraph(new Chunk(cadenaDirigido+cadenaEntidades+")",fontTexto)));
					}
					// tienePlantillas gets the session because it may look templates up in the
					// database.
					if(descripcionAnexo.tienePlantillas(HBSession)){
						tabla.addCell(new Paragraph(new Chunk("Sí",fontTexto)));
					}else{
						tabla.addCell(new Paragraph(new Chunk("No",fontTexto)));
					}
					tabla.addCell(new Paragraph(new Chunk(anexoRequerido.getMaxfich()+"",fontTexto)));
					// getTammax() is printed as-is with a " Kb" suffix; no unit conversion is
					// done.
					tabla.addCell(new Paragraph(new Chunk(anexoRequerido.getTammax()+" Kb",fontTexto)));

					//	cargar las extensiones
					Set extensionesValidas=anexoRequerido.getExtensionesValidas();
					FORMATOSANEXOS extensionValida;
					// Extensions are joined with commas in the set's iteration order, so their
					// order in the cell can vary.
					Iterator it2=extensionesValidas.iterator();
					String cadenaExtensiones="";
					while(it2.hasNext()){
						extensionValida=(FORMATOSANEXOS)it2.next();
						cadenaExtensiones+=extensionValida.getId().getFormatoFichero().getExtension();
						if(it2.hasNext())
							cadenaExtensiones+=",";
					}
					tabla.addCell(new Paragraph(new Chunk(cadenaExtensiones,fontTexto)));
				} 
				// The table goes into the document only after all rows are built; an exception
				// before this point leaves only the section header.
				document.add(tabla);
				Paragraph parrafo=null;
				parrafo=new Paragraph();
				parrafo.add(new Chunk("(*)Plantilla: documento guía que se debe cumplimentar para entregar datos solicitados en la convocatoria.",fontTexto));
				document.add(parrafo);
			} catch (HibernateException e) {
				e.printStackTrace();
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Draws the data-protection notice as two one-column rows, a spacer, and then the consent
		 * question through celdasDecision.
		 */
		public void informacionYConsentimiento(String centroDirectivo){
			utilPdf.cabeceraSeccion(document, "Información y consentimiento", fontTextoNegrita,0);
			String titulo="INFORMACIÓN SOBRE LA LEY ORGANICA DE PROTECCIÓN DE DATOS(LOPD)";
			// centroDirectivo is appended right after the final "Ministerio de Cultura, ", so the
			// notice ends with that body's name.
			String texto="A los efectos previstos en el artículo 5 de la Ley Orgánica 15/1999, de 13 de diciembre (B.O.E. Del 14-12-1999), de Protección de Datos de Carácter Personal, " +
			"se le informa que los datos consignados en el presente documento serán incorporados a un fichero del que es titular el Ministerio de Cultura. Sus datos " +
			"serán empleados solamente para la gestión de ayudas y subvenciones y no serán cedidos ni usados para otro fin diferente. Respecto de los citados datos podrá " +
			"ejercitar los derechos de acceso, rectificación, cancelación y oposición, en los términos previstos en la indicada Ley Orgánica 15/1999 ante el Ministerio de Cultura,  " +centroDirectivo;
			camposFormulario=null;
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario(titulo,false));
			camposFormulario.add(new CamposFormulario(texto,false));
			// el numero siguiente es o bien al numero de celdas que quieres dividir la linea, o al numero de columnas que quieres que mire a la hora de sumar celdas,pero tiene 
			//que coincidir con la suma de tus celdas finales 
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,1,null,0);
			// This method declares no DocumentException, so the spacer's possible failure is
			// caught and printed here.
			try {
				document.add(utilPdf.retornoDeCarro());
			} catch (DocumentException e) {
				e.printStackTrace();
			}
			titulo="AUTORIZACIÓN PARA LA DIFUSIÓN DE LA INFORMACIÓN SOBRE SUBVENCIONES";
			texto="Deseo recibir información sobre las subvenciones del Ministerio de Cultura y autorizo a éste a utilizar " +
			"los datos aportados en la presente solicitud para su envío.";
			utilPdf.celdasDecision(titulo, texto,document, fontTexto);
		}
		/**
		 * Replaces the shared list and span map with a two-column block whose title fills the row,
		 * followed by a free-text observations field.
		 */
		public void observacionesSolicitante(){
			camposFormulario=null;//primero los anulamos por si hubo alguna inicialización previa
			camposFormulario=new ArrayList<CamposFormulario>();
			camposFormulario.add(new CamposFormulario("OBSERVACIONES A LA SOLICITUD",false));
			unionCeldas=null;
			unionCeldas=new HashMap<Integer,Integer>();
			unionCeldas.put(1,2);
			camposFormulario.add(new CamposFormulario("Observaciones que desea hacer el solicitante",false));
			utilPdf.celdasFormulario(camposFormulario,document,fontTexto,2,unionCeldas,0);
			
		}
}
