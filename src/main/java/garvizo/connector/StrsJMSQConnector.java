/*
 * Sends documents as messages to a JMS queue. strsoStartJob reads the job settings, builds a JNDI
 * context from a copy of the system properties plus any configured overrides, and creates the
 * queue connection, session and a first BytesMessage. For each document, strsoOpen creates a
 * codepage converter, strsoWrite appends bytes to both the BytesMessage and the converter's
 * buffer, and strsoClose applies per-document overrides, sends either the bytes or the converted
 * text, then prepares a new BytesMessage. strsoEndJob closes the session, connection and context.
 * m_Message being non-null is the shared signal that the job is usable.
 */
package garvizo.connector;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.StringTokenizer;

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
import javax.naming.InitialContext;
import javax.naming.NamingException;

import garvizo.util.StrsCodepageDataToStringConverter;

/**
 * Also implements ExceptionListener so that asynchronous connection errors are logged through
 * onException rather than lost.
 */
public class StrsJMSQConnector implements StrsConnectable, ExceptionListener
{
	/**
	 * Internal codes returned by determineMessageFormat; 0 means the format text was missing or
	 * unrecognized, in which case strsoClose sends nothing and returns false.
	 */
	static final int	MESSAGEFORMAT_UNKNOWN		= 0;
	static final int	MESSAGEFORMAT_TEXTMESSAGE	= 1;
	static final int	MESSAGEFORMAT_BYTEMESSAGE	= 2;
	
	/**
	 * Internal codes returned by determineDeliveryMode, not the JMS DeliveryMode values;
	 * strsoClose maps them to DeliveryMode constants or to the sender's default.
	 */
	static final int	DELIVERYMODE_DEFAULT	   = 0;
	static final int	DELIVERYMODE_PERSISTENT	  = 1;
	static final int	DELIVERYMODE_NON_PERSISTENT = 2;

	/**
	 * Name passed to the service's isLicensed check in checkLicense.
	 */
	static final String LICENSENAME = "jmsqueueout";

	/**
	 * Configuration keys read once in strsoStartJob; the per-message keys below can also be
	 * overridden per document through getOverrideableConfigValue in strsoClose.
	 */
	static final String PROPERTYNAME_CONTEXT		 = "Context";
	static final String PROPERTYNAME_QUEUEFACTORY	 = "Queue Factory";
	static final String PROPERTYNAME_USERNAME		 = "User Name";
	static final String PROPERTYNAME_PASSWORD		 = "Password";
	
	static final String PROPERTYNAME_QUEUE			   = "Queue";
	static final String PROPERTYNAME_CUSTOMPROPERTIES	 = "Custom Properties";
	
	static final String PROPERTYNAME_MESSAGEFORMAT			 = "Message Format";
	static final String PROPERTYVALUE_MESSAGEFORMATTEXT		 = "TextMessage";
	static final String PROPTYVALUE_MESSAGEFORMATBYTES		 = "BytesMessage";
	static final String PROPERTYNAME_DELIVERYMODE			 = "Delivery Mode";
	static final String PROPERTYNAME_DELIVERYMODE_DEFAULT	 = "Default";
	static final String PROPERTYVALUE_DELIVERYMODE_PERSISTENT	  = "Persistent";
	static final String PROPERTYVALUE_DELIVERYMODE_NON_PERSISTENT = "Non persistent";
	
	
	static final String PROPERTYNAME_PRIORITY = "Priority";
	static final String PROPERTYNAME_TTL	  = "Time to live (ms)";
	
	static final String PROPERTYNAME_JMSTYPE		  = "Type";
	static final String PROPERTYNAME_JMSREPLYTO		  = "Reply To";
	static final String PROPERTYNAME_JMSCORRELATIONID = "Correlation Id";

	static final String PROPERTYNAME_PROVIDER_URL		     = "Provider URL";
	static final String PROPERTYNAME_CONTEXT_FACTORY		 = "Factory Initial";
	static final String PROPERTYNAME_SECURITY_PRINCIPAL		 = "Security Principal";
	static final String PROPERTYNAME_SECURITY_CREDENTIALS	 = "Security Credentials";
	
	
	
	/**
	 * Context used for every later lookup (queue factory, queues, reply destinations): either the
	 * initial context itself or a subcontext named by the Context setting.
	 */
	Context m_Context;
	StrsServiceable m_Service = null;
	String m_ContextName;
	String m_QueueFactoryName;

