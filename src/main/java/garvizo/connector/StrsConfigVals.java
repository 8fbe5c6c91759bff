package garvizo.connector;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/** A list of configuration values for a connector.
 */
public class StrsConfigVals implements Serializable
{

	/**
	 * Both tables map names to string values; m_Values holds connector properties, m_SystemValues
	 * system properties.
	 */
	private Hashtable m_Values;
	private Hashtable m_SystemValues;
	private StrsServiceable m_Service;
	private Enumeration m_ValEnumeration;

	/** Constructor with empty value tables.
	 */
	public StrsConfigVals()
	{
		m_Values = new Hashtable();
		m_SystemValues = new Hashtable();
	}	

	/** Constructor with a service and value tables.
	 */
	public StrsConfigVals( StrsServiceable service, Hashtable systemValues, Hashtable values )
	{
		// The tables are shared with the caller, not copied; null tables make clear, size and the
		// getters throw NullPointerException.
		m_Service = service;
		m_Values = values;
		m_SystemValues = systemValues;
	}

	/** Clears all items
	 */
	public void clear()
	{
		m_Values.clear();
		m_SystemValues.clear();
	}

	/** Returns the number of items
	 */
	public int size()
	{
		return m_Values.size();
	}

	/** Gets a connector property
	 * @param itemName Item name
	 */
	public String getValue( String itemName )
	{
		return (String)m_Values.get( itemName ); 
	}

	/** Adds a connector property
	 * @param itemName Item name
	 * @param value Property value
	 */
	public void setValue( String itemName, String value )
	{
		// A null value throws NullPointerException here, as Hashtable accepts no null values.
		m_Values.put( itemName, new String( value ) );
	}

	/** Gets a system property.
	 */
	public String getSystemValue( String valueName )
	{
		return (String)m_SystemValues.get( valueName ); 
	}

	/** Adds a system property
	 */
	protected void setSystemValue( String valueName, String value )
	{
		m_SystemValues.put( valueName, new String( value ) );
	}

	/** 
	 * Gets the service base
	 * @return The service instance
	 */
	public StrsServiceable getStrsService()
	{
		return m_Service;
	}

	/** Sets the service base
	 */
	protected void setStrsService( StrsServiceable service )
	{
		m_Service = service;
	}

	/** Iterates through all the property names
	 */
	protected String getNextValue( int bFirst )
	{
		// Pass a nonzero bFirst to restart; calling with 0 first, or after null was returned,
		// throws NullPointerException. Key order follows the Hashtable and is unspecified.
		if( bFirst != 0 )
			m_ValEnumeration = m_Values.keys();
		if( m_ValEnumeration.hasMoreElements() )
			return (String)m_ValEnumeration.nextElement();
		else
		{
			m_ValEnumeration = null;
			return null;
		}
	}

}
