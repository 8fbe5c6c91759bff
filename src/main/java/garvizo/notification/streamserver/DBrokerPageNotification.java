package garvizo.notification.streamserver;

/**
 * Extends the proc level, so a page event also carries the segment, doc and proc fields.
 */
public interface DBrokerPageNotification extends DBrokerProcNotification
{


	/**
	 * The topic name for the 'beginPage' notification.
	 */
	public final String DBROKER_PAGE_BEGIN_NOTIFICATION = "garvizo.notification.streamserver.dbrokerpagebegin";

	/**
	 * The topic name for the 'endPage' notification.
	 */
	public final String DBROKER_PAGE_END_NOTIFICATION = "garvizo.notification.streamserver.dbrokerpageend";


	public int getDocPage();



}
