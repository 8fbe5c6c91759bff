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
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This connector subscribes on a topic and retrieves byte or string messages.
 * In addition it retrieves header information:
 * <ul>
 * <li>Destination to which replies to the message shall be sent: JMSReplyTo: "x-garvizo.com-jms-reply-to"</li>
 * </ul>
 * Replies are supported if the received message has a replyTo address.
 * <p>A message selector expression can be set.
 * <p>
 * For reply destinations, this connector uses either the {@link StrsJMSTResponseConnector} or
 * {@link StrsJMSQResponseConnector} classes.
 *
 */
public class StrsJMSTInConnector implements StrsInConnectable, StrsConnectable, MessageListener, ExceptionListener {
    /** the name of the license required by this connector */
    static final String LICENSENAME = "jmssubscribe";

    /** specifies a context for the connection */
    static final String PROPERTYNAME_CONTEXT = "Context";
    /** specifies the name of a connection factory of the JNDI repository */
    static final String PROPERTYNAME_TOPICFACTORY = "Topic Factory";
    /** specifies a user name to use for the connection */
    static final String PROPERTYNAME_USERNAME = "User Name";
    /** specifies a password to use for the connection */
    static final String PROPERTYNAME_PASSWORD = "Password";
    /** specifies a topic to subscribe on */
    static final String PROPERTYNAME_TOPIC = "Topic";
    /** specifies a selector for the topic subscription */
    static final String PROPERTYNAME_SELECTOR = "Selector";
    /** specifies a subscriber id for a durable subscription */
    static final String PROPERTYNAME_DURABLESUBSCRIBERID = "Subscriber Id";
    /** specifies if to unsubscribe on close */
    static final String PROPERTYNAME_UNSUBSCRIBEDURABLEONCLOSE = "Unsubscribe on close";

    /** specifies name of property to be used in java.naming.provider.url */
    static final String PROPERTYNAME_PROVIDER_URL = "Provider URL";
    /** specifies name of property to be used in java.naming.factory.initial */
    static final String PROPERTYNAME_CONTEXT_FACTORY = "Factory Initial";
    /** specifies name of property to be used in java.naming.security.principal */
    static final String PROPERTYNAME_SECURITY_PRINCIPAL = "Security Principal";
    /** specifies name of property to be used in java.naming.security.credentials */
    static final String PROPERTYNAME_SECURITY_CREDENTIALS = "Security Credentials";
    
    //***********************************************************************
    //configuration properties
    byte[]  m_data;

    String  m_contextName;
    String  m_durableId;
    String  m_topicFactoryName;
    String  m_userName;
    String  m_password;
    String  m_topicName;
    String  m_selector;

    String  m_providerURL;
    String  m_contextFactory;
    String  m_securityPrincipal;
    String  m_securityCredentials;

    boolean m_bUnsubscribeDurableIdOnClose;

    //***********************************************************************
    //processing properties
    /** reference to StrsServiceable interface of server to write log messages to */
    StrsServiceable  m_service = null;

    /** the jndi context */
    Context m_context;

    TopicConnection m_connection = null;

    /** the topic session */
    TopicSession   m_session;
    /** the topic subscriber */
    TopicSubscriber m_subscriber;

    /** The topic */
    Topic           m_topic;

    /** The message currently being sent to a connector, it is the input message being processed	 */
    Message    m_processedMessage;

    /** a list to store received messages when they are not yet processed.
     * Messages received in {@link #strsiPoll} are stored here and then processed one by one,
     * the one being processed is kept as the processedMessage.
     */
    LinkedBlockingQueue m_messageProcessList;

    static final boolean g_bSynchronized = true;

    /** When more messages than this are waiting in the list, the connection is stopped
     * until the list has been processed */
    int    m_maxMessagesInQueueBeforeHold = 100;
    /** Maximum input queue size. This can be specified in config through system property strs.jmsin.queue.size */
    int	   m_MaxQueueSize;

    /** StrsConnectable which handles replies to the current request message */
    StrsConnectable m_responseConnector;

    static final boolean m_bDebug = false;

    /** true when the connection has been stopped and it can be restarted */
    boolean m_bReceptionHeld;

    /** is false at startup, is set to true when an instance of license is found. Is later on always true */
    boolean  m_bIsLicensed = false;

    //Handling of restarts of the receiving of messages
    /** connection was dropped previously when true */
    boolean m_hasHadNetworkErrors;

    //****************************************************************************************************
    //    CONSTRUCTOR
    //****************************************************************************************************


