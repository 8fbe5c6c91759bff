/*
 * Fills the serializer for a begin-batch notification: it sets the typed element name to
 * beginbatchnotification and adds the external ID as externalid. The listener calls it before
 * writing the file.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.BeginBatchNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class BeginBatchNotificationHandlerImpl implements NotificationHandler
{
	public void handleNotification(Notification notification, Object handback, Context context, NotificationSerializerImpl serializer)
	{
		// The assert checks only when assertions are enabled. The cast below rejects any other
		// class with an exception that the listener logs.
		assert "garvizo.notification.streamserver.beginbatch".equals(notification.getType());
		
		BeginBatchNotification typedNotification = (BeginBatchNotification)notification;
		
		serializer.setTypeName("beginbatchnotification");	
		serializer.addProperty("externalid", typedNotification.getExternalID());
	}
}
