/*
 * Marks the start of a page. It carries segment, document, process and page numbers, which
 * DBrokerPageNotificationImpl and its parents store; this class adds only the topic name.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerPageBeginNotificationImpl extends DBrokerPageNotificationImpl
{	

	
	public DBrokerPageBeginNotificationImpl(String topicID, String topicUID,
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
			// The page-begin constant is put in front, and procPages and docPage keep their places
			// after docPages.
			super(DBROKER_PAGE_BEGIN_NOTIFICATION,
					topicID, topicUID, topicNamespace, topicNamespaceUID,
					context, externalID, segmentNr, docID, docPages,
					procPages, docPage, properties);
		}


	
	
}
