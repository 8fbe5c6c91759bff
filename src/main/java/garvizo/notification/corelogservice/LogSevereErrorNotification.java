/*
 * Marks an error log notification as severe and defines the notification ID used for it.
 */
package garvizo.notification.corelogservice;

public interface LogSevereErrorNotification extends LogErrorNotification 
{
    public static final String LOG_SEVERE_ERROR_NOTIFICATION = "garvizo.notification.corelogservice.logsevereerror";
}
