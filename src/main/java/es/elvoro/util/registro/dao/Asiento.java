/*
 * Stores and reads registry entries (Asiento rows) through JDBC, together with the signed request,
 * the receipt and any attached files kept in a per-entry directory. The large getInstance builds a
 * new entry in one transaction. It resolves or creates the applicant, inserts the row to obtain
 * database-generated ids, writes files under Propiedades.ALMACEN and saves the Fichero, Solicitud
 * and Justificante rows. It then commits, or rolls back and deletes the directory. The other
 * getInstance overloads and load read an entry by internal id or by its formatted number, then
 * pull in its files, request and receipt, while the getAsientos finders return lightweight
 * instances holding only id and time.
 */
package es.elvoro.util.registro.dao;

import es.elvoro.registro.POJO.Procedimientos;
import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.registro.electronico.FicheroType;
import es.elvoro.registro.electronico.impl.MCUAsiento;
import es.elvoro.registro.electronico.impl.MCUCertificadoSolicitante;
import es.elvoro.sab.XML.SolicitudXML;
import es.elvoro.sab.XML.xstream.XStreamSAB;
import es.elvoro.util.ControlFecha;
import es.elvoro.util.certificados.CertificadoAux;
import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.logs.MCULogger;
import es.elvoro.util.registro.Propiedades;
import es.elvoro.util.registro.bean.DataClient;
import es.elvoro.util.registro.listener.Observador;
import es.elvoro.util.registro.resguardo.ResguardoRTNuevo;
import es.elvoro.util.servlet.FicheroFormulario;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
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
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Natural ordering through compareTo is by asiento_id, while the finder sets use
 * CalendarComparator (time, then id); equality is by asiento_id alone.
 */
public final class Asiento implements Comparable<Asiento>{
	private static final long serialVersionUID=1L;
	public static String state="ok";
	/**
	 * Procedure id; 0 means none, and save stores it as SQL NULL.
	 */
	private int idprocedimiento;
	/**
	 * When true, save skips the second UPDATE that fills asiento_id_padre.
	 */
	private boolean mixta=false;
	private String user_agent;
	private String ipusuario;


	/**
	 * Joins PROCEDIMIENTOS, so column 2 is the procedure's organism; loadByID reads by position,
	 * so column 8 is the encoded public key and column 12 is id_procedimiento.
	 */
	private static final String sqlLoadByID=
		"SELECT solicitante_id, PROCEDIMIENTOS.organismo_id, Asiento.ca_id, Asiento.aplicacion_id, "+
		"Asiento.estado_id, Asiento.time, Asiento.subjectSNCertificate, Asiento.subjectPublicKey, "+
		"Asiento.anualID, Asiento.year, Asiento.asiento_id_padre,  Asiento.id_procedimiento "+
		"FROM  Asiento , PROCEDIMIENTOS "+
		"WHERE asiento_id = ? AND Asiento.id_procedimiento = PROCEDIMIENTOS.id_procedimiento";

	/**
	 * Looks up by the (anualID, year) pair that getNumero encodes; loadByAnualID reads asiento_id
	 * from column 1, the parent from 9 and the procedure from 10.
	 */
	private static final String sqlLoadByAnualID=
		"SELECT asiento_id, Asiento.solicitante_id, Asiento.ca_id, Asiento.aplicacion_id, "+
		"Asiento.estado_id, Asiento.time, Asiento.subjectSNCertificate, Asiento.subjectPublicKey,  "+
		"Asiento.asiento_id_padre,  Asiento .id_procedimiento "+
		"FROM  Asiento "+
		"WHERE anualID = ? AND year= ? ";
								
	private static final String sqlUpdate="UPDATE  Asiento SET estado_id=? WHERE asiento_id = ?";
				
	/**
	 * Built by Conexiones.prepareCall with the names of three generated columns; save binds the
	 * ten VALUES at indexes 1 to 10 and reads anualID, asiento_id and time back as out parameters
	 * 11, 12 and 13, in the order these names are listed.
	 */
	private static final String sqlInsert=
		Conexiones.prepareCall("INSERT INTO Asiento  "+
				"(solicitante_id, id_procedimiento, ca_id, aplicacion_id, estado_id, subjectSNCertificate, subjectPublicKey, year, user_agent, ipusuario) "+
				"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 	"anualID", 
				"asiento_id", 
				"time");
	/**
	 * Second step for a root entry: points asiento_id_padre at the row's own id.
	 */
	private static final String sqlInsert2PasoNuevo=
		"UPDATE  Asiento SET asiento_id_padre=asiento_id WHERE asiento_id = ?";			
	/**
	 * Second step for an entry linked to a parent id given by the caller.
	 */
	private static final String sqlInsert2PasoModificado=
		"UPDATE  Asiento SET asiento_id_padre=? WHERE asiento_id = ?";			
		
	private static final String sqlDelete="DELETE FROM Asiento WHERE asiento_id = ?";
               
	/**
	 * Message of the NullPointerException thrown when neither the id nor the number is known.
	 */
	private static final String errorSinNumero="No se pueden realizar operaciones sobre un asiento sin conocer su número";
	/**
	 * Message thrown by save when asiento_id is already set.
	 */
	private static final String errorConNumero="No se puede insertar un Asiento que ya existe";


	private static final String findByOrganismo=
			"SELECT asiento_id, time "+
			"FROM Asiento "+
			"WHERE Organismo_id = ?";
	
	/**
	 * Date bounds in all these finders are strict, so a row exactly at a bound is excluded.
	 */
	private static final String findByDate1=
		"SELECT asiento_id, time "+
		"FROM Asiento "+
		"WHERE time > ?";
	
	private static final String findByDate2=
		"SELECT asiento_id, time "+
		"FROM Asiento "+
		"WHERE time < ?";
	
	private static final String findByDate=
		"SELECT asiento_id, time "+
		"FROM Asiento "+
		"WHERE time > ?"+" AND time < ?";

