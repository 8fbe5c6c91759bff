package garvizo.context;

/**
 * A TCP/IP connection profile that adds vendor, database, service and schema owner names, reader
 * and writer authentication, and a secure channel.
 */
public interface SQLClientConnectionProfile extends TCPIPClientConnectionProfile
{
	public String getVendor ();


	public String getDatabaseName ();

	public String getServiceName ();

	public String getSchemaOwner ();

	public SecurityProfile getAuthenticationProfileReader ();

	public SecurityProfile getAuthenticationProfileWriter ();

	public SecurityProfile getSecureChannelProfile ();
}
