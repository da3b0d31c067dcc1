package es.elvoro.ayudasDGCC;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * Usado para encapsular listas de elementos.
 *
 * @param <x> tipo de los elementos de la lista
 */
public abstract class ListaGenerica<x> implements Iterator{

	protected int n = 0;
	protected int ptr = 0; //posicion del siguiente elemento.
	protected Vector<x> lista = null; //vector creciente/decreciente


    public ListaGenerica() {
    n = 0;
	ptr = 0;
    }


    /*
     * Getters
     */
    public int getSize(){
   	 return n;
    }


    /*
     * MEtodos propios de un Iterador.
     */
    public boolean hasNext(){
   	 // Depends on n being kept equal to lista.size() by subclasses.
   	 return ptr < n;
    }

    public void movePtrAtStart(){
   	 ptr =0;
    }

    public boolean esVacia(){
   	 return (this.n <= 0);
    }


    /**
     * Metodo que agrega una x a la lista. <br>
     * Esta x será incluida como x asociada
     * al solicitante indicado por id_Solicitante al ser introducida en
     * un objeto Solicitante.
     * @param o
     */
    public abstract void add(x o) throws Exception;
    

    /**
     * Metodo que actualiza la lista en la Bdatos.
     */
    public abstract void actualizaBdD()throws SQLException, NamingException ;


   /*
    * MEtodos propios de un Iterador (remove no soportado).
    */
	public x next() throws NoSuchElementException{
		// On running past the end, ptr is clamped to n before throwing.
		if(n>ptr){
			return lista.get(ptr++);
		}else{
			ptr = n;
			throw new NoSuchElementException("Ha llegado al final de la lista");
		}
	}


   @Override
   public void remove() throws UnsupportedOperationException{
	  throw new UnsupportedOperationException("Operación no soportada");
   }



}//class
