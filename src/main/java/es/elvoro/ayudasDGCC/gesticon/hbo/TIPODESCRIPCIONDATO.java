/*
 * Entity for a kind of data description, with an empty constructor and one that sets id and text
 * through the base class.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

public class TIPODESCRIPCIONDATO extends es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPODESCRIPCIONDATO 
{

	public TIPODESCRIPCIONDATO() 
	{
	}

	public TIPODESCRIPCIONDATO(long idTipo, String descripcion) 
	{
		super(idTipo, descripcion);
	}

}
