package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

public class DBrokerEnvelopeNotificationImpl  extends NotificationImpl implements DBrokerEnvelopeNotification
{	
	private String m_externalID;
	private String m_mailMach;
	private int m_envelopeNr;

	/**
	 * The notification argument is the topic and goes to the superclass last. The first-page and
	 * last-page subclasses each fix it.
	 */
	public DBrokerEnvelopeNotificationImpl(String notification,
				String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID, 
				String context,
				String externalID,
				String mailMach,
				int envelopeNr,
												
				Properties properties)
		{
			super(topicID, topicUID, topicNamespace, topicNamespaceUID, context,
			  properties, //Default properties
			  notification);
			 
			m_envelopeNr = envelopeNr;
			m_externalID = externalID;
			m_mailMach = mailMach;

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
	 * Returns the mailmach.
	 * @return the mailmach.
	 */
	public String getMailMach()
	{
		return m_mailMach;
	}	

	/**
	 * Returns the envelopenr
	 * @return the envelopenr
	 */
	public int getEnvelNr()
	{
		return m_envelopeNr;
	}
}
