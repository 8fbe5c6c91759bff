/*
 * Publishes documents to a JMS topic as one message per document, driven by a job lifecycle.
 * strsoStartJob reads the connection settings and the job-level delivery defaults. It then builds
 * a JNDI context, looks up the topic connection factory, opens a connection and a session, and
 * prepares an empty BytesMessage. For each document, strsoOpen creates a codepage converter,
 * strsoWrite appends every data chunk to both the bytes message and the converter, and strsoClose
 * resolves per-document overrides, chooses a text or bytes body and publishes it. strsoEndJob
 * releases the session, the connection and the context, so calls must run start, then
 * open/write/close per document, then end.
 */
package garvizo.connector;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;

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
import javax.naming.InitialContext;
import javax.naming.NamingException;

import garvizo.util.StrsCodepageDataToStringConverter;

/**
 * Registered as the connection's ExceptionListener in strsoStartJob, so asynchronous JMS errors
 * reach onException, which only logs them.
 */
public class StrsJMSTConnector implements StrsConnectable, ExceptionListener
{
  /**
   * Local codes compared with the results of StrsJMSQConnector.determineMessageFormat and
   * determineDeliveryMode; the DELIVERYMODE_* codes are mapped to javax.jms.DeliveryMode values in
   * strsoClose and are not those values themselves.
   */
  final static int
  MESSAGEFORMAT_UNKNOWN = 0,
  MESSAGEFORMAT_TEXTMESSAGE = 1,
  MESSAGEFORMAT_BYTEMESSAGE = 2,

  DELIVERYMODE_DEFAULT = 0,
  DELIVERYMODE_PERSISTENT = 1,
  DELIVERYMODE_NON_PERSISTENT = 2;

  /**
   * Keys passed to StrsConfigVals.getValue, read once as job defaults in strsoStartJob and again
   * as possible per-document overrides in strsoClose; LICENSENAME is the feature name given to
   * isLicensed.
   */
  final static String
  LICENSENAME = "jmspublish",

  PROPERTYNAME_CONTEXT = "Context",
  PROPERTYNAME_TOPICFACTORY = "Topic Factory",
  PROPERTYNAME_USERNAME = "User Name",
  PROPERTYNAME_PASSWORD = "Password",
  PROPERTYNAME_TOPIC = "Topic",
  PROPERTYNAME_CUSTOMPROPERTIES = "Custom Properties",

  PROPERTYNAME_MESSAGEFORMAT = "Message Format",
  PROPERTYVALUE_MESSAGEFORMATTEXT = "TextMessage",
  PROPTYVALUE_MESSAGEFORMATBYTES = "BytesMessage",

	PROPERTYNAME_DELIVERYMODE = "Delivery Mode",
	PROPERTYNAME_DELIVERYMODE_DEFAULT = "Default",
	PROPERTYVALUE_DELIVERYMODE_PERSISTENT = "Persistent",
	PROPERTYVALUE_DELIVERYMODE_NON_PERSISTENT = "Non persistent",

  PROPERTYNAME_PRIORITY = "Priority",
  PROPERTYNAME_TTL = "Time to live (ms)",

  PROPERTYNAME_JMSTYPE = "Type",
  PROPERTYNAME_JMSREPLYTO = "Reply To",
  PROPERTYNAME_JMSCORRELATIONID = "Correlation Id",

  PROPERTYNAME_PROVIDER_URL = "Provider URL",
  PROPERTYNAME_CONTEXT_FACTORY = "Factory Initial",
  PROPERTYNAME_SECURITY_PRINCIPAL = "Security Principal",
  PROPERTYNAME_SECURITY_CREDENTIALS = "Security Credentials";

  /**
   * Used for the factory, topic and reply-to lookups; it is either the initial context itself or
   * the named subcontext, and closeConnection closes it and sets it to null.
   */
  Context
    m_Context;
  StrsServiceable
    m_Service = null;
  String
    m_ContextName,
    m_TopicFactoryName,
    m_UserName,
    m_Password,

