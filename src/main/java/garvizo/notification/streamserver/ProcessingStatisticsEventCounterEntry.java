package garvizo.notification.streamserver;

/**
 * Interface representing one entry in a processing statistics event counters notification.
 */
public interface ProcessingStatisticsEventCounterEntry
    {
	/**
	 * @return Type of the module the value of which shall be retrieved.
	 */
	public String getConnectorType();

	/**
	 * @return Name of the module the value of which shall be retrieved.
	 */
	public String getConnectorName();

	/**
	 * @return Type of the counter.
	 */
	public String getEventType();

	/**
	 * @return Name of the counter.
	 */
	public String getEventName();

	/**
	 * @return Document type.
	 */
	public String getDocumentType();
	
	/**
	 * @return Count.
	 */
	public long getEventCount();
    }
