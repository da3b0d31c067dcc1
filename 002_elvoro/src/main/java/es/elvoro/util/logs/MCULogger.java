/*
 * Servlet filter that runs the rest of the chain and, when anything is thrown, logs the
 * exception's cause chain and redirects the client to an error page. init adds a mail appender for
 * FATAL events and a rolling HTML file appender to the shared logger that the base class set up.
 * Repeats of the same final error class are logged only once per delay window. The static log and
 * msg helpers write to the same logger at INFO and FATAL.
 */
package es.elvoro.util.logs;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.naming.NamingException;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.apache.log4j.HTMLLayout;
import org.apache.log4j.Level;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.net.SMTPAppender;

public class MCULogger extends AbstractLogger {
	/**
	 * Static, so the page read by the most recent init applies to every instance.
	 */
	private static String errorPage = null;
	private Throwable lastError = null;
	private long lastErrorTime = System.currentTimeMillis();
	/**
	 * Milliseconds during which a repeat of the same error class is not logged again; 300000 is
	 * five minutes.
	 */
	private long delay = 300000L;
	private String nomApli = null;


	@Override
    public String getNomContext() {
		// Takes the last segment of the deployed directory after cutting its trailing separator,
		// then drops any .war or .ear suffix, so /srv/apps/miapp.war/ gives miapp.
		String fileSeparator = System.getProperty("file.separator");
		ServletContext context = filterConfig.getServletContext();
		String ruta = context.getRealPath("/");
		String tmp = ruta.substring(0, ruta.length() - 1);
		tmp = tmp.substring(tmp.lastIndexOf(fileSeparator) + 1);
		tmp = tmp.endsWith(".war") || tmp.endsWith(".ear") ? tmp
				.substring(0, tmp.length() - 4) : tmp;
		return tmp;
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		long time = System.currentTimeMillis();
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		try {
			chain.doFilter(request, response);
		} catch (Throwable t) {
			// Logs when the final error's class differs from the previous one, or when the same
			// class returns more than delay milliseconds later. With the default delay, an
			// identical error 60 seconds later is not logged.
			if (!erroresIguales(lastError, t))
				sendProcessingError(t);
			else if (lastErrorTime + delay < time)
				sendProcessingError(t);
			// Both values are refreshed on every caught error, logged or not, so the window counts
			// from the latest repeat.
			lastError = getFinalError(t);
			lastErrorTime = time;
			httpResponse.sendRedirect(getErrorPage(t));
		}
	}

	public FilterConfig getFilterConfig() {
		return filterConfig;
	}

	@Override
    public void init(FilterConfig filterConfig) {
		super.init(filterConfig);
		nomApli = getNomContext();
		try {
			String responsable = this.filterConfig
					.getInitParameter("responsable");
			// A missing responsable jumps to the outer catch, which adds no appenders and only
			// sets the error page.
			if (responsable == null)
				throw new Exception(
						"Error inicializando sistema de control de errores: responsable es obligatorio");
			String mailhost = this.filterConfig.getInitParameter("mailhost");
			if (mailhost == null)
				mailhost = "mta.organismo.example";
			String fileLog = this.filterConfig.getInitParameter("fileLog");
			ServletContext context = this.filterConfig.getServletContext();
			String ruta = context.getRealPath("/");
			if (fileLog == null)
				fileLog = new StringBuilder().append(ruta).append(
						"logs/index.html").toString();
			String retardo = this.filterConfig.getInitParameter("delay");
			if (retardo != null)
				try {
					delay = Long.parseLong(retardo);
				} catch (Throwable t) {
					// A non-numeric delay falls back to 300000 ms, the field's starting value.
					delay = 0x493e0L;
				}
			HTMLLayout htmlLayout = new HTMLLayout();
			htmlLayout.setTitle(new StringBuilder().append(
					"Mensajes de error de la aplicación ").append(nomApli)
					.toString());
			SMTPAppender smtpAppender = new SMTPAppender();
			smtpAppender.setLayout(htmlLayout);
			smtpAppender.setSMTPHost(mailhost);
			smtpAppender.setThreshold(Level.FATAL);
			smtpAppender.setTo(responsable);
			smtpAppender.setFrom(new StringBuilder().append("errores@").append(
					nomApli).append(".organismo.example")
					.toString());
			smtpAppender.setSubject(nomApli);
			smtpAppender.setName(new StringBuilder().append("SMTP").append(
					nomApli).toString());
			smtpAppender.activateOptions();
			logger.addAppender(smtpAppender);
			RollingFileAppender rolling = new RollingFileAppender(htmlLayout,
					fileLog != null ? fileLog : new StringBuilder().append(
							ruta).append("logs/index.html").toString());
			rolling.setMaxFileSize("512KB");
			rolling.setMaxBackupIndex(2);
			rolling.setThreshold(Level.ALL);
			rolling.setName(new StringBuilder().append("ROLLING").append(
					nomApli).toString());
			rolling.activateOptions();
			logger.addAppender(rolling);
			try {
				// An absent or empty errorPage parameter is replaced by a fixed default page.
				errorPage = this.filterConfig.getInitParameter("errorPage");
				if (errorPage == null || errorPage.length() < 1)
					throw new NullPointerException();
			} catch (Throwable t) {
				errorPage = "http://www.organismo.example/exception.html";
			}
		} catch (Throwable t) {
			errorPage = this.filterConfig.getInitParameter("errorPage");
			if (errorPage == null || errorPage.length() < 1)
				errorPage = "http://www.organismo.example/exception.html";
			t.printStackTrace();
			System.out
					.println("********\nError inicializando MCULogger.\n********\n");
		}
	}

