package es.elvoro.util.registro.dao;

import es.elvoro.util.ControlFecha;
import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.logs.MCULogger;
import es.elvoro.util.registro.Propiedades;
import es.elvoro.util.registro.clientANDserver.DataClient;
import es.elvoro.util.registro.jms.MSGProducer;
import es.elvoro.util.registro.listener.Observador;
import es.elvoro.util.registro.resguardo.ResguardoRT;
import es.elvoro.util.servlet.FicheroFormulario;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.SignedObject;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Clase que representa un Asiento en el registro
 * Tambien incluye toda la familia de metodos que
 * construyen o cargan Asientos en base a criterios
 * de busqueda.
 * Ademas incluye un Metodo de Ordenación propio para
 * tener un orden mas natural entre los distintos asientos.
 *
 */
public final class Asiento implements DAO, Comparable<Asiento>{
    /**
     * Clase interna para ordenar asientos por fecha y hora
     *
     */
    private static class CalendarComparator implements Comparator<Asiento>{
        CalendarComparator(){}

        /**
         * Rows with the same asiento_id compare as 0, and any other pair is ordered by time, then
         * by asiento_id. The TreeSets in this class use this comparator instead of equals, so a set
         * holds at most one asiento per asiento_id.
         */
        public int compare(Asiento a1, Asiento a2){
            if (a1.equals(a2)){
                return 0;
            }else{
                int cmp = a1.getTime().compareTo(a2.getTime());
                return (cmp != 0) ? cmp : a1.compareTo(a2);
            }
        }

    }

    //Sentencias de SQL usadas por esta clase

    private static final String sqlLoadByID =new StringBuilder(
        "SELECT solicitante_id, organismo_id, ca_id, aplicacion_id, estado_id, time, ")
        .append("subjectSNCertificate, subjectPublicKey, anualID, year  FROM ")
        .append(Conexiones.tASIENTO)
        .append("WHERE asiento_id = ?")
        .toString();

    private static final String sqlLoadByAnualID =new StringBuilder(
        "SELECT asiento_id, solicitante_id, organismo_id, ca_id, aplicacion_id, estado_id, time, ")
        .append("subjectSNCertificate, subjectPublicKey  FROM ")
        .append(Conexiones.tASIENTO)
        .append("WHERE anualID = ? AND year= ?")
        .toString();


    private static final String sqlUpdate =new StringBuilder(
        "UPDATE ")
        .append(Conexiones.tASIENTO)
        .append("SET estado_id=? WHERE asiento_id = ?")
        .toString();


    /**
     * Conexiones.prepareCall receives the insert plus the names of three generated columns. save
     * binds the eight VALUES placeholders first, then reads these back as out parameters 9, 10 and
     * 11 in the order listed here: anualID, asiento_id, time.
     */
    private static final String sqlInsert =
        Conexiones.prepareCall(
        new StringBuilder("INSERT INTO")
            .append(Conexiones.tASIENTO)
            .append(" (solicitante_id, organismo_id, ca_id, aplicacion_id, estado_id, subjectSNCertificate, subjectPublicKey, year) VALUES (?, ?, ?, ?, ?, ?, ?, ?)")
            .toString(),
        "anualID","asiento_id", "time"
    );


    private static final String sqlDelete =new StringBuilder(
        "DELETE FROM")
        .append(Conexiones.tASIENTO)
        .append("WHERE asiento_id = ?")
        .toString();


    private static final String errorSinNumero= "No se pueden realizar operaciones sobre un asiento sin conocer su número";
    private static final String errorConNumero= "No se puede insertar un Asiento que ya existe";


    //Consultas SQL para cargar asientos de un organismo

    private static final String findByOrganismo =new StringBuilder(
        "SELECT asiento_id, time FROM")
        .append(Conexiones.tASIENTO)
        .append("WHERE Organismo_id = ?")
        .toString();

    //Consultas SQL para cargar asientos por fecha

    private static final String findByDate1 =new StringBuilder(
        "SELECT asiento_id, time FROM")
        .append(Conexiones.tASIENTO)
        .append(" WHERE time > ?")
        .toString();

    private static final String findByDate2 =new StringBuilder(
        "SELECT asiento_id, time FROM")
        .append(Conexiones.tASIENTO)
        .append(" WHERE time < ?")
        .toString();

    private static final String findByDate =new StringBuilder(
        "SELECT asiento_id, time FROM")
        .append(Conexiones.tASIENTO)
        .append(" WHERE time > ? AND time < ?")
        .toString();

    private static final String findAsientosBySolicitante= new StringBuilder(
        "SELECT a.asiento_id, time FROM ")
        .append(Conexiones.tASIENTO)
        .append(" a WHERE ((a.solicitante_id = ?))")
        .toString();

    private static final String findAsientosByAplicacion = new StringBuilder(
        "SELECT a.asiento_id, time FROM ")
        .append(Conexiones.tASIENTO)
        .append(" a WHERE ( (a.solicitante_id = ?) AND (a.aplicacion_id=?) )")
        .toString();


    //Consultas SQL para cargar asientos por organismo y fecha


    private static final String findByOrganismoANDDate1 =new StringBuilder(
        "SELECT asiento_id, time FROM")
        .append(Conexiones.tASIENTO)
        .append(" WHERE Organismo_id = ? AND time > ?")
        .toString();

    private static final String findByOrganismoANDDate2 =new StringBuilder(
        "SELECT asiento_id, time FROM")
        .append(Conexiones.tASIENTO)
        .append(" WHERE Organismo_id = ? AND time < ?")
        .toString();

