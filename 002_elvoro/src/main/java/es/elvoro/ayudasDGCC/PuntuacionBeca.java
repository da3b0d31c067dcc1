/*
 * Holds the points that one SolicitudBeca gets for one SubCriterioEvaluacion and keeps them in
 * step with the PuntuacionBeca table, where rows are keyed by the pair of ids. getInstance checks
 * the pair, and then load reads any stored value and sets existe. setPuntos changes the value only
 * in memory, and save then chooses a delete, an insert or an update from puntos and existe.
 * getListaPuntuaciones builds one such object for each stored row of a solicitud. Each database
 * step opens its own connection through Conexiones and hands it back in a finally block.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.naming.NamingException;

public class PuntuacionBeca
{
    private static String LOAD = "SELECT puntos FROM PuntuacionBeca WHERE id_solicita=? AND idSubCriterio=?";

    private static String INSERT = "INSERT INTO  PuntuacionBeca (id_solicita, idSubCriterio, puntos) VALUES (?, ?, ?)";

    private static String UPDATE = "UPDATE  PuntuacionBeca SET puntos = ? WHERE id_solicita=? AND idSubCriterio=?";

    private static String DELETE = "DELETE FROM PuntuacionBeca WHERE id_solicita=? AND idSubCriterio=?";

    private static String findBySolicitudBeca = "SELECT idSubCriterio FROM PuntuacionBeca WHERE id_solicita=?";

    private SubCriterioEvaluacion subCriterioEvaluacion;

    private SolicitudBeca solicitudBeca;

    /**
     * Null means there is no score, either because nothing is stored or because setPuntos(null)
     * was called; save turns the second case into a delete.
     */
    private Double puntos = null;

    /**
     * True when a row for this pair is known to be in the table. load, insert and delete keep it
     * current, and save relies on it to choose between INSERT and UPDATE, so a second save after
     * an insert updates instead of inserting again.
     */
    private boolean existe = false;

    private PuntuacionBeca()
    {
    }

    /**
     * The only way to build an instance. A null argument throws NullPointerException. A
     * subcriterion that is not in the SubTipoBeca list throws RuntimeException before any query
     * runs. The check uses contains, so it depends on SubCriterioEvaluacion's equals.
     */
    public static PuntuacionBeca getInstance(SolicitudBeca sb, SubCriterioEvaluacion sce) throws SQLException, NamingException
    {
        if (sb == null || sce == null)
            throw new NullPointerException("Imposible obtener una PuntuaciónBeca sin conocer la solicitud y el SubCriterio");
        // comprobar que para la solictud dada cabe el subCriterio que se le busca dar puntos
        if (!sb.getSubTipoBeca().getSubCriteriosEvaluacion().contains(sce))
            throw new RuntimeException("Imposible crear una puntuacionBeca para una solictud que no requiere el subCriterio facilitado");

        PuntuacionBeca res = new PuntuacionBeca();
        res.setSolicitudBeca(sb);
        res.setSubCriterioEvaluacion(sce);
        // Must come after both setters, because load reads both ids as its query parameters.
        res.load(); // intento de carga desde la Base de Datos

        // RETORNO
        return res;
    }

    public SubCriterioEvaluacion getSubCriterioEvaluacion()
    {
        return subCriterioEvaluacion;
    }

    private void setSubCriterioEvaluacion(SubCriterioEvaluacion sce)
    {
        subCriterioEvaluacion = sce;
    }

    public SolicitudBeca getSolicitudBeca()
    {
        return solicitudBeca;
    }

    private void setSolicitudBeca(SolicitudBeca sb)
    {
        solicitudBeca = sb;
    }

    public Double getPuntos()
    {
        return puntos;
    }

    /**
     * Only the upper bound is checked. With a maximum of 10, the value 10.0 is accepted and 10.5
     * throws ArithmeticException, leaving the old value in place. Negative values and null are
     * accepted.
     */
    public void setPuntos(Double puntos) throws ArithmeticException
    {
        if ((puntos != null) && (puntos > getSubCriterioEvaluacion().getPuntuacionMaxima()))
            throw new ArithmeticException("La puntuacion " + puntos + " supera la puntuación máxima (" + getSubCriterioEvaluacion().getPuntuacionMaxima() + ")");
        this.puntos = puntos;
    }

    private void load() throws SQLException, NamingException
    {
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try
        {
            c = Conexiones.conectar();
            p = c.prepareStatement(LOAD);
            p.setInt(1, getSolicitudBeca().getId());
            p.setInt(2, getSubCriterioEvaluacion().getIdSubCriterio());
            rs = p.executeQuery();
            // With no row, puntos becomes null. A row whose puntos column is SQL NULL gives 0.0
            // from getDouble, so it loads as zero and sets existe. The stored value also goes
            // through setPuntos, so a value above the current maximum makes getInstance throw
            // ArithmeticException.
            setPuntos(rs.next() ? rs.getDouble(1) : null);
            if (puntos != null)
                existe = true;
        } finally
        {
            Conexiones.desconectar(c, p, rs);
        }
    }

    /**
     * Null with existe deletes, and null without existe does nothing. A value without existe
     * inserts, and a value with existe updates.
     */
    public void save() throws SQLException, NamingException
    {
        if (puntos == null)
        {
            if (existe)
                delete();
            return;
        }
        if (!existe)
        {
            insert();
            return;
        }
        update();
    }

    private void insert() throws SQLException, NamingException
    {
        Connection c = null;
        PreparedStatement p = null;
        try
        {
            c = Conexiones.conectar();
            p = c.prepareStatement(INSERT);
            p.setInt(1, getSolicitudBeca().getId());
            p.setInt(2, getSubCriterioEvaluacion().getIdSubCriterio());
            // getPuntos is unboxed here; save only reaches insert when puntos is non-null.
            p.setDouble(3, getPuntos());
            p.executeUpdate();
        } finally
        {
            Conexiones.desconectar(c, p);
        }
        // Set after the finally block, so it changes only when executeUpdate returned without
        // throwing.
        existe = true;
    }

    private void update() throws SQLException, NamingException
    {
        Connection c = null;
        PreparedStatement p = null;
        try
        {
            c = Conexiones.conectar();
            p = c.prepareStatement(UPDATE);
            p.setDouble(1, getPuntos());
            p.setInt(2, getSolicitudBeca().getId());
            p.setInt(3, getSubCriterioEvaluacion().getIdSubCriterio());
            p.executeUpdate();
        } finally
        {
            Conexiones.desconectar(c, p);
        }
    }

    private void delete() throws SQLException, NamingException
    {
        Connection c = null;
        PreparedStatement p = null;
        try
        {
            c = Conexiones.conectar();
            p = c.prepareStatement(DELETE);
            p.setInt(1, getSolicitudBeca().getId());
            p.setInt(2, getSubCriterioEvaluacion().getIdSubCriterio());
            p.executeUpdate();
        } finally
        {
            Conexiones.desconectar(c, p);
        }
        // Like insert, the flag is cleared only after a delete that did not throw, so a later save
        // with a value inserts again.
        existe = false;
    }

    /**
     * Método estático. Averigua la lista de las puntuaciones ya propuestas para una cierta solicitud.
     *
     * @param sb
     *            La SolicitudBeca a la cual se quieren recoger las puntuaciones de los distintos SubCriterioEvaluación que necesita.
     * @return La lista de las puntuaciones ya puestas para esa solicitud, o null si aun no se ha puesto ninguna
     * @throws SQLException si falla el acceso a la Base de Datos
     * @throws NamingException si falla la obtención de la conexión
     */
    static Set<PuntuacionBeca> getListaPuntuaciones(SolicitudBeca sb) throws SQLException, NamingException
    {
        // recoger los IDs de los SubCriterios con puntuaciones
        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        // The ids are collected and the connection is handed back before any PuntuacionBeca is
        // built, because each getInstance below opens its own connection for load.
        ArrayList<Integer> ids = new ArrayList<>();
        try
        {
            c = Conexiones.conectar();
            p = c.prepareStatement(findBySolicitudBeca);
            p.setInt(1, sb.getId());
            rs = p.executeQuery();
            while (rs.next())
                ids.add(rs.getInt(1));
        } finally
        {
            Conexiones.desconectar(c, p, rs);
        }
        // si no hay resultados
        if (ids.size() <= 0)
            return null;
        // convertir los IDs en las puntuaciones buscadas
        Set<PuntuacionBeca> res = new LinkedHashSet<>();
        // Each id costs another query in load. getInstance also checks again that the stored
        // subcriterion belongs to the request's SubTipoBeca and throws RuntimeException if it does
        // not. The LinkedHashSet keeps the query order, and since PuntuacionBeca does not override
        // equals, entries are never merged.
        for (Integer i : ids)
        {
            SubCriterioEvaluacion sce = SubCriterioEvaluacion.getInstance(i);
            res.add(PuntuacionBeca.getInstance(sb, sce));
        }
        return res;
    }
}
