package garvizo.database;

import java.sql.Connection;

/**
 * Supplies a database connection for a connection profile id.
 */
public interface ConnectionProvider {
	/**
	 * ConnectionProviderImpl never returns null here; it throws NativeMethodException instead.
	 */
	Connection getConnection(String cpid);
}
