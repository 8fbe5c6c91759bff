package garvizo.notification.startstopapplication;

import garvizo.notification.Notification;

/**
 * Base interface for notifications about applications that are started 
 * or stopped in the service container.
 * <br/>
 */
public interface StartStopApplicationNotification extends Notification
{
   /**
    * Returns true if the application was started/stopped without errors and 
    * false otherwise.
    * 
    * @return True Application started/stopped successfully, False Otherwise.
 * @uml.property name="succeeded"
    */
   public boolean getSucceeded();
   
   /**
    * The id of the started/stopped application.
    * 
    * @return The id of the application that caused the notification.
 * @uml.property name="applicationID"
    */
   public String getApplicationID();
}
