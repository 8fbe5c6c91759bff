package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 *  Implementation for the used CompC resources notification.
 */
public class UsedCompCResourcesNotificationImpl extends NotificationImpl implements UsedCompCResourcesNotification
{
    /**
     * Constructs the <tt>UsedCompCResourcesNotificationImpl</tt>.
     *
     * @param topicID The topic identification.
     * @param topicUID The UID of the topic.
     * @param topicNamespace The topic Namespace tag.
     * @param topicNamespaceUID The UID of the Namespace tag of the topic.
     * @param context User defined context.
     * @param externalID The external ID defined by the process context.
     * @param documentTypeID The document type ID from the backend.
     * @param documentTypeName The document type name from the backend.
     * @param documentDefinitionID The document definition ID from the backend.
     * @param documentDefinitionName The document definition name from the backend.
     * @param resourceIDs The resource IDs which are used to describe the backend CompC resources belonging to the document.
     * @param resourceNames The resource names.
     * @param resourceContentTypes The resource content types.
     * @param counts The numbers a resource is used in a document.
     * @param properties The properties for this notification.
     */
    protected UsedCompCResourcesNotificationImpl(String topicID, String topicUID, String topicNamespace,
            String topicNamespaceUID, String context, String externalID, String documentTypeID, String documentTypeName,
            String documentDefinitionID, String documentDefinitionName, String[] resourceIDs, String[] resourceNames,
            String[] resourceContentTypes, int[] counts, Properties properties)
	{
		// The topic is always the used-resources constant. The constructor is protected, so only
		// subclasses and package code can create instances.
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, context, properties, UsedCompCResourcesNotification.USED_COMPC_RESOURCES_NOTIFICATION);
		m_externalID = externalID;
        m_documentTypeID = documentTypeID;
        m_documentTypeName = documentTypeName;
        m_documentDefinitionID = documentDefinitionID;
        m_documentDefinitionName = documentDefinitionName;
        // Stays null when there are no resources, so getResources returns null rather than an
        // empty array.
        m_resourceData = null;
        // The length of resourceIDs alone sets the count. A null resourceIDs throws
        // NullPointerException here.
        int cnt = resourceIDs.length;
        if (cnt > 0)
        {
		    m_resourceData = new UsedCompCResourceImpl[cnt];
            for (int i = 0; i < cnt; i ++)
            {
                // The four arrays are parallel and read at the same index. Any array shorter than
                // resourceIDs throws ArrayIndexOutOfBoundsException. Longer arrays have their
                // extra entries ignored. For example, 3 IDs with 5 counts keeps counts 0 to 2.
                m_resourceData[i] = new UsedCompCResourceImpl(resourceIDs[i], resourceNames[i], resourceContentTypes[i], counts[i]);
            }
        }
	}

	public String getExternalID()
	{
		return m_externalID;
	}
	
	private String m_externalID;

    public String getDocumentTypeID()
    {
        return m_documentTypeID;
    }

    public String getDocumentTypeName()
    {
        return m_documentTypeName;
    }
	
	private String m_documentTypeID;
    private String m_documentTypeName;

    public String getDocumentDefinitionID()
    {
        return m_documentDefinitionID;
    }

    public String getDocumentDefinitionName()
    {
        return m_documentDefinitionName;
    }

    private String m_documentDefinitionID;
    private String m_documentDefinitionName;

    /**
     * Returns a array of used resource data
     *
     * @return a array of used resource data
     */
    public UsedCompCResource[] getResources()
	{
		// Null when resourceIDs was empty. Otherwise this is the internal array itself, so changes
		// made by a caller are seen by later calls.
		return m_resourceData;
	}

	private UsedCompCResourceImpl[] m_resourceData;
}
