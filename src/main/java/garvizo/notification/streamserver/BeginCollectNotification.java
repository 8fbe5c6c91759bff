package garvizo.notification.streamserver;

import garvizo.notification.Notification;

/**
 * This class represents the beginCollect notification.
 * 
 */
public interface BeginCollectNotification extends Notification
{
	/**
	 * The topic name for the beginCollect notification.
	 */
	public final String BEGIN_COLLECT_NOTIFICATION = "garvizo.notification.streamserver.begincollect";

	/**
	 * Returns the external ID for this event.
	 * @return the external ID for this notification.
	 */
	public String getExternalID();
}
