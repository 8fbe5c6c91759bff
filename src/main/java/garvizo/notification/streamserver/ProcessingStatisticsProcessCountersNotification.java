package garvizo.notification.streamserver;

import java.util.Collection;

import garvizo.notification.Notification;

/**
 * Interface for processing statistics process counters notification.
 * 
 * Extends the standard Notification interface.
 */
public interface ProcessingStatisticsProcessCountersNotification extends Notification
    {
	/**
	 * The notification ID for processing statistics process counters notifications.
	 */	
	public final static String PROCESSING_STATISTICS_PROCESS_COUNTERS_NOTIFICATION = "garvizo.notification.streamserver.processingstatisticsprocesscounters";
	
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
	 * @see garvizo.notification.streamserver.ProcessingStatisticsProcessCounterEntryImpl
     */
	public Collection<ProcessingStatisticsProcessCounterEntry> getStatistics();
    }
