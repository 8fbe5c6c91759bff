/*
 * Mutable holder for one certificate store entry, filled by a constructor and changed later
 * through setters. String passwords are wrapped in a KeyStore.PasswordProtection built from their
 * characters. The overloads that take a PasswordProtection store the given object as is. All three
 * constructors go through internalInitialize, so the fields are set in one place.
 */
package garvizo.context;

import java.security.KeyStore;

public class CertificateStoreEntryImpl implements CertificateStoreEntry
{
	/**
	 * The default entry has an empty reference, alias and passwords, with Encoding.None.
	 */
	public CertificateStoreEntryImpl ()
	{
		internalInitialize ("", "", Encoding.None, "", "");
	}


	public CertificateStoreEntryImpl (String reference, String password, Encoding encoding)
	{
		internalInitialize (reference, password, encoding, "", "");
	}


	public CertificateStoreEntryImpl (String reference, String password, Encoding encoding, String alias, String aliasPassword)
	{
		internalInitialize (reference, password, encoding, alias, aliasPassword);
	}


	public String getReference ()
	{
		return m_reference;
	}


	public KeyStore.PasswordProtection getPassword ()
	{
		return m_password;
	}


	public Encoding getEncoding ()
	{
		return m_encoding;
	}


	public String getAlias ()
	{
		return m_alias;
	}


	public KeyStore.PasswordProtection getAliasPassword ()
	{
		return m_aliasPassword;
	}


	public void setReference (String reference)
	{
		m_reference = reference;
	}


	/**
	 * A null string throws NullPointerException from toCharArray; the PasswordProtection overload
	 * accepts whatever object it is given.
	 */
	public void setPassword (String password)
	{
		m_password = new KeyStore.PasswordProtection (password.toCharArray ());
	}


	public void setPassword (KeyStore.PasswordProtection password)
	{
		m_password = password;
	}


	public void setEncoding (Encoding encoding)
	{
		m_encoding = encoding;
	}


	public void setAlias (String alias)
	{
		m_alias = alias;
	}


	public void setAliasPassword (String aliasPassword)
	{
		m_aliasPassword = new KeyStore.PasswordProtection (aliasPassword.toCharArray ());
	}


	public void setAliasPassword (KeyStore.PasswordProtection aliasPassword)
	{
		m_aliasPassword = aliasPassword;
	}


	/**
	 * Both password arguments must be non-null, because each is turned into a char array before it
	 * is wrapped.
	 */
	protected void internalInitialize (String reference, String password, Encoding encoding, String alias, String aliasPassword)
	{
		m_reference = reference;
		m_password = new KeyStore.PasswordProtection (password.toCharArray ());
		m_encoding = encoding;
		m_alias = alias;
		m_aliasPassword = new KeyStore.PasswordProtection (aliasPassword.toCharArray ());
	}


	protected String m_reference;

	protected KeyStore.PasswordProtection m_password;

	protected Encoding m_encoding;

	protected String m_alias;

	protected KeyStore.PasswordProtection m_aliasPassword;
}
