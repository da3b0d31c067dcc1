/*
 * Writes three sections of an aid application PDF into the `document` inherited from
 * `CrearPdfModeloAyuda`: additional data fields, requested annexes and consent permissions. Each
 * method builds an HQL query by concatenating ids from the `AYUDA`, runs it on the Hibernate
 * session and turns each row into form cells through the inherited `utilPdf` helper. The shared
 * `camposFormulario` and `unionCeldas` fields are rebuilt for each row before they are passed on.
 * Hibernate and document exceptions are printed and swallowed, so a failure leaves whatever part
 * of a section was already written. The overloads that take a subtype do nothing here.
 */
package es.elvoro.ayudasDGCC.pdfConvocatoria;

import com.lowagie.text.DocumentException;

import es.elvoro.ayudasDGCC.gesticon.hbo.AYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.REQUIEREANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.REQUIEREDATO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

public class CrearPdfAyuda extends CrearPdfModeloAyuda{


	// Variantes por subtipo de ayuda; en esta clase no hacen nada
	@Override
	public void listadoDeAnexos(AYUDA ayuda,Session HBSession,long subTipoAyuda) {
	}

	@Override
	public void datosAdiccionales(AYUDA ayuda, Session HBSession,long subTipoAyuda) {
	}

	@Override
	public void consentimiento(AYUDA ayuda, String centroDirectivo, Session HBSession,long subTipoAyuda) {
	}

