-- Outside services' part of the database (es.elvoro.consultaDNI): the identity requests' numbers
-- (SecuenciaDNI draws one per request; ConsultaIdentidad appends it to the certificate's serial).
CREATE SEQUENCE IF NOT EXISTS PUBLIC.SCONSULTADNI START WITH 1;
