package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 * This class represents the endBatch notification.
 * 
 */
public class EndBatchNotificationImpl extends NotificationImpl implements EndBatchNotification
{	

	private String m_externalID;
    private boolean m_succeeded;
    private int m_errorCode;
    private String m_errorMessage;

	/**
	 * The topic is always END_BATCH_NOTIFICATION, so callers cannot choose it.
	 */
	public EndBatchNotificationImpl(String topicID, String topicUID,
									  String topicNamespace, String topicNamespaceUID,
									 String context,
									 String externalID,
									 boolean succeeded,
									 int errorCode,
									 String errorMessage,
									 Properties properties)
	{
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, context,
			  properties, //Default properties
			  END_BATCH_NOTIFICATION);
		m_externalID=externalID; 
        // The outcome fields are stored as given. Nothing checks that succeeded agrees with
        // errorCode or errorMessage.
        m_succeeded=succeeded;
		m_errorCode=errorCode;
		m_errorMessage=errorMessage;
    }

	/**
	 * Returns the topic specific message.
	 */
	public String getMessage()
	{
		// The message is the context string, not the error message; use getErrorMessage for that.
		return getContext();
	}
	/**
	 * Returns the external ID for this event.
	 * @return the external ID for this notification.
	 */
	public String getExternalID()
	{
		return m_externalID;
	}	

    /**
     * @return boolean true if the process succeeded
     */
    public boolean getSucceeded()
    {
        return m_succeeded;
    }
    
    /**
     * Get the error code from the postprocess 
     * @return int the error
     */
    public int getErrorCode()
    {
        return m_errorCode;
    }

    /**
     * Get the error message from the postprocess 
     * @return String the error message
     */
    public String getErrorMessage()
    {
        return m_errorMessage;
    }
}
