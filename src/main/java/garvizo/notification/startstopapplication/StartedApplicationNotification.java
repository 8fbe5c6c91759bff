package garvizo.notification.startstopapplication;

/**
 * Notification that indicates that an application was started. 
 * <br/>
 * 
 */
public interface StartedApplicationNotification 
	extends StartStopApplicationNotification
{	
	/**
	 * Notification id fixed by StartedApplicationNotificationImpl; listeners match on this string.
	 */
	static final String STARTED_APPLICATION_NOTIFICATION =
		"garvizo.notification.startstopapplication.startedapplication";
}
