/*
 * Entity whose constructors defer to BaseMotivosExclusion. The full constructor forwards a Long
 * id, a CENTRODIRECTIVO, and the long and short descriptions in that order, with no checks of its
 * own.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseMotivosExclusion;

public class Motivosexclusion
		extends
			BaseMotivosExclusion
{

	/**
	 * 	Serial UID
	 */
	private static final long serialVersionUID = -934550314092233489L;

	public Motivosexclusion()
	{
		super();
	}

	/**
	 * @param idmotivo
	 * @param centrodirectivo
	 * @param descripcion
	 * @param descripcioncorta
	 */
	public Motivosexclusion(Long idmotivo, CENTRODIRECTIVO centrodirectivo,
			String descripcion, String descripcioncorta)
	{
		super(idmotivo, centrodirectivo, descripcion, descripcioncorta);
	}

}
