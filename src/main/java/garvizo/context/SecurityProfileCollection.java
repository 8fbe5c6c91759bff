package garvizo.context;

import java.util.Collection;

/**
 * A container of {@link SecurityProfile}s.
 */
public interface SecurityProfileCollection
{
	/**
	 * Gets a profile by its name.
	 *
	 * @param name The name of the profile.
	 */
	public SecurityProfile getProfile (String name);


	/**
	 * Returns all profiles regardless of type. getProfilesByType still returns them typed as
	 * SecurityProfile, not T.
	 */
	public Collection<SecurityProfile> getProfiles ();


	/**
	 * Gets a collection of profiles that implement the interface cls.
	 *
	 * @param cls The interface class to search for.
	 */
	public <T> Collection<SecurityProfile> getProfilesByType (Class<T> cls);
}
