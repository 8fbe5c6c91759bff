package garvizo.notification;

import java.util.Calendar;
import java.util.Properties;

/**
 Implementation of the Notification interface.
 */
public class NotificationImpl extends javax.management.Notification implements Notification {
	/**
	 Value of the IDistributedServer.Events.TrackingXXX.topicID field.
	 */
	private final String m_topicID;
	/**
	 Value of the IDistributedServer.Events.TrackingXXX.topicUID field.
	 */
	private final String m_topicUID;
	/**
	 Value of the IDistributedServer.Events.TrackingXXX.topicNamespace field.
	 */
	private final String m_topicNamespace;
	/**
	 Value of the IDistributedServer.Events.TrackingXXX.topicNamespaceUID field.
	 */
	private final String m_topicNamespaceUID;
	/**
	 Value of the IDistributedServer.Events.TrackingXXX.context field.
	 */
	private final String m_context;
	/** 
	 Properties.
	 */
	private final Properties m_properties;
	/** \cond RegularComment */
	private static final long serialVersionUID = -3572496759252450770L;
	/** \endcond RegularComment */
	//--------------------------------------------------------------------------------------------------------------
	protected NotificationImpl(final String topicID, final String topicUID, final String topicNamespace, final String topicNamespaceUID, final String context, final Properties properties, final String notificaitonID) {
		// A fresh Object is the source because the JMX base class rejects a null source. The
		// sequence number is always 1, so it cannot order notifications. The timestamp is the
		// current time in milliseconds.
		super(notificaitonID, new Object(), 1, Calendar.getInstance().getTime().getTime());
		m_topicID = topicID;
		m_topicUID = topicUID;
		m_topicNamespace = topicNamespace;
		m_topicNamespaceUID = topicNamespaceUID;
		m_context = context;
		// The Properties object is kept by reference, not copied, so later changes made by the
		// caller show through getProperty.
		m_properties = properties;
	}
	//--------------------------------------------------------------------------------------------------------------
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.topicID field.
	 */
	public String getTopicID() {
		return m_topicID;
	}
	//--------------------------------------------------------------------------------------------------------------
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.topicUID field.
	 */
	public String getTopicUID() {
		return m_topicUID;
	}
	//--------------------------------------------------------------------------------------------------------------
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.topicNamespace field.
	 */
	public String getTopicNamespace() {
		return m_topicNamespace;
	}
	//--------------------------------------------------------------------------------------------------------------
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.topicNamespaceUID field.
	 */
	public String getTopicNamespaceUID() {
		return m_topicNamespaceUID;
	}
	//--------------------------------------------------------------------------------------------------------------
	/**
	 Return the value of the IDistributedServer.Events.TrackingXXX.context field.
	 */
	public String getContext() {
		return m_context;
	}
	//--------------------------------------------------------------------------------------------------------------
	/**
	 Return a further property by name.
	 @param propertyName The name of the property to return the value for.
	 @throws NullPointerException When propertyName is null.
	 @return Null when the property has not been set or the value of the property. \n
			 If the property was not set when the notification was emitted in the server, \n
			 returns the default null value.
	 */
	public String getProperty(final String propertyName) {
		// With no properties, every name yields null, and a null name then throws no exception.
		if (m_properties != null) {
			return m_properties.getProperty(propertyName);
		} else {
			return null;
		}
	}
	//--------------------------------------------------------------------------------------------------------------
}
