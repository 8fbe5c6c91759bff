/*
 * Serializes a starting-application notification. It asserts the type string, casts to the typed
 * notification, then sets the serializer's type name and adds the application ID and success flag
 * as properties. Handback and context go unused.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class StartingApplicationNotificationHandlerImpl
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
    // The assert only runs with assertions enabled. Without them, a mismatched notification is
    // caught by the cast below, which throws ClassCastException.
    assert "garvizo.notification.startstopapplication.startingapplication".equals(notification.getType());
    garvizo.notification.startstopapplication.StartingApplicationNotification typedNotification =
      (garvizo.notification.startstopapplication.StartingApplicationNotification)notification;
    serializer.setTypeName("startingapplicationnotification");
    serializer.addProperty("applicationid", typedNotification.getApplicationID());
    serializer.addProperty("succeeded", typedNotification.getSucceeded());
  }

}
