/*
 * Read-only data item collection bound to a native reader handle. The constructor acquires the
 * reader through the interface reference, the base class uses it through
 * internalGetDataItemCollectionReader for every lookup by name or index, and dispose releases it.
 * finalize only reports a reader that was never released. No writer is offered, so adding an item
 * whose name is not yet cached throws NullPointerException in the base class.
 */
package garvizo.jni.context;

import garvizo.UID;
import garvizo.context.InputDataItemCollection;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

public class InputDataItemCollectionImpl extends DataItemCollectionImpl implements InputDataItemCollection 
{    
    public InputDataItemCollectionImpl( UID contextType ) 
    {
        super( contextType );

        // The reader is acquired through the interface reference set up by the super constructor,
        // so this must come after super.
        assert( 0 != this.m_nativeInterfaceReference );
        
        long[] nativeReference = new long[1];
        // The handle comes back through this one-element array. It starts at 0, so it stays 0 if
        // native code writes nothing.
        nativeReference[0] = 0l;

        NativeSupportServicesImpl.checkResultThrowException(
                this.internalAcquireInputDataItemCollectionReader( m_nativeInterfaceReference, nativeReference )
                ,"Failed to retrieve input data item collection reader interface."
                ,"internalAcquireInputDataItemCollectionReader"
                ,NativeMethodException.class
                );
        
        this.m_dataItemCollectionReader = nativeReference[0];        
    }
    
    
    @Override
    public void close() 
    {
        super.close();        
    }

    @Override
    public void dispose() 
    {
        this.close();
        
        // The release runs before super.dispose because it needs m_nativeInterfaceReference; a
        // zero handle on either side skips it.
        if( 0l != this.m_dataItemCollectionReader && 0l != this.m_nativeInterfaceReference )
        {
            this.internalReleaseInputDataItemCollectionReader(this.m_nativeInterfaceReference, this.m_dataItemCollectionReader);           
        }
        
        // Zeroing makes a second dispose skip the release and tells finalize that the reader was
        // freed.
        this.m_dataItemCollectionReader = 0l;
        
        super.dispose();        
    }
    
    @Override
    protected void finalize() throws Throwable {
        try {
            assert( 0 == this.m_dataItemCollectionReader );
            // A nonzero reader here means dispose was never called; it is reported, not released.
            if( 0 != this.m_dataItemCollectionReader )
            {
                System.err.println( "JNI error: Context interface { InputDataItemCollection } usage error. All interfaces must be disposed when done using them." );    
            }            
        } finally {
            super.finalize();
        }
    }
    

    
    /* (non-Javadoc)
     * @see
     * garvizo.jni.context.DataItemCollectionImpl#internalGetDataItemCollectionReader
     * ()
     */
    @Override
    protected long internalGetDataItemCollectionReader() 
    {
        // This is zero before the constructor stores the handle and after dispose; in either case
        // base-class lookups throw NullPointerException.
        return m_dataItemCollectionReader;
    }

    /* (non-Javadoc)
     * @see
     * garvizo.jni.context.DataItemCollectionImpl#internalGetDataItemCollectionWriter
     * ()
     */
    @Override
    protected long internalGetDataItemCollectionWriter() 
    {
        // Context writeable interface not implemented.
        return 0l;
    }


    /**
     * Internal JNI message wrapper.
     * @param nativeInterfaceReference The native interface reference.
     * @param nativeReference Receives the native reference to the reader interface.
     * @return native result value.
     */
    protected native long internalAcquireInputDataItemCollectionReader( 
             long nativeInterfaceReference
            ,long[] nativeReference
            );

    /**
     * Internal JNI message wrapper.
     * @param nativeInterfaceReference The native interface reference.
     * @param dataItemCollectionReader The reader interface to release.
     * @return native result value.
     */
    protected native long internalReleaseInputDataItemCollectionReader( 
             long nativeInterfaceReference
            ,long dataItemCollectionReader            
            );

    
    static 
    {
        // Loads the native library at class initialisation, so the native methods resolve before
        // any instance exists.
        System.loadLibrary( "javaframework" );
    }
    
    
    protected long m_dataItemCollectionReader;

}
