/*
 * Declares the contract for a registry entry: an int id, a registration number, a timestamp, the
 * signed document and its path, a receipt path, an optional parent id, and links to the applicant
 * certificate, the procedure and a file list. Beyond accessors, implementations validate the
 * signed document, update state from an untyped value and write a receipt to a caller-supplied
 * stream.
 */
package es.elvoro.registro.electronico;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Calendar;

public interface AsientoType {

	public int getAsientoId();

	public void setAsientoId(int asientoId);

	public String getDocumentoFirmado();

	public void setDocumentoFirmado(String origen);

	public Calendar getTime();

	public void setTime(Calendar time);

	public String getNumeroRegistro() ;
	
	public void setNumeroRegistro ( String numeroRegistro ) ;

	/**
	 * Boxed, unlike the int entry id, so it can be null.
	 */
	public Integer getAsientoPadreId();
	
	public void setAsientoPadreId (Integer asientoPadreId );

	public CertificadoSolicitanteType getCertificadoSolicitanteType();

	public void setCertificadoSolicitanteType(CertificadoSolicitanteType certificadoSolicitanteType);

	public ProcedimientoType getProcedimientoType();

	public void setProcedimientoType(ProcedimientoType procedimientoType);

	public String getRutaResguardo() ;

	public void setRutaResguardo(String rutaResguardo);

	public String getRutaDocumentoFirmado();
	
	public void setRutaDocumentoFirmado(String rutaDocumentoFirmado);
	
	public ArrayList<FicheroType> getFicherosLista() ;

	public void setFicherosLista(ArrayList<FicheroType> ficherosLista);

	public void validateDocumentoFirmado();
	
	public void updateEstado(Object estado) throws Exception;

	public void writeJustificante(OutputStream streamSalida) throws FileNotFoundException, IOException,SignatureException;
	
	
}
