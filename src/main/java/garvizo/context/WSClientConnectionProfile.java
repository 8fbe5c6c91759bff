package garvizo.context;

/**
 * A TCP/IP connection profile that adds a URL and reader and writer authentication profiles.
 */
public interface WSClientConnectionProfile extends TCPIPClientConnectionProfile
{
	public String getUrl ();


	public SecurityProfile getAuthenticationProfileReader ();


	public SecurityProfile getAuthenticationProfileWriter ();
}
