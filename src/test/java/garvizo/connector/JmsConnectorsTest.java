/*
 * Exercises the JMS queue and topic connectors against an ActiveMQ broker running in the test JVM,
 * started on a free local port before each test and stopped after it. Destinations are named by
 * system properties, which internalJndi copies into the environment of each JNDI context it
 * builds. Jobs that reach the server's queue are collected in m_jobs. The tests catch log lines by
 * swapping System.err around an action, and they poll repeatedly because the broker hands messages
 * over asynchronously.
 */
package garvizo.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garvizo.util.StrsCodepageDataToStringConverter;
import standin.NativeHost;
import standin.StandInServer;

/** The JMS connectors behind their licence check: the fields their start would set, then the code after it. */
class JmsConnectorsTest {

	/**
	 * With this factory, queue.<name> and topic.<name> entries in a context's environment become
	 * destinations of that name.
	 */
	static final String FACTORY = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";

	@TempDir
	Path m_dir;

	BrokerService m_broker;
	String m_url;
	Connection m_client;
	Session m_session;
	StrsServiceable m_service;
	List<NativeHost.Job> m_jobs = new ArrayList<NativeHost.Job>();
	StrsInDataQueue m_queue;

	@BeforeEach
	void startBroker() throws Exception {
		// Port 0 lets the OS pick a free port; it is freed again so the broker's connector can
		// bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			m_url = "tcp://127.0.0.1:" + socket.getLocalPort();
		}
		internalStartBroker();
		// Together with topic.news these give the names in, out, reply, other and news that the
		// connectors look up.
		for (String name : new String[] { "in", "out", "reply", "other" })
			System.setProperty("queue." + name, name);
		System.setProperty("topic.news", "news");
		m_client = new ActiveMQConnectionFactory(m_url).createConnection();
		m_client.start();
		// The test's own session, not transacted and acknowledging on receipt, used to send inputs
		// and read outputs.
		m_session = m_client.createSession(false, Session.AUTO_ACKNOWLEDGE);
		Path values = m_dir.resolve("values.properties");
		Files.writeString(values, "");
		// An empty values file is enough to get the service object the connectors are given.
		m_service = StandInServer.configuration(values.toFile()).getStrsService();
		m_queue = StandInServer.inputQueue(m_jobs::add);
	}

	void internalStartBroker() throws Exception {
		m_broker = new BrokerService();
		// Non-persistent and without JMX, so each test starts with an empty broker and nothing is
		// written to disk; waitUntilStarted keeps the first connect from racing the start.
		m_broker.setPersistent(false);
		m_broker.setUseJmx(false);
		m_broker.addConnector(m_url);
		m_broker.start();
		m_broker.waitUntilStarted();
	}

	@AfterEach
	void stopBroker() throws Exception {
		// The client closes before the broker stops, and waitUntilStopped lets the next test start
		// a broker of its own.
		m_client.close();
		m_broker.stop();
		m_broker.waitUntilStopped();
	}

	/**
	 * Returns what the action wrote to System.err; if the action throws, finally still restores
	 * the stream and the exception leaves this method.
	 */
	static String log(Callable<?> action) throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			action.call();
		} finally {
			System.setErr(err);
		}
		return log.toString();
	}

	private StrsJMSQInConnector internalQueueIn(String selector) throws Exception {
		StrsJMSQInConnector in = new StrsJMSQInConnector();
		in.m_service = m_service;
		in.m_contextFactory = FACTORY;
		in.m_providerURL = m_url;
		in.m_queueFactoryName = "QueueConnectionFactory";
		in.m_queueName = "in";
		in.m_selector = selector;
		in.m_MaxQueueSize = 1000;
		// 512 bytes is less than the 1300-byte message the first test sends, which must still
		// arrive whole.
		in.m_data = new byte[512];
		// Connecting here fails the test early if the lookup or the broker connection does not
		// work.
		assertTrue(in.connectIfNotConnected());
		return in;
	}

	/** Polls, as the server does, until the jobs have arrived (the broker hands messages over asynchronously). */
	private Object internalPoll(StrsInConnectable in, StrsInDataQueueable queue, int jobs) throws Exception {
		// At most 50 polls 100 ms apart, about five seconds, ending once enough jobs have arrived;
		// the null return only fits it to Callable for log.
		for (int i = 0; i < 50 && m_jobs.size() < jobs; i++) {
			in.strsiPoll(queue);
			Thread.sleep(100);
		}
		return null;
	}

	/** The server's queue, refusing the text (or its bytes) once, as a full queue does. */
	private StrsInDataQueueable internalRefuseOnce(String text) {
		boolean[] refused = { false };
		// The first put whose argument equals the text (a byte array is first decoded with the
		// default charset) gets false, as from a full queue, and sets the flag; every other call,
		// later matches included, goes to m_queue.
		return (StrsInDataQueueable) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { StrsInDataQueueable.class },
				(proxy, method, args) -> method.getName().startsWith("put") && !refused[0]
						&& text.equals(args[0] instanceof byte[] ? new String((byte[]) args[0]) : args[0]) ? !(refused[0] = true) : method.invoke(m_queue, args));
	}

	/** Polls until a job holds the text; the provider redelivers after a delay. */
	private void internalPollFor(StrsInConnectable in, StrsInDataQueueable queue, String text) throws Exception {
		// Up to 100 polls 100 ms apart, about ten seconds, ending as soon as any job's data equals
		// the text.
		for (int i = 0; i < 100 && m_jobs.stream().noneMatch(job -> job.m_data.toString().equals(text)); i++) {
			in.strsiPoll(queue);
			Thread.sleep(100);
		}
	}

	private void internalSend(String queue, Message message) throws Exception {
		// Each message gets its own producer, closed right after the send.
		MessageProducer producer = m_session.createProducer(m_session.createQueue(queue));
		producer.send(message);
		producer.close();
	}

	private Message internalReceive(javax.jms.Destination destination) throws Exception {
		MessageConsumer consumer = m_session.createConsumer(destination);
		// Waits up to five seconds and returns null if nothing arrives, which makes the caller's
		// following getText fail.
		Message message = consumer.receive(5000);
		consumer.close();
		return message;
	}

	private static StrsConfigVals internalValues(String... pairs) {
		Hashtable<String, String> values = new Hashtable<String, String>();
		// Pairs are read as key then value, so an odd count runs past the array; every set gets
		// UTF8 as its system codepage.
		for (int i = 0; i < pairs.length; i += 2)
			values.put(pairs[i], pairs[i + 1]);
		Hashtable<String, String> system = new Hashtable<String, String>();
		system.put("codepage", "UTF8");
		return new StrsConfigVals(null, system, values);
	}

	@Test
	void queueInputFeedsTheQueueAndRepliesThroughItsResponseSide() throws Exception {
		StrsJMSQInConnector in = internalQueueIn(null);
		// Three inputs: text with a correlation id and a reply queue, 1300 bytes ending in 9, and
		// a map message that is logged as unsupported and yields no job.
		TextMessage text = m_session.createTextMessage("hello");
		text.setJMSCorrelationID("corr-1");
		text.setJMSReplyTo(m_session.createQueue("reply"));
		internalSend("in", text);
		BytesMessage bytes = m_session.createBytesMessage();
		byte[] body = new byte[1300];
		body[1299] = 9;
		bytes.writeBytes(body);
		internalSend("in", bytes);
		internalSend("in", m_session.createMapMessage());

		// the reply goes out while the server handles the job, as the stand-in's connector-in does
		StrsJMSQResponseConnector response = new StrsJMSQResponseConnector(in.m_context, m_session.createQueue("reply"), m_service);
		// Filled like the other output connectors: a queue connection and session, a message to
		// build into, blank defaults and TextMessage as the format.
		response.m_Connection = new ActiveMQConnectionFactory(m_url).createQueueConnection();
		response.m_Session = response.m_Connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		response.m_Message = response.m_Session.createBytesMessage();
		response.m_DefaultCustomProperties = response.m_DefaultPriority = response.m_DefaultTTL = "";
		response.m_DefaultMessageFormat = "TextMessage";
		List<Boolean> replies = new ArrayList<Boolean>();
		// The callback replies only when the processed message names a reply destination, so
		// replies gets one entry, for the text message; the steps are and-ed, so a single false
		// shows.
		StrsInDataQueue queue = StandInServer.inputQueue(job -> {
			m_jobs.add(job);
			try {
				if (null != in.m_processedMessage && null != in.m_processedMessage.getJMSReplyTo()) {
					in.m_ResponseConnector = response;
					replies.add(in.strsoOpen(internalValues()) && in.strsoWrite(("re: " + job.m_data).getBytes())
							&& in.strsoClose(internalValues()) && in.strsoEndJob());
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		String log = log(() -> internalPoll(in, queue, 2));
		assertEquals(2, m_jobs.size(), log);
		assertEquals("hello", m_jobs.get(0).m_data.toString());
		// The correlation id becomes the external job id, and the reply queue's name goes into the
		// job header.
		assertEquals("corr-1", m_jobs.get(0).m_extJobId);
		assertEquals("reply", m_jobs.get(0).m_header.get("x-garvizo.com-jms-reply-to"));
		assertArrayEquals(body, m_jobs.get(1).m_data.toByteArray());
		assertTrue(log.contains("A message with an unsupported format was received"), log);
		assertEquals(List.of(true), replies);
		assertEquals("re: hello", ((TextMessage) internalReceive(m_session.createQueue("reply"))).getText());
		assertTrue(in.strsiStop());
	}

	@Test
	void queueInputHandsOverAgainWhatTheQueueRefused() throws Exception {
		StrsJMSQInConnector in = internalQueueIn(null);
		internalSend("in", m_session.createTextMessage("one"));
		internalSend("in", m_session.createTextMessage("two"));
		// Gives the broker time to pass both messages to the consumer before polling starts.
		Thread.sleep(500);
		// The first offer of two is refused, and polling goes on until a job holds it, so the
		// connector must hand the message over again rather than drop it.
		internalPollFor(in, internalRefuseOnce("two"), "two");
		assertTrue(m_jobs.stream().anyMatch(job -> job.m_data.toString().equals("two")));
		in.strsiStop();
	}

	@Test
	void selectorFiltersAndReceptionHoldsAbove100Messages() throws Exception {
		// Only messages whose kind is wanted may arrive; the last one sent lacks the property.
		StrsJMSQInConnector in = internalQueueIn("kind = 'wanted'");
		for (int i = 0; i < 105; i++) {
			TextMessage message = m_session.createTextMessage("m" + i);
			message.setStringProperty("kind", "wanted");
			internalSend("in", message);
		}
		internalSend("in", m_session.createTextMessage("unwanted"));
		List<Boolean> held = new ArrayList<Boolean>();
		// Records m_bReceptionHeld as each job is queued, to show reception was held at some point
		// while the 105 messages came in.
		StrsInDataQueue queue = StandInServer.inputQueue(job -> {
			m_jobs.add(job);
			held.add(in.m_bReceptionHeld);
		});
		Thread.sleep(1000);
		internalPoll(in, queue, 105);
		assertEquals(105, m_jobs.size());
		assertTrue(held.contains(true));
		// Once all have arrived the flag must be clear again.
		assertFalse(in.m_bReceptionHeld);
		assertFalse(m_jobs.stream().anyMatch(job -> job.m_data.toString().equals("unwanted")));
		in.strsiStop();
	}

	@Test
	void queueInputReconnectsAfterTheBrokerComesBack() throws Exception {
		StrsJMSQInConnector in = internalQueueIn(null);
		// The broker stops under the open connection; the loss must be noticed through the
		// connection, not by a poll.
		m_broker.stop();
		m_broker.waitUntilStopped();
		// the connection's exception listener marks the loss
		for (int i = 0; i < 50 && !in.m_hasHadNetworkErrors; i++)
			Thread.sleep(100);
		assertTrue(in.m_hasHadNetworkErrors);
		// A poll while the broker is down tries to reconnect and logs the failure.
		String log = log(() -> in.strsiPoll(m_queue));
		assertTrue(log.contains("Could not connect to broker URL"), log);
		// The broker returns on the same URL; the test's client is rebuilt, since its connection
		// went down with the broker.
		internalStartBroker();
		m_client = new ActiveMQConnectionFactory(m_url).createConnection();
		m_client.start();
		m_session = m_client.createSession(false, Session.AUTO_ACKNOWLEDGE);
		internalSend("in", m_session.createTextMessage("after"));
		// The next poll reconnects and logs the restart, and the message sent meanwhile is then
		// delivered.
		log = log(() -> in.strsiPoll(m_queue));
		assertTrue(log.contains("Connection restarted"), log);
		internalPoll(in, m_queue, 1);
		assertEquals("after", m_jobs.get(0).m_data.toString());
		in.strsiStop();
	}

	private void internalOutputDefaults(Object connector, String destinationField, String destination) throws Exception {
		// getDeclaredField looks only at the connector's own class, so these fields must be
		// declared there; the destination is set last, so it can also override one of the blanked
		// defaults.
		for (String field : new String[] { "m_DefaultCustomProperties", "m_DefaultMessageFormat", "m_DefaultDeliveryMode", "m_DefaultPriority", "m_DefaultTTL",
				"m_DefaultJMSType", "m_DefaultJMSReplyTo", "m_DefaultJMSCorrelationID" })
			connector.getClass().getDeclaredField(field).set(connector, "");
		connector.getClass().getDeclaredField(destinationField).set(connector, destination);
	}

	@Test
	void queueOutputSendsWithItsSettingsAndRuntimeOverrides() throws Exception {
		StrsJMSQConnector out = new StrsJMSQConnector();
		out.m_Service = m_service;
		internalOutputDefaults(out, "m_DefaultQueueName", "other");
		out.m_DefaultMessageFormat = "TextMessage";
		// 12 is out of range, so close logs it and the message keeps the JMS default priority 4.
		out.m_DefaultPriority = "12";
		out.m_DefaultDeliveryMode = "Non persistent";
		out.m_Context = new InitialContext(internalJndi());
		out.m_Connection = new ActiveMQConnectionFactory(m_url).createQueueConnection();
		out.m_Session = out.m_Connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		out.m_Message = out.m_Session.createBytesMessage();
		assertTrue(out.strsoOpen(internalValues()));
		// grüß is six UTF-8 bytes; split after three, the writes cut ü between its two bytes, so
		// the connector must hold the partial sequence to rebuild the text.
		byte[] text = "grüß".getBytes("UTF-8");
		assertTrue(out.strsoWrite(new byte[] { text[0], text[1], text[2] }));
		assertTrue(out.strsoWrite(new byte[] { text[3], text[4], text[5] }));
		// Values given at close override the defaults: with *out the message lands on out, not the
		// default other, count=3 arrives as a byte property, the TTL sets an expiration, and type,
		// correlation id and reply queue are set.
		String log = log(() -> out.strsoClose(internalValues("Queue", "*out", "Custom Properties", "count=3 name='x'", "Time to live (ms)", "60000",
				"Type", "invoice", "Correlation Id", "c-7", "Reply To", "reply")));
		assertTrue(log.contains("Priority must be between 0 and 9. Using default"), log);
		// a second document of the job, with values set neither for the job nor for it
		out.m_DefaultPriority = out.m_DefaultTTL = out.m_DefaultCustomProperties = null;
		assertTrue(out.strsoOpen(internalValues()));
		assertTrue(out.strsoWrite("second".getBytes()));
		// Only Queue is given; with no priority, TTL or properties from either side the document
		// must still be sent.
		assertTrue(out.strsoClose(internalValues("Queue", "out")));
		assertTrue(out.strsoEndJob());

		TextMessage message = (TextMessage) internalReceive(m_session.createQueue("out"));
		assertEquals("grüß", message.getText());
		assertEquals(4, message.getJMSPriority());
		assertEquals(DeliveryMode.NON_PERSISTENT, message.getJMSDeliveryMode());
		assertTrue(message.getJMSExpiration() > 0);
		assertEquals("invoice", message.getJMSType());
		assertEquals("c-7", message.getJMSCorrelationID());
		assertEquals("reply", ((javax.jms.Queue) message.getJMSReplyTo()).getQueueName());
		assertEquals(3, message.getByteProperty("count"));
		assertEquals("x", message.getStringProperty("name"));
		assertEquals("second", ((TextMessage) internalReceive(m_session.createQueue("out"))).getText());
	}

	private Hashtable<Object, Object> internalJndi() {
		// Starts from the system properties, which carry the queue.* and topic.* names, then adds
		// the factory and the broker URL.
		Hashtable<Object, Object> environment = new Hashtable<Object, Object>(System.getProperties());
		environment.put(Context.INITIAL_CONTEXT_FACTORY, FACTORY);
		environment.put(Context.PROVIDER_URL, m_url);
		return environment;
	}

	@Test
	void topicPublishAndDurableSubscribe() throws Exception {
		StrsJMSTInConnector in = new StrsJMSTInConnector();
		in.m_service = m_service;
		in.m_contextFactory = FACTORY;
		// The client id in the URL lets the subscription be durable; the same id reopens it at the
		// end.
		in.m_providerURL = m_url + "?jms.clientID=subscriber";
		in.m_topicFactoryName = "TopicConnectionFactory";
		in.m_topicName = "news";
		in.m_durableId = "durable";
		in.m_bUnsubscribeDurableIdOnClose = true;
		in.m_MaxQueueSize = 1000;
		in.m_data = new byte[512];
		assertTrue(in.connectIfNotConnected());
		// The connector must not leave the provider URL behind as a system property.
		assertNull(System.getProperty(Context.PROVIDER_URL));
		// Stopping delivery leaves both published messages waiting on the durable subscription
		// until start.
		in.m_connection.stop();

		StrsJMSTConnector out = new StrsJMSTConnector();
		out.m_Service = m_service;
		internalOutputDefaults(out, "m_DefaultTopicName", "news");
		out.m_DefaultMessageFormat = "BytesMessage";
		out.m_Context = new InitialContext(internalJndi());
		out.m_Connection = new ActiveMQConnectionFactory(m_url).createTopicConnection();
		out.m_Session = out.m_Connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		out.m_Message = out.m_Session.createBytesMessage();
		assertTrue(out.strsoOpen(internalValues()));
		assertTrue(out.strsoWrite("news item".getBytes()));
		// Priority 7 is given at close for the first message only.
		assertTrue(out.strsoClose(internalValues("Priority", "7")));
		assertTrue(out.strsoOpen(internalValues()));
		assertTrue(out.strsoWrite("refused once".getBytes()));
		assertTrue(out.strsoClose(internalValues()));
		assertTrue(out.strsoEndJob());

		// held while stopped, the durable subscription keeps the messages, the refused one too
		in.m_connection.start();
		internalPollFor(in, internalRefuseOnce("refused once"), "refused once");
		assertEquals("news item", m_jobs.get(0).m_data.toString());
		assertTrue(m_jobs.stream().anyMatch(job -> job.m_data.toString().equals("refused once")));
		// m_bUnsubscribeDurableIdOnClose is set, so stopping removes the durable subscription, and
		// no failure may be logged.
		String log = log(in::strsiStop);
		assertFalse(log.contains("Failed to unsubscribe"), log);

		// unsubscribed: what is published now is kept for nobody
		MessageProducer producer = m_session.createProducer(m_session.createTopic("news"));
		producer.send(m_session.createTextMessage("missed"));
		// The same client id and durable name now make a new subscription, which cannot hold a
		// message sent before it existed, so receive times out with null.
		Connection again = new ActiveMQConnectionFactory(m_url + "?jms.clientID=subscriber").createConnection();
		again.start();
		Session session = again.createSession(false, Session.AUTO_ACKNOWLEDGE);
		assertNull(session.createDurableSubscriber(session.createTopic("news"), "durable").receive(500));
		again.close();
	}

	@Test
	void topicResponseRepliesOnTheReplyTopic() throws Exception {
		// Created before anything is published, since a plain topic consumer only gets messages
		// sent while it exists.
		MessageConsumer replies = m_session.createConsumer(m_session.createTopic("replies"));
		StrsJMSTResponseConnector response = new StrsJMSTResponseConnector(new InitialContext(internalJndi()), m_session.createTopic("replies"), m_service);
		// Naming the format field as the destination sets it to TextMessage after all defaults are
		// blanked.
		internalOutputDefaults(response, "m_DefaultMessageFormat", "TextMessage");
		response.m_Connection = new ActiveMQConnectionFactory(m_url).createTopicConnection();
		response.m_Session = response.m_Connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		response.m_Message = response.m_Session.createBytesMessage();
		StrsConfigVals values = internalValues("Correlation Id", "job-3");
		// Under Windows-1252 byte 0x80 is the euro sign, so the reply reads ok€.
		values.setSystemValue("codepage", "cp1252_WinLatin1");
		assertTrue(response.strsoOpen(values));
		assertTrue(response.strsoWrite(new byte[] { 'o', 'k', (byte) 0x80 }));
		assertTrue(response.strsoClose(values));
		// A second document of the same job goes out as its own message.
		assertTrue(response.strsoOpen(values));
		assertTrue(response.strsoWrite("two".getBytes()));
		assertTrue(response.strsoClose(values));
		assertTrue(response.strsoEndJob());
		TextMessage reply = (TextMessage) replies.receive(5000);
		assertEquals("ok€", reply.getText());
		assertEquals("job-3", reply.getJMSCorrelationID());
		assertEquals("two", ((TextMessage) replies.receive(5000)).getText());
	}

	@Test
	void customPropertiesDecodeToTheirTypes() throws Exception {
		Message message = m_session.createMessage();
		// A type follows from a value's form: whole numbers take the smallest type that holds them
		// (100 byte, 1000 short, 100000 int, 10000000000 long), 1.5 is a float, true a boolean, a
		// quoted value a string, and (long) forces the type.
		StrsJMSQConnector.decodeCustomProperties(null, "b=100 s=1000 i=100000 l=10000000000 f=1.5 t=true str='ab' typed=(long)5", message);
		assertEquals((byte) 100, message.getObjectProperty("b"));
		assertEquals((short) 1000, message.getObjectProperty("s"));
		assertEquals(100000, message.getObjectProperty("i"));
		assertEquals(10000000000L, message.getObjectProperty("l"));
		assertEquals(1.5f, message.getObjectProperty("f"));
		assertEquals("ab", message.getObjectProperty("str"));
		assertEquals(true, message.getObjectProperty("t"));
		assertEquals(5L, message.getObjectProperty("typed"));
		// A name with no = and value must throw.
		assertThrows(Exception.class, () -> StrsJMSQConnector.decodeCustomProperties(null, "a", m_session.createMessage()));
	}

	@Test
	void codepagesAndIncompleteSequences() throws Exception {
		// A known code page name maps to a Java charset name; an unknown one gives an empty
		// string, not an exception.
		assertEquals("Cp1252", StrsCodepageDataToStringConverter.strsCodepageNameToJavaName("cp1252_WinLatin1"));
		assertEquals("", StrsCodepageDataToStringConverter.strsCodepageNameToJavaName("unknown"));
		StrsCodepageDataToStringConverter converter = new StrsCodepageDataToStringConverter("UTF8");
		byte[] euro = "a€".getBytes("UTF-8");
		// Fed one byte at a time, the three-byte euro is held until complete, so the buffer still
		// reads a€.
		for (byte b : euro)
			converter.write(new byte[] { b });
		assertEquals("a€", converter.getBuffer().toString());
		StrsCodepageDataToStringConverter ebcdic = new StrsCodepageDataToStringConverter("cp037_IBMUSCanada");
		// write returns the converted text at once, here from an EBCDIC code page.
		assertEquals("AB", ebcdic.write(new byte[] { (byte) 0xC1, (byte) 0xC2 }).toString());
	}
}
