/*
 * Builds the begin-output-delivery event. Its single constructor fixes the topic name to
 * BEGIN_OUTPUT_DELIVERY_NOTIFICATION and hands every delivery detail to
 * OutputDeliveryNotificationImpl, which holds them.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

/**
 * BeginOutputDeliveryNotification, fired before an output delivery plugin is called.
 * <BR>
 */
public class BeginOutputDeliveryNotificationImpl extends OutputDeliveryNotificationImpl implements BeginOutputDeliveryNotification{
    
    /**
     * Properties comes sixth, before ID, whereas the DBroker constructors take properties last, so
     * callers must keep this order.
     */
    public BeginOutputDeliveryNotificationImpl(String topicID, String topicUID,
                      String topicNamespace, String topicNamespaceUID,
                      String context, Properties properties, String ID,
                      String externalID, String connectorID, String connectorName,
                      String connectorType, String queueID, String queueName)
    {
        super(topicID, topicUID, topicNamespace, topicNamespaceUID,
            context, properties, BEGIN_OUTPUT_DELIVERY_NOTIFICATION, ID,
            externalID, connectorID, connectorName, connectorType, queueID,
            queueName);
    }
}
