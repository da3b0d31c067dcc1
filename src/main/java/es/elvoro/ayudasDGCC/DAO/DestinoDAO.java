/*
 * Reads destinations and stores the destinations chosen on an application for a given subtype.
 * getDestino loads one DESTINO row by id. getDestinos lists every destination offered for a
 * subtype, together with the order chosen on one application. The static insert and delete methods
 * work on the solicitadestino table through a Connection supplied by the caller and close only
 * their statement, so committing and closing that connection stay with the caller.
 */
package es.elvoro.ayudasDGCC.DAO;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.ayudasDGCC.POJO.Destino;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

public class DestinoDAO {

	public Destino getDestino (int idDestino)
			throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		// Stays null when no row matches, and that null is returned.
		Destino destino = null;
		try {
			conexion = Conexiones.conectar();
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT   iddestino, destino");
			consulta.append("    FROM DESTINO ");
			consulta.append("   WHERE iddestino = ?");
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, idDestino);
			rs = p.executeQuery();
			if (rs.next()) {
				destino = new Destino();
				destino.setIdDestino(rs.getInt("iddestino"));
				destino.setDestino(rs.getString("destino"));
			}

		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		return destino;
	}
	
	public static ArrayList<Destino> getDestinos (
			int idSolicita, int idSubtipo)
			throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Destino> destinos = new ArrayList<Destino>(15);
		Destino destino = null;
		try {
			conexion = Conexiones.conectar();
			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT   db.id_subtipo, d.iddestino, plazas, orden, destino");
			consulta.append("    FROM destinobeca db INNER JOIN destino d ON (d.iddestino = db.iddestino)");
			// The LEFT JOIN keeps every destination of the subtype, even those the application has
			// not chosen. getInt reads a SQL NULL integer column, such as one from an unmatched
			// join row, as 0.
			consulta.append("         LEFT JOIN solicitadestino sd");
			consulta.append("         ON (    sd.iddestino = db.iddestino");
			consulta.append("             AND sd.id_subtipo = db.id_subtipo");
			consulta.append("             AND sd.id_solicita = ?) ");
			consulta.append("   WHERE db.id_subtipo = ?");
			// Rows come sorted by ordenoficina and then by destination name, and the list keeps
			// that order.
			consulta.append(" ORDER BY ordenoficina, destino");
			p = conexion.prepareStatement(consulta.toString());
			p.setInt(1, idSolicita);
			p.setInt(2, idSubtipo);
			rs = p.executeQuery();
			while (rs.next()) {
				destino = new Destino();
				destino.setIdSubtipo (rs.getInt("id_subtipo"));
				destino.setIdDestino(rs.getInt("iddestino"));
				destino.setOrden (rs.getInt ("orden"));
				destino.setDestino(rs.getString("destino"));
				destinos.add(destino);
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
		return destinos;
	}
	
	public static int insertaSolicitaDestino (Connection conexion ,Destino destino)
			throws SQLException, NamingException {
		PreparedStatement p = null;
		int resultado = 0;
		try {
			StringBuffer insert = new StringBuffer();
			insert.append("INSERT INTO solicitadestino");
			insert.append("            (id_solicita, id_subtipo, iddestino, orden)");
			insert.append("     VALUES (?, ?, ?, ?)");

			p = conexion.prepareStatement(insert.toString());
			p.setInt(1, destino.getIdSolicita());
			p.setInt(2, destino.getIdSubtipo());
			p.setInt(3, destino.getIdDestino());
			p.setInt(4, destino.getOrden());
			// Returns the update count, which is 1 for a single-row insert.
			resultado = p.executeUpdate();

		} finally {
			p.close();
		}
		return resultado;
	}

	public static int borraSolicitaDestino (Connection conexion, Destino destino)
			throws SQLException, NamingException {
		PreparedStatement p = null;
		int resultado = 0;
		try {
			StringBuffer update = new StringBuffer();
			// Removes every chosen destination of the application and subtype at once, whatever
			// its iddestino. The return value is the number of rows deleted.
			update.append("DELETE      solicitadestino");
			update.append("      WHERE id_solicita = ? AND id_subtipo = ?");
			p = conexion.prepareStatement(update.toString());
			p.setInt(1, destino.getIdSolicita());
			p.setInt(2, destino.getIdSubtipo());
			resultado = p.executeUpdate();
		} finally {
			p.close();
		}
		return resultado;
	}
}
