/*
 * Hibernate entity for an activity type that forms a tree through its parent activity, with
 * lookups of its direct children. Each lookup builds an HQL string around this object's id and
 * runs it through the given session's find. The object must already carry its id and the session
 * must be open. Results come back as raw lists returned under the generic type.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;

public class TIPOACTIVIDAD extends es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPOACTIVIDAD 
{


	public TIPOACTIVIDAD() 
	{
	}

	public TIPOACTIVIDAD(int idActividad, String actividad,
			TIPOACTIVIDAD actividadSuperior, CENTRODIRECTIVO centroDirectivo,
			String abreviatura) 
	{

		super(idActividad, actividad, actividadSuperior, centroDirectivo,
				abreviatura);

	}
	/**
	 * Returns only the activities one level below this one, compared on the parent's id written as
	 * a quoted literal; an activity with no children gives an empty list.
	 */
	public List<TIPOACTIVIDAD> getActividadesInferiores(Session HbSession) 
    throws HibernateException
    {
        List listaActividadesInf = null;
        StringBuffer query = new StringBuffer();
        query.append("from TIPOACTIVIDAD ta "+
                "where ta.actividadSuperior.idActividad = '"+ this.getIdActividad()+"'");
        
        listaActividadesInf = HbSession.find(query.toString());
        return listaActividadesInf;
    }
	
    /**
     * Keeps the children whose activity is required by the aid type of any AYUDA whose
     * idModelosolicitud equals idModSol. It joins AYUDA to REQUIERETIPOACTIVIDAD on aid type, and
     * then to the activity itself.
     */
    public List<TIPOACTIVIDAD> getActividadesInferioresSeleccionadasPorAyuda(Session HbSession, long idModSol) 
    throws HibernateException
    {
        List listaActividadesInfSel = null;
        StringBuffer query = new StringBuffer();
        query.append(" select ta from TIPOACTIVIDAD ta, REQUIERETIPOACTIVIDAD ra, AYUDA a " +
                "where a.idModelosolicitud = "+ idModSol +
                " and a.tipoAyuda.idTipo=ra.idRequiereTipoActividad.tipoAyuda.idTipo"+
                " and ta.idActividad = ra.idRequiereTipoActividad.tipoActividad.idActividad" +
                " AND ta.actividadSuperior.idActividad=" + this.getIdActividad());
        	
        listaActividadesInfSel = HbSession.find(query.toString());
        return listaActividadesInfSel;
    }
    
    /**
     * Same filter as the previous method, but without AYUDA: the aid type is given directly as
     * idTipo.
     */
    public List<TIPOACTIVIDAD> getActividadesInferioresSeleccionadasPorModelo(Session HbSession, long idTipo) 
    throws HibernateException
    {
        List listaActividadesInfSel = null;
        StringBuffer query = new StringBuffer();
        query.append("select ta from TIPOACTIVIDAD ta, REQUIERETIPOACTIVIDAD ra "+
                     "where ra.idRequiereTipoActividad.tipoAyuda.idTipo=" + idTipo +
                	 " and ta.idActividad = ra.idRequiereTipoActividad.tipoActividad.idActividad " +
                	 " and ta.actividadSuperior.idActividad=" + this.getIdActividad());
        	
        listaActividadesInfSel = HbSession.find(query.toString());
        return listaActividadesInfSel;
    }
}
