package garvizo.notification.streamserver;

import garvizo.notification.Notification;

/**
 * The root of the doc, proc and page notification levels, each of which adds fields on top of the
 * external ID and segment number.
 */
public interface DBrokerSegmentNotification extends Notification{


	/**
	 * The topic name for the 'beginSegment' notification.
	 */
	public final String DBROKER_SEGMENT_BEGIN_NOTIFICATION = "garvizo.notification.streamserver.dbrokersegmentbegin";

	/**
	 * The topic name for the 'endSegment' notification.
	 */
	public final String DBROKER_SEGMENT_END_NOTIFICATION = "garvizo.notification.streamserver.dbrokersegmentend";


	public String getExternalID();
	public int getSegmentNr();


}
