package garvizo.jni.context;

import garvizo.UID;
import garvizo.context.SecurityProfile;
import garvizo.context.WSClientConnectionProfile;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

/**
 * Adds a URL and reader/writer authentication profiles to the TCP/IP profile. After
 * setWSClientConnectionProfile, getHost returns the URL as well.
 */
public class WSClientConnectionProfileImpl extends TCPIPClientConnectionProfileImpl implements WSClientConnectionProfile
{
    /**
     * The store for the WS url part.
     */
    protected String m_url;

    /**
     * The store for the authentication profile of the reader operation.
     */
    protected SecurityProfile m_authenticationProfileReader;

    /**
     * The store for the authentication profile of the writer operation.
     */
    protected SecurityProfile m_authenticationProfileWriter;

    /**
     * The constructor, creates a non-empty object.
     * Instantiates an object with the members values, requested from native
     * implementation giving the pointer to the native object, which has
     * to be reflected by this instance.
     * @param nativeInterfaceReference The pointer to the native object.
     * @param nativeHandleReference The pointer to the native handle object
     * managed by current native interface.
     */
    public WSClientConnectionProfileImpl(  long nativeInterfaceReference,
                    long nativeHandleReference)
    {
        // Uses the no-argument superclass constructor, so only the WS native call below fills the
        // fields. The superclass constructor still creates the extended property store.
        super();

        assert 0 != nativeInterfaceReference;
        if( 0 == nativeInterfaceReference )
            throw new NullPointerException("0 == m_nativeInterfaceReference");

        // A failing native status becomes a NativeMethodException, and the constructor then yields
        // no object.
        NativeSupportServicesImpl.checkResultThrowException(
                        internalGetWSClientConnectionProfile(
                            nativeInterfaceReference,
                            nativeHandleReference,
                            this),
                        "internalGetWSClientConnectionProfile",
                        NativeMethodException.class);
    }

    /**
     * Returns the <code>WSClientConnectionProfile</code> implemented
     * by current object; other types are resolved by the superclass.
     * @param type The type of interface requested.
     * @return The requested interface.
     * @see TCPIPClientConnectionProfileImpl#getInterface(Class)
     */
    public <T> T getInterface(Class<T> type) {
        assert null != type;
        // WSClientConnectionProfile is checked first. TCPIPClientConnectionProfile is still
        // accepted by the superclass; anything else throws InterfaceNotSupportedException.
        if( type == WSClientConnectionProfile.class )
            return type.cast(this);
        else
            return super.getInterface(type);
    }

    // WSClientConnectionProfile ####################################
    public String getUrl()
    {
        return m_url;
    }

    public SecurityProfile getAuthenticationProfileReader()
    {
        return m_authenticationProfileReader;
    }

    public SecurityProfile getAuthenticationProfileWriter()
    {
        return m_authenticationProfileWriter;
    }

    /**
     * Sets only m_url; the host keeps its previous value.
     */
    public void setUrl( String url )
    {
        m_url = url;
    }

    /**
     * Sets the values of the properties of current class.
     * Used for setting various property values, emulating
     * the native structure of corresponding type.
     */
    public void setWSClientConnectionProfile(
                                    String url, long port,
                                    long failureAction,
                                    long reconnectAttempts,
                                    long timeBetweenReconnects,
                                    SecurityProfile authenticationProfileReader,
                                    SecurityProfile authenticationProfileWriter,
                                    SecurityProfile secureChannelProfile)
    {
        // The URL is passed as the host. The superclass's failure-action mapping and recovery-mode
        // derivation apply to these arguments.
        super.setTCPIPClientConnectionProfile(  url,
                                                port,
                                                failureAction,
                                                reconnectAttempts,
                                                timeBetweenReconnects,
                                                secureChannelProfile );

        m_url = url;
        m_authenticationProfileReader = authenticationProfileReader;
        m_authenticationProfileWriter = authenticationProfileWriter;
    }

    protected native long internalGetWSClientConnectionProfile(
                    long nativeInterfaceReference,
                    long nativeHandleReference,
                    WSClientConnectionProfileImpl profile);

    /**
     * The static type constant of the <code>WSCLientConnectionProfile</code> interface.
     */
    protected static final UID WSCLientConnectionProfileInterfaceType = new UID(
            new int[]{-2127759271, -1941007118, 1029068793, 624982361});

    static {
        // Runs at class initialisation, before any native method here is called. Repeated loads of
        // the same library from one class loader are ignored by the JVM.
        System.loadLibrary("javaframework");
    }
}
