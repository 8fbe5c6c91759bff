/*
 * Fills the serializer for a begin-collect notification: it sets the typed element name to
 * begincollectnotification and adds the external ID as externalid. The listener calls it before
 * writing the file.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.BeginCollectNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class BeginCollectNotificationHandlerImpl implements NotificationHandler
{
	public void handleNotification(Notification notification, Object handback, Context context, NotificationSerializerImpl serializer)
	{
		// The assert checks only when assertions are enabled. The cast below rejects any other
		// class with an exception that the listener logs.
		assert "garvizo.notification.streamserver.begincollect".equals(notification.getType());
		
		BeginCollectNotification typedNotification = (BeginCollectNotification)notification;
		
		serializer.setTypeName("begincollectnotification");	
		serializer.addProperty("externalid", typedNotification.getExternalID());
	}
}
