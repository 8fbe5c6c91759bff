package garvizo.connector;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 Interface to the garvizo (StrsService) service.
 */
public interface StrsServiceable extends Remote {
  /**
   Message type for text message.
   */
  static public final int MSG_INFO     = 0;

  /**
   Message type for warning message.
   */
  static public final int MSG_WARNING  = 1;

  /**
   Message type for error message.
   */
  static public final int MSG_ERROR    = 2;

  /**
   Message type for critical error message.
   */
  static public final int MSG_CRITICAL = 3;

  /**
   Message type for debug message.
   */
  static public final int MSG_DEBUG    = 4;

  /**
   * Write a message to the garvizo log depending on severity.
   * @param msgType The type of message, one of the MSG_<severity> constants.
   * @param loglevel The level for this message.
   * @param msg The actual message.
   */
  public void writeMsg(int msgType, int loglevel, String msg) throws RemoteException;

  /**
   * Ask garvizo if this installation has been bulked with the license
   * required to run the specific plugs.
   */
  public boolean isLicensed (String module) throws RemoteException;

  /**
   * Allows a connector plug to update the external status completion of a queue item.
   * @param queueItemURI URI of the queue item
   * @param status The status to set
   * @return the result of the update
   */
  public int updateExternalStatusCompletion(String queueItemURI, String status) throws RemoteException;
}
