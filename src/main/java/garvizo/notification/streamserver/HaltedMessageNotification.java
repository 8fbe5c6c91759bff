/*
 * Declares the read-only view of a halted-message notification: its fixed notification ID constant
 * plus the external ID, message ID, message type and revision it carries.
 */
package garvizo.notification.streamserver;

import garvizo.notification.Notification;

public interface HaltedMessageNotification extends Notification {
/**
 * The notification ID for halted message notifications.
 */
	public final static String HALTED_MESSAGE_NOTIFICATION = "garvizo.notification.streamserver.haltedmessage";

	public String getExternalID();
    public String getMessageID();
	public String getMessageType();
	public int getMessageRevision();
	}
