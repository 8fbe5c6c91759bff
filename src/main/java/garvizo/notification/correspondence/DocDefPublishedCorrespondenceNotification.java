/*
 * Marks a correspondence notification for a published document definition and defines its
 * notification ID.
 */
package garvizo.notification.correspondence;

public interface DocDefPublishedCorrespondenceNotification extends CorrespondenceNotification
{
    public static final String DOCDEFPUBLISHED_CORRESPONDENCE_NOTIFICATION = "garvizo.notification.correspondence.docdefpublished";
}