	@Override
	public void datosAdiccionales(AYUDA ayuda, Session HBSession) {
		try {
			// Fetches the data requirements of the application's aid type. Ordering by description
			// type id descending puts rows with higher type ids before lower ones, so each kind of
			// row tends to stay grouped under its header.
			List datosRequeridos=HBSession.find("SELECT req FROM  REQUIEREDATO req, AYUDA a, DESCRIPCIONDATO des  WHERE  a.idModelosolicitud = "+ayuda.getIdModelosolicitud()+"  AND req.tipoayuda.idTipo = a.tipoAyuda.idTipo AND "+
																"des.idDescripcion = req.descripcion.idDescripcion order by req.descripcion.tipoDescripcionDato.idTipo desc");

			Iterator it=null;
			it=datosRequeridos.iterator();
			REQUIEREDATO req=null;
			// Each title flag lets its section header print only once, on the first matching row.
			// A kind with no rows gets no header.
			boolean pintarTitulo=true;
			boolean obli=false;
			boolean pintarTituloAd=true;
	    	while(it.hasNext()){
	    		req=null;
	    		req=(REQUIEREDATO)it.next();
	    		// Rows whose type is not 1 go under "Otros datos de la solicitud". They show the
	    		// name and the description, and the description is flagged as required only when
	    		// `getObligatorio()` is 1.
	    		if(req.getDescripcion().getTipoDescripcionDato().getIdTipo()!=1){
		    		if(pintarTituloAd){utilPdf.cabeceraSeccion(document,"Otros datos de la solicitud ", fontTextoNegrita,0);pintarTituloAd=false;}
		    		obli=false;
		    		if (req.getObligatorio()==1)obli=true;
		    		camposFormulario=null;
	        		camposFormulario=new ArrayList<CamposFormulario>();
	        		camposFormulario.add(new CamposFormulario(req.getDescripcion().getNombre().toUpperCase(),false));
	        		camposFormulario.add(new CamposFormulario(req.getDescripcion().getDescripcion(),obli));
	            	unionCeldas=null;
	            	unionCeldas=new HashMap<Integer, Integer>();
	        		unionCeldas.put(1, 2);
					utilPdf.celdasFormulario(camposFormulario,document,fontTexto,2,unionCeldas,0);
	    		}else{
	    			// Type 1 rows show the stored default value, always flagged true, in a
	    			// single-column layout.
	    			if(pintarTitulo){utilPdf.cabeceraSeccion(document,"Datos firmados", fontTextoNegrita,0);pintarTitulo=false;}
	    			camposFormulario=null;
	        		camposFormulario=new ArrayList<CamposFormulario>();
	        		camposFormulario.add(new CamposFormulario(req.getDescripcion().getNombre().toUpperCase(),false));
	        		camposFormulario.add(new CamposFormulario(req.getDescripcion().getValorPorDefecto(),true));
	        		utilPdf.celdasFormulario(camposFormulario,document,fontTexto,1,null,0);

	    		}
	    		// Adds a spacer after every row of either kind.
	    		document.add(utilPdf.retornoDeCarro());
    	}
	} catch (HibernateException e) {
		e.printStackTrace();
	} catch (DocumentException e) {
		e.printStackTrace();
	}
}
//Consulta para internet
	@Override
	public void listadoDeAnexos(AYUDA ayuda, Session HBSession) {
		try{
			// This header is written before the query runs, so it appears even when no annexes
			// match.
			utilPdf.cabeceraSeccion(document,"Anexos solicitados", fontTextoNegrita,0);
			String query=null;
			// Keeps only annexes required online, not tied to a data item and in phase 0. They are
			// sorted by online order and then by name.
			query = "select requiereAnexo  from REQUIEREANEXO requiereAnexo  where requiereAnexo.tipoayuda.idTipo = "+ayuda.getTipoAyuda().getIdTipo()
					+ " AND requiereAnexo.requeridointernet = 1 and requiereAnexo.requiereDato.idDato is null "
					+ " and requiereAnexo.fasesModelo.fases.idFase=0 "
					+ " order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo";

			List anexosRequeridos= HBSession.find(query);

			Iterator it=null;
			it=anexosRequeridos.iterator();
			DESCRIPCIONANEXO descripcionAnexo;
			REQUIEREANEXO anexoRequerido;
	    	while(it.hasNext()){
	    		camposFormulario=null;
	    		camposFormulario=new ArrayList<CamposFormulario>();

	    		anexoRequerido=(REQUIEREANEXO)it.next();
	    		descripcionAnexo=anexoRequerido.getDescripcion();
	    		camposFormulario.add(new CamposFormulario(descripcionAnexo.getNombreanexo().toUpperCase(),false));
	    		camposFormulario.add(new CamposFormulario(descripcionAnexo.getDescripcion(),false));
	    		utilPdf.celdasFormulario(camposFormulario,document,fontTexto,1,null,0);
	    		document.add(utilPdf.retornoDeCarro());
	    	}
	    	// The whole result list, including rows already written above, is passed on for the
	    	// detailed annex descriptions.
	    	detallesAnexos(anexosRequeridos,"",HBSession,esSabi);
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void consentimiento(AYUDA ayuda, String centroDirectivo,	Session HBSession) {
		try{

			//COnsulta
			String query=null;
			// Sorting by permission id first keeps all annexes that share a permission next to
			// each other, which the change check below relies on.
			query = "select requiereAnexo  from REQUIEREANEXO requiereAnexo  where requiereAnexo.tipoayuda.idTipo = "+ayuda.getTipoAyuda().getIdTipo()
					+ " AND requiereAnexo.requeridointernet = 1 and requiereAnexo.permisos.idPermiso is not null "
					+ " order by requiereAnexo.permisos.idPermiso, requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo";

			List anexosRequeridos= HBSession.find(query);
			Iterator it=null;
			it=anexosRequeridos.iterator();
			REQUIEREANEXO anexoRequerido;
			String titulo="";
			String textoPermiso="";
			int i=0;
			// The value -1 makes the first row always print its permission. After that, a table is
			// printed only when the id changes. For permission ids 3, 3, 5 you get the header, the
			// table for 3, a spacer, a second spacer with no table, and then the table for 5.
			long idPermisoAnterior=-1;
	    	while(it.hasNext()){
	    		if(i==0){
	    			utilPdf.cabeceraSeccion(document,"Autorización y consentimiento", fontTextoNegrita,0);
	    		}else{
	    			// The spacer has its own try so that a document error skips only that spacer
	    			// and does not end the loop.
	    			try {
						document.add(utilPdf.retornoDeCarro());
					} catch (DocumentException e) {
						e.printStackTrace();
					}
	    		}
	    		camposFormulario=null;
	    		camposFormulario=new ArrayList<CamposFormulario>();
	    		anexoRequerido=(REQUIEREANEXO)it.next();

	    		if(idPermisoAnterior!=anexoRequerido.getPermisos().getIdPermiso()){
	    			titulo=anexoRequerido.getPermisos().getNombre();
	    			textoPermiso=anexoRequerido.getPermisos().getTextoPermiso();
					//Se imprime la tabla
					utilPdf.celdasDecision(titulo, "Autorizo a la  "+centroDirectivo+textoPermiso, document, fontTexto);
				}

				idPermisoAnterior=anexoRequerido.getPermisos().getIdPermiso();
	    		i++;
	    	}


		} catch (HibernateException e) {e.printStackTrace();}
	}

}
