/*
 * Declares the sheet layout document notification view: two notification ID constants that
 * separate begin notifications from end notifications, plus the external ID and the document page
 * count.
 */
package garvizo.notification.streamserver;

import garvizo.notification.Notification;

public interface SheetLayoutDocNotification extends Notification {
    public final static String SHEET_LAYOUT_DOC_BEGIN_NOTIFICATION = "garvizo.notification.streamserver.sheetlayoutdocbegin";
    public final static String SHEET_LAYOUT_DOC_END_NOTIFICATION = "garvizo.notification.streamserver.sheetlayoutdocend";

    public String getExternalID();

    public int getDocPages();
}
