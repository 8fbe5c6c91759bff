package garvizo.context;

import java.util.Collection;

/**
 * A named value with a type string, a content type and metadata. DataItemTypeNone is the empty
 * string, not null.
 */
public interface DataItem
{
	/**
	 * Default none Type.
	 */
	public static final String DataItemTypeNone = "";

	/**
	 * Default Type.
	 */
	public static final String DataItemTypeDefault = "default";

	/**
	 * Default message Type.
	 */
	public static final String DataItemTypeMessage = "message";

	/**
	 * Default metarecord Type.
	 */
	public static final String DataItemTypeMetaRecord = "metarecord";

	/**
	 * Default attachment Type.
	 */
	public static final String DataItemTypeAttachment = "attachment";

	/**
	 * Default image Type.
	 */
	public static final String DataItemTypeImage = "image";

	public Collection<MetaData> getMetaData ();

	public String getName ();

	public String getType ();

	public String getContentType ();

	public DataValue getDataValue ();

	/**
	 * The typed variant of getValue. getValues returns the value as an array.
	 */
	public <T> T getValue (Class<T> cls);

	public Object getValue ();

	public Object[] getValues ();
}
