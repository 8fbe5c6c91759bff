/*
 * Forms the lowest level of the DBroker chain. Each constructor level stores its own field and
 * hands the rest up, so a page event also answers the process, document and segment getters.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerPageNotificationImpl extends DBrokerProcNotificationImpl implements DBrokerPageNotification
{	


	private int m_docPage;

	public DBrokerPageNotificationImpl(String notification,
				String topicID, String topicUID,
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
			// Every argument except docPage goes to DBrokerProcNotificationImpl, in the same
			// order.
			super(notification,
					topicID, topicUID, topicNamespace,topicNamespaceUID,
					context,
					externalID,
					segmentNr,				
					docID,
					docPages,		
					procPages,
					properties);			
			
			// docPage is set after super returns, because Java requires the superclass call to
			// come first.
			m_docPage = docPage;
		}


	public int getDocPage() { return m_docPage;	}


	
}
