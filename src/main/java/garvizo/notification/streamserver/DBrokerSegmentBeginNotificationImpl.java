/*
 * Marks the start of a segment. DBrokerSegmentNotificationImpl stores the external ID and segment
 * number, and this class only names the topic.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerSegmentBeginNotificationImpl extends DBrokerSegmentNotificationImpl
{	

	
	public DBrokerSegmentBeginNotificationImpl(String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID,
									 String context,
									 String externalID,
									 int segmentNr,
									 Properties properties)
		{
			// The segment-begin constant goes first, and the remaining arguments keep their order.
			super(DBROKER_SEGMENT_BEGIN_NOTIFICATION,
					topicID, topicUID, topicNamespace, topicNamespaceUID,
					context, externalID, segmentNr, properties);
		}


	
	
}
