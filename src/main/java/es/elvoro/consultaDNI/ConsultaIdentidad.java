package es.elvoro.consultaDNI;

import es.map.www.scsp.esquemasConsulta.V2.peticion.Atributos;
import es.map.www.scsp.esquemasConsulta.V2.peticion.Consentimiento;
import es.map.www.scsp.esquemasConsulta.V2.peticion.DatosGenericos;
import es.map.www.scsp.esquemasConsulta.V2.peticion.Emisor;
import es.map.www.scsp.esquemasConsulta.V2.peticion.Peticion;
import es.map.www.scsp.esquemasConsulta.V2.peticion.Solicitante;
import es.map.www.scsp.esquemasConsulta.V2.peticion.SolicitudTransmision;
import es.map.www.scsp.esquemasConsulta.V2.peticion.Solicitudes;
import es.map.www.scsp.esquemasConsulta.V2.peticion.TipoDocumentacion;
import es.map.www.scsp.esquemasConsulta.V2.peticion.Titular;
import es.map.www.scsp.esquemasConsulta.V2.peticion.Transmision;
import es.map.www.scsp.esquemasConsulta.V2.respuesta.Respuesta;
import es.map.www.scsp.esquemasConsulta.datosespecificos.DatosEspecificos;
import es.map.www.scsp.esquemasConsulta.datosespecificos.SolicitanteDatos;
import es.map.www.scsp.esquemasConsulta.datosespecificos.Solicitud;
import es.map.www.scsp.esquemasConsulta.datosespecificos.Tipo;
import es.map.www.xml_schemasConsulta.ConsultaIdentidadSoapBindingStub;
import es.map.www.xml_schemasConsulta.PeticionServiceLocator;
import es.elvoro.exception.ErrorEnLasComunicacionesException;
import es.elvoro.exception.FaltaPropiedadException;

import java.io.InputStream;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Properties;

/**
 * Builds one SCSP identity request for a single DNI, sends it to the web service and maps
 * transmission 0 of the reply into a DatosDniVO.
 */
public class ConsultaIdentidad {

