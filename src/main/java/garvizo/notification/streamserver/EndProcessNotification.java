package garvizo.notification.streamserver;

/**
 * Extends ProcessNotification, so these events carry the same process fields as begin-process
 * events, plus the outcome.
 */
public interface EndProcessNotification extends ProcessNotification{

/**
 * EndProcessNotification, indicating whether process was successful or not.
 * 
 */

	/**
	 * The topic name for the endProcess notification.
	 */
	public final String END_PROCESS_NOTIFICATION = "garvizo.notification.streamserver.endprocess";

    /**
     * @return boolean true if the process succeeded
     */
    public boolean getSucceeded();

    /**
     * Get the error code from the process 
     * @return int the error
     */
    public int getErrorCode();

    /**
     * Get the error message from the process 
     * @return String the error message
     */
    public String getErrorMessage();

	
}
