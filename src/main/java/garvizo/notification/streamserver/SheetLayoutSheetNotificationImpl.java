package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 *  Base class for any notification that
 *  signals topics  connected to
 *  the generation of sheet layout information.
 */
public class SheetLayoutSheetNotificationImpl extends NotificationImpl implements SheetLayoutSheetNotification
{
    /**
     * Constructs the <tt>SheetLayoutSheetNotificationImpl</tt>.
     *
     * @param notification The notification to be sent. 
     *                     Predefined by the implementing classes.
     * @param topicID The topic id as defined by the
     *                <tt>garvizo.framework.topic.iSRV7TopicID</tt>.
     * @param topicUID A human readable name for the current topic.
     * @param topicNamespace The namespace part
     *                        as defined by the 
     *                        <tt>garvizo.framework.topic.iSRV7TopicNamespace</tt>.
     * @param topicNamespaceUID The namespace UID defined
     *                           by the <tt>garvizo.framework.topic.iSRV7TopicNamespaceUID</tt>.
  	 * @param context A user defined context.
     * @param externalID The external ID attached to the current process context.
     * @param sheetLayoutElement The sheet layout parameters.
     * @param properties The properties for this notification.
     */
    public SheetLayoutSheetNotificationImpl(String notification, String topicID, String topicUID, String topicNamespace,
            String topicNamespaceUID, String context, String externalID, SheetLayoutElement sheetLayoutElement, Properties properties)
	{
		// NotificationImpl takes the topic string last, after properties. This constructor takes
		// it first, so keep the mapping when editing. Subclasses pass one of the four constants
		// from SheetLayoutSheetNotification.
		super(topicID, topicUID, topicNamespace, topicNamespaceUID,
			context, properties, notification);
		// Stored as given; a null external ID is kept and returned unchanged.
		m_externalID = externalID;
		m_sheetLayoutElement = sheetLayoutElement;
	}

	public String getExternalID()
	{
		return m_externalID;
	}
	
	private String m_externalID;

	public SheetLayoutElement getSheetLayoutElement()
	{
		// Returns the same element object on every call, not a copy.
		return m_sheetLayoutElement;
	}
	
	private SheetLayoutElement m_sheetLayoutElement;

}
