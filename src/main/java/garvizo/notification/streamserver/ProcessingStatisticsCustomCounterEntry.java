package garvizo.notification.streamserver;

/**
 * Interface representing one name/value pair in a processing statistics custom counters notification.
 */
public interface ProcessingStatisticsCustomCounterEntry
    {
	/**
	 * @return Custom name of the custom counter the value of which shall be retrieved.
	 */
	public String getCounterName();

	/**
	 * @return Counter Value
	 */
	public long getCount();
    }
