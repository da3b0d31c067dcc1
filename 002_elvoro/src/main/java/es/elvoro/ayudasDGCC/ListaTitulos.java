package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Clase derivada de ListaGenerica que implementa las operaciones fundamentales
 * para el manejo de listas de datos relacionados Titulo que pertenecen
 * a un Solicitante.
 *
 * @see Titulo
 * @see ListaGenerica
 */
public class ListaTitulos extends ListaGenerica<Titulo>{
    private int id_Solicitante=0; //por defecto


    /**
     * Builds an empty list without a query, and lista stays null until the first add. An int
     * argument selects the loading constructor instead.
     */
    public ListaTitulos(Integer id){
        this.id_Solicitante=id;
    }
    
    /**
     * Constructor por defecto de una ListaTitulos en función del id de Solicitante
     * al que pertenecen.
     * @param id_Solicitante del Solicitante al que pertenece la lista de Titulos
     * @throws SQLException, NamingException
     */
    public ListaTitulos(int id_Solicitante) throws SQLException, NamingException{
        int i=0;

        Connection conexion = null;
        PreparedStatement p = null; // statos de sql
        ResultSet rs = null;

        ArrayList<Integer> l=null;

        try {
            //select de lista de titulos
            this.id_Solicitante=id_Solicitante;

            String from = "TituloCurriculum";
            String consulta =
                "SELECT id_Titulo FROM " + from
                + " WHERE id_Solicitante = ?";

            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            p.setInt(1, this.id_Solicitante);

            //lanzar select
            rs = p.executeQuery();
            // With no titles, lista stays null and n is 0.
            if (rs.next()) { //hay titulos cargados en la DB
                l = new ArrayList<Integer>();
                //extraer datos
                do {
                    l.add(rs.getInt("id_Titulo"));
                } while (rs.next());
                l.trimToSize();
                n=l.size();
            } else { //llega al final del conjunto de respuesta. No hay ningun titulo en la DB
                ptr = 0;
                n = 0;
            }
         } // Capturar y lanzar
        finally {
            Conexiones.desconectar(conexion, p, rs);
        }

        //creamos los objetos Titulo para cada conjunto de id's
        if (l!=null){
            // Here lista is assigned before the titles load and is filled in place.
            this.lista = new Vector<Titulo>(n,0);
            for (i=0;i<n;i++){
                // Each Titulo is loaded after the connection here has been released.
                lista.add(new Titulo( l.get(i).intValue() ));
            }
        }
    }
    /**
     * Función que devuelve un Titulo en función de su posición dentro del Vector
     * @param pos: Posición del objeto a extraer
     * @throws NullPointerException
     */
    public Titulo getElementAt(int pos) throws NullPointerException{
        if (pos>=n || pos<0)
            throw new NullPointerException("No existe el titulo especificado");
        else
            return lista.elementAt(pos);
    }
    /**
     * Función que mete un nuevo objeto en el Vector, en memoria, no en DB.
     * @param o: el titulo que se va a introducir
     */
     public void add(Titulo o) throws Exception{
        Titulo nuevoTitulo=(Titulo) o;

        if (lista==null){
            lista=new Vector<Titulo>(1, 1);
        }

        lista.add(nuevoTitulo);
        lista.trimToSize();
        n=lista.size(); //ajustamos el número de elementos
    }

    /**
     * Each call inserts only the first title with id -1, under this list's id_Solicitante. Titles
     * already stored are skipped.
     */
    public void actualizaBdD() throws SQLException, NamingException{
        int i=0;
        Titulo t;
        if(n>0){

            for(i=0;i < lista.size();i++){
                t=lista.elementAt(i);
                if(t.getId()==-1){//primera entrada que no está en la bdd
                    t.agregaBdD(id_Solicitante);
                    return;
                }
            }
        }
    }

    public void elimina(int id)throws SQLException, NamingException{
            int i=0;
            Titulo tituloAct;
            for(i=0;lista!=null && i<lista.size();i++){
                tituloAct=lista.elementAt(i);
                // The row is deleted before the in-memory removal, so a failure leaves the list
                // unchanged. Only the first match is removed, and an unknown id is ignored.
                if (id==tituloAct.getId()){
                    //borramos realmente
                    Titulo.elimina(id);
                    lista.remove(i);//borramos de la lista
                    lista.trimToSize();
                    // n follows the Vector size so that iteration and getElementAt stay in range.
                    n=lista.size();
                    return;
                }
            }

    }

}
