package garvizo.notification.streamserver;

import garvizo.notification.Notification;

/**
 * Unlike the doc, proc and page levels, this does not extend the segment notification, so an
 * envelope event carries no segment number.
 */
public interface DBrokerEnvelopeNotification extends Notification
{


	/**
	 * The topic name for the 'firstPageInEnvelope' notification.
	 */
	public final String DBROKER_FIRST_PAGE_IN_ENVELOPE_NOTIFICATION = "garvizo.notification.streamserver.dbrokerfirstpageinenvelope";

	/**
	 * The topic name for the 'lastPageInEnvelope' notification.
	 */
	public final String DBROKER_LAST_PAGE_IN_ENVELOPE_NOTIFICATION = "garvizo.notification.streamserver.dbrokerlastpageinenvelope";


	public String getExternalID();
	public int getEnvelNr();
	public String getMailMach();


}
