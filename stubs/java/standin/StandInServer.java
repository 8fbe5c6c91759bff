// Stand-in for the native document server that loads the plug-ins: a main that plays the server's
// part for each kind of plug-in, and no more. See README.md for the modes.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.rmi.server.UnicastRemoteObject;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.function.Consumer;
import java.util.List;
import java.util.Properties;

import javax.management.Notification;
import javax.management.NotificationListener;

import garvizo.connector.StrsConfigVals;
import garvizo.connector.StrsConnectable;
import garvizo.connector.StrsInConnectable;
import garvizo.connector.StrsInDataQueue;
import garvizo.connector.StrsService;
import garvizo.context.ContextFactory;
import garvizo.database.JDBCConnection;
import garvizo.database.JDBCDatabase;
import garvizo.database.JDBCPreparedQuery;
import garvizo.database.JDBCPreparedQueryUpdate;
import garvizo.database.JDBCPreparedUpdate;
import garvizo.database.QueueDateTime;
import garvizo.database.StrsInputStream;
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
		} catch (Exception | Error e) {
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
		case "connector-in":
			return connectorIn(args[0], new File(args[1]), Integer.parseInt(args[2]), new File(args[3]));
		case "connector-out":
			return connectorOut(args[0], new File(args[1]), new File(args[2]));
		case "queue":
			queue(args[0], args[1], args[2], args[3], args[4], Arrays.copyOfRange(args, 5, args.length));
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

	/** StrsConfigVals from "name=value" lines split at the first "=" (names keep their spaces, "#" lines are comments):
	 *  names under "system." are system values; the server's StrsService, exported for RMI. */
	public static StrsConfigVals configuration(File valuesFile) throws Exception {
		Hashtable<String, String> values = new Hashtable<String, String>();
		Hashtable<String, String> systemValues = new Hashtable<String, String>();
		for (String line : Files.readAllLines(valuesFile.toPath())) {
			int equals = line.indexOf('=');
			if (line.startsWith("#") || equals < 0)
				continue;
			String key = line.substring(0, equals);
			if (key.startsWith("system."))
				systemValues.put(key.substring("system.".length()), line.substring(equals + 1));
			else
				values.put(key, line.substring(equals + 1));
		}
		Constructor<StrsService> constructor = StrsService.class.getDeclaredConstructor(long.class);
		constructor.setAccessible(true);
		StrsService service = constructor.newInstance(NativeHost.register(new Object()));
		UnicastRemoteObject.exportObject(service, 0);
		return new StrsConfigVals(service, systemValues, values);
	}

	/** The connector through its public no-argument constructor, else the one taking StrsConfigVals. */
	public static Object connector(String className, StrsConfigVals configuration) throws Exception {
		Class<?> type = Class.forName(className);
		try {
			return type.getConstructor().newInstance();
		} catch (NoSuchMethodException e) {
			Constructor<?> constructor = type.getDeclaredConstructor(StrsConfigVals.class);
			constructor.setAccessible(true);
			return constructor.newInstance(configuration);
		}
	}

	/** The server's input queue for a connector, exported for RMI; each closed job goes to the handler. */
	public static StrsInDataQueue inputQueue(Consumer<NativeHost.Job> server) throws Exception {
		StrsInDataQueue queue = new StrsInDataQueue(NativeHost.register(new NativeHost.InputQueue(server)));
		UnicastRemoteObject.exportObject(queue, 0);
		return queue;
	}

	/** Writes a closed job into the directory: job-N.dat with its data, job-N.properties with its values. */
	public static void writeJob(NativeHost.Job job, File directory) throws IOException {
		directory.mkdirs();
		Files.write(new File(directory, "job-" + job.m_number + ".dat").toPath(), job.m_data.toByteArray());
		Properties values = new Properties();
		for (Map.Entry<String, String> header : job.m_header.entrySet())
			values.setProperty("header." + header.getKey(), header.getValue());
		values.setProperty("internaljobid", Long.toString(job.m_number));
		values.setProperty("extjobid", String.valueOf(job.m_extJobId));
		values.setProperty("name", String.valueOf(job.m_name));
		values.setProperty("owner", String.valueOf(job.m_owner));
		values.setProperty("priority", Integer.toString(job.m_priority));
		try (OutputStream out = new FileOutputStream(new File(directory, "job-" + job.m_number + ".properties"))) {
			values.store(out, null);
		}
	}

	/** Hands data to an output connector as one document in writes of up to 64 KiB, with the values as its runtime values. */
	public static void deliver(StrsConnectable connector, StrsConfigVals configuration, byte[] data) throws Exception {
		check(connector.strsoStartJob(configuration), "strsoStartJob");
		check(connector.strsoOpen(configuration), "strsoOpen");
		for (int offset = 0; offset < data.length; offset += 65536)
			check(connector.strsoWrite(Arrays.copyOfRange(data, offset, Math.min(data.length, offset + 65536))), "strsoWrite");
		check(connector.strsoClose(configuration), "strsoClose");
		check(connector.strsoEndJob(), "strsoEndJob");
	}

	static void check(boolean result, String step) {
		if (!result)
			throw new IllegalStateException(step + " answered false.");
	}

	public static int connectorIn(String className, File valuesFile, int polls, File jobDirectory) throws Exception {
		StrsConfigVals configuration = configuration(valuesFile);
		Object connector = connector(className, configuration);
		StrsInDataQueue queue = inputQueue(job -> {
			try {
				writeJob(job, jobDirectory);
				System.err.println("Job " + job.m_number + ": " + job.m_data.size() + " bytes.");
				if (connector instanceof StrsConnectable)
					deliver((StrsConnectable) connector, new StrsConfigVals(configuration.getStrsService(), new Hashtable<String, String>(),
							new Hashtable<String, String>(job.m_header)), job.m_data.toByteArray());
			} catch (Exception e) {
				System.err.println("Job " + job.m_number + ": " + describe(e));
			}
		});
		StrsInConnectable in = (StrsInConnectable) connector;
		if (!in.strsiStart(configuration)) {
			System.err.println("strsiStart answered false: the connector is stopped.");
			return 1;
		}
		for (int i = 0; i < polls; i++)
			if (!in.strsiPoll(queue)) {
				System.err.println("strsiPoll answered false.");
				break;
			}
		return in.strsiStop() ? 0 : 1;
	}

	public static int connectorOut(String className, File valuesFile, File dataFile) throws Exception {
		StrsConfigVals configuration = configuration(valuesFile);
		deliver((StrsConnectable) connector(className, configuration), configuration, Files.readAllBytes(dataFile.toPath()));
		return 0;
	}

	/**
	 * The server's queue store in its plainest form, one table through the JDBC wrappers:
	 * "add FILE…" adds each file, "list" prints each row, "delete ID" removes a row. Each commits.
	 */
	public static void queue(String driver, String url, String user, String password, String action, String[] args) throws Exception {
		new JDBCDatabase().loadDrivers(driver);
		JDBCConnection connection = new JDBCConnection();
		connection.open(url, user, password);
		try {
			JDBCPreparedUpdate create = new JDBCPreparedUpdate();
			create.open(connection, "CREATE TABLE IF NOT EXISTS queue_item (id BIGINT PRIMARY KEY, name VARCHAR(255), created TIMESTAMP, data BLOB)");
			create.execute();
			create.close();
			switch (action) {
			case "add":
				for (String name : args)
					System.out.println("added " + queueAdd(connection, new File(name)) + " " + name);
				break;
			case "list":
				JDBCPreparedQuery list = new JDBCPreparedQuery();
				list.open(connection, "SELECT id, name, created, data FROM queue_item ORDER BY id");
				list.execute();
				while (list.nextRecord()) {
					int[] time = new int[7];
					list.getQueueDateTime(3).getQueueDateTime(time);
					long length = 0;
					try (InputStream data = list.getInputStream(4)) {
						while (-1 != data.read())
							length++;
					}
					System.out.printf("%d %s %04d-%02d-%02d %02d:%02d:%02d.%09d %d%n", list.getLLONG(1), list.getString(2), time[0], time[1] + 1, time[2],
							time[3], time[4], time[5], time[6], length);
				}
				list.close();
				break;
			case "delete":
				JDBCPreparedQueryUpdate delete = new JDBCPreparedQueryUpdate();
				delete.open(connection, "SELECT id FROM queue_item WHERE id = ?");
				delete.setLLONG(1, Long.parseLong(args[0]));
				delete.execute();
				boolean found = delete.nextRecord();
				if (found)
					delete.dropRecord();
				delete.close();
				if (!found)
					throw new IllegalArgumentException("No row " + args[0] + ".");
				break;
			default:
				throw new IllegalArgumentException("Unknown queue action: " + action);
			}
			connection.commit();
		} finally {
			connection.close();
		}
	}

	/** Adds a file as a row: the next id, its name, its time and its bytes as a blob through StrsInputStream. */
	static long queueAdd(JDBCConnection connection, File file) throws Exception {
		JDBCPreparedQuery next = new JDBCPreparedQuery();
		next.open(connection, "SELECT COALESCE(MAX(id), 0) + 1 FROM queue_item");
		next.execute();
		next.nextRecord();
		long id = next.getLLONG(1);
		next.close();
		byte[] bytes = Files.readAllBytes(file.toPath());
		java.util.Calendar time = java.util.Calendar.getInstance();
		time.setTimeInMillis(file.lastModified());
		QueueDateTime created = new QueueDateTime();
		created.set(time.get(java.util.Calendar.YEAR), (byte) time.get(java.util.Calendar.MONTH), (byte) time.get(java.util.Calendar.DAY_OF_MONTH),
				(byte) time.get(java.util.Calendar.HOUR_OF_DAY), (byte) time.get(java.util.Calendar.MINUTE), (byte) time.get(java.util.Calendar.SECOND),
				time.get(java.util.Calendar.MILLISECOND) * 1000000);
		JDBCPreparedUpdate insert = new JDBCPreparedUpdate();
		insert.open(connection, "INSERT INTO queue_item (id, name, created, data) VALUES (?, ?, ?, ?)");
		insert.setLLONG(1, id);
		insert.setString(2, file.getName());
		insert.setQueueDateTime(3, created);
		insert.setInputStream(4, new StrsInputStream(NativeHost.register(new java.io.ByteArrayInputStream(bytes)), 4096), bytes.length);
		insert.executeUpdate();
		insert.close();
		return id;
	}
}
