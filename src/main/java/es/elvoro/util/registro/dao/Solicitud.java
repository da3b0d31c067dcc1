package es.elvoro.util.registro.dao;

import es.elvoro.ssgt.xmldsig.applet.ValidateXMLSign;
import es.elvoro.ssgt.xmldsig.exceptions.SignXMLException;
import es.elvoro.util.certificados.CertificadoGenerico;
import es.elvoro.util.registro.VerificationException;
import es.elvoro.util.registro.bean.DataClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * DAO para la tabla Solicitud
 *
 */
public final class Solicitud implements DAO{
	
	private static final String sqlDelete = "DELETE FROM Solicitud WHERE Asiento_id = ?";
	private static final String sqlUpdate = "UPDATE  Solicitud SET fichero=? WHERE Asiento_id = ?";
	private static final String sqlLoad = "SELECT fichero FROM  Solicitud WHERE Asiento_id = ?";
	private static final String sqlInsert = "INSERT INTO Solicitud  (asiento_id, fichero) VALUES (?, ?)";
	
	private Integer id;
	private String fichero;
	
	
	
	/**Identificador del asiento asociado a la solicitud.
	 * @return
	 */
	public Integer getId() {
		return id;
	}
	
	/**Devuelve la ruta del fichero con los datos de la solicitud.
	 * @return
	 */
	public String getFichero() {
		return fichero;
	}
	
		
	private void setId(Integer id) {
		this.id = id;
	}
	
	
	/** Define la ruta del fichero correspondiente a la solicitud de registro
	 * @param fichero
	 */
	public void setFichero(final String fichero) {
		this.fichero = fichero;
	}
	
	
	
	private Solicitud(){
		super();
	}
	
	
	/** Recupera la solicitud de registro correspondiente a un asiento. 
	 * @param id Identificador del asiento.
	 * @return On id null crea un objeto nuevo
	 * @throws SQLException
	 */
	public static Solicitud getInstance(final Integer id) throws SQLException {
		Solicitud res = new Solicitud();
		if (id != null){
			
			res.setId(id);
			res.load(false);
		}
		return res;

	}
	
	public void delete(final boolean commit) throws SQLException {
		
		
		if (this.getId() == null){
			throw new NullPointerException("Imposible eliminar una solicitud  sin conocer su id");
		}		
		
		Connection c = null;
		PreparedStatement p = null;
		
		try{
			c = Conexiones.getConnection();		
			p = c.prepareStatement(sqlDelete);
			
			p.setInt(1, this.getId());
			p.executeUpdate();
		} catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}


	public void load(final boolean commit) throws SQLException {
		
		if (this.getId() == null){
			throw new NullPointerException("Imposible cargar una solicitud sin conocer su id");
		}
		
		Connection c = null;
		PreparedStatement p = null;
		ResultSet rs = null; 
		try{
			c = Conexiones.getConnection();		
			p = c.prepareStatement(sqlLoad);
			
			p.setInt(1, this.getId());
			rs = p.executeQuery();
			if (!rs.next()){
				throw new RuntimeException("No se ha encontrada ningún justificante con el id " + this.getId());
			}
			this.setFichero(rs.getString(1));
		} finally {
			Conexiones.desconectar(c, p, rs, commit);
		}
		
	}

	/**Guarda la solicitud a través de la conexión dada.
	 * @param c
	 * @throws SQLException
	 */
	public void save(final Connection c) throws SQLException {
		if (this.getId() == null){
			throw new NullPointerException("Imposible insertar una solicitud sin conocer su asiento");
		}
		
		PreparedStatement p = null;
		try{		
			
			p = c.prepareCall(sqlInsert);
			
			p .setInt(1, this.getId());
			p.setString(2, this.getFichero());
			p.executeUpdate();
		} finally {
			Conexiones.desconectar(p);
		}
	}	
	
	public void save(final boolean commit) throws SQLException {
		
		if (this.getId() == null){
			throw new NullPointerException("Imposible insertar una solicitud sin conocer su asiento");
		}		
		
		Connection c = null;
		PreparedStatement p = null;
		
		try{
			c = Conexiones.getConnection();		
			p = c.prepareCall(sqlInsert);
			
			p .setInt(1, this.getId());
			p.setString(2, this.getFichero());
			p.executeUpdate();
		} catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}

