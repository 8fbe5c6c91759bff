package garvizo.notification.startstopapplication;

/**
 * Notification that indicates that an application was Stopped. 
 * <br/>
 * 
 */
public interface StoppedApplicationNotification 
	extends StartStopApplicationNotification
{	
	/**
	 * Notification id fixed by StoppedApplicationNotificationImpl; listeners match on this string.
	 */
	static final String STOPPED_APPLICATION_NOTIFICATION =
		"garvizo.notification.startstopapplication.stoppedapplication";
}
