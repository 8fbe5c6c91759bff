package garvizo.exception;

/**
 * Base class of the exceptions thrown through the context API. Unchecked, since the interfaces'
 * getInterface and resolve...Reference methods declare nothing.
 */
public class Exception extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public Exception(String message) {
		super(message);
	}

	public Exception(String message, Throwable cause) {
		super(message, cause);
	}

}
