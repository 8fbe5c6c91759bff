package garvizo.notification.profiler;

import java.util.Properties;

import garvizo.notification.NotificationImpl;

/**
 * Carries one profiler event. The notification id is always PROFILER_EVENT_NOTIFICATION, so
 * callers supply only the topic data and the three event values.
 */
public class ProfilerEventNotificationImpl extends NotificationImpl
    implements ProfilerEventNotification
{
   // Instance members
   private long m_threadID;
   private String m_timestamp;
   private String m_clockTicks;
   
   //
   // Preferred Constructor.
   //
   ProfilerEventNotificationImpl(
      String topicID,
      String topicUID,
      String topicNamespace,
      String topicNamespaceUID,
      String context,
      Properties properties,
      long threadID,
      String timestamp,
      String clockTicks)
   {
       // Call the base class constructor
       super(topicID, topicUID, topicNamespace, topicNamespaceUID, context, properties,
             PROFILER_EVENT_NOTIFICATION);
       
       // Store parameters in members
       m_threadID       = threadID;
       // Timestamp and tick count are kept as the strings given, with no parsing or checks, so
       // their format is whatever the sender used.
       m_timestamp      = timestamp;
       m_clockTicks   = clockTicks;
   }
   
   //
   // Returns the current thread id.
   //
   public long getThreadID()
   {
      return m_threadID;
   }
   
   //
   // Returns a time stamp of when the event occured.
   //
   public String getTimestamp()
   {
      return m_timestamp;
   }
   
   //
   // Returns the time (in clock ticks) which was spent in the current 
   // EI-flow task.
   //
   public String getClockTicks()
   {
      return m_clockTicks;
   }
   
   
   // Serialization
   static final private long serialVersionUID = 1725616959940312252L;
}
