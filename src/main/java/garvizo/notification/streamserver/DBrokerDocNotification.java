package garvizo.notification.streamserver;

/**
 * Extends the segment level, so every doc event also carries an external ID and a segment number.
 */
public interface DBrokerDocNotification extends DBrokerSegmentNotification
{


	/**
	 * The topic name for the 'beginDoc' notification.
	 */
	public final String DBROKER_DOC_BEGIN_NOTIFICATION = "garvizo.notification.streamserver.dbrokerdocbegin";

	/**
	 * The topic name for the 'endDoc' notification.
	 */
	public final String DBROKER_DOC_END_NOTIFICATION = "garvizo.notification.streamserver.dbrokerdocend";


	public String getDocID();
	public int getDocPages();

}
