/*
 * Stand-in for the JavaScript side of the web page that holds an applet, as a browser's Java plug-in shows it to
 * the applet through netscape.javascript.JSObject: the window, its document, the document's forms (members by name)
 * and their fields (member "value"); form.submit() sends the form as the browser would (Navegador.enviar), and
 * eval() understands the expressions the applets write (document.getElementById('id'), its .value, .value='...',
 * document.form.submit()).
 */
package host.applet;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import netscape.javascript.JSObject;

public class PaginaJS extends JSObject {

	private static final Pattern ELEMENTO = Pattern.compile("document\\.getElementById\\('([^']*)'\\)(\\.value(?:='(.*)')?)?",
			Pattern.DOTALL);
	private static final Pattern ENVIO = Pattern.compile("document\\.(\\w+)\\.submit\\(\\)");

	private final Navegador navegador;
	private final Map<String, Formulario> formularios = new LinkedHashMap<String, Formulario>();
	private final Documento documento = new Documento();

	PaginaJS(Navegador navegador) {
		this.navegador = navegador;
	}

	Formulario formulario(String nombre) {
		return formularios.computeIfAbsent(nombre, Formulario::new);
	}

	public Map<String, Formulario> getFormularios() {
		return formularios;
	}

	/** window.document */
	public Object getMember(String nombre) {
		return "document".equals(nombre) ? documento : null;
	}

	public void setMember(String nombre, Object valor) {
		throw new UnsupportedOperationException("window." + nombre + " can't be set on this page");
	}

	public Object call(String metodo, Object[] args) {
		throw new UnsupportedOperationException("window." + metodo + "() is not on this page");
	}

	public Object eval(String expresion) {
		Matcher m = ELEMENTO.matcher(expresion.trim());
		if (m.matches()) {
			JSObject elemento = elemento(m.group(1));
			if (m.group(2) == null || elemento == null) {
				return elemento;
			}
			if (m.group(3) == null) {
				return elemento.getMember("value");
			}
			elemento.setMember("value", m.group(3).replaceAll("\\\\(.)", "$1"));
			return null;
		}
		m = ENVIO.matcher(expresion.trim());
		if (m.matches() && formularios.containsKey(m.group(1))) {
			return formularios.get(m.group(1)).call("submit", null);
		}
		throw new UnsupportedOperationException("JavaScript this page does not run: " + expresion);
	}

	/** The element whose id is given: a form, or a field of one (ids are the names here). */
	private JSObject elemento(String id) {
		if (formularios.containsKey(id)) {
			return formularios.get(id);
		}
		for (Formulario f : formularios.values()) {
			if (f.campos.containsKey(id)) {
				return f.campos.get(id);
			}
		}
		return null;
	}

	/** window.document: its forms by name. */
	class Documento extends JSObject {

		public Object getMember(String nombre) {
			return formularios.get(nombre);
		}

		public void setMember(String nombre, Object valor) {
			throw new UnsupportedOperationException("document." + nombre + " can't be set on this page");
		}

		public Object call(String metodo, Object[] args) {
			throw new UnsupportedOperationException("document." + metodo + "() is not on this page");
		}

		public Object eval(String expresion) {
			return PaginaJS.this.eval(expresion);
		}
	}

	/** A form: its fields by name; submit() posts them to its action. */
	public class Formulario extends JSObject {

		private final String nombre;
		String accion = "";
		final Map<String, Campo> campos = new LinkedHashMap<String, Campo>();

		Formulario(String nombre) {
			this.nombre = nombre;
		}

		public Map<String, String> getValores() {
			Map<String, String> valores = new LinkedHashMap<String, String>();
			campos.forEach((n, c) -> valores.put(n, c.valor));
			return valores;
		}

		public Object getMember(String campo) {
			return campos.get(campo);
		}

		public void setMember(String campo, Object valor) {
			throw new UnsupportedOperationException("form " + nombre + "." + campo + " can't be set on this page");
		}

		public Object call(String metodo, Object[] args) {
			if (!"submit".equals(metodo)) {
				throw new UnsupportedOperationException("form " + nombre + "." + metodo + "() is not on this page");
			}
			navegador.enviar(accion, getValores());
			return null;
		}

		public Object eval(String expresion) {
			return PaginaJS.this.eval(expresion);
		}
	}

	/** A form field: its member "value". */
	public static class Campo extends JSObject {

		String valor = "";

		public Object getMember(String nombre) {
			if (!"value".equals(nombre)) {
				throw new UnsupportedOperationException("field." + nombre + " is not on this page");
			}
			return valor;
		}

		public void setMember(String nombre, Object nuevo) {
			if (!"value".equals(nombre)) {
				throw new UnsupportedOperationException("field." + nombre + " can't be set on this page");
			}
			valor = (nuevo == null) ? "" : nuevo.toString();
		}

		public Object call(String metodo, Object[] args) {
			throw new UnsupportedOperationException("field." + metodo + "() is not on this page");
		}

		public Object eval(String expresion) {
			throw new UnsupportedOperationException("JavaScript this page does not run: " + expresion);
		}
	}
}
