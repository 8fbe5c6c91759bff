package garvizo.jni.context;

import garvizo.UID;
import garvizo.context.RuntimeService;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

/**
 *  This interface exposes core runtime services, such as requesting a runtime shutdown.
 */
public class RuntimeServiceImpl extends NativeInterfaceStubImpl
                                implements RuntimeService
{
    /**
     * Constructor.
     *
     * @param contextType The type of context the given interface is to be returned for.
     */
    public RuntimeServiceImpl(UID contextType)
    {
        // The base constructor acquires the interface and throws if the context does not provide
        // it.
        super(contextType, CoreRuntimeServiceInterfaceType);
    }

    /**
     * @fn void requestShutdown(String originator, int exitCode)
     *
     * This method will be used to notify the runtime that it should perform a shutdown.
     *
     * @param originator String defining who is requesting the shutdown.
     * @param exitCode integer exit code the runtime should report when it exits.
     */
    public void requestShutdown(String originator, int exitCode)
    {
        // Ensure object has been properly initialized.
        assert(0 != m_nativeInterfaceReference);
        // This check stays in force with assertions disabled. After dispose() the reference is
        // zero, so a late call throws here instead of passing zero to the native side.
        if (0 == m_nativeInterfaceReference) {
            throw new NullPointerException("0 == m_nativeInterfaceReference");
        }

        // Dispatch the request to the native implementation library.
        long hr = internalRequestShutdown(m_nativeInterfaceReference, originator, exitCode);
        // The result is checked, so a failed request surfaces to the caller instead of being
        // ignored.
        NativeSupportServicesImpl.checkResultThrowException(hr, "internalRequestShutdown", NativeMethodException.class);
    }

    /**
     * @fn long internalRequestShutdown(long nativeInterfaceReference, String originator, int exitCode)
     *
     * This method will be used to notify the runtime that it should perform a shutdown.
     *
     * @param nativeInterfaceReference The native reference to the interface.
     * @param originator String defining who is requesting the shutdown.
     * @param exitCode integer exit code the runtime should report when it exits.
     *
     * @return HRESULT The return value will indicate the success or failure of the operation.
     */
    protected native long internalRequestShutdown(long nativeInterfaceReference, String originator, int exitCode);

    // Load the unmanaged implementation library.
    static {
        System.loadLibrary("javaframework");
    }

    /**
     * Identifies the runtime service interface for the native acquire call.
     */
    protected static final UID CoreRuntimeServiceInterfaceType = new UID(new int [] { -1159971311, -1540536987, 316682777, 2038218356 });
}
