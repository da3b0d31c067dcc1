/*
 * Sends nine directory operations as SOAP calls through Axis and converts each reply to the Java
 * type its method returns. The operation descriptions are built once into a static array indexed
 * by the int constants. Each public method passes its index and arguments to invoca, which gets a
 * Call from createCall, configures it from that description and invokes it. The array type mapping
 * is queued in per-stub lists and registered on the stub's first call, and the SOAP version is
 * fixed per stub at construction.
 */
package es.elvoro.ayudasDGCC.axis;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.soap.SOAPConstants;

/**
 * Axis stub of the Active Directory web service (document/literal wrapped, SOAP 1.1 by default,
 * SOAP 1.2 for the ServiceSoap12 port). Every element is in the service namespace; the
 * parameters are userName, password and groupName, the result of an operation op is opResult,
 * and the SOAPAction is the namespace followed by the operation name. getUserProperties and
 * getUserGroups return an ArrayOfAnyType (anyType elements).
 */
public class ServiceSoapStub extends org.apache.axis.client.Stub implements es.elvoro.ayudasDGCC.axis.ServiceSoap {

    static final String NAMESPACE = "http://tempuri.org/";

    /**
     * These constants must stay above the static block, because static initializers run in textual
     * order and operacion reads them; placed below it, they would still be null there.
     */
    private static final QName XSD_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");
    private static final QName XSD_BOOLEAN = new QName("http://www.w3.org/2001/XMLSchema", "boolean");
    private static final QName XSD_ANYTYPE = new QName("http://www.w3.org/2001/XMLSchema", "anyType");
    private static final QName ARRAY_OF_ANYTYPE = new QName(NAMESPACE, "ArrayOfAnyType");

    /**
     * Each constant is the slot of its operation in _operations, so these values must match the
     * indices used in the static block, and invoca looks the description up by them.
     */
    private static final int IS_VALID_USER = 0, GET_USER_EMAIL_ADDRESS = 1, GET_USER_TELEPHONE_NUMBER = 2,
        GET_USER_DISPLAY_NAME = 3, GET_USER_DNI = 4, GET_USER_DEPARTMENT = 5, GET_USER_PROPERTIES = 6,
        GET_USER_GROUPS = 7, IS_USER_IN_GROUP = 8;

    /**
     * These are four parallel lists in which entry i of each describes one type mapping (class,
     * XML type, serializer factory and deserializer factory); createCall registers the mappings by
     * walking the same index across all four.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Stays SOAP 1.1 unless the three-argument constructor replaces it; invoca applies it to each
     * call.
     */
    private SOAPConstants soapVersion = SOAPConstants.SOAP11_CONSTANTS;

    static OperationDesc [] _operations;

    static {
        _operations = new OperationDesc[9];
        _operations[IS_VALID_USER] = operacion("isValidUser", new String[] {"userName", "password"}, XSD_BOOLEAN, boolean.class);
        _operations[GET_USER_EMAIL_ADDRESS] = operacion("getUserEmailAddress", new String[] {"userName"}, XSD_STRING, java.lang.String.class);
        _operations[GET_USER_TELEPHONE_NUMBER] = operacion("getUserTelephoneNumber", new String[] {"userName"}, XSD_STRING, java.lang.String.class);
        _operations[GET_USER_DISPLAY_NAME] = operacion("getUserDisplayName", new String[] {"userName"}, XSD_STRING, java.lang.String.class);
        _operations[GET_USER_DNI] = operacion("getUserDNI", new String[] {"userName"}, XSD_STRING, java.lang.String.class);
        _operations[GET_USER_DEPARTMENT] = operacion("getUserDepartment", new String[] {"userName"}, XSD_STRING, java.lang.String.class);
        _operations[GET_USER_PROPERTIES] = operacion("getUserProperties", new String[] {"userName"}, ARRAY_OF_ANYTYPE, java.lang.Object[].class);
        _operations[GET_USER_GROUPS] = operacion("getUserGroups", new String[] {"userName"}, ARRAY_OF_ANYTYPE, java.lang.Object[].class);
        _operations[IS_USER_IN_GROUP] = operacion("isUserInGroup", new String[] {"userName", "groupName"}, XSD_BOOLEAN, boolean.class);
    }

    /**
     * Builds a wrapped literal description in which every parameter is an optional xsd:string in
     * the service namespace and the result element is the operation name plus Result, so
     * getUserDNI gives getUserDNIResult. The array check compares by reference, which works only
     * because callers pass the ARRAY_OF_ANYTYPE constant itself; it makes the items of the array
     * read as anyType elements.
     */
    private static OperationDesc operacion(String nombre, String[] parametros, QName tipo, Class clase) {
        OperationDesc oper = new OperationDesc();
        oper.setName(nombre);
        for (int i = 0; i < parametros.length; i++) {
            ParameterDesc param = new ParameterDesc(new QName(NAMESPACE, parametros[i]), ParameterDesc.IN, XSD_STRING, java.lang.String.class, false, false);
            param.setOmittable(true);
            oper.addParameter(param);
        }
        oper.setReturnType(tipo);
        oper.setReturnClass(clase);
        oper.setReturnQName(new QName(NAMESPACE, nombre + "Result"));
        if (tipo == ARRAY_OF_ANYTYPE) {
            oper.getReturnParamDesc().setItemQName(new QName(NAMESPACE, "anyType"));
        }
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        return oper;
    }

