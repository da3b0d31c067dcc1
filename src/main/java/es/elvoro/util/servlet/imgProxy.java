package es.elvoro.util.servlet;

import es.elvoro.util.jndi.JNDI;
import es.elvoro.util.logs.MCULogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Clase que intercepta las peticiones de imagenes que van al servidor
 * para acceder a URLs externas mediante la librer&iacute;a contenida en java.net.
 * Recibe el nombre de la imagen, por ejemplo "compo.jpg" de la petici&oacute;n,
 * la localiza y simplemente interpreta su contenido  para volcarla en el response.
 */
public class imgProxy implements Filter {

	private FilterConfig filterConfig = null;

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
	    InputStream entrada = null;
	    String url = null;
	    String sp = ((HttpServletRequest)request).getServletPath();
		if (sp.equals("/logs/index.html") || sp.equals("/login.jsp")) {
	    	chain.doFilter(request, response);
		} else {
			try{
				url = null;
				url = request.getParameter("url");
				String servidor = JNDI.getString("java:comp/env/servidorImagenes/servidor");
                if(url == null) url = servidor + sp;
				// Solo se sirven imagenes del servidor de imagenes
				else if(!url.startsWith(servidor + "/")) throw new ServletException("La imagen no es del servidor de imagenes");
				((HttpServletResponse)response).setHeader("title", "Galeria Central");
    	        URL urlObj = null;
            	urlObj = new URL(url);
		    	URLConnection urlc = urlObj.openConnection();
		        String contentType = urlc.getContentType();
		        if(contentType==null) throw new ServletException("La imagen no existe");
				if(!contentType.startsWith("image/")){
					throw new RuntimeException("La imagen no existe o no es una imagen:\t" + contentType);
				}
		    	entrada = urlc.getInputStream();
				response.setContentType(contentType);
	
				BufferedInputStream bis = new BufferedInputStream(entrada);
		    	ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
		    	int bit;
				while ( (bit = bis.read())!= -1 ){
					baos.write(bit);
				} // end while		
				bis.close();
				response.setContentLength(baos.size());
		        baos.writeTo(response.getOutputStream());
			} catch (Throwable t){
				MCULogger.log("URL pedida a JPEFPROXY: "+url);
		    	throw new ServletException(t);
			} finally {
				if (entrada != null) entrada.close();
			} // end catch    
		}
	}

	public void destroy() {
	}

	public void init(FilterConfig filterConfig) {

    	this.filterConfig = filterConfig;
	}

	/**
     * Devuelve información del filtro en formato texto
     */
    @Override
    public String toString() {
    	if (filterConfig == null) {
        	return("imgProxy()");
    	}
	    StringBuffer sb = new StringBuffer("imgProxy(");
    	sb.append(filterConfig);
	    sb.append(")");
    	return(sb.toString());
	}
}