    /** Instantiates the connector and initializes its members */
    public StrsJMSTInConnector() {
        m_context = null;
        m_session = null;
        m_subscriber = null;
        m_messageProcessList = new LinkedBlockingQueue();
        m_maxMessagesInQueueBeforeHold = 100;
        m_bReceptionHeld = false;
        m_processedMessage = null;
        m_responseConnector = null;

        m_bUnsubscribeDurableIdOnClose = false;
        m_hasHadNetworkErrors = false;
    }

    //****************************************************************************************************
    //    INCOMING INTERFACE
    //****************************************************************************************************

    /**
     * Checks the license, reads the configuration and connects to the topic.
     * On failure, the connection is closed again.
     */
    @Override
    public boolean strsiStart(StrsConfigVals configData) throws java.rmi.RemoteException {
        boolean result = true;
        int errAction = 1;

        //Get the license

        m_service = configData.getStrsService();

        // m_service must be assigned first, because checkLicense never reports a license while
        // m_service is null.
        if (checkLicense()) {
            //Get fields
            m_contextName = configData.getValue(PROPERTYNAME_CONTEXT);
            m_topicFactoryName = configData.getValue(PROPERTYNAME_TOPICFACTORY);
            m_userName = configData.getValue(PROPERTYNAME_USERNAME);
            m_password = configData.getValue(PROPERTYNAME_PASSWORD);
            m_topicName = configData.getValue(PROPERTYNAME_TOPIC);
            m_selector = configData.getValue(PROPERTYNAME_SELECTOR);

            m_durableId = configData.getValue(PROPERTYNAME_DURABLESUBSCRIBERID);

            m_providerURL = configData.getValue(PROPERTYNAME_PROVIDER_URL);
            m_contextFactory = configData.getValue(PROPERTYNAME_CONTEXT_FACTORY);
            m_securityPrincipal = configData.getValue(PROPERTYNAME_SECURITY_PRINCIPAL);
            m_securityCredentials = configData.getValue(PROPERTYNAME_SECURITY_CREDENTIALS);
	        
			//the queue size is a system property (strs.jmsin.queue.size)
	        m_MaxQueueSize = Integer.parseInt(System.getProperty("strs.jmsin.queue.size", "1000"));

	        String unsubscribe = configData.getValue(PROPERTYNAME_UNSUBSCRIBEDURABLEONCLOSE);
	        // A missing or empty value keeps the current setting, which defaults to false. Only
	        // "yes" in any letter case turns it on.
	        if (unsubscribe != null && unsubscribe.length() != 0) {
	        	m_bUnsubscribeDurableIdOnClose = unsubscribe.equalsIgnoreCase("yes");
	        }
	        //set up the data buffer for byte messages
	        m_data = new byte[512];

	        result = connectIfNotConnected();    	
        } else {
            log(StrsServiceable.MSG_ERROR, 0, "jmssubscribe unlicensed. Stopping.", null);
            result = false;
        }

        // Any start failure tears down whatever was opened. The unsubscribe flag is still false if
        // the license check failed, because configuration is read only when licensed.
        if (!result) disconnectIfConnected(m_bUnsubscribeDurableIdOnClose);

        return result;
    }

