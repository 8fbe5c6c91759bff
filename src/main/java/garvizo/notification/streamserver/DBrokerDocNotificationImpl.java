/*
 * Holds the document level of the DBroker chain. The topic name and the segment data go up to
 * DBrokerSegmentNotificationImpl, while this class keeps the document ID and page count for the
 * document events and for DBrokerProcNotificationImpl.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerDocNotificationImpl extends DBrokerSegmentNotificationImpl implements DBrokerDocNotification
{	


	private String m_docID;
	private int m_docPages;

	/**
	 * Whatever topic name the subclass passes is used as given; it is not checked here.
	 */
	public DBrokerDocNotificationImpl(String notification,
				String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID, 
				String context,
				String externalID,
				int segmentNr,	
				String docID,
				int docPages,						
				Properties properties)
		{
			super(notification,
					topicID, topicUID, topicNamespace,topicNamespaceUID,
					context,
					externalID,
					segmentNr,				
					properties);			
			
			// Both document fields are set only after the parent constructor returns.
			m_docID=docID;
			m_docPages=docPages;		
		}


	public String getDocID() { return m_docID; }
	public int getDocPages() { return m_docPages; }

	
}
