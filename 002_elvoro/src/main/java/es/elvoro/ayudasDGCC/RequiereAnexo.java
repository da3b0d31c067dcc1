/*
 * Describes one attachment a request may need: its size and file-count limits, which kind of
 * applicant must provide it, and the ayuda or beca type it belongs to. The overloaded getInstance
 * methods are the only way to build instances. The Solicitud version dispatches on the runtime
 * type. The SolicitudAyuda version also filters rows through requerido for the applicant, while
 * the SolicitudBeca version keeps every matching row. Both queries can be narrowed to one
 * idFaseModelo, are ordered by orden_oficina, and return null rather than an empty list. The
 * DescripcionAnexo is read lazily on first use.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.naming.NamingException;

public class RequiereAnexo
{
    /**
     * Stays -1 until the constructor sets it; getId, equals and hashCode all read it.
     */
    private int id_RequiereAnexo = -1;

    /**
     * Read from tammax; -1 marks a NULL column.
     */
    private int tamMax = -1;

    /**
     * Read from maxfich; -1 marks a NULL column.
     */
    private int maxFich = -1;

    /**
     * These three public flags are set by the constructor. getInstance derives the persona and
     * entidad flags from dirigidoa, and requerido reads them.
     */
    public boolean REQUERIDOINTERNET;

    public boolean REQUERIDOENTIDAD;

    public boolean REQUERIDOPERSONA;

    /**
     * Set with setId_Dato after construction; -1 when the id_dato column is NULL.
     */
    public int id_Dato;

    private int id_Descripcion = -1;

    /**
     * Holds the id from whichever type column was chosen, and campoFK names that column using one
     * of the four constants below.
     */
    private int id_FK = -1;

    private String campoFK = null;

    private DescripcionAnexo descripcionAnexo = null;

    /**
     * Only the ayuda path sets it; beca instances keep -1.
     */
    private int expediente = -1;

    /**
     * Holds the filter argument passed to getInstance, so it is 0 or negative when no phase filter
     * was applied.
     */
    private long idFaseModelo = -1;

    private static final String IDTIPOAYUDA = "id_TipoAyuda";

    private static final String IDTIPOSUBTIPOAYUDA = "id_TipoSubTipoAyuda";

    private static final String IDTIPOBECA = "id_TipoBeca";

    private static final String IDTIPOSUBTIPOBECA = "id_TipoSubTipoBeca";

    private int orden_Oficina;

    private int orden_Internet;

    /**
     * Private, so instances come only from the getInstance methods, which fill expediente,
     * idFaseModelo and id_Dato afterwards with setters.
     */
    private RequiereAnexo(final int idRA, final int tamMax, final int maxFich, final boolean requeridoInternet, final boolean requeridoPersona, final boolean requeridoEntidad, final int idDescripcion, final int idFK,
            final String campoFK)
    {
        this.id_RequiereAnexo = idRA;
        this.tamMax = tamMax;
        this.maxFich = maxFich;
        REQUERIDOINTERNET = requeridoInternet;
        REQUERIDOPERSONA = requeridoPersona;
        REQUERIDOENTIDAD = requeridoEntidad;
        this.id_Descripcion = idDescripcion;
        this.id_FK = idFK;
        this.campoFK = campoFK;
    }

    /**
     * Método para obtener la lista de Anexos requeridos para una cierta solicitud
     *
     * @param sol
     *            La solicitud de la que se desea consultar los anexos
     * @return La lista de anexos requeridos, o null si no hay ninguno
     * @throws SQLException
     * @throws NamingException
     */
    public static ArrayList<RequiereAnexo> getInstance(final Solicitud sol, long idFaseModelo) throws SQLException, NamingException
    {
        // A null sol fails both instanceof checks and ends in the RuntimeException.
        if (sol instanceof SolicitudAyuda)
            return getInstance((SolicitudAyuda) sol, idFaseModelo);
        if (sol instanceof SolicitudBeca)
            return getInstance((SolicitudBeca) sol, idFaseModelo);
        throw new RuntimeException("Tipo de Solicitud no es válido");
    }

    /**
     * Método para obtener la lista de Anexos requeridos para una cierta SolicitudAyuda
     *
     * @param sol
     *            La SolicitudAyuda de la que se desea consultar los anexos
     * @return La lista de anexos requeridos, o null si no hay ninguno
     * @throws SQLException
     * @throws NamingException
     */
    public static ArrayList<RequiereAnexo> getInstance(final SolicitudAyuda sol, long idFaseModelo) throws SQLException, NamingException
    {
        // Read once because the entity lookup and the requerido filter need it for every row.
        final Solicitante solicitante = sol.getSolicitante();
        final ArrayList<RequiereAnexo> listaAR = new ArrayList<>();
        Connection conexion = null;
        PreparedStatement p = null;
        PreparedStatement p2 = null;// subselect adentro.
        ResultSet rs = null;
        ResultSet rs2 = null;
        // Parameter 1 is the request id. The phase condition and its parameter 2 are added only
        // when idFaseModelo is positive, and the same test guards setLong below, so placeholders
        // and bindings stay aligned.
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT DISTINCT ra.id_requiereanexo, ra.tammax, ra.maxfich,");
        sql.append("                ra.requeridointernet, ra.dirigidoa, ra.id_descripcion,");
        sql.append("                ra.id_tipoayuda, ra.id_tiposubtipoayuda, ra.orden_oficina, ra.expediente, ra.idfasemodelo, ra.id_dato ");
        sql.append("           FROM requiereanexo ra, subtipoayuda sub, ayuda a,");
        sql.append("                solicitaayuda sol ");
        sql.append(" WHERE  ");
        sql.append(" sol.id_solicita = ? ");
        if (idFaseModelo > 0)
            sql.append("and ra.idfasemodelo=?");
        sql.append("            AND (   (    sol.id_modelosolicitud = a.id_modelosolicitud");
        sql.append("                     AND a.id_tipo = ra.id_tipoayuda)");
        sql.append("                 OR (    sub.id_subtipo = sol.id_subtipo");
        sql.append("                     AND sub.id_tiposubtipoayuda = ra.id_tiposubtipoayuda)");
        sql.append("                )");
        // DISTINCT removes identical rows that the OR condition over several joined tables can
        // produce.
        sql.append("       ORDER BY orden_oficina");

        final int solID = sol.getId();
        try
        {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql.toString());
            p.setInt(1, solID);
            if (idFaseModelo > 0)
                p.setLong(2, idFaseModelo);
            rs = p.executeQuery();

            while (rs.next())
            {
                int tamMax;
                int maxFich;
                final int idRA = rs.getInt("id_requiereanexo");
                // A wasNull check follows each getInt, so a NULL tammax or maxfich becomes -1
                // instead of 0.
                tamMax = rs.getInt("tammax");
                if (rs.wasNull())
                    tamMax = -1;
                maxFich = rs.getInt("maxfich");
                if (rs.wasNull())
                    maxFich = -1;
                final boolean requeridoInternet = rs.getBoolean("requeridointernet");
                boolean requeridoEntidad = false;
                boolean requeridoPersona = true;
                // Read without a wasNull check, so a NULL expediente becomes 0.
                final int expediente = rs.getInt("expediente");
                int id_dato = rs.getInt("id_dato");
                if (rs.wasNull())
                    id_dato = -1;
                final int quienLoNecesita = rs.getInt("dirigidoa");

                switch (quienLoNecesita)
                {
                case 0:// Solo entidades
                    requeridoPersona = false;
                    requeridoEntidad = true;
                    break;
                case 1:// Solo personas
                    requeridoPersona = true;
                    requeridoEntidad = false;
                    break;
                case 2:// Ambos
                    requeridoPersona = true;
                    requeridoEntidad = true;
                    break;
                default:// special: si es una entidad y sabemos su tipo, comprobar si se requiere por él.
                    // In the default branch only the value 3 keeps the person flag; 4 or any other
                    // value clears it.
                    if (quienLoNecesita == 3)
                        requeridoPersona = true;
                    else
                        requeridoPersona = false;
                    // For an entity, the attachment is needed only when ANEXOSENTIDADES links this
                    // idRA to its idtipoentidad. A person skips the query and gets false. The cast
                    // to Entidad relies on esEntidad being true.
                    if (solicitante.esEntidad())
                    {
                        sql = null;
                        sql = new StringBuffer();
                        sql.append("select * from ANEXOSENTIDADES where id_requiereanexo=? and idtipoentidad=?");
                        // p2 and rs2 are reused across rows, so the previous ones are closed
                        // before a new statement is prepared on the same connection.
                        if (rs2 != null)
                            rs2.close();
                        if (p2 != null)
                            p2.close();
                        p2 = conexion.prepareStatement(sql.toString());
                        p2.setInt(1, idRA);
                        p2.setInt(2, ((Entidad) solicitante).getIdTipoEntidad());
                        rs2 = p2.executeQuery();
                        if (rs2.next())
                            requeridoEntidad = true;
                        else
                            requeridoEntidad = false;
                    } else
                        requeridoEntidad = false;
                    break;
                }// fin switch

                final int idDescripcion = rs.getInt("id_descripcion");
                int temporal;
                temporal = rs.getInt("id_tipoayuda");
                // A non-null id_tipoayuda becomes the FK. Otherwise id_tiposubtipoayuda is used
                // without a wasNull check, so a NULL there becomes 0.
                if (!rs.wasNull())
                {
                    // Se usan columnas distintas, ya sea para ayudas o ...
                    // ... para becas. Se indica el tipo de dato obtenido
                    final RequiereAnexo ra = new RequiereAnexo(idRA, tamMax, maxFich, requeridoInternet, requeridoPersona, requeridoEntidad, idDescripcion, temporal, IDTIPOAYUDA);
                    ra.setExpediente(expediente);
                    ra.setIdFaseModelo(idFaseModelo);
                    ra.setId_Dato(id_dato);
                    // Rows the applicant does not need are dropped here. For example, dirigidoa 0
                    // for a person gives REQUERIDOPERSONA false, so the row is not added.
                    if (ra.requerido(solicitante))
                    {
                        listaAR.add(ra);
                    }
                } else // lo buscamos en el id_TipoSubTipoAyuda.
                {
                    final RequiereAnexo ra = new RequiereAnexo(idRA, tamMax, maxFich, requeridoInternet, requeridoPersona, requeridoEntidad, idDescripcion, rs.getInt("id_tiposubtipoayuda"), IDTIPOSUBTIPOAYUDA);
                    ra.setExpediente(expediente);
                    ra.setIdFaseModelo(idFaseModelo);
                    ra.setId_Dato(id_dato);
                    if (ra.requerido(solicitante))
                        listaAR.add(ra);
                }
            }// fin while
        } finally
        {
            // The second call passes the same connection again together with p2 and rs2, which are
            // still null when no entity lookup ran.
            Conexiones.desconectar(conexion, p, rs);
            Conexiones.desconectar(conexion, p2, rs2);
        }
        // trimToSize only shrinks capacity; an empty list is turned into null.
        listaAR.trimToSize();
        if (listaAR.size() > 0)
            return listaAR;
        return null;
    }

    /**
     * Método para obtener la lista de Anexos requeridos para una cierta SolicitudBeca
     *
     * @param sol
     *            La SolicitudBeca de la que se desea consultar los anexos
     * @return La lista de anexos requeridos, o null si no hay ninguno
     * @throws SQLException
     * @throws NamingException
     */
    public static ArrayList<RequiereAnexo> getInstance(final SolicitudBeca sol, long idFaseModelo) throws SQLException, NamingException
    {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        final ArrayList<RequiereAnexo> listaAR = new ArrayList<>();
        // Same binding scheme as the ayuda query: parameter 1 is the request id, and parameter 2
        // is the phase, added only when idFaseModelo is positive. A requiereanexo row matches
        // either through id_tipobeca or through id_tiposubtipobeca, both reached from the
        // request's id_subtipo.
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT   ra.id_requiereanexo, ra.tammax, ra.maxfich, ra.requeridointernet,");
        sql.append("         ra.dirigidoa, ra.id_descripcion, ra.id_tipobeca,");
        sql.append("         ra.id_tiposubtipobeca, ra.orden_oficina, ra.id_dato ");
        sql.append("    FROM requiereanexo ra,");
        sql.append("         subtipobeca sub,");
        sql.append("         tiposubtipobeca tip,");
        sql.append("         solicitabeca sol");
        sql.append("   WHERE (    (   (    (tip.id_subtipo = sub.id_tipo)");
        sql.append("                   AND (ra.id_tipobeca = tip.id_tipo)");
        sql.append("                   AND (sub.id_subtipo = sol.id_subtipo)");
        sql.append("                  )");
        sql.append("               OR (    (tip.id_subtipo = sub.id_tipo)");
        sql.append("                   AND (ra.id_tiposubtipobeca = sub.id_tipo)");
        sql.append("                   AND (sub.id_subtipo = sol.id_subtipo)");
        sql.append("                  )");
        sql.append("              )");
        sql.append("          AND (sol.id_solicita = ?)  ");
        if (idFaseModelo > 0)
            sql.append(" and ra.idfasemodelo=? ");
        sql.append("         )");
        sql.append("ORDER BY orden_oficina");

        final int solID = sol.getId();
        try
        {
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(sql.toString());
            p.setInt(1, solID);
            if (idFaseModelo > 0)
                p.setLong(2, idFaseModelo);
            rs = p.executeQuery();

            while (rs.next())
            {
                int tamMax;
                int maxFich;
                final int idRA = rs.getInt("id_requiereanexo");
                tamMax = rs.getInt("tammax");
                if (rs.wasNull())
                    tamMax = -1;
                maxFich = rs.getInt("maxfich");
                if (rs.wasNull())
                    maxFich = -1;
                int id_dato = rs.getInt("id_dato");
                if (rs.wasNull())
                    id_dato = -1;
                final boolean requeridoInternet = rs.getBoolean("requeridointernet");
                boolean requeridoPersona = true;
                final int quienLoNecesita = rs.getInt("dirigidoa");

                // The person flag is cleared for 0 and 4, set for 1, 2 and 3, and left at its
                // initial true for any other value.
                switch (quienLoNecesita)
                {
                case 0:
                    requeridoPersona = false;
                    break;
                case 1:
                    requeridoPersona = true;
                    break;
                case 2:
                    requeridoPersona = true;
                    break;
                case 3:
                    requeridoPersona = true;
                    break;
                case 4:
                    requeridoPersona = false;
                    break;
                default:
                    break;
                }
                final boolean requeridoEntidad = false; // Solo aplica para AYUDA, no BECA.

                final int idDescripcion = rs.getInt("id_descripcion");
                int temporal;
                // The FK is chosen as for ayudas: id_tipobeca when non-null, otherwise
                // id_tiposubtipobeca. Every row is added without calling requerido, and expediente
                // is not set, so it stays -1.
                temporal = rs.getInt("id_tipobeca");
                if (!rs.wasNull())
                {
                    // Se usan columnas distintas, ya sea para ayudas o para becas
                    final RequiereAnexo ra = new RequiereAnexo(idRA, tamMax, maxFich, requeridoInternet, requeridoPersona, requeridoEntidad, idDescripcion, temporal, IDTIPOBECA);
                    ra.setIdFaseModelo(idFaseModelo);
                    ra.setId_Dato(id_dato);
                    listaAR.add(ra);
                } else // lo buscaremos en id_tiposubtipobeca.
                {
                    final RequiereAnexo ra = new RequiereAnexo(idRA, tamMax, maxFich, requeridoInternet, requeridoPersona, requeridoEntidad, idDescripcion, rs.getInt("id_tiposubtipobeca"), IDTIPOSUBTIPOBECA);
                    ra.setIdFaseModelo(idFaseModelo);
                    ra.setId_Dato(id_dato);
                    listaAR.add(ra);
                }

            }// fin while
        } finally
        {
            Conexiones.desconectar(conexion, p, rs);
        }
        listaAR.trimToSize();
        if (listaAR.size() > 0)
            return listaAR;
        return null;// no exige aportar ningún anexo
    }

    /**
     * Built with id_Descripcion on the first call and then cached. If the constructor throws, the
     * field stays null, so the next call tries again.
     */
    public DescripcionAnexo getDescripcionAnexo() throws SQLException, NamingException
    {
        if (descripcionAnexo == null)
            descripcionAnexo = new DescripcionAnexo(id_Descripcion);
        return this.descripcionAnexo;
    }

    public int getId()
    {
        return id_RequiereAnexo;
    }

    public int getTamMax()
    {
        return this.tamMax;
    }

    public int getFK()
    {
        return id_FK;
    }

    /**
     * Método para determinar si un tipo de Anexo se requiere o no para un Solicitante concreto.
     *
     * @param solicitante
     *            Solicitante del que se desea conocer si debe aportar el Anexo
     * @return true|false en función del tipo de Solicitante
     */
    public boolean requerido(Solicitante solicitante)
    {
        if (solicitante.esEntidad())
            return this.REQUERIDOENTIDAD;
        if (solicitante.esPersona())
            return this.REQUERIDOPERSONA;
        throw new NullPointerException("No se sabe si el solicitante es una persona o una entidad. Error al intentar conocer si debe aportar un Anexo");
    }

    /**
     * Método heredado de Object, para compararlo con otro objeto para ver si son el mismo
     *
     * @param obj
     *            Variable de tipo Object, que se pretende comparar con este
     */
    @Override
    public boolean equals(Object obj)
    {
        // Equality depends only on the id, and hashCode returns the same id, so equal objects hash
        // alike. Two instances that both still hold -1 count as equal.
        if (null == obj)
            return false;

        if (!(obj instanceof RequiereAnexo))
            return false;

        // comprobar si son iguales: por ahora, si son el mismo ID
        if (this.id_RequiereAnexo == (((RequiereAnexo) obj).id_RequiereAnexo))
            return true;
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        return id_RequiereAnexo;
    }

    // maximo numero de ficheros que se puede subir
    public int getMaxFich()
    {
        return this.maxFich;
    }

    /**
     * Through getDescripcionAnexo, the first call to this method or to getNombre may query the
     * database.
     */
    public String getDescripcion() throws SQLException, NamingException
    {
        return getDescripcionAnexo().getDescripcion();
    }

    public String getNombre() throws SQLException, NamingException
    {
        return getDescripcionAnexo().getNombre();
    }

    public int getExpediente()
    {
        return expediente;
    }

    /**
     * Called by the ayuda getInstance after construction; beca instances never call it.
     */
    public void setExpediente(int expediente)
    {
        this.expediente = expediente;
    }

    public long getIdFaseModelo()
    {
        return idFaseModelo;
    }

    /**
     * Both getInstance overloads pass their own argument here, not the idfasemodelo column of the
     * row.
     */
    public void setIdFaseModelo(long idFaseModelo)
    {
        this.idFaseModelo = idFaseModelo;
    }

    public int getId_Dato()
    {
        return id_Dato;
    }

    /**
     * getInstance passes -1 here when the id_dato column is NULL.
     */
    public void setId_Dato(int id_Dato)
    {
        this.id_Dato = id_Dato;
    }
}
