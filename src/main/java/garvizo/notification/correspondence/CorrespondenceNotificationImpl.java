/*
 * Stores the correspondence details for the published and unpublished subclasses and exposes them
 * through getters. The topic, tenant, properties and notification ID go to NotificationImpl. Each
 * subclass passes its own notification ID constant.
 */
package garvizo.notification.correspondence;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

public class CorrespondenceNotificationImpl extends NotificationImpl implements CorrespondenceNotification
{
    /**
     * The parameter order does not match the field order. The documentTypeID comes right after
     * resourceID, and typeID comes after description. Because these are all Strings, passing them
     * in the wrong order still compiles but stores values in the wrong fields.
     */
    CorrespondenceNotificationImpl(
			String topicID,
			String topicUID,
			String topicNamespace,
			String topicNamespaceUID,
			String tenantID,
			Properties properties,
            String notificationID,
            String resourceID,
            String documentTypeID,
            int version,
            int state,
            String name,
            String description,
            String typeID,
            String externalID,
            boolean adhocEnabled,
            String templateName)
	{
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, tenantID, properties, notificationID);
        m_resourceID = resourceID;
        m_typeID = typeID;
        m_version = version;
        m_state = state;
        m_name = name;
        m_description = description;
        m_documentTypeID = documentTypeID;
        m_externalID = externalID;
        m_adhocEnabled = adhocEnabled;
        m_templateName = templateName;
 	}
	
	/**
	 * Returns the resourceID given to the constructor, not the notification ID.
	 */
	public String getID()
	{
	    return m_resourceID;
	}
    
	/**
	 * Returns the typeID parameter. This is separate from the document type, which
	 * getDocumentTypeID returns.
	 */
	public String getType()
	{
	    return m_typeID;
	}
    
	public int getVersion()
	{
	    return m_version;
	}
	
	public int getState()
	{
	    return m_state;
	}
    
	public String getName()
	{
	    return m_name;
	}
    
    public String getDescription()
    {
        return m_description;
    }
    
    public String getDocumentTypeID()
    {
        return m_documentTypeID;
    }
    
	public String getExternalID()
	{
	    return m_externalID;
	}
    
    public boolean getAdhocEnabled()
    {
        return m_adhocEnabled;
    }
    
    public String getTemplateName()
    {
        return m_templateName;
    }
    
    private String m_resourceID;
    private String m_documentTypeID;
    private int m_version;
    private int m_state;
    private String m_name;
    private String m_description;
    private String m_typeID;
    private String m_externalID;
    private boolean m_adhocEnabled;
    private String m_templateName;
    /**
     * Serialization version for this class; changing it breaks reading of previously serialized
     * instances.
     */
    private static final long serialVersionUID = 788748040636377657L;
}
