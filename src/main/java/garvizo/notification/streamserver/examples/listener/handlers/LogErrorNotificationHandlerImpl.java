/*
 * Maps a log-error notification onto the serializer. Unlike the other handlers here, its
 * notification type comes from the corelogservice package. It writes the log message fields, the
 * source location and the error code and message unconditionally, with no success check.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.corelogservice.LogErrorNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class LogErrorNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		// The expected type string lies under corelogservice, not streamserver. A handler
		// registered for a streamserver type would fail this assertion when assertions are
		// enabled.
		assert("garvizo.notification.corelogservice.logerror".equals(nt.getType()));
		LogErrorNotification notification = (LogErrorNotification)nt;
		
		notificationSerializer.setTypeName("logerrornotification");
		notificationSerializer.addProperty("logmessageid", notification.getLogMessageID());
		notificationSerializer.addProperty("logmessagenamespace", notification.getLogMessageNamespace());
		notificationSerializer.addProperty("logmessage", notification.getLogMessage());
		notificationSerializer.addProperty("rawlogmessage", notification.getRawLogMessage());
		notificationSerializer.addProperty("filelocation", notification.getFileLocation());
		notificationSerializer.addProperty("functionlocation", notification.getFunctionLocation());
		notificationSerializer.addProperty("linelocation", notification.getLineLocation());
		// The error code and message are always written here, whereas the batch and collect
		// handlers add them only on failure.
		notificationSerializer.addProperty("errorcode", notification.getErrorCode());
		notificationSerializer.addProperty("errormessage", notification.getErrorMessage());
	}
}
