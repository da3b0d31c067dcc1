/*
 * Binds the mensajeSalida element of the validacion namespace to Java, reusing the content
 * handling of MensajeSalidaTypeImpl and adding the wrapping element around it. On output,
 * serializeBody opens the element, writes the inherited namespace declarations and attributes in
 * that order, then the inherited content, then closes it. On input, the inner Unmarshaller is a
 * state machine fed parse events: it takes the opening tag, hands the peticion child to the parent
 * type's unmarshaller, takes the closing tag, and then gives control back to the handler that
 * spawned it. createRawValidator builds a grammar once and caches it for all instances.
 */
package es.elvoro.util.afirma.jaxb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import es.elvoro.util.afirma.jaxb.MensajeSalida;
import com.sun.tools.xjc.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.xjc.runtime.UnmarshallableObject;
import com.sun.tools.xjc.runtime.UnmarshallingContext;
import com.sun.tools.xjc.runtime.UnmarshallingEventHandler;
import com.sun.tools.xjc.runtime.ValidatableObject;
import com.sun.tools.xjc.runtime.XMLSerializable;
import com.sun.tools.xjc.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MensajeSalidaImpl
    extends MensajeSalidaTypeImpl
    implements MensajeSalida, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /** Used to obtain the version of JAXB RI used to produce this impl. */
    public final static java.lang.Class version = JAXBVersion.class;

    /**
     * Shared by every instance; stays null until the first createRawValidator call fills it.
     */
    private static Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return MensajeSalida.class;
    }

    /**
     * Together with the local name, this must match the strings tested in serializeBody and in the
     * Unmarshaller.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "http://afirmaws/ws/validacion";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "mensajeSalida";
    }

    /**
     * Each call makes a new handler that is bound to this instance, so parsed values land in this
     * object, as owner() reports.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MensajeSalidaImpl.Unmarshaller(context);
    }

    /**
     * The serializer needs namespace declarations closed before attributes, and attributes closed
     * before content; swapping these calls would break the output.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://afirmaws/ws/validacion", "mensajeSalida");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Empty because this element's attributes are written inside its own start tag in
     * serializeBody, so a container calling this adds nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason: namespaces are declared inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return MensajeSalida.class;
    }

    /**
     * The grammar is built only on the first call; later calls reuse it and only wrap it in a new
     * declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a handler begin at a given state instead of the one the public constructor sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return MensajeSalidaImpl.this;
        }

        /**
         * States run 0 to 3: in state 0 the opening tag pushes its attributes and moves to 1; in
         * state 1 a peticion child starts the parent type's handler, which returns here in state
         * 2. Events that match no case fall through to the base class.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        if (("mensajeSalida" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("peticion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            spawnHandlerFromEnterElement((((MensajeSalidaTypeImpl)MensajeSalidaImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  3 :
                        // Once the element is closed, any later event belongs to the enclosing
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            } while(false);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Only in state 2 can the closing tag match; popping here balances the push done in state
         * 0.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  2 :
                        if (("mensajeSalida" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while(false);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * No attributes are accepted on this element; outside state 3 they go to the base-class
         * handling.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while(false);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while(false);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text before the element is complete is ignored here; a RuntimeException while passing it
         * on is routed to the context's handling of unexpected text.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
                return ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
