/*
 * Marks the last page of an envelope. DBrokerEnvelopeNotificationImpl stores all of the envelope
 * data, and this class only supplies the topic name.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerLastPageInEnvelopeNotificationImpl extends DBrokerEnvelopeNotificationImpl
{	

	
	public DBrokerLastPageInEnvelopeNotificationImpl(String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID,
									 String context,
									 String externalID,
									 String mailMach,
									 int envelopeNr,
									 
									 Properties properties)
		{
			// The last-page constant is placed ahead of the caller's arguments, which are
			// forwarded unchanged.
			super(DBROKER_LAST_PAGE_IN_ENVELOPE_NOTIFICATION,
					topicID, topicUID, topicNamespace, topicNamespaceUID,
					context, externalID, mailMach, envelopeNr, properties);
		}


	
	
}
