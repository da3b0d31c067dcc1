/*
 * Renders parts of an aid application form into an inherited PDF document for an aid type that is
 * split into subtypes: extra data fields, requested annexes and consent decisions. Each of the
 * three sections has two overloads. One walks every subtype of the aid's type and labels its
 * output per subtype. The other loads a single subtype by id and prints its rows alongside the
 * type-wide ones. Rows come from HQL queries over REQUIEREDATO and REQUIEREANEXO and are drawn
 * through the inherited utilPdf helper and the shared camposFormulario and unionCeldas fields,
 * which are replaced before each row. Database and document errors are printed and end the current
 * section early without being rethrown.
 */
package es.elvoro.ayudasDGCC.pdfConvocatoria;

import com.lowagie.text.DocumentException;

import es.elvoro.ayudasDGCC.gesticon.hbo.AYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.DESCRIPCIONANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.REQUIEREANEXO;
import es.elvoro.ayudasDGCC.gesticon.hbo.REQUIEREDATO;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOAYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOSUBTIPOAYUDA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

/**
 * Writes into the inherited document using the inherited utilPdf, fontTexto, fontTextoNegrita,
 * esSabi and detallesAnexos, none of which are defined here.
 */
public class CrearPdfSubTipoAyuda extends CrearPdfModeloAyuda {
    /**
     * Prints the data fields of every subtype in four passes: non-signed fields of the type,
     * non-signed fields of each subtype, signed fields of the type, then signed fields of each
     * subtype. The split uses the description type id, where 1 selects the "Datos firmados" layout
     * of pintarDatoAdiccional. Each pass passes a suffix naming its scope, and a pass with no rows
     * prints nothing, not even a heading.
     */
    @Override
    public void datosAdiccionales(AYUDA ayuda, Session HBSession) {

        try {

            // tipoAyuda supplies both the type id used by the type-wide queries and the subtype
            // set walked afterwards.
            TIPOAYUDA tipoAyuda = ayuda.getTipoAyuda();
            /*
            * Vamos a ir sacando todos los datos que se necesitan para cada tipo de ayuda.
            * Para ello, primero vamos a sacar los datos generales de cada ayuda. Despues cada subtipo con
            * sus datos.
            * */


            List datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato where " +
                    "requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 and requiereDato.tipoayuda.idTipo = " + tipoAyuda.getIdTipo() +
                    " order by requiereDato.descripcion.nombre");

            /*Sacamos los datos adicionales que necesita el tipo de ayuda*/
            pintarDatoAdiccional(datosRequeridos, "(para todos los subtipos de la ayuda)");

            // The set is iterated twice, once per field kind; an empty set leaves only the two
            // type-wide passes.
            Set subtipos = tipoAyuda.getSubtiposayuda();
            Iterator it = subtipos.iterator();
            TIPOSUBTIPOAYUDA tipoSubtipoAyuda = null;
            while (it.hasNext()) {
                datosRequeridos = null;

                tipoSubtipoAyuda = (TIPOSUBTIPOAYUDA) it.next();
                // This query matches on the subtype id alone, so fields attached to the type are
                // not repeated under each subtype.
                datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato where " +
                        "requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 and " +
                        "requiereDato.tiposubtipoayuda.idTiposubtipoayuda = " + tipoSubtipoAyuda.getIdTiposubtipoayuda() +
                        " order by requiereDato.descripcion.nombre");

                /*Sacamos los datos adicionales que necesita el subtipo de ayuda*/
                pintarDatoAdiccional(datosRequeridos, "(sólo para " + tipoSubtipoAyuda.getDenominacion() + ")");
            }


