/*
 * Writes the destinos, required annexes, consent and additional-data sections of a beca
 * application PDF, in two variants: one restricted to a single subtipo id and one that covers
 * every subtipo of the beca. Each public method queries the Hibernate session for DESTINO,
 * REQUIEREANEXO or REQUIEREDATO rows and turns them into CamposFormulario cells. It then passes
 * those cells to the inherited utilPdf helper, which writes them into the inherited document. The
 * inherited camposFormulario and unionCeldas fields are shared scratch state, so each method
 * rebuilds them before every table it writes. HibernateException and DocumentException are caught
 * and printed, so a failure ends the current section early and the method still returns normally.
 */
package es.elvoro.ayudasDGCC.pdfConvocatoria;

import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;

import es.elvoro.ayudasDGCC.gesticon.hbo.BECA;
import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.DESTINO;
import es.elvoro.ayudasDGCC.gesticon.hbo.REQUIEREANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.REQUIEREDATO;
import es.elvoro.ayudasDGCC.gesticon.hbo.SUBTIPOBECA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOBECA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOSUBTIPOBECA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Overrides the section writers of CrearPdfModeloBeca. Each section has an overload taking
 * idSubTipoBeca, which writes one subtipo's content, and an overload without it, which repeats the
 * content per subtipo and adds the subtipo denominacion to the headings.
 */
public class CrearPdfSubTipoBeca extends CrearPdfModeloBeca{

