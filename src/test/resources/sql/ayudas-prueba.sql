-- Data for the grants tests and for trying the consolidation by hand (see README): a 2024 grant call with
-- an ayuda model (with a subtype, expense concepts and phases), a beca model (a subtype with two places),
-- book edition, translation and journal models; three applicants; an existing journal and book
-- collaborator; a nominative application made in advance by the office; the registry's procedures.
-- Run on the grants database (PUBLIC): RUNSCRIPT FROM 'src/test/resources/sql/ayudas-prueba.sql'

INSERT INTO REGISTRO.PROCEDIMIENTOS (id_procedimiento, organismo_id, descripcion, visible, plazos, silencio_adm) VALUES
  (101, 1, 'Ayudas a la promoción del libro y la lectura', 1, 'Tres meses', 'Desestimatorio'),
  (102, 1, 'Becas de formación en bibliotecas', 1, 'Tres meses', 'Desestimatorio'),
  (103, 1, 'Ayudas a la edición y traducción de libros', 1, 'Tres meses', 'Desestimatorio'),
  (104, 1, 'Ayudas a revistas culturales', 1, 'Tres meses', 'Desestimatorio'),
  (999, 1, 'Procedimiento que Inform@ no conoce', 1, NULL, NULL);

INSERT INTO REGULACION (ID_REGULACION, FECHAREGULACION, FECHABOE, TEXTO, NUMEROBOE) VALUES
  (1, DATE '2023-11-20', DATE '2023-12-01', 'Orden de bases reguladoras de las ayudas del libro', 288);
INSERT INTO CONVOCATORIA (ID_CONVOCATORIA, FECHACONVOCATORIA, FECHABOECONVOCATORIA, AÑO, ID_REGULACION, NUMEROBOE) VALUES
  (1, DATE '2024-01-10', DATE '2024-01-15', 2024, 1, 13);

INSERT INTO TIPOAYUDA (ID_TIPO, DENOMINACION, DESCRIPCION, LETRA, OBSOLETA, NOMINATIVA, ID_CENTRO) VALUES
  (1, 'Ayudas para la promoción de la lectura', 'Actividades de fomento de la lectura', 'A', 0, 0, 1),
  (2, 'Ayudas a la edición de libros', 'Edición de obras de autores españoles', 'E', 0, 0, 1),
  (3, 'Ayudas a la traducción de libros', 'Traducción a lenguas extranjeras', 'T', 0, 0, 1),
  (4, 'Ayudas a revistas culturales', 'Difusión de revistas culturales', 'R', 0, 0, 1);
INSERT INTO TIPOBECA (ID_TIPO, DENOMINACION, DESCRIPCION, LETRA, OBSOLETA, NOMINATIVA, ID_CENTRO) VALUES
  (1, 'Becas de formación en bibliotecas', 'Formación práctica de titulados', 'B', 0, 0, 1);

INSERT INTO MODELOSOLICITUD (ID_MODELOSOLICITUD, FECHAMAXPRESENTACION, FECHAMAXRESOLUCION, ID_CONVOCATORIA, ID_CENTRO,
  ID_TIPOMODELO, IDFORMULARIO) VALUES
  (1, DATE '2024-03-31', DATE '2024-09-30', 1, 1, 1, 4),
  (2, DATE '2024-03-31', DATE '2024-09-30', 1, 1, 2, 4),
  (3, DATE '2024-03-31', DATE '2024-09-30', 1, 1, 1, 1),
  (4, DATE '2024-03-31', DATE '2024-09-30', 1, 1, 1, 2),
  (5, DATE '2024-03-31', DATE '2024-09-30', 1, 1, 1, 3);
INSERT INTO AYUDA (ID_MODELOSOLICITUD, ID_TIPO, QUIENPUEDE, FECHAINICIALJUSTIFICACION, CONCEPTOSYPARTIDAS, TIPOACTIVIDAD) VALUES
  (1, 1, 'todos', DATE '2024-10-01', 1, 1),
  (3, 2, 'entidadyautonomo', DATE '2024-10-01', 0, 0),
  (4, 3, 'entidadyautonomo', DATE '2024-10-01', 0, 0),
  (5, 4, 'entidad', DATE '2024-10-01', 0, 0);
INSERT INTO BECA (ID_MODELOSOLICITUD, ID_TIPO, PLAZAS, REQUISITOS) VALUES (2, 1, 5, 'Título de grado');

INSERT INTO TIPOSUBTIPOAYUDA (ID_TIPOSUBTIPOAYUDA, DENOMINACION, DESCRIPCION) VALUES
  (1, 'Ferias del libro', 'Organización de ferias del libro');
