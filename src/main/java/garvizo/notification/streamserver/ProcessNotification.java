/*
 * Declares the read-only view of a process notification: its ID, external ID, process name and
 * process ID.
 */
package garvizo.notification.streamserver;

import garvizo.notification.Notification;

public interface ProcessNotification extends Notification {
	public String getID();
	public String getExternalID();
	public String getProcessName();
	public String getProcessID();
	}
