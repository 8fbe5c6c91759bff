/*
 * Turns native result codes into Java outcomes. Non-negative codes count as success. On failure,
 * an exception of a class the caller chooses is built by reflection, and its text is fetched from
 * the native library loaded in the static block.
 */
package garvizo.jni;

import java.lang.reflect.InvocationTargetException;

public class NativeSupportServicesImpl {

	public static boolean checkResult(long result) {
		return (0L <= result) ? (true) : (false);
	}
	
	public static <T extends Throwable> void checkResultThrowException(long result, String methodName, Class<T> exceptionClass) throws T {
		checkResultThrowException(result, "", methodName, exceptionClass);
	}

	/**
	 * The exception class needs a public constructor taking (long, String, String), which
	 * NativeMethodException provides; a result of zero counts as success and throws nothing.
	 */
	public static <T extends Throwable> void checkResultThrowException(long result, String message, String methodName, Class<T> exceptionClass) throws T {
		if (false == checkResult(result)) {
			try {
				throw exceptionClass.getConstructor(long.class, String.class, String.class).newInstance(result, message, methodName);
			}
			catch (IllegalArgumentException e) {
				assert false;
			} catch (SecurityException e) {
				assert false;
			} catch (InstantiationException e) {
				assert false;
			} catch (IllegalAccessException e) {
				assert false;
			} catch (InvocationTargetException e) {
				assert false;
			} catch (NoSuchMethodException e) {
				assert false;
			}
		}
	}
	
	/**
	 * Native lookups may return null, which is replaced by "?" so that callers such as
	 * NativeMethodException always have text to append.
	 */
	public static String getResultMessage(long result) {
		String message = internalGetMessage(result);
		return ((null != message) ? (message) : "?");
	}
	
	public static String getLastErrorMessage() {
		String errorMessage = internalGetLastErrorMessage();
		return ((null != errorMessage) ? (errorMessage) : "?");
	}
	
	protected native static String internalGetMessage(long result);
	
	protected native static String internalGetLastErrorMessage();
	
	static {
		System.loadLibrary("javaframework");
	}
	
}
