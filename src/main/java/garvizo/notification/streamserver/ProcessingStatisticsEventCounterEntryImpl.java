package garvizo.notification.streamserver;

/**
 * Class representing one entry in a processing statistics event counters notification.
 */
public class ProcessingStatisticsEventCounterEntryImpl implements ProcessingStatisticsEventCounterEntry
    {
	/**
	 * Package-private; entries are made only through internalAddEventCounterEntry in this package.
	 */
	ProcessingStatisticsEventCounterEntryImpl(
		String connectorType,
		String connectorName,
		String eventType,
		String eventName,
		String documentType,
		long eventCount)
		{
		// Five String parameters in a row: the order must match the caller, since swapped values
		// still compile.
		m_connectorType = connectorType;
		m_connectorName = connectorName;
		m_eventType = eventType;
		m_eventName = eventName;
		m_documentType = documentType;
		m_eventCount = eventCount;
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
	public String getEventType()
		{
		return m_eventType;
		}

	/**
	 * @return Name of the counter.
	 */
	public String getEventName()
		{
		return m_eventName;
		}
		
	/**
	 * @return Document type.
	 */
	public String getDocumentType()
		{
		return m_documentType;
		} 

	/**
	 * @return Count.
	 */
	public long getEventCount()
		{
		return m_eventCount;
		} 
	
	/**
	 * Protected fields let a subclass change the values the getters return.
	 */
	protected String m_connectorType; 
	protected String m_connectorName;
	protected String m_eventType;
	protected String m_eventName;
	protected String m_documentType;
	protected long m_eventCount;
    }