	private static final String findAsientosBySolicitante=
		"SELECT a.asiento_id, time "+
		"FROM  Asiento  a WHERE ("+"(a.solicitante_id = ?))";

	private static final String findAsientosByAplicacion=
		"SELECT a.asiento_id, time "+
		"FROM  Asiento  a WHERE ( (a.solicitante_id = ?) AND (a.aplicacion_id=?) )";
		
	private static final String findByOrganismoANDDate1=
			"SELECT asiento_id, time "+
			"FROM Asiento "+
			"WHERE Organismo_id = ? AND time > ?";

	private static final String findByOrganismoANDDate2=
			"SELECT asiento_id, time "+
			"FROM Asiento "+
			"WHERE Organismo_id = ? AND time < ?";

	private static final String findByOrganismoANDDate=
			"SELECT asiento_id, time "+
			"FROM Asiento "+
			"WHERE Organismo_id = ?"+" AND time > ?"+" AND time < ?";
	
	/**
	 * Selects every entry sharing a parent id; a root saved by save with mixta false matches
	 * itself, since it points to its own id.
	 */
	private static final String findParentAndChilds=
		"SELECT asiento_id, time "+
		"FROM Asiento "+
		"WHERE asiento_id_padre = ?";
	
	/**
	 * Builds the public number: year 999 and anualID 42 give T000999N0000000042, and
	 * getYearFromNumber and getAnualIDFromNumber read the same positions back.
	 */
	private static final String mascaraNumero="T%1$06dN%2$010d";

	private Integer asiento_id;
	private Solicitante solicitante;
	private CA certificateAuthority;
	private Aplicacion aplicacion;
	private Estado estado;
	private Calendar time;
	private String subjectSNCertificate;
	private PublicKey subjectPublicKey;
	private Integer anualID;
	private Integer year;
	private Solicitud solicitud;
	private Justificante justificante;
	private List<Fichero> ficheros;
	/**
	 * Parent entry id: save sets it to the entry's own id for roots, or to the parent given at
	 * creation.
	 */
	private Integer asiento_id_padre;
	
	public Integer getAsiento_id() {
		return asiento_id;
	}

	public Calendar getTime() {
		return time;
	}

	public String getSubjectSNCertificate() {
		return subjectSNCertificate;
	}

	public PublicKey getSubjectPublicKey() {
		return subjectPublicKey;
	}

	public Solicitud getSolicitud() {
		return solicitud;
	}

	public Justificante getJustificante() {
		return justificante;
	}

	public CA getCertificateAuthority() {
		return certificateAuthority;
	}

	public Solicitante getSolicitante() {
		return solicitante;
	}

	public List<Fichero> getFicheros() {
		return ficheros;
	}

	/**
	 * Formats year and anualID with mascaraNumero; both must be set, as they are after save or
	 * load.
	 */
	public String getNumero(){
		return String.format(mascaraNumero, getYear(), getAnualID());
	}

	public Estado getEstado() {
		return estado;
	}

	public Aplicacion getAplicacion() {
		return aplicacion;
	}

	public Integer getYear() {
		return year;
	}

	public Integer getAnualID() {
		return anualID;
	}
	
	public final Integer getAsiento_id_padre() {
		return asiento_id_padre;
	}

	private void setSubjectSNCertificate(String subjectSNCertificate) {
		this.subjectSNCertificate = subjectSNCertificate;
	}

	private void setSubjectPublicKey(PublicKey subjectPublicKey) {
		this.subjectPublicKey = subjectPublicKey;
	}

	private void setSolicitud(Solicitud solicitud) {
		this.solicitud = solicitud;
	}

	private void setJustificante(Justificante justificante) {
		this.justificante = justificante;
	}

	private void setCertificateAuthority(CA certificateAuthority) {
		this.certificateAuthority = certificateAuthority;
	}

	/**
	 * Package-private so that other DAO classes can attach a loaded applicant.
	 */
	void setSolicitante(Solicitante solicitante) {
		this.solicitante = solicitante;
	}

	private void setFicheros(List<Fichero> ficheros) {
		this.ficheros = ficheros;
	}
	
	private void setAsiento_id(Integer id){
		asiento_id=id;
	}

	public void setEstado(Estado estado) {
		this.estado = estado;
	}

	private void setAplicacion(Aplicacion aplicacion) {
		this.aplicacion = aplicacion;
	}

	private void setYear(Integer year) {
		this.year = year;
	}

	private void setAnualID(Integer anualID) {
		this.anualID = anualID;
	}
	
	private void setTime(Calendar time) {
		this.time = time;
	}
	
	private final void setAsiento_id_padre(Integer asiento_id_padre) {
		this.asiento_id_padre = asiento_id_padre;
	}

	/**
	 * Parses the number into year and anualID and loads by that pair; a null number gives null,
	 * and an unknown number throws NullPointerException from loadByAnualID.
	 */
	static public Asiento getInstance(String numero)throws SQLException {
		if (numero==null)return null;
		Asiento res= new Asiento();
		res.setYear(getYearFromNumber(numero));
		res.setAnualID(getAnualIDFromNumber(numero));
		res.load(false);
		return res;
	}

	/**
	 * Loads by internal id; a null id is refused here instead of falling through to the number
	 * lookup in load.
	 */
	static public Asiento getInstance(Integer id)throws SQLException {
		if (id==null)throw new NullPointerException("Imposible crear un asiento sin datos");
		Asiento res=new Asiento();
		res.setAsiento_id(id);
		res.load(false);
		return res;
	}
	