            /*Ahora buscamos los datos por defecto. Se sacan en bloque*/
            datosRequeridos = null;
            // The filter flips to idTipo=1, so every row here takes the default-value branch of
            // pintarDatoAdiccional.
            datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato where " +
                    "requiereDato.descripcion.tipoDescripcionDato.idTipo=1 and requiereDato.tipoayuda.idTipo = " + tipoAyuda.getIdTipo() +
                    " order by requiereDato.descripcion.nombre");

            /*Pintamos los por defecto*/
            pintarDatoAdiccional(datosRequeridos, "(para todos los subtipos de la ayuda)");

            /*Ahora los por defecto en cada subtipo*/
            it = subtipos.iterator();
            // Same loop as above with the idTipo=1 filter, so each subtype's signed fields come
            // after all the type-wide ones.
            while (it.hasNext()) {
                datosRequeridos = null;
                tipoSubtipoAyuda = (TIPOSUBTIPOAYUDA) it.next();
                datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato where " +
                        "requiereDato.descripcion.tipoDescripcionDato.idTipo=1 and " +
                        "requiereDato.tiposubtipoayuda.idTiposubtipoayuda = " + tipoSubtipoAyuda.getIdTiposubtipoayuda() +
                        " order by requiereDato.descripcion.nombre");

                /*Pintamos los por defecto*/
                pintarDatoAdiccional(datosRequeridos, "(sólo para " + tipoSubtipoAyuda.getDenominacion() + ")");
            }

        } catch (HibernateException e) {
            // A query failure stops the remaining passes; rows already drawn stay in the document.
            e.printStackTrace();
        }
    }

    /**
     * For each subtype, writes a heading and lists the annexes it requires: those attached to the
     * aid type or to that subtype, with requeridointernet = 1, no linked data field and phase id
     * 0. Because of the OR in the query, type-wide annexes are repeated under every subtype. After
     * the name and description rows, the same list goes to detallesAnexos with a label naming the
     * subtype.
     */
    @Override
    public void listadoDeAnexos(AYUDA ayuda, Session HBSession) {

               try{

                   TIPOAYUDA tipoAyuda = ayuda.getTipoAyuda();
                   Set subtipos = tipoAyuda.getSubtiposayuda();
                   Iterator it = subtipos.iterator();
                   TIPOSUBTIPOAYUDA tipoSubtipoAyuda = null;
                   List anexosRequeridos =null;
                   // An empty subtype set produces no annex section at all, not even a heading.
                   while(it.hasNext()){
                       tipoSubtipoAyuda = (TIPOSUBTIPOAYUDA) it.next();
                       /*Ponemos el titulo de anexos*/

                       utilPdf.cabeceraSeccion(document,"Anexos solicitados para " + tipoSubtipoAyuda.getDenominacion(), fontTextoNegrita, 0);
                       // Rows are ordered by ordenInternet, then by annex name where ordenInternet
                       // is equal. Unlike the single-subtype overload, this query also requires
                       // phase id 0.
                       String query = null;
                       /*Sacamos los anexos*/
                       query = "select requiereAnexo  from REQUIEREANEXO requiereAnexo " +
                               " where ( requiereAnexo.tipoayuda.idTipo = " + ayuda.getTipoAyuda().getIdTipo() +
                               " or requiereAnexo.tiposubtipoayuda.idTiposubtipoayuda = " + tipoSubtipoAyuda.getIdTiposubtipoayuda() +
                               ") AND requiereAnexo.requeridointernet = 1   and requiereAnexo.requiereDato.idDato is null  " +
                               " and requiereAnexo.fasesModelo.fases.idFase=0 " +
                               " order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo";
                               anexosRequeridos = HBSession.find(query);
                               Iterator it2 = null;
                               it2 = anexosRequeridos.iterator();
                               while(it2.hasNext()){
                                      camposFormulario = null;
                                      // camposFormulario is a shared field, replaced per annex so
                                      // each celdasFormulario call sees only this annex's two
                                      // cells.
                                      camposFormulario = new ArrayList();
                                      REQUIEREANEXO anexoRequerido = (REQUIEREANEXO)it2.next();
                                      DESCRIPCIONANEXO descripcionAnexo = anexoRequerido.getDescripcion();
                                      // The annex name is upper-cased and, like the description,
                                      // passed with false.
                                      camposFormulario.add(new CamposFormulario(descripcionAnexo.getNombreanexo().toUpperCase(),false));
                                      camposFormulario.add(new CamposFormulario(descripcionAnexo.getDescripcion(),false));
                                      utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null,0);
                                      // A DocumentException here jumps to the outer catch, which
                                      // ends the loop over all remaining subtypes.
                                      document.add(utilPdf.retornoDeCarro());
                               }

                               // Called once per subtype, after its rows, with the same list just
                               // printed.
                               detallesAnexos(anexosRequeridos,"para " + tipoSubtipoAyuda.getDenominacion(),HBSession,esSabi);

                        }/*Fin del while*/

               }catch(HibernateException e){
                     // A failed query abandons the subtypes not yet printed.
                     e.printStackTrace();
               }catch (DocumentException e) {
                       e.printStackTrace();
                }

    }

    /**
     * For each subtype, prints an authorization block from the permissions linked to its annexes:
     * type-wide or subtype-specific, with requeridointernet = 1 and a non-null permission. Each
     * decision text is "Autorizo a la " followed directly by centroDirectivo and then the
     * permission text, with no separator between the last two.
     */
    @Override
    public void consentimiento(AYUDA ayuda,String centroDirectivo,Session HBSession) {

               try{

                   TIPOAYUDA tipoAyuda = ayuda.getTipoAyuda();
                   Set subtipos = tipoAyuda.getSubtiposayuda();
                   Iterator it = subtipos.iterator();
                   TIPOSUBTIPOAYUDA tipoSubtipoAyuda = null;
                   List anexosRequeridos =null;
                   while(it.hasNext()){
                       tipoSubtipoAyuda = (TIPOSUBTIPOAYUDA) it.next();
                       String query = null;
                       query = "select requiereAnexo  from REQUIEREANEXO requiereAnexo " +
                               " where ( requiereAnexo.tipoayuda.idTipo = " + ayuda.getTipoAyuda().getIdTipo() +
                               " or requiereAnexo.tiposubtipoayuda.idTiposubtipoayuda = " + tipoSubtipoAyuda.getIdTiposubtipoayuda() +
                               ") AND requiereAnexo.requeridointernet = 1  and requiereAnexo.permisos.idPermiso is not null " +
                               " order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo";

                               // The heading is only printed inside the row loop, so a subtype
                               // with no matching rows gets no block.
                               anexosRequeridos = HBSession.find(query);
                               Iterator it2 = null;
                               it2 = anexosRequeridos.iterator();
                               String titulo = "";
                               String textoPermiso = "";
                               // i and idPermisoAnterior are declared inside the subtype loop, so
                               // both start over for each subtype.
                               int i =0;
                               // Starting at -1 makes the first row of each subtype print its
                               // decision, as long as no permission has id -1.
                               long idPermisoAnterior = -1;
                               while(it2.hasNext()){

                                      // The heading goes before the first row; every later row
                                      // gets a line break instead, even when its decision is
                                      // skipped below.
                                      if(i==0){
                                             utilPdf.cabeceraSeccion(document,"Autorización y consentimiento para " + tipoSubtipoAyuda.getDenominacion(), fontTextoNegrita, 0);
                                      }else{
                                          // A failed line break is only printed, and the loop goes
                                          // on with the next row.
                                          try{
                                             document.add(utilPdf.retornoDeCarro());
                                          }catch (DocumentException e) {
                                                 e.printStackTrace();
                                          }
                                      }
                                      camposFormulario = null;
                                      camposFormulario = new ArrayList();
                                      // The check below compares only with the previous row, and
                                      // rows are ordered by ordenInternet and name, not by
                                      // permission. Example: permissions A, A, B print two
                                      // decisions; A, B, A print three.
                                      REQUIEREANEXO anexoRequerido = (REQUIEREANEXO)it2.next();
                                      // Solo se pinta la decisión cuando cambia el permiso
                                      if(idPermisoAnterior != anexoRequerido.getPermisos().getIdPermiso()){
                                             titulo = anexoRequerido.getPermisos().getNombre();
                                             textoPermiso = anexoRequerido.getPermisos().getTextoPermiso();
                                             utilPdf.celdasDecision(titulo,"Autorizo a la  " + centroDirectivo + textoPermiso,document,fontTexto);
                                      }
                                      // Updated on every row, printed or not, so the next
                                      // comparison always sees the latest id.
                                      idPermisoAnterior = anexoRequerido.getPermisos().getIdPermiso();
                                      i++;
                               }

                        }/*Fin del while*/

               }catch(HibernateException e){
                     // A failed query abandons the subtypes not yet printed.
                     e.printStackTrace();
               }


    }


    /**
     * Draws one list of REQUIEREDATO rows, choosing a layout per row by its description type id.
     * Rows whose id is not 1 go under an "Otros datos de la solicitud" heading as the upper-cased
     * name and the description, with the second cell flagged by whether obligatorio is 1. Rows
     * with id 1 go under "Datos firmados" as the name and the default value, flagged true. Each
     * heading is printed at most once per call, on the first row of its kind, with titulo
     * appended, and an empty list prints nothing.
     */
    private void pintarDatoAdiccional(List datosRequeridos,String titulo){

           Iterator it = null;
           it = datosRequeridos.iterator();
           REQUIEREDATO req = null;
           // Both heading flags are local, so two separate calls each print their own heading even
           // with the same titulo.
           boolean pintarTitulo = true;
           boolean pintarTituloAd = true;
           boolean obli = false;
           while(it.hasNext()){
               req=null;
               req = (REQUIEREDATO) it.next();

               if(req.getDescripcion().getTipoDescripcionDato().getIdTipo() !=1){
                  /*Ponemos el literal de Datos adicionales*/
                  if (pintarTituloAd){
                      utilPdf.cabeceraSeccion(document,"Otros datos de la solicitud " + titulo, fontTextoNegrita, 0);
                      pintarTituloAd = false;
                  }

                   // Reset on every row so that a mandatory field does not mark the fields after
                   // it.
                   obli=false;
                   if (req.getObligatorio()==1)
                         obli=true;

                      camposFormulario = null;
                      camposFormulario = new ArrayList();
                      camposFormulario.add(new CamposFormulario(req.getDescripcion().getNombre().toUpperCase(), false));
                      camposFormulario.add(new CamposFormulario(req.getDescripcion().getDescripcion(), obli));
                      // The map 1 to 2 is passed together with the argument 2 for this layout; the
                      // signed branch passes 1 and null instead.
                      unionCeldas = null;
                      unionCeldas = new HashMap();
                      unionCeldas.put(1, 2);
                      utilPdf.celdasFormulario(camposFormulario,document, fontTexto, 2, unionCeldas,0);
               }else{

                   if (pintarTitulo != false){
                                         utilPdf.cabeceraSeccion(document,"Datos firmados " + titulo, fontTextoNegrita, 0);
                                         pintarTitulo = false;
                    }

                    camposFormulario = null;
                    camposFormulario = new ArrayList();
                    camposFormulario.add(new CamposFormulario(req.getDescripcion().getNombre().toUpperCase(), false));
                    camposFormulario.add(new CamposFormulario(req.getDescripcion().getValorPorDefecto(), true));
                    utilPdf.celdasFormulario(camposFormulario,document, fontTexto, 1, null,0);
               }
               /*Salto de linea*/
               try{
                   // Every row, of either kind, ends with a line break; a failure is printed and
                   // the loop continues.
                   document.add(utilPdf.retornoDeCarro());
               }catch (DocumentException e) {
                   e.printStackTrace();
               }
          }
    }



    /**
     * Single-subtype form of the data section. It loads the subtype by id and prints four blocks
     * in order: non-signed fields of the type, non-signed fields of the subtype, signed fields of
     * the type, then signed fields of the subtype. Every call passes an empty title, so when both
     * the type and the subtype have rows of one kind, the same heading appears twice.
     */
    @Override
    public void datosAdiccionales(AYUDA ayuda, Session HBSession,long subTipoAyuda){

        try{
              /*Sacamos el tipo de ayuda*/
               TIPOAYUDA tipoAyuda = ayuda.getTipoAyuda();

               /*Ahora sacamos los datos adicionales del tipo de ayuda General*/
               List datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato where " +
               "requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 and requiereDato.tipoayuda.idTipo = " + tipoAyuda.getIdTipo() +
                " order by requiereDato.descripcion.nombre");

               /*Pintamos los datos adicionales*/
               pintarDatoAdiccional(datosRequeridos,"");

                   /*Buscamos ahora el tipo de ayuda y pintamos los datos adicionales*/
                   TIPOSUBTIPOAYUDA tipoSubtipoAyuda  = (TIPOSUBTIPOAYUDA)HBSession.load(TIPOSUBTIPOAYUDA.class, new Long(subTipoAyuda));
                   // Uses the id of the subtype loaded above; the later signed-field query reuses
                   // the same object.
                   datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato where " +
                   "requiereDato.descripcion.tipoDescripcionDato.idTipo<>1 and requiereDato.tiposubtipoayuda.idTiposubtipoayuda = " + tipoSubtipoAyuda.getIdTiposubtipoayuda() +
                   " order by requiereDato.descripcion.nombre");

                   pintarDatoAdiccional(datosRequeridos,"");





               /*Ahora sacamos los datos firmados*/
               datosRequeridos = null;
               // Only description type 1 here, so this block and the next use the "Datos firmados"
               // layout.
               datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato where " +
               "requiereDato.descripcion.tipoDescripcionDato.idTipo=1 and requiereDato.tipoayuda.idTipo = " + tipoAyuda.getIdTipo() +
               " order by requiereDato.descripcion.nombre");

               pintarDatoAdiccional(datosRequeridos,"");

               datosRequeridos = null;
               datosRequeridos = HBSession.find("select requiereDato from REQUIEREDATO requiereDato where " +
                       "requiereDato.descripcion.tipoDescripcionDato.idTipo=1 and requiereDato.tiposubtipoayuda.idTiposubtipoayuda = " + tipoSubtipoAyuda.getIdTiposubtipoayuda() +
                       " order by requiereDato.descripcion.nombre");

               pintarDatoAdiccional(datosRequeridos,"");


        }catch(HibernateException e){
            // A HibernateException from the load or from any query skips the blocks not yet
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * Single-subtype annex list. It writes one "Anexos solicitados" heading, then every annex of
     * the aid type or of the given subtype with requeridointernet = 1 and no linked data field,
     * followed by detallesAnexos with the same list. Unlike the all-subtype form, no phase filter
     * is applied.
     */
    @Override
    public void listadoDeAnexos(AYUDA ayuda,Session HBSession,long subTipoAyuda){


        try{
            /*Buscamos ahora el tipo de ayuda*/
              TIPOSUBTIPOAYUDA tipoSubtipoAyuda  = (TIPOSUBTIPOAYUDA)HBSession.load(TIPOSUBTIPOAYUDA.class, new Long(subTipoAyuda));





            List anexosRequeridos =null;
            /*Ponemos el titulo de anexos*/
            utilPdf.cabeceraSeccion(document,"Anexos solicitados", fontTextoNegrita, 0);

            // The heading above is written before the query runs, so it appears even when no annex
            // matches.
            String query = null;
            /*Sacamos los anexos*/
            query = "select requiereAnexo  from REQUIEREANEXO requiereAnexo " +
                    " where ( requiereAnexo.tipoayuda.idTipo = " + ayuda.getTipoAyuda().getIdTipo() +
                    " or requiereAnexo.tiposubtipoayuda.idTiposubtipoayuda = " + tipoSubtipoAyuda.getIdTiposubtipoayuda() +
                    ") AND requiereAnexo.requeridointernet = 1 and requiereAnexo.requiereDato.idDato is null " +
                    " order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo";

                    anexosRequeridos = HBSession.find(query);
                    Iterator it2 = null;
                    it2 = anexosRequeridos.iterator();
                    while(it2.hasNext()){
                           camposFormulario = null;
                           camposFormulario = new ArrayList();
                           REQUIEREANEXO anexoRequerido = (REQUIEREANEXO)it2.next();
                           DESCRIPCIONANEXO descripcionAnexo = anexoRequerido.getDescripcion();
                           camposFormulario.add(new CamposFormulario(descripcionAnexo.getNombreanexo().toUpperCase(),false));
                           camposFormulario.add(new CamposFormulario(descripcionAnexo.getDescripcion(),false));
                           utilPdf.celdasFormulario(camposFormulario, document, fontTexto, 1, null,0);
                           // A DocumentException ends the list and also skips the detallesAnexos
                           // call below.
                           document.add(utilPdf.retornoDeCarro());
                    }

                    // A single space is passed as the label, since this output is not split by
                    // subtype.
                    detallesAnexos(anexosRequeridos," ",HBSession,esSabi);



        }catch(HibernateException e){
            // A failed load or query leaves only the heading in the document.
            e.printStackTrace();
        }catch (DocumentException e) {
              e.printStackTrace();
       }

    }


    /**
     * Single-subtype consent. For the given subtype it prints one "Autorización y consentimiento"
     * heading and then a decision for every annex that has a permission. Unlike the all-subtype
     * form, repeated permissions are not collapsed, so two annexes sharing one permission print
     * two identical decisions.
     */
    @Override
    public void consentimiento(AYUDA ayuda, String centroDirectivo,Session HBSession,long subTipoAyuda){

           try{
               /*Buscamos ahora el tipo de ayuda*/
               TIPOSUBTIPOAYUDA tipoSubtipoAyuda  = (TIPOSUBTIPOAYUDA)HBSession.load(TIPOSUBTIPOAYUDA.class, new Long(subTipoAyuda));
               List anexosRequeridos =null;
               String query = null;
               query = "select requiereAnexo  from REQUIEREANEXO requiereAnexo " +
                       " where ( requiereAnexo.tipoayuda.idTipo = " + ayuda.getTipoAyuda().getIdTipo() +
                       " or requiereAnexo.tiposubtipoayuda.idTiposubtipoayuda = " + tipoSubtipoAyuda.getIdTiposubtipoayuda() +
                       ") AND requiereAnexo.requeridointernet = 1 and requiereAnexo.permisos.idPermiso is not null" +
                       " order by requiereAnexo.ordenInternet, requiereAnexo.descripcion.nombreanexo";

                       anexosRequeridos = HBSession.find(query);
                       Iterator it2 = null;
                       it2 = anexosRequeridos.iterator();
                       String titulo = "";
                       String textoPermiso = "";
                       int i =0;
                       while(it2.hasNext()){

                              // The heading goes before the first row and a line break before each
                              // later one; an empty list prints no heading.
                              if(i==0){
                                     utilPdf.cabeceraSeccion(document,"Autorización y consentimiento", fontTextoNegrita, 0);
                              }else{
                                  try{
                                     document.add(utilPdf.retornoDeCarro());
                                  }catch (DocumentException e) {
                                         e.printStackTrace();
                                  }
                              }
                              camposFormulario = null;
                              camposFormulario = new ArrayList();
                              REQUIEREANEXO anexoRequerido = (REQUIEREANEXO)it2.next();
                              titulo = anexoRequerido.getPermisos().getNombre();
                              textoPermiso = anexoRequerido.getPermisos().getTextoPermiso();
                              // The decision text joins centroDirectivo and the permission text
                              // with no space between them.
                              utilPdf.celdasDecision(titulo,"Autorizo a la  " + centroDirectivo + textoPermiso,document,fontTexto);
                              i++;
                       }

                }catch(HibernateException e){
                      // A failed load or query prints nothing for this section.
                      e.printStackTrace();
                }


    }



}
