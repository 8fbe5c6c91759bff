/*
 * Turns a custom-counter statistics notification into serializer output. It writes context,
 * externalid and customerid as plain properties. It then builds one markup fragment from every
 * counter entry and adds it as a single "statistics" markup property.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import java.util.Iterator;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.ProcessingStatisticsCustomCounterEntry;
import garvizo.notification.streamserver.ProcessingStatisticsCustomCountersNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class ProcessingStatisticsCustomCountersNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.processingstatisticscustomcounters".equals(nt.getType()));
		ProcessingStatisticsCustomCountersNotification notification = (ProcessingStatisticsCustomCountersNotification)nt;

		notificationSerializer.setTypeName("processingstatisticscustomcountersnotification");
		notificationSerializer.addProperty("context", notification.getContext());
		notificationSerializer.addProperty("externalid", notification.getExternalID());
		notificationSerializer.addProperty("customerid", notification.getCustomerID());
		
		// The entries are walked in the iteration order of the collection returned by
		// getStatistics(). An empty collection leaves stats empty, and an empty string is still
		// added below.
		Iterator<ProcessingStatisticsCustomCounterEntry> iterator = notification.getStatistics().iterator();
		StringBuilder stats = new StringBuilder();
		
		// Each entry yields one statistic element. For example, two entries with counts 3 and 5
		// produce two statistic blocks back to back, with no separator or wrapping element.
		while (true == iterator.hasNext()) {
			ProcessingStatisticsCustomCounterEntry entry = iterator.next();
			stats.append("<statistic>");
			// The counter name passes through escape before it enters the markup. The count on the
			// next line is appended as-is, with no escaping.
			stats.append("<countername>").append(NotificationSerializerImpl.escape(entry.getCounterName())).append("</countername>");
			stats.append("<count>").append(entry.getCount()).append("</count>");
			stats.append("</statistic>");
		}
		
		// addMarkupProperty is used instead of addProperty because stats already holds element
		// markup built above.
		notificationSerializer.addMarkupProperty("statistics", stats.toString());
	}
}
