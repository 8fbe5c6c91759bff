package garvizo.jni.context;

import garvizo.UID;
import garvizo.context.SQLClientConnectionProfile;
import garvizo.context.SecurityProfile;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

/**
 *  This interface provides the ability to expose database connection information.
 */
public class SQLClientConnectionProfileImpl extends TCPIPClientConnectionProfileImpl
                                           implements SQLClientConnectionProfile
{
    /**
     * Constructor.
     *
     * @param nativeInterfaceReference A reference to the native interface profile object.
     * @param nativeHandleReference    A reference to the native profile handle configuration being wrapped.
     */
    public SQLClientConnectionProfileImpl(long nativeInterfaceReference, long nativeHandleReference)
    {
        // Ensure object has been properly initialized.
        assert(0 != nativeInterfaceReference);
        // A zero reference throws even with assertions disabled, before anything is passed to
        // native code.
        if (0 == nativeInterfaceReference) {
            throw new NullPointerException("0 == m_nativeInterfaceReference");
        }

        // Configure this execution context to reflect the profile configuration.
        long hr = internalGetSQLClientConnectionProfile(nativeInterfaceReference, nativeHandleReference, this);
        // This object is handed to the native side so it can be initialized with the profile data.
        // Fields the native side does not set stay null.
        NativeSupportServicesImpl.checkResultThrowException(hr, "internalGetSQLClientConnectionProfile", NativeMethodException.class);
    }

    /**
     * @fn <T> T getInterface(Class<T> type)
     *
     * Get a given interface based on the class type passed into the function.
     *
     * @param type The type of object that should be returned.
     *
     * @return <T> This object cast to the requested type.
     */
    public <T> T getInterface(Class<T> type)
    {
        // With assertions disabled, a null type reaches the comparison below and is passed on to
        // the base class.
        assert(null != type);

        // If the requested interface is of the type we represent, then return ourself
        // cast into the requested type.  Otherwise, delegate the request to the base class.
        if (type != SQLClientConnectionProfile.class) {
            // Only an exact match on SQLClientConnectionProfile is answered here. Every other
            // type, including the base profile interfaces, is resolved by the base class.
            return (super.<T>getInterface(type));
        }

        // Return ourself cast to the given interface type.
        return (type.cast(this));
    }

    /**
     * @fn String getVendor()
     *
     * This method will be used to retrieve the vendor name of the database.
     *
     * @return String The vendor name of the database should be returned.
     */
    public String getVendor()
    {
        // Null until set by the native initialization or by a setter.
        return (m_vendor);
    }

    /**
     * @fn String getDatabaseName()
     *
     * This method will be used to retrieve the database name that should be connected to.
     *
     * @return String The database name should be returned.
     */
    public String getDatabaseName()
    {
        return (m_databaseName);
    }

    /**
     * @fn String getServiceName()
     *
     * This method will be used to retrieve the database service name.
     *
     * @return String The service name should be returned.
     */
    public String getServiceName()
    {
        return (m_serviceName);
    }

    /**
     * @fn String getSchemaOwner()
     *
     * This method will be used to retrieve the schema owner name if required.
     *
     * @return String The schema owner name.
     */
    public String getSchemaOwner()
    {
        return (m_schemaOwner);
    }

    /**
     * @fn SecurityProfile getAuthenticationProfileReader()
     *
     * This method will be used to retrieve authentication details for this connection.
     *
     * @return SecurityProfile The object returned could be a SimpleAuthenticationProfileImpl
     *                         object instance.
     */
    public SecurityProfile getAuthenticationProfileReader()
    {
        // Returned as stored, so it may be null when no reader profile was configured.
        return (m_authenticationProfileReader);
    }

    /**
     * @fn SecurityProfile getAuthenticationProfileWriter()
     *
     * This method will be used to retrieve authentication details for this connection.
     *
     * @return SecurityProfile The object returned could be a SimpleAuthenticationProfileImpl
     *                         object instance.
     */
    public SecurityProfile getAuthenticationProfileWriter()
    {
        // Returned as stored, so it may be null when no writer profile was configured.
        return (m_authenticationProfileWriter);
    }

    /**
     * @fn SecurityProfile getSecureChannelProfile()
     *
     * This method will be used to retrieve a secure channel profile configuration details.
     *
     * @return SecurityProfile Always null for this profile type.
     */
    public SecurityProfile getSecureChannelProfile()
    {
        // No secure channel profile is provided for SQL connections.
        return (null);
    }

    /**
     * @fn void setVendor(String vendor)
     *
     * This method will be used to configure the vendor name of the database.
     *
     * @param vendor The vendor name of the database.
     */
    public void setVendor(String vendor)
    {
        // Overwrites the value loaded from the native profile; nothing is sent back to the native
        // side.
        m_vendor = vendor;
    }

    /**
     * @fn void setDatabaseName(String databaseName)
     *
     * This method will be used to configure the database name that should be connected to.
     *
     * @param databaseName The database name.
     */
    public void setDatabaseName(String databaseName)
    {
        m_databaseName = databaseName;
    }

    /**
     * @fn void setServiceName(String serviceName)
     *
     * This method will be used to configure the database service name.
     *
     * @param serviceName The service name.
     */
    public void setServiceName(String serviceName)
    {
        m_serviceName = serviceName;
    }

    /**
     * @fn void setSchemaOwner(String schemaOwner)
     *
     * This method will be used to configure the schema owner name if required.
     *
     * @param schemaOwner The schema owner name.
     */
    public void setSchemaOwner(String schemaOwner)
    {
        m_schemaOwner = schemaOwner;
    }

    /**
     * @fn void setAuthenticationProfileReader(SecurityProfile authenticationProfileReader)
     *
     * This method will be used to configure the reader authentication details for this connection.
     *
     * @param authenticationProfileReader An instance of SecurityProfile, which semantically represents SimpleAuthenticationProfileImpl instance.
     */
    public void setAuthenticationProfileReader(SecurityProfile authenticationProfileReader)
    {
        m_authenticationProfileReader = authenticationProfileReader;
    }

    /**
     * @fn void setAuthenticationProfileWriter(SecurityProfile authenticationProfileWriter)
     *
     * This method will be used to configure the writer authentication details for this connection.
     *
     * @param authenticationProfileWriter An instance of SecurityProfile, which semantically represents SimpleAuthenticationProfileImpl instance.
     */
    public void setAuthenticationProfileWriter(SecurityProfile authenticationProfileWriter)
    {
        m_authenticationProfileWriter = authenticationProfileWriter;
    }

    /**
     * @fn void setSecureChannelProfile(SecurityProfile secureChannelProfile)
     *
     * Ignored; this profile type has no secure channel profile.
     *
     * @param secureChannelProfile An instance of SecurityProfile, which semantically represents SecureChannelProfileImpl instance.
     */
    @Override
    public void setSecureChannelProfile(SecurityProfile secureChannelProfile)
    {
    }

    /**
     * @fn void setSQLClientConnectionProfile(String host, long port, long failureAction, long reconnectAttempts, long timeBetweenReconnects,
     *                                        String vendor, String databaseName, String serviceName, String schemaOwner,
     *                                        SecurityProfile authenticationProfileReader, SecurityProfile authenticationProfileWriter,
     *                                        SecurityProfile secureChannelProfile)
     *
     * This method will be used to configure the details of the configuration profile interface.
     *
     * @param host                       Set the hostname used to connect to a given database server.
     * @param port                       Set the port number used for connecting to the database server.
     * @param failureAction              Set the action to be taken if the connection has a failure.
     * @param reconnectAttempts          Set the number of times to try and reconnect in the event of a connection failure.
     * @param timeBetweenReconnects      Set the amount of time to wait in between each connection attempt.
     * @param vendor                     Set the name of the vendor that provides the database server.
     * @param databaseName               Set the name of the database to connect to.
     * @param serviceName                Set the name of the database service to connect to.
     * @param schemaOwner                Set the name of the database schema owner.
     * @param authenticationProfileReader An instance of SecurityProfile, which semantically represents SimpleAuthenticationProfileImpl instance.
     * @param authenticationProfileWriter An instance of SecurityProfile, which semantically represents SimpleAuthenticationProfileImpl instance.
     * @param secureChannelProfile        Expected to be null; not stored.
     */
    public void setSQLClientConnectionProfile(String host, long port, long failureAction, long reconnectAttempts, long timeBetweenReconnects,
                                              String vendor, String databaseName, String serviceName, String schemaOwner,
                                              SecurityProfile authenticationProfileReader, SecurityProfile authenticationProfileWriter,
                                              SecurityProfile secureChannelProfile)
    {
        // Call base class initialization.
        super.setTCPIPClientConnectionProfile(host, port, failureAction, reconnectAttempts, timeBetweenReconnects, null);

        // Initialize this object's member data.
        m_vendor                      = vendor;
        // The base setter above was given null for its secure channel, so the secureChannelProfile
        // argument is never stored, whatever is passed.
        m_databaseName                = databaseName;
        m_serviceName                 = serviceName;
        m_schemaOwner                 = schemaOwner;
        m_authenticationProfileReader = authenticationProfileReader;
        // The reader and writer profiles are kept as given; null is accepted.
        m_authenticationProfileWriter = authenticationProfileWriter;

        // No secure channel profile is expected for SQL connections.
        assert(null == secureChannelProfile);
    }

    /**
     * @fn long internalGetSQLClientConnectionProfile(long nativeInterfaceReference, long nativeHandleReference, SQLClientConnectionProfileImpl profile)
     *
     * This method will be used to retrieve SQL client connection configuration data that has already been loaded into the core runtime.
     *
     * @param nativeInterfaceReference An instance of reference to the native runtime context.
     * @param nativeHandleReference An instance of reference to profile object being queried for.
     * @param profile A reference to the managed profile class that will be initialized with native data.
     *
     * @return HRESULT The status is returned as a result code.
     */
    protected native long internalGetSQLClientConnectionProfile(long nativeInterfaceReference, long nativeHandleReference, SQLClientConnectionProfileImpl profile);

    // Load the unmanaged implementation library.
    static {
        System.loadLibrary("javaframework");
    }

    /**
     * All string fields stay null until setSQLClientConnectionProfile or a setter assigns them.
     */
    protected String          m_vendor;
    protected String          m_databaseName;
    protected String          m_serviceName;
    protected String          m_schemaOwner;
    /**
     * The two authentication profiles are separate objects, and either may be null.
     */
    protected SecurityProfile m_authenticationProfileReader;
    protected SecurityProfile m_authenticationProfileWriter;

    /**
     * SecurityProfileFactoryImpl matches a native type against this UID to choose this class.
     */
    protected static final UID SQLCLientConnectionProfileInterfaceType = new UID(new int [] { -685498275, -299654780, 102439273, -1200947783 });
}
