/*
 * Turns a process-counter statistics notification into serializer output. It writes context,
 * externalid and customerid as plain properties. It then concatenates one statistic element per
 * entry, each carrying connector, process, driver and document identifiers plus process and page
 * counts, into a single "statistics" markup property.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import java.util.Iterator;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.ProcessingStatisticsProcessCounterEntry;
import garvizo.notification.streamserver.ProcessingStatisticsProcessCountersNotification;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class ProcessingStatisticsProcessCountersNotificationHandlerImpl implements NotificationHandler {
	@Override
	public void handleNotification(Notification nt, Object handback, Context cntx, NotificationSerializerImpl notificationSerializer) {
		assert("garvizo.notification.streamserver.processingstatisticsprocesscounters".equals(nt.getType()));
		ProcessingStatisticsProcessCountersNotification notification = (ProcessingStatisticsProcessCountersNotification)nt;

		notificationSerializer.setTypeName("processingstatisticsprocesscountersnotification");
		notificationSerializer.addProperty("context", notification.getContext());
		notificationSerializer.addProperty("externalid", notification.getExternalID());
		notificationSerializer.addProperty("customerid", notification.getCustomerID());
		
		// Entries are read in the order returned by getStatistics(). An empty collection produces
		// an empty markup string, which is still added.
		Iterator<ProcessingStatisticsProcessCounterEntry> iterator = notification.getStatistics().iterator();
		StringBuilder stats = new StringBuilder();
		
		// Each entry yields one statistic element with nine children in a fixed order. For
		// example, an entry with process count 2 and page count 10 ends with
		// "<processcount>2</processcount><pagecount>10</pagecount></statistic>".
		while (true == iterator.hasNext()) {
			ProcessingStatisticsProcessCounterEntry entry = iterator.next();
			stats.append("<statistic>");
			// The seven text fields are escaped before they enter the markup. The two counts are
			// appended without escaping.
			stats.append("<connectortype>").append(NotificationSerializerImpl.escape(entry.getConnectorType())).append("</connectortype>");
			stats.append("<connectorname>").append(NotificationSerializerImpl.escape(entry.getConnectorName())).append("</connectorname>");
			stats.append("<processtype>").append(NotificationSerializerImpl.escape(entry.getProcessType())).append("</processtype>");
			stats.append("<processname>").append(NotificationSerializerImpl.escape(entry.getProcessName())).append("</processname>");
			stats.append("<drivertype>").append(NotificationSerializerImpl.escape(entry.getDriverType())).append("</drivertype>");
			stats.append("<drivername>").append(NotificationSerializerImpl.escape(entry.getDriverName())).append("</drivername>");
			stats.append("<documenttype>").append(NotificationSerializerImpl.escape(entry.getDocumentType())).append("</documenttype>");
			// The process and page counts are appended in their default string form, directly
			// after the escaped document type.
			stats.append("<processcount>").append(entry.getProcessCount()).append("</processcount>");
			stats.append("<pagecount>").append(entry.getPageCount()).append("</pagecount>");
			stats.append("</statistic>");
		}
		
		// The result is added with addMarkupProperty, not addProperty, because it already consists
		// of element markup with no enclosing element.
		notificationSerializer.addMarkupProperty("statistics", stats.toString());
	}
}
