/*
 * Builds message state notifications. The constructor always uses the message state notification
 * ID and stores the message details. The getters return those values unchanged.
 */
package garvizo.notification.documentabstraction;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

public class MessageStateNotificationImpl extends NotificationImpl implements MessageStateNotification
{
    /**
     * Public, unlike the other notification constructors here. The properties argument comes last
     * instead of following tenantID, so callers must follow this order.
     */
    public MessageStateNotificationImpl(
			String topicID,
			String topicUID,
			String topicNamespace,
			String topicNamespaceUID,
			String tenantID,
			String externalID,
			String message,
			String messageType,
            int messageRevision,
            int stateBeforeChange,
            int stateAfterChange,
            Properties properties)
	{
		// The notification ID is always MESSAGE_STATE_NOTIFICATION, so callers cannot supply a
		// different one.
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, tenantID, properties, MESSAGE_STATE_NOTIFICATION);
 
		m_externalID = externalID;
		// The argument named message is kept as the message ID, which both getMessage and
		// getMessageID return.
		m_messageID = message;
		m_messageType = messageType;
        m_messageRevision = messageRevision;
        m_stateBeforeChange = stateBeforeChange;
        m_stateAfterChange = stateAfterChange;
 	}

    /**
     * Not part of MessageStateNotification, so it can only be called through this class type. It
     * returns the same value as getMessageID.
     */
    public String getMessage() 
	{ 
		return m_messageID; 
	}

	public String getExternalID() 
	{ 
		return m_externalID; 
	}

    public String getMessageID() 
	{ 
		return m_messageID; 
	}

    public String getMessageType() 
	{ 
		return m_messageType; 
	}

    public int getMessageRevision() 
	{ 
		return m_messageRevision; 
	}

    public int getMessageStateBeforeChange() 
	{ 
		return m_stateBeforeChange; 
	}

    public int getMessageStateAfterChange() 
	{ 
		return m_stateAfterChange; 
	}

	private String m_externalID;
    private String m_messageID;
    private String m_messageType;
    private int m_messageRevision;
    private int m_stateBeforeChange;
    private int m_stateAfterChange;
}
