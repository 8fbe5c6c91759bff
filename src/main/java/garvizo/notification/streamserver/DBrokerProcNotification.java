package garvizo.notification.streamserver;

/**
 * Extends the doc level, so a proc event also carries the segment and doc fields.
 */
public interface DBrokerProcNotification extends DBrokerDocNotification
{


	/**
	 * The topic name for the 'beginProc' notification.
	 */
	public final String DBROKER_PROC_BEGIN_NOTIFICATION = "garvizo.notification.streamserver.dbrokerprocbegin";

	/**
	 * The topic name for the 'endProc' notification.
	 */
	public final String DBROKER_PROC_END_NOTIFICATION = "garvizo.notification.streamserver.dbrokerprocend";


	public int getProcPages();



}
