package garvizo.notification.streamserver;

/**
 *  Interface for the parameters belonging to
 *  a group of notifications that track sheet
 *  layout and page-in-sheet notification
 *  parameters which are grouped within an 
 *  array of elements and which each element
 *  attribute is embedded in the sheet layout parameters.
 *  Contains a data set that describes an backend resource.
 */
public class SheetLayoutResource 
{
	/**
	 * Constructor
	 */
	public SheetLayoutResource(String elementName, String mediaName, String resourceID)
	{
		// One entry of the element, medium and resource arrays, grouped by index. Nothing checks
		// that the three values belong together or are non-null.
		this.elementName = elementName;
		this.mediaName = mediaName;
		this.resourceID = resourceID;
	}
    /**
     * Returns the name of the element.
     *
     * @return the name of the element.
     */
	public String getElementName()
	{
		return elementName;
	}
    /**
     * Returns the media name assigned to the element.
     *
     * @return the media name assigned to the element.
     */
	public String getMediaName()
	{
		return mediaName;
	}
    /**
     * Returns the resource ID assigned to the element.
     *
     * @return the resource ID assigned to the element.
     */
	public String getResourceID()
	{
		return resourceID;
	}
	/**
	 * Package-private, so the values can change after construction from within the package.
	 */
	String elementName;
	String mediaName;
	String resourceID;
}