	/**
	 * Creates and stores a new entry; every database write goes through one connection, so all
	 * rows are committed together at the end or none are.
	 */
	static public Asiento getInstance(Procedimientos procedimiento,  DataClient data, 
			CertificadoGenerico cert, Aplicacion aplicacion, HashMap<String, FicheroFormulario> filesInServer, 
			Integer idPadre, X509Certificate cacert, boolean esMixta, String userAgent, String ipusuario)throws SQLException{
		
		Asiento res=null;
		FileOutputStream solicitudOS=null;
		Connection con=null;
		try{
			con=Conexiones.getConnection();
			// Autocommit off makes the applicant, entry, file, request and receipt inserts a
			// single transaction.
			con.setAutoCommit(false);
			X509Certificate x509=cert.getX509();
			res=new Asiento();
			
			SolicitudXML solicitudXML=null;
			solicitudXML=(SolicitudXML) new XStreamSAB().getXStream().fromXML(data.getXML());

			
			Solicitante solicitante=null;
			// EVITAR DUPLICADOS
			solicitante=Solicitante.getInstance(cert);

			// An applicant is inserted, in the same transaction, only when none is found for this
			// certificate.
			if (solicitante==null) {
				solicitante=new Solicitante(cert);
				solicitante.save(con);
			}
			
			
			res.setSolicitante(solicitante);
			res.setAsiento_id_padre(idPadre);
			res.setMixta(esMixta);
			PublicKey pkca=null;
			// The CA public key comes from the given CA certificate or, failing that, from the
			// repository by issuer DN; it stays null if neither yields one.
			if (cacert!=null){
				pkca=cacert.getPublicKey();
			}else{
				System.out.println("certificado de ca obtenido de bd");
				X509Certificate x509ca= CACertificatesRepository.getCertificateAuthority(cert.getDNEmisor());
				if (x509ca!=null) pkca=x509ca.getPublicKey();
			}
			// The CA is resolved only when a CA list is available; otherwise save stores the
			// column as NULL.
			if (CA.getCAs()!=null){
				CA ca=CA.getInstance(pkca);
				res.setCertificateAuthority(ca);	
			}



			res.setAplicacion(aplicacion);
			res.setEstado(Estado.getInstance("Recibido"));
			res.setSubjectSNCertificate(x509.getSerialNumber().toString());
			res.setSubjectPublicKey(x509.getPublicKey());
			// The year comes from ControlFecha and becomes part of the public number.
			res.setYear(ControlFecha.getInstance().getAnno());
			// Without a procedure, idprocedimiento stays 0 and is stored as NULL.
			if (procedimiento!=null)
				res.setIdprocedimiento(
					procedimiento.getId_procedimiento()
				);			
			res.setUser_agent(userAgent);
			res.setIpusuario(ipusuario);
			// GUARDAR EL ASIENTO PARA OBTENER ASIENTO_ID, ANUALID Y TIME
			// DE LA BASE DE DATOS Y GENERAR EL DIRECTORIO DE ALMACENAMIENTO
			res.save(con);
			
			// The storage directory is named after the new asiento_id, so it can only be created
			// after save; if the directory already exists, the whole transaction is aborted.
			File dirBase=new File(Propiedades.ALMACEN, res.getAsiento_id().toString());
			if (dirBase.exists()) throw new RuntimeException("Ya existia el fichero "+dirBase.getCanonicalPath());
			dirBase.mkdirs();

			if (filesInServer!=null && !filesInServer.isEmpty()){
				//SI EXISTEN FICHEROS, SE INSERTAN EN BASE DE DATOS Y SE VUELCAN SOBRE EL DISCO
				res.ficheros= new ArrayList<Fichero>();
				// j numbers the files in HashMap iteration order, which is unspecified, so which
				// concept gets which index is not fixed.
				int j=0;
				for (String key: filesInServer.keySet()){
					FicheroFormulario act=filesInServer.get(key);
					Fichero f=Fichero.getInstance((Integer) null);
					f.setAsiento(res);
					f.setConcepto(key);
					
					// Every file gets the same base name (prefix, entry id, lowercase extension of
					// the uploaded name); getName adds a zero-padded index to keep the names
					// distinct, so index 0 adds _000.
					String nombre=Propiedades.NOMBREFICHERO+res.getAsiento_id()+"."+
						getFileExtension(act.getFile().getName());
					String nuevoNombre=getName(nombre, j);
					File dirDestino=new File(dirBase, nuevoNombre);
					j++;
					// The file is copied before its row is saved; if a later step fails, the catch
					// removes the whole entry directory.
					act.copyTo(dirDestino);
					String ruta=dirDestino.getAbsolutePath();
					f.setRuta(ruta);
					f.save(con);
					res.ficheros.add(f);
				} 
			}

			// VOLCAR FICHERO DE SOLICITUD A DISCO
			// Y LUEGO INSERTAR EN BD LA RUTA DEL FICHERO
			Solicitud solicitud=Solicitud.getInstance((Integer)null);
			// Same fixed name that updateJustificante reads back later.
			File solicitudFile=new File(dirBase,"solicitudFirmada.xml");
			solicitudOS=new FileOutputStream(solicitudFile);
			writeSolicitud(data,solicitudOS);
			solicitud.setFichero(solicitudFile.getAbsolutePath());
			res.setSolicitud(solicitud);
			solicitud.setAsiento(res);
			// The row is saved only after the file is written, so the stored path names existing
			// content.
			solicitud.save(con);
			
			String nombreprocedimiento="";
			String plazos=null;
			String silencio=null;
			if (procedimiento!=null){
				nombreprocedimiento=procedimiento.getDescripcion();
				plazos=procedimiento.getPlazos();
				silencio=procedimiento.getSilencio();
			}
				
			
			// The receipt is built from the request data with the number, id and time that save
			// returned; its file path goes into the Justificante row.
			ResguardoRTNuevo resguardo=new ResguardoRTNuevo(data,cert,res.getNumero(),res.getAsiento_id(),
					res.getTime(),nombreprocedimiento, plazos, silencio);

			Justificante justificante=Justificante.getInstance((Integer)null);
			justificante.setFichero(resguardo.getFile().getAbsolutePath());
			res.setJustificante(justificante);
			justificante.setAsiento(res);
			justificante.save(con);


			// Commit is the last step, so anything thrown before it leaves no rows behind.
			if (con!=null) con.commit();
			return res;
		}catch(Throwable t){
			System.out.println("ERROR: "+t.getMessage());t.printStackTrace();
			// Rollback comes first, then the directory is removed; asiento_id is set only once
			// save succeeded, so no directory is touched when the failure came earlier.
			if (con!=null)Conexiones.rollback(con);
			
			if (res!=null){
				Integer id=res.getAsiento_id();
				if (id!=null){
					File dirToDelete=new File(Propiedades.ALMACEN,id.toString());
					try{
						Observador.borrarDirectorio(dirToDelete);
					}catch (IOException ioe) {
						MCULogger.log("ALARM: Fallo eliminando directorio "+dirToDelete.getPath(), ioe);
					}
				}
			}

			// Every failure, SQLException included, leaves this method as a RuntimeException.
			if (t instanceof RuntimeException)
					throw (RuntimeException) t;
			else
				throw new RuntimeException(t);
			
		}finally{
			// The connection is closed, then the request stream; any error while closing is
			// ignored.
			try{
				if (con!=null)con.close();
				solicitudOS.close();
			}catch (Throwable t){
			}
		}
	}

