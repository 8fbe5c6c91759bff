/*
 * Loads a JDBC driver class given its fully qualified name.
 */
package garvizo.database;

public interface IJDBCDatabase {
	public void loadDrivers(String driverName) throws ClassNotFoundException;

}
