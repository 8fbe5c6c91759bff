/*
 * Defines the read-only view of a log notification: a message ID, namespace, formatted and raw
 * text, and the source file, line and function where the log entry came from, plus a set of log
 * severity levels.
 */
package garvizo.notification.corelogservice;

import garvizo.notification.Notification;

public interface LogNotification extends Notification
{
	/**
	 * Declared from most to least severe, so ordinals run from 0 for error to 4 for verbose. None
	 * of the getters below returns a LogLevel.
	 */
	public static enum LogLevel 
	{ 
        error, 
        warning, 
        information,
        debug,
        verbose 
    }

	public int getLogMessageID();
	public String getLogMessageNamespace();
	public String getLogMessage();
    public String getRawLogMessage();
	public String getLogMessageParameterValue(int index);
	public String getLogMessageMetaDataValue(String name);
	public String getFileLocation();
	public int getLineLocation();
	public String getFunctionLocation();
}
