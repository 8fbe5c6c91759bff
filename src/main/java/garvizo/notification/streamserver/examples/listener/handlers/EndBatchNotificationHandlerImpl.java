/*
 * Maps an end-of-batch notification onto the serializer. It records the batch's externalid and
 * success flag. Error details are added only when the batch failed, so the number of properties
 * depends on the outcome.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.EndBatchNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class EndBatchNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.endbatch".equals(nt.getType()));
		EndBatchNotification notification = (EndBatchNotification)nt;

		// The type name is set before any property is added, in the same order every handler here
		// uses.
		notificationSerializer.setTypeName("endbatchnotification");
		notificationSerializer.addProperty("externalid", notification.getExternalID());
		notificationSerializer.addProperty("succeeded", notification.getSucceeded());
		
		// For a successful batch the output stops at externalid and succeeded. A failed batch
		// gains errorcode and errormessage, giving four properties instead of two.
		if (notification.getSucceeded() == false) {
			notificationSerializer.addProperty("errorcode", notification.getErrorCode());
			notificationSerializer.addProperty("errormessage", notification.getErrorMessage());
		}
	}
}
