package garvizo.context;

/**
 * Declares one call that asks for a shutdown, given a message and a timeout in seconds.
 */
public interface RuntimeService
{
	void requestShutdown (String message, int timeoutSeconds);
}
