package garvizo.notification.streamserver;

/**
 * Interface representing one entry in a processing statistics process counters notification.
 */
public interface ProcessingStatisticsProcessCounterEntry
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
	public String getProcessType();

	/**
	 * @return Name of the counter.
	 */
	public String getProcessName();

	/**
	 * @return Driver type.
	 */
	public String getDriverType();
	
	/**
	 * @return Driver name.
	 */
	public String getDriverName();

	/**
	 * @return Document type.
	 */
	public String getDocumentType();

	/**
	 * @return Process count.
	 */
	public long getProcessCount();
	
	/**
	 * @return Page count.
	 */
	public long getPageCount();
    }
