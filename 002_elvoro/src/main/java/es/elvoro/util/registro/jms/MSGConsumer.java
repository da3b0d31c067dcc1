/*
 * Reads at most one text message from a named queue without waiting, and lets the caller
 * acknowledge it and close the JMS resources. The connection factory is looked up once per class
 * and shared by all instances; each instance owns its own connection, session and cached message.
 * Callers use getInstance, then getMensaje, then commit when a message came back, then
 * closeSession.
 */
package es.elvoro.util.registro.jms;

import es.elvoro.util.jndi.JNDI;
import es.elvoro.util.logs.MCULogger;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.NamingException;

public class MSGConsumer {

	private static QueueConnectionFactory queueConnectionFactory=null;
	
	private QueueConnection queueConnection=null;
	private QueueSession queueSession=null;
	private Queue queue=null;
	private String msg=null;
	private TextMessage jmsMessage=null;
	private boolean recibido=false;
	static {
		try {
			// A lookup failure here makes class initialization fail, so no instance can be
			// created.
			queueConnectionFactory=(QueueConnectionFactory) JNDI.getObject("java:/XAConnectionFactory");
		} catch (NamingException ne){
			throw new RuntimeException("Imposible crear QueueConnectionFactory para consumidor de mensages");
		}
	}
	
	private MSGConsumer(String destinationQueue) throws NamingException{
		queue= (Queue) JNDI.getObject("queue/" + destinationQueue);
	}

	public String getMensaje() throws JMSException {
		if ( ! recibido ){
			queueConnection=queueConnectionFactory.createQueueConnection();
			// Non-transacted session in client-acknowledge mode: a received message counts as
			// consumed only after commit calls acknowledge.
			queueSession= queueConnection.createQueueSession(false, Session.CLIENT_ACKNOWLEDGE);
			queueConnection.start();
			QueueReceiver qr=queueSession.createReceiver(queue);
			// receiveNoWait returns null at once when the queue is empty; a message that is not a
			// TextMessage fails the cast.
			jmsMessage=(TextMessage) qr.receiveNoWait();
			msg=(jmsMessage!=null)?jmsMessage.getText():null;
			// Set even when nothing arrived, so later calls return the cached result, possibly
			// null, without receiving again.
			this.recibido=true;
		}
		return msg;
	}
	
	public void commit() throws JMSException{
		jmsMessage.acknowledge();
	}
	
	public static MSGConsumer getInstance(String queue) throws NamingException{
		return new MSGConsumer(queue);
	}
	
	public void closeSession() {
		try {
			queueSession.close();
			queueConnection.close();
		} catch (JMSException ignored){
			 MCULogger.log("Error cerrando session de JMS",ignored);
		}
	}
}
