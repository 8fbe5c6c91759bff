/*
 * Runs a prepared call and exposes both its result rows and its output parameters. After open,
 * setters bind input parameters; once execute has stored a result set, the same setters write into
 * the current row, which updateRecord saves and dropRecord deletes. Getters read that row, and the
 * getParam methods read registered output parameters from the statement. reset returns the object
 * to binding mode for another run, and close releases both resources.
 */
package garvizo.database;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class implements a CallableStatement. The SQL can either include a call or a set of queries to execute.
 * 
 */


public class JDBCCallableStatement implements IFieldSetter, IFieldGetter, IJDBCCommand, IJDBCOutParams {
	CallableStatement m_statement = null;
	/**
	 * Non-null only between execute and reset or close; whether it is set decides if setters bind
	 * parameters or update the row.
	 */
	ResultSet m_resultSet = null;
	int [] m_outputParams = null;

	public JDBCCallableStatement() {
	}

	public void open(IJDBCConnection connection, String sql) throws SQLException {
		// Scroll-insensitive and updatable, so lastRecord can jump ahead and rows can be changed
		// or deleted in place.
		m_statement = connection.getConnection().prepareCall(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE );
	}

	/**
	 * Needed before execute for each position later read with a getParam method.
	 */
	public void registerOutputParams(int idx, int sqlType) throws SQLException {
		m_statement.registerOutParameter(idx, sqlType);
	}

	public void reset() throws SQLException {
		try { 
			m_statement.clearParameters();
		} finally {
			// The nested finally nulls the field even when clearParameters or the close throws, so
			// later setters go back to binding parameters.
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
		//Force fetch of only one row in case a select is done
		m_statement.setFetchSize(1);
		// executeQuery needs the call to return a result set; calls that return none go through
		// executeUpdate.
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
			// Moves the cursor to the final row, which relies on the scrollable type chosen in
			// open.
			return m_resultSet.last();
		}
		return false;
	}

	public void dropRecord() throws SQLException {
		if (m_resultSet != null) {
			System.out.println("Before calling deleteRow:"+ m_resultSet);
			m_resultSet.deleteRow();	
			System.out.println("deleteRow called");
		}
	}

	public void updateRecord() throws SQLException {
		if (m_resultSet != null ) {
			m_resultSet.updateRow();
		}
	}


	/**
	 * Closes the result set, then the statement, keeping only the first failure and rethrowing it
	 * after both attempts; the fields are nulled either way, so a second close does nothing.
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
		// After execute, the value goes into the current row and is stored only when updateRecord
		// runs; before execute, it binds parameter idx.
		if (m_resultSet != null) {
			m_resultSet.updateByte(idx, data);
		} else {
			m_statement.setByte(idx, data);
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

	public void setWORD(int idx, short number) throws SQLException {
		if (m_resultSet != null) {
			m_resultSet.updateShort(idx, number);
		} else {
			m_statement.setShort(idx, number);
		}
	}

	public void setInputStream(int idx, InputStream stream, long length) throws SQLException {
		if (m_resultSet != null) {
			// The length is narrowed to int, so it must stay within Integer.MAX_VALUE; 3000000000
			// would arrive as -1294967296.
			m_resultSet.updateBinaryStream(idx, stream, (int) length);
		} else {
			m_statement.setBinaryStream(idx, stream, (int) length);
		}
	}

	public byte getBYTE(int idx) throws SQLException {
		// Getters need a prior execute and a row reached by nextRecord or lastRecord; before
		// execute, m_resultSet is null and the call throws NullPointerException.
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

	public byte getParamBYTE(int idx) throws SQLException {
		// Reads an output parameter after execution; idx must have been registered with
		// registerOutputParams.
		return m_statement.getByte(idx);
	}

	public short getParamWORD(int idx) throws SQLException {
		return m_statement.getShort(idx);
	}

	public int getParamDWORD(int idx) throws SQLException {
		return m_statement.getInt(idx);
	}

	public long getParamLLONG(int idx) throws SQLException {
		return m_statement.getLong(idx);
	}

	public QueueDateTime getParamQueueDateTime(int idx) throws SQLException {
		QueueDateTime qdt = new QueueDateTime();
		qdt.set(m_statement.getTimestamp(idx));
		return qdt;
	}

	public String getParamString(int idx) throws SQLException {
		return m_statement.getString(idx);
	}	
}
