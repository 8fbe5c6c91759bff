package garvizo.context;

/**
 * A security profile describing a secure channel: authentication mode, SSLv3 or TLSv1 protocol,
 * whether peers are verified, allowed cipher suites and a linked certificate store profile.
 */
public interface SecureChannelProfile extends SecurityProfile
{
	public AuthenticationMethod getAuthenticationMethod ();


	public Protocol getProtocol ();


	public PeerVerificationMethod getPeerVerificationMethod ();


	public String[] getSupportedCipherSuites ();


	public SecurityProfile getCertificateStoreProfile ();


	public enum AuthenticationMethod
	{
		Anonymous,
		Optional,
		Mandatory
	}

	public enum Protocol
	{
		SSLv3,
		TLSv1
	}

	public enum PeerVerificationMethod
	{
		Disabled,
		Enabled
	}
}
