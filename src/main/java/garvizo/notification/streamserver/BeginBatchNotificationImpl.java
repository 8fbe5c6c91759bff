package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 * This class represents the beginBatch notification.
 * 
 */
public class BeginBatchNotificationImpl extends NotificationImpl implements BeginBatchNotification
{	
	private String m_externalID;
	

	public BeginBatchNotificationImpl(String topicID, String topicUID,
									  String topicNamespace, String topicNamespaceUID,
									 String context,
									 String externalID,
									  Properties properties)
	{
		// The topic is always BEGIN_BATCH_NOTIFICATION, so callers cannot publish this class under
		// another topic.
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, context,
			  properties, //Default properties
			  BEGIN_BATCH_NOTIFICATION);
		m_externalID=externalID;
	}

	/**
	 * Returns the topic specific message.
	 */
	public String getMessage()
	{
		// The message is just the context string given to the constructor; nothing batch-specific
		// is added.
		return getContext();
	}
	/**
	 * Returns the external ID for this event.
	 * @return the external ID for this notification.
	 */
	public String getExternalID()
	{
		return m_externalID;
	}	
	
}
