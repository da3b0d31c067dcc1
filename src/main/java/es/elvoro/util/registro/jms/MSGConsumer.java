/*
 * Reads at most one text message from a named queue without blocking and lets the caller
 * acknowledge it later. The connection factory is looked up once when the class loads, and each
 * instance binds to queue/ followed by the given name. Callers are expected to call getMensaje,
 * then commit if a message came back, then closeSession.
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
import javax.jms.TextMessage;
import javax.naming.NamingException;

public class MSGConsumer
{
	/**
	 * A lookup failure here aborts class initialisation, so no instance can be created afterwards.
	 */
	private static QueueConnectionFactory queueConnectionFactory = null;

	static
	{
		try
		{
			queueConnectionFactory = (QueueConnectionFactory) JNDI.getObject( "java:/XAConnectionFactory" );
		}
		catch (NamingException ne)
		{
			throw new RuntimeException( "Imposible crear QueueConnectionFactory para consumidor de mensages" );
		}
	}

	private QueueConnection queueConnection = null;
	private QueueSession queueSession = null;
	private Queue queue = null;
	private String msg = null;
	private TextMessage jmsMessage = null;
	private boolean recibido = false;

	private MSGConsumer(String destinationQueue) throws NamingException
	{
		queue = (Queue) JNDI.getObject("queue/" + destinationQueue);
	}

	public String getMensaje () throws JMSException
	{
		// Only the first call touches the queue; later calls return the cached text, which is null
		// when the queue was empty.
		if( !recibido )
		{
			queueConnection = queueConnectionFactory.createQueueConnection();
			// Client acknowledgement leaves the message unconfirmed until commit, so closing the
			// session without commit lets the broker deliver it again.
			queueSession = queueConnection.createQueueSession( false, QueueSession.CLIENT_ACKNOWLEDGE );
			queueConnection.start();
			QueueReceiver qr = queueSession.createReceiver( queue );
			// The cast assumes a text message; a message of any other type fails here.
			jmsMessage = (TextMessage) qr.receiveNoWait();
			msg = ( jmsMessage != null ) ? jmsMessage.getText() : null;
			recibido = true;
		}

		return msg;
	}

	public void commit() throws JMSException
	{
		jmsMessage.acknowledge();
	}

	public static MSGConsumer getInstance(String queue) throws NamingException
	{
		return new MSGConsumer( queue );
	}

	public void closeSession()
	{
		try
		{
			queueSession.close();
			queueConnection.close();
		}
		catch( JMSException e )
		{
			MCULogger.log ( "Error cerrando session de JMS", e );
		}
	}
}
