/*
 * Runs the connectors the way the server would, through StandInServer. It covers an RMI input and
 * output pair that forward to objects bound in a local registry, a directory scan, a job header
 * and the iteration of configuration values. Connectors named as class strings go through
 * connectorIn or connectorOut with a values file from internalValues. Where start ends the run
 * early, the connector is built by hand with its fields set and polled against an inputQueue whose
 * callback collects the jobs. All files go under the JUnit temporary directory m_dir.
 */
package garvizo.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.NativeHost;
import standin.StandInServer;

class ConnectorRuntimeTest {

	@TempDir
	Path m_dir;

	/**
	 * createTempFile gives each call its own name, so a test can hold several value sets at once
	 * without one overwriting another.
	 */
	private File internalValues(String text) throws Exception {
		Path file = Files.createTempFile(m_dir, "values", ".properties");
		Files.writeString(file, text);
		return file.toFile();
	}

	/** A remote input connector: each poll queues one job with its values. */
	static class RemoteIn implements StrsInConnectable {
		/**
		 * Counts polls so each job differs: the nth poll queues the data "poll n" under the
		 * external id ext-n.
		 */
		int m_polls;

		public boolean strsiStart(StrsConfigVals configData) throws RemoteException {
			// Start succeeds only when the value Remote is exactly yes, so the values file decides
			// whether the RMI connector gets past its start.
			return "yes".equals(configData.getValue("Remote"));
		}

		public boolean strsiPoll(StrsInDataQueueable queue) throws RemoteException {
			m_polls++;
			queue.setExtJobId("ext-" + m_polls);
			Hashtable<String, String> header = new Hashtable<String, String>();
			header.put("poll", "" + m_polls);
			queue.setJobHeader(header);
			queue.putString("poll " + m_polls);
			// The EOF event closes the job, and its result is what the poll hands back over RMI.
			return queue.signalEvent(StrsInDataQueueable.INEVENT_EOF);
		}

		public boolean strsiStop() {
			return true;
		}
	}

	/** A remote output connector that keeps what it is given. */
	static class RemoteOut implements StrsConnectable {
		/**
		 * Collects every chunk in order so the test can compare the reassembled bytes with the
		 * file that was sent.
		 */
		ByteArrayOutputStream m_data = new ByteArrayOutputStream();
		int m_writes;

		public boolean strsoStartJob(StrsConfigVals configData) {
			return true;
		}

		public boolean strsoOpen(StrsConfigVals configData) {
			return true;
		}

		public boolean strsoWrite(byte[] data) {
			m_data.write(data, 0, data.length);
			m_writes++;
			return true;
		}

		public boolean strsoClose(StrsConfigVals configData) {
			return true;
		}

		public boolean strsoEndJob() {
			return true;
		}
	}

