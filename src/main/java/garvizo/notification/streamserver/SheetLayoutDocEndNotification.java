/*
 * Creates a sheet layout document notification already marked as the end kind. The constructor
 * forwards every argument to SheetLayoutDocNotificationImpl, with
 * SHEET_LAYOUT_DOC_END_NOTIFICATION placed first as the notification ID, and the class adds no
 * fields or methods of its own.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

public class SheetLayoutDocEndNotification extends SheetLayoutDocNotificationImpl {
    public SheetLayoutDocEndNotification(
        String topicID,
        String topicUID,
        String topicNamespace,
        String topicNamespaceUID,
        String context,
        String externalID,
        int docPages,
        Properties properties) {
        super(
            SheetLayoutDocNotification.SHEET_LAYOUT_DOC_END_NOTIFICATION,
            topicID,
            topicUID,
            topicNamespace,
            topicNamespaceUID,
            context,
            externalID,
            docPages,
            properties);
    }
}
