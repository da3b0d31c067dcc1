/*
 * Holds one form part as a name plus a value kept as bytes in the platform default charset. A null
 * value becomes a null byte array and reads back as null.
 */
package es.elvoro.util.servlet;

import java.io.Serializable;

/**
 * Contiene la informaci\u00f3n correspondiente a un campo
 * de un formulario con un m\u00e9todo POST multipart / form-data.
 */
public class CampoFormulario
implements Serializable {

	private String nombre;
	private byte [] valor;

	protected CampoFormulario() {
	}

	protected CampoFormulario(String nombre, String valor) {
		this.nombre = nombre;
		try {
			this.valor = valor.getBytes();
		} catch (NullPointerException npe) {
			this.valor = null;
		}
	}

	public String getNombre() {
		return nombre;
	}

	protected void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getValor() {
		try {
			// new String(null) throws, and the catch turns that into a null result.
			return new String(valor);
		} catch (Throwable t) {
			return null;
		}
	}

	protected void setValor(String valor) {
		try {
			this.valor = valor.getBytes();
		} catch (NullPointerException npe) {
			this.valor = null;
		}
	}	
}
