package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

/**
 * Es una ternaria que une un dato extra (DatoSolicitado) con una Solicitud, además almacena el valor asignado a ese
 * dato extra para esa solicitud.
 */
public class MetaDato {

    private String valor;

    /**
     * The key of a MetaDato is the pair (id_Solicita, id_Dato). Both stay -1 until set, and
     * inserta and actualiza reject values <= 0.
     */
    private int id_Solicita = -1;

    private int id_Dato = -1;

    /**
     * True while no MetaDatos row exists for the key. It decides between inserta and actualiza in
     * actualizaBdD.
     */
    private boolean esNuevo = true;

    private String nRTelematico = null;

    private String dataSource = "";

    private static final String findBySolicitud = "SELECT m.id_Dato, m.valor, m.nrtelematico "
            + "FROM  MetaDatos m " + "WHERE m.id_Solicita = ? ";

    /**
     * Constructora a partir del identificador de la Solicitud y del Dato extra.
     * 
     * @param idSol
     *            línea de Solicitud
     * @param idDato
     *            DatoSolicitado.
     * @throws SQLException
     * @throws NamingException
     */
    public MetaDato(int idSol, int idDato) throws SQLException, NamingException {
        // Looks up the existing value for the pair. When no row exists, the ids are still set and
        // valor stays null.
        String from = " MetaDatos  m ";
        String consulta = new StringBuilder("SELECT valor FROM ").append(from).append(" WHERE m.id_Solicita = ?")
                .append(" AND m.id_Dato=?  ").toString();

        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        try {
            conexion = Conexiones.conectar();

            p = conexion.prepareStatement(consulta);
            p.setInt(1, idSol);
            p.setInt(2, idDato);
            rs = p.executeQuery();

            // Si existe este DatoExtra para la solicitud
            if (rs.next()) {
                valor = rs.getString("valor");
                id_Solicita = idSol;
                id_Dato = idDato;
                esNuevo = false;
            } else {
                // The ids are kept so that a later setValor plus actualizaBdD can insert the row.
                id_Solicita = idSol;
                id_Dato = idDato;
                esNuevo = true;
                valor = null;
            }
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }

    }

    public MetaDato(int idSol, int idDato, String val) {
        // The value is stored as given, untrimmed. Only setValor trims.
        id_Solicita = idSol;
        id_Dato = idDato;
        valor = val;
        esNuevo = true;
    }

    /**
     * Crea un metadato con los atributos recibidos
     * 
     * @param sol
     * @param idDato
     * @param valor
     * @param nRTelematico
     */
    private MetaDato(Solicitud sol, int idDato, String valor, String nRTelematico) {
        // Used only for rows just read, hence esNuevo false.
        id_Solicita = sol.getId();
        id_Dato = idDato;
        this.valor = valor;
        esNuevo = false;
        this.nRTelematico = nRTelematico;
    }

