/*
 * Sends the registry number of an AsientoType as a text message to queue/SABIQueue. The public
 * static entry point builds a throwaway instance, which prints a banner and looks up the reply
 * queue. It then hands the number to a static helper that opens its own connection, sends the
 * message and closes it.
 */
package es.elvoro.util.registro.jms;

import es.elvoro.registro.electronico.AsientoType;
import es.elvoro.util.jndi.JNDI;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.NamingException;

public class MSGProducer
{
	private AsientoType asiento = null;
	private Destination replyTo = null;

	private MSGProducer( AsientoType asiento ) throws NamingException
	{
		System.out.println ( "!!!!!!!!  ATENCION !!!!!!!!!!!!!" );
		System.out.println ( "enviando BEAN DE MENSAJERIA" );
		System.out.println ( "enviando BEAN DE MENSAJERIA" );
		System.out.println ( "enviando BEAN DE MENSAJERIA" );
		System.out.println ( "!!!!!!!!  ATENCION !!!!!!!!!!!!!" );
		this.asiento = asiento;
		replyTo = ( Queue )
			JNDI.getObject( "queue/SABIQueue" );
	}

	/**
	 * Each call opens and closes a new connection; nothing is pooled between calls.
	 */
	public static void sendMessage ( AsientoType asiento ) throws NamingException, JMSException
	{
		new MSGProducer( asiento ).sendMessage();
	}

	private static void sendMessage( String numero, Destination replyTo )
		throws NamingException
	{
		QueueConnectionFactory queueConnectionFactory = null;
		Queue rtQueue = null;
		try
		{
			// Lookup failures are printed and rethrown unchanged as NamingException.
			queueConnectionFactory = (QueueConnectionFactory) JNDI.getObject( "java:/XAConnectionFactory" );
			rtQueue = (Queue) JNDI.getObject( "queue/SABIQueue" );
		}
		catch (NamingException e1)
		{
			e1.printStackTrace();
			throw e1;
		}

		QueueConnection queueConnection = null;
		try
		{
			queueConnection = queueConnectionFactory.createQueueConnection();
			// In a non-transacted session the message goes out when send returns, with no separate
			// commit step.
			QueueSession queueSession = queueConnection.createQueueSession( false, QueueSession.AUTO_ACKNOWLEDGE );
			QueueSender queueSender = queueSession.createSender( rtQueue );
			TextMessage textMessage = queueSession.createTextMessage();
			textMessage.setText( numero );
			queueSender.send( textMessage );
			// The finally block closes the connection too, which covers the path where sending
			// throws before reaching this line.
			queueConnection.close();
		}
		catch (Exception e)
		{
			// Send errors are printed and rethrown wrapped in an unchecked exception, since this
			// method does not declare JMSException.
			e.printStackTrace();
			throw new RuntimeException( e );
		}
		finally
		{
			if ( queueConnection != null )
			{
				try
				{
					queueConnection.close();
				}
				catch( JMSException e )
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void sendMessage() throws NamingException, JMSException
	{
		// Only the registry number is sent; no other part of the asiento goes into the message.
		MSGProducer.sendMessage( asiento.getNumeroRegistro(), replyTo );
	}
}
