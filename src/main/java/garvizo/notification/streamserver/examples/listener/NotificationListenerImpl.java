/*
 * Handles each JMX notification by picking a handler class from the notification's class name,
 * letting that handler fill a serializer, and writing the result to an XML file. Each call
 * acquires a listener context, looks up the log service and configuration through it, and releases
 * the context in finally. Handlers are created once per class name and kept in a static map shared
 * by all instances, which is guarded by synchronizing on the map. Handling failures are logged as
 * errors rather than rethrown, and file-writing errors are logged separately.
 */
package garvizo.notification.streamserver.examples.listener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.management.Notification;
import javax.management.NotificationListener;

import garvizo.context.Configuration;
import garvizo.context.Context;
import garvizo.context.ContextFactory;
import garvizo.context.LogData;
import garvizo.context.LogDataImpl;
import garvizo.context.LogLevel;
import garvizo.context.LogService;
import garvizo.notification.streamserver.examples.listener.handlers.NotificationHandler;

/**
 * Implements the NotificationListener interface.
 *
 */
public class NotificationListenerImpl implements NotificationListener
{
	/**
	 * Public interface
	 */

	public void handleNotification(Notification notification, Object handback)
	{
		NotificationHandler handler = null;
		Context context = null;
		LogService logService = null;
		NotificationListenerConfigurationImpl configurationData = null;

		try
		{
	 		// A fresh context is acquired for each notification, so the configuration is looked up
	 		// again each time.
	 		context = ContextFactory.acquireContext(ContextFactory.NotificationListenerContextType);
	 		
	 		logService = context.getInterface(LogService.class);
	 		configurationData = internalGetConfiguration(context);

			String handlerClassName = notification.getClass().getSimpleName();
			
			// For example, class BeginBatchNotificationImpl maps to
			// handlers.BeginBatchNotificationHandlerImpl. A class name without the Impl suffix
			// keeps its whole simple name.
			if(true == handlerClassName.endsWith("Impl"))	
			{
				int index = handlerClassName.lastIndexOf("Impl");
				handlerClassName = handlerClassName.substring(0, index);
			}

			// TODO: make more generic
			handlerClassName = "garvizo.notification.streamserver.examples.listener.handlers." + handlerClassName + "HandlerImpl";

				// Lookup and creation share one lock, so two threads cannot both create and store
				// a handler for the same name.
				synchronized(m_handlers)
				{
					handler = m_handlers.get(handlerClassName);

					if(null == handler)
					{
						// The system class loader loads the handler by name, and newInstance needs
						// an accessible no-argument constructor. A missing class or failed
						// construction ends in the catch below, and nothing is cached.
						Class<?> handlerImplementation = ClassLoader.getSystemClassLoader().loadClass(handlerClassName);
						
						handler = (NotificationHandler)handlerImplementation.newInstance();
						
						m_handlers.put(handlerClassName, handler);
					}
				}
				
				assert null != handler;

				LogData logData = new LogDataImpl("Handling notification: %1", LogLevel.debug).addParameter(notification.getType());
				logService.log(getClass().getSimpleName(), logData);
				
				// Every notification must be a garvizo notification; any other type ends in
				// the catch below.
				garvizo.notification.Notification typedNotification = (garvizo.notification.Notification)notification;
				
				// Type, layout and directory are fixed here. The handler then sets the type name
				// and adds its own properties.
				NotificationSerializerImpl serializer = new NotificationSerializerImpl(notification.getType(), configurationData.getTypedSerialization(), configurationData.getOutputDirectory());
	
				// These shared properties go in before the handler runs. A handler that adds the
				// same name replaces them, because properties are kept in a map.
				serializer.addProperty("topicid", typedNotification.getTopicID());
				serializer.addProperty("topicnamespace", typedNotification.getTopicNamespace());
				serializer.addProperty("context", typedNotification.getContext());
				
				handler.handleNotification(notification, handback, context, serializer);
				
				// File errors are caught inside internalSerialize, so they never reach the failure
				// log below.
				internalSerialize(serializer, logService);
		}
		catch(Exception e)
	
		{
			// Without a log service (acquisition or its lookup failed) nothing is logged.
			if(null != logService)
			{
				LogData logData = new LogDataImpl("Failed to handle notification: %1", LogLevel.error).addParameter(notification.getType());
				logService.log(getClass().getSimpleName(), logData);
			}
		}
		finally
		{
			// The context stays null only when acquisition itself failed. Otherwise it is released
			// on success and on failure.
			if(null != context)
				ContextFactory.releaseContext(context);
		}
	}

	/**
	 * Private interface
	 */

	 protected NotificationListenerConfigurationImpl internalGetConfiguration(Context context)
	 {
	 	// If either lookup throws the framework's exception, a new instance holding the defaults
	 	// is returned instead.
	 	Configuration configuration = null;
	 	NotificationListenerConfigurationImpl configurationData = null;
	 	
	 	assert null != context;
	 	
	 	try
	 	{
	 		configuration = context.getInterface(Configuration.class);
	 		configurationData = configuration.getInterface(NotificationListenerConfigurationImpl.class);
	 	}
	 	catch(garvizo.exception.Exception e)
	 	{
	 		if(null == configurationData)
	 			configurationData = new NotificationListenerConfigurationImpl();
	 	}
	 	
	 	return configurationData;
	 }

	protected void internalSerialize(NotificationSerializerImpl serializer, LogService logService)
	{
		try
		{
			// mkdir creates only the last path level and its result is not checked. If it fails,
			// createTempFile raises the IOException handled below.
			File directory = new File(serializer.getOutputDirectory());
			
			if(false == directory.exists())
				directory.mkdir();

			// A unique random part goes between the type name and ".xml", so files do not
			// overwrite each other. A type name shorter than three characters, the empty default
			// included, makes createTempFile throw IllegalArgumentException. That exception
			// escapes this catch and is logged by handleNotification instead.
			File fileName = File.createTempFile(serializer.getTypeName(), ".xml", directory);

			// The file is closed even if writing fails.
			try(FileOutputStream fileStream = new FileOutputStream(fileName))
			{
				serializer.write(fileStream);
			}
		}
		catch(IOException e)
		{
			if(null != logService)
				logService.log(getClass().getSimpleName(), "Failed to serialize notification into file.", LogLevel.error);
				
				// TODO: not much we can do
		}
	}
	
	/**
	 * Properties
	 */
	
	protected static HashMap<String, NotificationHandler> m_handlers = new HashMap<String, NotificationHandler>();
}
