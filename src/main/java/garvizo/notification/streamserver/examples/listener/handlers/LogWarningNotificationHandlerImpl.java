/*
 * Turns a log-warning notification into serializer output: it sets the type name, then adds seven
 * properties copied one-to-one from the notification's getters. These cover the message id,
 * namespace, formatted and raw message text, and the file, function and line location. It keeps no
 * state; everything goes into the serializer passed in by the caller.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.corelogservice.LogWarningNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

/**
 * Writes a log-warning notification. Same fields as log-error, but with no errorcode or
 * errormessage.
 */
public class LogWarningNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		// Evaluated only with assertions enabled; otherwise a wrong class fails at the cast.
		assert("garvizo.notification.corelogservice.logwarning".equals(nt.getType()));
		LogWarningNotification notification = (LogWarningNotification)nt;
		
		// The type name is set before any property is added, as in every other handler in this
		// package.
		notificationSerializer.setTypeName("logwarningnotification");
		notificationSerializer.addProperty("logmessageid", notification.getLogMessageID());
		notificationSerializer.addProperty("logmessagenamespace", notification.getLogMessageNamespace());
		notificationSerializer.addProperty("logmessage", notification.getLogMessage());
		notificationSerializer.addProperty("rawlogmessage", notification.getRawLogMessage());
		notificationSerializer.addProperty("filelocation", notification.getFileLocation());
		notificationSerializer.addProperty("functionlocation", notification.getFunctionLocation());
		// The key names match the log-error handler's, so both kinds of output share the same
		// field names.
		notificationSerializer.addProperty("linelocation", notification.getLineLocation());		
	}
}
