package garvizo.notification.streamserver;

import garvizo.notification.Notification;

/**
 * Interface for the notification that
 * signals the used compC resources information.
 */
public interface UsedCompCResourcesNotification extends Notification
{
	/**
	 * This is the topic used to publish this notification
	 * via the subscribe mechanism.
	 */
	public static final String USED_COMPC_RESOURCES_NOTIFICATION =
		"garvizo.notification.streamserver.usedcompcresources";

    /**
     * @return The ID defined externally via notification triggers.
     */
	public String getExternalID();

    /**
     * @return The document type ID received from the rendering backend.
     */
    public String getDocumentTypeID();

    /**
     * @return The document type name received from the rendering backend.
     */
    public String getDocumentTypeName();

    /**
     * @return The document definition ID received from the rendering backend.
     */
    public String getDocumentDefinitionID();

    /**
     * @return The document definition name received from the rendering backend.
     */
    public String getDocumentDefinitionName();

    /**
     * @return The array of used CompC resources belonging to the document.
     */
    public UsedCompCResource[] getResources();
}