	@Test
	void rmiConnectorsForwardToTheRemoteConnector() throws Exception {
		// Set before any object is exported; the path is relative to the directory the tests run
		// in.
		System.setProperty("java.security.policy", "stubs/rmi.policy");
		int port;
		// Port 0 lets the OS pick a free port, and the socket is closed at once so the registry
		// can bind that number.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Registry registry = LocateRegistry.createRegistry(port);
		RemoteIn in = new RemoteIn();
		RemoteOut out = new RemoteOut();
		// Exporting on port 0 gives each object an anonymous port; rebind replaces any existing
		// binding of the name instead of failing.
		registry.rebind("In", UnicastRemoteObject.exportObject(in, 0));
		registry.rebind("Out", UnicastRemoteObject.exportObject(out, 0));
		try {
			File jobs = m_dir.resolve("jobs").toFile();
			// The test expects 0 here and 1 for an unbound name below; with 2 as the third
			// argument it expects a second job file, whose data and external id come from
			// RemoteIn's second poll.
			assertEquals(0, StandInServer.connectorIn("garvizo.connector.StrsRMIInConnector",
					internalValues("URL=rmi://127.0.0.1:" + port + "/In\nRemote=yes\n"), 2, jobs));
			assertEquals("poll 2", Files.readString(new File(jobs, "job-2.dat").toPath()));
			assertTrue(Files.readString(new File(jobs, "job-2.properties").toPath()).contains("extjobid=ext-2"));

			// A 7 in the last place makes a lost or truncated tail show in the comparison; the
			// three writes asserted below show the file reaches the remote side in pieces, not in
			// one call.
			byte[] data = new byte[150000];
			data[149999] = 7;
			File file = m_dir.resolve("data").toFile();
			Files.write(file.toPath(), data);
			StandInServer.connectorOut("garvizo.connector.StrsRMIConnector", internalValues("URL=rmi://127.0.0.1:" + port + "/Out\n"), file);
			assertArrayEquals(data, out.m_data.toByteArray());
			assertEquals(3, out.m_writes);

			// No object is bound under this name, so the lookup fails and the run is expected to
			// end with 1.
			assertEquals(1, StandInServer.connectorIn("garvizo.connector.StrsRMIInConnector",
					internalValues("URL=rmi://127.0.0.1:" + port + "/Missing\n"), 1, jobs));
		} finally {
			// Force-unexporting releases the registry's port even with calls pending, whether or
			// not the assertions passed.
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	@Test
	void licensedConnectorsStopAtTheStart() throws Exception {
		File jobs = m_dir.resolve("jobs").toFile();
		// Neither connector gets past its start, so both runs return 1; the jobs directory never
		// appears, so no job was queued.
		assertEquals(1, StandInServer.connectorIn("garvizo.connector.DirScanInfo", internalValues("Match Criterion=" + m_dir + "/*.txt\n"), 1, jobs));
		assertEquals(1, StandInServer.connectorIn("garvizo.connector.StrsJMSQInConnector", internalValues("Queue Name=q\n"), 1, jobs));
		assertFalse(jobs.exists());
	}

	private DirScanInfo internalDirScan(File directory, boolean single) throws Exception {
		DirScanInfo scan = new DirScanInfo();
		// what strsiStart reads, behind its licence check
		scan.m_service = StandInServer.configuration(internalValues("")).getStrsService();
		scan.m_path = directory.getPath();
		scan.m_pattern = "*.txt";
		// The growing-file test raises this wait to 500 so that a write 150 ms into the poll falls
		// inside it; 50 keeps the other polls short.
		scan.m_chkFileSizeTime = 50;
		scan.m_onlyOneFilePerJob = single;
		return scan;
	}

	@Test
	void dirScanQueuesNewFilesBehindTheCheck() throws Exception {
		File directory = m_dir.resolve("in").toFile();
		directory.mkdir();
		// The & in the name checks XML escaping; empty.txt is empty and other.dat does not match
		// *.txt, so neither may be queued.
		Files.writeString(new File(directory, "a&b.txt").toPath(), "one");
		Files.writeString(new File(directory, "c.txt").toPath(), "two");
		Files.writeString(new File(directory, "empty.txt").toPath(), "");
		Files.writeString(new File(directory, "other.dat").toPath(), "x");
		List<NativeHost.Job> jobs = new ArrayList<NativeHost.Job>();
		StrsInDataQueue queue = StandInServer.inputQueue(jobs::add);

		DirScanInfo single = internalDirScan(directory, true);
		// With one file per job, two polls queue the two files, and the third finds nothing new
		// yet still returns true.
		assertTrue(single.strsiPoll(queue));
		assertTrue(single.strsiPoll(queue));
		assertTrue(single.strsiPoll(queue));
		assertEquals(2, jobs.size());
		String both = jobs.get(0).m_data.toString() + jobs.get(1).m_data.toString();
		assertTrue(both.contains("<field name=\"FileName\">a&amp;b.txt</field>") && both.contains("c.txt"), both);
		// Exactly one of the two jobs names c.txt, so each job carries a single file.
		assertNotEquals(jobs.get(0).m_data.toString().contains("c.txt"), jobs.get(1).m_data.toString().contains("c.txt"));

		// Only the timestamp changes, yet the next poll queues c.txt again while a&b.txt stays
		// skipped.
		new File(directory, "c.txt").setLastModified(System.currentTimeMillis() - 100000);
		assertTrue(single.strsiPoll(queue));
		assertEquals(3, jobs.size());
		assertTrue(jobs.get(2).m_data.toString().contains("c.txt"));

		jobs.clear();
		// A fresh scan has seen nothing, so both matching files go into one job.
		assertTrue(internalDirScan(directory, false).strsiPoll(queue));
		assertEquals(1, jobs.size());
		String xml = jobs.get(0).m_data.toString();
		// Splitting on <block> gives one more piece than there are blocks: "x<block>a<block>b"
		// gives 3 pieces, so 2 blocks.
		assertEquals(2, xml.split("<block>").length - 1, xml);
		assertFalse(xml.contains("empty.txt") || xml.contains("other.dat"));
	}

	@Test
	void dirScanOffersAgainWhatTheServerRefused() throws Exception {
		File directory = m_dir.resolve("in").toFile();
		directory.mkdir();
		Files.writeString(new File(directory, "a.txt").toPath(), "one");
		List<NativeHost.Job> jobs = new ArrayList<NativeHost.Job>();
		boolean[] refused = { false };
		StrsInDataQueue queue = StandInServer.inputQueue(job -> {
			// The first call sets the flag and throws, and every later call finds it set and adds
			// the job, so only the first offer is refused.
			if (!refused[0] && (refused[0] = true))
				throw new IllegalStateException("queue full");
			jobs.add(job);
		});
		DirScanInfo scan = internalDirScan(directory, false);
		// The refused poll returns false and does not count a.txt as seen, so the next poll offers
		// it again and it is accepted.
		assertFalse(scan.strsiPoll(queue));
		assertTrue(scan.strsiPoll(queue));
		assertEquals(1, jobs.size());
	}

	@Test
	void dirScanWaitsForGrowingFilesAndLogsMissingDirectoryOnce() throws Exception {
		File directory = m_dir.resolve("in").toFile();
		List<NativeHost.Job> jobs = new ArrayList<NativeHost.Job>();
		StrsInDataQueue queue = StandInServer.inputQueue(jobs::add);
		DirScanInfo scan = internalDirScan(directory, false);
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The scan's log lines land on System.err; the buffer catches them, and finally restores
		// the stream even if a poll throws.
		System.setErr(new PrintStream(log, true));
		try {
			// Two polls against the missing directory must log the loss only once; after mkdir the
			// third poll logs that the path is back.
			scan.strsiPoll(queue);
			scan.strsiPoll(queue);
			directory.mkdir();
			scan.strsiPoll(queue);
		} finally {
			System.setErr(err);
		}
		assertEquals(1, log.toString().split("Path not found:").length - 1, log.toString());
		assertTrue(log.toString().contains("Path now available: " + directory));

		File growing = new File(directory, "growing.txt");
		Files.writeString(growing.toPath(), "start");
		scan.m_chkFileSizeTime = 500;
		// The writer changes the file 150 ms into the 500 ms check, so the poll running meanwhile
		// holds the file back; join ensures the write is done before the next poll queues it.
		Thread writer = new Thread(() -> {
			try {
				Thread.sleep(150);
				Files.writeString(growing.toPath(), "start and more");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		writer.start();
		scan.strsiPoll(queue);
		writer.join();
		assertTrue(jobs.isEmpty());
		scan.strsiPoll(queue);
		assertEquals(1, jobs.size());
	}

	@Test
	void jobHeaderIsSetWhenTheLastValueComes() throws Exception {
		List<NativeHost.Job> jobs = new ArrayList<NativeHost.Job>();
		StrsInDataQueue queue = StandInServer.inputQueue(jobs::add);
		Hashtable<String, String> header = new Hashtable<String, String>();
		header.put("a", "1");
		header.put("b", "2");
		header.put("c", "3");
		// The header is set before the data and the EOF, and all three entries must reach the job
		// unchanged.
		queue.setJobHeader(header);
		queue.putString("x");
		queue.signalEvent(StrsInDataQueueable.INEVENT_EOF);
		assertEquals(header, new Hashtable<String, String>(jobs.get(0).m_header));
		// One signalled job has moved the queue's internal id to 2.
		assertEquals(2, queue.getInternalJobId());
	}

	@Test
	void configValuesIterateOverEveryName() throws Exception {
		// The # line is a comment and the system. prefix files S among the system values, so only
		// A and Files per Job are iterated; the name with spaces must come through whole.
		StrsConfigVals values = StandInServer.configuration(internalValues("A=1\nFiles per Job=2\n# C=4\nsystem.S=3\n"));
		List<String> names = new ArrayList<String>();
		// An argument of 1 starts at the first name and 0 continues; null ends the loop.
		for (String name = values.getNextValue(1); null != name; name = values.getNextValue(0))
			names.add(name);
		// Sorted so the comparison does not depend on the order the names come in.
		names.sort(null);
		assertEquals(List.of("A", "Files per Job"), names);
		assertEquals("3", values.getSystemValue("S"));
		// Passing 1 again restarts the iteration after it has run out.
		assertNotNull(values.getNextValue(1));
	}
}
