/*
 * Stand-in for the EJB container's part in delivering messages to a message-driven bean (Jetty hosts no
 * EJBs). Started with the web app (a listener in web.xml), it does what the container would do for the bean
 * named in the context parameters: creates it, calls setMessageDrivenContext and ejbCreate, and hands each
 * message of its queue to onMessage, on the web app's class loader; at stop it calls ejbRemove.
 *   mdb.bean: the bean class; mdb.destination: the queue's JNDI name; mdb.connectionFactory: the factory's.
 */
package host.ejb;

import java.lang.reflect.Proxy;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class ContenedorMDB implements ServletContextListener {

	private Connection conexion;
	private MessageDrivenBean bean;

	public void contextInitialized(ServletContextEvent e) {
		ServletContext sc = e.getServletContext();
		final ClassLoader cargador = Thread.currentThread().getContextClassLoader();
		try {
			bean = (MessageDrivenBean) cargador.loadClass(sc.getInitParameter("mdb.bean")).getDeclaredConstructor()
					.newInstance();
			bean.setMessageDrivenContext((MessageDrivenContext) Proxy.newProxyInstance(cargador,
					new Class<?>[] { MessageDrivenContext.class }, (p, m, a) -> {
						throw new IllegalStateException(m.getName() + ": not available to this bean");
					}));
			bean.getClass().getMethod("ejbCreate").invoke(bean);

			InitialContext ic = new InitialContext();
			ConnectionFactory cf = (ConnectionFactory) ic.lookup(sc.getInitParameter("mdb.connectionFactory"));
			Destination cola = (Destination) ic.lookup(sc.getInitParameter("mdb.destination"));
			conexion = cf.createConnection();
			Session sesion = conexion.createSession(false, Session.AUTO_ACKNOWLEDGE);
			final MessageListener destino = (MessageListener) bean;
			sesion.createConsumer(cola).setMessageListener(new MessageListener() {
				public void onMessage(Message mensaje) {
					Thread hilo = Thread.currentThread();
					ClassLoader antes = hilo.getContextClassLoader();
					hilo.setContextClassLoader(cargador);
					try {
						destino.onMessage(mensaje);
					} finally {
						hilo.setContextClassLoader(antes);
					}
				}
			});
			conexion.start();
			sc.log("ContenedorMDB: " + bean.getClass().getName() + " listens on " + sc.getInitParameter("mdb.destination"));
		} catch (Exception ex) {
			throw new IllegalStateException("ContenedorMDB: the message-driven bean could not be started", ex);
		}
	}

	public void contextDestroyed(ServletContextEvent e) {
		try {
			if (conexion != null) {
				conexion.close();
			}
			if (bean != null) {
				bean.ejbRemove();
			}
		} catch (Exception ex) {
			e.getServletContext().log("ContenedorMDB: stop", ex);
		}
	}
}
