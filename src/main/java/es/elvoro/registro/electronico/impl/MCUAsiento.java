/*
 * Represents one registry entry: its signed document, registration number, parent entry,
 * certificate, procedure and attached files. These are exposed both as public fields and through
 * getters and setters. State changes go to the Asiento data layer keyed by asientoId, so that
 * field must be set before updateEstado is called. writeJustificante copies the stored receipt
 * file named by rutaResguardo to an output the caller supplies.
 */
package es.elvoro.registro.electronico.impl;

import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.registro.electronico.CertificadoSolicitanteType;
import es.elvoro.registro.electronico.FicheroType;
import es.elvoro.registro.electronico.ProcedimientoType;
import es.elvoro.util.registro.dao.Asiento;
import es.elvoro.util.registro.dao.Estado;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Calendar;

public class MCUAsiento implements AsientoType
{

	public Integer asientoId;
	public String documentoFirmado;
	public Calendar time;
	public String numeroRegistro;
	public Integer asientoPadreId;
	public CertificadoSolicitanteType certificadoSolicitanteType;
	public ProcedimientoType procedimientoType;
	public String rutaResguardo;
	public String rutaDocumentoFirmado;
	/**
	 * Starts as an empty list, so files can be added without calling the setter first. The setter
	 * replaces the reference rather than copying the given list.
	 */
	public ArrayList<FicheroType> ficherosLista = new ArrayList<FicheroType>();

	
	/**
	 * Moves the entry to the state of the given name, e.g. "En proceso".
	 */
	@Override
	public void updateEstado(Object estado)
			throws Exception {
		// The argument is cast to String, so any other object type fails with ClassCastException.
		// The state is resolved by name through Estado and written against this entry's asientoId.
		Asiento.update(Estado.getInstance((String) estado),false, asientoId);
		
	}

	@Override
	public void validateDocumentoFirmado() {
		
	}

	@Override
	public void writeJustificante(OutputStream out)
			throws FileNotFoundException, IOException, SignatureException {

		
	    FileInputStream fis = null;
        try
        {
            // A null rutaResguardo fails here with NullPointerException before any file is opened.
            String justi=getRutaResguardo();
            // Only the suffix "pdf" is checked: "/r/123" becomes "/r/123.pdf", while "/r/123.pdf"
            // and "/r/123pdf" are left unchanged.
            if (!justi.endsWith("pdf"))
            	justi+=".pdf";
            fis = new FileInputStream(justi);
            BufferedInputStream bis = new BufferedInputStream(fis, 512);
            // The whole file is buffered in memory first, so if reading fails midway nothing has
            // been written to out.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            int bit;
            while ((bit = bis.read()) != -1)
            {
                baos.write(bit);
            }
            
            bis.close();
            // out is neither flushed nor closed here, since the caller owns it.
            baos.writeTo(out);
        }
        finally
        {
            try
            {
                // Any failure while closing is swallowed, including when the file was never
                // opened, so it cannot replace an exception thrown in the try block.
                fis.close();
            }
            catch (Throwable t)
            {
            }
        }

	}

	/**
	 * Unboxes asientoId, so calling this before the id is set throws NullPointerException.
	 */
	public int getAsientoId()
	{
		return asientoId;
	}

	public void setAsientoId(int asientoId)
	{
		this.asientoId = asientoId;
	}

	public String getDocumentoFirmado()
	{
		return documentoFirmado;
	}

	public void setDocumentoFirmado(String documentoFirmado)
	{
		this.documentoFirmado = documentoFirmado;
	}

	public Calendar getTime()
	{
		return time;
	}

	public void setTime(Calendar time)
	{
		this.time = time;
	}

	public String getNumeroRegistro()
	{
		return numeroRegistro;
	}

	public void setNumeroRegistro(String numeroRegistro)
	{
		this.numeroRegistro = numeroRegistro;
	}

	public Integer getAsientoPadreId()
	{
		return asientoPadreId;
	}

	public void setAsientoPadreId(Integer asientoPadreId)
	{
		this.asientoPadreId = asientoPadreId;
	}

	public CertificadoSolicitanteType getCertificadoSolicitanteType()
	{
		return certificadoSolicitanteType;
	}

	public void setCertificadoSolicitanteType(
			CertificadoSolicitanteType certificadoSolicitanteType)
	{
		this.certificadoSolicitanteType = certificadoSolicitanteType;
	}

	public ProcedimientoType getProcedimientoType()
	{
		return procedimientoType;
	}

	public void setProcedimientoType(ProcedimientoType procedimientoType)
	{
		this.procedimientoType = procedimientoType;
	}

	public ArrayList<FicheroType> getFicherosLista()
	{
		return ficherosLista;
	}

	public void setFicherosLista(ArrayList<FicheroType> ficherosLista)
	{
		this.ficherosLista = ficherosLista;
	}

	public String getRutaDocumentoFirmado()
	{
		return rutaDocumentoFirmado;
	}

	public void setRutaDocumentoFirmado(String rutaDocumentoFirmado)
	{
		this.rutaDocumentoFirmado = rutaDocumentoFirmado;
	}

	public String getRutaResguardo()
	{
		return rutaResguardo;
	}

	public void setRutaResguardo(String rutaResguardo)
	{
		this.rutaResguardo = rutaResguardo;
	}

	

}
