/*
 * Maps one certificate-chain validation result to and from XML in the afirmaws validacion
 * namespace: a result code, a result description and a list of per-certificate error entries.
 * Writing goes through serializeBody, which emits codigoResultado, descResultado and then one
 * errorCertificado element per list item. Reading is done by the nested Unmarshaller state
 * machines, which the unmarshalling context drives with SAX-style events. The outer one fills the
 * two strings and, for each errorCertificado, hands control to a child ErrorCertificadoTypeImpl
 * unmarshaller and adds the result to the list. Each child in turn hands its nested
 * ValidacionSimple and ValidacionEstado content to their own Impl classes.
 */
package es.elvoro.util.afirma.jaxb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import es.elvoro.util.afirma.jaxb.ValidacionCadenaInfo;
import es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo;
import es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo;
import com.sun.tools.xjc.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.xjc.runtime.UnmarshallableObject;
import com.sun.tools.xjc.runtime.UnmarshallingContext;
import com.sun.tools.xjc.runtime.UnmarshallingEventHandler;
import com.sun.tools.xjc.runtime.Util;
import com.sun.tools.xjc.runtime.ValidatableObject;
import com.sun.tools.xjc.runtime.XMLSerializable;
import com.sun.tools.xjc.runtime.XMLSerializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the parsed values as plain fields that both the setters and the unmarshaller write, so a
 * value set by hand and a value read from XML are stored the same way.
 */
