package garvizo.notification.startstopapplication;

/**
 * Notification that indicates that an application will be started. 
 * <br/>
 * 
 */
public interface StartingApplicationNotification 
	extends StartStopApplicationNotification
{	
	/**
	 * Notification id fixed by StartingApplicationNotificationImpl; listeners match on this
	 * string.
	 */
	static final String STARTING_APPLICATION_NOTIFICATION =
		"garvizo.notification.startstopapplication.startingapplication";
}
