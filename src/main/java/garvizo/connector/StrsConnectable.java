package garvizo.connector;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** The RMI interface that must be implemented by outbound connectors
 */
public interface StrsConnectable extends Remote
{
	/** Called when a new job is started.
	 * @param configData Instance of the config wrapper
	 */
	public boolean strsoStartJob( StrsConfigVals configData ) throws RemoteException;

	/** Called after a new job is started.
	 * @param configData Instance of the config wrapper
	 */
	public boolean strsoOpen( StrsConfigVals configData ) throws RemoteException;

	/** Called to write data.
	 * @param data The buffer with the bytes
	 */
	public boolean strsoWrite( byte[] data ) throws RemoteException;

	/** Called after a job is processed.
	 * @param configData Instance of the config wrapper
	 */
	public boolean strsoClose( StrsConfigVals configData ) throws RemoteException;

	/** Called when the job is finished.
	 */
	public boolean strsoEndJob() throws RemoteException;

}
