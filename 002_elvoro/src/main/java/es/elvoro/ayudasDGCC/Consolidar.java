/*
 * Turns a registry entry holding a signed XML application into a stored request. getSolicitud
 * deserializes the XML with XStream, builds either a SolicitudAyuda or a SolicitudBeca, inserts
 * it, then attaches a curriculum when the applicant is a Persona, the metadata values and one
 * annex per attached file. Last it marks the entry "En proceso" and updates it. Any exception is
 * printed and turned into a null return, so callers must check for null.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.sab.XML.CurriculumXML;
import es.elvoro.sab.XML.ExperienciaXML;
import es.elvoro.sab.XML.IdiomaXML;
import es.elvoro.sab.XML.MetaDatoXML;
import es.elvoro.sab.XML.SolicitudAyudaXML;
import es.elvoro.sab.XML.SolicitudBecaXML;
import es.elvoro.sab.XML.SolicitudXML;
import es.elvoro.sab.XML.TituloNoOficialXML;
import es.elvoro.sab.XML.TituloOficialXML;
import es.elvoro.sab.XML.TituloXML;
import es.elvoro.sab.XML.xstream.XStreamSAB;
import es.elvoro.util.ControlFecha;
import es.elvoro.util.registro.dao.Asiento;
import es.elvoro.util.registro.dao.Fichero;

import java.io.IOException;
import java.util.List;
import java.util.StringTokenizer;

public final class Consolidar {

	private Consolidar(){
	}
	
	public static Solicitud getSolicitud(Asiento asiento){
		try {
			
			String xml = asiento.getSolicitud().getDatosFirmados().getXML();
			SolicitudXML  solicitudXML = (SolicitudXML)new XStreamSAB().getXStream().fromXML(xml);
			String tipo = (solicitudXML instanceof es.elvoro.sab.XML.SolicitudBecaXML) ? "beca" : "ayuda";
			Solicitud sol = null;
			// Only SolicitudAyudaXML takes this branch; every other subtype is cast to
			// SolicitudBecaXML, and one that is neither fails the cast and ends in the generic
			// catch with null.
			if (solicitudXML instanceof es.elvoro.sab.XML.SolicitudAyudaXML){
				SolicitudAyudaXML sa = (SolicitudAyudaXML)solicitudXML;
				
				SolicitudAyuda sAyuda = new SolicitudAyuda(solicitudXML.getId_Solicitante().intValue(),true);
				sAyuda.setIDAyuda(sa.getId_ModeloSolicitud());
				sAyuda.setCuantia(sa.getCuantia());
				sAyuda.setTituloProyecto(sa.getTituloProyecto());
				sAyuda.setIDSubTipoAyuda(sa.getId_SubTipo());
				sAyuda.setFechaInicio(ControlFecha.getInstance(sa.getFechaInicio()).toCalendar());
				sAyuda.setFechaFin(ControlFecha.getInstance(sa.getFechaFin()).toCalendar());
				sAyuda.setDescripcionProyecto(sa.getDescripcionProyecto());
				sAyuda.setResultadosPrevistos(sa.getResultadosPrevistos());
				sAyuda.setObservaciones(sa.getObservaciones());
				sol = sAyuda;
			} else{
				SolicitudBecaXML sb = (SolicitudBecaXML)solicitudXML;
				int idSub = sb.getId_SubTipo().intValue();
				
				SolicitudBeca sBeca = new SolicitudBeca(solicitudXML.getId_Solicitante().intValue(),true);
				sBeca.setIDSubTipoBeca(sb.getId_SubTipo());
				sol = sBeca;
				
			}
			// Fields shared by both kinds are set once after the branch, taking time and number
			// from the registry entry rather than from the XML.
			sol.setFechaSolicitud(asiento.getTime());
			sol.setCentroDirectivo(CentroDirectivo.getInstance(solicitudXML.getId_Centro().intValue()));
			sol.setYear(solicitudXML.getYear());
			
			
			Solicitante solicitante = Solicitante.getInstance(solicitudXML.getId_Solicitante());
			
			sol.setNRTelematico(asiento.getNumero());
			// The request is inserted first; the curriculum built below is then linked to it
			// through setSolicitud.
			sol.inserta();
			
			if (solicitante instanceof Persona){
				CurriculumXML curriculumXML = solicitudXML.getCurriculum();
				String comentarios = curriculumXML.getComentarios();
				CurriculumSolicitud curriculum = CurriculumSolicitud.getNewInstance();
				curriculum.setComentarios(curriculumXML.getComentarios());
				curriculum.setSolicitud(sol);
				curriculum.insert();
				
				ExperienciaXML []experiencias = curriculumXML.getExperiencias();
				if (experiencias != null && experiencias.length > 0){
					for (ExperienciaXML eXML : experiencias){
						
						ExperienciaSolicitud es= ExperienciaSolicitud.getNewInstance();
						es.setFechaComienzo(ControlFecha.getInstance(eXML.getFechaComienzo()).toCalendar());
						// Any exception while reading an experience's end date leaves it null
						// instead of aborting; the start date has no such guard and would reach
						// the outer catch.
						try{
							es.setFechaFin(ControlFecha.getInstance(eXML.getFechaFin()).toCalendar());
						} catch (Exception e){
							es.setFechaFin(null);
						}
						es.setNombreEmpresa(eXML.getNombreEmpresa());
						es.setResumen(eXML.getResumen());
						curriculum.addExperiencia(es);
					}
				}
				
				TituloXML [] titulos = curriculumXML.getTitulos();
				if (titulos != null && titulos.length > 0){
					for (TituloXML tXML : titulos){
						TituloSolicitud ts = TituloSolicitud.getNewInstance();
						ts.setAñoInicio(tXML.getYearInicio());
						ts.setAñoFin(tXML.getYearFin());
						ts.setCentro(tXML.getCentro());
						ts.setDenominacion(tXML.getDenominacion());
						

						// Official titles keep an average grade; any other title is cast to
						// TituloNoOficialXML and keeps teaching hours instead.
						if (tXML instanceof TituloOficialXML){
							ts.setOficial(true);
							TituloOficialXML toXML = (TituloOficialXML)tXML;
							ts.setCalificacion(toXML.getCalificacionMedia());
						} else {
							ts.setOficial(false);
							TituloNoOficialXML tnoXML = (TituloNoOficialXML)tXML;
							ts.setHoras(tnoXML.getHorasLectivas());
						}
						
						curriculum.addTitulo(ts);
					}
				}
				
				IdiomaXML[] idiomas = curriculumXML.getIdiomas();
				if (idiomas != null && idiomas.length > 0){
					for (IdiomaXML iXML : curriculumXML.getIdiomas()){
						IdiomaSolicitud is = IdiomaSolicitud.getNewInstance();
						is.setNombre(iXML.getIdioma());
						is.setNivel(iXML.getNivel());
						curriculum.addIdioma(is);
					}
				}
				
				
			}
			
			// Each value is passed to setMetaDato under its data id; a null array adds nothing.
			MetaDatoXML[] listaMDatos = solicitudXML.getMetaDatos();
			if(listaMDatos != null){
				for(MetaDatoXML mdXML : listaMDatos){
					Integer idDE = mdXML.getId_Dato();
					String valor = mdXML.getValor();
					
					sol.setMetaDato(idDE, valor);
				}
			}
			
			List<Fichero> ficheros = asiento.getFicheros();
			if (ficheros != null){
				for(Fichero f : ficheros){
					// The text before the first "_" minus its first character is parsed as the
					// idRA passed to addAnexo, so "A12_x" yields "A12" and then 12. A non-numeric
					// remainder throws NumberFormatException, which reaches the generic catch.
					String key = f.getConcepto();
					StringTokenizer stoken = new StringTokenizer(key,"_");
					Integer idRA = new Integer(stoken.nextToken().substring(1));			
					Long id_Solicitud =Long.valueOf(-1);
					int SAI = 0;
					String nombre = null;
					// Each annex is added with solicitud id -1, SAI 0 and no name, keeping only
					// the file's path.
					sol.addAnexo(id_Solicitud, idRA.intValue(), SAI, nombre, f.getRuta());
				}
			}
			// The entry changes state only after every step above succeeded; an earlier exception
			// leaves it as it was.
			asiento.setEstado(es.elvoro.util.registro.dao.Estado.getInstance("En proceso"));
			asiento.update(true);
			return sol;
		} catch (IOException e1){
			System.out.println("Error 1");
			e1.printStackTrace();
			return null;
		} catch (ClassNotFoundException e1){
			System.out.println("Error 2");
			e1.printStackTrace();
			return null;
		} catch (Exception e1){
			System.out.println("Error 3");
			e1.printStackTrace();
			return null;
		}
		
		
	}
	
	
	
}
