/*
 * Holds the titles belonging to one applicant in an in-memory Vector inherited from ListaGenerica,
 * and keeps the count n equal to its size after each change. The int constructor loads the
 * applicant's title ids from TituloCurriculum and builds a Titulo for each id. add only appends in
 * memory, actualizaBdD later stores the first title whose id is still -1, and elimina removes a
 * title from the database and the list together.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.naming.NamingException;

public class ListaTitulos extends ListaGenerica<Titulo> {

	private int id_Solicitante = 0;

	/**
	 * Only records the applicant id without running any query; a call with an Integer argument
	 * picks this overload, so the list stays unloaded.
	 */
	public ListaTitulos(Integer id) {
		this.id_Solicitante = id;
	}

	public ListaTitulos(int id_Solicitante) throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;
		ArrayList<Integer> l = null;
		try {
			this.id_Solicitante = id_Solicitante;
			final String from = "TituloCurriculum";
			final String consulta = "SELECT id_Titulo " + "FROM " + from + " WHERE id_Solicitante = ?";

			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(consulta);
			p.setInt(1, this.id_Solicitante);
			rs = p.executeQuery();
			if (rs.next()) {
				l = new ArrayList<Integer>();

				do {
					l.add(rs.getInt("id_Titulo"));
				} while (rs.next());
				l.trimToSize();
				n = l.size();
			} else {
				// No hay ningun registro asociado
				ptr = n = 0;
			}
		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

		// Titulo objects are built only after the connection is released; with no rows l stays
		// null and lista is left as it was.
		if (l != null) {
			lista = new Vector<Titulo>(n, 0);
			for (int i = 0; i < n; i++)
				lista.add(new Titulo(l.get(i)));
		}
	}

	public Titulo getElementAt(int pos) throws NullPointerException {
		// Out-of-range positions, including any position when n is 0, are reported as
		// NullPointerException rather than an index error.
		if (pos < n && pos >= 0)
			return lista.elementAt(pos);
		else
			throw new NullPointerException("No existe el titulo especificado");
	}

	@Override
	public void add(Titulo o) throws Exception {
		Titulo nuevoTitulo = o;
			if (lista == null)
				lista = new Vector<Titulo>(1, 1);
			lista.add(nuevoTitulo);
			lista.trimToSize();
			n = lista.size();
		
	}

	@Override
	public void actualizaBdD() throws SQLException, NamingException {
		if (n > 0) {
			// Solo se guarda el primer titulo que aun no esta en la base de datos
			for (int i = 0; i < lista.size(); i++) {
				Titulo t = lista.elementAt(i);
				if (t.getId() == -1) {
					t.agregaBdD(this.id_Solicitante);
					return;
				}
				
			}
		}
	}

	
	public void elimina(int id) throws SQLException, NamingException {
		int i=0;
		// Scans for the first title with a matching id; the database row is deleted before the
		// in-memory entry, so a failing delete leaves the list unchanged.
		while(lista != null && i<lista.size()) {
			Titulo tituloAct= lista.elementAt(i);
			if (id==tituloAct.getId()) {
				Titulo.elimina(id);
				lista.remove(i);
				lista.trimToSize();
				n = lista.size();
				break;
			}
			i++;
		}
	}


}
