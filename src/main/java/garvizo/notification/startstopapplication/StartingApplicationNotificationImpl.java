package garvizo.notification.startstopapplication;

import java.util.Properties;

/**
 * Implementation of notification that indicates that an application will be started.
 * <br/>
 * 
 */
public class StartingApplicationNotificationImpl 
	extends StartStopApplicationNotificationImpl implements StartingApplicationNotification
{

	//
	// Preferred Constructor.
	//
	StartingApplicationNotificationImpl(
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
				STARTING_APPLICATION_NOTIFICATION, succeeded, applicationID);
	}

	// Serialization
	static final private long serialVersionUID = -9091950813013263758L;
}
