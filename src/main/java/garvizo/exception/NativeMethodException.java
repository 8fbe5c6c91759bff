/*
 * Builds a checked exception whose message describes a failed native method call. The constructors
 * that take a numeric result first ask NativeSupportServicesImpl for the last native error text
 * and for the text of the result code, then format them with the code in hex. That text then goes
 * through the string overload, which adds the caller's message and the method name.
 */
package garvizo.exception;

import garvizo.jni.NativeSupportServicesImpl;

public class NativeMethodException extends Exception {

	public NativeMethodException(String message, String methodName) {
		super(internalInitialize("", message, methodName));
	}

	public NativeMethodException(long result, String methodName) {
		super(internalInitialize(result, "", methodName));
	}

	public NativeMethodException(long result, String message, String methodName) {
		super(internalInitialize(result, message, methodName));
	}

	public NativeMethodException(long result, String message, String methodName, Throwable cause) {
		super(internalInitialize(result, message, methodName), cause);
	}

	/**
	 * Produces "[message ]Native method call '<name>' returned error", then ": <resultMessage>",
	 * or just "." when there is no result text; e.g. message "Open failed", name "f" and an empty
	 * result text give "Open failed Native method call 'f' returned error.".
	 */
	protected static String internalInitialize(String resultMessage, String message, String methodName) {
		StringBuilder errorMessage = new StringBuilder();

		if ((null != message) && (0 != message.length())) {
			errorMessage.append(message);
			errorMessage.append(" ");
		}

		errorMessage.append("Native method call '");
		errorMessage.append(methodName);
		errorMessage.append("' returned error");

		if ((null != resultMessage) && (0 != resultMessage.length())) {
			errorMessage.append(": ");
			errorMessage.append(resultMessage);
		}
		else {
			errorMessage.append(".");
		}

		return errorMessage.toString();
	}

	/**
	 * Result text is "<last error>; <result message> (<hex>).", and the "<last error>; " part is
	 * left out when that text is empty; Long.toHexString prints negatives in two's complement, so
	 * -1 becomes ffffffffffffffff.
	 */
	protected static String internalInitialize(long result, String message, String methodName) {
		StringBuilder resultMessage = new StringBuilder();
		
		String lastErrorMessage = NativeSupportServicesImpl.getLastErrorMessage();
		
		if ((null != lastErrorMessage) && (0 != lastErrorMessage.length())) {
			resultMessage.append(lastErrorMessage);
			resultMessage.append("; ");	
		}
		
		resultMessage.append(NativeSupportServicesImpl.getResultMessage(result));
		resultMessage.append(" (");
		resultMessage.append(Long.toHexString(result));
		resultMessage.append(").");
		
		return internalInitialize(resultMessage.toString(), message, methodName);
	}

	public final static long InvalidPointer = -2147483644;
	public final static long EndOfStream = -2147418112;

	private static final long serialVersionUID = -5990389329875031690L;

}
