/*
 * Shared by the process begin and end handlers, it adds externalid, segmentnr, documentid,
 * documentpages and processpages. That is the page helper's set without documentpage. The calling
 * subclass sets the type name before calling.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import garvizo.notification.streamserver.DBrokerProcNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerProcNotificationHandlerImpl
{
	protected void internalhandleNotification(DBrokerProcNotification typedNotification, NotificationSerializerImpl serializer)
	{
		serializer.addProperty("externalid", typedNotification.getExternalID());
		serializer.addProperty("segmentnr", typedNotification.getSegmentNr());
		serializer.addProperty("documentid", typedNotification.getDocID());
		serializer.addProperty("documentpages", typedNotification.getDocPages());
		serializer.addProperty("processpages", typedNotification.getProcPages());
	}
}
