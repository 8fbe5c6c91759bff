/*
 * Creates severe error log notifications. It reuses all of LogErrorNotificationImpl's fields and
 * getters and only replaces the notification ID with the severe constant.
 */
package garvizo.notification.corelogservice;

import java.util.Properties;

public class LogSevereErrorNotificationImpl extends LogErrorNotificationImpl implements LogSevereErrorNotification
{
    /**
     * Takes the same arguments as the short error constructor, with no notification ID. Callers
     * therefore cannot override the severe ID.
     */
    LogSevereErrorNotificationImpl(
            String topicID, String topicUID, String topicNamespace, String topicNamespaceUID,
            String tenantID, Properties properties,
            int logMessageID,
            String logMessageNamespace,
            String logMessage,
            String rawLogMessage,
            String fileLocation,
            int lineLocation,
            String functionLocation,
            int errorCode,
            String errorMessage)
    {
        // Calls the error class's constructor that takes an explicit ID. It can do so because both
        // classes are in the same package and that constructor is package-private.
        super(topicID, topicUID, topicNamespace, topicNamespaceUID, tenantID, properties, LOG_SEVERE_ERROR_NOTIFICATION,
                logMessageID, logMessageNamespace, logMessage, rawLogMessage, fileLocation, lineLocation, 
                functionLocation, errorCode, errorMessage);
    }
	/**
	 * Version for serialization; changing it invalidates earlier serialized forms.
	 */
	private static final long serialVersionUID = -4175473823804680898L;
}
