package garvizo.notification.startstopapplication;

import java.util.Properties;

/**
 * Implementation of notification that indicates that an application was started.
 * <br/>
 * 
 */
public class StartedApplicationNotificationImpl 
	extends StartStopApplicationNotificationImpl implements StartedApplicationNotification
{

	//
	// Preferred Constructor.
	//
	StartedApplicationNotificationImpl(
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
				STARTED_APPLICATION_NOTIFICATION, succeeded, applicationID);
	}

	// Serialization
	static final private long serialVersionUID = 10602153980099381L;
}
