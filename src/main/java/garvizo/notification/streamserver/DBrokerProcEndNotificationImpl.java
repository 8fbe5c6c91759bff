/*
 * Marks the end of a process step. All state lives in DBrokerProcNotificationImpl and its parents,
 * and this class only picks the topic name.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerProcEndNotificationImpl extends DBrokerProcNotificationImpl
{	

	
	public DBrokerProcEndNotificationImpl(String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID,
									 String context,
									 String externalID,
									 int segmentNr,
									 String docID, 
									 int docPages,
									 int procPages,
									 Properties properties)
		{
			// The process-end constant is placed ahead of the forwarded segment, document and
			// page-count arguments.
			super(DBROKER_PROC_END_NOTIFICATION,
					topicID, topicUID, topicNamespace, topicNamespaceUID,
					context, externalID, segmentNr, docID, docPages,
					procPages, properties);
		}


	
	
}