public class ValidacionCadenaInfoImpl implements ValidacionCadenaInfo, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Stays null until first asked for through _getErrorCertificado, so an instance that never
     * touches the list carries no list object.
     */
    protected ListImpl _ErrorCertificado;
    protected String _CodigoResultado;
    protected String _DescResultado;
    /**
     * Exposes the runtime version marker class as a public constant on each generated class.
     */
    public static final Class version = JAXBVersion.class;
    /**
     * Static, so the grammar is built at most once per class and then shared by every instance's
     * validator.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same interface as getPrimaryInterface, but as a static helper that needs no
     * instance.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ValidacionCadenaInfo.class;
    }

    /**
     * Lazily creates the backing list on first use; every later call returns that same object, so
     * items added through it are kept in the field.
     */
    protected ListImpl _getErrorCertificado() {
        if (_ErrorCertificado == null) {
            _ErrorCertificado = new ListImpl(new ArrayList());
        }
        return _ErrorCertificado;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers fill or change the error
     * entries by adding to or removing from what this returns.
     */
    public List getErrorCertificado() {
        return _getErrorCertificado();
    }

    public String getCodigoResultado() {
        return _CodigoResultado;
    }

    public void setCodigoResultado(String value) {
        _CodigoResultado = value;
    }

    public String getDescResultado() {
        return _DescResultado;
    }

    public void setDescResultado(String value) {
        _DescResultado = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return (new ValidacionCadenaInfoImpl.Unmarshaller(context));
    }

    /**
     * Writes the child elements in a fixed order: codigoResultado, then descResultado, then every
     * errorCertificado item; the unmarshaller expects exactly this order when reading it back.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        // Reads the field directly, not through _getErrorCertificado, so serializing never creates
        // an empty list; a null list counts as zero items.
        int len = (_ErrorCertificado == null) ? 0 : _ErrorCertificado.size();
        context.startElement("http://afirmaws/ws/validacion", "codigoResultado");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _CodigoResultado), "CodigoResultado");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://afirmaws/ws/validacion", "descResultado");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _DescResultado), "DescResultado");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // With len 0 no errorCertificado element is written; with len 2 the do-while body runs
        // twice, for idx 0 and 1.
        if (idx != len) {
            do {
                context.startElement("http://afirmaws/ws/validacion", "errorCertificado");
                // The URIs, attributes and body of one item are written from three separate calls,
                // so idx_1 and idx_2 are throwaway copies that read the current item without
                // advancing idx.
                int idx_1 = idx;
                context.childAsURIs(((JAXBObject) _ErrorCertificado.get(idx_1++)), "ErrorCertificado");
                context.endNamespaceDecls();
                int idx_2 = idx;
                context.childAsAttributes(((JAXBObject) _ErrorCertificado.get(idx_2++)), "ErrorCertificado");
                context.endAttributes();
                // Only this call moves idx on, after the namespace and attribute passes above have
                // already run for the same item.
                context.childAsBody(((JAXBObject) _ErrorCertificado.get(idx++)), "ErrorCertificado");
                context.endElement();
            } while (idx != len);
        }
    }

    /**
     * Writes no attributes on this element: the loop body is empty, and per-item attributes are
     * emitted inside serializeBody through childAsAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int len = (_ErrorCertificado == null) ? 0 : _ErrorCertificado.size();
        int idx = 0;
        if (idx != len) {
            do {
            } while (++idx != len);
        }
    }

    /**
     * Writes no namespace URIs here; each item's URIs are emitted inside serializeBody through
     * childAsURIs.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int len = (_ErrorCertificado == null) ? 0 : _ErrorCertificado.size();
        int idx = 0;
        if (idx != len) {
            do {
            } while (++idx != len);
        }
    }

    public Class getPrimaryInterface() {
        return ValidacionCadenaInfo.class;
    }

    /**
     * Builds the schema grammar only on the first call and caches it in the static field; each
     * call still returns a new REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * One error entry in the chain result, holding a certificate id and its simple and status
     * validation details; instances are created and filled by the outer unmarshaller, one per
     * errorCertificado element.
     */
    public static class ErrorCertificadoTypeImpl implements ValidacionCadenaInfo.ErrorCertificadoType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        protected ValidacionEstadoInfo _ValidacionEstado;
        protected ValidacionSimpleInfo _ValidacionSimple;
        protected String _IdCertificado;
        public static final Class version = JAXBVersion.class;
        private static Grammar schemaFragment;

        private static final Class PRIMARY_INTERFACE_CLASS() {
            return ValidacionCadenaInfo.ErrorCertificadoType.class;
        }

        public ValidacionEstadoInfo getValidacionEstado() {
            return _ValidacionEstado;
        }

        public void setValidacionEstado(ValidacionEstadoInfo value) {
            _ValidacionEstado = value;
        }

        public ValidacionSimpleInfo getValidacionSimple() {
            return _ValidacionSimple;
        }

        public void setValidacionSimple(ValidacionSimpleInfo value) {
            _ValidacionSimple = value;
        }

        public String getIdCertificado() {
            return _IdCertificado;
        }

        public void setIdCertificado(String value) {
            _IdCertificado = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ValidacionCadenaInfoImpl.ErrorCertificadoTypeImpl.Unmarshaller(context);
        }

        /**
         * Writes idCertificado as text, then wraps the ValidacionSimple and ValidacionEstado
         * objects in their own elements, delegating URIs, attributes and body to each child object
         * in that order.
         */
        public void serializeBody(XMLSerializer context)
                throws SAXException {
            context.startElement("http://afirmaws/ws/validacion", "idCertificado");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _IdCertificado), "IdCertificado");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("http://afirmaws/ws/validacion", "ValidacionSimple");
            context.childAsURIs(((JAXBObject) _ValidacionSimple), "ValidacionSimple");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ValidacionSimple), "ValidacionSimple");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ValidacionSimple), "ValidacionSimple");
            context.endElement();
            context.startElement("http://afirmaws/ws/validacion", "ValidacionEstado");
            context.childAsURIs(((JAXBObject) _ValidacionEstado), "ValidacionEstado");
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ValidacionEstado), "ValidacionEstado");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _ValidacionEstado), "ValidacionEstado");
            context.endElement();
        }

        /**
         * This type has no attributes or namespace URIs of its own to emit, so this and
         * serializeURIs do nothing.
         */
        public void serializeAttributes(XMLSerializer context)
                throws SAXException {
        }

        public void serializeURIs(XMLSerializer context)
                throws SAXException {
        }

        public Class getPrimaryInterface() {
            return ValidacionCadenaInfo.ErrorCertificadoType.class;
        }

        /**
         * Same caching scheme as the outer class, but with its own static grammar field.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * State machine for one errorCertificado body: 0 waits for idCertificado, 1 takes its
         * text, 2 waits for its end, 3 waits for ValidacionSimple, 4 spawns its content, 5 waits
         * for its end, 6 waits for ValidacionEstado, 7 spawns its content, 8 waits for its end,
         * and 9 hands every further event back to the parent.
         */
        public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----------");
            }

            /**
             * Lets a handler begin partway through the sequence instead of at state 0; the field
             * is assigned after the normal constructor has run.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            /**
             * Tells the runtime which object this handler is filling: the enclosing
             * ErrorCertificadoTypeImpl instance.
             */
            public Object owner() {
                return ErrorCertificadoTypeImpl.this;
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                    throws SAXException {
                switch (state) {
                    case 0:
                        // Names are compared with ==, so a match needs the very same String
                        // instances as these interned literals, not just equal text.
                        if (("idCertificado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            // Simple text elements push with true, while elements whose content
                            // goes to a child object push with false.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case 3:
                        if (("ValidacionSimple" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return;
                        }
                        break;
                    case 4:
                        if (("codigoResultado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            // Creates a ValidacionSimpleInfoImpl to consume everything from
                            // codigoResultado on; this handler resumes in state 5 when that child
                            // gives control back, then expects the end of ValidacionSimple.
                            _ValidacionSimple = ((ValidacionSimpleInfoImpl) spawnChildFromEnterElement(ValidacionSimpleInfoImpl.class, 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case 6:
                        if (("ValidacionEstado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return;
                        }
                        break;
                    case 7:
                        if (("estado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            // Same hand-off for the status block: a ValidacionEstadoInfoImpl takes
                            // over from the estado element, and this handler resumes in state 8.
                            _ValidacionEstado = ((ValidacionEstadoInfoImpl) spawnChildFromEnterElement(ValidacionEstadoInfoImpl.class, 8, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    // State 9 means this entry is complete, so the event belongs to the enclosing
                    // element and is passed back to the parent handler.
                    case 9:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                // Any element that does not fit the current state falls through to the base class.
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            /**
             * Each end tag closes the element opened by the matching enterElement state, pops its
             * attributes and moves to the next expected start.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case 2:
                        if (("idCertificado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case 5:
                        if (("ValidacionSimple" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case 8:
                        if (("ValidacionEstado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case 9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            /**
             * Attribute events are accepted only once the entry is complete, where they go to the
             * parent; in every other state the base class handles them.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case 9:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                    throws SAXException {
                switch (state) {
                    case 9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return;
                }
            }

            /**
             * Text in any state other than 1 or 9 is ignored, and a RuntimeException while storing
             * text is routed to handleUnexpectedTextException.
             */
            public void handleText(String the_value)
                    throws SAXException {
                try {
                    switch (state) {
                        case 1:
                            eatText1(the_value);
                            state = 2;
                            break;
                        case 9:
                            revertToParentFromText(the_value);
                            break;
                        default:
                            break;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(the_value, e);
                }
            }

            /**
             * Stores the idCertificado text as is; any conversion failure is reported through
             * handleParseConversionException rather than thrown.
             */
            private void eatText1(String value)
                    throws SAXException {
                try {
                    _IdCertificado = ((String) value);
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }
        }
    }

    /**
     * State machine for the outer element: 0 to 2 read codigoResultado, 3 to 5 read descResultado,
     * 6 decides whether any errorCertificado follows, 7 spawns an entry, 8 waits for its end, and
     * 9 either starts another entry or returns control to the parent.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a handler start at a later state; it runs the normal constructor first and then
         * overwrites the state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Identifies the enclosing ValidacionCadenaInfoImpl as the object this handler fills.
         */
        public Object owner() {
            return ValidacionCadenaInfoImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            // The loop lets a state change its mind and re-run the same event: state 6 sets state
            // 9 and uses continue instead of returning.
            while (true) {
                switch (state) {
                    case 0:
                        if (("codigoResultado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case 3:
                        if (("descResultado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        break;
                    // Reached right after descResultado closes; the list may be empty, so a
                    // non-matching element is retried as state 9 rather than rejected.
                    case 6:
                        if (("errorCertificado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return;
                        }
                        // no errorCertificado element: continue as at the end of the list
                        state = 9;
                        continue;
                    case 7:
                        if (("idCertificado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            // Each idCertificado starts a new ErrorCertificadoTypeImpl that is
                            // appended at once, so entries keep document order; this handler
                            // resumes in state 8 when the child finishes.
                            _getErrorCertificado().add((ErrorCertificadoTypeImpl) spawnChildFromEnterElement(ErrorCertificadoTypeImpl.class, 8, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    // After an entry, another errorCertificado loops back to state 7, so the list
                    // takes any number of entries; for three entries the states run 7, 8, 9 three
                    // times.
                    case 9:
                        if (("errorCertificado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return;
                        }
                        // Anything else after the list means this element is done, and the event
                        // is passed on to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Closing tags follow the same pattern as the starts; an end tag arriving in state 6 means
         * the element had no entries, so it is retried as state 9 and goes to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 2:
                        if (("codigoResultado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case 5:
                        if (("descResultado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case 6:
                        state = 9;
                        continue;
                    case 8:
                        if (("errorCertificado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case 9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Attribute events seen in state 6 also end the optional list, moving to state 9 and
         * handing the event to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 6:
                        state = 9;
                        continue;
                    case 9:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 6:
                        state = 9;
                        continue;
                    case 9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        /**
         * Text for codigoResultado arrives in state 1 and text for descResultado in state 4; each
         * stores its value and moves to the matching end-tag state.
         */
        public void handleText(String the_value)
                throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case 1:
                            eatText2(the_value);
                            state = 2;
                            return;
                        case 4:
                            eatText1(the_value);
                            state = 5;
                            return;
                        // Text after descResultado with no entries ends the list, so it is re-run
                        // as state 9 and given to the parent.
                        case 6:
                            state = 9;
                            continue;
                        case 9:
                            revertToParentFromText(the_value);
                            return;
                        // Text in other states, such as state 0 before any child element, is
                        // dropped without error.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(the_value, e);
            }
        }

        /**
         * Stores the descResultado text; conversion errors go to handleParseConversionException,
         * so the handler keeps running.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                _DescResultado = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the codigoResultado text, called from state 1, with the same error routing as
         * eatText1.
         */
        private void eatText2(String value)
                throws SAXException {
            try {
                _CodigoResultado = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
