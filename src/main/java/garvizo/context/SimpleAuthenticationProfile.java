package garvizo.context;

import java.security.KeyStore;

/**
 * A security profile holding a user name and password protection.
 */
public interface SimpleAuthenticationProfile extends SecurityProfile
{
	public String getUserName ();


	public KeyStore.PasswordProtection getPassword ();
}
