/*
 * Checked exception raised when an object cannot supply a requested interface type, optionally
 * wrapping a cause.
 */
package garvizo.exception;

public class InterfaceNotSupportedException extends Exception {
	
	private static final long serialVersionUID = 5742362021219455924L;

	public InterfaceNotSupportedException(String message) {
		super(message);
	}
	
	public InterfaceNotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}

}
