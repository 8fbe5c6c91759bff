package garvizo.notification.streamserver;

import java.util.Collection;

import garvizo.notification.Notification;

/**
 * Interface for processing statistics custom counters notification.
 * 
 * Extends the standard Notification interface.
 */
public interface ProcessingStatisticsCustomCountersNotification extends Notification
    {
	/**
	 * The notification ID for processing statistics custom counters notifications.
	 */	
	public final static String PROCESSING_STATISTICS_CUSTOM_COUNTERS_NOTIFICATION = "garvizo.notification.streamserver.processingstatisticscustomcounters";
	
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
	 * @see garvizo.notification.streamserver.ProcessingStatisticsCustomCounterEntryImpl
     */
	public Collection<ProcessingStatisticsCustomCounterEntry> getStatistics();
    }
