/*
 * Stores file locations attached to an Anexo in the urlanexo table. Each row is keyed by
 * idurlanexo and points to its Anexo through id_requiereanexo and id_solicita_expediente.
 * Instances come from getInstance by id, which loads the row and then the Anexo, from the two set
 * finders, or from newInstance followed by insert, which sets the generated id; delete removes the
 * row and clears the id. equals, hashCode and compareTo all rest on that id, so the finders'
 * TreeSets keep rows in id order. writeTo copies the file named by url to a stream.
 */
package es.elvoro.ayudasDGCC;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.NamingException;

public final class URLAnexo
  implements Comparable<URLAnexo>
{
  private Integer idURLAnexo;
  private String url;
  private Anexo anexo;

  private URLAnexo()
  {
  }

  /**
   * Finds the files of one anexo within a single application. The returned objects share the given
   * Anexo instead of loading their own. Returns null, not an empty set, when nothing matches.
   */
  public static Set<URLAnexo> getInstance(Anexo a)
    throws SQLException, NamingException
  {
    Connection c = null;
    PreparedStatement p = null;
    ResultSet rs = null;
    try
    {
      c = Conexiones.conectar();
      StringBuffer sql = new StringBuffer();
      sql.append("SELECT idurlanexo, url");
      sql.append("  FROM urlanexo");
      sql.append(" WHERE id_requiereanexo = ? AND id_solicita_expediente = ?");

      p = c.prepareStatement(sql.toString());
      p.setInt(1, a.getIdRequiereAnexo().intValue());
      p.setInt(2, a.getIdSolicita().intValue());
      rs = p.executeQuery();
      Set<URLAnexo> res = new TreeSet<URLAnexo>();
      URLAnexo u;
      // The update part of the loop adds u after each run of the body, so every row read ends up
      // in the set.
      for (; rs.next(); res.add(u)) {
        u = new URLAnexo();
        u.setIdURLAnexo(Integer.valueOf(rs.getInt(1)));
        u.setUrl(rs.getString(2));
        u.setAnexo(a);
      }
      return res.size() > 0 ? res : null;
    } finally {
      Conexiones.desconectar(c, p, rs);
    }
  }

  /**
   * Works like getInstance(Anexo), but the match covers every application whose solicitaayuda row
   * carries the anexo's expediente id, so files from other applications of the same expediente are
   * included.
   */
  public static Set<URLAnexo> getInstancePorExpediente(Anexo a)throws SQLException, NamingException
  {
    Connection c = null;
    PreparedStatement p = null;
    ResultSet rs = null;
    try
    {
      c = Conexiones.conectar();
      StringBuffer sql = new StringBuffer();
      sql.append("SELECT idurlanexo, url");
      sql.append("  FROM urlanexo ua ");
      sql.append(" WHERE ua.id_requiereanexo = ?  ");
      sql.append(" AND ua.id_solicita_expediente in (select id_solicita from solicitaayuda where idexpediente = ?) ");
      p = c.prepareStatement(sql.toString());
      p.setInt(1, a.getIdRequiereAnexo().intValue());
      p.setInt(2, a.getIdExpediente().intValue());
      rs = p.executeQuery();
      Set<URLAnexo> res = new TreeSet<URLAnexo>();
      URLAnexo u;
      for (; rs.next(); res.add(u)) {
        u = new URLAnexo();
        u.setIdURLAnexo(Integer.valueOf(rs.getInt(1)));
        u.setUrl(rs.getString(2));
        u.setAnexo(a);
      }
      return res.size() > 0 ? res : null;
    } finally {
      Conexiones.desconectar(c, p, rs);
    }
  }

  /**
   * If no row matches, load() throws SQLException reporting that the id does not exist.
   */
  public static URLAnexo getInstance(Integer id)
    throws SQLException, NamingException
  {
    URLAnexo res = new URLAnexo();
    res.setIdURLAnexo(id);
    res.load();
    return res;
  }

  /**
   * Nothing is stored until insert is called. Until then the id stays null, so the object equals
   * nothing.
   */
  public static URLAnexo newInstance(String url, Anexo a)
    throws SQLException, NamingException
  {
    URLAnexo res = new URLAnexo();
    res.setAnexo(a);
    res.setUrl(url);
    return res;
  }

  public Integer getIdURLAnexo() {
    return this.idURLAnexo;
  }

  public void setIdURLAnexo(Integer idURLAnexo) {
    this.idURLAnexo = idURLAnexo;
  }

  public String getUrl() {
    return this.url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public Anexo getAnexo() {
    return this.anexo;
  }

  public void setAnexo(Anexo anexo) {
    this.anexo = anexo;
  }

  /**
   * idURLAnexo must be set. The Anexo is rebuilt from the row's two keys, and its own load runs
   * only after the finally, once this method's connection is released.
   */
  public void load()
    throws SQLException, NamingException
  {
    Connection c = null;
    PreparedStatement p = null;
    ResultSet rs = null;
    try
    {
      c = Conexiones.conectar();
      StringBuffer sql = new StringBuffer();
      sql.append("SELECT url, id_requiereanexo, id_solicita_expediente ");
      sql.append("  FROM urlanexo");
      sql.append(" WHERE idurlanexo = ?");
      p = c.prepareStatement(sql.toString());
      p.setInt(1, getIdURLAnexo().intValue());
      rs = p.executeQuery();
      if (rs.next()) {
        this.url = rs.getString(1);
        setAnexo(new Anexo(Integer.valueOf(rs.getInt(2)), Integer.valueOf(rs.getInt(3))));
      } else {
        throw new SQLException("No URLAnexo row exists with idurlanexo = " + getIdURLAnexo());
      }
    } finally {
      Conexiones.desconectar(c, p, rs);
    }
    this.anexo.load();
  }

  public void insert()
    throws SQLException, NamingException
  {
    Connection c = null;
    CallableStatement p = null;
    try {
      c = Conexiones.conectar();
      StringBuffer sql = new StringBuffer();
      sql.append("INSERT INTO URLANEXO (url, id_RequiereAnexo, id_Solicita_expediente) VALUES (?, ?, ?)");
      // The call text is built by Conexiones.prepareCall with the key column name. Parameter 4 is
      // registered as an output and read back as the new id.
      p = c.prepareCall(Conexiones.prepareCall(sql.toString(), "idURLAnexo"));
      p.setString(1, getUrl());
      p.setInt(2, getAnexo().getIdRequiereAnexo().intValue());
      // id_Solicita_expediente takes the anexo's getIdSolicita, the same column and value that
      // getInstance(Anexo) filters on.
      p.setInt(3, getAnexo().getIdSolicita().intValue());
      p.registerOutParameter(4, 2, 20);
      p.executeUpdate();
      this.idURLAnexo = Integer.valueOf(p.getInt(4));
    } finally {
      Conexiones.desconectar(c, p);
    }
  }

  public void delete()
    throws SQLException, NamingException
  {
    Connection c = null;
    CallableStatement p = null;
    try {
      c = Conexiones.conectar();
      p = c.prepareCall("DELETE FROM urlanexo WHERE idurlanexo = ?");
      p.setInt(1, getIdURLAnexo().intValue());
      p.executeUpdate();
      // Cleared after the delete so that equals and compareTo no longer match the removed row.
      this.idURLAnexo = null;
    } finally {
      Conexiones.desconectar(c, p);
    }
  }

  public boolean equals(Object o) {
    if ((o == null) || (!(o instanceof URLAnexo)))
      return false;
    if (getIdURLAnexo() == null) {
      return false;
    }
    URLAnexo u = (URLAnexo)o;
    if (u.getIdURLAnexo() == null)
      return false;
    return getIdURLAnexo().equals(((URLAnexo)o).getIdURLAnexo());
  }

  @Override
  public int hashCode() {
    // Hashes the id when there is one, in line with equals. Without an id it falls back to
    // identity, and such objects equal nothing anyway.
    return (getIdURLAnexo() == null) ? super.hashCode() : getIdURLAnexo().hashCode();
  }

  public int compareTo(URLAnexo u)
  {
    // Any null id puts the receiver first. The finders never reach these branches, because every
    // row they read has an id.
    if (u == null)
      return -1;
    if (u.getIdURLAnexo() == null)
      return -1;
    if (getIdURLAnexo() == null) {
      return -1;
    }
    if (equals(u))
      return 0;
    return getIdURLAnexo().compareTo(u.getIdURLAnexo());
  }

  public void writeTo(OutputStream out)
    throws IOException
  {
    // fis is closed in the finally with every Throwable ignored, which also covers the case where
    // opening failed and fis is still null.
    FileInputStream fis = null;
    try {
      // url is opened as a local file path. The whole file is buffered in memory before anything
      // is written, so out receives nothing if reading fails partway.
      fis = new FileInputStream(getUrl());
      BufferedInputStream bis = new BufferedInputStream(fis, 512);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      int bit;
      while ((bit = bis.read()) != -1)
        baos.write(bit);
      bis.close();
      baos.writeTo(out);
    } finally { try { fis.close();
      } catch (Throwable t)
      {
      }
    }
  }
}
