package es.elvoro.ayudasDGCC.util;

import es.elvoro.ayudasDGCC.CentroDirectivo;

import java.util.Comparator;

/**
 * comparador para centros directivos por la descripcion
 */
public class ComparadorCD implements Comparator {
	
  /**
   * compara dos centros directivos
   */
  public int compare(Object o1, Object o2) {
	  // Throws ClassCastException unless both arguments are CentroDirectivo. Ordering follows
	  // String.compareTo, so it is case-sensitive and goes by UTF-16 code unit.
	  CentroDirectivo sr1 = (CentroDirectivo) o1;
	  CentroDirectivo sr2 = (CentroDirectivo) o2;
	  return sr1.getDescripcion().compareTo(sr2.getDescripcion());
  }

  /**
   * es igual a si mismo
   */
  @Override
  public boolean equals (Object o){
		// Only the same instance counts as equal, so two separate comparators never compare equal.
		if(this==o){
			  return true;
		  }
		  return false;
	  }
 
}