	/**
	 * For T000999N0000000042, characters 1 to 6 give 999.
	 */
	private static Integer getYearFromNumber(String number){
		return Integer.parseInt(number.substring(1, 7));
	}
	
	/**
	 * Skips the separator at index 7; for the same example this gives 42.
	 */
	private static Integer getAnualIDFromNumber(String number){
		return Integer.parseInt(number.substring(8));
	}
	
	/**
	 * Entries strictly after fecha, ordered by time then id; null rather than an empty set when
	 * none match.
	 */
	private static Set<Asiento> findByFechaMinima(Calendar fecha)throws SQLException{
		Connection conexion=null;
		 PreparedStatement p=null;
		ResultSet rs=null;
		Set<Asiento> asientos=new TreeSet<Asiento>(new CalendarComparator());
		try{
			conexion=Conexiones.getConnection();
			p=conexion.prepareStatement(findByDate1);
			p.setTimestamp(1, new Timestamp(fecha.getTimeInMillis()));
			rs=p.executeQuery();
			while(rs.next()){
				Asiento act=new Asiento();
				act.setAsiento_id(rs.getInt(1));
				act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
				asientos.add(act);
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs, false);
		}
		return asientos.size()>0?asientos:null;
	}

	/**
	 * Entries strictly before fecha, with the same ordering and the same null-when-empty rule.
	 */
	private static Set<Asiento> findByFechaMaxima(Calendar fecha)throws SQLException{
		Connection conexion=null;
		 PreparedStatement p=null;
		ResultSet rs=null;
		Set<Asiento> asientos=new TreeSet<Asiento>(new CalendarComparator());
		try{
			conexion=Conexiones.getConnection();
			p=conexion.prepareStatement(findByDate2);
			p.setTimestamp(1, new Timestamp(fecha.getTimeInMillis()));
			rs=p.executeQuery();
			while(rs.next()){
				Asiento act=new Asiento();
				act.setAsiento_id(rs.getInt(1));
				act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
				asientos.add(act);
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs, false);
		}
		return asientos.size()>0?asientos:null;
	}
	
	/**
	 * Loads the row by asiento_id when set, otherwise by year and anualID, then its files, request
	 * and receipt; the number lookup fills asiento_id, which the three later lookups need.
	 */
	public void load(boolean commit )throws SQLException{
		if (getAsiento_id()!=null)loadByID(commit);
		else loadByAnualID(commit);
		setFicheros(Fichero.getInstance(this));
		setSolicitud(Solicitud.getInstance(getAsiento_id()));
		try{
		setJustificante(Justificante.getInstance(getAsiento_id()));
		}catch(SignatureException se){
			// An invalid receipt signature is turned into an unchecked error.
			throw new RuntimeException("El justificante no es válido",se);
		}
	}

	
	/**
	 * Fills every field from the joined row; commit is passed to Conexiones.desconectar when the
	 * connection is released.
	 */
	private void loadByID(boolean commit)throws SQLException{
		if (getAsiento_id()==null)throw new NullPointerException(errorSinNumero);
		Connection c= null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try{
			c=Conexiones.getConnection();
			p=c.prepareStatement(sqlLoadByID);
			p.setInt(1, getAsiento_id());
			rs=p.executeQuery();
			// A missing row is reported as NullPointerException.
			if (!rs.next()) throw new NullPointerException("No existe el asiento con el ID "+getAsiento_id());
			// getInt returns 0 for SQL NULL, so an absent CA, application, parent or procedure id
			// arrives as 0, not null.
			Integer idSolicitante=rs.getInt(1);
			Integer idOrganismo=rs.getInt(2);
			Integer idCA=rs.getInt(3);
			Integer idAplicacion=rs.getInt(4);
			Integer idEstado=rs.getInt(5);
			Timestamp time=rs.getTimestamp(6);
			String sSNCertificate=rs.getString(7);
			int idpro=rs.getInt(12);
			Blob blob=rs.getBlob(8);
			// The stored key is the encoding written by save through getBytes; readKey turns it
			// back into an RSA key.
			byte[] pk=blob.getBytes(1, (int)blob.length());
			Integer aID=rs.getInt(9);
			Integer y=rs.getInt(10);
			Integer idPadre=rs.getInt(11);

			setSolicitante(Solicitante.getInstance(idSolicitante));
			setCertificateAuthority(CA.getInstance(idCA));
			setAplicacion(Aplicacion.getInstance(idAplicacion));
			setEstado(Estado.getInstance(idEstado));
			setTime(ControlFecha.toCalendar(time));
			setSubjectSNCertificate(sSNCertificate);
			setSubjectPublicKey(readKey(pk));
			setAnualID(aID);
			setYear(y);
			setAsiento_id_padre(idPadre);
			setIdprocedimiento(idpro);
		}catch (NoSuchAlgorithmException nsae) {
			throw new RuntimeException("Error leyendo clave publica del sujeto en asiento "+getAnualID(),nsae);
		}catch (InvalidKeySpecException ikse) {
			throw new RuntimeException("Error leyendo clave publica del sujeto en asiento "+getAnualID(),ikse);
		}finally{
			Conexiones.desconectar(c, p, rs, commit);
		}
	}
	
