package garvizo.notification.streamserver;

/** Used CompC resource. One data set
 *  belonging to an array of used CompC resources data.
 */
public class UsedCompCResourceImpl implements UsedCompCResource
{
    /**
     * Constructs the <tt>UsedCompCResourceImpl</tt>.
     *
     * @param resourceID The resource ID.
     * @param resourceName The resource name.
     * @param contentType The content type of the resource.
     * @param count The number a resource is used in a document.
     */
    public UsedCompCResourceImpl(String resourceID, String resourceName, String contentType, int count)
	{
		// Values are stored as given. Count is not checked, so zero or a negative number is kept.
		m_ID = resourceID;
		m_name = resourceName;
		m_contentType = contentType;
		m_count = count;
	}

	public String getID()
	{
		return m_ID;
	}

	private String m_ID;

	public String getName()
	{
		return m_name;
	}

	private String m_name;

	public String getContentType()
	{
		return m_contentType;
	}

	private String m_contentType;

	public int getCount()
	{
		return m_count;
	}

	private int m_count;
}
