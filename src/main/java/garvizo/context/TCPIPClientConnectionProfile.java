package garvizo.context;

import java.util.Properties;

/**
 * A profile for a TCP/IP client connection: host and port, a reconnect policy given by recovery
 * mode, attempt count and delay between attempts, an abort-or-ignore failure action, secure
 * channel settings and extended properties.
 */
public interface TCPIPClientConnectionProfile extends SecurityProfile
{
	public String getHost ();


	public long getPort ();


	public RecoveryMode getRecoveryMode ();


	public FailureAction getFailureAction ();


	public long getReconnectAttempts ();


	public long getTimeBetweenReconnects ();


	public SecurityProfile getSecureChannelProfile ();


	public Properties getExtendedProperties ();


	public enum FailureAction
	{
		Abort,
		Ignore
	}

	public enum RecoveryMode
	{
		NoRecoveryAttempts,
		AttemptLimitedTimes,
		AttemptUnlimitedTimes
	}
}
