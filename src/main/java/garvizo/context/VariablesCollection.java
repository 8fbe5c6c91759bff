package garvizo.context;

import java.util.Collection;
import java.util.Map;

/**
 * Declares reading variables one at a time, as a map for a set of names, or as array values, and
 * setting string, double or mapped values.
 */
public interface VariablesCollection
{
	public DataValue getVariable (String name);


	public Map<String, Object> getVariables (Collection<String> names);


	public Collection<DataValue> getArray (String name);


	public void setVariable (String name, String value);


	public void setVariable (String name, double value);


	public void setVariables (Map<String, Object> variables);
}
