package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 * This class represents the endCollect notification.
 * 
 */
public class EndCollectNotificationImpl extends NotificationImpl implements EndCollectNotification
{	

	private String m_externalID;
    private int m_collected;
    private int m_halted;
    private boolean m_succeeded;
    private int m_errorCode;
    private String m_errorMessage;

	/**
	 * The topic is always END_COLLECT_NOTIFICATION. Because collected and halted are adjacent int
	 * arguments, swapping them still compiles.
	 */
	public EndCollectNotificationImpl(String topicID, String topicUID,
									  String topicNamespace, String topicNamespaceUID,
									 String context,
									 String externalID,
									 int collected,
									 int halted,
									 boolean succeeded,
									 int errorCode,
									 String errorMessage,
									 Properties properties)
	{
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, context,
			  properties, //Default properties
			  END_COLLECT_NOTIFICATION);
		m_externalID=externalID; 
        // The counts are stored as given, with no check for negatives and none against succeeded.
        m_collected=collected;
        m_halted=halted;
        m_succeeded=succeeded;
		// errorCode and errorMessage are kept whatever succeeded says.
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
     * @return the number of collected docs for this collect
     */
    public int getCollected()
    {
		return m_collected;
    }
    
    /**
     * @return the number of halted docs for this collect
     */
    public int getHalted()
    {
		return m_halted;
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
