/*
 * Holds the data of an output delivery notification. The notification ID is a constructor argument
 * rather than a constant, so the caller decides which ID each instance reports. The constructor
 * passes the topic fields, properties and that ID to NotificationImpl and keeps the remaining
 * seven strings for the getters.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

public class OutputDeliveryNotificationImpl extends NotificationImpl implements OutputDeliveryNotification {
	
	public OutputDeliveryNotificationImpl(String topicID, 
		String topicUID, 
		String topicNamespace,
		String topicNamespaceUID,
		String context,
		Properties properties,
		String notificaitonID, 
		String ID, 
		String externalID, 
		String connectorID, 
		String connectorName,
		String connectorType,
		String queueID,
		String queueName) {
		// notificaitonID fills the superclass slot that other classes fill with a constant such as
		// HALTED_MESSAGE_NOTIFICATION. It is distinct from ID, which only getID returns.
		super(topicID,  topicUID, topicNamespace, topicNamespaceUID, context, properties, notificaitonID);
		m_ID = ID;
		m_externalID = externalID;
		m_connectorID = connectorID;
		m_connectorName = connectorName;
		m_connectorType = connectorType;
		m_queueID = queueID;
		m_queueName = queueName;
		}

	public String getID() {
		return m_ID;
		}
		
	public String getExternalID() {
		return m_externalID;
		}
		
	public String getConnectorID() {
		return m_connectorID;
		}
		
	public String getConnectorName() {
		return m_connectorName;
		}
		
	public String getConnectorType() {
		return m_connectorType;
		}
	
	public String getQueueID() {
		return m_queueID;
		}

	public String getQueueName() {
		return m_queueName;
		}

	private String m_ID;
	private String m_externalID;
	private String m_connectorID;
	private String m_connectorName;
	private String m_connectorType;
	private String m_queueID;
	private String m_queueName;

	
	}
