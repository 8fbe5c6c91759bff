package garvizo.jni.context;

import java.util.Date;

import garvizo.UID;
import garvizo.context.DataItem;
import garvizo.context.OutputDataItemCollection;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;
import garvizo.jni.io.OutputStreamAdapterImpl;

/**
 *  This interface provides access to an output read-write list of data items associated with an execution context.
 *  This interface is not thread safe.
 */
public class OutputDataItemCollectionImpl extends DataItemCollectionImpl
                                          implements OutputDataItemCollection
{
    /**
     * Constructor.
     *
     * @param contextType The context type for which this collection provides access to.
     */
    public OutputDataItemCollectionImpl(UID contextType)
    {
        // Perform base class initialization.
        super(contextType);

        // Ensure the base class was properly initialized.
        assert(0 != m_nativeInterfaceReference);

        // Allocate a local reference to use.
        long [] nativeReferences = new long [] { 0, 0 };
        // The base constructor has already acquired the collection interface; the reader and
        // writer are obtained through it, so it must be nonzero here.
        long hr;

        // Acquire the interface.
        hr = internalAcquireOutputDataItemCollectionReaderWriter(m_nativeInterfaceReference, nativeReferences);
        NativeSupportServicesImpl.checkResultThrowException(hr, "Failed to retrieve output data item collection reader/writer interface.", "internalAcquireOutputDataItemCollectionReaderWriter", NativeMethodException.class);

        // Save off references to both the reader and writer collection objects.
        m_dataItemCollectionReader = nativeReferences[0];
        // Slot 0 is the reader and slot 1 the writer; dispose() hands them back to the native
        // release in this order.
        m_dataItemCollectionWriter = nativeReferences[1];
    }

    /**
     * @fn DataItem createStringDataItem(String name, String type, String contentType, String value)
     *
     * Create a new data item instance.
     *
     * @param name        The name component of the returned data item.
     * @param type        The type component of the returned data item.
     * @param contentType The content type component of the returned data item.
     * @param value       The value component of the returned data item.
     *
     * @return DataItem A valid data item object will be returned.
     */
    public DataItem createStringDataItem(String name, String type, String contentType, String value)
    {
        // Each create*DataItem overload only picks the DataItemImpl constructor for its value
        // type; the item is not part of the collection until add() is called.
        return (new DataItemImpl(name, type, contentType, value));
    }

    /**
     * @fn DataItem createIntDataItem(String name, String type, String contentType, int value)
     *
     * Create a new data item instance.
     *
     * @param name        The name component of the returned data item.
     * @param type        The type component of the returned data item.
     * @param contentType The content type component of the returned data item.
     * @param value       The value component of the returned data item.
     *
     * @return DataItem A valid data item object will be returned.
     */
    public DataItem createIntDataItem(String name, String type, String contentType, int value)
    {
        return (new DataItemImpl(name, type, contentType, value));
    }

    /**
     * @fn DataItem createDoubleDataItem(String name, String type, String contentType, double value)
     *
     * Create a new data item instance.
     *
     * @param name        The name component of the returned data item.
     * @param type        The type component of the returned data item.
     * @param contentType The content type component of the returned data item.
     * @param value       The value component of the returned data item.
     *
     * @return DataItem A valid data item object will be returned.
     */
    public DataItem createDoubleDataItem(String name, String type, String contentType, double value)
    {
        return (new DataItemImpl(name, type, contentType, value));
    }

    /**
     * @fn DataItem createDateDataItem(String name, String type, String contentType, Date value)
     *
     * Create a new data item instance.
     *
     * @param name        The name component of the returned data item.
     * @param type        The type component of the returned data item.
     * @param contentType The content type component of the returned data item.
     * @param value       The value component of the returned data item.
     *
     * @return DataItem A valid data item object will be returned.
     */
    public DataItem createDateDataItem(String name, String type, String contentType, Date value)
    {
        return (new DataItemImpl(name, type, contentType, value));
    }

    /**
     * @fn DataItem createBooleanDataItem(String name, String type, String contentType, boolean value)
     *
     * Create a new data item instance.
     *
     * @param name        The name component of the returned data item.
     * @param type        The type component of the returned data item.
     * @param contentType The content type component of the returned data item.
     * @param value       The value component of the returned data item.
     *
     * @return DataItem A valid data item object will be returned.
     */
    public DataItem createBooleanDataItem(String name, String type, String contentType, boolean value)
    {
        return (new DataItemImpl(name, type, contentType, value));
    }

    /**
     * @fn DataItem createUIDDataItem(String name, String type, String contentType, UID value)
     *
     * Create a new data item instance.
     *
     * @param name        The name component of the returned data item.
     * @param type        The type component of the returned data item.
     * @param contentType The content type component of the returned data item.
     * @param value       The value component of the returned data item.
     *
     * @return DataItem A valid data item object will be returned.
     */
    public DataItem createUIDDataItem(String name, String type, String contentType, UID value)
    {
        return (new DataItemImpl(name, type, contentType, value));
    }

    /**
     * @fn DataItem createStreamDataItem(String name, String type, String contentType)
     *
     * Create a new data item wrapping a temporary output stream.
     *
     * @param name        The name component of the returned data item.
     * @param type        The type component of the returned data item.
     * @param contentType The content type component of the returned data item.
     *
     * @return DataItem A valid data item object will be returned.
     */
    public DataItem createStreamDataItem(String name, String type, String contentType)
    {
        // Shares the single pending-stream rule of createCoreTemporaryStreamDataItem.
        return (createCoreTemporaryStreamDataItem(name, type, contentType));
    }

    /**
     * @fn DataItem createCoreTemporaryStreamDataItem(String name, String type, String contentType)
     *
     * Create a new data item wrapping a temporary output stream.
     *
     * @param name        The name component of the returned data item.
     * @param type        The type component of the returned data item.
     * @param contentType The content type component of the returned data item.
     *
     * @return DataItem A valid data item object will be returned.
     */
    public DataItem createCoreTemporaryStreamDataItem(String name, String type, String contentType)
    {
        // Only one stream may be pending at a time; it must be added or disposed first.
        assert(null == m_lastCreatedStream);
        // This check still holds when assertions are disabled: a second stream cannot be created
        // until the pending one is added or the collection is closed, and the first stream stays
        // tracked.
        if (null != m_lastCreatedStream) {
            throw new UnsupportedOperationException();
        }

        // Create a temporary output stream instance.
        m_lastCreatedStream = OutputStreamAdapterImpl.createCoreTemporaryStreamInstance();

        // Return a data item wrapper for the newly created temporary output stream instance.
        return (new DataItemImpl(name, type, contentType, m_lastCreatedStream));
    }

    /**
     * @fn DataItem createCoreFileStreamDataItem(String name, String type, String contentType, String path)
     *
     * Create a new data item wrapping a file output stream.
     *
     * @param name        The name component of the returned data item.
     * @param type        The type component of the returned data item.
     * @param contentType The content type component of the returned data item.
     * @param path        String object containing the path to the file.
     *
     * @return DataItem A valid data item object will be returned.
     */
    public DataItem createCoreFileStreamDataItem(String name, String type, String contentType, String path)
    {
        // Only one stream may be pending at a time; it must be added or disposed first.
        assert(null == m_lastCreatedStream);
        // Same single pending-stream rule as for temporary streams; the pending stream may be of
        // either kind.
        if (null != m_lastCreatedStream) {
            throw new UnsupportedOperationException();
        }

        // Create a file output stream instance.
        m_lastCreatedStream = OutputStreamAdapterImpl.createCoreFileStreamInstance(path);

        // Return a data item wrapper for the newly created file output stream instance.
        return (new DataItemImpl(name, type, contentType, m_lastCreatedStream));
    }

    /**
     * @fn void close()
     * 
     * Close the collection, disposing any created stream that was not added to it.
     *
     * @note Closing this object does not release the native reader/writer references
     *       (this kind of resource release must only be done through a call to dispose()).
     */
    @Override public void close()
    {
        // A stream that was created but never added has no other owner, so it is disposed here.
        // Clearing the field allows a new stream to be created after close().
        if (null != m_lastCreatedStream) {
            m_lastCreatedStream.dispose();
            m_lastCreatedStream = null;
        }

        // The pending stream is disposed before the base close runs.
        super.close();
    }

    /**
     * @fn boolean add(DataItem dataItem)
     *
     * Append the given data item to this data collection.
     *
     * @param dataItem    - The payload data item to be appended onto this data item collection.
     *
     * @return boolean A value of false will be returned if the data item could not be added to the collection.
     */
    @Override public boolean add(DataItem dataItem)
    {
        // Ownership moves by reference identity: only the exact stream object last created
        // matches. The reference is dropped only when super.add took the item; otherwise close()
        // still disposes that stream.
        boolean result = false;

        // Perform base class add operation.
        result = super.add(dataItem);

        // If the data item being added is the last created stream, the collection
        // has taken ownership of it, so drop our reference.
        if (result && dataItem.getValue() == m_lastCreatedStream) {
            m_lastCreatedStream = null;
        }

        // Reflect the collection add operation back to the caller.
        return (result);
    }

    /**
     * Dispose all resources associated with this implementation object.
     */
    public void dispose()
    {
        // Close the collection before releasing the native references.
        close();

        // Validate and release data item collection references.
        if ((0 != m_dataItemCollectionReader)&&
            (0 != m_dataItemCollectionWriter)&&
            (0 != m_nativeInterfaceReference))
        {
            // The release needs the parent interface reference, so it must run before
            // super.dispose() zeroes it. close() ran first, so any pending stream is already
            // disposed.
            long [] nativeReferences = new long [] {
                m_dataItemCollectionReader,
                m_dataItemCollectionWriter
            };

            // The release result is not checked.
            internalReleaseOutputDataItemCollectionReaderWriter(m_nativeInterfaceReference, nativeReferences);
        }

        // Reset the native object references to a NULL reference.
        m_dataItemCollectionReader = 0;
        // Both fields are zeroed even when the release was skipped. A repeated dispose() then
        // skips the release, and finalize stays silent.
        m_dataItemCollectionWriter = 0;

        // Call base class dispose operation.
        super.dispose();
    }

    /**
     * @fn void finalize()
     * 
     * Finalize this implementation object. Only for debugging to help detect inconsistent disposal usage.
     */
    @Override protected void finalize() throws java.lang.Throwable
    {
        // The asserts fire only with assertions enabled; the stderr messages are the only report
        // otherwise.
        try {
            // Detect 'finalize' without 'dispose' to spot possible interface resource leaks.
            assert(null == m_lastCreatedStream);
            if (null != m_lastCreatedStream) {
                System.err.println("JNI error: Stream data item still owned by input data item collection.");
            }

            // Either field being nonzero means dispose() was never called.
            assert((0 == m_dataItemCollectionReader) && (0 == m_dataItemCollectionWriter));
            if ((0 != m_dataItemCollectionReader)||(0 != m_dataItemCollectionWriter)) {
                System.err.println("JNI error: Context interface { OutputDataItemCollection } usage error. All interfaces must be disposed when done using them.");
            }
        }
        finally {
            // Runs the base class leak check as well, even if the checks above throw.
            super.finalize();
        }
    }

    /**
     * @fn long internalGetDataItemCollectionReader()
     *
     * Return the native data item collection reader stored within the class instance.
     *
     * @return long The native data item collection reader object reference instance.
     */
    protected long internalGetDataItemCollectionReader()
    {
        // Zero after dispose().
        return (m_dataItemCollectionReader);
    }

    /**
     * @fn long internalGetDataItemCollectionWriter()
     *
     * Return the native data item collection writer stored within the class instance.
     *
     * @return long The native data item collection writer object reference instance.
     */
    protected long internalGetDataItemCollectionWriter()
    {
        // Zero after dispose().
        return (m_dataItemCollectionWriter);
    }

    /**
     * @fn long internalAcquireOutputDataItemCollectionReaderWriter(long nativeInterfaceReference, long [] nativeReferences)
     *
     * Acquire a data item collection reader and writer interface objects from the native framework.
     *
     * @param nativeInterfaceReference A reference to the native output data item collection object.
     * @param nativeReferences A variable which will receive new native references for the reader and writer interface accordingly.
     *
     * @return HRESULT The return value will indicate the success or failure of the operation.
     */
    protected native long internalAcquireOutputDataItemCollectionReaderWriter(long nativeInterfaceReference, long [] nativeReferences);

    /**
     * @fn long internalReleaseOutputDataItemCollectionReaderWriter(long nativeInterfaceReference, long [] nativeReferences)
     *
     * Release a data item collection reader and writer interface object with the native framework.
     *
     * @param nativeInterfaceReference A reference to the native output data item collection object.
     * @param nativeReferences A reference to the native reader and writer interfaces.
     *
     * @return HRESULT The return value will indicate the success or failure of the operation.
     */
    protected native long internalReleaseOutputDataItemCollectionReaderWriter(long nativeInterfaceReference, long [] nativeReferences);

    // Load the unmanaged implementation library.
    static {
        System.loadLibrary("javaframework");
    }

    /**
     * Zero until the constructor stores it and again after dispose().
     */
    protected long m_dataItemCollectionReader;
    protected long m_dataItemCollectionWriter;
    /**
     * The one stream created but not yet added; null when none is pending.
     */
    protected OutputStreamAdapterImpl m_lastCreatedStream;
}
