/*
 * Serializable CondicionesCartas record with an int id, a nombre, a consulta string and two raw
 * Sets of related objects. It holds data only and defines no equality or behaviour of its own.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class CondicionesCartas implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int idcondicion;
	private String nombre;
	private String consulta;
	/**
	 * Raw, untyped sets, so element types are not checked at compile time. Both start empty, so
	 * the getters return a set on a new object.
	 */
	private Set setFuncCartaCondiciones = new HashSet(0);
	private Set setListaCondCartas = new HashSet(0);
	
	public CondicionesCartas() {
	}
	
    public CondicionesCartas(final int idcondicion, final String nombre,
            final String consulta) {
        super();
        this.idcondicion = idcondicion;
        this.nombre = nombre;
        this.consulta = consulta;
    }

    /**
     * The funcionescartacondicioneses and listacondicionescartas parameters go into the two set
     * fields as given. A null argument replaces the empty default with null, and the caller keeps
     * sharing the set objects.
     */
    public CondicionesCartas(final int idcondicion, final String nombre,
    		final String consulta,
            final Set funcionescartacondicioneses,
            final Set listacondicionescartas) {
        super();
        this.idcondicion = idcondicion;
        this.nombre = nombre;
        this.consulta = consulta;
        this.setFuncCartaCondiciones = funcionescartacondicioneses;
        this.setListaCondCartas = listacondicionescartas;
    }
    
	public int getIdcondicion() {
		return idcondicion;
	}



	public void setIdcondicion(final int idcondicion) {
		this.idcondicion = idcondicion;
	}



	public String getNombre() {
		return nombre;
	}



	public void setNombre(final String nombre) {
		this.nombre = nombre;
	}



	public String getConsulta() {
		return consulta;
	}



	public void setConsulta(final String consulta) {
		this.consulta = consulta;
	}

	public Set getSetFuncCartaCondiciones() {
		return setFuncCartaCondiciones;
	}
	public void setSetFuncCartaCondiciones(final Set setFuncCartaCondiciones) {
		this.setFuncCartaCondiciones = setFuncCartaCondiciones;
	}
	public Set getSetListaCondCartas() {
		return setListaCondCartas;
	}
	public void setSetListaCondCartas(final Set setListaCondCartas) {
		this.setListaCondCartas = setListaCondCartas;
	}
	
	
}
