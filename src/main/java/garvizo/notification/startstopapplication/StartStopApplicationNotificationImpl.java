package garvizo.notification.startstopapplication;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 * Implementation of the base class for application start/stop notifications.
 * <br/>
 * 
 */
public class StartStopApplicationNotificationImpl extends NotificationImpl
   implements StartStopApplicationNotification
{
   // Instance members
	private boolean m_succeeded;
	/**
	 * Fields are set only in the constructor. Each subclass passes its own fixed notification id
	 * up through this constructor, so this class carries no id of its own.
	 */
	private String m_applicationID;
	
   //
   // Preferred Constructor.
   //
   StartStopApplicationNotificationImpl(
      String topicID,
      String topicUID,
      String topicNamespace,
      String topicNamespaceUID,
      String context,
      Properties properties,
      String notificationID,
      boolean succeeded,
      String applicationID)
   {
      // Call the base class constructor
      super(topicID, topicUID, topicNamespace, topicNamespaceUID, context, properties,
            notificationID);

      // Store parameters in members
      m_succeeded   = succeeded;
      // The constructor is package-private, so only classes in this package can create these
      // notifications.
      m_applicationID = applicationID;
   }

   //
   // For interface StartStopApplicationNotification.
   // 
	public boolean getSucceeded() {
		return m_succeeded;
	}

   //
   // For interface StartStopApplicationNotification.
   // 
	public String getApplicationID() {
		return m_applicationID;
	}
	
   // Serialization
   static final private long serialVersionUID = 8137102282927279684L;
}
