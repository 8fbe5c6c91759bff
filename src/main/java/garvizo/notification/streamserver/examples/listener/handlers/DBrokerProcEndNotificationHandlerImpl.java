/*
 * Handles process-end notifications. It sets the typed element name to dbrokerprocendnotification,
 * then lets the inherited helper add five document and process values. The listener finds this
 * class by name, caches one instance, and calls it before the file is written.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.DBrokerProcNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerProcEndNotificationHandlerImpl extends DBrokerProcNotificationHandlerImpl implements NotificationHandler
{
	public void handleNotification(Notification notification, Object handback, Context context, NotificationSerializerImpl serializer)
	{
		assert "garvizo.notification.streamserver.dbrokerprocend".equals(notification.getType());
	
		DBrokerProcNotification typedNotification = (DBrokerProcNotification)notification;
		
		serializer.setTypeName("dbrokerprocendnotification");
		
		internalhandleNotification(typedNotification, serializer);
	}
}
