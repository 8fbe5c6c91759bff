/*
 * Turns an event-counter statistics notification into serializer output. It writes context,
 * externalid and customerid as plain properties, then concatenates one statistic element per entry
 * into a markup string. That string is added as a single "statistics" markup property.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import java.util.Iterator;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.ProcessingStatisticsEventCounterEntry;
import garvizo.notification.streamserver.ProcessingStatisticsEventCountersNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class ProcessingStatisticsEventCountersNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.processingstatisticseventcounters".equals(nt.getType()));
		ProcessingStatisticsEventCountersNotification notification = (ProcessingStatisticsEventCountersNotification)nt;

		notificationSerializer.setTypeName("processingstatisticseventcountersnotification");
		notificationSerializer.addProperty("context", notification.getContext());
		notificationSerializer.addProperty("externalid", notification.getExternalID());
		notificationSerializer.addProperty("customerid", notification.getCustomerID());
		
		// Entries are read in the order returned by getStatistics(). With no entries, the loop
		// never runs and an empty statistics markup property is still added.
		Iterator<ProcessingStatisticsEventCounterEntry> iterator = notification.getStatistics().iterator();
		StringBuilder stats = new StringBuilder();
		
		// Each pass writes one statistic element with six children in a fixed order:
		// connectortype, connectorname, eventtype, eventname, documenttype and eventcount.
		while (true == iterator.hasNext()) {
			ProcessingStatisticsEventCounterEntry entry = iterator.next();
			stats.append("<statistic>");
			// All five text fields go through escape before they enter the markup. Only the event
			// count on the next line skips it.
			stats.append("<connectortype>").append(NotificationSerializerImpl.escape(entry.getConnectorType())).append("</connectortype>");
			stats.append("<connectorname>").append(NotificationSerializerImpl.escape(entry.getConnectorName())).append("</connectorname>");
			stats.append("<eventtype>").append(NotificationSerializerImpl.escape(entry.getEventType())).append("</eventtype>");
			stats.append("<eventname>").append(NotificationSerializerImpl.escape(entry.getEventName())).append("</eventname>");
			stats.append("<documenttype>").append(NotificationSerializerImpl.escape(entry.getDocumentType())).append("</documenttype>");
			// The count is appended directly, so its default string form, for example "42",
			// becomes the element's content.
			stats.append("<eventcount>").append(entry.getEventCount()).append("</eventcount>");
			stats.append("</statistic>");
		}
		
		// The fragment has no enclosing element. Its statistic blocks are passed as one markup
		// value under the name "statistics".
		notificationSerializer.addMarkupProperty("statistics", stats.toString());
	}
}