	/**
	 * Works like loadByID but is keyed by anualID and year, and it also sets asiento_id from the
	 * row.
	 */
	private void loadByAnualID(boolean commit)throws SQLException{
		if (getAnualID()==null || getYear()==null)throw new NullPointerException(errorSinNumero);
		Connection c= null;
		PreparedStatement p=null;
		ResultSet rs=null;
		try{
			c=Conexiones.getConnection();
			p=c.prepareStatement(sqlLoadByAnualID);
			p.setInt(1, getAnualID());
			p.setInt(2, getYear());
			rs=p.executeQuery();
			// A missing row is reported as NullPointerException carrying the formatted number.
			if (!rs.next()) throw new NullPointerException("No existe el asiento con el numero "+getNumero());
			Integer idAsiento=rs.getInt(1);
			Integer idSolicitante=rs.getInt(2);
			Integer idCA=rs.getInt(3);
			Integer idAplicacion=rs.getInt(4);
			Integer idEstado=rs.getInt(5);
			Timestamp time=rs.getTimestamp(6);
			String sSNCertificate=rs.getString(7);
			Blob blob=rs.getBlob(8);
			Integer idPadre=rs.getInt(9);
			Integer idpro=rs.getInt(10);
			byte[] pk=blob.getBytes(1, (int)blob.length());

			setAsiento_id(idAsiento);
			setSolicitante(Solicitante.getInstance(idSolicitante));
			setCertificateAuthority(CA.getInstance(idCA));
			setAplicacion(Aplicacion.getInstance(idAplicacion));
			setEstado(Estado.getInstance(idEstado));
			setTime(ControlFecha.toCalendar(time));
			setSubjectSNCertificate(sSNCertificate);
			setSubjectPublicKey(readKey(pk));
			setAsiento_id_padre(idPadre);
			setIdprocedimiento(idpro);
		}catch (NoSuchAlgorithmException nsae) {
			throw new RuntimeException("Error leyendo clave publica del sujeto en asiento "+getNumero(),nsae);
		}catch (InvalidKeySpecException ikse) {
			throw new RuntimeException("Error leyendo clave publica del sujeto en asiento "+getNumero(),ikse);
		}finally{
			Conexiones.desconectar(c, p, rs, commit);
		}
	}
	
	/**
	 * Inserts the row on the caller's connection and fills anualID, asiento_id and time from the
	 * out parameters, without committing or closing the connection; solicitante, estado, subject
	 * serial, key and year must be set first.
	 */
	public void save(Connection c) throws SQLException{
		// An instance that already has an id is refused, so the same instance cannot be inserted
		// twice.
		if (asiento_id!=null)throw new NullPointerException(errorConNumero);
		CallableStatement p=null;
		PreparedStatement ps=null;
		try{
			p=c.prepareCall(sqlInsert);
			p.setInt(1, getSolicitante().getSolicitante_id());     // SOLICITANTE_ID
			// 0 means no procedure and is stored as NULL.
			if (getIdprocedimiento()!=0)
			p.setInt(2, getIdprocedimiento());
			else
			p.setNull(2, Types.INTEGER);			
			if (getCertificateAuthority()!=null){
				p.setInt(3,    getCertificateAuthority().getCA_id());// CA_ID
			}else{
				p.setNull(3, Types.INTEGER);
			}
			
			if (getAplicacion()!=null){
				p.setInt(4,getAplicacion().getAplicacion_id());     // APLICACION_ID
			}else{
				p.setNull(4, Types.INTEGER);
			}
			
			p.setInt(5,getEstado().getEstado_id());                   // ESTADO_ID
			p.setString(6, getSubjectSNCertificate());                // SUBJECTSNCERTIFICATE
			p.setBytes(7,getBytes(getSubjectPublicKey()));            // SUBJECTPUBLICKEY
			p.setInt(8, getYear());                                   // YEAR
			p.setString(9, getUser_agent());
			p.setString(10, getIpusuario());
			
			p.registerOutParameter(11, Types.NUMERIC, 10);              // ANUALID
			p.registerOutParameter(12, Types.NUMERIC, 30);              // ASIENTO_ID
			p.registerOutParameter(13, Types.DATE);                     // TIME
			p.executeUpdate();
			// Out parameters are read back in the order they were registered.
			setAnualID(p.getInt(11));
			setAsiento_id(p.getInt(12));
			setTime(ControlFecha.toCalendar(p.getTimestamp(13)));
			// For entries that are not mixed, a second statement sets asiento_id_padre: the
			// entry's own id when no parent was given, otherwise the given parent; mixed entries
			// skip this step.
			if (!mixta){
				if (getAsiento_id_padre()==null){
				 ps=c.prepareStatement(sqlInsert2PasoNuevo);
				 ps.setInt(1, getAsiento_id());
				} else{
				 ps=c.prepareStatement(sqlInsert2PasoModificado);
				 ps.setInt(1, getAsiento_id_padre());
				 ps.setInt(2, getAsiento_id());
				}
				ps.executeUpdate();
			}
		}finally{
			Conexiones.desconectar(p);
			if (ps!=null) ps.close();
		}
	}
	
	/**
	 * Changes only the state of the row with that id; on SQLException it rolls back before
	 * rethrowing, and commit is applied when the connection is released.
	 */
	public static void update(Estado estado, boolean commit,int asientoId) throws SQLException{
		Connection c=null;
		PreparedStatement p=null;
		
		try{
			c=Conexiones.getConnection();
			p=c.prepareStatement(sqlUpdate);
			p.setInt(1, estado.getEstado_id());
			p.setInt(2, asientoId);
			p.executeUpdate();
		}catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}
	
