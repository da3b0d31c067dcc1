/*
 * Implements the registry service on top of the HTTP session and the Asiento data layer.
 * registrarAsiento collects what earlier requests left in the session: certificate, parent entry,
 * uploaded files, procedure id and client details. It then checks the uploaded files against the
 * signed XML and builds a new entry from all of it. The lookup methods rebuild an entry from its
 * registration number or its id.
 */
package es.elvoro.registro.electronico.impl;

import es.elvoro.registro.POJO.Procedimientos;
import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.registro.electronico.RegistroElectronicoType;
import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.registro.action.UploadSignedObject;
import es.elvoro.util.registro.bean.DataClient;
import es.elvoro.util.registro.dao.Aplicacion;
import es.elvoro.util.registro.dao.Asiento;
import es.elvoro.util.registro.dao.ProcedimientosDAO;
import es.elvoro.util.servlet.FicheroFormulario;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MCURegistroElectonico implements RegistroElectronicoType {

	@Override
	public void setProperties(Properties propiedades)
	{

	}

	@Override
	public AsientoType registrarAsiento(HttpServletRequest request, String signedXML)
			throws Exception
	{
		HttpSession session=request.getSession();
	    CertificadoGenerico cert = (CertificadoGenerico)session.getAttribute("cert");
	    X509Certificate cacert = null;
	    if (session.getAttribute("cacert")!=null)
	    	cacert=(X509Certificate)session.getAttribute("cacert");
	    
		// Only the parent's id is passed on; with no parent in the session, idPadre stays null.
		AsientoType asiento_idPadre = (AsientoType)session.getAttribute("idPadre");
	    Integer idPadre = null;
	    if(asiento_idPadre != null)
	    {
	        idPadre = asiento_idPadre.getAsientoId();
	        System.out.println("El elmento padre " + asiento_idPadre.getNumeroRegistro() + "tiene el ID : " + idPadre);
	    }
	    	
		
  		HashMap<String, FicheroFormulario> filesInServer = (HashMap<String, FicheroFormulario>) session.getAttribute("ficherosFormulario");
  		// The uploaded files are checked against the signed XML before any entry is built, so an
  		// exception thrown here stops the registration.
  		UploadSignedObject.verifyFiles(signedXML,filesInServer, session.getId());
	    Integer idpro;
	    // the procedure id may be stored in the session as a Long or as an Integer
	    try{
	    	// If the attribute is missing, the Long path throws NullPointerException, which is
	    	// caught, and the fallback then leaves idpro null.
	    	idpro = ((Long)session.getAttribute("idprocedimiento")).intValue();
	    }  catch (Exception ex)
	    {
	    	idpro = (Integer)session.getAttribute("idprocedimiento");
	    }
  		// Appending "" turns a missing attribute into "null", which parses as false. Only a value
  		// whose text is "true", in any case, gives true.
  		boolean esMixta = Boolean.parseBoolean((session.getAttribute("esMixta"))+"");
  		DataClient dc;
  		
		dc = new DataClient(signedXML);
		Procedimientos procedimiento = null;
		// Any lookup failure is ignored, leaving procedimiento null, and the entry is still built.
		try
		{	procedimiento = ProcedimientosDAO.getProcedimiento(idpro);
		}
		catch (Exception ex){};
		Asiento asiento = Asiento.getInstance(procedimiento, dc, cert, (Aplicacion)session.getAttribute("subAplicacion"), filesInServer, idPadre, cacert, esMixta, (String)session.getAttribute("user-agent"), (String)session.getAttribute("ipusuario"));
		// The client's agent and IP are removed once used, so a later registration in this session
		// does not reuse them unless they are set again.
		session.removeAttribute("user-agent");
		session.removeAttribute("ipusuario");
				
  		AsientoType mcuasiento=asiento.getAsientoType();
  		return(mcuasiento);
	}

	@Override
	public AsientoType getAsiento(String numeroRegistro)
			throws Exception
	{
		Asiento asiento= Asiento.getInstance(numeroRegistro);
		return(asiento.getAsientoType());
	}

	@Override
	public AsientoType getAsientoById(int asientoId)
			throws Exception
	{
		// Boxing to Integer selects the Asiento lookup by id rather than the one by registration
		// number.
		Asiento asiento= Asiento.getInstance(Integer.valueOf(asientoId));
		return(asiento.getAsientoType());
	}

	@Override
	public String getCertificadoBase64(String numeroRegistro)
	{
		return null;
	}

	@Override
	public String getResguardo(String numeroRegistro)
	{
		return null;
	}

	@Override
	public String getRutaAlmacen()
	{
		return null;
	}

}
