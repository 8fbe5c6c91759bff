/*
 * Opens a connection from a URL and credentials, exposes the raw JDBC connection to commands, and
 * ends transactions by commit or rollback.
 */
package garvizo.database;

import java.sql.Connection;
import java.sql.SQLException;

public interface IJDBCConnection {
	public void open(String driverURL, String driverUser, String driverPassword) throws SQLException;
	public Connection getConnection();
	public void commit() throws SQLException;
	public void rollback() throws SQLException;
	public void close() throws SQLException;
}
