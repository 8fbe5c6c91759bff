package garvizo.jni.context;

import java.util.HashMap;
import java.util.Iterator;

import garvizo.UID;
import garvizo.context.Context;
import garvizo.exception.InterfaceNotSupportedException;

/**
 * Creates one implementation per requested interface on first use and caches it. All share this
 * context's type.
 */
public class ContextImpl implements Context {

	public ContextImpl(UID type) {
		m_type = type;		
		m_interfaces = new HashMap<String, Object>();
	}

	/**
	 * Get one of the interfaces that this Context class supports.
	 * The implementation class is loaded by name from the context package and cached per interface.
	 * 
	 * Throws InterfaceNotSupportedException if the type is not an interface or its implementation cannot be loaded.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getInterface(Class<T> type) throws InterfaceNotSupportedException {
		assert null != type;
		
		if (false == type.isInterface()) {
			throw new InterfaceNotSupportedException(type.getName() + " must be an interface.");
		}

		// The cache is keyed by the interface's full name, so repeated calls return the same
		// instance.
		if (false == m_interfaces.containsKey(type.getName())) {
			try {
				// The name is derived from the interface. For example,
				// garvizo.context.Configuration loads
				// garvizo.jni.context.ConfigurationImpl, which needs a public constructor
				// taking UID.
				Class<?> interfaceImplementation = ClassLoader.getSystemClassLoader().loadClass(m_contextClassBasePackage + type.getSimpleName() + "Impl");
				m_interfaces.put(type.getName(), interfaceImplementation.getConstructor(UID.class).newInstance(m_type));
			}
			catch (Exception e) {
				// Any failure is wrapped, including exceptions thrown by the implementation
				// constructor.
				throw new InterfaceNotSupportedException("Failed to load interface implementation class", e);
			}
		}

		return type.cast(m_interfaces.get(type.getName()));
	}
	
	/**
	 * Only native stubs are disposed. Clearing the map makes the next getInterface create fresh
	 * instances.
	 */
	public void dispose() {	
		assert null != m_interfaces;
		
		for (Iterator<Object> iObjects = m_interfaces.values().iterator(); iObjects.hasNext(); ) {
			Object currentValue = iObjects.next();
			assert null != currentValue;
			if (currentValue instanceof NativeInterfaceStubImpl) {
				NativeInterfaceStubImpl.class.cast(currentValue).dispose();	
			}
		}
		
		m_interfaces.clear();
	}

	protected UID m_type;
	protected HashMap<String, Object> m_interfaces;
	protected static final String m_contextClassBasePackage = "garvizo.jni.context.";
}
