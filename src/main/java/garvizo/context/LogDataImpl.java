/*
 * Mutable log record, built by one of several constructors and then refined through chainable
 * setters that each return this. The value -1 marks an unset top level, message id or line number.
 * Null marks unset strings, and the string getters report these as an empty string. Parameters
 * collect in insertion order in a list that internalInitialize creates for each instance; every
 * constructor calls it.
 */
package garvizo.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class LogDataImpl implements LogData
{
	/**
	 * A string placed after the level is a token, while in the overloads where the string comes
	 * before the level it is the message, so argument order decides which field is set.
	 */
	public LogDataImpl (int topLevel, int messageID, LogLevel logLevel, String token)
	{
		// These asserts require real ids and a token only when assertions are enabled; with
		// assertions off, -1 or null pass through unchanged.
		assert -1 != topLevel;
		assert -1 != messageID;		
		assert null != token;
		
		internalInitialize (topLevel, messageID, logLevel, null, token, null, null, null, -1);
	}


	public LogDataImpl (int topLevel, int messageID, LogLevel logLevel)
	{
		assert -1 != topLevel;
		assert -1 != messageID;
		
		internalInitialize (topLevel, messageID, logLevel, null, null, null, null, null, -1);
	}


	public LogDataImpl (int topLevel, int messageID, String message, LogLevel logLevel)
	{
		assert -1 != topLevel;
		assert -1 != messageID;		
		assert null != message;
		
		internalInitialize (topLevel, messageID, logLevel, message, null, null, null, null, -1);
	}


	/**
	 * Same as the four-argument forms, except that the top level stays -1.
	 */
	public LogDataImpl (int messageID, LogLevel logLevel, String token)
	{
		assert -1 != messageID;		
		assert null != token;
		
		internalInitialize (-1, messageID, logLevel, null, token, null, null, null, -1);
	}
	
	
	public LogDataImpl (int messageID, LogLevel logLevel)
	{
		assert -1 != messageID;		
		
		internalInitialize (-1, messageID, logLevel, null, null, null, null, null, -1);
	}
	
	
	public LogDataImpl (int messageID, String message, LogLevel logLevel)
	{
		assert -1 != messageID;		
		assert null != message;
		
		internalInitialize (-1, messageID, logLevel, message, null, null, null, null, -1);
	}
	

	/**
	 * Top level and message id both stay -1; only the message text and the level are set.
	 */
	public LogDataImpl (String message, LogLevel logLevel)
	{
		assert null != message;
		
		internalInitialize (-1, -1, logLevel, message, null, null, null, null, -1);
	}	
	

	public LogData setTopLevel (int value)
	{
		m_topLevel = value;
		return this;
	}
	

	public LogData setMessageID (int value)
	{
		m_messageID = value;
		return this;
	}	
	

	public LogData setLogLevel (LogLevel value)
	{
		m_logLevel = value;
		return this;
	}	
	

	public LogData setMessage (String value)
	{
		m_message = value;
		return this;
	}

	public LogData setToken (String value)
	{
		m_token = value;
		return this;
	}

	
	public LogData setThrowable (Throwable throwable)
	{
		m_throwable = throwable;
		return this;
	}	
	
	
	public LogData setClassName (String className)
	{
		m_className = className;
		return this;
	}

	
	public LogData setFileName (String fileName)
	{
		m_fileName = fileName;
		return this;
	}

	
	public LogData setLineNumber (int lineNumber)
	{
		m_lineNumber = lineNumber;		
		return this;
	}
	
	
	public LogData setMethodName (String methodName)
	{
		m_methodName = methodName;		
		return this;
	}
	
	
	/**
	 * Please use setLocation to set all information about location in a single call they belong to together. If only partial information is available, set all other property values on null.
	 */
	public LogData setLocation (String className, String fileName, int lineNumber, String methodName)
	{
		// Overwrites all four location fields together, so a null or -1 argument clears a value
		// set earlier.
		m_className = className;
		m_fileName = fileName;
		m_lineNumber = lineNumber;
		m_methodName = methodName;
		return this;
	}	
	
		
	public LogData addParameter (String value)
	{
		m_parameters.add (value);
		return this;
	}
	
	
	public LogData addParameters (String[] values)
	{
		// A null array is ignored; null elements inside it are added like any other value.
		if (null != values)
		{
			for (int i = 0; i < values.length; i++)
				addParameter (values[i]);
		}
		
		return this;
	}	
	
	
	public LogData addMetaData (String type, String value)
	{
		assert false;
		return null;
	}
	
	
	public int getTopLevel ()
	{
		return m_topLevel;
	}
	

	public int getMessageID ()
	{
		return m_messageID;
	}	
	

	public LogLevel getLogLevel ()
	{
		return m_logLevel;
	}	
	

	public String getMessage ()
	{
		// A null message reads back as an empty string, so callers cannot tell an unset message
		// from an empty one.
		return (null != m_message) ? m_message : "";
	}
	
	
	public String getToken ()
	{
		return (null != m_token) ? m_token : "";
	}	

	
	public Throwable getThrowable ()
	{
		return m_throwable;
	}

	
	public String getClassName ()
	{
		return (null != m_className) ? m_className : "";
	}
	
	
	public String getFileName ()
	{
		return (null != m_fileName) ? m_fileName : "";
	}
	
	
	public int getLineNumber ()
	{
		return m_lineNumber;
	}
	
	
	public String getMethodName ()
	{
		return (null != m_methodName) ? m_methodName : "";
	}


	public String getParamter (int index)
	{
		// The index is zero-based in insertion order; an index out of range throws
		// IndexOutOfBoundsException from the list.
		return m_parameters.get (index);
	}


	public Collection<String> getParamters ()
	{
		// Returns the internal list itself, so changes made through it alter this record's
		// parameters.
		return m_parameters;
	}	


	public String getMetaData (String type)
	{
		throw new UnsupportedOperationException("garvizo.context.LogData#getMetaData(java.lang.String) not implemented.");
	}
	
	
	public Map<String, String> getMetaData ()
	{
		throw new UnsupportedOperationException("garvizo.context.LogData#getMetaData() not implemented.");
	}
	
	
	/**
	 * The argument order here (fileName, className, methodName, lineNumber) differs from
	 * setLocation's order, so check it when adding constructors. The throwable is not set here and
	 * stays null until setThrowable is called.
	 */
	protected void internalInitialize (int topLevel, int messageID, LogLevel logLevel, String message, String token, String fileName, String className, String methodName, int lineNumber)
	{
		m_topLevel = topLevel;
		m_messageID = messageID;
		m_logLevel = logLevel;
		m_message = message;
		m_token = token;
		m_fileName = fileName;
		m_className = className;
		m_methodName = methodName;
		m_lineNumber = lineNumber;
		m_parameters = new ArrayList<String> ();
	}	


	protected int m_topLevel;
	protected int m_messageID;
	protected LogLevel m_logLevel;
	protected String m_message;
	protected String m_token;
	protected String m_fileName;
	protected String m_className;
	protected int m_lineNumber;
	protected String m_methodName;
	protected Throwable m_throwable;
	protected ArrayList<String> m_parameters;
}
