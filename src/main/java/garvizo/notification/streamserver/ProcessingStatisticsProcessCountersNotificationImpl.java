/*
 * Collects process counter entries into one statistics notification. The constructor fixes the
 * notification ID to the process-counters constant and creates an empty list. Each call to
 * internalAddProcessCounterEntry appends one entry, and getStatistics returns that same list.
 * Entries keep the order in which they were added, and nothing merges entries that share a
 * connector or process.
 */
package garvizo.notification.streamserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 * Class implementing the processing statistics process counters notification.
 * 
 * Extends the superclass garvizo.notification.NotificationImpl
 */
public class ProcessingStatisticsProcessCountersNotificationImpl extends NotificationImpl implements ProcessingStatisticsProcessCountersNotification
	{
	public ProcessingStatisticsProcessCountersNotificationImpl(
			String topicID, 
			String topicUID, 
			String topicNamespace, 
			String topicNamespaceUID,
			String context,
			String externalID, 
			String customerID, 
			Properties properties)
		{
		super(topicID,  topicUID, topicNamespace, topicNamespaceUID, context, properties, PROCESSING_STATISTICS_PROCESS_COUNTERS_NOTIFICATION);
		m_externalID = externalID;
		m_customerID = customerID;
		// Starts empty, so getStatistics returns an empty collection until entries are added.
		m_statistics = new ArrayList<ProcessingStatisticsProcessCounterEntry>();
		}
	
	/**
	 * @return External ID 
	 */
	public String getExternalID()
		{
		return m_externalID;
		}
	
	/**
	 * @return Customer ID 
	 */
	public String getCustomerID()
		{
		return m_customerID;
		}
	
	/**
	 * @return Collection of statistics entries.
	 * @see garvizo.notification.streamserver.ProcessingStatisticsProcessCounterEntryImpl
     */
	public Collection<ProcessingStatisticsProcessCounterEntry> getStatistics()
		{
		// Returns the live list rather than a copy, so later additions show up in a collection
		// already obtained, and callers can change it.
		return m_statistics;
		}
	
	/**
	 * counts becomes the entry's process count and pages its page count. For example, a call with
	 * counts 3 and pages 12 yields an entry whose getProcessCount is 3 and getPageCount is 12.
	 */
	protected void internalAddProcessCounterEntry(
		String connectorType, 
		String connectorName,
		String processType,
		String processName,
		String driverType,
		String driverName,
		String documentType,
		long counts,
		long pages
		)
		{
		m_statistics.add(new ProcessingStatisticsProcessCounterEntryImpl(connectorType, connectorName, processType, processName, driverType, driverName, documentType, counts, pages));
		}

	protected String m_externalID;
	protected String m_customerID;
	protected ArrayList<ProcessingStatisticsProcessCounterEntry> m_statistics;
	}