    private static final String findByOrganismoANDDate =new StringBuilder(
        "SELECT asiento_id, time FROM")
        .append(Conexiones.tASIENTO)
        .append(" WHERE Organismo_id = ? AND time > ? AND time < ?")
        .toString();

    /**
     * Number shown to users: "T", the year padded to six digits, "N", then the annual id padded to
     * ten digits. Year 123 and anualID 45 give "T000123N0000000045". getYearFromNumber and
     * getAnualIDFromNumber read fixed positions of this layout, so a change here must be matched
     * there.
     */
    private static final String mascaraNumero="T%1$06dN%2$010d";


    //Atributos de la Clase

    private Integer asiento_id;
    private Solicitante solicitante;
    private Organismo organismo;
    private CA certificateAuthority;
    private Aplicacion aplicacion;
    private Estado estado;
    private Calendar time;
    private String subjectSNCertificate;
    private PublicKey subjectPublicKey;
    private Integer anualID;
    private Integer year;


    //La solicitud y su propietario deben estar relacionadas
    private Solicitud solicitud;
    private Justificante justificante;
    private List<Fichero> ficheros;




     /**
     * @return the asiento_id
     */
    public Integer getAsiento_id() {
        return asiento_id;
    }


    /**
     * @return the time
     */
    public Calendar getTime() {
        return time;
    }


    /**
     * @return the subjectSNCertificate
     */
    public String getSubjectSNCertificate() {
        return subjectSNCertificate;
    }


    /**
     * @return the subjectPublicKey
     */
    public PublicKey getSubjectPublicKey() {
        return this.subjectPublicKey;
    }


    /**
     * @return La solicitud firmada del asiento
     */
    public Solicitud getSolicitud() {
        return solicitud;
    }


    /**
     * @return El justificante del asiento
     */
    public Justificante getJustificante() {
        return justificante;
    }


    /**
     * @return El organismo registrador
     */
    public Organismo getOrganismo() {
        return organismo;
    }


    /**
     * @return the certificateAuthority
     */
    public CA getCertificateAuthority() {
        return certificateAuthority;
    }


    /**
     * @return the solicitante
     */
    public Solicitante getSolicitante() {
        return solicitante;
    }


    /**
     * @return Todos los ficheros asociados al asiento incluidos los de la solicitud
     */
    public List<Fichero> getFicheros(){
        return this.ficheros;
    }

    /**
     * @return the numero
     */
    public String getNumero() {
        return String.format(mascaraNumero, this.getYear(), this.getAnualID());
    }


    /**
     * @return Estado del Asiento
     */
    public Estado getEstado(){
        return this.estado;
    }

    /**
     * @return Aplicacion a la que se destina la Solicitud
     */
    public Aplicacion getAplicacion(){
        return this.aplicacion;
    }

    /**
     * @return the year
     */
    public Integer getYear(){
        return this.year;
    }

    /**
     * @return the anualID
     */
    public Integer getAnualID(){
        return this.anualID;
    }

    /**
     * Mutador de subjectSNCertificate
     * @param subjectSNCertificate
     */
    private void setSubjectSNCertificate(String subjectSNCertificate){
        this.subjectSNCertificate=subjectSNCertificate;
    }

    /**
     * Mutador de subjectPublicKey
     * @param subjectPublicKey
     */
    private void setSubjectPublicKey(PublicKey subjectPublicKey){
        this.subjectPublicKey=subjectPublicKey;
    }

    /**
     * Mutador de solicitud
     * @param solicitud
     */
    private void setSolicitud(Solicitud solicitud){
        this.solicitud=solicitud;
    }

    /**
     * Mutador de justificante
     * @param justificante
     */
    private void setJustificante(Justificante justificante){
        this.justificante=justificante;
    }

    /**
     * Mmutador de organismo
     * @param organismo
     */
    private void setOrganismo(Organismo organismo){
        this.organismo=organismo;
    }

    /**
     * Mutador de certificateAuthority
     * @param certificateAuthority
     * @see es.elvoro.util.registro.dao.CA
     */
    private void setCertificateAuthority(CA certificateAuthority){
        this.certificateAuthority=certificateAuthority;
    }

    /**
     * Mutador de solicitante
     * @param solicitante
     */
    private void setSolicitante(Solicitante solicitante){
        this.solicitante=solicitante;
    }

    /**
     * @param ficheros Todos los ficheros asociados al asiento
    */
    private void setFicheros(List<Fichero> ficheros){
        this.ficheros = ficheros;
    }

    /**
     * Mutador de asiento_id
     * @param asiento_id
     */
    private void setAsiento_id(Integer asiento_id) {
        this.asiento_id = asiento_id;
    }

    /**
     * Mutador para el Estado del Asiento
     * @param estado
    */
    public void setEstado(Estado estado){
        this.estado=estado;
    }

    /**
     * Mutador para la aplicacion a la que se destina la Solicitud
     * @param aplicacion
    */
    private void setAplicacion(Aplicacion aplicacion){
        this.aplicacion= aplicacion;
    }

    /**
     * Mutador de year
     * @param year
     */
    private void setYear(Integer year){
        this.year = year;
    }

    /**
    * Mutador de anualID
    * @param anualID
    */
    private void setAnualID(Integer anualID){
        this.anualID = anualID;
    }

    /**
     * Mutador de time
     * @param time
     */
    private void setTime(Calendar time){
        this.time=time;
    }



