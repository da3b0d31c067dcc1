package es.elvoro.sabi.libro;

import es.elvoro.sab.XML.RevistaXML;
import es.elvoro.sabi.db.util.Conexiones;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Clase que considera un modelo de entidad relacional de revistas.
 */
public class Revista {

	/**
	 * Método que obtiene las revistas que cumplan la condición impuesta en el
	 * criterio de búsqueda.
	 * 
	 * @param palabra
	 *            texto incluido en el nombre de la revista.
	 * @return lista con las revistas existentes en SAB-I bajo el criterio
	 *         de búsqueda.
	 */
	public static ArrayList<RevistaXML> getRevistas(String palabra) {
		ArrayList<RevistaXML> revistas = new ArrayList<RevistaXML>();
		Connection conexion = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		// A null word throws NullPointerException before any connection is opened. Spaces become
		// wildcards: "Revista Arte" gives "%revista%arte%", so the words must appear in that
		// order.
		String palabralike = palabra.toLowerCase().replace(' ', '%');
		String sql = "select * from revistas where lower(nombre_actual) like ?"
				+ " order by nombre_actual";
		try {
			conexion = Conexiones.conectar();
			st = conexion.prepareStatement(sql);
			st.setString(1, "%" + palabralike + "%");
			rs = st.executeQuery();
			while (rs.next()) {
				RevistaXML rev = new RevistaXML();
				rev.setID_AMBITO(Integer.valueOf(rs.getInt("id_ambito")));
				// An unknown ámbito makes getAmbito return null. The resulting exception is
				// swallowed, leaving AMBITO unset so the row is still listed.
				try {
					rev.setAMBITO(Ambito.getAmbito(rev.getID_AMBITO())
							.getAmbito());
				} catch (Exception ex) {
				}
				rev.setID_REVISTA(Integer.valueOf(rs.getInt("id_revista")));
				rev.setANYO_INICIO(rs.getInt("anyo_inicio"));
				rev.setNOMBRE_ACTUAL(rs.getString("nombre_actual"));
				revistas.add(rev);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		} finally {
			Conexiones.desconectar(conexion, st, rs);
		}
		return revistas;
	}

	/**
	 * Método que compara los datos de dos revistas.
	 * 
	 * @param una
	 *            datos de la revista.
	 * @param otra
	 *            datos de la revista.
	 * @return true en caso de que una y otra sean revistas similares, este es,
	 *         tengan el mismo identificador de ámbito, año de inicio y nombre
	 *         de la revista.
	 */
	public static boolean areEquals(RevistaXML una, RevistaXML otra) {
		// All three values are unboxed or dereferenced, so a null year, ámbito or name throws
		// NullPointerException instead of returning false.
		if (una.getANYO_INICIO().intValue() == otra.getANYO_INICIO()
				.intValue()
				&& una.getID_AMBITO().intValue() == otra.getID_AMBITO()
						.intValue()
				&& una.getNOMBRE_ACTUAL().equals(otra.getNOMBRE_ACTUAL())) {
			return true;
		}
		return false;
	}

	/**
	 * Método que obtiene los datos de una revista a partir de su
	 * identificador.
	 * 
	 * @param idrevista
	 *            identificador de la revista.
	 * @return datos de la revista.
	 */
	public static RevistaXML getRevistaById(String idrevista) {
		Connection conexion = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		String sql = "select * from revistas where id_revista = ?";
		try {
			conexion = Conexiones.conectar();
			st = conexion.prepareStatement(sql);
			// A non-numeric id throws NumberFormatException. That is caught below and returns
			// null, the same as not found.
			st.setInt(1, Integer.parseInt(idrevista.trim()));
			rs = st.executeQuery();
			if (!rs.next())
				return null;
			RevistaXML rev = new RevistaXML();
			rev.setID_AMBITO(Integer.valueOf(rs.getInt("id_ambito")));
			rev.setID_REVISTA(Integer.valueOf(rs.getInt("id_revista")));
			rev.setANYO_INICIO(rs.getInt("anyo_inicio"));
			rev.setNOMBRE_ACTUAL(rs.getString("nombre_actual"));
			return rev;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		} finally {
			Conexiones.desconectar(conexion, st, rs);
		}
	}

	/***************************************************************************
	 * Método para saber si existe una revista en la BD.
	 * @param nombreRevista cadena que contiene el nombre de la revista.
	 * @return true si ya existía, y false en caso contrario.
	 ***************************************************************************/
	public static boolean existRevista(String nombreRevista) {
		Connection conexion = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		// Spaces are removed on both sides, so "Revista de Arte" matches a stored "RevistadeArte".
		String nombreSinEspacios = nombreRevista.replaceAll(" ", "");
		String sql = "select * from revistas where replace(nombre_actual,' ','') "
				+ " = ?";
		try {
			conexion = Conexiones.conectar();
			st = conexion.prepareStatement(sql);
			st.setString(1, nombreSinEspacios);
			rs = st.executeQuery();
			if (!rs.next()) {
				return false;
			} else {
				return true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// Errors return false, which cannot be told apart from "not found".
			return false;
		} finally {
			Conexiones.desconectar(conexion, st, rs);
		}
	}

	/**
	 * Lists magazines linked to any request of the applicant with this document. The distinct
	 * keeps a magazine shared by several requests from appearing twice.
	 */
	public static ArrayList<RevistaXML> getRevistasByDocumento(String documento) {
		ArrayList<RevistaXML> revistas = new ArrayList<RevistaXML>();
		Connection conexion = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		String sql = "select distinct r.* from revistas r,solicitarevistas sr, solicita s,solicitante se"
				+ " where se.documento ="
				+ "?"
				+ " and s.id_solicitante = se.id_solicitante"
				+ " and sr.id_solicita = s.id_solicita"
				+ " and r.id_revista = sr.id_revista"
				+ " order by nombre_actual";
		try {
			conexion = Conexiones.conectar();
			st = conexion.prepareStatement(sql);
			st.setString(1, documento);
			rs = st.executeQuery();
			while (rs.next()) {
				RevistaXML rev = new RevistaXML();
				rev.setID_AMBITO(Integer.valueOf(rs.getInt("id_ambito")));
				rev.setID_REVISTA(Integer.valueOf(rs.getInt("id_revista")));
				rev.setANYO_INICIO(rs.getInt("anyo_inicio"));
				rev.setNOMBRE_ACTUAL(rs.getString("nombre_actual"));
				revistas.add(rev);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		} finally {
			Conexiones.desconectar(conexion, st, rs);
		}
		return revistas;
	}

	public static int insert(Connection conexion, RevistaXML newrevista)
			throws SQLException {
		CallableStatement pstmt = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("insert into revistas (NOMBRE_ACTUAL,REVISTA_ANTIGUA,ID_AMBITO,ANYO_INICIO)");
			sql.append(" values (?,?,?,?)");
			// The generated id_revista is read from parameter 5, so the four bound values must
			// keep positions 1 to 4.
			pstmt = conexion.prepareCall(Conexiones.prepareCall(sql.toString(),"id_revista"));
			if (newrevista.getNOMBRE_ACTUAL() == null)
				pstmt.setNull(1, java.sql.Types.VARCHAR);
			else
				pstmt.setString(1, newrevista.getNOMBRE_ACTUAL());
			if (newrevista.getID_REVISTA_ANTERIOR() == null)
				pstmt.setNull(2, java.sql.Types.INTEGER);
			else
				pstmt.setInt(2,
						newrevista.getID_REVISTA_ANTERIOR().intValue());
			if (newrevista.getID_AMBITO() == null)
				pstmt.setNull(3, java.sql.Types.INTEGER);
			else
				pstmt.setInt(3, newrevista.getID_AMBITO().intValue());
			if (newrevista.getANYO_INICIO() == null)
				pstmt.setNull(4, java.sql.Types.INTEGER);
			else
				pstmt.setInt(4, newrevista.getANYO_INICIO().intValue());

			pstmt.registerOutParameter(5, java.sql.Types.NUMERIC,20);
			pstmt.execute();
			// The new id is written back into the given object and is also returned.
			newrevista.setID_REVISTA(pstmt.getInt(5));
			return pstmt.getInt(5);
		} finally {
			if (pstmt != null)
				pstmt.close();
		}
	}

	public static void update(Connection conexion, RevistaXML modificadarevistaxml, RevistaXML selectedrevistaxml)
			throws SQLException {
		PreparedStatement pstmt = null;
		try {
			StringBuffer sql = new StringBuffer();
			// Only the id of the selected magazine is used here. The modified object supplies the
			// new values, and REVISTA_ANTIGUA is left unchanged.
			sql.append("update revistas set NOMBRE_ACTUAL=?,ID_AMBITO=?,ANYO_INICIO=? where id_revista = ");
			sql.append(selectedrevistaxml.getID_REVISTA());
			pstmt = conexion.prepareStatement(sql.toString());
			if (modificadarevistaxml.getNOMBRE_ACTUAL() == null)
				pstmt.setNull(1, java.sql.Types.VARCHAR);
			else
				pstmt.setString(1, modificadarevistaxml.getNOMBRE_ACTUAL());
			if (modificadarevistaxml.getID_AMBITO() == null)
				pstmt.setNull(2, java.sql.Types.INTEGER);
			else
				pstmt.setInt(2, modificadarevistaxml.getID_AMBITO());
			if (modificadarevistaxml.getANYO_INICIO() == null)
				pstmt.setNull(3, java.sql.Types.INTEGER);
			else
				pstmt.setInt(3, modificadarevistaxml.getANYO_INICIO());
			pstmt.execute();
		} finally {
			if (pstmt != null)
				pstmt.close();
		}
	}

}
