package garvizo.context;

/**
 * Six log severities, declared in order from severe down to trace.
 */
public enum LogLevel
{
	severe,
	error,
	warning,
	info,
	debug,
	trace
}
