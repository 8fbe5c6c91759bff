/*
 * Maps an end-of-collect notification onto the serializer. It always writes externalid, collected,
 * halted and succeeded. It appends the error code and message only when the collect did not
 * succeed.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.EndCollectNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class EndCollectNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.endcollect".equals(nt.getType()));
		EndCollectNotification notification = (EndCollectNotification)nt;
		
		notificationSerializer.setTypeName("endcollectnotification");
		notificationSerializer.addProperty("externalid", notification.getExternalID());
		notificationSerializer.addProperty("collected", notification.getCollected());
		notificationSerializer.addProperty("halted", notification.getHalted());
		notificationSerializer.addProperty("succeeded", notification.getSucceeded());

		// When getSucceeded() is true, the output holds exactly the four properties above. When it
		// is false, errorcode and errormessage follow them, for six in total.
		if (notification.getSucceeded() == false) {
			notificationSerializer.addProperty("errorcode", notification.getErrorCode());
			notificationSerializer.addProperty("errormessage", notification.getErrorMessage());
		}
	}
}
