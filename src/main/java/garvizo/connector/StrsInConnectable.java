package garvizo.connector;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** 
 * Must be implemented by the Java Inbound Connectors.
 */
public interface StrsInConnectable extends Remote
{
	/** 
	 * Invoked at startup of the interface. Initialization is done here.
	 * @param configData Reference to connector configuration data
	 * @return <b>true</b> if successful
	 */
	public boolean strsiStart( StrsConfigVals configData ) throws RemoteException;

	/** 
	 * Polls for input data.
	 * @param inDataQueue Enqueue data here
	 * @return <b>true</b> if successful
	 */
	public boolean strsiPoll( StrsInDataQueueable inDataQueue ) throws RemoteException;

	/** Invoked at shutdown.
	 * @return <b>true</b> if successful
	 */
	public boolean strsiStop() throws RemoteException;

}