	public CrearPdfSubTipoBeca()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see es.elvoro.ayudasDGCC.pdfConvocatoria.CrearPdfModeloBeca#destinos(es.elvoro.ayudasDGCC.gesticon.hbo.BECA, net.sf.hibernate.Session, long)
	 */
	public void destinos(BECA beca,Session HBSession, long idSubTipoBeca)
	{
		// A "Destinos" section is written only for subtipos whose TIPOSUBTIPOBECA id equals
		// idSubTipoBeca and whose solicituddestinos flag is 1. If no subtipo matches, nothing is
		// written. If several match, each gets its own heading and table.
		try
		{
			/** Para cada subtipo -> destinos  */
			Set subtiposbeca = beca.getSubtiposbeca();
			Iterator it = subtiposbeca.iterator();
			SUBTIPOBECA subTBeca=null;
			Query qDestinos=null;
			DESTINO dest=null;
			Iterator itDestinos=null;
			while (it.hasNext())
			{
    			subTBeca = (SUBTIPOBECA)it.next();
    			// Compares the id of the linked TIPOSUBTIPOBECA, not of the SUBTIPOBECA row
    			// itself, with the requested id.
    			if (	(subTBeca.getTipoSubtipoBeca().getIdSubtipo()==idSubTipoBeca) && 
    					(subTBeca.getSolicituddestinos() == 1)
    			   )
    			{
    				utilPdf.cabeceraSeccion(document, "Destinos ", fontTexto, Chunk.ALIGN_LEFT);

    		    	//Busco los destinos de la beca
    		   		qDestinos = HBSession.createQuery("select destino from DESTINO destino,Destinobeca " +
    		   				                          "desBeca,SUBTIPOBECA subtipo where " +
			   				                          "desBeca.id.destino = destino " +
			   				                          "AND subtipo = desBeca.id.subtipobeca " +
			   				                          "AND subtipo = :subtipobeca " + 
			   				                          "order by destino.destino"); 
    		   		qDestinos.setParameter("subtipobeca",subTBeca);

	    	    	itDestinos = qDestinos.iterate();

	    	    	// The first cell is a fixed heading, followed by one cell per destino. The
	    	    	// whole list goes out as one two-column table, with the 1→2 entry of
	    	    	// unionCeldas passed along to celdasFormulario.
	    	    	camposFormulario = new ArrayList();
	    	    	camposFormulario.add(new CamposFormulario("ORDEN DE PREFERENCIA DE DESTINO",false));
	    	    	unionCeldas = null;
	    	    	unionCeldas = new HashMap();
		    	    unionCeldas.put(1,2);
				
					/** Destinos */
					while (itDestinos.hasNext())
					{
					    dest = (DESTINO)itDestinos.next();
					    camposFormulario.add(new CamposFormulario(dest.getDestino(),false));
						}
						// The table is written once, after all destinos are collected. With no
						// destinos for the subtipo, only the heading cell is passed.
						utilPdf.celdasFormulario(camposFormulario, document , fontTexto, 2, unionCeldas, Chunk.ALIGN_LEFT);
					}		
				}

	 	} catch (HibernateException e) {
	 		e.printStackTrace();
	 	} 		
	} 

	
	/* (non-Javadoc)
	 * @see es.elvoro.ayudasDGCC.pdfConvocatoria.CrearPdfModeloBeca#listadoDeAnexos(es.elvoro.ayudasDGCC.gesticon.hbo.BECA, net.sf.hibernate.Session, long)
	 */
	public void listadoDeAnexos(BECA beca,Session HBSession, long idSubTipoBeca) {
		// The section heading is written before the query runs, so it appears even when no annex
		// matches.
		try
		{
			List anexosRequeridos = null;
			// load expects the TIPOSUBTIPOBECA row to exist. A missing id surfaces as a
			// HibernateException, which is caught below and leaves the section with just its
			// heading.
			final TIPOSUBTIPOBECA tipoSubtipoBeca = (TIPOSUBTIPOBECA) HBSession.load(TIPOSUBTIPOBECA.class, new Long(idSubTipoBeca));

			// Anexos solicitados 
			utilPdf.cabeceraSeccion(document, "Anexos solicitados ", fontTextoNegrita, Chunk.ALIGN_LEFT);
			String query = null;
				// Selects annexes tied either to the beca's tipo or to this subtipo that have
				// requeridointernet set to 1, no linked requiereDato and fase 0. They are ordered
				// by ordenInternet, then by annex name. The ids are appended into the query text
				// as numbers.
				query = new StringBuilder(
				"select requiereAnexo  " +
				"from REQUIEREANEXO requiereAnexo  where ( requiereAnexo.tipobeca.idTipo = ").append(beca.getTipoBeca().getIdTipo()).append(" " +
				"or requiereAnexo.tiposubtipobeca.idSubtipo = ").append(tipoSubtipoBeca.getIdSubtipo()).append(")" +
				" AND requiereAnexo.requeridointernet = 1  and requiereAnexo.requiereDato.idDato is null  " +
				" and requiereAnexo.fasesModelo.fases.idFase=0 ")
				.append(" order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo").toString();
				anexosRequeridos =HBSession.find(query);

			Iterator it2 = null;
			it2 = anexosRequeridos.iterator();

			// Each annex becomes its own one-column table holding the upper-cased annex name and
			// then its description, followed by a line break. For example, an annex named "dni" is
			// shown as "DNI". After the loop, the same list goes to the inherited detallesAnexos
			// with an empty suffix.
			while (it2.hasNext())
			{
				camposFormulario = null;
				camposFormulario = new ArrayList();		
				REQUIEREANEXO anexoRequerido =(REQUIEREANEXO) it2.next();
				DESCRIPCIONANEXO descripcionAnexo= anexoRequerido.getDescripcion();	
				camposFormulario.add(new CamposFormulario(descripcionAnexo.getNombreanexo().toUpperCase(),false));
				camposFormulario.add(new CamposFormulario(descripcionAnexo.getDescripcion(), false));
				utilPdf.celdasFormulario(camposFormulario, document , fontTexto, 1, null, Chunk.ALIGN_LEFT);
				document.add(utilPdf.retornoDeCarro());
			}

			/** Bucle de detalles */
			detallesAnexos(anexosRequeridos, "", HBSession, esSabi);
			
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see es.elvoro.ayudasDGCC.pdfConvocatoria.CrearPdfModeloBeca#consentimiento(es.elvoro.ayudasDGCC.gesticon.hbo.BECA, java.lang.String, net.sf.hibernate.Session, long)
	 */
	public void consentimiento(BECA beca, String centroDirectivo,Session HBSession, long idSubTipoBeca)
	{
		// Lists annexes that carry a permiso, written as decision blocks under one "Autorización y
		// consentimiento" heading. The heading appears only if the query returns at least one row.
		try
		{
			List anexosRequeridos = null;
			
			final TIPOSUBTIPOBECA tipoSubtipoBeca = (TIPOSUBTIPOBECA) HBSession.load(TIPOSUBTIPOBECA.class, new Long(idSubTipoBeca));

			String query = null;
			// Unlike the annex listing, this query does not filter on requiereDato or fase. The
			// only extra condition is that permisos is not null.
			query = new StringBuilder(
					"select requiereAnexo  " +
					"from REQUIEREANEXO requiereAnexo  where ( requiereAnexo.tipobeca.idTipo = ").append(beca.getTipoBeca().getIdTipo()).append(" " +
							"or requiereAnexo.tiposubtipobeca.idSubtipo = ").append(tipoSubtipoBeca.getIdSubtipo()).append(")" +
									" AND requiereAnexo.requeridointernet = 1  and requiereAnexo.permisos.idPermiso is not null ")
					.append(" order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo").toString();
			anexosRequeridos =HBSession.find(query);

			Iterator it2 = null;
			it2 = anexosRequeridos.iterator();
			String titulo = "";
			String textoPermiso = "";
			int i = 0;
			// Starting at -1 guarantees the first row always draws a block. After that, a row
			// draws a block only if its permiso id differs from the row just before it.
			long idPermisoAnterior = -1;
			while (it2.hasNext())		
			{
				// The heading is written once for the first row. Every later row is preceded by a
				// line break instead, including rows whose permiso block is skipped.
				if (i == 0) 
				{
					utilPdf.cabeceraSeccion(document, "Autorizaci\u00f3n y consentimiento", fontTextoNegrita, Chunk.ALIGN_LEFT);
				}
				else
				{
					// A failed line break is caught here, so the loop goes on to the next annex.
					try {
						document.add(utilPdf.retornoDeCarro());
					} catch (DocumentException e) {
						e.printStackTrace();
					}
				}
				camposFormulario = null;
				camposFormulario = new ArrayList();		
				REQUIEREANEXO anexoRequerido =(REQUIEREANEXO) it2.next();
				
				// Only neighbouring rows are compared, and rows are sorted by ordenInternet, not
				// by permiso. Permiso ids 5,5,7 give two blocks, but 5,7,5 give three.
				if (idPermisoAnterior != anexoRequerido.getPermisos().getIdPermiso())
				{
					titulo =  anexoRequerido.getPermisos().getNombre();
					textoPermiso = anexoRequerido.getPermisos().getTextoPermiso();
					// The sentence is "Autorizo a la " followed directly by centroDirectivo and
					// then textoPermiso, so any spacing between those two must come from the data.
					utilPdf.celdasDecision(titulo, 
							new StringBuilder("Autorizo a la  ").append(centroDirectivo).append(textoPermiso).toString(), document,
							fontTexto);
				}
				idPermisoAnterior = anexoRequerido.getPermisos().getIdPermiso();
				i ++;
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		}			
	}
	
	/* (non-Javadoc)
	 * @see es.elvoro.ayudasDGCC.pdfConvocatoria.CrearPdfModeloBeca#datosAdiccionales(es.elvoro.ayudasDGCC.gesticon.hbo.BECA, net.sf.hibernate.Session, long)
	 */
	public void datosAdiccionales(BECA beca,Session HBSession, long idSubTipoBeca)
	{
		// Runs four queries in a fixed order: tipo data not of descripcion type 1, subtipo data
		// not of type 1, tipo data of type 1, and subtipo data of type 1. Each result goes to
		// pintarDatoAdiccional with an empty title.
		try
		{

			/** Datos adicionales por Tipo de Beca*/
			TIPOBECA tipoBeca = beca.getTipoBeca();

			List datosRequeridos = HBSession.find(new StringBuilder(
							"select requiereDato from REQUIEREDATO " +
							"requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 and " +
					"requiereDato.tipobeca.idTipo = ").append(tipoBeca.getIdTipo()).append(" order by requiereDato.descripcion.nombre").toString());
			// pintarDatoAdiccional keeps its heading flags per call, so each non-empty call writes
			// its own heading. "Otros datos de la solicitud" can therefore appear once for the
			// tipo data and again for the subtipo data.
			pintarDatoAdiccional(datosRequeridos, "");
			
			datosRequeridos =null;

			/** Datos adicionales por subtipo de Beca*/
			TIPOSUBTIPOBECA tipoSubtipoBeca = (TIPOSUBTIPOBECA) HBSession.load(TIPOSUBTIPOBECA.class, new Long(idSubTipoBeca));

			datosRequeridos =HBSession.find(new StringBuilder(
					"select requiereDato from REQUIEREDATO " +
					"requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 and " +
				"requiereDato.tiposubtipobeca.idSubtipo = ").append(tipoSubtipoBeca.getIdSubtipo()).append(" order by requiereDato.descripcion.nombre")
				.toString());
			
			pintarDatoAdiccional(datosRequeridos, "");

			datosRequeridos =null;
			// Se ponen los datos adicionales requeridos que requieren la firma del solicitnete
			// ver el campo tipoDescripcionDato.idTipo si no se puede meter en ningun listado
			// no se pinta.
			datosRequeridos =HBSession.find(new StringBuilder("select requiereDato from " +
					"REQUIEREDATO requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo=1 and " +
					"requiereDato.tipobeca.idTipo = ").append(tipoBeca.getIdTipo()).append(" order by requiereDato.descripcion.nombre")
					.toString());
			
			pintarDatoAdiccional(datosRequeridos,"");
			
			datosRequeridos =null;
	
			// Loads the same TIPOSUBTIPOBECA id again before the last query, which selects type 1
			// data for the subtipo.
			tipoSubtipoBeca = (TIPOSUBTIPOBECA) HBSession.load(TIPOSUBTIPOBECA.class, new Long(idSubTipoBeca));
			datosRequeridos =HBSession.find(new StringBuilder("select requiereDato from " +
									"REQUIEREDATO requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo=1 and " +
									"requiereDato.tiposubtipobeca.idSubtipo = ").append(tipoSubtipoBeca.getIdSubtipo())
									.append(" order by requiereDato.descripcion.nombre").toString());
			
			pintarDatoAdiccional(datosRequeridos, "");
						
		} catch (HibernateException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Pinta los datos adicionales requeridos: los de tipo 1 como datos firmados
	 * y el resto como otros datos de la solicitud.
	 * @param datosRequeridos
	 * @param titulo
	 */
	private void pintarDatoAdiccional(List datosRequeridos, String titulo)
	{
		// Rows are written in list order, and an empty list writes nothing. The two flags make
		// sure each heading is written at most once per call, just before the first row of its
		// kind.
		Iterator it = null;
		it = datosRequeridos.iterator();
		REQUIEREDATO req = null;
		boolean pintarTitulo = true;
		boolean pintarTituloAd = true;
		boolean obli = false;
		while (it.hasNext())
		{
			req = null;
			req = (REQUIEREDATO)it.next();
			// A descripcion type other than 1 goes to "Otros datos de la solicitud". Type 1 goes
			// to "Datos firmados". Because the caller's queries already split on this type, one
			// call normally fills only one of the two branches.
			if (req.getDescripcion().getTipoDescripcionDato().getIdTipo() != 1)
			{
				if(pintarTituloAd)
				{
		    		// The title is appended after the fixed text and a space. For example, "(sólo
		    		// para X)" gives "Otros datos de la solicitud (sólo para X)", and an empty
		    		// title leaves a trailing space.
		    		utilPdf.cabeceraSeccion(
		    				document,
		    				new StringBuilder("Otros datos de la solicitud ").append(titulo).toString(),
							fontTextoNegrita,
							Chunk.ALIGN_LEFT); 	
		    		pintarTituloAd = false;
				}
		    	obli = false;
		    	// Only obligatorio equal to 1 marks the description cell as flagged. Any other
		    	// value leaves it unflagged.
		    	if (req.getObligatorio() == 1) obli = true;
		    	camposFormulario = null;
		    	camposFormulario = new ArrayList();
		    	camposFormulario.add(new CamposFormulario(req.getDescripcion().getNombre().toUpperCase(), false));					    	
		    	camposFormulario.add(new CamposFormulario(req.getDescripcion().getDescripcion(), obli));
		    	unionCeldas = null;
		    	unionCeldas = new HashMap();
		    	unionCeldas.put(1,2);
		    	// A two-column table holds the upper-cased name and the description, with the same
		    	// 1→2 unionCeldas entry used for destinos.
		    	utilPdf.celdasFormulario(camposFormulario, document , fontTexto, 2, unionCeldas, Chunk.ALIGN_LEFT);
				
			}
			else
			{
				if(pintarTitulo)
				{
		    		utilPdf.cabeceraSeccion(document, 
		    							new StringBuilder("Datos firmados ").append(titulo).toString(), 
		    							fontTextoNegrita, 
		    							Chunk.ALIGN_LEFT); 	
		    		pintarTitulo = false;
				}
		    	camposFormulario = null;
		    	camposFormulario = new ArrayList();
		    	camposFormulario.add(new CamposFormulario(req.getDescripcion().getNombre().toUpperCase(), false));					    	
		    	// Signed data shows the descripcion's valorPorDefecto instead of its description,
		    	// always flagged true, in a one-column table.
		    	camposFormulario.add(new CamposFormulario(req.getDescripcion().getValorPorDefecto(),true));
				utilPdf.celdasFormulario(camposFormulario, document , fontTexto, 1, null, Chunk.ALIGN_LEFT);
			}
	    	// A line break follows every row of either kind. A failure here is printed and the
	    	// next row is still written.
	    	try {
				document.add(utilPdf.retornoDeCarro());
			} catch (DocumentException e) {
				e.printStackTrace();
			}				

		}
	}
	
	
	/**
	 * METODOS HEREDADOS DESDE CrearPdfModeloBeca (que la distingue del pdf para todo el modelo)
	 */
	
	/* (non-Javadoc)
	 * @see es.elvoro.ayudasDGCC.pdfConvocatoria.CrearPdfModeloBeca#destinos(es.elvoro.ayudasDGCC.gesticon.hbo.BECA, net.sf.hibernate.Session)
	 */
	public void destinos(BECA beca,Session HBSession)
	{
		// Writes destinos for every subtipo whose solicituddestinos is 1, with no id filter. Each
		// heading reads "Destinos para " followed by the subtipo denominacion.
		try
		{
			/** Para cada subtipo -> destinos  */
			Set subtiposbeca = beca.getSubtiposbeca();
			Iterator it = subtiposbeca.iterator();
			SUBTIPOBECA subTBeca=null;
			Query qDestinos=null;
			DESTINO dest=null;
			Iterator itDestinos=null;
			while (it.hasNext())
			{
				subTBeca = (SUBTIPOBECA)it.next();
				if ( (subTBeca.getSolicituddestinos() == 1) )
				{
					utilPdf.cabeceraSeccion(
							document, 
							new StringBuilder("Destinos para ").append(subTBeca.getTipoSubtipoBeca().getDenominacion()).toString(), 
							fontTexto, 
							Chunk.ALIGN_LEFT);

					//Busco los destinos de la beca
					qDestinos = HBSession.createQuery("select destino from DESTINO destino,Destinobeca " +
							"desBeca,SUBTIPOBECA subtipo where " +
							"desBeca.id.destino = destino " +
							"AND subtipo = desBeca.id.subtipobeca " +
							"AND subtipo = :subtipobeca " + 
							"order by destino.destino"); 
					qDestinos.setParameter("subtipobeca",subTBeca);

					itDestinos = qDestinos.iterate();

					camposFormulario = new ArrayList();
					camposFormulario.add(new CamposFormulario("ORDEN DE PREFERENCIA DE DESTINO", false));
					unionCeldas = null;
					unionCeldas = new HashMap();
					unionCeldas.put(1,2);

					/** Destinos */
					while (itDestinos.hasNext())
					{
						dest = (DESTINO)itDestinos.next();
						camposFormulario.add(new CamposFormulario(dest.getDestino(),false));
					}
					utilPdf.celdasFormulario(camposFormulario, document , fontTexto, 2, unionCeldas, Chunk.ALIGN_LEFT);
				}		
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		} 		
	}

	/* (non-Javadoc)
	 * @see es.elvoro.ayudasDGCC.pdfConvocatoria.CrearPdfModeloBeca#listadoDeAnexos(es.elvoro.ayudasDGCC.gesticon.hbo.BECA, net.sf.hibernate.Session)
	 */
	public void listadoDeAnexos(BECA beca,Session HBSession) {
		// For every subtipo of the beca, writes a heading "Anexos solicitados para <denominacion>"
		// even if no annexes match. It then writes the annex tables and calls detallesAnexos with
		// the suffix "para <denominacion>".
		try
		{
			Set subtipos = beca.getSubtiposbeca();
			Iterator it = subtipos.iterator();
			TIPOSUBTIPOBECA tipoSubtipoBeca = null;
			List anexosRequeridos = null;
			while (it.hasNext())
			{
				tipoSubtipoBeca = ((SUBTIPOBECA)it.next()).getTipoSubtipoBeca();

				// Anexos solicitados para subTipo
				utilPdf.cabeceraSeccion(
						document,
						new StringBuilder("Anexos solicitados para ").append(tipoSubtipoBeca.getDenominacion()).toString(), 
						fontTextoNegrita, 
						Chunk.ALIGN_LEFT);

				String query = null;
				// Same selection as the single-subtipo overload, except that no fase condition is
				// applied, so annexes from any fase are listed.
				query = new StringBuilder("select requiereAnexo ")
					    .append(" from REQUIEREANEXO requiereAnexo  where ( requiereAnexo.tipobeca.idTipo = ")
					    .append(beca.getTipoBeca().getIdTipo()).append(" ")
					    .append("or requiereAnexo.tiposubtipobeca.idSubtipo = ").append(tipoSubtipoBeca.getIdSubtipo()).append(")")
					    .append(" AND requiereAnexo.requeridointernet = 1  and requiereAnexo.requiereDato.idDato is null  ")
			    		.append(" order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo").toString();
				anexosRequeridos =HBSession.find(query);
				Iterator it2 = null;
				it2 = anexosRequeridos.iterator();
				while (it2.hasNext())		
				{
					camposFormulario = null;
					camposFormulario = new ArrayList();		
					REQUIEREANEXO anexoRequerido =(REQUIEREANEXO) it2.next();
					DESCRIPCIONANEXO descripcionAnexo= anexoRequerido.getDescripcion();
					camposFormulario.add(new CamposFormulario(descripcionAnexo.getNombreanexo().toUpperCase(),false));
					camposFormulario.add(new CamposFormulario(descripcionAnexo.getDescripcion(), false));
					utilPdf.celdasFormulario(camposFormulario, document , fontTexto, 1, null, Chunk.ALIGN_LEFT);
					// A DocumentException here jumps to the outer catch and stops the listing for
					// all remaining subtipos, not just the current annex.
					document.add(utilPdf.retornoDeCarro());

				}

				/** Bucle de detalles */
				detallesAnexos(anexosRequeridos, 
						       new StringBuilder("para ").append(tipoSubtipoBeca.getDenominacion()).toString(),
						       HBSession, esSabi);
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see es.elvoro.ayudasDGCC.pdfConvocatoria.CrearPdfModeloBeca#consentimiento(es.elvoro.ayudasDGCC.gesticon.hbo.BECA, java.lang.String, net.sf.hibernate.Session)
	 */
	public void consentimiento(BECA beca, String centroDirectivo,Session HBSession)
	{
		// Repeats the consent section per subtipo. Because i restarts at 0 for each subtipo, every
		// subtipo with at least one matching row gets its own heading.
		try
		{
			Set subtipos = beca.getSubtiposbeca();
			Iterator it = subtipos.iterator();
			TIPOSUBTIPOBECA tipoSubtipoBeca = null;
			List anexosRequeridos = null;
			while (it.hasNext())
			{
				tipoSubtipoBeca = ((SUBTIPOBECA)it.next()).getTipoSubtipoBeca();

				String query = null;
				query = new StringBuilder("select requiereAnexo ")
				    .append(" from REQUIEREANEXO requiereAnexo  where ( requiereAnexo.tipobeca.idTipo = ")
				    .append(beca.getTipoBeca().getIdTipo()).append(" ")
				    .append("or requiereAnexo.tiposubtipobeca.idSubtipo = ").append(tipoSubtipoBeca.getIdSubtipo()).append(")")
				    .append(" AND requiereAnexo.requeridointernet = 1  and  requiereAnexo.permisos.idPermiso is not null ")
			    	.append(" order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo").toString();
				anexosRequeridos =HBSession.find(query);
				Iterator it2 = null;
				it2 = anexosRequeridos.iterator();
				String titulo = "";
				String textoPermiso = "";
				int i = 0;
				while (it2.hasNext())		
				{
					if (i == 0)
					{
						// The heading is the fixed text immediately followed by the subtipo
						// denominacion.
						utilPdf.cabeceraSeccion(
								document, 
								new StringBuilder("Autorizaci\u00f3n y consentimiento").append(tipoSubtipoBeca.getDenominacion()).toString(), 
								fontTextoNegrita, 
								Chunk.ALIGN_LEFT);
					}
					else
					{
						try {
							document.add(utilPdf.retornoDeCarro());
						} catch (DocumentException e) {
							e.printStackTrace();
						}
					}
					camposFormulario = null;
					camposFormulario = new ArrayList();		
					REQUIEREANEXO anexoRequerido =(REQUIEREANEXO) it2.next();
					
					// No permiso comparison is made in this overload, so every returned row draws
					// its own decision block, even when consecutive rows share a permiso.
					titulo =  anexoRequerido.getPermisos().getNombre();
					textoPermiso = anexoRequerido.getPermisos().getTextoPermiso();
					utilPdf.celdasDecision(
							titulo, 
							new StringBuilder("Autorizo a la  ").append(centroDirectivo).append(textoPermiso).toString(), 
							document,
							fontTexto);
					i ++;
				}
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		} 
	}

	/* (non-Javadoc)
	 * @see es.elvoro.ayudasDGCC.pdfConvocatoria.CrearPdfModeloBeca#datosAdiccionales(es.elvoro.ayudasDGCC.gesticon.hbo.BECA, net.sf.hibernate.Session)
	 */
	public void datosAdiccionales(BECA beca,Session HBSession)
	{
		// The tipo-level non-type-1 data is written once. Then each subtipo's non-type-1 data
		// follows, then the tipo-level type 1 data, then each subtipo's type 1 data.
		try
		{

			/** Datos adicionales por Tipo de Beca*/
			TIPOBECA tipoBeca = beca.getTipoBeca();
			List datosRequeridos = HBSession.find(new StringBuilder("select requiereDato").append(
					" from REQUIEREDATO requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 and ").append(
			        "requiereDato.tipobeca.idTipo = ").append(tipoBeca.getIdTipo()).append(" order by requiereDato.descripcion.nombre").toString());
	 		pintarDatoAdiccional(datosRequeridos, "");
			/** Datos adicionales por subtipo de Beca*/
			Set subtipos = beca.getSubtiposbeca();
			Iterator it = subtipos.iterator();
			TIPOSUBTIPOBECA tipoSubtipoBeca = null;
			while (it.hasNext())
			{
				datosRequeridos = null;
				tipoSubtipoBeca = ((SUBTIPOBECA)it.next()).getTipoSubtipoBeca();
				datosRequeridos =HBSession.find(new StringBuilder("select requiereDato").append(
				    " from REQUIEREDATO requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 and ").append(
				    "requiereDato.tiposubtipobeca.idSubtipo = ").append(tipoSubtipoBeca.getIdSubtipo()).append(" order by requiereDato.descripcion.nombre").toString());
				// The subtipo title "(sólo para <denominacion>)" is appended to the section
				// heading, so each subtipo's data gets its own labelled heading.
				pintarDatoAdiccional(datosRequeridos,
						new StringBuilder("(s\u00f3lo para ").append(tipoSubtipoBeca.getDenominacion()).append(")").toString());
			}
			// Se ponen los datos adicionales requeridos que requieren la firma del solicitnete
			// ver el campo tipoDescripcionDato.idTipo si no se puede meter en ningun listado
			// no se pinta.
			datosRequeridos = null;
			datosRequeridos =HBSession.find(new StringBuilder("select requiereDato").append(
			    " from REQUIEREDATO requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo=1 and ").append(
		    	"requiereDato.tipobeca.idTipo = ").append(tipoBeca.getIdTipo()).append(" order by requiereDato.descripcion.nombre").toString());
			pintarDatoAdiccional(datosRequeridos,"");
			// A fresh iterator is taken because the first loop exhausted the previous one. Without
			// it, the per-subtipo signed data would never be written.
			it = subtipos.iterator();
			while (it.hasNext())
			{
				datosRequeridos = null;
				tipoSubtipoBeca = ((SUBTIPOBECA)it.next()).getTipoSubtipoBeca();
				datosRequeridos =HBSession.find(new StringBuilder("select requiereDato").append(
	    	    		" from REQUIEREDATO requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo=1 and ").append(
		    	    	"requiereDato.tiposubtipobeca.idSubtipo = ").append(tipoSubtipoBeca.getIdSubtipo()).append(" order by requiereDato.descripcion.nombre").toString());
				pintarDatoAdiccional(datosRequeridos,
						  new StringBuilder("(s\u00f3lo para ").append(tipoSubtipoBeca.getDenominacion()).append(")").toString());
			}
		} catch (HibernateException e) {
			e.printStackTrace();
		} 
	}

}
