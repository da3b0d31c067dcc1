/*
 * Binds TipoModelo to the TipoAyuda table through getTabla.
 */
package es.elvoro.ayudasDGCC;

public class TipoAyuda extends TipoModelo
{
	public TipoAyuda(CentroDirectivo cd, int id)
	{
		super(cd,id);
	}
	@Override
	public String getTabla()
		{ return " TipoAyuda "; }
}
