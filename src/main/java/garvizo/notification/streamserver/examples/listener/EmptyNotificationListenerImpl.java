/*
 * Receives JMX notifications and discards each one without logging, writing or any other work.
 */
package garvizo.notification.streamserver.examples.listener;

import javax.management.Notification;
import javax.management.NotificationListener;

public class EmptyNotificationListenerImpl implements NotificationListener
{
	public void handleNotification(Notification notification, Object handback)
	{
		// nothing
	}
}
