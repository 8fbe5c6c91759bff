package garvizo.notification.streamserver;

/**
 * BeginOutputDeliveryNotification, fired before an output delivery is performed.
 * <BR>
 */
public interface BeginOutputDeliveryNotification extends OutputDeliveryNotification{

/**
 * BEGIN_OUTPUT_DELIVERY_NOTIFICATION, used for publishing and subscribing to 
 * begin-output-delivery events.
 * 
 */
	public final String BEGIN_OUTPUT_DELIVERY_NOTIFICATION = "garvizo.notification.streamserver.beginoutputdelivery";
}
