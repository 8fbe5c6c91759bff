/*
 * Wraps a prepared query whose rows can be read and scrolled but not changed. Setters bind
 * parameters until execute stores a result set; after that, getters read the current row reached
 * by nextRecord or lastRecord. reset clears parameters and drops the result set so the statement
 * can run again with new values, and close releases both.
 */
package garvizo.database;

import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This is a wrapper class for PreparedStatement. The purpose of this class is to implement the interfaces needed for executing
 * PreparedStatement queries and allowing for iteration through the result set of the query.
 * 
 */

public class JDBCPreparedQuery implements IFieldSetter, IFieldGetter, IJDBCCommand {
	PreparedStatement m_statement = null;
	ResultSet m_resultSet = null;

	public JDBCPreparedQuery() {

	}

	public void open(IJDBCConnection connection, String sql) throws SQLException {
		//No data needs to be updated in the select so ResultSet.CONCUR_READ_ONLY is good performance wise.
		//If we wanted to do updates the ResultSet.CONCUR_UPDATABLE should be used
		m_statement = connection.getConnection().prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY );
	}

	public void reset() throws SQLException {
		try { 
			// The nested finally nulls the result set even if clearing or closing fails, which
			// puts setters back into parameter mode.
			m_statement.clearParameters();
		} finally {
			try {
				if (m_resultSet != null) {
					m_resultSet.close();
				}
			} finally {
				m_resultSet = null;
			}
		}
	}

	public void execute() throws SQLException {
		// Asks the driver for one row per fetch, a hint it may ignore.
		m_statement.setFetchSize(1);
		// From here on, setters target the current row instead of parameters.
		m_resultSet = m_statement.executeQuery();
	}

	public void executeUpdate() throws SQLException {
		m_statement.executeUpdate();
	}

	public boolean nextRecord() throws SQLException {
		if (m_resultSet != null) {
			return m_resultSet.next();
		}
		return false;
	}
	public boolean lastRecord() throws SQLException {
		if (m_resultSet != null ) {
			// Works because open asked for a scroll-insensitive result set; on a forward-only one,
			// last throws SQLException.
			return m_resultSet.last();
		}
		return false;

	}

	/**
	 * With the read-only concurrency chosen in open, JDBC rejects deleteRow and updateRow with
	 * SQLException; JDBCPreparedQueryUpdate opens its result set as updatable.
	 */
	public void dropRecord() throws SQLException {
		if (m_resultSet != null) {
			m_resultSet.deleteRow();
		}
	}

	public void updateRecord() throws SQLException  {
		if (m_resultSet != null) {
			m_resultSet.updateRow();
		}
	}

	/**
	 * The first failure from closing the result set or the statement is kept and rethrown after
	 * both are tried; both fields end null, so a repeated call does nothing.
	 */
	public void close() throws SQLException {
		SQLException caughtException = null;
		if (m_resultSet != null) {
			try {
				m_resultSet.close();
			} catch (SQLException e) {
				caughtException = e;
			} finally {
				m_resultSet = null;
			}
		}
		if (m_statement != null) {
			try {
				m_statement.close();
			} catch (SQLException e) {
				if (caughtException == null) {
					caughtException = e;
				}
			} finally {
				m_statement = null;
			}
		}
		if (caughtException != null ) {
			throw caughtException;
		}

	} 


	public void setBYTE(int idx, byte data) throws SQLException {
		// Before execute, this binds parameter idx; afterwards it calls the row updater, which a
		// read-only result set rejects.
		if (m_resultSet != null) {
			m_resultSet.updateByte(idx, data);
		} else {
			m_statement.setByte(idx, data);
		}
	}

	public void setWORD(int idx, short number) throws SQLException {
		if (m_resultSet != null) {
			m_resultSet.updateShort(idx, number);
		} else {
			m_statement.setShort(idx, number);
		}
	}

	public void setDWORD(int idx, int number) throws SQLException {
		if (m_resultSet != null) {
			m_resultSet.updateInt(idx, number);
		} else {
			m_statement.setInt(idx, number);
		}
	}

	public void setLLONG(int idx, long jobId) throws SQLException {
		if (m_resultSet != null) {
			m_resultSet.updateLong(idx, jobId);
		} else {
			m_statement.setLong(idx, jobId);
		}
	}

	public void setQueueDateTime(int idx, QueueDateTime qdt) throws SQLException {
		if (m_resultSet != null) {
			m_resultSet.updateTimestamp(idx, qdt.getTimestamp());
		} else {
			m_statement.setTimestamp(idx, qdt.getTimestamp());
		}
	}

	public void setString (int idx, String str) throws SQLException {
		if (m_resultSet != null) {
			m_resultSet.updateString(idx, str);
		} else {
			m_statement.setString(idx, str);
		}
	}

	public void setInputStream(int idx, InputStream stream, long length) throws SQLException {
		if (m_resultSet != null) {
			// The long length is narrowed to int, so values above Integer.MAX_VALUE wrap:
			// 3000000000 becomes -1294967296.
			m_resultSet.updateBinaryStream(idx, stream, (int) length);
		} else {
			m_statement.setBinaryStream(idx, stream, (int) length);
		}
	}

	public byte getBYTE(int idx) throws SQLException {
		// Reads from the current row; called before execute, it throws NullPointerException
		// because m_resultSet is still null.
		return m_resultSet.getByte(idx);
	}

	public short getWORD(int idx) throws SQLException {
		return m_resultSet.getShort(idx);
	}

	public int getDWORD(int idx) throws SQLException {
		return m_resultSet.getInt(idx);
	}

	public long getLLONG(int idx) throws SQLException {
		return m_resultSet.getLong(idx);
	}

	public QueueDateTime getQueueDateTime(int idx) throws SQLException {
		// Each call builds a new QueueDateTime set from the column's timestamp.
		QueueDateTime qdt = new QueueDateTime();
		qdt.set(m_resultSet.getTimestamp(idx));
		return qdt;
	}

	public String getString(int idx) throws SQLException {
		return m_resultSet.getString(idx);
	}

	public InputStream getInputStream(int idx) throws SQLException {
		return m_resultSet.getBinaryStream(idx);

	}	
}
