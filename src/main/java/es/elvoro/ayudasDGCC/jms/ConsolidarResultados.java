/*
 * Turns an electronic registry entry that carries a signed XML application into rows in the grants
 * database. getSolicitud deserializes the XML and uses its rectification type to pick a path:
 * create a new application with all its child records, file a modification that adds a delivery,
 * files, permissions and metadata to an existing application, or record a free-text rectification.
 * Each path opens one connection with auto-commit off, writes through it and commits once at the
 * end; on any error it rolls back and rethrows as a RuntimeException. Attached files and requested
 * permissions are matched to required annexes by id: actualizaAnexo creates or updates the ANEXOS
 * row, and insertaFicheroURL links the file URL to it. After a new application commits, it is
 * reported to an external web service, and failures of that call are written to a trace table on a
 * separate connection.
 */
package es.elvoro.ayudasDGCC.jms;

import com.thoughtworks.xstream.XStream;

import es.elvoro.appintra.pcrt.infoCiu.webService.WebServiceInformaHttpBindingStub;
import es.elvoro.appintra.pcrt.infoCiu.webService.WebServiceInformaLocator;
import es.elvoro.ayudasDGCC.Anexo;
import es.elvoro.ayudasDGCC.AnexoEnAdmin;
import es.elvoro.ayudasDGCC.CentroDirectivo;
import es.elvoro.ayudasDGCC.ConceptoGasto;
import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.ayudasDGCC.CurriculumSolicitud;
import es.elvoro.ayudasDGCC.DAO.RepresentanteDAO;
import es.elvoro.ayudasDGCC.DAO.RepresentantesEntidadDAO;
import es.elvoro.ayudasDGCC.DireccionOtraPersona;
import es.elvoro.ayudasDGCC.Entidad;
import es.elvoro.ayudasDGCC.EstadosAnexos;
import es.elvoro.ayudasDGCC.ExperienciaSolicitud;
import es.elvoro.ayudasDGCC.IdiomaSolicitud;
import es.elvoro.ayudasDGCC.LugarActividad;
import es.elvoro.ayudasDGCC.OtraAyuda;
import es.elvoro.ayudasDGCC.OtraPersona;
import es.elvoro.ayudasDGCC.POJO.Representante;
import es.elvoro.ayudasDGCC.Pais;
import es.elvoro.ayudasDGCC.PartidasSolicitadas;
import es.elvoro.ayudasDGCC.Persona;
import es.elvoro.ayudasDGCC.Provincia;
import es.elvoro.ayudasDGCC.RequiereAnexo;
import es.elvoro.ayudasDGCC.SolicitaDestino;
import es.elvoro.ayudasDGCC.Solicitante;
import es.elvoro.ayudasDGCC.Solicitud;
import es.elvoro.ayudasDGCC.SolicitudAyuda;
import es.elvoro.ayudasDGCC.SolicitudBeca;
import es.elvoro.ayudasDGCC.TituloSolicitud;
import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.registro.electronico.FicheroType;
import es.elvoro.sab.XML.AnexoEnAdminXML;
import es.elvoro.sab.XML.ConceptoSolicitadoXML;
import es.elvoro.sab.XML.CurriculumXML;
import es.elvoro.sab.XML.DatosAyudaEdicionXML;
import es.elvoro.sab.XML.DatosAyudaRevistasXML;
import es.elvoro.sab.XML.DatosAyudaTraduccionXML;
import es.elvoro.sab.XML.DestinoXML;
import es.elvoro.sab.XML.DireccionOtraPersonaXML;
import es.elvoro.sab.XML.DireccionYContactoXML;
import es.elvoro.sab.XML.ExperienciaXML;
import es.elvoro.sab.XML.IdiomaXML;
import es.elvoro.sab.XML.LenguaXML;
import es.elvoro.sab.XML.LugarActividadXML;
import es.elvoro.sab.XML.MetaDatoXML;
import es.elvoro.sab.XML.OtraAyudaXML;
import es.elvoro.sab.XML.OtraPersonaXML;
import es.elvoro.sab.XML.PartidasSolicitadasXML;
import es.elvoro.sab.XML.PermisoSolicitaXML;
import es.elvoro.sab.XML.RepresentanteXML;
import es.elvoro.sab.XML.SolicitudAyudaXML;
import es.elvoro.sab.XML.SolicitudBecaXML;
import es.elvoro.sab.XML.SolicitudXML;
import es.elvoro.sab.XML.TituloNoOficialXML;
import es.elvoro.sab.XML.TituloOficialXML;
import es.elvoro.sab.XML.TituloXML;
import es.elvoro.sab.XML.xstream.XStreamSAB;
import es.elvoro.sabi.fases.PermisoSolicita;
import es.elvoro.sabi.libro.Lengua;
import es.elvoro.sabi.libro.SolicitaEdicion;
import es.elvoro.sabi.libro.SolicitaRevista;
import es.elvoro.sabi.libro.SolicitaTraduccion;
import es.elvoro.util.ControlFecha;

import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.rpc.ServiceException;

/**
 * Apart from the static status field the class keeps no state. The public entry points each open
 * and close their own connection. Most helpers write through the connection passed to them, so
 * their rows share the caller's transaction. nextValueID_RECTIFICASOLICITA and actualizaTrazaError
 * are the exceptions: they open connections of their own.
 */
public class ConsolidarResultados {
    public static String status = "OK";

    /**
     * Links one attached file to its annex. actualizaAnexo first finds or creates the ANEXOS row
     * for this required annex and returns the application id that row belongs to, and that id goes
     * into URLANEXO. identrega is null for a new application and set for a modification, which
     * ties the link to that delivery. An insert that affects no rows becomes a RuntimeException,
     * so the caller's catch block rolls the whole submission back.
     */
    private boolean insertaFicheroURL(Connection conexion,
            String url,
            int id_requiereAnexo,
            String numeroRegistro,
            int idexpediente,
            boolean isExpediente,
            Integer idpermisosolicita,
            int id_solicita,
            int idsolicitante,
            int idmodelosolicitud,
            Integer identrega) throws Exception {
        System.out.println("insertaFicheroURL inicio");
        PreparedStatement p = null;
        PreparedStatement pConsulta = null;
        ResultSet rsConsulta = null;

        String sql = "INSERT INTO URLANEXO  (url,id_requiereAnexo,id_solicita_expediente,id_entrega)  values (?,?,?,?)";
        try {
            p = conexion.prepareStatement(sql);
            
            // Must run before the insert. The annex query also matches on the expediente, so the
            // id returned can belong to another application of the same expediente rather than to
            // id_solicita.
            int idsolicitaparaurlanexo=actualizaAnexo(conexion,id_solicita,id_requiereAnexo,idexpediente,isExpediente,idpermisosolicita);
            
            p.setString(1, url);
            p.setInt(2, id_requiereAnexo);
            p.setInt(3,idsolicitaparaurlanexo);
            // A null delivery id is written as SQL NULL; unboxing it with setInt would throw a
            // NullPointerException.
            if (identrega==null){
                p.setNull(4, Types.NUMERIC);
            }else{
                p.setInt(4, identrega);
            }
            int resultado = p.executeUpdate();
            if (resultado==0){
                throw new RuntimeException("No se puede insertar  insertaFicheroURL " + url + " idRequiereanexo " + id_requiereAnexo+ " id_solicita "+ id_solicita);
            }
        }finally{
            Conexiones.desconectar(pConsulta,rsConsulta);
            Conexiones.desconectar(p);
            System.out.println("insertaFicheroURL fin");
        }
        return true;
    }


