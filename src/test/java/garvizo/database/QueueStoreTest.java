/*
 * Tests the database package's JDBC wrappers and two uses of them through StandInServer and
 * NativeHost. The wrappers covered are the connection, prepared query, prepared update,
 * query-update and callable statement, plus the QueueDateTime value. Most tests use an H2
 * in-memory database that open builds before each test: an item table with rows 1 'one' and 2
 * 'two', committed. close shuts the connection after each test. The remaining tests drive the
 * queue command against a file database, or get a connection by security-profile id from a host
 * context.
 */
package garvizo.database;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garvizo.context.Context;
import garvizo.context.ContextFactory;
import garvizo.exception.NativeMethodException;
import standin.NativeHost;
import standin.Settings;
import standin.StandInServer;

class QueueStoreTest {

	/**
	 * JUnit gives each test its own directory, so its file name also gives each test its own
	 * in-memory database name.
	 */
	@TempDir
	Path m_dir;

	/**
	 * Opened in open and closed in close; the in-memory database lives only while a connection to
	 * it is open, which lets connectionByProfileId reach the same data by URL.
	 */
	JDBCConnection m_connection;

	@BeforeEach
	void open() throws Exception {
		// The H2 driver class is named before any jdbc:h2 URL is opened.
		new JDBCDatabase().loadDrivers("org.h2.Driver");
		m_connection = new JDBCConnection();
		m_connection.open("jdbc:h2:mem:" + m_dir.getFileName(), "sa", "");
		internalUpdate("CREATE TABLE item (id BIGINT PRIMARY KEY, name VARCHAR(20), created TIMESTAMP)");
		internalUpdate("INSERT INTO item VALUES (1, 'one', NULL), (2, 'two', NULL)");
		// Committing here makes the two rows the state that rollbackUndoesAnUpdate returns to; an
		// uncommitted setup would be rolled back with the update.
		m_connection.commit();
	}

	@AfterEach
	void close() throws Exception {
		m_connection.close();
	}

	/**
	 * Runs one statement on the shared connection without committing it; the statement is closed
	 * before returning.
	 */
	private void internalUpdate(String sql) throws Exception {
		JDBCPreparedUpdate update = new JDBCPreparedUpdate();
		update.open(m_connection, sql);
		update.executeUpdate();
		update.close();
	}

	/**
	 * Reads every name in id order, each followed by a space; trim drops the last space, so the
	 * seeded rows give "one two" and an empty table gives "".
	 */
	private String internalNames() throws Exception {
		JDBCPreparedQuery query = new JDBCPreparedQuery();
		query.open(m_connection, "SELECT name FROM item ORDER BY id");
		query.execute();
		StringBuilder names = new StringBuilder();
		while (query.nextRecord())
			names.append(query.getString(1)).append(' ');
		query.close();
		return names.toString().trim();
	}

