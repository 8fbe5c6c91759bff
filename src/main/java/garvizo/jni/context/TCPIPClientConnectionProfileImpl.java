package garvizo.jni.context;

import java.util.Properties;

import garvizo.UID;
import garvizo.context.SecurityProfile;
import garvizo.context.TCPIPClientConnectionProfile;
import garvizo.exception.InterfaceNotSupportedException;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

/**
 * Java-side mirror of a native TCP/IP client connection profile. Fields are filled either by the
 * native call in the two-argument constructor or through the setters. No field access is
 * synchronized.
 */
public class TCPIPClientConnectionProfileImpl implements TCPIPClientConnectionProfile {

    /**
     * The store for the remote host name, derived server hostname.
     */
    protected String m_host;

    /**
     * The store for the Port number.
     */
    protected long m_port;

    /**
     * The store for the recovery mode constant.
     */
    protected RecoveryMode m_recoveryMode;

    /**
     * The store for the failure action constant.
     */
    protected FailureAction m_failureAction;

    /**
     * The store for the number of reconnect attempts.
     */
    protected long m_reconnectAttempts;

    /**
     * The store for the time to wait before retrying to reconnect in case of
     * connection failure.
     */
    protected long m_timeBetweenReconnects;

    /**
     * The store for the connection specific security profile.
     */
    protected SecurityProfile m_secureChannelProfile;

    /**
     * The store for the collection of specific protocol extended properties.
     */
    protected Properties m_extendedProperties;

    /**
     * The default constructor.
     * Doesn't do anything useful, just instantiates an empty object.
     * @see TCPIPClientConnectionProfileImpl#TCPIPClientConnectionProfileImpl(long, long)
     */
    public TCPIPClientConnectionProfileImpl() {
        // Every constructor creates the property store, so addExtendedProperty and
        // getExtendedProperties never see null on a freshly built object.
        m_extendedProperties = new Properties();
    }

    /**
     * The constructor, creates a non-empty object.
     * Instantiates an object with the members values, requested from native
     * implementation giving the pointer to the native object, which has
     * to be reflected by this instance.
     * @param nativeInterfaceReference The pointer to the native object.
     * @param nativeHandleReference The pointer to the native handle object
     * managed by current native interface.
     */
    public TCPIPClientConnectionProfileImpl(  long nativeInterfaceReference,
                    long nativeHandleReference) {
        // The assert fires only when assertions are enabled; the explicit check below rejects a
        // zero reference on every run. The handle reference is passed on unchecked.
        assert 0 != nativeInterfaceReference;
        if( 0 == nativeInterfaceReference )
            throw new NullPointerException("0 == m_nativeInterfaceReference");

        // Created before the native call, so the store already exists when this object is handed
        // to native code.
        m_extendedProperties = new Properties();

        // A failing native status becomes a NativeMethodException, and the constructor then yields
        // no object.
        NativeSupportServicesImpl.checkResultThrowException(
                        internalGetTCPIPClientConnectionProfile(
                            nativeInterfaceReference,
                            nativeHandleReference,
                            this),
                        "internalGetTCPIPClientConnectionProfile",
                        NativeMethodException.class);
    }

    /**
     * Returns the <code>TCPIPClientConnectionProfile</code> implemented
     * by current object.
     * @param type The type of interface requested.
     * @return The <code>TCPIPClientConnectionProfile</code> interface.
     * @throws InterfaceNotSupportedException if any other type is requested.
     * @see TCPIPClientConnectionProfile
     */
    public <T> T getInterface(Class<T> type) {
        assert null != type;
        // Only the exact TCPIPClientConnectionProfile class matches; a superinterface or
        // Object.class is rejected. With assertions disabled, a null type reaches the else branch
        // and fails with NullPointerException from getName.
        if( type == TCPIPClientConnectionProfile.class )
            return type.cast(this);
        else
            throw new InterfaceNotSupportedException(type.getName() + " not supported.");
    }