INSERT INTO SUBTIPOAYUDA (ID_SUBTIPO, ID_MODELOSOLICITUD, QUIENPUEDE, ID_TIPOSUBTIPOAYUDA) VALUES (1, 1, 'todos', 1);
INSERT INTO TIPOSUBTIPOBECA (ID_SUBTIPO, ID_TIPO, DENOMINACION, DESCRIPCION) VALUES
  (1, 1, 'Bibliotecas públicas del Estado', 'Prácticas en bibliotecas públicas');
INSERT INTO CENTROBECA (CENTRO, NOMBRE, ORGANISMO) VALUES (1, 'Biblioteca Pública del Estado', 'Ministerio de Cultura');
INSERT INTO SUBTIPOBECA (ID_SUBTIPO, ID_MODELOSOLICITUD, CENTRO, FECHAINICIO, FECHAFIN, NPLAZAS, ID_TIPO) VALUES
  (1, 2, 1, DATE '2024-10-01', DATE '2025-09-30', 5, 1);
INSERT INTO DESTINO (IDDESTINO, DESTINO) VALUES (1, 'Biblioteca Pública de Madrid'), (2, 'Biblioteca Pública de Sevilla');
INSERT INTO DESTINOBECA (ID_SUBTIPO, IDDESTINO, PLAZAS, ORDENOFICINA) VALUES (1, 1, 3, 1), (1, 2, 2, 2);

INSERT INTO LISTACONCEPTOGASTO (ID_CONCEPTOGASTO, CONCEPTOGASTO, ID_CENTRO) VALUES
  (1, 'Viajes y alojamiento', 1), (2, 'Material de difusión', 1);
INSERT INTO CONCEPTOGASTO (ID_CONCEPTOGASTO, ID_MODELOSOLICITUD) VALUES (1, 1), (2, 1);