    /**
     * Extraer un asiento a paritir del número facilitado al
     * recibir un asiento.
     * @param numero Número de asiento formado por el año y el
     * identificador anual
     * @return Asiento asociado al número
     * o bien null si numero es null
    */
    public static Asiento getInstance(String numero) throws SQLException{
        // numero must follow the layout of mascaraNumero. The lookup goes by year and anualID
        // because asiento_id is still null.
        if (numero == null) return null;
        Asiento res = new Asiento();
        res.setYear(getYearFromNumber(numero));
        res.setAnualID(getAnualIDFromNumber(numero));

        res.load(false);
        return res;
    }

    /**
     * Extraer un asiento a paritir de su clave primaria
     * @param id ID del Asiento
     * @return el Asiento correspondiente
     * @throws SQLException En caso de fallo de conexión o SQL
     * @throws NullPointerException en caso de id={@code null} o si no existe
     * */
    static Asiento getInstance(Integer id) throws SQLException{
        // A row that does not exist is also reported as NullPointerException, thrown by loadByID.
        if (id==null){
            throw new NullPointerException("Imposible crear un asiento sin datos");
        }
        Asiento res = new Asiento();
        res.setAsiento_id(id);
        res.load(false);
        return res;
    }




    /**
     * Registro de una nueva solicitud.
     * @param so Objeto firmado que encapsula la solicitud
     * @param cert Certificado del solicitante ya verificado
     * @param aplicacion Aplicación a la que va orientada la solicitud
     * @param organismo Organismo Destinatario de la solicitud
     * @param filesInServer Lista de los ficheros que se deben guardar
     * en un lugar permanente
     * @return Objeto Asiento que representa el asiento en el
     * registro con todos sus elementos
     * @throws SQLException
     * @see es.elvoro.util.servlet.FicheroFormulario
     * @see es.elvoro.util.certificados.CertificadoGenerico
     */
    public static Asiento getInstance(SignedObject so, CertificadoGenerico cert, Aplicacion aplicacion, Organismo organismo, HashMap<String,FicheroFormulario> filesInServer) throws SQLException{
        // The asiento row is inserted first because its generated asiento_id names the storage
        // directory, and its year and anualID make up the number printed on the receipt. Every
        // save before the justificante passes commit=false. On any failure before the justificante
        // is committed the directory is removed and Conexiones.rollback() is called.
        Asiento res=null;
        boolean justificanteGuardado=false;
        FileOutputStream solicitudOS=null;
        try{
            X509Certificate x509 = cert.getX509();
            DataClient data     =(DataClient)so.getObject();

            res = new Asiento();
            res.setSolicitante(Solicitante.getInstance(cert));
            res.setOrganismo(organismo);
            PublicKey pkca = cert.getCertificateAuthority().getPublicKey();
            CA ca = CA.getInstance(pkca);
            res.setCertificateAuthority(ca);
            res.setAplicacion(aplicacion);
            res.setEstado(Estado.getInstance("Recibido"));
            res.setSubjectSNCertificate(x509.getSerialNumber().toString());
            res.setSubjectPublicKey(x509.getPublicKey());
            res.setYear(ControlFecha.getInstance().getAnno());
            // After this call asiento_id, anualID and time hold the values generated by the
            // database.
            res.save(false);

            //Guardo los ficheros
            File dirBase = new File(Propiedades.ALMACEN,res.getAsiento_id().toString());
            // A directory that already exists for a freshly generated id aborts the whole
            // registration.
            if (!dirBase.exists()){
                dirBase.mkdirs();
            }else{
                throw new RuntimeException("Ya existia el fichero " + dirBase.getCanonicalPath());
            }
            // Each map key becomes the concepto of its Fichero. A null or empty map stores no
            // files, and the asiento then keeps only the request and the receipt.
            if (filesInServer!=null && !filesInServer.isEmpty()) for (String key:filesInServer.keySet()){
                FicheroFormulario act = filesInServer.get(key);
                Fichero f = Fichero.getInstance((Integer)null);
                f.setAsiento(res);
                f.setConcepto(key);
                String name = act.getFile().getName();
                // Copies are named by getName with a three-digit counter starting at 0. The
                // counter grows until a free name is found, so two uploads called "informe.pdf"
                // become "informe000.pdf" and "informe001.pdf".
                int j=0;
                String nuevoNombre=getName(name, j);
                File dirDestino= new File(dirBase,nuevoNombre);

                while (dirDestino.exists()){
                    j++;
                    nuevoNombre=getName(name,j);
                    dirDestino= new File(dirBase,nuevoNombre);
                }
                act.copyTo(dirDestino);
                String ruta = dirDestino.getAbsolutePath();
                f.setRuta(ruta);
                f.save(false);

            }

            Solicitud solicitud = Solicitud.getInstance(null);

            // Uploaded copies always carry the counter from getName, so none of them can take the
            // name "solicitud.ser".
            File solicitudFile = new File(dirBase,"solicitud.ser");
            solicitudOS = new FileOutputStream(solicitudFile);
            writeSolicitud(so, solicitudOS);
            solicitud.setFichero(solicitudFile.getAbsolutePath());
            res.setSolicitud(solicitud);
            solicitud.setAsiento(res);
            solicitud.save(false);

            // getNumero needs year and anualID, which the save above filled in.
            ResguardoRT resguardo = new ResguardoRT(
                                            data,
                                            cert,
                                            res.getNumero(),
                                            res.getAsiento_id()
            );

            Justificante justificante = Justificante.getInstance(null);
            justificante.setFichero(resguardo.getFile().getAbsolutePath());
            res.setJustificante(justificante);
            justificante.setAsiento(res);
            // This is the only save in this method with commit=true. It comes after every other
            // row of this registration has been saved with commit=false.
            justificante.save(true);
            justificanteGuardado=true;
            // The message is sent only after the justificante save has returned.
            MSGProducer.sendMessage(res);
        }catch (Throwable t){
            System.out.println("ERROR: " + t.getMessage());
            t.printStackTrace();

            // res is null only if the failure came before the Asiento was created. Its id is null
            // only if the insert did not complete. In both cases no directory is named after it.
            if (res != null && !justificanteGuardado){
                final Integer id= res.getAsiento_id();
                if (id!=null){
                    final File dirToDelete  = new File(Propiedades.ALMACEN,id.toString());
                    try{
                        Observador.borrarDirectorio(dirToDelete);
                    }catch (IOException ioe){
                        MCULogger.log("ALARM: Fallo eliminando directorio "+dirToDelete.getPath(),ioe);
                    }
                }
            }

            // Runs after the file cleanup, whatever kind of Throwable was caught, unless the
            // justificante was already committed.
            if (!justificanteGuardado) Conexiones.rollback();

            // Callers always see an unchecked exception. RuntimeExceptions pass through unchanged,
            // and everything else, SQLException included, is wrapped in a RuntimeException.
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            throw new RuntimeException(t);
        }finally{
            // solicitudOS is null when the failure came before the request file was opened. The
            // resulting exception is swallowed here along with any close failure.
            try {
                solicitudOS.close();
            } catch (Throwable e) {}
        }

        return res;
    }



