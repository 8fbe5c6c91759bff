/*
 * Sits between the document and page levels of the DBroker chain. It passes the topic name and the
 * document data upward and keeps procPages for getProcPages.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerProcNotificationImpl extends DBrokerDocNotificationImpl implements DBrokerProcNotification
{	


	private int m_procPages;

	public DBrokerProcNotificationImpl(String notification,
				String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID, 
				String context,
				String externalID,
				int segmentNr,	
				String docID,
				int docPages,		
				int procPages,			
				Properties properties)
		{
			// All arguments except procPages go to DBrokerDocNotificationImpl, keeping their
			// order.
			super(notification,
					topicID, topicUID, topicNamespace,topicNamespaceUID,
					context,
					externalID,
					segmentNr,				
					docID,
					docPages,					
					properties);			
			
			// procPages is stored only after the document and segment fields are set.
			m_procPages = procPages;
		}


	
	public int getProcPages() { return m_procPages;	}


	
}
