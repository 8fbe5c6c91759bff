package garvizo.jni.context;

import java.util.Properties;

import garvizo.UID;
import garvizo.context.SecureChannelProfile;
import garvizo.context.SecurityProfile;
import garvizo.exception.InterfaceNotSupportedException;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

/**
 *  This interface provides configuration data for a secure channel.
 */
public class SecureChannelProfileImpl implements SecureChannelProfile
{
    /**
     * Constructor.
     *
     * @param nativeInterfaceReference A reference to the native interface profile object.
     * @param nativeHandleReference    A reference to the native profile handle configuration being wrapped.
     */
    public SecureChannelProfileImpl(long nativeInterfaceReference, long nativeHandleReference)
    {
        // Ensure object has been properly initialized.
        assert(0 != nativeInterfaceReference);
        // A zero reference throws even with assertions disabled, before native code is called.
        if (0 == nativeInterfaceReference) {
            throw new NullPointerException("0 == m_nativeInterfaceReference");
        }

        // Initialize member data.
        m_supportedCipherSuites = new String[0];

        // Configure this execution context to reflect the profile configuration.
        long hr = internalGetSecureChannelProfile(nativeInterfaceReference, nativeHandleReference, this);
        // m_supportedCipherSuites was set to an empty array first, so it stays non-null if the
        // native side never sets it.
        NativeSupportServicesImpl.checkResultThrowException(hr, "internalGetSecureChannelProfile", NativeMethodException.class);
    }

    /**
     * @fn <T> T getInterface(Class<T> type)
     *
     * Return this object cast to the requested interface type.
     *
     * @return <T> This object cast to the requested type.
     */
    public <T> T getInterface(Class<T> type)
    {
        assert(null != type);

        // Only an exact match on SecureChannelProfile is accepted; anything else throws
        // InterfaceNotSupportedException. A null type with assertions disabled throws
        // NullPointerException at getName().
        if (type != SecureChannelProfile.class) {
            throw new InterfaceNotSupportedException(type.getName() + " not supported.");
        }
        return(type.cast(this));
    }

    /**
     * @fn Object getProperty(String propterty)
     *
     * Not supported.
     *
     * @return Object Always null.
     */
    public Object getProperty(String propterty)
    {
        // Property lookups are not supported; callers get null rather than an exception.
        return(null);
    }

    /**
     * @fn Object [] getProperties(String [] properties)
     *
     * Not supported.
     *
     * @return Object [] Always null.
     */
    public Object [] getProperties(String [] properties)
    {
        return(null);
    }

    /**
     * @fn Properties getProperties()
     *
     * Not supported.
     *
     * @return Properties Always null.
     */
    public Properties getProperties()
    {
        return(null);
    }

    /**
     * @fn SecureChannelProfile.AuthenticationMethod getAuthenticationMethod()
     *
     * This method will be used to retrieve the authentication method used with this secure channel.
     *
     * @return A constant enumeration value.
     */
    public SecureChannelProfile.AuthenticationMethod getAuthenticationMethod()
    {
        // Null if no value from 0 to 2 was ever mapped and no setter was called.
        return (m_authenticationMethod);
    }

    /**
     * @fn SecureChannelProfile.Protocol getProtocol()
     *
     * This method will be used to retrieve the protocol in use with this secure channel.
     *
     * @return A constant enumeration value.
     */
    public SecureChannelProfile.Protocol getProtocol()
    {
        return (m_protocol);
    }

    /**
     * @fn SecureChannelProfile.PeerVerificationMethod getPeerVerificationMethod()
     *
     * This method will be used to retrieve the peer validation method in use with this secure channel.
     *
     * @return A constant enumeration value.
     */
    public SecureChannelProfile.PeerVerificationMethod getPeerVerificationMethod()
    {
        return (m_peerVerificationMethod);
    }

    /**
     * @fn String [] getSupportedCipherSuites()
     *
     * This method will be used to retrieve the cipher suites in use with this secure channel.
     *
     * @return A String array containing the supported cipher suites.
     */
    public String [] getSupportedCipherSuites()
    {
        // The stored array itself is returned, not a copy, so changes made by the caller change
        // this profile.
        return (m_supportedCipherSuites);
    }

    /**
     * @fn SecurityProfile getCertificateStoreProfile()
     *
     * This method will be used to retrieve certificate store profile configuration details.
     *
     * @return SecurityProfile The object instance returned will semantically be a CertificateStoreProfileImpl object instance.
     */
    public SecurityProfile getCertificateStoreProfile()
    {
        return (m_certificateStoreProfile);
    }

    /**
     * @fn void setAuthenticationMethod(SecureChannelProfile.AuthenticationMethod authenticationMethod)
     *
     * This method will be used to configure the authentication method used with this secure channel.
     *
     * @param authenticationMethod The enumerated value defining how to interpret this constant.
     */
    public void setAuthenticationMethod(SecureChannelProfile.AuthenticationMethod authenticationMethod)
    {
        m_authenticationMethod = authenticationMethod;
    }

    /**
     * @fn void setProtocol(SecureChannelProfile.Protocol protocol)
     *
     * This method will be used to configure the protocol in use with this secure channel.
     *
     * @param protocol The enumerated value defining how to interpret this constant.
     */
    public void setProtocol(SecureChannelProfile.Protocol protocol)
    {
        m_protocol = protocol;
    }

