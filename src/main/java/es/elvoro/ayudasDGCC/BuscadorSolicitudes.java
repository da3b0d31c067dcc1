/*
 * Builds and runs a filtered search for request identifiers in the Solicita table. The search is
 * optionally joined with the aid or grant request table. Each filter clause and its placeholder
 * are added only when the matching argument is present. The parameters are then bound in the same
 * order the clauses were appended. The three-argument-shape overloads wrap single states into
 * one-element arrays or pass a null applicant, and all of them end in the full method. Each result
 * carries the centre of the official's directive centre.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

public final class BuscadorSolicitudes {

	private static int minYear = 1995;
	
    private final static String select     = "SELECT s.id_solicita, s.tipo FROM  Solicita  s ";
    private final static String fromAyudas = ",  SolicitaAyuda  s2 ";
    private final static String fromBecas  = ",  SolicitaBeca  s2 ";

    /**
     * Both opening fragments open a parenthesis that the builder closes with " )" after the last
     * filter. The constant "1=1" lets every later filter start with AND.
     */
    private final static String joinAB  = "WHERE (  (s.id_solicita = s2.id_solicita) ";
    private final static String joinAll = "WHERE (   1=1 ";
    
	private final static String findAyudas = "SELECT s.id_solicita, s.tipo  FROM  Solicita  s,  SolicitaAyuda  s2 "
	+ "WHERE (  (s.id_solicita = s2.id_solicita) "
	+ "AND (s2.id_modelosolicitud = ?) "
	+ "AND (s2.id_subtipo = ?) "
	+ "AND ((s.idestado = ?) OR (s.idestado = ?)) "
	+ "AND ((s.idestadodocumentacion = ?) OR (s.idestadodocumentacion = ?)) "
	+ "AND (s.YEAR = ?) AND (s.id_solicitante = ?) )  ";
	
	
	private final static String findBecas = "SELECT s.id_solicita, s.tipo FROM solicita s, solicitabeca s2 " 
		+ "WHERE (    (s.id_solicita = s2.id_solicita) "
		+ "AND (s2.id_subtipo = ?) "
		+ "AND ((s.idestado = ?) OR (s.idestado = ?)) "
		+ "AND ((s.idestadodocumentacion = ?) OR (s.idestadodocumentacion = ?)) "
		+ "AND (s.YEAR = ?) AND (s.id_solicitante = ?) )";		
	
	private final static String findAll = "SELECT s.id_solicita, s.tipo FROM solicita s " +
			"WHERE (   1=1 "
	+ "AND ((s.idestado = ?) OR (s.idestado = ?)) "
	+ "AND ((s.idestadodocumentacion = ?) OR (s.idestadodocumentacion = ?)) "
	+ "AND (s.YEAR = ?) AND (s.id_solicitante = ?) )";
	
	private BuscadorSolicitudes() {
	}
	
	public static IDSolicitud[] getSolicitudes(Funcionario funcionario, Seleccion seleccion,
			Estado[] estado,EstadoDocumentacion[] estadoDocumentacion,
			int year) throws SQLException, NamingException {

		return getSolicitudes(funcionario, null, seleccion, estado, estadoDocumentacion, year);
	}


	
	/**
	 * A null state or documentation state becomes a null array, which drops that filter entirely.
	 */
	public static IDSolicitud[] getSolicitudes(Funcionario funcionario, Seleccion seleccion,
			Estado estado,EstadoDocumentacion estadoDocumentacion,
			int year) throws SQLException, NamingException {

		Estado[] e = (estado != null) ? new Estado[] { estado } : null;
		EstadoDocumentacion[] eDoc = (estadoDocumentacion != null) ? new EstadoDocumentacion[] { estadoDocumentacion } : null;
					
		return getSolicitudes(funcionario, seleccion, e, eDoc, year);
	}

	public static IDSolicitud[] getSolicitudes(Funcionario funcionario, Solicitante solicitante, Seleccion seleccion, Estado estado,
			EstadoDocumentacion estadoDocumentacion, int year) throws SQLException, NamingException {
		Estado[] e = (estado != null) ? new Estado[] { estado } : null;
		EstadoDocumentacion[] eDoc = (estadoDocumentacion != null) ? new EstadoDocumentacion[] { estadoDocumentacion } : null;
		return getSolicitudes(funcionario, solicitante, seleccion, e, eDoc, year);
	}
	
	
	public static IDSolicitud[] getSolicitudes(Funcionario funcionario, Solicitante solicitante, Seleccion seleccion,
			Estado[] estado,EstadoDocumentacion[] estadoDocumentacion,
			int year) throws SQLException, NamingException {

		IDSolicitud[] res = null;
		
		CentroDirectivo cd = funcionario.getCD();
		
		// A null selection counts as neither kind. If both flags were true, the aid table would be
		// chosen, because esAyuda is tested first.
		boolean esAyuda = ((seleccion != null) && seleccion.esAyuda());
		boolean esBeca = ((seleccion != null) && seleccion.esBeca());
		
		String sql = select;
		
		if ( ! esAyuda && ! esBeca) {// sin filtro por ayudas ni por becas
			sql += joinAll;
		}
		
		else {
			sql += ((esAyuda) ? fromAyudas : fromBecas);
			sql += joinAB;
			
			if (esAyuda && seleccion.tieneTipo()) {
				sql += "AND (s2.id_modelosolicitud = ?) ";
			}
			
			// The subtype filter applies to both aids and grants, while the model-type filter
			// applies only to aids. The selection is never null in this branch, because one of the
			// flags is set.
			if (seleccion.tieneSubTipo()) {
				sql += "AND (s2.id_subtipo = ?) ";
			}
		}
		
		// An empty array adds " 1=1 " through getOR and binds nothing, so it does not restrict the
		// results.
		if (estado != null) {
			sql += "AND " + getOR("s.idestado", estado.length);
		}
		
		if (estadoDocumentacion != null) {
			sql += "AND " + getOR("s.idestadodocumentacion", estadoDocumentacion.length);
		}
		
		// A year of zero or below means the year is not filtered.
		if (year > 0) {
			sql += "AND (s.YEAR = ?) ";
		}
		
		if (solicitante != null) {
			sql += "AND (s.id_solicitante = ?) ";
		}
		
		sql += " )";
		
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		try {
			conexion = Conexiones.conectar();

			p = conexion.prepareStatement(sql);


			// JDBC parameter indexes start at 1, so the counter is incremented before each set.
			// Example: an aid with a type, two states and year 2020 binds the type to index 1, the
			// states to indexes 2 and 3, and the year to index 4.
			int param = 0;

			
			if (esAyuda || esBeca) {
				if (esAyuda && seleccion.tieneTipo()) {
					param++;
					p.setInt(param, seleccion.getTipoSeleccionado());
				}
				
				if (seleccion.tieneSubTipo()) {
					param++;
					p.setInt(param, seleccion.getSubTipoSeleccionado());
				}
			}

			if (estado != null) {
				for (int i = 0; i < estado.length; i++) {
					param++;
					p.setInt(param, estado[i].getId());
				}
			}
			if (estadoDocumentacion != null) {
				for (int i = 0; i < estadoDocumentacion.length; i++) {
					param++;
					p.setInt(param, estadoDocumentacion[i].getId());
				}
			}
			if (year > 0) {
				param++;
				p.setInt(param, year);
			}

			if (solicitante != null) {
				param++;
				p.setInt(param, solicitante.getId());
			}
			
			rs = p.executeQuery();

			// When no row matches, res stays null rather than becoming an empty array, so callers
			// must check for null.
			if (rs.next()) {
				ArrayList<IDSolicitud> lista = new ArrayList<IDSolicitud>();
				do {
					lista.add(new IDSolicitud(rs.getInt(1), rs.getString(2), cd.getCentro()));
				} while (rs.next());
				
				lista.trimToSize();
				int size = lista.size();
				if (size > 0) {
					res = new IDSolicitud[lista.size()];
					lista.toArray(res);
				}
			}
			return res;

		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}
	}
	
	/**
	 * Builds a nested OR of n placeholders for one column by recursion. For n=2 it yields "(
	 * (campo = ?  ) OR  (campo = ? )  ) ", and for n of zero or below it yields " 1=1 " with no
	 * placeholders.
	 */
	private final static String getOR(String campo, int n) {
		if (n > 0) {
			if (n == 1) {
				return new StringBuilder(" (").append(campo).append(" = ? ) ").toString();
		
			} else {
				return new StringBuilder("( (").append(campo).append(" = ? ").append( " ) OR ").append(getOR(campo, n - 1)).append( " ) ").toString();
			}
		} else {
			return " 1=1 ";
		}
	}
}
