package es.elvoro.util.registro.dao;

import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Instances are cached in certA, which is ordered by compareTo (DN, then public key, then id), not
 * by equals, so set membership follows that ordering.
 */
@SuppressWarnings("serial")
public final class CA implements DAO, Comparable<CA> {

    private static final String sqlDelete = "DELETE FROM CA WHERE CA_id = ?";
    private static final String sqlUpdate = "UPDATE  CA SET dn=?, publicKey=?, descripcion=?, ca_certificate=?, descripcion_ca=? WHERE CA_id = ?";

    /**
     * Rows come back ordered by the second column, dn.
     */
    private static final String sqlLoadAll = "SELECT ca_id, dn, publickey, descripcion, ca_certificate FROM  CA  ORDER BY 2";
    /**
     * Distinct descriptions in alphabetical order. This column is filled from descripcion when a
     * CA is saved.
     */
    private static final String sqlLoadALLbyCA = "SELECT distinct descripcion_ca FROM  CA  ORDER BY 1";

    private static final String sqlLoad = "SELECT dn, publickey, descripcion, ca_certificate FROM  CA WHERE CA_id = ?";
    private static final String sqlInsert = Conexiones.prepareCall("INSERT INTO CA " + " (dn, publicKey, descripcion, ca_certificate,descripcion_ca) VALUES (?, ?, ? ,?,?)", "ca_id");

	private Integer CA_id;
	private String DN;
    private PublicKey publicKey;
    private String descripcion;

    private X509Certificate ca_certificate;
    private static SortedSet<CA> certA = null;

    /**
     * Constructor estatico, para inicializar el array
     */
    static {
        // Loads the cache when the class is first used, and turns checked failures into unchecked
        // ones.
        try {
            inicializa();
        } catch(Throwable t) {
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
    }

    /**
     * Inicializa la lista de certificados recuperando los datos de la BBDD
     * @throws SQLException
     */
    private static synchronized void inicializa() throws SQLException {
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
            SortedSet<CA> lista = Collections.synchronizedSortedSet(
                                          new TreeSet<CA> ());
            conexion = Conexiones.getConnection();
            p = conexion.prepareStatement(sqlLoadAll);
            rs = p.executeQuery();
            while (rs.next()) {
                int id = rs.getInt(1);
                String dn = rs.getString(2);
                byte[] pk = rs.getBytes(3);
                String descripcion = rs.getString(4);
                //recuperamos el certificado de CA
                InputStream inStream = rs.getBinaryStream("ca_certificate");

                CertificateFactory cf = CertificateFactory.getInstance(
                        "X.509");
                X509Certificate ca_certificate = (X509Certificate) cf.
                        generateCertificate(inStream);

                System.out.println("------------------------- "+descripcion);
                lista.add(new CA(id, dn, pk, descripcion, ca_certificate));
            }
            // The set is built locally and published only once every row has loaded, so readers
            // never see a partial cache. If anything fails, certA keeps its previous value, which
            // can be null.
            certA = lista;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Conexiones.desconectar(conexion, p, rs, false);
        }

    }

    /**
     * Constructor.
     */
    private CA() {
        super();
    }

    /**
     * Constructor
     * @param id Integer
     * @param dn String
     * @param pk byte[]
     */
    private CA(int id, String dn, byte[] pk, String descripcion,
               X509Certificate ca_certificate) {
        super();
        try {
          setCA_id(id);
          setDN(dn);
          setPublicKey(Asiento.readKey(pk));
          this.descripcion = descripcion;
          this.ca_certificate = ca_certificate;
        }
        catch (NoSuchAlgorithmException nsae) {
          throw new RuntimeException (nsae);
        }
        catch (InvalidKeySpecException ikse) {
          throw new RuntimeException (ikse);
      }

    }