    m_DefaultTopicName,
    m_DefaultCustomProperties,
    m_DefaultMessageFormat,
    m_DefaultDeliveryMode,
    m_DefaultPriority,
    m_DefaultTTL,
    m_DefaultJMSType,
    m_DefaultJMSReplyTo,
    m_DefaultJMSCorrelationID,

    m_providerURL,
    m_contextFactory,
    m_securityPrincipal,
    m_securityCredentials;

  TopicConnection
    m_Connection;

  TopicSession
    m_Session;

  /**
   * Filled by strsoWrite for the current document and replaced after each successful publish; it
   * stays null after a failed start, which is what strsoOpen checks.
   */
  BytesMessage
    m_Message;

  /**
   * Only a true result is cached; while false, each checkLicense call asks the service again.
   */
  boolean
    m_bIsLicensed = false;

  final static boolean
    m_bDebug = false;

    /**
     * Collects the same bytes as strsoWrite sends to m_Message, so that strsoClose can produce a
     * text body; it is recreated for each document in strsoOpen.
     */
    StrsCodepageDataToStringConverter
    m_Converter;

  public StrsJMSTConnector()
  {
    m_Context = null;
  }

  public boolean strsoStartJob (StrsConfigVals connectorCfg)
  throws java.rmi.RemoteException
  {
    // Holds the step in progress so that the catch block can name the step that failed.
    int errAction=1;
    
    // Must be set before checkLicense and log, which both go through m_Service.
    m_Service = connectorCfg.getStrsService();
    m_Converter=null;

    
    // The license is checked before any configuration is read, so a refused license leaves every
    // JMS field unset.
    if(!checkLicense())return false;
    
    // Retrieve configuration info for default values for the delivery
    // (those aren't necessarily the JMS default values)
    m_ContextName = connectorCfg.getValue(PROPERTYNAME_CONTEXT);
    m_TopicFactoryName = connectorCfg.getValue(PROPERTYNAME_TOPICFACTORY);
    m_UserName = connectorCfg.getValue(PROPERTYNAME_USERNAME);
    m_Password = connectorCfg.getValue(PROPERTYNAME_PASSWORD);

    m_DefaultTopicName = connectorCfg.getValue(PROPERTYNAME_TOPIC);
    m_DefaultCustomProperties = connectorCfg.getValue(PROPERTYNAME_CUSTOMPROPERTIES);
    m_DefaultMessageFormat = connectorCfg.getValue(PROPERTYNAME_MESSAGEFORMAT);
    m_DefaultDeliveryMode = connectorCfg.getValue(PROPERTYNAME_DELIVERYMODE);
    m_DefaultPriority = connectorCfg.getValue(PROPERTYNAME_PRIORITY);
    m_DefaultTTL = connectorCfg.getValue(PROPERTYNAME_TTL);
    m_DefaultJMSType = connectorCfg.getValue(PROPERTYNAME_JMSTYPE);
    m_DefaultJMSReplyTo = connectorCfg.getValue (PROPERTYNAME_JMSREPLYTO);
    m_DefaultJMSCorrelationID = connectorCfg.getValue(PROPERTYNAME_JMSCORRELATIONID);

    // JNDI settings; a missing value leaves the matching entry of the cloned system properties as
    // it is.
    m_providerURL=connectorCfg.getValue(PROPERTYNAME_PROVIDER_URL);
    m_contextFactory=connectorCfg.getValue(PROPERTYNAME_CONTEXT_FACTORY);
    m_securityPrincipal=connectorCfg.getValue(PROPERTYNAME_SECURITY_PRINCIPAL);
    m_securityCredentials=connectorCfg.getValue(PROPERTYNAME_SECURITY_CREDENTIALS);

    try {
      errAction = 1;
      //
      // Note that the JNDI properties must be set with the following call (if non null) 
      // or by some other means.
      //

      
      
      // A copy of the JVM system properties, so these settings hold for this job alone.
      Properties env = (Properties)System.getProperties().clone();
      // Each configured value overrides the matching system property; unset values let the JVM
      // properties supply the JNDI setting.
      if(m_providerURL != null) env.setProperty(Context.PROVIDER_URL, m_providerURL);
      if(m_contextFactory != null) env.setProperty(Context.INITIAL_CONTEXT_FACTORY, m_contextFactory);
      if(m_securityPrincipal != null) env.setProperty(Context.SECURITY_PRINCIPAL, m_securityPrincipal);
      if(m_securityCredentials != null) env.setProperty(Context.SECURITY_CREDENTIALS, m_securityCredentials);

      Context initCtx = new InitialContext(env);

      // With no context name, the initial context serves all lookups. Otherwise only the named
      // subcontext is kept, and the initial context is closed in the finally block whether or not
      // the lookup succeeds.
      if(m_ContextName==null || m_ContextName.length()==0) {
        m_Context = initCtx;
      } else {
        errAction = 2;
        try {
          m_Context = (Context) initCtx.lookup (m_ContextName);
        } finally {
          initCtx.close();
        }
      }

      errAction = 3;
      TopicConnectionFactory topicConnectionFactory = (TopicConnectionFactory) m_Context.lookup (m_TopicFactoryName);

      errAction = 4;
      // Without a user name, the factory's default identity is used; with one, the configured
      // password is passed as read, which may be null.
      if(m_UserName == null || m_UserName.length() == 0) {
        m_Connection = topicConnectionFactory.createTopicConnection();
      } else {
        m_Connection = topicConnectionFactory.createTopicConnection(m_UserName, m_Password);
      }

      errAction = 401;
      m_Connection.setExceptionListener(this);

      errAction = 5;
      // false makes the session non-transacted, so publish sends at once without a commit;
      // AUTO_ACKNOWLEDGE is irrelevant to a publisher.
      m_Session = m_Connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

      errAction = 6;
      // Only the first document's message is created here; strsoClose creates a new one after each
      // publish.
      m_Message = m_Session.createBytesMessage();

      return true;
    } 
    catch (Exception e)
    {
       String action="";
       // Maps the failed step to a message. For example, if the factory lookup throws, errAction
       // is 3 and the log begins "Failed to get factory" followed by the quoted name.
       switch( errAction )
       {
         case 1: action = "Failed to create initial context."; break;
         case 2: action = "Failed to get context \""+m_ContextName+"\"."; break;
         case 3: action = "Failed to get factory \""+m_TopicFactoryName+"\"."; break;
         case 4: action = "Failed to create TopicConnection."; break;
         case 5: action = "Failed to create TopicSession."; break;
         case 6: action = "Failed to create message."; break;
         case 401: action = "Failed to set ExceptionListener."; break;
       }

       log (StrsServiceable.MSG_ERROR, 0, action+" "+e.getClass().getName()+": "+ e.getMessage(),e);
       
       // Session, connection and context are released here. m_Message stays null, so strsoOpen
       // refuses documents.
       m_Message=null;
       closeConnection();
       if(m_Context != null) {
         try{m_Context.close();}catch(Exception ex2){}
         m_Context=null;         
       }
       return false;
    }
  }

