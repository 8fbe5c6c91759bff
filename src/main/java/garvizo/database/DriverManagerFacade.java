/*
 * Opens JDBC connections through DriverManager after registering three driver classes once at
 * class load. Any connection that turns out to be an embedded-driver connection is unlocked before
 * it is returned.
 */
package garvizo.database;

import com.ddtek.jdbc.extensions.ExtEmbeddedConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Wrapper for java.sql.DriverManager, unlocks the DataDirect JDBC drivers
 *
 */
public class DriverManagerFacade {
	
	private static final String LICENSE_KEY = "YOUR_DRIVER_UNLOCK_KEY";
	
	static {
		// Loading stops at the first missing class, so the drivers listed after it are not
		// registered either.
		try {
			Class.forName("com.garvizo.www.jdbc.sqlserver.SQLServerDriver");
			Class.forName("com.garvizo.www.jdbc.oracle.OracleDriver");
			Class.forName("com.garvizo.www.jdbc.db2.DB2Driver");
		} catch (java.lang.ClassNotFoundException ex) {
			//Should only fail if the Data Direct JDBC drivers are missing!
		}
	}
	
	public static Connection getConnection(String driverURL, Properties driverProperties) throws SQLException {
		Connection conn =  DriverManager.getConnection(driverURL, driverProperties);
		// Other connection types are returned unchanged, and a refused unlock is reported as
		// SQLException.
		if (conn instanceof ExtEmbeddedConnection) {
			ExtEmbeddedConnection embeddedCon = (ExtEmbeddedConnection) conn;
			if (!(embeddedCon.unlock(LICENSE_KEY))) {
				throw new SQLException("Error occurred when unlocking DataDirect JDBC driver");
			}
		}
		return conn;
	}
	
	public static int getLoginTimeout() {
		return DriverManager.getLoginTimeout();
	}
	
	public static void setLoginTimeout(int timeout) {
		DriverManager.setLoginTimeout(timeout);
	}
}
