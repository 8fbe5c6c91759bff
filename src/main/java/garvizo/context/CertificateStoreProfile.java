/*
 * A security profile that lists certificate store entries in four groups (trusted authorities,
 * trusted peers, authentication certificates, private keys) and resolves certificate and private
 * key references.
 */
package garvizo.context;

import java.util.Collection;

public interface CertificateStoreProfile extends SecurityProfile
{
	public Collection<CertificateStoreEntry> getTrustedAuthorities ();


	public Collection<CertificateStoreEntry> getTrustedPeers ();


	public Collection<CertificateStoreEntry> getAuthenticationCertificates ();


	public Collection<CertificateStoreEntry> getPrivateKeys ();


	public String resolveCertificateReference (String value);


	public String resolvePrivateKeyReference (String value);
}
