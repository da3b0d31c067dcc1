package es.elvoro.ayudasDGCC.DAO;

import es.elvoro.ayudasDGCC.Conexiones;
import es.elvoro.ayudasDGCC.Entidad;
import es.elvoro.ayudasDGCC.POJO.Representante;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * DAO para Representantes
 */
public class RepresentanteDAO{

    /**
     * When true, every loaded Representante also runs one extra query to fill its Entidades.
     */
    private boolean traerEntidades=false;

    public RepresentanteDAO(){
        super();
    }

     /**
      * Determina si ya existe el representante sobre estos datos
      *
      * @param NIFRepresentante El NIF del Representante
      * @return boolean true si existe un Representante con ese NIF
      *
      * @exception SQLException Excepción SQL
      * @exception NamingException Excepción del INIT
      */

     private boolean existeRepresentante(String NIFRepresentante) throws
            SQLException, NamingException {

        // Matches on NIF only, not on id.
        StringBuffer consulta = new StringBuffer();

        Connection conexion=null;
        PreparedStatement p =  null;
        ResultSet rs= null;

        try
        {
            consulta.append("SELECT id_representante " );
            consulta.append("   FROM representantes");
            consulta.append("   WHERE NIFREPRESENTANTE = ?");
            conexion = Conexiones.conectar();
            p=conexion.prepareStatement(consulta.toString());
            p.setString(1,NIFRepresentante);

            rs = p.executeQuery();
            if (rs.next()) return true;
            else return false;
        } finally
        {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * Takes the next SREPRESENTANTES sequence value on its own connection; each call uses up one
     * value even if the insert later fails.
     */
    private int getIDUltimoRepresentante() throws SQLException,NamingException
    {
        String sql="select SREPRESENTANTES.nextval from dual";
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try
        {
            conexion = Conexiones.conectar();
            p =  conexion.prepareStatement(sql);
            rs= p.executeQuery();
            if (rs.next())
                return (rs.getInt(1));
            else
                throw new SQLException(
                        "No se puede insertar obtener el valor de la secuencia SREPRESENTANTES");
        }
        finally
        {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    /**
     * Inserta un representante
     *
     * @param nuevoRepresentante El objeto con los datos del Representante a insertar
     *
     * @exception Un SQLException si no encuentra conexion o si los datos del objeto están corruptos
     * @exception Un NamingException si hay un error con el nombre JNDI
     */

     public void inserta(Representante nuevoRepresentante) throws SQLException, NamingException {

        //Comprobación de que realmente se quiere insertar el representante,no podemos admitir
        //que el IDRepresentante sea mayor que 0;
        if ((nuevoRepresentante == null) || (nuevoRepresentante.getIdRepresentante() > 0))
        {
            // With a null argument toString() throws NullPointerException before this SQLException
            // is built.
            throw new SQLException(
                    "El representante que intenta añadir tiene valor en el campo getIdRepresentante." +
                    nuevoRepresentante.toString());
        }
        Connection conexion=null;
        PreparedStatement p =  null;
        ResultSet rs= null;
        try
        {
            StringBuffer consulta = new StringBuffer();
            consulta.append("INSERT INTO REPRESENTANTES ");
            consulta.append(" (ID_REPRESENTANTE, NOMBREREPRESENTANTE, NIFREPRESENTANTE, APELLIDOSREPRESENTANTE) ");
            consulta.append(" VALUES ( ?, ?, ?, ?)");

            // The id is fetched before the insert and put in column 1 explicitly.
            int idRepresentante = getIDUltimoRepresentante();

            conexion = Conexiones.conectar();
            p=conexion.prepareStatement(consulta.toString());

            p.setInt(1, idRepresentante);
            p.setString(2,nuevoRepresentante.getNombreReponsable());
            p.setString(3,nuevoRepresentante.getNifResponsable());
            p.setString(4,nuevoRepresentante.getApellidosResponsable());

            // The INSERT runs through executeQuery; the id is copied back onto the object only if
            // this does not throw.
            rs = p.executeQuery();

            // Sets the object's id only after the row is stored.
            nuevoRepresentante.setIdRepresentante(idRepresentante);


        } finally
        {
            Conexiones.desconectar(conexion, p, rs);
        }

      }

      /**
       * Modifica un representante
       *
       * @param modificaRepresentante El objeto con los datos del Representante a modificar
       *
       * @exception Un SQLException si no encuentra conexion o si los datos del objeto están corruptos
       * @exception Un NamingException si hay un error con el nombre JNDI
       */

    public void modifica(Representante modificaRepresentante) throws
          SQLException, NamingException
      {

          //Comprobación de que realmente se quiere modificar el representante,no podemos admitir
          //que el IDRepresentante sea menor o igual que 0;
          if ((modificaRepresentante == null) || (modificaRepresentante.getIdRepresentante() <= 0))
          {
              // Ids of 0 and below, which inserta() accepts, are rejected here; a null
              // argument throws NullPointerException when building the message.
              throw new SQLException(
                      "El representante que intenta modificar NO tiene valor en el" +
                      	" campo IdRepresentante." +
                      	modificaRepresentante.toString());
          }
          //chequear que exista alguno con ese id
          if (getRepresentantes(Integer.valueOf(modificaRepresentante.getIdRepresentante())).isEmpty()) {
              throw new SQLException(
                      "El representante que intenta modificar NO existe en la base de datos." +
                      modificaRepresentante.toString());
          }

          Connection conexion=null;
          PreparedStatement p =  null;
          ResultSet rs= null;
          try {
              StringBuffer consulta = new StringBuffer();
              consulta.append("UPDATE REPRESENTANTES " );
              consulta.append("SET ");
              consulta.append("       NOMBREREPRESENTANTE = ?, " );
              consulta.append("       NIFREPRESENTANTE    = ?, " );
              consulta.append("       APELLIDOSREPRESENTANTE    = ? " );
              consulta.append("WHERE  ID_REPRESENTANTE    = ?  " );

              conexion = Conexiones.conectar();
              p =  conexion.prepareStatement(consulta.toString());

              p.setString(1,modificaRepresentante.getNombreReponsable());
              p.setString(2,modificaRepresentante.getNifResponsable());
              p.setString(3,modificaRepresentante.getApellidosResponsable());
              p.setInt(4,modificaRepresentante.getIdRepresentante());

              // The UPDATE runs through executeQuery; no count of changed rows is checked.
              rs = p.executeQuery();
          }
          finally
          {
              Conexiones.desconectar(conexion,p,rs);
          }
    }

    /**
     * Obtiene un Representante con el ID idRepresentante
     *
     * @param idRepresentante El ID del Representante que buscamos en la Base de Datos
     * @return Representante devuelve un Representante con los datos pedidos en el parámetro
     *
     */

    public Representante getRepresentante(int idRepresentante) {
        try
        {
            Vector<Representante> representantes = getRepresentantes(Integer.valueOf(idRepresentante));
            if (representantes != null && representantes.size() > 0)
                return representantes.get(0);
            else return null;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        catch (NamingException e1)
        {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Obtiene un Representante con el NIF
     *
     * @param nifRepresentante El nif del Representante que buscamos en la Base de Datos
     * @return Representante devuelve un Representante con los datos pedidos en el parámetro
     */

     public Representante getRepresentante(String nifRepresentante) {
         try
         {
             Vector<Representante> representantes = getRepresentantes(nifRepresentante);
             if (representantes != null && representantes.size() > 0)
                 return representantes.get(0);
             else return null;
         }
         catch (SQLException e)
         {
             e.printStackTrace();
         }
         catch (NamingException e1)
         {
             e1.printStackTrace();
         }
         return null;
     }


     /**
      * Obtiene todos los representantes de la tabla Representantes
      *
      * @return Vector<Representante> devuelve la lista de Representantes,
      * vacía si no hay ninguno
      *
      */

     public Vector<Representante> getRepresentantes() {

         Integer idRepNull=null;
          try
          {
              return getRepresentantes(idRepNull);
          }
          catch (SQLException e)
          {
              e.printStackTrace();
          }
          catch (NamingException e1)
          {
              e1.printStackTrace();
          }
          return null;
      }

      /**
       * Columns are read by position in the order id, name, NIF, surnames, as both SELECTs list
       * them.
       */
      private Vector<Representante> getListaRepresentantes(ResultSet rs)
      throws SQLException, NamingException
      {
          Vector<Representante> listaRepresentantes = new Vector<Representante>();
          while (rs.next())
          {
              //Ahora instanciamos un Representante y cogemos sus datos primitivos
              int id_representante = rs.getInt(1);
              String nombrerepresentante = rs.getString(2);
              String nifrepresentante = rs.getString(3);
              String apellidosrepresentante = rs.getString(4);

              Representante representanteTemp = new Representante(id_representante, nombrerepresentante, nifrepresentante,apellidosrepresentante);
              // Runs while rs is still open, so a second connection is taken for each row.
              if (traerEntidades) representanteTemp.setEntidadesRepresentadas(getEntidades(id_representante,nifrepresentante));


              listaRepresentantes.add(representanteTemp);


          }

          return listaRepresentantes;
      }


    private Vector<Representante> getRepresentantes(Integer idRepresentante) throws SQLException, NamingException
    {
        Connection conexion=null;
        PreparedStatement p =  null;
        ResultSet rs= null;
        try
        {
            StringBuffer consulta = new StringBuffer();
            consulta.append("SELECT id_representante, nombrerepresentante, nifrepresentante, apellidosrepresentante");
            consulta.append("   FROM representantes");

            // The WHERE clause and its parameter are both tied to the same null check, keeping the
            // placeholder count correct.
            if (idRepresentante != null) consulta.append("   WHERE id_representante = ?");

            conexion = Conexiones.conectar();
            p=conexion.prepareStatement(consulta.toString());
            if (idRepresentante != null) p.setInt(1,idRepresentante);

            rs = p.executeQuery();
            return getListaRepresentantes(rs);
        } finally
        {
            Conexiones.desconectar(conexion, p, rs);
        }
    }

    private Vector<Representante> getRepresentantes(String nifRepresentante) throws SQLException, NamingException
     {
         Connection conexion=null;
         PreparedStatement p =  null;
         ResultSet rs= null;
         try
         {
             StringBuffer consulta = new StringBuffer();
             consulta.append("SELECT id_representante, nombrerepresentante, nifrepresentante, apellidosrepresentante");
             consulta.append("   FROM representantes");
             consulta.append("   WHERE nifrepresentante = ?");

             conexion = Conexiones.conectar();
             p=conexion.prepareStatement(consulta.toString());
             p.setString(1,nifRepresentante);

             rs = p.executeQuery();
             return getListaRepresentantes(rs);
         } finally
         {
             Conexiones.desconectar(conexion, p, rs);
         }
     }

    /**
     * For an existing NIF the stored row takes the fields of the argument, which gets the stored id.
     */
    public Representante insertaOModifica(Representante representante) throws SQLException, NamingException {

        if (representante == null) throw new SQLException("El objeto representante es nulo");
        //Existe???
        if (existeRepresentante(representante.getNifResponsable())) {
            Representante representanteExiste = getRepresentantes(representante.getNifResponsable()).get(0);
            representante.setIdRepresentante(representanteExiste.getIdRepresentante());
            modifica(representante);
            return representante;
        }
        else {
            inserta(representante);
            return representante;
        }
      }

      private Vector<Entidad> getEntidades(Integer id_representante,String nifrepresentante) throws SQLException, NamingException
      {
          Connection conexion=null;
          PreparedStatement p =  null;
          ResultSet rs= null;

          try
          {
              StringBuffer consulta = new StringBuffer();
              consulta.append("SELECT a.id_solicitante");
              consulta.append("  FROM representantesentidad a,solicitante b");
              // Excludes solicitantes whose documento equals the representante's own NIF.
              consulta.append("  WHERE a.ID_REPRESENTANTE = ?  AND a.id_solicitante=b.id_solicitante AND b.documento <> ?");

              conexion = Conexiones.conectar();
              p=conexion.prepareStatement(consulta.toString());
              p.setInt(1,id_representante);
              p.setString(2,nifrepresentante);

              rs = p.executeQuery();
              Vector<Entidad> listaEntidades = new Vector<Entidad>();
              while (rs.next())
              {
                int id_solicitante = rs.getInt(1);
                Entidad entidadTemp = (Entidad) Entidad.getInstance(id_solicitante);

                listaEntidades.add(entidadTemp);
              }
              return listaEntidades;

          } finally
          {
              Conexiones.desconectar(conexion, p, rs);
          }
      }

      public boolean getTraerEntidades() {
          return traerEntidades;
      }

      public void setTraerEntidades(boolean traerEntidades) {
          this.traerEntidades = traerEntidades;
      }

}
