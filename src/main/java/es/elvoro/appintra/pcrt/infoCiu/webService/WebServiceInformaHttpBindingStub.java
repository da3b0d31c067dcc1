/*
 * Client proxy for the three Inform@ operations: update, delete and search. Each public method
 * picks its operation descriptor by index through prepareCall, which builds a configured Axis Call
 * via createCall, then invokes it with the arguments in declaration order and unwraps the result.
 * The constructor fills four parallel vectors of type mappings, and createCall registers them with
 * the service's registry once, on the first call made through this stub. The static descriptor
 * table is shared by all instances, while createCall runs again for every invocation.
 */
package es.elvoro.appintra.pcrt.infoCiu.webService;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.soap.SOAPConstants;

/**
 * Axis stub of the Inform@ HTTP port (SOAP 1.1, document/literal wrapped). Every element is in
 * the service namespace; the parameters are in0, in1, ... in the order of the Java method and
 * the result is out. busquedaInforma returns an ArrayOfString2stringMap: string2stringMap
 * elements, each made of entry elements with key and value.
 */
public class WebServiceInformaHttpBindingStub extends Stub implements WebServiceInformaPortType {

    /**
     * Package-private so String2StringMapEntry can build its element names in the same namespace;
     * every QName below depends on it.
     */
    static final String NAMESPACE = "http://webService.infoCiu.pcrt.appintra.elvoro.es";

    private static final QName XSD_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");
    private static final QName XSD_LONG = new QName("http://www.w3.org/2001/XMLSchema", "long");
    private static final QName ENTRY_TYPE = new QName(NAMESPACE, ">string2stringMap>entry");
    private static final QName MAP_TYPE = new QName(NAMESPACE, "string2stringMap");
    private static final QName ARRAY_OF_MAP_TYPE = new QName(NAMESPACE, "ArrayOfString2stringMap");

    /**
     * The four vectors are parallel: position i of each describes one mapping, and createCall
     * reads them by the same index, so entries must be added together and in step.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    static OperationDesc [] _operations;

    static {
        // Positions 0, 1 and 2 hold actualizaInforma, borraInforma and busquedaInforma; the public
        // methods pass these fixed indexes to prepareCall, so the order here must not change.
        _operations = new OperationDesc[3];
        _initOperationDesc1();
    }

    /**
     * Builds a string input parameter named in plus the index, e.g. inString(3) gives in3; callers
     * then mark it nillable so a null Java argument can still be sent.
     */
    private static ParameterDesc inString(int i) {
        return new ParameterDesc(new QName(NAMESPACE, "in" + i), ParameterDesc.IN, XSD_STRING, java.lang.String.class, false, false);
    }

