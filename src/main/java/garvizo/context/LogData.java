package garvizo.context;

import java.util.Collection;
import java.util.Map;

/**
 * A fluent log record: each setter returns the record, so calls chain. In LogDataImpl, -1 marks an
 * unset top level, message ID or line number, and unset strings read back as empty.
 */
public interface LogData
{
	public LogData setTopLevel (int value);

	public LogData setMessageID (int value);

	public LogData setLogLevel (LogLevel value);

	public LogData setMessage (String value);

	public LogData setToken (String value);

	public LogData setThrowable (Throwable throwable);

	public LogData setClassName (String className);

	public LogData setFileName (String fileName);

	public LogData setLineNumber (int lineNumber);

	public LogData setMethodName (String methodName);

	/** Please use setLocation to set all information about location in a single call they belong to together. If only partial information is available, set all other property values on null. */
	public LogData setLocation (String className, String fileName, int lineNumber, String methodName);

	/**
	 * @return This
	 */
	public LogData addParameter (String value);

	public LogData addParameters (String[] values);

	public LogData addMetaData (String type, String value);

	public int getTopLevel ();

	public int getMessageID ();

	public LogLevel getLogLevel ();

	public String getMessage ();

	public String getToken ();

	public Throwable getThrowable ();

	public String getClassName ();

	public String getFileName ();

	public int getLineNumber ();

	public String getMethodName ();

	public String getParamter (int index);

	public Collection<String> getParamters ();

	public String getMetaData (String type);

	public Map<String, String> getMetaData ();
}
