/*
 * Holds one key/value pair of the string maps returned by the Inform@ search, and carries the
 * static Axis type description that binds the two fields to the key and value child elements. The
 * stub registers this class with Axis bean serializer factories, which build it through the
 * no-argument constructor and fill it through the setters.
 */
package es.elvoro.appintra.pcrt.infoCiu.webService;

/**
 * One key-value entry of a string-to-string map as the Inform@ service sends it (element entry
 * of a string2stringMap, with the children key and value).
 */
public class String2StringMapEntry implements java.io.Serializable {
    private java.lang.String key;

    private java.lang.String value;

    public String2StringMapEntry() {
    }

    public String2StringMapEntry(java.lang.String key, java.lang.String value) {
        this.key = key;
        this.value = value;
    }

    public java.lang.String getKey() {
        return key;
    }

    public void setKey(java.lang.String key) {
        this.key = key;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(String2StringMapEntry.class, true);

    static {
        // The leading '>' names a type nested in the string2stringMap element, and must match
        // ENTRY_TYPE in the stub, where the class is registered under that QName.
        typeDesc.setXmlType(new javax.xml.namespace.QName(WebServiceInformaHttpBindingStub.NAMESPACE, ">string2stringMap>entry"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("key");
        elemField.setXmlName(new javax.xml.namespace.QName(WebServiceInformaHttpBindingStub.NAMESPACE, "key"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // minOccurs 0 and nillable mean a missing or nil key element is accepted and leaves the
        // field null; the same holds for value below.
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("value");
        elemField.setXmlName(new javax.xml.namespace.QName(WebServiceInformaHttpBindingStub.NAMESPACE, "value"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
