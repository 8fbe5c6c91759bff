// Stand-in for the native document server's own data: the server's settings file (a properties
// file, sample in stubs/server.properties) that StandInServer reads and NativeHost answers from.
package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Settings {

	final Properties m_properties = new Properties();

	public static Settings load(String path) throws IOException {
		Settings settings = new Settings();
		try (InputStream in = new FileInputStream(path)) {
			settings.m_properties.load(in);
		}
		return settings;
	}

	public String get(String key) {
		return m_properties.getProperty(key);
	}

	/** The native code of "log.level" (severe 0, error 1, warning 2, info 3, debug 4, trace 99); info by default. */
	public int getLogLevel() {
		String level = get("log.level");
		if (null == level)
			return 3;
		switch (level.trim()) {
		case "severe": return 0;
		case "error": return 1;
		case "warning": return 2;
		case "info": return 3;
		case "debug": return 4;
		case "trace": return 99;
		default: throw new IllegalArgumentException("Unknown log.level: " + level);
		}
	}

	/** "message.<top level>.<message id>": a log message text. */
	public String getMessage(int topLevel, int messageId) {
		return get("message." + topLevel + "." + messageId);
	}

	/** The keys under a prefix, in the file's order of no importance: sorted. */
	public java.util.SortedMap<String, String> under(String prefix) {
		java.util.TreeMap<String, String> values = new java.util.TreeMap<String, String>();
		for (String key : m_properties.stringPropertyNames())
			if (key.startsWith(prefix))
				values.put(key.substring(prefix.length()), m_properties.getProperty(key));
		return values;
	}

	/** A comma-separated list; an empty value is an empty list. */
	public static String[] list(String value) {
		return value.isEmpty() ? new String[0] : value.split(",", -1);
	}
}