-- Annexes: 1 the project report (per application), 2 the tax certificate (kept in the applicant's file),
-- 3 the beca candidate's CV
INSERT INTO DESCRIPCIONANEXO (ID_DESCRIPCION, NOMBREANEXO, DESCRIPCION) VALUES
  (1, 'Memoria', 'Memoria del proyecto'), (2, 'Certificado AEAT', 'Estar al corriente de las obligaciones tributarias'),
  (3, 'Currículum', 'Currículum vítae del candidato');
INSERT INTO REQUIEREANEXO (ID_REQUIEREANEXO, TAMMAX, MAXFICH, REQUERIDOINTERNET, DIRIGIDOA, ID_DESCRIPCION, ID_TIPOAYUDA,
  ID_TIPOBECA, EXPEDIENTE) VALUES
  (1, 2048, 1, 1, 2, 1, 1, NULL, 0), (2, 1024, 1, 0, 2, 2, 1, NULL, 1), (3, 2048, 1, 1, 1, 3, NULL, 1, 0);
INSERT INTO DESCRIPCIONANEXOPLANTILLAS (ID_PLANTILLA, ID_DESCRIPCION, DESCRIPCION_PLANTILLA, ARCHIVO_PLANTILLA) VALUES
  (1, 1, 'Modelo de memoria', X'4d6f64656c6f206465206d656d6f726961');
INSERT INTO DESCRIPCIONDATO (ID_DESCRIPCION, NOMBRE, DESCRIPCION) VALUES (1, 'Asistentes', 'Número de asistentes previsto'),
  (2, 'Ediciones anteriores', 'Número de ediciones anteriores');
INSERT INTO REQUIEREDATO (ID_DATO, ID_DESCRIPCION, OBLIGATORIO, SOLOENTIDAD, ID_TIPOAYUDA) VALUES (1, 1, 1, 0, 1), (2, 2, 0, 0, 1);

INSERT INTO FASESMODELO (IDFASEMODELO, ID_MODELOSOLICITUD, IDFASE, FECHAACTIVACION, FECHACIERRE, FASEANEXOACCESIBLE) VALUES
  (1, 1, 0, DATE '2024-01-15', DATE '2024-03-31', 1), (2, 1, 3, DATE '2024-10-01', DATE '2024-12-31', 1),
  (3, 2, 0, DATE '2024-01-15', DATE '2024-03-31', 1);
INSERT INTO FASESMODELOESTADOS (IDFASEMODELO, IDESTADO) VALUES (1, 12), (2, 4), (3, 12);

INSERT INTO TIENEOTRASPERSONAS (IDTIENEOTRASPERSONAS, ID_MODELOSOLICITUD, IDROL, VARIOS, TIPOCOMPORTAMIENTO, ESPERSONA) VALUES
  (1, 1, 1, 0, 1, 1), (2, 1, 2, 1, 2, 1);
INSERT INTO REQUIERETIPOACTIVIDAD (ID_TIPO, IDACTIVIDAD) VALUES (1, 2), (1, 3);
INSERT INTO PUNTUAAYUDA (ID_CENTRO, ID_TIPO, ACTIVO) VALUES (3, 1, 1);
INSERT INTO PUNTUASUBBECA (ID_CENTRO, ID_SUBTIPO, ACTIVO) VALUES (3, 1, 1);
INSERT INTO USUARIOSDELECTURA (USUARIO) VALUES ('lectura1');

-- Applicants: two persons (1001, 1002) and the representative of a publisher (1003)
INSERT INTO SOLICITANTE (ID_SOLICITANTE, DOCUMENTO, ESPERSONA, NOMBREVIA, LOCALIDAD, IDPAIS, TELEFONO, E_MAIL,
  FECHAULTIMAOPERACION, CP, PROVINCIA, ESINTERNET, INCLUSIONBD) VALUES
  (1001, '12345678Z', 1, 'Calle Mayor 1', 'MADRID', 'ES', '910000001', 'maria@ejemplo.example', DATE '2024-01-20', '28013', 28, 1, 0),
  (1002, '87654321X', 1, 'Avenida de la Constitución 5', 'SEVILLA', 'ES', '950000002', 'pedro@ejemplo.example', DATE '2024-01-20', '41001', 41, 1, 0),
  (1003, '11111111H', 1, 'Calle del Prado 3', 'MADRID', 'ES', '910000003', 'lucia@ejemplo.example', DATE '2024-01-20', '28014', 28, 1, 0);
INSERT INTO PERSONA (ID_SOLICITANTE, NOMBRE, APELLIDO1, APELLIDO2, FECHANAC) VALUES
  (1001, 'MARIA', 'GARCIA', 'LOPEZ', DATE '1975-03-14'), (1002, 'PEDRO', 'MARTIN', 'SANZ', DATE '1988-11-02'),
  (1003, 'LUCIA', 'FERNANDEZ', NULL, DATE '1999-07-30');

-- A journal and a book collaborator already known (the applications refer to them by id)
INSERT INTO REVISTAS (ID_REVISTA, NOMBRE_ACTUAL, REVISTA_ANTIGUA, ID_AMBITO, ANYO_INICIO) VALUES (501, 'Cuadernos de Lectura', NULL, 1, 1998);
INSERT INTO COLABORADORLIBRO (IDCOLABORADORLIBRO, NOMBRE, APELLIDOS, SEUDONIMO, DOCUMENTO) VALUES
  (501, 'ANA', 'ILUSTRA ROJO', NULL, '22222222J');

-- The nominative application the office made in advance for applicant 1001 (access code NOM-2024-7), and another
-- for applicant 1002
INSERT INTO SOLICITA (ID_SOLICITA, IDANUAL, ID_SOLICITANTE, FECHASOLICITUD, ESINTERNET, TIPO, NRTELEMATICO, IDESTADO,
  IDESTADODOCUMENTACION, YEAR, ID_CENTRO) VALUES
  (9001, 1, 1001, DATE '2024-01-20', 0, 'Ayuda', NULL, 12, 9, 2024, 1),
  (9002, 2, 1002, DATE '2024-01-20', 0, 'Ayuda', NULL, 12, 9, 2024, 1);
INSERT INTO SOLICITAAYUDA (ID_SOLICITA, ID_MODELOSOLICITUD, TITULOPROYECTO, CUANTIA, COD_REG_NOMINATIVAS) VALUES
  (9001, 1, 'Subvención nominativa', 5000, 'NOM-2024-7'), (9002, 1, 'Subvención nominativa', 3000, 'NOM-2024-8');
INSERT INTO LUGARACTIVIDAD (ID_SOLICITA, IDPAIS, LOCALIDAD, CP, CENTRO) VALUES (9001, 'ES', 'MADRID', 28, 'Casa del Libro');
INSERT INTO SOLESTADODOCAUTO (ID_SOLICITA, IDFASEMODELO, IDESTADODOCAUTOMATICO) VALUES (9001, 1, 2);

-- The rows above take fixed ids: the sequences that number these tables go on after them.
ALTER SEQUENCE SSUBTIPOAYUDA RESTART WITH 100;
ALTER SEQUENCE SSUBTIPOBECA RESTART WITH 100;
ALTER SEQUENCE STIPOAYUDA RESTART WITH 100;
ALTER SEQUENCE STIPOBECA RESTART WITH 100;
ALTER SEQUENCE STIPOSUBTIPOAYUDA RESTART WITH 100;
ALTER SEQUENCE STIPOSUBTIPOBECA RESTART WITH 100;
ALTER SEQUENCE SREQUIEREANEXO RESTART WITH 100;
ALTER SEQUENCE SREQUIEREDATO RESTART WITH 100;
ALTER SEQUENCE SFASESMODELO RESTART WITH 100;