	public static final String NIF_EMISOR = "S2822002E";
	public static final String NOMBRE_EMISOR = "MINISTERIO DE ADMINISTRACIONES PÚBLICAS";
	public static final String CODIGO_CERTIFICADO_SCDI = "CDISFWS01";
	
	
	/**
	 * Any exception in the body leaves as ErrorEnLasComunicacionesException carrying only the
	 * original message. This includes the FaltaPropiedadException thrown here for missing keys.
	 */
	public DatosDniVO consultarDNI(String dni, String finalidad) 
	throws FaltaPropiedadException, ErrorEnLasComunicacionesException 
	{
		DatosDniVO datosDNI = null;
		try{
			final String FICHERO_CONFIGURACION = "parametros.properties"; 
			String numSerieCertificado;
			//Leemos este valor del properties
		       Class clase = ConsultaIdentidad.class;
		       ClassLoader classLoader = clase.getClassLoader();
		       // This is null if the file is missing. Load then throws, and the outer catch wraps
		       // the error.
		       InputStream inputStream = classLoader.getResourceAsStream( FICHERO_CONFIGURACION );
		        Properties propiedades = new Properties();
		        propiedades.load( inputStream );
		        inputStream.close();
		        // The key is read exactly as spelled here, so the properties file must use the
		        // same name.
		        numSerieCertificado  = propiedades.getProperty("certficado.numeroSerie");
		        if (numSerieCertificado == null) {
		        	throw new FaltaPropiedadException("certficado.numeroSerie");
		        }
		        
			//Sacamos número de identificación única
	        SecuenciaDNI sec = new SecuenciaDNI();
			// Each call consumes a new sequence value. The value is -1 when the database
			// properties are missing.
			int numeroPeticion = sec.getIDUltimaPeticionDNI();
			// The certificate serial followed by the sequence value. For example, serial "ABC" and
			// 42 give "ABC42". The same id is reused as the solicitud id of the transmission.
			String idPeticion = new StringBuffer(numSerieCertificado).append(numeroPeticion).toString();
			System.out.println("id_peticion: "+idPeticion);
			String codigoCertificado = CODIGO_CERTIFICADO_SCDI;
			//******************************************************************************			
			//*************** Cabecera peticion ********************************************
			Peticion peticion = new Peticion();
			//Atributos de la cabecera de petición
			Atributos atr = new Atributos();
			atr.setIdPeticion(idPeticion);
			// Must equal the length of the SolicitudTransmision array built below, which holds
			// exactly one element.
			atr.setNumElementos(1);
			/*
			 El formato debe ser algo como: yyyy-MM-ddTHH:mm:ss.SSS+hh:mm
			 Ver generarTimeStamp() para obtener el formato necesario.
			*/
			String timeStamp = generarTimeStamp();
			atr.setTimeStamp(timeStamp);
			
			atr.setCodigoCertificado(codigoCertificado);
			//Añadimos a la petición los atributos de la cabecera
			//set del objeto Peticion con el objeto Atributos
			peticion.setAtributos(atr);
			//******************************************************************************
			
			//******************** Solicitudes - SolicitudTransmision ****************************************
			SolicitudTransmision[] solicitudTransmision = new SolicitudTransmision[1];
			SolicitudTransmision solTransmision = new SolicitudTransmision();
				//Datos genericos de la solicitud
				DatosGenericos datosGenericos = new DatosGenericos();
				//Emisor
				Emisor emisor = new Emisor();
				//NIF EMISOR
				emisor.setNifEmisor(NIF_EMISOR);
				//NOMBRE EMISOR
				emisor.setNombreEmisor(NOMBRE_EMISOR);
				//Datos del solicitande	
				Solicitante solicitante = new Solicitante();
				//Finalidad de la consulta
				solicitante.setFinalidad(finalidad);
				//Identificador solicitante
				solicitante.setIdentificadorSolicitante(numSerieCertificado);
				//Nombre del solicitante
				solicitante.setNombreSolicitante("Mininisterio de Cultura.");
				//No hay funcionario en este caso.
				solicitante.setFuncionario(null);
				//Valor del campo Consentimiento
				Consentimiento consentimiento = Consentimiento.Si;
				solicitante.setConsentimiento(consentimiento);
				
				//Datos del titular
				Titular titular = new Titular();
				//Documento del titular
				titular.setDocumentacion(dni);
				//Tipo de identificador -> en este caso el DNI
				TipoDocumentacion tipoDocumentacion = TipoDocumentacion.DNI;
				titular.setTipoDocumentacion(tipoDocumentacion);
	
				//Datos de la transmisión
				//id de la solicitud
				Transmision transmision = new Transmision();
				transmision.setCodigoCertificado(codigoCertificado);
				// With a single transmission, the solicitud id is the same as the peticion id.
				transmision.setIdSolicitud(idPeticion);
	
				//Parametemos los datos en el objeto DatosGenericos
				datosGenericos.setEmisor(emisor);
				datosGenericos.setSolicitante(solicitante);
				datosGenericos.setTitular(titular);
				datosGenericos.setTransmision(transmision);
	
			//Parametemos el datosGenericos en la SolicitudTransmision
				solTransmision.setDatosGenericos(datosGenericos);
	
			//******************* DATOS ESPECIFICOS ***************************************
				DatosEspecificos datosEspecificos = new DatosEspecificos();
				//Numero de soporte
				Solicitud solicitud = new Solicitud();
				//Si tenemos el numero de soporte lo ponemos aquí...
				solicitud.setNumSoporte("");
				//Solicitante Datos
				SolicitanteDatos solicitanteDatos = new SolicitanteDatos();
				//Tenemos que establecer el tipo de aplicación
				Tipo tipo = Tipo.app;
				solicitanteDatos.setTipo(tipo);
				//Parametros a DatosEspecificos
				datosEspecificos.setSolicitud(solicitud);
				datosEspecificos.setSolicitanteDatos(solicitanteDatos);
				//Parameotros a SolicitudTransmision
				solTransmision.setDatosEspecificos(datosEspecificos);
	
			//*****************************************************************************
			//******************************************************************************
			//Ponemos la solicitudTransmission
	        solicitudTransmision[0] = solTransmision;
		    //Objeto de la petición donde ponemos todas las solicitudes
	        Solicitudes solicitudes = new Solicitudes();
	        //Parametros de las solicitudTransmision en objeto solicitudes
	        solicitudes.setSolicitudTransmision(solicitudTransmision);
	        //Solicitudes de la petició
	        peticion.setSolicitudes(solicitudes);
			
			//**Creamos objeto respuesta
			Respuesta respuesta = null;
			//Creamos objeto para conectarme al servicio web
			PeticionServiceLocator locator = new PeticionServiceLocator();
			
			try{
				String direccionURL;
			       Class claseConfiguracion = ConsultaIdentidad.class;
			       ClassLoader classLoaderConfiguracion = claseConfiguracion.getClassLoader();
			       // The endpoint comes from configuracion.properties, a different file from the
			       // one holding the certificate serial.
			       InputStream inputStreamConfiguracion = classLoaderConfiguracion.getResourceAsStream( "configuracion.properties" );
			        Properties propiedadesConfiguracion = new Properties();
			        propiedadesConfiguracion.load( inputStreamConfiguracion );
			        inputStreamConfiguracion.close();
			        direccionURL  = propiedadesConfiguracion.getProperty("direccion_map_dgpCompleto");
			        if (direccionURL == null) {
			        	throw new FaltaPropiedadException("direccion_map_dgpCompleto");
			        }
				
				
				//Nos conectamos al servicio web
				ConsultaIdentidadSoapBindingStub stub = (ConsultaIdentidadSoapBindingStub) locator.getConsultaIdentidad(
						new URL(direccionURL));
				//Mandamos la petición al servicio web...
				respuesta = stub.consultarIdentidad(peticion);
			}catch(Exception e){
				// Wraps errors from reading the endpoint, building the URL and making the SOAP
				// call. The outer catch wraps it once more with the same message.
				throw new ErrorEnLasComunicacionesException(e.getMessage());
			}
			//*** Comprobamos el código de estado de la respuesta
			//*** Con el código "0233" solo se devuelven el literal de estado y el documento
			if(!respuesta.getTransmisiones().getTransmisionDatos(0).getDatosEspecificos().
					getEstadoResultado().getCodigoEstado().equals("0233")){
				//Datos específicos.
				//Titular
				String nombre = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getDatosTitular().getNombre();
				// Like nombre, these reads assume transmission 0 and its DatosTitular are present.
				// A null anywhere in a chain ends in NullPointerException, which the outer catch
				// wraps.
				String apellido1 = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getDatosTitular().getApellido1();
				String apellido2 = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getDatosTitular().getApellido2();
				String fechaCad = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getDatosTitular().getFechaCaducidad();
				String fechaNacimiento = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getDatosTitular().getDatosNacimiento().getFecha();
				String nacionalidad = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getDatosTitular().getNacionalidad();
				String nombreMadre = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getDatosTitular().getNomMadre();
				String nombrePadre = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getDatosTitular().getNomPadre();
				String numSoporte = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getDatosTitular().getNumSoporte();
				String literalEstado  = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getEstadoResultado().getLiteralError();
				//Datos genericos
				dni = respuesta.getTransmisiones().getTransmisionDatos(0).getDatosGenericos().
				getTitular().getDocumentacion();			
				
				// Convertimos el objeto DniVO
				datosDNI = new DatosDniVO(); 
				// The document echoed in the reply, which has replaced the dni argument.
				datosDNI.setDocumento(dni);
				datosDNI.setNombre(nombre);
				datosDNI.setApellido1(apellido1);
				datosDNI.setApellido2(apellido2);
				datosDNI.setFechaCaducidad(fechaCad);
				datosDNI.setFechaNacimiento(fechaNacimiento);
				datosDNI.setNacionalidad(nacionalidad);
				datosDNI.setNombreMadre(nombreMadre);				
				datosDNI.setNombrePadre(nombrePadre);
				datosDNI.setNumSoporte(numSoporte);
				datosDNI.setLiteralEstado(literalEstado);
			}
			else{
				String literalEstado  = respuesta.getTransmisiones().getTransmisionDatos(0).
				getDatosEspecificos().getEstadoResultado().getLiteralError();
				
				//Datos genericos
				dni = respuesta.getTransmisiones().getTransmisionDatos(0).getDatosGenericos().
				getTitular().getDocumentacion();		
				
				// For code 0233, only the status literal and document are set. Every other field
				// is left as a new DatosDniVO holds it.
				datosDNI = new DatosDniVO();
				datosDNI.setLiteralEstado(literalEstado);
				datosDNI.setDocumento(dni);
			}
				
					
		}catch(Exception e){
			throw new ErrorEnLasComunicacionesException(e.getMessage());
		}
		// Not null on a normal return, because both branches create a DatosDniVO.
		return datosDNI;
	}
	
	private String generarTimeStamp(){
		String timeStamp = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		// java.sql.Date still carries the full millisecond value, so the time fields format as
		// usual.
		String tStampFecha = dateFormat.format(new Date(System.currentTimeMillis()));
		// Z yields an offset like "+0100", giving 28 characters with a four-digit year. Splitting
		// at index 26 turns "...ss.SSS+0100" into "...ss.SSS+01:00". A year of any other width
		// would shift the split.
		timeStamp = new StringBuffer(tStampFecha.substring(0,26)).append(":").append(tStampFecha.substring(26,28)).toString();
		return timeStamp;
	}
	
}
