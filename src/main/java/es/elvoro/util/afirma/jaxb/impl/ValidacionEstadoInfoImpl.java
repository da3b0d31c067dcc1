/*
 * Holds a validation-status record: a state, a state description and a list of verification-method
 * entries, each with its own state, optional dates, reason, token and exception text, plus a
 * required method made of a server URL and a protocol. It converts these three nested levels to
 * and from XML, with every element in the same service namespace. Writing goes through
 * serializeBody, which emits child elements in a fixed order and passes nested objects to the
 * context through childAsURIs, childAsAttributes and childAsBody. Reading uses one Unmarshaller
 * state machine per level: each handler stores element text straight into its owner's fields. When
 * the element that opens a nested object arrives, the handler spawns that type's handler, which
 * hands control back when its own sequence ends. The order each state machine accepts matches the
 * order serializeBody writes, so changing one side means changing the other.
 */
package es.elvoro.util.afirma.jaxb.impl;

/**
 * Root of the three levels. Its fields are filled either through the setters and the live list, or
 * by a handler obtained from createUnmarshaller as a document is read.
 */
public class ValidacionEstadoInfoImpl implements com.sun.xml.bind.JAXBObject,es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo,com.sun.tools.xjc.runtime.UnmarshallableObject,com.sun.tools.xjc.runtime.XMLSerializable,com.sun.tools.xjc.runtime.ValidatableObject
{