    protected boolean connectIfNotConnected() throws RemoteException {
        boolean result = true;
        int errAction = 1;

        try {

            errAction = 1;
            // A copy of the JVM system properties, so these settings hold for this connection alone.
            Properties env = (Properties)System.getProperties().clone();
            if (m_providerURL != null) {
                env.setProperty(Context.PROVIDER_URL, m_providerURL);
            }
            if (m_contextFactory != null) {
                env.setProperty(Context.INITIAL_CONTEXT_FACTORY, m_contextFactory);
            }
            if (m_securityPrincipal != null) {
                env.setProperty(Context.SECURITY_PRINCIPAL, m_securityPrincipal);
            }
            if (m_securityCredentials != null) {
                env.setProperty(Context.SECURITY_CREDENTIALS, m_securityCredentials);
            }

            Context initCtx = new InitialContext(env);

            // An empty context name uses the initial context directly. Otherwise the named
            // subcontext is looked up and the initial context is closed, leaving m_context as the
            // only context to close later.
            if (m_contextName == null || m_contextName.length() == 0) {
                m_context = initCtx;
            } else {
                errAction = 2;
                try {
                    m_context = (Context)initCtx.lookup(m_contextName);
                } finally {
                    initCtx.close();
                }
            }
            


            //this is the jms part
            errAction = 3;
            TopicConnectionFactory topicConnectionFactory = (TopicConnectionFactory)m_context.lookup(m_topicFactoryName);

            errAction = 4;
            // An empty user name uses the factory's default credentials. Otherwise the user name
            // is sent with the password, which may be null.
            if (m_userName == null || m_userName.length() == 0) {
                m_connection = topicConnectionFactory.createTopicConnection();
            } else {
                m_connection = topicConnectionFactory.createTopicConnection(m_userName, m_password);
            }

            errAction = 5;
            m_session = m_connection.createTopicSession(false, Session.CLIENT_ACKNOWLEDGE);

            errAction = 6;
            m_topic = (Topic)m_context.lookup(m_topicName);

            errAction = 7;
            // Without a subscriber id the subscription is non-durable. In both cases noLocal is
            // true, so messages published on this same connection are not delivered to it.
            if (m_durableId == null || m_durableId.length() == 0) {
                m_subscriber = m_session.createSubscriber(m_topic, m_selector, true);
            } else {
                m_subscriber = m_session.createDurableSubscriber(m_topic, m_durableId, m_selector, true);
            }

            errAction = 401;
            m_connection.setExceptionListener(this);
            errAction = 9;
            // Delivery starts only after the subscriber exists, so receiveNoWait is the first
            // point at which messages can arrive.
            m_connection.start();
        } catch (Exception e) {
            // Errors are not logged while a reconnect is pending, because the original failure has
            // already been reported.
            if (!m_hasHadNetworkErrors) {
                String action = "";
                switch (errAction) {
                case 1:
                    action = "Failed to create initial context. ";
                    break;
                case 2:
                    action = "Failed to get context \"" + m_contextName + "\". ";
                    break;
                case 3:
                    action = "Failed to get factory \"" + m_topicFactoryName + "\". ";
                    break;
                case 4:
                    action = "Failed to create TopicConnection.";
                    break;
                case 5:
                    action = "Failed to create TopicSession.";
                    break;
                case 6:
                    action = "Failed to create topic:" + m_topicName + ". ";
                    break;
                case 7:
                    action = "Failed to createReceiver.";
                    break;
                case 8:
                    action = "Failed to set message listener.";
                    break;
                case 9:
                    action = "Failed to start connection.";
                    break;
                case 401:
                    action = "Failed to set ExceptionListener.";
                    break;
                }
                log(StrsServiceable.MSG_ERROR, 0, action + e.getClass().getName() + ": " + e.getMessage(), e);
            }
            result = false;
        }
        return result;
    }

