/*
 * Binds TipoModelo to the TipoBeca table through getTabla.
 */
package es.elvoro.ayudasDGCC;

public class TipoBeca extends TipoModelo
{
	public TipoBeca(CentroDirectivo cd, int id)
	{
		super(cd,id);
	}
	@Override
	public String getTabla()
		{ return " TipoBeca "; }


}
