package garvizo.connector;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 *  The interface of the input data queue that a connector communicates with.
 */
public interface StrsInDataQueueable extends Remote
{
        // ----------------------------------------------
        // Definition of events for the input data queue.
        // ----------------------------------------------

        /** Timeout event.
         */
        static final int INEVENT_TIMEOUT        = 1;

        /** Start queue.
         */
        static final int INEVENT_JOBBEGIN       = 2;

        /** Close queue.
         */
        static final int INEVENT_JOBEND         = 3;

        /** Flush queue.
         */
        static final int INEVENT_EJECT          = 4;

        /** Clear variables in internal queue.
         */
        static final int INEVENT_CLRVARS        = 5;

        /** Add an end-of-file token in the queue.
         * Use this to separate jobs in a queue.
         */
        static final int INEVENT_EOF =  6;

	/** Enqueue a character. Returns <b>false</b> on queue error.
	 * @param data Byte to enqueue
	 */
	public boolean put( byte data ) throws RemoteException;

	/** Enqueue an array of data.
	 * Returns <b>false</b> on queue error.
	 * @param data Array of bytes to enqueue
	 */
	public boolean putArray( byte[] data ) throws RemoteException;

	/** Enqueue a string of data.
	 * Returns <b>false</b> on queue error.
	 * @param data String to enqueue
	 */
	public boolean putString( String data ) throws RemoteException;

    /** Signals an event.
	 * @param inEvent Integer value
	 * @see StrsInDataQueueable for possible events
	 */
	public boolean signalEvent( int inEvent ) throws RemoteException;

    /** Set an external job id for the job that processes the
     * data put in the queue.
     * @param extJobId New external job id
     */
    public void setExtJobId( String extJobId ) throws RemoteException;

    /** Get the internal job id for the job that processes the
     * data put in the queue.
     */
    public long getInternalJobId() throws RemoteException;

    /** Set a job name.
     * @param jobName
     */
    public void setJobName( String jobName ) throws RemoteException;

	/** Set a job owner for the job that processes the
	 * data put in the queue.
	 * @param jobOwner
	 */
	public void setJobOwner( String jobOwner ) throws RemoteException;

	/** Set header key values for the job that processes the
	 * data put in the queue.
	 * @param header values
	 */
	public void setJobHeader( Hashtable header ) throws RemoteException;

	/** Set job priority for the queue.
	 * @param priority Job priority
	 */
	public void setJobPriority( int priority ) throws RemoteException;

}
