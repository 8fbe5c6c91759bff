package garvizo.notification.streamserver;

import garvizo.notification.Notification;

/**
 *  Interface for all notifications that signal topic events connected to 
 *  the generation of sheet layout information
 */
public interface SheetLayoutSheetNotification extends Notification
{
    /**
     * This is the topic for the sheet begun event of the sheet layout phase of backends.
     */
	String SHEET_LAYOUT_SHEET_BEGIN_NOTIFICATION = "garvizo.notification.streamserver.sheetlayoutsheetbegin";

    /**
     * This is the topic for the sheet end event of the sheet layout phase of backends.
     */
	String SHEET_LAYOUT_SHEET_END_NOTIFICATION = "garvizo.notification.streamserver.sheetlayoutsheetend";

    /**
     * This is the topic for the page begin event of the sheet layout phase of backends.
     */
	String SHEET_LAYOUT_PAGE_BEGIN_NOTIFICATION = "garvizo.notification.streamserver.sheetlayoutpagebegin";

    /**
     * This is the topic for the page end event of the sheet layout phase of backends.
     */
	String SHEET_LAYOUT_PAGE_END_NOTIFICATION = "garvizo.notification.streamserver.sheetlayoutpageend";

	/**
	 * Returns the external ID if available.
	 *
	 * @return the external ID
	 */
	public String getExternalID();
	
	/**
	 * Returns the sheet layout / page-in-sheet array
	 *
	 * @return the sheet layout / page-in-sheet array
	 */
	public SheetLayoutElement getSheetLayoutElement();
}
