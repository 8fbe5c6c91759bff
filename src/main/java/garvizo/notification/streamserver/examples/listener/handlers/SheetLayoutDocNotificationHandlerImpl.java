/*
 * Holds the property mapping shared by the sheet-layout document begin and end handlers. Each
 * calls it after setting its own type name.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import garvizo.notification.streamserver.SheetLayoutDocNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class SheetLayoutDocNotificationHandlerImpl {
	protected void internalhandleNotification(SheetLayoutDocNotification notification, NotificationSerializerImpl notificationSerializer) {
		notificationSerializer.addProperty("externalid", notification.getExternalID());
		// The value of getDocPages() is written under the name "documentpages", not under a name
		// matching the getter.
		notificationSerializer.addProperty("documentpages", notification.getDocPages());
	}
}
