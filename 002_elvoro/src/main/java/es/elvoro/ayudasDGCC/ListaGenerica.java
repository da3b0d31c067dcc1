package es.elvoro.ayudasDGCC;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Clase Genérica que reepresenta las listas, implementando algunas de los operaciones
 * que son comunes a todos ellos tales como las relacionadas con el iterador
 * Cada subclase implementará su getElementAt para devolver cada elemento de la 
 * lista, así como su método de añadir y actualizar en la BD
 *
 */
public abstract class ListaGenerica<x> implements Iterator{
       /**numero de elementos*/
       protected int n = 0;
       /**puntero para el iterador*/
       protected int ptr = 0;
       /**Vector que contiene los elementos*/
       protected Vector<x> lista;


        /**
         * Constructor para listas vacias sin elementos
         */
        public ListaGenerica(){
            // Subclasses that find nothing may leave lista null, so code reading lista directly
            // must allow for that. n, not lista, gives the size.
            lista = null;
            n = 0;
            ptr = 0;
        }

        /**
         * Función que devuelve el número de elementos que integran el Vector
         * @return int: número de Elementos totales.
         */
        public int getSize(){
            return n;
        }

        /**Método que indica si hay siguiente elemento
         * @return  boolean: true si existe el siguiente
         */
        public boolean hasNext(){
            // The bound is n, which subclasses keep in step; the Vector size is not consulted.
            if (ptr<n)
                return true;
            else
                return false;
        }

        /**
         * Mueve el puntero del iterador al inicio
         */
        public void movePtrAtStart(){
            // The pointer is never reset on its own, so a second pass over the list needs this
            // call first.
            ptr=0;
        }

        /**
         * Indica si la lista fue a cargar algún elemento desde la base de datos
         * o no existen elementos.
         */
        public boolean esVacia(){
            if(n<=0)
                return true;
            else
                return false;
        }
        /** Método añadir Generalizado, se especializa para cada Objeto.
         * @param o: objeto a añadir.
         */
        public abstract void add(x o) throws Exception;
        /**Actualiza la base de datos para añadir los elementos nuevos que hayan
         *sido introducidos en la lista. Se usará para añadir en bdd los idiomas y las
         *experiencias que se añaden en formular.
         */
        public abstract void actualizaBdD() throws SQLException, NamingException;
        /**
         * Método necesario para que la clase Idioma se pueda iterar, esta función
         * devuelve elementos diferentes del tipo x. Se debe especialiar el amplio
         * comportamiento, no obstante he hecho la generalización.
         */
        public x next() throws NoSuchElementException{              
                if (n>ptr){
                        // Returns the current element and then advances.
                        return lista.get(ptr++);
                }else{
                    // Past the end the pointer is clamped to n, so hasNext stays false until
                    // movePtrAtStart.
                    ptr=n;
                    throw new NoSuchElementException("Ha llegado al final de la lista");
                }
        }
        /**
         * Operacion no soportada, según JAVADOCs.
         */
        public void remove() throws UnsupportedOperationException{
            // Iteration never removes anything; deletions go through each subclass's own methods.
            throw new UnsupportedOperationException("Operación no soportada");
        }
}
