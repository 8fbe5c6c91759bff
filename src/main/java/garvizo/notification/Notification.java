package garvizo.notification;

/**
 Represents a notification, queryable for more information.
 */
public interface Notification {
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.topicID field.
	 */
	String getTopicID();
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.topicUID field.
	 */
	String getTopicUID();
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.topicNamespace field.
	 */
	String getTopicNamespace();
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.topicNamespaceUID field.
	 */
	String getTopicNamespaceUID();
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.context field.
	 */
	String getContext();
	/** 
	 Return a further property by name.
	 @param propertyName The name of the property to return the value for.
	 @throws NullPointerException When propertyName is null.
	 @return Null when the property has not been set or the value of the property. \n
			 If the property was not set when the notification was emitted in the server, \n
			 returns the default null value.
	 */
	String getProperty(final String propertyName);
}
