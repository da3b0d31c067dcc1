package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.ESTADOS;
import es.elvoro.ayudasDGCC.gesticon.hbo.HITO;
import es.elvoro.ayudasDGCC.gesticon.hbo.HITOESTADO;
import es.elvoro.ayudasDGCC.gesticon.hbo.Motivosexclusion;

import java.io.Serializable;
import java.util.Objects;

/**
 * Row linking a HITO, an ESTADOS and an optional Motivosexclusion under its own idHitoEstado. Note
 * that equals does not use idHitoEstado at all.
 */
public class BaseHITOESTADO implements Serializable {

	private int hashCode = Integer.MIN_VALUE;

	private static final long serialVersionUID = -5864986513342731531L;

	private long idHitoEstado;

	private String msgEstadoSabi;

	private HITO hito;

	private ESTADOS estados;

	private Motivosexclusion motivosExclusion;

	public BaseHITOESTADO() {
	}

	// Constructor PK:
	public BaseHITOESTADO(long idHitoEstado) {
		this.idHitoEstado = idHitoEstado;
	}

	public long getIdHitoEstado() {
		return idHitoEstado;
	}

	public void setIdHitoEstado(long idHitoEstado) {
		this.idHitoEstado = idHitoEstado;
	}

	public String getMsgEstadoSabi() {
		return msgEstadoSabi;
	}

	public void setMsgEstadoSabi(String msgEstadoSabi) {
		this.msgEstadoSabi = msgEstadoSabi;
	}

	public ESTADOS getEstados() {
		return estados;
	}

	public void setEstados(ESTADOS estados) {
		this.estados = estados;
	}

	public HITO getHito() {
		return hito;
	}

	public void setHito(HITO hito) {
		this.hito = hito;
	}

	public Motivosexclusion getMotivosExclusion() {
		return motivosExclusion;
	}

	public void setMotivosExclusion(Motivosexclusion motivosExclusion) {
		this.motivosExclusion = motivosExclusion;
	}

	/**
	 * Funciones inherited de Object que tenemos que sobreescribir para poder
	 * manejar en las colecciones y recuperar objetos utilizando esta clase como clave
	 * de la colección. Para que dos objetos de esta clase sean iguales se tiene que
	 * cumplir que sus clave sean iguales.
	 * 
	 */
	public boolean equals(Object obj) {
		boolean igual = false;

		HITOESTADO otro = null;

		if (null != obj) {
			// The match is on the subclass HITOESTADO. A plain BaseHITOESTADO is never equal to
			// anything, not even to itself.
			if (obj instanceof HITOESTADO)
				otro = (HITOESTADO) obj;
		}

		if (null != otro) {
			// Hito and estados must be non-null on both sides. A motivo matches when both sides
			// lack one, or when both have one with equal Idmotivo values.
			if ((getHito().getIdHito() == otro.getHito().getIdHito())
					&& (getEstados().getIdEstado() == otro.getEstados().getIdEstado())
					&& ((getMotivosExclusion() == null && otro.getMotivosExclusion() == null)
							|| (getMotivosExclusion() != null && otro.getMotivosExclusion() != null
									&& Objects.equals(getMotivosExclusion().getIdmotivo(),
											otro.getMotivosExclusion().getIdmotivo()))))
				igual = true;
		}

		return igual;
	}

	/**
	 * A missing hito or estados returns the identity hash. Otherwise it returns the never-updated
	 * Integer.MIN_VALUE, so every fully set object shares one hash value.
	 */
	public int hashCode() {
		// El valor min int significa que el hashCode no
		// se ha calculado todavía.
		if (Integer.MIN_VALUE == this.hashCode) {
			StringBuffer sb = new StringBuffer();
			if (null == getHito())
				return super.hashCode();
			else
				sb.append(getHito().hashCode());

			sb.append(":");

			if (null == getEstados())
				return super.hashCode();
			else
				sb.append(getEstados().hashCode());

			sb.append(":");

			// A null motivo is accepted by equals, so it does not switch to the identity hash.
			if (null == getMotivosExclusion())
				sb.append("null");
			else
				sb.append(getMotivosExclusion().hashCode());

			sb.append(":");

		}

		return this.hashCode;
	}

}
