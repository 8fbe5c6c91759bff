/*
 * Holds a certificate store profile fetched from native code. The constructor asks the native
 * library to fill the profile, and the native side calls back into the add methods to append
 * entries to four lists: trusted authorities, trusted peers, authentication certificates and
 * private keys. The getters hand out those lists. Certificate and private key references are
 * resolved through further native calls, whose result codes NativeSupportServicesImpl checks.
 */
package garvizo.jni.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import garvizo.UID;
import garvizo.context.CertificateStoreEntry;
import garvizo.context.CertificateStoreEntryImpl;
import garvizo.context.CertificateStoreProfile;
import garvizo.exception.InterfaceNotSupportedException;
import garvizo.exception.NativeMethodException;
import garvizo.jni.NativeSupportServicesImpl;

public class CertificateStoreProfileImpl implements CertificateStoreProfile {

	/**
	 * Requires a nonzero native interface reference; the explicit NullPointerException enforces
	 * this even when assertions are disabled.
	 */
	public CertificateStoreProfileImpl(long nativeInterfaceReference, long nativeHandleReference) throws NativeMethodException {
		assert 0 != nativeInterfaceReference;
		
		if (0L == nativeInterfaceReference) {
			throw new NullPointerException("0 == m_nativeInterfaceReference");
		}
		
		// The four lists must exist before the native call below, because the native parse appends
		// to them through the add callbacks; a negative result code makes the constructor throw
		// NativeMethodException.
		m_trustedAuthorities = new ArrayList<CertificateStoreEntry>();
		m_trustedPeers = new ArrayList<CertificateStoreEntry>();
		m_authenticationCertificates = new ArrayList<CertificateStoreEntry>();
		m_privateKeys = new ArrayList<CertificateStoreEntry>();

		NativeSupportServicesImpl.checkResultThrowException(
				internalGetCertificateStoreProfile(nativeInterfaceReference, nativeHandleReference, this), 
				"internalGetCertificateStoreProfile", NativeMethodException.class);
	}
	
	/**
	 * Returns this profile if the requested interface is CertificateStoreProfile.
	 * 
	 * Throws InterfaceNotSupportedException if interface is not supported.
	 */	
	@SuppressWarnings({ "unchecked" })
	public <T> T getInterface(Class<T> type) throws InterfaceNotSupportedException {
		assert null != type;
		
		// Only an exact match with CertificateStoreProfile is accepted; any other class, including
		// a supertype, is rejected.
		if (type != CertificateStoreProfile.class) {
			throw new InterfaceNotSupportedException(type.getName() + " not supported.");
		}
		
		return type.cast(this);
	}
	
	public Object getProperty(String property) {
		return null;
	}
	
	public Object[] getProperties(String[] properties) {
		return null;
	}
	
	public Properties getProperties() {
		return null;
	}
	
	/**
	 * Returns the list itself rather than a copy, so any change the caller makes alters this
	 * profile's contents.
	 */
	public Collection<CertificateStoreEntry> getTrustedAuthorities() {
		return m_trustedAuthorities;
	}
	
	public Collection<CertificateStoreEntry> getTrustedPeers() {
		return m_trustedPeers;
	}
	
	public Collection<CertificateStoreEntry> getAuthenticationCertificates() {
		return m_authenticationCertificates;
	}
	
	public Collection<CertificateStoreEntry> getPrivateKeys() {
		return m_privateKeys;
	}
	
	/**
	 * The native call writes its answer into element 0 of a one-element array; a negative result
	 * code raises NativeMethodException, otherwise that element is returned.
	 */
	public String resolveCertificateReference(String reference) throws NativeMethodException {
		String[] resolvedReference = new String[1];
		NativeSupportServicesImpl.checkResultThrowException(
				internalResolveCertificateReference(reference, resolvedReference), 
				"internalResolveCertificateReference", NativeMethodException.class);
		return resolvedReference[0];
	}