    //Obtener el año y el identificador del asiento desde su Numero

    private static Integer getYearFromNumber(String number){
        // Reads the six characters after the leading "T", so "T000123N0000000045" gives 123. The
        // letters at positions 0 and 7 are not checked. A non-numeric slice throws
        // NumberFormatException, and a string shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        return Integer.parseInt(number.substring(1,7));
    }
    private static Integer getAnualIDFromNumber(String number){
        // Everything after position 7, the "N", is the annual id, so "T000123N0000000045" gives
        // 45.
        return Integer.parseInt(number.substring(8));
    }


    /**
     * Strictly after fecha. Returned asientos carry only asiento_id and time and are ordered by
     * time. An empty result comes back as null, not as an empty set, and the same holds for the
     * other finders in this class.
     */
    private static Set<Asiento> findByFechaMinima(Calendar fecha) throws SQLException{
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        Set<Asiento> asientos = new TreeSet<Asiento>(new CalendarComparator());
        try{
            conexion = Conexiones.getConnection();
            p = conexion.prepareStatement(findByDate1);
            p.setTimestamp(1,new Timestamp(fecha.getTimeInMillis()));
            rs=p.executeQuery();
            while(rs.next()){
                Asiento act = new Asiento();
                act.setAsiento_id(rs.getInt(1));
                act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
                asientos.add(act);
            }
        }finally{
            Conexiones.desconectar(conexion, p, rs, false);
        }

        return (asientos.size()>0)?asientos:null;
    }

    private static Set<Asiento> findByFechaMaxima(Calendar fecha) throws SQLException{
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        Set<Asiento> asientos = new TreeSet<Asiento>(new CalendarComparator());
        try{
            conexion = Conexiones.getConnection();
            p = conexion.prepareStatement(findByDate2);
            p.setTimestamp(1,new Timestamp(fecha.getTimeInMillis()));
            rs=p.executeQuery();
            while(rs.next()){
                Asiento act = new Asiento();
                act.setAsiento_id(rs.getInt(1));
                act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
                asientos.add(act);
            }
        }finally{
            Conexiones.desconectar(conexion, p, rs, false);
        }

        return (asientos.size()>0)?asientos:null;
    }


    /**
     * Uses asiento_id when set, otherwise the pair year and anualID. The row is read first because
     * files, request and receipt are then looked up by asiento_id, which loadByAnualID fills in.
     */
    public void load(boolean commit)  throws SQLException {
        if (this.getAsiento_id()!= null){
            loadByID(commit);
        }else{
            loadByAnualID(commit);
        }

        setFicheros(Fichero.getInstance(this));
        setSolicitud(Solicitud.getInstance(this.getAsiento_id()));

        // A SignatureException from Justificante.getInstance becomes a RuntimeException, so the
        // load fails as a whole.
        try{
            setJustificante(Justificante.getInstance(this.getAsiento_id()));
        }catch(SignatureException se){
            throw new RuntimeException("El justificante no es válido",se);
        }
    }

