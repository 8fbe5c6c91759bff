/*
 * Collects event counter entries into one statistics notification. The constructor fixes the
 * notification ID to the event-counters constant and starts an empty list. Each call to
 * internalAddEventCounterEntry appends one entry, and getStatistics returns that same list.
 * Entries keep insertion order, and repeated values stay as separate entries, because the list is
 * never searched or merged.
 */
package garvizo.notification.streamserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 * Class implementing the processing statistics event counters notification.
 * 
 * Extends the superclass garvizo.notification.NotificationImpl
 */
public class ProcessingStatisticsEventCountersNotificationImpl extends NotificationImpl implements ProcessingStatisticsEventCountersNotification
	{
	public ProcessingStatisticsEventCountersNotificationImpl(
			String topicID, 
			String topicUID, 
			String topicNamespace, 
			String topicNamespaceUID,
			String context,
			String externalID, 
			String customerID, 
			Properties properties)
		{
		super(topicID,  topicUID, topicNamespace, topicNamespaceUID, context, properties, PROCESSING_STATISTICS_EVENT_COUNTERS_NOTIFICATION);
		m_externalID = externalID;
		m_customerID = customerID;
		// Starts empty, so getStatistics returns an empty collection until entries are added.
		m_statistics = new ArrayList<ProcessingStatisticsEventCounterEntry>();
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
	 * @see garvizo.notification.streamserver.ProcessingStatisticsEventCounterEntryImpl
     */
	public Collection<ProcessingStatisticsEventCounterEntry> getStatistics()
		{
		// Returns the live list rather than a copy: entries added later appear in a collection
		// already obtained, and callers can modify it.
		return m_statistics;
		}
	
	/**
	 * The six arguments go to the entry constructor in the same order. For example, two calls with
	 * identical values yield two entries.
	 */
	protected void internalAddEventCounterEntry(
		String connectorType, 
		String connectorName,
		String eventType,
		String eventName,
		String documentType,
		long eventCount
		)
		{
		m_statistics.add(new ProcessingStatisticsEventCounterEntryImpl(connectorType, connectorName, eventType, eventName, documentType, eventCount));
		}

	protected String m_externalID;
	protected String m_customerID;
	protected ArrayList<ProcessingStatisticsEventCounterEntry> m_statistics;
	}
