/*
 * Holds a rectification record's id, file URL and nrtelematico, read once from the current row of
 * a result set and exposed read-only.
 */
package es.elvoro.ayudasDGCC;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Indicador de recitificación de una Solicitud de Beca
 */
public class RectificaSolicita {
	private Integer id;
	private String url;
	private String nrtelematico;
	
	public RectificaSolicita(ResultSet rs) throws SQLException{
		// getInt returns 0 for SQL NULL, so id is never null despite its Integer type.
		this.id = rs.getInt("ID_RECTIFICASOLICITA");
		this.url = rs.getString("URLFICHERORECTIFICACION");
		this.nrtelematico = rs.getString("nrtelematico");
	}

	public Integer getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getNrtelematico() {
		return nrtelematico;
	}

}
