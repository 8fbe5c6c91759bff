/*
 * Marks a log notification as a warning and defines its notification ID string.
 */
package garvizo.notification.corelogservice;

public interface LogWarningNotification extends LogNotification 
{
    public static final String LOG_WARNING_NOTIFICATION = "garvizo.notification.corelogservice.logwarning";
}
