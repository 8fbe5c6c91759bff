package garvizo.jni.context;

import garvizo.UID;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

/**
 *  Base class for all native interface stub implementation classes.
 */
public class NativeInterfaceStubImpl
{
    // Reference to execution context in native library.
    protected long m_nativeContextReference;

    // Reference to native interface object.
    protected long m_nativeInterfaceReference;

    // Execution context type.
    protected UID m_contextType;

    // Interface type.
    protected UID m_interfaceType;

    /**
     * Constructor.
     *
     * @param contextType   The execution context type to query for the interface.
     * @param interfaceType The interface type to acquire.
     */
    public NativeInterfaceStubImpl(UID contextType, UID interfaceType)
    {
        // Allocate a local reference to use.
        long [] nativeReferences = new long [] { 0, 0 };
        // If the result check below throws, no field is assigned, so the half-built object holds
        // zero references and a later finalize reports nothing.
        long hr;

        // Acquire the interface.
        hr = internalAcquireInterface(contextType.getUID(), interfaceType.getUID(), nativeReferences);
        // On success the native side has filled both slots of nativeReferences; a failing result
        // is raised here before any of them is stored.
        NativeSupportServicesImpl.checkResultThrowException(hr, "Interface not supported or context unavailable.", "internalAcquireInterface", NativeMethodException.class);

        // Save off the internal execution context object reference.
        m_contextType          = contextType;
        m_interfaceType        = interfaceType;
        // Slot 0 holds the context reference and slot 1 the interface reference; dispose() passes
        // them back to the native release in this same order.
        m_nativeContextReference   = nativeReferences[0];
        m_nativeInterfaceReference = nativeReferences[1];
    }

    /**
     * @fn void dispose()
     * 
     * Dispose all resources associated with this implementation object.
     */
    public void dispose()
    {
        // Only the context reference gates the release. Zeroing both fields afterwards makes a
        // second dispose() do nothing.
        if (0 != m_nativeContextReference) {
            long [] nativeReferences = new long [] {
                m_nativeContextReference,
                m_nativeInterfaceReference
            };
            // The release result is not checked; the fields are cleared whatever it returns.
            internalReleaseInterface(m_contextType.getUID(), m_interfaceType.getUID(), nativeReferences);
            m_nativeContextReference = 0;
            m_nativeInterfaceReference = 0;
        }
    }

    /**
     * @fn void finalize()
     * 
     * Finalize this implementation object. Only for debugging to help detect inconsistent disposal usage.
     */
    @Override protected void finalize() throws java.lang.Throwable
    {
        // The asserts fire only when assertions are enabled; the stderr message is the only report
        // otherwise. super.finalize() sits in finally so it runs even if reporting throws.
        try {
            // Detect 'finalize' without 'dispose' to spot possible interface resource leaks.
            assert((0 == m_nativeContextReference));
            assert((0 == m_nativeInterfaceReference));
            if ((0 != m_nativeContextReference)||(0 != m_nativeInterfaceReference)) {
                System.err.println("JNI error: Context interface {" + m_interfaceType + "} usage error. All interfaces must be disposed when done using them.");
            }
        }
        finally {
            super.finalize();
        }
    }

    /**
     * @fn long internalAcquireInterface(int [] contextType, int [] interfaceType, long [] nativeInterfaceReference)
     *
     * Request a specific interface from the native framework.
     *
     * @param contextType  A UID which identifies the execution context type to query for the desired interface.
     * @param interfaceType A UID which identifies the interface type.
     * @param nativeInterfaceReference A variable to receive the native context and interface references.
     *
     * @return HRESULT The return value will indicate the success or failure of the operation.
     */
    protected native long internalAcquireInterface(int [] contextType, int [] interfaceType, long [] nativeInterfaceReference);

    /**
     * @fn long internalReleaseInterface(int [] contextType, int [] interfaceType, long [] nativeInterfaceReference)
     *
     * Release a given interface with the native framework.
     *
     * @param contextType  A UID which identifies the execution context type containing the native interface to be released.
     * @param interfaceType A UID which identifies the interface type.
     * @param nativeInterfaceReference A variable which contains the previously acquired native context and interface references.
     *
     * @return HRESULT The return value will indicate the success or failure of the operation.
     */
    protected native long internalReleaseInterface(int [] contextType, int [] interfaceType, long [] nativeInterfaceReference);

    // Load the unmanaged implementation library.
    static {
        // The native methods above cannot be linked until this has run; if the library cannot be
        // found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("javaframework");
    }
}
