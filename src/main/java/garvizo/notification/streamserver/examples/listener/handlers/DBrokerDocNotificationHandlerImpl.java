/*
 * Shared by the document begin and end handlers, it copies four values from a document
 * notification into the serializer as externalid, segmentnr, documentid and documentpages. It
 * leaves the type name alone; each subclass sets that before calling.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import garvizo.notification.streamserver.DBrokerDocNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerDocNotificationHandlerImpl
{
	protected void internalhandleNotification(DBrokerDocNotification typedNotification, NotificationSerializerImpl serializer)
	{
		serializer.addProperty("externalid", typedNotification.getExternalID());
		serializer.addProperty("segmentnr", typedNotification.getSegmentNr());
		serializer.addProperty("documentid", typedNotification.getDocID());
		serializer.addProperty("documentpages", typedNotification.getDocPages());
	}
}