    /**
     * Devuelve la referencia a un objeto CA con ese identificador
     * @param id Integer
     * @return CA
     */
    public static CA getInstance(Integer id) {
        // A null id yields a fresh empty CA, not a lookup, so save() can be called on it.
        if (id == null) {
            return new CA();
        }

        // The static block's load may have failed quietly and left certA null, so the load is
        // retried here; a new failure is rethrown unchecked.
        if (certA == null) {
            try {
                inicializa();
            } catch(Throwable t) {
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                } else {
                    throw new RuntimeException(t);
                }
            }
        }
        if (certA == null) {
            throw new RuntimeException("No se ha podido cargar la lista de CA");
        }
        // A synchronized sorted set must be locked by hand while it is iterated, or a concurrent
        // add or remove can break the loop.
        synchronized(certA) {
            for (Iterator<CA> it = certA.iterator(); it.hasNext(); ) {
                CA act = it.next();
                if (id.equals(act.getCA_id())) {
                    return act;
                }
            }
        }
        return null;
    }


    /**
     * Devuelve la referencia a un objeto CA con esa clave
     * @param publicKey PublicKey
     * @return CA
     */
    public static CA getInstance(PublicKey publicKey) {

        // Unlike the lookup by id, a null key yields null rather than an empty CA.
        if (publicKey == null) {
            return null;
        }

        if (certA == null) {
            try {
                inicializa();
            } catch(Throwable t) {
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                } else {
                    throw new RuntimeException(t);
                }
            }
        }
        if (certA == null) {
            throw new RuntimeException("No se ha podido cargar la lista de CA");
        }
        synchronized(certA) {
            for (Iterator<CA> it = certA.iterator(); it.hasNext(); ) {
                CA act = it.next();
                // The lookup is linear, and the first CA whose key equals the given key is
                // returned.
                if (publicKey.equals(act.getPublicKey())) {
                    return act;
                }
            }
        }
        return null;
    }

    //Métodos estándar.

    /**
     * Getter del identificador de la CA.
     * @return Integer
     */
    public Integer getCA_id() {
        return CA_id;
    }

    /**
     * Getter del DN de la CA.
     * @return DN
     */
    public String getDN() {
        return DN;
    }

    /**
     * Getter de la clave pública de la CA.
     * @return PublicKey
     */
    public PublicKey getPublicKey() {
        return publicKey;
    }
    
    public X509Certificate getCACertificate(){
    	return ca_certificate;
    }

    /**
     * Setter del identificador de la CA.
     * @param id Integer
     */
    private void setCA_id(Integer id) {
        this.CA_id = id;
    }

	  /**
	   * Setter del DN de la CA.
	   * @param DN String
	   */
	  public void setDN(String DN) {
	      this.DN = DN;
	  }
	  

	/**
	  * Setter de la clave publica de la CA.
	  * @param publicKey PublicKey
	  */
    public void setPublicKey(PublicKey publicKey) {
        this.publicKey = publicKey;
    }
    
  	/**
	  * Setter del certificado de la CA.
	  * @param ca_certificate X509Certificate
	  */
  public void setCACertificate(X509Certificate ca_certificate) {
      this.ca_certificate = ca_certificate;
  }

  //Métodos de la interfaz DAO.

  /**
   * Borra esta CA de la base de datos.
   * @throws SQLException si falla la conexion o el comit.
   * @throws NullPointerException si el identificador de la CA es null.
   */
    public void delete(boolean commit) throws java.sql.SQLException {
        if (getCA_id() == null) {
            throw new NullPointerException(
                    "Imposible borrar una CA sin identificador");
        }
        Connection c = null;
        PreparedStatement p = null;
        try {
            c = Conexiones.getConnection();
            p = c.prepareStatement(sqlDelete);
            p.setInt(1, getCA_id().intValue());
            p.executeUpdate();
			// The CA leaves the cache as soon as the delete runs, before any commit done in
			// desconectar.
			certA.remove(this);
        } catch(SQLException sqle) {
            Conexiones.rollback(c);
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    /**
     * Recarga los datos de la CA con identificador getCA_id().
     * @throws SQLException Si falla la conexión o el commit
     */
    public void load(boolean commit) throws java.sql.SQLException {
        if (getCA_id() == null) {
            throw new NullPointerException(
                    "Imposible cargar una autoridad de certificacion sin conocer su ID");
        }

        Connection c = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        try {
        	
        	 c = Conexiones.getConnection();
             p = c.prepareStatement(sqlLoad);
             p.setInt(1, getCA_id().intValue());
             rs = p.executeQuery();
             // A missing row is reported unchecked, not as SQLException.
             if (!rs.next()) {
                 throw new RuntimeException("CA no existe y " +
                                            "no se puede cargar: " + getCA_id());
             }
             
             setDN(rs.getString(1));
             
             byte[] pk = rs.getBytes(2);
             setPublicKey(Asiento.readKey(pk));
             descripcion = rs.getString(3);
//             recuperamos el certificado de CA
  	 		InputStream inStream = rs.getBinaryStream(4);
             
  	 		CertificateFactory cf = CertificateFactory.getInstance("X.509");
  	 		X509Certificate ca_certificate = (X509Certificate) cf.generateCertificate(inStream);
  	 		// The cached instance is updated in place. If the DN changes, its position in certA is
  	 		// not recomputed.
  	 		this.ca_certificate = ca_certificate;
        } catch (java.security.cert.CertificateException cex) {
          throw new RuntimeException ("Error recargando CA" + getCA_id(), cex);
      } catch (java.security.NoSuchAlgorithmException nsae) {
          throw new RuntimeException ("Error recargando CA" + getCA_id(), nsae);
      } catch (java.security.spec.InvalidKeySpecException ikse) {
          throw new RuntimeException ("Error recargando CA" + getCA_id(), ikse);
      } finally {
            Conexiones.desconectar(c, p, rs, commit);
        }
    }

    /**
     * Guarda esta CA en la base de datos.
     * No puede existir otra CA con el mismo identificador.
     * @throws SQLException si falla la conexión, el comit, o la sentencia
     */
    public void save(boolean commit) throws java.sql.SQLException {
        //Si ya existe, error.
        if (getCA_id() != null) {
            throw new RuntimeException("Imposible guardar una CA que ya existe");
        }

        Connection c = null;
        CallableStatement p = null;
        PreparedStatement preupdate = null;
        try {
			c = Conexiones.getConnection();            
			// Auto-commit is turned off so the insert and the key update commit or roll back as
			// one unit.
			c.setAutoCommit(false);
			//Insertamos en la tabla CA el dn, la descripcion y el certificado de CA; la clave publica se añade despues
			String sqlInsert = Conexiones.prepareCall("INSERT INTO CA " + " (dn, descripcion, ca_certificate,descripcion_ca) VALUES (?, ? ,?,?)", "ca_id");
			p = c.prepareCall(sqlInsert);
			p.setString(1, getDN());			
			p.setString(2, getDescripcion());
			try {
				// If the certificate cannot be encoded, the error is only printed. A null
				// certificate throws NullPointerException here.
				p.setBytes(3, getCACertificate().getEncoded());
			} catch (CertificateEncodingException ceex) {
				ceex.printStackTrace();
			}
			p.setString(4, this.getDescripcion());
			// The SQL built by prepareCall returns the generated ca_id through output parameter 5.
			p.registerOutParameter(5, Types.NUMERIC, 4);
			p.executeUpdate();
			// The key is written in a second statement on the same connection, using the new id.
			// Both statements become visible together at the commit below.
			String sqlupdate = "update  CA  set publicKey = ? where ca_id= " + p.getInt(5);
            preupdate = c.prepareStatement(sqlupdate);        
            preupdate.setBytes(1, Asiento.getBytes(getPublicKey()));
			preupdate.executeUpdate();
			if (commit) {
				c.commit();
			}
            // The id is set only after the commit, so a failed save leaves the CA without an id
            // and it can be saved again.
            setCA_id(p.getInt(5));
            // The cache is updated after the id is set, so the new entry can be looked up by id.
            certA.add(this);
		} catch (SQLException sqle) {
			sqle.printStackTrace(System.err);
			Conexiones.rollback(c);
			throw sqle;
		} finally {
			// The statements are closed with commit false, because any commit has already happened
			// above.
			Conexiones.desconectar(c, p, false);
			Conexiones.desconectar(c, preupdate, false);
		}
    }

    /**
     * Actualiza esta CA en la base de datos. Esta CA debe existir ya.
     * @throws SQLException Si falla la conexión o el commit
     */
    public void update(boolean commit) throws java.sql.SQLException {
//    Si no existe reviente
        if (getCA_id() == null) {
            throw new RuntimeException("Imposible actualizar una CA que no existe");
        }

        Connection c = null;
        PreparedStatement p = null;

        try {
        	
            c = Conexiones.getConnection();

            p = c.prepareStatement(sqlUpdate);
            p.setString(1, getDN());
            // Every column is overwritten, so the key and the certificate must both be set before
            // this call.
            p.setBytes(2, Asiento.getBytes(getPublicKey()));
            p.setString(3, getDescripcion());
            try {
				p.setBytes(4, getCACertificate().getEncoded());
			} catch (CertificateEncodingException ceex) {
				ceex.printStackTrace();
			}
            p.setString(5, getDescripcion());
            p.setInt(6, getCA_id().intValue());
            p.executeUpdate();
        } catch (java.sql.SQLException sqle) {
            // Rollback runs only on SQL errors. The commit flag is applied when the connection is
            // released.
            Conexiones.rollback(c);
            throw sqle;
        } finally {
            Conexiones.desconectar(c, p, commit);
        }
    }

    /**
     * Dos objetos CA son iguales para la BBDD si tienen el mismo identificador.
     * @param obj Object Objeto a comparar, debe ser una instancia de CA
     * @return true Si los dos objetos tienen el mismo identificador no nulo
     */
    @Override
	public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CA))
            return false;
        if (obj == this)
            return true;
        // Two different CAs without an id are never equal.
        if ( (getCA_id() == null) || ( ( (CA) obj).getCA_id() == null)) {
            return false;
        } else {
            return (getCA_id().equals( ( (CA) obj).getCA_id()));
        }
    }
    
    /**
     * hashCode
     * El objeto CA es equivalente en BBDD a otro que tenga su mismo id en la tabla CA.
     * Los objetos se generan con dicho id, así que el hashcode 
     * de un objeto CA se calcula a partir del hashcode de su identificador.
     * @return El hashCode derivado de su identificador
     */
        @Override
	public int hashCode(){
        // A null id hashes as 0, so a CA that has not been saved can also go into hash-based
        // collections. For example, id 7 hashes as the string "CADAO:7".
        Integer id = getCA_id();
        String strHash = "CADAO:" + (id == null ? 0 : id.hashCode());
        return strHash.hashCode();
    }

    /**
     * Ordenacion natural con otros CA, ordenados por DN.
     */
    public int compareTo(CA t) {
        // A null argument sorts after this CA.
        if (t == null) {
            return -1;
        }
        String cad1 = getDN();
        String cad2 = t.getDN();
        if (cad1 == cad2) {
            return 0;
        }
        // A null DN sorts after every non-null one.
        if ( (cad1 == null) || (cad2 == null)) {
            if (cad1 == null) {
                return 1;
            }
            return -1;
        }
        // With equal DNs, equal keys count as the same CA whatever their ids. Otherwise the ids
        // decide, which requires both ids to be non-null. Comparing the keys needs a non-null key
        // on this CA.
        if(cad1.equals(cad2)){
        	//mismo DN: se desempata por clave publica e identificador
        	if(this.getPublicKey().equals(t.getPublicKey())){
        					return 0;
        	}
        	else{
        		return this.CA_id.compareTo(t.getCA_id());
        	}
        }
        return cad1.compareTo(cad2);

    }

    /**
     * Devuelve un conjunto con todos los certificados cargados de BD.
     * @return Set<CA>
     */
    public static Set<CA> getCAs() {
        return certA;
    }

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
    /**
     * Devuelve una lista con todos los nombres de las distintas CAs.
     * @return ArrayList<String>
     */
	public static synchronized ArrayList<String> getALLDescription_ca() throws SQLException {
        // Errors are only printed, so a database failure returns an empty or partial list rather
        // than throwing.
        Connection conexion = null;
        PreparedStatement p = null;
        ResultSet rs = null;
        ArrayList<String> lista = new ArrayList<String>();
        try {
            conexion = Conexiones.getConnection();
            p = conexion.prepareStatement(sqlLoadALLbyCA); //carga todas las descripciones de las autoridades
            rs = p.executeQuery();
            while (rs.next()) {
                lista.add(rs.getString(1));
            }           
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Conexiones.desconectar(conexion, p, rs, false);
        }
        return lista;

	}
}
