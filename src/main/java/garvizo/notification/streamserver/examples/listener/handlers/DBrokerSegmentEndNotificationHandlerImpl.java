/*
 * Converts a DBroker segment-end notification into serializer output. It asserts the type, casts,
 * sets the "dbrokersegmentendnotification" type name and leaves the externalid and segmentnr
 * properties to the inherited helper.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.DBrokerSegmentNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerSegmentEndNotificationHandlerImpl extends DBrokerSegmentNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.dbrokersegmentend".equals(nt.getType()));
		DBrokerSegmentNotification notification = (DBrokerSegmentNotification)nt;

		// The asserted type string and this label are the only things that set this handler apart
		// from the segment-begin handler. Both share the same property mapping.
		notificationSerializer.setTypeName("dbrokersegmentendnotification");
		internalhandleNotification(notification, notificationSerializer);
	}
}
