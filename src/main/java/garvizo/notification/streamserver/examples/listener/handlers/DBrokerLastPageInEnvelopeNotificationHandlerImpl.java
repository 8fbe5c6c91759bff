/*
 * Handles last-page-in-envelope notifications. It sets the typed element name to
 * dbrokerlastpageinenvelopenotification, then lets the inherited helper add the envelope number
 * and mailing machine. The listener finds it by class name and calls it after adding the topic and
 * context properties.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.DBrokerEnvelopeNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerLastPageInEnvelopeNotificationHandlerImpl extends DBrokerEnvelopeNotificationHandlerImpl implements NotificationHandler
{
	public void handleNotification(Notification notification, Object handback, Context context, NotificationSerializerImpl serializer)
	{
		assert "garvizo.notification.streamserver.dbrokerlastpageinenvelope".equals(notification.getType());
		
		DBrokerEnvelopeNotification typedNotification = (DBrokerEnvelopeNotification)notification;
		
		serializer.setTypeName("dbrokerlastpageinenvelopenotification");
		
		internalhandleNotification(typedNotification, serializer);
	}
}
