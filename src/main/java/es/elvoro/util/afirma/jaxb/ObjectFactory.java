/*
 * Builds the JAXB context for the validation messages. A static grammar description pairs each
 * content interface with its implementation class name and each root element name with its
 * interface, and the constructor hands it to the runtime context superclass. Marshallers and
 * unmarshallers come from that inherited context, while the typed create methods give
 * implementation objects for building messages by hand. Validar uses one instance both to assemble
 * the mensajeEntrada request and to read the mensajeSalida reply.
 */
package es.elvoro.util.afirma.jaxb;

import es.elvoro.util.afirma.jaxb.impl.JAXBVersion;
import com.sun.tools.xjc.runtime.DefaultJAXBContextImpl;
import com.sun.tools.xjc.runtime.GrammarInfo;
import com.sun.tools.xjc.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.namespace.QName;

/**
 * Extends the runtime context rather than wrapping it, so one instance both creates content
 * objects and provides createMarshaller and createUnmarshaller, as Validar uses.
 */
public class ObjectFactory extends DefaultJAXBContextImpl {

    /** List of implementation classes. */
    private static HashMap defaultImplementations = new HashMap(24, (float) 0.75);

    /** Map from QNames to Class. */
    private static HashMap rootTagMap = new HashMap();

    /**
     * The two maps are still empty when passed here; the static block below fills them afterwards,
     * since static field initializers and static blocks run in textual order.
     */
    public static final GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ObjectFactory.class);

    public static final java.lang.Class version = JAXBVersion.class;

    static {
        // Each entry keys a content interface to the fully qualified name of its implementation,
        // with nested classes written using dots as in RespuestaTypeImpl.ExcepcionTypeImpl. The 17
        // entries stay below the map's resize threshold of 24 × 0.75 = 18.
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo.class, "es.elvoro.util.afirma.jaxb.impl.ValidacionCadenaInfoImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ExcepcionType.class, "es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ExcepcionTypeImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ResultadoProcesamientoType.class, "es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo.class, "es.elvoro.util.afirma.jaxb.impl.ValidacionSimpleInfoImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo.class, "es.elvoro.util.afirma.jaxb.impl.ResultadoValidacionInfoImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.MensajeEntradaType.ParametrosType.class, "es.elvoro.util.afirma.jaxb.impl.MensajeEntradaTypeImpl.ParametrosTypeImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.MensajeEntradaType.class, "es.elvoro.util.afirma.jaxb.impl.MensajeEntradaTypeImpl");
        // Element interfaces and their Type interfaces are registered separately, each with its
        // own implementation class.
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.MensajeSalida.class, "es.elvoro.util.afirma.jaxb.impl.MensajeSalidaImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.class, "es.elvoro.util.afirma.jaxb.impl.ValidacionEstadoInfoImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.class, "es.elvoro.util.afirma.jaxb.impl.ValidacionEstadoInfoImpl.InfoMetodoVerificacionTypeImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.InfoCertificadoInfo.class, "es.elvoro.util.afirma.jaxb.impl.InfoCertificadoInfoImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.MensajeSalidaType.class, "es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.InfoCertificadoInfo.CampoType.class, "es.elvoro.util.afirma.jaxb.impl.InfoCertificadoInfoImpl.CampoTypeImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo.ErrorCertificadoType.class, "es.elvoro.util.afirma.jaxb.impl.ValidacionCadenaInfoImpl.ErrorCertificadoTypeImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.MensajeEntrada.class, "es.elvoro.util.afirma.jaxb.impl.MensajeEntradaImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.class, "es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl");
        defaultImplementations.put(es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType.class, "es.elvoro.util.afirma.jaxb.impl.ValidacionEstadoInfoImpl.InfoMetodoVerificacionTypeImpl.MetodoTypeImpl");
        // Only these two element names in the validation service namespace are registered as
        // document roots, mapping mensajeEntrada to MensajeEntrada and mensajeSalida to
        // MensajeSalida.
        rootTagMap.put(new QName("http://afirmaws/ws/validacion", "mensajeEntrada"), es.elvoro.util.afirma.jaxb.MensajeEntrada.class);
        rootTagMap.put(new QName("http://afirmaws/ws/validacion", "mensajeSalida"), es.elvoro.util.afirma.jaxb.MensajeSalida.class);
    }

    /**
     * Every instance shares the same static grammarInfo, so the registration in the static block
     * runs once per class load, not per construction.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     *  Create a new instance of a class that implements a JAXB interface.
     */
    public Object newInstance(java.lang.Class javaContentInterface) throws javax.xml.bind.JAXBException {
        // This and the two property methods below only delegate to DefaultJAXBContextImpl,
        // exposing its behavior unchanged on this type.
        return super.newInstance(javaContentInterface);
    }

    /**
     *  Obtain the initial value of the given property.
     */
    public Object getProperty(java.lang.String name) throws javax.xml.bind.PropertyException {
        return super.getProperty(name);
    }

    /**
     *  Set the initial value of the given property.
     */
    public void setProperty(java.lang.String name, Object value) throws javax.xml.bind.PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Each create method instantiates its implementation class directly with new and returns a
     * fresh object on every call, without consulting defaultImplementations.
     */
    public es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo createValidacionCadenaInfo() throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.ValidacionCadenaInfoImpl();
    }

    public es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ExcepcionType createMensajeSalidaTypeRespuestaTypeExcepcionType()
        throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ExcepcionTypeImpl();
    }

    public es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ResultadoProcesamientoType createMensajeSalidaTypeRespuestaTypeResultadoProcesamientoType()
        throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl();
    }

    public es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo createValidacionSimpleInfo() throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.ValidacionSimpleInfoImpl();
    }

    public es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo createResultadoValidacionInfo() throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.ResultadoValidacionInfoImpl();
    }

    /**
     * Validar calls this to build the request parameters, then sets certificate, application id,
     * mode and info flag on the result.
     */
    public es.elvoro.util.afirma.jaxb.MensajeEntradaType.ParametrosType createMensajeEntradaTypeParametrosType()
        throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.MensajeEntradaTypeImpl.ParametrosTypeImpl();
    }

    public es.elvoro.util.afirma.jaxb.MensajeEntradaType createMensajeEntradaType() throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.MensajeEntradaTypeImpl();
    }

    public es.elvoro.util.afirma.jaxb.MensajeSalida createMensajeSalida() throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.MensajeSalidaImpl();
    }

    public es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo createValidacionEstadoInfo() throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.ValidacionEstadoInfoImpl();
    }

    public es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType createValidacionEstadoInfoInfoMetodoVerificacionType()
        throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.ValidacionEstadoInfoImpl.InfoMetodoVerificacionTypeImpl();
    }

    public es.elvoro.util.afirma.jaxb.InfoCertificadoInfo createInfoCertificadoInfo() throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.InfoCertificadoInfoImpl();
    }

    public es.elvoro.util.afirma.jaxb.MensajeSalidaType createMensajeSalidaType() throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl();
    }

    public es.elvoro.util.afirma.jaxb.InfoCertificadoInfo.CampoType createInfoCertificadoInfoCampoType()
        throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.InfoCertificadoInfoImpl.CampoTypeImpl();
    }

    public es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo.ErrorCertificadoType createValidacionCadenaInfoErrorCertificadoType()
        throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.ValidacionCadenaInfoImpl.ErrorCertificadoTypeImpl();
    }

    /**
     * Validar builds the request root with this element form rather than createMensajeEntradaType,
     * and that element is what the marshaller receives.
     */
    public es.elvoro.util.afirma.jaxb.MensajeEntrada createMensajeEntrada() throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.MensajeEntradaImpl();
    }

    public es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType createMensajeSalidaTypeRespuestaType()
        throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl();
    }

    /**
     * Nested types get a create method named by joining the outer type names, down to three levels
     * here.
     */
    public es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType createValidacionEstadoInfoInfoMetodoVerificacionTypeMetodoType()
        throws javax.xml.bind.JAXBException {
        return new es.elvoro.util.afirma.jaxb.impl.ValidacionEstadoInfoImpl.InfoMetodoVerificacionTypeImpl.MetodoTypeImpl();
    }

}
