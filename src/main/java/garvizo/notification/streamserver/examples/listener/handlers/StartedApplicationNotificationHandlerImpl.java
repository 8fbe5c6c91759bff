/*
 * Maps a started-application notification onto a NotificationSerializerImpl. It checks the JMX
 * type string, casts to the typed class, then sets the type name and adds the application ID and
 * the success flag. The handback and context arguments are not read.
 */
package garvizo.notification.streamserver.examples.listener.handlers;

import javax.management.Notification;

import garvizo.context.Context;
import garvizo.notification.streamserver.examples.listener.NotificationSerializerImpl;

public class StartedApplicationNotificationHandlerImpl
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
    // This check runs only when assertions are enabled; otherwise a notification of the wrong
    // class fails at the cast with ClassCastException.
    assert "garvizo.notification.startstopapplication.startedapplication".equals(notification.getType());
    garvizo.notification.startstopapplication.StartedApplicationNotification typedNotification =
      (garvizo.notification.startstopapplication.StartedApplicationNotification)notification;
    serializer.setTypeName("startedapplicationnotification");
    serializer.addProperty("applicationid", typedNotification.getApplicationID());
    serializer.addProperty("succeeded", typedNotification.getSucceeded());
  }

}
