package garvizo.jni.context;

import garvizo.UID;
import garvizo.context.SecurityProfile;

/**
 *  This internal use interface provides a factory wrapper to build the
 *  appropriate profile object as necessary to represent profile
 *  configuration data requested by the user.
 */
public class SecurityProfileFactoryImpl
{
    /**
     * Constructor.
     *
     * @param nativeInterfaceReference A reference to the native interface profile object.
     */
    public SecurityProfileFactoryImpl(long nativeInterfaceReference)
    {
        // This is an assert only: with assertions disabled a zero reference is stored, and each
        // profile constructor then throws NullPointerException when create() is called.
        assert(0 != nativeInterfaceReference);
        m_nativeInterfaceReference = nativeInterfaceReference;
    }

    /**
     * @fn SecurityProfile create(int [] type, long nativeHandleReference)
     *
     * This method will be used to retrieve security profile configuration data
     * from the core runtime.
     *
     * @param type The native type passed from the runtime is one of the following:
     *             SimpleAuthenticationProfileInterfaceType.
     *             TCPIPCLientConnectionProfileInterfaceType.
     *             SQLCLientConnectionProfileInterfaceType.
     *             SecureChannelProfileInterfaceType.
     *             CertificateStoreProfileInterfaceType.
     *             WSCLientConnectionProfileInterfaceType.
     * @param nativeHandleReference A reference to the native handle data profile object wrapper.
     *
     * @return SecurityProfile The object returned is created (on the fly) and wrapped in a SecurityProfile.
     *                         If the type does not map to a known profile, then an IllegalArgumentException
     *                         will be thrown.
     */
    public SecurityProfile create(int [] type, long nativeHandleReference)
    {
        assert(null != type);
        assert(0 != nativeHandleReference);
        // The types are tested in order and the first matching constant decides which profile
        // class is built.
        UID profileType = new UID(type);
        if (profileType.equals(SimpleAuthenticationProfileImpl.SimpleAuthenticationProfileInterfaceType)) {
            m_profile = new SimpleAuthenticationProfileImpl(m_nativeInterfaceReference, nativeHandleReference);
        }
        else if (profileType.equals(TCPIPClientConnectionProfileImpl.TCPIPCLientConnectionProfileInterfaceType)) {
            m_profile = new TCPIPClientConnectionProfileImpl(m_nativeInterfaceReference, nativeHandleReference);
        }
        else if (profileType.equals(SQLClientConnectionProfileImpl.SQLCLientConnectionProfileInterfaceType)) {
            m_profile = new SQLClientConnectionProfileImpl(m_nativeInterfaceReference, nativeHandleReference);
        }
        else if (profileType.equals(SecureChannelProfileImpl.SecureChannelProfileInterfaceType)) {
            m_profile = new SecureChannelProfileImpl(m_nativeInterfaceReference, nativeHandleReference);
        }
        else if (profileType.equals(CertificateStoreProfileImpl.CertificateStoreProfileInterfaceType)) {
            m_profile = new CertificateStoreProfileImpl(m_nativeInterfaceReference, nativeHandleReference);
        }
        else if (profileType.equals(WSClientConnectionProfileImpl.WSCLientConnectionProfileInterfaceType)) {
            m_profile = new WSClientConnectionProfileImpl(m_nativeInterfaceReference, nativeHandleReference);
        }
        else {
            // An unknown type throws, and m_profile keeps whatever an earlier call created.
            throw new IllegalArgumentException("Unsupported security profile type: " + profileType);
        }

        // The profile is also stored for getSecurityProfile(); each successful call replaces the
        // previous one.
        return(m_profile);
    }

    /**
     * @fn SecurityProfile getSecurityProfile()
     *
     * This method will be used to retrieve the security profile configuration data
     * last created by the factory.
     *
     * @return SecurityProfile The object returned could be any one of:
     *                         SimpleAuthenticationProfileImpl.
     *                         TCPIPClientConnectionProfileImpl.
     *                         SQLClientConnectionProfileImpl.
     *                         SecureChannelProfileImpl.
     *                         CertificateStoreProfileImpl.
     *                         WSClientConnectionProfileImpl.
     */
    public SecurityProfile getSecurityProfile()
    {
        return(m_profile);
    }

    protected long            m_nativeInterfaceReference;
    /**
     * Null until create() succeeds at least once.
     */
    protected SecurityProfile m_profile;
}
