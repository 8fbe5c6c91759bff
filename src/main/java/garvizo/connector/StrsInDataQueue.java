package garvizo.connector;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *  Input data queue backed by a native implementation.
 */
public class StrsInDataQueue implements StrsInDataQueueable
{
	/**
	 * Loaded when the class is first initialized; without the library this fails with
	 * UnsatisfiedLinkError and the class cannot be used.
	 */
	static
	{
		// The name of the native library
		System.loadLibrary( "StrsInDataQueue" );
	}

	// Internal data.
	private transient long m_NativePtr;

	// Constructor.
	public StrsInDataQueue( long nativePtr ) throws RemoteException
	{
		// The pointer is only stored, never allocated or freed here, and being transient it is not
		// serialized.
		m_NativePtr = nativePtr;
	}

	/** Enqueue a character. Returns <b>false</b> on queue error.
	 * @param data Byte to enqueue
	 */
	public boolean put( byte data ) throws RemoteException
	{
		// Native calls report success as 1; any other value becomes false.
		return internalPut( m_NativePtr, data ) == 1;
	}

	/** Enqueue an array of data.
	 * Returns <b>false</b> on queue error.
	 * @param data Array of bytes to enqueue
	 */
	public boolean putArray( byte[] data ) throws RemoteException
	{
		// Nulls are rejected here so native code never receives a null array.
		if( data == null ) throw new NullPointerException();
		return internalPutArray( m_NativePtr, data, data.length ) == 1;
	}

	/** Enqueue a string of data.
	 * Returns <b>false</b> on queue error.
	 * @param data String to enqueue
	 */
	public boolean putString( String data ) throws RemoteException
	{
		if( data == null ) throw new NullPointerException();
		return internalPutString( m_NativePtr, data ) == 1;
	}

	/** Signals an event.
	 * @see StrsInDataQueueable for possible events
	 */
	public boolean signalEvent( int inEvent ) throws RemoteException
	{
		return internalSignalEvent( m_NativePtr, inEvent ) == 1;
	}

	/** Set an external job id for the job that processes the
	 * data put in the queue.
	 * @param extJobId New external job id
	 */
	public void setExtJobId( String extJobId ) throws RemoteException
	{
		if( extJobId == null ) throw new NullPointerException();
        internalSetExtJobId( m_NativePtr, extJobId );
	}

	/** Get the internal job id for the job that processes the
	 * data put in the queue.
	 */
	public long getInternalJobId() throws RemoteException
	{
        return internalGetInternalJobId( m_NativePtr );
	}

	/** Set a job name for the job that processes the
	 * data put in the queue.
	 * @param jobName
	 */
	public void setJobName( String jobName ) throws RemoteException
	{
		if( jobName == null ) throw new NullPointerException();
        internalSetJobName( m_NativePtr, jobName );
	}

	/** Set a job owner for the job that processes the
	 * data put in the queue.
	 * @param jobOwner
	 */
	public void setJobOwner( String jobOwner ) throws RemoteException
	{
		if( jobOwner == null ) throw new NullPointerException();
        internalSetJobOwner( m_NativePtr, jobOwner );
	}

	/** Set header key values for the job that processes the
	 * data put in the queue.
	 * @param header values
	 */
	public void setJobHeader( Hashtable header ) throws RemoteException
	{
		if( header == null ) throw new NullPointerException();

		Enumeration en = header.keys();
		// The next element is checked before each call, so native code learns whether more pairs
		// follow; the last pair is sent with false. An empty table sends nothing.
		boolean bMore = en.hasMoreElements();
		while( bMore )
		{ 
			String name = (String)en.nextElement();
			bMore = en.hasMoreElements();
			// A key or value that is not a String throws ClassCastException, after earlier pairs
			// were already sent.
			internalSetHeaderValue( m_NativePtr, name, (String)header.get( name ), bMore );
		}
	}

	/** Set job priority for the job that processes the
	 * data put in the queue.
	 * @param priority Job priority
	 */
	public void setJobPriority( int priority ) throws RemoteException
	{
        internalSetJobPriority( m_NativePtr, priority );
	}

	// --------------------------------------------------
	// Declaration of native methods use internally.
	// --------------------------------------------------

	private native int internalPut( long nativePtr, byte data );
	private native int internalPutArray( long nativePtr, byte[] data, int length );
	private native int internalPutString( long nativePtr, String data );
	private native int internalSignalEvent( long nativePtr, int inEvent );
	private native void internalSetExtJobId( long nativePtr, String extJobId );
	private native long internalGetInternalJobId( long nativePtr );
	private native void internalSetJobName( long nativePtr, String jobName );
	private native void internalSetJobOwner( long nativePtr, String jobOwner );
	private native void internalSetHeaderValue( long nativePtr, String name, String value, boolean more );
	private native void internalSetJobPriority( long nativePtr, int priority );

}