  public boolean strsoOpen (StrsConfigVals docCfg)
  throws java.rmi.RemoteException
  {
    // create the data converter
    if(m_Message==null)return false;
    // The codepage comes from the document's system values, so documents in one job may use
    // different encodings.
    String codepage=docCfg.getSystemValue("codepage");
    try{
      // A new converter per document replaces the previous one along with whatever it still held.
      m_Converter=new StrsCodepageDataToStringConverter(codepage);
    }
    catch(Exception e){
    	String action="Failed to create data converter.";

    	log(StrsServiceable.MSG_ERROR, 0, action+" "+e.getClass().getName()+": "+e.getMessage(),e);
      	return false;
    }
    return true;
  }

  public boolean strsoWrite (byte[] Data)
  throws java.rmi.RemoteException
  {
    boolean bResult=false;
    try{
      // Each chunk goes to both targets because the body format is only chosen later, in
      // strsoClose.
      m_Message.writeBytes(Data);
      m_Converter.write(Data);
      bResult=true;
    }
    catch(JMSException e){
      log (StrsServiceable.MSG_ERROR, 0, "Failed to write data to message. "+e.getClass().getName()+": "+e.getMessage(), e);
    }
    catch(IOException e){
      log (StrsServiceable.MSG_ERROR, 0, "Failed to write data to buffer. "+e.getClass().getName()+": "+e.getMessage(), e);
    }
    finally{
      // Any write failure closes the session and connection before false is returned.
      if( !bResult ) closeConnection();
    }
    return bResult;
  }