	public void update(boolean commit) throws SQLException {
		
		if (this.getId() == null){
			throw new NullPointerException("Imposible actualizar una solicitud que no existe");
		}
		Connection c = null;
		PreparedStatement p = null;
		
		try{
			c = Conexiones.getConnection();		
			p = c.prepareStatement(sqlUpdate);		
			
			
			p.setString(1, this.getFichero());
			p.setInt(2, this.getId());
			p.executeUpdate();
		} catch (SQLException sqle) {
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			Conexiones.desconectar(c, p, commit);
		}
	}
		
	/**Define el identificador del asiento asociado a la solicitud.
	 * @param asiento
	 */
	public void setAsiento(final Asiento asiento){
		this.setId(asiento.getAsiento_id());
	}
	
	/**Recupera el asiento asociado a la solicitud.
	 * @return
	 */
	public Asiento getAsiento() throws SQLException {
		return Asiento.getInstance(this.getId());
	}	
	
	/**Comprueba la firma del fichero de la solicitud y que se hizo con el certificado dado.
	 * 
	 * @param cert
	 * @throws VerificationException
	 * @throws IOException
	 */
	public void verify (CertificadoGenerico cert) throws  VerificationException, IOException{
		
		try{
			ValidateXMLSign firma = new ValidateXMLSign();
			firma.validate(readSignedObject(getFichero()));
			if (!firma.getX509CertificateSign().equals(cert.getX509()))
				throw new VerificationException("Solicitud " + getId() + " no está firmada con el certificado dado");
		}catch (VerificationException e){
			throw e;
		}catch (SignXMLException e){
			throw new VerificationException("Solicitud " + getId() + " con firma no válida", e);
		}catch (Exception e){
			throw new RuntimeException("Solicitud " + getId() + " está guardada en formato no válido. ", e);
					
		}
	}

	
	/**Comprueba la firma del fichero de la solicitud con la clave publica dada.
	 * @param publicK
	 * @param alg el algoritmo de la firma lo indica el propio XML firmado
	 * @throws GeneralSecurityException
	 * @throws IOException 
	 */
	void verify(final PublicKey publicK, final String alg) throws  GeneralSecurityException, IOException{
				
		try{
				ValidateXMLSign firma = new ValidateXMLSign();
				firma.validate(readSignedObject(getFichero()));
				if (!firma.getX509CertificateSign().getPublicKey().equals(publicK))
					throw new SignatureException("El objeto no ha pasado la verificacion");
		}catch (ClassNotFoundException e){
			throw new IOException(e.getMessage());
		}catch (SignXMLException e){
			throw new SignatureException(e.getMessage());
		}
		catch (Throwable e){
			throw (e);
		}
	}
				
	static String readSignedObject(final String f) throws IOException, ClassNotFoundException{
		return readSignedObject(new File(f));
	}
	public static String readSignedObject(final File f) throws IOException, ClassNotFoundException{
		
		InputStream in = null;
		try{
				
				in = new FileInputStream(f);
				// Get the size of the file
			    long length = f.length();
	
			    // You cannot create an array using a long type.
			    // It needs to be an int type.
			    // Before converting to an int type, check
			    // to ensure that file is not larger than Integer.MAX_VALUE.
			    if (length > Integer.MAX_VALUE) {
			    	throw new IOException("File is too large");
			    }
	
			    // Create the byte array to hold the data
			    byte[] bytes = new byte[(int)length];
	
			    // Read in the bytes
			    int offset = 0;
			    int numRead;
			    while (offset < bytes.length && (numRead = in.read(bytes, offset, bytes.length - offset)) >= 0) {
			    	offset += numRead;
			    }
			    	    
			    return new String(bytes, "ISO-8859-1");
				
		}finally{
			try{in.close();}catch(Throwable ig){}
			
		}		
	}
	
	
	public DataClient getDatosFirmados() throws IOException, ClassNotFoundException{
		String contenido = readSignedObject(new File(getFichero()));
		
		try{
			return new DataClient(contenido);
		}catch(Exception e){
			throw new IOException(e.getMessage());
		}
	}
}
