/*
 * Carries the outcome of a finished process as a notification. The constructor hands the topic
 * fields and properties to ProcessNotificationImpl, together with a fixed notification ID string
 * and the process identifiers. It then stores the success flag, error code and error message,
 * which the getters return unchanged.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class EndProcessNotificationImpl extends ProcessNotificationImpl implements EndProcessNotification {
	
	protected EndProcessNotificationImpl(String topicID, 
		String topicUID, 
		String topicNamespace,
		String topicNamespaceUID,
		String context,
		Properties properties,
		String ID, 
		String externalID, 
		String processID, 
		String processName,
		boolean succeded,
		int errorCode,
		String errorMessage) {
		// The notification ID is fixed here rather than passed in, so every instance of this class
		// reports the same ID.
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, context, properties, "garvizo.notification.streamserver.endprocess", ID, externalID, processID, processName);
		m_succeded = succeded;
		m_errorCode = errorCode;
		m_errorMessage = errorMessage;
		}

	public boolean getSucceeded() {
		return m_succeded;
		}
		
	public int getErrorCode() {
		return m_errorCode;
		}
		
	public String getErrorMessage() {
		return m_errorMessage;
		}

	private boolean m_succeded;
	private int m_errorCode;
	private String m_errorMessage;
	}
