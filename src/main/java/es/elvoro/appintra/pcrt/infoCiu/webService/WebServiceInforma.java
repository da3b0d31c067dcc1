/*
 * JAX-RPC service contract that hands out WebServiceInformaPortType stubs, either at its
 * configured default address or at a URL the caller supplies.
 */
package es.elvoro.appintra.pcrt.infoCiu.webService;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface WebServiceInforma extends Service {
    public java.lang.String getWebServiceInformaHttpPortAddress();

    public WebServiceInformaPortType getWebServiceInformaHttpPort() throws ServiceException;

    public WebServiceInformaPortType getWebServiceInformaHttpPort(URL portAddress) throws ServiceException;
}
