/*
 * Wraps a ServiceSoap stub obtained from ServiceLocator and forwards each user query to it. The
 * stub is built in the constructor and, if that fails, again on the next call that finds it null.
 * Each forwarding method then throws a RemoteException carrying the stored init failure if there
 * is still no stub. setEndpoint, getEndpoint and the init share _endpoint, so an address set
 * before the stub exists is applied once the stub is created.
 */
package es.elvoro.ayudasDGCC.axis;

public class ServiceSoapProxy implements es.elvoro.ayudasDGCC.axis.ServiceSoap {
    /**
     * Null until it is given to a constructor or to setEndpoint, or until init copies the stub's
     * default address into it.
     */
    private String _endpoint = null;
    private es.elvoro.ayudasDGCC.axis.ServiceSoap serviceSoap = null;
    /**
     * Holds the last ServiceException from init; a later successful init does not clear it, but it
     * is then unused because the stub is non-null.
     */
    private javax.xml.rpc.ServiceException _initException = null;
    
    public ServiceSoapProxy() {
        _initServiceSoapProxy();
    }
    
    public ServiceSoapProxy(String endpoint) {
        _endpoint = endpoint;
        _initServiceSoapProxy();
    }
    
    /**
     * The endpoint decides the address. If one was given, it overrides the stub's address.
     * Otherwise _endpoint takes the stub's default, so getEndpoint reflects the address actually
     * used. If the locator throws, the exception is kept as the cause and serviceSoap stays null.
     */
    private void _initServiceSoapProxy() {
        try {
            serviceSoap = (new es.elvoro.ayudasDGCC.axis.ServiceLocator()).getServiceSoap();
            if (serviceSoap != null) {
                if (_endpoint != null)
                    ((javax.xml.rpc.Stub)serviceSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
                else
                    _endpoint = (String)((javax.xml.rpc.Stub)serviceSoap)._getProperty("javax.xml.rpc.service.endpoint.address");
            }
            
        }
        catch (javax.xml.rpc.ServiceException serviceException) {
            // Catching the exception here lets construction succeed; the failure surfaces only
            // when a forwarding method calls _checkServiceSoap.
            _initException = serviceException;
        }
    }
    
    public String getEndpoint() {
        return _endpoint;
    }
    
    /**
     * Without a stub, only the field changes; the next successful init pushes this value onto the
     * new stub instead of reading the stub's default.
     */
    public void setEndpoint(String endpoint) {
        _endpoint = endpoint;
        if (serviceSoap != null)
            ((javax.xml.rpc.Stub)serviceSoap)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        
    }
    
    /**
     * Retries init when no stub exists, and may still return null if the locator fails again.
     */
    public es.elvoro.ayudasDGCC.axis.ServiceSoap getServiceSoap() {
        if (serviceSoap == null)
            _initServiceSoapProxy();
        return serviceSoap;
    }
    
    /**
     * If the locator returned null without throwing, no exception is stored and the
     * RemoteException has a null cause.
     */
    private void _checkServiceSoap() throws java.rmi.RemoteException {
        if (serviceSoap == null)
            throw new java.rmi.RemoteException("ServiceSoap stub could not be created", _initException);
    }
    
    /**
     * Every forwarding method follows this order: retry init, fail fast with the stored cause,
     * then delegate with the arguments unchanged, so the remote result or RemoteException reaches
     * the caller as it is.
     */
    public boolean isValidUser(java.lang.String userName, java.lang.String password) throws java.rmi.RemoteException{
        if (serviceSoap == null)
            _initServiceSoapProxy();
        _checkServiceSoap();
        return serviceSoap.isValidUser(userName, password);
    }
    
    public java.lang.String getUserEmailAddress(java.lang.String userName) throws java.rmi.RemoteException{
        if (serviceSoap == null)
            _initServiceSoapProxy();
        _checkServiceSoap();
        return serviceSoap.getUserEmailAddress(userName);
    }
    
    public java.lang.String getUserTelephoneNumber(java.lang.String userName) throws java.rmi.RemoteException{
        if (serviceSoap == null)
            _initServiceSoapProxy();
        _checkServiceSoap();
        return serviceSoap.getUserTelephoneNumber(userName);
    }
    
    public java.lang.String getUserDisplayName(java.lang.String userName) throws java.rmi.RemoteException{
        if (serviceSoap == null)
            _initServiceSoapProxy();
        _checkServiceSoap();
        return serviceSoap.getUserDisplayName(userName);
    }
    
    public java.lang.String getUserDNI(java.lang.String userName) throws java.rmi.RemoteException{
        if (serviceSoap == null)
            _initServiceSoapProxy();
        _checkServiceSoap();
        return serviceSoap.getUserDNI(userName);
    }
    
    public java.lang.String getUserDepartment(java.lang.String userName) throws java.rmi.RemoteException{
        if (serviceSoap == null)
            _initServiceSoapProxy();
        _checkServiceSoap();
        return serviceSoap.getUserDepartment(userName);
    }
    
    public java.lang.Object[] getUserProperties(java.lang.String userName) throws java.rmi.RemoteException{
        if (serviceSoap == null)
            _initServiceSoapProxy();
        _checkServiceSoap();
        return serviceSoap.getUserProperties(userName);
    }
    
    public java.lang.Object[] getUserGroups(java.lang.String userName) throws java.rmi.RemoteException{
        if (serviceSoap == null)
            _initServiceSoapProxy();
        _checkServiceSoap();
        return serviceSoap.getUserGroups(userName);
    }
    
    /**
     * As in the other methods, each call made while init keeps failing starts a new locator
     * attempt before the check throws.
     */
    public boolean isUserInGroup(java.lang.String userName, java.lang.String groupName) throws java.rmi.RemoteException{
        if (serviceSoap == null)
            _initServiceSoapProxy();
        _checkServiceSoap();
        return serviceSoap.isUserInGroup(userName, groupName);
    }
    
    
}
