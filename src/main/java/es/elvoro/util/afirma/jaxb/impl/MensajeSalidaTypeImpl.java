package es.elvoro.util.afirma.jaxb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import es.elvoro.util.afirma.jaxb.MensajeSalidaType;
import com.sun.tools.xjc.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.xjc.runtime.UnmarshallingContext;
import com.sun.tools.xjc.runtime.XMLSerializer;

/**
 * Root object of the message. Its Unmarshaller fills the three fields while reading and
 * serializeBody reads them while writing, so both sides keep one element order: peticion,
 * versionMsg, respuesta.
 */
public class MensajeSalidaTypeImpl implements MensajeSalidaType, JAXBObject, com.sun.tools.xjc.runtime.UnmarshallableObject, com.sun.tools.xjc.runtime.XMLSerializable, com.sun.tools.xjc.runtime.ValidatableObject
{

    /**
     * Text of the versionMsg element; the Unmarshaller sets it from state 4, and serializeBody
     * writes it second.
     */
    protected String _VersionMsg;
    /**
     * Text of the peticion element, the first element both read and written.
     */
    protected String _Peticion;
    /**
     * Nested respuesta content; while reading it receives a RespuestaTypeImpl, since the
     * Unmarshaller casts the spawned child to that class.
     */
    protected es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType _Respuesta;
    /**
     * Ties this implementation class to the package's JAXBVersion class.
     */
    public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);

    /**
     * Returns the same interface class that getPrimaryInterface returns.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (es.elvoro.util.afirma.jaxb.MensajeSalidaType.class);
    }

    public java.lang.String getVersionMsg() {
        return _VersionMsg;
    }

    public void setVersionMsg(java.lang.String value) {
        _VersionMsg = value;
    }

    public java.lang.String getPeticion() {
        return _Peticion;
    }

    public void setPeticion(java.lang.String value) {
        _Peticion = value;
    }

    public es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType getRespuesta() {
        return _Respuesta;
    }

    public void setRespuesta(es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType value) {
        _Respuesta = value;
    }

    /**
     * Binds a fresh state machine to this instance, so the values it reads land in this object's
     * fields rather than in a new object.
     */
    public com.sun.tools.xjc.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
        return new MensajeSalidaTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the three child elements in the fixed order peticion, versionMsg, respuesta. The
     * Unmarshaller's state 0 matches only peticion, so another order would not be read back along
     * the same path.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Each text element follows the serializer's order of calls: start tag, end of namespace
        // declarations, end of attributes, then the text and the end tag.
        context.startElement("http://afirmaws/ws/validacion", "peticion");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // A failed conversion of the value goes to the runtime's print-conversion handler
            // instead of leaving this method as an exception.
            context.text(((java.lang.String) _Peticion), "Peticion");
        } catch (java.lang.Exception e) {
            com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://afirmaws/ws/validacion", "versionMsg");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((java.lang.String) _VersionMsg), "VersionMsg");
        } catch (java.lang.Exception e) {
            com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://afirmaws/ws/validacion", "respuesta");
        // The child object is asked in turn for its namespace URIs, its attributes and its body,
        // each before the matching end call, so its declarations and attributes land on the
        // respuesta start tag.
        context.childAsURIs(((JAXBObject) _Respuesta), "Respuesta");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Respuesta), "Respuesta");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Respuesta), "Respuesta");
        context.endElement();
    }

    /**
     * Empty because this type writes no XML attributes of its own.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Empty because this type declares no namespace URIs of its own.
     */
    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Lets the runtime map this implementation back to the MensajeSalidaType interface.
     */
    public java.lang.Class getPrimaryInterface() {
        return (es.elvoro.util.afirma.jaxb.MensajeSalidaType.class);
    }

    /**
     * Builds the grammar only on the first call and stores it in the static schemaFragment field
     * declared at the end of the class. Every call then wraps that one grammar in a new document
     * declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Reads one message through states 0 to 9. State 0 expects peticion, 1 and 2 are inside it, 3
     * expects versionMsg, 4 and 5 are inside it, 6 expects respuesta, 7 expects its choice
     * element, 8 waits for the end of respuesta, and 9 means done. For example, peticion, its text
     * and its end tag move the state 0, 1, 2, 3.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Runs the usual setup of the one-argument constructor, then resumes the machine at the
         * given state instead of at the beginning.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Reports the enclosing MensajeSalidaTypeImpl as the object this handler fills.
         */
        public java.lang.Object owner() {
            return MensajeSalidaTypeImpl.this;
        }

        /**
         * Accepts a start tag only where the current state expects it. Any tag not matched below
         * falls through to the base class handler at the end.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                default:
                    break;
                case  6:
                    // Names are compared with ==, so a match holds only when the event passes the
                    // same String instances as these literals, as with interned names.
                    if (("respuesta" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        // respuesta holds child elements and passes false here, while the
                        // text-only elements peticion and versionMsg pass true.
                        context.pushAttributes(__atts, false);
                        state = 7;
                        return ;
                    }
                    break;
                case  9:
                    // Once respuesta is closed, any further start tag belongs to the enclosing
                    // content, so the event is handed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  7:
                    if (("ResultadoProcesamiento" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        // Both alternatives of the choice spawn the same RespuestaTypeImpl
                        // handler. That handler's state 0 receives this very start tag and picks
                        // the branch, and when it reverts, control is back here in state 8.
                        _Respuesta = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    if (("Excepcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        _Respuesta = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                case  0:
                    if (("peticion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  3:
                    if (("versionMsg" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return ;
                    }
                    break;
            }
            // Reached for any tag in states 1, 2, 4, 5 and 8, and for an unmatched name in states
            // 0, 3, 6 and 7.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Closes the element opened in the matching enter step. Each accepted end tag pops the
         * attributes pushed for it, which keeps the context's attribute stack balanced.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  9:
                    // After the message is complete, end tags belong to the parent and go back to
                    // it.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  2:
                    if (("peticion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        // Pops what state 0 pushed for peticion; state 3 then waits for
                        // versionMsg.
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5:
                    if (("versionMsg" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  8:
                    // Reached after the spawned RespuestaTypeImpl has reverted. Closing respuesta
                    // completes the message and moves to the final state 9.
                    if (("respuesta" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This type reads no attributes, so only state 9 acts on its own, passing the event back
         * to the parent; every other state defers to the base class.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  9:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        /**
         * Stores text only in states 1 and 4, the contents of peticion and versionMsg. Text in any
         * other state below 9, such as whitespace between elements, returns without effect.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  9:
                        revertToParentFromText(value);
                        return ;
                    default:
                        return ;
                    case  1:
                        eatText2(value);
                        state = 2;
                        return ;
                    case  4:
                        eatText1(value);
                        state = 5;
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * eatText1 stores the versionMsg text and eatText2 the peticion text, both unchanged,
         * since the value is already a String.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _VersionMsg = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Peticion = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }


    /**
     * Content of respuesta: a choice between an Excepcion and a ResultadoProcesamiento, each held
     * in its own field.
     */
    public static class RespuestaTypeImpl implements MensajeSalidaType.RespuestaType, JAXBObject, com.sun.tools.xjc.runtime.UnmarshallableObject, com.sun.tools.xjc.runtime.XMLSerializable, com.sun.tools.xjc.runtime.ValidatableObject
    {

        /**
         * Set when the Excepcion branch is read; stays null when the other branch is read.
         */
        protected MensajeSalidaType.RespuestaType.ExcepcionType _Excepcion;
        /**
         * Set when the ResultadoProcesamiento branch is read, including when that element is
         * empty.
         */
        protected MensajeSalidaType.RespuestaType.ResultadoProcesamientoType _ResultadoProcesamiento;
        public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);
        /**
         * Grammar for this class alone, built on the first createRawValidator call.
         */
        private static Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.class);
        }

        public MensajeSalidaType.RespuestaType.ExcepcionType getExcepcion() {
            return _Excepcion;
        }

        public void setExcepcion(MensajeSalidaType.RespuestaType.ExcepcionType value) {
            _Excepcion = value;
        }

        public MensajeSalidaType.RespuestaType.ResultadoProcesamientoType getResultadoProcesamiento() {
            return _ResultadoProcesamiento;
        }

        public void setResultadoProcesamiento(MensajeSalidaType.RespuestaType.ResultadoProcesamientoType value) {
            _ResultadoProcesamiento = value;
        }

        /**
         * Binds a new handler to this RespuestaTypeImpl so the branch it reads is stored here.
         */
        public com.sun.tools.xjc.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
            return new RespuestaTypeImpl.Unmarshaller(context);
        }

        public void serializeBody(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            // Exactly one of the two choices is written; nothing is written if both or neither are set
            if (((_Excepcion == null)&&(_ResultadoProcesamiento!= null))) {
                // This method writes the element tag itself, so the child object supplies only the
                // namespaces, attributes and body inside it.
                context.startElement("http://afirmaws/ws/validacion", "ResultadoProcesamiento");
                context.childAsURIs(((JAXBObject) _ResultadoProcesamiento), "ResultadoProcesamiento");
                context.endNamespaceDecls();
                context.childAsAttributes(((JAXBObject) _ResultadoProcesamiento), "ResultadoProcesamiento");
                context.endAttributes();
                context.childAsBody(((JAXBObject) _ResultadoProcesamiento), "ResultadoProcesamiento");
                context.endElement();
            } else {
                if (((_Excepcion!= null)&&(_ResultadoProcesamiento == null))) {
                    context.startElement("http://afirmaws/ws/validacion", "Excepcion");
                    context.childAsURIs(((JAXBObject) _Excepcion), "Excepcion");
                    context.endNamespaceDecls();
                    context.childAsAttributes(((JAXBObject) _Excepcion), "Excepcion");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _Excepcion), "Excepcion");
                    context.endElement();
                }
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.class);
        }

        /**
         * Same lazy caching as the outer class, but kept in this class's own static field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * States: 0 expects the choice tag, 1 is inside Excepcion, 2 waits for its end, 4 is
         * inside ResultadoProcesamiento, 5 waits for its end, and 3 is done. For example,
         * Excepcion, then codigoError, then the Excepcion end tag run 0, 1, child handler, 2, 3.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "------");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public java.lang.Object owner() {
                // Reports the enclosing RespuestaTypeImpl as the object being filled.
                return RespuestaTypeImpl.this;
            }

            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                switch (state) {
                    case  0:
                        if (("ResultadoProcesamiento" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            // Both branches push the tag's attributes with false, since both
                            // elements hold child elements rather than text.
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        if (("Excepcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3:
                        // After the branch element closes, any start tag goes back to the outer
                        // handler, which is waiting in state 8.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  4:
                        if (("InfoCertificado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            // InfoCertificado and ResultadoValidacion both start the
                            // ResultadoProcesamiento content, so each spawns that handler, which
                            // receives the tag and returns control in state 5.
                            _ResultadoProcesamiento = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        if (("ResultadoValidacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            _ResultadoProcesamiento = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Any other start tag also goes to the child. The child skips both
                        // optional parts and hands the tag back, so it reaches this handler again
                        // in state 5.
                        _ResultadoProcesamiento = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl.class), 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    case  1:
                        if (("codigoError" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            // Only codigoError can begin Excepcion, so it alone spawns the
                            // ExcepcionTypeImpl handler, with return state 2.
                            _Excepcion = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ExcepcionTypeImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ExcepcionTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                switch (state) {
                    case  3:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  4:
                        // An empty ResultadoProcesamiento still gets a child object. The end tag
                        // is passed to a spawned handler, which skips both optional parts and
                        // hands the tag back, and state 5 then pops the element.
                        _ResultadoProcesamiento = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl) spawnChildFromLeaveElement((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl.class), 5, ___uri, ___local, ___qname));
                        return ;
                    case  5:
                        // Pops the attributes pushed in state 0 for ResultadoProcesamiento and
                        // finishes the choice.
                        if (("ResultadoProcesamiento" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  2:
                        // Pops the attributes pushed in state 0 for Excepcion; the
                        // ExcepcionTypeImpl child has already reverted by now.
                        if (("Excepcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                switch (state) {
                    case  3:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4:
                        // An attribute event in state 4 is likewise handed to a new
                        // ResultadoProcesamiento handler.
                        _ResultadoProcesamiento = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl) spawnChildFromEnterAttribute((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl.class), 5, ___uri, ___local, ___qname));
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        break;
                }
            }

            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                switch (state) {
                    case  3:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4:
                        _ResultadoProcesamiento = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl) spawnChildFromLeaveAttribute((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl.class), 5, ___uri, ___local, ___qname));
                        return ;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        break;
                }
            }

            /**
             * Handles text only in state 3, where it goes back to the parent, and in state 4,
             * where it spawns the ResultadoProcesamiento handler. Text in any other state falls
             * out of the switch and is dropped.
             */
            public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    switch (state) {
                        case  3:
                            revertToParentFromText(value);
                            break;
                        case  4:
                            _ResultadoProcesamiento = ((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl) spawnChildFromText((es.elvoro.util.afirma.jaxb.impl.MensajeSalidaTypeImpl.RespuestaTypeImpl.ResultadoProcesamientoTypeImpl.class), 5, value));
                            return ;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }


        /**
         * Error details of an Excepcion: codigoError and descripcion text and an optional
         * excepcionAsociada, read and written in that order.
         */
        public static class ExcepcionTypeImpl implements MensajeSalidaType.RespuestaType.ExcepcionType, JAXBObject, com.sun.tools.xjc.runtime.UnmarshallableObject, com.sun.tools.xjc.runtime.XMLSerializable, com.sun.tools.xjc.runtime.ValidatableObject
        {

            /**
             * Text of codigoError, filled in state 1 of the Unmarshaller.
             */
            protected String _CodigoError;
            /**
             * Text of the optional excepcionAsociada; stays null when that element is absent.
             */
            protected String _ExcepcionAsociada;
            /**
             * Text of descripcion, filled in state 4 of the Unmarshaller.
             */
            protected String _Descripcion;
            public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);
            /**
             * Grammar for this class, built on the first createRawValidator call.
             */
            private static Grammar schemaFragment;

            private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
                return (es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ExcepcionType.class);
            }

            public java.lang.String getCodigoError() {
                return _CodigoError;
            }

            public void setCodigoError(java.lang.String value) {
                _CodigoError = value;
            }

            public java.lang.String getExcepcionAsociada() {
                return _ExcepcionAsociada;
            }

            public void setExcepcionAsociada(java.lang.String value) {
                _ExcepcionAsociada = value;
            }

            public java.lang.String getDescripcion() {
                return _Descripcion;
            }

            public void setDescripcion(java.lang.String value) {
                _Descripcion = value;
            }

            public com.sun.tools.xjc.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
                return new ExcepcionTypeImpl.Unmarshaller(context);
            }

            /**
             * Writes codigoError and then descripcion on every call, whatever their values, and
             * then excepcionAsociada only when it is set.
             */
            public void serializeBody(XMLSerializer context)
                throws org.xml.sax.SAXException
            {
                context.startElement("http://afirmaws/ws/validacion", "codigoError");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _CodigoError), "CodigoError");
                } catch (java.lang.Exception e) {
                    com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("http://afirmaws/ws/validacion", "descripcion");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(((java.lang.String) _Descripcion), "Descripcion");
                } catch (java.lang.Exception e) {
                    com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                // excepcionAsociada is optional
                if (_ExcepcionAsociada!= null) {
                    context.startElement("http://afirmaws/ws/validacion", "excepcionAsociada");
                    context.endNamespaceDecls();
                    context.endAttributes();
                    try {
                        context.text(((java.lang.String) _ExcepcionAsociada), "ExcepcionAsociada");
                    } catch (java.lang.Exception e) {
                        com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                    context.endElement();
                }
            }

            public void serializeAttributes(XMLSerializer context)
                throws org.xml.sax.SAXException
            {
            }

            public void serializeURIs(XMLSerializer context)
                throws org.xml.sax.SAXException
            {
            }

            public java.lang.Class getPrimaryInterface() {
                return (es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ExcepcionType.class);
            }

            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
                }
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
            }

            /**
             * States: 0 expects codigoError, 1 and 2 are inside it, 3 expects descripcion, 4 and 5
             * are inside it, 6 may take the optional excepcionAsociada, 7 and 8 are inside it, and
             * 9 is done. Without excepcionAsociada, the next event in state 6 moves the machine to
             * 9 and is handled again there.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "----------");
                }

                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                public java.lang.Object owner() {
                    return ExcepcionTypeImpl.this;
                }

                public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                    throws org.xml.sax.SAXException
                {
                    // The loop lets a case change state and continue, so the same event is weighed
                    // again in the new state.
                    while (true) {
                        switch (state) {
                            case  0:
                                if (("codigoError" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 1;
                                    return ;
                                }
                                break;
                            case  3:
                                if (("descripcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 4;
                                    return ;
                                }
                                break;
                            case  6:
                                if (("excepcionAsociada" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.pushAttributes(__atts, true);
                                    state = 7;
                                    return ;
                                }
                                // the optional element is absent
                                state = 9;
                                continue;
                            case  9:
                                // Any start tag after the error details is handed back to the
                                // RespuestaTypeImpl handler.
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                        }
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }

                public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    while (true) {
                        switch (state) {
                            case  2:
                                if (("codigoError" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.popAttributes();
                                    state = 3;
                                    return ;
                                }
                                break;
                            case  5:
                                if (("descripcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.popAttributes();
                                    state = 6;
                                    return ;
                                }
                                break;
                            case  6:
                                // The end of Excepcion arriving in state 6 means excepcionAsociada
                                // was absent. After the move to 9, the end tag goes back to the
                                // parent, which pops Excepcion in its state 2.
                                state = 9;
                                continue;
                            case  8:
                                if (("excepcionAsociada" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.popAttributes();
                                    state = 9;
                                    return ;
                                }
                                break;
                            case  9:
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return ;
                        }
                        super.leaveElement(___uri, ___local, ___qname);
                        return ;
                    }
                }

                /**
                 * State 6 skips the optional element before passing the event back; states other
                 * than 6 and 9 use the base class handler.
                 */
                public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    while (true) {
                        switch (state) {
                            case  6:
                                state = 9;
                                continue;
                            case  9:
                                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                return ;
                            default:
                                super.enterAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                    }
                }

                public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    while (true) {
                        switch (state) {
                            case  6:
                                state = 9;
                                continue;
                            case  9:
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return ;
                            default:
                                super.leaveAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                    }
                }

                /**
                 * Text goes to codigoError in state 1, to descripcion in state 4 and to
                 * excepcionAsociada in state 7. In state 6 it first moves to 9 and returns the
                 * text to the parent, and in other states it is dropped.
                 */
                public void handleText(java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        while (true) {
                            switch (state) {
                                case  1:
                                    eatText3(value);
                                    state = 2;
                                    return ;
                                case  4:
                                    eatText2(value);
                                    state = 5;
                                    return ;
                                case  6:
                                    state = 9;
                                    continue;
                                case  7:
                                    eatText1(value);
                                    state = 8;
                                    return ;
                                case  9:
                                    revertToParentFromText(value);
                                    return ;
                                default:
                                    return ;
                            }
                        }
                    } catch (java.lang.RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

                /**
                 * eatText1 to eatText3 fill excepcionAsociada, descripcion and codigoError, the
                 * reverse of their order in the message; each stores the text unchanged.
                 */
                private void eatText1(java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        _ExcepcionAsociada = ((java.lang.String) value);
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText2(java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        _Descripcion = ((java.lang.String) value);
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

                private void eatText3(java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        _CodigoError = ((java.lang.String) value);
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

        }


        /**
         * Result of processing, with two optional parts, certificate information and validation
         * result. Each part is a separate nested object read by its own handler.
         */
        public static class ResultadoProcesamientoTypeImpl implements MensajeSalidaType.RespuestaType.ResultadoProcesamientoType, JAXBObject, com.sun.tools.xjc.runtime.UnmarshallableObject, com.sun.tools.xjc.runtime.XMLSerializable, com.sun.tools.xjc.runtime.ValidatableObject
        {

            /**
             * Filled from the resultado content in state 4; stays null when ResultadoValidacion is
             * absent.
             */
            protected es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo _ResultadoValidacion;
            /**
             * Filled from the Campo content in state 1; stays null when InfoCertificado is absent.
             */
            protected es.elvoro.util.afirma.jaxb.InfoCertificadoInfo _InfoCertificado;
            public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);
            /**
             * Grammar for this class, built on the first createRawValidator call.
             */
            private static Grammar schemaFragment;

            private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
                return (es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ResultadoProcesamientoType.class);
            }

            public es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo getResultadoValidacion() {
                return _ResultadoValidacion;
            }

            public void setResultadoValidacion(es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo value) {
                _ResultadoValidacion = value;
            }

            public es.elvoro.util.afirma.jaxb.InfoCertificadoInfo getInfoCertificado() {
                return _InfoCertificado;
            }

            public void setInfoCertificado(es.elvoro.util.afirma.jaxb.InfoCertificadoInfo value) {
                _InfoCertificado = value;
            }

            public com.sun.tools.xjc.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
                return new ResultadoProcesamientoTypeImpl.Unmarshaller(context);
            }

            /**
             * Writes only the parts that are set, with InfoCertificado before ResultadoValidacion.
             * That matches what the Unmarshaller accepts: once it reaches state 3, an
             * InfoCertificado tag is no longer taken.
             */
            public void serializeBody(XMLSerializer context)
                throws org.xml.sax.SAXException
            {
                if (_InfoCertificado!= null) {
                    context.startElement("http://afirmaws/ws/validacion", "InfoCertificado");
                    context.childAsURIs(((JAXBObject) _InfoCertificado), "InfoCertificado");
                    context.endNamespaceDecls();
                    context.childAsAttributes(((JAXBObject) _InfoCertificado), "InfoCertificado");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _InfoCertificado), "InfoCertificado");
                    context.endElement();
                }
                if (_ResultadoValidacion!= null) {
                    context.startElement("http://afirmaws/ws/validacion", "ResultadoValidacion");
                    context.childAsURIs(((JAXBObject) _ResultadoValidacion), "ResultadoValidacion");
                    context.endNamespaceDecls();
                    context.childAsAttributes(((JAXBObject) _ResultadoValidacion), "ResultadoValidacion");
                    context.endAttributes();
                    context.childAsBody(((JAXBObject) _ResultadoValidacion), "ResultadoValidacion");
                    context.endElement();
                }
            }

            public void serializeAttributes(XMLSerializer context)
                throws org.xml.sax.SAXException
            {
            }

            public void serializeURIs(XMLSerializer context)
                throws org.xml.sax.SAXException
            {
            }

            public java.lang.Class getPrimaryInterface() {
                return (es.elvoro.util.afirma.jaxb.MensajeSalidaType.RespuestaType.ResultadoProcesamientoType.class);
            }

            public DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
                }
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
            }

            /**
             * States: 0 may take InfoCertificado, 1 expects its Campo content, 2 waits for its
             * end, 3 may take ResultadoValidacion, 4 expects resultado, 5 waits for its end, and 6
             * is done. For example, a document with only ResultadoValidacion goes from 0 to 3 on
             * that tag, then 4, child handler, 5 and 6.
             */
            public class Unmarshaller
                extends AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(UnmarshallingContext context) {
                    super(context, "-------");
                }

                protected Unmarshaller(UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                public java.lang.Object owner() {
                    return ResultadoProcesamientoTypeImpl.this;
                }

                public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                    throws org.xml.sax.SAXException
                {
                    // both child elements are optional, so absent ones are skipped by moving on and retrying
                    while (true) {
                        switch (state) {
                            case  0:
                                if (("InfoCertificado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 1;
                                    return ;
                                }
                                state = 3;
                                continue;
                            case  1:
                                if (("Campo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    // Campo starts the certificate content, so it spawns an
                                    // InfoCertificadoInfoImpl that receives this tag and returns
                                    // control in state 2.
                                    _InfoCertificado = ((es.elvoro.util.afirma.jaxb.impl.InfoCertificadoInfoImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.InfoCertificadoInfoImpl.class), 2, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                break;
                            case  3:
                                if (("ResultadoValidacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.pushAttributes(__atts, false);
                                    state = 4;
                                    return ;
                                }
                                state = 6;
                                continue;
                            case  4:
                                if (("resultado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    // resultado starts the validation content, so it spawns a
                                    // ResultadoValidacionInfoImpl that returns control in state 5.
                                    _ResultadoValidacion = ((es.elvoro.util.afirma.jaxb.impl.ResultadoValidacionInfoImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.ResultadoValidacionInfoImpl.class), 5, ___uri, ___local, ___qname, __atts));
                                    return ;
                                }
                                break;
                            case  6:
                                // Any start tag after both optional parts belongs to the parent
                                // and is handed back.
                                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                                return ;
                        }
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }

                public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    while (true) {
                        switch (state) {
                            // An end tag in state 0 or 3 means the remaining optional parts were
                            // absent. The state skips ahead to 6, and the tag, such as the end of
                            // ResultadoProcesamiento, goes back to the parent waiting in its state
                            // 5.
                            case  0:
                                state = 3;
                                continue;
                            case  2:
                                // Pops the attributes pushed in state 0 for InfoCertificado; the
                                // state then moves on to the second optional part.
                                if (("InfoCertificado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.popAttributes();
                                    state = 3;
                                    return ;
                                }
                                break;
                            case  3:
                                state = 6;
                                continue;
                            case  5:
                                // Pops the attributes pushed in state 3 for ResultadoValidacion
                                // and finishes this content.
                                if (("ResultadoValidacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                    context.popAttributes();
                                    state = 6;
                                    return ;
                                }
                                break;
                            case  6:
                                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                                return ;
                        }
                        super.leaveElement(___uri, ___local, ___qname);
                        return ;
                    }
                }

                /**
                 * Attributes are not read by this type, so states 0 and 3 skip ahead to 6 and the
                 * event reaches the parent.
                 */
                public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    while (true) {
                        switch (state) {
                            case  0:
                                state = 3;
                                continue;
                            case  3:
                                state = 6;
                                continue;
                            case  6:
                                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                                return ;
                            default:
                                super.enterAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                    }
                }

                public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    while (true) {
                        switch (state) {
                            case  0:
                                state = 3;
                                continue;
                            case  3:
                                state = 6;
                                continue;
                            case  6:
                                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                                return ;
                            default:
                                super.leaveAttribute(___uri, ___local, ___qname);
                                return ;
                        }
                    }
                }

                /**
                 * No text is stored by this type. Text in state 0 or 3 skips ahead to 6 and is
                 * handed to the parent, and in other states it is dropped.
                 */
                public void handleText(java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        while (true) {
                            switch (state) {
                                case  0:
                                    state = 3;
                                    continue;
                                case  3:
                                    state = 6;
                                    continue;
                                case  6:
                                    revertToParentFromText(value);
                                    return ;
                                default:
                                    return ;
                            }
                        }
                    } catch (java.lang.RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

            }

        }

    }

    /**
     * Grammar for the outer class, shared by all its instances and filled on the first call to
     * createRawValidator.
     */
    private static Grammar schemaFragment;
}