    @Override
    public boolean strsiPoll(StrsInDataQueueable inDataQueue) throws java.rmi.RemoteException {
        boolean result = true;

    	// After any receive, acknowledge or hold error, the whole connection is rebuilt before
    	// receiving again. Unsubscribing is suppressed here, so a durable subscription and its
    	// pending messages are kept across the reconnect.
    	if (m_hasHadNetworkErrors) {
            disconnectIfConnected(false); //no unsubscribe to avoid losing info
            result = connectIfNotConnected();
            if (result) {
            	// The flag is cleared only after a successful reconnect. Until then, connect and
            	// disconnect errors are not logged, so repeated retries do not flood the log.
            	log(StrsServiceable.MSG_INFO, 0, "Connection restarted", null);
				m_hasHadNetworkErrors = false;
            }
        }

        if (result) {
	        m_processedMessage = null;
	        Message message;
	
	       	try {
	       		int count = 1;
		       	message = m_subscriber.receiveNoWait();
		        while (message != null) {
		        	log(StrsServiceable.MSG_INFO, 0, "Message found.", null);
		            m_messageProcessList.offer(message);
		            // The check comes after the offer, so draining stops once more than
		            // m_MaxQueueSize messages have been moved in this call. Any messages left over
		            // stay with the provider until the next poll.
		            if (count > m_MaxQueueSize) break;
		            message = m_subscriber.receiveNoWait();
		            count++;
		        }
	        } catch (JMSException e) {
		        log(StrsServiceable.MSG_ERROR, 0, "Could not receive message. " + e.getClass().getName() + ": " + e.getMessage(), e);
		        result = false;
		        m_hasHadNetworkErrors = true;
	        }
	
	        // Flow control: once more than m_maxMessagesInQueueBeforeHold (100) messages are
	        // waiting, delivery is paused with stop(). m_bReceptionHeld records this so that the
	        // connection is restarted only after the list has been emptied.
	        if (!m_bReceptionHeld && m_messageProcessList.size() > m_maxMessagesInQueueBeforeHold) {
	            try {
	                m_connection.stop();
	                m_bReceptionHeld = true;
	            } catch (JMSException e) {
	           		log(StrsServiceable.MSG_ERROR, 0, "Failed to hold connection." + e.getClass().getName() + ": " + e.getMessage(), e);
	           		result = false;
	           		m_hasHadNetworkErrors = true;
	            }
	        }
	        if (result) {
		        // The loop stops at the first failure. After a dropped message the rest wait in the
		        // list for the next poll; after a failed hand-over the provider delivers the failed
		        // message and those after it again.
		        while (result && (message = (Message)m_messageProcessList.poll()) != null) {
		            boolean bAcknowledge = false;
		            m_processedMessage = message;
		            //Set DocId if provided with message
		            try {
		                // Errors reading the correlation ID are ignored. In that case the job
		                // simply runs without an external job id.
		                if (message.getJMSCorrelationID() != null) inDataQueue.setExtJobId(message.getJMSCorrelationID());
		            } catch (JMSException e) {}
	
		            try {
		                //Set JMS info in the job header if required
		                Destination replyDestination = message.getJMSReplyTo();
		                // Only a Queue or Topic reply destination adds the reply-to header. Any
		                // other Destination type leaves the job header unset.
		                if (replyDestination != null) {
		                    Hashtable jobHeader = new Hashtable();
		                    if (replyDestination instanceof Queue) {
		                        jobHeader.put("x-garvizo.com-jms-reply-to", ((Queue)replyDestination).getQueueName());
		                    } else if (replyDestination instanceof Topic) {
		                        jobHeader.put("x-garvizo.com-jms-reply-to", ((Topic)replyDestination).getTopicName());
		                    }
		                    inDataQueue.setJobHeader(jobHeader);
		                }
		           	} catch (JMSException e) {}
	
		            //Send data
		            if (message instanceof TextMessage) {
		            	try {
		                	result = inDataQueue.putString(((TextMessage)message).getText());
		                } catch (JMSException e) {
		                	log(StrsServiceable.MSG_ERROR, 0, "Failed to get message text. " + e.getClass().getName() + ": " + e.getMessage(), e);
		                	result = false;
		                	m_hasHadNetworkErrors = true;
		                }
		            } else if (message instanceof BytesMessage) {
		                int len;
		                byte[] tempData;
		                try{
		                    do {
		                       len = ((BytesMessage)message).readBytes(m_data);
		                        if (len == -1) break;
		                        // A short read is copied into an array of exactly len bytes, so
		                        // the receiver never sees stale bytes from an earlier chunk. For
		                        // example, a 1300-byte message is passed on as 512, 512 and 276
		                        // bytes, and then readBytes returns -1.
		                        if (len != m_data.length) {
		                            tempData = new byte[len];
		                            for (int i = 0; i < len; i++) tempData[i] = m_data[i];
		                            result = inDataQueue.putArray(tempData);
		                        } else {
		                            // A full chunk passes the shared m_data buffer itself, and the
		                            // next readBytes call overwrites that same buffer.
		                            result = inDataQueue.putArray(m_data);
		                        }
		                        if (!result) break;
		                    } while (true);
		                } catch (JMSException e) {
		                	log(StrsServiceable.MSG_ERROR, 0, "Failed to get message data. " + e.getClass().getName() + ": " + e.getMessage(), e);
		                	result = false;
		                	m_hasHadNetworkErrors = true;
		                }
		            } else {
		                // An unsupported message is acknowledged so it is consumed rather than
		                // left pending. Setting result to false ends the drain loop for this poll.
		                log(StrsServiceable.MSG_ERROR, 0, "A message with an unsupported format was received. The message will be lost.", null);
		                // This is cleared so that no reply job can be started for a message that
		                // was dropped.
		                m_processedMessage = null;
		                bAcknowledge = true;
		                result = false;
		            }
	
		            // With CLIENT_ACKNOWLEDGE, a message is acknowledged only after its content
		            // was handed to inDataQueue, or when it is dropped for an unsupported format.
		            // In JMS, acknowledging one message also acknowledges every message consumed
		            // by this session, so it is done only once no message waits in the list.
		            if ((bAcknowledge || result) && m_messageProcessList.isEmpty()) {
		                try {
		                    message.acknowledge();
		                } catch (JMSException e) {
		                	log(StrsServiceable.MSG_ERROR, 0, "Failed to acknowledge message. " + e.getClass().getName() + ": " + e.getMessage(), e);
		                    result = false;
		                	m_hasHadNetworkErrors = true;
		               }
		            }
		            if (result) {
		                //signal the end of the message content
		                result = inDataQueue.signalEvent(StrsInDataQueueable.INEVENT_EOF);
		                if (result) {
		                    log(StrsServiceable.MSG_INFO, 0, "Message successfully processed.", null);
		                } else {
		                    log(StrsServiceable.MSG_ERROR, 0, "Message processing failed.", null);
		                }
		                // m_processedMessage stays set while the content is being delivered and
		                // the end is signalled. The outgoing strso* calls use it during that time
		                // to find the reply destination.
		                m_processedMessage = null;
		            } else if (!bAcknowledge && !m_hasHadNetworkErrors) {
		                // The failed message and those after it come again from the provider, which
		                // redelivers all that are unacknowledged.
		                m_messageProcessList.clear();
		                try {
		                    m_session.recover();
		                } catch (JMSException e) {
		                    log(StrsServiceable.MSG_ERROR, 0, "Failed to recover session. " + e.getClass().getName() + ": " + e.getMessage(), e);
		                    m_hasHadNetworkErrors = true;
		                }
		            }
		        } //while poll result
		        // The connection is restarted only when every queued message has been processed. A
		        // failure part way through leaves the hold in place until a later poll empties the
		        // list.
		        if (m_bReceptionHeld && m_messageProcessList.size() == 0) {
		            try {
		                m_connection.start();
		                m_bReceptionHeld = false;
		            } catch (JMSException e) {
		          		log(StrsServiceable.MSG_ERROR, 0, "Failed to unhold connection. " + e.getClass().getName() + ": " + e.getMessage(), e);
		          		result = false;
		          		m_hasHadNetworkErrors = true;
		            }
		        }
	        }
        }
        return result;
    }

