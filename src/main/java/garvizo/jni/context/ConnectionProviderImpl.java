/*
 * Supplies JDBC connections from native code. It passes the inherited native interface handle and
 * the profile id to a native method, and it rejects a zero handle or a null result.
 */
package garvizo.jni.context;

import java.sql.Connection;

import garvizo.UID;
import garvizo.database.ConnectionProvider;
import garvizo.exception.NativeMethodException;

public class ConnectionProviderImpl extends NativeInterfaceStubImpl implements ConnectionProvider
{
	public ConnectionProviderImpl(UID in_objectType)
	{
		super(in_objectType, CoreSecurityServiceInterfaceType);
	}
	
	public Connection getConnection(String connectionProfileID)
	{
		assert(0 != m_nativeInterfaceReference);

		// The assert runs only with assertions enabled, so this check enforces the nonzero handle
		// in every run.
		if (0 == m_nativeInterfaceReference)
		{
			throw new NullPointerException("0 == m_nativeInterfaceReference"); // do not localize
		}
		
		Connection result = internalGetConnection(m_nativeInterfaceReference, connectionProfileID);
		if(null == result)
		{
			throw new NativeMethodException("Null connection", "internalGetConnection");
		}
			
		return result;
	}
	
	protected native Connection internalGetConnection(long nativeInterfaceReference, String connectionProfileID);
	
 	static
 	{
 		// Runs at class initialization, before any native method of this class can be called.
 		System.loadLibrary("javaframework"); // do not localize
 	}

 	protected static final UID CoreSecurityServiceInterfaceType = new UID(new int [] {-1403452975, -366435510, -2123810907, 1989756381});
}