	@Test
	void queueStoreAddsListsAndDeletesFiles() throws Exception {
		File text = m_dir.resolve("a.txt").toFile();
		File empty = m_dir.resolve("empty.txt").toFile();
		File binary = m_dir.resolve("b.bin").toFile();
		Files.writeString(text.toPath(), "hello");
		Files.write(empty.toPath(), new byte[0]);
		// Five bytes, including zeros and a CR/LF pair, so the listed size of 5 shows no byte was
		// lost or translated.
		Files.write(binary.toPath(), new byte[] { 0, -1, 10, 13, 0 });
		String url = "jdbc:h2:" + m_dir.resolve("queue");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The queue command prints to System.out, so output is captured and the original stream is
		// restored in the finally block even when a call throws.
		System.setOut(new PrintStream(printed, true));
		try {
			// The three files become entries 1, 2 and 3 in the order given, as the list rows below
			// assume.
			StandInServer.queue("org.h2.Driver", url, "sa", "", "add", new String[] { text.getPath(), empty.getPath(), binary.getPath() });
			StandInServer.queue("org.h2.Driver", url, "sa", "", "delete", new String[] { "1" });
			// Drops what add and delete printed so that only the list output is checked.
			printed.reset();
			StandInServer.queue("org.h2.Driver", url, "sa", "", "list", new String[0]);
		} finally {
			System.setOut(out);
		}
		// \R splits on any line separator, so the row count does not depend on the platform.
		String[] rows = printed.toString().trim().split("\\R");
		assertEquals(2, rows.length, printed.toString());
		// Entry 1 was deleted, so two rows remain, each starting with id and file name and ending
		// with the size in bytes: 0 for the empty file, 5 for the binary one.
		assertTrue(rows[0].startsWith("2 empty.txt ") && rows[0].endsWith(" 0"), rows[0]);
		assertTrue(rows[1].startsWith("3 b.bin ") && rows[1].endsWith(" 5"), rows[1]);
		// The file database now exists with an empty password for sa, so connecting with "wrong"
		// has to fail with an SQLException.
		assertThrows(java.sql.SQLException.class, () -> StandInServer.queue("org.h2.Driver", url, "sa", "wrong", "list", new String[0]));
	}

	@Test
	void resetClosesTheResultAndCloseMayRepeat() throws Exception {
		JDBCPreparedQuery query = new JDBCPreparedQuery();
		query.open(m_connection, "SELECT id FROM item WHERE id > ?");
		query.setLLONG(1, 0);
		query.execute();
		assertTrue(query.nextRecord());
		// The test expects reset to close the open result, so nextRecord finds nothing.
		query.reset();
		assertFalse(query.nextRecord());
		// The test expects execute to fail after reset until parameter 1 is bound again.
		assertThrows(java.sql.SQLException.class, query::execute);
		query.setLLONG(1, 1);
		query.execute();
		assertTrue(query.nextRecord());
		assertEquals(2, query.getLLONG(1));
		assertFalse(query.nextRecord());
		// nextRecord has run past the only row with id > 1; lastRecord moves back onto it, so id 2
		// is readable again.
		assertTrue(query.lastRecord());
		assertEquals(2, query.getLLONG(1));
		query.close();
		// A second close is expected not to throw.
		query.close();
	}

	@Test
	void settersBindBeforeExecuteAndUpdateAfterIt() throws Exception {
		JDBCPreparedQueryUpdate update = new JDBCPreparedQueryUpdate();
		update.open(m_connection, "SELECT id, name, created FROM item WHERE name = ?");
		// Before execute, setString binds the WHERE parameter.
		update.setString(1, "two");
		update.execute();
		assertTrue(update.nextRecord());
		// After nextRecord, the same setter writes column 2 of the current row, not a parameter.
		update.setString(2, "TWO");
		QueueDateTime time = new QueueDateTime();
		// The values read back at 144 must equal these exactly, nanoseconds included.
		time.set(2024, (byte) 0, (byte) 31, (byte) 23, (byte) 59, (byte) 58, 123456000);
		update.setQueueDateTime(3, time);
		update.updateRecord();
		update.close();

		JDBCPreparedQueryUpdate drop = new JDBCPreparedQueryUpdate();
		drop.open(m_connection, "SELECT id FROM item WHERE id = ?");
		drop.setLLONG(1, 1);
		drop.execute();
		assertTrue(drop.nextRecord());
		assertFalse(drop.nextRecord());
		// The cursor has stepped past row 1, so lastRecord is needed to put it back before
		// dropRecord deletes it.
		assertTrue(drop.lastRecord());
		drop.dropRecord();
		drop.close();
		// Row 1 is gone and row 2 carries the updated name, so both updateRecord and dropRecord
		// reached the table.
		assertEquals("TWO", internalNames());

		JDBCPreparedQuery query = new JDBCPreparedQuery();
		query.open(m_connection, "SELECT created FROM item");
		query.execute();
		// Only row 2 remains, and its created column was set above.
		query.nextRecord();
		int[] values = new int[7];
		assertTrue(query.getQueueDateTime(1).getQueueDateTime(values));
		assertArrayEquals(new int[] { 2024, 0, 31, 23, 59, 58, 123456000 }, values);
		query.close();
	}

