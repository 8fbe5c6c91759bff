/*
 * Adds an error code and error message to log notifications, and defines the notification ID
 * string used for error log notifications.
 */
package garvizo.notification.corelogservice;

public interface LogErrorNotification extends LogNotification
{
    public static final String LOG_ERROR_NOTIFICATION = "garvizo.notification.corelogservice.logerror";

	public int getErrorCode();
	public String getErrorMessage();
}
