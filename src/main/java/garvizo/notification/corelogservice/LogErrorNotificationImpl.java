/*
 * Builds error log notifications: a log notification that also carries an integer error code and
 * an error message. The first constructor fixes the notification ID to the error constant. The
 * second lets a subclass pass its own ID; the severe-error class uses it this way. Both
 * constructors are package-private, so only code in this package can create instances. The result
 * is read through plain getters.
 */
package garvizo.notification.corelogservice;

import java.util.Properties;

public class LogErrorNotificationImpl extends LogNotificationImpl implements LogErrorNotification
{
	/**
	 * Used for ordinary error notifications. It forwards every argument to the next constructor
	 * and adds LOG_ERROR_NOTIFICATION as the notification ID, so callers cannot choose the ID.
	 */
	LogErrorNotificationImpl(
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
	    this(topicID, topicUID, topicNamespace, topicNamespaceUID, tenantID, properties, LOG_ERROR_NOTIFICATION,
	            logMessageID, logMessageNamespace, logMessage, rawLogMessage, fileLocation, lineLocation, 
	            functionLocation, errorCode, errorMessage);
	}
	
    /**
     * Takes the notification ID explicitly so that subclasses such as
     * LogSevereErrorNotificationImpl can pass their own constant while reusing the error-field
     * handling.
     */
    LogErrorNotificationImpl(
            String topicID, String topicUID, String topicNamespace, String topicNamespaceUID,
            String tenantID, Properties properties,
            String notificationID, 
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
        // Java requires the superclass call first. The shared log fields are set there, and only
        // the two error-specific fields are stored afterwards.
        super(topicID, topicUID, topicNamespace, topicNamespaceUID, tenantID, properties, notificationID,
                logMessageID, logMessageNamespace, logMessage, rawLogMessage, fileLocation, lineLocation,
                functionLocation);
        m_errorCode = errorCode;
        m_errorMessage = errorMessage;
	}

	public int getErrorCode() 
	{ 
		return m_errorCode; 
	}

	public String getErrorMessage() 
	{ 
		return m_errorMessage; 
	}
	
	private int m_errorCode;
	private String m_errorMessage;
	/**
	 * Fixes the serialized form's version; changing it makes previously serialized instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 819826676121855885L;
}
