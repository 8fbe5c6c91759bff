package garvizo.context;

/**
 * {@link Configuration} provides access to multiple
 * <code><i>ConfigurationData</i></code> interfaces. To retrieve the
 * <code><i>ConfigurationData</i></code> interface call method
 * {@link Configuration#getInterface getInterface} and pass in the correct
 * <code><i>ConfigurationData</i></code> interface class.
 */
public interface Configuration
{
	/**
	 * Use getInterface to return the <code><i>ConfigurationData</i></code>
	 * interface.
	 *
	 * @param cls Interface class to return.
	 */
	public <T> T getInterface (Class<T> cls);
}