    /**
     * Not supported by this profile.
     * @return Always <code>null</code>.
     */
    public Properties getProperties() {
        return null;
    }

    /**
     * Not supported by this profile.
     * @param properties The array of keys to be looked up in the collection.
     * @return Always <code>null</code>.
     */
    public Object[] getProperties(String[] properties) {
        return null;
    }

    /**
     * Not supported by this profile.
     * @param propterty The property name (key).
     * @return Always <code>null</code>.
     */
    public Object getProperty(String propterty) {
        return null;
    }

    // TCPIPClientConnectionProfile ####################################
    /**
     * Gets the host property for the event source implementing this interface.
     * @return The host property.
     * @see TCPIPClientConnectionProfile#getHost()
     */
    public String getHost() {
        return m_host;
    }

    /**
     * Gets the TCP/IP port property for the event source implementing this interface.
     * @return The TCP/IP port property.
     * @see TCPIPClientConnectionProfile#getPort()
     */
    public long getPort() {
        return m_port;
    }

    /**
     * Gets the recovery mode constant for the event source implementing this interface.
     * @return The recovery mode.
     * @see TCPIPClientConnectionProfile#getRecoveryMode()
     */
    public RecoveryMode getRecoveryMode() {
        return m_recoveryMode;
    }

    /**
     * Gets the failure action constant for the event source implementing this interface.
     * @return The failure action.
     * @see TCPIPClientConnectionProfile#getFailureAction()
     */
    public FailureAction getFailureAction() {
        return m_failureAction;
    }

    /**
     * Gets the maximum number of failed connection retries for the event
     * source implementing this interface.
     * @return The number of reconnect attempts.
     * @see TCPIPClientConnectionProfile#getReconnectAttempts()
     */
    public long getReconnectAttempts() {
        return m_reconnectAttempts;
    }

    /**
     * Gets the time, the application which uses this library should wait before
     * retry an unsuccessful connection.
     * @return The time between reconnect attempts.
     * @see TCPIPClientConnectionProfile#getTimeBetweenReconnects()
     */
    public long getTimeBetweenReconnects() {
        return m_timeBetweenReconnects;
    }

    /**
     * Gets the connection-specific security profile for the event source
     * implementing this interface.
     * @see TCPIPClientConnectionProfile#getSecureChannelProfile()
     */
    public SecurityProfile getSecureChannelProfile() {
        return m_secureChannelProfile;
    }

    /**
     * Gets all protocol-specific properties for the event source
     * implementing this interface.
     * @see TCPIPClientConnectionProfile#getExtendedProperties()
     */
    public Properties getExtendedProperties() {
        // Returns the live store, not a copy, so changes made by the caller show up in this
        // profile.
        return m_extendedProperties;
    }
    // TCPIPClientConnectionProfile ####################################

    /**
     * Sets the specified host property.
     * @param host The host property.
     */
    public void setHost(String host) {
        m_host = host;
    }

    /**
     * Sets the specified TCP/IP port property.
     * @param port The TCP/IP port property.
     */
    public void setPort(long port) {
        m_port = port;
    }

    /**
     * Sets the specified recovery mode property.
     * @param recoveryMode The kind of recovery strategy used.
     * @see RecoveryMode
     */
    public void setRecoveryMode(RecoveryMode recoveryMode) {
        m_recoveryMode = recoveryMode;
    }

    /**
     * Sets the specified failure action property.
     * @param failureAction The action which should be tackled when
     * event source, which implements TCPIPClientConnectionProfile
     * is not available.
     * @see FailureAction
     */
    public void setFailureAction(FailureAction failureAction) {
        m_failureAction = failureAction;
    }

    /**
     * Sets the amount of allowed reconnect attempts.
     * @param reconnectAttempts The allowed reconnect attempts.
     */
    public void setReconnectAttempts(long reconnectAttempts) {
        m_reconnectAttempts = reconnectAttempts;
    }

    /**
     * Sets the time to wait before the next reconnect attempt
     * in the reconnect cycle.
     */
    public void setGetTimeBetweenReconnects(long timeBetweenReconnects) {
        m_timeBetweenReconnects = timeBetweenReconnects;
    }

