/*
 * Extends the item collection with factories, each creating a named item with a given type and
 * content type. There is one factory per value kind: string, int, double, date, boolean and UID.
 * Three stream variants take no initial value, and one of them takes a file name.
 */
package garvizo.context;

import java.util.Date;

import garvizo.UID;

public interface OutputDataItemCollection extends DataItemCollection
{
	public DataItem createStringDataItem (String name, String type, String contentType, String value);


	public DataItem createIntDataItem (String name, String type, String contentType, int value);


	public DataItem createDoubleDataItem (String name, String type, String contentType, double value);


	public DataItem createDateDataItem (String name, String type, String contentType, Date value);


	public DataItem createBooleanDataItem (String name, String type, String contentType, boolean value);


	public DataItem createUIDDataItem (String name, String type, String contentType, UID value);


	public DataItem createStreamDataItem (String name, String type, String contentType);


	public DataItem createCoreTemporaryStreamDataItem (String name, String type, String contentType);


	public DataItem createCoreFileStreamDataItem (String name, String type, String contentType, String fileName);
}