    public void onMessage(Message message) {
        m_messageProcessList.offer(message);
    }

    @Override
    public boolean strsiStop() throws java.rmi.RemoteException {
        return disconnectIfConnected(m_bUnsubscribeDurableIdOnClose);
    }

    protected boolean disconnectIfConnected(boolean shallUnsubscribeOnClose) throws RemoteException {
       // Every close step runs even if an earlier one failed, so all resources are released. Only
       // the first failure and its exception are kept for the log.
       if (m_connection != null) {
            int errAction = 0;
            JMSException errException = null;
            try {
                m_connection.stop();
            } catch (JMSException e) {
                if (errAction == 0) {
                    errAction = 2;
                    errException = e;
                }
            }

            if (m_subscriber != null) {
                try {
                    m_subscriber.close();
                } catch (JMSException e) {
                    if (errAction == 0) {
                        errAction = 3;
                        errException = e;
                    }
                }
                m_subscriber = null;
            }

            // A durable subscription can only be removed once its subscriber is closed.
            if (shallUnsubscribeOnClose && m_durableId != null && m_durableId.length() != 0) {
                try {
                    m_session.unsubscribe(m_durableId);
                } catch (JMSException e) {
                    if (errAction == 0) {
                        errAction = 1;
                        errException = e;
                    }
                }
            }

            if (m_session != null) {
                try {
                    m_session.close();
                } catch (JMSException e) {
                    if (errAction == 0) {
                        errAction = 4;
                        errException = e;
                    }
                }
                m_session = null;
            }
            try {
                m_connection.close();
            } catch (JMSException e) {
                if (errAction == 0) {
                    errAction = 5;
                    errException = e;
                }
            }
			if (!m_hasHadNetworkErrors && errAction != 0) {
		        String errMessage = "";
		        switch (errAction) {
		            case 1: errMessage = "Failed to unsubscribe \"" + m_durableId + "\""; break;
		            case 2: errMessage = "Failed to stop TopicConnection"; break;
		            case 3: errMessage = "Failed to close MessageConsumer"; break;
		            case 4: errMessage = "Failed to close TopicSession"; break;
		            case 5: errMessage = "Failed to close TopicConnection"; break;
		        }
		        log(StrsServiceable.MSG_ERROR, 0, errMessage + ". " + errException.getClass().getName() + ": " + errException.getMessage(), errException);
			}
            // The connection, hold state and processed message are reset so that
            // connectIfNotConnected starts from a fresh state.
            m_connection = null;
            m_processedMessage = null;
            m_bReceptionHeld = false;
         }

        if (m_context != null) {
        	try {
            	m_context.close();
        	} catch (NamingException e) {
				if (!m_hasHadNetworkErrors) {
        			log(StrsServiceable.MSG_ERROR, 0, "Failed to close context." + e.getClass().getName() + ": " + e.getMessage(), e);
        		}
        	}
            m_context = null;
        }

        // Messages received but not yet processed are discarded locally. None of them has been
        // acknowledged by this connector.
        m_messageProcessList.clear();
        // This always reports success. Close errors are only logged and never stop a shutdown or
        // reconnect.
        return true;
    }

