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
 * para el manejo de listas de datos relacionados Experiencia que pertenecen
 * a un Solicitante.
 *
 * @see Experiencia
 * @see ListaGenerica
 */
public class ListaExperiencias extends ListaGenerica<Experiencia>{

    private int id_Solicitante=0; //por defecto


    /**
     * Builds an empty list without a query, and lista stays null until the first add. A call with
     * an int argument selects the loading constructor instead, and a null Integer throws when
     * unboxed.
     */
    public ListaExperiencias(Integer id){
        this.id_Solicitante=id;
    }


    /**
     * constructor, carga una lista de Experiencias de la DB
     * @param id_Solicitante: id del Solicitante al que pertenecen las Experiencias. El
     * identificador de las Experiencias correspodne a esta clase.
     * @throws SQLException, NamingException si ocurre algún error al consultar
     * la DB.
     */
    public ListaExperiencias(int id_Solicitante) throws SQLException, NamingException{
        int i=0;
        Connection conexion = null;
        PreparedStatement p = null; // statos de sql
        ResultSet rs = null;

        ArrayList<Integer> l=null;
        Vector<Experiencia> nuevaLista;

        try {
            this.id_Solicitante = id_Solicitante;
            
            String from = "ExperienciaCurriculum";
            String consulta =
                    "SELECT id_Experiencia FROM " + from
                    + " WHERE id_Solicitante = ?";
            //select de lista de experiencias
            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            p.setInt(1, this.id_Solicitante);
            //lanzar select
            rs = p.executeQuery();
            // With no rows, lista is left null and n is 0; add creates the Vector later.
            if (rs.next()) { //hay experiencias cargadas en la DB
                l = new ArrayList<Integer>();
                //extraer datos
                do {
                    l.add(rs.getInt("id_Experiencia"));
                } while (rs.next());
                l.trimToSize();
                n=l.size();
            } else { //llega al final del conjunto de respuesta. No hay ninguna experiencia en la DB
                ptr = 0;
                n = 0;
            }
         } // Capturar y lanzar
        finally {
            Conexiones.desconectar(conexion, p, rs);
        }

        //creamos los objetos Experiencia para cada conjunto de id's
        if (l!=null){
            // The list is assigned only after every Experiencia has been built.
            nuevaLista = new Vector<Experiencia>(n,0);
            for (i=0;i<n;i++){
                nuevaLista.add(new Experiencia(l.get(i)));
            }
            lista=nuevaLista;
        }
    }
    /**
     * getter de experiencia
     * @param pos: posicion en el vector lista de la experiencia deseada.
     * @return Experiencia según posicion
     * @throws NullPointerException Si el vector no contiene el ndice indicado.
     */
    public Experiencia getElementAt(int pos) throws NullPointerException{
        if (pos >= n || pos < 0)
            throw new NullPointerException("No existe la experiencia especificada");
        else
            return lista.elementAt(pos);
    }

    /**
     * método para añadir una experiencia en el Objeto directamente,sin necesidad de que tenga
     * id. Este método se debe llamar para Update en el padre. Se mantiene el
     * Id del padre.
     * @param o: Experiencia que se insertará en el vector, en memoria, no en DB
     * @throws Exception
     */
    public void add(Experiencia o) throws Exception{
        Experiencia nuevaExperiencia=(Experiencia) o;
        
        if (lista==null){
            lista = new Vector<Experiencia>(1, 1);
        }

        lista.add(nuevaExperiencia);
        // Trimming after each add keeps capacity equal to size. n is refreshed so that hasNext and
        // getElementAt see the new element.
        lista.trimToSize();
        n=lista.size(); //ajustamos el número de elementos
        
    }

    /**
     * Inserts only the first experience still at id -1 and then returns, so saving several new
     * ones takes one call per entry. Entries already stored are skipped.
     */
    public void actualizaBdD() throws SQLException, NamingException{
        int i=0;
        Experiencia e;
        
        if(n>0){
            for(i=0;i < lista.size();i++){
                e=lista.elementAt(i);
                if(e.getId()==-1){//primera entrada que no está en la bdd
                    e.agregaBdD(this.id_Solicitante);
                    return;
                }
            }
        }
    }

     /**
     * elimina de la ListaExperiencia en memoria y de la bdd la Experiencia de id_Experiencia=id
     */
    public void elimina(int id) throws SQLException, NamingException{
            int i=0;
            Experiencia expeAct;
            for(i=0;lista!=null && i<lista.size();i++){
                expeAct=lista.elementAt(i);
                // The row is deleted before the in-memory removal, so if the delete throws the
                // list is left unchanged. Only the first match is removed, and an unknown id does
                // nothing.
                if (id==expeAct.getId()){
                    //borramos realmente
                    Experiencia.elimina(id);
                    lista.remove(i);//borramos de la lista
                    lista.trimToSize();
                    n=lista.size();
                    return;
                }
            }
    }

}
