package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Clase Genérica que reepresenta las listas de DatosExtra dependientes de una entidad,
 * como puede ser la experiencia, la formación específica o los datos de formación
 *
 * Pendiente de escribir y documentar todos los métodos
 * se deja como abstracta para hacerle especializaciones
 *
 */
public abstract class ListaDatosExtra extends ListaGenerica<DatoExtra>{
    private int id_foreign=-1; //por defecto
    private String tipoForeign=null;//por defecto


    /**
     * tipo names the column of RequiereDato that holds the id of the owning entity.
     */
    public ListaDatosExtra(int id, String tipo) throws SQLException, NamingException{
        id_foreign=id;
        this.tipoForeign=tipo;
        int i=0;
        /**
         * Obtenemos cada DatoExtra que pertenezca a la entidad deseada y
         * lo localizamos en la DB
         */

        /** Preparamos el SQL a causa de que el nombre de columna varía */

        String from="RequiereDato";
        // tipo goes into the SQL text as a column name, since a column cannot be bound as a
        // parameter; only the id is bound.
        String consulta=
                "SELECT id_Dato FROM " + from
                +" WHERE "+tipo+" = ?";


        /** Objetos para conectarse a la base de datos */

        Connection conexion = null;
        PreparedStatement p = null; // statos de sql
        ResultSet rs = null;

        ArrayList<Integer> l=null;

        try {
            //select de lista de datos extra

            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            p.setInt(1, id_foreign);

            //lanzar select
            rs = p.executeQuery();
            if (rs.next()) {    //hay datos extra cargados en la DB
                l = new ArrayList<Integer>();
                //extraer datos
                do {
                    l.add(rs.getInt(1));
                } while (rs.next());
                l.trimToSize();
                n=l.size();
            } else { //llega al final del conjunto de respuesta. No hay ningun dato extra en la DB
                // An empty result leaves an empty Vector here instead of null, so lista can be
                // used without a null check.
                this.lista=new Vector<DatoExtra>(0);//para los tests simples es necesario
                ptr=0;
                n=0;
            }
         } // Capturar y lanzar
        finally {
            Conexiones.desconectar(conexion, p, rs);
        }

        //creamos los objetos DatoExtra para cada conjunto de id's
        if (l!=null){
            // Capacity n with increment 0, so the Vector doubles if it ever grows. Each DatoExtra
            // is built after the connection is closed.
            this.lista=new Vector<DatoExtra>(n,0);
            for (i=0;i<n;i++){
                lista.add(new DatoExtra( l.get(i) ));
            }
        }
        
    }
    
    /**
     * Función que devuelve un DatoExtra en función de su posición dentro del Vector
     * @param pos: Posición del objeto a extraer
     * @throws NullPointerException
     */
    public DatoExtra getElementAt(int pos) throws NullPointerException{
        // Positions are checked against n, not the Vector size. Out of range throws
        // NullPointerException, not an index exception.
        if (pos>=n || pos<0)
            throw new NullPointerException("No existe el Requerimiento especificado");
        else
            return lista.elementAt(pos);
    }

    /**
     * Operacion no soportada: siempre lanza UnsupportedOperationException.
     * @param o: el dato extra que se pretendia introducir
     */
    public void add(DatoExtra o){
        //no se pueden anhadir Datos extra, ya que dependen del programador
        throw new UnsupportedOperationException("Operacion no soportada para los datos Extra");

    }

    /**
     * Extra data is read-only in this list; both add and actualizaBdD always throw.
     */
    public void actualizaBdD() throws SQLException, NamingException{
        //no se pueden anhadir Datos extra, ya que dependen del programador
        throw new UnsupportedOperationException("Operacion no soportada para los datos Extra");
    }


}
