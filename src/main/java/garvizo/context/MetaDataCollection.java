package garvizo.context;

import java.util.Collection;

/**
 * Declares lookup of metadata records by id, by id and context, by context or by group, and bulk
 * reads and writes over collections of records.
 */
public interface MetaDataCollection
{
	public MetaData getMetaData (String id);
	
	
	public MetaData getMetaData (String id, String context);
	
	
	public Collection<MetaData> getMetaData ();
	
	
	public Collection<MetaData> getMetaDataByContext (String context);
	
	
	public Collection<MetaData> getMetaDataByGroup (String group);	
	
	
	public Collection<MetaData> getMetaData (Collection<MetaData> items);
	
	
	public void setMetaData (String id, Object[] values);
	
	
	public void setMetaData (Collection<MetaData> items);
}
