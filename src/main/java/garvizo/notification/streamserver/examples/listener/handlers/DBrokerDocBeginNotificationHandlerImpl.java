/*
 * Handles document-begin notifications. It sets the typed element name to
 * dbrokerdocbeginnotification, then lets the inherited helper add the external ID, segment number,
 * document ID and document page count. The listener finds it by class name and calls it before the
 * file is written.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.DBrokerDocNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerDocBeginNotificationHandlerImpl extends DBrokerDocNotificationHandlerImpl implements NotificationHandler
{
	public void handleNotification(Notification notification, Object handback, Context context, NotificationSerializerImpl serializer)
	{
		assert "garvizo.notification.streamserver.dbrokerdocbegin".equals(notification.getType());
		
		DBrokerDocNotification typedNotification = (DBrokerDocNotification)notification;
		
		serializer.setTypeName("dbrokerdocbeginnotification");	
		
		internalhandleNotification(typedNotification, serializer);
	}
}
