/*
 * Binds an XML message holding the elements peticion, versionMsg and parametros to Java objects
 * and writes it back out; parametros is itself a nested object holding certificado, idAplicacion
 * and the optional modoValidacion and obtenerInfo. Reading is done by two state machines driven by
 * SAX-style events from an UnmarshallingContext. The outer machine, on seeing certificado inside
 * parametros, spawns the nested type's machine, which consumes events until parametros ends and
 * then hands control back. Writing walks the same fields in the same fixed order through an
 * XMLSerializer, and validation builds a grammar-based document declaration from a schema fragment
 * cached per class.
 */
package es.elvoro.util.afirma.jaxb.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import es.elvoro.util.afirma.jaxb.MensajeEntradaType;
import com.sun.tools.xjc.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.xjc.runtime.UnmarshallableObject;
import com.sun.tools.xjc.runtime.UnmarshallingContext;
import com.sun.tools.xjc.runtime.UnmarshallingEventHandler;
import com.sun.tools.xjc.runtime.Util;
import com.sun.tools.xjc.runtime.ValidatableObject;
import com.sun.tools.xjc.runtime.XMLSerializable;
import com.sun.tools.xjc.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the three message values in plain fields filled either by the setters or by the inner
 * Unmarshaller; the ParametrosType value must be a JAXBObject for serializeBody to write it.
 */
