/*
 * Serializes a stopping-application notification. It asserts the type, casts, then gives the
 * serializer its type name and adds the application ID and success flag as properties. The
 * handback and context arguments are not used.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class StoppingApplicationNotificationHandlerImpl
  implements
    NotificationHandler
{

  @Override
  public void handleNotification
  (
    Notification notification,
    Object handback,
    Context context,
    NotificationSerializerImpl serializer
  )
  {
    // The assertion is skipped unless assertions are enabled, and then the cast below is the only
    // guard; it throws ClassCastException on a mismatched class.
    assert "garvizo.notification.startstopapplication.stoppingapplication".equals(notification.getType());
    garvizo.notification.startstopapplication.StoppingApplicationNotification typedNotification =
      (garvizo.notification.startstopapplication.StoppingApplicationNotification)notification;
    serializer.setTypeName("stoppingapplicationnotification");
    serializer.addProperty("applicationid", typedNotification.getApplicationID());
    serializer.addProperty("succeeded", typedNotification.getSucceeded());
  }

}
