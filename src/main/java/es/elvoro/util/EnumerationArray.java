/*
 * Enumerates an array's elements from index 0 onward, treating a null array as having none.
 */
package es.elvoro.util;

import java.util.Enumeration;

public class EnumerationArray<T> implements Enumeration<T>
{
	private T[] array=null;
	int pos=0;
	
	public EnumerationArray(T[] a)
	{
		array=a;
	}
	public boolean hasMoreElements()
	{
		if(array==null) return false;
		return (pos<array.length);
	}
	
	public T nextElement()
	{
		return array[pos++];
	}
}
