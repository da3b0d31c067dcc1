-- The database, created anew at each start (jetty-env.xml runs this script): H2 in Oracle mode.
-- Each area of the program has its own script; they run in this order.
DROP ALL OBJECTS;
-- Oracle's built-in EMPTY_BLOB(), from the Oracle stand-in
CREATE ALIAS EMPTY_BLOB FOR "oracle.sql.BLOB.emptyBlob";
RUNSCRIPT FROM 'classpath:sql/registro.sql';
RUNSCRIPT FROM 'classpath:sql/ayudas.sql';
RUNSCRIPT FROM 'classpath:sql/gesticon.sql';
RUNSCRIPT FROM 'classpath:sql/cartas.sql';
RUNSCRIPT FROM 'classpath:sql/servicios.sql';
