package es.elvoro.ayudasDGCC.axis;

/**
 * JAX-RPC endpoint interface. It extends java.rmi.Remote and every method declares
 * RemoteException, which carries transport and SOAP faults to the caller. The Object[] results
 * have no declared element type, so callers must cast each element.
 */
public interface ServiceSoap extends java.rmi.Remote {
/**
 * Returns true if the user and password are correct.
 */
    public boolean isValidUser(java.lang.String userName, java.lang.String password) throws java.rmi.RemoteException;

/**
 * Returns the user email address.
 */
    public java.lang.String getUserEmailAddress(java.lang.String userName) throws java.rmi.RemoteException;

/**
 * Returns the user phone number.
 */
    public java.lang.String getUserTelephoneNumber(java.lang.String userName) throws java.rmi.RemoteException;

/**
 * Returns the user name.
 */
    public java.lang.String getUserDisplayName(java.lang.String userName) throws java.rmi.RemoteException;

/**
 * Returns the user dni.
 */
    public java.lang.String getUserDNI(java.lang.String userName) throws java.rmi.RemoteException;

/**
 * Returns the user department.
 */
    public java.lang.String getUserDepartment(java.lang.String userName) throws java.rmi.RemoteException;

/**
 * Returns some properties of the user.
 */
    public java.lang.Object[] getUserProperties(java.lang.String userName) throws java.rmi.RemoteException;

/**
 * Returns the groups that the user belongs to.
 */
    public java.lang.Object[] getUserGroups(java.lang.String userName) throws java.rmi.RemoteException;

/**
 * Returns true if the user belongs to the group and false in other cases.
 */
    public boolean isUserInGroup(java.lang.String userName, java.lang.String groupName) throws java.rmi.RemoteException;
}
