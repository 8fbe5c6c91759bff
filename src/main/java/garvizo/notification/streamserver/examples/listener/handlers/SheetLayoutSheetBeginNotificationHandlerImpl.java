/*
 * Converts a sheet-layout sheet-begin notification into serializer output. It asserts the type,
 * casts to SheetLayoutSheetNotification and sets the type name, then leaves the properties to the
 * internalhandleNotification inherited from SheetLayoutSheetNotificationHandlerImpl.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.SheetLayoutSheetNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class SheetLayoutSheetBeginNotificationHandlerImpl extends SheetLayoutSheetNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.sheetlayoutsheetbegin".equals(nt.getType()));
		SheetLayoutSheetNotification notification = (SheetLayoutSheetNotification)nt;

		// Only this label and the asserted type string differ between this handler and the
		// sheet-end and page-end handlers.
		notificationSerializer.setTypeName("sheetlayoutsheetbeginnotification");
		internalhandleNotification(notification, notificationSerializer);		
	}
}