	// Connection information
	String m_UserName;
	String m_Password;

	// Default values
	String m_DefaultQueueName;

	// Default values for message
	String m_DefaultCustomProperties;
	/**
	 * Job-level defaults, used when the runtime configuration of a document omits a key or gives
	 * "*".
	 */
	String m_DefaultMessageFormat;
	String m_DefaultDeliveryMode;
	String m_DefaultPriority;
	String m_DefaultTTL;
	String m_DefaultJMSType;
	String m_DefaultJMSReplyTo;
	String m_DefaultJMSCorrelationID;
	
	// Env parameters
	String				   m_providerURL;
	String				   m_contextFactory;
	String				   m_securityPrincipal;
	String				   m_securityCredentials;

	// Connection, session and message
	QueueConnection m_Connection;
	QueueSession	m_Session;
	/**
	 * BytesMessage that collects the current document's bytes; null means the job is not usable,
	 * so strsoOpen then returns false.
	 */
	BytesMessage	m_Message;
	
	/**
	 * Caches only a positive license result; while false, each checkLicense call asks the service
	 * again.
	 */
	boolean m_bIsLicensed = false;
	
	static final boolean m_bDebug = false;
	
	/**
	 * Recreated by each strsoOpen; buffers the written bytes so strsoClose can build a TextMessage
	 * from them.
	 */
	StrsCodepageDataToStringConverter m_Converter;

