package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

public class DBrokerSegmentNotificationImpl extends NotificationImpl implements DBrokerSegmentNotification
{	


	private String m_externalID;
	private int m_segmentNr;


	/**
	 * The notification argument is the topic, forwarded last to NotificationImpl. Subclasses at
	 * every level pass their fixed topic through here.
	 */
	public DBrokerSegmentNotificationImpl(String notification,
				String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID, 
				String context,
				String externalID,
				int segmentNr,						
				Properties properties)
		{
			super(topicID, topicUID, topicNamespace, topicNamespaceUID, context,
			  properties, //Default properties
			  notification);
			
			
			m_segmentNr = segmentNr;
			m_externalID = externalID;
	
			
		}


			/**
	 * Returns the external ID for this event.
	 * @return the external ID for this notification.
	 */
	public String getExternalID()
	{
		return m_externalID;
	}	

	/**
	 * Returns the segment number for this event.
	 * @return the segment number for this notification.
	 */
	public int getSegmentNr()
	{
		return m_segmentNr;
	}	

	
}
