/*
 * Remote operations implemented by both the binding stub and the proxy. One takes nine strings and
 * returns a long; one takes two strings, a long and a string and returns nothing; one takes two
 * strings and returns a two-dimensional String2StringMapEntry array.
 */
package es.elvoro.appintra.pcrt.infoCiu.webService;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface WebServiceInformaPortType extends Remote {
    public long actualizaInforma(java.lang.String idProcedimiento, java.lang.String urlModifProced, java.lang.String codigoSolicitud, java.lang.String codigoRT, java.lang.String fechaRegistro, java.lang.String solicitante, java.lang.String estado, java.lang.String observaciones, java.lang.String aplicacionExt) throws RemoteException;
    public void borraInforma(java.lang.String idProcedimiento, java.lang.String codigoSolicitud, long fechaEstadoEliminar, java.lang.String aplicacionExt) throws RemoteException;
    public String2StringMapEntry[][] busquedaInforma(java.lang.String idProcedimiento, java.lang.String codigoSolicitud) throws RemoteException;
}
