/*
 * Walks an array in index order through the Enumeration interface and reports no elements for a
 * null array.
 */
package es.elvoro.util;

import java.util.Enumeration;

public class EnumerationArray<T> implements Enumeration<T> {

  private T[] array = null;
  int pos = 0;

  public EnumerationArray(T[] a) {
    this.array = a;
  }

  public boolean hasMoreElements(){
    if (this.array==null)
      return false;
    else if (this.pos<this.array.length)
      return true;
    else
      return false;
  }
  
  public T nextElement(){
    return this.array[this.pos++];
  }

}
