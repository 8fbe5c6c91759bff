/*
 * Holds the external ID and page count shared by begin and end sheet layout document
 * notifications. The two subclasses differ only in the ID string they pass as the first
 * constructor argument.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

public class SheetLayoutDocNotificationImpl extends NotificationImpl implements SheetLayoutDocNotification {
    public SheetLayoutDocNotificationImpl(
        String notification,
        String topicID,
        String topicUID,
        String topicNamespace,
        String topicNamespaceUID,
        String context,
        String externalID,
        int docPages,
        Properties properties) {
        // The notification ID comes first in this constructor but goes last in the superclass
        // call, after the properties.
        super(
            topicID,
            topicUID,
            topicNamespace,
            topicNamespaceUID,
            context,
            properties,
            notification);
        m_externalID = externalID;
        m_docPages = docPages;
    }

    public String getExternalID() {
        return m_externalID;
    }

    public int getDocPages() {
        return m_docPages;
    }

    private String m_externalID;
    private int m_docPages;
}
