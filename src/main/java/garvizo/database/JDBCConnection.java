package garvizo.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The connection the JDBC commands are opened on. It does not commit by itself: the caller ends
 * each unit of work with commit or rollback.
 */
public class JDBCConnection implements IJDBCConnection {

	Connection m_connection = null;

	public void open(String driverURL, String driverUser, String driverPassword) throws SQLException {
		Properties driverProperties = new Properties();
		driverProperties.setProperty("user", driverUser);
		driverProperties.setProperty("password", driverPassword);
		m_connection = DriverManagerFacade.getConnection(driverURL, driverProperties);
		m_connection.setAutoCommit(false);
	}

	public Connection getConnection() {
		return m_connection;
	}

	public void commit() throws SQLException {
		m_connection.commit();
	}

	public void rollback() throws SQLException {
		m_connection.rollback();
	}

	public void close() throws SQLException {
		if (m_connection != null) {
			try {
				m_connection.close();
			} finally {
				m_connection = null;
			}
		}
	}
}
