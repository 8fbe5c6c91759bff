/*
 * Adapts the example listener to the JMX NotificationListener interface. Each notification and its
 * handback object go straight to the one NotificationListenerImpl created with this instance.
 */
package garvizo.notification.streamserver;

import javax.management.Notification;
import javax.management.NotificationListener;

import garvizo.notification.streamserver.examples.listener.NotificationListenerImpl;

/*
 * Forwards every notification to the example listener.
 */
public class ExampleNotificationListenerImpl implements NotificationListener {
	public void handleNotification(Notification notification, Object object) {
		m_subject.handleNotification(notification, object);
		}
		
	private NotificationListenerImpl m_subject = new NotificationListenerImpl();
	}
