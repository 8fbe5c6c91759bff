package garvizo.notification.startstopapplication;

import java.util.Properties;

/**
 * Implementation of notification that indicates that an application will be stopped
 * <br/>
 * 
 */
public class StoppingApplicationNotificationImpl 
	extends StartStopApplicationNotificationImpl implements StoppingApplicationNotification
{

	//
	// Preferred Constructor.
	//
	StoppingApplicationNotificationImpl(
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
		      STOPPING_APPLICATION_NOTIFICATION, succeeded, applicationID);
	}

	// Serialization
	static final private long serialVersionUID = -5412959368947816736L;
}
