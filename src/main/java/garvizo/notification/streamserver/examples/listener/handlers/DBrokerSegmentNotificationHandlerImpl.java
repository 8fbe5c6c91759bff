/*
 * Holds the property mapping shared by the segment begin and end handlers. Each of them calls it
 * after setting its own type name.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import garvizo.notification.streamserver.DBrokerSegmentNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerSegmentNotificationHandlerImpl {
	/**
	 * Adds externalid and then segmentnr, so the serializer receives them in that order for both
	 * begin and end events.
	 */
	protected void internalhandleNotification(DBrokerSegmentNotification notification, NotificationSerializerImpl notificationSerializer) {
		notificationSerializer.addProperty("externalid", notification.getExternalID());
		notificationSerializer.addProperty("segmentnr", notification.getSegmentNr());
	}
}
