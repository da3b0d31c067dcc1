/*
 * Extends a generated base entity with Hibernate-session operations on one TIPOSUBTIPOBECA record.
 * duplicar flags the current record as obsolete and saves a fresh copy. It then copies, in order,
 * the annex requirements with no data requirement (with their allowed formats), the
 * non-declaration data requirements, and the declaration data requirements together with the
 * annexes tied to each. The remaining methods run queries for SUBTIPOBECA and PuntuaSubBeca rows
 * that reference this record or its id. Every method needs an open session from the caller.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPOSUBTIPOBECA;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class TIPOSUBTIPOBECA extends BaseTIPOSUBTIPOBECA
{
	public TIPOSUBTIPOBECA (){
		super();
	}

	/**
	 * Constructor PK Arg para acceso por Hibernate
	 */
	public TIPOSUBTIPOBECA ( long idSubtipo ) {
		super(idSubtipo);
	}

	/**---------------------------------------------------------
	// Constructor para asignación obligada de atributos NOT NULL
	//--------------------------------------------------------- */
	public TIPOSUBTIPOBECA ( long idSubtipo, TIPOBECA tipoBeca, String denominacion ) {
		super(idSubtipo, tipoBeca, denominacion);
	}

	public TIPOSUBTIPOBECA duplicar(Session HBSession) throws HibernateException
	{
		// The original row is kept but marked obsolete (1), while the copy below is marked active
		// (0).
		setObsoleta(1);
		HBSession.update(this);

		TIPOSUBTIPOBECA tiposubtipobecaNuevo = new TIPOSUBTIPOBECA();
		tiposubtipobecaNuevo.setDenominacion(getDenominacion());
		tiposubtipobecaNuevo.setDescripcion(getDescripcion());
		tiposubtipobecaNuevo.setTipoBeca(getTipoBeca());
		tiposubtipobecaNuevo.setObsoleta(0);
		// The new parent is saved before any child row so that each child saved afterwards can
		// reference it.
		HBSession.save(tiposubtipobecaNuevo);

		// Duplicación de Anexos Requeridos no asociados a un Dato.
		Set requiereanexoSet = getAnexosRequeridos();
		Iterator iterator = requiereanexoSet.iterator();
		while (iterator.hasNext())
		{
			REQUIEREANEXO requiereanexo = (REQUIEREANEXO)iterator.next();
			// Only annexes with no required dato are copied in this loop, and the copy gets no
			// permisos. Annexes tied to a dato are carried over in the declaration pass.
			if (requiereanexo.getRequiereDato() == null)
			{
				REQUIEREANEXO requiereanexoNuevo = new REQUIEREANEXO();
				requiereanexoNuevo.setMaxfich(requiereanexo.getMaxfich());
				requiereanexoNuevo.setTammax(requiereanexo.getTammax());
				requiereanexoNuevo.setRequeridointernet(requiereanexo.getRequeridointernet());
				requiereanexoNuevo.setExpediente(requiereanexo.isExpediente());
				requiereanexoNuevo.setDirigidoA(requiereanexo.getDirigidoA());
				requiereanexoNuevo.setDescripcion(requiereanexo.getDescripcion());
				requiereanexoNuevo.setTiposubtipobeca(tiposubtipobecaNuevo);
				tiposubtipobecaNuevo.addToAnexosRequeridos(requiereanexoNuevo);
				HBSession.save(requiereanexoNuevo);

				// Each allowed format is re-keyed rather than shared: the composite key keeps the
				// original's file format but points at the new annex.
				Set formatosAnexosSet = requiereanexo.getExtensionesValidas();
				Iterator iterator2 = formatosAnexosSet.iterator();
				while (iterator2.hasNext())
				{
					FORMATOSANEXOS formatosanexos = (FORMATOSANEXOS)iterator2.next();
					FORMATOSANEXOS formatosanexosNuevo = new FORMATOSANEXOS();
					FORMATOSANEXOSPK formatosanexospkNuevo = new FORMATOSANEXOSPK();
					formatosanexospkNuevo.setFormatoFichero(formatosanexos.getId().getFormatoFichero());
					formatosanexospkNuevo.setRequiereAnexo(requiereanexoNuevo);
					formatosanexosNuevo.setId(formatosanexospkNuevo);
					HBSession.save(formatosanexosNuevo);
					requiereanexoNuevo.addToExtensionesValidas(formatosanexosNuevo);
				}
			}
		}

		// Duplicación de Datos Requeridos que NO son declaración.
		Set requieredatoSet = getDatosRequeridos();
		Iterator iterator1 = requieredatoSet.iterator();
		while (iterator1.hasNext())
		{
			REQUIEREDATO requieredato = (REQUIEREDATO)iterator1.next();
			// Descriptions whose type id is 1 are the declaration case and are left for the second
			// pass. This line requires every data requirement to have a description and a
			// description type, or it throws NullPointerException.
			if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() != 1)
			{
				REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
				requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
				requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
				// The description object is shared with the original requirement, not copied.
				requieredatoNuevo.setDescripcion(requieredato.getDescripcion());
				requieredatoNuevo.setTiposubtipobeca(tiposubtipobecaNuevo);
				tiposubtipobecaNuevo.addToDatosRequeridos(requieredatoNuevo);
				HBSession.save(requieredatoNuevo);
			}
		}

		// Duplicación de Datos Requeridos Declaración.
		Iterator iterator2 = requieredatoSet.iterator();
		while (iterator2.hasNext())
		{
			REQUIEREDATO requieredato = (REQUIEREDATO)iterator2.next();
			if (requieredato.getDescripcion().getTipoDescripcionDato().getIdTipo() == 1)
			{
				REQUIEREDATO requieredatoNuevo = new REQUIEREDATO();
				requieredatoNuevo.setObligatorio(requieredato.getObligatorio());
				requieredatoNuevo.setSoloentidad(requieredato.getSoloentidad());
				requieredatoNuevo.setDescripcion(requieredato.getDescripcion());
				requieredatoNuevo.setTiposubtipobeca(tiposubtipobecaNuevo);
				HBSession.save(requieredatoNuevo);

				// Recupero la Declaración responsable asociada a ese dato requerido.
				Set anexoReqDeDato = requieredato.getAnexosRequeridos();
				// A null or empty annex set copies nothing for this requirement.
				if ((anexoReqDeDato != null) && (!anexoReqDeDato.isEmpty()))
				{
					Iterator iterator21 = anexoReqDeDato.iterator();
					while (iterator21.hasNext())
					{
						REQUIEREANEXO reqAnexo = (REQUIEREANEXO)iterator21.next();
						REQUIEREANEXO requiereDeclaracionNuevo = new REQUIEREANEXO();
						requiereDeclaracionNuevo.setMaxfich(reqAnexo.getMaxfich());
						requiereDeclaracionNuevo.setTammax(reqAnexo.getTammax());
						requiereDeclaracionNuevo.setRequeridointernet(reqAnexo.getRequeridointernet());
						requiereDeclaracionNuevo.setExpediente(reqAnexo.isExpediente());
						requiereDeclaracionNuevo.setDirigidoA(reqAnexo.getDirigidoA());
						requiereDeclaracionNuevo.setDescripcion(reqAnexo.getDescripcion());
						requiereDeclaracionNuevo.setTiposubtipobeca(tiposubtipobecaNuevo);
						// Unlike the first annex loop, declaration annexes keep their permisos and
						// are linked to the new data requirement.
						requiereDeclaracionNuevo.setPermisos(reqAnexo.getPermisos());
						requiereDeclaracionNuevo.setRequiereDato(requieredatoNuevo);
						HBSession.save(requiereDeclaracionNuevo);
					}
				}// if
			}// if
		} // while

		return tiposubtipobecaNuevo;
	}

	public boolean estaConvocada(Session HBSession) throws HibernateException
	{
		List resultados = null;

		// Any SUBTIPOBECA that references this entity makes the result true.
		resultados = HBSession.find("from SUBTIPOBECA subtipobeca where subtipobeca.tipoSubtipoBeca = ?", this , Hibernate.entity(TIPOSUBTIPOBECA.class));

		if (!resultados.isEmpty())
			return true;

		return false;
	}
	/*
	 * Comprueba si el TIPOSUBTIPOBECA es editable o no.
	 * NO es editable si está presente en alguna convocatoria cuya fecha de
	 * publicación en el BOE es anterior a la fecha actual.
	 */
	public boolean esEditable(Session HBSession) throws HibernateException
	{
		List resultados = null;
		// Native SQL reaches CONVOCATORIA through MODELOSOLICITUD. A convocatoria counts only when
		// its BOE date is set and earlier than the database's SYSDATE. For example, a date of
		// yesterday returns a row, so the method returns false, while a null date is ignored.
		String query = " SELECT DISTINCT {subtipobeca.*} "+
			" FROM SUBTIPOBECA {subtipobeca},CONVOCATORIA,MODELOSOLICITUD " +
			" WHERE subtipobeca.ID_TIPO = ?  AND subtipobeca.ID_MODELOSOLICITUD = MODELOSOLICITUD.ID_MODELOSOLICITUD " +
			" AND MODELOSOLICITUD.ID_CONVOCATORIA = CONVOCATORIA.ID_CONVOCATORIA " +
			" AND (CONVOCATORIA.FECHABOECONVOCATORIA IS NOT NULL AND CONVOCATORIA.FECHABOECONVOCATORIA < SYSDATE)";


		// The alias maps the {subtipobeca.*} columns onto SUBTIPOBECA entities.
		Query q = HBSession.createSQLQuery(query,"subtipobeca",SUBTIPOBECA.class);
		// The id is bound to subtipobeca.ID_TIPO as a Long.
		q.setParameter(0,new Long(getIdSubtipo()));
		resultados = q.list();

		if (resultados.isEmpty())
			return true;

		return false;

	}
	/**
	 * Obtiene un List las Entidades y Centros evaluadores para el tipo y subtipo determinado
	 * @param HBSession la session
	 * @return un List con Objetos PuntuaSubBeca
	 * @throws HibernateException
	 */
	public List getCentrosEvaluadores(Session HBSession) throws HibernateException
	{
		// The named parameter is compared with the id of the related tipoSubTipoBeca, so every
		// PuntuaSubBeca row for this record is returned.
		Query query = HBSession.createQuery ("from PuntuaSubBeca punt " +
				"where  punt.tipoSubTipoBeca.idSubtipo =  :idTipoSubtipoBeca");
		query.setParameter("idTipoSubtipoBeca",new Long(getIdSubtipo()));
		return query.list();

	}


}
