/*
 * H2 trigger on Asiento that numbers rows within each year. init records the 0-based array
 * positions of the anualID and year columns, and fire, which depends on them, writes
 * MAX(anualID)+1 for the new row's year into that row, so a year's first row gets 1 and a row
 * after 1, 2, 3 gets 4.
 */
package es.elvoro.util.registro.dao.bd;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.api.Trigger;

/**
 * Disparador de la tabla Asiento: numera los asientos de cada a&ntilde;o (anualID = 1, 2, ... por year).
 */
public class NumeroAnual implements Trigger {

	private int columnaAnualID;
	private int columnaYear;

	public void init(Connection conn, String schemaName, String triggerName, String tableName, boolean before,
			int type) throws SQLException {
		ResultSet rs = conn.getMetaData().getColumns(null, schemaName, tableName, null);
		while (rs.next()) {
			String columna = rs.getString("COLUMN_NAME");
			if (columna.equalsIgnoreCase("anualID")) {
				// JDBC ORDINAL_POSITION counts from 1, while the trigger's row arrays count from
				// 0.
				columnaAnualID = rs.getInt("ORDINAL_POSITION") - 1;
			} else if (columna.equalsIgnoreCase("year")) {
				columnaYear = rs.getInt("ORDINAL_POSITION") - 1;
			}
		}
		rs.close();
	}

	public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
		PreparedStatement p = conn.prepareStatement("SELECT COALESCE(MAX(anualID), 0) + 1 FROM Asiento WHERE year = ?");
		try {
			p.setObject(1, newRow[columnaYear]);
			ResultSet rs = p.executeQuery();
			rs.next();
			newRow[columnaAnualID] = rs.getInt(1);
		} finally {
			p.close();
		}
	}

	public void close() {
	}

	public void remove() {
	}
}
