/*
 * Takes messages from a JMS queue located through JNDI and feeds each one's text or bytes to an
 * input data queue as one job. It also acts as an output connector that sends replies to the
 * reply-to destination of the message being handed over. strsiStart reads the settings, checks the
 * license and connects. strsiPoll pulls waiting messages into an in-memory list, stops delivery
 * while that list is large, then hands each message over and acknowledges it or recovers the
 * session. Any JMS failure sets m_hasHadNetworkErrors, which makes the next poll rebuild the
 * connection and makes every strso method fail until then.
 */
package garvizo.connector;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class StrsJMSQInConnector implements StrsInConnectable, StrsConnectable, MessageListener, ExceptionListener
{
	static final String LICENSENAME = "jmsqueuein";
	
	static final String PROPERTYNAME_CONTEXT = "Context";
	static final String PROPERTYNAME_QUEUEFACTORY = "Queue Factory";
	static final String PROPERTYNAME_USERNAME = "User Name";
	static final String PROPERTYNAME_PASSWORD = "Password";
	static final String PROPERTYNAME_QUEUE = "Queue";
	static final String PROPERTYNAME_SELECTOR = "Selector";
	static final String PROPERTYNAME_PROVIDER_URL = "Provider URL";
	static final String PROPERTYNAME_CONTEXT_FACTORY = "Factory Initial";
	static final String PROPERTYNAME_SECURITY_PRINCIPAL = "Security Principal";
	static final String PROPERTYNAME_SECURITY_CREDENTIALS = "Security Credentials";

	/**
	 * Reused 512-byte buffer, allocated in strsiStart, that bytes message bodies are read into one
	 * chunk at a time.
	 */
	byte[] m_data;

	String m_contextName;
	String m_queueFactoryName;
	String m_userName;
	String m_password;
	String m_queueName;
	String m_selector;
	String m_providerURL;
	String m_contextFactory;
	String m_securityPrincipal;
	String m_securityCredentials;

	/**
	 * Set at the start of strsiStart. While it is null, log writes no message text and
	 * checkLicense returns false unless a license was already granted.
	 */
	StrsServiceable m_service = null;

	Context m_context;
	QueueConnection m_connection=null;
	QueueSession m_session;
	QueueReceiver m_receiver;
	Queue m_queue;

	Message m_processedMessage;
	/**
	 * Unbounded list of received messages not yet handed over, so offer never refuses a message.
	 * strsiPoll and onMessage fill it. Recovery and disconnecting clear it.
	 */
	LinkedBlockingQueue m_messageProcessList;
	/**
	 * Always true, so strsiPoll always pulls messages itself with receiveNoWait.
	 */
	static final boolean g_bSynchronized = true;
	/**
	 * Set to 100 in the constructor. Once the list holds more than this, strsiPoll stops the
	 * connection until the list is empty again.
	 */
	int m_MaxMessagesInQueueBeforeHold;
	/**
	 * Read from the system property strs.jmsin.queue.size, default 1000. One poll pulls at most
	 * this many plus one messages: with 1000, the loop breaks after offering message 1001, when
	 * count is 1001.
	 */
	int m_MaxQueueSize;

	
	/**
	 * Created by strsoStartJob for the current reply destination. Until then the other strso
	 * methods return false.
	 */
	StrsConnectable m_ResponseConnector;
	static final boolean m_bDebug = false;
	
	/**
	 * True only while strsiPoll has stopped the connection because of the backlog.
	 */
	boolean m_bReceptionHeld;
	boolean m_bIsLicensed = false;
	/**
	 * Set by any failed JMS call and by onException. It makes the next strsiPoll disconnect and
	 * reconnect, and shortens the error logging in connect and disconnect.
	 */
	boolean m_hasHadNetworkErrors;
	public StrsJMSQInConnector()
	{
		m_context = null;
		m_session = null;
		m_receiver = null;
		m_messageProcessList = new LinkedBlockingQueue();
		m_MaxMessagesInQueueBeforeHold = 100;
		m_bReceptionHeld = false;
		m_processedMessage = null;
		m_ResponseConnector = null;
		m_hasHadNetworkErrors = false;
	}

	/**
	 * The service must be stored before checkLicense, which asks it. Returns false when unlicensed
	 * or when connecting fails.
	 */
	public boolean strsiStart(StrsConfigVals configData)	throws RemoteException
	{
		boolean result = true;

		// Get the strsService
		m_service = configData.getStrsService();
		if ( checkLicense() )
		{
			m_contextName = configData.getValue( PROPERTYNAME_CONTEXT );
			m_queueFactoryName = configData.getValue( PROPERTYNAME_QUEUEFACTORY );
			m_userName = configData.getValue( PROPERTYNAME_USERNAME );
			m_password = configData.getValue( PROPERTYNAME_PASSWORD );
			m_queueName = configData.getValue( PROPERTYNAME_QUEUE );
			m_selector = configData.getValue( PROPERTYNAME_SELECTOR );
			m_providerURL = configData.getValue( PROPERTYNAME_PROVIDER_URL );
			m_contextFactory = configData.getValue( PROPERTYNAME_CONTEXT_FACTORY );
			m_securityPrincipal = configData.getValue( PROPERTYNAME_SECURITY_PRINCIPAL );
			m_securityCredentials = configData.getValue( PROPERTYNAME_SECURITY_CREDENTIALS );
			
			// A value that is not a whole number makes parseInt throw NumberFormatException out of
			// strsiStart.
			m_MaxQueueSize = Integer.parseInt( System.getProperty("strs.jmsin.queue.size", "1000" )); 

			log(StrsServiceable.MSG_INFO, 4, "m_MaxQueueSize="+m_MaxQueueSize, null);
			log(StrsServiceable.MSG_INFO, 4, "m_contextName="+m_contextName, null);
			log(StrsServiceable.MSG_INFO, 4, "m_queueFactoryName="+m_queueFactoryName, null);
			log(StrsServiceable.MSG_INFO, 4, "m_userName="+m_userName, null);
			log(StrsServiceable.MSG_INFO, 4, "m_queueName="+m_queueName, null);
			log(StrsServiceable.MSG_INFO, 4, "m_selector="+m_selector, null);
			log(StrsServiceable.MSG_INFO, 4, "m_providerURL="+m_providerURL, null);
			log(StrsServiceable.MSG_INFO, 4, "m_contextFactory="+m_contextFactory, null);
			log(StrsServiceable.MSG_INFO, 4, "m_securityPrincipal="+m_securityPrincipal, null);
			// Only whether credentials are set is logged. The password is not logged at all.
			log(StrsServiceable.MSG_INFO, 4, "m_securityCredentials="+(m_securityCredentials == null ? "null" : "****"), null);
			
			m_data = new byte[512];

			result = connectIfNotConnected();
		}
		else
		{
			log(StrsServiceable.MSG_ERROR, 0, "jmsqueue unlicensed. Stopping.", null );
			result = false;
		}
		if ( result == false )
		{
			// Releases any JMS objects created before the failure, so a later start begins with
			// nothing open.
			disconnectIfConnected();
		}
		return(result);
	}

	/**
	 * Builds the chain in order: initial context, optional subcontext, factory, connection,
	 * session, receiver, then starts delivery. errAction records the step reached so the catch
	 * block can name it. Any exception is logged and gives false instead of propagating.
	 */
	protected boolean connectIfNotConnected() throws RemoteException
	{
		boolean result = true;
		int errAction = 1;
		try
		{
			// env is a copy of the JVM's system properties, so these JNDI settings hold for this
			// connection alone. A null value leaves the system property's value in the copy.
			Properties env = (Properties)System.getProperties().clone();
			if ( m_providerURL != null )
				env.setProperty(Context.PROVIDER_URL, m_providerURL);
			if ( m_contextFactory != null )
				env.setProperty(Context.INITIAL_CONTEXT_FACTORY, m_contextFactory);
			if ( m_securityPrincipal != null )
				env.setProperty(Context.SECURITY_PRINCIPAL, m_securityPrincipal);
			if ( m_securityCredentials != null )
				env.setProperty(Context.SECURITY_CREDENTIALS, m_securityCredentials);

			Context initCtx = new InitialContext(env);
			
			// An empty or null context name uses the initial context itself. Otherwise the named
			// subcontext is looked up, and the finally block closes the initial context even when
			// the lookup fails.
			if ( m_contextName == null || m_contextName.length() == 0 )
			{
				m_context = initCtx;
			}
			else
			{
				errAction = 2;
				try
				{
					m_context = (Context) initCtx.lookup(m_contextName);
				}
				finally
				{
					initCtx.close();
				}
			}

			
			errAction=3;
			QueueConnectionFactory queueConnectionFactory = (QueueConnectionFactory)  m_context.lookup(m_queueFactoryName);
			errAction=4;
			// Without a user name, the factory's default connection is used. The password is
			// passed as it is, null included.
			if ( m_userName != null && m_userName.length() != 0 )
				m_connection = queueConnectionFactory.createQueueConnection(m_userName, m_password);
			else
				m_connection = queueConnectionFactory.createQueueConnection();

			errAction=5;
			// In CLIENT_ACKNOWLEDGE mode nothing is removed from the queue until acknowledge() is
			// called. Per JMS, that call covers every message this session has consumed so far,
			// so strsiPoll calls it only once no received message waits in the list.
			m_session = m_connection.createQueueSession(false, QueueSession.CLIENT_ACKNOWLEDGE);
			errAction=6;
			m_queue =  (Queue) m_context.lookup(m_queueName);
			errAction=7;
			// Per JMS, a null or empty selector means every message on the queue is received.
			m_receiver = m_session.createReceiver(m_queue, m_selector);
			errAction = 401;
			// Registered before start so that connection failures reported afterwards reach
			// onException.
			m_connection.setExceptionListener(this);
			errAction = 9;
			m_connection.start();
		}
		catch (Exception e)
		{
			// During network trouble the log call passes a null message, so only the stack trace
			// is written. This keeps repeated reconnect attempts from adding error lines.
			if ( m_hasHadNetworkErrors == false )
			{
				String action = "";
				switch (errAction)
				{
					case 1: action = "Failed to create initial context."; break;
					case 2: action = "Failed to get context \"" + m_contextName + "\"."; break;
					case 3: action = "Failed to get factory \"" + m_queueFactoryName + "\"."; break;
					case 4: action = "Failed to create QueueConnection."; break;
					case 5: action = "Failed to create QueueSession."; break;
					case 6: action = "Failed to create queue:" + m_queueName + "."; break;
					case 7: action = "Failed to createReceiver."; break;
					case 8: action = "Failed to set message listener."; break;
					case 9: action = "Failed to start connection."; break;
					case 401: action = "Failed to set ExceptionListener."; break;
				}
				log(StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e);
			}
			else
			{
				log(StrsServiceable.MSG_ERROR, 0, null, e);
			}
			result = false;
		}
		return result;
	}
	
	/**
	 * Returns false when reconnecting, receiving, handing over, acknowledging or resuming fails. A
	 * failure before the hand-over loop leaves the pulled messages in the list for a later poll.
	 */
	public boolean strsiPoll(StrsInDataQueueable inDataQueue) throws RemoteException 
	{
		boolean result = true;

		// Check if we're having network issues. If so we'll try to reconnect
		if ( m_hasHadNetworkErrors )
		{
			disconnectIfConnected();
			result = connectIfNotConnected();
			if ( result == true )
			{
				log(StrsServiceable.MSG_INFO, 0, "Connection restarted", null);
				m_hasHadNetworkErrors = false;
			}
		}
		
		if ( result )
		{
			m_processedMessage = null;
			Message message;
			if ( g_bSynchronized )
			{
				try
				{
					// count numbers the messages already offered, so the break test runs after
					// each offer.
					int count = 1;
					message = m_receiver.receiveNoWait();
					while (message != null)
					{
						log(StrsServiceable.MSG_INFO, 0, "Message found.", null);
						m_messageProcessList.offer( message );
						if ( count > m_MaxQueueSize )
						{
							break;
						}
						message = m_receiver.receiveNoWait();
						count++;
					}
				}
				catch (JMSException e)
				{
					log(StrsServiceable.MSG_ERROR, 0, e.getClass().getName() + ": " + e.getMessage(), e);
					result = false;
					m_hasHadNetworkErrors = true;
				}
			}
	
			// Stopping the connection pauses delivery while the backlog is handed over. The block
			// near the end restarts it.
			if ( m_bReceptionHeld == false && m_messageProcessList.size() > m_MaxMessagesInQueueBeforeHold )
			{
				try
				{
					m_connection.stop();
					m_bReceptionHeld = true;
				}
				catch (JMSException e)
				{
					log(StrsServiceable.MSG_ERROR, 0, "Failed to hold connection." + e.getClass().getName() + ": " + e.getMessage(), e);
					result = false;
					m_hasHadNetworkErrors = true;
				}
			}
	
			if ( result )
			{
				// The loop ends at the first failure. Messages still in the list stay there,
				// unless the recovery below clears them.
				while ( result && ((message = (Message) m_messageProcessList.poll()) != null) ) 
				{
					boolean bAcknowledge = false;
					m_processedMessage=message;
					try
					{
						// A failure reading the correlation ID or the reply-to is only logged, and
						// the message is still handed over.
						if ( message.getJMSCorrelationID() != null )
						{
							inDataQueue.setExtJobId(message.getJMSCorrelationID());
						}
					}
					catch (JMSException e)
					{
						log(StrsServiceable.MSG_ERROR, 0, null, e );
					}
					try
					{
						// A reply destination that is neither a Queue nor a Topic still sets a
						// header, but an empty one.
						Destination replyDestination = message.getJMSReplyTo();
						if ( replyDestination != null )
						{
							Hashtable jobHeader = new Hashtable();
							if ( replyDestination instanceof Queue )
							{
								jobHeader.put("x-garvizo.com-jms-reply-to", ((Queue) replyDestination).getQueueName() );
							}
							else if ( replyDestination instanceof Topic )
							{
								jobHeader.put("x-garvizo.com-jms-reply-to", ((Topic) replyDestination).getTopicName() );
							}
							inDataQueue.setJobHeader(jobHeader);
						}
					}
					catch (JMSException e)
					{
						log(StrsServiceable.MSG_ERROR, 0, null, e );
					}
					if ( message instanceof TextMessage )
					{
						try
						{
							result = inDataQueue.putString(((TextMessage) message).getText());
						}
						catch (JMSException e)
						{
							log(StrsServiceable.MSG_ERROR, 0, "Failed to get message text." + e.getClass().getName() + ": " + e.getMessage(), e);
							result = false;
							m_hasHadNetworkErrors = true;
						}
					}
					else if ( message instanceof BytesMessage ) 
					{
						try
						{
							int len;
							byte[] tempData;
							// readBytes returns -1 at the end of the body. A 1200-byte body gives
							// chunks of 512, 512 and 176 bytes, and only the last chunk is copied
							// into a smaller array.
							while((len = ((BytesMessage) message).readBytes(m_data)) != -1 )
							{
								if (len != m_data.length) 
								{
									// Make a new array only with the read data
									tempData = new byte[len];
									for (int i=0; i < len; i++) 
									{ 
										tempData[i] = m_data[i]; 
									}
									result = inDataQueue.putArray(tempData);
								}
								else 
								{
									result = inDataQueue.putArray(m_data);
								}
								if ( result == false )
								{
									break;
								}
							}
						}
						catch (JMSException e)
						{
							log(StrsServiceable.MSG_ERROR, 0, "Failed to get message data. " + e.getClass().getName() + ": " + e.getMessage(), e);
							result = false;
							m_hasHadNetworkErrors = true;
						}
					}
					else
					{
						// The message is acknowledged when it is the last in the list, but the
						// poll still returns false. Neither the end-of-file nor the recovery
						// branch runs for it.
						log(StrsServiceable.MSG_ERROR, 0, "A message with an unsupported format was received. The message will be lost.", null);
						m_processedMessage = null;
						bAcknowledge = true;
						result = false;
					}
					// A message is acknowledged only when it was handed over in full, or when it
					// has an unsupported format and is dropped, and only once the list is empty,
					// as the acknowledgement covers the messages still in it too. After a failure
					// it stays unacknowledged and the loop ends.
					if ( (bAcknowledge || result == true) && m_messageProcessList.isEmpty() )
					{
						try
						{
							message.acknowledge();
						}
						catch (JMSException e)
						{
							log(StrsServiceable.MSG_ERROR, 0, "Failed to acknowledge message. " + e.getClass().getName() + ": " + e.getMessage(), e);
							result = false;
							m_hasHadNetworkErrors = true;
						}
					}
					// The end-of-file event closes the job for this message. m_processedMessage
					// stays set until then, which is what allows strsoStartJob to reply to it.
					if ( result == true )
					{
						result = inDataQueue.signalEvent(StrsInDataQueueable.INEVENT_EOF);
						if ( result == true )
						{
							log(StrsServiceable.MSG_INFO, 0, "Message successfully processed.", null);
						}
						else
						{
							log(StrsServiceable.MSG_ERROR, 0, "Message processing failed.", null );
						}
						m_processedMessage = null;
					}
					else if ( bAcknowledge == false && m_hasHadNetworkErrors == false )
					{
						// The failed message and those after it come again from the provider, which
						// redelivers all that are unacknowledged.
						m_messageProcessList.clear();
						try
						{
							m_session.recover();
						}
						catch (JMSException e)
						{
							log(StrsServiceable.MSG_ERROR, 0, "Failed to recover session. " + e.getClass().getName() + ": " + e.getMessage(), e);
							m_hasHadNetworkErrors = true;
						}
					}
				}
				// Delivery restarts only once the backlog is fully handed over.
				if ( m_bReceptionHeld == true && m_messageProcessList.size() == 0 )
				{
					try
					{
						m_connection.start();
						m_bReceptionHeld = false;
					}
					catch (JMSException e)
					{
						log(StrsServiceable.MSG_ERROR, 0, "Failed to unhold connection. " + e.getClass().getName() + ": " + e.getMessage(), e);
						result = false;
						m_hasHadNetworkErrors = true;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Only queues the message. It is handed over at the next strsiPoll.
	 */
	public void onMessage(Message message)
	{
		m_messageProcessList.offer( message );
	}
	/**
	 * Only flags the failure. The next strsiPoll reconnects. A RemoteException from logging can
	 * only be printed, because this method cannot throw it.
	 */
	public void onException(JMSException e)
	{
		try
		{
			m_hasHadNetworkErrors = true;
			log(StrsServiceable.MSG_INFO, 9, "ExceptionListener: " + e.getClass().getName() + ": " + e.getMessage(), e );
		} 
		catch (RemoteException e2)
		{
			e2.printStackTrace();
		}
	}
	public boolean strsiStop()	throws RemoteException 
	{
		return disconnectIfConnected();
	}
	/**
	 * Stops and closes in the order connection, receiver, session, connection, then context, and
	 * tries each step even after an earlier one fails. Only the first failure is reported, at info
	 * level, and only when no network error is known. Always returns true, so callers cannot
	 * detect a failed close.
	 */
	protected boolean disconnectIfConnected()	throws RemoteException 
	{
		if ( m_connection != null )
		{
			int errAction = 0;
			JMSException errException = null;
			try
			{
				m_connection.stop();
			}
			catch (JMSException e)
			{
				log(StrsServiceable.MSG_ERROR, 0, null, e );
				errAction = 1;
				errException = e;
			}
			if ( m_receiver != null )
			{
				try
				{
					m_receiver.close();
				}
				catch (JMSException e)
				{
					log(StrsServiceable.MSG_ERROR, 0, null, e );
					if ( errAction == 0 )
					{
						errAction = 2;
						errException = e;
					}
				}
				m_receiver = null;
			}
			if ( m_session != null )
			{
				try
				{
					m_session.close();
				}
				catch (JMSException e)
				{
					log(StrsServiceable.MSG_ERROR, 0, null, e);
					if ( errAction == 0 )
					{
						errAction = 3;
						errException = e;
					}
				}
				m_session = null;
			}
			try
			{
				m_connection.close();
			}
			catch (JMSException e)
			{
				log(StrsServiceable.MSG_ERROR, 0, null, e);
				if ( errAction == 0 )
				{
					errAction = 4;
					errException = e;
				}
			}
			if ( m_hasHadNetworkErrors == false && errAction != 0 )
			{
				String errMessage = "";
				switch (errAction)
				{
					case 1: errMessage = "Failed to stop QueueConnection"; break;
					case 2: errMessage = "Failed to close MessageConsumer"; break;
					case 3: errMessage = "Failed to close QueueSession"; break;
					case 4: errMessage = "Failed to close QueueConnection"; break;
				}
				errMessage += ". " + errException.getClass().getName() + ": " + errException.getMessage();
				log(StrsServiceable.MSG_INFO, 2, errMessage, (Exception) errException);
			}
			m_connection = null;
			m_processedMessage = null;
			m_bReceptionHeld = false;
		}
		if ( m_context != null )
		{
			try
			{
				m_context.close();
			}
			catch (NamingException e)
			{
				if ( m_hasHadNetworkErrors == false )
				{
					log(StrsServiceable.MSG_ERROR, 0, "Failed to close context." + e.getClass().getName() + ": " + e.getMessage(), e);
				}
				else
				{
					log(StrsServiceable.MSG_ERROR, 0, null, e);
				}
			}
			m_context = null;
		}
		// Dropped messages were never acknowledged, so the provider can deliver them again after
		// reconnecting.
		m_messageProcessList.clear();
		return true;
	}

	/**
	 * A null message writes only the stack trace. Exceptions are written at debug level 10.
	 */
	protected void log( int msgType, int loglevel, String message, Exception e) throws RemoteException 
	{
		if ( m_service != null && message != null )
		{
			m_service.writeMsg(msgType, loglevel, message);
		}
		if ( e != null )
		{
			m_service.writeMsg(StrsServiceable.MSG_DEBUG, 10, "Exception stacktrace: " + Utils.getStackTrace(e) );
		}
	}
	
	/**
	 * A granted license is cached. A refusal is asked about again on each call.
	 */
	protected boolean checkLicense()	throws RemoteException 
	{
		if ( m_bIsLicensed == false && m_service !=null )
		{
			m_bIsLicensed = m_service.isLicensed(LICENSENAME);
		}
		return(m_bIsLicensed);
	}

	/**
	 * Replies go to the JMS reply-to of the message currently being handed over. A new response
	 * connector for that queue or topic is built on the shared context, and all later output calls
	 * go to it.
	 */
	public boolean strsoStartJob(StrsConfigVals connectorCfg) throws RemoteException
	{
		if ( m_hasHadNetworkErrors )
		{
			return logHasHadNetworkError();
		}
		if ( m_processedMessage != null )
		{
			Destination replyDestination;
			try
			{
				replyDestination = m_processedMessage.getJMSReplyTo();
			}
			catch (JMSException e)
			{
				log(StrsServiceable.MSG_ERROR, 0, null, e );
				replyDestination = null;
			}
			if ( replyDestination != null )
			{
				if ( replyDestination instanceof Queue )
					m_ResponseConnector = new StrsJMSQResponseConnector( m_context, (Queue)replyDestination, m_service );
				else if ( replyDestination instanceof Topic )
					m_ResponseConnector = new StrsJMSTResponseConnector( m_context, (Topic)replyDestination, m_service );
				return m_ResponseConnector.strsoStartJob(connectorCfg);
			}
		}
		// Also reached when no message is current or it has no reply-to.
		log(StrsServiceable.MSG_ERROR, 0, "There is no destination to reply to.", null);
		return false;
	}

	/**
	 * Always returns false, so each strso method can return its result directly.
	 */
	protected boolean logHasHadNetworkError() throws RemoteException
	{
		log(StrsServiceable.MSG_ERROR, 0, "The connection to reply to was disconnected", null);
		return false;
	}
	
	/**
	 * strsoOpen, strsoWrite, strsoClose and strsoEndJob each fail while network errors are
	 * flagged, and otherwise pass the call on to the response connector, returning false when none
	 * exists.
	 */
	public boolean strsoOpen(StrsConfigVals docCfg) throws RemoteException
	{
		if ( m_hasHadNetworkErrors )
		{
			return logHasHadNetworkError();
		}
		if ( m_ResponseConnector != null )
		{
			return m_ResponseConnector.strsoOpen(docCfg);
		}
		return false;
	}
	public boolean strsoWrite(byte[] data) throws RemoteException
	{
		if ( m_hasHadNetworkErrors )
		{
			return logHasHadNetworkError();
		}
		if ( m_ResponseConnector != null )
		{
			return m_ResponseConnector.strsoWrite(data);
		}
		return false;
	}
	public boolean strsoClose(StrsConfigVals runtimeCfg) throws RemoteException
	{
		if ( m_hasHadNetworkErrors )
		{
			return logHasHadNetworkError();
		}
		if ( m_ResponseConnector != null )
		{
			return m_ResponseConnector.strsoClose( runtimeCfg );
		}
		return false;
	}
	public boolean strsoEndJob() throws RemoteException
	{
		if ( m_hasHadNetworkErrors )
		{
			return logHasHadNetworkError();
		}
		if ( m_ResponseConnector != null )
		{
			return m_ResponseConnector.strsoEndJob();
		}
		return false;
	}
}
