package garvizo.context;

/**
 * Declares lookup of a log level by top-level name, lookup of message text by token and id, and
 * two ways to log.
 */
public interface LogService
{
	public LogLevel getLogLevel (String topLevelName);
	
	
	public String getLogMessage (String token, int messageId, int parameterCount);


	void log (String topLevelName, LogData logData);

	
	void log (String message, String topLevelName, LogLevel logLevel);
}
