package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTieneotraspersonas;

public class Tieneotraspersonas
		extends
			BaseTieneotraspersonas
{

	/**
	 * 	Serial UID
	 */
	private static final long serialVersionUID = 3064917621946497005L;

	public Tieneotraspersonas()
	{
		super();
	}

	/**
	 * @param idtieneotraspersonas
	 * @param modelosolicitud
	 * @param rol
	 * @param varios
	 * @param tipocomportamiento
	 * @param espersona
	 */
	public Tieneotraspersonas(Integer idtieneotraspersonas,
			MODELOSOLICITUD modelosolicitud, Rol rol, boolean varios,
			int tipocomportamiento, boolean espersona)
	{
		// A null idtieneotraspersonas throws NullPointerException when it is unboxed.
		super(idtieneotraspersonas.intValue(), modelosolicitud, rol, varios, tipocomportamiento, espersona);
	}

}
