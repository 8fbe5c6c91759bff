package garvizo.connector;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Helpers shared by the connectors.
 */
public class Utils
{
	/**
	 * The stack trace of a throwable as printed by printStackTrace.
	 */
	public static String getStackTrace(Throwable t)
	{
		StringWriter writer = new StringWriter();
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