	/**
	 * Removes the Asiento row only; this method leaves the files under the storage directory in
	 * place.
	 */
	public void delete(boolean commit) throws SQLException{
		if (getAsiento_id()==null)throw new NullPointerException(errorSinNumero);
		Connection c=null;
		PreparedStatement p=null;
		try{
			c=Conexiones.getConnection();
			p=c.prepareStatement(sqlDelete);
			p.setInt(1, getAsiento_id());
			p.executeUpdate();
		}catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}           
	
	/**
	 * All entries of an organism, ordered by time then id; null when there are none.
	 */
	static Set<Asiento> getAsientos(Organismo org)throws SQLException{
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		Set<Asiento> lista=new TreeSet<Asiento>(new CalendarComparator());
		try{
			conexion=Conexiones.getConnection();
			p=conexion.prepareStatement(findByOrganismo);
			p.setInt(1, org.getOrganismo_id());
			rs=p.executeQuery();
			while(rs.next()){
				Asiento act=new Asiento();
				act.setAsiento_id(rs.getInt(1));
				act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
				lista.add(act);
			}
		
		}finally{
			Conexiones.desconectar(conexion, p, rs, false);
		}
		return lista.size()>0?lista:null;
	}

	/**
	 * At least one bound is required; when one is missing, the call goes to the single-bound
	 * finder.
	 */
	public static Set<Asiento> getAsientos(Calendar fechaMinima, Calendar fechaMaxima)
	throws SQLException{
		if (fechaMinima==null && fechaMaxima==null)throw new NullPointerException("Debe indicar al menos una fecha");
		if (fechaMinima==null) return findByFechaMaxima(fechaMaxima);
		if (fechaMaxima==null) return findByFechaMinima(fechaMinima);
		
		Connection conexion=null;
		 PreparedStatement p=null;
		ResultSet rs=null;
		Set<Asiento> asientos=new TreeSet<Asiento>(new CalendarComparator());
		try{
			conexion=Conexiones.getConnection();
			p=conexion.prepareStatement(findByDate);
			p.setTimestamp(1, new Timestamp(fechaMinima.getTimeInMillis()));
			p.setTimestamp(2, new Timestamp(fechaMaxima.getTimeInMillis()));
			rs=p.executeQuery();
			while(rs.next()){
				Asiento act=new Asiento();
				act.setAsiento_id(rs.getInt(1));
				act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
				asientos.add(act);
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs, false);
		}
		return asientos.size()>0?asientos:null;
	}

	/**
	 * Requires an organism with an id; with no dates it returns all the organism's entries, and
	 * with one date it uses the single-bound query.
	 */
	public static Set<Asiento> getAsientos(Organismo org, Calendar fechaMinima, Calendar fechaMaxima)throws SQLException{
		if (org==null || org.getOrganismo_id()==null)throw new NullPointerException("No existe el Organismo y por tanto no se pueden encontrar sus asientos");
		if (fechaMinima==null && fechaMaxima==null)return getAsientos(org);
		if (fechaMinima==null) return findByOrganismoANDFechaMaxima(org, fechaMaxima);
		if (fechaMaxima==null) return findByOrganismoANDFechaMinima(org, fechaMinima);
		
		Connection conexion=null;
		 PreparedStatement p=null;
		ResultSet rs=null;
		Set<Asiento> asientos=new TreeSet<Asiento>(new CalendarComparator());
		try{
			conexion=Conexiones.getConnection();
			p=conexion.prepareStatement(findByOrganismoANDDate);
			p.setInt(1, org.getOrganismo_id());
			p.setTimestamp(2, new Timestamp(fechaMinima.getTimeInMillis()));
			p.setTimestamp(3, new Timestamp(fechaMaxima.getTimeInMillis()));
			rs=p.executeQuery();
			while(rs.next()){
				Asiento act=new Asiento();
				act.setAsiento_id(rs.getInt(1));
				act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
				asientos.add(act);
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs, false);
		}
		return asientos.size()>0?asientos:null;
	}
	
	private static Set<Asiento> findByOrganismoANDFechaMinima(Organismo org, Calendar fecha)throws SQLException{
		Connection conexion=null;
		 PreparedStatement p=null;
		ResultSet rs=null;
		Set<Asiento> asientos=new TreeSet<Asiento>(new CalendarComparator());
		try{
			conexion=Conexiones.getConnection();
			p=conexion.prepareStatement(findByOrganismoANDDate1);
			p.setInt(1, org.getOrganismo_id());
			p.setTimestamp(2, new Timestamp(fecha.getTimeInMillis()));
			rs=p.executeQuery();
			while(rs.next()){
				Asiento act=new Asiento();
				act.setAsiento_id(rs.getInt(1));
				act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
				asientos.add(act);
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs, false);
		}
		return asientos.size()>0?asientos:null;
	}

	private static Set<Asiento> findByOrganismoANDFechaMaxima(Organismo org, Calendar fecha)throws SQLException{
		Connection conexion=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		Set<Asiento> asientos=new TreeSet<Asiento>(new CalendarComparator());
		try{
			conexion=Conexiones.getConnection();
			p=conexion.prepareStatement(findByOrganismoANDDate2);
			p.setInt(1, org.getOrganismo_id());
			p.setTimestamp(2, new Timestamp(fecha.getTimeInMillis()));
			rs=p.executeQuery();
			while(rs.next()){
				Asiento act=new Asiento();
				act.setAsiento_id(rs.getInt(1));
				act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
				asientos.add(act);
			}
		}finally{
			Conexiones.desconectar(conexion, p, rs, false);
		}
		return asientos.size()>0?asientos:null;
	}

	/**
	 * Entries of one applicant, lightweight and ordered by time then id; null when there are none.
	 */
	static public Set<Asiento> getAsientos(Solicitante sol) throws SQLException{
		if (sol.getSolicitante_id()==null)
			throw new NullPointerException("Imposible cargar los asientos de un solicitante sin conocer su ID");
		Connection c=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		Set<Asiento> res=new TreeSet<Asiento>(new CalendarComparator());;
		try{
			c=Conexiones.getConnection();
			p=c.prepareStatement(findAsientosBySolicitante);
			p.setInt(1,sol.getSolicitante_id());
			rs=p.executeQuery();
			while (rs.next()){
				Asiento act=new Asiento();
				act.setAsiento_id(rs.getInt(1));
				act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
				res.add(act);
			}
		}finally{
			Conexiones.desconectar(c, p, rs, false);
		}
		return res.size()>0?res:null;
	}

