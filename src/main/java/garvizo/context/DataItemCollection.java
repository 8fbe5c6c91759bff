/*
 * Declares a collection of data items that can also be fetched by name or index with a timeout,
 * filtered by type or content type, released and closed.
 */
package garvizo.context;

import java.util.Collection;

public interface DataItemCollection extends Collection<DataItem>
{
	/**
	 * Identifies the "default" item by index.
	 */
	public static final int DataItemCollectionTypeDefaultItemIndex = 0x7fffffff;

	/**
	 * Identifies the "default" item by name.
	 */
	public static final String DataItemCollectionTypeDefaultItemName = "default";

	public Collection<MetaData> getMetaData ();

	public DataItem getDataItemByName (String name, long timeout);

	/**
	 * Passing DataItemCollectionTypeDefaultItemIndex, which equals Integer.MAX_VALUE, selects the
	 * default item rather than a position.
	 */
	public DataItem getDataItemByIndex (int index, long timeout);

	public Collection<DataItem> getDataItemByType (String type);

	public Collection<DataItem> getDataItemByContentType (String contentType);

	public void releaseDataItem (DataItem dataItem);

	public void releaseDataItems (Collection<DataItem> dataItems);

	public void close ();
}
