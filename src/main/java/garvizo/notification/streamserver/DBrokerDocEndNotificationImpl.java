/*
 * Marks the end of a document; it adds no state of its own and only chooses the topic name.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerDocEndNotificationImpl extends DBrokerDocNotificationImpl
{	

	
	public DBrokerDocEndNotificationImpl(String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID,
									 String context,
									 String externalID,
									 int segmentNr,
									 String docID, 
									 int docPages,
									 Properties properties)
		{
			// The end constant goes first as the notification name; the other arguments are
			// forwarded in the caller's order.
			super(DBROKER_DOC_END_NOTIFICATION,
					topicID, topicUID, topicNamespace, topicNamespaceUID,
					context, externalID, segmentNr, docID, docPages, properties);
		}


	
	
}
