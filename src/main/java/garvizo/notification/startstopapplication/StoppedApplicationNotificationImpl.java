package garvizo.notification.startstopapplication;

import java.util.Properties;

/**
 * Implementation of notification that indicates that an application was stopped.
 * <br/>
 * 
 */
public class StoppedApplicationNotificationImpl 
	extends StartStopApplicationNotificationImpl implements StoppedApplicationNotification
{

	//
	// Preferred Constructor.
	//
	StoppedApplicationNotificationImpl(
			String topicID,
			String topicUID,
			String topicNamespace,
			String topicNamespaceUID,
			String context,
			Properties properties,
			boolean succeeded,
			String applicationID) 
	{
		// Call the base class constructor
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, context, properties,
				STOPPED_APPLICATION_NOTIFICATION, succeeded, applicationID);
	}

	// Serialization
	static final private long serialVersionUID = 3556671085147354717L;
}
