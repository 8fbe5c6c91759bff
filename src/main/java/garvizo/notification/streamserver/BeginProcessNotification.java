package garvizo.notification.streamserver;

/**
 * BeginProcessNotification, fired before a process is performed.
 * <BR>
 */
public interface BeginProcessNotification extends ProcessNotification{

/**
 * BEGIN_PROCESS_NOTIFICATION, used for publishing and subscribing to 
 * begin-process events.
 * 
 */
	/**
	 * The topic name for the beginProcess notification.
	 */
	public final String BEGIN_PROCESS_NOTIFICATION = "garvizo.notification.streamserver.beginprocess";

}
