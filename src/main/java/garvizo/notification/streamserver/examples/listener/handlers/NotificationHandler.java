/*
 * Contract for the concrete handlers: each takes a JMX Notification with its handback and context
 * and writes that notification's fields into the given serializer.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public interface NotificationHandler {
	/**
	 * Returns nothing, so a handler's only output is what it writes into notificationSerializer.
	 */
	void handleNotification(Notification notification, Object handback, Context context, NotificationSerializerImpl notificationSerializer);
}
