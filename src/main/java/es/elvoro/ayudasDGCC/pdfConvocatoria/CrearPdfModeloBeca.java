package es.elvoro.ayudasDGCC.pdfConvocatoria;

import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import es.elvoro.ayudasDGCC.gesticon.hbo.BECA;
import es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD;
import es.elvoro.ayudasDGCC.gesticon.hbo.SUBTIPOBECA;
import es.elvoro.ayudasDGCC.gesticon.utiles.CustomToStr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import net.sf.hibernate.Session;

/**
 * 
 * <p>
 * Title: CrearPdfModeloBeca
 * </p>
 * <p>
 * Description: Clase que construye el pdf para el indice de los datos requeridos para el modelo de solicitud
 * segun el modelo de solicitud definido en la tabla CONVOCATORIA de la bd "gesticon"
 * </p>
 * 
 */
public abstract class CrearPdfModeloBeca extends CrearPdfConvocatoria
{

    @Override
    public void datosGenerales(MODELOSOLICITUD mod, long idSubTipo)
    {
        // A false esSabi selects the index-style SAB layout. A true value selects the SABI
        // letterhead layout filtered by subtype.
        if (!esSabi)
        {
            datosGeneralesSAB(mod);
        }
        else
        {
            datosGeneralesSABI(mod, idSubTipo);
        }
    }

    /**
     * Descripcion: Metodo que rellena con datos el indice en el apartado del pdf relativo a la informacion general del modelo de la
     * solicitud
     * 
     * @param mod
     */
    public void datosGeneralesSAB(MODELOSOLICITUD mod)
    {

        // mod is cast unchecked to BECA. A different MODELOSOLICITUD subtype throws
        // ClassCastException.
        BECA beca = (BECA) mod;
        //Dibujando el Indice
        utilPdf.cabeceraSeccion(document, "DATOS GENERALES", fontTitulo, 0);

        /*
         * Datos, informacion mas general de la SOLICITUD de beca del INSTITO para un CENTRO,
         * Primero, datos de la solicitud
         */
        camposFormulario = new ArrayList<CamposFormulario>();
        camposFormulario.add(new CamposFormulario("Vista preliminar de la convocatoria en SABI", false));
        utilPdf.celdasFormulario(camposFormulario, document, aTempFont11Bold, 1, null, 0);
        camposFormulario = null;
        // The fields collected from here on are only stored in camposFormulario. This method never
        // writes them to the document, so rendering is left to whatever uses the field afterwards.
        camposFormulario = new ArrayList<CamposFormulario>();

        //Guardar datos de la tabla MINISTERIO
        camposFormulario.add(new CamposFormulario(beca.getCentroDirectivo().getSubDireccionGeneral().getDireccionGeneral().getDirGeneral(), false));
        //Guardar datos de la tabla TIPOBECA
        camposFormulario.add(new CamposFormulario(beca.getTipoBeca().getDenominacion() + "(" + beca.getConvocatoria().getAnyo() + ")", false));

        // Specialities are listed only when there is more than one subtype. A single subtype is
        // implied by the type name.
        if (((BECA) mod).getSubtiposbeca().size() > 1)
        {
            //Guardar datos de la tabla SUBTIPOBECA
            Set subtipos = beca.getSubtiposbeca();
            Iterator it = subtipos.iterator();
            SUBTIPOBECA subtipoBeca = null;
            while (it.hasNext())
            {
                subtipoBeca = (SUBTIPOBECA) it.next();
                camposFormulario.add(new CamposFormulario("Especialidad: " + subtipoBeca.getTipoSubtipoBeca().getDenominacion(), false));
            }

        }
        //Guardar datos de la tabla TIPOBECA
        if (beca.getTipoBeca().getDescripcion() != null)
        {
            camposFormulario.add(new CamposFormulario(beca.getTipoBeca().getDescripcion(), false));
        }
        //Guardar datos de la tabla BECAS
        if (beca.getFechamaxpresentacion() != null)
        {
            camposFormulario.add(new CamposFormulario("Fecha m\u00e1xima de presentacion: " + CustomToStr.toStr(beca.getFechamaxpresentacion()), false));
        }
        //Guardar datos de la tabla BECAS
        if (beca.getFechamaxresolucion() != null)
        {
            camposFormulario.add(new CamposFormulario("Fecha m\u00e1xima de resoluci\u00f3n: " + CustomToStr.toStr(beca.getFechamaxresolucion()), false));
        }
        //Guardar datos de la tabla BECAS
        if (beca.getFechamaxdocumentacion() != null)
        {
            camposFormulario.add(new CamposFormulario("Fecha m\u00e1xima de documentaci\u00f3n: " + CustomToStr.toStr(beca.getFechamaxdocumentacion()), false));
        }

        //Guardar datos de la tabla BECAS
        if (beca.getPlazas() > 0)
        {
            camposFormulario.add(new CamposFormulario("N\u00famero de plazas: " + CustomToStr.toStr(beca.getPlazas()), false));
        }
    }

    public void datosGeneralesSABI(MODELOSOLICITUD mod, long idSubTipo)
    {

        BECA beca = (BECA) mod;

        // The three columns are crest, ministry letterhead and direction name, in relative widths
        // 5:20:60, roughly 6%, 24% and 70%.
        PdfPTable table = new PdfPTable(3);
        table.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);

        int[] widths =
        { 5, 20, 60 };

        try
        {
            // If the widths are rejected, the table keeps equal columns and is still rendered.
            table.setWidths(widths);
        }
        catch (DocumentException e)
        {
            e.printStackTrace();
        }

        table.getDefaultCell().setVerticalAlignment(PdfPCell.ALIGN_LEFT);
        table.getDefaultCell().setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
       
