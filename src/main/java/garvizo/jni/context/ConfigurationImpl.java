/*
 * Wraps the service configuration object obtained from native code. The base stub is set up for
 * the execution-context interface type. A native call then hands back the configuration, which
 * getInterface casts to whatever interface the caller asks for.
 */
package garvizo.jni.context;

import garvizo.UID;
import garvizo.context.Configuration;
import garvizo.exception.InterfaceNotSupportedException;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

public class ConfigurationImpl extends NativeInterfaceStubImpl implements Configuration {

    /**
     * ContextImpl creates this class reflectively through this public constructor taking a UID.
     */
    public ConfigurationImpl(UID contextType) throws NativeMethodException {
        super(contextType, ExecutionContextInterfaceType);

        assert 0 != m_nativeInterfaceReference;

        if (0L == m_nativeInterfaceReference) {
            throw new NullPointerException("0 == m_nativeInterfaceReference");
        }

        // Retrieve configuration interface
        m_configuration = null;
        // A one-element array serves as the out-parameter that the native call fills.
        garvizo.service.Configuration[] configuration = new garvizo.service.Configuration[1];
        long result = internalGetConfiguration(m_nativeInterfaceReference, configuration);
        // On failure the base stub is disposed first, because the exception thrown next leaves no
        // object for anyone to dispose later.
        if (false == NativeSupportServicesImpl.checkResult(result)) {
            super.dispose();
            NativeSupportServicesImpl.checkResultThrowException(result, "internalGetConfiguration", NativeMethodException.class);
        }
        assert (null != configuration[0]);
        m_configuration = configuration[0];
    }

    /**
     * Returns the service configuration cast to the requested interface.
     *
     * Throws InterfaceNotSupportedException if there is no configuration or the cast yields null.
     */
    public <T> T getInterface(Class<T> type) throws InterfaceNotSupportedException {
        if (null == m_configuration) {
            throw new InterfaceNotSupportedException(type.getName() + " not supported.");
        }
        // Class.cast throws ClassCastException when the configuration does not implement the
        // requested type, so that case surfaces as that exception.
        T interfaceType = type.cast(m_configuration);
        if (null == interfaceType) {
            throw new InterfaceNotSupportedException(type.getName() + " not supported.");
        }
        return interfaceType;
    }

    protected native long internalGetConfiguration(long nativeInterfaceReference, garvizo.service.Configuration[] configuration);

    protected garvizo.service.Configuration m_configuration;

    protected static final UID ExecutionContextInterfaceType = new UID(new int[]{2125423722, 1615966460, -533089602, 732815897});

	static {
		System.loadLibrary("javaframework");
	}

}
