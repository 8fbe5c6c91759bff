/*
 * Declares the read-only view of an output delivery notification: its ID and external ID plus
 * connector ID, name and type, and queue ID and name.
 */
package garvizo.notification.streamserver;

import garvizo.notification.Notification;

public interface OutputDeliveryNotification extends Notification {
	public String getID();
	public String getExternalID();
	public String getConnectorID();
	public String getConnectorName();
	public String getConnectorType();
	public String getQueueID();
	public String getQueueName();
	}
