/*
 * Checks the context services with NativeHost answering from settings loaded out of
 * stubs/server.properties. Before each test the server side opens a service context and
 * ContextFactory acquires one of the same type, and after it the context is released before the
 * server context closes. Each test fetches a service through getInterface and compares its answers
 * with the settings. Unknown names must throw NativeMethodException. internalSettings swaps in
 * other settings for profiles the file lacks.
 */
package garvizo.context;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import garvizo.exception.NativeMethodException;
import standin.NativeHost;
import standin.Settings;

class ContextServicesTest {

	@TempDir
	Path m_dir;

	NativeHost.ServerContext m_server;
	Context m_context;

	@BeforeEach
	void openContext() throws Exception {
		// Settings go in before the context opens, so every answer in the test comes from them.
		NativeHost.setSettings(Settings.load("stubs/server.properties"));
		m_server = NativeHost.openContext(ContextFactory.ServiceContextType);
		m_context = ContextFactory.acquireContext(ContextFactory.ServiceContextType);
	}

	@AfterEach
	void closeContext() throws Exception {
		// Released first, then the server context closes, the reverse of the opening order.
		ContextFactory.releaseContext(m_context);
		NativeHost.closeContext(m_server);
	}

	/**
	 * Replaces the settings while the context is open; the tests using it show later lookups see
	 * the new values.
	 */
	private void internalSettings(String text) throws Exception {
		Path file = m_dir.resolve("settings.properties");
		Files.writeString(file, text);
		NativeHost.setSettings(Settings.load(file.toString()));
	}

	private static List<String> ids(Collection<MetaData> metaData) {
		List<String> ids = new ArrayList<String>();
		for (MetaData entry : metaData)
			ids.add(entry.getID());
		return ids;
	}

	@Test
	void logMessageTextsComeFromTheServer() {
		LogService log = m_context.getInterface(LogService.class);
		assertEquals(LogLevel.info, log.getLogLevel("test"));
		// The text comes back with its %1 placeholder unfilled; an unknown message id throws.
		assertEquals("Document %1 rejected.", log.getLogMessage("test", 1, 101));
		assertThrows(NativeMethodException.class, () -> log.getLogMessage("test", 9, 9));
	}

	@Test
	void metaDataByIdContextAndGroup() {
		MetaDataCollection metaData = m_context.getInterface(MetaDataCollection.class);
		assertArrayEquals(new Object[] { "1", "2" }, metaData.getMetaData("tray").getValues());
		// tray is found under the output context but not under document, so a context narrows the
		// lookup.
		assertArrayEquals(new Object[] { "1", "2" }, metaData.getMetaData("tray", "output").getValues());
		assertThrows(NativeMethodException.class, () -> metaData.getMetaData("tray", "document"));
		assertEquals(List.of("author", "pages"), ids(metaData.getMetaDataByContext("document")));
		assertEquals(List.of("pages", "tray"), ids(metaData.getMetaDataByGroup("layout")));
		assertEquals(3, metaData.getMetaData().size());
		// A set value can be read back at once through the same collection.
		metaData.setMetaData("author", new Object[] { "John" });
		assertArrayEquals(new Object[] { "John" }, metaData.getMetaData("author").getValues());
		assertThrows(NativeMethodException.class, () -> metaData.getMetaData("missing"));
	}

	@Test
	void variablesAndArrays() {
		VariablesCollection variables = m_context.getInterface(VariablesCollection.class);
		assertEquals("ACME", variables.getVariable("customer").getValue());
		// 12.5 is boxed to a Double and compares equal when read back.
		variables.setVariable("total", 12.5);
		assertEquals(12.5, variables.getVariable("total").getValue());
		assertEquals(3, variables.getArray("printers").size());
		// An empty array gives an empty collection, while an unknown variable throws.
		assertTrue(variables.getArray("empty").isEmpty());
		assertThrows(NativeMethodException.class, () -> variables.getVariable("missing"));
	}

	@Test
	void equalUidsAreOneKey() {
		// Two UIDs built from equal arrays must be one key in the set, so a UID compares and
		// hashes by content.
		java.util.Set<garvizo.UID> types = new java.util.HashSet<garvizo.UID>(List.of(new garvizo.UID(new int[] { 1, 2, 3, 4 })));
		assertTrue(types.contains(new garvizo.UID(new int[] { 1, 2, 3, 4 })));
	}

	@Test
	void shutdownRequestReachesTheServer() throws Exception {
		m_context.getInterface(RuntimeService.class).requestShutdown("test", 7);
		// The code passed to requestShutdown is read back from NativeHost's private static field
		// through reflection.
		java.lang.reflect.Field exitCode = NativeHost.class.getDeclaredField("s_shutdownExitCode");
		exitCode.setAccessible(true);
		assertEquals(7, exitCode.getInt(null));
	}

