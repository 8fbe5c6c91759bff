/*
 * Maps a halted-message notification onto the serializer. It writes the external id and the
 * message's id, type and revision. It also writes a fifth value, docdefids, that is read through
 * the generic property lookup rather than a typed getter.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.HaltedMessageNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class HaltedMessageNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.haltedmessage".equals(nt.getType()));
		HaltedMessageNotification notification = (HaltedMessageNotification)nt;

		notificationSerializer.setTypeName("haltedmessagenotification");
		notificationSerializer.addProperty("externalid", notification.getExternalID());
		notificationSerializer.addProperty("messageid", notification.getMessageID());
		notificationSerializer.addProperty("messagetype", notification.getMessageType());
		notificationSerializer.addProperty("messagerevision", notification.getMessageRevision());
		// docdefids comes from getProperty with a fixed key instead of a dedicated accessor.
		// Whatever that lookup returns, null included, goes straight to addProperty.
		notificationSerializer.addProperty("docdefids", notification.getProperty("6B84E18B-F04D-350C-E040-007F0200026D"));
	}
}
