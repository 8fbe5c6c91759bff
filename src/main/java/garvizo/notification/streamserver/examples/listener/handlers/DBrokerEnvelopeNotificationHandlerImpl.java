/*
 * Shared by the first-page and last-page envelope handlers, it adds the envelope number and
 * mailing machine as envelopenr and mailingmachine. The calling subclass sets the type name.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import garvizo.notification.streamserver.DBrokerEnvelopeNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class DBrokerEnvelopeNotificationHandlerImpl
{
	protected void internalhandleNotification(DBrokerEnvelopeNotification typedNotification, NotificationSerializerImpl serializer)
	{	
		serializer.addProperty("envelopenr", typedNotification.getEnvelNr());
		serializer.addProperty("mailingmachine", typedNotification.getMailMach());
	}
}