public class MensajeEntradaTypeImpl implements MensajeEntradaType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

	// Reads peticion, versionMsg and then parametros, handing the latter to a child unmarshaller.
	public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

		/**
		 * Starts at state 0, where only the opening peticion element is accepted; the string
		 * passed to the base class is its own concern.
		 */
		public Unmarshaller(UnmarshallingContext context) {
			super(context, "----------");
		}

		/**
		 * Lets a caller resume parsing at a given state instead of 0; the state is assigned after
		 * the base constructor has run.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			this.state = startState;
		}

		/**
		 * Returns the enclosing MensajeEntradaTypeImpl, the object this handler fills in.
		 */
		public java.lang.Object owner() {
			return MensajeEntradaTypeImpl.this;
		}

		/**
		 * First maps the current state and element name to an action code, then performs it; names
		 * are compared with ==, so the uri and local strings handed in must be the very same
		 * String instances as these literals (for example interned), or nothing matches and the
		 * base class handler is called.
		 */
		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
			int action0 = -1;
			// States run 0 (before peticion), 1 (inside peticion), 2 (after its text), 3 (before
			// versionMsg), 4 and 5 for versionMsg, 6 (before parametros), 7 (inside parametros), 8
			// (nested content read) and 9 (done).
			switch (this.state) {
			case (9):
				action0 = 5;
				break;
			case (0):
				// Only peticion in the validation namespace is accepted first; any other element
				// in state 0 leaves action0 at -1 and reaches the default branch.
				if (("peticion" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
					action0 = 0;
				}
				break;
			case (3):
				if (("versionMsg" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
					action0 = 1;
				}
				break;
			case (6):
				if (("parametros" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
					action0 = 3;
				}
				break;
			case (7):
				if (("certificado" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
					action0 = 4;
				}
				break;
			}
			// Action codes: 0 enters peticion, 1 enters versionMsg, 3 enters parametros, 4 hands
			// certificado to the nested parser, 5 returns control to the parent because this
			// message is complete.
			switch (action0) {
			case (1):
				this.context.pushAttributes(__atts, true);
				this.state = 4;
				break;
			case (0):
				this.context.pushAttributes(__atts, true);
				this.state = 1;
				break;
			case (5):
				this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
				break;
			case (3):
				// Attributes of parametros are pushed with false, unlike the two text elements,
				// since its content goes to the nested parser rather than being read here as text.
				this.context.pushAttributes(__atts, false);
				this.state = 7;
				break;
			case (4):
				// The nested ParametrosTypeImpl parser receives this same certificado start event
				// and takes over; when it gives control back this handler resumes in state 8, and
				// the created child becomes the parametros value.
				MensajeEntradaTypeImpl.this._Parametros = ((ParametrosTypeImpl) spawnChildFromEnterElement((ParametrosTypeImpl.class), 8, ___uri, ___local, ___qname, __atts));
				break;
			default:
				super.enterElement(___uri, ___local, ___qname, __atts);
				break;
			}
		}

		/**
		 * Closing tags advance the machine: end of peticion in state 2 goes to 3, end of
		 * versionMsg in state 5 goes to 6, end of parametros in state 8 goes to 9; a mismatched
		 * name or any other state goes to the base class handler.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
			int action0 = -1;
			switch (this.state) {
			case (9):
				action0 = 3;
				break;
			// State 8 is reached only after the nested parser has returned, so the next closing
			// tag is expected to be parametros itself.
			case (8):
				if (("parametros" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
					action0 = 0;
				} else {
					action0 = 4;
				}
				break;
			case (5):
				if (("versionMsg" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
					action0 = 2;
				} else {
					action0 = 4;
				}
				break;
			case (2):
				if (("peticion" == ___local) && ("http://afirmaws/ws/validacion" == ___uri)) {
					action0 = 1;
				} else {
					action0 = 4;
				}
				break;
			default:
				// Covers states 0, 1, 3, 4, 6 and 7, where no closing tag is expected; for example
				// an empty peticion with no text event leaves the state at 1, so its end tag lands
				// here.
				action0 = 4;
				break;
			}
			switch (action0) {
			case (1):
				this.context.popAttributes();
				this.state = 3;
				break;
			case (0):
				this.context.popAttributes();
				// Popping here balances the pushAttributes done on entering parametros in state 6.
				this.state = 9;
				break;
			case (2):
				this.context.popAttributes();
				this.state = 6;
				break;
			case (3):
				this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
				break;
			default:
				super.leaveElement(___uri, ___local, ___qname);
				break;
			}
		}

		/**
		 * Attribute events are only forwarded to the parent once the message is finished (state
		 * 9); earlier they go to the base class.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
			switch (this.state) {
			case (9):
				this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
				break;
			default:
				super.enterAttribute(___uri, ___local, ___qname);
			}
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
			switch (this.state) {
			case (9):
				this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
				break;
			default:
				super.leaveAttribute(___uri, ___local, ___qname);
			}
		}

		/**
		 * Text is stored only in state 1 (peticion) or 4 (versionMsg), and forwarded in state 9;
		 * in every other state action0 stays -1 and the text is dropped.
		 */
		public void handleText(String value) throws SAXException {
			int action0 = -1;
			try {
				switch (this.state) {
				case (9):
					action0 = 8;
					break;
				case (1):
					action0 = 7;
					break;
				case (4):
					action0 = 0;
					break;
				}
				// Reading a value also advances the state, so a second text event inside the same
				// element finds state 2 or 5 and is ignored rather than overwriting the first.
				switch (action0) {
				case (7):
					this.eatText1(value);
					this.state = 2;
					break;
				case (0):
					this.eatText2(value);
					this.state = 5;
					break;
				case (8):
					this.revertToParentFromText(value);
					break;
				}
			} catch (java.lang.RuntimeException e) {
				this.handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Stores the text unchanged as the peticion value; no whitespace is trimmed or collapsed.
		 */
		private void eatText1(String value) throws SAXException {
			try {
				MensajeEntradaTypeImpl.this._Peticion = ((String) value);
			} catch (java.lang.Exception e) {
				this.handleParseConversionException(e);
			}
		}

		private void eatText2(String value) throws SAXException {
			try {
				MensajeEntradaTypeImpl.this._VersionMsg = ((String) value);
			} catch (java.lang.Exception e) {
				this.handleParseConversionException(e);
			}
		}

	}

	/**
	 * Field values stay null until set by a setter or by parsing; serializeBody writes all three
	 * regardless.
	 */
	protected String _VersionMsg;
	protected String _Peticion;
	/**
	 * Filled by the nested parser spawned in enterElement, or by setParametros.
	 */
	protected es.elvoro.util.afirma.jaxb.MensajeEntradaType.ParametrosType _Parametros;
    /**
     * Refers to the JAXBVersion class of this package so that the dependency is kept at class
     * level.
     */
    public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);
    /**
     * Shared by all instances of this class and created on the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Returns the same interface as getPrimaryInterface.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (es.elvoro.util.afirma.jaxb.MensajeEntradaType.class);
    }

    public java.lang.String getVersionMsg() {
        return _VersionMsg;
    }

    /**
     * Stored as given, including null.
     */
    public void setVersionMsg(java.lang.String value) {
        _VersionMsg = value;
    }

    public java.lang.String getPeticion() {
        return _Peticion;
    }

    public void setPeticion(java.lang.String value) {
        _Peticion = value;
    }

    public es.elvoro.util.afirma.jaxb.MensajeEntradaType.ParametrosType getParametros() {
        return _Parametros;
    }

    public void setParametros(es.elvoro.util.afirma.jaxb.MensajeEntradaType.ParametrosType value) {
        _Parametros = value;
    }

    /**
     * Each call returns a fresh handler starting at state 0 and bound to this instance, so parsed
     * values land in this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MensajeEntradaTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the three elements in the same order the parser expects them, so output from here can
     * be read back by the Unmarshaller.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // For each element the serializer is driven through start, end of namespace declarations,
        // end of attributes, text and end; skipping a step would break the serializer's call
        // protocol.
        context.startElement("http://afirmaws/ws/validacion", "peticion");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _Peticion), "Peticion");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://afirmaws/ws/validacion", "versionMsg");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _VersionMsg), "VersionMsg");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://afirmaws/ws/validacion", "parametros");
        // The nested object declares its namespaces before endNamespaceDecls, then its attributes
        // before endAttributes, then its body; each of the three passes must happen in that phase.
        context.childAsURIs(((JAXBObject) _Parametros), "Parametros");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Parametros), "Parametros");
        context.endAttributes();
        // Writes certificado, idAplicacion and any optional elements of the nested object inside
        // parametros.
        context.childAsBody(((JAXBObject) _Parametros), "Parametros");
        context.endElement();
    }

    /**
     * The message has no attributes and declares no extra namespaces of its own, so both hooks
     * write nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (es.elvoro.util.afirma.jaxb.MensajeEntradaType.class);
    }

    /**
     * Deserializes the schema fragment only when the shared field is still null and then reuses
     * it; each call still returns a new REDocumentDeclaration over that grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Holds the parametros content; obtenerInfo is a primitive boolean, so a separate has flag
     * records whether it was ever given, while modoValidacion uses null for absent.
     */
    public static class ParametrosTypeImpl implements ParametrosType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

        // Reads certificado and idAplicacion, then the optional modoValidacion and obtenerInfo;
        // a missing optional element falls through to the next state.
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {

            /**
             * Starts at state 0, expecting the certificado element that the outer parser forwards
             * when spawning this handler.
             */
            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------------");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                this.state = startState;
            }

            public java.lang.Object owner() {
                return ParametrosTypeImpl.this;
            }

            /**
             * Loops so that a state skipping an optional element can fall through and test the
             * same event against the next state, within one call.
             */
            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                // States: 0-2 certificado, 3-5 idAplicacion, 6-8 modoValidacion, 9-11 obtenerInfo,
                // 12 done; each element takes a before, inside and after-text state.
                while (true) {
                    switch (this.state) {
                        case (0):
                            if (("certificado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                this.state = 1;
                                return;
                            }
                            break;
                        case (3):
                            if (("idAplicacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                this.state = 4;
                                return;
                            }
                            break;
                        case (6):
                            if (("modoValidacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                this.state = 7;
                                return;
                            }
                            // modoValidacion is optional: any other element moves on to state 9
                            // and is retried there, for example an obtenerInfo start seen in state
                            // 6 goes to 9 and then to 10.
                            this.state = 9;
                            continue;
                        case (9):
                            if (("obtenerInfo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.pushAttributes(__atts, true);
                                this.state = 10;
                                return;
                            }
                            this.state = 12;
                            continue;
                        case (12):
                            // In state 12 all content has been read, so the event, usually the end
                            // of parametros, is handed back to the outer parser.
                            this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return;
                    }
                    // Reached after break when a required element did not match in state 0 or 3,
                    // or in a state with no case here, such as 1 or 4.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
            }

            /**
             * Closing tags end each element as in enterElement; in states 6 and 9 a closing tag
             * means the optional elements were absent, so the machine skips forward, for example
             * state 6 goes to 9, then to 12, and the end of parametros is returned to the parent.
             */
            public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (this.state) {
                        case (2):
                            if (("certificado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                this.state = 3;
                                return;
                            }
                            break;
                        case (5):
                            if (("idAplicacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                this.state = 6;
                                return;
                            }
                            break;
                        // No modoValidacion was seen, so the end tag is retried against the
                        // obtenerInfo state.
                        case (6):
                            this.state = 9;
                            continue;
                        case (8):
                            if (("modoValidacion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                this.state = 9;
                                return;
                            }
                            break;
                        case (9):
                            this.state = 12;
                            continue;
                        case (11):
                            if (("obtenerInfo" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
                                context.popAttributes();
                                this.state = 12;
                                return;
                            }
                            break;
                        case (12):
                            this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                            return;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return;
                }
            }

            /**
             * In states 6 and 9 an attribute event also means the optional element is absent, so
             * the state skips to 12 and the event goes to the parent.
             */
            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (this.state) {
                        case (6):
                            this.state = 9;
                            continue;
                        case (9):
                            this.state = 12;
                            continue;
                        case (12):
                            this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                            return;
                        default:
                            super.enterAttribute(___uri, ___local, ___qname);
                            return;
                    }
                }
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                while (true) {
                    switch (this.state) {
                        case (6):
                            this.state = 9;
                            continue;
                        case (9):
                            this.state = 12;
                            continue;
                        case (12):
                            this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                            return;
                        default:
                            super.leaveAttribute(___uri, ___local, ___qname);
                            return;
                    }
                }
            }

            /**
             * Stores text for the element whose inside state is current, then moves to its
             * after-text state; in states 6 and 9 it skips forward, and in 12 the text goes to the
             * parent.
             */
            public void handleText(String value)
                throws SAXException
            {
                try {
                    while (true) {
                        switch (this.state) {
                            case (1):
                                this.eatText3(value);
                                this.state = 2;
                                return;
                            case (4):
                                this.eatText1(value);
                                this.state = 5;
                                return;
                            case (6):
                                this.state = 9;
                                continue;
                            case (7):
                                this.eatText2(value);
                                this.state = 8;
                                return;
                            case (9):
                                this.state = 12;
                                continue;
                            case (10):
                                this.eatText4(value);
                                this.state = 11;
                                return;
                            case (12):
                                this.revertToParentFromText(value);
                                return;
                            // Text in any other state, for example after an element's value was
                            // already read, is ignored.
                            default:
                                return;
                        }
                    }
                } catch (java.lang.RuntimeException e) {
                    this.handleUnexpectedTextException(value, e);
                }
            }

            private void eatText1(String value)
                throws SAXException
            {
                try {
                    ParametrosTypeImpl.this._IdAplicacion = ((String) value);
                } catch (java.lang.Exception e) {
                    this.handleParseConversionException(e);
                }
            }

            private void eatText2(String value)
                throws SAXException
            {
                try {
                    // Collapses whitespace before parsing, so text " 2 " yields BigInteger 2;
                    // unparsable text reaches handleParseConversionException and the field is left
                    // unchanged.
                    ParametrosTypeImpl.this._ModoValidacion = ((java.math.BigInteger) javax.xml.bind.DatatypeConverter.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                } catch (java.lang.Exception e) {
                    this.handleParseConversionException(e);
                }
            }

            private void eatText3(String value)
                throws SAXException
            {
                try {
                    ParametrosTypeImpl.this._Certificado = ((String) value);
                } catch (java.lang.Exception e) {
                    this.handleParseConversionException(e);
                }
            }

            private void eatText4(String value)
                throws SAXException
            {
                try {
                    // The has flag is set only after parsing succeeds, so a bad value leaves
                    // obtenerInfo counted as absent.
                    ParametrosTypeImpl.this._ObtenerInfo = ((boolean) javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value)));
                    ParametrosTypeImpl.this.has_ObtenerInfo = true;
                } catch (java.lang.Exception e) {
                    this.handleParseConversionException(e);
                }
            }

        }

        protected java.math.BigInteger _ModoValidacion;
        protected java.lang.String _Certificado;
        /**
         * Marks obtenerInfo as present; set only by setObtenerInfo and by the parser, never
         * cleared here.
         */
        protected boolean has_ObtenerInfo;
        protected boolean _ObtenerInfo;
        protected java.lang.String _IdAplicacion;
        public final static java.lang.Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);
        private static com.sun.msv.grammar.Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return (ParametrosType.class);
        }

        public java.math.BigInteger getModoValidacion() {
            return _ModoValidacion;
        }

        public void setModoValidacion(java.math.BigInteger value) {
            _ModoValidacion = value;
        }

        public java.lang.String getCertificado() {
            return _Certificado;
        }

        public void setCertificado(java.lang.String value) {
            _Certificado = value;
        }

        /**
         * Returns false when obtenerInfo was never given; check the has flag to tell false from
         * absent.
         */
        public boolean isObtenerInfo() {
            return _ObtenerInfo;
        }

        /**
         * Setting any value, including false, also marks the element present so serializeBody
         * writes it.
         */
        public void setObtenerInfo(boolean value) {
            _ObtenerInfo = value;
            has_ObtenerInfo = true;
        }

        public java.lang.String getIdAplicacion() {
            return _IdAplicacion;
        }

        public void setIdAplicacion(java.lang.String value) {
            _IdAplicacion = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ParametrosTypeImpl.Unmarshaller(context);
        }

        /**
         * The two required elements are always written; modoValidacion only when non-null and
         * obtenerInfo only when its has flag is set, matching the optional states the parser
         * skips.
         */
        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            context.startElement("http://afirmaws/ws/validacion", "certificado");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _Certificado), "Certificado");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("http://afirmaws/ws/validacion", "idAplicacion");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(((String) _IdAplicacion), "IdAplicacion");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            // Null means absent, so no empty modoValidacion element is produced.
            if (_ModoValidacion!= null) {
                context.startElement("http://afirmaws/ws/validacion", "modoValidacion");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(javax.xml.bind.DatatypeConverter.printInteger(((java.math.BigInteger) _ModoValidacion)), "ModoValidacion");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
            // With the flag unset nothing is written, even though the boolean field itself holds
            // false.
            if (has_ObtenerInfo) {
                context.startElement("http://afirmaws/ws/validacion", "obtenerInfo");
                context.endNamespaceDecls();
                context.endAttributes();
                try {
                    context.text(javax.xml.bind.DatatypeConverter.printBoolean(((boolean) _ObtenerInfo)), "ObtenerInfo");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return (ParametrosType.class);
        }

        /**
         * Same lazy, class-wide caching as the outer type, but with its own static field, so the
         * two grammars are cached separately.
         */
        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
            }
            return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

    }

}
