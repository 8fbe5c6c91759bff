/*
 * Declares a metadata record with id, context, group and name strings and an array of values.
 * getType reports the class of those values, and setMetaData sets all five parts at once.
 */
package garvizo.context;

public interface MetaData
{
	public String getID ();
	
	
	public String getContext ();
	
	
	public String getGroup ();
	
	
	public String getName ();
	
	
	public Class<?> getType ();
	
	
	public String getTypeName ();
	
	
	public Object[] getValues ();
	
	
	public void setID (String id);
	
	
	public void setContext (String context);
	
	
	public void setGroup (String group);
	
	
	public void setName (String name);
	
	
	public void setValues (Object[] values);
	
	
	public void setMetaData (String id, String context, String group, String name, Object[] values);
	
	
	public enum Type
	{
		ID,
		Name,
		Type,
		Description,
		Version
	}

}
