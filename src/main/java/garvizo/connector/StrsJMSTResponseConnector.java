package garvizo.connector;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;

import garvizo.util.StrsCodepageDataToStringConverter;

/**
 Output connector that publishes a reply message to a JMS topic.
*/
public class StrsJMSTResponseConnector implements StrsConnectable,
                                                  ExceptionListener {
  //license name
  final static String LICENSENAME = "jmsresponse";
  
  //message formats enumeration
  static final int MESSAGEFORMAT_UNKNOWN = 0;
  static final int MESSAGEFORMAT_TEXTMESSAGE = 1;
  static final int MESSAGEFORMAT_BYTEMESSAGE = 2;

  // Delivery mode enumeration
  static final int DELIVERYMODE_DEFAULT = 0;
  static final int DELIVERYMODE_PERSISTENT = 1;
  static final int DELIVERYMODE_NON_PERSISTENT = 2;

  // connector properties
  static final String PROPERTYNAME_TOPICFACTORY = "Topic Factory";
  static final String PROPERTYNAME_USERNAME = "Topic User Name";
  static final String PROPERTYNAME_PASSWORD = "Topic Password";
  static final String PROPERTYNAME_CUSTOMPROPERTIES = "Custom Properties";
  static final String PROPERTYNAME_MESSAGEFORMAT = "Message Format";
  static final String PROPERTYVALUE_MESSAGEFORMATTEXT = "TextMessage";
  static final String PROPTYVALUE_MESSAGEFORMATBYTES = "BytesMessage";
  static final String PROPERTYNAME_DELIVERYMODE = "Delivery Mode";
  static final String PROPERTYNAME_DELIVERYMODE_DEFAULT = "Default";
  static final String PROPERTYVALUE_DELIVERYMODE_PERSISTENT = "Persistent";
  static final String PROPERTYVALUE_DELIVERYMODE_NON_PERSISTENT = "Non persistent";
  static final String PROPERTYNAME_PRIORITY = "Priority";
  static final String PROPERTYNAME_TTL = "Time to live (ms)";
  static final String PROPERTYNAME_JMSTYPE = "Type";
  static final String PROPERTYNAME_JMSREPLYTO = "Reply To";
  static final String PROPERTYNAME_JMSCORRELATIONID = "Correlation Id";

  boolean m_bIsLicensed;
  // m_Context is used to look up admin objects (factory and reply destination)
  Context m_Context;
  // the topic to publish to
  Topic m_Topic;
  // the StrsServiceable can be used to call back to garvizo and
  // perform services like license check
  StrsServiceable m_Service;

  // config info specific to this connector
  String m_ContextName;
  String m_TopicFactoryName;
  String m_UserName;
  String m_Password;
  String m_DefaultCustomProperties;
  String m_DefaultMessageFormat;
  String m_DefaultDeliveryMode;
  String m_DefaultPriority;
  String m_DefaultTTL;
  String m_DefaultJMSType;
  String m_DefaultJMSReplyTo;
  String m_DefaultJMSCorrelationID;

  // internal data for JMS
  TopicConnection m_Connection;
  TopicSession m_Session;
  BytesMessage m_Message;

  // debug flag
  static final boolean m_bDebug = false;
  
  // Temporary data writing buffer, used to get the right encoding
  StrsCodepageDataToStringConverter m_Converter;

  public StrsJMSTResponseConnector(Context context,
                                    Topic queue,
                                    StrsServiceable service) {
    m_Service = service;
    m_Context = context;
    m_Topic = queue;

    // Initialize member variables
    m_bIsLicensed = false;
  }

  /**
   Init connection for a job basis, ie connect, create session and
   message used until strsoEndJob().
   @param connectorCfg Connector properties
   @return true if successful and data should be sent using other methods in this interface, false otherwise
  */
  public boolean strsoStartJob(StrsConfigVals connectorCfg) throws RemoteException {
    // errAction records the step in progress so the catch block can say which step failed. 1 and
    // any unmapped value give an empty action text.
    int errAction = 1;
    // The converter is rebuilt by strsoOpen for each document, so nothing from an earlier job is
    // carried over.
    m_Converter = null;
    
    // Get config items     
    if (checkLicense()) {
      m_TopicFactoryName = connectorCfg.getValue(PROPERTYNAME_TOPICFACTORY);
      m_UserName = connectorCfg.getValue(PROPERTYNAME_USERNAME);
      m_Password = connectorCfg.getValue(PROPERTYNAME_PASSWORD);
      m_DefaultCustomProperties = connectorCfg.getValue(PROPERTYNAME_CUSTOMPROPERTIES);
      m_DefaultMessageFormat = connectorCfg.getValue(PROPERTYNAME_MESSAGEFORMAT);
      m_DefaultDeliveryMode = connectorCfg.getValue(PROPERTYNAME_DELIVERYMODE);
      m_DefaultPriority = connectorCfg.getValue(PROPERTYNAME_PRIORITY);
      m_DefaultTTL = connectorCfg.getValue(PROPERTYNAME_TTL);
      m_DefaultJMSType = connectorCfg.getValue(PROPERTYNAME_JMSTYPE);
      m_DefaultJMSReplyTo = connectorCfg.getValue(PROPERTYNAME_JMSREPLYTO);
      m_DefaultJMSCorrelationID = connectorCfg.getValue(PROPERTYNAME_JMSCORRELATIONID);
      
      try {
        errAction = 3;
    		// The factory name is resolved through the JNDI context given at construction, not
    		// used as a broker-side name.
    		TopicConnectionFactory topicConnectionFactory = (TopicConnectionFactory)m_Context.lookup(m_TopicFactoryName);

        errAction = 4;
        // A missing or empty user name connects without credentials. Otherwise the user name and
        // password are passed exactly as configured.
        if (m_UserName == null || m_UserName.length() == 0) 
           m_Connection = topicConnectionFactory.createTopicConnection();
        else
           m_Connection = topicConnectionFactory.createTopicConnection(m_UserName, m_Password);
           
        errAction = 401;
        m_Connection.setExceptionListener(this);

        errAction = 5;
    		// A non-transacted, auto-acknowledge session sends each publish at once, with no
    		// commit.
    		m_Session = m_Connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        errAction = 6;
        // One BytesMessage per job. strsoWrite appends to it, and strsoClose publishes it as-is in
        // BytesMessage format.
        m_Message = m_Session.createBytesMessage();
            
        return true;
      }
      catch(Exception e) {
        String action = "";
        switch (errAction) {
          case 3:
            action = "Failed to get factory \"" + m_TopicFactoryName + "\".";
            break;
          case 4:
            action = "Failed to create TopicConnection.";
            break;
          case 5:
            action = "Failed to create TopicSession.";
            break;
          case 6:
            action = "Failed to create message.";
            break;
          case 401:
            action = "Failed to set ExceptionListener.";
            break;
        }
        
        log(StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e);
        // m_Message set to null marks the job as not started, so strsoOpen refuses every document.
        // A connection already made is closed, with its session.
        m_Message = null;
        if (m_Connection != null)
          try { m_Connection.close(); } catch (JMSException ce) {}
      }
    }

    return false;
  }

  /**
   Prepares a new document by creating the data converter for the document codepage.
   @param docCfg Document properties
   @return true of successful and it is OK to send data using other methods in this interface, false otherwise
  */
  public boolean strsoOpen(StrsConfigVals docCfg)
                                              throws RemoteException  {
    // m_Message is null when strsoStartJob failed, and then this returns false.
    if (m_Message != null) {
      // The document's codepage decides how the written bytes are decoded when a TextMessage is
      // built.
      String codepage = docCfg.getSystemValue("codepage");
      try {
      
        m_Converter = new StrsCodepageDataToStringConverter(codepage);
        return true;
      }
      catch(Exception e) {
        String action = "Failed to create data converter.";
        
        log(StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e);
      }
    }
    
    return false;
  }

  /**
   Write msg data to the bytes message and the text buffer
   @param Data
   @return true if successful, false otherwise
  */
  public boolean strsoWrite(byte[] Data)
                                        throws RemoteException  {
    try {
      // Each chunk goes to both the bytes message and the text buffer, because the format is only
      // chosen in strsoClose.
      m_Message.writeBytes(Data);
      m_Converter.write(Data);
      return true;
    }
    catch(JMSException e) {
      log(StrsServiceable.MSG_ERROR, 0, "Failed to write data to message. " + e.getClass().getName() + ": " + e.getMessage(), e);
    }
    catch(IOException e) {
      log(StrsServiceable.MSG_ERROR, 0, "Failed to write data to buffer. " + e.getClass().getName() + ": " + e.getMessage(), e);
    }
    
    return false;
  }

  /**
   Publishes the message with the connector properties specified. If something fails the error
   is logged.
   @param runtimeCfg Runtime properties
   @return true if successful and data destined was successfully send, false otherwise
  */
  public boolean strsoClose(StrsConfigVals runtimeCfg)
                                      throws RemoteException    {
    int errAction = 1;
    
    // Each value below comes from the runtime properties if set there, else from the job default
    // read in strsoStartJob.
    String customProperties = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg,
                                                                           PROPERTYNAME_CUSTOMPROPERTIES,
                                                                           m_DefaultCustomProperties);
                
      // Get the message format
    String messageFormatString = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg,
                                                                           PROPERTYNAME_MESSAGEFORMAT,
                                                                           m_DefaultMessageFormat);

    String s_deliveryMode = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg,
                                                                         PROPERTYNAME_DELIVERYMODE,
                                                                         m_DefaultDeliveryMode);

    String s_priority = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg,
                                                                     PROPERTYNAME_PRIORITY,
                                                                     m_DefaultPriority);

    String s_ttl = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg,
                                                                PROPERTYNAME_TTL,
                                                                m_DefaultTTL);

    String jmsType = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg,
                                                                  PROPERTYNAME_JMSTYPE,
                                                                  m_DefaultJMSType);

    String jmsReplyTo = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg,
                                                                     PROPERTYNAME_JMSREPLYTO,
                                                                     m_DefaultJMSReplyTo);

    String jmsCorrelationID = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg,
                                                                           PROPERTYNAME_JMSCORRELATIONID,
                                                                           m_DefaultJMSCorrelationID);

    // The format and delivery-mode strings are mapped to the MESSAGEFORMAT_* and DELIVERYMODE_*
    // constants of this class.
    int messageFormat = StrsJMSQConnector.determineMessageFormat(messageFormatString);
    int n_deliveryMode = StrsJMSQConnector.determineDeliveryMode(s_deliveryMode);
    boolean bUseDefaultPriority = true;
    int n_priority = 0;
    // An empty, non-numeric or out-of-range priority keeps the publisher's default. For example,
    // "4" gives 4, and "12" logs a warning and uses the default.
    if (s_priority != null && s_priority.length() != 0) {
      try {
          n_priority = Integer.parseInt(s_priority);
          if (n_priority < 0 || n_priority > 9) {
            log(StrsServiceable.MSG_WARNING, 0, "Priority must be between 0 and 9. Using default", null);
          }
          else
            bUseDefaultPriority = false;
      }
      catch(NumberFormatException e) {
        log(StrsServiceable.MSG_WARNING, 0, "Invalid priority value \"" + s_priority + "\". Using default", null);
      }
    }

    long n_ttl = 0;
    boolean bUseDefaultTTL = true;
    // An empty or non-numeric TTL uses the publisher's default. Any parsed long is used unchecked:
    // "60000" expires after one minute, and 0 means no expiry in JMS.
    if (s_ttl != null && s_ttl.length() != 0) {
      try {
          n_ttl = Long.parseLong(s_ttl);
          bUseDefaultTTL = false;
      }
      catch(NumberFormatException e) {
        log(StrsServiceable.MSG_WARNING, 0, "Invalid Time to live value \"" + s_ttl + "\". Using default", e);
      }
    }

    TopicPublisher publisher = null;
    try {
      Message outMessage;
      errAction = 2;    
      // Publish the message to the topic.
      publisher = m_Session.createPublisher(m_Topic);
        
      errAction = 3;
          
      // Text format sends a new TextMessage built from the decoded buffer. The bytes collected in
      // m_Message are not sent.
      if (messageFormat == MESSAGEFORMAT_TEXTMESSAGE) {
        // Create a text message
        outMessage = m_Session.createTextMessage();
        String text = m_Converter.getBuffer().toString();
      
        ((TextMessage)outMessage).setText(text);
          
        m_Converter.clearBuffer();
        m_Message = null;
      }
      else if (messageFormat == MESSAGEFORMAT_BYTEMESSAGE) {
        // Bytes format publishes the message that strsoWrite filled.
        outMessage = m_Message;
          
        m_Converter.clearBuffer();
      }
      else {
        // The text buffer is cleared on every path so the next document starts empty.
        m_Converter.clearBuffer();
        outMessage = null;
      }
          
      if (outMessage != null) {
      // Add user properties to message
        errAction = 4;
        // Custom properties are applied before the JMS headers are set.
        if (customProperties != null && customProperties.length() != 0) {
          StrsJMSQConnector.decodeCustomProperties(m_Service, customProperties, outMessage);
        }
            
        if (bUseDefaultPriority) {
          errAction = 5;
          n_priority = publisher.getPriority();
        }
            
        if (bUseDefaultTTL) {
          errAction = 6;
          n_ttl = publisher.getTimeToLive();
        }
            
        errAction = 7;
        // Maps this class's mode constants to JMS DeliveryMode values. DEFAULT takes the
        // publisher's mode, and any other value is passed on unchanged.
        switch(n_deliveryMode) {
          case DELIVERYMODE_DEFAULT:
            n_deliveryMode = publisher.getDeliveryMode();
            break;
          case DELIVERYMODE_PERSISTENT:
            n_deliveryMode = DeliveryMode.PERSISTENT;
            break;
          case DELIVERYMODE_NON_PERSISTENT:
            n_deliveryMode = DeliveryMode.NON_PERSISTENT;
            break;
        }

        if (jmsType != null && jmsType.length() != 0) {
          errAction = 8;
          outMessage.setJMSType(jmsType);
        }

        if (jmsCorrelationID != null && jmsCorrelationID.length() != 0) {
          errAction = 9;
          outMessage.setJMSCorrelationID(jmsCorrelationID);
        }

        if (jmsReplyTo != null && jmsReplyTo.length() != 0) {
          errAction = 10;
          // Reply To is a JNDI name looked up in the same context, not a raw destination name.
          Destination replyDestination = (Destination)m_Context.lookup(jmsReplyTo);
          outMessage.setJMSReplyTo(replyDestination);
        }

        errAction = 11;    
        // The explicit delivery mode, priority and TTL override the publisher's own settings for
        // this send.
        publisher.publish(outMessage, n_deliveryMode, n_priority, n_ttl);
           
        errAction = 12;
        publisher.close();
            
        log(StrsServiceable.MSG_INFO, 0, "Reply message sent successfully.", null);
        // A published message is not reused: the next document of the job gets a new one.
        errAction = 3;
        m_Message = m_Session.createBytesMessage();
      }
      else {
        // An unknown format publishes nothing and returns false without raising an exception.
        log(StrsServiceable.MSG_ERROR, 0, "Unknown message format.", null);
        return false;
      }
    }
    catch(Exception e) {
      String action = "";
      switch (errAction) {
        case 2:
          action = "Failed to create publisher.";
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
          action = "Failed to close publisher.";
          break;
      }
    
      log(StrsServiceable.MSG_ERROR, 0, action + " " + e.getClass().getName() + ": " + e.getMessage(), e);
      return false;
    }
    finally {
      // The publisher is per document, so it is closed on every path; a second close does nothing.
      if (publisher != null)
        try { publisher.close(); } catch (JMSException e) {}
    }

    return true;
  }

  /**
   <br>This method is paired with a 'strsoStartJob' call. It closes the
   session and connection opened in strsoStartJob().
   @return true if successful, false otherwise
   */
  public boolean strsoEndJob()
                                     throws RemoteException    {
    boolean bResult = true;
    int errAction = 1;

    // errAction advances only after the session closes, so the log names the close that threw.
    try {
      // Close the session
      m_Session.close();
      errAction = 2;
      // Close the connection
      m_Connection.close();
    }
    catch(JMSException e) {
      bResult = false;
      
      String action = "";
    
      switch (errAction) {
        case 1:
          action = "Failed to close session.";
          break;
        case 2:
          action = "Failed to close connection.";
          break;
      }
    
      log(StrsServiceable.MSG_ERROR, 0, action + e.getClass().getName() + ": " + e.getMessage(), e);

      // Closing the connection also closes its session, so it is done even if the session failed
      // to close.
      if (errAction == 1) {
        try {
          m_Connection.close();
        }
        catch(JMSException e2) {
          log(StrsServiceable.MSG_ERROR, 0, "Failed to close connection." + e2.getClass().getName() + ": " + e2.getMessage(), e2);
        }
      }
    }

    return bResult;
  }

  /**
   Write a message to the service
   @param msgType The message type to use when writing, i.e. StrsServiceable.MSG_INFO or StrsServiceable.MSG_ERROR
   @param loglevel The log level
   @param message the message text itself
   @param e the exception which caused the error
  */
  protected void log(int msgType, int loglevel, String message, Exception e)
                                    throws RemoteException {
    // Messages are written only when a service is set. Exception stack traces go at debug level
    // 10.
    if (m_Service != null && message != null)
      m_Service.writeMsg(msgType, loglevel, message);

    if (e != null)
      m_Service.writeMsg(StrsServiceable.MSG_DEBUG, 10, "Exception stacktrace: " + Utils.getStackTrace(e));
  }

  /* (non-Javadoc)
   * @see javax.jms.ExceptionListener#onException(javax.jms.JMSException)
   */
  public void onException(JMSException e) {
    try {
      // Connection exceptions are logged as info at level 9. A RemoteException from logging is
      // printed to stderr, since this method cannot throw it.
      log(StrsServiceable.MSG_INFO, 9, "ExceptionListener: " + e.getClass().getName() + ": " + e.getMessage(), e);
    }
    catch(RemoteException e2) {
      e2.printStackTrace();
    }
  }
	
  /**
	 Checks, using license, if Strs service allows running this connector
	 */
	protected boolean checkLicense()
								   throws RemoteException {
		// Only a positive answer is cached. A negative answer is asked again on each call, and no
		// service means unlicensed.
		if (this.m_bIsLicensed == false && m_Service != null) {
			this.m_bIsLicensed = m_Service.isLicensed(LICENSENAME);
			} 
		
		return m_bIsLicensed;
		}

}
