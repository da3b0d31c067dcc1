package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.MODELOSOLICITUD;
import es.elvoro.ayudasDGCC.gesticon.hbo.Rol;

import java.io.Serializable;

/**
 * Determina que roles son los que pueden tener más de una persona asociada en cada peticion. Y si se muestran o no en las diferentes subcontrataciones que se muestran en las vistas.
 *  
 */
public class BaseTieneotraspersonas implements Serializable 
{
	private static final long serialVersionUID = -8881669021804273532L;

	/** identifier field */
	private long idtieneotraspersonas;
	
	/** persistent field */
	private MODELOSOLICITUD modelosolicitud;

	/** persistent field */
	private Rol rol;

	/** persistent field */
	private boolean varios;

	/** persistent field */
	private boolean espersona;

	
	
	/** Indica que comportamiento tendrá el campo */
	private int tipocomportamiento;
	
	
	/** full constructor */
	public BaseTieneotraspersonas( long idtieneotraspersonas, MODELOSOLICITUD modelosolicitud, es.elvoro.ayudasDGCC.gesticon.hbo.Rol rol, boolean varios, int tipocomportamiento, boolean espersona

	) 
	{
		// Fields are assigned in a different order than the parameter list; tipocomportamiento
		// comes before espersona in the call.
		this.idtieneotraspersonas = idtieneotraspersonas;
		this.modelosolicitud = modelosolicitud;
		this.rol = rol;
		this.varios = varios;
		this.tipocomportamiento = tipocomportamiento;
		this.espersona =espersona;
	}//constructors


	/** default constructor */
	public BaseTieneotraspersonas() 
	{
	}


	public long getIdtieneotraspersonas() 
	{
		return this.idtieneotraspersonas;
	}

	public void setIdtieneotraspersonas(long idtieneotraspersonas) 
	{
		// This class overrides neither equals nor hashCode, so two instances with the same id are
		// still distinct in sets.
		this.idtieneotraspersonas = idtieneotraspersonas;
	}

	public MODELOSOLICITUD getModelosolicitud() 
	{
		return this.modelosolicitud;
	}

	public void setModelosolicitud(MODELOSOLICITUD modelosolicitud) 
	{
		this.modelosolicitud = modelosolicitud;
	}


	public Rol getRol() 
	{
		return this.rol;
	}

	public void setRol(Rol rol) 
	{
		this.rol = rol;
	}

	/**
	 * True when the role may have more than one person in each request.
	 */
	public boolean isVarios() 
	{
		return this.varios;
	}

	public void setVarios(boolean varios) 
	{
		this.varios = varios;
	}

	
	public int getTipocomportamiento() 
	{
		return this.tipocomportamiento;
	}

	public void setTipocomportamiento(int tipocomportamiento) 
	{
		this.tipocomportamiento = tipocomportamiento;
	}


	public boolean isEspersona() {
		return espersona;
	}


	public void setEspersona(boolean espersona) {
		this.espersona = espersona;
	}

   

}
