/*
 * Sends a registry entry's number as a text message to the queue bound as queue/RTQueue,
 * optionally naming a reply queue taken from the entry's application action. The public static
 * sendMessage builds a producer, whose constructor resolves the reply queue, and then delegates to
 * the private static overload that opens a connection, sends one message and closes it.
 */
package es.elvoro.util.registro.jms;

import es.elvoro.util.jndi.JNDI;
import es.elvoro.util.registro.dao.Asiento;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.NamingException;

public class MSGProducer {

	private Asiento asiento=null;
	private Destination replyTo=null;
	
	private MSGProducer(Asiento asiento) throws NamingException{
		this.asiento=asiento;
		String accion=this.asiento.getAplicacion().getAccion();
		// A null or blank action leaves replyTo null, so the message carries no reply-to
		// destination.
		if ( accion!=null && ! accion.trim().equals("") )
			this.replyTo= (Queue) JNDI.getObject("queue/" 
				+ this.asiento.getAplicacion().getAccion());		
	}
	
	public static void sendMessage(Asiento asiento) throws NamingException,JMSException{
		new MSGProducer(asiento).sendMessage();
	}
	
	private static void sendMessage(String numero,Destination replayTo)throws NamingException, JMSException {
		QueueConnectionFactory queueConnectionFactory=null;
		Queue rtQueue=null;
		queueConnectionFactory=(QueueConnectionFactory) JNDI.getObject("java:/XAConnectionFactory");
		rtQueue=(Queue) JNDI.getObject("queue/RTQueue");
		
		QueueConnection queueConnection=null;
		try {
			queueConnection=queueConnectionFactory.createQueueConnection();
			// Non-transacted, so send delivers immediately without a commit.
			QueueSession queueSession= queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			QueueSender queueSender=queueSession.createSender(rtQueue);
			TextMessage textMessage=queueSession.createTextMessage();
			textMessage.setText(numero);
			textMessage.setJMSReplyTo(replayTo);
			queueSender.send(textMessage);
			    queueConnection.close();
		    } finally {
		        // Runs on both the success and the failure path, so the connection is released
		        // even when creating the session or sending throws; errors from this close are
		        // dropped.
		        if (queueConnection != null) {
		            try { queueConnection.close(); } catch (JMSException ignored) { }
		        }
		    }
		
	}
	
	private void sendMessage() throws NamingException, JMSException{
		sendMessage(asiento.getNumero(), replyTo);
	}
}