	/**
	 * Parses settings such as "Prio=5 Name='abc' Ratio=(float)2" into message properties. The
	 * input is split on space, '=', '(' and ')', so a quoted string value cannot contain those
	 * characters. Tracing the example gives Prio as byte 5, Name as string abc, and Ratio as float
	 * 2.0 (name, '=', '(' to the type state, 'float', ')' back to the value state, then '2'). A
	 * parse failure or an unknown type throws an exception, and any properties set before that
	 * point stay on msg.
	 */
	public static void decodeCustomProperties(StrsServiceable service, String CustomProperties, Message msg) throws JMSException, Exception
	{
		final int OP_GET_NAME	   = 1;
		final int OP_GET_EQUALS	   = 2;
		final int OP_GET_TYPE_OR_VALUE = 3;
		final int OP_GET_TYPE		   = 4;
		
		int CurOp = OP_GET_NAME;		
		
		// With returnDelims set to true, the delimiters come back as tokens; that is how the state
		// machine sees '=', '(' and ')', while spaces are dropped by the check below.
		StringTokenizer tok = new StringTokenizer(CustomProperties, " =()", true);

		String propertyName  = "";
		String propertyType  = "";
		String propertyValue = "";

		while (tok.hasMoreElements())
		{
			String elem = tok.nextToken();
			
			if ( !(elem.equals(" ") ) )
			{
				switch ( CurOp )
				{
					case OP_GET_NAME:
					{
						propertyName = elem;
						CurOp++;
					}
					break;
					
					case OP_GET_EQUALS:
					{
						if ( elem.equals("=") )
							CurOp++;
						else
							CurOp--;
							
						// Resets the type for each property, so a bracketed type from the previous
						// property does not carry over to an unbracketed value.
						propertyType = "";
					}
					break;
					
					case OP_GET_TYPE_OR_VALUE:
					{
						if ( elem.equals("(") )
						{
							CurOp++;
							
							// The '(' is consumed without becoming the value; the next tokens are
							// the type and ')'.
							continue;
						}
					
						propertyValue= elem;

						// Inference happens only when no bracketed type was given, so (long)5 is
						// stored as long rather than byte.
						if ( propertyType.length() == 0 )
						{
							// No brackets - Determine propertyType from propertyValue
						
							if ( propertyValue.equalsIgnoreCase("true") || propertyValue.equalsIgnoreCase("false") )
								propertyType = "boolean";
							else
							if ( propertyValue.startsWith("'") && propertyValue.endsWith("'") )
								propertyType = "string";
							else
							if ( (propertyValue.indexOf('.') == -1) && (propertyValue.indexOf('e') == -1)  && (propertyValue.indexOf('E') == -1) )
							{
								// Integer text is narrowed to the smallest fitting type: 100
								// becomes byte, 300 short, 70000 int and 3000000000 long. Text
								// such as abc makes parseLong throw a NumberFormatException out of
								// this method.
								long l = Long.parseLong(propertyValue);
								
								if ( l >= -128 && l <= 127 )
									propertyType = "byte";
								else
								if ( l >= -32768 && l <= 32767 )
									propertyType = "short";
								else
								if ( l >= -2147483648 && l <= 2147483647 )
									propertyType = "int";
								else
									propertyType = "long";
							}
							else
								propertyType = "float";
						}

						// Type names are compared ignoring case, so (INT) is treated the same as
						// (int).
						if (  propertyType.equalsIgnoreCase("boolean") )
						{
							boolean data = Boolean.valueOf(propertyValue).booleanValue();
							msg.setBooleanProperty(propertyName, data);
							if ( service != null )
								service.writeMsg(StrsServiceable.MSG_INFO, 9, "Custom property (boolean) " + propertyName + "=" + data);
						}
						else
						if ( propertyType.equalsIgnoreCase("byte") )
						{
							byte data = Byte.parseByte(propertyValue);
							msg.setByteProperty(propertyName, data);
							if ( service != null )
								service.writeMsg(StrsServiceable.MSG_INFO, 9, "Custom property (byte) " + propertyName + "=" + data);
						}
						else
						if ( propertyType.equalsIgnoreCase("short") )
						{
							short data = Short.parseShort(propertyValue);
							msg.setShortProperty(propertyName, data);
							if ( service != null )
								service.writeMsg(StrsServiceable.MSG_INFO, 9, "Custom property (short) " + propertyName + "=" + data);
						}
						else
						if ( propertyType.equalsIgnoreCase("int") )
						{
							int data = Integer.parseInt( propertyValue );
							msg.setIntProperty(propertyName, data);
							if ( service != null )
								service.writeMsg(StrsServiceable.MSG_INFO, 9, "Custom property (int) " + propertyName + "=" + data);
						}
						else
						if ( propertyType.equalsIgnoreCase("long") )
						{
							long data = Long.parseLong( propertyValue );
							msg.setLongProperty(propertyName, data);
							if ( service != null )
								service.writeMsg(StrsServiceable.MSG_INFO, 9, "Custom property (long) " + propertyName + "=" + data);
						}
						else
						if ( propertyType.equalsIgnoreCase("string") )
						{
							// Removes the first and last characters, which are the quotes in
							// 'abc', leaving abc.
							msg.setStringProperty(propertyName, propertyValue.substring(1,propertyValue.length()-1) );
							if ( service != null )
								service.writeMsg(StrsServiceable.MSG_INFO, 9, "Custom property (string) " + propertyName + "=" + propertyValue.substring(1,propertyValue.length()-1));
						}
						else
						if ( propertyType.equalsIgnoreCase("float") )
						{
							float data = Float.parseFloat( propertyValue );
							msg.setFloatProperty(propertyName, data);
							if ( service != null )
								service.writeMsg(StrsServiceable.MSG_INFO, 9, "Custom property (float) " + propertyName + "=" + data);
						}
						else
							throw new Exception("Unknown type:" + propertyType);
							
						// A complete name=value pair returns the parser to the name state, ready
						// for the next property.
						CurOp = OP_GET_NAME;
					}
					break;
					
					case OP_GET_TYPE:
					{
						// Type given in brackets; the closing bracket leads back to the value
						if ( !elem.equals(")") )
							propertyType = elem;
						else
							CurOp--;
					}
					break;
				}
			}
		}
		
		// Input may end only after a complete value, or before any name. A dangling name, '=' or
		// bracketed type is reported as an error.
		switch( CurOp )
		{
			case OP_GET_EQUALS:
				throw new Exception("Expecting '=' sign, but found end of line.");
			case OP_GET_TYPE:
			case OP_GET_TYPE_OR_VALUE:
				throw new Exception("Expecting type or value, but found end of line.");
		}
	}
	

	public StrsJMSQConnector()
	{
		m_Context = null;
	}

