/*
 * Loads report definitions together with their parameters and then fills each parameter's value
 * for one result and applicant. getInformeById builds the InformeVO and, for the given function,
 * attaches its parameters ordered by variable name. setValoresParams is meant to be called after
 * that. It walks those parameters and sets each value from ListaResultadosDAO, using the JDBC
 * connection the caller passes in. The parameter objects are changed in place, so the same
 * InformeVO carries the values.
 */
package es.elvoro.sab.notificaciones.hibernate.dao;

import es.elvoro.sab.notificaciones.generador.dao.ListaResultadosDAO;
import es.elvoro.sab.notificaciones.vo.InformeVO;
import es.elvoro.sab.notificaciones.vo.Informescartas;
import es.elvoro.sab.notificaciones.vo.ParametroInformeVO;
import es.elvoro.sab.notificaciones.vo.Parametrosinforme;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class InformesDAO {

	// Obtenemos el logger
	private static Logger logger = Logger.getLogger(InformesDAO.class);
	
	
	/**
	 * Builds the report VO and attaches the parameters defined for this report and function pair.
	 * An unknown idInforme surfaces as a Hibernate exception from the load proxy, which is logged
	 * and rethrown.
	 */
	public InformeVO getInformeById(long idInforme, long idFuncion) {
		Session hbSession = null;
		InformeVO informe = null;
		try {
			hbSession = HibernateUtil.currentSession();
			Informescartas inf = (Informescartas) hbSession.load(Informescartas.class, idInforme);
			if (inf != null){
				informe = new InformeVO(inf);
				
				// Obtenemos los parámetros si el informe implementa alguno
				StringBuffer sb = new StringBuffer();
				// The parameter's composite key links function, report and variable; rows are
				// filtered on the first two and sorted by variable name.
				sb.append(" FROM Parametrosinforme pi ");
				sb.append(" WHERE pi.idParametroInforme.funcion.idfuncion = ? ");
				sb.append(" AND pi.idParametroInforme.informe.idinforme = ? ");
				sb.append(" order by pi.idParametroInforme.variable.nombrevariable ");
				
				List<Parametrosinforme> listaParams = null;
				Query query = hbSession.createQuery(sb.toString());
				query.setLong(0, idFuncion);
				query.setLong(1, idInforme);
				
				listaParams = query.list();
				
				// Parameters are set only when at least one row matches, so a report with none
				// keeps whatever parameter list InformeVO's constructor left.
				if(listaParams!=null && !listaParams.isEmpty()){

					ArrayList<ParametroInformeVO> params = new ArrayList<ParametroInformeVO>();
					Iterator<Parametrosinforme> it = listaParams.iterator();
					while(it.hasNext()){
						Parametrosinforme p = it.next();
						ParametroInformeVO pVO = new ParametroInformeVO(p);
						params.add(pVO);
					}
					informe.setParametros(params);
				}
			}
					 
		}catch ( HibernateException hbe ) {
			logger.error("--> Error en el m\u00e9todo getInformeById()");
			logger.error(hbe.getMessage());
			throw hbe;
		} finally {
			HibernateUtil.closeSession(hbSession);
		}
		return informe;
	}	
	
	
	/**
	 * Fills in the value of each parameter that getInformeById attached. Nothing happens when the
	 * list is null or empty. The caller owns the JDBC connection, which is not closed here.
	 */
	public void setValoresParams(Connection conexion,InformeVO informeVO, long idResul, int numSolicitante) throws Exception{
		ArrayList<ParametroInformeVO> params = informeVO.getParametros();
		if(params!=null && !params.isEmpty()){
			Session hbSession = null;
			try{
				hbSession = HibernateUtil.currentSession();
				Iterator<ParametroInformeVO> it = params.iterator();
				ListaResultadosDAO listaResultadosDAO = new ListaResultadosDAO();
				while(it.hasNext()){
					ParametroInformeVO pVO = it.next();
					// The parameter name is used as the variable name, and it is looked up for
					// result idResul and applicant number numSolicitante.
					String valorP = listaResultadosDAO.selectContenidoVar(conexion,idResul, pVO.getNombreParam(), numSolicitante);
					
					pVO.setValorParam(valorP);
				
				}
			}catch ( HibernateException hbe ) {
				logger.error("--> Error en el m\u00e9todo setValoresParams()");
				logger.error(hbe.getMessage());
				throw hbe;
			} finally {
				HibernateUtil.closeSession(hbSession);
			}
		}
		
	}
}
