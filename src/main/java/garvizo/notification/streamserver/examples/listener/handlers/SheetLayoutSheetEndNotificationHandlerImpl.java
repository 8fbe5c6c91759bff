/*
 * Converts a sheet-layout sheet-end notification into serializer output. It asserts the type,
 * casts to SheetLayoutSheetNotification, names the output "sheetlayoutsheetendnotification" and
 * fills the properties through the internalhandleNotification inherited from
 * SheetLayoutSheetNotificationHandlerImpl.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.SheetLayoutSheetNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class SheetLayoutSheetEndNotificationHandlerImpl extends SheetLayoutSheetNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.sheetlayoutsheetend".equals(nt.getType()));
		SheetLayoutSheetNotification notification = (SheetLayoutSheetNotification)nt;

		// The type name is set before the helper adds any properties, in the same order every
		// handler here follows.
		notificationSerializer.setTypeName("sheetlayoutsheetendnotification");
		internalhandleNotification(notification, notificationSerializer);
	}
}
