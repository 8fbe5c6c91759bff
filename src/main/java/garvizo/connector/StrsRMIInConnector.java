package garvizo.connector;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

/**
<hr width=90% ALIGN="LEFT">
<blockquote><p>
Implements a generic RMI in connector.
This is a class that implements StrsInConnectable by forwarding every call to a remote
StrsInConnectable object using JAVA Remote method invocation (RMI).<br> The following cfg item needs to be set up,
<ul>
  <li><b>URL</b> This is the url to the RMI enabled object implementing your connector. It can be constructed as "rmi://localhost/YourConnectorName", where "YourConnectorName" should be substituted with a convenient name and "localhost" should be substituted with the computer running your connector RMI service. The exact URL pattern is specified in javadocs of the Naming.lookup() method.</li>
</ul>
</p>
</blockquote>
<hr width=90% ALIGN="LEFT">
*/
public class StrsRMIInConnector implements StrsInConnectable
{
  //
  // Class members
  //

  private String m_RMIObjectURL;

  /**
  * The object implementing RMI services. The only purpose of storing
  * it is to not have to lookup each time a connector method is called
  */
  private StrsInConnectable m_InConnectable;

  private StrsServiceable m_Service;

  //
  // Public methods
  //

  /**
  * Constructor to initialize class members and setting up the RMI
  * context.
  * @param constructorCfg The constructor configuration values. Should contain object
  * member called <b>URL</b>
  */
  StrsRMIInConnector(StrsConfigVals constructorCfg)
  {
    // The URL is read once here and used for every Naming.lookup.
    m_RMIObjectURL = constructorCfg.getValue("URL");
    m_InConnectable = null;
    // A security manager is needed for RMI stub loading. It is installed only if none exists and
    // applies to the whole JVM.
    if (System.getSecurityManager() == null) {
      System.setSecurityManager(new RMISecurityManager());
    }
    // Lookup of object is not done in constructor; m_Service is only
    // set later in strsiStart
  }


  /* (non-Javadoc)
   * @see garvizo.connector.StrsInConnectable#strsiStart(garvizo.connector.StrsConfigVals)
   */
  public boolean strsiStart(StrsConfigVals connectorCfg)
                               throws RemoteException
  {
    // the service is taken from the connector configuration
    m_Service = connectorCfg.getStrsService();
    // m_Service is set before the lookup so that a lookup failure can be logged.
    if (createConnectableWhenNeeded() == true) {
      return m_InConnectable.strsiStart(connectorCfg);
    } else {
      return false;
    }
  }

  /* (non-Javadoc)
   * @see garvizo.connector.StrsInConnectable#strsiPoll(garvizo.connector.StrsInDataQueueable)
   */
  public boolean strsiPoll(StrsInDataQueueable inDataQueue) throws RemoteException
  {
    // Each poll forwards only when the remote object is available. Otherwise it returns false
    // without calling the remote side.
    if (createConnectableWhenNeeded() == true) {
      return m_InConnectable.strsiPoll(inDataQueue);
    } else {
      return false;
    }
  }

  /* (non-Javadoc)
   * @see garvizo.connector.StrsInConnectable#strsiStop()
   */
  public boolean strsiStop() throws RemoteException
  {
    // strsiStop also looks up the remote object if none is cached.
    if (createConnectableWhenNeeded() == true) {
      return m_InConnectable.strsiStop();
    } else {
      return false;
    }
  }

  //
  // Private methods
  //
  /**
   Uses the RMI settings to lookup the connector service (a prerequisite
   for calling any of the connector methods)
  */
  private boolean createConnectableWhenNeeded() throws RemoteException
  {
       boolean result;

       // The remote object is looked up lazily and cached. After a failure it stays null, so the
       // next call tries again.
       if (m_InConnectable == null) {
         try {
            m_InConnectable = (StrsInConnectable) Naming.lookup(m_RMIObjectURL);
            result=true;
         } 
         catch (Exception e) {
          m_InConnectable = null;
          result=false;
          // This is logged only once strsiStart has set m_Service. Earlier failures are not
          // logged.
          log(StrsServiceable.MSG_ERROR, 0, 
              "Failed to lookup RMI object \"" + m_RMIObjectURL + 
              "\" because of " +
              e.getClass().getName() + ":" + e.getMessage()
             );
           }
         }
       else {
         result = true; 
       }

       return result;
  }

  /**
  * Write a message to the garvizo log depending on severity.
  * @param msgType the severity of the message
  * @param LogLevel the log level of the message
  * @param Message the actual message
  */
  private void log(int msgType, int LogLevel, String Message)
                   throws RemoteException
  {
    if (this.m_Service != null) {
      m_Service.writeMsg(msgType, LogLevel, Message);
    }
  }
}
