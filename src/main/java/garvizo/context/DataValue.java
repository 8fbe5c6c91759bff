package garvizo.context;

/**
 * A typed value, readable as a cast object, a plain object or an array.
 */
public interface DataValue
{
	public Class<?> getType ();

	public <T> T getValue (Class<T> cls);

	public Object getValue ();

	public Object[] getValues ();
}