	/**
	 * Returns false without touching JMS when the license check fails. errAction records the stage
	 * reached, so that the catch block can name the step that failed.
	 */
	public boolean strsoStartJob(StrsConfigVals connectorCfg) throws RemoteException
	{
		int errAction = 1;

		m_Service = connectorCfg.getStrsService();

		m_Converter = null;

		/**
		 * Make sure that our license is ok
		 */
		if ( checkLicense() )
		{
			m_ContextName	  = connectorCfg.getValue(PROPERTYNAME_CONTEXT);
			m_QueueFactoryName = connectorCfg.getValue(PROPERTYNAME_QUEUEFACTORY);
			m_UserName		  = connectorCfg.getValue(PROPERTYNAME_USERNAME);
			m_Password		  = connectorCfg.getValue(PROPERTYNAME_PASSWORD);
			
			m_DefaultQueueName		   = connectorCfg.getValue(PROPERTYNAME_QUEUE);
			m_DefaultCustomProperties	 = connectorCfg.getValue(PROPERTYNAME_CUSTOMPROPERTIES);
			m_DefaultMessageFormat		 = connectorCfg.getValue(PROPERTYNAME_MESSAGEFORMAT);
			m_DefaultDeliveryMode		 = connectorCfg.getValue(PROPERTYNAME_DELIVERYMODE);
			m_DefaultPriority			 = connectorCfg.getValue(PROPERTYNAME_PRIORITY);
			m_DefaultTTL				 = connectorCfg.getValue(PROPERTYNAME_TTL);
			m_DefaultJMSType			 = connectorCfg.getValue(PROPERTYNAME_JMSTYPE);
			m_DefaultJMSReplyTo			 = connectorCfg.getValue(PROPERTYNAME_JMSREPLYTO);
			m_DefaultJMSCorrelationID	 = connectorCfg.getValue(PROPERTYNAME_JMSCORRELATIONID);
			
			m_providerURL	  = connectorCfg.getValue(PROPERTYNAME_PROVIDER_URL);
			m_contextFactory	  = connectorCfg.getValue(PROPERTYNAME_CONTEXT_FACTORY);
			m_securityPrincipal	  = connectorCfg.getValue(PROPERTYNAME_SECURITY_PRINCIPAL);
			m_securityCredentials	  = connectorCfg.getValue(PROPERTYNAME_SECURITY_CREDENTIALS);
			
			try
			{
				errAction = 1;

				Context initCtx;
				// A copy of the JVM system properties, so the values written below hold for this
				// job alone. A null setting leaves the system property's value in the copy.
				Properties env = (Properties)System.getProperties().clone();

				if ( m_providerURL != null )
					env.setProperty(Context.PROVIDER_URL, m_providerURL);

				if ( m_contextFactory != null )
					env.setProperty(Context.INITIAL_CONTEXT_FACTORY, m_contextFactory);

				if ( m_securityPrincipal != null )
					env.setProperty(Context.SECURITY_PRINCIPAL, m_securityPrincipal);

				if ( m_securityCredentials != null )
					env.setProperty(Context.SECURITY_CREDENTIALS, m_securityCredentials);

				// Settings that were not configured keep whatever the system properties hold, for
				// example a provider URL given on the command line.
				initCtx = new InitialContext(env);

				// With no context name, the initial context is used directly. Otherwise the named
				// subcontext is looked up and the initial context is closed in the finally,
				// leaving only the subcontext open.
				if ( m_ContextName == null || m_ContextName.length() == 0 )
				{
					m_Context = initCtx;
				}
				else
				{
					errAction = 2;
					try
					{
						m_Context = (Context)initCtx.lookup(m_ContextName);
					}
					finally
					{
						initCtx.close();
					}
				}

				errAction = 3;
				// An object of the wrong type under this name gives a ClassCastException, which is
				// reported as a factory failure because errAction is 3.
				QueueConnectionFactory queueConnectionFactory = (QueueConnectionFactory)m_Context.lookup(m_QueueFactoryName);

				errAction = 4;
				// An empty user name uses the factory's default identity, and the password is then
				// ignored.
				if ( m_UserName == null || m_UserName.length() == 0 )
					m_Connection = queueConnectionFactory.createQueueConnection();
				else
					m_Connection = queueConnectionFactory.createQueueConnection(m_UserName, m_Password);

				errAction = 401;
				m_Connection.setExceptionListener(this);

				errAction = 5;

				// The session is non-transacted with auto-acknowledge, so each send takes effect
				// without a commit.
				m_Session  = m_Connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);

				errAction = 6;
				// This first message is what strsoOpen checks; later messages are created by
				// strsoClose after each send.
				m_Message = m_Session.createBytesMessage();

				return true;
			}
			catch ( Exception e )
			{
				String action = "";

				switch ( errAction )
				{
					case 1:
						action = "Failed to create initial context.";
						break;

					case 2:
						action = "Failed to get context \"" + m_ContextName + "\".";
						break;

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
				}

				log( StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e);

				m_Message = null;

				// On failure the session, connection and context are released, so m_Message stays
				// null and every strsoOpen in this job returns false.
				closeConnection();
				if ( m_Context != null )
				{
					try
					{
						m_Context.close();
					}
					catch( Exception internal )
					{}

					m_Context = null;
				}
			}
		}

