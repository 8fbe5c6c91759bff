package garvizo.notification.streamserver;

import java.util.Collection;

import garvizo.notification.Notification;

/**
 * Interface for processing statistics event counters notification.
 * 
 * Extends the standard Notification interface.
 */
public interface ProcessingStatisticsEventCountersNotification extends Notification
    {
	/**
	 * The notification ID for processing statistics event counters notifications.
	 */	
	public final static String PROCESSING_STATISTICS_EVENT_COUNTERS_NOTIFICATION = "garvizo.notification.streamserver.processingstatisticseventcounters";
	
	/**
	 * @return External ID 
	 */
	public String getExternalID();
	
	/**
	 * @return Customer ID 
	 */
	public String getCustomerID();
	
	/**
	 * @return Collection of statistics entries.
	 * @see garvizo.notification.streamserver.ProcessingStatisticsEventCounterEntryImpl
     */
	public Collection<ProcessingStatisticsEventCounterEntry> getStatistics();
    }
