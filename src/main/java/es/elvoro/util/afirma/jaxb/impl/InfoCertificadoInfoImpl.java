/*
 * Converts a list of field entries to and from XML, where each Campo element in the validation
 * namespace wraps one nested entry holding idCampo and valorCampo text. The outer type keeps its
 * entries in a list that is created lazily. serializeBody writes one Campo element per entry and
 * asks that entry for its URIs, attributes and body in turn. On input, the outer Unmarshaller
 * opens each Campo, starts a CampoTypeImpl handler on idCampo, and takes control back when that
 * handler returns the closing Campo tag. Each type builds its validator from a grammar cached in
 * its own static field.
 */
package es.elvoro.util.afirma.jaxb.impl;

import com.sun.xml.bind.JAXBObject;

import es.elvoro.util.afirma.jaxb.InfoCertificadoInfo;
import com.sun.tools.xjc.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.xjc.runtime.UnmarshallableObject;
import com.sun.tools.xjc.runtime.UnmarshallingContext;
import com.sun.tools.xjc.runtime.UnmarshallingEventHandler;
import com.sun.tools.xjc.runtime.Util;
import com.sun.tools.xjc.runtime.ValidatableObject;
import com.sun.tools.xjc.runtime.XMLSerializable;
import com.sun.tools.xjc.runtime.XMLSerializer;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InfoCertificadoInfoImpl
    implements InfoCertificadoInfo, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Stays null until _getCampo first runs; the serializers treat null as an empty list, so
     * writing never allocates it.
     */
    protected com.sun.xml.bind.util.ListImpl _Campo;
    public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return InfoCertificadoInfo.class;
    }

    /**
     * Creates the list on first use, so getCampo never returns null and all callers share one list
     * instance; the unmarshaller also adds parsed entries through this method.
     */
    protected com.sun.xml.bind.util.ListImpl _getCampo() {
        if (_Campo == null) {
            _Campo = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return ((com.sun.xml.bind.util.ListImpl) _Campo);
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries changes what serializeBody
     * writes.
     */
    public List getCampo() {
        return this._getCampo();
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new InfoCertificadoInfoImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Walks the list by index; with no list or an empty one, len1 is 0 and nothing is written.
        int idx1 = 0;
        int len1 = ((_Campo == null)? 0 :((com.sun.xml.bind.util.ListImpl) _Campo).size());
        while (idx1!= len1) {
            context.startElement("http://afirmaws/ws/validacion", "Campo");
            // idx_0 and idx_1 are throwaway copies, so the same entry goes to childAsURIs,
            // childAsAttributes and childAsBody, and only the idx1++ in the body call advances the
            // loop. With two entries the loop writes two Campo elements and stops when idx1
            // reaches 2. Every entry must be a JAXBObject, or the cast throws ClassCastException.
            int idx_0 = idx1;
            context.childAsURIs(((JAXBObject)((com.sun.xml.bind.util.ListImpl) _Campo).get(idx_0++)), "Campo");
            // The serializer expects this order: start tag, namespace declarations,
            // endNamespaceDecls, attributes, endAttributes, body, endElement. Each child call sits
            // in the matching phase.
            context.endNamespaceDecls();
            int idx_1 = idx1;
            context.childAsAttributes(((JAXBObject)((com.sun.xml.bind.util.ListImpl) _Campo).get(idx_1++)), "Campo");
            context.endAttributes();
            context.childAsBody(((JAXBObject)((com.sun.xml.bind.util.ListImpl) _Campo).get(idx1++)), "Campo");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int len1 = ((_Campo == null)? 0 :((com.sun.xml.bind.util.ListImpl) _Campo).size());

    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int len1 = ((_Campo == null)? 0 :((com.sun.xml.bind.util.ListImpl) _Campo).size());

    }

    /**
     * Reads a run of Campo elements as a state machine. State 0 expects the first Campo start, 1
     * is inside Campo waiting for idCampo, and 2 waits for the Campo end tag after the child
     * handler gives control back. State 3 follows a finished Campo: another Campo loops back to 1,
     * and any other event goes to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing at a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing object whose list receives the parsed entries.
         */
        public Object owner() {
            return es.elvoro.util.afirma.jaxb.impl.InfoCertificadoInfoImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0:
                    // Names are compared with ==, so the runtime must pass the same interned
                    // String instances as these literals; an equal but distinct String does not
                    // match.
                    if (("Campo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1:
                    if (("idCampo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        // Creates a CampoTypeImpl, adds it to the list and passes this idCampo
                        // event on to its handler. 2 is the state this handler resumes in when the
                        // child gives control back, so the next event it handles is the closing
                        // Campo tag.
                        _getCampo().add(((CampoTypeImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.InfoCertificadoInfoImpl.CampoTypeImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
                case  3:
                    // A further Campo start repeats the cycle; any other element ends the list and
                    // is passed to the parent unchanged.
                    if (("Campo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2:
                    // Reached once the child returns the closing Campo tag: the attributes pushed
                    // when this Campo opened are popped, keeping pushes and pops paired.
                    if (("Campo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in states 0, 1 or 2 falls out of the switch and is dropped without a call to the
         * base class; a RuntimeException goes to handleUnexpectedTextException.
         */
        public void handleText(String value) throws SAXException {
            try {
                switch (state) {
                    case  3:
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }


    /**
     * Returns the same interface as PRIMARY_INTERFACE_CLASS.
     */
    public java.lang.Class getPrimaryInterface() {
        return InfoCertificadoInfo.class;
    }

    /**
     * Shared by all instances: built on the first createRawValidator call and reused afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Each call wraps the cached grammar in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * One entry with two text values. serializeBody writes idCampo and then valorCampo, the same
     * order its Unmarshaller requires.
     */
    public static class CampoTypeImpl
        implements CampoType, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        protected String _IdCampo;
        protected String _ValorCampo;
        public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return CampoType.class;
        }

        public String getIdCampo() {
            return _IdCampo;
        }

        public void setIdCampo(String value) {
            _IdCampo = value;
        }

        public String getValorCampo() {
            return _ValorCampo;
        }

        public void setValorCampo(String value) {
            _ValorCampo = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new InfoCertificadoInfoImpl.CampoTypeImpl.Unmarshaller(context);
        }

        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            // Both elements are always written, in this fixed order. A failure while printing a
            // value is passed to Util.handlePrintConversionException before the end tag.
            context.startElement("http://afirmaws/ws/validacion", "idCampo");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _IdCampo), "IdCampo");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("http://afirmaws/ws/validacion", "valorCampo");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((java.lang.String) _ValorCampo), "ValorCampo");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        /**
         * Writes nothing, so the enclosing Campo element gets no attributes or namespace
         * declarations from this entry.
         */
        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        /**
         * States: 0 expects idCampo, 1 takes its text, 2 expects its end tag, 3 expects
         * valorCampo, 4 takes its text and 5 expects its end tag. At 6 the entry is complete and
         * every further event is returned to the parent. For
         * <idCampo>a</idCampo><valorCampo>b</valorCampo> the state moves 0 through 6 and leaves
         * _IdCampo "a" and _ValorCampo "b".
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

            public Object owner() {
                return InfoCertificadoInfoImpl.CampoTypeImpl.this;
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0:
                        if (("idCampo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3:
                        if (("valorCampo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  6:
                        // Any event after valorCampo closes belongs to the parent, for example the
                        // closing Campo tag, which the outer handler matches in its state 2.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  2:
                        if (("idCampo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5:
                        if (("valorCampo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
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
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            /**
             * Each value is stored from one handleText call, which then advances the state. A
             * second text call for the same element finds state 2 or 5 and is dropped, as is text
             * in states 0 and 3.
             */
            public void handleText(String value) throws SAXException {
                try {
                    switch (state) {
                        case  1:
                            eatText1(value);
                            state = 2;
                            return ;
                        case  4:
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6:
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * Stores the text as given, without parsing; any exception goes to
             * handleParseConversionException.
             */
            private void eatText1(String value)
                throws SAXException
            {
                try {
                    _IdCampo = ((java.lang.String) value);
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText2(String value)
                throws SAXException
            {
                try {
                    _ValorCampo = ((java.lang.String) value);
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

        public java.lang.Class getPrimaryInterface() {
            return CampoType.class;
        }

        private static com.sun.msv.grammar.Grammar schemaFragment;

        /**
         * Uses this nested class's own cached grammar, separate from the outer class's field.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                    ""));
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

    }

}
