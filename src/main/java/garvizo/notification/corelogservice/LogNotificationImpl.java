/*
 * Holds the fields shared by all log notifications and returns them through getters. It passes the
 * topic, tenant, properties and notification ID up to NotificationImpl. It stores the log message
 * and location data itself. The warning and error subclasses each choose the notification ID
 * before calling this constructor.
 */
package garvizo.notification.corelogservice;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

public class LogNotificationImpl extends NotificationImpl implements LogNotification
{
    /**
     * Package-private, so it is reached through subclass constructors in this package. The
     * notificationID argument is the constant chosen by whichever subclass calls it.
     */
    LogNotificationImpl(
			String topicID, String topicUID, String topicNamespace, String topicNamespaceUID, String tenantID,
            Properties properties,
            String notificationID,
            int logMessageID,
            String logMessageNamespace,
            String logMessage,
            String rawLogMessage,
            String fileLocation,
            int lineLocation,
            String functionLocation)
	{
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, tenantID, properties, notificationID);
		m_logMessageID = logMessageID;
        m_logMessageNamespace = logMessageNamespace;
		m_logMessage = logMessage;
        m_rawLogMessage = rawLogMessage;
		m_fileLocation = fileLocation;
		m_lineLocation = lineLocation;
		m_functionLocation = functionLocation;
 	}

    public int getLogMessageID() 
	{ 
		return m_logMessageID; 
	}

    public String getLogMessageNamespace() 
	{ 
		return m_logMessageNamespace; 
	}

    public String getLogMessage() 
	{ 
		return m_logMessage; 
	}

    public String getRawLogMessage() 
	{ 
		return m_rawLogMessage; 
	}

	/**
	 * Returns null for any index, including negative or out-of-range ones, because no parameter
	 * values are stored. Callers must be ready for null.
	 */
	public String getLogMessageParameterValue(int index) 
	{ 
		return null; 
	}

	/**
	 * Returns null for every name, since no metadata map is kept, so callers must check for null.
	 */
	public String getLogMessageMetaDataValue(String name) 
	{ 
		return null; 
	}

	public String getFileLocation() 
	{ 
		return m_fileLocation; 
	}

	public String getFunctionLocation() 
	{ 
		return m_functionLocation; 
	}

	public int getLineLocation() 
	{ 
		return m_lineLocation; 
	}

    /**
     * Set once in the constructor. No setters exist, so the values stay fixed after construction.
     */
    private int m_logMessageID;
    private String m_logMessageNamespace;
    private String m_logMessage;
    private String m_rawLogMessage;
	private String m_fileLocation;
	private int m_lineLocation;
	private String m_functionLocation;
	/**
	 * Keeps the serialized form compatible; changing it breaks deserialization of earlier
	 * serialized instances.
	 */
	private static final long serialVersionUID = 788748040636377657L;
}
