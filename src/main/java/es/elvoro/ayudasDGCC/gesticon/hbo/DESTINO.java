/*
 * Destination entity tied to a directive centre. It can look up, through a caller's Hibernate
 * session, the link row joining it to a given scholarship subtype.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseDESTINO;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

/**
 * Clase DESTINO.
 *
 */
public class DESTINO extends BaseDESTINO {

    public DESTINO() {}


  public DESTINO(long iddestino) {
      super(iddestino);
  }


  public DESTINO(long iddestino, String destino, CENTRODIRECTIVO centrodirectivo) {
      super(iddestino, destino, centrodirectivo);
  }
    
    //---------------------------------------------------------------------------
    /**
     * Busca la relacion entre este destino y el subtipo de beca especificado
     *
     * @param subtipoBeca
     *
     * @return Destinobeca encontrado, o null si no existe
     */
    public Destinobeca tieneDestinoBeca(Session HBSession, SUBTIPOBECA subtipoBeca) throws HibernateException {
        List resultados = null;
        
        // The link row's composite id holds both the subtype and the destination. The query joins
        // all three entities and filters on the two named parameters.
        Query qDestinosIncluidos =
            HBSession.createQuery("select desBeca " +
                                  " from Destinobeca desBeca," +
                                  "SUBTIPOBECA subtipo, DESTINO dest " +
                                  " where subtipo = desBeca.id.subtipobeca " +
                                  "AND desBeca.id.destino = dest " +
                                  " AND dest = :destino" +
                                  " AND subtipo = :subtipobeca");
        qDestinosIncluidos.setParameter("subtipobeca", subtipoBeca);
        // This object is bound as the destination, so it must be one the session can identify.
        qDestinosIncluidos.setParameter("destino", this);
        resultados = qDestinosIncluidos.list();

        // Only the first row is returned if several match. An empty list gives null rather than an
        // exception.
        if (!resultados.isEmpty()) {
            return (Destinobeca) resultados.get(0);
        } else {
            return null;
        }
    }
}
