package garvizo.notification.streamserver;

import garvizo.notification.Notification;

/**
 * This class represents the endBatch notification.
 * 
 */
public interface EndBatchNotification extends Notification
{
	/**
	 * The topic name for the endBatch notification.
	 */
	public final String END_BATCH_NOTIFICATION     = "garvizo.notification.streamserver.endbatch";


	/**
	 * Returns the external ID for this event.
	 * @return the external ID for this notification.
	 */
	public String getExternalID();
    
   
    
    /**
     * Get the status from the postprocess 
     * @return boolean true if the process succeeded
     */
    public boolean getSucceeded();

    /**
     * Get the error code from the postprocess 
     * @return int the error
     */
    public int getErrorCode();

    /**
     * Get the error message from the postprocess 
     * @return String the error message
     */
    public String getErrorMessage();

}
