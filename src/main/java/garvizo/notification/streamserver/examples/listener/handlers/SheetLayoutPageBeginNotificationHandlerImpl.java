/*
 * Turns a page-begin notification into serializer output in two stages. First the inherited
 * sheet-level helper writes the common sheet properties. Then this handler adds five properties
 * read from the notification's layout partition: x and y position, name, back-page flag and
 * partition number. The same notification object is cast twice, once to the shared sheet type for
 * the helper and once to the page-begin type for the partition.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.SheetLayoutPageBeginNotification;
import garvizo.notification.streamserver.SheetLayoutSheetNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

/**
 * Page-begin handler. It writes the shared sheet properties first, then the partition fields.
 */
public class SheetLayoutPageBeginNotificationHandlerImpl extends SheetLayoutSheetNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		// Evaluated only with assertions enabled; otherwise a wrong class fails at the cast.
		assert("garvizo.notification.streamserver.sheetlayoutpagebegin".equals(nt.getType()));
		SheetLayoutSheetNotification notification = (SheetLayoutSheetNotification)nt;

		notificationSerializer.setTypeName("sheetlayoutpagebeginnotification");
		// This runs before the partition fields are added, so those properties follow the shared
		// ones in the output.
		internalhandleNotification(notification, notificationSerializer);
		
		SheetLayoutPageBeginNotification pbNotification = (SheetLayoutPageBeginNotification)nt;
		
		notificationSerializer.addProperty("partitionx", pbNotification.getSheetLayoutPartition().getPositionX());
		notificationSerializer.addProperty("partitiony", pbNotification.getSheetLayoutPartition().getPositionY());		
		notificationSerializer.addProperty("name", pbNotification.getSheetLayoutPartition().getName());
		notificationSerializer.addProperty("isbackpage", pbNotification.getSheetLayoutPartition().isBackPage());
		notificationSerializer.addProperty("partitionnr", pbNotification.getSheetLayoutPartition().getPartition());
	}
}
