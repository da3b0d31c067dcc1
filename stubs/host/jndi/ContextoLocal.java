/*
 * Stand-in for the application server's JNDI, for mains run from the command line (see the class comment).
 */
package host.jndi;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

import oracle.jdbc.pool.OracleDataSource;

/**
 * Stands in for the application server's JNDI when a main of the program runs from the command line
 * (-Djava.naming.factory.initial=host.jndi.ContextoLocal): its lookups of data sources answer with data sources
 * on the web app's database, the H2 URL of the system property registro.db.url (the one jetty-env.xml reads,
 * with the same default); java:comp/env/jdbc/registro opens the REGISTRO schema. java:/hibernate/SessionFactory
 * answers with the letters' Hibernate 3 factory, built once as jetty-env.xml builds it. Nothing else is bound.
 */
public class ContextoLocal implements InitialContextFactory {

    private static final String URL = "jdbc:h2:./target/db/registro;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;"
            + "NON_KEYWORDS=YEAR,VALUE,KEY;AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1";

    public Context getInitialContext(Hashtable<?, ?> entorno) {
        return (Context) Proxy.newProxyInstance(ContextoLocal.class.getClassLoader(), new Class<?>[] { Context.class },
                (proxy, metodo, args) -> {
                    if (metodo.getName().equals("lookup") && args[0] instanceof String) return buscar((String) args[0]);
                    if (metodo.getName().equals("close")) return null;
                    throw new OperationNotSupportedException(metodo.getName());
                });
    }

    private static SessionFactory cartas;

    private static synchronized Object buscar(String nombre) throws NamingException {
        if (nombre.equals("java:/hibernate/SessionFactory")) {
            if (cartas == null) {
                cartas = new Configuration().configure("/es/elvoro/sab/notificaciones/hibernate/hibernate.cfg.xml").buildSessionFactory();
            }
            return cartas;
        }
        String url = System.getProperty("registro.db.url", URL);
        if (nombre.equals("java:comp/env/jdbc/registro")) {
            url += ";SCHEMA=REGISTRO";
        } else if (!nombre.startsWith("java:comp/env/jdbc/") && !nombre.endsWith("_ds")) {
            throw new NameNotFoundException(nombre);
        }
        OracleDataSource ds = new OracleDataSource();
        ds.setURL(url);
        ds.setUser("sa");
        ds.setPassword("");
        return ds;
    }
}
