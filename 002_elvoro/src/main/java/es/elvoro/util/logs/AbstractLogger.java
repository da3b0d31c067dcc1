/*
 * Base servlet filter that, on init, installs a log4j repository selector for the application name
 * the subclass supplies. It stores that name's logger in a static field shared by every instance
 * of this class and its subclasses. destroy detaches the logger's appenders and drops the name's
 * hierarchy. getNomContext is called only after filterConfig is stored.
 */
package es.elvoro.util.logs;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class AbstractLogger implements Filter {
	protected FilterConfig filterConfig = null;
	protected static Logger logger;

    static {
        logger=null;
    }
	private String  nomContext;

	protected AbstractLogger() {
		nomContext = null;
	}

	public final Logger getLogger(String nombreAplicacion) {
		return logger;
	}

	public abstract String getNomContext();

	public void init(FilterConfig filterConfig) {
		this.filterConfig = filterConfig;
		try {
			nomContext = getNomContext();
			AppSelector selector = new AppSelector(nomContext);
			LogManager.setRepositorySelector(selector, null);
			logger = Logger.getLogger(nomContext);
		} catch (Throwable t) {
			t.printStackTrace();
			System.out
					.println(new StringBuilder().append(
							"********\nError inicializando sistema de control de errores en aplicación ").append(
							nomContext).append(".\n********\n").toString());
		}
	}

	public final void destroy() {
		try {
			logger.removeAllAppenders();
		} catch (Throwable throwable) {
		}
		AppSelector.remove(nomContext);
	}

}
