package garvizo.notification.startstopapplication;

/**
 * Notification that indicates that an application will be stopped. 
 * <br/>
 * 
 */
public interface StoppingApplicationNotification 
	extends StartStopApplicationNotification
{	
	/**
	 * Notification id fixed by StoppingApplicationNotificationImpl; listeners match on this
	 * string.
	 */
	static final String STOPPING_APPLICATION_NOTIFICATION =
		"garvizo.notification.startstopapplication.stoppingapplication";
}
