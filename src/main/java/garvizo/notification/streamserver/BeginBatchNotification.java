package garvizo.notification.streamserver;

import garvizo.notification.Notification;

/**
 * This class represents the beginBatch notification.
 * 
 */
public interface BeginBatchNotification extends Notification
{
	/**
	 * The topic name for the beginOfBatch notification.
	 */
	public final String BEGIN_BATCH_NOTIFICATION     = "garvizo.notification.streamserver.beginbatch";


	/**
	 * Returns the external ID for this event.
	 * @return the external ID for this notification.
	 */
	public String getExternalID();
}
