package garvizo.notification.streamserver;

import garvizo.notification.Notification;

/**
 * This class represents the endCollect notification.
 * 
 */
public interface EndCollectNotification extends Notification
{
	/**
	 * The topic name for the endCollect notification.
	 */
	public final String END_COLLECT_NOTIFICATION = "garvizo.notification.streamserver.endcollect";

	/**
	 * Returns the external ID for this event.
	 * @return the external ID for this notification.
	 */
	public String getExternalID();
    
    /**
     * @return the number of collected docs for this collect
     */
    public int getCollected();
    /**
     * @return the number of halted docs for this collect
     */
    public int getHalted();
    /**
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