    protected void log(int msgType, int loglevel, String message, Exception e) throws RemoteException {
        if (m_service != null && message != null) m_service.writeMsg(msgType, loglevel, message);
        if (e != null) m_service.writeMsg(StrsServiceable.MSG_DEBUG, 10, "Exception stacktrace: " + Utils.getStackTrace(e));
    }


    /**
     * When not licensed, the license is checked again on each call, so a license added
     * by the administrator later on is picked up.
     */
    protected boolean checkLicense() throws RemoteException {
        // Once a license is found it is never checked again. While unlicensed, every call asks the
        // service again.
        if (!m_bIsLicensed && m_service != null) {
            m_bIsLicensed = m_service.isLicensed(LICENSENAME);
        }
        return m_bIsLicensed;
    }

	/**
	 * This only sets the flag. The next strsiPoll rebuilds the connection, and until then the
	 * outgoing calls refuse to work.
	 */
	public void onException(JMSException e) {
		try {
			m_hasHadNetworkErrors = true;
			log(StrsServiceable.MSG_INFO, 9, "ExceptionListener: " + e.getClass().getName() + ": " + e.getMessage(), e);
        } catch (RemoteException e2) {
	    	e2.printStackTrace();
        }
	}

    //****************************************************************************************************
    //    OUTGOING INTERFACE
    //****************************************************************************************************

    @Override
    public boolean strsoStartJob(StrsConfigVals connectorCfg) throws java.rmi.RemoteException {
		// Replies need the session and context of the connection, so no reply job is started while
		// that connection is marked as broken.
		if (m_hasHadNetworkErrors) return logHasHadNetworkError();
		Destination replyDestination = null;
        if (m_processedMessage != null) {
            try {
                replyDestination = m_processedMessage.getJMSReplyTo();
            } catch (JMSException e) {
                replyDestination = null;
            }
        }

       	// A reply connector is created for each job, for the reply destination of the message
       	// currently being processed. Messages without a reply-to address get no reply, and false
       	// is returned.
       	if (replyDestination != null) {
        	if (replyDestination instanceof Queue) {
        			m_responseConnector = new StrsJMSQResponseConnector(m_context, (Queue)replyDestination, m_service);
        	} else if (replyDestination instanceof Topic) {
            	m_responseConnector = new StrsJMSTResponseConnector(m_context, (Topic)replyDestination, m_service);
    		}
       		return m_responseConnector.strsoStartJob(connectorCfg);
       	} else {
             return false;
       	}
    }

	protected boolean logHasHadNetworkError() throws RemoteException {
    	log(StrsServiceable.MSG_ERROR, 0, "The connection to reply to was disconnected", null);
	    return false;
	}
	

    @Override
    public boolean strsoOpen(StrsConfigVals docCfg) throws java.rmi.RemoteException {
    	if (m_hasHadNetworkErrors) return logHasHadNetworkError();
    	// The outgoing calls are valid only after strsoStartJob has created a response connector.
    	// Before that they return false.
    	if (m_responseConnector != null) {
	        return m_responseConnector.strsoOpen(docCfg);
	    }
	    return false;
    }

    @Override
    public boolean strsoWrite(byte[] data) throws java.rmi.RemoteException {
       	if (m_hasHadNetworkErrors) return logHasHadNetworkError();
       	if (m_responseConnector != null) {
	        return m_responseConnector.strsoWrite(data);
    	}
    	return false;
    }

    @Override
    public boolean strsoClose(StrsConfigVals runtimeCfg) throws java.rmi.RemoteException {
       	if (m_hasHadNetworkErrors) return logHasHadNetworkError();
       	if (m_responseConnector != null) {
	        return m_responseConnector.strsoClose(runtimeCfg);
    	}
    	return false;
   	}

    @Override
    public boolean strsoEndJob() throws java.rmi.RemoteException {
       	if (m_hasHadNetworkErrors) return logHasHadNetworkError();
       	if (m_responseConnector != null) {
		    return m_responseConnector.strsoEndJob();
    	}
    	return false;
    }
}