    /**
     * @fn void setPeerVerificationMethod(SecureChannelProfile.PeerVerificationMethod peerVerificationMethod)
     *
     * This method will be used to configure the peer validation method in use with this secure channel.
     *
     * @param peerVerificationMethod The enumerated value defining how to interpret this constant.
     */
    public void setPeerVerificationMethod(SecureChannelProfile.PeerVerificationMethod peerVerificationMethod)
    {
        m_peerVerificationMethod = peerVerificationMethod;
    }

    /**
     * @fn void setSupportedCipherSuites(String [] supportedCipherSuites)
     *
     * This method will be used to configure the cipher suites to be used with this secure channel.
     *
     * @param supportedCipherSuites String array containing the cipher suite names to be used.
     */
    public void setSupportedCipherSuites(String [] supportedCipherSuites)
    {
        // Stored as given. A null here replaces the empty-array default, and the getter will then
        // return null.
        m_supportedCipherSuites = supportedCipherSuites;
    }

    /**
     * @fn void setCertificateStoreProfile(SecurityProfile certificateStoreProfile)
     *
     * This method will be used to configure certificate store profile configuration details.
     *
     * @param certificateStoreProfile An instance of SecurityProfile, which semantically represents CertificateStoreProfileImpl instance.
     */
    public void setCertificateStoreProfile(SecurityProfile certificateStoreProfile)
    {
        // Kept as given; null is accepted.
        m_certificateStoreProfile = certificateStoreProfile;
    }

    /**
     * @fn void setSecureChannelProfile(long authenticationMethod, long protocol, long peerVerificationMethod,
     *                                  SecurityProfile certificateStore)
     *
     * This method will be used to configure the details of the profile
     * configuration interface.
     *
     * @param authenticationMethod 0 = Anonymous, 1 = Optional, 2 = Mandatory;
     *                             other values leave the setting unchanged.
     * @param protocol 0 = SSLv3, any other value = TLSv1.
     * @param peerVerificationMethod 0 = Disabled, any other value = Enabled.
     * @param certificateStore An instance of SecurityProfile, which
     *                         semantically represents CertificateStoreProfileImpl
     *                         instance.
     */
     public void setSecureChannelProfile(long authenticationMethod, long protocol, long peerVerificationMethod,
                                         SecurityProfile certificateStore)
     {
        // Map the native authentication method value to the Java enum.
        if (0 == authenticationMethod) {
            // Values outside 0 to 2 match no branch and leave the previous method in place, which
            // is null if none was ever set.
            m_authenticationMethod = SecureChannelProfile.AuthenticationMethod.Anonymous;
        }
        else if (1 == authenticationMethod) {
            m_authenticationMethod = SecureChannelProfile.AuthenticationMethod.Optional;
        }
        else if (2 == authenticationMethod) {
            m_authenticationMethod = SecureChannelProfile.AuthenticationMethod.Mandatory;
        }

        // Map the native protocol value to the Java enum.
        if (0 == protocol) {
            // Only 0 selects SSLv3. Any other value, including negative ones, selects TLSv1.
            m_protocol = SecureChannelProfile.Protocol.SSLv3;
        }
        else {
            m_protocol = SecureChannelProfile.Protocol.TLSv1;
        }

        // Map the native peer verification method value to the Java enum.
        if (0 == peerVerificationMethod) {
            // Only 0 disables verification; every other value enables it.
            m_peerVerificationMethod = SecureChannelProfile.PeerVerificationMethod.Disabled;
        }
        else {
            m_peerVerificationMethod = SecureChannelProfile.PeerVerificationMethod.Enabled;
        }

        // Initialize the remaining member data.
        m_certificateStoreProfile = certificateStore;
    }

    /**
     * @fn long internalGetSecureChannelProfile(long nativeInterfaceReference, long nativeHandleReference, SecureChannelProfileImpl profile)
     *
     * This method will be used to retrieve secure channel configuration data that has already been loaded into the core runtime.
     *
     * @param nativeInterfaceReference An instance of reference to the native runtime context.
     * @param nativeHandleReference An instance of reference to profile object being queried for.
     * @param profile A reference to the managed profile class that will be initialized with native data.
     *
     * @return HRESULT The status is returned as a result code.
     */
    protected native long internalGetSecureChannelProfile(long nativeInterfaceReference, long nativeHandleReference, SecureChannelProfileImpl profile);

    // Load the unmanaged implementation library.
    static {
        System.loadLibrary("javaframework");
    }

    /**
     * The enum fields stay null until the native initialization or a setter assigns them.
     */
    protected SecureChannelProfile.AuthenticationMethod m_authenticationMethod;
    protected SecureChannelProfile.Protocol             m_protocol;
    protected SecureChannelProfile.PeerVerificationMethod m_peerVerificationMethod;
    /**
     * Never null after construction unless setSupportedCipherSuites(null) is called.
     */
    protected String []                                 m_supportedCipherSuites;
    protected SecurityProfile                           m_certificateStoreProfile;

    /**
     * SecurityProfileFactoryImpl matches a native type against this UID to choose this class.
     */
    protected static final UID SecureChannelProfileInterfaceType = new UID(new int [] { -30232765, -205210223, -1636684194, -2092898233 });
}
