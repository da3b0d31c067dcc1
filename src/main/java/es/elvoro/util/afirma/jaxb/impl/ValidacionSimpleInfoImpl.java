package es.elvoro.util.afirma.jaxb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import es.elvoro.util.afirma.jaxb.ValidacionSimpleInfo;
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
 * <p>
 * Java content class for ValidacionSimpleInfo.
 * <p>
 * Holds the elements codigoResultado and descResultado, which are always
 * present, followed by an optional excepcion element, all in the namespace
 * http://afirmaws/ws/validacion.
 */
public class ValidacionSimpleInfoImpl
	implements ValidacionSimpleInfo, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

	/**
	 * A null value means the optional excepcion element is absent, and serializeBody then writes
	 * nothing for it.
	 */
	protected String _Excepcion;
	protected String _CodigoResultado;
	protected String _DescResultado;
	public final static Class version = (es.elvoro.util.afirma.jaxb.impl.JAXBVersion.class);
	/**
	 * Stays null until the first createRawValidator call on any instance; later calls reuse the
	 * same grammar.
	 */
	private static Grammar schemaFragment;

	private final static Class PRIMARY_INTERFACE_CLASS() {
		return (ValidacionSimpleInfo.class);
	}

	/**
	 * Gets the value of the excepcion property.
	 *
	 * @return possible object is {@link java.lang.String }
	 *
	 */
	public String getExcepcion() {
		return _Excepcion;
	}

	/**
	 * Sets the value of the excepcion property.
	 *
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 *
	 */
	public void setExcepcion(String value) {
		_Excepcion = value;
	}

	/**
	 * Gets the value of the codigoResultado property.
	 *
	 * @return possible object is {@link java.lang.String }
	 *
	 */
	public String getCodigoResultado() {
		return _CodigoResultado;
	}

	/**
	 * Sets the value of the codigoResultado property.
	 *
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 *
	 */
	public void setCodigoResultado(String value) {
		_CodigoResultado = value;
	}

	/**
	 * Gets the value of the descResultado property.
	 *
	 * @return possible object is {@link java.lang.String }
	 *
	 */
	public String getDescResultado() {
		return _DescResultado;
	}

	/**
	 * Sets the value of the descResultado property.
	 *
	 * @param value
	 *            allowed object is {@link java.lang.String }
	 *
	 */
	public void setDescResultado(String value) {
		_DescResultado = value;
	}

	/**
	 * Each call returns a new handler tied to this instance, so the parsed text lands in this
	 * object's fields.
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return (new ValidacionSimpleInfoImpl.Unmarshaller(context));
	}

	public void serializeBody(XMLSerializer context)
		throws SAXException
	{
		// The element order here must match the order the Unmarshaller accepts: codigoResultado in
		// state 0, descResultado in state 3 and excepcion in state 6.
		context.startElement("http://afirmaws/ws/validacion", "codigoResultado");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			// If the text write throws, the exception goes to Util.handlePrintConversionException,
			// and the element is still closed by endElement below.
			context.text(_CodigoResultado, "CodigoResultado");
		} catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
		context.startElement("http://afirmaws/ws/validacion", "descResultado");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(_DescResultado, "DescResultado");
		} catch (Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		context.endElement();
		// Only excepcion is guarded; the two required elements are written even when their fields
		// are null.
		if (_Excepcion!= null) {
			context.startElement("http://afirmaws/ws/validacion", "excepcion");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_Excepcion, "Excepcion");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endElement();
		}
	}

	/**
	 * Empty because none of the three elements carries attributes.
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
		return (ValidacionSimpleInfo.class);
	}

	/**
	 * The grammar is deserialized only on the first call; each call still wraps it in a new
	 * REDocumentDeclaration.
	 */
	public DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize((""));
		}
		return (new REDocumentDeclaration(schemaFragment));
	}

	/**
	 * State trace: 0 waits for codigoResultado to open, 1 for its text, 2 for its close; 3, 4 and
	 * 5 do the same for descResultado; 6 offers the optional excepcion, 7 and 8 take its text and
	 * close; 9 means this object is complete.
	 */
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{


		public Unmarshaller(UnmarshallingContext context) {
			super(context, "----------");
		}

		/**
		 * Lets a caller start the handler in a given state instead of the one the single-argument
		 * constructor sets.
		 */
		protected  Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return (ValidacionSimpleInfoImpl.this);
		}

		public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
			throws SAXException
		{
			// The loop exists so that a case can change state and use continue to dispatch the
			// same event again.
			while (true) {
				switch (state) {
					case  0 :
						// The == operator compares references, so a match needs the passed strings
						// to be the same instances as these literals.
						if (("codigoResultado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 1;
							return ;
						}
						break ;
					case  3 :
						if (("descResultado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 4;
							return ;
						}
						break ;
					case  6 :
						if (("excepcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 7;
							return ;
						}
						// excepcion is optional: move to the end state and re-dispatch
						state = 9;
						continue ;
					case  9 :
						// In state 9 the element belongs to an enclosing structure, so the event
						// is passed back to the parent handler.
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return ;
				}
				// Any event that no case accepts, such as descResultado arriving in state 0, goes
				// to the superclass handler.
				super.enterElement(___uri, ___local, ___qname, __atts);
				return ;
			}
		}

		public void leaveElement(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			while (true) {
				switch (state) {
					case  2 :
						if (("codigoResultado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
							context.popAttributes();
							state = 3;
							return ;
						}
						break ;
					case  5 :
						if (("descResultado" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
							context.popAttributes();
							state = 6;
							return ;
						}
						break ;
					// A closing tag in state 6 means excepcion was omitted. For example, the
					// parent's end tag right after descResultado moves the handler to 9 and is
					// then reverted to the parent.
					case  6 :
						state = 9;
						continue ;
					case  8 :
						if (("excepcion" == ___local)&&("http://afirmaws/ws/validacion" == ___uri)) {
							context.popAttributes();
							state = 9;
							return ;
						}
						break ;
					case  9 :
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return ;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return ;
			}
		}

		public void enterAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			while (true) {
				switch (state) {
					// An attribute event in state 6 likewise ends this object without excepcion.
					case  6 :
						state = 9;
						continue ;
					case  9 :
						revertToParentFromEnterAttribute(___uri, ___local, ___qname);
						return ;
				}
				super.enterAttribute(___uri, ___local, ___qname);
				return ;
			}
		}

		public void leaveAttribute(String ___uri, String ___local, String ___qname)
			throws SAXException
		{
			while (true) {
				switch (state) {
					case  6 :
						state = 9;
						continue ;
					case  9 :
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return ;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				return ;
			}
		}

		public void handleText(String value)
			throws SAXException
		{
			// A RuntimeException thrown while handling text goes to handleUnexpectedTextException
			// with the offending value.
			try {
				while (true) {
					switch (state) {
						case  1 :
							eatText1(value);
							// After one text chunk the state moves on, so a second chunk arriving
							// in state 2 matches no case and is dropped by the plain return below.
							state = 2;
							return ;
						case  4 :
							eatText3(value);
							state = 5;
							return ;
						case  6 :
							state = 9;
							continue ;
						case  7 :
							eatText2(value);
							state = 8;
							return ;
						case  9 :
							revertToParentFromText(value);
							return ;
					}
					// Text in any state not listed, such as whitespace in state 0, is silently
					// ignored.
					return ;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * The text is stored as is, with no conversion. eatText1 fills codigoResultado, eatText2
		 * fills excepcion and eatText3 fills descResultado.
		 */
		private void eatText1(String value)
			throws SAXException
		{
			try {
				ValidacionSimpleInfoImpl.this._CodigoResultado = value;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText2(String value)
			throws SAXException
		{
			try {
				ValidacionSimpleInfoImpl.this._Excepcion = value;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText3(String value)
			throws SAXException
		{
			try {
				ValidacionSimpleInfoImpl.this._DescResultado = value;
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

	}

}
