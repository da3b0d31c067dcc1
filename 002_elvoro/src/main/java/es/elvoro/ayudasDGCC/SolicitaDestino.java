/*
 * Maps rows of the solicitadestino table to and from objects, where each row ties a solicita id to
 * a subtype, a destination and an order. findByIDSolicita reads every row for one solicita id into
 * a list, and inserta writes the current field values as one new row. Each method opens its own
 * connection through Conexiones and releases it in a finally block. equals and hashCode use only
 * the solicita id, subtype and destination, so two objects that differ only in orden count as
 * equal.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

public class SolicitaDestino {

	/**
	 * Every field starts at -1, but the only constructor overwrites all four.
	 */
	private int id_Solicita = -1;
	private int id_subtipo = -1;
	private int id_destino = -1;
	private int orden = -1;

	public SolicitaDestino (int id_Solicita, int id_subtipo, int id_destino, int orden) {
		super();
		this.id_Solicita = id_Solicita;
		this.id_subtipo = id_subtipo;
		this.id_destino = id_destino;
		this.orden = orden;
	}

	/**
	 * Returns null rather than an empty list when the solicita has no rows, so callers must test
	 * for null; the finally block still releases the connection on that early return.
	 */
	public static ArrayList<SolicitaDestino> findByIDSolicita(int id_Solicita) throws SQLException, NamingException{
		ArrayList<SolicitaDestino> lista = new ArrayList<SolicitaDestino>();
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try{
			conexion = Conexiones.conectar();
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT id_solicita, id_subtipo, iddestino, orden");
			consulta.append("  FROM solicitadestino");
			consulta.append(" WHERE id_solicita = ?");

			p = conexion.prepareStatement(consulta.toString());

			p.setInt(1, id_Solicita);

			rs = p.executeQuery();

			while(rs.next()){
				int idSolicita = rs.getInt(1);
				int id_subtipo = rs.getInt(2);
				int id_destino = rs.getInt(3);
				int orden = rs.getInt(4);
				lista.add(new SolicitaDestino(idSolicita, id_subtipo, id_destino, orden));
			}
			lista.trimToSize();

			// sin destinos no se devuelve lista
			if(lista.size()==0){
				return null;
			}
			return lista;
		}finally{
			Conexiones.desconectar(conexion, p, rs);
		}

	}

	public boolean inserta() throws SQLException, NamingException{
		Connection conexion = null;
		PreparedStatement	p = null;
		String insert = "INSERT INTO  SOLICITADESTINO  (ID_SOLICITA,ID_SUBTIPO, IDDESTINO, ORDEN)  VALUES (?, ?, ?, ?)";
		try{
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(insert);
			p.setInt(1, getId_Solicita());
			p.setInt(2, getId_subtipo());
			p.setInt(3, getId_destino());
			p.setInt(4, getOrden());
			// executeUpdate gives the affected row count, and anything other than exactly one row
			// yields false, while a database error propagates as SQLException instead.
			int haInsertado = p.executeUpdate();
			if(haInsertado != 1){
				return false;
			}
		} finally {
			Conexiones.desconectar(conexion, p);
		}
		return true;
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}
		else if (!(obj instanceof SolicitaDestino)) {
			return false;
		}
		else {
			SolicitaDestino solTemp = (SolicitaDestino) obj;
			boolean sonIguales = solTemp.getId_destino() == this.getId_destino() && solTemp.getId_Solicita() == this.getId_Solicita() && solTemp.getId_subtipo() == this.getId_subtipo();
			return sonIguales;
		}
	}

	@Override
	public int hashCode() {
		// Example: destino 2, solicita 5 and subtipo 7 give h = 31*2+5 = 67 and a hash of 31*67+7
		// = 2084; orden is left out to stay consistent with equals.
		int h = 31 * this.getId_destino() + this.getId_Solicita();
		return 31 * h + this.getId_subtipo();
	}

	public int getId_destino() {
		return id_destino;
	}

	public void setId_destino(int id_destino) {
		this.id_destino = id_destino;
	}

	public int getId_Solicita() {
		return id_Solicita;
	}

	public void setId_Solicita(int id_Solicita) {
		this.id_Solicita = id_Solicita;
	}

	public int getId_subtipo() {
		return id_subtipo;
	}

	public void setId_subtipo(int id_subtipo) {
		this.id_subtipo = id_subtipo;
	}

	public int getOrden() {
		return orden;
	}

	public void setOrden(int orden) {
		this.orden = orden;
	}

}
