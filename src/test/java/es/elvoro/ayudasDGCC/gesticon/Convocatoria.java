package es.elvoro.ayudasDGCC.gesticon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import host.Aplicacion;
import net.sf.hibernate.Session;
import net.sf.hibernate.SessionFactory;
import net.sf.hibernate.Transaction;
import net.sf.hibernate.cfg.Configuration;

/**
 * The grants database of the business objects (java:/gesticon_ds) with the tests' call
 * (gesticon/convocatoria.sql, loaded once), and the Hibernate 2 configuration that ships with the code.
 */
public final class Convocatoria {

    private static SessionFactory sesiones;

    private Convocatoria() {
    }

    /** Starts the web app and loads the call (once per JVM). */
    public static synchronized void cargar() throws Exception {
        if (sesiones == null) {
            sql("RUNSCRIPT FROM 'classpath:gesticon/convocatoria.sql'");
            sesiones = Aplicacion.enLaAplicacion(
                    () -> new Configuration().configure("/gesticon.cfg.xml").buildSessionFactory());
        }
    }

    public static SessionFactory sesiones() {
        return sesiones;
    }

    /** Runs code of the entities in a session and transaction of its own, and commits. */
    public static <T> T enUnaSesion(Trabajo<T> trabajo) throws Exception {
        return Aplicacion.enLaAplicacion(() -> {
            Session s = sesiones.openSession();
            try {
                Transaction tx = s.beginTransaction();
                T res = trabajo.hacer(s);
                tx.commit();
                return res;
            } finally {
                s.close();
            }
        });
    }

    public interface Trabajo<T> {
        T hacer(Session s) throws Exception;
    }

    /** Runs statements of SQL with no parameters. */
    public static void sql(String... sentencias) throws Exception {
        Aplicacion.enLaAplicacion(() -> {
            try (Connection c = datos().getConnection()) {
                for (String s : sentencias) {
                    c.createStatement().execute(s);
                }
            }
            return null;
        });
    }

    /** The first column of a query's rows, as text. */
    public static List<String> columna(String consulta, Object... parametros) throws Exception {
        List<Object> filas = filas(consulta, parametros);
        List<String> res = new ArrayList<String>();
        for (Object o : filas) {
            res.add(o == null ? null : o.toString());
        }
        return res;
    }

    /** The single value of a query (a column of one row). */
    public static Object valor(String consulta, Object... parametros) throws Exception {
        List<Object> filas = filas(consulta, parametros);
        return filas.isEmpty() ? null : filas.get(0);
    }

    /** The number a query counts. */
    public static long cuenta(String consulta, Object... parametros) throws Exception {
        return ((Number) valor(consulta, parametros)).longValue();
    }

    private static List<Object> filas(String consulta, Object... parametros) throws Exception {
        return Aplicacion.enLaAplicacion(() -> {
            try (Connection c = datos().getConnection()) {
                PreparedStatement ps = c.prepareStatement(consulta);
                for (int i = 0; i < parametros.length; i++) {
                    ps.setObject(i + 1, parametros[i]);
                }
                ResultSet rs = ps.executeQuery();
                List<Object> res = new ArrayList<Object>();
                while (rs.next()) {
                    res.add(rs.getObject(1));
                }
                return res;
            }
        });
    }

    private static DataSource datos() throws Exception {
        return (DataSource) new InitialContext().lookup("java:/gesticon_ds");
    }
}
