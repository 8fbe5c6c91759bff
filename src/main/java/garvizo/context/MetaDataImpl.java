/*
 * Mutable metadata record whose constructors all go through setMetaData, so setValues always sets
 * the value array and its element class together. The element class is taken from the first value
 * and reported by getType and getTypeName. The date conversion helpers delegate to DataItemImpl.
 */
package garvizo.context;

import java.text.ParseException;
import java.util.Date;

import garvizo.jni.context.DataItemImpl;

public class MetaDataImpl implements MetaData
{
	/**
	 * The empty values array is turned by setValues into one null slot with type Object.
	 */
	public MetaDataImpl ()
	{
		setMetaData ("", "", "", "", new Object[0]);
	}


	public MetaDataImpl (String id)
	{
		// A single empty string value makes the reported type String.
		setMetaData (id, "", "", "", new Object[] { new String ("") });
	}
	

	public MetaDataImpl (String id, String context, String group, String name)
	{
		setMetaData (id, context, group, name, new Object[] { new String ("") });
	}		
	
	
	public MetaDataImpl (String id, String context, String group, String name, Object[] values)
	{
		setMetaData (id, context, group, name, values);
	}
	
	
	public String getID ()
	{
		return m_id;
	}	
	
	
	public String getContext ()
	{
		return m_context;
	}

	
	public String getGroup ()
	{
		return m_group;
	}	
	
	
	public String getName ()
	{
		return m_name;
	}	

	
	public Class<?> getType ()
	{
		return m_type;
	}

	
	public String getTypeName ()
	{
		return m_type.getName ();
	}
	
	
	public Object[] getValues ()
	{
		return m_values;
	}
	

	public void setID (String id)
	{
		m_id = id;
	}	
	
	
	public void setContext (String context)
	{
		m_context = context;		
	}

	
	public void setGroup (String group)
	{
		m_group = group;		
	}	
	
	
	public void setName (String name)
	{
		m_name = name;
	}	
	
	
	public void setValues (Object[] values)
	{
		// A null array, an empty array or a null first element all become a one-element array
		// holding null, typed Object, so getTypeName never sees a null class.
		if ((null == values) || (0 == values.length) || (null == values[0]))
		{
			m_values = new Object[1];
			m_values[0] = null;
			m_type = Object.class;
		}
		else
		{
			// The check runs only with assertions on, and the caller's array is kept rather than
			// copied; for example {"a", "b"} gives String.class, while {1, "x"} fails the
			// assertion.
			assert internalCheckValueTypes (values);
			m_values = values;
			m_type = values[0].getClass ();
		}		
	}
	
	
	public void setMetaData (String id, String context, String group, String name, Object[] values)
	{
		setID (id);
		setContext (context);
		setGroup (group);
		setName (name);
		setValues (values);
	}
		
	
	public String adaptDateToISO8601UTCDateString (Date value)
	{
		return DataItemImpl.adaptDateToISO8601UTCDateString (value);
	}	
		
	
	public Date adaptISO8601UTCDateStringToDate (String value) throws ParseException
	{
		return DataItemImpl.adaptISO8601UTCDateStringToDate (value);
	}	
		
		
	protected boolean internalCheckValueTypes (Object[] values)
	{
		assert null != values;
	
		Class<?> type = values[0].getClass ();
		assert null != type;
		
		for (int i = 0; i < values.length; i++)
		{
			// Classes are compared exactly, so a subclass instance next to a parent-class instance
			// fails; values[0] must be non-null, which setValues ensures.
			if (null == values[i] || type != values[i].getClass ())
				return false;
		}
		
		return true;
	}

	
	protected String m_id;
	
	protected String m_context;
	
	protected String m_group;
	
	protected String m_name;
	
	protected Class<?> m_type;

	protected Object[] m_values;
}