    /**
     * Entries of the InfoMetodoVerificacion sequence. It stays null until
     * _getInfoMetodoVerificacion first runs, and the serializer methods treat null as an empty
     * list. serializeBody casts every element to JAXBObject, so each item must implement that
     * interface.
     */
    protected com.sun.xml.bind.util.ListImpl _InfoMetodoVerificacion;
    /**
     * Text of the estado element, kept exactly as read with no conversion. serializeBody writes
     * the estado element whether or not this field has been set.
     */
    protected java.lang.String _Estado;
    /**
     * Text of the descEstado element. Like _Estado it is written unconditionally and stored as a
     * plain string.
     */
    protected java.lang.String _DescEstado;
    public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);

    /**
     * Shared by all instances of this class. It is loaded on the first createRawValidator call and
     * reused by every later call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.class);
    }

    /**
     *  Returns at least empty list.  This method cannot return null.
     */
    protected com.sun.xml.bind.util.ListImpl _getInfoMetodoVerificacion() {
        if (_InfoMetodoVerificacion == null) {
            _InfoMetodoVerificacion = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _InfoMetodoVerificacion;
    }

    /**
     * Returns the live list held in the field, so items added here are exactly what serializeBody
     * writes later. Each item must implement JAXBObject, or the cast during serialization throws
     * ClassCastException.
     */
    public java.util.List getInfoMetodoVerificacion() {
        return _getInfoMetodoVerificacion();
    }

    public java.lang.String getEstado() {
        return _Estado;
    }

    public void setEstado(java.lang.String value) {
        _Estado = value;
    }

    public java.lang.String getDescEstado() {
        return _DescEstado;
    }

    public void setDescEstado(java.lang.String value) {
        _DescEstado = value;
    }

    /**
     * Each call returns a new handler. It is a non-static inner class bound to this instance, so
     * the text it reads is stored in this object's fields.
     */
    public com.sun.tools.xjc.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes estado, then descEstado, then one InfoMetodoVerificacion element per list entry, in
     * list order. Each element follows the same sequence of calls: start, end of namespace
     * declarations, end of attributes, content, end.
     */
    public void serializeBody(com.sun.tools.xjc.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        // len is read once, before the loop. With a null list it is 0, and no
        // InfoMetodoVerificacion element is written at all.
        int len = ((_InfoMetodoVerificacion == null)?0 :_InfoMetodoVerificacion.size());
        context.startElement("http://afirmaws/ws/validacion", "estado");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Estado, "Estado");
        } catch (java.lang.Exception e) {
            // A failure while writing the text is passed to handlePrintConversionException, with
            // this object as the source, rather than propagating straight out.
            com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://afirmaws/ws/validacion", "descEstado");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_DescEstado, "DescEstado");
        } catch (java.lang.Exception e) {
            com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Example: with two entries len is 2, so the body runs for idx 0 and idx 1 and stops when
        // idx reaches 2.
        while (idx!= len) {
            context.startElement("http://afirmaws/ws/validacion", "InfoMetodoVerificacion");
            // idx_1 and idx_2 are throwaway copies, so the URI pass and the attribute pass read
            // the same entry as the body pass. Only the get(idx++) on the body line advances the
            // loop.
            int idx_1 = idx;
            // The entry contributes its namespace URIs before endNamespaceDecls, its attributes
            // before endAttributes and its body before endElement. The order of these calls
            // follows the element's own structure.
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _InfoMetodoVerificacion.get(idx_1++)), "InfoMetodoVerificacion");
            context.endNamespaceDecls();
            int idx_2 = idx;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _InfoMetodoVerificacion.get(idx_2++)), "InfoMetodoVerificacion");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _InfoMetodoVerificacion.get(idx++)), "InfoMetodoVerificacion");
            context.endElement();
        }
    }

    public void serializeAttributes(com.sun.tools.xjc.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((_InfoMetodoVerificacion == null)?0 :_InfoMetodoVerificacion.size());
        while (idx!= len) {
            idx += 1;
        }
    }

    public void serializeURIs(com.sun.tools.xjc.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx = 0;
        int len = ((_InfoMetodoVerificacion == null)?0 :_InfoMetodoVerificacion.size());
        while (idx!= len) {
            idx += 1;
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return (es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.class);
    }

    /**
     * Builds a new REDocumentDeclaration on every call on top of the cached static grammar.
     * Validators are not shared between calls, but the grammar is.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * One entry of the outer list. It is a static nested class, so it has no link to a
     * ValidacionEstadoInfoImpl instance. The outer handler creates it through
     * spawnChildFromEnterElement when an estado element opens inside InfoMetodoVerificacion.
     */
    public static class InfoMetodoVerificacionTypeImpl implements com.sun.xml.bind.JAXBObject,es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType,com.sun.tools.xjc.runtime.UnmarshallableObject,com.sun.tools.xjc.runtime.XMLSerializable,com.sun.tools.xjc.runtime.ValidatableObject
    {

        /**
         * Optional. It is written last, and only when non-null.
         */
        protected java.lang.String _Excepcion;
        /**
         * Optional. The tokenOCSP element is written only when this is non-null.
         */
        protected java.lang.String _TokenOCSP;
        /**
         * Optional, and kept as an unparsed string. The fechaUltimaActualizacion element is
         * omitted when this is null.
         */
        protected java.lang.String _FechaUltimaActualizacion;
        protected java.lang.String _Motivo;
        /**
         * Required first element of the entry. It is written even when null.
         */
        protected java.lang.String _Estado;
        /**
         * Required. serializeBody always writes a Metodo element and casts this field to
         * JAXBObject, so a non-null value must implement that interface, as MetodoTypeImpl does,
         * or the cast throws ClassCastException.
         */
        protected es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType _Metodo;
        protected java.lang.String _FechaRevocacion;
        protected java.lang.String _DescEstado;
        public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);

        /**
         * A separate static cache from the outer class's schemaFragment: each nested class keeps
         * its own grammar.
         */
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.class);
        }

        public java.lang.String getExcepcion() {
            return _Excepcion;
        }

        public void setExcepcion(java.lang.String value) {
            _Excepcion = value;
        }

        public java.lang.String getTokenOCSP() {
            return _TokenOCSP;
        }

        public void setTokenOCSP(java.lang.String value) {
            _TokenOCSP = value;
        }

        public java.lang.String getFechaUltimaActualizacion() {
            return _FechaUltimaActualizacion;
        }

        public void setFechaUltimaActualizacion(java.lang.String value) {
            _FechaUltimaActualizacion = value;
        }

        public java.lang.String getMotivo() {
            return _Motivo;
        }

        public void setMotivo(java.lang.String value) {
            _Motivo = value;
        }

        public java.lang.String getEstado() {
            return _Estado;
        }

        public void setEstado(java.lang.String value) {
            _Estado = value;
        }

        public es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType getMetodo() {
            return _Metodo;
        }

        public void setMetodo(es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType value) {
            _Metodo = value;
        }

        public java.lang.String getFechaRevocacion() {
            return _FechaRevocacion;
        }

        public void setFechaRevocacion(java.lang.String value) {
            _FechaRevocacion = value;
        }

        public java.lang.String getDescEstado() {
            return _DescEstado;
        }

        public void setDescEstado(java.lang.String value) {
            _DescEstado = value;
        }

        /**
         * Returns a new handler bound to this entry, so text read by it lands in this entry's
         * fields.
         */
        public com.sun.tools.xjc.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
            return new Unmarshaller(context);
        }

        /**
         * Writes estado, descEstado, fechaUltimaActualizacion, fechaRevocacion, motivo, Metodo,
         * tokenOCSP and excepcion, in that order. This is the sequence the Unmarshaller below
         * walks from state 0 to state 24. Reordering here without updating the state machine
         * produces XML this class cannot read back.
         */
        public void serializeBody(com.sun.tools.xjc.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
            context.startElement("http://afirmaws/ws/validacion", "estado");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Estado, "Estado");
            } catch (java.lang.Exception e) {
                com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("http://afirmaws/ws/validacion", "descEstado");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_DescEstado, "DescEstado");
            } catch (java.lang.Exception e) {
                com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            // A null field means the optional element is left out entirely, which the reader
            // handles by skipping its gap state.
            if (_FechaUltimaActualizacion!= null) {
                context.startElement("http://afirmaws/ws/validacion", "fechaUltimaActualizacion");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_FechaUltimaActualizacion, "FechaUltimaActualizacion");
                } catch (java.lang.Exception e) {
                    com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_FechaRevocacion!= null) {
                context.startElement("http://afirmaws/ws/validacion", "fechaRevocacion");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_FechaRevocacion, "FechaRevocacion");
                } catch (java.lang.Exception e) {
                    com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_Motivo!= null) {
                context.startElement("http://afirmaws/ws/validacion", "motivo");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Motivo, "Motivo");
                } catch (java.lang.Exception e) {
                    com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // Written with no null check, unlike the optional text fields around it. The parent
            // opens Metodo, and the nested object fills in its URIs, attributes and body.
            context.startElement("http://afirmaws/ws/validacion", "Metodo");
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Metodo), "Metodo");
            context.endNamespaceDecls();
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Metodo), "Metodo");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Metodo), "Metodo");
            context.endElement();
            if (_TokenOCSP!= null) {
                context.startElement("http://afirmaws/ws/validacion", "tokenOCSP");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_TokenOCSP, "TokenOCSP");
                } catch (java.lang.Exception e) {
                    com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            if (_Excepcion!= null) {
                context.startElement("http://afirmaws/ws/validacion", "excepcion");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Excepcion, "Excepcion");
                } catch (java.lang.Exception e) {
                    com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        /**
         * Empty: this type contributes nothing when its parent asks for attributes.
         */
        public void serializeAttributes(com.sun.tools.xjc.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public void serializeURIs(com.sun.tools.xjc.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
        }

        public java.lang.Class getPrimaryInterface() {
            return (es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.class);
        }

        /**
         * Same scheme as the outer class: the grammar is cached once per class, and a new
         * declaration is built for each call.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * Server URL and protocol of a verification method. Both elements are required and are
         * written and read in the order urlServidor, then protocolo.
         */
        public static class MetodoTypeImpl implements com.sun.xml.bind.JAXBObject,es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType,com.sun.tools.xjc.runtime.UnmarshallableObject,com.sun.tools.xjc.runtime.XMLSerializable,com.sun.tools.xjc.runtime.ValidatableObject
        {

            protected java.lang.String _UrlServidor;
            protected java.lang.String _Protocolo;
            public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);

            /**
             * Static grammar cache used only by this class's createRawValidator.
             */
            private static com.sun.msv.grammar.Grammar schemaFragment;

            private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
                return (es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType.class);
            }

            public java.lang.String getUrlServidor() {
                return _UrlServidor;
            }

            public void setUrlServidor(java.lang.String value) {
                _UrlServidor = value;
            }

            public java.lang.String getProtocolo() {
                return _Protocolo;
            }

            public void setProtocolo(java.lang.String value) {
                _Protocolo = value;
            }

            public com.sun.tools.xjc.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
                return new Unmarshaller(context);
            }

            /**
             * Writes urlServidor then protocolo, both unconditionally. The parent has already
             * opened the Metodo element around this body.
             */
            public void serializeBody(com.sun.tools.xjc.runtime.XMLSerializer context)
                throws org.xml.sax.SAXException
            {
                context.startElement("http://afirmaws/ws/validacion", "urlServidor");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_UrlServidor, "UrlServidor");
                } catch (java.lang.Exception e) {
                    com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
                context.startElement("http://afirmaws/ws/validacion", "protocolo");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(_Protocolo, "Protocolo");
                } catch (java.lang.Exception e) {
                    com.sun.tools.xjc.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }

            public void serializeAttributes(com.sun.tools.xjc.runtime.XMLSerializer context)
                throws org.xml.sax.SAXException
            {
            }

            public void serializeURIs(com.sun.tools.xjc.runtime.XMLSerializer context)
                throws org.xml.sax.SAXException
            {
            }

            public java.lang.Class getPrimaryInterface() {
                return (es.elvoro.util.afirma.jaxb.ValidacionEstadoInfo.InfoMetodoVerificacionType.MetodoType.class);
            }

            public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
                if (schemaFragment == null) {
                    schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
                }
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
            }

            /**
             * States: 0 expects urlServidor, 1 takes its text and 2 expects its end. 3 expects
             * protocolo, 4 takes its text and 5 expects its end. 6 is final, where every event is
             * handed back to the parent handler.
             */
            public class Unmarshaller
                extends com.sun.tools.xjc.runtime.AbstractUnmarshallingEventHandlerImpl
            {


                public Unmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
                    super(context, "-------");
                }

                /**
                 * Lets a caller start the handler partway through the sequence. this(context) runs
                 * first, and state is then overwritten with startState.
                 */
                protected Unmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context, int startState) {
                    this(context);
                    state = startState;
                }

                /**
                 * The object whose fields the eatText methods fill: the MetodoTypeImpl that
                 * created this handler.
                 */
                public java.lang.Object owner() {
                    return MetodoTypeImpl.this;
                }

                /**
                 * Only states 0 and 3 accept a start tag, and only the one element that comes
                 * next. Anything else goes to super.enterElement. Names are compared with ==, so a
                 * match requires the context to pass the same string instances as these literals.
                 */
                public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                    throws org.xml.sax.SAXException
                {
                    switch (state) {
                        case  3:
                            if (("protocolo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            break;
                        case  0:
                            if (("urlServidor" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            break;
                        case  6:
                            // After protocolo has closed, the next start tag belongs to the
                            // parent, so the event is handed back together with control.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                }

                public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    switch (state) {
                        // Closes protocolo. Both required elements are now read, so the handler
                        // enters its final state.
                        case  5:
                            if (("protocolo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        case  2:
                            if (("urlServidor" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                        case  6:
                            // The end of Metodo arrives here in state 6 and is passed back to the
                            // parent. The parent resumes at state 17 and handles that end tag.
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                }

                public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    // Attribute events are consumed only in the final state, by handing them to
                    // the parent. In every other state super.enterAttribute decides what happens.
                    switch (state) {
                        case  6:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                }

                public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                    throws org.xml.sax.SAXException
                {
                    // Same rule as enterAttribute: only state 6 passes the event back to the
                    // parent.
                    switch (state) {
                        case  6:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                }

                /**
                 * Text is stored only in states 1 and 4, each then moving to the matching end-tag
                 * state. Text in any other non-final state falls out of the switch and is dropped.
                 * A RuntimeException while storing is routed to handleUnexpectedTextException.
                 */
                public void handleText(java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        switch (state) {
                            case  4:
                                eatText2(value);
                                state = 5;
                                return ;
                            case  1:
                                eatText1(value);
                                state = 2;
                                return ;
                            case  6:
                                revertToParentFromText(value);
                                return ;
                        }
                    } catch (java.lang.RuntimeException e) {
                        handleUnexpectedTextException(value, e);
                    }
                }

                /**
                 * Target of state 1: stores the urlServidor text exactly as received, with no
                 * trimming or conversion.
                 */
                private void eatText1(java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        _UrlServidor = value;
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

                /**
                 * Target of state 4: stores the protocolo text as received.
                 */
                private void eatText2(java.lang.String value)
                    throws org.xml.sax.SAXException
                {
                    try {
                        _Protocolo = value;
                    } catch (java.lang.Exception e) {
                        handleParseConversionException(e);
                    }
                }

            }

        }

        /**
         * Required steps are 0–2 for estado, 3–5 for descEstado and 15–17 for Metodo. Each
         * optional element has three states: 6–8 fechaUltimaActualizacion, 9–11 fechaRevocacion,
         * 12–14 motivo, 18–20 tokenOCSP and 21–23 excepcion. 24 is final.
         */
        public class Unmarshaller
            extends com.sun.tools.xjc.runtime.AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
                super(context, "-------------------------");
            }

            protected Unmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public java.lang.Object owner() {
                return InfoMetodoVerificacionTypeImpl.this;
            }

            public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException
            {
                // An optional state that does not match moves to the next state, and the same
                // event is examined again. Each continue skips one absent optional element, and
                // every path then ends in a return.
                while (true) {
                    switch (state) {
                        case  21:
                            if (("excepcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 22;
                                return ;
                            }
                            // excepcion is absent: move to the final state and retry, which hands
                            // the event to the parent.
                            state = 24;
                            continue;
                        case  0:
                            if (("estado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            // estado is required, so any other start tag here goes to
                            // super.enterElement with no skipping.
                            break;
                        case  3:
                            if (("descEstado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 4;
                                return ;
                            }
                            break;
                        case  9:
                            if (("fechaRevocacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 10;
                                return ;
                            }
                            // fechaRevocacion is absent: move on to the motivo check with the same
                            // event.
                            state = 12;
                            continue;
                        case  18:
                            if (("tokenOCSP" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 19;
                                return ;
                            }
                            // tokenOCSP is absent: move on to the excepcion check.
                            state = 21;
                            continue;
                        case  12:
                            if (("motivo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 13;
                                return ;
                            }
                            // motivo is absent: move on to the required Metodo check.
                            state = 15;
                            continue;
                        case  6:
                            if (("fechaUltimaActualizacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                state = 7;
                                return ;
                            }
                            // Example: after descEstado closes, a start tag for Metodo walks 6, 9,
                            // 12 and 15, skipping all three optional elements. It is accepted at
                            // 15 and moves to 16.
                            state = 9;
                            continue;
                        case  15:
                            if (("Metodo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                // Metodo holds child elements rather than text and is pushed with
                                // false, as InfoMetodoVerificacion is in the outer handler. The
                                // text-only elements use true.
                                context.pushAttributes(__atts, false);
                                state = 16;
                                return ;
                            }
                            break;
                        case  16:
                            if (("urlServidor" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                // The first child of Metodo starts a MetodoTypeImpl handler, whose
                                // state 0 expects this same urlServidor element. 17 is where this
                                // handler resumes once the child hands control back at the end of
                                // Metodo. The new object replaces any previous _Metodo.
                                _Metodo = ((MetodoTypeImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.ValidacionEstadoInfoImpl.InfoMetodoVerificacionTypeImpl.MetodoTypeImpl.class), 17, ___uri, ___local, ___qname, __atts));
                                return ;
                            }
                            break;
                        case  24:
                            // Any start tag after the optional tail belongs to the parent and is
                            // handed back with control.
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }

            /**
             * End tags close the element currently open. In the gap states 6, 9, 12, 18 and 21 an
             * end tag means the remaining optional elements are absent, so the state advances and
             * the same end tag is tried again.
             */
            public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        case  2:
                            if (("estado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 3;
                                return ;
                            }
                            break;
                        case  5:
                            if (("descEstado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 6;
                                return ;
                            }
                            break;
                        case  23:
                            if (("excepcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 24;
                                return ;
                            }
                            break;
                        case  20:
                            if (("tokenOCSP" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 21;
                                return ;
                            }
                            break;
                        case  11:
                            if (("fechaRevocacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 12;
                                return ;
                            }
                            break;
                        // Reached after the spawned MetodoTypeImpl handler passes the end of
                        // Metodo back. It pops the attributes pushed when Metodo opened.
                        case  17:
                            if (("Metodo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 18;
                                return ;
                            }
                            break;
                        case  8:
                            if (("fechaUltimaActualizacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 9;
                                return ;
                            }
                            break;
                        case  24:
                            revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return ;
                        case  14:
                            if (("motivo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                state = 15;
                                return ;
                            }
                            break;
                        case  18:
                            // Example: when tokenOCSP and excepcion are both absent, the end of
                            // InfoMetodoVerificacion arrives in state 18, moves to 21 and then 24,
                            // and is handed to the parent, which expects it in state 8.
                            state = 21;
                            continue;
                        case  9:
                            state = 12;
                            continue;
                        case  12:
                            state = 15;
                            continue;
                        case  6:
                            state = 9;
                            continue;
                        case  21:
                            state = 24;
                            continue;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Attribute events skip the optional gaps like element events. From 18 or 21 they
             * reach state 24 and go to the parent. From 6, 9 or 12 they stop at 15 and fall to
             * super.enterAttribute.
             */
            public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        case  24:
                            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return ;
                        case  18:
                            state = 21;
                            continue;
                        case  21:
                            state = 24;
                            continue;
                        case  9:
                            state = 12;
                            continue;
                        case  12:
                            state = 15;
                            continue;
                        case  6:
                            state = 9;
                            continue;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Same skipping rules as enterAttribute, applied to the end of an attribute.
             */
            public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException
            {
                while (true) {
                    switch (state) {
                        case  24:
                            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return ;
                        case  18:
                            state = 21;
                            continue;
                        case  21:
                            state = 24;
                            continue;
                        case  9:
                            state = 12;
                            continue;
                        case  12:
                            state = 15;
                            continue;
                        case  6:
                            state = 9;
                            continue;
                    }
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }

            /**
             * Text fills the field of the open element: estado in 1, descEstado in 4,
             * fechaUltimaActualizacion in 7, fechaRevocacion in 10, motivo in 13, tokenOCSP in 19
             * and excepcion in 22. Each then moves to its end-tag state. In a gap state, text
             * skips ahead like other events.
             */
            public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    while (true) {
                        switch (state) {
                            case  22:
                                eatText7(value);
                                state = 23;
                                return ;
                            case  4:
                                eatText2(value);
                                state = 5;
                                return ;
                            case  19:
                                eatText1(value);
                                state = 20;
                                return ;
                            case  24:
                                revertToParentFromText(value);
                                return ;
                            case  1:
                                eatText6(value);
                                state = 2;
                                return ;
                            case  13:
                                eatText5(value);
                                state = 14;
                                return ;
                            case  10:
                                eatText3(value);
                                state = 11;
                                return ;
                            case  6:
                                state = 9;
                                continue;
                            case  7:
                                eatText4(value);
                                state = 8;
                                return ;
                            case  9:
                                state = 12;
                                continue;
                            case  18:
                                state = 21;
                                continue;
                            case  12:
                                state = 15;
                                continue;
                            case  21:
                                state = 24;
                                continue;
                        }
                        // Text reaching a state with no case, such as 15 after the gaps are
                        // skipped, is dropped without error.
                        return ;
                    }
                } catch (java.lang.RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            /**
             * The eatText numbers do not follow element order. This one serves state 19 and stores
             * tokenOCSP.
             */
            private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _TokenOCSP = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Serves state 4 and stores descEstado as received.
             */
            private void eatText2(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _DescEstado = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Serves state 10 and stores fechaRevocacion as an unparsed string.
             */
            private void eatText3(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _FechaRevocacion = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Serves state 7 and stores fechaUltimaActualizacion as an unparsed string.
             */
            private void eatText4(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _FechaUltimaActualizacion = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Serves state 13 and stores motivo.
             */
            private void eatText5(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _Motivo = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Serves state 1 and stores estado.
             */
            private void eatText6(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _Estado = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

            /**
             * Serves state 22 and stores excepcion.
             */
            private void eatText7(java.lang.String value)
                throws org.xml.sax.SAXException
            {
                try {
                    _Excepcion = value;
                } catch (java.lang.Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * States: 0–2 read estado and 3–5 read descEstado. 6 requires the first
     * InfoMetodoVerificacion, 7 waits for its estado child and 8 waits for its end. 9 either opens
     * another entry or hands any other event to the parent. State 6 has no fallback, so at least
     * one entry must follow descEstado.
     */
    public class Unmarshaller
        extends com.sun.tools.xjc.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context) {
            super(context, "----------");
        }

        protected Unmarshaller(com.sun.tools.xjc.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return ValidacionEstadoInfoImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  9:
                    // Another InfoMetodoVerificacion goes back to state 7 to read one more entry.
                    // Any other start tag ends this object and is handed to the parent.
                    if (("InfoMetodoVerificacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 7;
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  3:
                    if (("descEstado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return ;
                    }
                    break;
                case  7:
                    if (("estado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        // The entry's first child, estado, starts an
                        // InfoMetodoVerificacionTypeImpl handler that reads the whole entry and
                        // returns control in state 8. The new entry is appended at once, so
                        // entries keep document order. Example: three entries cycle through 7, 8
                        // and 9 three times and leave three items.
                        _getInfoMetodoVerificacion().add(((InfoMetodoVerificacionTypeImpl) spawnChildFromEnterElement((es.elvoro.util.afirma.jaxb.impl.ValidacionEstadoInfoImpl.InfoMetodoVerificacionTypeImpl.class), 8, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
                case  0:
                    if (("estado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  6:
                    if (("InfoMetodoVerificacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 7;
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
                case  8:
                    // Reached after the spawned entry handler passes the end of
                    // InfoMetodoVerificacion back. It pops the attributes pushed when the entry
                    // opened.
                    if (("InfoMetodoVerificacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break;
                case  2:
                    if (("estado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  9:
                    // Any end tag once the entries are done goes to the parent along with control.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  5:
                    if (("descEstado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                        context.popAttributes();
                        state = 6;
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
                // Attribute events are handed back only from the final state. Elsewhere
                // super.enterAttribute handles them.
                case  9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                // Same rule for the end of an attribute: only state 9 passes it to the parent.
                case  9:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is stored only in states 1 and 4, for estado and descEstado. In state 9 it goes to
         * the parent. Text in any other state falls through and is ignored.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                    case  9:
                        revertToParentFromText(value);
                        return ;
                    case  4:
                        eatText2(value);
                        state = 5;
                        return ;
                    case  1:
                        eatText1(value);
                        state = 2;
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Serves state 1 and stores estado text unchanged in the owning object.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Estado = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Serves state 4 and stores descEstado text unchanged.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                _DescEstado = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
