package es.elvoro.util.registro.action;

import es.elvoro.util.registro.FileManager;
import es.elvoro.util.registro.bean.FileInfo;
import es.elvoro.util.registro.bean.SolicitudRegistro;
import es.elvoro.util.servlet.CampoFormulario;
import es.elvoro.util.servlet.FicheroFormulario;
import es.elvoro.util.servlet.MultipartHttpServletRequest;
import es.elvoro.util.xml.XMLSerializable;

import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * Registrar de un formulario multipart/form-data: el campo <code>solicitud</code> lleva el XML de la solicitud
 * y cada campo de fichero un anexo, que se guarda en el directorio de la sesi&oacute;n en el
 * repositorio. Los l&iacute;mites de los anexos son los par&aacute;metros del servlet <code>tamMax</code>
 * (kb) y <code>tiposPermitidos</code> (extensiones separadas por comas).
 */
public class registrarSolicitud extends registrar {

    protected void parse(HttpServletRequest request) throws ServletException {
        try {
            MultipartHttpServletRequest multipart = new MultipartHttpServletRequest(request, true, new FileManager(getID()).getDirBase());
            HashMap<String, FicheroFormulario> ficheros = multipart.getFicheros();
            HashMap<String, FileInfo> listaFicheros = new HashMap<String, FileInfo>();
            for (FicheroFormulario fichero : ficheros.values()) {
                FileInfo info = new FileInfo();
                info.setURL(fichero.getFile());
                info.setTamMax(Integer.parseInt(getInitParameter("tamMax")));
                info.setTiposPermitidos(getInitParameter("tiposPermitidos").split(","));
                info.setDescripcion(fichero.getOriginalFileNameEnLocal());
                listaFicheros.put(fichero.getNombre(), info);
            }
            CampoFormulario campo = multipart.getCampos().get("solicitud");
            if (campo == null || campo.getValor() == null) throw new ServletException("El formulario no contiene la solicitud");
            final String xml = campo.getValor();
            SolicitudRegistro solicitud = new SolicitudRegistro();
            solicitud.setXML(new XMLSerializable() {
                public String toXML() {
                    return xml;
                }
            });
            solicitud.setListaFicheros(listaFicheros);
            setSolicitud(solicitud);
            setFicheros(ficheros);
        } catch (ServletException se) {
            throw se;
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }
}
