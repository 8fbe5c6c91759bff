/*
 * Converts a sheet-layout document-end notification into serializer output. It asserts the type,
 * casts to SheetLayoutDocNotification, names the output "sheetlayoutdocendnotification" and reuses
 * the inherited helper for the externalid and documentpages properties.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.SheetLayoutDocNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class SheetLayoutDocEndNotificationHandlerImpl extends SheetLayoutDocNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		// The assertion runs only with assertions enabled. Without them, only the cast on the next
		// line rejects a notification of the wrong class.
		assert("garvizo.notification.streamserver.sheetlayoutdocend".equals(nt.getType()));
		SheetLayoutDocNotification notification = (SheetLayoutDocNotification)nt;

		notificationSerializer.setTypeName("sheetlayoutdocendnotification");
		internalhandleNotification(notification, notificationSerializer);		
	}
}
