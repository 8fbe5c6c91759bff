/*
 * Creates correspondence notifications for an unpublished document definition. It adds no state
 * and only fixes the notification ID before delegating to CorrespondenceNotificationImpl.
 */
package garvizo.notification.correspondence;

import java.util.Properties;

public class DocDefUnpublishedCorrespondenceNotificationImpl extends CorrespondenceNotificationImpl implements DocDefUnpublishedCorrespondenceNotification
{
    /**
     * Same argument list as the published variant. Only the notification ID passed upward differs.
     */
    DocDefUnpublishedCorrespondenceNotificationImpl(
			String topicID,
			String topicUID,
			String topicNamespace,
			String topicNamespaceUID,
			String tenantID,
			Properties properties,
			String resourceID,
			String documentTypeID,
			int version,
			int state,
			String name,
			String description,
			String typeID,
			String externalID,
			boolean adhocEnabled,
			String templateName)
    {
		// Passes DOCDEFUNPUBLISHED_CORRESPONDENCE_NOTIFICATION as the ID. The other arguments
		// follow the parent's parameter order, which differs from its field order.
		super(topicID, topicUID, topicNamespace, topicNamespaceUID, tenantID, properties, DOCDEFUNPUBLISHED_CORRESPONDENCE_NOTIFICATION,
                resourceID, documentTypeID, version, state, name, description, typeID, externalID, adhocEnabled, templateName);
    }

	/**
	 * Serialization version; altering it breaks deserialization of existing instances.
	 */
	private static final long serialVersionUID = -9109357985589964153L;
}
