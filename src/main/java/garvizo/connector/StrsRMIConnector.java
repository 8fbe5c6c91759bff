package garvizo.connector;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

/**
<hr width=90% ALIGN="LEFT">
<blockquote><p>
Implements a generic RMI connector.
This is a class that implements StrsConnectable by forwarding every call to a remote
StrsConnectable object using JAVA Remote method invocation (RMI).<br> The following cfg item needs to be set up,
<ul>
  <li><b>URL</b> This is the url to the RMI enabled object implementing your connector. It can be constructed as "rmi://localhost/YourConnectorName", where "YourConnectorName" should be substituted with a convenient name and "localhost" can be substituted with the computer running your connector RMI service. The exact URL pattern is specified in javadocs of the Naming.lookup() method.</li>
</ul>
</p>
</blockquote>
<hr width=90% ALIGN="LEFT">
*/
public class StrsRMIConnector implements StrsConnectable
{
  //
  // Class members
  //

  private String m_RMIObjectURL;

  /**
  * The object implementing RMI services. The only purpose of storing
  * it is to not have to lookup each time StrsoWrite is called
  */
  private StrsConnectable m_Connectable;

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
  StrsRMIConnector(StrsConfigVals constructorCfg)
  {
    // The URL is read once here and used for every Naming.lookup.
    m_RMIObjectURL = constructorCfg.getValue("URL");
    m_Connectable = null;
    // RMI needs a security manager to load remote stub classes. One is installed only if none
    // exists, and it affects the whole JVM.
    if (System.getSecurityManager() == null) {
      System.setSecurityManager(new RMISecurityManager());
    }
    // Lookup of object is not done in constructor; m_Service is only
    // set later in strsoStartJob
  }

  /* (non-Javadoc)
   * @see garvizo.connector.StrsConnectable#strsoStartJob(garvizo.connector.StrsConfigVals)
   */
  public boolean strsoStartJob(StrsConfigVals connectorCfg)
                               throws RemoteException
  {
    // the service is taken from the connector configuration
    m_Service = connectorCfg.getStrsService();
    // Each job looks the remote object up again, so a restarted service is reached.
    m_Connectable = null;
    // Every forwarding method first makes sure the remote object has been looked up. A failed
    // lookup is reported as false, while a RemoteException from the remote call itself propagates.
    if (createConnectableWhenNeeded() == true) {
      return m_Connectable.strsoStartJob(connectorCfg);
    } else {
      return false;
    }
  }

  /* (non-Javadoc)
   * @see garvizo.connector.StrsConnectable#strsoOpen(garvizo.connector.StrsConfigVals)
   */
  public boolean strsoOpen(StrsConfigVals docCfg) throws RemoteException
  {
    if (createConnectableWhenNeeded() == true) {
      return m_Connectable.strsoOpen(docCfg);
    } else {
      return false;
    }
  }

  /**
   Write msg data. Forwarded to the RMI object.
   @param Data byte array containing data to be written.
   @return true if OK to send, false otherwise
  */
  public boolean strsoWrite(byte[] Data) throws RemoteException
  {
    if (createConnectableWhenNeeded() == true) {
      return m_Connectable.strsoWrite(Data);
    } else {
      return false;
    }
  }

  /**
   Close the document. Forwarded to the RMI object.
   @param runtimeCfg Runtime properties
   @return true if successful, false otherwise
  */
  public boolean strsoClose(StrsConfigVals runtimeCfg)
    throws RemoteException
  {
    if (createConnectableWhenNeeded() == true) {
      return m_Connectable.strsoClose(runtimeCfg);
    } else {
      return false;
    }
  }

  /**
   <br>The complement to a strsoStartJob call
   @return If successfull return true
   */
  public boolean strsoEndJob() throws RemoteException
  {
    // strsoEndJob also looks up the remote object if none is cached, so it can connect just to end
    // the job.
    if (createConnectableWhenNeeded() == true) {
      return m_Connectable.strsoEndJob();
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
    // The lookup is lazy and its result is cached. A failed lookup is retried on the next call.
    if (m_Connectable == null) {
      try {
        m_Connectable = (StrsConnectable) Naming.lookup(m_RMIObjectURL);
        // Naming is a static class handling lookups etc for RMI Srvices
      } catch (Exception e) {
          m_Connectable = null;
        // Before strsoStartJob has set m_Service, this error is not written anywhere.
        log(StrsServiceable.MSG_ERROR, 0, 
          "Failed to lookup RMI object \"" + m_RMIObjectURL + 
          "\" because of " +
          e.getClass().getName() + ":" + e.getMessage()
                   );
        return false;
      }
    }
    return true;
  }

  /**
  * Write a message to the garvizo log depending on severity.
  * @param msgType the severity of the message
  * @param logLevel the log level of the message
  * @param message the actual message
  */
  private void log(int msgType, int logLevel, String message)
                   throws RemoteException {
    if (this.m_Service != null)
      m_Service.writeMsg(msgType, logLevel, message);
  }

  /**
  * helper method to log exceptons thrown
  * @param Method The name of the method in which the
  * exception was thrown
  * @param e The exception
  */
  private void logException(String Method, RemoteException e)
                            throws RemoteException
  {
     log(StrsServiceable.MSG_ERROR, 0,
         "Exception "+ e.getMessage()+" when processing method "+Method
         );
    }

}
