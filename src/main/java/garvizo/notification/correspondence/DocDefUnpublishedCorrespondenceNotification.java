/*
 * Marks a correspondence notification for an unpublished document definition and defines its
 * notification ID string.
 */
package garvizo.notification.correspondence;

public interface DocDefUnpublishedCorrespondenceNotification extends CorrespondenceNotification
{
    public static final String DOCDEFUNPUBLISHED_CORRESPONDENCE_NOTIFICATION = "garvizo.notification.correspondence.docdefunpublished";
}
