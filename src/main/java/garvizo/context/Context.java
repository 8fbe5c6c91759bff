package garvizo.context;

/**
 * {@link Context} provides access to multiple <code><i>Data</i></code>
 * interfaces. To retrieve the <code><i>Data</i></code> interface call method
 * {@link Context#getInterface getInterface} and pass in the correct
 * <code><i>Data</i></code> interface class.
 */
public interface Context
{
	/**
	 * Use getInterface to return the <code><i>Data</i></code> interface that is
	 * used by this {@link Context}.
	 *
	 * @param cls Interface class to return.
	 */
	public <T> T getInterface (Class<T> cls);
}
