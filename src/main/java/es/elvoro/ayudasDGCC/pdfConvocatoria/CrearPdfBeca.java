/*
 * Builds the body sections of a grant application PDF for a BECA. For each of the grant's subtypes
 * it runs Hibernate queries and writes the results through utilPdf into the inherited document.
 * The sections are consent clauses, preferred destinations, additional applicant data, and the
 * annexes to deliver. All methods share the inherited fields camposFormulario and unionCeldas and
 * rebuild them before each use. The parent's cuerpoPdf calls consentimiento, destinos,
 * datosAdiccionales and listadoDeAnexos in that order when idSubTipoBeca is -1; otherwise it calls
 * the four-argument overloads, which here draw nothing.
 */
package es.elvoro.ayudasDGCC.pdfConvocatoria;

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
 * <p>
 * Title: CrearPdfBeca
 * </p>
 * <p>
 * Description: Clase que construye el pdf para el indice de los datos requeridos para una beca segun el modelo de solicitud definido en
 * la tabla BECA de la bd "gesticon"
 * </p>
 * 
 */
public class CrearPdfBeca extends CrearPdfModeloBeca
{

    /**
     * MEtodo que define la seccion de destinos marcados en la solicitud en el
     * pdf
     * 
     * @param beca
     * @param HBSession
     */
    @Override
    public void destinos(BECA beca, Session HBSession)
    {

        // A HibernateException from any subtype's query ends the whole loop: later subtypes get no
        // destination section, while sections already written stay in the document.
        try
        {

            // Destinos. Buscar todos los institutos que sean destinos de la
            // convocatoria
            Set subtiposbeca = beca.getSubtiposbeca();
            Iterator it = subtiposbeca.iterator();
            SUBTIPOBECA subTBeca = null;
            DESTINO dest = null;
            Query qDestinos = null;
            Iterator itDestinos = null;
            while (it.hasNext())
            {
                subTBeca = (SUBTIPOBECA) it.next();
                // Only subtypes whose getSolicituddestinos equals 1 get a section; for any other
                // value neither the header nor the query is produced.
                if (subTBeca.getSolicituddestinos() == 1)
                {
                    utilPdf.cabeceraSeccion(document, "Destinos para " + subTBeca.getTipoSubtipoBeca().getDenominacion(), fontTexto, 0);

                    // Joins through the composite id of Destinobeca to reach the destinations
                    // linked to this subtype, ordered by destination name so the preference list
                    // reads alphabetically.
                    qDestinos = HBSession.createQuery("select destino from DESTINO destino,Destinobeca desBeca,SUBTIPOBECA subtipo "
                            + "where desBeca.id.destino = destino AND subtipo = desBeca.id.subtipobeca AND subtipo = :subtipobeca order by destino.destino");
                    qDestinos.setParameter("subtipobeca", subTBeca);
                    itDestinos = qDestinos.iterate();

                    // Campos del formulario                
                    camposFormulario = new ArrayList<CamposFormulario>();
                    // The list is rebuilt for each subtype because camposFormulario is a shared
                    // field; reusing it would carry the previous subtype's destinations into this
                    // table.
                    camposFormulario.add(new CamposFormulario("ORDEN DE PREFERENCIA DE DESTINO", false));

                    // la cabecera ocupara una fila completa
                    unionCeldas = null;
                    unionCeldas = new HashMap<Integer, Integer>();
                    // A fresh map is created because unionCeldas is also an inherited field that
                    // pintarDatoAdiccional rebuilds with this same single entry.
                    unionCeldas.put(1, 2);

                    while (itDestinos.hasNext())
                    {
                        dest = (DESTINO) itDestinos.next();
                        camposFormulario.add(new CamposFormulario(dest.getDestino(), false));
                    }
                    // One table per subtype, drawn in two columns; if the subtype has no linked
                    // destinations, only the header entry is drawn.
                    utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, unionCeldas, 0);

                }
            }
        }
        catch (HibernateException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Descripcion: Metodo que define la seccion de anexos a entregar en el pdf
     * 
     * @param beca
     * @param HBSession
     */
    @Override
    public void listadoDeAnexos(BECA beca, Session HBSession)
    {
        // A HibernateException or DocumentException stops all remaining subtypes; whatever was
        // already added to the document stays there.
        try
        {

            Set subtipos = beca.getSubtiposbeca();
            Iterator it = subtipos.iterator();
            TIPOSUBTIPOBECA tipoSubtipoBeca = null;
            List anexosRequeridos = null;

            // Every subtype gets its header, even when its query returns no annexes, so an empty
            // section still shows a title.
            while (it.hasNext())
            {
                tipoSubtipoBeca = ((SUBTIPOBECA) it.next()).getTipoSubtipoBeca();
                utilPdf.cabeceraSeccion(document, "Anexos solicitados para " + tipoSubtipoBeca.getDenominacion(), fontTextoNegrita, 0);
                // Obtener todos los anexos requeridos
                String query = null;
                // Matches annexes tied either to the grant's overall type or to this subtype, so
                // type-level annexes are repeated under every subtype's header. Only rows flagged
                // for internet, not linked to a data item, and in phase 0 are kept, sorted by
                // ordenInternet and then by annex name.
                query = "select requiereAnexo "
                        + " from REQUIEREANEXO requiereAnexo "
                        + " where ( requiereAnexo.tipobeca.idTipo = "
                        + beca.getTipoBeca().getIdTipo()
                        + " or requiereAnexo.tiposubtipobeca.idSubtipo = "
                        + tipoSubtipoBeca.getIdSubtipo()
                        + ")"
                        + " AND requiereAnexo.requeridointernet = 1  and requiereAnexo.requiereDato.idDato is null "
                        + " and requiereAnexo.fasesModelo.fases.idFase=0 "
                        + " order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo";

                anexosRequeridos = HBSession.find(query);
                Iterator it2 = null;
                it2 = anexosRequeridos.iterator();
                while (it2.hasNext())
                {
                    // Each annex becomes its own one-column block: the uppercased name cell, then
                    // the description cell, followed by a line break.
                    camposFormulario = null;
                    camposFormulario = new ArrayList<CamposFormulario>();
                    REQUIEREANEXO anexoRequerido = (REQUIEREANEXO) it2.next();
                    DESCRIPCIONANEXO descripcionAnexo = anexoRequerido.getDescripcion();

                    // A null annex name throws NullPointerException from toUpperCase, which
                    // neither catch clause below handles.
                    camposFormulario.add(new CamposFormulario(descripcionAnexo.getNombreanexo().toUpperCase(), false));
                    camposFormulario.add(new CamposFormulario(descripcionAnexo.getDescripcion(), false));

                    utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null, 0);
                    document.add(utilPdf.retornoDeCarro());
                }
                // The same query result already drawn as summary blocks is handed on with the
                // subtype suffix and the esSabi flag, so the details for this subtype follow its
                // own list.
                detallesAnexos(anexosRequeridos, "para " + tipoSubtipoBeca.getDenominacion(), HBSession, esSabi);
            }

        }
        catch (HibernateException e)
        {
            e.printStackTrace();
        }
        catch (DocumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Descripcion: Metodo que define la seccion de permisos marcados de la
     * solicitud en el pdf
     * 
     * @param beca
     * @param centroDirectivo
     * @param HBSession
     */
    @Override
    public void consentimiento(BECA beca, String centroDirectivo, Session HBSession)
    {

        try
        {

            Set subtipos = beca.getSubtiposbeca();
            Iterator it = subtipos.iterator();
            TIPOSUBTIPOBECA tipoSubtipoBeca = null;
            List anexosRequeridos = null;

            while (it.hasNext())
            {

                tipoSubtipoBeca = ((SUBTIPOBECA) it.next()).getTipoSubtipoBeca();
                // Obtener todos los anexos requeridos
                String query = null;
                // Unlike the annex listing, this query keeps only annexes carrying a permission
                // and applies no phase or data-item filter; the order is the same, by
                // ordenInternet and then name.
                query = "select requiereAnexo "
                        + " from REQUIEREANEXO requiereAnexo "
                        + " where ( requiereAnexo.tipobeca.idTipo = "
                        + beca.getTipoBeca().getIdTipo()
                        + " or requiereAnexo.tiposubtipobeca.idSubtipo = "
                        + tipoSubtipoBeca.getIdSubtipo()
                        + ")"
                        + " AND requiereAnexo.requeridointernet = 1  and requiereAnexo.permisos.idPermiso is not null "
                        + " order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo";

                anexosRequeridos = HBSession.find(query);
                Iterator it2 = null;
                it2 = anexosRequeridos.iterator();
                String titulo = "";
                String textoPermiso = "";
                int i = 0;
                // -1 acts as a sentinel so the first row always differs from the previous id; a
                // real permission with id -1 would not be drawn for the first row.
                long idPermisoAnterior = -1; //Sin permiso
                while (it2.hasNext())
                {
                    // The section header appears only when the query returns at least one row, so
                    // subtypes without permissions produce nothing; each later row is preceded by
                    // a line break.
                    if (i == 0)
                    {
                        utilPdf.cabeceraSeccion(document, "Autorizaci\u00f3n y consentimiento para " + tipoSubtipoBeca.getDenominacion(),
                                fontTextoNegrita, 0);
                    }
                    else
                    {
                        // A failed line break is printed and the row is still processed.
                        try
                        {
                            document.add(utilPdf.retornoDeCarro());
                        }
                        catch (DocumentException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    camposFormulario = null;
                    camposFormulario = new ArrayList<CamposFormulario>();
                    REQUIEREANEXO anexoRequerido = (REQUIEREANEXO) it2.next();

                    // Clausula dependiente del centro
                    // En caso de que sea diferente el permiso 
                    if (idPermisoAnterior != anexoRequerido.getPermisos().getIdPermiso())
                    {

                        titulo = anexoRequerido.getPermisos().getNombre();
                        textoPermiso = anexoRequerido.getPermisos().getTextoPermiso();
                        // centroDirectivo and textoPermiso are joined with no separator, so any
                        // spacing between them has to come from textoPermiso.
                        utilPdf
                                .celdasDecision(titulo, "Autorizo a la  " + centroDirectivo + textoPermiso, document,
                                        fontTexto);
                    }
                    idPermisoAnterior = anexoRequerido.getPermisos().getIdPermiso();
                    // i serves only to tell the first row from the rest.
                    i++;

                }

            }
        }
        catch (HibernateException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Descripcion: Metodo que define la secion de datos adicionales del
     * solicitante marcados y establecidos para la solicitud en el pdf
     * 
     * @param beca
     * @param HBSession
     */
    @Override
    public void datosAdiccionales(BECA beca, Session HBSession)
    {

        try
        {

            // Four passes in a fixed order: unsigned type-level data, unsigned data for each
            // subtype, signed type-level data, then signed data for each subtype. As a result
            // every "Otros datos" section comes before every "Datos firmados" section.
            TIPOBECA tipoBeca = beca.getTipoBeca();

            // Mostrar los datos de lo global
            List datosRequeridos = HBSession
                    .find("select requiereDato from REQUIEREDATO requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 and requiereDato.tipobeca.idTipo = "
                            + tipoBeca.getIdTipo() + " order by requiereDato.descripcion.nombre");

            // Type-level data gets an empty suffix, so its header carries no subtype name; subtype
            // passes append "(sólo para …)".
            pintarDatoAdiccional(datosRequeridos, "");

            Set subtipos = beca.getSubtiposbeca();
            Iterator it = subtipos.iterator();
            TIPOSUBTIPOBECA tipoSubtipoBeca = null;
            while (it.hasNext())
            {
                datosRequeridos = null;
                tipoSubtipoBeca = ((SUBTIPOBECA) it.next()).getTipoSubtipoBeca();

                // Mostrar los datos de cada subtipo
                datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato "
                        + " where requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 "
                        + " and requiereDato.tiposubtipobeca.idSubtipo = " + tipoSubtipoBeca.getIdSubtipo()
                        + " order by requiereDato.descripcion.nombre");

                pintarDatoAdiccional(datosRequeridos, "(" + "s\u00f3lo para " + tipoSubtipoBeca.getDenominacion() + ")");
            }

            // Mostrar los datos firmados de lo global
            datosRequeridos = null;
            datosRequeridos = HBSession
                    .find("select requiereDato from REQUIEREDATO requiereDato where requiereDato.descripcion.tipoDescripcionDato.idTipo=1 and requiereDato.tipobeca.idTipo = "
                            + tipoBeca.getIdTipo() + " order by requiereDato.descripcion.nombre");

            pintarDatoAdiccional(datosRequeridos, "");

            // A new iterator is needed because the first one was exhausted by the unsigned pass.
            it = subtipos.iterator();
            while (it.hasNext())
            {
                datosRequeridos = null;
                tipoSubtipoBeca = ((SUBTIPOBECA) it.next()).getTipoSubtipoBeca();

                // Mostrar los datos firmados de cada subtipo
                datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato "
                        + " where requiereDato.descripcion.tipoDescripcionDato.idTipo=1 "
                        + " and requiereDato.tiposubtipobeca.idSubtipo = " + tipoSubtipoBeca.getIdSubtipo()
                        + " order by requiereDato.descripcion.nombre");

                pintarDatoAdiccional(datosRequeridos, "(" + "s\u00f3lo para " + tipoSubtipoBeca.getDenominacion() + ")");
            }

        }
        catch (HibernateException e)
        {
            // A failing query skips every pass after it, including the signed data.
            e.printStackTrace();
        }
    }

    /**
     * Scope: private
     * 
     * Descripcion: Metodo que idicar los datos adiccionales a pintar en el pdf
     * 
     * @param datosRequeridos
     *            listado de datos a mostrar
     * @param titulo
     *            Titulo para el listado
     */
    private void pintarDatoAdiccional(List datosRequeridos, String titulo)
    {
        // Headers are drawn lazily, at most once per call and kind, so an empty list draws
        // nothing. Because the flags are local, each call (one per subtype) gets its own header.
        Iterator it;
        it = datosRequeridos.iterator();
        REQUIEREDATO req = null;
        boolean pintarTitulo = true;
        boolean pintarTituloAd = true;
        boolean obli = false;

        while (it.hasNext())
        {
            req = null;
            req = (REQUIEREDATO) it.next();
            // Description type 1 selects the signed branch; callers already filter by this type,
            // so one call normally uses only one branch.
            if (req.getDescripcion().getTipoDescripcionDato().getIdTipo() != 1L)
            {
                if (pintarTituloAd)
                {
                    utilPdf.cabeceraSeccion(document, "Otros datos de la solicitud " + titulo, fontTextoNegrita, 0);
                    pintarTituloAd = false;
                }
                obli = false;
                // Only obligatorio equal to 1 marks the description cell as required; any other
                // value leaves it unmarked.
                if (req.getObligatorio() == 1)
                {
                    obli = true;
                }

                camposFormulario = null;
                camposFormulario = new ArrayList<CamposFormulario>();
                camposFormulario.add(new CamposFormulario(req.getDescripcion().getNombre().toUpperCase(), false));
                camposFormulario.add(new CamposFormulario(req.getDescripcion().getDescripcion(), obli));
                // la cabecera ocupara una fila completa
                unionCeldas = null;
                unionCeldas = new HashMap<Integer, Integer>();
                unionCeldas.put(1, 2);
                // Unsigned data is drawn in two columns with the same merge map used for
                // destinations.
                utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 2, unionCeldas, 0);
            }
            else
            {
                if (pintarTitulo)
                {
                    utilPdf.cabeceraSeccion(document, "Datos firmados " + titulo, fontTextoNegrita, 0);
                    pintarTitulo = false;
                }
                camposFormulario = null;
                camposFormulario = new ArrayList<CamposFormulario>();
                camposFormulario.add(new CamposFormulario(req.getDescripcion().getNombre().toUpperCase(), false));
                // Signed data shows the default value instead of a description, always with the
                // flag true, in a single column.
                camposFormulario.add(new CamposFormulario(req.getDescripcion().getValorPorDefecto(), true));
                utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null, 0);

            }

            try
            {
                // A line break follows every item; if it fails, the error is printed and the loop
                // moves on to the next item.
                document.add(utilPdf.retornoDeCarro());
            }
            catch (DocumentException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The four subtype-specific overloads are empty, so when cuerpoPdf receives an idSubTipoBeca
     * other than -1, this class adds no consent, destination, data or annex sections.
     */
    @Override
    public void destinos(BECA beca, Session HBSession, long idSubTipoBeca)
    {
    }

    @Override
    public void listadoDeAnexos(BECA beca, Session HBSession, long idSubTipoBeca)
    {
    }

    @Override
    public void datosAdiccionales(BECA beca, Session HBSession, long idSubTipoBeca)
    {
    }

    @Override
    public void consentimiento(BECA beca, String centroDirectivo, Session HBSession, long idSubTipoBeca)
    {
    }

}