	/**
	 * Same out-parameter pattern as resolveCertificateReference, applied to private key
	 * references.
	 */
	public String resolvePrivateKeyReference(String reference) throws NativeMethodException {
		String[] resolvedReference = new String[1];
		NativeSupportServicesImpl.checkResultThrowException(
				internalResolvePrivateKeyReference(reference, resolvedReference), 
				"internalResolvePrivateKeyReference", NativeMethodException.class);
		return resolvedReference[0];
	}
	
	/* Can be called from the native code during the parse */
	public void addTrustedAuthority(String reference, String password, long encoding, String alias, String aliasPassword) {
		// Each add method differs only in which of the four lists receives the new entry.
		internalAddCertificateStoreEntry(m_trustedAuthorities, reference, password, encoding, alias, aliasPassword);
	}

	/* Can be called from the native code during the parse */
	public void addTrustedPeer(String reference, String password, long encoding, String alias, String aliasPassword) {
		internalAddCertificateStoreEntry(m_trustedPeers, reference, password, encoding, alias, aliasPassword);
	}

	/* Can be called from the native code during the parse */
	public void addAuthenticationCertificate(String reference, String password, long encoding, String alias, String aliasPassword) {
		internalAddCertificateStoreEntry(m_authenticationCertificates, reference, password, encoding, alias, aliasPassword);
	}

	/* Can be called from the native code during the parse */
	public void addPrivateKey(String reference, String password, long encoding, String alias, String aliasPassword) {
		internalAddCertificateStoreEntry(m_privateKeys, reference, password, encoding, alias, aliasPassword);
	}

	/**
	 * Maps the native encoding code to the enum: 0 None, 1 PEM, 2 X509ASN, 4 PKCS7ASN, 8
	 * PKCS12ASN, 16 SMIME; any other value, such as 3 or 32, leaves None rather than combining
	 * flags.
	 */
	protected void internalAddCertificateStoreEntry(Collection<CertificateStoreEntry> collection, String reference, String password, long encoding, String alias, String aliasPassword) {
		CertificateStoreEntry.Encoding encodingEnum = CertificateStoreEntry.Encoding.None;

		if (0 == encoding)
			encodingEnum = CertificateStoreEntry.Encoding.None;
		else
		if (1 == encoding)
			encodingEnum = CertificateStoreEntry.Encoding.PEM;
		else
		if (2 == encoding)
			encodingEnum = CertificateStoreEntry.Encoding.X509ASN;
		else
		if (4 == encoding)
			encodingEnum = CertificateStoreEntry.Encoding.PKCS7ASN;
		else
		if (8 == encoding)
			encodingEnum = CertificateStoreEntry.Encoding.PKCS12ASN;
		else
		if (16 == encoding)
			encodingEnum = CertificateStoreEntry.Encoding.SMIME;

		// Each call appends a new entry, so an entry reported twice by the native side appears
		// twice in the list.
		collection.add(new CertificateStoreEntryImpl(reference, password, encodingEnum, alias, aliasPassword));
	}
	
	protected native long internalGetCertificateStoreProfile(long nativeInterfaceReference, long nativeHandleReference, CertificateStoreProfileImpl profile);
	
	protected native long internalResolveCertificateReference(String reference, String[] resolvedReference);

	protected native long internalResolvePrivateKeyReference(String reference, String[] resolvedReference);

	static {
		// Loads the native library that implements the internal methods when the class is
		// initialized, before any instance is constructed.
		System.loadLibrary("javaframework");
	}


	/**
	 * Created once in the constructor and never replaced, so list references returned by the
	 * getters keep reflecting later additions.
	 */
	protected ArrayList<CertificateStoreEntry> m_trustedAuthorities;
	protected ArrayList<CertificateStoreEntry> m_trustedPeers;
	protected ArrayList<CertificateStoreEntry> m_authenticationCertificates;
	protected ArrayList<CertificateStoreEntry> m_privateKeys;
	
	protected static final UID CertificateStoreProfileInterfaceType = new UID(new int[]{-615327814, 1962727425, 1450196281, -2116051637});
}
