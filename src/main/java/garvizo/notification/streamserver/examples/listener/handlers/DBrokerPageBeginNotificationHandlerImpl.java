/*
 * Handles page-begin notifications. It sets the typed element name to
 * dbrokerpagebeginnotification, then lets the inherited helper add six document and page values.
 * The listener finds this class by name, caches one instance, and calls it before the file is
 * written.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.DBrokerPageNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerPageBeginNotificationHandlerImpl extends DBrokerPageNotificationHandlerImpl implements NotificationHandler
{
	public void handleNotification(Notification notification, Object handback, Context context, NotificationSerializerImpl serializer)
	{
		assert "garvizo.notification.streamserver.dbrokerpagebegin".equals(notification.getType());
		
		DBrokerPageNotification typedNotification = (DBrokerPageNotification)notification;
		
		serializer.setTypeName("dbrokerpagebeginnotification");
		
		internalhandleNotification(typedNotification, serializer);
	}
}
