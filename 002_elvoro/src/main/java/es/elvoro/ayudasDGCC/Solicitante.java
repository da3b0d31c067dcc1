/*
 * Holds the contact and identity data that persons and entities share in the solicitante table,
 * and moves it to and from the database. getInstance reads the espersona flag and builds a Persona
 * or an Entidad; the protected constructors load state through recupera, either by id or after
 * first resolving a document with recuperaID. The esNuevo flag routes actualiza: while it is true
 * the object is inserted and receives its generated id, and afterwards the row is updated by that
 * id. inserta and actualiza run on a connection the caller supplies and close only their own
 * statement, while the query methods open and release their own connections.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.ayudasDGCC.POJO.SolicitaConcedidas;
import es.elvoro.util.ControlFecha;

import java.security.MessageDigest;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.naming.NamingException;

/**
 * Clase "Solicitante": clase donde se aglutinan las características y métodos que comparten las entidades y las personas
 */

public abstract class Solicitante {

	/**
	 * Stays -1 until recupera is called or inserta reads back the generated key; actualiza uses it
	 * in the WHERE clause of its update.
	 */
	protected int id_Solicitante = -1;
	protected String nombreVia = null, localidad = null;
	protected String telefono = null,  fax = null,  e_mail = null;
	protected Calendar fechaModificacion = null;
	protected MessageDigest huella = null;
	/**
	 * Empty by default; inserta and actualiza write SQL NULL for null, empty or "-1", and recupera
	 * turns a NULL column back into an empty string.
	 */
	protected String cp = "";
	protected Provincia provincia = null;
    protected boolean esInternet = false;
	protected boolean esPersona, consienteBBDD;
	protected String documento, documentoAntiguo;
    protected Pais pais = null;
    /**
     * Only held in memory; none of the queries in this class read or write it.
     */
    private int idtipoentidad=-1;
    /**
     * Set by recupera once its query has run, whether or not a row was found, or by
     * setAutentificado.
     */
    private boolean autentificado=false;
    /**
     * esNuevo starts true, so actualiza inserts until recupera finds an existing row or inserta
     * stores a new one.
     */
    protected boolean funcionario, esNuevo=true;
    private int id_formatoDocumento = -1;

    protected String dataSource = "";

    /**
     * Text that ErrorPorDocRepetido searches for inside SQLException messages to recognise a
     * rejected duplicate document.
     */
    private static final String StrControlDocRepetido = "TC_SOLICITANTE180";



// CONSTRUCTOR

    public Solicitante() {}

    protected Solicitante(int id) throws SQLException, NamingException {
        recupera(id);
    }

    /**
     * recuperaID stores the uppercased document and esPersona before the lookup. When nothing
     * matches it returns -1, and unless a row with id -1 exists, recupera leaves the object new
     * with those two values kept, ready for actualiza to insert.
     */
    protected Solicitante(String doc, boolean espersona) throws SQLException, NamingException {
        recupera(recuperaID(doc, espersona));
    }

