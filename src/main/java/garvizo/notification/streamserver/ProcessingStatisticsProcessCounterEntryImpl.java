package garvizo.notification.streamserver;

/**
 * Class representing one entry in a processing statistics process counters notification.
 */
public class ProcessingStatisticsProcessCounterEntryImpl implements ProcessingStatisticsProcessCounterEntry
    {
	/**
	 * Package-private; entries are made only through internalAddProcessCounterEntry in this
	 * package.
	 */
	ProcessingStatisticsProcessCounterEntryImpl(
		String connectorType,
		String connectorName,
		String processType,
		String processName,
		String driverType,
		String driverName,
		String documentType,
		long processCount,
		long pageCount)
		{
		// Seven String parameters in a row: swapping any two still compiles, so the order must
		// match the caller.
		m_connectorType = connectorType;
		m_connectorName = connectorName;
		m_processType = processType;
		m_processName = processName;
		m_driverType = driverType;
		m_driverName = driverName;
		m_documentType = documentType;
		m_processCount = processCount;
		m_pageCount = pageCount;
		}
	
	/**
	 * @return Type of the module the value of which shall be retrieved.
	 */
	public String getConnectorType()
		{
		return m_connectorType;
		}

	/**
	 * @return Name of the module the value of which shall be retrieved.
	 */
	public String getConnectorName()
		{
		return m_connectorName;
		}
		
	/**
	 * @return Type of the counter.
	 */
	public String getProcessType()
		{
		return m_processType;
		}

	/**
	 * @return Name of the counter.
	 */
	public String getProcessName()
		{
		return m_processName;
		}
		
	/**
	 * @return Driver type.
	 */
	public String getDriverType()
		{
		return m_driverType;
		}
		
	/**
	 * @return Driver name.
	 */
	public String getDriverName()
		{
		return m_driverName;
		}
		
	/**
	 * @return Document type.
	 */
	public String getDocumentType()
		{
		return m_documentType;
		} 

	/**
	 * @return Process count.
	 */
	public long getProcessCount()
		{
		return m_processCount;
		} 
	
	/**
	 * @return Page count.
	 */
	public long getPageCount()
		{
		return m_pageCount;
		} 

	protected String m_connectorType; 
	protected String m_connectorName;
	protected String m_processType;
	protected String m_processName;
	protected String m_driverType;
	protected String m_driverName;
	protected String m_documentType;
	/**
	 * Both counts are long, and nothing here checks them for negative values.
	 */
	protected long m_processCount;
	protected long m_pageCount;
    }
