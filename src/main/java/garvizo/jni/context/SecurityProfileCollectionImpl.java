package garvizo.jni.context;

import java.util.Collection;

import garvizo.UID;
import garvizo.context.SecurityProfile;
import garvizo.context.SecurityProfileCollection;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

/**
 * This interface provides access to the security profiles
 * configured in the core runtime.
 */
public class SecurityProfileCollectionImpl extends NativeInterfaceStubImpl
                                           implements SecurityProfileCollection
{
    /**
     * Constructor.
     *
     * @param contextType The context type which will be using the given interface object.
     */
    public SecurityProfileCollectionImpl(UID contextType)
    {
        // The base constructor acquires the security profile interface and throws if the context
        // does not provide it.
        super(contextType, SecurityProfileSupportServicesInterfaceType);
    }

    /**
     * @fn SecurityProfile getProfile(String id)
     *
     * This method will be used to retrieve security profile configuration details.
     *
     * @param id String identifying the security profile to retrieve.
     *
     * @return SecurityProfile The security profile created by the native lookup.
     */
    public SecurityProfile getProfile(String id)
    {
        // Create an instance of a factory object which will store the profile once it has been created.
        SecurityProfileFactoryImpl factory = new SecurityProfileFactoryImpl(m_nativeInterfaceReference);

        // Make sure the class is in a valid state, minimally.
        assert(0 != m_nativeInterfaceReference);
        // This check still holds when assertions are disabled, so a zero reference is never passed
        // to the native lookup.
        if (0 == m_nativeInterfaceReference) {
            throw new NullPointerException("0 == m_nativeInterfaceReference");
        }

        // Dispatch the request to the native implementation library.
        long hr = internalGetProfile(m_nativeInterfaceReference, id, factory);
        // The native lookup is given the factory to build the profile. On success, the factory
        // holds the object it created.
        NativeSupportServicesImpl.checkResultThrowException(hr, "internalGetProfile", NativeMethodException.class);
        // This is an assert only: with assertions disabled, a null profile is returned to the
        // caller.
        assert(null != factory.getSecurityProfile());

        // Return the security profile the user asked for.
        return (factory.getSecurityProfile());
    }

    /**
     * @fn Collection<SecurityProfile> getProfiles()
     *
     * Not implemented.
     *
     * @return Collection<SecurityProfile> Nothing is returned.
     */
    public Collection<SecurityProfile> getProfiles()
    {
        // This operation is not supported.
        throw new UnsupportedOperationException("garvizo.context.SecurityProfileCollection#getProfiles() not implemented.");
    }

    /**
     * @fn <T> Collection<SecurityProfile> getProfilesByType(Class<T> type)
     *
     * Not implemented.
     *
     * @return <T> Collection<SecurityProfile> Nothing is returned.
     */
    public <T> Collection<SecurityProfile> getProfilesByType(Class<T> type)
    {
        // This operation is not supported.
        throw new UnsupportedOperationException("garvizo.context.SecurityProfileCollection#getProfilesByType(java.lang.Class) not implemented.");
    }

    /**
     * @fn long internalGetProfile(long nativeInterfaceReference, String id, SecurityProfileFactoryImpl factory)
     *
     * This method will be used to retrieve a security profile configured in the core runtime.
     *
     * @param nativeInterfaceReference An instance of reference to the native runtime context.
     * @param id ID used to look up profile from the runtime context configuration data.
     * @param factory Factory used to create the profile object.
     *
     * @return HRESULT The status is returned as a result code.
     */
    protected native long internalGetProfile(long nativeInterfaceReference, String id, SecurityProfileFactoryImpl factory);

    // Load the unmanaged implementation library.
    static {
        System.loadLibrary("javaframework");
    }

    /**
     * Identifies the security profile interface for the native acquire call.
     */
    protected static final UID SecurityProfileSupportServicesInterfaceType = new UID(new int [] { -1403452975, -366435510, -2123810907, 1989756381 }); 
}
