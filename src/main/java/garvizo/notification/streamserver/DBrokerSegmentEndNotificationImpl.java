/*
 * Marks the end of a segment. DBrokerSegmentNotificationImpl stores the external ID and segment
 * number, and this class only names the topic.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class DBrokerSegmentEndNotificationImpl extends DBrokerSegmentNotificationImpl
{	

	
	public DBrokerSegmentEndNotificationImpl(String topicID, String topicUID,
				String topicNamespace, String topicNamespaceUID,
									 String context,
									 String externalID,
									 int segmentNr,
									 Properties properties)
		{
			// The segment-end constant goes first, and the remaining arguments keep their order.
			super(DBROKER_SEGMENT_END_NOTIFICATION,
					topicID, topicUID, topicNamespace, topicNamespaceUID,
					context, externalID, segmentNr, properties);
		}


	
	
}
