/*
 * Serializes a stopped-application notification. It asserts the JMX type, casts to the typed
 * class, and writes a type name plus the application ID and success flag into the serializer. The
 * handback and context parameters are ignored.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class StoppedApplicationNotificationHandlerImpl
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
    // This check has effect only when assertions are enabled; otherwise a wrong notification class
    // surfaces as ClassCastException at the cast.
    assert "garvizo.notification.startstopapplication.stoppedapplication".equals(notification.getType());
    garvizo.notification.startstopapplication.StoppedApplicationNotification typedNotification =
      (garvizo.notification.startstopapplication.StoppedApplicationNotification)notification;
    serializer.setTypeName("stoppedapplicationnotification");
    serializer.addProperty("applicationid", typedNotification.getApplicationID());
    serializer.addProperty("succeeded", typedNotification.getSucceeded());
  }

}
