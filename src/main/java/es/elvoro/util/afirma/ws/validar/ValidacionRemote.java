package es.elvoro.util.afirma.ws.validar;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Puerto del servicio web de validación de certificados de @firma: recibe el
 * mensaje de entrada en XML y devuelve el mensaje de salida en XML.
 */
public interface ValidacionRemote extends Remote {
    public java.lang.String validarCertificado(java.lang.String in0) throws RemoteException;
}
