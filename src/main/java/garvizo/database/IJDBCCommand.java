/*
 * Lifecycle of one SQL command: open it on a connection with its SQL, bind, execute, walk or
 * change records, reset for reuse, and finally close.
 */
package garvizo.database;

import java.sql.SQLException;

public interface IJDBCCommand {
	public void open(IJDBCConnection connection, String sql) throws SQLException;
	public void reset() throws SQLException;
	public void execute() throws SQLException;
	public void executeUpdate() throws SQLException;
	public boolean nextRecord() throws SQLException;
	public boolean lastRecord() throws SQLException;
	public void dropRecord() throws SQLException;
	public void updateRecord() throws SQLException;
	public void close() throws SQLException;
}