	/**
	 * Narrows an applicant's entries to one application; both ids must be set.
	 */
	static public Set<Asiento> getAsientos(Solicitante sol, Aplicacion app) throws SQLException{
		if (sol.getSolicitante_id()==null)
			throw new NullPointerException("Imposible cargar los asientos de un solicitante sin conocer su ID");
		if (app.getAplicacion_id()==null)
			throw new NullPointerException("Imposible cargar los asientos de un solicitante sin conocer el ID de la aplicación");
		Connection c=null;
		PreparedStatement p=null;
		ResultSet rs=null;
		Set<Asiento> res=new TreeSet<Asiento>(new CalendarComparator());
		try{
			c=Conexiones.getConnection();
			p=c.prepareStatement(findAsientosByAplicacion);
			p.setInt(1,sol.getSolicitante_id());
			p.setInt(2,app.getAplicacion_id());
			rs=p.executeQuery();
			while (rs.next()){
				Asiento act=new Asiento();
				act.setAsiento_id(rs.getInt(1));
				act.setTime(ControlFecha.toCalendar(rs.getTimestamp(2)));
				res.add(act);
			}
		}finally{
			Conexiones.desconectar(c, p, rs, false);
		}
		return res.size()>0?res:null;
	}
	//--------------------------------------------------------------------------------

	@Override
	public boolean equals(Object obj) {
		// Equality is by asiento_id only, so an unsaved instance equals nothing but itself.
		if (obj==null || !(obj instanceof  Asiento))return false;
		else{
			if (obj==this)return true;
			if (getAsiento_id()==null || ((Asiento)obj).getAsiento_id()==null)return false;
			return getAsiento_id().equals(((Asiento)obj).getAsiento_id());
		} 
	}

	@Override
	public int hashCode() {
		// Hashes a string built from the id, so equal ids give equal hashes; a null id hashes as
		// AsientoDAO:0.
		Integer id=getAsiento_id();
		String strHash="AsientoDAO:"+(id == null ? 0 : id.hashCode());
		return strHash.hashCode();
	}

	//--------------------------------------------------------------------------------
	
	static PublicKey readKey(byte []pk) throws NoSuchAlgorithmException, InvalidKeySpecException{
		// Decodes X.509 SubjectPublicKeyInfo bytes as an RSA key; any failure, including a key
		// that is not RSA, surfaces as RuntimeException.
		try{
			X509EncodedKeySpec pubKeySpec =  new X509EncodedKeySpec ( pk );
			KeyFactory keyFactory = KeyFactory. getInstance ( "RSA" );
			return keyFactory.generatePublic ( pubKeySpec );
		}catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}

	/**
	 * Upper-case hex, two characters per byte: {0x3C, (byte)0xF0} gives 3CF0; null or empty input
	 * gives null.
	 */
	static String byteArrayToHexString( byte[] in) {
		byte ch    = 0x00;
		int i = 0;
		if (in==null || in.length<=0)
			return null;
		String[] pseudo = { "0", "1", "2", "3","4", "5", "6", "7","8", "9", "A", "B","C", "D", "E", "F" };
		StringBuffer out = new StringBuffer(in.length*2);
		while (i < in.length) {
			ch = (byte) (in[i] & 0xF0); // Strip off high nibble
			ch = (byte) (ch >>> 4);     // shift the bits down
			ch = (byte) (ch & 0x0F);    // discard the sign bits
			out.append(pseudo[ (int) ch]);  // convert the nibble to a String Character
			ch = (byte) (in[i] & 0x0F); // Strip off low nibble
			out.append(pseudo[(int) ch]);  // convert the nibble to a String Character
			i++;
		}
		return new String(out);
	}

	/**
	 * This encoding is what readKey decodes in the load methods.
	 */
	static final byte[] getBytes(PublicKey pk){
	    return pk.getEncoded();
	}

	/**
	 * Null-tolerant ordering: nulls sort after any string, and the same reference, including two
	 * nulls, gives 0.
	 */
	static int compareString(String cad1, String cad2){
		if (cad1==cad2)return 0;
		if (cad1!=null && cad2!=null)return cad1.compareTo(cad2);
		return cad1==null?1:-1;
	}

	/**
	 * Orders by time, then by asiento_id when times are equal, so two entries with the same time
	 * are both kept in a TreeSet; both fields must be set, as the finders do.
	 */
	private static class CalendarComparator implements Comparator<Asiento>{
		public int compare(Asiento a1, Asiento a2){
			// Equal ids compare as 0 whatever their time.
			if (a1.equals(a2))return 0;
			if (a1.getTime().compareTo(a2.getTime())==0){
				return a1.getAsiento_id().compareTo(a2.getAsiento_id());
			}
			return a1.getTime().compareTo(a2.getTime());
		}
	}


	/**
	 * Natural order by asiento_id; a null argument gives -1, placing this instance before it.
	 */
	public int compareTo(Asiento t) {
		if (t==null) return -1;
		if (this.equals(t)) return 0;
		return this.getAsiento_id().compareTo(t.getAsiento_id());
	}

	/**
	 * Writes the signed XML as ISO-8859-1 bytes through a 64-byte buffer over out; this method
	 * does not close out, so the caller must.
	 */
	public static void writeSolicitud(DataClient dc, OutputStream out){
		try {
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			baos.write(dc.getXmlFirmado().getBytes("ISO-8859-1"));
			BufferedOutputStream bos=new BufferedOutputStream(out, 64);
			baos.writeTo(bos);
		} catch (IOException ioe) {
			throw new RuntimeException("Error al volcar el objeto firmado en el stream");
		}
	}

