/*
 * Carries the outcome of an output delivery. The delivery identity goes to
 * OutputDeliveryNotificationImpl under the END_OUTPUT_DELIVERY_NOTIFICATION topic, while this
 * class keeps the success flag, error code, error message and last-retry flag.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class EndOutputDeliveryNotificationImpl extends OutputDeliveryNotificationImpl implements EndOutputDeliveryNotification{

	private boolean m_succeded;
	private int m_errorCode;
	private String m_errorMessage;
	private boolean m_lastRetryAttempt;
	
	/**
	 * Properties comes sixth, and the four outcome arguments follow queueName at the end of the
	 * list.
	 */
	public EndOutputDeliveryNotificationImpl(String topicID, String topicUID,
									  String topicNamespace, String topicNamespaceUID,
									 String context,	  
  				  					 Properties properties,				
  									 String ID,
									 String externalID,
									 String connectorID,
									 String connectorName,
									 String connectorType,
									 String queueID,
									 String queueName,
									 boolean succeded,
									 int errorCode,
									 String errorMessage,
									 boolean lastRetryAttempt)
	{
		//Call super with the constructor with all details
		super(topicID, topicUID, topicNamespace, topicNamespaceUID,
				context, properties, END_OUTPUT_DELIVERY_NOTIFICATION,
				ID, externalID, connectorID, connectorName, connectorType, queueID, queueName);
		
		// The outcome fields are copied as given; no check links errorCode or errorMessage to the
		// succeded flag.
		m_succeded = succeded;
		m_errorCode = errorCode;
		m_errorMessage = errorMessage;
		m_lastRetryAttempt = lastRetryAttempt;
	}
	
	/**
	 * Each getter returns its stored field unchanged.
	 */
	public boolean getSucceeded(){
		return m_succeded;
	}
	public int getErrorCode(){
		return m_errorCode;
	}
	public String getErrorMessage(){
		return m_errorMessage;
	}
	
	public boolean getLastRetryAttempt(){
		return m_lastRetryAttempt;
	}
	
}