	@Test
	void profilesOfEveryKindWithNestedProfiles() {
		SecurityProfileCollection profiles = m_context.getInterface(SecurityProfileCollection.class);
		// getInterface and a plain cast both reach a profile's type; the lookups below use the
		// cast.
		SimpleAuthenticationProfile user = profiles.getProfile("ftpuser").getInterface(SimpleAuthenticationProfile.class);
		assertEquals("ftp", user.getUserName());
		assertEquals("secret", new String(user.getPassword().getPassword()));

		TCPIPClientConnectionProfile tcpip = (TCPIPClientConnectionProfile) profiles.getProfile("mainframe");
		assertEquals(2323, tcpip.getPort());
		assertEquals("true", tcpip.getExtendedProperties().getProperty("keepalive"));
		// Profiles nest: the TCP/IP profile leads to a secure channel, and that leads to a
		// certificate store and its entries.
		SecureChannelProfile channel = (SecureChannelProfile) tcpip.getSecureChannelProfile();
		assertEquals(2, channel.getSupportedCipherSuites().length);
		CertificateStoreProfile store = (CertificateStoreProfile) channel.getCertificateStoreProfile();
		assertEquals(CertificateStoreEntry.Encoding.PEM, store.getTrustedAuthorities().iterator().next().getEncoding());
		assertEquals(CertificateStoreEntry.Encoding.X509ASN, store.getTrustedPeers().iterator().next().getEncoding());
		assertEquals("client-cert", store.getAuthenticationCertificates().iterator().next().getReference());
		assertEquals("client-key", store.getPrivateKeys().iterator().next().getReference());
		// A key reference resolves to a file path; an unknown certificate reference throws.
		assertEquals("/etc/garvizo/keys/client.key", store.resolvePrivateKeyReference("client-key"));
		assertThrows(NativeMethodException.class, () -> store.resolveCertificateReference("missing"));

		WSClientConnectionProfile ws = (WSClientConnectionProfile) profiles.getProfile("archive");
		assertEquals("http://localhost:8080/archive", ws.getUrl());
		assertEquals("ftp", ((SimpleAuthenticationProfile) ws.getAuthenticationProfileReader()).getUserName());
		SQLClientConnectionProfile sql = (SQLClientConnectionProfile) profiles.getProfile("queuedb");
		assertEquals("queue", sql.getDatabaseName());
		assertEquals("sa", ((SimpleAuthenticationProfile) sql.getAuthenticationProfileWriter()).getUserName());
		assertThrows(NativeMethodException.class, () -> profiles.getProfile("missing"));
	}

	@Test
	void unsupportedProfileTypeFails() throws Exception {
		// A profile whose type the collection does not support fails on lookup, with a message
		// saying so.
		internalSettings("profile.odd.type=Kerberos\n");
		NativeMethodException e = assertThrows(NativeMethodException.class,
				() -> m_context.getInterface(SecurityProfileCollection.class).getProfile("odd"));
		assertTrue(e.getMessage().contains("Unsupported security profile type"), e.getMessage());
	}

	@Test
	void codesMapToEnums() throws Exception {
		// a names c as its secure channel, so c is reached as a nested profile too; 2147483648 is
		// one past Integer.MAX_VALUE and does not fit an int.
		internalSettings("profile.a.type=TCPIPClientConnection\nprofile.a.failureaction=2\nprofile.a.reconnectattempts=1\nprofile.a.securechannel=c\n"
				+ "profile.b.type=TCPIPClientConnection\nprofile.b.failureaction=1\nprofile.b.reconnectattempts=2147483648\n"
				+ "profile.c.type=SecureChannel\nprofile.c.authentication=0\nprofile.c.protocol=0\nprofile.c.peerverification=0\n"
				+ "profile.d.type=SecureChannel\nprofile.d.authentication=1\nprofile.d.protocol=5\nprofile.d.peerverification=3\n");
		SecurityProfileCollection profiles = m_context.getInterface(SecurityProfileCollection.class);
		TCPIPClientConnectionProfile a = (TCPIPClientConnectionProfile) profiles.getProfile("a");
		// Failure action code 2 is expected as Abort and 1 as Ignore, and one reconnect attempt as
		// NoRecoveryAttempts.
		assertEquals(TCPIPClientConnectionProfile.FailureAction.Abort, a.getFailureAction());
		assertEquals(TCPIPClientConnectionProfile.RecoveryMode.NoRecoveryAttempts, a.getRecoveryMode());
		TCPIPClientConnectionProfile b = (TCPIPClientConnectionProfile) profiles.getProfile("b");
		assertEquals(TCPIPClientConnectionProfile.FailureAction.Ignore, b.getFailureAction());
		assertEquals(TCPIPClientConnectionProfile.RecoveryMode.AttemptUnlimitedTimes, b.getRecoveryMode());
		SecureChannelProfile c = (SecureChannelProfile) a.getSecureChannelProfile();
		assertEquals(SecureChannelProfile.AuthenticationMethod.Anonymous, c.getAuthenticationMethod());
		assertEquals(SecureChannelProfile.Protocol.SSLv3, c.getProtocol());
		assertEquals(SecureChannelProfile.PeerVerificationMethod.Disabled, c.getPeerVerificationMethod());
		SecureChannelProfile d = (SecureChannelProfile) profiles.getProfile("d");
		assertEquals(SecureChannelProfile.AuthenticationMethod.Optional, d.getAuthenticationMethod());
		assertEquals(SecureChannelProfile.Protocol.TLSv1, d.getProtocol());
		assertEquals(SecureChannelProfile.PeerVerificationMethod.Enabled, d.getPeerVerificationMethod());
	}
}