	/**
	 * Inserts a three-digit index before the extension, so getName("DOC12.pdf", 3) gives
	 * DOC12_003.pdf; indexes of four or more digits get no padding.
	 */
	public static String getName(String name, int pos){
			String pre=null;
			String tmp=name;
			// When a path separator is present, the name is cut at the last one with the separator
			// kept; the backslash check runs second and overrides the slash result.
			if (name.indexOf("/")!=-1){
				tmp=name.substring(name.lastIndexOf("/"));
			}
			if (name.indexOf("\\")!=-1){
				tmp=name.substring(name.lastIndexOf("\\"));
			}
			try{
				// With no dot, substring(0, -1) throws, so pre becomes empty and post is the whole
				// name: DOC with index 3 gives DOC_003.
				pre=tmp.substring(0, tmp.lastIndexOf("."));
			}catch(Throwable t){
				pre="";
			}
			String post=null;
	
			post=tmp.substring(tmp.lastIndexOf(".")+1);
			int numCeros = 3-Integer.toString(pos).length();
			StringBuffer med = new StringBuffer("");
			for(int i=0;i<numCeros;i++){
				med.append("0");
			}
			med.append(pos);
	
			String res;
			// An empty pre also covers names that start with a dot: .txt with index 1 gives
			// txt_001.
			if ("".equals(pre))
				res =  post+"_"+med;
			else
				res= pre+"_"+med+'.'+post;
	
			return res;
		}

	public int getIdprocedimiento() {
		return idprocedimiento;
	}

	public void setIdprocedimiento(int idprocedimiento) {
		this.idprocedimiento = idprocedimiento;
	}
	/**
	 * Lowercase text after the last dot; empty when there is no dot, or the dot is first (.bashrc)
	 * or last (name.). A.PDF gives pdf.
	 */
	public static String getFileExtension(String f) {
		String ext = "";
		int i = f.lastIndexOf('.');

		if (i > 0 &&  i < f.length() - 1) {
			ext = f.substring(i+1).toLowerCase();
		}
		return ext;
	}

	//Regenera el justificante a partir de la solicitud firmada guardada en el almacen.
	public void updateJustificante() throws Exception{	
		// Reads the signed request from the same fixed path used at creation; solicitante must
		// already be loaded, and idprocedimiento must name an existing procedure.
		try{
			String f=Propiedades.ALMACEN+"/"+this.getAsiento_id()+""+"/solicitudFirmada.xml";
			String signedXML=Solicitud.readSignedObject(f);
			CertificadoAux cert=new CertificadoAux();
			
			// The receipt's certificate data comes from the stored applicant fields rather than
			// from a real certificate.
			cert.setApellido1(solicitante.getApellido1());
			cert.setApellido2(solicitante.getApellido2());
			cert.setNombre(solicitante.getNombre());
			cert.setNif(solicitante.getDocumento());
			cert.setCif(solicitante.getCif());
			cert.setNombreEntidad(solicitante.getNombreEmpresa());
			
			DataClient data = new DataClient(signedXML);
			
			Procedimientos procedimiento=ProcedimientosDAO.getProcedimiento(idprocedimiento);
			String nombreprocedimiento=procedimiento.getDescripcion();
			// The receipt object built here is not kept.
			new ResguardoRTNuevo(data,cert,this.getNumero(),this.getAsiento_id(),
					this.getTime(),nombreprocedimiento, procedimiento.getPlazos(), procedimiento.getSilencio());
		}catch ( Exception ex){
			// Logged before rethrowing, so the caller still receives the original exception.
			MCULogger.log(ex);
			throw ex;
		}
		
	}

	public boolean isMixta() {
		return mixta;
	}

	public void setMixta(boolean mixta) {
		this.mixta = mixta;
	}

	private void getAnualidAndLock(Connection conexion) {
	}

	public String getUser_agent() {
		return user_agent;
	}

	public void setUser_agent(String user_agent) {
		this.user_agent = user_agent;
	}

	public String getIpusuario() {
		return ipusuario;
	}

	public void setIpusuario(String ipusuario) {
		this.ipusuario = ipusuario;
	}

	/**
	 * Maps a loaded entry into the MCUAsiento transfer type; solicitante, justificante and
	 * solicitud must be set, as they are after load.
	 */
	public AsientoType getAsientoType() {
		MCUCertificadoSolicitante solicitante = new MCUCertificadoSolicitante();
		solicitante.setApellido1(this.getSolicitante().getApellido1());
		solicitante.setApellido2(this.getSolicitante().getApellido2());
		solicitante.setCif(this.getSolicitante().getCif());
		solicitante.setDocumento(this.getSolicitante().getDocumento());
		solicitante.setNombre(this.getSolicitante().getNombre());
		solicitante.setNombreEmpresa(this.getSolicitante().getNombreEmpresa());
		
		AsientoType mcuasiento = new MCUAsiento();
		
		mcuasiento.setAsientoId(this.getAsiento_id());
		mcuasiento.setAsientoPadreId(this.getAsiento_id_padre());
		mcuasiento.setCertificadoSolicitanteType(solicitante);
		mcuasiento.setNumeroRegistro(this.getNumero());
		mcuasiento.setTime(this.getTime());
		mcuasiento.setRutaResguardo(this.getJustificante().getFichero());
		mcuasiento.setRutaDocumentoFirmado(this.getSolicitud().getFichero());
		ArrayList<FicheroType> ficherosLista = new ArrayList<FicheroType>();
		// Files are optional; an entry without them gets an empty list.
		if (this.ficheros != null){
			for (int i=0; i<this.ficheros.size(); i++){
				ficherosLista.add(this.ficheros.get(i).getFicheroType());
			}
		}
		mcuasiento.setFicherosLista(ficherosLista);
		// A failure while reading the signed data leaves the signed document unset, and the rest
		// of the mapping is still returned.
		try{
			mcuasiento.setDocumentoFirmado(this.getSolicitud().getDatosFirmados().getXML());
		}catch (Exception e){
			
		}
		return mcuasiento;
	}
}
