package garvizo.connector;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;

import garvizo.util.StrsCodepageDataToStringConverter;

/**
 * StrsJMSQResponseConnector implements methods to write message to a
 * JMS Queue. This connector sends a reply to response queue.
 */
public class StrsJMSQResponseConnector
	implements StrsConnectable, ExceptionListener
{
	/**
	 * The product name used for license control
	 */
	final static String LICENSENAME = "jmsresponse";
	
	/**
	 * Constants used in Close()
	 */
	final static int MESSAGEFORMAT_UNKNOWN = 0;
	final static int MESSAGEFORMAT_TEXTMESSAGE = 1;
	final static int MESSAGEFORMAT_BYTEMESSAGE = 2;

	/**
	 * These connector codes are not the JMS values: DeliveryMode.NON_PERSISTENT is 1 and
	 * DeliveryMode.PERSISTENT is 2. strsoClose must translate them before sending.
	 */
	final static int DELIVERYMODE_DEFAULT = 0;
	final static int DELIVERYMODE_PERSISTENT = 1;
	final static int DELIVERYMODE_NON_PERSISTENT = 2;

	/**
	 * Constants used in connector parameter lookups and values
	 */
	final static String PROPERTYNAME_QUEUEFACTORY		= "Queue Factory";
	final static String PROPERTYNAME_USERNAME			= "Queue User Name";
	final static String PROPERTYNAME_PASSWORD			= "Queue Password";
	final static String PROPERTYNAME_CUSTOMPROPERTIES	= "Custom Properties";
	final static String PROPERTYNAME_MESSAGEFORMAT		= "Message Format";
	final static String PROPERTYVALUE_MESSAGEFORMATTEXT	= "TextMessage";
	final static String PROPTYVALUE_MESSAGEFORMATBYTES	= "BytesMessage";
	final static String PROPERTYNAME_DELIVERYMODE			= "Delivery Mode";
	final static String PROPERTYNAME_DELIVERYMODE_DEFAULT	= "Default";	// default value
	final static String PROPERTYVALUE_DELIVERYMODE_PERSISTENT			= "Persistent";
	final static String PROPERTYVALUE_DELIVERYMODE_NON_PERSISTENT			= "Non persistent";
	final static String PROPERTYNAME_PRIORITY			= "Priority";
	final static String PROPERTYNAME_TTL				= "Time to live (ms)";
	final static String PROPERTYNAME_JMSTYPE			= "Type";
	final static String PROPERTYNAME_JMSREPLYTO			= "Reply To";
	final static String PROPERTYNAME_JMSCORRELATIONID = "Correlation Id";
	
	/**
	 * Flag to tell if product is licensed
	 */
	boolean m_bIsLicensed;

	/**
	 * Reference to GarviZo service to log messages
	 */
	StrsServiceable m_Service;
	
	/**
	 * Name of the Queue Factory used for Connection creation 
	 */
	String m_QueueFactoryName;
	
	/**
	 * User Name for connecting to the message queue
	 */
	String m_UserName;
	
	/**
	 * Password for connecting to the message queue
	 */
	String m_Password;

	/**
	 * Custom Properties (as a single string)
	 */
	String m_DefaultCustomProperties;

	/**
	 * Message format.
	 * One of TextMessage or BytesMessage
	 */
	String m_DefaultMessageFormat;

	/**
	 * Delivery mode.
	 * One of Persistent or Non persistent.
	 */
	String m_DefaultDeliveryMode;

	/**
	 * Message priority.
	 * 0-9.
	 */
	String m_DefaultPriority;

	/**
	 * Time to live in milliseconds.
	 */
	String m_DefaultTTL;

	/**
	 * JMSType of the message
	 */
	String m_DefaultJMSType;

	/**
	 * JMSReplyTo
	 */
	String m_DefaultJMSReplyTo;

	/**
	 * JMSCorrelationId
	 */
	String m_DefaultJMSCorrelationID;

	/**
	 * Naming context used for lookups
	 */
	Context m_Context;
	
	/**
	 * Reference to QueueConnection object
	 * obtained from Queue Factory in strsoStartJob.
	 */
	QueueConnection m_Connection;

	/**
	 * Reference to QueueSession object
	 * created in strsoStartJob
	 */
	QueueSession m_Session;

	/**
	 * Queue the reply is sent to.
	 * Argument in Constructor
	 */
	Queue m_Queue;

	/**
	 * Reference to Message object created in strsoStartJob
	 */
	 BytesMessage m_Message;

	/**
	 * Enable local debug messages
	 */
	 static final boolean m_bDebug = false;

	/*
	 * Converter used to convert data to eg unicode
	 */
	StrsCodepageDataToStringConverter m_Converter;
	
	/**
	 * Constructor for ResponseConnector 
	 * @param context
	 * @param queue
	 * @param service
	 */
	public StrsJMSQResponseConnector(Context context, Queue queue, StrsServiceable service)
	{
		m_Service = service;
		m_Context = context;
		m_Queue = queue;
		
		// The licence is checked lazily in strsoStartJob, not at construction.
		m_bIsLicensed = false;
	}

	/**
	 * Start Job for ResponseConnector.
	 * Queryies parameter, obtains the QueueFactory, creates a QueueConnection and a Queue Session.
	 */
	public boolean strsoStartJob( StrsConfigVals connectorCfg ) throws RemoteException
	{
		int errAction;
		errAction = 1;
		m_Converter = null;
		
		if ( checkLicense() ) 
		{
			/**
			 * Get configuration parameters
			 */
			m_QueueFactoryName = connectorCfg.getValue( PROPERTYNAME_QUEUEFACTORY );
			m_UserName = connectorCfg.getValue( PROPERTYNAME_USERNAME );
			m_Password = connectorCfg.getValue( PROPERTYNAME_PASSWORD );
			m_DefaultCustomProperties = connectorCfg.getValue( PROPERTYNAME_CUSTOMPROPERTIES );
			m_DefaultMessageFormat = connectorCfg.getValue( PROPERTYNAME_MESSAGEFORMAT );
			m_DefaultDeliveryMode = connectorCfg.getValue( PROPERTYNAME_DELIVERYMODE );
			m_DefaultPriority = connectorCfg.getValue( PROPERTYNAME_PRIORITY );
			m_DefaultTTL = connectorCfg.getValue( PROPERTYNAME_TTL );
			m_DefaultJMSType = connectorCfg.getValue( PROPERTYNAME_JMSTYPE );
			m_DefaultJMSReplyTo = connectorCfg.getValue( PROPERTYNAME_JMSREPLYTO );
			m_DefaultJMSCorrelationID = connectorCfg.getValue( PROPERTYNAME_JMSCORRELATIONID );
		
			try
			{
				errAction = 3;
				// errAction is set before each step so the catch block can name the step that
				// threw.
				QueueConnectionFactory queueConnectionFactory = (QueueConnectionFactory) m_Context.lookup( m_QueueFactoryName );
				
				/**
				 * Create a QueueConnection with or without login + password.
				 * Retreive the Session object.
				 */
				errAction = 4;
				// With no user name, the factory's default identity is used and m_Password is
				// ignored.
				if ( m_UserName == null ||  m_UserName.length() == 0) 
				{		
					m_Connection = queueConnectionFactory.createQueueConnection();
				} 
				else 
				{
					m_Connection = queueConnectionFactory.createQueueConnection(m_UserName, m_Password);
				}
				
				errAction = 401;
				m_Connection.setExceptionListener( this );

				/**
				 * Creates a session when user logs on to the queue/messaging server
				 *         param transacted is false, so no transactions. 
				 *         param acknowledgeMode is AUTO_ACKNOWLEDGE
				 */
				errAction = 5;
				m_Session = m_Connection.createQueueSession( false, Session.AUTO_ACKNOWLEDGE );

				/**
				 * Create a bytes message. This object will be used by strsoWrite()
				 * to collect message data and by strsoClose() to send it.
				 */
				errAction = 6;
				m_Message = m_Session.createBytesMessage();

				// The connection is never started. JMS needs start() only for receiving, not for
				// sending.
				return true;
			}
			catch( Exception e )
			{
				String action = "";
				switch ( errAction )
				{
				case 3:
					action = "Failed to get factory \"" + m_QueueFactoryName + "\".";
					break;
				
				case 4:
					action = "Failed to create QueueConnection.";
					break;

				case 5:
					action = "Failed to create QueueSession.";
					break;
				
				case 6:
					action = "Failed to create message.";
					break;

				case 401:
					action = "Failed to set ExceptionListener.";
					break;
					
				default:
					break;	
				}
				
				log( StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e );
				// A null m_Message makes strsoOpen return false, so the job cannot go on after a
				// failed start. A connection already made is closed, with its session.
				m_Message = null;
				if ( m_Connection != null )
					try { m_Connection.close(); } catch( JMSException ce ) {}
				return false;
			}
		}

		// When the product is not licensed, the method returns false without logging anything.
		return false;
	}

	/**
	 * Open Job for ResponseConnector.
	 * Prepare for write to message queue.
	 */
	public boolean strsoOpen( StrsConfigVals docCfg ) throws RemoteException
	{
		// m_Message is null if strsoStartJob failed; then no document of the job can be opened.
		if ( m_Message != null )
		{
			// Create the reencoder need to deal with reencoding.
			String codepage = docCfg.getSystemValue( "codepage" );
			
			try
			{
				// The converter uses the document's codepage and replaces the one from any earlier
				// document. strsoStartJob resets it to null.
				m_Converter = new StrsCodepageDataToStringConverter( codepage );
				return true;
			} 
			catch( Exception e )
			{
				String action = "Failed to create data converter.";
				log( StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e );
				return false;
			}			
		}
		return false;
	}

	/**
	 * Write data to message queue.
	 */
	public boolean strsoWrite( byte[] Data ) throws RemoteException
	{
		try
		{
			// Each chunk goes both into the bytes message and into the converter, so strsoClose
			// can still choose TextMessage or BytesMessage after all data is written. A failure in
			// the second write leaves the first write already done.
			m_Message.writeBytes( Data );
			
			m_Converter.write( Data );
			return true;
		}
		catch (JMSException e)
		{
			log( StrsServiceable.MSG_ERROR, 0, "Failed to write data to message. " + e.getClass().getName() + ": " + e.getMessage(), e );
		} 
		catch (IOException e)
		{
			log( StrsServiceable.MSG_ERROR, 0, "Failed to write data to buffer. " + e.getClass().getName() + ": " + e.getMessage(), e );
		}
		return false;
	}

	
	/**
	 * 1. Create a MessageSender
	 * 2. Sets up Message Priority
	 * 3. Sets up Time to Live in milliseconds
	 * 4. Sets up Delivery Mode 
	 * 5. Sends the message
	 * 6. Closes the MessageSender
	 */
	public boolean strsoClose( StrsConfigVals runtimeCfg ) throws RemoteException
	{
		// errAction records the step in progress, so the single catch block can say which step
		// failed.
		int errAction = 1;

		// Variables for use in retrieving information about
		// how to create a message.
		String customProperties;
		String messageFormatString;
		String s_deliveryMode;
		String s_priority;
		String s_ttl;
		String jmsType;
		String jmsReplyTo;
		String jmsCorrelationID;
		
		/*
		 * Information retrieved from runtime configuration or
		 * already retrieved configuration.
		 */
		customProperties = StrsJMSQConnector.getOverrideableConfigValue( runtimeCfg, PROPERTYNAME_CUSTOMPROPERTIES, m_DefaultCustomProperties );
		messageFormatString = StrsJMSQConnector.getOverrideableConfigValue( runtimeCfg, PROPERTYNAME_MESSAGEFORMAT, m_DefaultMessageFormat );
		s_deliveryMode = StrsJMSQConnector.getOverrideableConfigValue( runtimeCfg, PROPERTYNAME_DELIVERYMODE, m_DefaultDeliveryMode );
		s_priority = StrsJMSQConnector.getOverrideableConfigValue( runtimeCfg, PROPERTYNAME_PRIORITY, m_DefaultPriority );
		s_ttl = StrsJMSQConnector.getOverrideableConfigValue( runtimeCfg, PROPERTYNAME_TTL, m_DefaultTTL );
		jmsType = StrsJMSQConnector.getOverrideableConfigValue( runtimeCfg, PROPERTYNAME_JMSTYPE, m_DefaultJMSType );
		jmsReplyTo = StrsJMSQConnector.getOverrideableConfigValue( runtimeCfg, PROPERTYNAME_JMSREPLYTO, m_DefaultJMSReplyTo );
		jmsCorrelationID = StrsJMSQConnector.getOverrideableConfigValue( runtimeCfg, PROPERTYNAME_JMSCORRELATIONID, m_DefaultJMSCorrelationID );
		
		/**
		 * Convert text to constants that we can use to determine
		 * how to create the message.
		 */
		int messageFormat = StrsJMSQConnector.determineMessageFormat( messageFormatString );
		int n_deliveryMode = StrsJMSQConnector.determineDeliveryMode( s_deliveryMode );
		
		// Parse the priority; fall back to the sender's default if invalid.
		boolean bUseDefaultPriority = true;
		int n_priority = 0;
		if ( s_priority != null && s_priority.length() != 0 )
		{
			try
			{
				n_priority = Integer.parseInt( s_priority );
				// JMS priorities run from 0 to 9. A value outside that range or a non-numeric
				// value keeps bUseDefaultPriority, and the sender's own priority is used instead.
				if ( n_priority >= 0 && n_priority <= 9 )
					bUseDefaultPriority = false;
				else
					log( StrsServiceable.MSG_WARNING, 0,
						 "Priority must be between 0 and 9. Using default", null );
			}
			catch( NumberFormatException e )
			{
				log( StrsServiceable.MSG_WARNING, 0,
					   				"Invalid priority value \"" + s_priority + "\". Using default", null );
			}
		}	

		long n_ttl = 0;
		boolean bUseDefaultTTL = true;
		// An empty value keeps the sender's default. Any parsable long is taken as is. For
		// example, "60000" lets the message expire after one minute, and in JMS a value of 0 means
		// the message never expires.
		if ( s_ttl != null && s_ttl.length() != 0 )
		{
			try
			{
				n_ttl = Long.parseLong( s_ttl );
				bUseDefaultTTL = false;
			}
			catch( NumberFormatException e )
			{
				log( StrsServiceable.MSG_WARNING, 0,
	   				"Invalid Time to live value \"" + s_ttl + "\". Using default", e );
			}
		}
		
		QueueSender sender = null;
		try
		{
			// Create the MessageSender object
			errAction = 2;
			// The sender is created before the format is checked, so failures here are reported as
			// step 2 whatever the format.
			sender = m_Session.createSender(m_Queue);
		
			// Create a Message of proper format (TextMessage or BytesMessage)
			errAction = 3;
			Message o;
			if ( messageFormat == MESSAGEFORMAT_TEXTMESSAGE )
			{
				o = m_Session.createTextMessage();
				String text = m_Converter.getBuffer().toString();
				((TextMessage)o).setText( text );
				
				m_Converter.clearBuffer();
				// The TextMessage is built from the decoded buffer, so the bytes message from
				// strsoStartJob is dropped here.
				m_Message = null;
			}
			else if ( messageFormat == MESSAGEFORMAT_BYTEMESSAGE )
			{
				// The same BytesMessage that strsoWrite filled is sent as is. It is released at
				// the end of a successful send.
				o = (Message) m_Message;
				m_Converter.clearBuffer();
			}
			else
			{
				// An unrecognised format still clears the buffer, so the next document starts
				// empty.
				o = null;
				m_Converter.clearBuffer();
			}
			
			if ( o != null )
			{			
				// Handle CustomProperties if there are any.
				errAction = 4;
				// Custom properties are applied after the body is set and before the JMS headers
				// and send.
				if ( customProperties != null && customProperties.length() != 0 )
					StrsJMSQConnector.decodeCustomProperties( m_Service, customProperties, o );
	
				// Obtain the default priority.
				if ( bUseDefaultPriority )
				{
					errAction = 5;
					n_priority = sender.getPriority();
				}
					
				// Obtain the default time to live.
				if ( bUseDefaultTTL )
				{
					errAction = 6;
					n_ttl = sender.getTimeToLive();
				}
				
				// Obtain the default delivery mode.
				errAction = 7;
				// This translates the connector code to the JMS constant. Code 1 becomes 2
				// (PERSISTENT), code 2 becomes 1 (NON_PERSISTENT), and code 0 takes the sender's
				// default.
				switch ( n_deliveryMode )
				{
					case DELIVERYMODE_DEFAULT:
						n_deliveryMode = sender.getDeliveryMode();		
						break;
					case DELIVERYMODE_PERSISTENT:
						n_deliveryMode = DeliveryMode.PERSISTENT;	
						break;
					case DELIVERYMODE_NON_PERSISTENT:
						n_deliveryMode = DeliveryMode.NON_PERSISTENT;
						break;
				}
			
				// Set the JMSType if it is not empty
				if ( jmsType != null && jmsType.length() != 0)
				{
					errAction = 8;						
					o.setJMSType( jmsType );
				}
				// Set the JMSCorrelationID if it is not empty
				if ( jmsCorrelationID != null && jmsCorrelationID.length() != 0 )
				{
					errAction = 9;
					o.setJMSCorrelationID( jmsCorrelationID );
				}
				// Get the JMSReplyTo destination if it is not empty.
				if ( jmsReplyTo != null && jmsReplyTo.length() != 0 )
				{
					errAction = 10;
					// The reply-to name is looked up in the naming context on every close, not
					// cached from strsoStartJob.
					Destination replyDestination = (Destination) m_Context.lookup( jmsReplyTo );
					
					o.setJMSReplyTo( replyDestination );
				}
				
				// Send the message.
				errAction = 11;
				sender.send( o, n_deliveryMode, n_priority, n_ttl );
				log( StrsServiceable.MSG_INFO, 0,
					   	"Reply message sent successfully.", null );
		
				// Close the Sender.
				errAction = 12;
				sender.close();
				// A sent message is not reused: the next document of the job gets a new one.
				errAction = 3;
				m_Message = m_Session.createBytesMessage();
				return true;
			}
		
			log( StrsServiceable.MSG_ERROR, 0, "Unknown message format.", null );
			return false;
		}
		catch( Exception e )
		{
			String action = "";
			switch ( errAction )
			{
			case 2:
				action = "Failed to create sender.";
				break;
			case 3:
				action = "Failed to create message.";
				break;
			case 4:
				action = "Failed to decode custom properties.";
				break;				
			case 5:
				action = "Failed to get default priority.";
				break;
			case 6:
				action = "Failed to get default time to live.";
				break;
			case 7:
				action = "Failed to get default delivery mode.";
				break;
			case 8:
				action = "Failed to set JMSType \"" + jmsType + "\".";
				break;
			case 9:
				action = "Failed to set JMSCorrelationID \"" + jmsCorrelationID + "\".";
				break;
			case 10:
				action = "Failed to get reply destination \"" + jmsReplyTo + "\".";
				break;
			case 11:
				action = "Failed to send message.";
				break;
			case 12:
				action = "Failed to close sender.";
				break;
			}
			
			log( StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e );
			return false;			
		}		
		finally
		{
			// The sender is per document, so it is closed on every path; a second close does nothing.
			if ( sender != null )
				try { sender.close(); } catch( JMSException e ) {}
		}

	}


	/**
	 * Closes Session.
	 * Closes connection.
	 * Logs any errors
	 */
	public boolean strsoEndJob() throws RemoteException
	{
		boolean bResult = true;
		int errAction;
		errAction = 1;
		
		try
		{
			// The session is closed before its connection.
			m_Session.close();
			
			errAction = 2;
			m_Connection.close();				
		}
		catch( JMSException e )
		{
			bResult = false;
			String action = "";
			switch ( errAction )
			{
			case 1:
				action = "Failed to close session.";
				break;
			case 2:
				action = "Failed to close connection.";
			break;
			}
			
			log( StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e );

			// Closing the connection also closes its session, so it is done even if the session
			// failed to close.
			if ( errAction == 1 )
			{
				try
				{
					m_Connection.close();
				}
				catch( JMSException e2 )
				{
					log( StrsServiceable.MSG_ERROR, 0, "Failed to close connection. " + e2.getClass().getName() + ": " + e2.getMessage(), e2 );
				}
			}
		}

		return bResult;
	}

	/**
	 * Logs messages and stacktrace if provided.
	 */
	protected void log( int msgType, int loglevel, String message, Exception e ) throws RemoteException
	{
		// Without a service, nothing is logged at all. A stack trace is written as a separate
		// message of type 4 at level 10.
		if ( m_Service != null )
		{
			if ( message != null )
				m_Service.writeMsg( msgType, loglevel, message );
	
			if ( e != null )
			{
				m_Service.writeMsg( StrsServiceable.MSG_DEBUG, 10,
									"Exception stacktrace: " + Utils.getStackTrace(e) );
			}
		}
	}
	
	/**
	 * Handles errors reported to the ExceptionListener
	 */
	public void onException( JMSException e )
	{
		// onException cannot throw the checked RemoteException that log declares, so that
		// exception is caught and printed here instead.
		try
		{
			log( StrsServiceable.MSG_INFO, 9,
				 "ExceptionListener: " + e.getClass().getName() + ": " + e.getMessage(), e );
		}
		catch (RemoteException e2)
		{
			e2.printStackTrace();
		}

	}

	/**
	 * Check if product is licensed
	 * @return boolean The product status
	 */
	protected boolean checkLicense() throws RemoteException
	{
		// A positive answer is cached, so the service is asked only until it reports the product
		// as licensed.
		if ( !m_bIsLicensed && m_Service != null )
			m_bIsLicensed = m_Service.isLicensed( LICENSENAME );
		
		return m_bIsLicensed;
	}



}
