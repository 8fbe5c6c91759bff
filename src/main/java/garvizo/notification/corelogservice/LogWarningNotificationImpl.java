/*
 * Creates warning log notifications. It adds no fields and only fixes the notification ID to the
 * warning constant before passing everything to LogNotificationImpl.
 */
package garvizo.notification.corelogservice;

import java.util.Properties;

public class LogWarningNotificationImpl extends LogNotificationImpl implements LogWarningNotification
{
    LogWarningNotificationImpl(
			String topicID,
			String topicUID,
			String topicNamespace,
			String topicNamespaceUID,
			String tenantID,	
			Properties properties,
            int logMessageID,
            String logMessageNamespace,
            String logMessage,
            String rawLogMessage,
            String fileLocation,
            int lineLocation,
            String functionLocation)
    {
		// LOG_WARNING_NOTIFICATION is inserted where the base constructor expects the notification
		// ID. Dropping it would shift the later arguments out of place.
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, tenantID, properties, LOG_WARNING_NOTIFICATION, logMessageID, logMessageNamespace, 
                logMessage, rawLogMessage, fileLocation, lineLocation, functionLocation);
    }

	/**
	 * Serialization version; keep it unchanged to stay compatible with data already serialized.
	 */
	private static final long serialVersionUID = -9109357985589964153L;
}
