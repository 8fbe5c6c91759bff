package garvizo.connector;

import java.rmi.RemoteException;

/**
 Implementation of StrsServiceable that forwards the calls to GarviZo
 through native methods.
*/
public class StrsService implements StrsServiceable
{

  /**
   * Opaque native handle passed back to every native call. transient keeps it out of
   * serialization.
   */
  private transient long m_NativePtr;

  static
  {
    // Loads the native library when the class loads. If the library is missing, class loading
    // fails.
    System.loadLibrary("StrsService");
  }
  
  /**
  Constructor
  */
  StrsService(long NativePtr) throws RemoteException
  {
    m_NativePtr = NativePtr;
  }

  /**
   * Write a message to the garvizo log depending on severity.
   * @param msgType The type of message, one of the MSG_<severity> constants.
   * @param loglevel The level for this message.
   * @param msg The actual message.
   */
  public void writeMsg(int msgType, int loglevel, String msg)
                       throws RemoteException {
    internalWriteMsg(m_NativePtr, msgType, loglevel, msg);
  }

  /**
   * Ask garvizo if this installation has been bulked with the license
   * required to run the specific plugs.
   */
  public boolean isLicensed (String module)
                             throws RemoteException {
    // The native call returns an int, and only 1 counts as licensed.
    return (internalIsLicensed(m_NativePtr, module) == 1);
  }

  /**
   * Allows a connector plug to update the external status completion of a queue item.
   * @param queueItemURI URI of the queue item
   * @param status The status to set
   * @return the result of the native call
   */
  public int updateExternalStatusCompletion(String queueItemURI, String status)
                                            throws RemoteException {
    // The native result is returned unchanged.
    return internalUpdateExternalStatusCompletion(m_NativePtr,
                                                  queueItemURI,
                                                  status);
  }

  //
  // Native methods
  //
  private native void internalWriteMsg(long NativePtr, int msgType,
                                       int loglevel, String msg);
  private native int internalIsLicensed (long NativePtr, String module);
  private native int internalUpdateExternalStatusCompletion(long NativePtr, String queueItemURI, String status);

}
