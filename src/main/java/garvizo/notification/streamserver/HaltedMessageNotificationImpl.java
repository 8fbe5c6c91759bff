/*
 * Stores the fields of a halted-message notification. The constructor hands the topic fields and
 * properties to NotificationImpl with the fixed HALTED_MESSAGE_NOTIFICATION ID, then keeps the
 * message identifiers for the getters.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

public class HaltedMessageNotificationImpl extends NotificationImpl implements HaltedMessageNotification {

	public HaltedMessageNotificationImpl(String topicID, 
		String topicUID, 
		String topicNamespace,
		String topicNamespaceUID,
		String context,
		String externalID, 
		String messageID, 
		String messageType,
		int messageRevision,
		Properties properties) {
		// Properties arrive as the last constructor argument but go to the superclass in sixth
		// position, ahead of the notification ID.
		super(topicID,  topicUID, topicNamespace, topicNamespaceUID, context, properties, HALTED_MESSAGE_NOTIFICATION);
		m_externalID = externalID;
		m_messageID = messageID;
		m_messageType = messageType;
		m_messageRevision = messageRevision;
		}
		
	/**
	 * Returns the message ID, the same value as getMessageID, because no separate message text is
	 * stored.
	 */
	public String getMessage() {
		return m_messageID;
		}
		
	public String getExternalID() {
		return m_externalID;
		}
		
	public String getMessageID() {
		return m_messageID;
		}
		
	public String getMessageType() {
		return m_messageType;
		}
		
	public int getMessageRevision() {
		return m_messageRevision;
		}
		
	private String m_externalID;
	private String m_messageID;
	private String m_messageType;
	private int m_messageRevision;
	}
