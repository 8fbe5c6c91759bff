/*
 * Describes one certificate store entry: a reference, its password, its encoding format, and an
 * alias with its own password.
 */
package garvizo.context;

import java.security.KeyStore;

public interface CertificateStoreEntry
{
	public String getReference ();

	public KeyStore.PasswordProtection getPassword ();

	public Encoding getEncoding ();

	public String getAlias ();

	public KeyStore.PasswordProtection getAliasPassword ();

	public enum Encoding
	{
		None,
		PEM,
		X509ASN,
		PKCS7ASN,
		PKCS12ASN,
		SMIME
	}
}