		return false;
	}


	/**
	 * The converter uses the document's codepage system value and replaces the previous document's
	 * converter along with its buffer.
	 */
	public boolean strsoOpen(StrsConfigVals docCfg) throws RemoteException
	{
		if ( m_Message != null )
		{
			String codepage = docCfg.getSystemValue("codepage");
			
			try
			{
				m_Converter = new StrsCodepageDataToStringConverter(codepage);

				return true;
			}
			catch (Exception e)
			{
				String action = "Failed to create data converter.";
				
				log( StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e);
			}
		}
		
		return false;
	}


	/*
	* This method writes Data both to the BytesMessage and to the converter buffer,
	* which supplies the text when a TextMessage is sent.
	*/
	public boolean strsoWrite(byte[] Data) throws RemoteException
	{
		boolean bResult = false;

		try
		{
			// If either write fails, the finally below closes the session, connection and context
			// before false is returned.
			m_Message.writeBytes(Data);
			m_Converter.write(Data);

			bResult = true;
		}
		catch (JMSException e)
		{
			log( StrsServiceable.MSG_ERROR, 0, "Failed to write data to message. " + e.getClass().getName() + ": " + e.getMessage(), e);
		}
		catch (IOException e)
		{
			log( StrsServiceable.MSG_ERROR, 0, "Failed to write data to buffer. " + e.getClass().getName() + ": " + e.getMessage(), e);
		}
		finally
		{
			if ( !bResult )
				closeConnection();
		}

		return bResult;
	}


	/**
	 * Each setting comes from the runtime configuration, falling back to the job default. Invalid
	 * priority or TTL text only logs a warning and uses the sender's default, while a failure in
	 * JMS or in the lookup nulls m_Message, which disables later documents of the job.
	 */
	public boolean strsoClose(StrsConfigVals runtimeCfg) throws RemoteException
	{   
		int			  errAction = 1;
		QueueSender sender	= null;
		
		String queueName		 = getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_QUEUE, m_DefaultQueueName);
		String customProperties	 = getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_CUSTOMPROPERTIES, m_DefaultCustomProperties);
		
		String messageFormatString	 = getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_MESSAGEFORMAT, m_DefaultMessageFormat);

		String s_deliveryMode = getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_DELIVERYMODE, m_DefaultDeliveryMode);
		String s_priority	  = getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_PRIORITY, m_DefaultPriority);

		String s_ttl = getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_TTL, m_DefaultTTL);

		String jmsType			 = getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_JMSTYPE, m_DefaultJMSType);
		String jmsReplyTo		 = getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_JMSREPLYTO, m_DefaultJMSReplyTo);
		String jmsCorrelationID	 = getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_JMSCORRELATIONID, m_DefaultJMSCorrelationID);
		
		int messageFormat  = determineMessageFormat(messageFormatString);
		int n_deliveryMode = determineDeliveryMode(s_deliveryMode);
		
		// Priority
		boolean bUseDefaultPriority = true;
		int		n_priority			= 0;
		
		// JMS priorities run from 0 to 9; a value such as 12 is logged and replaced by the
		// sender's default.
		if ( s_priority != null && s_priority.length() != 0 )
		try
		{
			n_priority = Integer.parseInt(s_priority);

			if ( n_priority >= 0 && n_priority <= 9 )
				bUseDefaultPriority = false;
			else
				log( StrsServiceable.MSG_WARNING, 0, "Priority must be between 0 and 9. Using default", null );
		}
		catch( NumberFormatException e )
		{
			log( StrsServiceable.MSG_WARNING, 0, "Invalid priority value \"" + s_priority + "\". Using default", e );
		}

		// Time to live
		
		long    n_ttl		= 0;
		boolean bUseDefaultTTL = true;
		
		// Any long is accepted without a range check; for example, "60000" sends with a 60 second
		// time to live.
		if ( s_ttl != null && s_ttl.length() != 0 )
		try
		{
			n_ttl = Long.parseLong(s_ttl);

			bUseDefaultTTL = false;
		}
		catch( NumberFormatException e )
		{
			log( StrsServiceable.MSG_WARNING, 0, "Invalid Time to live value \"" + s_ttl + "\". Using default", e );
		}		
				
		try
		{
			errAction = 1;
			
			// The queue is looked up again for every document, so a runtime override can send each
			// document to a different queue.
			Queue queue = (Queue)m_Context.lookup(queueName);

			errAction = 2;
			sender = m_Session.createSender(queue);
			
			Message msg = null;

			errAction = 3;
			// A TextMessage is built from the converter's buffered text rather than from the raw
			// bytes, and the unused BytesMessage is dropped here; a new one is created after a
			// successful send.
			if ( messageFormat == MESSAGEFORMAT_TEXTMESSAGE )
			{
				msg = (Message)m_Session.createTextMessage();
				String text = m_Converter.getBuffer().toString();
				
				((TextMessage)msg).setText(text);
				
				m_Converter.clearBuffer();
				m_Message = null;
			}
			else
			if ( messageFormat == MESSAGEFORMAT_BYTEMESSAGE )
			{
				msg = (Message) m_Message;
				
				// The bytes already travel in m_Message, so only the converter buffer needs
				// clearing.
				m_Converter.clearBuffer();
			}
			
			if ( msg != null )
			{
				errAction = 4;
				if ( customProperties != null && customProperties.length() != 0 )
					decodeCustomProperties(m_Service, customProperties, msg);
				
				// The sender's own defaults are read only when no valid value was configured, so
				// every send passes explicit values.
				if ( bUseDefaultPriority )
				{
					errAction = 5;
					n_priority = sender.getPriority();
				}
				
				if ( bUseDefaultTTL )
				{
					errAction = 6;
					n_ttl = sender.getTimeToLive();
				}

                errAction = 7;
				// DELIVERYMODE_DEFAULT asks the sender for its mode; the other two codes map
				// directly to the JMS constants.
				switch( n_deliveryMode )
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
				
				if ( jmsType != null && jmsType.length() != 0 )
				{
					errAction = 8;
					msg.setJMSType(jmsType);
				}
				
				if ( jmsCorrelationID != null && jmsCorrelationID.length() != 0 )
				{
					errAction = 9;
					msg.setJMSCorrelationID(jmsCorrelationID);
				}
				
				if ( jmsReplyTo != null && jmsReplyTo.length() != 0 )
				{
					errAction = 10;
					// The reply destination is resolved in the same context as the queue and may
					// be any Destination type.
					Destination replyDestination = (Destination)m_Context.lookup(jmsReplyTo);
					msg.setJMSReplyTo(replyDestination);
				}
				
				errAction = 11;
				sender.send(msg, n_deliveryMode, n_priority, n_ttl);

				errAction = 12;
				sender.close();

				log( StrsServiceable.MSG_INFO, 0, "Message successfully sent to queue \"" + queueName + "\".", null );

				// A sent message is not reused: the next document of the job gets a new one.
				errAction = 3;
				m_Message = m_Session.createBytesMessage();

				return true;
			}

			// Reached only when the format was missing or unrecognized, for example "textmessage"
			// in lower case.
			log( StrsServiceable.MSG_ERROR, 0, "Unknown message format.", null );

			return false;
		}

		catch ( Exception e )
		{
			String action = "";

			switch ( errAction )
			{
				case 1:
					action = "Failed to get queue \"" + queueName + "\".";
					break;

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
					action = "Failed to get default time to live. ";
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

			// After any failure the message is discarded, so strsoOpen returns false for the
			// remaining documents of this job.
			m_Message = null;
			
			return false;
		}
		finally
		{
			// The sender is per document, so it is closed on every path; a second close does nothing.
			if ( sender != null )
				try { sender.close(); } catch ( JMSException e ) {}
		}
	}

	public boolean strsoEndJob() throws RemoteException
	{
		return closeConnection();
	}
	
	/**
	 * Returns false only when closing the session or connection threw; a failure to close the
	 * context is logged but does not change the result.
	 */
	private boolean closeConnection() throws RemoteException
	{
		int errAction = 1;
		
		boolean bResult = true;
		
		try
		{
			// The session is closed before its connection.
			if ( m_Session != null )
			{
				m_Session.close();
				m_Session = null;
			}
			
			errAction = 2;
			if ( m_Connection != null )
			{
				m_Connection.close();
				m_Connection = null;
			}
		}
		catch ( JMSException e )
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

			log( StrsServiceable.MSG_ERROR, 0, action + e.getClass().getName() + ": " + e.getMessage(), e);

			// Closing the connection also closes its session, so it is done even if the session
			// failed to close.
			if ( errAction == 1 && m_Connection != null )
			{
				try
				{
					m_Connection.close();
					m_Connection = null;
				}
				catch ( JMSException e2 )
				{
					log( StrsServiceable.MSG_ERROR, 0, "Failed to close connection." + e2.getClass().getName() + ": " + e2.getMessage(), e2);
				}
			}
		}
		
		try
		{
			if ( m_Context != null )
			{
				m_Context.close();
				m_Context = null;
			}
		}
		catch ( NamingException e )
		{
			log( StrsServiceable.MSG_ERROR, 0, "Failed to close context. " + e.getClass().getName() + ": " + e.getMessage(), e);
		}
		
		return bResult;
	}

    /**
     * The message is written only when a service is set. A given exception adds its stack trace at
     * debug level 10, separate from the message's own level.
     */
    protected void log(int msgType, int loglevel, String message, Exception e) throws RemoteException
    {
        if (m_Service != null && message != null)
            m_Service.writeMsg(msgType, loglevel, message);

        if (e != null)
            m_Service.writeMsg(StrsServiceable.MSG_DEBUG, 10, "Exception stacktrace: " + Utils.getStackTrace(e));
    }
    
    /**
     * The service is asked only when no positive result is cached and a service exists; with no
     * service this returns false.
     */
    protected boolean checkLicense() throws RemoteException
    {
    	if ( m_bIsLicensed == false && m_Service != null )
    		m_bIsLicensed = m_Service.isLicensed(LICENSENAME);
    	
    	return m_bIsLicensed;
    }

    


	/**
	 * ExceptionListener cannot throw checked exceptions, so a RemoteException from logging is
	 * printed to standard error instead.
	 */
	public void onException(JMSException e)
	{
		try
		{
			log( StrsServiceable.MSG_INFO, 9, "ExceptionListener: " + e.getClass().getName() + ": " + e.getMessage(), e );
		}
		catch (RemoteException e1)
		{
			e1.printStackTrace();
		}
	}
	
	/**
	 * The match is exact and case sensitive: "BytesMessage" gives MESSAGEFORMAT_BYTEMESSAGE, while
	 * null or "bytesmessage" gives MESSAGEFORMAT_UNKNOWN.
	 */
	static public int determineMessageFormat(String text)
	{        
		int result = MESSAGEFORMAT_UNKNOWN;

		if ( text != null ) 
		{
			if ( text.equals(PROPERTYVALUE_MESSAGEFORMATTEXT) )
			{
				result = MESSAGEFORMAT_TEXTMESSAGE;
			}
			else
			if ( text.equals(PROPTYVALUE_MESSAGEFORMATBYTES) )
			{
				result = MESSAGEFORMAT_BYTEMESSAGE;
			}
		}

		return result;
	}
	
	/**
	 * Null or unmatched text, such as "persistent" in lower case, falls back to
	 * DELIVERYMODE_DEFAULT just as "Default" does.
	 */
	static public int determineDeliveryMode(String text)
	{        
		int result = DELIVERYMODE_DEFAULT;

		if ( text != null ) 
		{
			if ( text.equals(PROPERTYNAME_DELIVERYMODE_DEFAULT) )
			{
				result = DELIVERYMODE_DEFAULT;
			}
			else
			if ( text.equals(PROPERTYVALUE_DELIVERYMODE_PERSISTENT) )
			{
				result = DELIVERYMODE_PERSISTENT;
			}
			else
			if ( text.equals(PROPERTYVALUE_DELIVERYMODE_NON_PERSISTENT) )
			{
				result = DELIVERYMODE_NON_PERSISTENT;
			}
		}

		return result;
		
	}

	/**
	 * Resolves a per-document setting: null or "*" gives defaultValue, "*Q2" gives "Q2" with the
	 * star removed, and "Q3" is returned unchanged. The default passed in may itself be null.
	 */
	public static String getOverrideableConfigValue( StrsConfigVals runtimeCfg, String keyName, String defaultValue )
	{
		String value = runtimeCfg.getValue( keyName );
		
		if ( value == null || value.equals("*") )
			value = defaultValue;
		else
		if ( value.startsWith("*") )
			value = value.substring(1);
			
		return value;
	}

}
