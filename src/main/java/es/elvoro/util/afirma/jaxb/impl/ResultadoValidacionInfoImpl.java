package es.elvoro.util.afirma.jaxb.impl;

import es.elvoro.util.afirma.jaxb.ResultadoValidacionInfo;
import es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo;
import es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo;
import es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo;

/**
 * Implements the generated interface plus the runtime hooks for unmarshalling, serializing and
 * validating, so this class both stores the values and drives its own XML conversion.
 */
public class ResultadoValidacionInfoImpl implements ResultadoValidacionInfo,com.sun.xml.bind.JAXBObject,com.sun.tools.xjc.runtime.UnmarshallableObject,com.sun.tools.xjc.runtime.XMLSerializable,com.sun.tools.xjc.runtime.ValidatableObject
{

    /**
     * Optional child; serializeBody emits its element only when this is non-null, and the
     * Unmarshaller fills it only if a ValidacionEstado element appears.
     */
    protected ValidacionEstadoInfo _ValidacionEstado;
    /**
     * Written on every serializeBody call with no null check, unlike the other two child objects.
     */
    protected ValidacionSimpleInfo _ValidacionSimple;
    /**
     * Text content of the resultado element, assigned by eatText1 during parsing and written first
     * by serializeBody.
     */
    protected String _Resultado;
    protected ValidacionCadenaInfo _ValidacionCadena;
    /**
     * Text content of the descripcion element, assigned by eatText2 and written second by
     * serializeBody.
     */
    protected String _Descripcion;
    public final static Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);
    /**
     * Grammar shared by all instances, built on the first createRawValidator call and reused by
     * later calls.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Returns the same interface class that getPrimaryInterface returns.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (ResultadoValidacionInfo.class);
    }

    public ValidacionEstadoInfo getValidacionEstado() {
        return _ValidacionEstado;
    }

    /**
     * Stores the reference as given; passing null makes serializeBody leave out the
     * ValidacionEstado element.
     */
    public void setValidacionEstado(ValidacionEstadoInfo value) {
        _ValidacionEstado = value;
    }

    public ValidacionSimpleInfo getValidacionSimple() {
        return _ValidacionSimple;
    }

    /**
     * The value set here is cast to JAXBObject and serialized unconditionally by serializeBody.
     */
    public void setValidacionSimple(ValidacionSimpleInfo value) {
        _ValidacionSimple = value;
    }

    public String getResultado() {
        return _Resultado;
    }

    public void setResultado(String value) {
        _Resultado = value;
    }

    public ValidacionCadenaInfo getValidacionCadena() {
        return _ValidacionCadena;
    }

    /**
     * Stores the reference as given; null makes serializeBody leave out the ValidacionCadena
     * element.
     */
    public void setValidacionCadena(ValidacionCadenaInfo value) {
        _ValidacionCadena = value;
    }

    public String getDescripcion() {
        return _Descripcion;
    }

    public void setDescripcion(String value) {
        _Descripcion = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so the parsed values are written
     * into this object's fields.
     */
    public com.sun.tools.xjc.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
        return new ResultadoValidacionInfoImpl.Unmarshaller(context);
    }

    /**
     * The order of the elements written here matches the order the Unmarshaller's states expect,
     * so output produced here can be read back in.
     */
    public void serializeBody(com.sun.tools.xjc.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("http://afirmaws/ws/validacion", "resultado");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // The field name is passed along so a conversion failure can be reported against it;
            // handlePrintConversionException receives any exception thrown here.
            context.text(_Resultado, "Resultado");
        } catch (Exception e) {
            com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://afirmaws/ws/validacion", "descripcion");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Descripcion, "Descripcion");
        } catch (Exception e) {
            com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // For each nested object the child's namespace URIs go first, then its attributes, then
        // its body, each step closed by endNamespaceDecls or endAttributes as the serializer
        // requires.
        context.startElement("http://afirmaws/ws/validacion", "ValidacionSimple");
        context.childAsURIs(((com.sun.xml.bind.JAXBObject) _ValidacionSimple), "ValidacionSimple");
        context.endNamespaceDecls();
        context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _ValidacionSimple), "ValidacionSimple");
        context.endAttributes();
        context.childAsBody(((com.sun.xml.bind.JAXBObject) _ValidacionSimple), "ValidacionSimple");
        context.endElement();
        // The null check makes this element optional in the output, matching the Unmarshaller's
        // skip from state 9 to state 12.
        if (_ValidacionEstado!= null) {
            context.startElement("http://afirmaws/ws/validacion", "ValidacionEstado");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _ValidacionEstado), "ValidacionEstado");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _ValidacionEstado), "ValidacionEstado");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _ValidacionEstado), "ValidacionEstado");
            context.endElement();
        }
        // Same optional pattern as above; without the check the cast object would be passed to the
        // serializer as null.
        if (_ValidacionCadena!= null) {
            context.startElement("http://afirmaws/ws/validacion", "ValidacionCadena");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _ValidacionCadena), "ValidacionCadena");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _ValidacionCadena), "ValidacionCadena");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _ValidacionCadena), "ValidacionCadena");
            context.endElement();
        }
    }

    /**
     * Empty because this element type contributes no attributes of its own; the children's
     * attributes are emitted through childAsAttributes inside serializeBody.
     */
    public void serializeAttributes(com.sun.tools.xjc.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Empty for the same reason; child namespace URIs are emitted through childAsURIs.
     */
    public void serializeURIs(com.sun.tools.xjc.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (ResultadoValidacionInfo.class);
    }

    /**
     * Lazily builds the cached grammar, then wraps it in a new document declaration on every call.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // Parses the element sequence resultado, descripcion, ValidacionSimple and the optional
    // ValidacionEstado / ValidacionCadena as a state machine; state 15 hands back to the parent.
    public class Unmarshaller
        extends com.sun.tools.xjc.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
            super(context, "----------------");
        }

        /**
         * Delegates to the public constructor first and then overrides the state, so the handler
         * can resume at a given state.
         */
        protected Unmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context, int startState) {
            this(context);
        state = startState;
        }

        /**
         * Returns the enclosing instance, which receives the parsed values.
         */
        public Object owner() {
            return ResultadoValidacionInfoImpl.this;
        }

        /**
         * Matches each start tag against the expected element for the current state. Optional
         * elements are skipped by changing state and rechecking the same event. For example, after
         * ValidacionSimple closes the state is 9; a ValidacionCadena start tag fails the case 9
         * test, the state moves to 12 and the loop runs again, and case 12 then matches and moves
         * to state 13.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        if (("resultado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("descripcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        if (("ValidacionSimple" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        if (("codigoResultado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            // Hands the codigoResultado element and what follows to a new child
                            // handler; when that child finishes, parsing resumes here at state 8,
                            // awaiting the ValidacionSimple end tag.
                            _ValidacionSimple = ((ValidacionSimpleInfoImpl) spawnChildFromEnterElement((ValidacionSimpleInfoImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  9 :
                        if (("ValidacionEstado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return ;
                        }
                        // ValidacionEstado is optional, so any other element moves the parse on to
                        // the ValidacionCadena check without consuming the event.
                        state = 12;
                        continue outer;
                    case  10 :
                        if (("estado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            // The child handler resumes this one at state 11, where the
                            // ValidacionEstado end tag is expected.
                            _ValidacionEstado = ((ValidacionEstadoInfoImpl) spawnChildFromEnterElement((ValidacionEstadoInfoImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  12 :
                        if (("ValidacionCadena" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return ;
                        }
                        // ValidacionCadena is optional too; state 15 means this object is
                        // complete.
                        state = 15;
                        continue outer;
                    case  13 :
                        if (("codigoResultado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            _ValidacionCadena = ((ValidacionCadenaInfoImpl) spawnChildFromEnterElement((ValidacionCadenaInfoImpl.class), 14, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  15 :
                        // At state 15 the start tag belongs to the parent, so the event is passed
                        // back up.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only when the current state has no match for this start tag; the event
                // goes to the base class handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * States 2, 5, 8, 11 and 14 close the element opened earlier. States 9 and 12 fall through
         * the optional slots. For example, if the parent's end tag follows ValidacionSimple, the
         * states run 9, then 12, then 15, and the event is handed to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  2 :
                        if (("resultado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            // Releases the attributes pushed when resultado opened, keeping the
                            // context's attribute stack balanced.
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("descripcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        if (("ValidacionSimple" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue outer;
                    case  11 :
                        if (("ValidacionEstado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  14 :
                        if (("ValidacionCadena" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 15;
                            return ;
                        }
                        break;
                    case  15 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Attribute events carry no data for this type; they only advance past the optional slots
         * until state 15 returns control to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Mirrors enterAttribute: states 9 and 12 skip forward, and state 15 reverts to the
         * parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  9 :
                        state = 12;
                        continue outer;
                    case  12 :
                        state = 15;
                        continue outer;
                    case  15 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text is consumed only in state 1 (resultado) and state 4 (descripcion). Text arriving
         * after ValidacionSimple skips the optional slots and goes to the parent. Any
         * RuntimeException from these steps is routed to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                outer:
                while (true) {
                    switch (state) {
                        case  1 :
                            // Stores the text and moves to state 2, where the resultado end tag is
                            // expected.
                            eatText1(value);
                            state = 2;
                            return ;
                        case  4 :
                            // Stores the text and moves to state 5, awaiting the descripcion end
                            // tag.
                            eatText2(value);
                            state = 5;
                            return ;
                        case  9 :
                            state = 12;
                            continue outer;
                        case  12 :
                            state = 15;
                            continue outer;
                        case  15 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Assigns the raw string with no conversion, and routes any exception to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Resultado = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, but assigns the descripcion text.
         */
        private void eatText2(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Descripcion = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