  public boolean strsoClose (StrsConfigVals runtimeCfg)
  throws java.rmi.RemoteException
  {
    int errAction=1;
    
    // Each value is resolved from runtimeCfg through StrsJMSQConnector.getOverrideableConfigValue,
    // with the job-level value read in strsoStartJob passed alongside.
    String topicName = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_TOPIC, m_DefaultTopicName);
    String customProperties = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_CUSTOMPROPERTIES, m_DefaultCustomProperties);
    String messageFormatString = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_MESSAGEFORMAT, m_DefaultMessageFormat);
    String s_deliveryMode = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_DELIVERYMODE, m_DefaultDeliveryMode);
    String s_priority = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_PRIORITY, m_DefaultPriority);
    String s_ttl = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_TTL, m_DefaultTTL);

    String jmsType = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_JMSTYPE, m_DefaultJMSType);
    String jmsReplyTo = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_JMSREPLYTO,m_DefaultJMSReplyTo);
    String jmsCorrelationID = StrsJMSQConnector.getOverrideableConfigValue(runtimeCfg, PROPERTYNAME_JMSCORRELATIONID, m_DefaultJMSCorrelationID );

    int messageFormat = StrsJMSQConnector.determineMessageFormat(messageFormatString);
    int n_deliveryMode = StrsJMSQConnector.determineDeliveryMode(s_deliveryMode);

    boolean bUseDefaultPriority=true;
    int n_priority=0;
    // Missing or empty means the publisher's default priority. "5" is used as is; "12" parses but
    // falls outside 0..9, so a warning is logged and the default is kept; "high" throws
    // NumberFormatException and also keeps the default.
    if(s_priority!=null && s_priority.length()!=0){
      try{
        n_priority=Integer.parseInt(s_priority);
        if(n_priority>=0 && n_priority<=9)bUseDefaultPriority=false;
        else log (StrsServiceable.MSG_WARNING, 0, "Priority must be between 0 and 9. Using default", null);
      }
      catch(NumberFormatException e){
        log (StrsServiceable.MSG_WARNING, 0, "Invalid priority value \""+s_priority+"\". Using default", null);
      }
    }

    long n_ttl=0;
    boolean bUseDefaultTTL=true;
    // Any value that parses as a long is accepted with no range check; for example, "60000" gives
    // 60000 ms.
    if(s_ttl!=null && s_ttl.length()!=0){
      try{
        n_ttl=Long.parseLong(s_ttl);
        bUseDefaultTTL=false;
      }
      catch(NumberFormatException e){
        log (StrsServiceable.MSG_WARNING, 0, "Invalid Time to live value \""+s_ttl+"\". Using default", e);
      }
    }
    

    TopicPublisher publisher = null;
    try {
        errAction = 1;
        // The topic is looked up per document, so an override can send each document to a
        // different topic.
        Topic topic = (Topic) m_Context.lookup(topicName);
        errAction = 2;
      publisher = m_Session.createPublisher(topic);

        errAction = 3;
      Message o;

      // For a text body, the converter's decoded text is sent and the bytes in m_Message are left
      // unused. The converter buffer is cleared in every branch so that the next document starts
      // empty.
      if (messageFormat == MESSAGEFORMAT_TEXTMESSAGE) {
        o = m_Session.createTextMessage();
        String text = m_Converter.getBuffer().toString();
        ((TextMessage)o).setText(text);
        m_Converter.clearBuffer();
      } else if (messageFormat == MESSAGEFORMAT_BYTEMESSAGE) {
        o = m_Message;
        m_Converter.clearBuffer();
      } else {
        // An unrecognised format leaves no message, which is logged as an error and returns false
        // without publishing.
        o=null;
        m_Converter.clearBuffer();
      }

      if(o!=null){

        errAction = 4;
        // Custom properties are applied to whichever message object will be sent, text or bytes.
        if(customProperties!=null && customProperties.length()!=0){
          StrsJMSQConnector.decodeCustomProperties (m_Service, customProperties, o);
        }

        // Without a valid override, the priority and TTL fall back to the publisher's own values,
        // so publish can always receive explicit arguments.
        if(bUseDefaultPriority == true) {
          errAction = 5;
          n_priority = publisher.getPriority();
        }

        if(bUseDefaultTTL == true) {
          errAction = 6;
          n_ttl = publisher.getTimeToLive();
        }

        errAction = 7;
        // DELIVERYMODE_DEFAULT takes the publisher's mode, and the other two codes map to the JMS
        // constants.
        switch(n_deliveryMode){
          case DELIVERYMODE_DEFAULT:
            n_deliveryMode = publisher.getDeliveryMode(); break;
          case DELIVERYMODE_PERSISTENT:
            n_deliveryMode = DeliveryMode.PERSISTENT; break;
          case DELIVERYMODE_NON_PERSISTENT:
            n_deliveryMode = DeliveryMode.NON_PERSISTENT; break;
        }

        if(jmsType != null && jmsType.length()!= 0) {
          errAction = 8;
          o.setJMSType(jmsType);
        }
        if(jmsCorrelationID != null && jmsCorrelationID.length() != 0) {
          errAction = 9;
          o.setJMSCorrelationID(jmsCorrelationID);
        }
        if(jmsReplyTo != null && jmsReplyTo.length() != 0){
          errAction = 10;
          // The reply-to value is a JNDI name and is looked up in the same context as the topic.
          Destination replyDestination = (Destination) m_Context.lookup(jmsReplyTo);
          o.setJMSReplyTo(replyDestination);
        }

        errAction = 11;
        // The explicit mode, priority and TTL apply to this send only and override the publisher's
        // settings.
        publisher.publish(o, n_deliveryMode, n_priority, n_ttl);
        errAction = 12;
        // Closed here so that a close failure is reported as step 12; the finally block's second
        // close is harmless.
        publisher.close();

        log(StrsServiceable.MSG_INFO, 0, "Message sent OK to topic \""+topicName+"\".", null);
        // A published message is not reused: the next document of the job gets a new one.
        errAction = 3;
        // errAction is set back to 3 so that a failure here is reported as "Failed to create
        // message", even though the document has already been published.
        m_Message=m_Session.createBytesMessage();
      } else {
        log (StrsServiceable.MSG_ERROR, 0, "Unknown message format.", null);
        return false;
      }
      return true;
    } 
    catch (Exception e)
    {
      String action="";
      switch( errAction ){
        case 1: action="Failed to get topic \""+topicName+"\"."; break;
        case 2: action="Failed to create publisher."; break;
        case 3: action="Failed to create message."; break;
        case 4: action="Failed to decode custom properties."; break;
        case 5: action="Failed to get default priority."; break;
        case 6: action="Failed to get default time to live."; break;
        case 7: action="Failed to get default delivery mode."; break;
        case 8: action="Failed to set JMSType \"" + jmsType + "\"."; break;
        case 9: action="Failed to set JMSCorrelationID \"" + jmsCorrelationID + "\"."; break;
        case 10: action="Failed to get reply destination \"" + jmsReplyTo + "\"."; break;
        case 11: action="Failed to send message."; break;
        case 12: action="Failed to close publisher."; break;
      }

      log (StrsServiceable.MSG_ERROR, 0, action+" "+e.getClass().getName()+": "+e.getMessage(),e);
      return false;
    }
    finally {
      // The publisher is per document, so it is closed on every path; a second close does nothing.
      if(publisher!=null) try{publisher.close();}catch(JMSException e){}
    }
  }

  public boolean strsoEndJob ()
  throws java.rmi.RemoteException
  {
    // Returns false only when the session or connection failed to close; a context close failure
    // is logged but does not change the result.
    return closeConnection();
  }

  private boolean closeConnection()
  throws java.rmi.RemoteException
  {
	int errAction=1;
	boolean bResult=true;
    try{
      // Fields are set to null once closed, so a repeated call, such as after a failed strsoWrite,
      // skips what is already closed.
      if(m_Session!=null){m_Session.close();m_Session=null;}
      errAction=2;
      if(m_Connection!=null){m_Connection.close();m_Connection=null;}
    }
    catch(JMSException e){
      bResult=false;
      String action="";
      switch( errAction ){
        case 1: action="Failed to close session."; break;
        case 2: action="Failed to close connection."; break;
      }      
      log (StrsServiceable.MSG_ERROR, 0, action+e.getClass().getName()+": "+e.getMessage(),e);
      // Closing the connection also closes its session, so it is done even if the session failed
      // to close.
      if(errAction==1 && m_Connection!=null){
        try{m_Connection.close();m_Connection=null;}
        catch(JMSException e2){log (StrsServiceable.MSG_ERROR, 0, "Failed to close connection."+e2.getClass().getName()+": "+e2.getMessage(),e2);}
      }
    }
    // The context is closed independently of the JMS outcome, so it is released even when the
    // session or connection close failed.
    try {
      if(m_Context != null){
        m_Context.close(); m_Context=null;
      }
    }
    catch(NamingException e){
      log (StrsServiceable.MSG_ERROR, 0, "Failed to close context. "+e.getClass().getName()+": "+e.getMessage(), e);
    }
    return bResult;
  }

  //**************************************
  //
  // ExceptionListener interface.
  //
  //**************************************
  public void onException(JMSException e){
    try{
      // Logged as info at level 9. onException cannot throw checked exceptions, so a
      // RemoteException from log is only printed.
      log (StrsServiceable.MSG_INFO, 9, "ExceptionListener: "+e.getClass().getName()+": "+e.getMessage(), e);
    }
    catch(RemoteException e2){
      e2.printStackTrace();
    }
  }

  //**************************************
  //
  // Logging
  //
  //**************************************
  protected void log(int msgType, int loglevel, String message, Exception e)
  throws java.rmi.RemoteException
  {
    // The message is written only when a service is set.
    if(m_Service != null){
      if(message != null) m_Service.writeMsg (msgType, loglevel, message);
    }
    // A supplied exception's stack trace is written separately at debug level 10.
    if(e!=null)
    {
      m_Service.writeMsg (StrsServiceable.MSG_DEBUG, 10, "Exception stacktrace: "+Utils.getStackTrace(e));
    }
  }

  //**************************************
  //
  // Licensing
  //
  //**************************************
  protected boolean checkLicense() throws java.rmi.RemoteException
  {
    // The service is asked only while the license is not yet granted; once true, the result holds
    // for the life of this object.
    if (!m_bIsLicensed && m_Service != null)
    {
      m_bIsLicensed = m_Service.isLicensed(LICENSENAME);
    }
    return m_bIsLicensed;
  }
}
