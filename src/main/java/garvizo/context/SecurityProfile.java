package garvizo.context;

import java.util.Properties;

/**
 * Base interface for profiles, giving interface lookup plus property access by one key, several
 * keys or all keys.
 */
public interface SecurityProfile
{
	public <T> T getInterface (Class<T> cls);

	public Object getProperty (String key);

	public Object[] getProperties (String[] keys);

	public Properties getProperties ();
}
