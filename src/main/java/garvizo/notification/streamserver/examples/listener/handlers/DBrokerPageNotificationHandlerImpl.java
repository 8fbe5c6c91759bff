/*
 * Shared by the page begin and end handlers, it adds six values from a page notification. These
 * are the document fields externalid, segmentnr, documentid and documentpages, plus processpages
 * and documentpage. The calling subclass sets the type name first.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import garvizo.notification.streamserver.DBrokerPageNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerPageNotificationHandlerImpl
{
	protected void internalhandleNotification(DBrokerPageNotification typedNotification, NotificationSerializerImpl serializer)
	{
		serializer.addProperty("externalid", typedNotification.getExternalID());
		serializer.addProperty("segmentnr", typedNotification.getSegmentNr());
		serializer.addProperty("documentid", typedNotification.getDocID());
		serializer.addProperty("documentpages", typedNotification.getDocPages());
		serializer.addProperty("processpages", typedNotification.getProcPages());
		serializer.addProperty("documentpage", typedNotification.getDocPage());
	}
}