    /**
     * Sets the specific security profile for the event source
     * which implements this interface.
     * @param secureChannelProfile the specific security profile
     * for the event source which
     * implements this interface.
     * @see SecurityProfile
     */
    public void setSecureChannelProfile(SecurityProfile secureChannelProfile) {
        m_secureChannelProfile = secureChannelProfile;
    }

    /**
     * Sets the values of the properties of current class.
     * Used for setting various property values, emulating
     * the native structure of corresponding type.
     * @param host The host property.
     * @param port The port property.
     * @param failureAction The failure action property value.
     * @param reconnectAttempts The reconnect attempts property value.
     * @param timeBetweenReconnects The time to wait between reconnect cycles.
     * @param secureChannelProfile The specific security profile.
     */
    public void setTCPIPClientConnectionProfile(
                                    String host, long port,
                                    long failureAction,
                                    long reconnectAttempts,
                                    long timeBetweenReconnects,
                                    SecurityProfile secureChannelProfile) {
        // Overwrites every field except the extended properties. The recovery mode is not a
        // parameter; it is always derived from reconnectAttempts below.
        m_host = host;

        m_port = port;

        // Only the code 1 maps to Ignore; 0, 2, negative or any other code gives Abort.
        if( 1 == failureAction )
          m_failureAction = FailureAction.Ignore;
        else
          m_failureAction = FailureAction.Abort;

        // Must be assigned before the recovery mode is derived below, because that step reads the
        // field rather than the parameter.
        m_reconnectAttempts = reconnectAttempts;

        m_timeBetweenReconnects = timeBetweenReconnects;

        // if value is less than 2 then recovery mode should be "NoRecoveryAttempts"
        // if value is at least 2 but not greater than MaxInt32 then "AttemptLimitedTimes"
        // if value is greater than MaxInt32 then "AttemptUnlimitedTimes"
        if ( m_reconnectAttempts <= 1)
        {
            // Also covers zero and negative counts: -3, 0 and 1 all mean no recovery.
            m_recoveryMode = RecoveryMode.NoRecoveryAttempts;
        }
        else
        {
            // Reached only for counts of 2 or more. Counts from 2 to 2147483647 give
            // AttemptLimitedTimes; 2147483648 and above give AttemptUnlimitedTimes.
            if (m_reconnectAttempts <= Integer.MAX_VALUE)
                m_recoveryMode = RecoveryMode.AttemptLimitedTimes;
            else
                m_recoveryMode = RecoveryMode.AttemptUnlimitedTimes;
        }

        m_secureChannelProfile = secureChannelProfile;
    }

    /**
     * Adds a property to the collection of protocol-specific properties
     * for the event source implementing this interface.
     * @param propertyName The added protocol-specific property name (the key).
     * @param propertyValue The added protocol-specific property value.
     * @see TCPIPClientConnectionProfile#getExtendedProperties()
     */
    public void addExtendedProperty(String propertyName, String propertyValue) {
        assert null != m_extendedProperties;
        // Keys are unique, so adding an existing name replaces its value. Properties rejects a
        // null name or value with NullPointerException.
        m_extendedProperties.setProperty(  propertyName,
                                                propertyValue);
    }

    /**
     * Fills the given profile from the native object and returns a status that
     * checkResultThrowException turns into an exception on failure.
     */
    protected native long internalGetTCPIPClientConnectionProfile(
                    long nativeInterfaceReference,
                    long nativeHandleReference,
                    TCPIPClientConnectionProfileImpl profile);

    /**
     * The static type constant of the <code>TCPIPCLientConnectionProfile</code> interface.
     */
    protected static final UID TCPIPCLientConnectionProfileInterfaceType = new UID(
            new int[]{1725255754, 92649202, -2128552553, 2090974845});

    static {
        // Loads the native library when the class is initialised, before any native method can
        // run. If the library cannot be found, class initialisation fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("javaframework");
    }
}
