/*
 * Describes a notification that a message changed state. It carries the message's ID, type,
 * revision and external ID, and its integer state before and after the change.
 */
package garvizo.notification.documentabstraction;

import garvizo.notification.Notification;

public interface MessageStateNotification extends Notification
{
   public static final String MESSAGE_STATE_NOTIFICATION = "garvizo.notification.documentabstraction.messagestate";

   public String getExternalID();
   public String getMessageID();
   public String getMessageType();
   public int getMessageRevision();
   /**
    * The before and after states are plain ints. Comparing them shows which transition took place.
    */
   public int getMessageStateBeforeChange();
   public int getMessageStateAfterChange();
}