    private void loadByID(boolean commit) throws SQLException {
        if (this.getAsiento_id() ==  null) throw new NullPointerException(errorSinNumero);
        Connection c=null;
        PreparedStatement p=null;
        ResultSet rs=null;

        try{
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlLoadByID);

            p.setInt(1,this.getAsiento_id());
            rs = p.executeQuery();

            // getInt returns 0 for a SQL NULL, so a missing foreign key arrives here as id 0, not
            // null.
            if (rs.next()){
                Integer idSolicitante   =rs.getInt(1);
                Integer idOrganismo     =rs.getInt(2);
                Integer idCA            =rs.getInt(3);
                Integer idAplicacion    =rs.getInt(4);
                Integer idEstado        =rs.getInt(5);
                Timestamp timeStamp     =rs.getTimestamp(6);
                String sSNCertificate   =rs.getString(7);
                Blob     blob           =rs.getBlob(8);
                // The whole key blob is read in one call, with its length cast to int.
                byte[] pk               = blob.getBytes(1,(int) blob.length());
                Integer aID             = rs.getInt(9);
                Integer y               = rs.getInt(10);

                this.setSolicitante     (Solicitante.getInstance(idSolicitante));
                this.setOrganismo       (Organismo.getInstance(idOrganismo));
                this.setCertificateAuthority(CA.getInstance(idCA));
                this.setAplicacion      (Aplicacion.getInstance(idAplicacion));
                this.setEstado          (Estado.getInstance(idEstado));
                this.setTime            (ControlFecha.toCalendar(timeStamp));
                this.setSubjectSNCertificate(sSNCertificate);
                this.setSubjectPublicKey(readKey(pk));
                this.setAnualID         (aID);
                this.setYear          (y);
            }else{
                // A missing row is reported as NullPointerException, the same type the id check
                // above throws.
                throw new NullPointerException("No existe el asiento con el ID " + this.getAsiento_id());
            }
        }catch(java.security.NoSuchAlgorithmException ioe){
            throw new RuntimeException(new StringBuilder("Error leyendo clave publica del sujeto en asiento ")
            .append(getAnualID()).toString(),ioe);
        }catch(java.security.spec.InvalidKeySpecException cnfe){
            throw new RuntimeException(new StringBuilder("Error leyendo clave publica del sujeto en asiento ")
            .append(getAnualID()).toString() ,cnfe);
        }finally{
            Conexiones.desconectar(c, p, rs, commit);
        }
    }


    /**
     * year and anualID are the query keys, so only the other columns are copied from the row.
     */
    private void loadByAnualID(boolean commit) throws SQLException{
        if( (this.getAnualID() ==  null) || (this.getYear()==null) ) throw new NullPointerException(errorSinNumero);
        Connection c=null;
        PreparedStatement p=null;
        ResultSet rs=null;

        try{
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlLoadByAnualID);

            p.setInt(1,this.getAnualID());
            p.setInt(2,this.getYear());
            rs = p.executeQuery();

            if (rs.next()){
                Integer idAsiento       =rs.getInt(1);
                Integer idSolicitante   =rs.getInt(2);
                Integer idOrganismo     =rs.getInt(3);
                Integer idCA            =rs.getInt(4);
                Integer idAplicacion    =rs.getInt(5);
                Integer idEstado        =rs.getInt(6);
                Timestamp timeStamp     =rs.getTimestamp(7);
                String sSNCertificate   =rs.getString(8);
                Blob     blob           =rs.getBlob(9);
                byte[] pk               = blob.getBytes(1,(int) blob.length());

                this.setAsiento_id      (idAsiento);
                this.setSolicitante     (Solicitante.getInstance(idSolicitante));
                this.setOrganismo       (Organismo.getInstance(idOrganismo));
                this.setCertificateAuthority(CA.getInstance(idCA));
                this.setAplicacion      (Aplicacion.getInstance(idAplicacion));
                this.setEstado          (Estado.getInstance(idEstado));
                this.setTime            (ControlFecha.toCalendar(timeStamp));
                this.setSubjectSNCertificate(sSNCertificate);
                this.setSubjectPublicKey(readKey(pk));

            }else{
                // The message carries the number rebuilt from the requested year and anualID.
                throw new NullPointerException("No existe el asiento con el numero " + this.getNumero());
            }
        }catch(java.security.NoSuchAlgorithmException ioe){
            throw new RuntimeException(new StringBuilder("Error leyendo clave publica del sujeto en asiento ")
            .append(getNumero()).toString(),ioe);
        }catch(java.security.spec.InvalidKeySpecException cnfe){
            throw new RuntimeException(new StringBuilder("Error leyendo clave publica del sujeto en asiento ")
            .append(getNumero()).toString() ,cnfe);
        }finally{
            Conexiones.desconectar(c, p, rs, commit);
        }
    }




    /**
     * Insert only: an asiento that already has an asiento_id is refused with NullPointerException.
     * Solicitante, organismo, certificate authority, aplicacion, estado and subject public key
     * must all be set, and year must not be null.
     */
    public void save(boolean commit) throws SQLException {
        if (this.asiento_id != null)
        throw new NullPointerException(errorConNumero);
        Connection c=null;
        CallableStatement p=null;
        try{
            c = Conexiones.getConnection();
            p = c.prepareCall(sqlInsert);
            p.setInt    (1,this.getSolicitante().getSolicitante_id());
            p.setInt    (2,this.getOrganismo().getOrganismo_id());
            p.setInt    (3,this.getCertificateAuthority().getCA_id());
            p.setInt    (4,this.getAplicacion().getAplicacion_id());
            p.setInt    (5,this.getEstado().getEstado_id());
            p.setString (6,this.getSubjectSNCertificate());
            p.setBytes  (7,getBytes(this.getSubjectPublicKey()));
            p.setInt    (8,this.getYear());

            //Parametros de salida con los valores generados
            p.registerOutParameter(9, java.sql.Types.NUMERIC, 10);//anualID
            // Precision 10 matches the ten digits the number mask gives anualID.
            p.registerOutParameter(10,java.sql.Types.NUMERIC, 30);//asiento_id
            p.registerOutParameter(11,java.sql.Types.DATE);//time

            //Sentencia
            p.executeUpdate();

            //Recuperar datos de clave
            this.setAnualID(p.getInt(9));
            this.setAsiento_id(p.getInt(10));
            this.setTime(ControlFecha.toCalendar(p.getTimestamp(11)));

        }catch(SQLException sqle){
            // Rollback runs before the connection is released in finally, then the original
            // exception is rethrown.
            Conexiones.rollback();
            throw sqle;
        }finally{
            Conexiones.desconectar(c, p, commit);
        }
    }




    /**
     * Writes only estado_id. Any other field changed on this object stays in memory.
     */
    public void update(boolean commit) throws SQLException{
        if (this.asiento_id == null) throw new NullPointerException(errorSinNumero);

        Connection c=null;
        PreparedStatement p=null;
        try{
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlUpdate);
            p.setInt(1,this.getEstado().getEstado_id());
            p.setInt(2,this.getAsiento_id());
            p.executeUpdate();
        }catch(SQLException sqle){
            Conexiones.rollback();
            throw sqle;
        }finally{
            Conexiones.desconectar(c, p, commit);
        }
    }

    /**
     * Removes only the asiento row. Files on disk and rows in other tables are not touched by this
     * method.
     */
    public void delete(boolean commit) throws SQLException{
        if (this.getAsiento_id() == null) throw new NullPointerException(errorSinNumero);
        Connection c=null;
        PreparedStatement p=null;
        try{
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlDelete);
            p.setInt(1,this.getAsiento_id());
            p.executeUpdate();
        }catch(SQLException sqle){
            Conexiones.rollback();
            throw sqle;
        }finally{
            Conexiones.desconectar(c, p, commit);
        }
    }

    //Methods based on Organismo

    static Set<Asiento> getAsientos(Organismo org) throws SQLException{
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        Set<Asiento> lista =new TreeSet<Asiento>(new CalendarComparator());
        try{
            conexion = Conexiones.getConnection();
            p = conexion.prepareStatement(findByOrganismo);
            p.setInt(1,org.getOrganismo_id());
            rs=p.executeQuery();

            while(rs.next()){
                Asiento act = new Asiento();
                act.setAsiento_id(rs.getInt(1));
                act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
                lista.add(act);
            }
        }finally{
            Conexiones.desconectar(conexion, p, rs, false);
        }

        return (lista.size()>0)?lista:null;
    }


    //Methods based on Date

    /**
     * Buscar asientos en una determinada franja horaria
     * @param fechaMinima Inicio de la fecha
     * @param fechaMaxima Final de la fecha
     * @return Conjunto de asientos registrados en ese intervalo o null si no hay ninguno
     * @throws SQLException En caso de fallo de SQL o conexión.
     */
    public static Set<Asiento> getAsientos(Calendar fechaMinima, Calendar fechaMaxima) throws SQLException {
        // A missing bound leaves that side open, and both bounds are exclusive.
        if ((fechaMinima==null) && (fechaMaxima==null)){
            throw new NullPointerException("Debe indicar al menos una fecha");
        }else if (fechaMinima==null){
            return findByFechaMaxima(fechaMaxima);
        }else if (fechaMaxima== null){
            return findByFechaMinima(fechaMinima);
        }else{
            //Caso general, se tienen ambas fechas
            Connection conexion=null;
            PreparedStatement p=null;
            ResultSet rs=null;
            Set<Asiento> asientos = new TreeSet<Asiento>(new CalendarComparator());
            try{
                conexion = Conexiones.getConnection();
                p = conexion.prepareStatement(findByDate);
                p.setTimestamp(1,new Timestamp(fechaMinima.getTimeInMillis()));
                p.setTimestamp(2,new Timestamp(fechaMaxima.getTimeInMillis()));
                rs=p.executeQuery();
                while(rs.next()){
                    Asiento act = new Asiento();
                    act.setAsiento_id(rs.getInt(1));
                    act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
                    asientos.add(act);
                }
            }finally{
                Conexiones.desconectar(conexion, p, rs, false);
            }

            return (asientos.size()>0)?asientos:null;
        }
    }

    //Methods bases on Organismo and Date


    /**
     * Obtener los asientos de un organismo
     * @param org Organismo desde el que se requiere la busqueda
     * @return conjunto de asientos encontrados o null si no hay ninguno
     * @throws SQLException En caso de fallo de SQL o conexión.
     * @throws NullPointerException en caso de organismo=null
     */

    public static Set<Asiento> getAsientos(Organismo org, Calendar fechaMinima, Calendar fechaMaxima) throws SQLException{

        // org must carry its id. With no dates this falls back to the organismo-only query, whose
        // results do not have organismo set, while the dated variants set it on every result.
        if ((org==null)||(org.getOrganismo_id()==null)) throw new NullPointerException("No existe el Organismo y por tanto no se pueden encontrar sus asientos");

        if ((fechaMinima==null) && (fechaMaxima==null)){
            return getAsientos(org);
        }else if (fechaMinima==null){
            return findByOrganismoANDFechaMaxima(org, fechaMaxima);
        }else if (fechaMaxima== null){
            return findByOrganismoANDFechaMinima(org, fechaMinima);
        }else{
            Connection conexion=null;
            PreparedStatement p=null;
            ResultSet rs=null;
            Set<Asiento> asientos = new TreeSet<Asiento>(new CalendarComparator());
            try{
                conexion = Conexiones.getConnection();
                p = conexion.prepareStatement(findByOrganismoANDDate);
                p.setInt(1,org.getOrganismo_id());
                p.setTimestamp(2,new Timestamp(fechaMinima.getTimeInMillis()));
                p.setTimestamp(3,new Timestamp(fechaMaxima.getTimeInMillis()));
                rs=p.executeQuery();
                while(rs.next()){
                    Asiento act = new Asiento();
                    act.setAsiento_id(rs.getInt(1));
                    act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
                    act.setOrganismo(org);
                    asientos.add(act);
                }
            }finally{
                Conexiones.desconectar(conexion, p, rs, false);
            }

            return (asientos.size()>0)?asientos:null;
        }

    }

    private static Set<Asiento> findByOrganismoANDFechaMinima(Organismo org,Calendar fecha) throws SQLException{
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        Set<Asiento> asientos = new TreeSet<Asiento>(new CalendarComparator());
        try{
            conexion = Conexiones.getConnection();
            p = conexion.prepareStatement(findByOrganismoANDDate1);
            p.setInt(1,org.getOrganismo_id());
            p.setTimestamp(2,new Timestamp(fecha.getTimeInMillis()));
            rs=p.executeQuery();
            while(rs.next()){
                Asiento act = new Asiento();
                act.setAsiento_id(rs.getInt(1));
                act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
                act.setOrganismo(org);
                asientos.add(act);
            }
        }finally{
            Conexiones.desconectar(conexion, p, rs, false);
        }

        return (asientos.size()>0)?asientos:null;
    }

    private static Set<Asiento> findByOrganismoANDFechaMaxima(Organismo org,Calendar fecha) throws SQLException{
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        Set<Asiento> asientos = new TreeSet<Asiento>(new CalendarComparator());
        try{
            conexion = Conexiones.getConnection();
            p = conexion.prepareStatement(findByOrganismoANDDate2);
            p.setInt(1,org.getOrganismo_id());
            p.setTimestamp(2,new Timestamp(fecha.getTimeInMillis()));
            rs=p.executeQuery();
            while(rs.next()){
                Asiento act = new Asiento();
                act.setAsiento_id(rs.getInt(1));
                act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
                act.setOrganismo(org);
                asientos.add(act);
            }
        }finally{
            Conexiones.desconectar(conexion, p, rs, false);
        }

        return (asientos.size()>0)?asientos:null;
    }


     /**
     * Buscar asientos vinculados a un determinado solicitante
     * @param sol Solicitante del que se requiere encontrar sus asientos
     * @return Conjunto de asientos del solicitante o null si no hay asientos registrados
     * @throws SQLException en caso de fallo de SQL o conexión.
     */
    public static Set<Asiento> getAsientos(Solicitante sol) throws SQLException{
        // sol must not be null; it is dereferenced before any query runs.
        if (sol.getSolicitante_id() == null){
            throw new NullPointerException("Imposible cargar los asientos de un solicitante sin conocer su ID");
        }
        Connection c=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        Set<Asiento> res = new TreeSet<Asiento>(new CalendarComparator());
        try{
            c = Conexiones.getConnection();
            p = c.prepareStatement(findAsientosBySolicitante);
            p.setInt(1,sol.getSolicitante_id());
            rs = p.executeQuery();
            while (rs.next()){
                Asiento act = new Asiento();
                act.setAsiento_id(rs.getInt(1));
                act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
                res.add(act);
            }
        }finally{
            Conexiones.desconectar(c, p, rs, false);
        }
        return (res.size()>0)?res:null;
    }


    /**
     * Buscar asientos vinculados a un determinado solicitante y aplicación
     * @param sol Solicitante del que se requiere encontrar sus asientos
     * @param app Aplicación a la que se destinan los asientos
     * @return Conjunto de asientos del solicitante o null si no hay asientos registrados
     * @throws SQLException en caso de fallo de SQL o conexión.
     */
    public static Set<Asiento> getAsientos(Solicitante sol, Aplicacion app) throws SQLException{
        if (sol.getSolicitante_id() == null){
            throw new NullPointerException("Imposible cargar los asientos de un solicitante sin conocer su ID");
        }
        if (app.getAplicacion_id() == null){
            throw new NullPointerException("Imposible cargar los asientos de un solicitante sin conocer el ID de la aplicación");
        }
        Connection c=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        Set<Asiento> res = new TreeSet<Asiento>(new CalendarComparator());
        try{
            c = Conexiones.getConnection();
            p = c.prepareStatement(findAsientosByAplicacion);
            p.setInt(1,sol.getSolicitante_id());
            p.setInt(2,app.getAplicacion_id());
            rs = p.executeQuery();
            while (rs.next()){
                Asiento act = new Asiento();
                act.setAsiento_id(rs.getInt(1));
                act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
                res.add(act);
            }
        }finally{
            Conexiones.desconectar(c, p, rs, false);
        }
        return (res.size()>0)?res:null;
    }

    /**
     * Identity is asiento_id alone. An asiento that has not been saved or loaded has a null id and
     * is equal only to itself.
     */
    public boolean equals(Object obj){
        if ( (obj==null) || !(obj instanceof Asiento)) return false;
        if (obj==this) return true;
        if ((this.getAsiento_id()==null) || (((Asiento)obj).getAsiento_id() == null)) return false;
        return this.getAsiento_id().equals(((Asiento)obj).getAsiento_id());
    }

    /**
     * A null asiento_id hashes as 0. Equal ids build equal strings, for id 7
     * "AsientoDAO:7", so the hash agrees with equals.
     */
    public int hashCode(){
        Integer id=this.getAsiento_id();
        String strHash= new StringBuilder("AsientoDAO:")
        .append(id == null ? 0 : id.hashCode()).toString();
        return strHash.hashCode();
    }

    /**
     * pk must be an X.509 SubjectPublicKeyInfo encoding of an RSA key, the form getBytes stores on
     * insert. Any decoding failure reaches the caller as a RuntimeException wrapping the cause.
     */
    static PublicKey readKey(byte[] pk) throws java.security.NoSuchAlgorithmException, java.security.spec.InvalidKeySpecException {
        try{
            System.out.println("--------------");
            System.out.println(byteArrayToHexString(pk));
            X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(pk);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(bobPubKeySpec);
        }catch(Throwable t){
            throw new RuntimeException(t);
        }
    }


    /**
     * Two uppercase hex digits per byte, high nibble first, so {0x0A, (byte)0xF3} gives "0AF3". A
     * null or empty array gives null.
     */
    static String byteArrayToHexString(byte in[]) {

        byte ch = 0x00;
        int i = 0;

        if (in == null || in.length <= 0)
            return null;

        String pseudo[] = { "0", "1", "2", "3","4", "5", "6", "7", "8","9", "A", "B","C", "D", "E","F" };

        StringBuffer out = new StringBuffer(in.length * 2);

        while (i < in.length) {
            // First check the leftmost four

            ch = (byte) (in[i] & 0xF0); // Strip off high nibble

            // For 0xF3 the masked byte is 0xF0, which is -16. The shift widens it to a negative
            // int first, so after the cast it is 0xFF, and only the following mask leaves 15, "F".
            ch = (byte) (ch >>> 4);
            // shift the bits down

            ch = (byte) (ch & 0x0F);
            // must do this is high order bit is on!

            out.append(pseudo[ (int) ch]); // convert the nibble to a String Character
            ch = (byte) (in[i] & 0x0F); // Strip off low nibble
            out.append(pseudo[ (int) ch]); // convert the nibble to a String Character
            i++;
        }
        String rslt = new String(out);
        return rslt;
    }

    /**
     * The result goes into the subjectPublicKey column in save and is decoded back by readKey.
     */
    static final byte[] getBytes(PublicKey pk){
        return pk.getEncoded();
    }

    /**
     * Null sorts after any string, and two nulls compare equal. compareString(null, "a") is 1 and
     * compareString("a", null) is -1.
     */
    static int compareString(String cad1, String cad2){
        if (cad1==cad2) return 0;
        if ((cad1==null)||(cad2==null)){
            if (cad1==null) return 1;
            return -1;
        }else{
            return cad1.compareTo(cad2);
        }
    }

    /**
     * Implementar Orden para un listado Establecido
     * -Orden por asiento_id
     */
    public int compareTo(Asiento t) {
        // Natural order is by asiento_id, while the sets built in this class order by time through
        // CalendarComparator. A null argument returns -1. Otherwise both ids must be non-null or
        // this throws NullPointerException.
        if (t == null) return -1;
        if (this.equals(t)) return 0;
        return this.getAsiento_id().compareTo(t.getAsiento_id());
    }
    /**
     * The whole SignedObject is serialized into memory first, so nothing reaches out when
     * serialization fails. The stream passed in is not closed here. An IOException surfaces as a
     * RuntimeException.
     */
    public static void writeSolicitud(SignedObject so, OutputStream out){
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(so);

            BufferedOutputStream bos = new BufferedOutputStream(out,64);
            baos.writeTo(bos);
        }catch(IOException ioe){
            throw new RuntimeException("Error al volcar el objeto firmado en el stream");
        }

    }

    /**
     * The justificante is verified before its file is opened, so a receipt that fails verification
     * throws SignatureException and writes nothing. The file is read completely into memory before
     * any byte goes to out, and out is left open.
     */
    public void writeJustificante(OutputStream out) throws FileNotFoundException, IOException, SignatureException{
        FileInputStream fis=null;
        try{
            this.justificante.verify();
            fis = new FileInputStream(this.getJustificante().getFichero());
            BufferedInputStream bis = new BufferedInputStream(fis,512);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int bit=-1;
            while ((bit = bis.read()) != -1){ baos.write(bit); }
            bis.close();
            baos.writeTo(out);
        }finally{
            try{
                fis.close();
            }catch(Throwable t){}
        }
    }

    /**
     * Método para obtener nombres de ficheros duplicados
     */
    private static String getName(String name, int pos){
        // Builds the stored name for a copy: base name, the counter padded to three digits, then
        // the extension. "informe.pdf" gives "informe000.pdf" with pos 0 and "informe012.pdf" with
        // pos 12. With pos 1000 the padding count is negative, no zeros are added, and the result
        // is "informe1000.pdf". "a.b.c" splits at the last dot into "a.b000.c".
        String pre=null;
        String tmp= name;
        if (name.indexOf("/")!=-1){
              tmp = name.substring(name.lastIndexOf("/"));
        }
        if (name.indexOf("\\")!=-1){
              tmp = name.substring(name.lastIndexOf("\\"));
        }
        try{
            // With no dot, lastIndexOf returns -1 and substring throws, so pre becomes empty. The
            // whole name then lands in post, and "datos" becomes "datos000". A name whose only dot
            // is the first character, such as ".ser", also leaves pre empty and gives "ser000".
            pre = tmp.substring(0,tmp.lastIndexOf("."));
        }catch (Throwable t){
            pre = "";
        }

        String post=null;
        post = tmp.substring(tmp.lastIndexOf(".")+1);

        int numCeros = 3 - Integer.toString(pos).length();
        StringBuffer med = new StringBuffer("");
        for (int i=0;i<numCeros;i++){
            med.append("0");
        }
        med.append(pos);

        String res;
        if ("".equals(pre)){
            res = new StringBuilder(post)
              .append(med)
              .toString();
        }else{
            res = new StringBuilder(pre)
              .append(med)
              .append('.')
              .append(post)
              .toString();
        }
        return res;
    }

    /**
     * Checks the justificante first, then the request signature against the subject public key
     * stored with the asiento, using SHA1withRSA. Both must already be loaded, as load does.
     */
    public void verify() throws GeneralSecurityException, IOException{
        this.getJustificante().verify();
        this.getSolicitud().verify(this.getSubjectPublicKey(), "SHA1withRSA");
    }

}