    /**
     * With a null service, a fresh Axis service is created so calls still have a type registry.
     * The endpoint is only cached here, and the single array mapping is queued for registration on
     * the first call.
     */
    public ServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
        super.cachedEndpoint = endpointURL;

        cachedSerQNames.add(ARRAY_OF_ANYTYPE);
        cachedSerClasses.add(java.lang.Object[].class);
        cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(XSD_ANYTYPE, new QName(NAMESPACE, "anyType")));
        cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());
    }

    /**
     * Chains to the main constructor first, so the endpoint and mappings are set up before the
     * version is overridden.
     */
    ServiceSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service, SOAPConstants soapVersion) throws AxisFault {
        this(endpointURL, service);
        this.soapVersion = soapVersion;
    }

    /**
     * Each call starts from a new Axis Call and receives the session, credentials, endpoint,
     * timeout, port name and properties currently set on the stub, so a change to the stub applies
     * only to calls created later.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mapping information is registered in the TypeMappingRegistry of the
            // service on the first call.
            synchronized (this) {
                // Holding the lock while checking firstCall() and registering keeps two threads
                // that start their first calls at the same time from both registering the
                // mappings.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        org.apache.axis.encoding.SerializerFactory sf = (org.apache.axis.encoding.SerializerFactory) cachedSerFactories.get(i);
                        org.apache.axis.encoding.DeserializerFactory df = (org.apache.axis.encoding.DeserializerFactory) cachedDeserFactories.get(i);
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Every operation goes through here; the arguments must be in the order of that operation's
     * parameters in its description, because they are sent by position.
     */
    private java.lang.Object invoca(int operacion, java.lang.Object[] argumentos) throws RemoteException {
        // A stub built with a null URL fails here, before any Call is created.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[operacion]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI(NAMESPACE + _operations[operacion].getName());
        _call.setEncodingStyle(null);
        // Literal encoding with no xsi:type attributes and no multi-ref elements means each
        // argument is sent as a plain element matching the wrapped description.
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(soapVersion);
        _call.setOperationName(new QName(NAMESPACE, _operations[operacion].getName()));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(argumentos);

        // A returned RemoteException is rethrown instead of reaching the converters, so
        // attachments are read only from a normal reply.
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        extractAttachments(_call);
        return _resp;
    }

    /**
     * A direct cast covers the usual reply; when it fails, Axis JavaUtils.convert is applied to
     * the same value.
     */
    private static boolean comoBoolean(java.lang.Object _resp) {
        try {
            return ((java.lang.Boolean) _resp).booleanValue();
        } catch (java.lang.Exception _exception) {
            return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
        }
    }

    /**
     * Casting null succeeds, so a null reply reaches the caller as null without any conversion.
     */
    private static java.lang.String comoString(java.lang.Object _resp) {
        try {
            return (java.lang.String) _resp;
        } catch (java.lang.Exception _exception) {
            return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
        }
    }

    /**
     * The cast holds for replies read through the Object[] mapping registered at construction; any
     * other value is converted to Object[].
     */
    private static java.lang.Object[] comoArray(java.lang.Object _resp) {
        try {
            return (java.lang.Object[]) _resp;
        } catch (java.lang.Exception _exception) {
            return (java.lang.Object[]) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.Object[].class);
        }
    }

    /**
     * Arguments follow the parameter order of the isValidUser description, userName then password.
     */
    public boolean isValidUser(java.lang.String userName, java.lang.String password) throws RemoteException {
        return comoBoolean(invoca(IS_VALID_USER, new java.lang.Object[] {userName, password}));
    }

    public java.lang.String getUserEmailAddress(java.lang.String userName) throws RemoteException {
        return comoString(invoca(GET_USER_EMAIL_ADDRESS, new java.lang.Object[] {userName}));
    }

    public java.lang.String getUserTelephoneNumber(java.lang.String userName) throws RemoteException {
        return comoString(invoca(GET_USER_TELEPHONE_NUMBER, new java.lang.Object[] {userName}));
    }

    public java.lang.String getUserDisplayName(java.lang.String userName) throws RemoteException {
        return comoString(invoca(GET_USER_DISPLAY_NAME, new java.lang.Object[] {userName}));
    }

    public java.lang.String getUserDNI(java.lang.String userName) throws RemoteException {
        return comoString(invoca(GET_USER_DNI, new java.lang.Object[] {userName}));
    }

    public java.lang.String getUserDepartment(java.lang.String userName) throws RemoteException {
        return comoString(invoca(GET_USER_DEPARTMENT, new java.lang.Object[] {userName}));
    }

    /**
     * The item types depend on what Axis deserialized for each anyType element of the reply.
     */
    public java.lang.Object[] getUserProperties(java.lang.String userName) throws RemoteException {
        return comoArray(invoca(GET_USER_PROPERTIES, new java.lang.Object[] {userName}));
    }

    public java.lang.Object[] getUserGroups(java.lang.String userName) throws RemoteException {
        return comoArray(invoca(GET_USER_GROUPS, new java.lang.Object[] {userName}));
    }

    /**
     * The group name is the second parameter of the isUserInGroup description, so it must stay
     * second in this array.
     */
    public boolean isUserInGroup(java.lang.String userName, java.lang.String groupName) throws RemoteException {
        return comoBoolean(invoca(IS_USER_IN_GROUP, new java.lang.Object[] {userName, groupName}));
    }
}
