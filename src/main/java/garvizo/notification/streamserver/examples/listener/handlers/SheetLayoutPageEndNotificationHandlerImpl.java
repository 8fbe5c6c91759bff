/*
 * Converts a sheet-layout page-end notification into serializer output. The notification is cast
 * to SheetLayoutSheetNotification, and the properties are filled in by the
 * internalhandleNotification it inherits from SheetLayoutSheetNotificationHandlerImpl.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.SheetLayoutSheetNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class SheetLayoutPageEndNotificationHandlerImpl extends SheetLayoutSheetNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.sheetlayoutpageend".equals(nt.getType()));
		// A page-end event uses the sheet notification class, so it shares a cast target and
		// helper with the sheet begin and end handlers.
		SheetLayoutSheetNotification notification = (SheetLayoutSheetNotification)nt;

		notificationSerializer.setTypeName("sheetlayoutpageendnotification");
		internalhandleNotification(notification, notificationSerializer);
	}
}
