/*
 * Builds the begin-process event by fixing the topic name to BEGIN_PROCESS_NOTIFICATION and
 * leaving all storage to ProcessNotificationImpl.
 */
package garvizo.notification.streamserver;

import java.util.Properties;

/**
 * BeginProcessNotification, fired before a process is performed.
 * <BR>
 */
public class BeginProcessNotificationImpl extends ProcessNotificationImpl implements BeginProcessNotification{
    
    /**
     * Properties comes sixth, ahead of ID and the process fields, matching the order forwarded to
     * the parent.
     */
    public BeginProcessNotificationImpl(String topicID, String topicUID,
                      String topicNamespace, String topicNamespaceUID,
                      String context, Properties properties, String ID,
                      String externalID, String processID, String processName)
    {
        super(topicID, topicUID, topicNamespace, topicNamespaceUID,
            context, properties, BEGIN_PROCESS_NOTIFICATION, ID, externalID,
            processID, processName);
    }
}
