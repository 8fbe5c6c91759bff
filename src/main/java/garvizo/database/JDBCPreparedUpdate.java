/*
 * Runs a prepared statement that returns no rows. Setters always bind parameters, execute or
 * executeUpdate runs it, and the record methods do nothing, with nextRecord and lastRecord
 * returning false. reset clears bindings for reuse, and close releases the statement.
 */
package garvizo.database;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * This is a wrapper class for PreparedStatement. The purpose of this class is to implement the interfaces needed for executing
 * PreparedStatement update queries when there is no interest in the return parameters.
 */

public class JDBCPreparedUpdate implements IFieldSetter, IJDBCCommand {
	PreparedStatement m_statement = null;

	public JDBCPreparedUpdate() {
	}

	public void open(IJDBCConnection connection, String sql) throws SQLException {
		// The default result set type and concurrency suffice, since no rows are read back.
		m_statement = connection.getConnection().prepareStatement(sql);
	}

	public void reset() throws SQLException {
		m_statement.clearParameters();
	}

	public void execute() throws SQLException {
		// Whatever execute reports, such as an update count, is discarded.
		m_statement.execute();
	}

	public void executeUpdate() throws SQLException {
		m_statement.executeUpdate();
	}

	public boolean nextRecord() throws SQLException {
		return false;
	}


	public boolean lastRecord() throws SQLException {
		return false;
	}

	public void dropRecord() throws SQLException {

	}

	public void updateRecord() throws SQLException {

	}

	/**
	 * The field is nulled even when close throws; the exception still propagates, and a second
	 * close does nothing.
	 */
	public void close() throws SQLException {
		if (m_statement != null) {
			try {
				m_statement.close();
			} finally {
				m_statement = null;
			}
		}
	} 

	public void setBYTE(int idx, byte data) throws SQLException {
		m_statement.setByte(idx, data);
	}

	public void setWORD(int idx, short number) throws SQLException {
		m_statement.setShort(idx, number);
	}

	public void setDWORD(int idx, int number) throws SQLException {
		m_statement.setInt(idx, number);
	}

	public void setLLONG(int idx, long jobId) throws SQLException {
		m_statement.setLong(idx, jobId);
	}

	public void setQueueDateTime(int idx, QueueDateTime qdt) throws SQLException {
		m_statement.setTimestamp(idx, qdt.getTimestamp());
	}

	public void setString(int idx, String str) throws SQLException {
		m_statement.setString(idx, str);
	}

	public void setInputStream(int idx, InputStream stream, long length) throws SQLException {
		// The length is narrowed to int, so values above Integer.MAX_VALUE wrap to negative
		// numbers.
		m_statement.setBinaryStream(idx, stream, (int) length);
	}
}
