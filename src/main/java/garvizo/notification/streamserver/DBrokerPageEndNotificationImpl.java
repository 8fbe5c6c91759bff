/*
 * Marks the end of a page. It carries segment, document, process and page numbers, which
 * DBrokerPageNotificationImpl and its parents store; this class adds only the topic name.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerPageEndNotificationImpl extends DBrokerPageNotificationImpl
{	

	
	public DBrokerPageEndNotificationImpl(String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID,
									 String context,
									 String externalID,
									 int segmentNr,
									 String docID, 
									 int docPages,
									 int procPages,
									 int docPage,
									 Properties properties)
		{
			// The page-end constant is put in front, and procPages and docPage keep their places
			// after docPages.
			super(DBROKER_PAGE_END_NOTIFICATION,
					topicID, topicUID, topicNamespace, topicNamespaceUID,
					context, externalID, segmentNr, docID, docPages,
					procPages, docPage, properties);
		}


	
	
}
