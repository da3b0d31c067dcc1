/*
 * Message-driven bean that receives a register entry number as a JMS text message. It fetches the
 * entry through Propiedades.RegistroElectronico and hands it to ConsolidarResultados.getSolicitud.
 * The lifecycle methods only log or do nothing, and onMessage does the work.
 */
package es.elvoro.ayudasDGCC.jms;

import es.elvoro.registro.electronico.AsientoType;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

public class SabiMDBBean implements MessageDrivenBean, MessageListener {

    private static final long serialVersionUID = -944234464171198468L;

	public void ejbCreate() {
	    System.err.println("SabiMDBBean.ejbCreate, this="+ this.hashCode());
	    System.out.println("!!!!!!!!  ATENCION !!!!!!!!!!!!!");
	    System.out.println("CREANDO BEAN DE MENSAJERIA");
	}

	public void ejbRemove() {
	}

	public void setMessageDrivenContext(MessageDrivenContext ctx)
			throws EJBException {
	}

	/**
	 * Recibe el numero de asiento del registro electronico y consolida la solicitud asociada.
	 */
	public void onMessage(Message aMessage) {
		try{
			System.err.println("ON_mensaje");
		    String numero = ((TextMessage) aMessage).getText();
		    System.err.println("numero:*"+numero+"*");
		    // The first access to Propiedades runs its static initialisation. trim strips
		    // surrounding whitespace from the number before the lookup.
		    AsientoType asiento=Propiedades.RegistroElectronico.getAsiento(numero.trim());
		    System.out.println("Asiento Obtenido");
		    System.err.println("Asiento"+asiento.getAsientoId());
		    System.out.println(ConsolidarResultados.status);
		    	ConsolidarResultados cr = new ConsolidarResultados();
		    	cr.getSolicitud(asiento);
		}catch (Throwable e) {
		    System.err.println("Se ha producido un error en la recepcion del bean");
		    e.printStackTrace(System.err);
		}
	}
}