	@Override
    public String toString() {
		if (filterConfig == null)
			return "enter()";
		StringBuffer sb = new StringBuffer("enter(");
		sb.append(filterConfig);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Collects t and the chain below it. It follows root causes of ServletException and
	 * NamingException and the next exception of an SQLException, and stops at any other type or a
	 * missing link. It then writes one FATAL header, one ERROR entry per collected throwable and a
	 * closing line.
	 */
	private void sendProcessingError(Throwable t) {
		ArrayList<Throwable> pila = new ArrayList<Throwable>(1);
		pila.add(t);
		do {
			if (t == null || !(t instanceof ServletException)
					&& !(t instanceof NamingException)
					&& !(t instanceof SQLException))
				break;
			Throwable ant = null;
			if (t instanceof ServletException)
				ant = ((ServletException) t).getRootCause();
			else if (t instanceof NamingException)
				ant = ((NamingException) t).getRootCause();
			else if (t instanceof SQLException)
				ant = ((SQLException) t).getNextException();
		else if (t instanceof JspException)
			ant = ((JspException) t).getRootCause();
		else
			ant = t.getCause();
			if (ant == null)
				break;
			pila.add(ant);
			t = ant;
		} while (true);
		logger.fatal(new StringBuilder().append(
				"Nuevos errores en la aplicación ").append(nomApli).toString());
		// The for loop's update clause logs after the body has advanced i and act, so entries are
		// numbered from 1: a ServletException wrapping an SQLException logs Paso 1 and Paso 2.
		int i = 0;
		Throwable act;
		for (Iterator it = pila.iterator(); it.hasNext(); logger.error(
				new StringBuilder().append("Paso ").append(i).append(": ")
						.append(act.getMessage()).toString(), act)) {
			i++;
			act = (Throwable) it.next();
		}

		logger.error("Fin nuevos errores");
	}

    public static void log(String msg) {
		logger.info(msg);
	}

	public static void log(Throwable t) {
		logger.info(t);
		printStackTrace(t);
	}

    public static void log(String msg, Throwable t) {
		logger.info(msg, t);
		printStackTrace(t);
	}

	/**
	 * t1 is the already reduced lastError, so only t2 is reduced before the class names are
	 * compared; a null on either side counts as different.
	 */
	private static boolean erroresIguales(Throwable t1, Throwable t2) {
		if (t1 == null || t2 == null) {
			return false;
		} else {
			Throwable t = getFinalError(t2);
			return t.getClass().getName().equals(t1.getClass().getName());
		}
	}

	/**
	 * Descends while the throwable is a ServletException, NamingException, SQLException or
	 * RuntimeException and returns the last such one. A ServletException whose root cause is an
	 * SQLException with no next exception yields that SQLException, and an IOException yields
	 * itself.
	 */
	private static Throwable getFinalError(Throwable ini) {
		Throwable ant = null;
		Throwable t = ini;
		do {
			if (t == null
					|| !(t instanceof ServletException)
					&& !(t instanceof NamingException)
					&& !(t instanceof SQLException)
					&& !(t instanceof RuntimeException))
				break;
			ant = t;
			if (t instanceof ServletException)
				t = ((ServletException) t).getRootCause();
			else if (t instanceof NamingException)
				t = ((NamingException) t).getRootCause();
			else if (t instanceof SQLException)
				t = ((SQLException) t).getNextException();
		else if (t instanceof JspException)
			t = ((JspException) t).getRootCause();
		else
			t = t.getCause();
		} while (true);
		return ant != null ? ant : ini;
	}

	public static void msg(String msg) {
		logger.fatal(msg);
	}

	public static void msg(Throwable t) {
		logger.fatal(t);
		printStackTrace(t);
	}

	public static void msg(String msg, Throwable t) {
		logger.fatal(msg, t);
		printStackTrace(t);
	}

	protected String getErrorPage(Throwable e) {
		return errorPage;
	}

	/**
	 * Same chain walk as sendProcessingError, logged at ERROR with numbered steps but without the
	 * header and closing lines.
	 */
	private static void printStackTrace(Throwable t) {
		ArrayList<Throwable> pila = new ArrayList<Throwable>(1);
		pila.add(t);
		do {
			if (t == null || !(t instanceof ServletException)
					&& !(t instanceof NamingException)
					&& !(t instanceof SQLException))
				break;
			Throwable ant = null;
			if (t instanceof ServletException)
				ant = ((ServletException) t).getRootCause();
			else if (t instanceof NamingException)
				ant = ((NamingException) t).getRootCause();
			else if (t instanceof SQLException)
				ant = ((SQLException) t).getNextException();
		else if (t instanceof JspException)
			ant = ((JspException) t).getRootCause();
		else
			ant = t.getCause();
			if (ant == null)
				break;
			pila.add(ant);
			t = ant;
		} while (true);
		int i = 0;
		Throwable act;
		for (Iterator it = pila.iterator(); it.hasNext(); logger.error(
				new StringBuilder().append("Paso ").append(i).append(": ")
						.append(act.getMessage()).toString(), act)) {
			i++;
			act = (Throwable) it.next();
		}

	}
}