        //Agregando al Table el Escudo de Reinos
        PdfPCell cell2 = new PdfPCell(imgEscudo, false);
        // The crest cell is fixed at 50 points high without scaling the image to fit (false).
        cell2.setFixedHeight(50);
        cell2.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell2);

        PdfPCell cell = new PdfPCell();
        PdfPTable table2 = new PdfPTable(1);
        String texto = "      MINISTERIO ";
        
        //Poniendo el Membrete "MINISTERIO DE CULTUTA"
        Paragraph p = new Paragraph();
        Chunk chunk = null;
        chunk = new Chunk(texto, fontTexto);
        p.add(chunk);
        p.add(Chunk.NEWLINE);
        chunk = new Chunk("      DE CULTURA", fontTexto);
        p.add(chunk);
        p.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(p);
        cell.setBorder(Rectangle.NO_BORDER);
        table2.addCell(cell);

        //Agregando al Table el membrete del Ministerio
        PdfPCell cellTable = new PdfPCell();
        cellTable.setBorder(Rectangle.NO_BORDER);
        cellTable.addElement(table2);
        table.addCell(cellTable);

        //Agergando al Table el Membrete Personalizado de la Direcion General

        cell = null;
        cell = new PdfPCell();
        Paragraph aTempParagraph = null;
        aTempParagraph = new Paragraph();
        // The empty leading chunk plus the newline push the direction name down one line inside
        // its cell.
        texto = "";
        aTempParagraph.add(new Chunk(texto, aTempFont11));
        aTempParagraph.setAlignment(Element.ALIGN_RIGHT);
        aTempParagraph.add(Chunk.NEWLINE);
        // Guardar datos de la tabla MINISTERIO
        aTempParagraph.add(new Chunk(beca.getCentroDirectivo().getSubDireccionGeneral().getDireccionGeneral().getDirGeneral(), aTempFont11));
        cell.addElement(aTempParagraph);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        try
        {
            document.add(table);
            document.add(utilPdf.retornoDeCarro());
        }
        catch (DocumentException e)
        {
            e.printStackTrace();
        }

        aTempParagraph = null;
        aTempParagraph = new Paragraph();
        texto = "Datos necesarios para realizar la solicitud telem\u00e1tica de " + beca.getTipoBeca().getDenominacion() + "(" + beca.getConvocatoria().getAnyo() + ")";

        aTempParagraph.add(new Chunk(texto, fontTitulo));
        aTempParagraph.add(utilPdf.retornoDeCarro());

        // The speciality line appears only for multi-subtype becas and only for the subtype whose
        // id equals idSubTipo. With no match, no speciality is shown.
        if (((BECA) mod).getSubtiposbeca().size() > 1)
        {

            Set subtipos = beca.getSubtiposbeca();
            Iterator it = subtipos.iterator();
            SUBTIPOBECA subtipoBeca = null;

            while (it.hasNext())
            {
                subtipoBeca = (SUBTIPOBECA) it.next();
                if (subtipoBeca.getTipoSubtipoBeca().getIdSubtipo() == idSubTipo)
                {
                    aTempParagraph.add(new Chunk("Especialidad: " + subtipoBeca.getTipoSubtipoBeca().getDenominacion(), fontTitulo));
                }
            }
        }

        aTempParagraph.setAlignment(Element.ALIGN_CENTER);
        try
        {
            document.add(aTempParagraph);
            document.add(utilPdf.retornoDeCarro());
        }
        catch (DocumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Descripcion: Metodo de que define las ramificaciones para distintos pdf del cuerpo del pdf en funcion del modelo: tipo de beca y
     * subtipos.
     * 
     * @param mod
     * @param centroDirectivo
     * @param HBSession
     */
    @Override
    public void cuerpoPdf(MODELOSOLICITUD mod, String centroDirectivo, Session HBSession, long idSubTipoBeca)
    {
        informacionYConsentimiento(centroDirectivo);
        curriculo();
        // -1 means all subtypes and dispatches to the per-subtype-loop methods. Any other value
        // selects the overloads for a single subtype.
        if (idSubTipoBeca == -1)
        {
            consentimiento((BECA) mod, centroDirectivo, HBSession);
            destinos((BECA) mod, HBSession);
        }
        else
        {
            consentimiento((BECA) mod, centroDirectivo, HBSession, idSubTipoBeca);
            destinos((BECA) mod, HBSession, idSubTipoBeca);
        }
        // The Observaciones header is written here, so observacionesSolicitante must not add its
        // own. This ordering places it between destinos and the additional data.
        utilPdf.cabeceraSeccion(document, "Observaciones", fontTextoNegrita, 0);
        observacionesSolicitante();
        if (idSubTipoBeca == -1)
        {
            datosAdiccionales((BECA) mod, HBSession);
            listadoDeAnexos((BECA) mod, HBSession);
        }
        else
        {
            datosAdiccionales((BECA) mod, HBSession, idSubTipoBeca);
            listadoDeAnexos((BECA) mod, HBSession, idSubTipoBeca);
        }
    }

    public abstract void consentimiento(BECA beca, String centroDirectivo, Session HBSession);
    public abstract void destinos(BECA beca, Session HBSession);
    public abstract void listadoDeAnexos(BECA beca, Session HBSession);
    public abstract void datosAdiccionales(BECA beca, Session HBSession);

    public abstract void consentimiento(BECA beca, String centroDirectivo, Session HBSession, long idSubTipoBeca);
    public abstract void destinos(BECA beca, Session HBSession, long idSubTipoBeca);
    public abstract void listadoDeAnexos(BECA beca, Session HBSession, long idSubTipoBeca);
    public abstract void datosAdiccionales(BECA beca, Session HBSession, long idSubTipoBeca);

}
