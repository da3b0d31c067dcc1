/*
 * Stand-in for the browser Java plug-in's netscape.javascript.JSObject (the JavaScript objects of
 * the page that holds an applet). No browser plug-in exists any more and JDK 17's jdk.jsobject has
 * no getWindow(Applet), so the build leaves that module out (--limit-modules) and uses this class.
 * The applet host sets the page (setPagina); getWindow asks it for the applet's window object, and
 * the host's window/document/form/field objects subclass JSObject.
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

	/** The page an applet is shown in, as supplied by the applet host. */
	public interface Pagina {
		JSObject getWindow(Applet applet);
	}

	private static volatile Pagina pagina;

	public static void setPagina(Pagina nueva) {
		pagina = nueva;
	}

	/** The window object of the page holding the applet. */
	public static JSObject getWindow(Applet applet) {
		Pagina actual = pagina;
		if (actual == null) {
			throw new IllegalStateException("No page holds this applet: the applet host has set no page");
		}
		return actual.getWindow(applet);
	}

	/** Property of this object (window.document, document.form, form.field, field.value). */
	public abstract Object getMember(String name);

	public abstract void setMember(String name, Object value);

	/** Calls a method of this object (form.submit). */
	public abstract Object call(String methodName, Object[] args);

	/** Evaluates a JavaScript expression in the context of this object. */
	public abstract Object eval(String s);
}
