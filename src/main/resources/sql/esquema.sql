-- The database, created anew at each start (jetty-env.xml runs this script): H2 in Oracle mode.
-- Each area of the program has its own script; they run in this order.
DROP ALL OBJECTS;
RUNSCRIPT FROM 'classpath:sql/registro.sql';