    /**
     * Returns null when no row has the id; the flag is read on this method's connection, and the
     * chosen subclass is built while that connection is still open.
     */
    public static Solicitante getInstance(int id) throws SQLException, NamingException{

    	Connection conexion = null;
		PreparedStatement p = null;
		ResultSet rs = null;

    	try{
			conexion = Conexiones.conectar();

			//se comprueba si es entidad o persona
			StringBuffer findTipo = new StringBuffer();
			findTipo.append("SELECT espersona");
			findTipo.append(" FROM solicitante");
			findTipo.append(" WHERE id_solicitante = ?");

			p = conexion.prepareStatement(findTipo.toString());
			p.setInt(1, id);

			rs = p.executeQuery();

			if (rs.next()) {
				boolean esPersona = rs.getBoolean(1);

				if (esPersona) {
					return new Persona(id);
				} else {
					return new Entidad(id);
				}
			} else {
				return null;
			}
	    } finally {
	    	Conexiones.desconectar(conexion, p, rs);
	    }
    }

// INSERCION de un nuevo solicitante y sus datos comunes
	protected void inserta(Connection conexion) throws SQLException, NamingException{

		// esPersona is recomputed from the runtime class, so the stored flag is true exactly for
		// Persona instances.
		esPersona = this instanceof Persona;

		CallableStatement p = null;
		StringBuffer conInsercion = new StringBuffer();
		conInsercion.append("INSERT INTO solicitante");
		conInsercion.append(" (nombrevia, localidad, idpais, telefono, fax, e_mail,");
		conInsercion.append(" fechaultimaoperacion, huella, cp, provincia, esinternet,");
		conInsercion.append(" espersona, documento,  id_formatodocumento ");
		conInsercion.append(")");
		conInsercion.append(" VALUES (?, ?, ?, ?, ?, ?,");
		conInsercion.append(" SYSDATE, ?, ?, ?, ?,");
		conInsercion.append(" ?, ?, ?");
		conInsercion.append(")");

		StringBuffer conObtener = new StringBuffer();

		conObtener.append("SELECT id_solicitante");
		conObtener.append(" FROM solicitante");
		conObtener.append(" WHERE documento LIKE ? AND localidad LIKE ?");

		try {
			// The insert text is passed through Conexiones.prepareCall together with the key
			// column name, and parameter 14 is registered as a numeric out parameter from which
			// the new id is read after the update.
			p = conexion.prepareCall(Conexiones.prepareCall(conInsercion.toString(), "id_Solicitante"));
			// nombreVia, localidad and e_mail are stored as SQL NULL when they are null, blank or
			// the literal text "null" in any case; telefono and fax become NULL only when null.
			if (nombreVia == null || nombreVia.trim().equalsIgnoreCase("null") || nombreVia.trim().equals("")) {
                p.setNull(1, java.sql.Types.VARCHAR);
			} else {
                p.setString(1, nombreVia);
			}
            if (localidad == null || localidad.trim().equalsIgnoreCase("null") || localidad.trim().equals("")) {
                p.setNull(2, java.sql.Types.VARCHAR);
            } else {
                p.setString(2, localidad);
            }
            // pais must be set before inserting; a null pais throws NullPointerException here.
            p.setString(3, pais.getCodPais());
            if (telefono == null) {
                p.setNull(4, java.sql.Types.VARCHAR);
            } else {
                p.setString(4, telefono);
            }
			if (fax == null) {
				p.setNull(5, java.sql.Types.VARCHAR);
			} else {
				p.setString(5, fax);
			}
            if (e_mail == null || e_mail.trim().equalsIgnoreCase("null") || e_mail.trim().equals("")) {
                p.setNull(6, java.sql.Types.VARCHAR);
            } else {
                p.setString(6, e_mail);
            }
			// A null huella raises NullPointerException, which is caught so that SQL NULL is
			// stored instead.
			try {
				p.setString(7, huella.toString());
			} catch (NullPointerException e) {
                p.setNull(7, java.sql.Types.VARCHAR);
			}
			if (cp == null || cp.equals("")||cp.equals("-1")) {
				p.setNull(8, java.sql.Types.VARCHAR);
			} else {
				p.setString(8, cp);
			}
            // A null provincia, caught as an exception, or one whose getCP is -1 stores NULL; any
            // other code is stored as a number.
            try {
                if (provincia.getCP() == -1) {
                    p.setNull(9, java.sql.Types.NUMERIC);
                } else {
                    p.setInt(9, provincia.getCP());
}
            } catch (Exception e) {
				p.setNull(9, java.sql.Types.NUMERIC);
            }
            p.setBoolean(10, esInternet);
			p.setBoolean(11, esPersona);
            p.setString(12, documento);
            p.setInt(13, id_formatoDocumento);
            p.registerOutParameter(14, java.sql.Types.NUMERIC, 9);
            p.executeUpdate();

            // esNuevo is cleared here, so a later actualiza updates the row just inserted.
            id_Solicitante = p.getInt(14);
            esNuevo = false;
        } finally {
            // Only the statement is closed because the caller owns the connection; a failure while
            // closing, including a statement that was never prepared, is swallowed so the original
            // exception propagates.
            try {
                p.close();
            } catch(Throwable e) {;}
		}


	}

// ACTUALIZACION
	protected void actualiza(Connection conexion) throws SQLException, NamingException {

        // A new object is inserted instead of updated, which also assigns id_Solicitante.
        if (esNuevo) {
            inserta(conexion);
        } else {

	        PreparedStatement p = null;

            try {
				StringBuffer conUpdate = new StringBuffer();
				conUpdate.append("UPDATE solicitante");
                conUpdate.append(" SET nombrevia = ?,");
                conUpdate.append("    localidad = ?,");
                conUpdate.append("    idpais = ?,");
                conUpdate.append("    telefono = ?,");
				conUpdate.append("    fax = ?,");
				conUpdate.append("    e_mail = ?,");
                conUpdate.append("    fechaultimaoperacion = SYSDATE,");
                // COALESCE keeps the stored huella when parameter 7 is NULL, so a missing digest
                // never erases the saved value.
                conUpdate.append("    huella = COALESCE(?, huella),");
                conUpdate.append("    cp = ?,");
                conUpdate.append("    provincia = ?,");
                conUpdate.append("    esinternet = ?,");
                conUpdate.append("    documento = ?, ");
                conUpdate.append("    inclusionbd = ?, ");
                conUpdate.append("    id_formatoDocumento = ? ");

                // The id is appended to the text rather than bound; espersona is not among the
                // updated columns, so a row keeps its type.
                conUpdate.append(" WHERE id_solicitante = " + id_Solicitante);



                p = conexion.prepareStatement(conUpdate.toString());

                // Unlike in inserta, these strings are bound as they are, so empty or "null" text
                // reaches the row unchanged.
                p.setString(1, nombreVia);
                p.setString(2, localidad);
                p.setString(3, pais.getCodPais());
		        p.setString(4, telefono);
				p.setString(5, fax);
				p.setString(6, e_mail);
				try {
					if (huella != null) {
						p.setString(7, huella.toString());
					} else {
						p.setNull(7, java.sql.Types.VARCHAR);
					}
				} catch (NullPointerException e) {
					p.setNull(7, java.sql.Types.VARCHAR);
				}

		        if (cp == null || cp.equals("")||cp.equals("-1")) {
					p.setNull(8, java.sql.Types.VARCHAR);
                } else {
					p.setString(8, cp);
		        }
                if (getProvincia() != null) {
                    p.setInt(9, provincia.getCP());
                } else {
		            p.setNull(9, java.sql.Types.NUMERIC);
                }
                p.setBoolean(10, esInternet);
                p.setString(11, documento);
                // inclusionbd receives consienteBBDD here; inserta does not write that column.
                p.setBoolean(12, consienteBBDD);
                p.setInt(13, id_formatoDocumento);
		        p.executeUpdate();

	        } finally {
	            try {
	                p.close();
	            } catch(Throwable e) {;}
	        }

        }

	}

// RECUPERACION
    public void recupera(int id) throws SQLException, NamingException {

		Connection conexion = null;
		PreparedStatement	p = null;
		ResultSet rs = null;
		String idPais = null;
		int idProvincia = -1;

		try {
			// The id is assigned before querying, so after a miss the object still carries the
			// requested id while esNuevo marks it for insertion.
			id_Solicitante = id;

			conexion = Conexiones.conectar();

			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT nombrevia, localidad, idpais, telefono, fax, e_mail,");
			consulta.append("       fechaultimaoperacion, huella, cp, provincia, esinternet, espersona,");
            consulta.append("       documento, documentoantiguo, inclusionbd, id_formatoDocumento  ");
			consulta.append("  FROM solicitante");
			consulta.append(" WHERE id_solicitante = ?");

			p = conexion.prepareStatement(consulta.toString());

            p.setInt(1, id_Solicitante);

            rs = p.executeQuery();

			if (rs.next()) {

				esNuevo = false;

				nombreVia = rs.getString("nombreVia");
                localidad = rs.getString("localidad");
				idPais = rs.getString("idpais");
				telefono = rs.getString("telefono");

				fax = rs.getString("fax");
				e_mail = rs.getString("e_mail");

				fechaModificacion =  ControlFecha.toCalendar(rs.getDate("fechaUltimaOperacion"));
				cp = rs.getString("CP");
				// wasNull checks the CP column just read and maps NULL to an empty string, so
				// getCP does not return null for loaded rows.
				if (rs.wasNull()) cp = "";
                // getInt returns 0 for a NULL provincia, and the idProvincia>0 test below turns
                // that into a null provincia.
                idProvincia = rs.getInt("provincia");
                esInternet = rs.getBoolean("esInternet");
				esPersona = rs.getBoolean("esPersona");

                documento = rs.getString("documento");
                consienteBBDD = rs.getBoolean("inclusionbd");
                documentoAntiguo = rs.getString("documentoAntiguo");
                id_formatoDocumento = rs.getInt("id_formatoDocumento");

			} else {

				// On a miss only esNuevo and esInternet are reset; other fields keep whatever they
				// held, such as the documento set by recuperaID.
				esNuevo = true;
				esInternet = false;

			}

			autentificado = true;

		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

		// el país y la provincia se cargan una vez cerrada la conexión
		if (!esNuevo) {
			// Both lookups happen only for an existing row, so a new object keeps any pais or
			// provincia already assigned.
			pais = Pais.getInstance(idPais);
			provincia = idProvincia>0 ? Provincia.getInstance(idProvincia) : null;
		}

    }

// RECUPERA el ID del solicitante
	private int recuperaID(String doc) throws SQLException, NamingException {
		// Side effects: funcionario is reset and documento is stored uppercased. Returns the first
		// matching id, or -1. The document is compared as a plain value, not a pattern. A null doc
		// throws NullPointerException.
		ResultSet rs = null;
		Connection conexion = null;
		PreparedStatement	p = null;
		int res = -1;

		try {

			funcionario = false;
			documento = doc;
			documento = documento.toUpperCase();

			conexion = Conexiones.conectar();

			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT id_solicitante");
			consulta.append("  FROM solicitante");
			consulta.append(" WHERE UPPER (documento) = UPPER (?)");

			p = conexion.prepareStatement(consulta.toString());

			p.setString(1, documento);

			rs = p.executeQuery();

 			if (rs.next()) {
				res = rs.getInt("id_Solicitante");
			} else {
                res = -1;
            }

		} finally {
	 		Conexiones.desconectar(conexion, p, rs);
		}

		return res;
	}

	// RECUPERA el ID del solicitante
	private int recuperaID(String doc, boolean esPers) throws SQLException, NamingException {
		ResultSet rs = null;
		Connection conexion = null;
		PreparedStatement	p = null;
		int res = -1;

		try {

			funcionario = false;
			documento = doc;
			esPersona = esPers;
			documento = documento.toUpperCase();

			conexion = Conexiones.conectar();

			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT id_solicitante");
			consulta.append("  FROM solicitante");
			consulta.append(" WHERE UPPER (documento) = UPPER (?) AND ESPERSONA = ?");

			p = conexion.prepareStatement(consulta.toString());

			p.setString(1, documento);
			p.setBoolean(2, esPers);

			rs = p.executeQuery();

			if (rs.next()) {
				res = rs.getInt("id_Solicitante");
			} else {
				res = -1;
			}

		} finally {
			Conexiones.desconectar(conexion, p, rs);
		}

		return res;
	}

// MÉTODOS GETTER

    public String getDocumento() {
        // These getters report null text fields as empty strings, so callers need no null checks.
        return documento==null ? "" : documento;
    }

    public String getNombreVia() {
        return nombreVia==null ? "" : nombreVia;
    }

    public String getLocalidad() {
        return localidad==null ? "" : localidad;
    }

    public int getId() {
        return id_Solicitante;
    }

	public Pais getPais() {
		return pais;
	}

	public String getTelefono() {
        return telefono==null ? "" : telefono;
    }

	public String getFax() {
        return fax==null ? "" : fax;
    }

	public String getEMail() {
        return e_mail==null ? "" : e_mail;
    }

	public Calendar fechaModificacion() {
		return fechaModificacion;
	}

	protected MessageDigest getHuella() {
		return huella;
	}

	public String getCP() {
        return cp;
	}

	public Provincia getProvincia() {
		return provincia;
	}

	public String getNombreProvincia() {
		if (provincia!=null) {
			return provincia.getNombre();
		} else {
			return null;
		}
	}

    public boolean esInternet() {
        return this.esInternet;
    }

	//EXTENSIÓN

    public boolean esPersona() {
		return esPersona;
	}

	public boolean esEntidad() {
		return !esPersona;
	}

	public boolean estaAutentificado() {
		return autentificado;
	}

	public void setAutentificado() {
		autentificado = true;
	}

	public boolean esNuevo() {
		return esNuevo;
	}

// MÉTODOS SETTER

    public void setCP(String codP) {
        cp = codP;
    }

	public void setDocumento(String doc) {
        // Uppercasing here matches the case-insensitive comparison in recuperaID; a null argument
        // throws NullPointerException, as it also does in setEMail and setLocalidad.
        documento = doc.toUpperCase().trim();
	}

	public void setEMail(String email) {
        e_mail = email.toLowerCase().trim();
	}

	public void setEsInternet(boolean es1) {
		esInternet = es1;
	}

	public void setFax(String fax) {
        this.fax = fax;
	}

	public void setHuella() {
	}

	public void setLocalidad(String loc) {
        localidad = loc.toUpperCase().trim();
	}

    public void setNombreVia(String via) {
        nombreVia = via;
    }

	public void setPais(String cod) throws SQLException, NamingException {
		// Resolves the code through Pais.getInstance immediately, so this setter can fail with a
		// database exception.
		this.pais = Pais.getInstance(cod);
	}

	public void setProvincia(Provincia p) {
        provincia = p;
    }

	public void setTelefono(String tel) {
        telefono = tel;
    }

	public static boolean ErrorPorDocRepetido(SQLException sqle) {
		// Matches on a substring of the exception message, so any SQLException whose message
		// contains that constraint text counts as a repeated document.
		if ( sqle.getMessage().indexOf(StrControlDocRepetido) != - 1) {
			// El documento ya está insertado en BBDD
			return true;
		} else {
			return false;
		}

	}

// MÉTODOS ABSTRACTOS
	public abstract String getNombreCompleto();

	/**
	 * Unlike findByIDSolicita in SolicitaDestino, an applicant with no matching grants yields an
	 * empty list, never null.
	 */
	public ArrayList<SolicitaConcedidas> getConcedidas() throws SQLException, NamingException {
		Connection conexion = null;
		PreparedStatement	p = null;
		ResultSet rs = null;
		ArrayList<SolicitaConcedidas> concedidas = new ArrayList<SolicitaConcedidas>(5);
		SolicitaConcedidas concedida = null;

		try {
			conexion = Conexiones.conectar();

			StringBuffer consulta = new StringBuffer();
			consulta.append("SELECT sc.id_solicita, nexpeconomico, importeinicial, incremento,");
			consulta.append("       fechatopejustificacion, fechapresentacionjustificacion, tipoaplicacion,");
			consulta.append("       fechacomienzobeca, fechafinbeca, iddestino, idestadojustificacion, rfe  ");
			consulta.append("  FROM solicita s, solicitaconcedidas sc ");
			consulta.append(" WHERE s.id_solicita = sc.id_solicita ");
			consulta.append("   AND id_solicitante = ? ");
            // The five state ids are looked up by name through Estado.getInstance on every call
            // and bound to parameters 2 to 6.
            consulta.append("     AND (   s.idestado = ?");
			consulta.append("          OR s.idestado = ?");
			consulta.append("          OR s.idestado = ?");
			consulta.append("          OR s.idestado = ?");
			consulta.append("          OR s.idestado = ?)");
			// Rows come back with the latest fechafinbeca first; rows with equal dates have no
			// defined order.
			consulta.append(" ORDER BY fechafinbeca DESC");

			p = conexion.prepareStatement(consulta.toString());

			p.setInt(1, id_Solicitante);
			p.setInt(2, Estado.getInstance("Propuesto").getId());
			p.setInt(3, Estado.getInstance("Concedido").getId());
			p.setInt(4, Estado.getInstance("Aceptado").getId());
			p.setInt(5, Estado.getInstance("Renuncia").getId());
			p.setInt(6, Estado.getInstance("Contabilizado").getId());

			rs = p.executeQuery();

 			while (rs.next()) {
				concedida = new SolicitaConcedidas();
				concedida.setIdSolicita(rs.getInt("id_solicita"));
				concedida.setNexpeconomico(rs.getString("nexpeconomico"));
				// getInt and getDate return 0 or null for NULL columns, so a missing amount reads
				// as 0.
				concedida.setImporteinicial(rs.getInt("importeinicial"));
				concedida.setIncremento(rs.getInt("incremento"));
				concedida.setFechatopejustificacion(rs.getDate("fechatopejustificacion"));
				concedida.setFechapresentacionjustificacion(rs.getDate("fechapresentacionjustificacion"));
                concedida.setTipoaplicacion(rs.getString("tipoaplicacion"));
                concedida.setFechacomienzobeca(rs.getDate("fechacomienzobeca"));
                concedida.setFechafinbeca(rs.getDate("fechafinbeca"));
                concedida.setIdDestino(rs.getInt("iddestino"));
                concedida.setIdestadojustificacion(rs.getInt("idestadojustificacion"));
                concedida.setRfe(rs.getInt("rfe"));

                concedidas.add(concedida);
 			}

		} finally {
			           Conexiones.desconectar(conexion, p, rs);
		}

		return concedidas;
	}

	public int getIdtipoentidad() {
		return idtipoentidad;
	}

	public void setIdtipoentidad(int idtipoentidad) {
		this.idtipoentidad = idtipoentidad;
	}

	public boolean getConsienteBBDD() {
		return consienteBBDD;
	}

	public void setConsienteBBDD(boolean consienteBBDD) {
		this.consienteBBDD = consienteBBDD;
	}

	public String getDocumentoAntiguo() {
		return documentoAntiguo;
	}

	public void setDocumentoAntiguo(String documentoAntiguo) {
		this.documentoAntiguo = documentoAntiguo;
	}

	public int getId_formatoDocumento() {
		return this.id_formatoDocumento;
	}

	public void setId_formatoDocumento(int id_formatoDocumento) {
		this.id_formatoDocumento = id_formatoDocumento;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

}
