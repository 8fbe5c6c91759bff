/*
 * Static lifecycle hooks: process detach forces collection and finalization, thread attach
 * installs the system class loader.
 */
package garvizo.jni;

public class JavaFrameworkImpl {
	
	public static void attachProcess() {
	}

	public static void detachProcess() {
		System.gc();
		System.runFinalization();
	}
	
	public static void attachThread() {
		Thread.currentThread().setContextClassLoader(ClassLoader.getSystemClassLoader());
	}
	
	public static void detachThread() {
	}	
	
	public static String getJavaVersion() {
		return System.getProperty("java.version");
	}
}
