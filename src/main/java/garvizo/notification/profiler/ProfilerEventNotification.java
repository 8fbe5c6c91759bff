package garvizo.notification.profiler;

import garvizo.notification.Notification;

/**
 * Internal notification that is sent when a profiler event occurs at any of the event points
 * in the EI-flow.
 * <br/>
 * 
 */
public interface ProfilerEventNotification extends Notification
{
	
	/**
	 * Notification id passed up by ProfilerEventNotificationImpl; listeners can match on this
	 * string to pick out profiler events among other notifications.
	 */
	static final String PROFILER_EVENT_NOTIFICATION =
	  "garvizo.notification.profiler.profilerevent";
	
	/**
	 * Returns the current thread id.
	 * 
	 * @return the current thread id.
	 */
	public long getThreadID();
	
	/**
	 * Returns a time stamp of when the event occured.
	 * 
	 * @return a timestamp of the event.
	 */
	public String getTimestamp();
	
	/**
	 * Returns the time (in clock ticks) which was spent in the current EI-flow task.
	 * 
	 * @return time spent in task in clock ticks.
	 */
	public String getClockTicks();
}
