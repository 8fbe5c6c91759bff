/*
 * Holds the identifiers shared by process notifications and is the base of
 * EndProcessNotificationImpl, which supplies its own fixed notification ID through this
 * constructor. Topic fields, properties and the notification ID go to NotificationImpl, while the
 * four process identifiers stay here for the getters.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

public class ProcessNotificationImpl extends NotificationImpl implements ProcessNotification {
	
	/**
	 * Protected, so only this package and subclasses can create an instance.
	 */
	protected ProcessNotificationImpl(String topicID, 
		String topicUID, 
		String topicNamespace,
		String topicNamespaceUID,
		String context,
		Properties properties,
		String notificaitonID, 
		String ID, 
		String externalID, 
		String processID, 
		String processName) {
		super(topicID,  topicUID, topicNamespace, topicNamespaceUID, context, properties, notificaitonID);
		m_ID = ID;
		m_externalID = externalID;
		m_processID = processID;
		m_processName = processName;
		}

	public String getID() {
		return m_ID;
		}
		
	public String getExternalID() {
		return m_externalID;
		}
		
	public String getProcessName() {
		return m_processName;
		}
		
	public String getProcessID() {
		return m_processID;
		}
		
	private String m_ID;
	private String m_externalID;
	private String m_processID;
	private String m_processName;
	}
