package es.elvoro.ayudasDGCC;

import java.sql.SQLException;

import javax.naming.NamingException;

public class ListaRequiereAnexo extends ListaGenerica<RequiereAnexo>{
    private int id_FK=-1; //por defecto
    private String campoFK=null;//por defecto

   /**
    * The arguments are not stored: id_FK stays -1, campoFK null, lista null and n 0.
    */
   public ListaRequiereAnexo(int id,String tipo) throws SQLException, NamingException{
    }

    /**
     * Función que devuelve el requerimiento de anexo de la posición pos
     * @param pos: Posicion del Requerimiento en el vector
     * @return Objeto RequiereAnexo
     * @throws NullPointerException
     */
    public RequiereAnexo getElementAt(int pos) throws NullPointerException{
        // With n at 0, every position fails this check and throws.
        if (pos>=n || pos<0)
            throw new NullPointerException("No existe el Requerimiento de Anexo especificado");
        else
            return lista.elementAt(pos);
    }

    /**
     * Requirements are read-only in this list; add and actualizaBdD always throw.
     */
    public void actualizaBdD() throws SQLException, NamingException{
        //no se pueden anhadir Datos extra, ya que dependen del programador
        throw new UnsupportedOperationException("Operacion no soportada para los datos Extra");
    }

    /**
     * Operacion no soportada: siempre lanza UnsupportedOperationException.
     * @param o: objeto ha añadir.
     */
    public void add(RequiereAnexo o) throws Exception{
        //no se pueden anhadir Datos extra, ya que dependen del programador
        throw new UnsupportedOperationException("Operacion no soportada para los datos Extra");

    }

}
