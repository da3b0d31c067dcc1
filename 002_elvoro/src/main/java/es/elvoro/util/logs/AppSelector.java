/*
 * Gives log4j a separate Hierarchy for each context name, created on first request with a DEBUG
 * root and kept in a static map shared by all selectors. A selector built with a null name gets
 * one shared hierarchy whose root is FATAL. remove forgets a name, so the next lookup creates a
 * fresh hierarchy.
 */
package es.elvoro.util.logs;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.RepositorySelector;
import org.apache.log4j.spi.RootLogger;

public class AppSelector implements RepositorySelector {
    private static Hierarchy defaultHierarchy;
    private static Map<String, Hierarchy> ht;
    private String contextName;

    static {
        defaultHierarchy = null;
        ht = null;
        defaultHierarchy = new Hierarchy(new RootLogger(Level.FATAL));
        ht = Collections.synchronizedMap(new HashMap<String, Hierarchy>());
    }

    public AppSelector(String name) {
        contextName = null;
        contextName = name;
    }

    public final LoggerRepository getLoggerRepository() {
        if (contextName == null)
            return defaultHierarchy;
        // Locking the map across the get and the put stops two threads from creating separate
        // hierarchies for the same name.
        synchronized (ht) {
            Hierarchy h = ht.get(contextName);
            if (h == null) {
                h = new Hierarchy(new RootLogger(Level.DEBUG));
                ht.put(contextName, h);
            }
            return h;
        }
    }

    public static final void remove(String name) {
        if (name != null)
            ht.remove(name);
    }
}
