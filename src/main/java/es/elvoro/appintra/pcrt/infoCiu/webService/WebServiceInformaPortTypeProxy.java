/*
 * Wraps the port type by delegating each operation to a stub obtained from a new
 * WebServiceInformaLocator. The constructor tries to build the stub once. While the stub is still
 * null, each operation retries the build and then checks it, throwing RemoteException with any
 * stored ServiceException as the cause. _endpoint mirrors the stub's endpoint-address property, so
 * a value set before any successful build is pushed in when the stub is finally created.
 */
package es.elvoro.appintra.pcrt.infoCiu.webService;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class WebServiceInformaPortTypeProxy implements WebServiceInformaPortType {
  /**
   * Stays null until setEndpoint assigns it or a successful build copies the stub's default
   * address into it.
   */
  private String _endpoint = null;
  private WebServiceInformaPortType webServiceInformaPortType = null;
  /**
   * Kept only as the cause for the RemoteException; a later successful build does not clear it.
   */
  private ServiceException _initException = null;
  
  public WebServiceInformaPortTypeProxy() {
    _initWebServiceInformaPortTypeProxy();
  }
  
  /**
   * Keeps the stub and _endpoint in step. A preset _endpoint is pushed into the new stub;
   * otherwise _endpoint takes the stub's default address. A ServiceException is kept as the
   * cause and leaves the stub null.
   */
  private void _initWebServiceInformaPortTypeProxy() {
    try {
      webServiceInformaPortType = (new WebServiceInformaLocator()).getWebServiceInformaHttpPort();
      if (webServiceInformaPortType != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)webServiceInformaPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)webServiceInformaPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (ServiceException serviceException) { _initException = serviceException; }
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * Takes effect on an existing stub at once; with no stub yet, the value waits in _endpoint until
   * a build succeeds.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (webServiceInformaPortType != null)
      ((javax.xml.rpc.Stub)webServiceInformaPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Retries the build once when needed but never throws, returning null if the retry also fails.
   */
  public WebServiceInformaPortType getWebServiceInformaPortType() {
    if (webServiceInformaPortType == null)
      _initWebServiceInformaPortTypeProxy();
    return webServiceInformaPortType;
  }
  
  /**
   * A null stub can come from a ServiceException or from an AxisFault the locator swallowed; in
   * the latter case the cause is whatever was stored earlier, possibly null.
   */
  private void _checkWebServiceInformaPortType() throws RemoteException {
    if (webServiceInformaPortType == null)
      throw new RemoteException("WebServiceInformaPortType stub could not be created", _initException);
  }
  
  /**
   * Every operation runs the same steps in order: rebuild if null, check, then delegate, with
   * remote exceptions passing through unchanged.
   */
  public long actualizaInforma(java.lang.String idProcedimiento, java.lang.String urlModifProced, java.lang.String codigoSolicitud, java.lang.String codigoRT, java.lang.String fechaRegistro, java.lang.String solicitante, java.lang.String estado, java.lang.String observaciones, java.lang.String aplicacionExt) throws RemoteException{
    if (webServiceInformaPortType == null)
      _initWebServiceInformaPortTypeProxy();
    _checkWebServiceInformaPortType();
    return webServiceInformaPortType.actualizaInforma(idProcedimiento, urlModifProced, codigoSolicitud, codigoRT, fechaRegistro, solicitante, estado, observaciones, aplicacionExt);
  }
  
  public void borraInforma(java.lang.String idProcedimiento, java.lang.String codigoSolicitud, long fechaEstadoEliminar, java.lang.String aplicacionExt) throws RemoteException{
    if (webServiceInformaPortType == null)
      _initWebServiceInformaPortTypeProxy();
    _checkWebServiceInformaPortType();
    webServiceInformaPortType.borraInforma(idProcedimiento, codigoSolicitud, fechaEstadoEliminar, aplicacionExt);
  }
  
  public String2StringMapEntry[][] busquedaInforma(java.lang.String idProcedimiento, java.lang.String codigoSolicitud) throws RemoteException{
    if (webServiceInformaPortType == null)
      _initWebServiceInformaPortTypeProxy();
    _checkWebServiceInformaPortType();
    return webServiceInformaPortType.busquedaInforma(idProcedimiento, codigoSolicitud);
  }
  
  
}