    private static void _initOperationDesc1(){
        OperationDesc oper;
        ParameterDesc param;
        oper = new OperationDesc();
        oper.setName("actualizaInforma");
        for (int i = 0; i < 9; i++) {
            param = inString(i);
            param.setNillable(true);
            oper.addParameter(param);
        }
        oper.setReturnType(XSD_LONG);
        oper.setReturnClass(long.class);
        oper.setReturnQName(new QName(NAMESPACE, "out"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[0] = oper;

        oper = new OperationDesc();
        oper.setName("borraInforma");
        param = inString(0);
        param.setNillable(true);
        oper.addParameter(param);
        param = inString(1);
        param.setNillable(true);
        oper.addParameter(param);
        // in2 is the one long parameter; it is not made nillable, since a primitive long can never
        // be null.
        param = new ParameterDesc(new QName(NAMESPACE, "in2"), ParameterDesc.IN, XSD_LONG, long.class, false, false);
        oper.addParameter(param);
        param = inString(3);
        param.setNillable(true);
        oper.addParameter(param);
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[1] = oper;

        oper = new OperationDesc();
        oper.setName("busquedaInforma");
        param = inString(0);
        param.setNillable(true);
        oper.addParameter(param);
        param = inString(1);
        param.setNillable(true);
        oper.addParameter(param);
        oper.setReturnType(ARRAY_OF_MAP_TYPE);
        // The response maps to a two-level array: one inner String2StringMapEntry array per
        // string2stringMap element.
        oper.setReturnClass(String2StringMapEntry[][].class);
        oper.setReturnQName(new QName(NAMESPACE, "out"));
        // Names the repeated items of the out array, so each string2stringMap element becomes one
        // inner array.
        param = oper.getReturnParamDesc();
        param.setItemQName(MAP_TYPE);
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        _operations[2] = oper;
    }

    /**
     * A null service gets a new Axis client service; the endpoint is stored without checking, and
     * a null URL only fails later in prepareCall.
     */
    public WebServiceInformaHttpBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
        super.cachedEndpoint = endpointURL;

        // Entry beans use bean factory classes, which Axis instantiates itself; the two array
        // levels below use factory instances instead, and createCall handles both kinds.
        cachedSerQNames.add(ENTRY_TYPE);
        cachedSerClasses.add(String2StringMapEntry.class);
        cachedSerFactories.add(org.apache.axis.encoding.ser.BeanSerializerFactory.class);
        cachedDeserFactories.add(org.apache.axis.encoding.ser.BeanDeserializerFactory.class);

        cachedSerQNames.add(MAP_TYPE);
        cachedSerClasses.add(String2StringMapEntry[].class);
        // Entry arrays write each element as entry of type ENTRY_TYPE, the shape of one
        // string2stringMap.
        cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(ENTRY_TYPE, new QName(NAMESPACE, "entry")));
        cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

        cachedSerQNames.add(ARRAY_OF_MAP_TYPE);
        cachedSerClasses.add(String2StringMapEntry[][].class);
        // The outer array's items are typed and named string2stringMap, giving the
        // ArrayOfString2stringMap response.
        cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(MAP_TYPE, MAP_TYPE));
        cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());
    }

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
            // Custom properties set on the stub are copied onto every new Call.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            // The type mapping information is actually registered in
            // the TypeMappingRegistry of the service, which
            // is the reason why registration is only needed for the first call.
            synchronized (this) {
                // The synchronized block keeps two threads on their first call from both
                // registering the mappings.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        QName qName = (QName) cachedSerQNames.get(i);
                        java.lang.Object x = cachedSerFactories.get(i);
                        // Each serializer factory is either a Class or an instance; the
                        // deserializer factory at the same index is cast to the same kind, so the
                        // two vectors must agree at each position or the cast fails and is
                        // reported as the AxisFault below.
                        if (x instanceof Class) {
                            java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                            java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                        else if (x instanceof javax.xml.rpc.encoding.SerializerFactory) {
                            org.apache.axis.encoding.SerializerFactory sf = (org.apache.axis.encoding.SerializerFactory) cachedSerFactories.get(i);
                            org.apache.axis.encoding.DeserializerFactory df = (org.apache.axis.encoding.DeserializerFactory) cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                    }
                }
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure while building or configuring the Call, including a failed cast above,
            // reaches the caller as an AxisFault with the cause attached.
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    private Call prepareCall(int operacion) throws RemoteException {
        // Checked before creating the Call, so a stub built with a null URL fails each call with
        // NoEndPointException.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[operacion]);
        // The SOAPAction header is sent but empty; SEND_TYPE_ATTR false omits xsi:type attributes
        // and PROP_DOMULTIREFS false writes every value inline.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName(NAMESPACE, _operations[operacion].getName()));

        setRequestHeaders(_call);
        setAttachments(_call);
        return _call;
    }

    public long actualizaInforma(java.lang.String idProcedimiento, java.lang.String urlModifProced, java.lang.String codigoSolicitud, java.lang.String codigoRT, java.lang.String fechaRegistro, java.lang.String solicitante, java.lang.String estado, java.lang.String observaciones, java.lang.String aplicacionExt) throws RemoteException {
        Call _call = prepareCall(0);
        // Arguments go in the order of the in0 to in8 descriptors; swapping two strings would send
        // each value under the wrong element.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {idProcedimiento, urlModifProced, codigoSolicitud, codigoRT, fechaRegistro, solicitante, estado, observaciones, aplicacionExt});

        // Axis may hand back a RemoteException as the response object rather than throw it; it is
        // rethrown here before attachments are read.
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        extractAttachments(_call);
        try {
            return ((java.lang.Long) _resp).longValue();
        } catch (java.lang.Exception _exception) {
            // If the response is not a Long, Axis is asked to convert it to long; this conversion
            // is only the fallback after the failed cast.
            return ((java.lang.Long) org.apache.axis.utils.JavaUtils.convert(_resp, long.class)).longValue();
        }
    }

    public void borraInforma(java.lang.String idProcedimiento, java.lang.String codigoSolicitud, long fechaEstadoEliminar, java.lang.String aplicacionExt) throws RemoteException {
        Call _call = prepareCall(1);
        // The primitive is boxed because invoke takes an Object array; it fills in2.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {idProcedimiento, codigoSolicitud, new java.lang.Long(fechaEstadoEliminar), aplicacionExt});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        extractAttachments(_call);
    }

    public String2StringMapEntry[][] busquedaInforma(java.lang.String idProcedimiento, java.lang.String codigoSolicitud) throws RemoteException {
        Call _call = prepareCall(2);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {idProcedimiento, codigoSolicitud});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        extractAttachments(_call);
        try {
            // The direct cast covers the usual case where the registered array deserializers
            // already produced String2StringMapEntry[][]; otherwise Axis converts the returned
            // value to that type.
            return (String2StringMapEntry[][]) _resp;
        } catch (java.lang.Exception _exception) {
            return (String2StringMapEntry[][]) org.apache.axis.utils.JavaUtils.convert(_resp, String2StringMapEntry[][].class);
        }
    }
}
