/*
 * Caches the exclusion reasons from MotivosExclusion, each an id and a description, in a static
 * array loaded once when the class is initialised. Lookups by id or by exact description scan that
 * array, and a miss throws NoSuchElementException.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

public class Motivo {

	private int id;

	private String descripcion;

	private static Motivo[] motivos = null;

	static {
		// A failed load is rethrown unchecked, so the class fails to initialise and later uses of
		// it fail too.
		try {
			inicializar();
		} catch (Throwable t) {
			if (t instanceof RuntimeException)
				throw (RuntimeException)t;
			throw new RuntimeException(t);
		}
	}

	private Motivo(int id, String descripcion) {
		this.id = id;
		this.descripcion = descripcion;
	}

	public static Motivo getInstance(int id) {
		return buscar(id);
	}

	public static Motivo getInstance(String descripcion) {
		return buscar(descripcion);
	}

	private synchronized static void inicializar() throws SQLException, NamingException {

		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

		try {
			final String tabla = "MotivosExclusion";
			final String select = "SELECT idMotivo, descripcion FROM " + tabla;
			Vector<Motivo> listaMotivos = new Vector<Motivo>(19,1);

			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(select);
			rs = p.executeQuery();
			while (rs.next()) {
				int id = rs.getInt(1);
				String des = rs.getString(2);
				listaMotivos.add(new Motivo(id, des));
			}
			listaMotivos.trimToSize();
			motivos = new Motivo[listaMotivos.size()];
			listaMotivos.toArray(motivos);
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		// Hasta aquí tenemos todos los motivos con id y con su descripción
	}

	/**
	 * Matches the description exactly, case and spaces included; null always fails.
	 */
	private static Motivo buscar(String cad) throws NoSuchElementException {
		if (cad != null) {
			for (int i = 0; i < motivos.length; i++) {
				if (motivos[i].descripcion.equals(cad))
					return motivos[i];
			}
		}
		throw new NoSuchElementException (
				"No existe el nombre del Motivo de Exclusion: " + cad);
	}

	private static Motivo buscar(int cod) throws NoSuchElementException {
		// Ids of zero or below are rejected without scanning.
		if (cod > 0) {
			for (int i = 0; i < motivos.length; i++) {
				if (motivos[i].id == cod)
					return motivos[i];
			}
		}
		throw new NoSuchElementException (
				"No existe el nombre del Motivo de Exclusion: " + cod);
	}

	public int getId() {
		return id;
	}

	public static int getNumEstados() {
		return motivos.length;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public static Enumeration<Motivo> getListaMotivos() {
		return new EnumerationArray<Motivo>(motivos);
	}

	/**
	 * Returns the cached array itself, so changes to its slots affect every later lookup.
	 */
	public static Motivo[] getMotivos() {
		return motivos;
	}
}