	@Test
	void yearZeroClearsTheTime() {
		QueueDateTime time = new QueueDateTime();
		time.set(2024, (byte) 5, (byte) 1, (byte) 0, (byte) 0, (byte) 0, 0);
		// Setting year 0 after a valid time is expected to clear it, not to store year 0.
		time.set(0, (byte) 5, (byte) 1, (byte) 0, (byte) 0, (byte) 0, 0);
		assertNull(time.getTimestamp());
		assertFalse(time.getQueueDateTime(new int[7]));
	}

	@Test
	void callableReturnsOutParameters() throws Exception {
		JDBCCallableStatement call = new JDBCCallableStatement();
		call.open(m_connection, "{? = CALL UPPER(?)}");
		// Output parameters are registered before executeUpdate so their values can be read
		// afterwards.
		call.registerOutputParams(1, Types.VARCHAR);
		call.setString(2, "queued");
		call.executeUpdate();
		assertEquals("QUEUED", call.getParamString(1));
		call.close();
		// The same object is reopened after close for a new statement.
		call.open(m_connection, "{? = CALL ? * 1000000000000}");
		call.registerOutputParams(1, Types.BIGINT);
		call.setLLONG(2, 7);
		call.executeUpdate();
		// 7 × 1,000,000,000,000 = 7,000,000,000,000 is above the int range, so the BIGINT value
		// must come back as a full 64-bit long.
		assertEquals(7000000000000L, call.getParamLLONG(1));
		call.close();
		call.open(m_connection, "SELECT id FROM item ORDER BY id");
		call.execute();
		// Steps past the end; lastRecord then moves back to the final row, id 2.
		while (call.nextRecord())
			;
		assertTrue(call.lastRecord());
		assertEquals(2, call.getLLONG(1));
		call.close();
	}

	@Test
	void rollbackUndoesAnUpdate() throws Exception {
		internalUpdate("UPDATE item SET name = 'changed'");
		// The uncommitted change is visible on the same connection before rollback.
		assertEquals("changed changed", internalNames());
		m_connection.rollback();
		assertEquals("one two", internalNames());
	}

	@Test
	void connectionByProfileId() throws Exception {
		Path settings = m_dir.resolve("settings.properties");
		// Profile "db" is an SQL client connection to this test's in-memory database, whose reader
		// profile "user" gives user sa and an empty password; NativeHost opens the connection from
		// these fields.
		Files.writeString(settings, "profile.db.type=SQLClientConnection\nprofile.db.url=jdbc:h2:mem:" + m_dir.getFileName()
				+ "\nprofile.db.reader=user\nprofile.user.type=SimpleAuthentication\nprofile.user.user=sa\nprofile.user.password=\n");
		NativeHost.setSettings(Settings.load(settings.toString()));
		// The host context has to be open before the plug-in side can acquire a context of the
		// same type.
		NativeHost.ServerContext context = NativeHost.openContext(ContextFactory.ServiceContextType);
		Context pluginContext = ContextFactory.acquireContext(ContextFactory.ServiceContextType);
		ConnectionProvider provider = pluginContext.getInterface(ConnectionProvider.class);
		try (java.sql.Connection connection = provider.getConnection("db")) {
			assertTrue(connection.createStatement().executeQuery("SELECT COUNT(*) FROM item").next());
		}
		// An id with no SQL client profile is expected to end in NativeMethodException, not a null
		// connection.
		assertThrows(NativeMethodException.class, () -> provider.getConnection("missing"));
		// The plug-in context is released before the host context is closed, the reverse of the
		// order they were opened in.
		ContextFactory.releaseContext(pluginContext);
		NativeHost.closeContext(context);
	}
}
