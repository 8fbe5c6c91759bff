package garvizo.notification.streamserver;

/**
 * Adds the delivery outcome to the output delivery fields. EndOutputDeliveryNotificationImpl
 * always publishes under END_OUTPUT_DELIVERY_NOTIFICATION.
 */
public interface EndOutputDeliveryNotification extends OutputDeliveryNotification{

/**
 * EndOutputDeliveryNotification, indicating whether delivery was successful or not.
 * 
 */

public final String END_OUTPUT_DELIVERY_NOTIFICATION = "garvizo.notification.streamserver.endoutputdelivery";

    /**
     * @return boolean true if the delivery succeeded
     */
    public boolean getSucceeded();

    /**
     * Get the error code from the delivery 
     * @return int the error
     */
    public int getErrorCode();

    /**
     * Get the error message from the delivery 
     * @return String the error message
     */
    public String getErrorMessage();

    /**
     * This flag is set by the publisher alongside getSucceeded; neither is derived from the other.
     */
    public boolean getLastRetryAttempt();

	
}
