package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Clase derivada de ListGenerica que implementa las operaciones fundamentales
 * para el manejo de listas de datos relacionados Idioma que pertenecen a un 
 * Solicitante.
 *
 * @see Idioma
 * @see ListaGenerica
 */
public class ListaIdiomas extends ListaGenerica<Idioma>{

    private int id_Solicitante=0; //por defecto


    /**
     * Builds an empty list for adding new languages, without a query; lista stays null until the
     * first add. An int argument selects the loading constructor instead.
     */
    public ListaIdiomas(Integer id){
       id_Solicitante=id;
    }
    
    /**
     * constructor, carga una lista de Idiomas de la DB
     * @param id_Solicitante: id del Solicitante al que pertenecen los Idiomas. El
     * identificador de los Idiomas correspodne a esta clase.
     * @throws SQLException, NamingException si ocurre algún error al consultar
     * la DB.
     */
    public ListaIdiomas(int id_Solicitante) throws SQLException, NamingException{
        int i=0;

        Connection conexion = null;
        PreparedStatement p = null; // statos de sql
        ResultSet rs = null;

        ArrayList<Integer> l=null;

        Vector<Idioma> nuevaLista;
        try {
            //select de lista de idiomas
            this.id_Solicitante=id_Solicitante;

            String from = "IdiomaCurriculum";
            String consulta =
                "SELECT id_Idioma FROM " + from
                + " WHERE id_Solicitante = ?";

            conexion = Conexiones.conectar();
            p = conexion.prepareStatement(consulta);
            p.setInt(1, this.id_Solicitante);

            //lanzar select
            rs = p.executeQuery();
            // Rows are collected as ids first. The Idioma objects, each opening its own
            // connection, are built after this connection is released.
            if (rs.next()) { //hay idiomas cargadas en la DB
                l = new ArrayList<Integer>();
                //extraer datos
                do {
                    l.add(rs.getInt("id_Idioma"));
                } while (rs.next());
                l.trimToSize();
                n=l.size();
            } else { //llega al final del conjunto de respuesta. No hay ningun idioma en la DB
                // With no languages, lista stays null and n is 0.
                ptr = 0;
                n = 0;
            }
         } // Capturar y lanzar
        finally {
            Conexiones.desconectar(conexion, p, rs);
        }

        //creamos los objetos Idioma para cada conjunto de id's
        if (l!=null){
            nuevaLista = new Vector<Idioma>(n,0);
            for (i=0;i<n;i++){
                // Each Idioma loads its own row and throws SQLException if that row is gone, which
                // aborts the whole list.
                nuevaLista.add(new Idioma( l.get(i).intValue() ));
            }
            // Assigned only when every load has succeeded.
            super.lista=nuevaLista;
        }
    }
    /**
     * Función que devuelve el idioma que ocupe la posición pos
     * @param pos: Posicion de ese idioma en el vector
     * @return objeto Idioma
     * @throws NullPointerException
     */
    public Idioma getElementAt(int pos) throws NullPointerException{
        if (pos>=n || pos<0)
            throw new NullPointerException("No existe el idioma especificado");
        else
            return lista.elementAt(pos);
    }

    /**
     * método para añadir un idioma directamente,sin necesidad de que tenga id. Este método
     * se debe llamar para Update en el padre.
     * @param o: Idioma que se insertará en el vector, en memoria, no en DB
     */
    public void add(Idioma o) throws Exception{
        Idioma nuevoIdioma=(Idioma) o;
        if (lista==null){
            lista = new Vector<Idioma>(1, 1);
        }

        lista.add(nuevoIdioma);
        lista.trimToSize();
        n=lista.size(); //ajustamos el número de elementos
    }

    /**
     * Inserts just the first language still at id -1 and then stops, so several new languages need
     * one call each. agregaBdD sets the generated id, so the next call finds the following new
     * entry.
     */
    public void actualizaBdD() throws SQLException, NamingException{
        int i=0;
        Idioma idioma;
        if(n>0){
            for(i=0;i < lista.size();i++){
                idioma=lista.elementAt(i);
                if(idioma.getId()==-1){//primera entrada que no está en la bdd
                    idioma.agregaBdD(this.id_Solicitante);//realiza la insercion en la BdD
                    return;
                }
            }
        }
    }

    /**
     * elimina de la listaIdioma en memoria y de la bdd el Idioma de id_Idioma=id
     */
    public void elimina(int id) throws SQLException, NamingException{
            int i=0;
            Idioma iAct;
            if (lista==null)
                return;
            for(i=0;i<lista.size();i++){
                iAct=lista.elementAt(i);
                // The row is deleted first and then removed from memory, so a failed delete leaves
                // the list as it was. An unknown id does nothing, and n is updated to keep
                // iteration in step.
                if (id==iAct.getId()){
                    //borramos realmente
                    Idioma.elimina(id);
                    lista.remove(i);//borramos de la lista
                    lista.trimToSize();
                    n=lista.size();
                    return;
                }
            }
    }

}
