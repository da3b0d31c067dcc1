/*
 * Maps a file extension to its MIME types: a static block loads mime.properties from this class's
 * package once, and each instance splits that extension's entry on '#' into an array.
 */
package es.elvoro.util.MIME;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class MIMEType
{
	private static ResourceBundle rb;
	static
	{
		rb=null;
		try
		{
			// A missing file leaves in null, so building the bundle fails and class initialization
			// throws.
			InputStream in=MIMEType.class.getResourceAsStream("mime.properties");
			try
			{
				rb=new PropertyResourceBundle(in);
			}finally
			{
				if(in!=null) in.close();
			}
		}catch(Throwable t)
		{
			rb=null;
			if(t instanceof RuntimeException) throw (RuntimeException)t;
			else throw new RuntimeException("Error durante la inicialización de los Typos MIME. Puede ser debido a un error de configuración. Comprobar que el archivo mime.properties este en el mismo paquete que la clase MIMEType",t);
		}
	}
	
	private String[] tipoMIME=null;
	
	public MIMEType(String ext)
	{
		// Los tipos MIME de cada extensión están separados por '#'
		String tmp=rb.getString(ext);
		// An entry "a#b" yields {"a","b"}; an unknown extension makes getString throw
		// MissingResourceException first.
		StringTokenizer sToken=new StringTokenizer(tmp,"#");
		int length=sToken.countTokens();
		String[] res=new String[length];
		int pos=0;
		for(Enumeration e=sToken; sToken.hasMoreTokens() ;)
		{
			res[pos]=sToken.nextToken();
			pos++;
		}
		tipoMIME=res;
	}
	
	public String[] getTiposMIME()
	{
		return tipoMIME;
	}
}
