package garvizo.jni.context;

import java.security.KeyStore;
import java.util.Properties;

import garvizo.UID;
import garvizo.context.SimpleAuthenticationProfile;
import garvizo.exception.InterfaceNotSupportedException;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

/**
 *  This interface provides user name and password authentication data.
 */
public class SimpleAuthenticationProfileImpl implements SimpleAuthenticationProfile
{
    /**
     * Constructor.
     *
     * @param nativeInterfaceReference A reference to the native interface profile object.
     * @param nativeHandleReference    A reference to the native profile handle configuration being wrapped.
     */
    public SimpleAuthenticationProfileImpl(long nativeInterfaceReference, long nativeHandleReference)
    {
        // Ensure object has been properly initialized.
        assert(0 != nativeInterfaceReference);
        // A zero reference throws even with assertions disabled, before native code is called.
        if (0 == nativeInterfaceReference) {
            throw new NullPointerException("0 == m_nativeInterfaceReference");
        }

        // Configure this execution context to reflect the profile configuration.
        long hr = internalGetSimpleAuthenticationProfile(nativeInterfaceReference, nativeHandleReference, this);
        // This object is handed to the native side so it can be initialized with the user name and
        // password.
        NativeSupportServicesImpl.checkResultThrowException(hr, "internalGetSimpleAuthenticationProfile", NativeMethodException.class);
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

        // Only an exact match on SimpleAuthenticationProfile is accepted. A null type with
        // assertions disabled throws NullPointerException at getName().
        if (type != SimpleAuthenticationProfile.class) {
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
     * @fn String getUserName()
     *
     * This method will be used to retrieve the user name for this profile object.
     *
     * @return String The user name of this profile.
     */
    public String getUserName()
    {
        return (m_userName);
    }

    /**
     * @fn KeyStore.PasswordProtection getPassword()
     *
     * This method will be used to retrieve the password for this profile object.
     *
     * @return KeyStore.PasswordProtection The password representing this profile.
     */
   public KeyStore.PasswordProtection getPassword()
   {
       // The stored PasswordProtection itself is returned. Calling destroy() on it clears the
       // password for this profile as well.
       return (m_password);
   }

    /**
     * @fn void setUserName(String userName)
     *
     * This method will be used to set the user name for this profile object.
     *
     * @param userName The user name of this profile.
     */
    public void setUserName(String userName)
    {
        m_userName = userName;
    }

    /**
     * @fn void setPassword(String password)
     *
     * This method will be used to set the password for this profile object.
     *
     * @param password The password representing this profile.
     */
    public void setPassword(String password)
    {
        // A null password throws NullPointerException at toCharArray() and leaves m_password
        // unchanged. Each call creates a new PasswordProtection.
        m_password = new KeyStore.PasswordProtection(password.toCharArray());
    }

    /**
     * @fn void setSimpleAuthenticationProfile(String userName, String password)
     *
     * This method will be used to configure the details of the profile configuration interface.
     *
     * @param userName Set the user name for this simple authentication profile.
     * @param password Set the password for this simple authentication profile.
     */
    public void setSimpleAuthenticationProfile(String userName, String password)
    {
        // Simply store the values for later retrieval.
        m_userName = userName;
        // The user name is assigned first, so a null password throws here after the new user name
        // is stored and leaves the old password in place.
        m_password = new KeyStore.PasswordProtection(password.toCharArray());
    }

    /**
     * @fn long internalGetSimpleAuthenticationProfile(long nativeInterfaceReference, long nativeHandleReference, SimpleAuthenticationProfileImpl profile)
     *
     * This method will be used to retrieve authentication data that has already been loaded into the core runtime.
     *
     * @param nativeInterfaceReference An instance of reference to the native runtime context.
     * @param nativeHandleReference An instance of reference to profile object being queried for.
     * @param profile A reference to the managed profile class that will be initialized with native data.
     *
     * @return HRESULT The status is returned as a result code.
     */
    protected native long internalGetSimpleAuthenticationProfile(long nativeInterfaceReference, long nativeHandleReference, SimpleAuthenticationProfileImpl profile);

    // Load the unmanaged implementation library.
    static {
        System.loadLibrary("javaframework");
    }

    protected String                      m_userName;
    /**
     * Null until a password is set by the native initialization or by a setter.
     */
    protected KeyStore.PasswordProtection m_password;

    /**
     * SecurityProfileFactoryImpl matches a native type against this UID to choose this class.
     */
    protected static final UID SimpleAuthenticationProfileInterfaceType = new UID(new int [] { -327952424, -1125976625, -115741328, 1938544972 });
}