    /**
     *  Modifica una solicitud, sea de ayudas o de becas.
     * @param asiento
     * @param solicitudXML
     */
    public void modificaSolicitud(final AsientoType asiento, SolicitudXML solicitudXML) {
    	// The delivery record, file links, permissions and metadata are all written through this
    	// one connection with auto-commit off, so they are committed together at the end or rolled
    	// back together.
    	Connection conexion = null;
     	try {
    		conexion = Conexiones.conectar();
    		conexion.setAutoCommit(false);

			List<FicheroType> ficheros = asiento.getFicherosLista();

    		int id_padre = asiento.getAsientoPadreId();
    		Solicitud solicita;

            // The application being modified is found by its SAB id when the XML carries one.
            // Otherwise the parent registry entry is fetched and the application is resolved from
            // it.
            if (solicitudXML.getId_SolicitudSABPadre()!=null){
                solicita = Solicitud.getInstance(solicitudXML.getId_SolicitudSABPadre().intValue());
            }else{
                AsientoType asientoPadre = Propiedades.RegistroElectronico.getAsientoById(id_padre);
                solicita = Solicitud.getInstance(asientoPadre);
            }



    		// Each modification is recorded as a delivery (entrega) of the parent application,
    		// holding the entry's time, registry number and the paths of the receipt and signed
    		// document. Its generated id tags the file links made below.
    		EntregasSABI entregas = new EntregasSABI();
    		entregas.setFECHA(asiento.getTime());
    		entregas.setID_SOLICITAPADRE(solicita.getId());
    		entregas.setNRTELEMATICO(asiento.getNumeroRegistro());
    		entregas.setRUTA_RESGUARDO(asiento.getRutaResguardo());
    		entregas.setRUTA_SOLICITUD(asiento.getRutaDocumentoFirmado());
    		Integer identrega=entregas.insert(conexion);

    		// Passing -1 as expediente makes actualizaFicherosYPermisos look the expediente up
    		// with OBTENEREXPEDIENTE. This happens for aid applications whose model id is not -1;
    		// for grants the value stays -1.
    		actualizaFicherosYPermisos(conexion,ficheros,solicitudXML,asiento.getNumeroRegistro(),-1,solicita.getId(),solicita.getIdSolicitante(),solicita.getIdModelo(),identrega);
    		//Actualizamos los datos específicos
    		Integer idExpediente =null;
    		// Only aid applications carry an expediente. For grants idExpediente stays null and
    		// annexes are attached to the application alone.
    		if (solicita instanceof SolicitudAyuda){
    			idExpediente =((SolicitudAyuda)solicita).getIdExpediente();
    		}
    		MetaDatoXML[] listaMDatos = solicitudXML.getMetaDatos();

    		if (listaMDatos!=null){
    			// Each metadata value is stored against the registry number. A value that also
    			// names a required annex (id above 0) creates or updates that annex row, attached
    			// to the expediente when one exists (id 1 or more) and to the application
    			// otherwise.
    			for (MetaDatoXML mdXML  :listaMDatos){
                    Integer idDE = mdXML.getId_Dato();
                    String valor = mdXML.getValor();
                    solicita.setMetaDato(conexion,idDE,valor,asiento.getNumeroRegistro());
                    if (mdXML.getId_RequiereAnexo()>0){
                        if (idExpediente!=null && idExpediente>=1){
                            actualizaAnexo(conexion, solicita.getId(), mdXML.getId_RequiereAnexo(), idExpediente, true, null);
                        }else{
                            actualizaAnexo(conexion, solicita.getId(), mdXML.getId_RequiereAnexo(), -1, false, null);
                        }
                    }
                }
    		}

            if (conexion!=null) conexion.commit();
            System.out.println("Modifica solicitud correctamente");
    	} catch (Throwable t) {
    		System.out.println("ERROR: " + t.getMessage());
    		t.printStackTrace();
    		if (conexion!=null) Conexiones.rollback(conexion);
    		if (t instanceof RuntimeException) throw ((RuntimeException) t);
    		throw new RuntimeException(t);
    	} finally {
    		// A failure while closing is ignored so it cannot replace the result or exception
    		// already produced.
    		try {
    			if (conexion != null) conexion.close();
    		} catch (Throwable tt) {

    		}
    	}
    }
	/**
	 * Reads the next value of the SRECTIFICASOLICITA sequence on a separate connection that is
	 * closed at once. Sequence values are not transactional, so a rectification that later rolls
	 * back still uses up the number.
	 */
	private int nextValueID_RECTIFICASOLICITA() throws Exception {

		Connection conexion=null;
        PreparedStatement p = null;
        ResultSet rs=null;
        String sql = "select SRECTIFICASOLICITA.nextval from dual";
        try {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql);
            rs= p.executeQuery();
            if (rs.next()){
	            return rs.getInt(1);
            }else{
            	throw new RuntimeException("No se puede insertar obtener el valor de la secuencia SRECTIFICASOLICITA");
            }
        }finally{
        	Conexiones.desconectar(conexion,p,rs);
        }
	}

	/**
	 * Records a rectification as a delivery of the parent application plus one RECTIFICASOLICITA
	 * row that holds a file path and a text.
	 */
	public void rectificaSolicitud(SolicitudXML solicitudXML, AsientoType asiento) {
		Connection conexion = null;
		PreparedStatement p = null;
		try {
			conexion = Conexiones.conectar();
			conexion.setAutoCommit(false);

			// The row id is taken from the sequence before any write on this connection.
			int nextVal = nextValueID_RECTIFICASOLICITA();

			int id_padre = asiento.getAsientoPadreId();
			Solicitud solicita;

            // Same lookup of the parent application as in modificaSolicitud: by SAB id when
            // present, else through the parent registry entry.
            if (solicitudXML.getId_SolicitudSABPadre()!=null){
                solicita = Solicitud.getInstance(solicitudXML.getId_SolicitudSABPadre().intValue());
            }else{
                AsientoType asientoPadre = Propiedades.RegistroElectronico.getAsientoById(id_padre);
                solicita = Solicitud.getInstance(asientoPadre);
            }


			// The rectification is also stored as a delivery of the parent application, and the
			// delivery's id links the RECTIFICASOLICITA row to it.
			EntregasSABI entregas = new EntregasSABI();
			entregas.setFECHA(asiento.getTime());
			entregas.setID_SOLICITAPADRE(solicita.getId());
			entregas.setNRTELEMATICO(asiento.getNumeroRegistro());
			entregas.setRUTA_RESGUARDO(asiento.getRutaResguardo());
			entregas.setRUTA_SOLICITUD(asiento.getRutaDocumentoFirmado());
			Integer identrega=entregas.insert(conexion);



			String sql = "INSERT INTO RECTIFICASOLICITA (ID_RECTIFICASOLICITA,URLFICHERORECTIFICACION,TEXTORECTIFICACION,ID_ENTREGA ) values (?,?,?,?)";

			List<FicheroType> ficheros = asiento.getFicherosLista();
			// Only the last file in the list is kept, because each pass overwrites url. With files
			// a.pdf then b.pdf the row stores b.pdf's path; with no files it stores an empty
			// string.
			String url="";
			if (ficheros!=null){
				for (FicheroType f : ficheros) {
					url = f.getRutaAndNombre();
				}
			}

    		// In the same way the text is the value of the last metadata item, or an empty string
    		// when there are none; the item's data id is not used.
    		String valor ="";
			MetaDatoXML[] listaMDatos = solicitudXML.getMetaDatos();
            if (listaMDatos!=null){
            	for (MetaDatoXML mdXML  :listaMDatos){
	                valor = mdXML.getValor();
            	}
            }

            p = conexion.prepareStatement(sql);
			p.setInt(1, nextVal);
			p.setString(2, url);
			p.setString(3, valor);
			// identrega is unboxed here, so this step needs entregas.insert to have returned a
			// non-null id. A null would throw a NullPointerException and roll the rectification
			// back.
			p.setInt(4, identrega);

			p.execute();


            if (conexion != null) conexion.commit();
            System.out.println("Rectifica solicitud correctamente");

        } catch (Throwable t) {
            System.out.println("ERROR: " + t.getMessage());
            t.printStackTrace();
            if (conexion != null) Conexiones.rollback(conexion);
            if (t instanceof RuntimeException) throw ((RuntimeException) t);
            throw new RuntimeException(t);
        } finally {
            // Closes the statement and the connection whether or not the commit happened.
            Conexiones.desconectar(conexion, p);
        }
    }

	/**
	 * Crea una solicitud, sea de ayudas o de becas.
	 * @param solicitudXML
	 */
	public Solicitud insertaSolicitud(SolicitudXML solicitudXML,AsientoType asiento) throws Exception {
		// Builds the application in memory, inserts it to get its id, then inserts every child
		// record with that id on the same connection and commits. Only after the commit does it
		// update the registry entry's state, notify the external service and remove an earlier
		// nominative application. rX, tienerepresentante and idRepresentante are set when an aid
		// application names a representative, and they are read again after the insert.
		RepresentanteXML rX =null;
		Solicitud sol=null;
		boolean tienerepresentante=false;
		Integer idRepresentante=null;
		Connection conexion = null;
		try {
			conexion = Conexiones.conectar();
			conexion.setAutoCommit(false);
			Solicitante solic = null;

            // solic starts as the applicant named in the XML. When a representative is present it
            // is replaced by the represented entity, so the fax, the publicity consent and the
            // document sent to the external service all come from the entity.
            solic = Solicitante.getInstance(solicitudXML.getId_Solicitante());


			if (solicitudXML instanceof SolicitudAyudaXML) {
				SolicitudAyudaXML sa = (SolicitudAyudaXML) solicitudXML;
				rX =sa.getRepresentante();
				Entidad entidad=null;
				if (rX!=null){
					tienerepresentante=true;
					// Name, NIF and surnames are stored in upper case. Because toUpperCase is
					// called on each, a missing value in any of the three fails the whole
					// insertion with a NullPointerException.
					Representante representante = new Representante(-1, rX.getNombreReponsable().toUpperCase(),
											rX.getNifResponsable().toUpperCase(),
											rX.getApellidosResponsable().toUpperCase());
					RepresentanteDAO repDAO = new RepresentanteDAO();
					// insertaOModifica returns the stored representative, and its id is reused for
					// the entity link and for the application.
					representante = repDAO.insertaOModifica(representante);
					idRepresentante = representante.getIdRepresentante();
					// The entity is looked up by CIF. Only when none exists is it filled from the
					// XML and created, so an existing entity keeps its stored data except for the
					// consent flag set further down.
					entidad	= new Entidad(rX.getCIFEntidad());
					//es una entidad nueva
					if (entidad.esEntidadNueva()){
						entidad.setNombre(rX.getNombreEntidad());
						entidad.setSiglas(rX.getSiglasEntidad());
						entidad.setDocumento(rX.getCIFEntidad());
						entidad.setPais(rX.getIdpais());
						entidad.setNombreVia(rX.getNombrevia());
						entidad.setLocalidad(rX.getLocalidad());
						entidad.setTelefono(rX.getTelefono());
						entidad.setEsInternet(true);
						entidad.setEMail(rX.getEmail());
						entidad.setCP(rX.getCodPostal());
						entidad.setFax(rX.getFax());
						entidad.setIdTipoEntidad(rX.getIdTipoEntidad());

						// A province id of 0 or less means none was given, and the entity gets no
						// province.
						if (rX.getProvincia()>0){
							Provincia prov = Provincia.getInstance(rX.getProvincia());
							entidad.setProvincia(prov);
						}else{
							entidad.setProvincia(null);
						}
						entidad.setUrlWeb(rX.getURLWeb());
						entidad.crea();
					}
					solic = entidad;
					//insertamos el representante de la solicitud
					RepresentantesEntidadDAO reDAO = new RepresentantesEntidadDAO();
					// The representative-entity link is inserted only when absent, so repeated
					// applications by the same pair do not duplicate it.
					if (!reDAO.existe(representante.getIdRepresentante(), entidad.getId())){
						reDAO.inserta(representante.getIdRepresentante(),entidad.getId());
					}
				}
				SolicitudAyuda sAyuda;
				// The aid application belongs to the entity when there is a representative, and to
				// the named applicant otherwise.
				if (tienerepresentante){
					sAyuda = new SolicitudAyuda(entidad.getId(), true);
				}else{
					sAyuda = new SolicitudAyuda(solic.getId(), true);
				}
				sAyuda.setIDAyuda(sa.getId_ModeloSolicitud());
				// A missing amount is stored as 0 and missing start or end dates stay null; dates
				// that are present are converted through ControlFecha.
				if (sa.getCuantia() != null) {
					sAyuda.setCuantia(sa.getCuantia());
				}else{
					sAyuda.setCuantia(0D);
				}

				sAyuda.setTituloProyecto(sa.getTituloProyecto());
				sAyuda.setIDSubTipoAyuda(sa.getId_SubTipo());

					if (sa.getFechaInicio() == null) {
						sAyuda.setFechaInicio(null);
					} else {
						sAyuda.setFechaInicio(ControlFecha.getInstance(sa.getFechaInicio()).toCalendar());
					}
					if (sa.getFechaFin() == null) {
						sAyuda.setFechaFin(null);
					} else {
						sAyuda.setFechaFin(ControlFecha.getInstance(sa.getFechaFin()).toCalendar());
					}

				sAyuda.setDescripcionProyecto(sa.getDescripcionProyecto());
				sAyuda.setResultadosPrevistos(sa.getResultadosPrevistos());
				sAyuda.setObservaciones(sa.getObservaciones());
				if (sa.getIdtipoactividad()!=null){
					sAyuda.setTipoActividad(sa.getIdtipoactividad());
				}
				// A missing "has no other aid" flag is read as false.
				if (sa.getNoTieneOtrasAyudas() == null) {
					sAyuda.setNoTieneOtrasAyudas(false);
				} else {
					sAyuda.setNoTieneOtrasAyudas(sa.getNoTieneOtrasAyudas());
				}
				sAyuda.setOtroNombreEntidad(sa.getOtroNombreEntidad());
				sAyuda.setCoste(sa.getCoste());
				if (solic != null) {
					sAyuda.setFax(solic.getFax());
				}

				sol = sAyuda;

			} else {
				SolicitudBecaXML sb = (SolicitudBecaXML) solicitudXML;
				// A grant application always belongs to the applicant id from the XML; the
				// representative block above runs only for aid.
				SolicitudBeca sBeca = new SolicitudBeca(solicitudXML.getId_Solicitante(), true);
				if (solic != null) {
					sBeca.setFax(solic.getFax());
				}
				sBeca.setIDSubTipoBeca(sb.getId_SubTipo());

				sol = sBeca;
			}
			// Fields common to both kinds: submission time from the registry entry, directing
			// centre, year and registry number. The representative's position and id are set only
			// for represented aid.
			sol.setFechaSolicitud(asiento.getTime());
			sol.setCentroDirectivo(CentroDirectivo.getInstance(solicitudXML.getId_Centro()));
			sol.setYear(solicitudXML.getYear());
			if (tienerepresentante){
				sol.setCargoRepresentante(solicitudXML.getCargoRepresentante());
				if (idRepresentante!=null) sol.setIdRepresentante(idRepresentante);
			}
			sol.setNRTelematico(asiento.getNumeroRegistro());
			DireccionYContactoXML dycXML = solicitudXML.getDireccionYContacto();
			if (dycXML != null) {
				sol.setCalle(dycXML.getCalle());
				sol.setLocalidad(dycXML.getLocalidad());
				// A missing postcode is stored as "-1" and a missing province as 0. A province
				// that is present must be numeric, or Integer.parseInt throws and the whole
				// insertion rolls back.
				if (dycXML.getCodPostal() != null) {
					sol.setCodPostal(dycXML.getCodPostal());
				} else {
					sol.setCodPostal("-1");
				}
				if (dycXML.getProvincia() != null) {
					sol.setProvincia(Integer.parseInt(dycXML.getProvincia()));
				} else {
					sol.setProvincia(0);
				}
				sol.setIdPais(dycXML.getPais());

				sol.setNombreContacto(dycXML.getNombreContacto());
				sol.setTelefonoContacto(dycXML.getTelefonoContacto());
				sol.setEmailContacto(dycXML.getEmailContacto());
				// Publicity consent is true only for the text "si" in any letter case, with
				// surrounding spaces ignored: " SI " gives true, while "sí" or "yes" give false. A
				// missing value throws a NullPointerException. The flag is saved on the person or
				// entity record itself.
				if (dycXML.getConsienteDifusion().toLowerCase().trim().equals("si")){
                    solic.setConsienteDifusion(true);
                }else{
                    solic.setConsienteDifusion(false);
                }
                if (solic instanceof Persona){
                    Persona persona = (Persona)solic;
                    persona.actualiza();
                }else if (solic instanceof Entidad){
                    Entidad entidad = (Entidad)solic;
                    entidad.actualiza();
                }

			}
			sol.setObservacionesSolicitud(solicitudXML.getObservacionesSolicitud());
			sol.setRuta_resguardo(asiento.getRutaResguardo());
			sol.setRuta_solicitud(asiento.getRutaDocumentoFirmado());
			// After this insert sol.getId() holds the id that every child row below refers to, so
			// all child inserts must come after it.
			sol.inserta(conexion);

			if (solicitudXML instanceof SolicitudAyudaXML) {
				SolicitudAyudaXML sa = (SolicitudAyudaXML) solicitudXML;
				DatosAyudaEdicionXML datosedicion = sa.getDatosAyudaEdicion();
				DatosAyudaTraduccionXML datostraduccion = sa.getDatosAyudaTraduccion();
				DatosAyudaRevistasXML datosrevista = sa.getDatosAyudaRevista();
				// Only one book-specific record is stored, chosen in the order edition,
				// translation, journal. If the XML carries more than one, the others are ignored.
				if (datosedicion != null) {
					SolicitaEdicion soledicion = new SolicitaEdicion(datosedicion, sol.getId());
					soledicion.insert(conexion);
				} else if (datostraduccion != null) {
					SolicitaTraduccion soltraduccion = new SolicitaTraduccion(datostraduccion, sol.getId());
					soltraduccion.insert(conexion);
				} else if (datosrevista != null) {
					SolicitaRevista solrevista = new SolicitaRevista(datosrevista, sol.getId());
					solrevista.insert(conexion);
				}
			}


			Integer idExpediente =null;
			// For grant applications idExpediente stays null, which later sends their annexes and
			// files through the path without an expediente.
			if (sol instanceof SolicitudAyuda){
				idExpediente =((SolicitudAyuda)sol).getIdExpediente();
			}

			//Insertamos los detalles de otras ayudas
			if (solicitudXML instanceof SolicitudAyudaXML) {
				SolicitudAyudaXML sa = (SolicitudAyudaXML) solicitudXML;
				OtraAyudaXML[] otrasAyudas = sa.getOtrasAyudas();
				if (otrasAyudas!= null && otrasAyudas.length > 0) {
					for (int i = 0; i < otrasAyudas.length; i++) {
						OtraAyudaXML otraAyudaXML = otrasAyudas[i];
						OtraAyuda otraAyuda = new OtraAyuda(sol.getId(),
							otraAyudaXML.getNombreAyuda(),
							otraAyudaXML.getEntidad(),
							otraAyudaXML.getCuantiaSolicitada(),
							otraAyudaXML.getCuantiaConcedida(),
							otraAyudaXML.getIdEstadoSolicitud());
						otraAyuda.save(conexion);
					}
				}

				//Insertamos los lugares de actividad
				LugarActividadXML[] lugaresActividad = sa.getLugaresActividad();
				if (lugaresActividad != null && lugaresActividad.length > 0) {
					for (int i = 0; i < lugaresActividad.length; i++) {
						LugarActividadXML lugarActividad = lugaresActividad[i];
						LugarActividad lugar = new LugarActividad((SolicitudAyuda) sol);
						lugar.setCentro(lugarActividad.getCentro());
						lugar.setLocalidad(lugarActividad.getLocalidad());
						// A country or province that cannot be resolved, including a non-numeric
						// province code, leaves that field null instead of failing the
						// application.
						try {
							lugar.setPais(Pais.getInstance(lugarActividad.getPais()));
						} catch (Exception ex) {
							lugar.setPais(null);
						}
						try {
							lugar.setProvincia(Provincia.getInstance(Integer.parseInt(lugarActividad.getCodProvincia())));
						} catch (Exception ex) {
							lugar.setProvincia(null);
						}
						lugar.inserta(conexion);
					}
				}

				//Insertamos Gastos Solicitados
				int idsolicita = sol.getId();
				//creamos un hastable de donde recuperaremos el id insertado por clave.
				Hashtable<Integer,Integer> keyconceptossolicitados = new Hashtable<Integer,Integer>();
				ConceptoSolicitadoXML[] conceptos = sa.getConceptosSolicitados();
				if (conceptos!=null && conceptos.length>0){
					System.out.println("Tenemos conceptos");
					for (int i=0;i<conceptos.length;i++){
						ConceptoSolicitadoXML conceptoxml = conceptos[i];
						try {
							// A failing concept is logged with the application id and rethrown,
							// which rolls back the whole application.
							int idconceptosolicitado = ConceptoGasto.insertConceptos(conexion,idsolicita, conceptoxml.getIdconceptogasto(), sa.getId_ModeloSolicitud(), conceptoxml.getImporte());
							keyconceptossolicitados.put(conceptoxml.getIdconceptogasto(),idconceptosolicitado);
						}catch(Exception ex){
							System.out.println("Error en inserción de conceptos " + ex.getMessage() + " para solicitud " + idsolicita);
							throw ex;
						}
					}
				}

				//INSERTAMOS LAS PARTIDAS
				PartidasSolicitadasXML[] partidasxml = sa.getPartidasSolicitadas();
				if (partidasxml!=null && partidasxml.length>0){
					System.out.println("Tenemos partidas");
					for (int i=0;i<partidasxml.length;i++){
						PartidasSolicitadasXML partidaxml = partidasxml[i];
						PartidasSolicitadas partida = new PartidasSolicitadas(partidaxml.getNombrepartida(),partidaxml.getCantidadsolicitada(), partidaxml.getIdconceptosolicitado());
						// When concepts were inserted, the partida's concept id from the XML is
						// translated through the map. For example, concept 7 stored as row 153
						// turns a partida pointing to 7 into one pointing to 153. A partida naming
						// a concept that is not in the map makes get return null and intValue
						// throw. With no concepts, the XML value is kept.
						if (keyconceptossolicitados.size() > 0) {
							partida.setIdconceptosolicitado(keyconceptossolicitados.get(partidaxml.getIdconceptosolicitado()).intValue());
						}
						try {
							partida.insert(conexion,idsolicita);
						}catch(Exception ex){
							System.out.println("Error en inserción partidas " + ex.getMessage() + " para solicitud " + idsolicita);
							throw ex;
						}
					}
				}

				//insertamos anexos
				AnexoEnAdminXML[] anexosEnAdmin = sa.getAnexosEnAdmin();
				if (anexosEnAdmin != null && anexosEnAdmin.length > 0) {
					for (int i = 0; i < anexosEnAdmin.length; i++) {
						AnexoEnAdminXML anexoEnAdminXML = anexosEnAdmin[i];
						// Each annex already held by the administration is stored with its
						// delivery date parsed by ControlFecha and linked to the expediente, which
						// is null for grants.
						ControlFecha cf = new ControlFecha(anexoEnAdminXML.getFechaEntrega());
						AnexoEnAdmin anexoEnAdmin = new AnexoEnAdmin(new Integer(sol.getId()), anexoEnAdminXML.getId_requiereanexo(), cf.toCalendar(), anexoEnAdminXML.getOrganismo());
						anexoEnAdmin.insert(conexion,idExpediente);
					}
				}

				LenguaXML[] lenguaspro=sa.getLenguas();
				if (lenguaspro!=null && lenguaspro.length>0) {
					for (int i=0;i<lenguaspro.length;i++) {
						// Each language of the project becomes one row for the application.
						Lengua.insert(conexion,idsolicita,lenguaspro[i].getIdlengua());
					}
				}
			}

			//Insertamos otras personas
			OtraPersonaXML[] otrasPersonas = null;
			// Other persons are read from either kind of application.
			if (solicitudXML instanceof SolicitudAyudaXML ) {
				SolicitudAyudaXML sa = (SolicitudAyudaXML) solicitudXML;
				otrasPersonas = sa.getOtrasPersonas();
			} else if (solicitudXML instanceof SolicitudBecaXML) {
				SolicitudBecaXML sb = (SolicitudBecaXML) solicitudXML;
				otrasPersonas = sb.getOtrasPersonas();
			}
			if (otrasPersonas!= null && otrasPersonas.length > 0) {
				for (int i = 0; i < otrasPersonas.length; i++) {
					OtraPersonaXML otraPersonaXML = otrasPersonas[i];
					DireccionOtraPersonaXML direccionOtraPersonaXML = otraPersonaXML.getDireccion();
					DireccionOtraPersona direccionOtraPersona = null;
					if (direccionOtraPersonaXML != null) {
						Integer idProvincia = null;
						try {
							// The province id stored is the one found by province name, or -1 when
							// that lookup fails; an unknown country name gives an empty country
							// code. Neither failure stops the insertion.
							idProvincia = new Integer(Provincia.getInstance(direccionOtraPersonaXML.getNombreProvincia()).getCP());
						} catch (Exception e) {
							idProvincia = -1;
						}
						String codPais = null;
						try {
							codPais = Pais.getInstanceByName(direccionOtraPersonaXML.getNombrePais()).getCodPais();
						} catch (Exception e) {
							codPais = "";
						}
						direccionOtraPersona = new DireccionOtraPersona(
							null,
							direccionOtraPersonaXML.getNombreVia(),
							direccionOtraPersonaXML.getLocalidad(),
							direccionOtraPersonaXML.getCp(),
							idProvincia,
							codPais,
							direccionOtraPersonaXML.getFax()
						);
					}
					// The person's own id is left null for a new row. The address, which may be
					// null, travels inside the person together with the application id.
					OtraPersona otraPersona = new OtraPersona(
						null,
						otraPersonaXML.getNombre(),
						otraPersonaXML.getPrimerApellido(),
						otraPersonaXML.getSegundoApellido(),
						otraPersonaXML.getIdRol(),
						otraPersonaXML.getDocumento(),
						otraPersonaXML.getTelefono(),
						otraPersonaXML.getE_mail(),
						otraPersonaXML.getRelacionSolicitante(),
						sol.getId(),
						otraPersonaXML.getTitulacion(),
						direccionOtraPersona
					);
					otraPersona.save(conexion);
				}
			}

			//Curriculum del solicitante persona sin representante
			if ((solic instanceof Persona) && !tienerepresentante) {
				CurriculumXML curriculumXML = solicitudXML.getCurriculum();
				curriculumXML.getComentarios();
				CurriculumSolicitud curriculum = CurriculumSolicitud.getNewInstance();
				curriculum.setComentarios(curriculumXML.getComentarios());
				curriculum.setSolicitud(sol);
				curriculum.insert(conexion);
				{
					ExperienciaXML[] experiencias = curriculumXML.getExperiencias();
					if (experiencias != null && experiencias.length > 0) {
						for (ExperienciaXML eXML : experiencias) {
							ExperienciaSolicitud es1 = ExperienciaSolicitud.getNewInstance();
							// A start date that cannot be converted fails the application, while
							// any failure reading the end date only leaves it null.
							es1.setFechaComienzo(ControlFecha.getInstance(eXML.getFechaComienzo()).toCalendar());
							try {
								es1.setFechaFin(ControlFecha.getInstance(eXML.getFechaFin()).toCalendar());
							} catch(Exception ex) {
								es1.setFechaFin(null);
							}
							es1.setNombreEmpresa(eXML.getNombreEmpresa());
							es1.setResumen(eXML.getResumen());
							curriculum.addExperiencia(conexion, es1);
						}
					}
				}
				{
					TituloXML[] titulos = curriculumXML.getTitulos();
					if (titulos != null && titulos.length > 0) {
						for (TituloXML tXML : titulos) {
							TituloSolicitud ts = TituloSolicitud.getNewInstance();
							ts.setAñoInicio(tXML.getYearInicio());
							ts.setAñoFin(tXML.getYearFin());
							ts.setCentro(tXML.getCentro());
							ts.setDenominacion(tXML.getDenominacion());

							// Official titles carry an average grade and other titles carry
							// teaching hours. Any title that is not TituloOficialXML is cast to
							// TituloNoOficialXML, so another subtype would throw a
							// ClassCastException.
							if (tXML instanceof TituloOficialXML) {
								ts.setOficial(true);
								ts.setCalificacion(((TituloOficialXML)tXML).getCalificacionMedia());
							} else {
								ts.setOficial(false);
								ts.setHoras(((TituloNoOficialXML)tXML).getHorasLectivas());
							}
							curriculum.addTitulo(conexion, ts);
						}
					}
				}
				{
					IdiomaXML[] idiomas = curriculumXML.getIdiomas();
					if (idiomas != null && idiomas.length > 0) {
						for (IdiomaXML iXML : curriculumXML.getIdiomas()) {
							IdiomaSolicitud is = IdiomaSolicitud.getNewInstance();
							is.setNombre(iXML.getIdioma());
							is.setNivel(iXML.getNivel());
							curriculum.addIdioma(conexion, is);
						}
					}
				}
			}
			//Insertamos los meta-datos de la solicitud

    		MetaDatoXML[] listaMDatos = solicitudXML.getMetaDatos();
    		// Same metadata handling as in modificaSolicitud, applied to the new application: each
    		// value is stored with the registry number, and a value tied to a required annex
    		// creates or updates that annex row.
    		if (listaMDatos!=null){
    			for (MetaDatoXML mdXML  :listaMDatos){
                    Integer idDE = mdXML.getId_Dato();
                    String valor = mdXML.getValor();
                    sol.setMetaDato(conexion,idDE,valor,asiento.getNumeroRegistro());
                    if (mdXML.getId_RequiereAnexo()>0){
                        if (idExpediente!=null && idExpediente>=1){
                            actualizaAnexo(conexion, sol.getId(), mdXML.getId_RequiereAnexo(), idExpediente, true, null);
                        }else{
                            actualizaAnexo(conexion, sol.getId(), mdXML.getId_RequiereAnexo(), -1, false, null);
                        }
                    }

    			}
    		}
            {
            	List<FicheroType> ficheros = asiento.getFicherosLista();
            	int intexpedienteid=-1;
            	if (idExpediente != null){
				 intexpedienteid = idExpediente.intValue();
				}
    			// Files and permissions are stored after the metadata, with a null identrega
    			// because a new application has no delivery. The Integer idExpediente is passed as
    			// it is, so grants pass null, which skips the expediente lookup.
    			actualizaFicherosYPermisos(conexion,ficheros,solicitudXML,sol.getNRTelematico(),idExpediente,sol.getId(),sol.getIdSolicitante(),sol.getIdModelo(),null);
    		}

            // Each destination of a grant is stored with the grant subtype and the order given in
            // the XML.
            if (sol instanceof SolicitudBeca) {
            	SolicitudBeca solTemp = (SolicitudBeca) sol;
            	int subtipoBeca = solTemp.getIDSubTipoBeca();
            	int idSolicita = solTemp.getId();
            	SolicitudBecaXML solicitudBecaXMLTemp = (SolicitudBecaXML) solicitudXML;
            	DestinoXML[] destinos = solicitudBecaXMLTemp.getDestinos();
            	if (destinos != null) {
            		for (int a = 0 ; a < destinos.length ; a++) {
            			SolicitaDestino solDesTemp = new SolicitaDestino(
            					idSolicita,
            					subtipoBeca,
            					destinos[a].getId_Destino(),
            					destinos[a].getOrden());
            			solDesTemp.inserta();
            		}
            	}
            }


            // Creates one automatic-document state row for each phase of the application's model.
            insertaEstadoSolicitud(conexion,sol.getId(),sol.getIdModelo());

            // Everything before this commit is undone together on failure. The steps after it are
            // outside the rollback in the catch block, which finds nothing left to undo, though an
            // exception there still propagates to the caller.
            if (conexion != null) conexion.commit();
            asiento.updateEstado("En proceso");
			System.out.println("Inserta solicitud correctamente");
			String nifrepresentante = (rX!=null)?rX.getNifResponsable():null;
			// The external service is told about the new application with the applicant's document
			// and, when there is a representative, the representative's NIF. informa catches its
			// own failures.
			informa(sol,solicitudXML.getIdprocedimiento(),solic.getDocumento(),nifrepresentante);
			System.out.println("Informar inform@");

			if (solicitudXML instanceof SolicitudAyudaXML) {
				SolicitudAyudaXML saxml = (SolicitudAyudaXML) solicitudXML;
				// A non-blank nominative registration code means any earlier aid application with
				// that code is deleted after the new one is committed. Errors in that lookup or
				// deletion are only printed.
				if ((saxml.getCod_reg_nominativas() != null) && (!saxml.getCod_reg_nominativas().trim().equals(""))){
					//Borramos registros previos
					try{
						SolicitudAyuda solicitudaborrar = SolicitudAyuda.existeSolicitudAyudaNominativa(saxml.getCod_reg_nominativas());
						if (solicitudaborrar!=null) {
							EliminarSolicitudNominativa esn = new EliminarSolicitudNominativa(solicitudaborrar.getId());
							esn.eliminarSolicitud();
						}
					}catch (Exception ex){
						ex.printStackTrace();

					}
				}
			}

		} catch (Throwable t) {
			System.out.println("ERROR: " + t.getMessage());
			t.printStackTrace();
			if (conexion!=null) Conexiones.rollback(conexion);
			if (t instanceof RuntimeException) throw ((RuntimeException) t);
			throw new RuntimeException(t);
		} finally {
    		try {
    			if (conexion != null) conexion.close();
    		} catch (Throwable tt) {

    		}
    	}
		return sol;
	}

	/**
	 * Entry point for a registry entry. The signed document is the application XML, which the
	 * XStream configured by XStreamSAB turns back into SolicitudXML objects. Rectification type
	 * null or 0 creates an application, 1 adds a modification to an existing one and 2 records a
	 * rectification text; any other value does nothing and raises no error.
	 */
	public void getSolicitud(AsientoType asiento) throws Exception {
    	String xml="";
    	xml=asiento.getDocumentoFirmado();
		System.out.println("El XML " + xml);
		XStreamSAB xstreamSAB = new XStreamSAB();
		XStream xStream = xstreamSAB.getXStream();
    	// The cast requires the XML root to map to a SolicitudXML type; anything else throws a
    	// ClassCastException.
    	SolicitudXML solicitudXML = (SolicitudXML) xStream.fromXML(xml);
    	if (solicitudXML.getTipo_rectificacion()==null || solicitudXML.getTipo_rectificacion().equals(0) ){
    		insertaSolicitud(solicitudXML,asiento);
    	}else{

    		if ( solicitudXML.getTipo_rectificacion().equals(1)){
    			modificaSolicitud(asiento,solicitudXML);
    		}else if(solicitudXML.getTipo_rectificacion().equals(2)){
    			rectificaSolicitud(solicitudXML,asiento);
    		}
    	}
    }


	/**
	 * Finds the ANEXOS row for a required annex that belongs either to this application or to the
	 * given expediente, and returns the application id of that row. If a row exists, its state is
	 * set to 2, and a permission is attached when an id is given. Otherwise a new row is inserted
	 * for idsolicita with state POR_REVISAR, and idsolicita is returned. Example: for application
	 * 40 and expediente 9, a row with ID_SOLICITA 31 and IDEXPEDIENTE 9 is updated and 31
	 * returned.
	 */
	private int actualizaAnexo(Connection conexion,int idsolicita, int idrequiereanexo, int idexpediente,boolean isExpediente, Integer idpermisosolicita) throws SQLException {
		int returnidsolicita=-1;
		System.out.println("insertaFicheroURL idexpediente: " + idexpediente);

		String sqlConsulta = "SELECT ID_SOLICITA FROM ANEXOS  WHERE (ID_REQUIEREANEXO=?)  and (ID_SOLICITA=? OR IDEXPEDIENTE=?)";
		PreparedStatement pConsulta = null;
		PreparedStatement pSelect = null;
		ResultSet rsConsulta = null;
		try {

			pConsulta = conexion.prepareStatement(sqlConsulta);
			// pSelect keeps the query statement because pConsulta is reassigned to the update or
			// insert below, so the finally block can close both.
			pSelect = pConsulta;
			pConsulta.setInt(1, idrequiereanexo);
			pConsulta.setInt(2, idsolicita);
			pConsulta.setInt(3, idexpediente);
			rsConsulta = pConsulta.executeQuery();
			// Only the first matching row is used. If several applications of the expediente hold
			// this annex, the update touches only the first one's rows.
			if (rsConsulta.next())
            {
 				if (idpermisosolicita!=null) {
 					String sqlConsultaUpdate ="UPDATE ANEXOS SET ID_PERMISOSSOLICITA = ?, IDESTADOANEXO=2  WHERE ID_SOLICITA=? AND ID_REQUIEREANEXO=?";
	                System.out.println("insertaFicheroURL  " + sqlConsultaUpdate);
	                System.out.println("insertaFicheroURL id_solicita: " + rsConsulta.getInt(1));
	                pConsulta = conexion.prepareStatement(sqlConsultaUpdate);
					pConsulta.setInt(1, idpermisosolicita);
					pConsulta.setInt(2, rsConsulta.getInt(1));
					pConsulta.setInt(3, idrequiereanexo);
 				}else{
 					//No tenemos id_permisosolicita
 					String sqlConsultaUpdate ="UPDATE ANEXOS SET IDESTADOANEXO=2  WHERE ID_SOLICITA=? AND ID_REQUIEREANEXO=?";
	                System.out.println("insertaFicheroURL  " + sqlConsultaUpdate);
	                System.out.println("insertaFicheroURL id_solicita: " + rsConsulta.getInt(1));
	                pConsulta = conexion.prepareStatement(sqlConsultaUpdate);
					pConsulta.setInt(1, rsConsulta.getInt(1));
					pConsulta.setInt(2, idrequiereanexo);
 				}
			    pConsulta.executeUpdate();
			    returnidsolicita=rsConsulta.getInt(1);
			}else{
				String sqlConsultaInsert=null;
                // The expediente column is filled only for annexes that belong to the expediente.
                if (!isExpediente) {
                    sqlConsultaInsert = "INSERT INTO ANEXOS (ID_SOLICITA, ID_REQUIEREANEXO, IDESTADOANEXO, ID_PERMISOSSOLICITA)  VALUES (?,?,?,?) ";
                    pConsulta = conexion.prepareStatement(sqlConsultaInsert);
                }else{
                	sqlConsultaInsert = "INSERT INTO ANEXOS (ID_SOLICITA, ID_REQUIEREANEXO, IDESTADOANEXO, ID_PERMISOSSOLICITA, IDEXPEDIENTE )  VALUES (?,?,?,?,?) ";
                	pConsulta = conexion.prepareStatement(sqlConsultaInsert);
                	pConsulta.setInt(5,idexpediente);
                }
				System.out.println("insertaFicheroURL  " + sqlConsultaInsert);
				pConsulta.setInt(1, idsolicita);
				pConsulta.setInt(2, idrequiereanexo);
				pConsulta.setInt(3, EstadosAnexos.POR_REVISAR);
				// A missing permission, given as null or -1, is stored as SQL NULL.
				if (idpermisosolicita==null || idpermisosolicita==-1){
					pConsulta.setNull(4,Types.NUMERIC);
				}else{
					pConsulta.setInt(4, idpermisosolicita);
				}
				pConsulta.executeUpdate();
				returnidsolicita=idsolicita;
			}
		}finally{
			if (pConsulta!=null) Conexiones.desconectar(pConsulta);
			Conexiones.desconectar(pSelect, rsConsulta);
		}
		return returnidsolicita;
	}

	/**
	 * Indexes the requested permissions by required-annex id, each paired with the registry
	 * number. A null array gives an empty table, and a repeated annex id keeps only the last
	 * permission.
	 */
	public static Hashtable<Integer,PermisoSolicita> getPermisoSolicita(PermisoSolicitaXML[] permisossolicita,String nrtelematico){
			Hashtable<Integer,PermisoSolicita> hash = new Hashtable<Integer,PermisoSolicita>();
			if (permisossolicita!=null) {
				for (PermisoSolicitaXML pSolicitaXML : permisossolicita) {
					hash.put(pSolicitaXML.getId_RequiereAnexo(),new PermisoSolicita(pSolicitaXML.getValor_permiso(),nrtelematico));
				}
			}
			return hash;
	}

	/**
	 * Stores the attached files and the requested permissions of one submission, matched by
	 * required-annex id. When a file's annex has a permission, that permission is inserted and its
	 * id goes with the file, and the table entry is removed so it is not stored twice. Permissions
	 * left over after all files are inserted on their own and attached to their annex without any
	 * file.
	 */
	private void actualizaFicherosYPermisos(Connection conexion,List<FicheroType> ficheros, SolicitudXML solicitudXML, String nrtelematico, Integer idExpediente,int solicitaid, int solicitanteid, int modeloid,Integer identrega) throws Exception {
		//Obtenemos los permisos solicitados
		Hashtable<Integer,PermisoSolicita> hashpermisossolicitados = getPermisoSolicita(solicitudXML.getPermisosSolicita(),nrtelematico);
		if (idExpediente==null || idExpediente==-1){
            System.out.println("insertaFicheroURL idmodelosolicitud: " + modeloid);

			// The expediente is looked up only when the caller passed -1, the model id is known
			// (not -1) and the application is an aid; a null expediente skips the lookup.
			if ((idExpediente!=null) && (idExpediente==-1) && (modeloid!=-1)){
				//Obtener expediente
				if (solicitudXML instanceof SolicitudAyudaXML){
					idExpediente = getIdexpediente(conexion,solicitanteid, modeloid);
				}
			}
        }
        System.out.println("insertaFicheroURL idexpediente: " + idExpediente);

        // The methods below take a plain int, so an absent expediente is passed as -1.
        int intexpedienteid=-1;
        if (idExpediente!=null)
        {
         intexpedienteid=idExpediente.intValue();
        }
		if (ficheros!=null){
			for (FicheroType f : ficheros) {
				// The file description carries the required-annex id in its first token before
				// "_", after a one-character prefix: "A12_informe" gives token "A12" and id 12. A
				// description without a number in that place throws and fails the submission.
				String key = f.getDescripcion();
				StringTokenizer stoken = new StringTokenizer(key,"_");
				Integer idRA = new Integer(stoken.nextToken().substring(1));
				// Whether the annex belongs to the expediente decides which ANEXOS insert
				// actualizaAnexo uses.
				boolean esAnexoDeExpediente = new RequiereAnexo(idRA).expediente ;
				//buscamos si exite un valor solicitado para esta idRA
				PermisoSolicita permisoli = hashpermisossolicitados.get(idRA);
				Integer idpermisossolicita = null;
				if (permisoli!=null){
					// After this removal only permissions without a file remain in the table for
					// the loop below. A second file for the same annex finds no entry and is
					// stored without a permission.
					hashpermisossolicitados.remove(idRA);
					permisoli.insert(conexion);
					idpermisossolicita = permisoli.getIdpermisosolicita();
				}
				insertaFicheroURL(conexion, f.getRutaAndNombre(), idRA, nrtelematico,intexpedienteid, esAnexoDeExpediente,idpermisossolicita,solicitaid,solicitanteid,modeloid,identrega);
			}
		}
		//Insertamos el resto de los permisos solicitados
		Enumeration<Integer> enupersolis= hashpermisossolicitados.keys();
		while(enupersolis.hasMoreElements()){
			Integer idRA = enupersolis.nextElement();
			PermisoSolicita permisoli = hashpermisossolicitados.get(idRA);
			// The id returned by insert is the one attached to the annex row.
			int idpermisossolicita = permisoli.insert(conexion);
			new Anexo(solicitaid,idRA,2,idExpediente,permisoli);
			boolean esAnexoDeExpediente = new RequiereAnexo(idRA).expediente;
			actualizaAnexo(conexion,solicitaid,idRA,intexpedienteid,esAnexoDeExpediente,idpermisossolicita);
		}
	}

	/**
	 * Calls the database function OBTENEREXPEDIENTE for the applicant and model and returns its
	 * numeric result. Under JDBC rules an SQL NULL result comes back as 0.
	 */
	private static int getIdexpediente(Connection conexion, int idsolicitante, int idmodelosolicitud) throws SQLException {

		CallableStatement cstmt = null;
		try{
			cstmt = conexion.prepareCall("{?= call OBTENEREXPEDIENTE (?,?)}");
			cstmt.registerOutParameter(1,Types.NUMERIC);
			cstmt.setInt(2, idsolicitante);
			cstmt.setInt(3, idmodelosolicitud);
			cstmt.execute();
			return cstmt.getInt(1);
		}finally{
			if (cstmt!=null) cstmt.close();
		}
	}


	/**
	 * Reads every phase defined for the model and inserts a solestadodocauto row for each, with
	 * automatic-document state 2; a model with no phases inserts nothing. The ids are ints joined
	 * into the SQL text, and a single Statement is created on first use and reused for all
	 * inserts. Any failure is wrapped in a RuntimeException so the caller rolls back.
	 */
	private void insertaEstadoSolicitud(Connection conexion,int idsolicita, int id_modelosolicitud) {
		System.out.println("inserta SOLESTADODOCAUTO");
		String sqlConsulta = "SELECT idfasemodelo FROM fasesmodelo WHERE id_modelosolicitud = " + id_modelosolicitud;
		Statement stConsultaInsert = null;
		Statement stConsulta = null;
		try {
			//Obtenemos las fases del modelo en ejecución
			stConsulta = conexion.createStatement();
			// This result set is not closed on its own; JDBC closes it together with stConsulta in
			// the finally block.
			ResultSet rsConsulta = stConsulta.executeQuery(sqlConsulta);

			while (rsConsulta.next()) {

				String sqlConsultaInsert = null;
				sqlConsultaInsert = "INSERT INTO solestadodocauto (ID_SOLICITA, IDFASEMODELO, IDESTADODOCAUTOMATICO)  VALUES ("
										+ idsolicita + ","
										+ rsConsulta.getInt(1)
										+  ",2) ";
				if (stConsultaInsert == null) stConsultaInsert = conexion.createStatement();
				System.out.println("inserta en SOLESTADODOCAUTO  " + sqlConsultaInsert);
				stConsultaInsert.execute(sqlConsultaInsert);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		} finally {
			try {
				if (stConsulta != null) stConsulta.close();
			} catch (Exception ex) {
			}
			try {
				if (stConsultaInsert != null) stConsultaInsert.close();
			} catch (Exception ex) {
			}
		}

	}


	/**
	 * Reports a committed application to the external web service and does nothing when no service
	 * URL is configured. The request carries the procedure id, a modification link built from the
	 * registry number, and a code of centre id, year and yearly number joined by "/" (centre 5
	 * with yearly number 17 gives 5/<year>/17). It also carries the registry number, the
	 * submission time as dd/MM/yyyy HH:mm, the documents and the configured state.
	 */
	private void informa(final Solicitud solicitud, final int idprocedimiento, final String documentosolicitante, final String documentorepresentante) {

		java.text.SimpleDateFormat sdf =
			new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm");


		String url = Propiedades.URLINFORMA;
		if (url==null) return;

		String aplicacionExt = Propiedades.APLICACIONEXT;
		String urlModificacionActual = Propiedades.URLMODIFICA + "numeroAsiento=" + solicitud.getNRTelematico();


		String estado = Propiedades.ESTADO;

		try {

			String fechaSolicitud=sdf.format(solicitud.getFechaSolicitud().getTime());
			String codigoSolicitud = solicitud.getCentroDirectivo().getId() + "/" + solicitud.getYear() + "/" + solicitud.getAnualId();
                        String documentos=documentosolicitante;
                        // Documents are joined with ";": applicant X1 with representative Y2 gives
                        // "X1;Y2", and without a representative only X1 is sent.
                        if (documentorepresentante!=null) documentos+=";"+documentorepresentante;
			WebServiceInformaLocator sl = new WebServiceInformaLocator();
			sl.setWebServiceInformaHttpPortEndpointAddress(url);
		    WebServiceInformaHttpBindingStub informaStub =
		      (WebServiceInformaHttpBindingStub) sl.getWebServiceInformaHttpPort();
			informaStub.actualizaInforma(String.valueOf(idprocedimiento),
		      						   urlModificacionActual,
		      						   codigoSolicitud,
		      						   solicitud.getNRTelematico(),
		      						   fechaSolicitud,
		      						   documentos,
		      						   estado,
		      						   null,
		      						   aplicacionExt);

		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} catch(ServiceException se){
			se.printStackTrace();
			actualizaTrazaError(solicitud.getId(),se.getMessage());

		} catch(RemoteException re){
			re.printStackTrace();
			actualizaTrazaError(solicitud.getId(),re.getMessage());
		}catch(Exception e){
			e.printStackTrace();
			actualizaTrazaError(solicitud.getId(),e.getMessage());
		}
	}

	/**
	 * Keeps one latest error per application. Earlier trace rows for it are deleted before the new
	 * message is inserted, on a connection of its own that is separate from the application's
	 * transaction. Errors here are swallowed and only lead to closing the connection.
	 */
	private void actualizaTrazaError(long id_solicita, String error){
		    PreparedStatement st = null;
		    Connection con = null;
		    try {
		      con = Conexiones.conectar();
      		  String sql = "DELETE TRAZA_ACTUALIZA_INFORMA WHERE ID_SOLICITA=?";
		      st = con.prepareStatement(sql);
		      st.setLong(1, id_solicita);
		      st.execute();
		      st.close();
		      sql = "INSERT INTO TRAZA_ACTUALIZA_INFORMA (ID_SOLICITA, TRAZAERROR) VALUES (?,?)";
		      st =  con.prepareStatement(sql);
		      st.setLong(1, id_solicita);
		      st.setString(2,error);
		      st.execute();
		    } catch (Exception ex) {
		      Conexiones.desconectar(con, st);
		    } finally {
		      Conexiones.desconectar(con, st);
		    }
	}
}
