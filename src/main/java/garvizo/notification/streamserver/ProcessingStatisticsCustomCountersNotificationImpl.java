package garvizo.notification.streamserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 * Class implementing the processing statistics custom counters notification.
 * 
 * Extends the superclass garvizo.notification.NotificationImpl
 */
public class ProcessingStatisticsCustomCountersNotificationImpl extends NotificationImpl implements ProcessingStatisticsCustomCountersNotification
	{
	/**
	 * The notification ID is always the custom counters constant; entries are added afterwards.
	 */
	public ProcessingStatisticsCustomCountersNotificationImpl(
			String topicID, 
			String topicUID, 
			String topicNamespace, 
			String topicNamespaceUID,
			String context,
			String externalID, 
			String customerID, 
			Properties properties)
		{
		super(topicID,  topicUID, topicNamespace, topicNamespaceUID, context, properties, PROCESSING_STATISTICS_CUSTOM_COUNTERS_NOTIFICATION);
		m_externalID = externalID;
		m_customerID = customerID;
		// Starts empty, so a notification with no counters has an empty collection, not null.
		m_statistics = new ArrayList<ProcessingStatisticsCustomCounterEntry>();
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
	 * @see garvizo.notification.streamserver.ProcessingStatisticsCustomCounterEntryImpl
     */
	public Collection<ProcessingStatisticsCustomCounterEntry> getStatistics()
		{
		return m_statistics;
		}
	
	/**
	 * @param counterName 	Custom name of the custom counter the value of which shall be retrieved.
	 * @param count 		Counter Value.
     */
	protected void internalAddCustomCounterEntry(String counterName, long count)
		{
		m_statistics.add(new ProcessingStatisticsCustomCounterEntryImpl(counterName, count));
		}

	protected String m_externalID;
	protected String m_customerID;
	protected ArrayList<ProcessingStatisticsCustomCounterEntry> m_statistics;
	}
