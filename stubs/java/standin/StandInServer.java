// Stand-in for the native document server that loads the plug-ins: a main that plays the server's
// part for each kind of plug-in, and no more. See README.md for the modes.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.management.Notification;
import javax.management.NotificationListener;

import garvizo.context.ContextFactory;
import garvizo.context.DataItem;
import garvizo.filter.FilterServiceAdapter;
import garvizo.jni.JavaFrameworkImpl;
import garvizo.jni.io.OutputStreamAdapterImpl;
import garvizo.service.Configuration;

public class StandInServer {

	public static void main(String[] args) throws Exception {
		if (args.length > 1 && "--settings".equals(args[0])) {
			NativeHost.setSettings(Settings.load(args[1]));
			args = Arrays.copyOfRange(args, 2, args.length);
		} else if (null != System.getProperty("standin.settings"))
			NativeHost.setSettings(Settings.load(System.getProperty("standin.settings")));
		if (0 == args.length) {
			System.err.println("Usage: StandInServer [--settings FILE] filter|notify|connector-in|connector-out|queue ...");
			System.exit(2);
		}
		JavaFrameworkImpl.attachProcess();
		JavaFrameworkImpl.attachThread();
		int exitCode;
		try {
			exitCode = run(args[0], Arrays.copyOfRange(args, 1, args.length));
		} catch (Exception e) {
			System.err.println(args[0] + " failed: " + describe(e));
			exitCode = 1;
		}
		if (null != NativeHost.s_shutdownOriginator) {
			System.err.println("Shutdown requested by " + NativeHost.s_shutdownOriginator + " with exit code " + NativeHost.s_shutdownExitCode + ".");
			exitCode = NativeHost.s_shutdownExitCode;
		}
		JavaFrameworkImpl.detachThread();
		JavaFrameworkImpl.detachProcess();
		System.exit(exitCode);
	}

	static String describe(Throwable e) {
		StringBuilder text = new StringBuilder(e.toString());
		for (Throwable cause = e.getCause(); null != cause; cause = cause.getCause())
			text.append(" <- ").append(cause);
		return text.toString();
	}

	static int run(String mode, String[] args) throws Exception {
		switch (mode) {
		case "filter":
			filter(args[0], new File(args[1]), new File(args[2]));
			return 0;
		case "notify":
			notify(args[0], args[1], new File(args[2]), args[3], Arrays.copyOfRange(args, 4, args.length));
			return 0;
		default:
			throw new IllegalArgumentException("Unknown mode: " + mode);
		}
	}

	/** Runs FilterServiceAdapter over the input file and writes its "default" output item to the output file. */
	public static void filter(String executeClass, File input, File output) throws Exception {
		NativeHost.ServerContext context = NativeHost.openContext(ContextFactory.ServiceContextType);
		try {
			context.addInput("default", "default", "", NativeHost.openFileStream(input.getPath(), true, false, true));
			context.addInput("garvizo.filter.FilterExecute.class", "string", "", executeClass);
			FilterServiceAdapter service = new FilterServiceAdapter();
			service.activate();
			try {
				service.invoke();
			} finally {
				service.passivate();
			}
			for (DataItem item : context.getOutputs())
				if ("default".equals(item.getName())) {
					long stream = ((OutputStreamAdapterImpl) item.getValue()).getNativeStreamReference();
					Files.write(output.toPath(), NativeHost.getStream(stream).getBytes());
				}
		} finally {
			NativeHost.closeContext(context);
		}
	}

	/** An argument given as text, as the parameter's type takes it; "-" is null. */
	static Object argument(Class<?> type, String text) {
		if ("-".equals(text))
			return null;
		if (type == int.class)
			return Integer.parseInt(text);
		if (type == long.class)
			return Long.parseLong(text);
		if (type == double.class)
			return Double.parseDouble(text);
		if (type == boolean.class)
			return Boolean.parseBoolean(text);
		if (type == String[].class)
			return Settings.list(text);
		if (type == int[].class)
			return Arrays.stream(Settings.list(text)).mapToInt(Integer::parseInt).toArray();
		if (type == Properties.class) {
			Properties properties = new Properties();
			for (String entry : Settings.list(text))
				properties.setProperty(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
			return properties;
		}
		return text;
	}

	static Object[] arguments(Class<?>[] types, List<String> texts) {
		if (types.length != texts.size())
			throw new IllegalArgumentException("Expected " + types.length + " arguments " + Arrays.toString(types) + ", got " + texts);
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++)
			values[i] = argument(types[i], texts.get(i));
		return values;
	}

	/** Builds the notification from the arguments (entries after each lone "+") and delivers it to the listener. */
	public static void notify(String listenerClass, String configurationClass, File configurationFile, String notificationClass, String[] args) throws Exception {
		List<List<String>> groups = new ArrayList<List<String>>();
		groups.add(new ArrayList<String>());
		for (String arg : args)
			if ("+".equals(arg))
				groups.add(new ArrayList<String>());
			else
				groups.get(groups.size() - 1).add(arg);
		Class<?> type = Class.forName(notificationClass);
		Constructor<?> constructor = type.getDeclaredConstructors()[0];
		constructor.setAccessible(true);
		Notification notification = (Notification) constructor.newInstance(arguments(constructor.getParameterTypes(), groups.get(0)));
		if (groups.size() > 1) {
			Method add = null;
			for (Class<?> c = type; null == add && null != c; c = c.getSuperclass())
				for (Method method : c.getDeclaredMethods())
					if (method.getName().startsWith("internalAdd"))
						add = method;
			if (null == add)
				throw new IllegalArgumentException(notificationClass + " takes no entries.");
			add.setAccessible(true);
			for (List<String> entry : groups.subList(1, groups.size()))
				add.invoke(notification, arguments(add.getParameterTypes(), entry));
		}

		Constructor<?> configurationConstructor = Class.forName(configurationClass).getDeclaredConstructor();
		configurationConstructor.setAccessible(true);
		Configuration configuration = (Configuration) configurationConstructor.newInstance();
		try (InputStream in = new FileInputStream(configurationFile)) {
			configuration.readConfiguration(in);
		}
		NativeHost.ServerContext context = NativeHost.openContext(ContextFactory.NotificationListenerContextType);
		try {
			NativeHost.setConfiguration(context, configuration);
			NotificationListener listener = (NotificationListener) Class.forName(listenerClass).getConstructor().newInstance();
			listener.handleNotification(notification, null);
		} finally {
			NativeHost.closeContext(context);
		}
	}
}
