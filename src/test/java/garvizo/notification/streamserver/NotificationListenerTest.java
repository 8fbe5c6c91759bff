/*
 * Tests notification listeners run by StandInServer.notify. Each call writes a configuration XML
 * naming an output directory and a serialization mode, then builds the named notification class
 * from string arguments and passes it to the listener. Each test reads back the files the listener
 * wrote, or checks that none were written.
 */
package garvizo.notification.streamserver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class NotificationListenerTest {

	static final String CONFIGURATION = "garvizo.notification.streamserver.examples.listener.NotificationListenerConfigurationImpl";
	static final String EXAMPLE = "garvizo.notification.streamserver.ExampleNotificationListenerImpl";

	@TempDir
	Path m_dir;

	/**
	 * Writes the configuration, fires one notification and returns the files in the output
	 * directory; listFiles gives null when that directory was never created, which becomes an
	 * empty array.
	 */
	private File[] internalNotify(String listener, String serialization, String notification, String... args) throws Exception {
		Path out = m_dir.resolve("OUT");
		Path configuration = m_dir.resolve("configuration.xml");
		Files.writeString(configuration, "<configuration><outputdirectory ref=\"DIR://" + out + "\"/><serialization>" + serialization
				+ "</serialization></configuration>");
		StandInServer.notify(listener, CONFIGURATION, configuration.toFile(), notification, args);
		File[] files = out.toFile().listFiles();
		return (null == files) ? new File[0] : files;
	}

	private static String read(File file) throws Exception {
		return Files.readString(file.toPath());
	}

	@Test
	void exampleListenerWritesTypedFile() throws Exception {
		File[] files = internalNotify(EXAMPLE, "typed", "garvizo.notification.streamserver.BeginBatchNotificationImpl", "t", "u", "ns", "nsu", "ctx", "ext&1", "-");
		// One notification gives exactly one file.
		assertEquals(1, files.length);
		assertTrue(files[0].getName().startsWith("beginbatchnotification"));
		String xml = read(files[0]);
		// Typed serialization writes an element named after the notification, with its own
		// namespace.
		assertTrue(xml.contains("<beginbatchnotification xmlns=\"garvizo.notification.streamserver.beginbatch\">"), xml);
		// The "&" in the external id is expected to be escaped as &amp;.
		assertTrue(xml.contains("<externalid>ext&amp;1</externalid>") && xml.contains("<topicid>t</topicid>"), xml);
	}

	@Test
	void untypedFileAndEntriesOfCounters() throws Exception {
		File[] files = internalNotify(EXAMPLE, "untyped", "garvizo.notification.streamserver.ProcessingStatisticsCustomCountersNotificationImpl",
				"t", "u", "ns", "nsu", "ctx", "e<x", "customer", "-", "+", "pages", "3", "+", "sheets", "5");
		String xml = read(files[0]);
		// Untyped serialization writes each value as a name/value property, with "<" escaped as
		// &lt;.
		assertTrue(xml.contains("<property><name>externalid</name><value>e&lt;x</value></property>"), xml);
		// Counters keep the order they were given in: pages before sheets.
		assertTrue(xml.indexOf("<countername>pages</countername>") < xml.indexOf("sheets") && xml.contains("5"), xml);
	}

	@Test
	void handlerFoundWithoutImplSuffix() throws Exception {
		// The class is named without the Impl suffix and is still expected to be found.
		File[] files = internalNotify(EXAMPLE, "typed", "garvizo.notification.streamserver.SheetLayoutPageBeginNotification",
				"s0", "s1", "s2", "s3", "s4", "s5", "s6", "1", "1", "1", "1", "1", "1", "13.5", "14.5", "15.5", "16.5", "1", "a,b", "a,b", "a,b", "s21", "s22", "s23", "s24", "s25", "s26", "27.5", "28.5", "29.5", "30.5", "1", "1", "1", "1", "35.5", "36.5", "s37", "1", "1", "s40", "41.5", "42.5", "1", "1", "1", "1", "-");
		String xml = read(files[0]);
		// Parsing throws when the written XML is not well-formed.
		javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
		assertTrue(xml.contains("<partitionx>41.5</partitionx>"), xml);
	}

	@Test
	void noHandlerOrEmptyListenerWritesNothing() throws Exception {
		// A notification with no handler in the example listener, and any notification sent to the
		// empty listener, both leave the output directory absent or empty.
		assertEquals(0, internalNotify(EXAMPLE, "typed", "garvizo.notification.streamserver.DBrokerDocNotificationImpl", "n", "t", "u", "ns", "nsu", "ctx", "ext", "1", "d", "1", "-").length);
		assertEquals(0, internalNotify("garvizo.notification.streamserver.examples.listener.EmptyNotificationListenerImpl", "typed",
				"garvizo.notification.streamserver.BeginBatchNotificationImpl", "t", "u", "ns", "nsu", "ctx", "ext", "-").length);
	}

	@Test
	void configurationNeedsOutputDirectory() throws Exception {
		Path configuration = m_dir.resolve("bad.xml");
		Files.writeString(configuration, "<configuration><serialization>typed</serialization></configuration>");
		RuntimeException e = assertThrows(RuntimeException.class, () -> StandInServer.notify(EXAMPLE, CONFIGURATION, configuration.toFile(),
				"garvizo.notification.streamserver.BeginBatchNotificationImpl", new String[] { "t", "u", "ns", "nsu", "ctx", "ext", "-" }));
		// A configuration without an outputdirectory element is expected to be rejected with this
		// message.
		assertTrue(e.getMessage().contains("expects one \"outputdirectory\" element"), e.getMessage());
	}
}