    /**
     * Devuelve todos los metadatos de una solicitud.
     * 
     * @param sol
     *            la solicitud
     * @return Lista de los metadatos de esa solicitud, o null si no tiene ninguno.
     * @throws SQLException
     * @throws NamingException
     */
    public static ArrayList<MetaDato> getInstance(Solicitud sol) throws SQLException, NamingException {

        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;

        // Returns null, not an empty list, when the solicitud has no metadatos.
        ArrayList<MetaDato> lista = new ArrayList<MetaDato>();

        try {

            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(findBySolicitud);
            p.setInt(1, sol.getId());
            rs = p.executeQuery();

            String valor = "";
            String nRTelematico = "";

            while (rs.next()) {
                int idDato = rs.getInt(1);
                valor = rs.getString(2);
                nRTelematico = rs.getString(3);
                lista.add(new MetaDato(sol, idDato, valor, nRTelematico));
            }
            lista.trimToSize();
            if (lista.size() > 0) {
                return lista;
            } else {
                return null;
            }
        } finally {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    public String getValor() {
        // A MetaDato built for a pair without a row has a null valor, and null is returned.
        return (valor == null) ? null : valor.trim();
    }

    public void setValor(String val) {
        try {
            // A null argument is kept as null rather than thrown, which makes actualizaBdD delete
            // or reject it.
            valor = val.trim();
        } catch (NullPointerException npe) {
            valor = null;
        }
    }

    public boolean esNuevo() {
        return esNuevo;
    }

    /**
     * Inserta un nuevo MetaDato en la Base de Datos
     * 
     * @throws SQLException
     * @throws NamingException
     */
    private void inserta() throws SQLException, NamingException {

        if ((id_Solicita <= 0) || (id_Dato <= 0)) {
            throw new SQLException("Error al insertar el MetaDato, claves incorrectas");
        }
        // Whitespace-only values are skipped without error and esNuevo stays true. actualizaBdD
        // checks only for "", so a value of "  " from the three-argument constructor ends here.
        if ((valor != null) && !valor.trim().equals("")) {
            Connection conexion = null;
            PreparedStatement p = null;

            String tMetaDatos = " MetaDatos ";

            String insert = new StringBuilder("INSERT INTO ").append(tMetaDatos).append(
                    " (id_Solicita, id_Dato, valor) VALUES (?, ?, ?)").toString();

            try {
                conexion = Conexiones.conectar(dataSource);
                p = conexion.prepareStatement(insert);
                p.setInt(1, id_Solicita);
                p.setInt(2, id_Dato);
                // Only valor is written. nRTelematico is never stored by inserta or actualiza.
                p.setString(3, valor);
                p.executeUpdate();

                esNuevo = false;
            } finally {
                Conexiones.desconectar(conexion, p);
            }
            // else no se inserta el metadato sino tiene valor.
        }
    }

    /**
     * Borra el MetaDato de la Base de Datos
     * 
     * @throws SQLException
     * @throws NamingException
     */
    private void borra() throws SQLException, NamingException {
        Connection conexion = null;

        PreparedStatement p = null;

        String tMetaDatos = " MetaDatos ";

        String delete = new StringBuilder("DELETE ").append(tMetaDatos).append(" WHERE id_Solicita=? AND id_Dato=?")
                .toString();

        try {
            conexion = Conexiones.conectar(dataSource);
            p = conexion.prepareStatement(delete);
            p.setInt(1, id_Solicita);
            p.setInt(2, id_Dato);
            p.executeUpdate();

            // The key remains set, so the next actualizaBdD with a value inserts again.
            esNuevo = true;
        } finally {
            Conexiones.desconectar(conexion, p);
        }

    }

    /**
     * Actualiza el valor del MetaDato en la Base de Datos. Si el valor es nulo o vacío lo borra.
     * 
     * @throws SQLException
     * @throws NamingException
     */
    private void actualiza() throws SQLException, NamingException {
        // An empty value deletes the row instead of storing an empty string.
        if ((valor == null) || valor.equals("")) {
            this.borra();
        } else {
            if ((id_Solicita <= 0) || (id_Dato <= 0)) {
                throw new SQLException("Error al actualizar el MetaDato, claves incorrectas");
            }

            Connection conexion = null;
            PreparedStatement p = null;

            String tMetaDatos = " MetaDatos ";
            String update = new StringBuilder("UPDATE ").append(tMetaDatos).append(" SET valor = ? ").append(
                    "WHERE id_Solicita = ? AND id_Dato = ?").toString();

            try {
                conexion = Conexiones.conectar(dataSource);
                p = conexion.prepareStatement(update);
                p.setString(1, valor);
                p.setInt(2, id_Solicita);
                p.setInt(3, id_Dato);

                p.executeUpdate();
            } finally {
                Conexiones.desconectar(conexion, p);
            }

        }
    }

    /**
     * Guarda el MetaDato en la Base de Datos. Si ya existe lo actualiza, si no existe lo inserta. Si el valor es nulo:
     * si esNuevo() lanza una excepción, si no lo borra.
     * 
     * @throws SQLException
     * @throws NamingException
     */
    public void actualizaBdD() throws SQLException, NamingException {
        // The value decides the action: empty with new throws, empty with existing deletes,
        // otherwise new inserts and existing updates.
        if ((valor == null) || valor.equals("")) {
            if (this.esNuevo()) {
                throw new RuntimeException("Imposible guardar un dato extra cuyo valor es nulo");
            } else {
                this.borra();
            }
        } else {
            if (this.esNuevo()) {
                this.inserta();
            } else {
                this.actualiza();
            }
        }
    }

    /**
     * Compara los IDs de Dato y Solicitud de un MetaDato todos los MetaDatos son iguales independientemente del valor.
     * Por lo tanto la clave de un MetaDato la forman estos dos elementos.
     * 
     * @param md
     *            el MetaDato que se quiere comparar
     * @return true si tienen los mismos IDs, false en caso contrario o si md es null.
     */
    public boolean iguales(MetaDato md) {
        // valor and nRTelematico are ignored. Two MetaDatos with the same ids are equal whatever
        // their values.
        boolean res = false;
        if (md != null) {
            res = (md.id_Dato == this.id_Dato) && (md.id_Solicita == this.id_Solicita);
        }
        return res;
    }

    /**
     * Compara este objeto a otro. La lógica es la utilizada en iguales(MetaDato md).
     * 
     * @param obj
     *            MetaDato a comparar
     * @return true si es una instancia de MetaDato con los mismos IDs, false en caso contrario o si obj es null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof MetaDato)) {
            return false;
        }

        return iguales((MetaDato) obj);
    }

    /**
     * Devuelve el valor del campo IDDato del MetaDato.
     * 
     * @return el IDDato del MetaDato
     */
    public int getIdDato() {
        return id_Dato;
    }

    /**
     * Devuelve el valor del campo IDSolicitud del MetaDato.
     * 
     * @return el IDSolicitud del MetaDato
     */
    public int getIdSolicita() {
        return id_Solicita;
    }

    /**
     * Elimina este MetaDato, borrándolo de la BdD.
     * 
     * @throws SQLException
     *             fallo al borrar o no existe
     * @throws NamingException
     */
    public void elimina() throws SQLException, NamingException {
        // Unlike actualizaBdD, this refuses an object that has no row.
        if (esNuevo) {
            throw new SQLException("No se puede eliminar un meta dato que no existe");
        }
        this.borra();
    }

    public String getNRTelematico() {
        return nRTelematico;
    }

    public void setNRTelematico(String telematico) {
        this.nRTelematico = telematico;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
