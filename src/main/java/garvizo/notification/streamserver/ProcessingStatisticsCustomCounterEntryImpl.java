package garvizo.notification.streamserver;

/**
 * Class representing one name/value pair in a processing statistics custom counters notification.
 */
public class ProcessingStatisticsCustomCounterEntryImpl implements ProcessingStatisticsCustomCounterEntry
    {
	/**
	 * Package-private, so entries are made only in this package, through
	 * internalAddCustomCounterEntry.
	 */
	ProcessingStatisticsCustomCounterEntryImpl(String counterName, long count)
		{
		m_counterName = counterName;
		m_count = count;
		}
	
    /**
     * @return Custom name of the custom counter the value of which shall be retrieved.
     */
	public String getCounterName()
		{
		return m_counterName;
		}

    /**
     * @return Counter Value
     */
	public long getCount()
		{
		return m_count;
		}

	/**
	 * Protected fields let a subclass change the values the getters return.
	 */
	protected String m_counterName;
	protected long m_count;
    }
